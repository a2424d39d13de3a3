/*
 * Handles scheduled broadcasts by sending an SMS that holds a password to a given number, but only
 * on the weekdays listed in the intent. A partial wake lock keeps the CPU running from the start
 * to the end of onReceive. All data comes from the intent extras, which are copied into fields on
 * each broadcast.
 */
package com.example.navigathiondrawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    String actionString; // тут отображается полученное действие из Intent
    /**
     * Overwritten on every broadcast; none of these values carries over between calls.
     */
    String kakDela, denWeek, psw, numberTel; //полученные данные из Intent
    public static final String KAK_DELA = "kak_dela";
    public static final String DN = "den_week";
    public static final String PSW = "psw";
    public static final String NUMBER_TEL = "number_tel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A partial wake lock keeps the CPU awake while the SMS is sent and is released at the end
        // of onReceive.
        PowerManager powerMgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "partialwl");
        wakeLock.acquire();
        Bundle extras = intent.getExtras(); // извлекаем дополнительные значения из Intent
        actionString = intent.getAction();

        // An intent without extras leaves kakDela null, so nothing is sent and the lock is simply
        // released.
        if(extras == null) {  // если в intent ничего не как не передавал(null)
            kakDela = null;
            denWeek = null;
            psw = null;
            numberTel = null;
        } else {
            kakDela = extras.getString(KAK_DELA);
            denWeek = extras.getString(DN);
            psw = extras.getString(PSW);
            numberTel = extras.getString(NUMBER_TEL);
        }
        //--проверяем, какой Intent принят
        if (kakDela != null) {          //сработал
            // Only an action text containing "start" triggers sending.
            if (kakDela.contains("start")) {

                //------отправляем---------------------
                String msg = "Kak dela? " + psw; //msg = пароль

                //-----отправка смс только в выбранные дни недели----------------------------
                Calendar calendar = Calendar.getInstance();
                // Formats today as a short weekday name in the device's default locale; an SMS
                // goes out only if that exact text appears in denWeek, such as the "пн  ср  "
                // strings made by the week dialogs.
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("E"); //возвращает день недели в текстовом представлении
                String checkDay = simpleDateformat.format(calendar.getTime());

                //----если день недели соответствует текущему в телефоне---------------
                if (denWeek.contains(checkDay)) {
                    Toast.makeText(context, "Отправка запроса по расписанию", Toast.LENGTH_LONG).show();
                    try {
                        // Any exception from sending, for example a missing SMS permission, is
                        // caught and reported with a toast instead of crashing the receiver.
                        SmsManager smgr = SmsManager.getDefault();
                        smgr.sendTextMessage(numberTel, null, msg, null, null);           //номер тел !!!!!!
                        Toast.makeText(context, "SMS:" + msg + " отправлено!", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(context, "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        }
        wakeLock.release();
    }

}
