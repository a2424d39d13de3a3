/*
 * Turns incoming SMS broadcasts into stored state for the rest of the app. For each PDU it picks
 * one of four settings profiles by the sender's address and records the chosen profile and object
 * name in the main preferences. It then checks the sender against up to eight stored numbers. A
 * matching message is parsed with substring tests into relay, sensor, thermostat, block-switch,
 * firmware and power values, which are written to that profile's file. A readable copy is
 * prepended to the profile's message log and saved as the latest message in the first profile's
 * file, and then one or two services are started.
 */
package com.example.navigathiondrawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * The final String fields are only preference keys. The plain fields are scratch values that
 * onReceive sets for one message and reads later in the same pass: the number labels, object,
 * rele1 to rele3 and myprefs2. Nothing but the preference files carries data from one SMS to the
 * next, apart from rele1 to rele3 (see the relay-pattern step).
 */
public class MyReceiver extends BroadcastReceiver{

    /**
     * Names of the four profile files. Each holds a NUMBER string that the sender's address is
     * searched in, and receives the parsed state and the SAVESMS log for messages routed to it.
     * The first file also gets SAVESMSONE and SAVESMSONE2 for every matched message, whichever
     * profile the message was routed to.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    /**
     * Main preference file. onReceive writes NUMBER_BASE ("1" to "4", the chosen profile) and
     * OBJECT here, and reads the four object names from SAVETEXT to SAVETEXT3 here.
     */
    public static final String APP_MAIN = "mymain";
    /**
     * Opened on APP_MAIN at the start of each SMS broadcast, before the loop writes NUMBER_BASE
     * and OBJECT through it.
     */
    SharedPreferences myprefs_start;
    /**
     * Keys for the eight flags of block 1, filled from character positions 14 to 21 of a "Blok №1"
     * message. The trailing number is the flag's place in that run of eight.
     */
    final String SAVE_SWITCH11 = "myswitch11"; // 1
    final String SAVE_SWITCH1_2 = "myswitch1_2"; // 2
    final String SAVE_SWITCH13 = "myswitch13"; // 3
    final String SAVE_SWITCH14 = "myswitch14"; // 4
    final String SAVE_SWITCH15 = "myswitch15"; // 5
    final String SAVE_SWITCH16 = "myswitch16"; // 6
    final String SAVE_SWITCH17 = "myswitch17"; // 7
    final String SAVE_SWITCH18 = "myswitch18"; // 8
    /**
     * Flag keys for blocks 2 to 5. The middle digit is the flag position 1 to 8 and the last digit
     * is the block, so SAVE_SWITCH153 is flag 5 of block 3, read from position 18 of a "Blok №3"
     * message.
     */
    final String SAVE_SWITCH112 = "myswitch112";
    final String SAVE_SWITCH122 = "myswitch122";
    final String SAVE_SWITCH132 = "myswitch132";
    final String SAVE_SWITCH142 = "myswitch142";
    final String SAVE_SWITCH152 = "myswitch152";
    final String SAVE_SWITCH162 = "myswitch162";
    final String SAVE_SWITCH172 = "myswitch172";
    final String SAVE_SWITCH182 = "myswitch182";
    final String SAVE_SWITCH113 = "myswitch113";
    final String SAVE_SWITCH123 = "myswitch123";
    final String SAVE_SWITCH133 = "myswitch133";
    final String SAVE_SWITCH143 = "myswitch143";
    final String SAVE_SWITCH153 = "myswitch153";
    final String SAVE_SWITCH163 = "myswitch163";
    final String SAVE_SWITCH173 = "myswitch173";
    final String SAVE_SWITCH183 = "myswitch183";
    final String SAVE_SWITCH114 = "myswitch114";
    final String SAVE_SWITCH124 = "myswitch124";
    final String SAVE_SWITCH134 = "myswitch134";
    final String SAVE_SWITCH144 = "myswitch144";
    final String SAVE_SWITCH154 = "myswitch154";
    final String SAVE_SWITCH164 = "myswitch164";
    final String SAVE_SWITCH174 = "myswitch174";
    final String SAVE_SWITCH184 = "myswitch184";
    final String SAVE_SWITCH115 = "myswitch115";
    final String SAVE_SWITCH125 = "myswitch125";
    final String SAVE_SWITCH135 = "myswitch135";
    final String SAVE_SWITCH145 = "myswitch145";
    final String SAVE_SWITCH155 = "myswitch155";
    final String SAVE_SWITCH165 = "myswitch165";
    final String SAVE_SWITCH175 = "myswitch175";
    final String SAVE_SWITCH185 = "myswitch185";
    /**
     * Object-name keys for profiles 1 to 4 in that order, all read from APP_MAIN. Whichever one
     * matches the chosen profile becomes object and prefixes every logged message.
     */
    final String  SAVETEXT = "mytext";
    final String  SAVETEXT1 = "mytext1";
    final String  SAVETEXT2 = "mytext2";
    final String  SAVETEXT3 = "mytext3";
    /**
     * SAVESMS is the per-profile log, with the newest entry in front and entries separated by a
     * dashed line. SAVESMSONE holds the latest message without time or sender. SAVESMSONE2 holds
     * the latest message with time and sender. The last two are always written to the first
     * profile's file.
     */
    final String  SAVESMS = "mysms";
    final String  SAVESMSONE = "mysmsone";
    final String  SAVESMSONE2 = "mysmsone2";
    /**
     * NUMBER is used twice: as a haystack for the substring test that chooses the profile, and for
     * the exact sender comparison. NUMBER2 is used only in the exact comparison.
     */
    final String NUMBER = "mynumber";
    final String NUMBER2 = "mynumber2";
    final String OBJECT = "myobject";
    /**
     * NETTERMOSTAT is set to "Вкл." whenever a sensor digit is stored. DATCHIK, DATCHIK_1 and
     * DATCHIK_2 hold "№" followed by the sensor digit for positions one to three.
     */
    final String  NETTERMOSTAT = "mynettermostat";
    final String  DATCHIK = "mydatchik";
    final String  DATCHIK_1 = "mydatchik_1";
    final String  DATCHIK_2 = "mydatchik_2";
    final String PROSHIVKA = "myproshivka";
    /**
     * Checkbox key read after each matched message. When it is true, the second service is
     * started.
     */
    final String SAVE_CHEK11 = "mysavechek11";
    /**
     * Relay labels that are placed next to each relay's on/off word in the relay summary text.
     */
    final String  RELE1 = "myrele1";
    final String RELE2 = "myrele2";
    final String  RELE3 = "myrele3";
    /**
     * Set to "ust" or "otkl" from the "Systema na controle" and "Control snjat" phrases in a
     * status message.
     */
    final String OHRANA = "myohrana";
    /**
     * GRANDEN_REC stores the value taken from an "E123" reply, and GRANNOCH_REC the value from an
     * "E124" reply.
     */
    final String GRANDEN_REC = "mygranden_rec";
    final String GRANNOCH_REC = "mygrannoch_rec";
    /**
     * SAVE_SWITCH1 to SAVE_SWITCH3 mirror relays 1 to 3, set either by the exact relay texts or by
     * a RELE= digit pattern. SAVE_SWITCH4 follows the "Vyhod Upravlenie" phrases.
     */
    final String  SAVE_SWITCH1 = "myswitch1";
    final String  SAVE_SWITCH2 = "myswitch2";
    final String  SAVE_SWITCH3 = "myswitch3";
    final String  SAVE_SWITCH4 = "myswitch4";
    /**
     * Labels that replace the markers T1 to T6 when a status message is rewritten for the log.
     */
    final String  TERMODATCHIK1 = "mytermodatchik1";
    final String  TERMODATCHIK2 = "mytermodatchik2";
    final String  TERMODATCHIK3 = "mytermodatchik3";
    final String  TERMODATCHIK4 = "mytermodatchik4";
    final String  TERMODATCHIK5 = "mytermodatchik5";
    final String  TERMODATCHIK6 = "mytermodatchik6";
    /**
     * Minimum and maximum thermostat values for R1 (SEEKBAR1, SEEKBAR2), R2 (the _1 pair) and R3
     * (the _2 pair), each stored as a two-character string.
     */
    final String SEEKBAR1 = "myseekbar1";
    final String SEEKBAR2 = "myseekbar2";
    final String SEEKBAR1_1 = "myseekbar1_1";
    final String SEEKBAR2_1 = "myseekbar2_1";
    final String SEEKBAR1_2 = "myseekbar1_2";
    final String SEEKBAR2_2 = "myseekbar2_2";
    /**
     * These receive the whole message body, unparsed, whenever it contains "Internet=" or "MAC=".
     */
    final String INTERNET_SET = "internet_set";
    final String MAC_SET = "mac_set";
    /**
     * Set to the literal "flag" whenever a sensor assignment or a thermostat range is received.
     */
    final String T_DATCHIK_RELE = "t_datchik_rele";
    /**
     * Temperature text read from after T1, T2 and T3, with a comma turned into a dot.
     */
    final String TEMP_T1 = "temp_t1";
    final String TEMP_T2 = "temp_t2";
    final String TEMP_T3 = "temp_t3";
    /**
     * Written to APP_MAIN as "1" to "4" to record which profile the last message was routed to.
     */
    final String NUMBER_BASE = "number_base";
    /**
     * Set to "ok" or "no" from the power phrases in a status message.
     */
    final String CONTROL_U = "control_u";
    /**
     * Exact-match targets for the sender, in order: profile 1 NUMBER and NUMBER2, then profile 2,
     * 3 and 4 the same way. A stored value of 11 characters or fewer is replaced by a SIM label
     * instead.
     */
    String number;
    String number2;
    String number3;
    String number4;
    String number5;
    String number6;
    String number7;
    String number8;
    /**
     * Object name of the chosen profile. It is copied into every log line and into APP_MAIN under
     * OBJECT.
     */
    String object;
/**
 * Words used in the relay summary. They are set only by the RELE= patterns and are printed only
 * when "RELE=" is present to be replaced.
 */
String rele1, rele2, rele3;
/**
 * Never assigned here, so it holds Java's default of false. That makes a missing SAVE_CHEK11 read
 * as false.
 */
boolean chek;
    /**
     * Preferences of the chosen profile. editor8 writes through it, and it is read for the
     * existing log, labels and DATCHIK_1.
     */
    SharedPreferences myprefs2;

