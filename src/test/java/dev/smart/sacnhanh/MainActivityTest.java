/*
 * Robolectric tests for MainActivity. Each test first seeds stored values through Pref and system
 * state: a sticky battery broadcast, memory info, storage stats or a camera. Only then does
 * start() build the activity, because the screen reads that state while it is being set up. The
 * assertions check the text, progress and colours the activity fills in, and what its clicks start
 * or write back to Pref.
 */
package dev.smart.sacnhanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * Builds the sticky ACTION_BATTERY_CHANGED intent the activity reads. The scale is fixed at
     * 100, so level is already a percentage. Temperature is in tenths of a degree Celsius and
     * voltage in millivolts, so 312 is expected as "31.2℃" and 4130 as "4.13V".
     */
    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4130);
    }

    /**
     * setup() drives the activity through create, start and resume. The zero-duration idle then
     * lets work queued during setup run before any assertion looks at the views.
     */
    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    @Test
    public void showsBatteryAndStartsTheMonitor() {
        // The discharge time (GIOSD, PHUTSD) and app count (SIZEAPP) must be stored before start.
        // The activity shows them as plain numbers, so 7, 42 and 5 become "7", "42" and "5".
        Pref.putInt(Contains.GIOSD, 7);
        Pref.putInt(Contains.PHUTSD, 42);
        Pref.putInt(Contains.SIZEAPP, 5);
        // Because the broadcast is sticky, a receiver registered later during setup still gets
        // this intent at once.
        app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING));

        MainActivity activity = start();

        assertEquals(BatterySevices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(45, activity.wave_battery.getProgressValue());
        assertEquals("31.2℃", activity.progress_temp.getText().toString());
        assertEquals("4.13V", activity.progress_vol.getText().toString());
        assertEquals("Discharging", activity.tv_status_battery.getText().toString());
        assertEquals("7", activity.tv_gio.getText().toString());
        assertEquals("42", activity.tv_phut.getText().toString());
        assertEquals("5", activity.tv_issue.getText().toString());
        // While the battery is discharging, the ripple background stays idle.
        assertFalse(activity.ripbackground.isRippleAnimationRunning());
    }

    @Test
    public void chargingShowsChargeTimeAndStage() {
        // Charging reads its time from GIOSAC/PHUTSAC, not from the discharge keys, so only these
        // values appear on screen.
        Pref.putInt(Contains.GIOSAC, 1);
        Pref.putInt(Contains.PHUTSAC, 16);
        app.sendStickyBroadcast(battery(85, BatteryManager.BATTERY_STATUS_CHARGING));

        MainActivity activity = start();

        assertEquals("Charging", activity.tv_status_battery.getText().toString());
        assertEquals("1", activity.tv_gio.getText().toString());
        assertEquals("16", activity.tv_phut.getText().toString());
        // The charge_active colour marks the current charging stage. At 85% it lands on the
        // full-charge label and not on the start label.
        int active = activity.getResources().getColor(R.color.charge_active);
        assertEquals(active, activity.tv_full_charge.getCurrentTextColor());
        assertTrue(active != activity.tv_start_charge.getCurrentTextColor());
        assertTrue(activity.ripbackground.isRippleAnimationRunning());

        // The level stays the same and only the status changes. This shows that the status alone
        // stops the ripple and clears the stage highlight, once the queued work has run.
        app.sendStickyBroadcast(battery(85, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle(Duration.ZERO);
        assertFalse(activity.ripbackground.isRippleAnimationRunning());
        assertTrue(active != activity.tv_full_charge.getCurrentTextColor());
    }

    @Test
    public void showsUsedMemory() {
        // Used memory is total minus available: 4000 MB minus 1000 MB is 3000 MB, which is 75% of
        // 4000 MB.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000L * 1000 * 1000;
        memoryInfo.availMem = 1000L * 1000 * 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // The arguments are 100 blocks in total, 20 free and 20 available, so 80 of 100 are used.
        // That gives 80% for ROM.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 20);

        MainActivity activity = start();

        assertEquals(75, activity.ProgressBar_RAM.getProgress());
        assertTrue(activity.tv_ram.getText().toString().endsWith("(75%)"));
        assertEquals(80, activity.ProgressBar_ROM.getProgress());
        assertTrue(activity.tv_rom.getText().toString().endsWith("(80%)"));
    }

    @Test
    public void fixNowOpensOptimizeBattery() {
        MainActivity activity = start();
        activity.btn_fix_now.performClick();
        assertEquals(OptimizeBattery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickIconsOpenSettingsAndTurnTheTorch() throws Exception {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" with empty characteristics, so the torch can be switched by that
        // id.
        shadowOf(cameraManager).addCamera("0", new CameraCharacteristics(new CameraMetadataNative()));
        MainActivity activity = start();

        activity.img_wifi.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Each click flips the torch, so two clicks bring it back to off.
        activity.img_flash.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        activity.img_flash.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void antitheftAsksPasswordAndEmailFirst() {
        MainActivity activity = start();
        // A click on the box does not tick it; it opens a dialog, and the box stays unticked until
        // the dialog is accepted.
        activity.cb_Antitheft.performClick();
        assertFalse(activity.cb_Antitheft.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.editText);
        EditText email = dialog.findViewById(R.id.edt_email);

        // A password without an email is refused with the empty_password toast, and nothing is
        // stored.
        password.setText("1234");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.cb_Antitheft.isChecked());
        assertFalse(Pref.getBoolean(Contains.SETTING_BAOTROM, false));

        // With both fields filled, OK stores both values and the enabled flag, and ticks the box.
        email.setText("me@example.com");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.cb_Antitheft.isChecked());
        assertEquals("1234", Pref.getString(Contains.PASSWORD_BAOTROM, ""));
        assertEquals("me@example.com", Pref.getString(Contains.EMAIL_KHOIPHUC, ""));
        assertTrue(Pref.getBoolean(Contains.SETTING_BAOTROM, false));

        activity.cb_Antitheft.performClick();
        // The default of true proves that false was really written, not merely left absent. The
        // other false checks use the same trick.
        assertFalse(Pref.getBoolean(Contains.SETTING_BAOTROM, true));
    }

    @Test
    public void fullBatteryBoxStoresItsSetting() {
        MainActivity activity = start();
        activity.cb_BatteryFullAlarm.performClick();
        assertTrue(Pref.getBoolean(Contains.SETTING_BAOPINDAY, false));
        activity.cb_BatteryFullAlarm.performClick();
        assertFalse(Pref.getBoolean(Contains.SETTING_BAOPINDAY, true));
    }
}
