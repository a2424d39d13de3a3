/*
 * Handles a scheduled broadcast whose extras carry a relay command plan, and texts an on or off
 * command to a device phone number when today's weekday is in that plan. onReceive copies every
 * extra into fields, builds the command from the relay digits and password, and sends it through
 * SmsManager. It then records the last sent message in the "mymain" preferences. A partial wake
 * lock is held from the start of onReceive to its final line.
 */
package com.example.navigathiondrawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

    public class AlarmManagerBroadcastReceiver2 extends BroadcastReceiver {
        Context context;
        String actionString;

        String kakDela, denWeek2,denWeek3;
        String numberTel, numberRele, rele;
        String psw;

        public static final String KAK_DELA2 = "kak_dela2";
        public static final String DN2 = "den_week2";
        public static final String PSW2 = "psw2";
        public static final String NUMBER_TEL2 = "number_tel2";
        public static final String NUMBER_RELE = "number_rele";
        public static final String DN3 = "den_week3";

        final String SAVESMS_OUT = "mysms_out";
        SharedPreferences myprefs_start;

        public void onReceive(Context context, Intent intent) {

            myprefs_start = context.getSharedPreferences("mymain", Context.MODE_PRIVATE);

            // The partial wake lock keeps the CPU running while the SMS is handed off; it is
            // released at the end of onReceive.
            PowerManager pm = (PowerManager) context.getSystemService(context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "partialwl");
            wl.acquire();
            Bundle extras = intent.getExtras();
            actionString = intent.getAction();

            // Without extras every field is cleared, so neither command branch below can fire,
            // since both need a non-null kakDela.
            if (extras == null) {
                kakDela = null;
                denWeek2 = null;
                psw = null;
                numberTel = null;
                numberRele = null;
                denWeek3 = null;
            } else {
                kakDela = extras.getString(KAK_DELA2);
                denWeek2 = extras.getString(DN2);
                psw = extras.getString(PSW2);
                numberTel = extras.getString(NUMBER_TEL2);
                numberRele = extras.getString(NUMBER_RELE);
                denWeek3 = extras.getString(DN3);

                // Keeps only the digits of the relay label, e.g. "Реле №2" becomes "2"; a missing
                // label leaves rele null.
                rele = (numberRele == null) ? null : numberRele.replaceAll("\\D+","");
            }

            // kakDela is matched by substring, so a value containing both "start" and "stop" runs
            // both branches in one broadcast.
            if (kakDela != null && kakDela.contains("start")) {

                // With rele "2" and psw "1234" the message is "Vkl 2 1234"; a null part is
                // concatenated as the text "null".
                String SMS = "Vkl " + rele + " " + psw;

                Calendar calendar = Calendar.getInstance();
                // Pattern "E" gives the short weekday name in the device's default locale, so
                // denWeek2 must hold names in that same locale and form for the substring match to
                // succeed.
                SimpleDateFormat sdf = new SimpleDateFormat("E");
                String dayOfTheWeek = sdf.format(calendar.getTime());

                if (denWeek2.contains(dayOfTheWeek)) {

                    Toast.makeText(context, "Отправка команды по расписанию", Toast.LENGTH_LONG).show();

                    try {
                        SmsManager smsManager = SmsManager.getDefault();// отправка комманды на телефон
                        // No sent or delivery PendingIntents are passed, so reaching the next line
                        // only means the message was handed to the SMS service.
                        smsManager.sendTextMessage(numberTel, null, SMS, null, null);
                        Toast.makeText(context, "SMS:" + SMS + " отправлено!", Toast.LENGTH_LONG).show();

                        // The log entry is written only after sendTextMessage returns without
                        // throwing.
                        String outDate = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss").format(calendar.getTime());
                        SharedPreferences myprefs = context.getSharedPreferences("mymain", context.MODE_PRIVATE);
                        SharedPreferences.Editor saveSMS = myprefs.edit();
                        // The key holds a single entry, so each timed send replaces the previous
                        // record rather than appending to it.
                        saveSMS.putString(SAVESMS_OUT, outDate + "\n" + "Отправлено таймером!" + "\n" + SMS + "\n");

                        saveSMS.apply();
                    } catch (Exception e) {
                        // Any exception, not only a missing permission, ends up in this message,
                        // and nothing is written to preferences.
                        Toast.makeText(context, "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }

            // Mirrors the start branch but sends "Otkl" and checks the day list in denWeek3.
            if (kakDela != null && kakDela.contains("stop")) {

                    String SMS = "Otkl " + rele + " " + psw;

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("E");
                    String dayOfTheWeek = sdf.format(calendar.getTime());

                    if (denWeek3.contains(dayOfTheWeek)) {

                        Toast.makeText(context, "Отправка команды по расписанию", Toast.LENGTH_LONG).show();

                        try {
                            SmsManager smsManager = SmsManager.getDefault();// отправка комманды на телефон
                            smsManager.sendTextMessage(numberTel, null, SMS, null, null);
                            Toast.makeText(context, "SMS:" + SMS + " отправлено!", Toast.LENGTH_LONG).show();

                            String outDate = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss").format(calendar.getTime());
                            SharedPreferences myprefs = context.getSharedPreferences("mymain", context.MODE_PRIVATE);
                            SharedPreferences.Editor saveSMS = myprefs.edit();
                            saveSMS.putString(SAVESMS_OUT, outDate + "\n" + "Отправлено таймером!" + "\n" + SMS + "\n");

                            saveSMS.apply();
                        } catch (Exception e) {
                            Toast.makeText(context, "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
            }
            // Released on the normal path after both branches have had their chance to run.
            wl.release();
        }
    }