    /**
     * Substring that never throws. begin is clamped to 0..length, and end to begin..length. For
     * example, slice("abc", 2, 10) gives "c", and slice("ab", 5, 6) gives "". Every fixed-position
     * read below relies on this, so short or unexpected messages yield empty or shortened pieces
     * instead of exceptions.
     */
    private static String slice(String text, int begin, int end) {
        int from = Math.min(Math.max(begin, 0), text.length());
        int to = Math.min(Math.max(end, from), text.length());
        return text.substring(from, to);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals lets a broadcast with a null action fall through without an exception.
        // Any other action is ignored completely.
        if (Objects.equals(intent.getAction(), "android.provider.Telephony.SMS_RECEIVED")) {
            myprefs_start = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

            // Without extras nothing is read or written, not even the main-file keys.
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs;
            if (bundle != null){
                // The "pdus" extra is an array of raw PDUs. Each one is decoded separately, so the
                // parts of a multi-part SMS are matched, parsed and logged one at a time.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                // Everything below runs once per PDU. The profile, object and eight number labels
                // are recomputed for each part.
                for (int i=0; i<msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
// The sender address drives both the profile choice and the later exact check.
String originatingAddress = msgs[i].getOriginatingAddress();
                    // Profile choice: the sender is searched as a substring of each profile's
                    // NUMBER, from profile 1 to profile 4, and the first hit wins. Substring
                    // matching lets one stored string list several numbers.
                    String ALLNUMBERS1 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(NUMBER, "");
                   // A hit here records profile 1's object and file, and stores NUMBER_BASE "1".
                   // The three else branches do the same for profiles 2, 3 and 4 with SAVETEXT1 to
                   // SAVETEXT3.
                   if (ALLNUMBERS1.contains(originatingAddress)) { // сравнение номера телефона для приема СМС
                       object = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE).getString(SAVETEXT, ""); // прием текста из окна настроек (название объекта)
                       myprefs2 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // вызов глобальной переменной
                       SharedPreferences.Editor editor = myprefs_start.edit(); // начало работы с переменной
                       editor.putString(NUMBER_BASE, "1");
                       editor.apply(); // завершение работы с переменной
                   }
                    else {
                       String ALLNUMBERS2 = context.getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(NUMBER, "");
                        if (ALLNUMBERS2.contains(originatingAddress)) { // сравнение номера телефона для приема СМС
                            object = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE).getString(SAVETEXT1, "");
                            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE); // вызов глобальной переменной
                            SharedPreferences.Editor editor = myprefs_start.edit(); // начало работы с переменной
                            editor.putString(NUMBER_BASE, "2");
                            editor.apply(); // завершение работы с переменной
                        }
                        else {
                            String ALLNUMBERS3 = context.getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(NUMBER, "");
                            if (ALLNUMBERS3.contains(originatingAddress)) { // сравнение номера телефона для приема СМС
                                object = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE).getString(SAVETEXT2, "");
                                myprefs2 = context.getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE); // вызов глобальной переменной
                                SharedPreferences.Editor editor = myprefs_start.edit(); // начало работы с переменной
                                editor.putString(NUMBER_BASE, "3");
                                editor.apply(); // завершение работы с переменной
                            }
                            else {
                                String ALLNUMBERS4 = context.getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(NUMBER, "");
                                if (ALLNUMBERS4.contains(originatingAddress)) { // сравнение номера телефона для приема СМС
                                    object = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE).getString(SAVETEXT3, "");
                                    myprefs2 = context.getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE); // вызов глобальной переменной
                                    SharedPreferences.Editor editor = myprefs_start.edit(); // начало работы с переменной
                                    editor.putString(NUMBER_BASE, "4");
                                    editor.apply(); // завершение работы с переменной
                                }
                                else {
                                    // No profile contains the sender, so profile 1 is used by
                                    // default. The message is still logged only if the exact
                                    // comparison below passes.
                                    myprefs2 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // вызов глобальной переменной
                                    object = context.getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE).getString(SAVETEXT, "");
                                    SharedPreferences.Editor editor = myprefs_start.edit(); // начало работы с переменной
                                    editor.putString(NUMBER_BASE, "1");
                                    editor.apply(); // завершение работы с переменной
                                }
                            }
                        }

                    }


                    // OBJECT is rewritten for every PDU, even when the sender fails the exact
                    // check later.
                    SharedPreferences.Editor editor = myprefs_start.edit(); // начало работы с переменной
                    editor.putString(OBJECT, object);
                    editor.apply(); // завершение работы с переменной
