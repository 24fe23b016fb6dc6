/*
 * Drives the anti-theft path end to end under Robolectric. Each test arms the feature in Pref,
 * then unplugs the charger with BatterySevices running so that it starts Antitheft. The tests then
 * check the alarm (player, vibrator, foreground notification, StopAlarm opened) and the ways to
 * end it. The right password in StopAlarm and the recovery e-mail in ChangePassWord must stop
 * everything, while wrong or empty input must leave it sounding. AppTest's reset runs before
 * armAntitheft, so Pref is fresh when the password is stored.
 */
package dev.smart.sacnhanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class AntitheftTest extends AppTest {
    NotificationManager notificationManager;
    Vibrator vibrator;

    @Before
    public void armAntitheft() {
        // The stored password and e-mail are what typePassword and changePassword are matched
        // against.
        Pref.putString(Contains.PASSWORD_BAOTROM, "1234");
        Pref.putString(Contains.EMAIL_KHOIPHUC, "me@example.com");
        Pref.putBoolean(Contains.SETTING_BAOTROM, true);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Unplugs the charger with BatterySevices running, and runs the service it starts. */
    Antitheft unplug() {
        // The service is created before the broadcast so that it is already listening when the
        // unplug arrives.
        Robolectric.buildService(BatterySevices.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // A zero-length idle delivers the broadcast and runs what it posted, without moving the
        // clock.
        idle(Duration.ZERO);
        // getNextStartedService takes the intent off Robolectric's list, so Antitheft is built
        // from the very intent BatterySevices sent, and only its onCreate runs.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Antitheft.class.getName(), service.getComponent().getClassName());
        Antitheft antitheft = Robolectric.buildService(Antitheft.class, service).create().get();
        // The system's list of running services, which the stop steps read.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Antitheft.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return antitheft;
    }

    /**
     * Checks the four effects of a stop: player cleared, vibrator off, a stop request for
     * Antitheft, and the anti-theft notification gone. getNextStoppedService removes the entry it
     * returns, so this check holds once per stop.
     */
    void assertAlarmStopped() {
        assertNull(MainActivity.player);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(Antitheft.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notificationManager).getNotification(Contains.NOTIFICATION_BAOTROM));
    }

    /**
     * setup takes a fresh StopAlarm through onCreate to onResume before the text is typed and stop
     * is clicked. Each call builds a new activity, so a second call does not reuse the first
     * screen.
     */
    StopAlarm typePassword(String password) {
        StopAlarm stopAlarm = Robolectric.buildActivity(StopAlarm.class).setup().get();
        ((EditText) stopAlarm.findViewById(R.id.edt_password)).setText(password);
        stopAlarm.findViewById(R.id.btn_stop).performClick();
        return stopAlarm;
    }

    @Test
    public void unplugSoundsTheAlarmAndOpensStopAlarm() {
        Antitheft antitheft = unplug();

        // The first activity started after the unplug must be StopAlarm.
        assertEquals(StopAlarm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.player.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(Contains.isWarning);
        assertEquals(Contains.NOTIFICATION_BAOTROM, shadowOf(antitheft).getLastForegroundNotificationId());
        // The notification's tap is checked through the intent saved in its PendingIntent, which
        // must also lead to StopAlarm.
        Intent tap = shadowOf(shadowOf(antitheft).getLastForegroundNotification().contentIntent).getSavedIntents()[0];
        assertEquals(StopAlarm.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void unplugWithAntitheftOffStartsNothing() {
        // Only the flag is turned off; the password and e-mail stay stored, so the flag alone
        // decides whether anything starts.
        Pref.putBoolean(Contains.SETTING_BAOTROM, false);
        Robolectric.buildService(BatterySevices.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(Duration.ZERO);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStopsTheAlarm() {
        unplug();
        StopAlarm stopAlarm = typePassword("1234");
        assertAlarmStopped();
        assertFalse(Contains.isWarning);
        assertTrue(stopAlarm.isFinishing());
    }

    @Test
    public void wrongOrEmptyPasswordLeavesTheAlarmOn() {
        unplug();
        // After each click the latest toast is read at once, so each message is matched to its own
        // entry.
        StopAlarm stopAlarm = typePassword("9999");
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        stopAlarm = typePassword("");
        assertEquals(app.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        // stopAlarm is now the screen from the empty entry. Neither entry may have stopped the
        // service, which the final null check confirms.
        assertFalse(stopAlarm.isFinishing());
        assertTrue(MainActivity.player.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void forgotPasswordOpensChangePassWord() {
        // No alarm is set up here: the link opens ChangePassWord whatever the alarm state.
        StopAlarm stopAlarm = Robolectric.buildActivity(StopAlarm.class).setup().get();
        stopAlarm.findViewById(R.id.tv_forgot).performClick();
        assertEquals(ChangePassWord.class.getName(), shadowOf(stopAlarm).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types a new password and e-mail into ChangePassWord's package-visible fields and presses OK
     * on a freshly set-up screen.
     */
    ChangePassWord changePassword(String password, String email) {
        ChangePassWord changePassWord = Robolectric.buildActivity(ChangePassWord.class).setup().get();
        changePassWord.editText.setText(password);
        changePassWord.edt_email.setText(email);
        changePassWord.btn_ok.performClick();
        return changePassWord;
    }

    @Test
    public void recoveryEmailResetsPasswordAndStopsTheAlarm() {
        unplug();
        // The e-mail differs from the stored one only in letter case, and the test expects it to
        // match anyway.
        ChangePassWord changePassWord = changePassword("5678", "ME@example.com");
        assertAlarmStopped();
        assertEquals("5678", Pref.getString(Contains.PASSWORD_BAOTROM, ""));
        // A default of true makes this fail if the key were left unset, so a false value must
        // actually be stored.
        assertFalse(Pref.getBoolean(Contains.SETTING_BAOTROM, true));
        assertEquals(MainActivity.class.getName(), shadowOf(changePassWord).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOrMissingEmailChangesNothing() {
        unplug();
        // A different address and an empty one are both tried. Only the last toast, from the empty
        // one, is checked.
        changePassword("5678", "other@example.com");
        changePassword("5678", "");
        assertEquals(app.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", Pref.getString(Contains.PASSWORD_BAOTROM, ""));
        // The default false works the other way: the armed true must still be stored.
        assertTrue(Pref.getBoolean(Contains.SETTING_BAOTROM, false));
        assertTrue(MainActivity.player.isPlaying());
        assertNotNull(shadowOf(notificationManager).getNotification(Contains.NOTIFICATION_BAOTROM));
    }
}
