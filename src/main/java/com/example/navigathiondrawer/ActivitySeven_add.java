/*
 * Shows and edits a list of daily auto-request timers for whichever of four objects is marked in
 * the main preferences. onCreate picks that object's preference file and action prefix, then
 * rebuilds the list from the numbered "Status_i" keys. It restores check marks through LoadPref,
 * and then either appends a new entry (SetList) or replaces an edited one when ActivitySeven sends
 * it back here. Checking a row schedules a repeating AlarmManager broadcast through SetAlarm1 and
 * records its slot under "id_size_i". Unchecking, deleting or clearing cancels the alarm through
 * CancelAlarm1 and writes "100" to the slot. Both alarm methods read currentIndex, hourText,
 * minuteText and weekdaysText, so callers set those fields first.
 */
package com.example.navigathiondrawer;

import android.app.AlarmManager;
import android.app.AlertDialog;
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
 * The screen keeps per-slot timer state in three places that must agree: the boolean array set,
 * the "id_size_i" preference keys and the list's check marks.
 */
public class ActivitySeven_add extends AppCompatActivity {

    /**
     * Keys in the main preference file that hold the names of the four objects, one per menu slot.
     */
    final String SAVETEXT="mytext";
    final String SAVETEXT1="mytext1";
    final String SAVETEXT2="mytext2";
    final String SAVETEXT3="mytext3";
    /**
     * Keys in the main preference file whose values contain the marker "выделен" when that menu
     * slot is the current object.
     */
    final String CHEKEDMENU1="mychekedmenu1";
    final String CHEKEDMENU2="mychekedmenu2";
    final String CHEKEDMENU3="mychekedmenu3";
    final String CHEKEDMENU4="mychekedmenu4";
    /**
     * One preference file per object; myprefs2 points at whichever of these matches the marked
     * menu slot.
     */
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    public static final String APP_MAIN = "mymain";
    /**
     * Extra names put on the broadcast intent in SetAlarm1 and read by
     * AlarmManagerBroadcastReceiver.
     */
    public static final String KAK_DELA="kak_dela";
    public static final String DN="den_week";
    public static final String NUMBER_TEL="number_tel";
    public static final String PSW="psw";
    public static final String APP_PREFERENCES="mysettings";
    /**
     * Keys inside the per-object preference file. The timer keys carry a time and weekdays between
     * this screen and ActivitySeven.
     */
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    final String TIMERDNZAPROS = "mytimerdnzapros";
    final String TIMER_H = "mytimerh";
    final String TIMER_M = "mytimerm";
    final String NETTERMOSTAT ="mynettermostat";
    /**
     * DATE_LIST holds the list entries as a string set. DATE_LIST2 holds the text of the checked
     * rows while a deletion is in progress.
     */
    final String DATE_LIST = "mydata_list";
    final String DATE_LIST2 = "mydata_list2";
    /**
     * An empty FLAG means the settings screen is creating a new entry. "flag_set" means it is
     * editing the entry stored under POSITION.
     */
    final String FLAG = "myflag";
    final String FLAG_START_TIMER1="myflag_start_timer1";
    final String POSITION="myposition";
    SharedPreferences myprefs_start;//для главного активити
    SharedPreferences myprefs2;// для настроечного активити
    String objectName;
    String timerdatah;
    String timerdatam;
    String textViewWeek;
    private ListView choiceList;
    int hour;
    String number;
    String password;
    /**
     * Slot index shared by the listeners and the alarm methods. It is also the PendingIntent
     * request code and the suffix of the broadcast action.
     */
    int currentIndex;
    final Context context = this;
    Set<String> alarm;
    Set<String> alarm2;
    /**
     * One flag per slot, 84 in all, matching the 84-iteration loops below. True means this
     * instance has scheduled an alarm for that list position.
     */
    boolean set[] = {false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false,false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false,false, false, false, false,
            false, false, false, false, false,false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false,false, false, false, false,
            false, false, false, false, false,false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false};
    /**
     * Backing list of the adapter. Each entry has the form "HH:MM\nweekdays", for example
     * "07:30\nMon Tue".
     */
    final ArrayList<String> alarm_i = new ArrayList<>();
    String hourText;
    String minuteText;
    String weekdaysText;
    AlarmManager alManager1;
    PendingIntent pIntent;
    /**
     * Request code of the last PendingIntent built, always copied from currentIndex.
     */
    int requestCode;
    Intent intent1;
    /**
     * Action prefix, one of "action" to "action4", chosen by the marked menu slot. The slot index
     * is appended to it.
     */
    String my_Action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seven_add);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myprefs_start=getSharedPreferences(APP_MAIN,MODE_PRIVATE);//подключаемся к основным настройкам
        final String chekedMenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        final String chekedMenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        final String chekedMenu3= myprefs_start.getString(CHEKEDMENU3, "");
        final String chekedMenu4= myprefs_start.getString(CHEKEDMENU4, "");
        // Later checks overwrite earlier ones, so if several menu values contain the marker, the
        // fourth slot wins. At least one must contain it, or myprefs2 stays null and the reads
        // below fail.
        if (chekedMenu1.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT, "");my_Action="action";}
        if (chekedMenu2.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT1, "");my_Action="action2";}
        if (chekedMenu3.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT2, "");my_Action="action3";}
        if (chekedMenu4.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT3, "");my_Action="action4";}
        if (chekedMenu1.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);//подключаемся к настройкам выбранного объекта
        if (chekedMenu2.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        if (chekedMenu3.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        if (chekedMenu4.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        ActionBar actionBar=getSupportActionBar();
        // Throws if the activity has no support action bar, before the subtitle is set.
        Objects.requireNonNull(actionBar);
        actionBar.setSubtitle("Объект: "+objectName);
        setTitle("Автозапрос");
        alManager1=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        choiceList = findViewById(R.id.listView1);
        FloatingActionButton fab=findViewById(R.id.fab2);
        fab.setOnClickListener(view -> {
            // The empty flag tells the needOk path, when this screen is started again, to append
            // rather than replace.
            myprefs2.edit().putString(FLAG, "").apply(); // новая позиция, а не изменение
            Intent intent=new Intent(ActivitySeven_add.this, ActivitySeven.class);
            // Starting in a new cleared task finishes the current task, including this activity,
            // so the list is rebuilt from preferences the next time it opens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent); // открываем  настроечный активити
        });

        // Time and weekdays last saved by the settings screen. SetList and the edit path below
        // turn them into a list entry.
        timerdatah = myprefs2.getString(TIMER_H, "");//получение данных тэга TIMER_H
        timerdatam = myprefs2.getString(TIMER_M, "");//получение данных тэга TIMER_M
        textViewWeek = myprefs2.getString(TIMERDNZAPROS, "");//получение данных тэга TIMERDNZAPROS
        number = myprefs2.getString(NUMBER, "");//получение данных тэга NUMBER
        password = myprefs2.getString(PASSWORD, "");//получение данных тэга PASSWORD

        // The list is rebuilt from the numbered keys because they keep the display order;
        // DATE_LIST only gates the rebuild. If DATE_LIST is absent, the list starts empty even
        // when numbered keys remain.
        if (myprefs2.contains(DATE_LIST)) {
            alarm = myprefs2.getStringSet(DATE_LIST, new LinkedHashSet<String>());
            alarm_i.clear();
            int size_1 = myprefs2.getInt("Status_size",0);
            for(int i=0;i<size_1; i++) {
                // A missing numbered key adds a null element to the list.
                alarm_i.add(myprefs2.getString("Status_" + i, null));
            }
        }

        // The adapter wraps alarm_i itself, so adding to or removing from alarm_i shows after
        // notifyDataSetChanged.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item1, alarm_i); // адаптер  для  массива

        choiceList.setAdapter(adapter); //установка адаптера для ListView

        // This must follow setAdapter, because LoadPref simulates clicks through the adapter's
        // views.
        LoadPref();
        //выбераем положение элемента в списке для возможной корректировки данных
        choiceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // диалог изменения или удаления элемента списка
                removeItemFromList(position);
                return true;
            }
            // Long press offers edit, delete or cancel for the row at position.
            private void removeItemFromList(final int position) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(ActivitySeven_add.this);
                    dialog.setTitle("Редактирование позиции");
                    dialog.setPositiveButton("Изменить", (dialog1, which) -> {
                        // A trailing "\n" is appended so the weekdays slice can drop the last
                        // character. For "07:30\nMon Tue" the slices are "07", "30" and "Mon Tue".
                        // Hour and minute must each be two characters.
                        String s = choiceList.getItemAtPosition(position).toString() + "\n";
                        hourText = s.substring(0, 2);
                        minuteText = s.substring(3, 5);
                        weekdaysText = s.substring(6, (s.length() - 1));
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putString(TIMER_H, hourText); //передаем часы
                        editor2.putString(TIMER_M, minuteText); //передаем минуты
                        editor2.putString(TIMERDNZAPROS, weekdaysText); //передаем дни недели
                        // POSITION and "flag_set" make the needId path in onCreate replace this
                        // row when the settings screen returns here.
                        editor2.putInt(POSITION,position);//переменная для корректировки данных
                        editor2.putString(FLAG,"flag_set"); //переменная для выбора передаваемых значений
                        editor2.apply();
                        Intent intent=new Intent(ActivitySeven_add.this, ActivitySeven.class);
                        startActivity(intent); // открываем  настроечный активити
                    });
                    dialog.setNeutralButton("Удалить", (dialog12, which) -> {
                        // добавление выделенных элементов в пустой set с сохранением в настройки
                        Set<String> alarm;
                        // Each checked row's text is added to one growing string, and the set is
                        // rewritten each time. With rows 0 and 2 checked it ends as one element
                        // "07:30\nMon\n09:00\nTue\n".
                        SparseBooleanArray checked = choiceList.getCheckedItemPositions();
                        int size = choiceList.getCount();
                       String itemSet="";
                        // Clears the previous deletion's record so only rows checked now are
                        // re-enabled later.
                        myprefs2.edit().remove(DATE_LIST2).apply(); // включаем снова только отмеченные сейчас
                      //пробегаем по ListView для определения выделеного
                        for (int i = 0; i < size; i++) {
                            if (checked.get(i)) {
                                String item = choiceList.getItemAtPosition(i).toString() + "\n";
                                itemSet = itemSet + item;
                                alarm = new LinkedHashSet<>();
                                alarm.add(itemSet);
                                SharedPreferences.Editor editor4 = myprefs2.edit();
                                editor4.putStringSet(DATE_LIST2, alarm);
                                editor4.apply();
                            }
                        }
                        // -------------------------------------------------------------
                        //сброс всех таймеров
                        for(int i=0;i<84;i++){
                            currentIndex = i;
                            if(myprefs2.contains("id_size_"+String.valueOf(currentIndex))) {
                                final String idText = myprefs2.getString("id_size_" + String.valueOf(currentIndex), "");
                                if (!idText.equals("100")) {

                                    // The stored value equals the slot index written when the
                                    // alarm was set. CancelAlarm1 uses currentIndex to rebuild the
                                    // matching PendingIntent.
                                    currentIndex = Integer.parseInt(idText);//переводим строку в целое
                                    // Clearing set before the simulated click makes the item
                                    // listener skip both of its branches, so the click only
                                    // toggles the check mark.
                                    set[currentIndex] = false;
                                    choiceList.performItemClick(choiceList.getAdapter().getView(currentIndex, null, null), currentIndex, choiceList.getAdapter().getItemId(currentIndex));
                                    CancelAlarm1(context);
                                    set[currentIndex] = false;
                                    SharedPreferences.Editor editor3 = myprefs2.edit();

                                    // "100" marks the slot as stopped, so LoadPref and the other
                                    // slot loops skip it.
                                    editor3.putString("id_size_" + String.valueOf(currentIndex), "100");
                                    editor3.apply();
                                }
                            }
                        }
                        // ----------------------------------------------------------------
                        // удаление элемента в сообщении списка
                        alarm_i.remove(position);
                        adapter.notifyDataSetChanged();
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        // A LinkedHashSet keeps list order, but duplicate entries collapse into
                        // one element.
                        Set<String> alarm1 = new LinkedHashSet<>(alarm_i);
                        editor2.putInt("Status_size", alarm_i.size());
                        for(int i=0; i<alarm_i.size(); i++)
                        {
                            editor2.remove("Status_" + i);
                            editor2.putString("Status_" + i, alarm_i.get(i));
                        }
                        editor2.remove(DATE_LIST);
                        editor2.putStringSet(DATE_LIST, alarm1);
                        editor2.apply();
                        // --------------------------------------------------------------------
                        alarm2 = myprefs2.getStringSet(DATE_LIST2, new LinkedHashSet<String>());
                        // Сохранение сообщения из массива в лист
                        ArrayList<String> r = new ArrayList<>();
                        // r mirrors alarm1's order. With duplicates collapsed, r can be shorter
                        // than the list.
                        for (int i = 0; i < alarm1.size(); i++) {
                            Object[] o = alarm1.toArray();
                            Objects.requireNonNull(o);
                            r.add((String) o[i]);
                        }
                        // ------------------------------------------------------------
                        // включение установленных таймеров
                        for (int i = 0; i < r.size(); i++) {
                            for (String s : alarm2) {
                                // A row matches if its text appears anywhere inside the
                                // concatenated string saved in DATE_LIST2.
                                if (s.contains(r.get(i))) {
                                    // All check marks were cleared above, so this click checks the
                                    // row and runs the item listener. The listener schedules the
                                    // alarm and sets set[i] itself.
                                    choiceList.performItemClick(choiceList.getAdapter().getView(i, null, null), i, choiceList.getAdapter().getItemId(i));
                                    SparseBooleanArray checked2 = choiceList.getCheckedItemPositions();
                                    if (checked2.get(i)) {
                                        String item2 = choiceList.getItemAtPosition(i).toString() + "\n";
                                        hourText = item2.substring(0, 2);
                                        minuteText = item2.substring(3, 5);
                                    }
                                    // This schedules only if the listener left set[i] false. It
                                    // records slot i as running under its new index.
                                    if (checked2.get(i) & !set[i]) {
                                        SetAlarm1(context);
                                        set[i] = true;
                                        SharedPreferences.Editor editor4 = myprefs2.edit();
                                        editor4.putString("id_size_" + String.valueOf(i), String.valueOf(i));
                                        editor4.apply();
                                    }
                                }
                            }
                        } // -----------------------------------------------------------------
                        // Closes the dialog after the list and alarms have been rebuilt.
                        dialog12.cancel();
                    });
                    dialog.setNegativeButton("ОТМЕНА", (dialog13, which) -> dialog13.dismiss());
                    dialog.show();
            }
        });
        // A tap toggles the row's check. Checked but not set schedules an alarm; unchecked but set
        // cancels one. Any other combination changes nothing.
        choiceList.setOnItemClickListener((parent, view, position, id) -> {
            SparseBooleanArray checked = choiceList.getCheckedItemPositions();
            currentIndex = position;
            if (checked.get(position)& !set[currentIndex]) {
                // Same slicing as the edit dialog: the hour, minute and weekdays fields are filled
                // before SetAlarm1 reads them.
                final String item10 = choiceList.getItemAtPosition(currentIndex).toString() + "\n";
                hourText = item10.substring(0, 2);
                minuteText = item10.substring(3, 5);
                weekdaysText = item10.substring(6, item10.length() - 1);
                SharedPreferences.Editor editor3 = myprefs2.edit();
                // The slot stores its own index so later loops can find and cancel it.
                editor3.putString("id_size_"+String.valueOf(currentIndex),String.valueOf(currentIndex));
                editor3.apply();
                set[currentIndex]=true;
                SetAlarm1(context);
                // Tells the main screen that at least one auto-request timer is running.
                SharedPreferences.Editor editor2 = myprefs_start.edit();
                editor2.putString(FLAG_START_TIMER1, "flag_set"); //передаем
                editor2.apply();//данные о запуске тайммера в основном окне
            } else if (!checked.get(position) & set[currentIndex]) {
                // The flag is cleared first and then set again below if any slot is still running.
                // It stays empty only when every recorded slot holds "100".
                SharedPreferences.Editor editor3 = myprefs2.edit();
                editor3.putString("id_size_"+String.valueOf(currentIndex),"100");
                editor3.apply();
                set[currentIndex]=false;
                CancelAlarm1(context);
                SharedPreferences.Editor editor2 = myprefs_start.edit();
                editor2.putString(FLAG_START_TIMER1, "");
                editor2.apply();
                // The loop leaves currentIndex at 83 afterwards.
                for(int i=0;i<84;i++){
                    currentIndex = i;
                    if(myprefs2.contains("id_size_"+String.valueOf(currentIndex))) {
                        final String idText = myprefs2.getString("id_size_" + String.valueOf(currentIndex), "");
                        if (!idText.equals("100")) {
                            SharedPreferences.Editor editor = myprefs_start.edit();
                            editor.putString(FLAG_START_TIMER1, "flag_set");
                            editor.apply();
                        }
                    }
                }
            }
        });
        // These extras come from whoever started this activity. needOk with an empty flag appends
        // a new entry, and needId with "flag_set" replaces the entry at POSITION.
        Intent intent=getIntent();
        if(intent.getBooleanExtra("needOk",false) & myprefs2.getString(FLAG, "").equals("")) SetList();
        if(intent.getBooleanExtra("needId",false) &myprefs2.getString(FLAG, "").equals("flag_set")) {
            if (myprefs2.contains(POSITION)) {
                // Removing and reinserting at the same index keeps the row's place. For example,
                // [A, B, C] with POSITION 1 becomes [A, new, C].
                alarm_i.remove(myprefs2.getInt(POSITION, 0));
                alarm_i.add(myprefs2.getInt(POSITION, 0),timerdatah +":"+timerdatam+"\n"+ textViewWeek);
            }
            adapter.notifyDataSetChanged();
            SharedPreferences.Editor editor = myprefs2.edit();
            // Resetting the flag stops a later restart of this screen from applying the edit
            // again. The same editor is reused for the writes below.
            editor.putString(FLAG,"");// возврат флага в ноль
            editor.apply();
            // If the edited slot had an alarm, the alarm is cancelled and the slot is marked
            // stopped. The row has to be checked again to schedule the new time.
            currentIndex = myprefs2.getInt(POSITION, 0);
            if(myprefs2.contains("id_size_"+String.valueOf(currentIndex))) {
                final String idText = myprefs2.getString("id_size_" + String.valueOf(currentIndex), "");
                if (!idText.equals("100")) {
                    currentIndex = Integer.parseInt(idText);//переводим строку в целое
                    set[currentIndex] = false;
                    choiceList.performItemClick(choiceList.getAdapter().getView(currentIndex, null, null), currentIndex, choiceList.getAdapter().getItemId(currentIndex));
                    CancelAlarm1(context);
                    set[currentIndex] = false;
                    editor.putString("id_size_" + String.valueOf(currentIndex), "100");
                    editor.apply();
                }
            }

            editor.putInt("Status_size", alarm_i.size());
            for(int i=0; i<alarm_i.size(); i++)
            {
                editor.remove("Status_" + i);
                editor.putString("Status_" + i, alarm_i.get(i));
            }
            editor.remove(DATE_LIST);
            // DATE_LIST is written from the set loaded at startup, while the numbered keys carry
            // the edited list.
            editor.putStringSet(DATE_LIST, alarm);
            editor.apply();// сохраняем список установок с корректировкой
        }
    }
    /**
     * Appends the time saved by the settings screen as a new row, then saves the numbered keys and
     * DATE_LIST.
     */
    public void SetList(){
            //добавление элемента на ListView
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item1, alarm_i); // адаптер  для  массива
            // For example, "07", "30" and "Mon Tue" become "07:30\nMon Tue". Empty preferences
            // give ":\n".
            alarm_i.add(timerdatah+":"+timerdatam+"\n"+textViewWeek);
            adapter.notifyDataSetChanged();

            // Every numbered key from 0 is rewritten, so the stored order matches alarm_i.
            SharedPreferences.Editor editor = myprefs2.edit();
        // Сохранение сообщения из массива в лист
            Set<String> alarm1 = new LinkedHashSet<>(alarm_i);
            editor.putInt("Status_size", alarm_i.size());
            for(int i=0; i<alarm_i.size(); i++)
            {
                editor.remove("Status_" + i);
                editor.putString("Status_" + i, alarm_i.get(i));
            }
            editor.remove(DATE_LIST);
            editor.putStringSet(DATE_LIST, alarm1);
            editor.apply();

    }//____________________________________________________________________________________________
    /**
     * Restores check marks for running slots. set is made true before each click, so the listener
     * sees checked and set together, or unchecked and set false, and does nothing. No alarm is
     * rescheduled. currentIndex is left at the last restored slot, or 83.
     */
    public void LoadPref() {
        // Восстановление отметок установленых таймеров
           for(int i=0;i<84;i++){
               currentIndex = i;
               if(myprefs2.contains("id_size_"+String.valueOf(currentIndex))) {
                   String idText = myprefs2.getString("id_size_" + String.valueOf(currentIndex), "");
                   if (!idText.equals("100")) {
                       currentIndex = Integer.parseInt(idText);//переводим строку в целое
                       set[currentIndex] = true;
                       choiceList.performItemClick(choiceList.getAdapter().getView(currentIndex, null, null), currentIndex, choiceList.getAdapter().getItemId(currentIndex));
                   }
               }
           }
    }
    //-----------------------------------------------------------------------------------------------
    // ожидание нажатия кнопки НАЗАД
    @Override
    public void onBackPressed() {
        // After finishing, this opens ActivityTwo when the per-object mode value contains "Откл.",
        // and ActivityFour otherwise, each in a new cleared task.
        super.onBackPressed();
        if (myprefs2.getString(NETTERMOSTAT, "").contains("Откл."))// если установлен режим "Откл." - терммостат
        {
            Intent intent = new Intent(ActivitySeven_add.this, ActivityTwo.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);// возврат в активити ActivityTwo
        } else {
            Intent intent = new Intent(ActivitySeven_add.this, ActivityFour.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);// возврат в активити ActivityFour
        }
    }//_________________________________________________________________________________________________
    /**
     * Schedules the daily alarm for currentIndex at hourText:minuteText. It first posts a
     * notification and re-selects myprefs2 with the same rule as onCreate.
     */
    public void SetAlarm1(Context context){
        sendMyNotification();
        final String chekedMenu1 =myprefs_start.getString(CHEKEDMENU1, "");
        final String chekedMenu2 =myprefs_start.getString(CHEKEDMENU2, "");
        final String chekedMenu3 =myprefs_start.getString(CHEKEDMENU3, "");
        final String chekedMenu4 =myprefs_start.getString(CHEKEDMENU4, "");
        if (chekedMenu1.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);//подключаемся к настройкам выбранного объекта
        if (chekedMenu2.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        if (chekedMenu3.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        if (chekedMenu4.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        // The request code and the action suffix make each slot's PendingIntent distinct.
        // CancelAlarm1 rebuilds both the same way in order to match it.
        requestCode = currentIndex;
        number = myprefs2.getString(NUMBER, "");//получение данных тэга NUMBER
        password = myprefs2.getString(PASSWORD, "");//получение данных тэга PASSWORD
        // The weekdays sent to the receiver come from the tapped row, not from the settings
        // screen.
        textViewWeek = weekdaysText;//дни недели нажатой строки
        intent1 = new Intent(this, AlarmManagerBroadcastReceiver.class);
        intent1.setAction(my_Action+String.valueOf(currentIndex));
        intent1.putExtra(KAK_DELA, "start");
        intent1.putExtra(DN, textViewWeek);
        intent1.putExtra(PSW, password);
        intent1.putExtra(NUMBER_TEL, number);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for this slot with
        // the current ones.
        pIntent = PendingIntent.getBroadcast(context, requestCode, intent1,
                     PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        //---------------------------------------------------------------------------------------

        timerdatah=hourText;
        // Non-numeric or empty text makes parseInt throw NumberFormatException.
        timerdatam=minuteText;
        int hour = Integer.parseInt(timerdatah.trim());//получение часов
        int min = Integer.parseInt(timerdatam.trim());//получение минут
        Calendar calendar =Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        int system_hours = (Integer.parseInt(simpleDateFormat.format(calendar.getTime())));
        // A time earlier in the day is pushed past midnight. At 15:00 with hour 9, this.hour
        // becomes 33, and the lenient Calendar turns that into 09:00 tomorrow.
        if(system_hours>hour){
            this.hour=hour+24;
        }else{this.hour=hour;}

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, this.hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // This covers the same hour with the minute already passed. At 15:40 with 15:10, the alarm
        // is moved to 15:10 tomorrow.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1); // время уже прошло: первый запрос завтра
        }

        // Repeats every 86,400,000 ms, which is one day and still fits in an int.
        alManager1.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),1000*3600*24, pIntent);
        Toast.makeText(getApplicationContext(), "Таймер автозапроса запущен! "+String.valueOf(currentIndex),
                Toast.LENGTH_SHORT).show();
    }//_________________________________________________________________________________________________
    /**
     * AlarmManager.cancel matches on the request code and an intent with the same action and
     * component; extras are ignored. currentIndex must still hold the slot being stopped.
     */
    public void CancelAlarm1(Context context){
        requestCode = currentIndex;
        intent1 = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent1.setAction(my_Action+String.valueOf(currentIndex));
        pIntent = PendingIntent.getBroadcast(context, requestCode, intent1,
        PendingIntent.FLAG_IMMUTABLE);
        alManager1.cancel(pIntent);
        Toast.makeText(context, "Таймер автозапроса остановлен! "+String.valueOf(currentIndex),
        Toast.LENGTH_SHORT).show();
    }//---------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main5, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //-----------------------------------------------------------------------------------------------------
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.list_item1, alarm_i); // адаптер  для  массива
        int id = item.getItemId();
        if (id == R.id.item5) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Удаление таймера")
                    .setMessage("Удалить весь список?")
                    .setIcon(R.drawable.sms)
                    .setCancelable(false)
                    .setPositiveButton("Выполнить", (dialog, id2) -> {

                        // Same cancel loop as in the delete handler: each running slot has its
                        // check removed, its alarm cancelled and "100" written.
                        for(int i=0;i<84;i++) {
                            currentIndex = i;
                            if (myprefs2.contains("id_size_"+String.valueOf(currentIndex))) {
                                String idText = myprefs2.getString("id_size_" + String.valueOf(currentIndex), "");
                                if (!idText.equals("100")) {
                                    currentIndex = Integer.parseInt(idText);//переводим строку в целое
                                    set[currentIndex] = false;
                                    choiceList.performItemClick(choiceList.getAdapter().getView(currentIndex, null, null), currentIndex, choiceList.getAdapter().getItemId(currentIndex));
                                    CancelAlarm1(context);
                                    set[currentIndex] = false;
                                    SharedPreferences.Editor editor3 = myprefs2.edit();
                                    editor3.putString("id_size_" + String.valueOf(currentIndex), "100");
                                    editor3.apply();
                                }
                            }
                        }
                        adapter1.clear();
                        adapter1.notifyDataSetChanged();
                        // The numbered keys are kept, but the loader reads them only when
                        // DATE_LIST exists, so the list starts empty next time.
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.remove(DATE_LIST);
                        editor2.remove(TIMER_H);
                        editor2.remove(TIMER_M);
                        editor2.remove(TIMERDNZAPROS);
                        editor2.remove(FLAG);
                        editor2.remove(POSITION);
                        editor2.apply();
                        // Replaces the adapter created in onCreate with this one, which is now
                        // empty.
                        choiceList.setAdapter(adapter1);
                        dialog.cancel();
                    })
                    .setNegativeButton("Отмена", (dialog, id1) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
//________________________________________________________________________________________________
    private void sendMyNotification() {
        Intent notificationIntent = new Intent(this,ActivitySeven_add.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder b = new NotificationCompat.Builder(this,"CH_ID")
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Таймер автозапроса запущен!")
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // On Android O and later the "CH_ID" channel is created only when a default notification
        // sound exists. It uses high importance and alarm audio usage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationSound != null) {
                b.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                String NOTIFICATION_CHANNEL_ID = "CH_ID";
                NotificationChannel mChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                mChannel.setSound(notificationSound, att);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            }
        }
        if (notificationManager != null) {
            notificationManager.notify(0, b.build());
        }
    }//_____________________________________________________________________________________________

    //-----------------------------------------------------------------------------------------------
    public void restartTimer2(Context context) {
        myprefs_start=context.getSharedPreferences(APP_MAIN,MODE_PRIVATE);//подключаемся к основным настройкам
        final String chekedMenu1 =myprefs_start.getString(CHEKEDMENU1, "");
        final String chekedMenu2 =myprefs_start.getString(CHEKEDMENU2, "");
        final String chekedMenu3 =myprefs_start.getString(CHEKEDMENU3, "");
        final String chekedMenu4 =myprefs_start.getString(CHEKEDMENU4, "");
        if (chekedMenu1.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);//подключаемся к настройкам выбранного объекта
        if (chekedMenu2.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        if (chekedMenu3.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        if (chekedMenu4.contains("выделен")) myprefs2 = context.getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);

        // The action prefix is chosen here too, so cancelled intents match the ones built by
        // SetAlarm1 for the same object.
        if (chekedMenu1.contains("выделен")) my_Action="action";
        if (chekedMenu2.contains("выделен")) my_Action="action2";
        if (chekedMenu3.contains("выделен")) my_Action="action3";
        if (chekedMenu4.contains("выделен")) my_Action="action4";

        for(int i=0;i<84;i++){
            if(myprefs2.contains("id_size_"+String.valueOf(i))) {
                String idText = myprefs2.getString("id_size_" + String.valueOf(i), "");
                if (!idText.equals("100")) {
                        // The parsed value equals the slot index written when the alarm was set,
                        // so the loop continues from the same place.
                        i = Integer.parseInt(idText);//переводим строку в целое
                        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
                        intent.setAction(my_Action + String.valueOf(i));
                        PendingIntent pIntent1 = PendingIntent.getBroadcast(context, i, intent,
                                PendingIntent.FLAG_IMMUTABLE);

                        AlarmManager alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);

                        alarmManager.cancel(pIntent1);
                        Toast.makeText(context, "Таймер автозапроса остановлен: " + (String.valueOf(i)),
                                Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor1 = myprefs2.edit();
                        editor1.putString("id_size_" + String.valueOf(i), "100");
                        editor1.apply();
                }
            }
        }
        // Tells the main screen that no auto-request timer is running any more.
        SharedPreferences.Editor editor = myprefs_start.edit();
        editor.putString(FLAG_START_TIMER1, "");
        editor.apply();
    }
}
