/*
 * Runs a one-second countdown for relay 3 as a started service. onCreate picks one of four
 * settings files using the selection flags in the "mymain" preferences, reads the SMS number,
 * password and duration from that file, and starts the timer. Each tick broadcasts the remaining
 * milliseconds and saves a readable remaining time plus the remaining seconds back into the chosen
 * file. When the countdown ends, hours mode texts an off command to the stored number. The service
 * then clears the saved text and records the off flag. Unless sending threw, it also resets the
 * switch and posts a notification, then it stops itself.
 */
package com.example.navigathiondrawer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

public class MytimerService3 extends Service {

    public static final String COUNTDOWN_BR = "thermicsgsm.countdown_br";
    /**
     * One intent is reused for every tick, and each tick overwrites its "countdown3" extra before
     * it is sent.
     */
    Intent bi = new Intent(COUNTDOWN_BR);

    CountDownTimer cdt = null;
    long interval;

    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    public static final String APP_MAIN = "mymain";
    SharedPreferences myprefs_start;
    /**
     * The settings file chosen in onCreate; the tick and finish callbacks read it and write to it.
     */
    SharedPreferences myprefs2;
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String TIMEOUTDELAY3 = "mytimeoutdelay3";    //значения таймера
    final String TIMEOUTDELAYSTOP3 = "mytimeoutdelaystop3";
    final String TIMEOUTFLAG3 = "mytimeoutflag3";
    final String SAVE_SWITCH3 = "myswitch3";
    final String TIMEOUT = "mytimeout";
    final String BUTTONTIMEOUT = "buttonTimeOut";
    final String PASSWORD = "mypassword"; //пароль
    final String NUMBER = "mynumber"; // номер сим
    String password;
    String number;

    @Override
    public void onCreate() {
        super.onCreate();

        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

        String chekedMenu1 = myprefs_start.getString(CHEKEDMENU1, "");  //здесь выбран ли сеттинг
        String chekedMenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekedMenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekedMenu4 = myprefs_start.getString(CHEKEDMENU4, "");

        // The checks run in order and each match reassigns myprefs2, so if several flags contain
        // the marker the last one wins, menu 4 over menu 3 and so on.
        if (chekedMenu1.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        }
        if (chekedMenu2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);
        }
        if (chekedMenu3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);
        }
        if (chekedMenu4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);
        }

        if (myprefs2.contains(PASSWORD)) {
            password = myprefs2.getString(PASSWORD, "");
        }
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }
        // A unit label containing the Cyrillic "с" means TIMEOUT is in seconds; any other label
        // means hours. For example, TIMEOUT "2" in hours gives 2 × 3600 = 7200 seconds.
        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
            interval = Integer.parseInt(myprefs2.getString(TIMEOUT, ""));
        } else  interval = Integer.parseInt(myprefs2.getString(TIMEOUT, "")) * 3600L; //в часах делаем,

        if (myprefs2.getString(TIMEOUTDELAY3, "").contains("")) {
            Toast.makeText(this, "Starting timer...", Toast.LENGTH_SHORT).show();
        }

        // A saved "откл.через ..." text means an earlier count was interrupted, so the remaining
        // seconds stored by onTick replace the full duration and counting resumes from there.
        if (myprefs2.getString(TIMEOUTDELAY3, "").contains("откл.через")) {

            interval = Integer.parseInt(myprefs2.getString(TIMEOUTDELAYSTOP3, ""));
        }


        // The length is in milliseconds with a callback every second, so 7200 seconds gives
        // 7,200,000 ms and about 7200 ticks.
        cdt = new CountDownTimer(interval * 1000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

                bi.putExtra("countdown3", millisUntilFinished);
                sendBroadcast(bi);

                // Here hours mode is detected by the Cyrillic "ч" in the unit label, whereas
                // onCreate tests for "с".
                if(myprefs2.getString(BUTTONTIMEOUT, "").contains("ч")){
                SharedPreferences.Editor ed = myprefs2.edit();
                // Example: 3,725,000 ms left gives tmp 3725, tmp1 62, tmp2 1, tmp3 2 and tmp4 5,
                // which is stored as "откл.через 1ч2м5с".
                Long tmp = millisUntilFinished / 1000; //секунды, весь период
                Long tmp1 = millisUntilFinished / 1000 / 60;  // минуты, весь период.
                Long tmp2 = tmp1 / 60; //часы
                Long tmp3 = tmp1 % 60;  //минуты
                Long tmp4 = tmp % 60; //секунды
                ed.putString(TIMEOUTDELAY3, "откл.через " + tmp2 + "ч" + tmp3 + "м" + tmp4 + "с");
                // These are the whole seconds left, which onCreate reads back if the service is
                // recreated.
                ed.putString(TIMEOUTDELAYSTOP3, tmp+"");
                ed.apply();

                } else {
                    SharedPreferences.Editor ed = myprefs2.edit();
                    long tmp = millisUntilFinished / 1000; //секунды
                    ed.putString(TIMEOUTDELAY3, "откл.через " + tmp + "с");
                    ed.putString(TIMEOUTDELAYSTOP3, tmp+"");
                    ed.apply();
                }
            }

            public void onFinish() {
                boolean otklSent = true; // false: SMS на отключение не ушло, реле осталось включено

                // The off SMS is sent only in hours mode, with the body "Otkl 3 " followed by the
                // password. Any exception thrown while sending marks the send as failed.
                if(myprefs2.getString(BUTTONTIMEOUT, "").contains("ч")){
                    String myotkl = "Otkl 3 " + password;
                    try {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(number, null, myotkl, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        otklSent = false;
                    }
                }

                // Clearing this text stops the next onCreate from treating the start as a resume.
                SharedPreferences.Editor ed = myprefs2.edit();
                ed.putString(TIMEOUTDELAY3,"");
                ed.apply();

                SharedPreferences.Editor ed2 = myprefs2.edit();
                // The switch is turned off only when sending did not throw, so a failed send
                // leaves it on.
                if (otklSent) ed2.putBoolean(SAVE_SWITCH3, false);
                ed2.apply();

                ed2.putString(TIMEOUTFLAG3,"выкл");
                ed2.apply();
                cdt.cancel();
                if (otklSent) sendMyNotification();
                // Stopping itself here leads to onDestroy.
                Intent intent = new Intent(MytimerService3.this, MytimerService3.class);
                stopService(intent);

            }
        }.start();

    }


    @Override
    public void onDestroy() {
        // Cancelling here stops further broadcasts and preference writes when the service is
        // stopped early.
        cdt.cancel();
        Toast.makeText(this, "Timer cancelled", Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void sendMyNotification() {

        //On click of the notification it will go to this Activity
        Intent intent = new Intent(this, ActivitySeven_add.class);

        // set intent so it does not start a new activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens ActivitySeven_add, and CLEAR_TOP removes any activities
        // above an existing instance of it.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CH_ID")       //определяем уведомление
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Таймер реле №3 успешно завершен!")
                .setAutoCancel(true)
                .setSound(myUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // The channel, which carries the alarm-usage sound, is created only on Android 8 and
        // later, and only when a default notification sound exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (myUri != null) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                AudioAttributes audioAttrib = new AudioAttributes.Builder()

                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();

                NotificationChannel notificationChannel = new NotificationChannel("CH_ID", "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(myUri,audioAttrib);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }

        if (notificationManager != null) {
            // The fixed id 0 means each completion replaces the previous notification.
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and onCreate then
     * resumes from the saved seconds; the intent itself is ignored.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }


}
