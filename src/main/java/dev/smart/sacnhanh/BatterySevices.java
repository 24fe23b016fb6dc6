/*
 * Runs as a sticky background service that listens for battery, plug and unplug broadcasts and
 * keeps stored estimates and a foreground notification up to date. Each battery broadcast goes
 * through one receiver, which computes the percentage and stores it in Pref. It then handles the
 * full-charge alert, the SACNHANHS timeout and the actions at exactly 15%. Two counter sets time a
 * one-percent drop and a one-percent rise, and delayed runnables on main-thread handlers reset
 * them. setStatus then picks a charge-time or usage-time estimate and shows it through
 * NotifiBattery.
 */
package dev.smart.sacnhanh;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shares all fields below between the receiver and the runnables; every path runs on the main
 * thread, so the counters need no locking.
 */
public class BatterySevices extends Service {
    /**
     * Percentage snapshots. pinlv1 to pinlv4 time a one-percent drop while discharging, and
     * pin_saclv1 to pin_saclv4 time a one-percent rise while charging; zero means "not yet
     * captured".
     */
    int pinlv1 = 0, pinlv2 = 0, pinlv3 = 0, pinlv4 = 0, pin_saclv1 = 0, pin_saclv2 = 0, pin_saclv3 = 0, pin_saclv4 = 0;
    /**
     * Counts broadcasts since the last reset (dem) and how often each one-percent step was first
     * seen (dem1, dem2); only the value 1 triggers a capture.
     */
    int dem = 0, dem1 = 0, dem2 = 0;
    int level = 0;
    /**
     * TONG_GIO_SAC is the last measured full-charge estimate in seconds, computed as the seconds
     * per one-percent rise times 100.
     */
    int dem_sac1 = 0, dem_sac2 = 0, dem_sac3 = 0, TONG_GIO_SAC = 0;
    int scale, temp;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread, so posted runnables run alongside onReceive.
     */
    Handler mHandler_SACNHANH = new Handler();
    Handler mHandler_thoigian = new Handler();
    Handler mHandler_demsac = new Handler();
    /**
     * Wall-clock times in whole seconds, taken from currentTimeMillis divided by 1000.
     */
    long time1, time2, time_sac1 , time_sac2;
    /**
     * Formatted temperature string, set on every battery broadcast before setStatus reads it for
     * the notification.
     */
    String nhietdo;
    Notification mNotification;
    NotificationManager notificationManager;
    /**
     * Estimated seconds for a full 0 to 100% discharge, kept in Pref under Contains.TOTAL_TIME.
     */
    int TOTAL_TIME;
    int mCurrentPower;
    private WifiManager wifiManager = null;
    /**
     * Matches the running services by fully qualified class name and returns false if none match;
     * used only to see whether Antitheft is active.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Registered in onCreate for battery changed, power connected and power disconnected, so the
     * SCREEN_ON test below is never reached through this filter.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pref is initialised on each broadcast, so the static helpers work even if no other
            // component has set them up yet.
            Pref.init(getApplicationContext());
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras fall back to level 0, scale 100 and temperature 0, so a bare
                // intent reads as 0% and 0.0℃.
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // Temperature arrives in tenths of a degree Celsius, so 312 becomes "31.2℃".
                nhietdo = decimalFormat.format(temp * 0.1) + "℃";
                // Integer percentage with the remainder truncated; level 143 on scale 255 gives
                // 14300/255 = 56.
                mCurrentPower = (level * 100) / scale;
                Pref.putInt("MUCPINHIENTAIS", mCurrentPower);
                // CHIBAOPINDAY1LanS makes the full-battery alarm fire once per arrival at 100%: it
                // is cleared when the alarm starts and set again on any broadcast below 100.
                if (mCurrentPower == 100) {
                    if (Pref.getBoolean("SETTING_BAOPINDAYS", false) && Pref.getBoolean("CHIBAOPINDAY1LanS", true)) {
                        Pref.putBoolean("CHIBAOPINDAY1LanS", false);
                        // The player and vibrator are static fields on MainActivity, so a null
                        // check keeps an alarm that is already playing from being replaced; other
                        // code stops them.
                        if (MainActivity.player == null) {
                            MainActivity.player = MediaPlayer.create(getApplicationContext(), R.raw.song5);
                            MainActivity.player.setVolume(1, 1);
                            MainActivity.player.setLooping(true);
                            MainActivity.player.start();
                        }
                        if (MainActivity.v == null) {
                            MainActivity.v = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
                            // Pattern {0, 1000, 500} with repeat index 0 starts at once, vibrates
                            // one second, pauses half a second and loops until cancelled.
                            MainActivity.v.vibrate(new long[]{0, 1000, 500}, 0);
                        }
                    }
                } else {
                    Pref.putBoolean("CHIBAOPINDAY1LanS", true);
                }

                // Each broadcast that still sees SACNHANHS true posts another 15-minute callback.
                // The earliest one fires first, clears the flag and removes the rest, so the flag
                // lasts about 15 minutes from the first broadcast that saw it.
                if (Pref.getBoolean("SACNHANHS", false)) {
                    mHandler_SACNHANH.postDelayed(runnable_SACNHANH, 15 * 60 * 1000);
                }
                // Exact equality, so this block runs on every broadcast that reports 15%, and
                // battery broadcasts can come many times at one level; it does nothing at 14% or
                // lower.
                if (mCurrentPower == 15) {
                    if (Pref.getBoolean("SETTING_BAT_TAT_WIFIS", false)) {
                        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(false);
                    }
                    if (Pref.getBoolean("rb_auto_killS", false)) {
                        List<ApplicationInfo> packages =context.getPackageManager().getInstalledApplications(0);
                        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                        for (ApplicationInfo packageInfo: packages) {
                            // FLAG_SYSTEM is bit value 1, so this skips any package marked as a
                            // system app.
                            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) ==1)
                                continue;
                            // Skips this app's own package so its own processes are left running.
                            if (packageInfo.packageName.equals("dev.smart.sacnhanh"))
                                continue;
                            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                        }
                    }
                }

                // Discharge timing. The first broadcast after a reset records the start
                // percentage, for example 80. The first reading of 79 stores time1, and the first
                // reading of 78 stores time2. That measures one whole percent step, since the
                // moment the battery reached 80 is unknown.
                dem++;
                if (dem == 1) {
                    pinlv1 = (level * 100) / scale;
                }
                pinlv2 = (level * 100) / scale;
                // Needs a drop of exactly one from the start value. A jump of two between
                // broadcasts leaves pinlv3 at 0, and nothing is measured until the next reset.
                if (pinlv1 - pinlv2 == 1) {
                    dem1++;
                    if (dem1 == 1) {
                        pinlv3 = (level * 100) / scale;
                        time1 = System.currentTimeMillis() / 1000;
                        Pref.putLong("time1S", time1);
                    }
                }
                pinlv4 = (level * 100) / scale;
                // pinlv3 is 0 until set, and pinlv4 can never be -1, so this cannot fire before
                // time1 is taken.
                if (pinlv3 - pinlv4 == 1) {
                    dem2++;
                    if (dem2 == 1) {
                        time2 = System.currentTimeMillis() / 1000;
                        Pref.putLong("time2S", time2);
                        // The cast applies to the seconds difference before the multiplication by
                        // 100; 300 seconds per percent gives TOTAL_TIME 30000, about 8.3 hours for
                        // a full discharge.
                        TOTAL_TIME = (int) (Pref.getLong("time2S", 0) - Pref.getLong("time1S", 0)) * 100;
                        Pref.putInt(Contains.TOTAL_TIME, TOTAL_TIME);
                        // The reset runs one second later and clears every discharge counter, so
                        // the next broadcast starts a new measurement from the current percentage.
                        mHandler_thoigian.postDelayed(runnable_thoigianpin, 1000);
                    }
                }
                // The notification is updated from the estimates stored before this broadcast. The
                // charge tracker runs after it, on every broadcast whatever the status.
                setStatus(status);
                tinhthoigiansac();
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // The shared alarm sound is left playing while the Antitheft service is running,
                // so unplugging does not silence it.
                if (!isMyServiceRunning(Antitheft.class))  {
                    MainActivity.stopSound();
                }

                if (Pref.getBoolean("SETTING_BAOTROMS", false)) {
                    // From API 26 a background start must use startForegroundService. Both
                    // branches open StopAlarm in a new, cleared task because the receiver's
                    // context is not an activity.
                    if (Build.VERSION.SDK_INT>=26) {
                        context.startForegroundService(new Intent(context, Antitheft.class));
                        Intent i = new Intent(context, StopAlarm.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    } else {
                        context.startService(new Intent(context, Antitheft.class));
                        Intent i = new Intent(context, StopAlarm.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    }
                }
            } else {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    // Bắt đầu activity
                    Intent batteryeffect = new Intent(context, BatteryEffect.class);
                    batteryeffect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(batteryeffect);
                } else {
                    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    }

                }
            }
        }
    };

    /**
     * Clears the SACNHANHS flag, then drops every other pending post of itself queued by later
     * broadcasts.
     */
    Runnable runnable_SACNHANH = new Runnable() {

        @Override
        public void run() {
            Pref.putBoolean("SACNHANHS", false);
            mHandler_SACNHANH.removeCallbacks(runnable_SACNHANH);
        }
    };
    /**
     * Sets all discharge counters and snapshots back to zero so the next broadcast captures a
     * fresh start level; the stored TOTAL_TIME is kept.
     */
    Runnable runnable_thoigianpin = new Runnable() {

        @Override
        public void run() {
            dem2 = 0;
            dem1 = 0;
            dem = 0;
            pinlv1 = 0;
            pinlv2 = 0;
            pinlv3 = 0;
            pinlv4 = 0;
            mHandler_thoigian.removeCallbacks(runnable_thoigianpin);
        }
    };
    /**
     * The charge-timing reset, mirroring runnable_thoigianpin; the saved TONG_GIO_SACS value stays
     * in Pref.
     */
    Runnable runnable_demsac = new Runnable() {

        @Override
        public void run() {
            dem_sac1 = 0;
            dem_sac3 = 0;
            dem_sac2 = 0;
            time_sac1 = 0;
            time_sac2 = 0;
            pin_saclv1 = 0;
            pin_saclv2 = 0;
            pin_saclv3 = 0;
            pin_saclv4 = 0;
            mHandler_demsac.removeCallbacks(runnable_demsac);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The intent, which
     * may then be null, is not read, because onCreate alone sets up the receiver.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Only CHARGING shows the charge estimate; DISCHARGING, FULL and NOT_CHARGING show the usage
     * estimate. Any other status, including the default 0, leaves the notification as it was.
     */
    public void setStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                //phần tính toán giờ sạc pin
                capnhatgiosacpin(mCurrentPower);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                tinhgiosudung();
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                tinhgiosudung();
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                tinhgiosudung();
                break;
        }

    }

