/*
 * Feeds battery broadcasts to a created BatterySevices and checks what it writes to Pref and the
 * foreground notification it shows. It also checks the side effects: the full-battery alarm, the
 * 15 % actions, the screen opened on plugging in and the fast-charge timeout. Each expected time
 * is a stored total in seconds scaled by the share of battery left or still to charge, then split
 * into hours and whole minutes. battery(...) is shared with MainActivityTest.
 */
package dev.smart.sacnhanh;

import static dev.smart.sacnhanh.MainActivityTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

public class BatterySevicesTest extends AppTest {
    BatterySevices service;

    @Before
    public void createService() {
        // Only onCreate runs, not onStartCommand, on a new service per test after AppTest's reset.
        service = Robolectric.buildService(BatterySevices.class).create().get();
    }

    /**
     * Each broadcast is followed by a zero-length idle, which delivers it on the main looper
     * before the asserts run.
     */
    void send(Intent intent) {
        app.sendBroadcast(intent);
        idle(Duration.ZERO);
    }

    /**
     * Builds a package record whose ApplicationInfo carries the given flags. The 15 % test
     * installs one with FLAG_SYSTEM and one without.
     */
    static PackageInfo app(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        return info;
    }

    /**
     * Reads the text of one TextView in a notification view that was inflated from its
     * RemoteViews.
     */
    String shown(View notification, int id) {
        return ((TextView) notification.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryChangedStoresUseTimeAndPostsNotification() {
        send(battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING));

        assertEquals(50, Pref.getInt(Contains.MUCPINHIENTAI, 0));
        // The default full-battery time 32680 s at 50 % leaves 16340 s: 4 h 32 min.
        assertEquals(4, Pref.getInt(Contains.GIOSD, 0));
        assertEquals(32, Pref.getInt(Contains.PHUTSD, 0));
        assertEquals(Contains.NOTIFICATION_THONGTINPIN, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Applying contentView to a FrameLayout parent inflates real views whose texts can be
        // read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        // The notification pads the hours to two digits, while Pref holds the plain 4.
        assertEquals("04", shown(view, R.id.tv_gio));
        assertEquals("32", shown(view, R.id.tv_phut));
        assertEquals("50%", shown(view, R.id.tv_percent_battery));
        assertEquals("31.2℃", shown(view, R.id.tv_nhietdo));
        assertEquals(app.getString(R.string.timeleft), shown(view, R.id.tv_status_battery));
    }

    @Test
    public void chargingStoresChargeTime() {
        send(battery(40, BatteryManager.BATTERY_STATUS_CHARGING));

        // The default full-charge time 7630 s with 60 % to go: 4578 s, 1 h 16 min.
        assertEquals(1, Pref.getInt(Contains.GIOSAC, 0));
        assertEquals(16, Pref.getInt(Contains.PHUTSAC, 0));
        assertEquals(4578, Pref.getInt(Contains.TONGTHOIGIANSAC, 0));
        View view = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.Charge_time), shown(view, R.id.tv_status_battery));
    }

