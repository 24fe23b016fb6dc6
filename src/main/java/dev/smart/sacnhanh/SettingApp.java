/*
 * Shows two switches, each mirrored to a boolean in Pref. bind sets each switch from the stored
 * value, false when unset, and then writes every change back under the same key.
 */
package dev.smart.sacnhanh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Settings that BatterySevices reads at 15 %: turn wifi off, and kill the background apps.
 */
public class SettingApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app);
        // Pref.init has to come before bind, which reads Pref.
        Pref.init(this);
        bind(findViewById(R.id.sw_tat_wifi), Contains.SETTING_BAT_TAT_WIFI);
        bind(findViewById(R.id.sw_auto_kill), Contains.rb_auto_kill);
    }

    private void bind(Switch setting, final String key) {
        // The value is applied before the listener is attached, so opening the screen writes
        // nothing.
        setting.setChecked(Pref.getBoolean(key, false));
        setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pref.putBoolean(key, isChecked);
            }
        });
    }
}