    /**
     * Charge timing, the rising twin of the discharge tracker: for example 40 is the start, the
     * first 41 stores time_sac1, and the first 42 stores time_sac2.
     */
    private void tinhthoigiansac() {
        dem_sac1++;
        if (dem_sac1 == 1) {
            pin_saclv1 = (level * 100) / scale;
        }
        pin_saclv2 = (level * 100) / scale;
        if (pin_saclv2 - pin_saclv1 == 1) {
            dem_sac2++;
            if (dem_sac2 == 1) {
                pin_saclv3 = (level * 100) / scale;
                time_sac1 = System.currentTimeMillis() / 1000;
            }
        }
        pin_saclv4 = (level * 100) / scale;
        // The dem_sac2 > 0 guard is needed because pin_saclv3 starts at 0. Without it, a reading
        // of 1% would give 1 - 0 == 1 and take time_sac2 with no time_sac1.
        if (dem_sac2 > 0 && pin_saclv4 - pin_saclv3 == 1) {
            dem_sac3++;
            if (dem_sac3 == 1) {
                time_sac2 = System.currentTimeMillis() / 1000;
                // Seconds for one percent times 100 gives the full-charge estimate; 90 seconds per
                // percent stores 9000.
                TONG_GIO_SAC = (int) (time_sac2 - time_sac1) * 100;
                Pref.putInt("TONG_GIO_SACS", TONG_GIO_SAC);
                mHandler_demsac.postDelayed(runnable_demsac, 1000);
            }
        }

    }

