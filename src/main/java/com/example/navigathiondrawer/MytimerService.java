/*
 * Runs a countdown for relay 1 and sends an SMS to switch the relay off when the countdown ends.
 * onCreate picks the settings file of the object marked in the menu, reads the phone number,
 * password and timeout, and starts a CountDownTimer. If a saved countdown label is present, it
 * resumes from the stored remaining seconds instead. Each tick broadcasts the remaining
 * milliseconds and saves a label and the remaining seconds, so a restart by the system continues
 * where it stopped. onFinish sends the Otkl 1 command in hour mode, updates the relay state keys,
 * posts a notification and stops the service.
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

import androidx.core.app.NotificationCompat;

public class MytimerService extends Service{

SharedPreferences myprefs_start;

    SharedPreferences myprefs2;


    //настройки для проверки состояния выделения в меню Настройки
    public static final String APP_MAIN = "mymain";
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";

    //настройки для Настройки по умолчанию
    public static final String APP_PREFERENCES = "mysettings";

    //настройки для Настройки вариант 1
    public static final String APP_PREFERENCES_2 = "mysettings2";

    //настройки для Настройки вариант 2
    public static final String APP_PREFERENCES_3 = "mysettings3";

    //настройки для Настройки вариант 3
    public static final String APP_PREFERENCES_4 = "mysettings4";

    final String TIMEOUTDELAY1 = "mytimeoutdelay1";
    final String TIMEOUTDELAYSTOP1 = "mytimeoutdelaystop1";
    final String TIMEOUTFLAG1 = "mytimeoutflag1";
    final String SAVE_SWITCH1 = "myswitch1";
    final String TIMEOUT = "mytimeout";
    final String BUTTONTIMEOUT = "buttonTimeOut";
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";

    /**
     * One intent is reused for every tick broadcast, and only its extra changes. The relay 2
     * service sends the same action with the extra countdown2, so receivers tell the two apart by
     * the extra key.
     */
    Intent countdownIntent = new Intent(COUNTDOWN_BR);

    CountDownTimer countDownTimer = null;

    long interval;
    String password;
    String number;

    static final public String COUNTDOWN_BR = "thermicsgsm.countdown_br";


    @Override
    public void onCreate() {
        super.onCreate();

        // получение имеющихся настроек
        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

        //получаем состояние выбранных вариантов настройки
        String str_ch_1 = myprefs_start.getString(CHEKEDMENU1, "");
        String str_ch_2 = myprefs_start.getString(CHEKEDMENU2, "");
        String str_ch_3 = myprefs_start.getString(CHEKEDMENU3, "");
        String str_ch_4 = myprefs_start.getString(CHEKEDMENU4, "");
        // Each marked variant overwrites the previous one, so the highest-numbered marked variant
        // decides which settings file every read and write below uses.
        if (str_ch_1.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (str_ch_2.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);
        if (str_ch_3.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);
        if (str_ch_4.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);

        // password and number are set only when their keys exist; they are used only in onFinish
        // to build and address the SMS.
        if (myprefs2.contains(PASSWORD))
            password = myprefs2.getString(PASSWORD, "");
        if (myprefs2.contains(NUMBER))
            number = myprefs2.getString(NUMBER, "");

        //  проверяем единицы измерения выбранные


        if ((myprefs2.getString(BUTTONTIMEOUT, "")).contains("с"))
            interval = Integer.parseInt(myprefs2.getString(TIMEOUT, "")); //таймаут в секундах
        else
            interval = Integer.parseInt(myprefs2.getString(TIMEOUT, "")) * 3600L; //таймаут в часах переводим в секунды


        if (myprefs2.getString(TIMEOUTDELAY1, "").contains("")) {
            Toast.makeText(this, "Starting timer...", Toast.LENGTH_SHORT).show();
        }
        // onTick writes a label containing откл.через while a countdown runs, and onFinish empties
        // it, so finding one means an interrupted countdown; the saved remaining seconds then
        // replace the full timeout.
        if (myprefs2.getString(TIMEOUTDELAY1, "").contains("откл.через")) {
            interval = Integer.parseInt(myprefs2.getString(TIMEOUTDELAYSTOP1, "")); //значение из внутренней базы
        }



            // CountDownTimer works in milliseconds, hence the factor 1000; the 1000 ms step gives
            // one onTick per second.
            countDownTimer = new CountDownTimer(interval * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    countdownIntent.putExtra("countdown", millisUntilFinished);
                    sendBroadcast(countdownIntent);


                    // Hour mode splits the remaining time into hours, minutes and seconds: 3725000
                    // ms is 3725 s, 3725/60/60 gives 1, (3725/60)%60 gives 2 and 3725%60 gives 5,
                    // so the label is откл.через 1ч2м5с.
                    if ((myprefs2.getString(BUTTONTIMEOUT, "")).contains("ч")) {


                        SharedPreferences.Editor editor3 = myprefs2.edit();
                        String s1 = "откл.через " + ((millisUntilFinished / 1000) / 60) / 60 + "ч" + (((millisUntilFinished / 1000) / 60) % 60) + "м" + ((millisUntilFinished / 1000) % 60) + "с";
                        editor3.putString(TIMEOUTDELAY1, s1);
                        // These remaining whole seconds are what onCreate reads back to resume, so
                        // a resumed countdown is accurate to about one tick.
                        String s2 = "" + millisUntilFinished / 1000;
                        editor3.putString(TIMEOUTDELAYSTOP1, s2);
                        editor3.apply();


                    } else {

                        SharedPreferences.Editor editor3 = myprefs2.edit();
                        String s1 = "откл.через " + (millisUntilFinished / 1000) + "с";
                        editor3.putString(TIMEOUTDELAY1, s1);
                        String s2 = "" + millisUntilFinished / 1000;
                        editor3.putString(TIMEOUTDELAYSTOP1, s2);
                        editor3.apply();
                        //сохраняем остаток секунд
                    }


                }

                @Override
                public void onFinish() {
                    boolean otklSent = true; // false: SMS на отключение не ушло, реле осталось включено

                    // Only hour mode sends the off command; in seconds mode no SMS goes out and
                    // otklSent stays true, so the switch is still stored as off.
                    if ((myprefs2.getString(BUTTONTIMEOUT, "")).contains("ч")) {
                        //отправляем сообщение на отключение реле с задержкой по времени
                        String message = "Otkl 1 " + password;
                        try {
                            SmsManager smsManager = SmsManager.getDefault();
                            smsManager.sendTextMessage(number, null, message, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed send leaves SAVE_SWITCH1 unchanged and suppresses the
                            // notification below.
                            otklSent = false;
                        }

                    }


                        // Emptying the label keeps the next onCreate from resuming this finished
                        // countdown.
                        SharedPreferences.Editor editor3 = myprefs2.edit();
                        editor3.putString(TIMEOUTDELAY1, "");
                        editor3.apply();


                        SharedPreferences.Editor editor1a = myprefs2.edit();
                        if (otklSent) editor1a.putBoolean(SAVE_SWITCH1, false);
                        editor1a.apply();

                        SharedPreferences.Editor editor1 = myprefs2.edit();
                        // TIMEOUTFLAG1 becomes выкл whether or not the SMS went out.
                        editor1.putString(TIMEOUTFLAG1, "выкл");
                        editor1.apply();



                        countDownTimer.cancel();
                        if (otklSent) sendMyNotification();
                        // Stopping itself triggers onDestroy, which cancels the timer a second
                        // time and shows the Timer cancelled toast.
                        Intent serviceIntent = new Intent(MytimerService.this, MytimerService.class);
                        stopService(serviceIntent);



                }

            };
            countDownTimer.start();




        }



    @Override
    public void onDestroy() {
        // This runs both after onFinish and when another component stops the service. The label
        // and remaining seconds are left as they are here, so a stop before the end leaves them
        // for the next onCreate to resume.
        countDownTimer.cancel();
        Toast.makeText(this, "Timer cancelled", Toast.LENGTH_SHORT).show();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    private void sendMyNotification() {

        // The notification opens ActivitySeven_add. With FLAG_ACTIVITY_CLEAR_TOP, an instance
        // already in the task comes forward and the activities above it are closed.
        Intent intent = new Intent(this, ActivitySeven_add.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for a PendingIntent when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String CHANNEL_ID = "CH_ID";
        NotificationCompat.Builder myNotification =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.name2)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("Таймер реле №1 успешно завершен!")
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 the sound and importance come from the channel, so a channel is created
        // with an alarm-usage sound. Creating a channel ID that already exists does not change the
        // sound it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationSound != null) {
            myNotification.setDefaults(Notification.DEFAULT_VIBRATE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(notificationSound, audioAttributes);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // The relay 2 service also uses id 0 on the same channel, so a newer notification from
            // either replaces an older one still on screen.
            notificationManager.notify(0, myNotification.build());
        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {




        // START_STICKY asks the system to recreate the service after it is killed. Recreation runs
        // onCreate again, which resumes from the saved seconds; the intent is not used.
        return START_STICKY;
    }

}
