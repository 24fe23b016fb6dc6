/*
 * Resets the anti-theft password. When both fields are filled and the typed email matches the
 * stored recovery email, it saves the new password, stops any running alarm, turns the anti-theft
 * setting off and returns to MainActivity. stopAlarm is static so it can run with any Context, and
 * isMyServiceRunning lets it stop the service only when it is listed.
 */
package dev.smart.sacnhanh;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ChangePassWord extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        // Pref must be initialised before the click handler reads or writes it.
        Pref.init(this);
        editText = findViewById(R.id.editText);
        edt_email = findViewById(R.id.edt_email);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty input is refused, so a field holding spaces passes this check.
                if (editText.getText().toString().equalsIgnoreCase("") || edt_email.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ChangePassWord.this, getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                } else {
                    // The match ignores case. With no stored email, the default "" never equals
                    // the non-empty input, so nothing is saved; a mismatch shows no message.
                    if (Pref.getString(Contains.EMAIL_KHOIPHUC, "").equalsIgnoreCase(edt_email.getText().toString())) {
                        // The password is saved before the alarm is stopped and the setting
                        // switched off.
                        Pref.putString(Contains.PASSWORD_BAOTROM, editText.getText().toString());
                        Toast.makeText(ChangePassWord.this, getString(R.string.luumatkhauthanhcong), Toast.LENGTH_SHORT).show();
                        stopAlarm(ChangePassWord.this);
                        Pref.putBoolean(Contains.SETTING_BAOTROM, false);
                        Intent intentmain = new Intent(ChangePassWord.this, MainActivity.class);
                        startActivity(intentmain);
                        // finish removes this screen, so pressing back in MainActivity does not
                        // come back here.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Stops the anti-theft alarm: the sound and vibration in MainActivity's fields, the Antitheft
     * service and its notification. StopAlarm takes the same steps.
     */
    static void stopAlarm(Context context) {
        //*******************STOP MUSIC*********************************************
        MainActivity.stopSound();
        Intent intent = new Intent(context, Antitheft.class);
        if (isMyServiceRunning(context, Antitheft.class)) {
            context.stopService(intent);
        }
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Contains.NOTIFICATION_BAOTROM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the fully qualified class name against every running service that the system
        // reports to the app.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    EditText editText, edt_email;
    Button btn_ok;
}
