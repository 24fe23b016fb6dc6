/*
 * Robolectric tests for the optimize flow. OptimizeBattery scans launcher apps and stores their
 * count and total size. BatteryEffect kills background apps and then opens BatteryFinish.
 * SettingApp switches write to Pref, and the result screens show the values stored there.
 * installLauncherApp fakes installed apps backed by real files of known size, so the tests can
 * check the sizes the screens list and store. nextActivity pops one started intent each time, so
 * consecutive calls see starts in order.
 */
package dev.smart.sacnhanh;

import static dev.smart.sacnhanh.BatterySevicesTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class OptimizeFlowTest extends AppTest {

    /**
     * Writes kilobytes × 1024 zero bytes, so File.length gives the exact size: 3 gives 3072. It
     * points sourceDir at that file and adds a launcher entry whose label is the package name.
     * Each call adds one more entry for the same launcher intent.
     */
    void installLauncherApp(String packageName, int kilobytes) throws IOException {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[kilobytes * 1024]);
        }
        PackageInfo info = app(packageName, 0);
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start in
     * order.
     */
    String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scanListsSampledLauncherAppsWithTheirSizes() throws IOException {
        // Eight apps of 1 to 8 KB. The list may hold fewer than eight, so the checks below only
        // cover the rows it shows.
        for (int i = 1; i <= 8; i++) {
            installLauncherApp("com.example.app" + i, i);
        }
        // Runs AsyncTask work inline on the calling thread, so the scan finishes within the idle
        // calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        OptimizeBattery activity = Robolectric.buildActivity(OptimizeBattery.class).setup().get();
        // After 3.9 s of idling the scan screen is still visible, and 0.1 s later it is gone. So
        // the switch to the list happens between those two points.
        idle(Duration.ofMillis(3900));
        assertEquals(View.VISIBLE, activity.scanning.getVisibility());
        idle(Duration.ofMillis(100));
        assertEquals(View.GONE, activity.scanning.getVisibility());
        assertEquals(View.VISIBLE, activity.list_item_ln.getVisibility());

        PackageManager pm = app.getPackageManager();
        Map<String, Long> sizes = new HashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            sizes.put(info.loadLabel(pm).toString(), new File(info.activityInfo.applicationInfo.sourceDir).length());
        }
        ListAdapter adapter = activity.softlist.getAdapter();
        long listed = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.softlist);
            // Rows are matched to sizes by label. A label that no installed app has gives null
            // here and fails on unboxing.
            long size = sizes.get(((TextView) row.findViewById(R.id.app_name)).getText().toString());
            assertEquals(Formatter.formatShortFileSize(app, size), ((TextView) row.findViewById(R.id.app_size)).getText().toString());
            listed += size;
        }
        // The shown count, the SIZEAPP value and the DUNGLUONG total must all agree with the rows
        // that are actually listed.
        assertEquals("" + adapter.getCount(), activity.tv_app.getText().toString());
        assertEquals(adapter.getCount(), Pref.getInt(Contains.SIZEAPP, -1));
        assertEquals(listed, Pref.getLong(Contains.DUNGLUONG, -1));
        // tv_size begins with the formatted total followed by "  /  "; the remainder is not
        // checked.
        assertTrue(activity.tv_size.getText().toString().startsWith(Formatter.formatShortFileSize(app, listed) + "  /  "));
    }

    @Test
    public void optimizeScreenNavigation() {
        OptimizeBattery activity = Robolectric.buildActivity(OptimizeBattery.class).setup().get();
        // The back icon and the system back both lead to MainActivity, and only the back press is
        // checked to finish the screen.
        activity.imgBack.performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        activity.clear_fixnow.performClick();
        assertEquals(BatteryEffect.class.getName(), nextActivity(activity));
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensSettingsWhoseSwitchesStoreTheirSettings() {
        OptimizeBattery optimize = Robolectric.buildActivity(OptimizeBattery.class).setup().get();
        optimize.findViewById(R.id.img_more).performClick();
        assertEquals(SettingApp.class.getName(), nextActivity(optimize));

        // Stored before SettingApp is built, so the auto-kill switch starts on while the wifi
        // switch defaults to off.
        Pref.putBoolean(Contains.rb_auto_kill, true);
        SettingApp settings = Robolectric.buildActivity(SettingApp.class).setup().get();
        Switch wifi = settings.findViewById(R.id.sw_tat_wifi);
        Switch autoKill = settings.findViewById(R.id.sw_auto_kill);
        assertFalse(wifi.isChecked());
        assertTrue(autoKill.isChecked());
        // A click flips each switch and writes its new state. The opposite defaults in the checks
        // prove that the values were written.
        wifi.performClick();
        autoKill.performClick();
        assertTrue(Pref.getBoolean(Contains.SETTING_BAT_TAT_WIFI, false));
        assertFalse(Pref.getBoolean(Contains.rb_auto_kill, true));
    }

    @Test
    public void effectKillsBackgroundAppsAndEndsInBatteryFinish() throws IOException {
        installLauncherApp("com.example.other", 1);
        BatteryEffect effect = Robolectric.buildActivity(BatteryEffect.class).setup().get();
        // Ten seconds is enough for the effect to run through, kill, and start BatteryFinish.
        idle(Duration.ofSeconds(10));

        assertEquals(BatteryFinish.class.getName(), nextActivity(effect));
        assertTrue(effect.isFinishing());
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric records the package passed to killBackgroundProcesses, so this shows the
        // installed app was the one killed.
        assertEquals("com.example.other", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void resultScreensShowStoredValuesAndGoBack() {
        Pref.putInt(Contains.SIZEAPP, 7);
        Pref.putLong(Contains.DUNGLUONG, 5L * 1000 * 1000);
        Pref.putInt(Contains.GIOSD, 6);
        Pref.putInt(Contains.PHUTSD, 30);
        // BoostedActivity extends BatteryFinish, so both screens expose the same views and are
        // checked against the same stored values.
        for (Class<? extends BatteryFinish> screen : new Class[]{BatteryFinish.class, BoostedActivity.class}) {
            BatteryFinish finish = Robolectric.buildActivity(screen).setup().get();
            assertEquals("7", finish.tv_killed.getText().toString());
            // The expected text is formatted with Formatter, so the 5,000,000 bytes are compared
            // in the same units and locale the screen uses.
            assertEquals(Formatter.formatShortFileSize(app, 5L * 1000 * 1000), finish.tv_total.getText().toString());
            assertEquals("6", finish.tv_gio.getText().toString());
            assertEquals("30", finish.tv_phut.getText().toString());
            finish.img_back.performClick();
            assertEquals(MainActivity.class.getName(), nextActivity(finish));
            assertTrue(finish.isFinishing());
        }
    }
}
