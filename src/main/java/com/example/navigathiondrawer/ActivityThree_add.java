/*
 * Lists the relay timer entries of the currently selected object, and turns checked entries into
 * AlarmManager broadcasts for a start time and a stop time. The object is the one whose menu flag
 * in the "mymain" preferences holds the selection marker; it picks one of four preference files
 * and the action prefixes used for the broadcasts. Entries are plain display strings saved under
 * numbered "Status_2" keys. A tap parses the tapped text into the shared hour, minute and weekday
 * fields that SetAlarm then reads, keyed by the list position. Active positions are recorded as
 * "ID_<position>" keys, with "100" meaning inactive, and mirrored in set1 so that simulated clicks
 * can restore or clear check marks without rescheduling.
 */
package com.example.navigathiondrawer;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Most fields are scratch state shared between the list listeners, SetAlarm and CancelAlarm;
 * selectedIndex in particular must hold the target list position before either alarm method runs.
 */
public class ActivityThree_add extends AppCompatActivity {

    /**
     * Name of the preferences file holding the per-object menu flags, object names and the
     * running-timer flag; onCreate opens the same name through a literal.
     */
    public static final String APP_MAIN = "mymain";
    /**
     * One preferences file per object, chosen by which CHEKEDMENU flag holds the selection marker;
     * all timer data below is kept in the chosen file.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";

    /**
     * Object name keys in the "mymain" file: SAVETEXT goes with CHEKEDMENU1, SAVETEXT1 with
     * CHEKEDMENU2, and so on.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    final String RELE1 = "myrele1";
    final String RELE2 = "myrele2";
    final String RELE3 = "myrele3";
    final String RELE4 = "myrele4";
    final String NETTERMOSTAT = "mynettermostat";
    final String TIMERDN = "mytimerdn";
    final String TIMERDN2 = "mytimerdn2";
    final String TIMER_DATA_H = "mytimerdatah";
    final String TIMER_DATA_H2 = "mytimerdatah2";
    final String TIMER_DATA_M = "mytimerdatam";
    final String TIMER_DATA_M2 = "mytimerdatam2";
    final String TIMER_START = "mytimerstart";
    final String TIMER_STOP = "mytimerstop";
    /**
     * Its presence alone decides whether onCreate loads the saved list; the order of entries comes
     * from the numbered "Status_2" keys, not from this set.
     */
    final String DATE_LIST_AL = "mydata_list_al";
    /**
     * Receives the text of the checked rows when an entry is deleted.
     */
    final String DATE_LIST2_AL = "mydata_list2_al";
    /**
     * Empty while a new entry is being added and "flag_set" while one is being edited; onCreate
     * reads it to tell the two launch cases apart.
     */
    final String FLAG_AL = "myflag_al";
    final String FLAG_START_TIMER = "myflag_start_timer";
    /**
     * List position of the entry being edited; the rebuilt text is reinserted at this index.
     */
    final String POSITION_AL = "myposition_al";
    final String KAK_DELA2 = "kak_dela2";
    final String DN2 = "den_week2";
    final String DN3 = "den_week3";
    final String PSW2 = "psw2";
    final String NUMBER_TEL2 = "number_tel2";
    final String NUMBER_RELE = "number_rele";
    /**
     * True when the entry being built is one-time, which adds the warning line to its text.
     */
    final String SAVE_CHEK14 = "mysavechek14";

    /**
     * The "mymain" preferences, read for the menu flags and written for FLAG_START_TIMER.
     */
    SharedPreferences myprefs_start;
    /**
     * The selected object's preferences file; every timer key is read from and written to it, so
     * it must be set before any listener or alarm method runs.
     */
    SharedPreferences myprefs2;
    String objectName;
    /**
     * Broadcast action prefixes for start and stop; the list position is appended to give each
     * slot its own pair of actions.
     */
    String my_Action1;
    String my_Action2;
    /**
     * The last pending intents built by SetAlarm or CancelAlarm.
     */
    PendingIntent pi;
    PendingIntent pi2;
    AlarmManager alManager;
    Intent intent;
    Intent intent2;
    String timerdatah;
    String timerdatah2;
    String timerdatam;
    String timerdatam2;
    String textViewWeek;
    String textViewWeek2;
    String znachRele;
    String password;
    String rele;
    String number;
    String releLabel;
    /**
     * Parsed from a tapped entry's text; the click handler fills these just before SetAlarm, which
     * reads the hours, minutes and repeatModeText from here.
     */
    String startHourText;
    String endHourText;
    String startMinuteText;
    String endMinuteText;
    String startWorkText;
    String endWorkText;
    String repeatModeText;
    String endTimeText;
    String startDayText;
    String endDayText;
    String weekdaysText;
    String weekdaysRawText;
    /**
     * Set to the list position of the slot being scheduled or cancelled, so a start and stop pair
     * is matched by slot.
     */
    int requestCode;
    int startWeekday;
    int endWeekday;
    int alarmStartHour;
    int alarmEndHour;
    /**
     * List position currently being handled; the slot loops overwrite it as they go, so it must be
     * set again before any later use.
     */
    int selectedIndex;
    /**
     * Set loaded from DATE_LIST_AL in onCreate and written back by the edit branch at the end of
     * onCreate.
     */
    Set<String> alarm;
    Set<String> alarm2;
    /**
     * Never assigned, so the SAVE_CHEK14 reads that use it as the default get false when the key
     * is missing.
     */
    boolean chek;
    int flag_Alarm;
    String znachRele1;
    String znachRele2;
    String znachRele3;
    String znachRele4;

