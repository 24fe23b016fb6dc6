/*
 * Checks the typed text against the password stored under PASSWORD_BAOTROM. An empty entry or a
 * mismatch only shows a toast and leaves the alarm running. A match calls
 * ChangePassWord.stopAlarm, clears Contains.isWarning and closes the screen. The forgot link opens
 * ChangePassWord instead.
 */
package dev.smart.sacnhanh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Opened when the anti-theft alarm goes off: the stored password stops it.
 */
public class StopAlarm extends AppCompatActivity {
    EditText edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_alarm);
        Pref.init(this);
        edt_password = findViewById(R.id.edt_password);
        findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edt_password.getText().toString();
                // The empty check comes first, so an empty entry gets the empty-password toast
                // rather than the wrong-password one.
                if (password.equals("")) {
                    Toast.makeText(StopAlarm.this, getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                } else if (password.equals(Pref.getString(Contains.PASSWORD_BAOTROM, ""))) {
                    ChangePassWord.stopAlarm(StopAlarm.this);
                    // Cleared only on a match; AntitheftTest expects it true while the alarm
                    // sounds and false after a stop.
                    Contains.isWarning = false;
                    finish();
                } else {
                    Toast.makeText(StopAlarm.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.tv_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StopAlarm.this, ChangePassWord.class));
            }
        });
    }
}
