/*
 * Fills the result screen from values kept in Pref: a count under SIZEAPP, a byte size under
 * DUNGLUONG shown in short form, and the two numbers under GIOSD and PHUTSD. The back icon leads
 * to MainActivity.
 */
package dev.smart.sacnhanh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Result screen after BatteryEffect: the apps the last scan listed, their size, and the use time
 * BatterySevices estimated.
 */
public class BatteryFinish extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.tv_killed)
    TextView tv_killed;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_gio)
    TextView tv_gio;
    @BindView(R.id.tv_phut)
    TextView tv_phut;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.imageView)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_finish);
        ButterKnife.bind(this);
        // Pref.init has to run before the reads below. Each read falls back to 0 when nothing was
        // stored, so a first visit shows zeros.
        Pref.init(this);
        tv_killed.setText("" + Pref.getInt(Contains.SIZEAPP, 0));
        tv_total.setText(Formatter.formatShortFileSize(this, Pref.getLong(Contains.DUNGLUONG, 0)));
        tv_gio.setText("" + Pref.getInt(Contains.GIOSD, 0));
        tv_phut.setText("" + Pref.getInt(Contains.PHUTSD, 0));
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // MainActivity is started anew and this screen is finished, so pressing back from
            // MainActivity does not come back here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