    /**
     * Scales the stored full-charge time by the share still to charge, (100 - vitri)/100, with
     * 7630 seconds as the default. At 40% the default gives 7630 * 60 / 100 = 4578, and 100%
     * passes 0. Values outside 0 to 100 post nothing.
     */
    void capnhatgiosacpin(int vitri) {
        switch (vitri) {
            case 0:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630));
                break;
            case 1:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 99 / 100);
                break;
            case 2:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 98 / 100);
                break;
            case 3:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 97 / 100);
                break;
            case 4:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 96 / 100);
                break;
            case 5:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 95 / 100);
                break;
            case 6:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 94 / 100);
                break;
            case 7:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 93 / 100);
                break;
            case 8:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 92 / 100);
                break;
            case 9:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 91 / 100);
                break;
            case 10:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 90 / 100);
                break;
            case 11:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 89 / 100);
                break;
            case 12:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 88 / 100);
                break;
            case 13:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 87 / 100);
                break;
            case 14:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 86 / 100);
                break;
            case 15:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 85 / 100);
                break;
            case 16:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 84 / 100);
                break;
            case 17:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 83 / 100);
                break;
            case 18:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 82 / 100);
                break;
            case 19:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 81 / 100);
                break;
            case 20:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 80 / 100);
                break;
            case 21:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 79 / 100);
                break;
            case 22:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 78 / 100);
                break;
            case 23:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 77 / 100);
                break;
            case 24:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 76 / 100);
                break;
            case 25:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 75 / 100);
                break;
            case 26:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 74 / 100);
                break;
            case 27:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 73 / 100);
                break;
            case 28:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 72 / 100);
                break;
            case 29:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 71 / 100);
                break;
            case 30:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 70 / 100);
                break;
            case 31:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 69 / 100);
                break;
            case 32:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 68 / 100);
                break;
            case 33:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 67 / 100);
                break;
            case 34:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 66 / 100);
                break;
            case 35:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 65 / 100);
                break;
            case 36:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 64 / 100);
                break;
            case 37:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 63 / 100);
                break;
            case 38:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 62 / 100);
                break;
            case 39:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 61 / 100);
                break;
            case 40:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 60 / 100);
                break;
            case 41:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 59 / 100);
                break;
            case 42:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 58 / 100);
                break;
            case 43:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 57 / 100);
                break;
            case 44:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 56 / 100);
                break;
            case 45:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 55 / 100);
                break;
            case 46:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 54 / 100);
                break;
            case 47:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 53 / 100);
                break;
            case 48:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 52 / 100);
                break;
            case 49:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 51 / 100);
                break;
            case 50:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 50 / 100);
                break;
            case 51:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 49 / 100);
                break;
            case 52:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 48 / 100);
                break;
            case 53:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 47 / 100);
                break;
            case 54:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 46 / 100);
                break;
            case 55:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 45 / 100);
                break;
            case 56:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 44 / 100);
                break;
            case 57:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 43 / 100);
                break;
            case 58:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 42 / 100);
                break;
            case 59:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 41 / 100);
                break;
            case 60:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 40 / 100);
                break;
            case 61:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 39 / 100);
                break;
            case 62:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 38 / 100);
                break;
            case 63:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 37 / 100);
                break;
            case 64:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 36 / 100);
                break;
            case 65:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 35 / 100);
                break;
            case 66:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 34 / 100);
                break;
            case 67:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 33 / 100);
                break;
            case 68:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 32 / 100);
                break;
            case 69:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 31 / 100);
                break;
            case 70:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 30 / 100);
                break;
            case 71:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 29 / 100);
                break;
            case 72:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 28 / 100);
                break;
            case 73:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 27 / 100);
                break;
            case 74:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 26 / 100);
                break;
            case 75:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 25 / 100);
                break;
            case 76:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 24 / 100);
                break;
            case 77:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 23 / 100);
                break;
            case 78:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 22 / 100);
                break;
            case 79:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 21 / 100);
                break;
            case 80:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 20 / 100);
                break;
            case 81:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 19 / 100);
                break;
            case 82:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 18 / 100);
                break;
            case 83:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 17 / 100);
                break;
            case 84:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 16 / 100);
                break;
            case 85:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 15 / 100);
                break;
            case 86:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 14 / 100);
                break;
            case 87:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 13 / 100);
                break;
            case 88:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 12 / 100);
                break;
            case 89:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 11 / 100);
                break;
            case 90:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 10 / 100);
                break;
            case 91:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 9 / 100);
                break;
            case 92:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 8 / 100);
                break;
            case 93:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 7 / 100);
                break;
            case 94:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 6 / 100);
                break;
            case 95:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 5 / 100);
                break;
            case 96:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 4 / 100);
                break;
            case 97:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 3 / 100);
                break;
            case 98:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 2 / 100);
                break;
            case 99:
                tinhgiosac(Pref.getInt("TONG_GIO_SACS", 7630) * 1 / 100);
                break;
            case 100:
                // At 100% the estimate is zero, so the notification reads 00 hours and 0 minutes.
                tinhgiosac(0);
                break;

        }

    }

    /**
     * Splits seconds into whole hours and leftover minutes; 4578 gives h = 1 and m = 978 / 60 =
     * 16, shown as "01" and "16". Minutes get no zero padding.
     */
    void tinhgiosac(int time) {
        int h = time / 3600;
        int m = (time % 3600) / 60;
        // The leading "0" fits here because h is at most 4, so the hours are always one digit.
        if (h <= 4) {
            Pref.putInt("GIOSACS", h);
            Pref.putInt("PHUTSACS", m);
            Pref.putInt("TONGTHOIGIANSAC", time);
            NotifiBattery("0" + String.valueOf(h), String.valueOf(m), nhietdo, 1);

        } else {
            // Above four hours the hour shown is capped at 3 while the minutes shown stay as
            // computed. The stored values are forced to 3 and 25, and the raw seconds are still
            // saved.
            NotifiBattery("0" + String.valueOf(3), String.valueOf(m), nhietdo, 1);
            Pref.putInt("GIOSACS", 3);
            Pref.putInt("PHUTSACS", 25);
            Pref.putInt("TONGTHOIGIANSAC", time);

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; pending handler callbacks are not
        // removed here.
        unregisterReceiver(broadcastReceiver);
    }

    void tinhgiosudung() {
        // Remaining usage is the full-discharge time scaled by the current percentage, with 32680
        // seconds as the default. At 50% that is 16340 seconds, giving h = 4 and m = 1940 / 60 =
        // 32, shown as "04" and "32".
        int time = (Pref.getInt(Contains.TOTAL_TIME, 32680) * mCurrentPower) / 100;
        int h = time / 3600;
        int m = (time % 3600) / 60;
        // At 20 hours or more, "20" is shown with the computed minutes and 20 and 30 are stored.
        // Hours from 10 to 19 are shown as they are, and hours below 10 get a leading zero.
        if (h >= 20) {
            Pref.putInt("GIOSDS", 20);
            Pref.putInt("PHUTSDS", 30);
            NotifiBattery("20", String.valueOf(m),nhietdo, 0);

        } else {
            if (h < 20 && h >= 10) {
                Pref.putInt("GIOSDS", h);
                Pref.putInt("PHUTSDS", m);
                NotifiBattery(String.valueOf(h), String.valueOf(m), nhietdo,0);
            } else if (h < 10) {
                Pref.putInt("GIOSDS", h);
                Pref.putInt("PHUTSDS", m);
                NotifiBattery("0" + String.valueOf(h), String.valueOf(m), nhietdo,0);
            }
        }
    }

    /**
     * timeType 1 shows the charge-time label and icon; any other value shows the time-left label
     * and icon. Every call replaces the single foreground notification under
     * Contains.NOTIFICATION_THONGTINPIN.
     */
    public void NotifiBattery(String hours, String minutes, String nhiet, int timeType) {
        String NOTIFICATION_CHANNEL_ID = "phonecooler_06";
        //gt dung de sau khi click vao noti se mo MainActivity
        Intent gt = new Intent(this, MainActivity.class);
        // TaskStackBuilder opens MainActivity with its declared parent stack. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across all updates.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(gt);
        PendingIntent mClick = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // Both branches inflate the same layout and fill the same views. Only the builder differs,
        // since from API 26 a notification needs a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            RemoteViews expandedView_26 = new RemoteViews(this.getPackageName(), R.layout.layout_notification_8);
            //Set icon va chu trang thai: dang sac hoac thoi gian con lai
            if (timeType == 1) {
                expandedView_26.setTextViewText(R.id.tv_status_battery, this.getString(R.string.Charge_time));
                Bitmap im = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_toolbar_charge);
                expandedView_26.setImageViewBitmap(R.id.img_status, im);
            } else {
                expandedView_26.setTextViewText(R.id.tv_status_battery, this.getString(R.string.timeleft));
                Bitmap im = BitmapFactory.decodeResource(this.getResources(), R.mipmap.thanh);
                expandedView_26.setImageViewBitmap(R.id.img_status, im);
            }
            expandedView_26.setTextViewText(R.id.tv_gio, hours);
            expandedView_26.setTextViewText(R.id.tv_phut, minutes);
            expandedView_26.setTextViewText(R.id.tv_percent_battery, String.valueOf(mCurrentPower) + "%");
            expandedView_26.setTextViewText(R.id.tv_nhietdo, nhiet);
            expandedView_26.setOnClickPendingIntent(R.id.layout_noti, mClick);
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel;
            // Posts on a channel created with high importance and public lockscreen visibility.
            // Creating a channel whose id already exists keeps the importance the user has set.
            mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(false)
                    .setOnlyAlertOnce(true)
                    .setCustomContentView(expandedView_26)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.battery_level, mCurrentPower)
                    .build();

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

            // Called on every update, this puts the service in the foreground on the first battery
            // broadcast and then swaps in each new notification under the same id.
            startForeground(Contains.NOTIFICATION_THONGTINPIN, mNotification);

        } else {
            RemoteViews expandedView_16 = new RemoteViews(this.getPackageName(), R.layout.layout_notification_8);
            if (timeType == 1) {
                expandedView_16.setTextViewText(R.id.tv_status_battery, this.getString(R.string.Charge_time));
                Bitmap im = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_toolbar_charge);
                expandedView_16.setImageViewBitmap(R.id.img_status, im);
            } else {
                expandedView_16.setTextViewText(R.id.tv_status_battery, this.getString(R.string.timeleft));
                Bitmap im = BitmapFactory.decodeResource(this.getResources(), R.mipmap.thanh);
                expandedView_16.setImageViewBitmap(R.id.img_status, im);
            }
            expandedView_16.setTextViewText(R.id.tv_gio, hours);
            expandedView_16.setTextViewText(R.id.tv_phut, minutes);
            expandedView_16.setTextViewText(R.id.tv_percent_battery, String.valueOf(mCurrentPower) + "%");
            expandedView_16.setTextViewText(R.id.tv_nhietdo, nhiet);
            expandedView_16.setOnClickPendingIntent(R.id.layout_noti, mClick);
            // Below API 26 the compat builder needs no channel, and the notification reaches
            // startForeground the same way.
            mNotification = new NotificationCompat.Builder(this)
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .setCustomContentView(expandedView_16)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.battery_level, mCurrentPower)
                    .build();
            startForeground(Contains.NOTIFICATION_THONGTINPIN, mNotification);
        }
    }


}
