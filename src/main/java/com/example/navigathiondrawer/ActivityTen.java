/*
 * Shows stored text messages, each with a caption line, read from one of four SQLite databases,
 * and lets the user clear them, export the saved text, pick a notification sound and choose which
 * database or combination the list shows. Which preferences file and which database apply is
 * decided by four marker flags in the APP_MAIN preferences, while newly arriving messages go to
 * the database named by NUMBER_BASE. onCreate loads the stored temperatures, sound and view choice
 * and fills the two parallel string lists that every list adapter reads. When launched with smsOk
 * set, it also appends a message row and a temperature row. The db field is shared: each method
 * opens it, uses it and closes it before another method reopens it.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Activity whose fields hold all shared state; the two lists and the db handle live as long as the
 * screen.
 */
public class ActivityTen extends AppCompatActivity {

    /**
     * Keys in APP_MAIN; a menu counts as chosen when its stored value contains the marker
     * "выделен", and menus 1 to 4 map to APP_PREFERENCES to APP_PREFERENCES_4 and to app.db,
     * app1.db, app2.db and app3.db.
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    /**
     * Keys in APP_MAIN for the four list labels; SAVETEXT to SAVETEXT3 line up with menus 1 to 4
     * and with SetaddSQL1 to SetaddSQL4, and the same strings fill the sort dialog.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * SAVESMSONE and SAVESMS live in the chosen menu's preferences and SAVESMSONE2 in
     * APP_PREFERENCES; SetSQL takes the newest message text from SAVESMSONE2, and the export menu
     * writes out SAVESMS.
     */
    final String SAVESMSONE = "mysmsone";
    final String SAVESMSONE2 = "mysmsone2";
    final String SAVESMS = "mysms";
    /**
     * Holds the id the next message will get, as a string; SetSQL sets it to the row count plus
     * one, and the clear button resets it to "0".
     */
    final String NUMBER_TEXT = "mynumber_text";
    /**
     * Key in APP_MAIN for the object name shown in each message caption.
     */
    final String OBJECT = "myobject";
    /**
     * Boolean in the chosen menu's preferences; when true, SetSQL posts a notification after
     * storing a message.
     */
    final String SAVE_CHEK11 = "mysavechek11";
    final String MELODIA = "mymelodia";
    /**
     * Key for the chosen list view: one of the four labels, "Все сообщения" or "По умолчанию".
     */
    final String SORTING = "mysorting";
    /**
     * Temperature strings in the chosen menu's preferences; a missing key or a value containing
     * "----" becomes "00.0", so SaveSQL can parse it.
     */
    final String TEMP_T1 = "temp_t1";
    final String TEMP_T2 = "temp_t2";
    final String TEMP_T3 = "temp_t3";
    /**
     * Key in APP_MAIN naming the database, "1" to "4", that new messages go to; when the key is
     * absent, "1" is used.
     */
    final String NUMBER_BASE = "number_base";
    String numberBaseValue;
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    public static final String APP_MAIN = "mymain";
    /**
     * myprefs2 is the chosen menu's preferences file and is assigned in onCreate; myprefs3 always
     * points at APP_PREFERENCES; myprefs_start is APP_MAIN.
     */
    SharedPreferences myprefs2, myprefs3, myprefs_start;
    /**
     * Reassigned by every method that touches a database and closed at the end of each use.
     */
    SQLiteDatabase db;
    String file_number;
    /**
     * object and savedSms keep their previous values, null at first, when their keys are absent;
     * savedSmsText is the caption just built by SetSQL.
     */
    String object, savedSms, savedSmsText;
    /**
     * Default for SAVE_CHEK11 when that key was never stored.
     */
    boolean chek = false;
    /**
     * melodia holds a sound URI, except while the ringtone dialog is open, where a tap replaces it
     * with a display name until OK maps it back; sort stays null until an item is tapped in the
     * sort dialog; sortLabel is the chosen menu's label.
     */
    String melodia, sort, sortLabel;
    String tempT1, tempT2, tempT3;
    /**
     * Parsed temperatures and their rounded integer forms, filled by SaveSQL.
     */
    double temp1, temp2, temp3;
    int t1, t2, t3;
    /**
     * Id for rows inserted by SetSQL and SaveSQL, taken from the target table's row count, so ids
     * run 0, 1, 2 as rows are added to an empty table.
     */
    int id1;
    /**
     * Preselected rows for the two choice dialogs; when no stored value matches, they keep their
     * last value, 0 at first.
     */
    int melodiaIndex, sortIndex;
    /**
     * Folder under external storage used by the export path for versions below API 29.
     */
    final String DIR_SD = "Thermics GSM";
    /**
     * Parallel lists behind the list view: alarm_i_sql holds the message text (column text1) and
     * alarm_i2_sql the caption (column text2). Entries at the same index form one row, so the
     * lists must grow and shrink together.
     */
    final ArrayList<String> alarm_i_sql = new ArrayList<>();
    final ArrayList<String> alarm_i2_sql = new ArrayList<>();
    Button button;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten);
        setTitle("Сообщения");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // загрузка
        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);
        // Each flag is read as a string and several may contain the marker; the later test then
        // wins. For example, menus 2 and 4 both marked give menu 4's label, preferences and
        // database.
        String chekMenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chekMenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekMenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekMenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        // sortLabel stays null when no flag is marked; it is the subtitle of the "По умолчанию"
        // view.
        if (chekMenu1.contains("выделен")){
            sortLabel = myprefs_start.getString(SAVETEXT, "");
        }
        if (chekMenu2.contains("выделен")){
            sortLabel = myprefs_start.getString(SAVETEXT1,"");
        }
        if (chekMenu3.contains("выделен")){
            sortLabel = myprefs_start.getString(SAVETEXT2,"");
        }
        if (chekMenu4.contains("выделен")){
            sortLabel = myprefs_start.getString(SAVETEXT3,"");
        }
        // Name of the file written by the export path for versions below API 29.
        file_number = "Exampleco.txt";
        // инициализация
        if (chekMenu1.contains("выделен")) {
            // At least one flag must be marked, because every later read of temperatures, sound
            // and view choice goes through myprefs2.
            myprefs2 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        }
        if (chekMenu2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);
        }
        if (chekMenu3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);
        }
        if (chekMenu4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);
        }
        // Fixed to APP_PREFERENCES whatever menu is chosen, because the incoming message text
        // SAVESMSONE2 is kept there.
        myprefs3 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        button = findViewById(R.id.button17);
        //  загрузка температур
        if (myprefs2.contains(TEMP_T1)) {
            // For example, a stored "----" and a missing key both become "00.0", which SaveSQL
            // parses to 0.0 and stores as 0.
            tempT1 = myprefs2.getString(TEMP_T1, "");
            if (tempT1.contains("----")) {
                tempT1 = "00.0";
            }
        } else {
            tempT1 = "00.0";
        }
        if (myprefs2.contains(TEMP_T2)) {
            tempT2 = myprefs2.getString(TEMP_T2, "");
            if (tempT2.contains("----")) {
                tempT2 = "00.0";
            }
        } else {
            tempT2 = "00.0";
        }
        if (myprefs2.contains(TEMP_T3)) {
            tempT3 = myprefs2.getString(TEMP_T3, "");
            if (tempT3.contains("----")) {
                tempT3 = "00.0";
            }
        } else {
            tempT3 = "00.0";
        }
        // загрузка мелодии
        if (myprefs2.contains(MELODIA)) {
            // A stored value is used as is; otherwise the default is the android.resource URI
            // built on this package that the ringtone dialog shows at index 0.
            melodia = myprefs2.getString(MELODIA, "");
        } else {
            melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.iphone_6;
        }
        listView = findViewById(R.id.listViewSMSessages);
        // Used only by the clear button below; it wraps alarm_i_sql itself, so adapter.clear()
        // there empties that shared list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item4, alarm_i_sql);
        // Each branch tests whether the stored view contains a label; on a match it clears both
        // lists, reloads and sets the subtitle. The branches run in turn, so when several match,
        // the last one decides what is shown.
        if (myprefs2.contains(SORTING)) {
            //  ITEM 1 ====================================
            if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT, ""))) {
                SetclearSQL();
                SetaddSQL1();
                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setSubtitle(myprefs_start.getString(SAVETEXT, ""));
            }
            // ITEM 2 ===================================
            if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT1, ""))) {
                SetclearSQL();
                SetaddSQL2();
                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setSubtitle(myprefs_start.getString(SAVETEXT1, ""));
            }
            // ITEM 3 ===================================
            if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT2, ""))) {
                SetclearSQL();
                SetaddSQL3();
                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setSubtitle(myprefs_start.getString(SAVETEXT2, ""));
            }
            // item 4 ====================================
            if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT3, ""))) {
                SetclearSQL();
                SetaddSQL4();
                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setSubtitle(myprefs_start.getString(SAVETEXT3, ""));
            }
            // ITEM 5 ===================================
            if ((myprefs2.getString(SORTING, "")).contains("Все сообщения")) {
                SetclearSQL();
                SetaddSQL1();
                SetaddSQL2();
                SetaddSQL3();
                SetaddSQL4();
                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setSubtitle("Все сообщения");
            }
            // ITEM 6 ===================================
            if ((myprefs2.getString(SORTING, "")).contains("По умолчанию")) {
                SetclearSQL();
                SetaddSQL();
                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setSubtitle(sortLabel);
            }
        } else {
             // First launch with this preferences file: the default view is stored so later
             // launches take a branch above, and the lists are still empty, so no clear is needed.
             SharedPreferences.Editor editor = myprefs2.edit();
             editor.putString(SORTING, "По умолчанию");
             editor.apply();
             SetaddSQL();
             ActionBar actionBar = this.getSupportActionBar();
             actionBar.setSubtitle(sortLabel);
        }
        // SET DATA BASE TO APP -----------------------------------------------------------------------
        Intent intent = getIntent();
        // With smsOk set, SetSQL appends the message row first and SaveSQL then appends a
        // temperature row; both rely on listView, myprefs2 and the temperature strings set above.
        boolean smsOk = intent.getBooleanExtra("smsOk", false);
        if (smsOk) {
            SetSQL();
            SaveSQL();
        }
        // КНОПКА ОЧИСТИТЬ ПАПКУ
        button.setOnClickListener(v -> {
            // Flags are read again at click time and pick the database the same way as in
            // onCreate, the last marked flag winning; the dialog's delete button uses whatever db
            // holds then.
            String chekMenu_1 = myprefs_start.getString(CHEKEDMENU1, "");
            String chekMenu_2 = myprefs_start.getString(CHEKEDMENU2, "");
            String chekMenu_3 = myprefs_start.getString(CHEKEDMENU3, "");
            String chekMenu_4 = myprefs_start.getString(CHEKEDMENU4, "");
            if (chekMenu_1.contains("выделен")) {
                db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
            }
            if (chekMenu_2.contains("выделен")) {
                db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
            }
            if (chekMenu_3.contains("выделен")) {
                db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
            }
            if (chekMenu_4.contains("выделен")) {
                db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
            }
            // setCancelable(false) means only the two buttons close the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Очистка папки Сообщения")
                    .setMessage("Вы действительно хотите удалить все sms-сообщения?")
                    .setIcon(R.drawable.ogon)
                    .setCancelable(false)
                    .setPositiveButton("Удалить", (dialog, id) -> {
                        // The table is created first so DELETE cannot fail on a database that
                        // never had it; only rows of list are removed, and rows of users2 stay.
                        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
                        db.execSQL("DELETE FROM list");
                        db.close();
                        // Empties alarm_i_sql through the adapter and puts that plain adapter on
                        // the list view, replacing the two-line one.
                        adapter.clear();
                        listView.setAdapter(adapter);
                        // Afterwards NUMBER_TEXT reads "0" and the export menu writes an empty
                        // string.
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putString(NUMBER_TEXT, "0");
                        editor2.putString(SAVESMS, "");
                        editor2.putString(SAVESMSONE, "");
                        editor2.apply();
                        // SAVESMSONE2 is cleared in APP_PREFERENCES, the file SetSQL reads message
                        // text from regardless of the chosen menu.
                        SharedPreferences.Editor editor6 = myprefs3.edit();
                        editor6.putString(SAVESMSONE2, "");
                        editor6.apply();
                        Toast toast = Toast.makeText(getApplicationContext(), "Папка сообщений очищена!",
                                Toast.LENGTH_LONG);
                        toast.show();
                        dialog.cancel();
                    })
                    .setNegativeButton("Отмена", (dialog, id) -> {
                        db.close();
                        dialog.cancel();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        });
    }

/**
 * Appends one row of rounded temperatures to users2 in the NUMBER_BASE database, using the row
 * count as id; tempT1 to tempT3 must already be set by onCreate.
 */
public void SaveSQL (){
    // NUMBER_BASE is matched with contains and the last matching test wins; for example, "24" ends
    // on app3.db, and an absent key gives app.db.
    if (myprefs_start.contains(NUMBER_BASE)) {
        numberBaseValue = myprefs_start.getString(NUMBER_BASE, "");
    }else {
        numberBaseValue = "1";
    }
    if (numberBaseValue.contains("1")){
        db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
    }
    if (numberBaseValue.contains("2")){
        db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
    }
    if (numberBaseValue.contains("3")){
        db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
    }
    if (numberBaseValue.contains("4")){
        db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
    }
    // Column order is id, tem2, tem1, tem3; the insert below follows it.
    db.execSQL("CREATE TABLE IF NOT EXISTS users2 (id INTEGER, tem2 INTEGER, tem1 INTEGER, tem3 INTEGER)");
    Cursor curs = db.rawQuery("SELECT * FROM users2;", null);
    if (curs != null) {
        int cnt = curs.getCount();
        // parseDouble throws NumberFormatException on text that is not a number, so the stored
        // strings must be numeric or the "00.0" fallback.
        temp1 = Double.parseDouble(tempT1);
        temp2 = Double.parseDouble(tempT2);
        temp3 = Double.parseDouble(tempT3);
        // id1 is the row count; for example, 3 existing rows give id 3, an empty table id 0.
        id1 = cnt;
        // Math.round rounds halves toward positive infinity, e.g. 23.5 gives 24 and -2.5 gives -2,
        // and the long result is then narrowed to int.
        t2=(int) Math.round (temp2);
        t1=(int) Math.round (temp1);
        t3=(int) Math.round (temp3);
        // t2 comes before t1 to match the column order; the values are written as quoted text into
        // INTEGER columns, where SQLite's type affinity stores them as integers.
        db.execSQL("INSERT INTO users2 VALUES ('" + id1 + "', '" + t2 + "', '" + t1 + "', '" + t3 + "');");
        curs.close();
    }
    db.close();
}

    /**
     * Stores the latest message: its text comes from SAVESMSONE2 and the object name from
     * APP_MAIN. It inserts them into list in the NUMBER_BASE database, appends them to the shown
     * lists, rebinds the list view and may post a notification.
     */
    public void SetSQL () {
        if (myprefs_start.contains(NUMBER_BASE)) {
            numberBaseValue = myprefs_start.getString(NUMBER_BASE, "");
        }else {
            numberBaseValue = "1";
        }
        if (numberBaseValue.contains("1")){
            db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        }
        if (numberBaseValue.contains("2")){
            db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        }
        if (numberBaseValue.contains("3")){
            db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        }
        if (numberBaseValue.contains("4")){
            db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor curs = db.rawQuery("SELECT * FROM list;", null);
        if (curs != null) {
            int cnt = curs.getCount();
            // As in SaveSQL, id1 becomes the row count; for example, 4 rows give message №4.
            id1 = cnt;
            // When the key is missing, object keeps its earlier value, null on first use, and
            // string concatenation then shows it as "null" in the caption.
            if (myprefs_start.contains(OBJECT)){
                object = myprefs_start.getString(OBJECT, "");
            }
            myprefs3 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
            if (myprefs3.contains(SAVESMSONE2)){
                savedSms = myprefs3.getString(SAVESMSONE2, "");
            }
            // Appending after onCreate loaded the chosen view puts the new message at the end of
            // whatever list is shown, even when that view reads another database.
            alarm_i_sql.add(savedSms);
            alarm_i2_sql.add("Сообщение №" + id1 + "\nОбъект: " + object);
            savedSmsText = "Сообщение №" + id1 + "\nОбъект: " + object;
            // Values are bound as arguments; String.valueOf turns a null savedSms into the text
            // "null".
            db.execSQL("INSERT INTO list VALUES (?, ?, ?);",
                    new Object[]{id1, String.valueOf(savedSms), savedSmsText});
            // NUMBER_TEXT goes to the chosen menu's file, which need not match the NUMBER_BASE
            // database; for example, id 4 stores "5".
            int next = id1 + 1;
            SharedPreferences.Editor editor = myprefs2.edit();
            editor.putString(NUMBER_TEXT, ""+next);
            editor.apply();
            curs.close();
        }
        db.close();
        // The adapter takes its row count from alarm_i_sql, and getView fills textview1 and
        // textview2 from the two lists at the same position, so alarm_i2_sql must be at least as
        // long as alarm_i_sql.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item4, R.id.textview1, alarm_i_sql) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView1 = view.findViewById(R.id.textview1);
                TextView textView2 = view.findViewById(R.id.textview2);
                textView1.setText(alarm_i_sql.get(position));
                textView2.setText(alarm_i2_sql.get(position));
                return view;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only a stored true for SAVE_CHEK11 posts the notification, using the current melodia as
        // its sound.
        if (myprefs2.getBoolean(SAVE_CHEK11, chek)) {
            sendMyNotification();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TASK.
        super.onBackPressed();
        Intent intent = new Intent(ActivityTen.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Loads every row of list from the chosen menu's database into the two lists, appending to
     * what they already hold, then binds a new two-line adapter; callers call SetclearSQL first
     * when they want only this database.
     */
    public void SetaddSQL () {
        String chekMenu_1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chekMenu_2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekMenu_3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekMenu_4 = myprefs_start.getString(CHEKEDMENU4, "");
        // Same rule as in onCreate: the last marked flag picks the database.
        if (chekMenu_1.contains("выделен")){
            db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        }
        if (chekMenu_2.contains("выделен")){
            db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        }
        if (chekMenu_3.contains("выделен")){
            db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        }
        if (chekMenu_4.contains("выделен")){
            db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        }
        // CREATE IF NOT EXISTS lets a fresh database yield an empty list instead of failing on the
        // SELECT.
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor curs = db.rawQuery("SELECT * FROM list;", null);
        if (curs != null) {
            // moveToFirst is false for an empty table, so nothing is added; otherwise column 1
            // (text1) and column 2 (text2) of each row go to the two lists in step.
            if (curs.moveToFirst()) {
                do {
                    alarm_i_sql.add(curs.getString(1));
                    alarm_i2_sql.add(curs.getString(2));
                } while (curs.moveToNext());
            }
        } else {
            // When no cursor is returned, a placeholder row with the texts "text1" and "text2" is
            // stored and read back so the list shows one row.
            db.execSQL("INSERT INTO list VALUES (0, 'text1', 'text2');");
            curs = db.rawQuery("SELECT * FROM list;", null);
            curs.moveToFirst();
            alarm_i_sql.add(curs.getString(1));
            alarm_i2_sql.add(curs.getString(2));
        }
        curs.close();
        db.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item4, R.id.textview1, alarm_i_sql) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView1 = view.findViewById(R.id.textview1);
                TextView textView2 = view.findViewById(R.id.textview2);
                textView1.setText(alarm_i_sql.get(position));
                textView2.setText(alarm_i2_sql.get(position));
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Same loading as SetaddSQL, but always from app.db, menu 1's database; the lists are appended
     * to, so the "Все сообщения" view can chain all four loaders.
     */
    public void SetaddSQL1 () {
        db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor curs = db.rawQuery("SELECT * FROM list;", null);
        if (curs != null) {
            if (curs.moveToFirst()) {
                do {
                    alarm_i_sql.add(curs.getString(1));
                    alarm_i2_sql.add(curs.getString(2));
                } while (curs.moveToNext());
            }
        } else {
            db.execSQL("INSERT INTO list VALUES (0, 'text1', 'text2');");
            curs = db.rawQuery("SELECT * FROM list;", null);
            curs.moveToFirst();
            alarm_i_sql.add(curs.getString(1));
            alarm_i2_sql.add(curs.getString(2));
        }
        curs.close();
        db.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item4, R.id.textview1, alarm_i_sql) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView1 = view.findViewById(R.id.textview1);
                TextView textView2 = view.findViewById(R.id.textview2);
                textView1.setText(alarm_i_sql.get(position));
                textView2.setText(alarm_i2_sql.get(position));
                return view;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same loading as SetaddSQL1, from app1.db.
     */
    public void SetaddSQL2 () {
        db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor curs = db.rawQuery("SELECT * FROM list;", null);
        if (curs != null) {
            if (curs.moveToFirst()) {
                do {
                    alarm_i_sql.add(curs.getString(1));
                    alarm_i2_sql.add(curs.getString(2));
                } while (curs.moveToNext());
            }
        } else {
            db.execSQL("INSERT INTO list VALUES (0, 'text1', 'text2');");
            curs = db.rawQuery("SELECT * FROM list;", null);
            curs.moveToFirst();
            alarm_i_sql.add(curs.getString(1));
            alarm_i2_sql.add(curs.getString(2));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item4, R.id.textview1, alarm_i_sql) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView1 = view.findViewById(R.id.textview1);
                TextView textView2 = view.findViewById(R.id.textview2);
                textView1.setText(alarm_i_sql.get(position));
                textView2.setText(alarm_i2_sql.get(position));
                return view;
            }
        };
        // Cursor and database are closed after the adapter is built; the adapter reads only the
        // two lists, so this order has the same effect as in the sibling methods.
        curs.close();
        db.close();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same loading as SetaddSQL1, from app2.db.
     */
    public void SetaddSQL3 () {
        db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor curs = db.rawQuery("SELECT * FROM list;", null);
        if (curs != null) {
            if (curs.moveToFirst()) {
                do {
                    alarm_i_sql.add(curs.getString(1));
                    alarm_i2_sql.add(curs.getString(2));
                } while (curs.moveToNext());
            }
        } else {
            db.execSQL("INSERT INTO list VALUES (0, 'text1', 'text2');");
            curs = db.rawQuery("SELECT * FROM list;", null);
            curs.moveToFirst();
            alarm_i_sql.add(curs.getString(1));
            alarm_i2_sql.add(curs.getString(2));
        }
        curs.close();
        db.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item4, R.id.textview1, alarm_i_sql) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView1 = view.findViewById(R.id.textview1);
                TextView textView2 = view.findViewById(R.id.textview2);
                textView1.setText(alarm_i_sql.get(position));
                textView2.setText(alarm_i2_sql.get(position));
                return view;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same loading as SetaddSQL1, from app3.db.
     */
    public void SetaddSQL4 () {
        db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor curs = db.rawQuery("SELECT * FROM list;", null);
        if (curs != null) {
            if (curs.moveToFirst()) {
                do {
                    alarm_i_sql.add(curs.getString(1));
                    alarm_i2_sql.add(curs.getString(2));
                } while (curs.moveToNext());
            }
        } else {
            db.execSQL("INSERT INTO list VALUES (0, 'text1', 'text2');");
            curs = db.rawQuery("SELECT * FROM list;", null);
            curs.moveToFirst();
            alarm_i_sql.add(curs.getString(1));
            alarm_i2_sql.add(curs.getString(2));
        }
        curs.close();
        db.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item4, R.id.textview1, alarm_i_sql) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView2 = view.findViewById(R.id.textview2);
                TextView textView1 = view.findViewById(R.id.textview1);
                textView1.setText(alarm_i_sql.get(position));
                textView2.setText(alarm_i2_sql.get(position));
                return view;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties both shared lists together, keeping them aligned; every call in this class is
     * followed by a SetaddSQL loader that refills the lists and rebinds the list view.
     */
    public void SetclearSQL () {
        alarm_i_sql.clear();
        alarm_i2_sql.clear();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.list_item4,alarm_i_sql);
        adapter.clear();
        adapter.notifyDataSetChanged();
    }


    // MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu main2 supplies item1 to item3, handled in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // item1 picks the sound, item2 exports SAVESMS to a text file and item3 chooses the list
        // view; each returns true to mark the selection handled.
        switch (item.getItemId()) {
            case R.id.item1:
                    // From API 26 the sound belongs to the notification channel, so only a toast
                    // is shown; the picker runs on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Внимание! Эта опция доступна только для Android 7. Воспользуйтесь настройкой звука в канале уведомлений.",
                            Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // Finds the index of the stored URI among nine package resource URIs to
                    // preselect it in the dialog; the tests use contains, the last match wins, and
                    // with no match melodiaIndex keeps its previous value.
                    String melodia1 = myprefs2.getString(MELODIA, "");
                        if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.iphone_6)) {
                        melodiaIndex = 0;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.iphone_5)) {
                        melodiaIndex = 1;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.htc)) {
                        melodiaIndex = 2;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.htc_2)) {
                        melodiaIndex = 3;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.kolokolchik)) {
                        melodiaIndex = 4;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.oreo)) {
                        melodiaIndex = 5;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.posmotri)) {
                        melodiaIndex = 6;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.whoos)) {
                        melodiaIndex = 7;
                    }
                    if (melodia1.contains(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.prishlo_sms)) {
                        melodiaIndex = 8;
                    }
                    // Display names in the same order as the index tests above and the cases
                    // below.
                    String[] ringtones = new String[]{"iPhone_6+", "iPhone_5", "HTC", "HTC_2", "Kolokolchik", "Oreo", "Posmotri", "Whoos", "Prishlo_sms"};
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                    builder3.setTitle("Рингтон")
                            .setCancelable(false)
                            .setPositiveButton("Ок", (dialog, id) -> {
                                // A tap replaces melodia with a display name, which this switch
                                // turns back into its URI. Pressing OK without a tap leaves the
                                // stored URI in melodia; that matches no case and falls to
                                // default, which keeps it.
                                switch (melodia) {
                                    case "iPhone_6+":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.iphone_6;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "iPhone_5":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.iphone_5;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "HTC":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.htc;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "HTC_2":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.htc_2;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "Kolokolchik":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.kolokolchik;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "Oreo":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.oreo;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "Posmotri":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.posmotri;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "Whoos":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.whoos;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    case "Prishlo_sms":
                                        melodia = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.prishlo_sms;
                                        sendMyNotification();
                                        SaveMelodia();
                                        break;
                                    // Also covers a URI left over from before the dialog, which
                                    // stays the stored choice.
                                    default:
                                        break;
                                }
                                dialog.cancel();
                            })
                            .setSingleChoiceItems(ringtones, melodiaIndex, (dialog, item1) -> melodia = ringtones[item1])
                            .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                    AlertDialog alert3 = builder3.create();
                    alert3.show();
                }
                return true;
            case R.id.item2:
                // API 29 and up (RELATIVE_PATH is API 29) write through MediaStore into
                // Documents/Thermics_GSM-2 with display name exampleco and type text/plain; older
                // versions write a file directly on external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                            OutputStream fos;
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "exampleco");
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS+"/Thermics_GSM-2/");
                            // insert returns the new item's URI, which openOutputStream opens for
                            // writing; an IOException from the stream ends in the error toast.
                            Uri uri = getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                            fos = getContentResolver().openOutputStream(uri);
                            // getBytes uses the platform's default charset.
                            fos.write(((myprefs2.getString(SAVESMS, "")).getBytes()));
                            fos.close();
                            Toast.makeText(getApplicationContext(), "Файл exampleco.txt успешно записан!",Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(getApplicationContext(), "Ошибка записи!",Toast.LENGTH_SHORT).show();
                        }
                } else
                {
                    // An unmounted state only shows a toast; the write below is still attempted.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        Toast toast = Toast.makeText(getApplicationContext(), "Диск не доступен: " + Environment.getExternalStorageState(),
                                Toast.LENGTH_LONG);
                        toast.show();
                    }
                    File path = Environment.getExternalStorageDirectory();
                    File pathDirectory = new File(path.getAbsolutePath() + "/" + DIR_SD);
                    // mkdirs returns false when the folder already exists or cannot be made; the
                    // write goes ahead in both cases.
                    if (!pathDirectory.mkdirs()) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Каталог создан!",
                                Toast.LENGTH_LONG);
                        toast.show();
                    }
                    // FileWriter opens without append, so an existing DIR_SD/Exampleco.txt is
                    // replaced by the current SAVESMS text.
                    File out = new File(pathDirectory, file_number);
                    try {
                        BufferedWriter bw = new BufferedWriter(new FileWriter(out));
                        bw.write(myprefs2.getString(SAVESMS, ""));
                        bw.close();
                        Toast.makeText(getApplicationContext(), "Файл успешно сохранен на внутренний диск: " + DIR_SD + "/" + file_number, Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Ошибка записи!", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            case R.id.item3:
                // Preselects the stored view with contains tests; the last match wins, and with no
                // match sortIndex keeps its last value.
                if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT, ""))){
                    sortIndex = 0;
                }
                if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT1, ""))){
                    sortIndex = 1;
                }
                if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT2, ""))){
                    sortIndex = 2;
                }
                if ((myprefs2.getString(SORTING, "")).contains(myprefs_start.getString(SAVETEXT3, ""))){
                    sortIndex = 3;
                }
                if ((myprefs2.getString(SORTING, "")).contains("Все сообщения")){
                    sortIndex = 4;
                }
                if ((myprefs2.getString(SORTING, "")).contains("По умолчанию")){
                    sortIndex = 5;
                }
                // Six choices: the four stored labels, then all messages and the default view,
                // matching sortIndex 0 to 5.
                String[] chekedItems = new String[]{myprefs_start.getString(SAVETEXT,""), myprefs_start.getString(SAVETEXT1,""),
                        myprefs_start.getString(SAVETEXT2,""), myprefs_start.getString(SAVETEXT3,""),
                        "Все сообщения", "По умолчанию"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Упорядочить:")
                        .setIcon(R.drawable.ic_action_sms)
                        .setCancelable(false)
                        .setPositiveButton("Ок", (dialog, id) -> {
                            // sort stays null until an item is tapped, so OK without a choice
                            // changes nothing. Afterwards it persists for this activity, so a
                            // later OK without a tap applies it again.
                            if (sort != null) {
                                // Labels are compared with equals here, while onCreate uses
                                // contains; for each choice the subtitle, reload and SaveSorting
                                // happen together.
                                if (sort.equals(myprefs_start.getString(SAVETEXT, ""))) {
                                    ActionBar actionBar = this.getSupportActionBar();
                                    actionBar.setSubtitle(myprefs_start.getString(SAVETEXT, ""));
                                    SetclearSQL();
                                    SetaddSQL1();
                                    SaveSorting();
                                }else
                                    if (sort.equals(myprefs_start.getString(SAVETEXT1, ""))) {
                                        ActionBar actionBar = this.getSupportActionBar();
                                        actionBar.setSubtitle(myprefs_start.getString(SAVETEXT1, ""));
                                        SetclearSQL();
                                        SetaddSQL2();
                                        SaveSorting();
                                    }else
                                        if (sort.equals(myprefs_start.getString(SAVETEXT2, ""))) {
                                            ActionBar actionBar = this.getSupportActionBar();
                                            actionBar.setSubtitle(myprefs_start.getString(SAVETEXT2, ""));
                                            SetclearSQL();
                                            SetaddSQL3();
                                            SaveSorting();
                                        }else
                                            if (sort.equals(myprefs_start.getString(SAVETEXT3, ""))) {
                                                ActionBar actionBar = this.getSupportActionBar();
                                                actionBar.setSubtitle(myprefs_start.getString(SAVETEXT3, ""));
                                                SetclearSQL();
                                                SetaddSQL4();
                                                SaveSorting();
                                            }else
                                                if (sort.equals("Все сообщения")) {
                                                    ActionBar actionBar = this.getSupportActionBar();
                                                    actionBar.setSubtitle("Все сообщения");
                                                    SetclearSQL();
                                                    SetaddSQL1();
                                                    SetaddSQL2();
                                                    SetaddSQL3();
                                                    SetaddSQL4();
                                                    SaveSorting();
                                                }else
                                                    if (sort.equals("По умолчанию")) {
                                                        ActionBar actionBar = this.getSupportActionBar();
                                                        actionBar.setSubtitle(sortLabel);
                                                        SetclearSQL();
                                                        SetaddSQL();
                                                        SaveSorting();
                                                    }
                            }
                            dialog.cancel();
                        })
                        .setSingleChoiceItems(chekedItems, sortIndex, (dialog, item12) -> sort = chekedItems[item12])
                        .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts a high-priority notification titled with the app name, using melodia as its sound and
     * reopening this activity when tapped; melodia must be non-null for Uri.parse.
     */
    private void sendMyNotification() {
        String chanelId = "CH_ID";
        String chanelName = "Testing_Audio";
        Intent intent5 = new Intent(this, ActivityTen.class);
        intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_IMMUTABLE; FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // ActivityTen to the top instead of stacking another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent5, PendingIntent.FLAG_IMMUTABLE);
        Uri sound = Uri.parse(melodia);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, chanelId)
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Сообщение от Exampleco")
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(sound)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the sound is set on channel CH_ID with alarm usage; once that channel
        // exists, the system keeps its first sound, so creating it again with another URI does not
        // change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (sound != null) {
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                NotificationChannel channel = new NotificationChannel(chanelId, chanelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(sound, audioAttributes);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
        if (notificationManager != null) {
            // The id is always 0, so each notification replaces the previous one.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Stores melodia in the chosen menu's preferences, where onCreate reads it at the next launch;
     * apply writes to disk asynchronously.
     */
    private void SaveMelodia () {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(MELODIA, melodia);
        editor.apply();
    }

    /**
     * Stores the chosen view string for the next onCreate; it is called only after sort was
     * checked non-null.
     */
    private void SaveSorting () {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(SORTING, sort);
        editor.apply();
    }
}