// Время
                    Calendar calendar = Calendar.getInstance();
                    // Timestamp for the log entries: short weekday, day, month, year and 24-hour
                    // time, formatted in the device's default locale.
                    SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                    String msgTime = format.format(calendar.getTime());

                    // Only a stored number longer than 11 characters counts as a real number;
                    // anything shorter becomes the SIM label. A 12-character value, such as a plus
                    // sign followed by 11 digits, passes. The seven checks below apply the same
                    // rule to NUMBER2 and to the other three profiles.
                    if (context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(NUMBER, "").length()>11){
                        number = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(NUMBER, "");
                 }
                    else {number = "SIM-карта №1";}

                    if (context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(NUMBER2, "").length()>11){
                        number2 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(NUMBER2, "");
                    }
                    else {number2 = "SIM-карта №2";}

                    if (context.getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(NUMBER, "").length()>11){
                        number3 = context.getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(NUMBER, "");
                    }
                    else {number3 = "SIM-карта №1";}

                    if (context.getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(NUMBER2, "").length()>11){
                        number4 = context.getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(NUMBER2, "");
                    }
                    else {number4 = "SIM-карта №2";}

                    if (context.getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(NUMBER, "").length()>11){
                        number5 = context.getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(NUMBER, "");
                    }
                    else {number5 = "SIM-карта №1";}

                    if (context.getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(NUMBER2, "").length()>11){
                        number6 = context.getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(NUMBER2, "");
                    }
                    else {number6 = "SIM-карта №2";}

                    if (context.getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(NUMBER, "").length()>11){
                        number7 = context.getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(NUMBER, "");
                    }
                    else {number7 = "SIM-карта №1";}

                    if (context.getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(NUMBER2, "").length()>11){
                        number8 = context.getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(NUMBER2, "");
                    }
                    else {number8 = "SIM-карта №2";}


                    // The single editor for the chosen profile. Every apply() commits all puts
                    // made on it so far, so later puts in the same message are committed by a
                    // later apply().
                    SharedPreferences.Editor editor8 = myprefs2.edit(); // начало работы с переменной
                    // The non-short-circuit | evaluates all eight comparisons. The message is
                    // processed if the sender exactly equals any stored number of any profile, not
                    // only the chosen profile's numbers. Every statement up to the service start
                    // depends on this check.
                    if((originatingAddress.equals(number))|(originatingAddress.equals(number2))|(originatingAddress.equals(number3))|(originatingAddress.equals(number4))|(originatingAddress.equals(number5))|(originatingAddress.equals(number6))|(originatingAddress.equals(number7))|(originatingAddress.equals(number8))){// сравнение номера отправителя (не текста СМС) для приема СМС

                        // The body is tested against many independent ifs, followed by one else-if
                        // chain. One message can therefore set several keys and still be logged
                        // once.
                        String s = msgs[i].getMessageBody();
                        // The MAC and Internet settings keep the whole body as received. A body
                        // containing both phrases is stored under both keys.
                        if (s.contains("MAC=")) {
                            editor8.putString(MAC_SET, s);
                            editor8.apply(); // завершение работы с переменной
                        }
                        if (s.contains("Internet=")) {
                            editor8.putString(INTERNET_SET, s);
                            editor8.apply(); // завершение работы с переменной
                        }

                        // Sensor assignment: the three characters after the first "=" are read as
                        // sensor digits for positions 1 to 3. If there is no "=", indexOf gives -1
                        // and the whole body is scanned from its start.
                        if (s.contains("T-datchik rele")) {
                            editor8.putString(T_DATCHIK_RELE, "flag");
                            editor8.apply(); // завершение работы с переменной
                            int eq = s.indexOf("=");
                            String datchiki = s.substring(eq + 1);
                            // For example, with "120" after the "=", t1 is "1" and t2 is "2", so
                            // DATCHIK becomes "№1" and DATCHIK_1 becomes "№2". DATCHIK_2 is left
                            // alone because t3 is "0".
                            String t1 = slice(datchiki, 0, 1);
                            String t2 = slice(datchiki, 1, 2);
                            String t3 = slice(datchiki, 2, 3);
                            // A "0" means "leave this slot unchanged". An empty slice also fails
                            // the "0" test, so a body that ends early stores "№" with nothing
                            // after it.
                            if (!t1.contains("0")) {
                                editor8.putString(DATCHIK, "№" + t1);
                                editor8.putString(NETTERMOSTAT, "Вкл.");
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (!t2.contains("0")) {
                                editor8.putString(DATCHIK_1, "№" + t2);
                                editor8.putString(NETTERMOSTAT, "Вкл.");
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (!t3.contains("0")) {
                                editor8.putString(DATCHIK_2, "№" + t3);
                                editor8.putString(NETTERMOSTAT, "Вкл.");
                                editor8.apply(); // завершение работы с переменной
                            }
                        }
                        // Relay replies matched by whole-body equality in three spellings: with
                        // the system prefix, in Cyrillic, and transliterated. The transliterated
                        // ones also reach the "Vklucheno rele" or "Otklucheno rele" branch of the
                        // chain below, where they are logged.
                        if (s.equals("systema KSYTAL-Включено реле N1") | s.equals("Включено реле N1") | s.equals("Vklucheno rele N1")) {
                            editor8.putBoolean(SAVE_SWITCH1, true);
                            editor8.apply(); // завершение работы с переменной
                        }
                        if (s.equals("systema KSYTAL-Отключено реле N1") | s.equals("Отключено реле N1") | s.equals("Otklucheno rele N1")) {
                            editor8.putBoolean(SAVE_SWITCH1, false);
                            editor8.apply(); // завершение работы с переменной
                        }
                        if (s.equals("systema KSYTAL-Включено реле N2") | s.equals("Включено реле N2") | s.equals("Vklucheno rele N2")) {
                            editor8.putBoolean(SAVE_SWITCH2, true);
                            editor8.apply(); // завершение работы с переменной
                      }
                        if (s.equals("systema KSYTAL-Отключено реле N2") | s.equals("Отключено реле N2") | s.equals("Otklucheno rele N2")) {
                            editor8.putBoolean(SAVE_SWITCH2, false);
                            editor8.apply(); // завершение работы с переменной
                       }
                        if (s.equals("systema KSYTAL-Включено реле N3") | s.equals("Включено реле N3") | s.equals("Vklucheno rele N3")) {
                            editor8.putBoolean(SAVE_SWITCH3, true);
                            editor8.apply(); // завершение работы с переменной
                        }
                       if (s.equals("systema KSYTAL-Отключено реле N3") | s.equals("Отключено реле N3") | s.equals("Otklucheno rele N3")) {
                            editor8.putBoolean(SAVE_SWITCH3, false);
                            editor8.apply(); // завершение работы с переменной
                        }


                        // Unlike the relay texts, the output phrases only need to appear somewhere
                        // in the body. A body containing both phrases ends with the output off,
                        // because that test runs second.
                        if (s.contains("Vyhod Upravlenie vkluchen")) {
                            editor8.putBoolean(SAVE_SWITCH4, true);
                            editor8.apply(); // завершение работы с переменной
                        }
                        if (s.contains("Vyhod Upravlenie otkluchen")) {
                            editor8.putBoolean(SAVE_SWITCH4, false);
                            editor8.apply(); // завершение работы с переменной
                        }
                        // Thermostat range for R1. The search for "R1" starts at index 8, so an
                        // "R1" in the first eight characters is skipped. If no later "R1" exists,
                        // -1 is clamped to 0 and temp2 is the whole body.
                        if (s.contains("Temp.R1=")) {
                            int _temp = s.indexOf("R1", 8);
                            String temp2 = slice(s, _temp, s.length());
                            // Characters 4 and 5 of temp2 are stored as the minimum, and
                            // characters 8 and 9 as the maximum. For a temp2 of "R1=[18..24]"
                            // these give "18" and "24".
                            String temp_min = slice(temp2, 4, 6);
                            editor8.putString(SEEKBAR1, temp_min);
                            editor8.putString(T_DATCHIK_RELE, "flag");
                            editor8.apply(); // завершение работы с переменной
                            String temp_max = slice(temp2, 8, 10);
                            editor8.putString(SEEKBAR2, temp_max);
                            editor8.apply(); // завершение работы с переменной
                        }
                        // Same parsing as R1, but it searches for "R2" from index 8 and stores the
                        // values in the SEEKBAR1_1 and SEEKBAR2_1 pair.
                        if (s.contains("Temp.R2=")) {
                            int _temp = s.indexOf("R2", 8);
                            String temp2 = slice(s, _temp, s.length());
                            String temp_min = slice(temp2, 4, 6);
                            editor8.putString(SEEKBAR1_1, temp_min);
                            editor8.putString(T_DATCHIK_RELE, "flag");
                            editor8.apply(); // завершение работы с переменной
                            String temp_max = slice(temp2, 8, 10);
                            editor8.putString(SEEKBAR2_1, temp_max);
                            editor8.apply(); // завершение работы с переменной
                        }
                        // Applies only when an R2 thermostat report that also carries "GSM=" finds
                        // the profile's second sensor slot saved as "Откл.". The read goes through
                        // myprefs2, and apply() updates the in-memory values at once, so a change
                        // made earlier in this same message is already visible.
                        if (s.contains("Temp.R2") & s.contains("GSM=") & myprefs2.getString(DATCHIK_1, "").contains("Откл.")){
                            editor8.putString(DATCHIK_1, "№1");
                            editor8.putString(NETTERMOSTAT, "Вкл.");
                            editor8.apply(); // завершение работы с переменной
                            // Shown straight from the receiver, using the broadcast context, for
                            // as long as Toast.LENGTH_LONG lasts.
                            Toast.makeText(context, "Внимание! Есть сообщение от программы, отправленное в папку Сообщения", Toast.LENGTH_LONG).show();
// This editor always targets profile 1's file. The notice is prepended to the chosen profile's
// SAVESMS with no timestamp or sender, while SAVESMSONE gets a longer version that includes the
// object name.
SharedPreferences.Editor editor10 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit(); // начало работы с переменной
editor8.putString(SAVESMS, "Внимание! На R2 обнаружен термостат и установлено дефолтное значение термодатчика №1. Для уточнения номера прикрепленного термодатчика необходимо запросить ячейку 37 командой N37? 00000\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
editor10.putString(SAVESMSONE, "Объект: " + object + "\n" + "Внимание! На R2 обнаружен термостат и установлено дефолтное значение термодатчика №1.\n Для уточнения номера прикрепленного термодатчика необходимо запросить ячейку 37 командой N37? 00000 или задать новое значение термостата\n");  // сохраняем
editor10.apply(); // завершение работы с переменной
editor8.apply(); // завершение работы с переменной

                        }
                       // Same parsing as R1, but it searches for "R3" from index 8 and stores the
                       // values in the SEEKBAR1_2 and SEEKBAR2_2 pair.
                       if (s.contains("Temp.R3=")) {
                            int _temp = s.indexOf("R3", 8);
                            String temp2 = slice(s, _temp, s.length());
                            String temp_min = slice(temp2, 4, 6);
                            editor8.putString(SEEKBAR1_2, temp_min);
                            editor8.putString(T_DATCHIK_RELE, "flag");
                            editor8.apply(); // завершение работы с переменной
                            String temp_max = slice(temp2, 8, 10);
                            editor8.putString(SEEKBAR2_2, temp_max);
                            editor8.apply(); // завершение работы с переменной
                        }

                               // Start of an else-if chain, so at most one branch logs the
                               // message, and the order sets precedence. For example, a body with
                               // both "E03E=" and "Blok №1" is logged as a hysteresis
                               // confirmation, and its block flags are not read.
                               if (s.contains("E03E=")) {
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                // Every log branch follows one pattern: the new entry (time,
                                // object, sender, text, dashed separator) is placed before the
                                // existing SAVESMS text. The latest-message keys in profile 1 are
                                // then overwritten, and both editors are applied.
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Новый гистерезис для реле N2 установлен!" + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\nНовый гистерезис для реле N2 установлен!" + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Новый гистерезис для реле N2 установлен!" + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            }

                            else if (s.contains("E03D=")) {
                                       SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Новый гистерезис для реле N1 установлен!" + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\nНовый гистерезис для реле N1 установлен!" + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Новый гистерезис для реле N1 установлен!" + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            }

                            else if (s.contains("E03F=")) {
                               SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Новый гистерезис для реле N3 установлен!" + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\nНовый гистерезис для реле N3 установлен!" + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Новый гистерезис для реле N3 установлен!" + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            }

                            else if (s.contains("Blok №1")) {
                                SharedPreferences.Editor editor10 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                // The block report is logged as received, before its flags are
                                // parsed.
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor10.putString(SAVESMSONE, "Объект: " + object + "\n" + s + "\n"); // сохраняем
                                editor10.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n");  // сохраняем
                                editor10.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                                // Positions 14 to 21 hold eight single-character flags. A "1" sets
                                // a flag true, a "0" sets it false, and any other character, or a
                                // position past the end, leaves the stored flag unchanged. If
                                // characters 14 to 21 read "10110001", flags 1, 3, 4 and 8 become
                                // true and the others false.
                                String h1 = slice(s, 14, 15);
                            if (h1.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH11, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h1.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH11, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h2 = slice(s, 15, 16);
                            if (h2.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH1_2, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h2.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH1_2, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h3 = slice(s, 16, 17);
                            if (h3.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH13, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h3.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH13, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h4 = slice(s, 17, 18);
                            if (h4.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH14, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h4.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH14, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h5 = slice(s, 18, 19);
                            if (h5.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH15, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h5.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH15, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h6 = slice(s, 19, 20);
                            if (h6.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH16, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h6.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH16, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h7 = slice(s, 20, 21);
                            if (h7.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH17, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h7.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH17, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            String h8 = slice(s, 21, 22);
                            if (h8.contains("1")){
                                editor8.putBoolean(SAVE_SWITCH18, true);
                                editor8.apply(); // завершение работы с переменной
                            }
                            if (h8.contains("0")){
                                editor8.putBoolean(SAVE_SWITCH18, false);
                                editor8.apply(); // завершение работы с переменной
                            }
                            }
                            else if (s.contains("Blok №2")) {
                                // Same handling as block 1, but the eight positions go to the keys
                                // ending in 2, from SAVE_SWITCH112 to SAVE_SWITCH182.
                                SharedPreferences.Editor editor10 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor10.putString(SAVESMSONE, "Объект: " + object + "\n" + s + "\n"); // сохраняем
                                editor10.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n");  // сохраняем
                                editor10.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                                String h1 = slice(s, 14, 15);
                                if (h1.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH112, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h1.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH112, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h2 = slice(s, 15, 16);
                                if (h2.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH122, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h2.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH122, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h3 = slice(s, 16, 17);
                                if (h3.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH132, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h3.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH132, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h4 = slice(s, 17, 18);
                                if (h4.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH142, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h4.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH142, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h5 = slice(s, 18, 19);
                                if (h5.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH152, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h5.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH152, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h6 = slice(s, 19, 20);
                                if (h6.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH162, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h6.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH162, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h7 = slice(s, 20, 21);
                                if (h7.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH172, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h7.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH172, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h8 = slice(s, 21, 22);
                                if (h8.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH182, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h8.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH182, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                            }

                            else if (s.contains("Blok №3")) {
                                // Same handling as block 1, but the eight positions go to the keys
                                // ending in 3, from SAVE_SWITCH113 to SAVE_SWITCH183.
                                SharedPreferences.Editor editor10 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor10.putString(SAVESMSONE, "Объект: " + object + "\n" + s + "\n"); // сохраняем
                                editor10.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n");  // сохраняем
                                editor10.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                                String h1 = slice(s, 14, 15);
                                if (h1.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH113, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h1.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH113, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h2 = slice(s, 15, 16);
                                if (h2.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH123, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h2.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH123, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h3 = slice(s, 16, 17);
                                if (h3.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH133, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h3.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH133, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h4 = slice(s, 17, 18);
                                if (h4.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH143, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h4.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH143, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h5 = slice(s, 18, 19);
                                if (h5.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH153, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h5.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH153, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h6 = slice(s, 19, 20);
                                if (h6.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH163, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h6.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH163, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h7 = slice(s, 20, 21);
                                if (h7.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH173, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h7.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH173, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h8 = slice(s, 21, 22);
                                if (h8.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH183, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h8.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH183, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                            }

                            else if (s.contains("Blok №4")) {
                                // Same handling as block 1, but the eight positions go to the keys
                                // ending in 4, from SAVE_SWITCH114 to SAVE_SWITCH184.
                                SharedPreferences.Editor editor10 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor10.putString(SAVESMSONE, "Объект: " + object + "\n" + s + "\n"); // сохраняем
                                editor10.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n");  // сохраняем
                                editor10.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                                String h1 = slice(s, 14, 15);
                                if (h1.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH114, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h1.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH114, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h2 = slice(s, 15, 16);
                                if (h2.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH124, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h2.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH124, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h3 = slice(s, 16, 17);
                                if (h3.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH134, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h3.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH134, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h4 = slice(s, 17, 18);
                                if (h4.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH144, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h4.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH144, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h5 = slice(s, 18, 19);
                                if (h5.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH154, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h5.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH154, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h6 = slice(s, 19, 20);
                                if (h6.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH164, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h6.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH164, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h7 = slice(s, 20, 21);
                                if (h7.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH174, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h7.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH174, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h8 = slice(s, 21, 22);
                                if (h8.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH184, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h8.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH184, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                            }

                            else if (s.contains("Blok №5")) {
                                // Same handling as block 1, but the eight positions go to the keys
                                // ending in 5, from SAVE_SWITCH115 to SAVE_SWITCH185.
                                SharedPreferences.Editor editor10 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor10.putString(SAVESMSONE, "Объект: " + object + "\n" + s + "\n"); // сохраняем
                                editor10.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n");  // сохраняем
                                editor10.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                                String h1 = slice(s, 14, 15);
                                if (h1.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH115, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h1.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH115, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h2 = slice(s, 15, 16);
                                if (h2.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH125, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h2.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH125, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h3 = slice(s, 16, 17);
                                if (h3.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH135, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h3.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH135, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h4 = slice(s, 17, 18);
                                if (h4.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH145, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h4.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH145, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h5 = slice(s, 18, 19);
                                if (h5.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH155, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h5.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH155, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h6 = slice(s, 19, 20);
                                if (h6.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH165, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h6.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH165, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h7 = slice(s, 20, 21);
                                if (h7.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH175, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h7.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH175, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                String h8 = slice(s, 21, 22);
                                if (h8.contains("1")){
                                    editor8.putBoolean(SAVE_SWITCH185, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (h8.contains("0")){
                                    editor8.putBoolean(SAVE_SWITCH185, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                            }



                            else if (s.contains("E124")){
                            // Reads the two characters at positions 5 and 6 and removes spaces, so
                            // "7 " becomes "7". The log shows the value rebuilt as "E124=" plus
                            // that value, not the original body.
                            int b = 5;
                            int e = 7;
                            String dateString = slice(s, b, e).replaceAll(" ","");
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "E124=" + dateString + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\nE124=" + dateString + "\n"); // сохраняем
                            editor8.putString(GRANNOCH_REC, dateString);
                            editor8.apply(); // завершение работы с переменной
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "E124=" + dateString + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                        }
                                else if (s.contains("E123")){
                            // Same two-character read as the E124 branch. The value goes to
                            // GRANDEN_REC and the log entry uses the "E123=" label.
                            int b = 5;
                            int e = 7;
                            String dateString = slice(s, b, e).replaceAll(" ","");
                            SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                         editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "E123=" + dateString + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\nE123=" + dateString + "\n"); // сохраняем
                            editor8.putString(GRANDEN_REC, dateString);
                            editor8.apply(); // завершение работы с переменной
                            editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "E123=" + dateString + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                        }
                                else if (s.contains("E042")) {

                                    // Reads up to eight characters, positions 5 through 12, with
                                    // spaces removed, and stores them as the firmware value. A
                                    // shorter body gives whatever part of that range exists, and
                                    // nothing is thrown.
                                    int b = 5;
                                    int e = 13;
                                    String dateString = slice(s, b, e).replaceAll(" ","");
                                 SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                 editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Номер прошивки: " + dateString + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                    editor7.putString(SAVESMSONE, "Объект: " + object + "\nНомер прошивки: " + dateString + "\n"); // сохраняем
                                    editor8.putString(PROSHIVKA, dateString);
                                    editor8.apply(); // завершение работы с переменной
                                    editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + "Номер прошивки: " + dateString + "\n");  // сохраняем
                                        editor7.apply(); // завершение работы с переменной
                            }
                            else if (s.contains("Vklucheno rele")) {
                                // Only the first English phrase is translated, and the rest of the
                                // body is kept. This branch also logs the exact relay replies that
                                // were already used to set switches above.
                                String a = s.replace("Vklucheno rele", "Включено реле");
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + a + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n" + "Объект: " + object + "\n" + originatingAddress + "\n" + a + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            }
                            else if (s.contains("Otklucheno rele")) {
                                // Only the first English phrase is translated, and the rest of the
                                // body is kept.
                                String a = s.replace("Otklucheno rele", "Oтключено реле");
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + a + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n" + "Объект: " + object + "\n" + originatingAddress + "\n" + a + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            }

                           else if (s.contains("Vnimanie! Propalo naprjagenie")) {
                            // Only the first English phrase is translated, and the rest of the
                            // body is kept.
                            String a = s.replace("Vnimanie! Propalo naprjagenie", "Внимание! Пропало напряжение");
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + a + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                        }

                            else if (s.contains("Vnimanie! Vosstanovleno")) {
                            // Only the first English phrase is translated, and the rest of the
                            // body is kept.
                            String a = s.replace("Vnimanie! Vosstanovleno", "Внимание! Восстановлено");
                            SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                            editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + a + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной

                            }
                            else if (s.contains("Systema na controle. Po SMS ot")) {
                                // Only the first English phrase is translated, and the rest of the
                                // body is kept.
                                String a = s.replace("Systema na controle. Po SMS ot", "Система на контроле. По SMS от");
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + a + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной

                            }

                            else if (s.contains("Control systemy snjat. Po SMS ot")) {
                                // Only the first English phrase is translated, and the rest of the
                                // body is kept.
                                String a = s.replace("Control systemy snjat. Po SMS ot", "Контроль системы снят. По SMS от");
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + a + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + a + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной

                            }

                            else {
                            // Treated as a status report if it has all four of "T1=", "RELE", the
                            // "systema KSYTAL-" prefix and no "Blok N", or if it has any one of
                            // "GSM", "Temp.R2" or "Naprjagenie norma". Everything else is logged
                            // as received by the final else.
                            if (((s.contains("T1=")&(s.contains("RELE"))&(!s.contains("Blok N"))&(s.contains("systema KSYTAL-")))
                                | (s.contains("GSM"))| (s.contains("Temp.R2"))| (s.contains("Naprjagenie norma")))){

                                // Each RELE pattern sets all three relay switches and words at
                                // once, with digit k giving relay k: "101" means relays 1 and 3 on
                                // and relay 2 off. If no pattern matches, the switches are
                                // untouched and rele1 to rele3 keep their earlier values.
                                if (s.contains("RELE=000")){
                                    rele1 = "откл"; rele2 = "откл"; rele3 = "откл";
                                    editor8.putBoolean(SAVE_SWITCH1, false);
                                    editor8.putBoolean(SAVE_SWITCH2, false);
                                    editor8.putBoolean(SAVE_SWITCH3, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=100")){
                                    rele1 = "вкл"; rele2 = "откл"; rele3 = "откл";
                                    editor8.putBoolean(SAVE_SWITCH1, true);
                                    editor8.putBoolean(SAVE_SWITCH2, false);
                                    editor8.putBoolean(SAVE_SWITCH3, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=010")){
                                    rele1 = "откл"; rele2 = "вкл"; rele3 = "откл";
                                    editor8.putBoolean(SAVE_SWITCH1, false);
                                    editor8.putBoolean(SAVE_SWITCH2, true);
                                    editor8.putBoolean(SAVE_SWITCH3, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=110")){
                                    rele1 = "вкл"; rele2 = "вкл"; rele3 = "откл";
                                    editor8.putBoolean(SAVE_SWITCH1, true);
                                    editor8.putBoolean(SAVE_SWITCH2, true);
                                    editor8.putBoolean(SAVE_SWITCH3, false);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=001")){
                                    rele1 = "откл"; rele2 = "откл"; rele3 = "вкл";
                                    editor8.putBoolean(SAVE_SWITCH1, false);
                                    editor8.putBoolean(SAVE_SWITCH2, false);
                                    editor8.putBoolean(SAVE_SWITCH3, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=101")){
                                    rele1 = "вкл"; rele2 = "откл"; rele3 = "вкл";
                                    editor8.putBoolean(SAVE_SWITCH1, true);
                                    editor8.putBoolean(SAVE_SWITCH2, false);
                                    editor8.putBoolean(SAVE_SWITCH3, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=011")){
                                    rele1 = "откл"; rele2 = "вкл"; rele3 = "вкл";
                                    editor8.putBoolean(SAVE_SWITCH1, false);
                                    editor8.putBoolean(SAVE_SWITCH2, true);
                                    editor8.putBoolean(SAVE_SWITCH3, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("RELE=111")){
                                    rele1 = "вкл"; rele2 = "вкл"; rele3 = "вкл";
                                    editor8.putBoolean(SAVE_SWITCH1, true);
                                    editor8.putBoolean(SAVE_SWITCH2, true);
                                    editor8.putBoolean(SAVE_SWITCH3, true);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                // Both phrases are tested on their own. If both appear, the later
                                // test wins and "otkl" is stored.
                                if (s.contains("Systema na controle")){
                                    editor8.putString(OHRANA, "ust");
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("Control snjat")){
                                    editor8.putString(OHRANA, "otkl");
                                    editor8.apply(); // завершение работы с переменной
                                }

                                // Temperature is read from the first "T1" onward, taking
                                // characters 3 to 7. For example, "T1=+23,5 T2" gives "+23,5",
                                // which is stored as "+23.5". T2 and T3 are read the same way.
                                if (s.contains("T1")) {
                                    int _t1 = s.indexOf("T1");
                                    String t1 = s.substring(_t1);
                                    String t_1 = slice(t1, 3, 8).replace(",", ".");
                                    editor8.putString(TEMP_T1, t_1);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("T2")) {
                                    int _t2 = s.indexOf("T2");
                                    String t2 = s.substring(_t2);
                                    String t_2 = slice(t2, 3, 8).replace(",", ".");
                                    editor8.putString(TEMP_T2, t_2);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                if (s.contains("T3")) {
                                    int _t3 = s.indexOf("T3");
                                    String t3 = s.substring(_t3);
                                    String t_3 = slice(t3, 3, 8).replace(",", ".");
                                    editor8.putString(TEMP_T3, t_3);
                                    editor8.apply(); // завершение работы с переменной
                                }
                                    // "ok" is set by either power phrase, and "Net 220V" then
                                    // overrides it if that phrase is also present.
                                    if (s.contains("Naprjagenie norma") | (s.contains("220V OK"))){
                                        editor8.putString(CONTROL_U, "ok");
                                        editor8.apply(); // завершение работы с переменной
                                    }
                                    if (s.contains("Net 220V")){
                                        editor8.putString(CONTROL_U, "no");
                                        editor8.apply(); // завершение работы с переменной
                                    }

                                // The rewrite order matters. "RELE=" becomes the relay header plus
                                // labelled on/off words, which leaves the three relay digits
                                // behind. T1 to T6 become numbered labels, English words are
                                // translated, and every listed three-digit 0/1 group is then
                                // removed from anywhere in the text. For example, "RELE=101"
                                // leaves a header followed by "101", and that group is then
                                // dropped. Finally "=+" and "=-" are spaced out, so "1.
                                // label=+23,5" reads "1. label = +23,5".
                                String s1 = s.replace("RELE=", "Состояние реле:\n"+"1. " + myprefs2.getString(RELE1, "") + " = " + rele1 + "\n"+"2. " + myprefs2.getString(RELE2, "") + " = " + rele2 + "\n"+"3. " + myprefs2.getString(RELE3, "") + " = " + rele3+ "\n"+"Состояние зон контроля:")
                                        .replace("T1", "1. " + myprefs2.getString(TERMODATCHIK1, ""))
                                        .replace("T2", "2. " + myprefs2.getString(TERMODATCHIK2, ""))
                                        .replace("T3", "3. " + myprefs2.getString(TERMODATCHIK3, ""))
                                        .replace("T4", "4. " + myprefs2.getString(TERMODATCHIK4, ""))
                                        .replace("T5", "5. " + myprefs2.getString(TERMODATCHIK5, ""))
                                        .replace("T6", "6. " + myprefs2.getString(TERMODATCHIK6, ""))
                                        .replace("Naprjagenie", "Напряжение").replace("norma", "норма")
                                        .replace("systema", "система")
                                        .replace("Systema na controle", "Система на контроле")
                                        .replace("Control snjat", "Контроль снят")
                                        .replace("GSM=", "Уровень GSM-сигнала = ")
                                        .replace("Temp.", "Термостат на ")
                                        .replace("000", "")
                                        .replace("001", "")
                                        .replace("010", "")
                                        .replace("011", "")
                                        .replace("100", "")
                                        .replace("101", "")
                                        .replace("110", "")
                                        .replace("111", "")
                                        .replace("=+", " = +")
                                        .replace("=-", " = -");

                                // The rewritten text s1 is logged instead of the raw body. Because
                                // of the translation and labels, the stored history can differ
                                // from what the device sent.
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s1 + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + s1 + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s1 + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            } else {
                                // Messages that fit no earlier branch and no status pattern are
                                // still logged, exactly as received.
                                SharedPreferences.Editor editor7 = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
                                editor8.putString(SAVESMS, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n_ _ _ _ _ _ _ _ _ _ _ _\n\n" + myprefs2.getString(SAVESMS, ""));  // сохраняем
                                editor7.putString(SAVESMSONE, "Объект: " + object + "\n" + s + "\n"); // сохраняем
                                editor7.putString(SAVESMSONE2, msgTime + "\n\nОбъект: " + object + "\n" + originatingAddress + "\n" + s + "\n");  // сохраняем
                                editor7.apply(); // завершение работы с переменной
                                editor8.apply(); // завершение работы с переменной
                            }
                        }
                        // Started once for every PDU that passes the sender check, with the extra
                        // "smsOk" set to true.
                        Intent intent2 = new Intent(context, MyIntentService.class);
                        intent2.putExtra("smsOk", true);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startService(intent2);
                        // The checkbox value comes from the chosen profile's file. When it is
                        // true, the second service is started after the first, again once for
                        // every matched PDU.
                        if (myprefs2.getBoolean(SAVE_CHEK11, chek)==true){ // включаем сирену в случае включенного чекбокса
                            Intent myIntent = new Intent(context, BackGroundMusic.class);
                            context.startService(myIntent);
                        }
                    }
                }
            }
        }
    }
}
