/*
 * Runs the main dashboard from three sources. The sticky battery broadcast is registered only
 * while the screen is resumed, and it redraws the wave, temperature, voltage, charge stage and the
 * time read from Pref. showMemory fills the RAM and storage bars once, at creation. The check
 * boxes write their settings straight to Pref, where BatterySevices reads them. The static player
 * and vibrator are shared with the alarm code and stopSound ends them. Icon clicks open system
 * settings pages or toggle the torch.
 */
package dev.smart.sacnhanh;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skyfishjy.library.RippleBackground;

import java.text.DecimalFormat;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * The app's start: battery and memory panels, the alarm settings and the quick icons. It starts
 * BatterySevices, which keeps the time estimates and sounds the alarms.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The alarm sound and vibration, started by the services and stopped by ChangePassWord,
     * StopAlarm and BatterySevices.
     */
    public static MediaPlayer player;
    /**
     * Goes with player: stopSound cancels and clears it whether or not the player was playing.
     */
    public static Vibrator v;

    /**
     * Stops the alarm sound and vibration. The player is released and nulled only if it is
     * playing; both are nulled so that the next alarm creates new ones.
     */
    static void stopSound() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }
        if (v != null) {
            v.cancel();
            v = null;
        }
    }

    @BindView(R.id.ripbackground)
    RippleBackground ripbackground;
    @BindView(R.id.img_quay1)
    ImageView img_quay1;
    @BindView(R.id.img_quay2)
    ImageView img_quay2;
    @BindView(R.id.wave_battery)
    WaveLoadingView wave_battery;
    @BindView(R.id.tv_gio)
    TextView tv_gio;
    @BindView(R.id.tv_phut)
    TextView tv_phut;
    @BindView(R.id.tv_issue)
    TextView tv_issue;
    @BindView(R.id.btn_fix_now)
    Button btn_fix_now;
    @BindView(R.id.tv_ram)
    TextView tv_ram;
    @BindView(R.id.img_data)
    ImageView img_data;
    @BindView(R.id.img_bluetooth)
    ImageView img_bluetooth;
    @BindView(R.id.img_lockscreen)
    ImageView img_lockscreen;
    @BindView(R.id.img_gps)
    ImageView img_gps;
    @BindView(R.id.img_syn)
    ImageView img_syn;
    @BindView(R.id.img_airplane)
    ImageView img_airplane;
    @BindView(R.id.img_ringtone)
    ImageView img_ringtone;
    @BindView(R.id.img_flash)
    ImageView img_flash;
    @BindView(R.id.img_brightness)
    ImageView img_brightness;
    @BindView(R.id.img_wifi)
    ImageView img_wifi;
    @BindView(R.id.tv_vol)
    TextView tv_vol;
    @BindView(R.id.progress_cap)
    TextView progress_cap;
    @BindView(R.id.progress_vol)
    TextView progress_vol;
    @BindView(R.id.progress_temp)
    TextView progress_temp;
    @BindView(R.id.ln_Antitheft)
    LinearLayout ln_Antitheft;
    @BindView(R.id.tv_start_charge)
    TextView tv_start_charge;
    @BindView(R.id.tv_full_charge)
    TextView tv_full_charge;
    @BindView(R.id.tv_trickle_charge)
    TextView tv_trickle_charge;
    @BindView(R.id.lnBatteryFull)
    LinearLayout lnBatteryFull;
    @BindView(R.id.tv_status_battery)
    TextView tv_status_battery;
    @BindView(R.id.cb_Antitheft)
    CheckBox cb_Antitheft;
    @BindView(R.id.ProgressBar_RAM)
    ProgressBar ProgressBar_RAM;
    @BindView(R.id.ProgressBar_ROM)
    ProgressBar ProgressBar_ROM;
    @BindView(R.id.tv_rom)
    TextView tv_rom;
    @BindView(R.id.tv_next1)
    TextView tv_next1;
    @BindView(R.id.tv_next2)
    TextView tv_next2;
    @BindView(R.id.card_banner)
    CardView card_banner;
    @BindView(R.id.cb_BatteryFullAlarm)
    CheckBox cb_BatteryFullAlarm;

    /**
     * The torch state this activity asked for. toggleFlash flips it only after setTorchMode
     * returns, and each new activity starts it at false.
     */
    boolean flashOn = false;

    /**
     * Made once per activity, so the instance registered in onResume is the same one unregistered
     * in onPause.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Pref.init comes before the first Pref read in this method.
        Pref.init(this);
        // Nothing else starts the battery monitor.
        startService(new Intent(this, BatterySevices.class));
        // The fix button and every quick icon share one onClick, which tells them apart by view
        // id.
        btn_fix_now.setOnClickListener(this);
        for (View icon : new View[]{img_wifi, img_bluetooth, img_data, img_gps, img_syn, img_airplane,
                img_ringtone, img_brightness, img_lockscreen, img_flash}) {
            icon.setOnClickListener(this);
        }
        // The stored value is set before the listener is attached, so restoring it does not write
        // it back.
        cb_BatteryFullAlarm.setChecked(Pref.getBoolean(Contains.SETTING_BAOPINDAY, false));
        cb_BatteryFullAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pref.putBoolean(Contains.SETTING_BAOPINDAY, isChecked);
            }
        });
        // Setting the box before the listener is attached keeps the restore from opening the
        // password dialog.
        cb_Antitheft.setChecked(Pref.getBoolean(Contains.SETTING_BAOTROM, false));
        cb_Antitheft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The first time, a password and a recovery e-mail are asked for; the box stays
                // off until both are stored.
                if (isChecked && Pref.getString(Contains.PASSWORD_BAOTROM, "").equals("")) {
                    // Unchecking here runs this listener again with false, which takes the else
                    // branch and stores SETTING_BAOTROM as false before the dialog opens.
                    buttonView.setChecked(false);
                    askPassword();
                } else {
                    Pref.putBoolean(Contains.SETTING_BAOTROM, isChecked);
                }
            }
        });
        // Memory and storage are read only here, not on resume, so the bars keep their first
        // values.
        showMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SIZEAPP count is read again on every resume, so a change made on another screen
        // shows when the user returns.
        tv_issue.setText("" + Pref.getInt(Contains.SIZEAPP, 0));
        // ACTION_BATTERY_CHANGED is sticky: the current state arrives right away.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    /**
     * Derives every battery view from one intent. The percent is the level scaled to 0..100 by
     * integer division: level 57 on a scale of 200 gives 5700 / 200 = 28. A missing level reads as
     * 0 and a missing scale as 100.
     */
    void showBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int percent = (level * 100) / scale;
        wave_battery.setProgressValue(percent);
        wave_battery.setCenterTitle(percent + "%");
        // The same format as BatterySevices: tenths of a degree, so 312 shows "31.2℃".
        progress_temp.setText(new DecimalFormat("0.0").format(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) * 0.1) + "℃");
        // The code treats the voltage extra as millivolts and shows volts with two decimals, so
        // 4123 shows "4.12V".
        progress_vol.setText(new DecimalFormat("0.00").format(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0) + "V");
        if (Build.VERSION.SDK_INT >= 21) {
            BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
            // The charge counter is in µAh; the system gives 0 or Integer.MIN_VALUE without one.
            int counter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            // When the counter is not positive, the capacity text keeps what it showed before.
            if (counter > 0) {
                progress_cap.setText(counter / 1000 + " mAh");
            }
        }
        // Only BATTERY_STATUS_CHARGING counts as charging. A FULL battery still plugged in shows
        // the use time and no charge stage.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                tv_status_battery.setText(R.string.charging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                tv_status_battery.setText(R.string.full);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                tv_status_battery.setText(R.string.not_charging);
                break;
            // Any other status shows as discharging, including the 0 used when the extra is
            // missing.
            default:
                tv_status_battery.setText(R.string.discharging);
                break;
        }
        // While charging, the pair under GIOSAC and PHUTSAC is shown; otherwise GIOSD and PHUTSD.
        // This method only reads them.
        tv_gio.setText("" + Pref.getInt(charging ? Contains.GIOSAC : Contains.GIOSD, 0));
        tv_phut.setText("" + Pref.getInt(charging ? Contains.PHUTSAC : Contains.PHUTSD, 0));
        // The charge stages: fast below 80 %, full from 80 to 99 %, trickle at 100 %.
        markStage(tv_start_charge, charging && percent < 80);
        markStage(tv_full_charge, charging && percent >= 80 && percent < 100);
        markStage(tv_trickle_charge, charging && percent == 100);
        if (charging) {
            // The ripple's running flag keeps each charging broadcast from restarting the
            // rotations, which would set them back to angle 0.
            if (!ripbackground.isRippleAnimationRunning()) {
                ripbackground.startRippleAnimation();
                img_quay1.startAnimation(turn());
                img_quay2.startAnimation(turn());
            }
        } else {
            // Stopping and clearing happen on every broadcast that is not charging, even when
            // nothing is running.
            ripbackground.stopRippleAnimation();
            img_quay1.clearAnimation();
            img_quay2.clearAnimation();
        }
    }

    /**
     * Colors one stage label with charge_active or charge_idle. At most one of the three calls
     * passes true, and when not charging all three are idle.
     */
    private void markStage(TextView stage, boolean current) {
        stage.setTextColor(ContextCompat.getColor(this, current ? R.color.charge_active : R.color.charge_idle));
    }

    /**
     * A new animation is built for each call, so the two icons never share one instance. Each icon
     * turns once a second around its own centre, with no end.
     */
    private Animation turn() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Fills the RAM bar from ActivityManager's total and available memory, and the storage bar
     * from StatFs on the data directory. In both cases used is total minus the free part.
     */
    void showMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        showUsage(tv_ram, ProgressBar_RAM, memoryInfo.totalMem - memoryInfo.availMem, memoryInfo.totalMem);

        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // SDCardInfo serves here only to hold the two sizes.
        SDCardInfo rom = new SDCardInfo();
        // The block count is cast to long before multiplying so the product cannot overflow int.
        // For example, 3,000,000 blocks of 4096 bytes is 12,288,000,000 bytes, far past
        // Integer.MAX_VALUE.
        rom.total = (long) statFs.getBlockCount() * statFs.getBlockSize();
        rom.free = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        showUsage(tv_rom, ProgressBar_ROM, rom.total - rom.free, rom.total);
    }

    private void showUsage(TextView text, ProgressBar bar, long used, long total) {
        // A zero total gives 0 rather than dividing by zero. Otherwise, 3 GB used of 4 GB gives
        // 300 / 4 = 75, and the text reads the two short sizes followed by "(75%)".
        int percent = total > 0 ? (int) (used * 100 / total) : 0;
        bar.setProgress(percent);
        text.setText(Formatter.formatShortFileSize(this, used) + " / " + Formatter.formatShortFileSize(this, total) + " (" + percent + "%)");
    }

    /**
     * Shows ChangePassWord's layout inside a dialog. On OK with both fields filled, the password
     * and recovery e-mail are stored and the box is checked again. That check now passes the
     * empty-password test and stores SETTING_BAOTROM as true. Closing the dialog any other way
     * leaves the box off.
     */
    void askPassword() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_change_pass_word);
        final EditText editText = dialog.findViewById(R.id.editText);
        final EditText edt_email = dialog.findViewById(R.id.edt_email);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed, so a single space counts as filled.
                if (editText.getText().toString().equals("") || edt_email.getText().toString().equals("")) {
                    Toast.makeText(MainActivity.this, getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                } else {
                    Pref.putString(Contains.PASSWORD_BAOTROM, editText.getText().toString());
                    Pref.putString(Contains.EMAIL_KHOIPHUC, edt_email.getText().toString());
                    dialog.dismiss();
                    cb_Antitheft.setChecked(true);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // action stays null for the fix button and the flash icon, which act directly. Every other
        // icon opens its settings page through the one startActivity below.
        String action = null;
        switch (view.getId()) {
            case R.id.btn_fix_now:
                startActivity(new Intent(MainActivity.this, OptimizeBattery.class));
                break;
            case R.id.img_wifi:
                action = Settings.ACTION_WIFI_SETTINGS;
                break;
            case R.id.img_bluetooth:
                action = Settings.ACTION_BLUETOOTH_SETTINGS;
                break;
            case R.id.img_data:
                action = Settings.ACTION_DATA_ROAMING_SETTINGS;
                break;
            case R.id.img_gps:
                action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                break;
            case R.id.img_syn:
                action = Settings.ACTION_SYNC_SETTINGS;
                break;
            case R.id.img_airplane:
                action = Settings.ACTION_AIRPLANE_MODE_SETTINGS;
                break;
            case R.id.img_ringtone:
                action = Settings.ACTION_SOUND_SETTINGS;
                break;
            case R.id.img_brightness:
                action = Settings.ACTION_DISPLAY_SETTINGS;
                break;
            case R.id.img_lockscreen:
                action = Settings.ACTION_SECURITY_SETTINGS;
                break;
            case R.id.img_flash:
                toggleFlash();
                break;
        }
        if (action != null) {
            startActivity(new Intent(action));
        }
    }

    /**
     * Below API 23 nothing happens. Otherwise the first camera id's torch is set to the opposite
     * of flashOn, and flashOn flips only when that call returns. Any failure is printed and leaves
     * the state as it was, including a device with no camera, where index 0 of an empty array
     * throws.
     */
    void toggleFlash() {
        if (Build.VERSION.SDK_INT >= 23) {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !flashOn);
                flashOn = !flashOn;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