    final Context context = this;
    /**
     * One flag per list position, 84 in all, true while that position's alarms are scheduled; the
     * click handler compares it with the row's checked state to choose between scheduling,
     * cancelling and doing nothing, and only positions 0 to 83 fit.
     */
    boolean[] set1 = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false};

    private ListView choiceList;
    /**
     * Backing list of the adapters; each element is the full display text of one timer entry, and
     * taps parse the times and days back out of that text.
     */
    final ArrayList<String> alarm_i = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_add);
        setTitle("Таймер");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myprefs_start = getSharedPreferences("mymain", MODE_PRIVATE);
        String chekedMenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chekedMenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekedMenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekedMenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        // The selected object gets the marker; if more than one flag holds it, the last check
        // wins, and one of them must hold it because myprefs2 is used unconditionally below.
        if (chekedMenu1.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT, "");
            my_Action1 = "action_start1";
            my_Action2 = "action_stop1";
        }
        if (chekedMenu2.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT1, "");
            my_Action1 = "action_start2";
            my_Action2 = "action_stop2";
        }
        if (chekedMenu3.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT2, "");
            my_Action1 = "action_start3";
            my_Action2 = "action_stop3";
        }
        if (chekedMenu4.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT3, "");
            my_Action1 = "action_start4";
            my_Action2 = "action_stop4";
        }
        if (chekedMenu1.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        }
        if (chekedMenu2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        }
        if (chekedMenu3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        }
        if (chekedMenu4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        }

        ActionBar ab = getSupportActionBar();
        // requireNonNull turns a missing action bar into an immediate exception rather than a
        // later null access.
        Objects.requireNonNull(ab).setSubtitle("Объект: " + objectName);

        alManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        choiceList = findViewById(R.id.listView3);

        FloatingActionButton fab = findViewById(R.id.fab1);
        // FLAG_AL is cleared so that a later launch of this activity with the needOk2 extra
        // appends a new entry instead of replacing one.
        fab.setOnClickListener(view -> {
            myprefs2.edit().putString(FLAG_AL, "").apply(); // новая позиция, а не изменение
            Intent intent12 = new Intent(ActivityThree_add.this, ActivityThree.class);
            // The new task flags start the editor in a cleared task, removing this activity from
            // the back stack.
            intent12.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent12);
        });

        // These draft values are what SetList and the edit branch at the end of onCreate
        // concatenate into an entry's text.
        timerdatah = myprefs2.getString(TIMER_DATA_H, "");
        timerdatam = myprefs2.getString(TIMER_DATA_M, "");
        timerdatah2 = myprefs2.getString(TIMER_DATA_H2, "");
        timerdatam2 = myprefs2.getString(TIMER_DATA_M2, "");
        textViewWeek = myprefs2.getString(TIMERDN, "");
        textViewWeek2 = myprefs2.getString(TIMERDN2, "");
        number = myprefs2.getString(NUMBER, "");
        password = myprefs2.getString(PASSWORD, "");
        rele = myprefs2.getString(NUMBER_RELE, "");

        // Relay names are read only when present; one of the first three is chosen by the relay
        // label when entry text is built.
        if (myprefs2.contains(RELE1)) {znachRele1 = myprefs2.getString(RELE1, "");}
        if (myprefs2.contains(RELE2)) {znachRele2 = myprefs2.getString(RELE2, "");}
        if (myprefs2.contains(RELE3)) {znachRele3 = myprefs2.getString(RELE3, "");}
        if (myprefs2.contains(RELE4)) {znachRele4 = myprefs2.getString(RELE4, "");}

        // The numbered keys hold the list in order, with Status_size2 as the count; a missing
        // numbered key reads as null and is still added.
        if (myprefs2.contains(DATE_LIST_AL)) {
            alarm = myprefs2.getStringSet(DATE_LIST_AL, new LinkedHashSet<>());
            alarm_i.clear();
            int Status_size2 = myprefs2.getInt("Status_size2", 0);
            for (int i = 0; i < Status_size2; i++) {
                alarm_i.add(myprefs2.getString("Status_2" + i, null));
            }
        }
        // ArrayAdapter uses alarm_i directly as its data, so later changes to the list show after
        // notifyDataSetChanged.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item, alarm_i);
        choiceList.setAdapter(adapter);

        // Must run after setAdapter, since it drives simulated clicks through the adapter to
        // restore check marks.
        LoadPref();

        // A long press opens a dialog to edit, delete or cancel; returning true consumes the press
        // so no normal click follows.
        choiceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                removeItemFromList(position);
                return true;
            }

            private void removeItemFromList(final int position) {
                final int deletePosition = position;

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        ActivityThree_add.this);

                alert.setTitle("Редактирование позиции");

                // Edit: the entry's text is parsed back into its parts, which are saved as the
                // draft values together with the position and the edit flag.
                alert.setPositiveButton("Изменить", (dialog, which) -> {

                    // A newline is appended so that the last line always ends with one, and
                    // lastIndexOf("\n") below cuts off exactly that added character.
                    String text = choiceList.getItemAtPosition(deletePosition).toString() + "\n";
                    // The relay label is taken as the first seven characters of the entry.
                    releLabel = text.substring(0, 7);
                    // Assuming the label adds one digit and the weekday texts none, a label with 1
                    // and times 08:30 to 17:45 give "108301745", so indexes 1-3, 3-5, 5-7 and 7-9
                    // yield 08, 30, 17 and 45.
                    String timer_start = (releLabel + text.substring(text.indexOf("Начало работы:"))).replaceAll("\\D+",""); // без цифр из имени реле
                    startHourText = timer_start.substring(1, 3);
                    startMinuteText = timer_start.substring(3, 5);
                    endHourText = timer_start.substring(5, 7);
                    endMinuteText = timer_start.substring(7, 9);
                    // Spans "Начало работы:\nHH:MM\n<days>\n\n", stopping at the end heading.
                    startWorkText = text.substring(text.indexOf("Начало работы:"), // begindex
                            text.lastIndexOf("Окончание работы:")); // endxindex
                    // Offset 21 skips the 14-character heading, its newline, the five characters
                    // of HH:MM and the next newline, so the weekdays start exactly there.
                    weekdaysRawText =  startWorkText.substring(21, startWorkText.lastIndexOf("\n")); // Дни недели первая строка
                    weekdaysText =  weekdaysRawText.replaceAll("\n","");
                    // A one-time entry keeps only these first two characters, a single weekday
                    // abbreviation.
                    startDayText = weekdaysText.substring(0, 2); // Дни недели
                    // Runs up to the appended newline, so for a one-time entry it still contains
                    // the warning line.
                    endWorkText = text.substring(text.indexOf("Окончание работы:"), // begindex
                            text.lastIndexOf("\n")); // endxindex
                    // Offset 24 skips the 17-character end heading, a newline, HH:MM and a
                    // newline; dropping the last character leaves the end days, plus the warning
                    // line for a one-time entry, which is what the checks for "Однократное" look
                    // at.
                    repeatModeText = endWorkText.substring(24, endWorkText.length() - 1); // разовая или постоянная
                    // Cut at the last newline, so the warning line falls away and only the end
                    // days remain for both kinds of entry.
                    endTimeText = endWorkText.substring(24, endWorkText.lastIndexOf("\n"));
                    endDayText = endTimeText.substring(0, 2); // Дни недели
                    // Records whether the entry is one-time so that the rebuilt text keeps or
                    // drops the warning line.
                    if (repeatModeText.contains("Однократное")) {
                        SharedPreferences.Editor e8 = myprefs2.edit();
                        e8.putBoolean(SAVE_CHEK14, true);
                        e8.apply();
                    } else {
                        SharedPreferences.Editor e8 = myprefs2.edit();
                        e8.putBoolean(SAVE_CHEK14, false);
                        e8.apply();
                    }
                    SharedPreferences.Editor e8 = myprefs2.edit();
                    e8.putString(NUMBER_RELE, releLabel);
                    // A one-time entry keeps only the first weekday of start and end; a repeating
                    // one keeps the full day lists.
                    if (repeatModeText.contains("Однократное")) {
                        e8.putString(TIMERDN, startDayText);
                        e8.putString(TIMERDN2, endDayText);
                    } else {
                        e8.putString(TIMERDN, weekdaysText);
                        e8.putString(TIMERDN2, endTimeText);
                    }
                    e8.putString(TIMER_DATA_M, startMinuteText);
                    e8.putString(TIMER_DATA_M2, endMinuteText);
                    e8.putString(TIMER_DATA_H, startHourText);
                    e8.putString(TIMER_DATA_H2, endHourText);
                    e8.putString(TIMER_START, startHourText + "ч " + startMinuteText + "мин");
                    e8.putString(TIMER_STOP, endHourText + "ч " + endMinuteText + "мин");
                    // POSITION_AL and FLAG_AL tell onCreate, on a later launch with needId2, to
                    // replace this entry instead of appending.
                    e8.putInt(POSITION_AL, deletePosition);
                    e8.putString(FLAG_AL, "flag_set");
                    e8.apply();
                        Intent intent8 = new Intent(ActivityThree_add.this, ActivityThree.class);
                        startActivity(intent8);
                });
                // Delete: cancels every active slot, removes the pressed entry and rewrites the
                // saved list.
                alert.setNeutralButton("Удалить", (dialog, which) -> {

                            String checkedRows;
                            int count = choiceList.getCount();
                            SparseBooleanArray spChm = choiceList.getCheckedItemPositions();
                            checkedRows="";
                            // Each checked row's text is added to a growing string and saved as a
                            // one-element set, so DATE_LIST2_AL ends up holding all checked rows
                            // joined by newlines.
                            for (int i = 0; i < count; i++) {
                                if (spChm.get(i)) {
                                    checkedRows +=
                                    choiceList.getItemAtPosition(i).toString() + "\n";
                                    Set<String> List2 = new LinkedHashSet<>();
                                    List2.add(checkedRows);
                                    SharedPreferences.Editor e2 = myprefs2.edit();
                                    e2.putStringSet(DATE_LIST2_AL, List2);
                                    e2.apply();
                                }
                            }
                            // Every active slot is stopped, since removing a row shifts the
                            // positions that slots and their alarm request codes are keyed by.
                            for (int i = 0; i < 84; i++) {
                            selectedIndex = i;
                            if (myprefs2.contains("ID_" + selectedIndex)) {
                            String idText = myprefs2.getString("ID_" + selectedIndex, "");
                            if (!idText.equals("100")) {
                            selectedIndex = Integer.parseInt(idText);
                            // Clearing set1 before the simulated click makes the click handler see
                            // an unchecked, unscheduled row and take neither branch, so only the
                            // check mark is removed and CancelAlarm does the cancelling.
                            set1[selectedIndex] = false;
                            View view = choiceList.getAdapter().getView(selectedIndex, null, null);
                            choiceList.performItemClick(view, selectedIndex, choiceList.getAdapter().getItemId(selectedIndex));
                            CancelAlarm(context);
                            set1[selectedIndex] = false;
                            SharedPreferences.Editor e = myprefs2.edit();
                            e.putString("ID_" + selectedIndex, "100");
                            e.apply();
                            }
                            }
                            }
                            // deletePosition is captured when the dialog opens, so it refers to
                            // the long-pressed row.
                            alarm_i.remove(deletePosition);
                            adapter.notifyDataSetChanged();
                            SharedPreferences.Editor e = myprefs2.edit();
                            Set<String> alarmSet = new LinkedHashSet<>(alarm_i);
                            // Only indexes 0 to size-1 are rewritten; the old last key stays but
                            // is never read, because reads stop at Status_size2.
                            e.putInt("Status_size2", alarm_i.size());
                            for (int i = 0; i < alarm_i.size(); i++) {
                            e.remove("Status_2" + i);
                            e.putString("Status_2" + i, alarm_i.get(i));
                            }
                            // An empty ArrayList prints as "[]", so this branch runs when the last
                            // entry was deleted and also drops the edit keys.
                            if (("" + alarm_i).equals("[]")) {
                            alarm_i.clear();
                            adapter.notifyDataSetChanged();
                            e.remove(DATE_LIST_AL);
                            e.remove(DATE_LIST2_AL);
                            e.remove(FLAG_AL);
                            e.remove(POSITION_AL);
                            e.apply();
                            choiceList.setAdapter(adapter);
                            }
                            // Saves the remaining entries as a set; when the list is empty this
                            // stores an empty set after the removal above.
                            e.remove(DATE_LIST_AL);
                            e.putStringSet(DATE_LIST_AL, alarmSet);
                            e.apply();

                            alarm2 = myprefs2.getStringSet(DATE_LIST2_AL, new LinkedHashSet<>());
                            ArrayList<String> target = new ArrayList<>();
                            for (int i = 0; i < alarmSet.size(); i++) {
                            String[] array = alarmSet.toArray(new String[0]);
                            target.add(array[i]);
                            }

                    dialog.cancel();
                });
                alert.setNegativeButton("ОТМЕНА", (dialog, which) -> dialog.dismiss());
                alert.show();
            }
        });
        // обработка нажатий на элементы ListView
        choiceList.setOnItemClickListener((parent, view, position, id) -> {

            // A tap toggles the row's check mark; comparing it with set1 tells whether the row was
            // just checked, just unchecked, or only synced by a simulated click.
            SparseBooleanArray sp = choiceList.getCheckedItemPositions();
            selectedIndex = position;

            // Checked but not yet scheduled: the entry is parsed the same way as in the edit
            // dialog and then scheduled.
            if (sp.get(selectedIndex) & !set1[selectedIndex]) {

                String text = choiceList.getItemAtPosition(selectedIndex).toString() + "\n";
                releLabel = text.substring(0, 7);
                String timer_start = (releLabel + text.substring(text.indexOf("Начало работы:"))).replaceAll("\\D+",""); // без цифр из имени реле
                startHourText = timer_start.substring(1, 3);
                startMinuteText = timer_start.substring(3, 5);
                endHourText = timer_start.substring(5, 7);
                endMinuteText = timer_start.substring(7, 9);
                startWorkText = text.substring(text.indexOf("Начало работы:"), // begindex
                        text.lastIndexOf("Окончание работы:")); // endxindex
                weekdaysRawText =  startWorkText.substring(21, startWorkText.lastIndexOf("\n")); // Дни недели первая строка
                weekdaysText =  weekdaysRawText.replaceAll("\n","");
                startDayText = weekdaysText.substring(0, 2); // Дни недели
                endWorkText = text.substring(text.indexOf("Окончание работы:"), // begindex
                        text.lastIndexOf("\n")); // endxindex
                endTimeText = endWorkText.substring(24, endWorkText.lastIndexOf("\n"));
                endDayText = endTimeText.substring(0, 2); // Дни недели
                repeatModeText = endWorkText.substring(24, endWorkText.length() - 1); // разовая или постоянная

                if (repeatModeText.contains("Однократное")) {
                    flag_Alarm = PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flag_Alarm = PendingIntent.FLAG_IMMUTABLE;
                }
                // The slot is stored as its own position, which LoadPref, the delete loops and
                // restartTimer read back as the slot to restore or cancel.
                SharedPreferences.Editor e = myprefs2.edit();
                e.putString("ID_" + selectedIndex, String.valueOf(selectedIndex));
                e.apply();
                set1[selectedIndex] = true;

                // Per-slot copies of the relay label and weekdays, which SetAlarm reads with the
                // same position suffix; the editor is reused after the first apply and applied
                // again.
                e.putString(NUMBER_RELE + selectedIndex, releLabel);
                if (repeatModeText.contains("Однократное")) {
                    e.putString(TIMERDN + selectedIndex, startDayText);
                    e.putString(TIMERDN2 + selectedIndex, endDayText);
                } else {
                    e.putString(TIMERDN + selectedIndex, weekdaysText);
                    e.putString(TIMERDN2 + selectedIndex, endTimeText);
                }
                e.apply();

                // SetAlarm takes selectedIndex as the slot, so it must still hold this position
                // here.
                SetAlarm(context);
                // FLAG_START_TIMER in "mymain" records that at least one timer is running.
                SharedPreferences.Editor e8 = myprefs_start.edit();
                e8.putString(FLAG_START_TIMER, "flag_set");
                e8.apply();
            } else if (!sp.get(selectedIndex) & set1[selectedIndex]) {
                SharedPreferences.Editor e = myprefs2.edit();
                e.putString("ID_" + selectedIndex, "100");
                e.apply();
                set1[selectedIndex] = false;
                CancelAlarm(context);
                SharedPreferences.Editor e8 = myprefs_start.edit();
                e8.putString(FLAG_START_TIMER, "");
                e8.apply();
                // The flag is cleared first and set to "flag_set" again if any slot from 0 to 83
                // is still active, so it stays set only while some timer remains.
                for (int i = 0; i < 84; i++) {
                    selectedIndex = i;
                    if (myprefs2.contains("ID_" + selectedIndex)) {
                        if (!myprefs2.getString("ID_" + selectedIndex, "").equals("100")) {
                            SharedPreferences.Editor e8a = myprefs_start.edit();
                            e8a.putString(FLAG_START_TIMER, "flag_set");
                            e8a.apply();
                        }
                    }
                }
            }
        });
        // The extras and FLAG_AL together decide the launch case: needOk2 with an empty flag
        // appends the draft entry, needId2 with "flag_set" replaces the entry being edited.
        Intent intent2 = getIntent();

        if (intent2.getBooleanExtra("needOk2", false) & myprefs2.getString(FLAG_AL, "").equals("")) {
            SetList();
        }
        if (intent2.getBooleanExtra("needId2", false) & myprefs2.getString(FLAG_AL, "").equals("flag_set")) {

            // The relay name follows the label's number marker; only the first three relays are
            // matched here.
            if (rele.contains("\u21161")) {
                znachRele = znachRele1;
            }
            if (rele.contains("\u21162")) {
                znachRele = znachRele2;
            }
            if (rele.contains("\u21163")) {
                znachRele = znachRele3;
            }
            // The old text is removed and the rebuilt one inserted at the same index, so the entry
            // keeps its place in the list.
            if (myprefs2.contains(POSITION_AL)) {
                alarm_i.remove(myprefs2.getInt(POSITION_AL, 0));
                // A missing SAVE_CHEK14 reads as chek, which is false, giving the repeating form
                // without the warning line.
                if(myprefs2.getBoolean(SAVE_CHEK14,chek)) {
                alarm_i.add(myprefs2.getInt(POSITION_AL, 0), rele + " - " + znachRele + "\n\n" + "Начало работы:" + "\n" + timerdatah + ":" + timerdatam + "\n" + textViewWeek +
                            "\n\n" + "Окончание работы:" + "\n" + timerdatah2 + ":" + timerdatam2 + "\n" + textViewWeek2 +
                            "\n" + "Внимание! Однократное срабатывание!");
                } else {
                    alarm_i.add(myprefs2.getInt(POSITION_AL, 0), rele + " - " + znachRele + "\n\n" + "Начало работы:" + "\n" + timerdatah + ":" + timerdatam + "\n" + textViewWeek +
                            "\n\n" + "Окончание работы:" + "\n" + timerdatah2 + ":" + timerdatam2 + "\n" + textViewWeek2 + "\n");
                }
            }
                // Clearing FLAG_AL ends the edit so a later launch is not taken as another edit.
                adapter.notifyDataSetChanged();
                SharedPreferences.Editor e = myprefs2.edit();
                e.putString(FLAG_AL, "");
                e.apply();
                // If the edited position was active, its alarms are cancelled and its check mark
                // removed, since they were scheduled from the old text.
                selectedIndex = myprefs2.getInt(POSITION_AL, 0);
                if (myprefs2.contains("ID_" + selectedIndex)) {
                    String idText = myprefs2.getString("ID_" + selectedIndex, "");
                    if (!idText.equals("100")) {
                        selectedIndex = Integer.parseInt(idText);
                        set1[selectedIndex] = false;
                        View view = choiceList.getAdapter().getView(selectedIndex, null, null);
                        choiceList.performItemClick(view, selectedIndex, choiceList.getAdapter().getItemId(selectedIndex));
                        CancelAlarm(context);
                        set1[selectedIndex] = false;
                        e.putString("ID_" + selectedIndex, "100");
                        e.apply();
                    }
                }

                // The whole list is rewritten in order under the numbered keys.
                e.putInt("Status_size2", alarm_i.size());
                for (int i = 0; i < alarm_i.size(); i++) {
                    e.remove("Status_2" + i);
                    e.putString("Status_2" + i, alarm_i.get(i));
                }
                e.remove(DATE_LIST_AL);
                e.putStringSet(DATE_LIST_AL, alarm);
                e.apply();
        }
    }

    /**
     * Appends a new entry built from the draft values read in onCreate and saves the whole list;
     * it relies on rele, the draft fields and myprefs2 being loaded already.
     */
    public void SetList() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item, alarm_i);

        if (rele.contains("\u21161")) {
            znachRele = znachRele1;
        }
        if (rele.contains("\u21162")) {
            znachRele = znachRele2;
        }
        if (rele.contains("\u21163")) {
            znachRele = znachRele3;
        }
        // The warning line is what later marks the entry as one-time when its text is parsed.
        if(myprefs2.getBoolean(SAVE_CHEK14,chek)) {
            alarm_i.add(rele + " - " + znachRele + "\n\n" + "Начало работы:" + "\n" + timerdatah + ":" + timerdatam + "\n" + textViewWeek +
                        "\n\n" + "Окончание работы:" + "\n" + timerdatah2 + ":" + timerdatam2 + "\n" + textViewWeek2 +
                        "\n" + "Внимание! Однократное срабатывание!");
        } else {
            alarm_i.add(rele + " - " + znachRele + "\n\n" + "Начало работы:" + "\n" + timerdatah + ":" + timerdatam + "\n" + textViewWeek +
                    "\n\n" + "Окончание работы:" + "\n" + timerdatah2 + ":" + timerdatam2 + "\n" + textViewWeek2 + "\n");
        }
        adapter.notifyDataSetChanged();
        SharedPreferences.Editor e = myprefs2.edit();
        // Saving DATE_LIST_AL makes onCreate load the numbered keys on the next start.
        Set<String> alarmSet = new LinkedHashSet<>(alarm_i);
        e.putInt("Status_size2", alarm_i.size());
        for (int i = 0; i < alarm_i.size(); i++) {
            e.remove("Status_2" + i);
            e.putString("Status_2" + i, alarm_i.get(i));
        }
        e.remove(DATE_LIST_AL);
        e.putStringSet(DATE_LIST_AL, alarmSet);
        e.apply();
    }

    /**
     * Restores the check marks of active slots once the list is shown, without scheduling anything
     * again.
     */
    public void LoadPref() {
            for (int i = 0; i < 84; i++) {
                selectedIndex = i;

                if (myprefs2.contains("ID_" + selectedIndex)) {
                    String idText = myprefs2.getString("ID_" + selectedIndex, "");
                    // "100" — таймер в этой позиции не активен
                    if (!idText.equals("100")) {
                        selectedIndex = Integer.parseInt(idText);

                        // set1 is set before the simulated click, so the click handler finds the
                        // row checked and already scheduled and takes neither branch.
                        set1[selectedIndex] = true;
                        View v = choiceList.getAdapter().getView(selectedIndex, null, null);
                        choiceList.performItemClick(v, selectedIndex, choiceList.getAdapter().getItemId(selectedIndex));

                    }
                }
            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A NETTERMOSTAT value containing "Откл." leads to ActivityTwo, any other value to
        // ActivityFour, each started in a cleared task.
        if (myprefs2.getString(NETTERMOSTAT, "").contains("Откл.")) {
            Intent intent8 = new Intent(this, ActivityTwo.class);
            intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent8);
        } else {
            Intent intent8 = new Intent(this, ActivityFour.class);
            intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent8);
        }
    }

    /**
     * Schedules the start and stop broadcasts of the slot in selectedIndex, using the per-slot
     * keys written by the click handler and the hours and minutes parsed from the tapped text.
     */
    public void SetAlarm(Context context) {
        sendMyNotification();

        String chekedMenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chekedMenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekedMenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekedMenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        // Re-resolves the object's preferences through the given context by the same marker rule
        // as onCreate.
        if (chekedMenu1.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        }
        if (chekedMenu2.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        }
        if (chekedMenu3.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        }
        if (chekedMenu4.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        }
        // Start and stop share this request code; their different actions keep the two pending
        // intents distinct.
        requestCode = selectedIndex;
        number = myprefs2.getString(NUMBER, "");
        password = myprefs2.getString(PASSWORD, "");

        // Relay label and weekdays come from the per-slot keys, overwriting the draft values
        // loaded in onCreate.
        rele = myprefs2.getString(NUMBER_RELE + selectedIndex, "");
        textViewWeek = myprefs2.getString(TIMERDN + selectedIndex, "");
        textViewWeek2 = myprefs2.getString(TIMERDN2 + selectedIndex, "");

        intent = new Intent(ActivityThree_add.this, AlarmManagerBroadcastReceiver2.class);
        intent2 = new Intent(ActivityThree_add.this, AlarmManagerBroadcastReceiver2.class);

        // Action is prefix plus position, e.g. "action_start2" with position 5 gives
        // "action_start25"; CancelAlarm rebuilds the same actions to match.
        intent.setAction(my_Action1 + selectedIndex);
        intent.putExtra(KAK_DELA2, "start");
        intent.putExtra(DN2, textViewWeek);
        intent.putExtra(PSW2, password);
        intent.putExtra(NUMBER_TEL2, number);
        intent.putExtra(NUMBER_RELE, rele);

        intent2.setAction(my_Action2 + selectedIndex);
        intent2.putExtra(KAK_DELA2, "stop");
        intent2.putExtra(DN3, textViewWeek2);
        intent2.putExtra(PSW2, password);
        intent2.putExtra(NUMBER_TEL2, number);
        intent2.putExtra(NUMBER_RELE, rele);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent, so
        // rescheduling a slot sends the new values.
        pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        pi2 = PendingIntent.getBroadcast(context, requestCode, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Each later match overwrites the earlier ones, so when several days are listed the one
        // latest in Sunday-to-Saturday order wins; with no match the previous value stays.
        if (textViewWeek.contains("вс")) {
            startWeekday = Calendar.SUNDAY;
        }
        if (textViewWeek.contains("пн")) {
            startWeekday = Calendar.MONDAY;
        }
        if (textViewWeek.contains("вт")) {
            startWeekday = Calendar.TUESDAY;
        }
        if (textViewWeek.contains("ср")) {
            startWeekday = Calendar.WEDNESDAY;
        }
        if (textViewWeek.contains("чт")) {
            startWeekday = Calendar.THURSDAY;
        }
        if (textViewWeek.contains("пт")) {
            startWeekday = Calendar.FRIDAY;
        }
        if (textViewWeek.contains("сб")) {
            startWeekday = Calendar.SATURDAY;
        }

        if (textViewWeek2.contains("вс")) {
            endWeekday = Calendar.SUNDAY;
        }
        if (textViewWeek2.contains("пн")) {
            endWeekday = Calendar.MONDAY;
        }
        if (textViewWeek2.contains("вт")) {
            endWeekday = Calendar.TUESDAY;
        }
        if (textViewWeek2.contains("ср")) {
            endWeekday = Calendar.WEDNESDAY;
        }
        if (textViewWeek2.contains("чт")) {
            endWeekday = Calendar.THURSDAY;
        }
        if (textViewWeek2.contains("пт")) {
            endWeekday = Calendar.FRIDAY;
        }
        if (textViewWeek2.contains("сб")) {
            endWeekday = Calendar.SATURDAY;
        }
        // When the draft keys exist, the hours and minutes parsed from the tapped text take over;
        // otherwise the draft values from onCreate are used.
        if (myprefs2.contains(TIMER_DATA_H)) {
            timerdatah = startHourText;
        }
        if (myprefs2.contains(TIMER_DATA_H2)) {
            timerdatah2 = endHourText;
        }
        if (myprefs2.contains(TIMER_DATA_M)) {
            timerdatam = startMinuteText;
        }
        if (myprefs2.contains(TIMER_DATA_M2)) {
            timerdatam2 = endMinuteText;
        }
        // trim allows surrounding spaces; a non-numeric value throws NumberFormatException.
        int timerStartHour = Integer.parseInt(timerdatah.trim());
        int timerStartMin = Integer.parseInt(timerdatam.trim());
        int timerEndHour = Integer.parseInt(timerdatah2.trim());
        int timerEndMin = Integer.parseInt(timerdatam2.trim());
        Calendar calendar = Calendar.getInstance();
        // Only the current hour is compared here; minutes are handled by the before checks further
        // down.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dayFormat = new SimpleDateFormat("HH");
        String dateNowH = dayFormat.format(calendar.getTime());
        int dateNowHours = Integer.parseInt(dateNowH);
        // A one-time entry uses the hours as they are; its day is set from the weekday below.
        if (repeatModeText.contains("Однократное")) {
            alarmStartHour = timerStartHour;
            alarmEndHour = timerEndHour;
        } else {
            // For a repeating entry a past hour moves to the next day: at 15:00 a 09 start gives
            // 33, which the lenient Calendar rolls to 09:00 tomorrow; an equal hour stays today.
            if (dateNowHours > timerStartHour) {
                alarmStartHour = timerStartHour + 24;
            } else {
                alarmStartHour = timerStartHour;
            }
            if (dateNowHours > timerEndHour) {
                alarmEndHour = timerEndHour + 24;
            } else {
                alarmEndHour = timerEndHour;
            }
        }

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        if (repeatModeText.contains("Однократное")) {
            // DAY_OF_WEEK moves the date within the current week, possibly into the past, which
            // the check below corrects.
            calendar1.set(Calendar.DAY_OF_WEEK, startWeekday);
        }
        calendar1.set(Calendar.HOUR_OF_DAY, alarmStartHour);
        calendar1.set(Calendar.MINUTE, timerStartMin);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(System.currentTimeMillis());
        if (repeatModeText.contains("Однократное")) {
            calendar2.set(Calendar.DAY_OF_WEEK, endWeekday);
        }
        calendar2.set(Calendar.HOUR_OF_DAY, alarmEndHour);
        calendar2.set(Calendar.MINUTE, timerEndMin);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        // время уже прошло: следующее срабатывание через неделю (однократное) или завтра
        if (calendar1.before(calendar)) {
            // For example at 10:20 a repeating 10:15 start passes the hour step unchanged, is
            // still before now, and moves here to 10:15 tomorrow.
            calendar1.add(repeatModeText.contains("Однократное") ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
        }
        if (calendar2.before(calendar)) {
            calendar2.add(repeatModeText.contains("Однократное") ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
        }

        // A one-time entry fires once at each time; a repeating one repeats every 86,400,000 ms,
        // that is 24 × 60 × 60 × 1000, one day.
        if (repeatModeText.contains("Однократное")) {
            alManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pi);
            alManager.set(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), pi2);
        } else {
            alManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), 24 * 60 * 60 * 1000, pi);
            alManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), 24 * 60 * 60 * 1000, pi2);
        }
        Toast.makeText(getApplicationContext(), "Таймер запущен! " + selectedIndex, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the slot in selectedIndex by rebuilding intents with the same receiver, action and
     * request code that SetAlarm used; extras are not part of the match, so the scheduled alarms
     * are found.
     */
    public void CancelAlarm(Context context) {
        requestCode = selectedIndex;
        intent = new Intent(context, AlarmManagerBroadcastReceiver2.class);
        intent2 = new Intent(context, AlarmManagerBroadcastReceiver2.class);
        intent.setAction(my_Action1 + selectedIndex);
        intent2.setAction(my_Action2 + selectedIndex);
        pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        pi2 = PendingIntent.getBroadcast(context, requestCode, intent2, PendingIntent.FLAG_IMMUTABLE);
        alManager.cancel(pi);
        alManager.cancel(pi2);
        Toast.makeText(getApplicationContext(), "Таймер остановлен! " + selectedIndex, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main5, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This adapter wraps alarm_i itself, so clearing it below empties the shared list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item, alarm_i);
        int itemId = item.getItemId();
        // Delete all: after confirmation every active slot is cancelled, the list emptied and the
        // timer keys removed.
        if (itemId == R.id.item5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Удаление таймера")
                    .setMessage("Удалить весь список?")
                    .setIcon(R.drawable.sms)
                    .setCancelable(false)
                    .setPositiveButton("Выполнить",
                    (dialog, id) -> {
                        // Same cancel loop as for a single delete: set1 is cleared before each
                        // simulated click so only the check mark changes.
                        for (int i = 0; i < 84; i++) {
                            selectedIndex = i;
                            if (myprefs2.contains("ID_" + selectedIndex)) {
                                String idText = myprefs2.getString("ID_" + selectedIndex, "");
                                if (!idText.equals("100")) {
                                    selectedIndex = Integer.parseInt(idText);
                                    set1[selectedIndex] = false;
                                    View view = choiceList.getAdapter().getView(selectedIndex, null, null);
                                    choiceList.performItemClick(view, selectedIndex, choiceList.getAdapter().getItemId(selectedIndex));
                                    CancelAlarm(context);
                                    set1[selectedIndex] = false;
                                    SharedPreferences.Editor e = myprefs2.edit();
                                    e.putString("ID_" + selectedIndex, "100");
                                    e.apply();
                                }
                            }
                        }
                adapter.clear();
                adapter.notifyDataSetChanged();
                SharedPreferences.Editor e = myprefs2.edit();
                // Removing DATE_LIST_AL keeps onCreate from loading the numbered keys, which stay
                // stored but unread.
                e.remove(DATE_LIST_AL);
                e.remove(DATE_LIST2_AL);
                e.remove(TIMER_DATA_H);
                e.remove(TIMER_DATA_M);
                e.remove(TIMERDN);
                e.remove(TIMER_DATA_H2);
                e.remove(TIMER_DATA_M2);
                e.remove(TIMERDN2);
                e.remove(FLAG_AL);
                e.remove(POSITION_AL);
                e.remove(NUMBER_RELE);
                e.remove(TIMER_START);
                e.remove(TIMER_STOP);
                e.apply();
                // Reattaching with this adapter shows the emptied list.
                choiceList.setAdapter(adapter);

                       dialog.cancel();
                    });
                    builder.setNegativeButton("Отмена",
                    (dialog, id) -> dialog.cancel());
                    builder.create()
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a high-importance notification that opens this activity; on Android O and later the
     * channel "CH_ID" is created first with an alarm-usage sound.
     */
    private void sendMyNotification() {

        Intent intent = new Intent(this, ActivityThree_add.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and a fixed intent mean every call reuses the same pending intent.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CH_ID")
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Таймер реле запущен!").setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating an already existing channel again does not
        // change its sound or importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationSound != null) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            NotificationChannel mChannel = new NotificationChannel("CH_ID", "Testing_Audio",
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(notificationSound, attributes);
            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
        }
        if (manager != null) {
            // The fixed id 0 makes each new notification replace the previous one.
            manager.notify(0, builder.build());
        }
    }
    /**
     * Cancels every active slot of the selected object and marks it inactive, then clears the
     * running flag; it reads everything through the given context rather than this activity's
     * fields.
     */
    public void restartTimer(Context context) {
        myprefs_start = context.getSharedPreferences("mymain", MODE_PRIVATE);
        String chekedMenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chekedMenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekedMenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekedMenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        if (chekedMenu1.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        }
        if (chekedMenu2.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        }
        if (chekedMenu3.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        }
        if (chekedMenu4.contains("выделен")) {
            myprefs2 = context.getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        }
        // Local copies shadow the fields, so this method does not depend on onCreate having set
        // them.
        String my_Action1 = null;
        String my_Action2 = null;
        if (chekedMenu1.contains("выделен")) {
            my_Action1 = "action_start1";
            my_Action2 = "action_stop1";
        }
        if (chekedMenu2.contains("выделен")) {
            my_Action1 = "action_start2";
            my_Action2 = "action_stop2";
        }
        if (chekedMenu3.contains("выделен")) {
            my_Action1 = "action_start3";
            my_Action2 = "action_stop3";
        }
        if (chekedMenu4.contains("выделен")) {
            my_Action1 = "action_start4";
            my_Action2 = "action_stop4";
        }
        // The parsed id replaces i; since ids are written as their own positions, i keeps its
        // value.
        for (int i = 0; i < 84; i++) {
            if (myprefs2.contains("ID_" + i)) {
                String idText = myprefs2.getString("ID_" + i, "");
                if (!idText.equals("100")) {
                    i = Integer.parseInt(idText);
                    Intent intent = new Intent(context, AlarmManagerBroadcastReceiver2.class);
                    Intent intent2 = new Intent(context, AlarmManagerBroadcastReceiver2.class);

                    intent.setAction(my_Action1 + i);
                    intent2.setAction(my_Action2 + i);
                    // Same request code and actions as SetAlarm, so cancel matches the scheduled
                    // alarms.
                    PendingIntent pi = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_IMMUTABLE);
                    PendingIntent pi2 = PendingIntent.getBroadcast(context, i, intent2, PendingIntent.FLAG_IMMUTABLE);

                    AlarmManager alManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alManager.cancel(pi);
                    alManager.cancel(pi2);
                    Toast.makeText(context, "Таймер остановлен: " + i, Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor e = myprefs2.edit();
                    e.putString("ID_" + i, "100");
                    e.apply();
                }
            }
        }
        // No slot remains active, so the running flag is cleared.
        SharedPreferences.Editor e8 = myprefs_start.edit();
        e8.putString(FLAG_START_TIMER, "");
        e8.apply();
    }
}
