/*
 * Raises an alarm as a foreground service. On creation it starts a looping sound and a repeating
 * vibration, stores them in MainActivity's static player and v fields, sets Contains.isWarning,
 * and posts a notification whose tap opens StopAlarm. API 26 and later get a notification channel
 * and a custom RemoteViews layout, while older versions get a plain title-and-text notification.
 * onDestroy releases neither the sound nor the vibration, so stopping them is left to code that
 * reads those static fields.
 */
package dev.smart.sacnhanh;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

public class Antitheft extends Service  {
    NotificationManager notificationManager;
    Notification notification;

    public Antitheft() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from API 26, so on these versions the channel must be
        // created before startForeground posts the notification.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "phonecooler_06";
            String CHANNEL_ONE_NAME= getString(R.string.app_name);
            NotificationChannel notificationChannel = null;
            //Nhạc chuông
            MainActivity.player = MediaPlayer.create(this, R.raw.baotrom);
            MainActivity.player.setVolume(100f, 100f);
            MainActivity.player.setLooping(true);
            MainActivity.player.start();
            Contains.isWarning = true;
            // A Vibrator that is already stored is left untouched, so vibration starts here only
            // when none was stored.
            if(MainActivity.v==null){
                MainActivity.v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms. The repeat index 0 loops it
                // from the start until it is cancelled.
                long[] pattern = {0, 1000, 500,};
                MainActivity.v.vibrate(pattern, 0); //Rung máy
                }
                Intent intent = new Intent(this, StopAlarm.class);
                // The stack builder opens StopAlarm with its declared parent activities beneath
                // it. FLAG_UPDATE_CURRENT reuses and updates any existing PendingIntent with
                // request code 0.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(intent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notifibaotrom);
                // A tap on the custom layout's layout_noti view opens StopAlarm, and so does a tap
                // on the notification itself.
                contentView.setOnClickPendingIntent(R.id.layout_noti, pendingIntent);

                notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notification = new Notification.Builder(this,CHANNEL_ONE_ID)
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .setCustomContentView(contentView)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon_attention)
                    .build();
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                startForeground(Contains.NOTIFICATION_BAOTROM, notification);
        } else {

            // On older versions, the whole alarm, including the notification, is skipped when a
            // player is already stored, so startForeground is not called in that case.
            if(MainActivity.player==null){
                MainActivity.player = MediaPlayer.create(this, R.raw.baotrom);
                MainActivity.player.setVolume(100f, 100f);
                MainActivity.player.setLooping(true);
                MainActivity.player.start();
                Contains.isWarning = true;
                if(MainActivity.v==null){
                    MainActivity.v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    long[] pattern = {0, 1000, 500,};
                    MainActivity.v.vibrate(pattern, 0); //Rung máy
                }
                Resources resources = getResources();
                String app_name = resources.getString(R.string.app_name);
                String click_disable = resources.getString(R.string.click_disable);
                Intent notifyIntent = new Intent(this,StopAlarm.class);
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(this, 0,
                                notifyIntent, 0);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon_attention)
                        .setContentTitle(app_name)
                        .setContentText(click_disable) // mo ta
                        .setContentIntent(pendingIntent);
                notification = mBuilder.build();
                startForeground(Contains.NOTIFICATION_BAOTROM, notification);
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service runs only when it is started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