    @Test
    public void fullAndNotChargingShowUseTime() {
        // With 36000 s stored, 100 % gives 10 h and 50 % gives 18000 s, which is 5 h. Both FULL
        // and NOT_CHARGING use the discharge estimate.
        Pref.putInt(Contains.TOTAL_TIME, 36000);
        send(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals(10, Pref.getInt(Contains.GIOSD, 0));
        send(battery(50, BatteryManager.BATTERY_STATUS_NOT_CHARGING));
        assertEquals(5, Pref.getInt(Contains.GIOSD, 0));
    }

    // Instrumenting the app's package lets its System.currentTimeMillis follow Robolectric's clock.
    @Test
    @Config(instrumentedPackages = "dev.smart.sacnhanh")
    public void dischargeSpeedSetsTheNextEstimates() {
        // Three readings are sent, but the expected speed rests only on the 300 s between 79 % and
        // 78 %.
        send(battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING));
        send(battery(79, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle(Duration.ofSeconds(300));
        send(battery(78, BatteryManager.BATTERY_STATUS_DISCHARGING));

        // One percent in 300 s: 30000 s for a full battery, 23400 s (6 h 30 min) at 78 %.
        assertEquals(30000, Pref.getInt(Contains.TOTAL_TIME, 0));
        assertEquals(6, Pref.getInt(Contains.GIOSD, 0));
        assertEquals(30, Pref.getInt(Contains.PHUTSD, 0));
    }

    @Test
    @Config(instrumentedPackages = "dev.smart.sacnhanh")
    public void chargeSpeedSetsTheNextEstimates() {
        // As in the discharge test, only the 72 s between 21 % and 22 % set the speed.
        send(battery(20, BatteryManager.BATTERY_STATUS_CHARGING));
        send(battery(21, BatteryManager.BATTERY_STATUS_CHARGING));
        idle(Duration.ofSeconds(72));
        send(battery(22, BatteryManager.BATTERY_STATUS_CHARGING));

        // One percent in 72 s: 7200 s for a full charge; at 22 %, 5616 s to go (1 h 33 min).
        assertEquals(7200, Pref.getInt(Contains.TONG_GIO_SAC, 0));
        // 22 % is sent again before the charge time is checked. 5616 s is 7200 × 0.78, which is 1
        // h plus 2016 s, and 2016 / 60 = 33.6 truncates to 33 min.
        send(battery(22, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(5616, Pref.getInt(Contains.TONGTHOIGIANSAC, 0));
        assertEquals(1, Pref.getInt(Contains.GIOSAC, 0));
        assertEquals(33, Pref.getInt(Contains.PHUTSAC, 0));
    }

    @Test
    public void estimatesAreCapped() {
        // Uncapped, 100000 s at 90 % would be 90000 s, or 25 h, yet the stored pair stops at 20 h
        // 30 min.
        Pref.putInt(Contains.TOTAL_TIME, 100000);
        send(battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(20, Pref.getInt(Contains.GIOSD, 0));
        assertEquals(30, Pref.getInt(Contains.PHUTSD, 0));

        // The charge cap applies only to the pair shown. TONGTHOIGIANSAC keeps the uncapped 20000
        // s (5 h 33 min) while the pair reads 3 h 25 min.
        Pref.putInt(Contains.TONG_GIO_SAC, 20000);
        send(battery(0, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(3, Pref.getInt(Contains.GIOSAC, 0));
        assertEquals(25, Pref.getInt(Contains.PHUTSAC, 0));
        assertEquals(20000, Pref.getInt(Contains.TONGTHOIGIANSAC, 0));
    }

    @Test
    public void fullBatteryAlarmSoundsOnceUntilUnplugged() {
        // The alarm sounds only with SETTING_BAOPINDAY on; the next test shows it is silent by
        // default.
        Pref.putBoolean(Contains.SETTING_BAOPINDAY, true);
        send(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        MediaPlayer player = MainActivity.player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // Unplugging stops the sound and vibration and clears the player.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(MainActivity.player);
        assertFalse(shadowOf(vibrator).isVibrating());

        // The unplug alone does not re-arm the alarm. Another FULL reading stays silent until a
        // reading below 100 % comes in, and only after 99 % does FULL sound again.
        send(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        assertNull(MainActivity.player);
        send(battery(99, BatteryManager.BATTERY_STATUS_CHARGING));
        send(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        assertTrue(MainActivity.player.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void fullBatteryAlarmIsOffByDefault() {
        send(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        assertNull(MainActivity.player);
    }

    @Test
    public void at15PercentTurnsWifiOffAndKillsBackgroundApps() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(app.getPackageManager()).installPackage(app("com.example.system", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(app.getPackageManager()).installPackage(app("com.example.other", 0));
        Pref.putBoolean(Contains.SETTING_BAT_TAT_WIFI, true);
        Pref.putBoolean(Contains.rb_auto_kill, true);

        // 16 % changes nothing; both actions wait for 15 %.
        send(battery(16, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertTrue(wifiManager.isWifiEnabled());
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage is the last package passed to killBackgroundProcesses, and null
        // means none has been killed yet.
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        send(battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertFalse(wifiManager.isWifiEnabled());
        // The last package killed is expected to be the one without FLAG_SYSTEM.
        assertEquals("com.example.other", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void powerConnectedOpensBatteryEffect() {
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryEffect.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void fastChargeFlagClearsAfter15Minutes() {
        // The flag is read with the opposite of the expected value as default, so a missing key
        // would fail both checks. It must still be set at 14 min and be stored as false one minute
        // later.
        Pref.putBoolean(Contains.SACNHANH_FASTCHARGER, true);
        send(battery(50, BatteryManager.BATTERY_STATUS_CHARGING));
        idle(Duration.ofMinutes(14));
        assertTrue(Pref.getBoolean(Contains.SACNHANH_FASTCHARGER, false));
        idle(Duration.ofMinutes(1));
        assertFalse(Pref.getBoolean(Contains.SACNHANH_FASTCHARGER, true));
    }
}
