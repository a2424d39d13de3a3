/*
 * After the device boots, checks two flags in the "mymain" preferences, one for relay timers and
 * one for auto-request timers. For each flag holding "flag_set" it posts a high-priority
 * notification warning that those timers stopped, then asks the matching activity class to restart
 * them. The two blocks match apart from the target activity, the text, the restart method, and ids
 * 0 and 1. Those ids keep the two notifications and their tap targets separate.
 */
package com.example.navigathiondrawer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class BootCompletedReceiver extends BroadcastReceiver {
    final String FLAG_START_TIMER="myflag_start_timer";
    final String FLAG_START_TIMER1="myflag_start_timer1";

    public static final String APP_MAIN = "mymain";
    SharedPreferences myprefs_start;

    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            myprefs_start = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

            // An absent key reads as an empty string, which fails the "flag_set" check, so timers
            // that were never set raise no notification.
            final String Start_Time = myprefs_start.getString(FLAG_START_TIMER,""); // таймеры реле
            if (Start_Time.contains("flag_set")) {

                Intent contentIntent = new Intent(context, ActivityThree_add.class);
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tapping opens ActivityThree_add; FLAG_ACTIVITY_CLEAR_TOP brings an existing
                // instance forward by clearing activities above it, and FLAG_UPDATE_CURRENT
                // refreshes an existing PendingIntent with request code 0 instead of making a new
                // one.
                PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CH_ID")

                        .setSmallIcon(R.mipmap.name2)
                        .setContentTitle("THERMICS GSM_2")
                        .setContentText("Внимание! Таймеры реле остановлены!")
                        .setAutoCancel(true)
                        .setSound(ringTone)
                        .setContentIntent(contentPendingIntent);

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Notification channels exist from Android 8.0 (O); on earlier versions the sound
                // set on the builder is used directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ringTone != null) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                        // USAGE_ALARM makes the audio system treat the channel sound as an alarm
                        // rather than an ordinary notification sound.
                        AudioAttributes audioAttr = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                        // Once a channel with id "CH_ID" exists, Android keeps its sound and
                        // importance, so later calls here only update its name; different audio
                        // would need a new channel id.
                        NotificationChannel channel = new NotificationChannel("CH_ID", "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
                        channel.setSound(ringTone, audioAttr);
                        if (nm != null) {
                            nm.createNotificationChannel(channel);
                        }
                    }
                }
                if (nm != null) {
                    // Id 0 belongs to this warning, so posting it again replaces the earlier one
                    // instead of stacking.
                    nm.notify(0, builder.build());
                }

                // restartTimer is called on an ActivityThree_add built with its constructor rather
                // than one started by the system, with the receiver's context passed in.
                ActivityThree_add addTimer = new ActivityThree_add();
                addTimer.restartTimer(context);
            }
            final String Start_Time1 = myprefs_start.getString(FLAG_START_TIMER1,""); // таймеры автозапроса
            if (Start_Time1.contains("flag_set")) {

                Intent contentIntent = new Intent(context, ActivitySeven_add.class);
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 keeps this PendingIntent distinct from the relay one above, so
                // each notification opens its own screen.
                PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 1, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CH_ID")

                        .setSmallIcon(R.mipmap.name2)
                        .setContentTitle("THERMICS GSM_2")
                        .setContentText("Внимание! Таймеры автозапроса остановлены!")
                        .setAutoCancel(true)
                        .setSound(ringTone)
                        .setContentIntent(contentPendingIntent);

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ringTone != null) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                        AudioAttributes audioAttr = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                        NotificationChannel channel = new NotificationChannel("CH_ID", "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
                        channel.setSound(ringTone, audioAttr);
                        if (nm != null) {
                            nm.createNotificationChannel(channel);
                        }
                    }
                }
                if (nm != null) {
                    // Id 1 lets this warning show alongside the relay warning.
                    nm.notify(1, builder.build());
                }

                ActivitySeven_add addTimer = new ActivitySeven_add();
                // Same pattern as above: restartTimer2 on a constructed ActivitySeven_add, using
                // the receiver's context.
                addTimer.restartTimer2(context);
            }
        }
    }
}
