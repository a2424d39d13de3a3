/*
 * Runs a per-object control screen whose switches, dialogs and menu items build SMS command texts,
 * such as "Vkl 1 " plus the stored password, and send them to the stored number through
 * SmsManager. Each object's state lives in one of the files "mysettings" to "mysettings4", held in
 * myprefs2 and chosen in onCreate from the markers in "mymain". onStart seeds missing defaults and
 * loads the relay named in rele through LoadPref, LoadPref2 or LoadPref3; SavePref, SavePref2 and
 * SavePref3 write it back. startProgress polls for a command's confirmation, and the Timer tasks
 * and MytimerService classes drive timed runs and the countdown display.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityFour extends AppCompatActivity  {

    /**
     * Preference file names. onCreate and the dialog handlers pass the same names as literal
     * strings, so renaming a file means changing those literals too.
     */
    public static final String APP_MAIN = "mymain";
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";

    /**
     * Preference keys; the methods below spell them as literals. For the seek-bar and sensor keys,
     * no suffix belongs to relay 1, "_1" to relay 2 and "_2" to relay 3, as SavePref, SavePref2
     * and SavePref3 show.
     */
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String SAVE_CHEK4 = "mysavechek4";
    final String SAVE_CHEK5 = "mysavechek5";
    final String SAVE_CHEK5D = "mysavechek5d";
    final String SAVE_CHEK12 = "mysavechek12";
    final String SAVE_SWITCH1 = "myswitch1";
    final String SAVE_SWITCH2 = "myswitch2";
    final String SAVE_SWITCH3 = "myswitch3";
    final String SAVE_SWITCH4 = "myswitch4";
    final String TIMEOUT = "mytimeout";
    final String BUTTONTIMEOUT = "buttonTimeOut";
    final String TIMEOUTFLAG2 = "mytimeoutflag2";
    final String TIMEOUTDELAY2 = "mytimeoutdelay2";
    final String TIMEOUTFLAG1 = "mytimeoutflag1";
    final String TIMEOUTDELAY1 = "mytimeoutdelay1";
    final String TIMEOUTFLAG3 = "mytimeoutflag3";
    final String TIMEOUTDELAY3 = "mytimeoutdelay3";
    final String TERMODATCHIK1 = "mytermodatchik1";
    final String TERMODATCHIK2 = "mytermodatchik2";
    final String TERMODATCHIK3 = "mytermodatchik3";
    final String TERMODATCHIK4 = "mytermodatchik4";
    final String TERMODATCHIK5 = "mytermodatchik5";
    final String TERMODATCHIK6 = "mytermodatchik6";
    final String RELE = "myrele";
    final String DATCHIK = "mydatchik";
    final String DATCHIK_1 = "mydatchik_1";
    final String DATCHIK_2 = "mydatchik_2";
    final String NETTERMOSTAT = "mynettermostat";
    final String RELE1 = "myrele1";
    final String RELE2 = "myrele2";
    final String RELE3 = "myrele3";
    final String RELE4 = "myrele4";
    final String SEEKBAR1 = "myseekbar1";
    final String SEEKBAR2 = "myseekbar2";
    final String SEEKBAR3 = "myseekbar3";
    final String SEEKBAR1_1 = "myseekbar1_1";
    final String SEEKBAR2_1 = "myseekbar2_1";
    final String SEEKBAR3_1 = "myseekbar3_1";
    final String SEEKBAR1_2 = "myseekbar1_2";
    final String SEEKBAR2_2 = "myseekbar2_2";
    final String SEEKBAR3_2 = "myseekbar3_2";
    final String BUTTON1 = "mybutton1";
    final String BUTTON1_1 = "mybutton1_1";
    final String BUTTON2 = "mybutton2";
    final String BUTTON2_1 = "mybutton2_1";
    final String BUTTON3 = "mybutton3";
    final String BUTTON3_1 = "mybutton3_1";
    final String BUTTON4 = "mybutton4";
    final String BUTTON4_1 = "mybutton4_1";
    final String T_DATCHIK_RELE = "t_datchik_rele";
    /**
     * Tick count for startProgress. Each tick sleeps 300 ms, so 200 ticks give at most 200 × 300
     * ms = 60 s of waiting before the timeout notice is scheduled.
     */
    private final int totalProgressTime = 200;

    TextView datchik;
    TextView datchik2;
    TextView nazntermodat;
    TextView znachRele1;
    TextView znachRele2;
    TextView znachRele3;
    TextView znachRele4;
    TextView button1A;
    TextView button2A;
    TextView button3A;
    TextView button4A;
    Switch switch1;
    Switch switch2;
    Switch switch3;
    Switch switch4;
    SeekBar seekBar1;
    SeekBar seekBar2;
    SeekBar seekBar3;
    /**
     * This class never assigns chek, so it stays false and is the default for every getBoolean
     * lookup here. An absent switch key or permission key therefore reads as off.
     */
    boolean chek;
    /**
     * Cached "mysavechek4" permission, read before a changed hysteresis is allowed to open
     * Fragment3.
     */
    boolean chek1;
    /**
     * Command text for a timed switch-on, built in the neutral-button handlers of switches 1 to 3.
     */
    String smsText1;
    /**
     * Raw "mytimeout" string loaded by the LoadPref methods. It is parsed as an integer count of
     * seconds or hours when a timed run starts.
     */
    String timeOut;
    /**
     * Holds "вкл" or "выкл", the two values written to the mytimeoutflag keys. The busy check for
     * timed runs passes only when every file holds "выкл".
     */
    String timeOut_flag;
    /**
     * Filled from "mypassword" and "mynumber" by the LoadPref methods. Every command text ends
     * with password and is sent to number, and both stay null until a LoadPref method finds those
     * keys.
     */
    String password;
    String number;
    TextView rele;
    TextView rele2;
    Button ismrele;
    Button ismdatchik;
    Button nastrTimer1;
    ConstraintLayout nastrTimer;
    ConstraintLayout mycommand;
    ConstraintLayout v0r8;
    ConstraintLayout v0r8_433;
    ConstraintLayout avtoZapros;
    Button blokV0R8;
    Button blokV0R8_433;
    Button myCommand;
    Button buttonAvtozapros;
    FrameLayout fragmentContainer;
    /**
     * Timer and task pairs: timer1 reports success and timer2 reports a timeout, both for
     * startProgress. timer3 refreshes the countdowns every second. timer4, timer5 and timer6
     * switch relays 2, 1 and 3 off after a timed run below API 23.
     */
    TimerTask mTimerTask;
    TimerTask mTimerTask2;
    TimerTask mTimerTask3;
    TimerTask mTimerTask4;
    TimerTask mTimerTask5;
    TimerTask mTimerTask6;
    Timer timer1;
    Timer timer2;
    Timer timer3;
    Timer timer4;
    Timer timer5;
    Timer timer6;
    /**
     * Timer icons for relays 2, 1 and 3, in that order. Each is visible while the matching
     * mytimeoutflag in this object's file is "вкл".
     */
    ImageView timerR2;
    ImageView timerR1;
    ImageView timerR3;
    ImageView imageView1;
    /**
     * Countdown texts that MyTimerTask3 copies from the mytimeoutdelay keys once a second.
     */
    TextView timerdelay1;
    TextView timerdelay2;
    TextView timerdelay3;
    /**
     * Settings file of the selected object. Almost every read and write goes through it, so it
     * must be assigned before anything else in onCreate uses it.
     */
    SharedPreferences myprefs2;
    /**
     * The "mymain" file, which holds the object names and the markers showing which object is
     * selected.
     */
    SharedPreferences myprefs_start;
    Intent timer1Intent;
    Intent timer2Intent;
    Intent timer3Intent;
    /**
     * Preselected rows for the relay, sensor and hysteresis dialogs, taken from the current text
     * of rele, datchik and mTextView3. A text that matches no row leaves the previous value, which
     * is 0 on first use.
     */
    int index;
    int index2;
    int index3;
    /**
     * Duration of a timed run in milliseconds.
     */
    int timeout;
    /**
     * Seek positions: the first digit is the bar and the second the relay. They are loaded from
     * the myseekbar keys, or default to 23, 21 and 0 when a key is missing.
     */
    int progress1Relay1;
    int progress2Relay1;
    int progress3Relay1;
    int progress1Relay2;
    int progress2Relay2;
    int progress3Relay2;
    int progress1Relay3;
    int progress2Relay3;
    int progress3Relay3;
    /**
     * Progress dialog used by startProgress; each call replaces the field with a new dialog.
     */
    private ProgressDialog Indicator;
    FragmentDialog dlg1;
    /**
     * Either "Вкл." or "Откл.". It is stored as "mynettermostat", which onStart reads to decide
     * whether Fragment1 is added.
     */
    String nettermostat;
    String objectName;
    private TextView mTextView;
    private TextView mTextView2;
    private TextView mTextView3;
    /**
     * Chart database, opened per object in onOptionsItemSelected. cnt keeps the row count of
     * users2 for the dialog text.
     */
    SQLiteDatabase db;
    int cnt;

    /**
     * Binds the views, picks the object's settings file, starts the once-a-second countdown
     * refresh and installs every listener. Stored values are mostly applied later by onStart,
     * which runs after this method, so the bars, texts and switches get their saved state there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        setTitle("Управление параметрами");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
// Выбор файла настроек для выделенного объекта
        myprefs_start = getSharedPreferences("mymain", Context.MODE_PRIVATE);
        // Each object's menu entry is marked by a value containing "выделен". The four checks run
        // in order, so when several entries are marked the last one wins.
        String chekedMenu1 = myprefs_start.getString("mychekedmenu1", "");
        String chekedMenu2 = myprefs_start.getString("mychekedmenu2", "");
        String chekedMenu3 = myprefs_start.getString("mychekedmenu3", "");
        String chekedMenu4 = myprefs_start.getString("mychekedmenu4", "");
        if (chekedMenu1.contains("выделен")) {
            objectName = myprefs_start.getString("mytext", "");
        }
        if (chekedMenu2.contains("выделен")) {
            objectName = myprefs_start.getString("mytext1", "");
        }
        if (chekedMenu3.contains("выделен")) {
            objectName = myprefs_start.getString("mytext2", "");
        }
        if (chekedMenu4.contains("выделен")) {
            objectName = myprefs_start.getString("mytext3", "");
        }
        // Uses the same order as the name lookup: entry 1 maps to "mysettings", entry 2 to
        // "mysettings2", entry 3 to "mysettings3" and entry 4 to "mysettings4". The subtitle and
        // the settings file therefore come from the same marker.
        if (chekedMenu1.contains("выделен")) {
            myprefs2 = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        }
        if (chekedMenu2.contains("выделен")) {
            myprefs2 = getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
        }
        if (chekedMenu3.contains("выделен")) {
            myprefs2 = getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
        }
        if (chekedMenu4.contains("выделен")) {
            myprefs2 = getSharedPreferences("mysettings4", Context.MODE_PRIVATE);
        }
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException here when the theme supplies no action bar, before
        // setSubtitle is reached.
        Objects.requireNonNull(actionBar);
        actionBar.setSubtitle("Объект: " + objectName);
        dlg1 = new FragmentDialog();
        timerR2 = findViewById(R.id.imageView64);
        timerR1 = findViewById(R.id.imageView63);
        timerR3 = findViewById(R.id.imageView65);
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        switch4 = findViewById(R.id.switch4);
        znachRele1 = findViewById(R.id.textView2);
        znachRele2 = findViewById(R.id.textView4);
        znachRele3 = findViewById(R.id.textView6);
        znachRele4 = findViewById(R.id.textView12);
        seekBar1 = findViewById(R.id.seekBar1);
        // All three bars share one listener. It reads every bar rather than only the one passed
        // in, so moving any bar refreshes all three texts.
        seekBar1.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBar2 = findViewById(R.id.seekBar4);
        seekBar2.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBar3 = findViewById(R.id.seekBar3);
        seekBar3.setOnSeekBarChangeListener(seekBarChangeListener);
        mTextView = findViewById(R.id.textView17);
        mTextView2 = findViewById(R.id.textView18);
        mTextView3 = findViewById(R.id.textView19);
        ismrele = findViewById(R.id.button9);
        rele = findViewById(R.id.textView10);
        rele2 = findViewById(R.id.textView51);
        nazntermodat = findViewById(R.id.textView16);
        ismdatchik = findViewById(R.id.button10);
        datchik = findViewById(R.id.textView11);
        datchik2 = findViewById(R.id.textView53);
        fragmentContainer = findViewById(R.id.fragmentContainer);
        nastrTimer = findViewById(R.id.constraintLayout6);
        v0r8 = findViewById(R.id.constraintLayout7);
        v0r8_433 = findViewById(R.id.constraintLayout8);
        mycommand = findViewById(R.id.constraintLayout9);
        avtoZapros = findViewById(R.id.constraintLayout11);
        blokV0R8 = findViewById(R.id.button33);
        blokV0R8_433 = findViewById(R.id.button34);
        myCommand = findViewById(R.id.button35);
        buttonAvtozapros = findViewById(R.id.button233);
        nastrTimer1 = findViewById(R.id.imageView17);
        imageView1 = findViewById(R.id.imageView);
        timerdelay2 = findViewById(R.id.textView233);
        timerdelay1 = findViewById(R.id.textView232);
        timerdelay3 = findViewById(R.id.textView234);
        button1A = findViewById(R.id.button67);
        button2A = findViewById(R.id.button68);
        button3A = findViewById(R.id.button69);
        button4A = findViewById(R.id.button70);
        // Each preset label is its two stored temperatures joined by a newline. A preset that was
        // never saved shows only the newline.
        String buttonText1 = myprefs2.getString("mybutton1", "") + "\n" + myprefs2.getString("mybutton1_1", "");
        String buttonText2 = myprefs2.getString("mybutton2", "") + "\n" + myprefs2.getString("mybutton2_1", "");
        String buttonText3 = myprefs2.getString("mybutton3", "") + "\n" + myprefs2.getString("mybutton3_1", "");
        String buttonText4 = myprefs2.getString("mybutton4", "") + "\n" + myprefs2.getString("mybutton4_1", "");
        button1A.setText(buttonText1);
        button2A.setText(buttonText2);
        button3A.setText(buttonText3);
        button4A.setText(buttonText4);
// Ежесекундное обновление оставшегося времени работы таймеров
        timer3 = new Timer();
        mTimerTask3 = new ActivityFour.MyTimerTask3();
        // The first run comes after 10 ms and then every 1000 ms on the Timer thread. MyTimerTask3
        // moves its work to the UI thread itself.
        timer3.schedule(mTimerTask3, 10, 1000);
        // The v0r8 and v0r8_433 sections appear only when "mysavechek5" and "mysavechek5d" are
        // true. A missing flag reads as false through chek and hides the section.
        if (myprefs2.getBoolean("mysavechek5", chek)) {
            v0r8.setVisibility(View.VISIBLE);
        } else {
            v0r8.setVisibility(View.GONE);
        }
        if (myprefs2.getBoolean("mysavechek5d", chek)) {
            v0r8_433.setVisibility(View.VISIBLE);
        } else {
            v0r8_433.setVisibility(View.GONE);
        }
// Кнопки быстрого переключения: длительное нажатие сохраняет текущие значения температур
        button1A.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString("mybutton1", mTextView.getText().toString());
            editor2.putString("mybutton1_1", mTextView2.getText().toString());
            editor2.apply();
            String savedText = myprefs2.getString("mybutton1", "") + "\n" + myprefs2.getString("mybutton1_1", "");
            button1A.setText(savedText);
            Toast.makeText(getApplicationContext(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Preset 2 is saved the same way, under "mybutton2" and "mybutton2_1".
        button2A.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString("mybutton2", mTextView.getText().toString());
            editor2.putString("mybutton2_1", mTextView2.getText().toString());
            editor2.apply();
            String savedText = myprefs2.getString("mybutton2", "") + "\n" + myprefs2.getString("mybutton2_1", "");
            button2A.setText(savedText);
            Toast.makeText(getApplicationContext(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Preset 3 is saved under "mybutton3" and "mybutton3_1".
        button3A.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString("mybutton3", mTextView.getText().toString());
            editor2.putString("mybutton3_1", mTextView2.getText().toString());
            editor2.apply();
            String savedText = myprefs2.getString("mybutton3", "") + "\n" + myprefs2.getString("mybutton3_1", "");
            button3A.setText(savedText);
            Toast.makeText(getApplicationContext(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Preset 4 is saved under "mybutton4" and "mybutton4_1".
        button4A.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString("mybutton4", mTextView.getText().toString());
            editor2.putString("mybutton4_1", mTextView2.getText().toString());
            editor2.apply();
            String savedText = myprefs2.getString("mybutton4", "") + "\n" + myprefs2.getString("mybutton4_1", "");
            button4A.setText(savedText);
            Toast.makeText(getApplicationContext(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
// Короткое нажатие применяет сохранённые значения
        button1A.setOnClickListener(v -> {
            // A preset exists once a long press has written "mybutton1". Its values come from the
            // seek texts, which the listener writes as plain integers, so parseInt gets digits.
            // Example: stored "25" and "22" move seekBar1 to 25 and seekBar2 to 22, and the
            // listener rewrites both texts from the bars. A first value of 0 or less sets both
            // bars to 0 and ignores the second value.
            if (myprefs2.contains("mybutton1")) {
                mTextView.setText(myprefs2.getString("mybutton1", ""));
                mTextView2.setText(myprefs2.getString("mybutton1_1", ""));
                if (Integer.parseInt(myprefs2.getString("mybutton1", "")) > 0) {
                    seekBar1.setProgress(Integer.parseInt(myprefs2.getString("mybutton1", "")));
                    seekBar2.setProgress(Integer.parseInt(myprefs2.getString("mybutton1_1", "")));
                } else {
                    seekBar1.setProgress(0);
                    seekBar2.setProgress(0);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
            }
            // savedInstanceState is the bundle captured from onCreate. Fragment1 is therefore
            // added to fragmentContainer only when the activity started without saved state, and
            // this happens whether or not a preset existed.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, Fragment1.class, null)
                        .commit();
            }
        });
        // Presets 2 to 4 follow the same steps as preset 1, each with its own key pair. This
        // includes adding Fragment1 after the values are applied.
        button2A.setOnClickListener(v -> {
            if (myprefs2.contains("mybutton2")) {
                mTextView.setText(myprefs2.getString("mybutton2", ""));
                mTextView2.setText(myprefs2.getString("mybutton2_1", ""));
                if (Integer.parseInt(myprefs2.getString("mybutton2", "")) > 0) {
                    seekBar1.setProgress(Integer.parseInt(myprefs2.getString("mybutton2", "")));
                    seekBar2.setProgress(Integer.parseInt(myprefs2.getString("mybutton2_1", "")));
                } else {
                    seekBar1.setProgress(0);
                    seekBar2.setProgress(0);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
            }
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, Fragment1.class, null)
                        .commit();
            }
        });
        // Preset 3 applies "mybutton3" and "mybutton3_1" with the same zero-or-less reset.
        button3A.setOnClickListener(v -> {
            if (myprefs2.contains("mybutton3")) {
                mTextView.setText(myprefs2.getString("mybutton3", ""));
                mTextView2.setText(myprefs2.getString("mybutton3_1", ""));
                if (Integer.parseInt(myprefs2.getString("mybutton3", "")) > 0) {
                    seekBar1.setProgress(Integer.parseInt(myprefs2.getString("mybutton3", "")));
                    seekBar2.setProgress(Integer.parseInt(myprefs2.getString("mybutton3_1", "")));
                } else {
                    seekBar1.setProgress(0);
                    seekBar2.setProgress(0);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
            }
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, Fragment1.class, null)
                        .commit();
            }
        });
        // Preset 4 applies "mybutton4" and "mybutton4_1" with the same zero-or-less reset.
        button4A.setOnClickListener(v -> {
            if (myprefs2.contains("mybutton4")) {
                mTextView.setText(myprefs2.getString("mybutton4", ""));
                mTextView2.setText(myprefs2.getString("mybutton4_1", ""));
                if (Integer.parseInt(myprefs2.getString("mybutton4", "")) > 0) {
                    seekBar1.setProgress(Integer.parseInt(myprefs2.getString("mybutton4", "")));
                    seekBar2.setProgress(Integer.parseInt(myprefs2.getString("mybutton4_1", "")));
                } else {
                    seekBar1.setProgress(0);
                    seekBar2.setProgress(0);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
            }
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, Fragment1.class, null)
                        .commit();
            }
        });
        // Tapping either temperature text opens a new FragmentDialog under the tag "dlg1".
        mTextView.setOnClickListener(v -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            new FragmentDialog().show(fragmentManager, "dlg1");
        });
        mTextView2.setOnClickListener(v -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            new FragmentDialog().show(fragmentManager, "dlg1");
        });
        // The auto-request button and its container both open ActivitySeven_add.
        buttonAvtozapros.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFour.this, ActivitySeven_add.class);
            startActivity(intent);
        });

        // The command section and its button both open ActivityFourthin_add.
        mycommand.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFour.this, ActivityFourthin_add.class);
            startActivity(intent);
        });

        myCommand.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFour.this, ActivityFourthin_add.class);
            startActivity(intent);
        });

        // The permission is read again at click time. Turning it off in settings while this screen
        // stays open therefore still blocks ActivityThirteen and shows the toast instead.
        v0r8_433.setOnClickListener(v -> {
            if (myprefs2.getBoolean("mysavechek5d", chek)) {
                Intent intent = new Intent(ActivityFour.this, ActivityThirteen.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Нет разрешения в настройках!", Toast.LENGTH_LONG).show();
            }
        });

        blokV0R8_433.setOnClickListener(v -> {
            if (myprefs2.getBoolean("mysavechek5d", chek)) {
                Intent intent = new Intent(ActivityFour.this, ActivityThirteen.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Нет разрешения в настройках!", Toast.LENGTH_LONG).show();
            }
        });

        // The v0r8 section and its button use the same gate with "mysavechek5" and open
        // ActivityEleven.
        v0r8.setOnClickListener(v -> {
            if (myprefs2.getBoolean("mysavechek5", chek)) {
                Intent intent = new Intent(ActivityFour.this, ActivityEleven.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Нет разрешения в настройках!", Toast.LENGTH_LONG).show();
            }
        });

        blokV0R8.setOnClickListener(v -> {
            if (myprefs2.getBoolean("mysavechek5", chek)) {
                Intent intent = new Intent(ActivityFour.this, ActivityEleven.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Нет разрешения в настройках!", Toast.LENGTH_LONG).show();
            }
        });
    // Обработка нажатия кнопки Таймеры и выход на окно менеджера таймеров
        nastrTimer1.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFour.this, ActivityThree_add.class);
            startActivity(intent);
        });
        nastrTimer.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFour.this, ActivityThree_add.class);
            startActivity(intent);
        });

        avtoZapros.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFour.this, ActivitySeven_add.class);
            startActivity(intent);
        });
// Нажатие на кнопку с номером реле (Выбор реле в списке)
        rele.setOnClickListener(v -> {
            // Preselects the dialog row from the current label: "№1" gives 0, "№2" gives 1 and
            // "№3" gives 2. Any other text leaves index as it was.
            if (rele.getText().toString().contains("№1"))
                index = 0;
            if (rele.getText().toString().contains("№2"))
                index = 1;
            if (rele.getText().toString().contains("№3"))
                index = 2;
            // Each row shows the number plus the relay name stored in myrele1 to myrele3. pack1
            // holds the bare labels that are written back into rele.
            String[] items = {
                    "№1 " + myprefs2.getString("myrele1", ""), "№2 " + myprefs2.getString("myrele2", ""),
                    "№3 " + myprefs2.getString("myrele3", "")};
            String[] pack1 = {"№1", "№2", "№3"};
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFour.this);
            // The list callback writes the chosen label into rele right away, before Ok is
            // pressed. Ok loads that relay's values into the bars and saves them. Отмена calls
            // onStart to reload the stored label and values, which undoes the early write.
            // setCancelable(false) means one of the two buttons must be pressed.
            builder.setTitle("Выберите номер реле")
                    .setCancelable(false)
                    .setPositiveButton("Ок",
                            (dialog, id) -> {
                                // Relay 1 values. A missing key falls back to 23 for the first
                                // bar, 21 for the second and 0 for hysteresis. The stored
                                // hysteresis "0.5" becomes position 0 because the bar is integer,
                                // and the listener shows position 0 as "0.5" again.
                                if (myprefs2.contains("myseekbar1")) {
                                    progress1Relay1 = Integer.parseInt(myprefs2.getString("myseekbar1", ""));
                                } else {
                                    progress1Relay1 = 23;
                                }
                                if (myprefs2.contains("myseekbar2")) {
                                    progress2Relay1 = Integer.parseInt(myprefs2.getString("myseekbar2", ""));
                                } else {
                                    progress2Relay1 = 21;
                                }
                                if (myprefs2.contains("myseekbar3")) {
                                    if ((myprefs2.getString("myseekbar3", "").contains("0.5"))) {
                                        progress3Relay1 = 0;
                                    } else {
                                        progress3Relay1 = Integer.parseInt(myprefs2.getString("myseekbar3", ""));
                                    }
                                } else {
                                    progress3Relay1 = 0;
                                }
                                // With a label from pack1 only one of the three digit checks
                                // matches. setProgress fires the shared listener when a position
                                // changes, and that refreshes the seek texts. SavePref then stores
                                // those texts under the relay 1 keys together with the new
                                // "myrele".
                                if (rele.getText().toString().contains("1")) {
                                    seekBar1.setProgress(progress1Relay1);
                                    seekBar2.setProgress(progress2Relay1);
                                    seekBar3.setProgress(progress3Relay1);
                                    datchik.setText(myprefs2.getString("mydatchik", ""));
                                    // A sensor of "Откл.", or no stored sensor, shows switch1 for
                                    // manual control and hides the sensor icon. A text containing
                                    // "Вкл." does the reverse. Any other text, such as "№2",
                                    // leaves both as they are.
                                    if ((datchik.getText().toString().contains("Откл.")) | myprefs2.getString("mydatchik", "").equals("")) {
                                        ImageView imageView = findViewById(R.id.imageView);
                                        imageView.setVisibility(View.INVISIBLE);
                                        switch1.setVisibility(View.VISIBLE);
                                    } else if (datchik.getText().toString().contains("Вкл.")) {
                                        ImageView imageView = findViewById(R.id.imageView);
                                        imageView.setVisibility(View.VISIBLE);
                                        switch1.setVisibility(View.INVISIBLE);

                                    }
                                    SavePref();
                                }
                                // Relay 2 repeats the same defaults with the "_1" keys. It toggles
                                // imageView5 and switch2 and saves through SavePref2.
                                if (myprefs2.contains("myseekbar1_1")) {
                                    progress1Relay2 = Integer.parseInt(myprefs2.getString("myseekbar1_1", ""));
                                } else {
                                    progress1Relay2 = 23;
                                }
                                if (myprefs2.contains("myseekbar2_1")) {
                                    progress2Relay2 = Integer.parseInt(myprefs2.getString("myseekbar2_1", ""));
                                } else {
                                    progress2Relay2 = 21;
                                }
                                if (myprefs2.contains("myseekbar3_1")) {
                                    if ((myprefs2.getString("myseekbar3_1", "").contains("0.5"))) {
                                        progress3Relay2 = 0;
                                    } else {
                                        progress3Relay2 = Integer.parseInt(myprefs2.getString("myseekbar3_1", ""));
                                    }
                                } else {
                                    progress3Relay2 = 0;
                                }
                                if (rele.getText().toString().contains("2")) {
                                    seekBar1.setProgress(progress1Relay2);
                                    seekBar2.setProgress(progress2Relay2);
                                    seekBar3.setProgress(progress3Relay2);
                                    datchik.setText(myprefs2.getString("mydatchik_1", ""));
                                    if ((datchik.getText().toString().contains("Откл.")) | myprefs2.getString("mydatchik_1", "").equals("")) {
                                        ImageView imageView = findViewById(R.id.imageView5);
                                        imageView.setVisibility(View.INVISIBLE);
                                        switch2.setVisibility(View.VISIBLE);
                                    } else if (datchik.getText().toString().contains("Вкл.")) {
                                        ImageView imageView = findViewById(R.id.imageView5);
                                        imageView.setVisibility(View.VISIBLE);
                                        switch2.setVisibility(View.INVISIBLE);
                                    }
                                    SavePref2();
                                }
                                // Relay 3 uses the "_2" keys, imageView6 and switch3, and saves
                                // through SavePref3.
                                if (myprefs2.contains("myseekbar1_2")) {
                                    progress1Relay3 = Integer.parseInt(myprefs2.getString("myseekbar1_2", ""));
                                } else {
                                    progress1Relay3 = 23;
                                }
                                if (myprefs2.contains("myseekbar2_2")) {
                                    progress2Relay3 = Integer.parseInt(myprefs2.getString("myseekbar2_2", ""));
                                } else {
                                    progress2Relay3 = 21;
                                }
                                if (myprefs2.contains("myseekbar3_2")) {
                                    if ((myprefs2.getString("myseekbar3_2", "").contains("0.5"))) {
                                        progress3Relay3 = 0;
                                    } else {
                                        progress3Relay3 = Integer.parseInt(myprefs2.getString("myseekbar3_2", ""));
                                    }
                                } else {
                                    progress3Relay3 = 0;
                                }
                                if (rele.getText().toString().contains("3")) {
                                    seekBar1.setProgress(progress1Relay3);
                                    seekBar2.setProgress(progress2Relay3);
                                    seekBar3.setProgress(progress3Relay3);
                                    datchik.setText(myprefs2.getString("mydatchik_2", ""));
                                    if ((datchik.getText().toString().contains("Откл.")) | myprefs2.getString("mydatchik_2", "").equals("")) {
                                        ImageView imageView = findViewById(R.id.imageView6);
                                        imageView.setVisibility(View.INVISIBLE);
                                        switch3.setVisibility(View.VISIBLE);
                                    } else if (datchik.getText().toString().contains("Вкл.")) {
                                        ImageView imageView = findViewById(R.id.imageView6);
                                        imageView.setVisibility(View.VISIBLE);
                                        switch3.setVisibility(View.INVISIBLE);

                                    }
                                    SavePref3();
                                }
                                // Names the sensor in datchik. "№k" takes the stored
                                // mytermodatchik name; when that name is empty it uses a fallback:
                                // "Котельная" for 1, "Отопление" for 2, "Улица" for 3 and "н/д"
                                // for 4 to 6. Example: "№2" with an empty mytermodatchik2 shows
                                // "Отопление". "Откл." contains no digit, so only the last check
                                // applies and shows "Нет датчика".
                                if (datchik.getText().toString().contains("1")) {
                                    nazntermodat.setText(myprefs2.getString("mytermodatchik1", ""));
                                    if (myprefs2.getString("mytermodatchik1", "").equals("")) {
                                        nazntermodat.setText("Котельная");
                                    }
                                }
                                if (datchik.getText().toString().contains("2")) {
                                    nazntermodat.setText(myprefs2.getString("mytermodatchik2", ""));
                                    if (myprefs2.getString("mytermodatchik2", "").equals("")) {
                                        nazntermodat.setText("Отопление");
                                    }
                                }
                                if (datchik.getText().toString().contains("3")) {
                                    nazntermodat.setText(myprefs2.getString("mytermodatchik3", ""));
                                    if (myprefs2.getString("mytermodatchik3", "").equals("")) {
                                        nazntermodat.setText("Улица");
                                    }
                                }
                                if (datchik.getText().toString().contains("4")) {
                                    nazntermodat.setText(myprefs2.getString("mytermodatchik4", ""));
                                    if (myprefs2.getString("mytermodatchik4", "").equals("")) {
                                        nazntermodat.setText("н/д");
                                    }
                                }
                                if (datchik.getText().toString().contains("5")) {
                                    nazntermodat.setText(myprefs2.getString("mytermodatchik5", ""));
                                    if (myprefs2.getString("mytermodatchik5", "").equals("")) {
                                        nazntermodat.setText("н/д");
                                    }
                                }
                                if (datchik.getText().toString().contains("6")) {
                                    nazntermodat.setText(myprefs2.getString("mytermodatchik6", ""));
                                    if (myprefs2.getString("mytermodatchik6", "").equals("")) {
                                        nazntermodat.setText("н/д");
                                    }
                                }
                                if (datchik.getText().toString().contains("Откл.")) {
                                    nazntermodat.setText("Нет датчика");
                                }
                                // Copies the selected relay's name and the sensor name into the
                                // summary views rele2 and datchik2.
                                if (rele.getText().toString().contains("1")) {
                                    rele2.setText(znachRele1.getText().toString());
                                    datchik2.setText(nazntermodat.getText().toString());
                                }
                                if (rele.getText().toString().contains("2")) {
                                    rele2.setText(znachRele2.getText().toString());
                                    datchik2.setText(nazntermodat.getText().toString());
                                }
                                if (rele.getText().toString().contains("3")) {
                                    rele2.setText(znachRele3.getText().toString());
                                    datchik2.setText(nazntermodat.getText().toString());
                                }
                dialog.cancel();
            }).setSingleChoiceItems(items, index, (dialog, which) -> {
                rele.setText(pack1[which]);
            })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                // onStart is called directly to reread all stored values, which
                                // discards the label the list callback already wrote into rele.
                                onStart();
                                dialog.cancel();
                            });
            builder.create().show();
        });
    // Нажатие на кнопку с названием датчика
        datchik.setOnClickListener(v -> {
            // Maps the sensor label to its row: "№1" to "№6" give 0 to 5, and "Откл." gives 6.
            // Each label holds at most one digit, so at most one check matches.
            if (datchik.getText().toString().contains("1"))
                index2 = 0;
            if (datchik.getText().toString().contains("2"))
                index2 = 1;
            if (datchik.getText().toString().contains("3"))
                index2 = 2;
            if (datchik.getText().toString().contains("4"))
                index2 = 3;
            if (datchik.getText().toString().contains("5"))
                index2 = 4;
            if (datchik.getText().toString().contains("6"))
                index2 = 5;
            if (datchik.getText().toString().contains("Откл."))
                index2 = 6;
            // Seven rows: six numbered sensors with their stored names, then "Откл.". pack2 holds
            // the bare labels that are written into datchik.
            String[] items2 = {"№1 " + myprefs2.getString("mytermodatchik1", ""),
                    "№2 " + myprefs2.getString("mytermodatchik2", ""),
                    "№3 " + myprefs2.getString("mytermodatchik3", ""),
                    "№4 " + myprefs2.getString("mytermodatchik4", ""),
                    "№5 " + myprefs2.getString("mytermodatchik5", ""),
                    "№6 " + myprefs2.getString("mytermodatchik6", ""), "Откл."};
            String[] pack2 = {"№1", "№2", "№3", "№4", "№5", "№6", "Откл."};
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFour.this);
            builder.setTitle("Выберите номер датчика термостата")
                    .setCancelable(false)
                    .setPositiveButton("Ок",
                            (dialog, id) -> {
                                        // The decision uses the stored sensor keys, not the choice
                                        // just written into datchik, which is saved only by a
                                        // later SavePref call. When all three relays store
                                        // "Откл.", "mynettermostat" becomes "Откл." and the app
                                        // restarts at ActivityTwo. Otherwise it becomes "Вкл." and
                                        // Fragment1 is added. Example: relay 1 stored "Откл." and
                                        // relay 2 stored "№3" give "Вкл.".
                                        if (myprefs2.getString("mydatchik", "").contains("Откл.")) {
                                            ImageView imageView = findViewById(R.id.imageView);
                                            imageView.setVisibility(View.INVISIBLE);
                                            switch1.setVisibility(View.VISIBLE);
                                            if (myprefs2.getString("mydatchik_1", "").contains("Откл.")) {
                                                ImageView imageView2 = findViewById(R.id.imageView5);
                                                imageView2.setVisibility(View.INVISIBLE);
                                                switch2.setVisibility(View.VISIBLE);
                                                if (myprefs2.getString("mydatchik_2", "").contains("Откл.")) {
                                                    ImageView imageView3 = findViewById(R.id.imageView6);
                                                    imageView3.setVisibility(View.INVISIBLE);
                                                    switch3.setVisibility(View.VISIBLE);
                                                    nettermostat = "Откл.";
                                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                                    editor2.putString("mynettermostat", nettermostat);
                                                    editor2.apply();

                                                    // NEW_TASK together with CLEAR_TASK finishes every
                                                    // activity in the task and starts ActivityTwo as its
                                                    // new root, so back does not return here.
                                                    Intent intent = new Intent(ActivityFour.this, ActivityTwo.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);

                                                } else {
                                                    nettermostat = "Вкл.";
                                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                                    editor2.putString("mynettermostat", nettermostat);
                                                    editor2.apply();
                                                    // Fragment1 is added only when onCreate received no
                                                    // saved state, the same rule the preset buttons use.
                                                    if (savedInstanceState == null) {
                                                        getSupportFragmentManager().beginTransaction()
                                                                .add(R.id.fragmentContainer, Fragment1.class, null)
                                                                .commit();
                                                    }
                                                }
                                            } else {

                                                nettermostat = "Вкл.";
                                                SharedPreferences.Editor editor2 = myprefs2.edit();
                                                editor2.putString("mynettermostat", nettermostat);
                                                editor2.apply();
                                                if (savedInstanceState == null) {
                                                    getSupportFragmentManager().beginTransaction()
                                                            .add(R.id.fragmentContainer, Fragment1.class, null)
                                                            .commit();
                                                }
                                            }

                                        } else {
                                            nettermostat = "Вкл.";
                                            SharedPreferences.Editor editor2 = myprefs2.edit();
                                            editor2.putString("mynettermostat", nettermostat);
                                            editor2.apply();

                                            if (savedInstanceState == null) {
                                                getSupportFragmentManager().beginTransaction()
                                                        .add(R.id.fragmentContainer, Fragment1.class, null)
                                                        .commit();
                                            }
                                        }
                                        // Applies the same naming rules as the relay dialog to the
                                        // newly chosen sensor label, and datchik2 then mirrors the
                                        // result.
                                        if (datchik.getText().toString().contains("1")) {
                                            nazntermodat.setText(myprefs2.getString("mytermodatchik1", ""));
                                            if (myprefs2.getString("mytermodatchik1", "").equals("")) {
                                                nazntermodat.setText("Котельная");
                                            }
                                        }
                                        if (datchik.getText().toString().contains("2")) {
                                            nazntermodat.setText(myprefs2.getString("mytermodatchik2", ""));
                                            if (myprefs2.getString("mytermodatchik2", "").equals("")) {
                                                nazntermodat.setText("Отопление");
                                            }
                                        }
                                        if (datchik.getText().toString().contains("3")) {
                                            nazntermodat.setText(myprefs2.getString("mytermodatchik3", ""));
                                            if (myprefs2.getString("mytermodatchik3", "").equals("")) {
                                                nazntermodat.setText("Улица");
                                            }
                                        }
                                        if (datchik.getText().toString().contains("4")) {
                                            nazntermodat.setText(myprefs2.getString("mytermodatchik4", ""));
                                            if (myprefs2.getString("mytermodatchik4", "").equals("")) {
                                                nazntermodat.setText("н/д");
                                            }
                                        }
                                        if (datchik.getText().toString().contains("5")) {
                                            nazntermodat.setText(myprefs2.getString("mytermodatchik5", ""));
                                            if (myprefs2.getString("mytermodatchik5", "").equals("")) {
                                                nazntermodat.setText("н/д");
                                            }
                                        }
                                        if (datchik.getText().toString().contains("6")) {
                                            nazntermodat.setText(myprefs2.getString("mytermodatchik6", ""));
                                            if (myprefs2.getString("mytermodatchik6", "").equals("")) {
                                                nazntermodat.setText("н/д");
                                            }
                                        }
                                        if (datchik.getText().toString().contains("Откл.")) {
                                            nazntermodat.setText("Нет датчика");
                                        }
                                        datchik2.setText(nazntermodat.getText().toString());
                                dialog.cancel();
                            }).setSingleChoiceItems(items2, index2, (dialog, which) -> {
                datchik.setText(pack2[which]);
                    })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                // Cancel reloads the stored state through onStart, which undoes
                                // the label already set by the list callback.
                                onStart();
                                dialog.cancel();
                            });
            builder.create().show();
        });
    // Обрабатываем нажатие на кнопку Switch1 (запуск 1-ого реле)
        switch1.setOnClickListener(view -> {
            // The click listener runs after the switch has toggled, so isChecked is the state the
            // user asked for. true opens the switch-on dialog and false opens the switch-off
            // confirmation.
            boolean on = ((Switch) view).isChecked();
            if (on) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityFour.this);
                // The title and message show the exact SMS text that the positive button sends,
                // with the password included.
                builder1.setTitle("Включение реле №1")
                        .setMessage("Vkl 1 " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Включить",
                                new DialogInterface.OnClickListener() {
                                    // The text is built when the dialog is created, so it uses the
                                    // password that was loaded at that moment.
                                    final String smsText = "Vkl 1 " + password;
                                    public void onClick(DialogInterface dialog, int id) {
                                        // With "mysavechek12" set, the switch is accepted at once
                                        // and myswitch1 is stored as true. Without it the switch
                                        // goes back off, and startProgress waits until a stored
                                        // switch differs from its view, which it takes as
                                        // confirmation. setChecked does not call the click
                                        // listener, so no second dialog opens.
                                        if (myprefs2.getBoolean("mysavechek12", chek)) {
                                            switch1.setChecked(true);
                                            SharedPreferences.Editor editor2 = myprefs2.edit();
                                            editor2.putBoolean("myswitch1", true);
                                            editor2.apply();
                                        } else {
                                            switch1.setChecked(false);
                                            startProgress();
                                        }
                                        // Any exception from sending, such as a missing SEND_SMS
                                        // permission, is caught and reported with the same toast.
                                        // The switch state chosen above is kept either way.
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            smsManager.sendTextMessage(number, null, smsText, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Нет разрешения SMS!",
                                                    Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                        dialog.cancel();
                                    }
                                })
                        .setNeutralButton("Включить на " + myprefs2.getString("mytimeout", "") + " " + myprefs2.getString("buttonTimeOut", ""),
                                (dialog, id) -> {
                                    SharedPreferences myprefsA;
                                    SharedPreferences myprefsB;
                                    SharedPreferences myprefsC;
                                    SharedPreferences myprefsD;
                                    SharedPreferences.Editor editor2;
                                    // Relay 1 allows only one timed run at a time across all four
                                    // objects: "mytimeoutflag1" must equal "выкл" in every
                                    // settings file. onStart seeds "выкл" into empty flags, so a
                                    // flag that was never written does not block. The & operator
                                    // evaluates all four reads.
                                    myprefsA = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                                    myprefsB = getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
                                    myprefsC = getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
                                    myprefsD = getSharedPreferences("mysettings4", Context.MODE_PRIVATE);
                                    if ((myprefsA.getString("mytimeoutflag1", "").equals("выкл")) &
                                            (myprefsB.getString("mytimeoutflag1", "").equals("выкл")) &
                                            (myprefsC.getString("mytimeoutflag1", "").equals("выкл")) &
                                            (myprefsD.getString("mytimeoutflag1", "").equals("выкл"))) {
                                        // A unit containing "с" puts the duration into the
                                        // command, so "mytimeout" "30" gives "Vkl 1 30 " plus the
                                        // password. Any other unit sends the plain switch-on text.
                                        if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                            smsText1 = "Vkl 1 " + myprefs2.getString("mytimeout", "") + " " + password;
                                        } else {
                                            smsText1 = "Vkl 1 " + password;
                                        }
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            smsManager.sendTextMessage(number, null, smsText1, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                                            // myswitch1 is stored as true only after
                                            // sendTextMessage returns. A thrown exception skips
                                            // these writes.
                                            SharedPreferences.Editor editor1 = myprefs2.edit();
                                            editor1.putBoolean("myswitch1", true);
                                            editor1.apply();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Нет разрешения SMS!",
                                                    Toast.LENGTH_LONG).show();
                                            e.printStackTrace();

                                        }
                                        // From API 23 the countdown runs in MytimerService.
                                        // stopService followed by startService replaces any
                                        // earlier run. Older versions use a one-shot Timer
                                        // instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            String str_value = timeOut;
                                            // timeOut must be an integer string. Seconds are
                                            // multiplied by 1000 and hours by 3,600,000. Example:
                                            // "2" hours gives 7,200,000 ms. An int holds at most
                                            // 596 hours this way, because 596 × 3,600,000 =
                                            // 2,145,600,000.
                                            int i_value = Integer.parseInt(str_value);
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                timeout = i_value * 1000;
                                            } else {
                                            timeout = i_value * 1000 * 3600;
                                        }
                                            timer1Intent = new Intent(this, MytimerService.class);
                                            stopService(timer1Intent);
                                            startService(timer1Intent);
                                            // Shows the timer icon and marks relay 1 busy in this
                                            // object's file, which the busy check above reads for
                                            // every object.
                                            timerR1.setVisibility(View.VISIBLE);
                                            timeOut_flag = "вкл";
                                            editor2 = myprefs2.edit();
                                            editor2.putString("mytimeoutflag1", timeOut_flag);
                                            editor2.apply();
                                        } else {
                                            String str_value = timeOut;
                                            int i_value = Integer.parseInt(str_value);
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                timeout = i_value * 1000;
                                            } else timeout = i_value * 1000 * 3600;
                                            // Below API 23 a duration in seconds under 55,000 ms
                                            // is raised to 60,000 ms. Example: "30" seconds gives
                                            // 30,000 ms, which becomes 60,000. Hour values skip
                                            // this floor.
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                if (timeout < 55000) {
                                                    timeout = 60000;
                                                }
                                            }
                                            // MyTimerTask5 runs once after timeout ms. It stores
                                            // myswitch1 as false and reloads the relay shown in
                                            // rele.
                                            timer5 = new Timer();
                                            mTimerTask5 = new ActivityFour.MyTimerTask5();
                                            timer5.schedule(mTimerTask5, timeout);
                                        }
                                    } else {
                                        // Relay 1 is busy on some object, so nothing is sent and
                                        // the switch goes back off.
                                        Toast.makeText(getApplicationContext(), "Извините! Cервис для реле №1 занят, т.к уже запущен на другом объекте! "
                                                + "Дождитесь окончания работы или воспользуйтесь другим таймером.", Toast.LENGTH_SHORT).show();
                                        switch1.setChecked(false);
                                    }
                                    dialog.cancel();
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                        // Cancelling stores myswitch1 as false and reloads the
                                        // relay shown in rele. The LoadPref methods reset every
                                        // switch from its stored boolean, which undoes the toggle.
                                        SharedPreferences.Editor editor1 = myprefs2.edit();
                                        editor1.putBoolean("myswitch1", false);
                                        editor1.apply();
                                if(rele.getText().toString().contains("1"))
                                LoadPref();
                                    if(rele.getText().toString().contains("2"))
                                LoadPref2();
                                    if(rele.getText().toString().contains("3"))
                                LoadPref3();
                                        dialog.cancel();
                                });
                builder1.create().show();
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFour.this);
                builder2.setTitle("Выключить реле №1?");
                builder2.setPositiveButton("Да", (dialog, which) -> {
                        // Switching off uses the same rule. With "mysavechek12" the off state is
                        // accepted and stored. Otherwise the switch goes back on and startProgress
                        // waits for the stored state to change.
                        if (myprefs2.getBoolean("mysavechek12", chek)) {
                            switch1.setChecked(false);
                            SharedPreferences.Editor editor1 = myprefs2.edit();
                            editor1.putBoolean("myswitch1", false);
                            editor1.apply();
                        } else {
                            switch1.setChecked(true);
                            startProgress();
                        }
                            // Built at click time, so it uses the current password.
                            String smsText = "Otkl 1 " + password;
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),
                                        "Нет разрешения SMS!",
                                        Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            SharedPreferences.Editor editor2;
                            // Stops relay 1's countdown service and pauses the UI thread for 200
                            // ms. It then clears "mytimeoutdelay1" so MyTimerTask3 shows an empty
                            // countdown, hides the icon and stores "выкл", which frees relay 1 for
                            // every object.
                            timer1Intent = new Intent(this, MytimerService.class);
                            stopService(timer1Intent);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            editor2 = myprefs2.edit();
                            editor2.putString("mytimeoutdelay1", "");
                            editor2.apply();
                            editor2 = myprefs2.edit();
                            timerR1.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor2.putString("mytimeoutflag1", timeOut_flag);
                            editor2.apply();
                        // Reloads the relay shown in rele so that texts and switches match the
                        // stored values.
                        if(rele.getText().toString().contains("1"))
                            LoadPref();
                        if(rele.getText().toString().contains("2"))
                            LoadPref2();
                        if(rele.getText().toString().contains("3"))
                            LoadPref3();
                });
                // Answering no checks the switch again, which undoes the toggle the click already
                // made.
                builder2.setNegativeButton("Нет", (dialog, which) -> switch1.setChecked(true));
                builder2.show();
            }
        });
    // Обрабатываем нажатие на кнопку Switch2 (запуск 2-ого реле)
        switch2.setOnClickListener(view -> {
            // Relay 2 follows the relay 1 flow with "Vkl 2" and "Otkl 2", myswitch2,
            // "mytimeoutflag2", "mytimeoutdelay2", MytimerService2 and MyTimerTask4.
            boolean on = ((Switch) view).isChecked();
            if (on) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityFour.this);
                builder1.setTitle("Включение реле №2")
                        .setMessage("Vkl 2 " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Включить",
                                new DialogInterface.OnClickListener() {
                                    final String smsText = "Vkl 2 " + password;
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (myprefs2.getBoolean("mysavechek12", chek)) {
                                            switch2.setChecked(true);
                                            SharedPreferences.Editor editor2 = myprefs2.edit();
                                            editor2.putBoolean("myswitch2", true);
                                            editor2.apply();
                                        } else {
                                            switch2.setChecked(false);
                                            startProgress();
                                        }
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            smsManager.sendTextMessage(number, null, smsText, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Нет разрешения SMS!",
                                                    Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                        dialog.cancel();
                                    }
                                })
                        .setNeutralButton("Включить на " + myprefs2.getString("mytimeout", "") + " " + myprefs2.getString("buttonTimeOut", ""),
                                (dialog, id) -> {
                                    SharedPreferences myprefsA;
                                    SharedPreferences myprefsB;
                                    SharedPreferences myprefsC;
                                    SharedPreferences myprefsD;
                                    SharedPreferences.Editor editor2;
                                    myprefsA = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                                    myprefsB = getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
                                    myprefsC = getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
                                    myprefsD = getSharedPreferences("mysettings4", Context.MODE_PRIVATE);
                                    // Busy check for relay 2: "mytimeoutflag2" must be "выкл" in
                                    // all four settings files.
                                    if ((myprefsA.getString("mytimeoutflag2", "").equals("выкл")) &
                                            (myprefsB.getString("mytimeoutflag2", "").equals("выкл")) &
                                            (myprefsC.getString("mytimeoutflag2", "").equals("выкл")) &
                                            (myprefsD.getString("mytimeoutflag2", "").equals("выкл"))) {
                                        if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                            smsText1 = "Vkl 2 " + myprefs2.getString("mytimeout", "") + " " + password;
                                        } else {
                                            smsText1 = "Vkl 2 " + password;
                                        }
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            smsManager.sendTextMessage(number, null, smsText1, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                                            SharedPreferences.Editor editor1 = myprefs2.edit();
                                            editor1.putBoolean("myswitch2", true);
                                            editor1.apply();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Нет разрешения SMS!",
                                                    Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            String str_value = timeOut;
                                            int i_value = Integer.parseInt(str_value);
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                timeout = i_value * 1000;
                                            } else {
                                                timeout = i_value * 1000 * 3600;
                                            }
                                            // Restarts MytimerService2, shows timerR2 and marks
                                            // relay 2 busy with "вкл".
                                            timer2Intent = new Intent(this, MytimerService2.class);
                                            stopService(timer2Intent);
                                            startService(timer2Intent);
                                            timerR2.setVisibility(View.VISIBLE);
                                            timeOut_flag = "вкл";
                                            editor2 = myprefs2.edit();
                                            editor2.putString("mytimeoutflag2", timeOut_flag);
                                            editor2.apply();
                                        } else {
                                            String str_value = timeOut;
                                            int i_value = Integer.parseInt(str_value);
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                timeout = i_value * 1000;
                                            } else {
                                                timeout = i_value * 1000 * 3600;
                                            }
                                            // Example: "45" seconds gives 45,000 ms. That is below
                                            // 55,000, so timer4 waits 60,000 ms.
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                if (timeout < 55000) {
                                                    timeout = 60000;
                                                }
                                            }
                                            // MyTimerTask4 stores myswitch2 as false once the wait
                                            // ends.
                                            timer4 = new Timer();
                                            mTimerTask4 = new ActivityFour.MyTimerTask4();
                                            timer4.schedule(mTimerTask4, timeout);
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Извините! Cервис для реле №2 занят, т.к уже запущен на другом объекте! "
                                                + "Дождитесь окончания работы или воспользуйтесь другим таймером.", Toast.LENGTH_SHORT).show();
                                        switch2.setChecked(false);
                                    }
                                    dialog.cancel();
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                        SharedPreferences.Editor editor1 = myprefs2.edit();
                                        editor1.putBoolean("myswitch2", false);
                                        editor1.apply();
                                if(rele.getText().toString().contains("1"))
                                LoadPref();
                                    if(rele.getText().toString().contains("2"))
                                LoadPref2();
                                    if(rele.getText().toString().contains("3"))
                                LoadPref3();
                                        dialog.cancel();
                                });
                builder1.create().show();
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFour.this);
                builder2.setTitle("Выключить реле №2?");
                builder2.setPositiveButton("Да", (dialog, which) -> {
                            if (myprefs2.getBoolean("mysavechek12", chek)) {
                                switch2.setChecked(false);
                                SharedPreferences.Editor editor1 = myprefs2.edit();
                                editor1.putBoolean("myswitch2", false);
                                editor1.apply();
                            } else {
                                switch2.setChecked(true);
                                startProgress();
                            }
                            String smsText3 = "Otkl 2 " + password;
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText3, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText3 + " отправлено!", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),
                                        "Нет разрешения SMS!",
                                        Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            SharedPreferences.Editor editor2;
                            // Stops MytimerService2, clears "mytimeoutdelay2" and stores "выкл"
                            // for relay 2, the same steps as for relay 1.
                            timer2Intent = new Intent(this, MytimerService2.class);
                            stopService(timer2Intent);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            editor2 = myprefs2.edit();
                            editor2.putString("mytimeoutdelay2", "");
                            editor2.apply();
                            editor2 = myprefs2.edit();
                            timerR2.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor2.putString("mytimeoutflag2", timeOut_flag);
                            editor2.apply();
                        if(rele.getText().toString().contains("1"))
                            LoadPref();
                        if(rele.getText().toString().contains("2"))
                            LoadPref2();
                        if(rele.getText().toString().contains("3"))
                            LoadPref3();
                });
                builder2.setNegativeButton("Нет", (dialog, which) -> switch2.setChecked(true));
                builder2.show();
            }
        });
    // Обрабатываем нажатие на кнопку Switch3 (запуск 3-его реле)
        switch3.setOnClickListener(view -> {
            // Relay 3 follows the same flow with "Vkl 3" and "Otkl 3", myswitch3,
            // "mytimeoutflag3", MytimerService3 and MyTimerTask6. Here the positive button builds
            // its text at click time.
            boolean on = ((Switch) view).isChecked();
            if (on) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityFour.this);
                builder1.setTitle("Включение реле №3")
                        .setMessage("Vkl 3 " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Включить",
                                (dialog, id) -> {
                                    String smsText = "Vkl 3 " + password;
                                    if (myprefs2.getBoolean("mysavechek12", chek)) {
                                        switch3.setChecked(true);
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean("myswitch3", true);
                                        editor2.apply();
                                    } else {
                                        switch3.setChecked(false);
                                        startProgress();
                                    }
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(number, null, smsText, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(),
                                                "Нет разрешения SMS!",
                                                Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                    dialog.cancel();
                                })
                        .setNeutralButton("Включить на " + myprefs2.getString("mytimeout", "") + " " + myprefs2.getString("buttonTimeOut", ""),
                                (dialog, id) -> {
                                    SharedPreferences myprefsA;
                                    SharedPreferences myprefsB;
                                    SharedPreferences myprefsC;
                                    SharedPreferences myprefsD;
                                    SharedPreferences.Editor editor2;
                                    myprefsA = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                                    myprefsB = getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
                                    myprefsC = getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
                                    myprefsD = getSharedPreferences("mysettings4", Context.MODE_PRIVATE);
                                    // Busy check for relay 3: "mytimeoutflag3" must be "выкл" in
                                    // all four settings files.
                                    if ((myprefsA.getString("mytimeoutflag3", "").equals("выкл")) &
                                            (myprefsB.getString("mytimeoutflag3", "").equals("выкл")) &
                                            (myprefsC.getString("mytimeoutflag3", "").equals("выкл")) &
                                            (myprefsD.getString("mytimeoutflag3", "").equals("выкл"))) {
                                        if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                            smsText1 = "Vkl 3 " + myprefs2.getString("mytimeout", "") + " " + password;
                                        } else {
                                            smsText1 = "Vkl 3 " + password;
                                        }
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            smsManager.sendTextMessage(number, null, smsText1, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                                            SharedPreferences.Editor editor1 = myprefs2.edit();
                                            editor1.putBoolean("myswitch3", true);
                                            editor1.apply();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Нет разрешения SMS!",
                                                    Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            String str_value = timeOut;
                                            int i_value = Integer.parseInt(str_value);
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                timeout = i_value * 1000;
                                            } else {
                                                timeout = i_value * 1000 * 3600;
                                            }
                                            timer3Intent = new Intent(this, MytimerService3.class);
                                            stopService(timer3Intent);
                                            startService(timer3Intent);
                                            timerR3.setVisibility(View.VISIBLE);
                                            timeOut_flag = "вкл";
                                            editor2 = myprefs2.edit();
                                            editor2.putString("mytimeoutflag3", timeOut_flag);
                                            editor2.apply();
                                        } else {
                                            String str_value = timeOut;
                                            int i_value = Integer.parseInt(str_value);
                                            // Same unit rule as the other relays. Example: "2"
                                            // hours gives 7,200,000 ms, which the seconds-only
                                            // 55,000 ms floor below leaves unchanged.
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с"))
                                                timeout = i_value * 1000;
                                            else timeout = i_value * 1000 * 3600;
                                            if (myprefs2.getString("buttonTimeOut", "").contains("с")) {
                                                if (timeout < 55000) {
                                                    timeout = 60000;
                                                }
                                            }
                                            // MyTimerTask6 stores myswitch3 as false once the wait
                                            // ends.
                                            timer6 = new Timer();
                                            mTimerTask6 = new ActivityFour.MyTimerTask6();
                                            timer6.schedule(mTimerTask6, timeout);
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Извините! Cервис для реле №3 занят, т.к уже запущен на другом объекте! "
                                                + "Дождитесь окончания работы или воспользуйтесь другим таймером.", Toast.LENGTH_SHORT).show();
                                        switch3.setChecked(false);
                                    }
                                    dialog.cancel();
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                        SharedPreferences.Editor editor1 = myprefs2.edit();
                                        editor1.putBoolean("myswitch3", false);
                                        editor1.apply();
                                if(rele.getText().toString().contains("1"))
                                LoadPref();
                                    if(rele.getText().toString().contains("2"))
                                LoadPref2();
                                    if(rele.getText().toString().contains("3"))
                                LoadPref3();
                                        dialog.cancel();
                                });
                builder1.create().show();
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFour.this);
                builder2.setTitle("Выключить реле №3?");
                builder2.setPositiveButton("Да", (dialog, which) -> {
                            if (myprefs2.getBoolean("mysavechek12", chek)) {
                                switch3.setChecked(false);
                                SharedPreferences.Editor editor1 = myprefs2.edit();
                                editor1.putBoolean("myswitch3", false);
                                editor1.apply();
                            } else {
                                switch3.setChecked(true);
                                startProgress();
                            }
                            String smsText1 = "Otkl 3 " + password;
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText1, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),
                                        "Нет разрешения SMS!",
                                        Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            SharedPreferences.Editor editor2;
                            // Stops MytimerService3, clears "mytimeoutdelay3" and stores "выкл",
                            // which frees relay 3 for every object.
                            timer3Intent = new Intent(this, MytimerService3.class);
                            stopService(timer3Intent);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            editor2 = myprefs2.edit();
                            editor2.putString("mytimeoutdelay3", "");
                            editor2.apply();
                            editor2 = myprefs2.edit();
                            timerR3.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor2.putString("mytimeoutflag3", timeOut_flag);
                            editor2.apply();
                        if(rele.getText().toString().contains("1"))
                            LoadPref();
                        if(rele.getText().toString().contains("2"))
                            LoadPref2();
                        if(rele.getText().toString().contains("3"))
                            LoadPref3();
                });
                builder2.setNegativeButton("Нет", (dialog, which) -> switch3.setChecked(true));
                builder2.show();
            }
        });
    // Обрабатываем нажатие на кнопку Switch4 (выход Upr.)
        switch4.setOnClickListener(view -> {
            // The Upr output has only an immediate switch-on with "Upr vkl" and switch-off with
            // "Upr otkl". It has no timed option, no busy flag and no service.
            boolean on = ((Switch) view).isChecked();
            if (on) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityFour.this);
                builder1.setTitle("Включение выхода Upr.")
                        .setMessage("Upr vkl " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Включить",
                                new DialogInterface.OnClickListener() {
                                    final String smsText = "Upr vkl " + password;

                                    public void onClick(DialogInterface dialog, int id) {
                                        if (myprefs2.getBoolean("mysavechek12", chek)) {
                                            switch4.setChecked(true);
                                            SharedPreferences.Editor editor1 = myprefs2.edit();
                                            editor1.putBoolean("myswitch4", true);
                                            editor1.apply();
                                        } else {
                                            switch4.setChecked(false);
                                            startProgress();
                                        }
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            smsManager.sendTextMessage(number, null, smsText, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Нет разрешения SMS!",
                                                    Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                        SharedPreferences.Editor editor1 = myprefs2.edit();
                                        editor1.putBoolean("myswitch4", false);
                                        editor1.apply();
                                if(rele.getText().toString().contains("1"))
                                LoadPref();
                                    if(rele.getText().toString().contains("2"))
                                LoadPref2();
                                    if(rele.getText().toString().contains("3"))
                                LoadPref3();
                                        dialog.cancel();
                                });
                builder1.create().show();
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFour.this);
                builder2.setTitle("Выключить вых.Upr.?");
                // Switching off changes only the switch, and myswitch4 when "mysavechek12" is set.
                // No relay values are reloaded afterwards.
                builder2.setPositiveButton("Да", (dialog, which) -> {
                    if (myprefs2.getBoolean("mysavechek12", chek)) {
                        switch4.setChecked(false);
                        SharedPreferences.Editor editor1 = myprefs2.edit();
                        editor1.putBoolean("myswitch4", false);
                        editor1.apply();
                    } else {
                        switch4.setChecked(true);
                        startProgress();
                    }
                    String smsText1 = "Upr otkl " + password;
                    try {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(number, null, smsText1, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Нет разрешения SMS!",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                });
                builder2.setNegativeButton("Нет", (dialog, which) -> switch4.setChecked(true));
                builder2.show();
            }
        });
        // Seeds "Откл." into each empty sensor key so that later code always finds a value. One
        // editor collects all three puts, and each apply commits what has been put so far.
        // equals("") and isEmpty() test the same condition.
        SharedPreferences.Editor editor = myprefs2.edit();
        if ((myprefs2.getString("mydatchik", "").equals(""))|| (myprefs2.getString("mydatchik", "").isEmpty())) {
            editor.putString("mydatchik", "Откл.");
            editor.apply();
            ImageView imageView = findViewById(R.id.imageView);
            imageView.setVisibility(View.INVISIBLE);
            switch1.setVisibility(View.VISIBLE);
        }

        if ((myprefs2.getString("mydatchik_1", "").equals(""))|| (myprefs2.getString("mydatchik_1", "").isEmpty())) {
            editor.putString("mydatchik_1", "Откл.");
            editor.apply();
            ImageView imageView2 = findViewById(R.id.imageView5);
            imageView2.setVisibility(View.INVISIBLE);
            switch2.setVisibility(View.VISIBLE);
        }
        if ((myprefs2.getString("mydatchik_2", "").equals(""))|| (myprefs2.getString("mydatchik_2", "").isEmpty())) {
            editor.putString("mydatchik_2", "Откл.");
            editor.apply();
            ImageView imageView3 = findViewById(R.id.imageView6);
            imageView3.setVisibility(View.INVISIBLE);
            switch3.setVisibility(View.VISIBLE);
        }
// Обработка нажатия на значение гистерезиса температуры (seekBar3)
        mTextView3.setOnClickListener(v -> {
            // Maps the hysteresis text to its row. "0", which the no-permission path stores,
            // matches none of the rows and keeps the previous index3.
            if (mTextView3.getText().toString().contains("0.5"))
                index3 = 0;
            if (mTextView3.getText().toString().contains("01"))
                index3 = 1;
            if (mTextView3.getText().toString().contains("02"))
                index3 = 2;
            if (mTextView3.getText().toString().contains("03"))
                index3 = 3;
            if (mTextView3.getText().toString().contains("04"))
                index3 = 4;
            if (mTextView3.getText().toString().contains("05"))
                index3 = 5;
            if (mTextView3.getText().toString().contains("07"))
                index3 = 6;
            if (mTextView3.getText().toString().contains("10"))
                index3 = 7;
            if (mTextView3.getText().toString().contains("15"))
                index3 = 8;
            if (mTextView3.getText().toString().contains("20"))
                index3 = 9;
            // items3 and pack2 list the same ten steps, which are the texts the seek listener
            // produces for bar 3.
            String[] items3 = {
                    "0.5", "01", "02", "03", "04", "05", "07", "10", "15", "20"};
            String[] pack2 = {"0.5", "01", "02", "03", "04", "05", "07", "10", "15", "20"};
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFour.this);
            builder.setTitle("Выберите значение гистерезиса град.С")
                    .setCancelable(false)
                    .setPositiveButton("Ок",
                            (dialog, id) -> {
                                // Moves seekBar3 to the chosen step. "0.5" is position 0, and
                                // every other row parses directly, so "07" gives 7. The shared
                                // listener then reformats mTextView3, and a second dialog asks
                                // whether to apply the value.
                                if (mTextView3.getText().toString().equals("0.5")) {
                                    seekBar3.setProgress(0);
                                } else {
                                    seekBar3.setProgress(Integer.parseInt(mTextView3.getText().toString()));
                                }
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFour.this);
                                builder2.setTitle("Установить новое значение гистерезиса?");
                                builder2.setPositiveButton("Да", (dialog2, which2) -> {
                                    // With "mysavechek4", Fragment3 is added to
                                    // fragmentContainer3, and only when onCreate had no saved
                                    // state.
                                    chek1 = myprefs2.getBoolean("mysavechek4", chek);
                                    if (chek1) {
                                        if (savedInstanceState == null) {
                                            getSupportFragmentManager().beginTransaction()
                                                    .add(R.id.fragmentContainer3, Fragment3.class, null)
                                                    .commit();
                                        }
                                    } else {
                                        seekBar3.setProgress(0);
                                        // Without permission the bar returns to 0, and the text
                                        // becomes "0", replacing the "0.5" the listener would
                                        // show. "0" is stored for the relay in rele and later
                                        // loads as position 0, just like "0.5".
                                        mTextView3.setText(String.valueOf(seekBar3.getProgress()));
                                        Toast.makeText(getApplicationContext(), "Нет разрешения на изменение константы!", Toast.LENGTH_SHORT).show();
                                        if (rele.getText().toString().contains("1")) {
                                            SharedPreferences.Editor editor1 = myprefs2.edit();
                                            editor1.putString("myseekbar3", mTextView3.getText().toString());
                                            editor1.apply();
                                        }
                                        if (rele.getText().toString().contains("2")) {
                                            SharedPreferences.Editor editor3 = myprefs2.edit();
                                            editor3.putString("myseekbar3_1", mTextView3.getText().toString());
                                            editor3.apply();
                                        }
                                        if (rele.getText().toString().contains("3")) {
                                            SharedPreferences.Editor editor5 = myprefs2.edit();
                                            editor5.putString("myseekbar3_2", mTextView3.getText().toString());
                                            editor5.apply();
                                        }

                                    }
                                });
                                // No leaves the bar on the chosen step without storing it.
                                builder2.setNegativeButton("Нет", (dialog2, which2) -> {
                                });
                                builder2.show();
                                dialog.cancel();
                            }).setSingleChoiceItems(items3, index3, (dialog, which) -> {
                mTextView3.setText(pack2[which]);
            })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                // Cancel reloads the stored values through onStart, which undoes
                                // the row written into mTextView3.
                                onStart();
                                dialog.cancel();
                            });
            builder.create().show();
        });

    }
// Обрабатываем нажатие кнопки назад (сохранение настроек выбранного реле)
    @Override
    public void onBackPressed() {
            // super.onBackPressed runs first and finishes this activity, but the rest still
            // executes. It saves the relay shown in rele through the matching SavePref method and
            // then opens MainActivity.
            super.onBackPressed();
        if (rele.getText().toString().contains("1")) {
            SavePref();
            Intent intent = new Intent(ActivityFour.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (rele.getText().toString().contains("2")) {
            SavePref2();
            Intent intent = new Intent(ActivityFour.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (rele.getText().toString().contains("3")) {
            SavePref3();
            Intent intent = new Intent(ActivityFour.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
// Восстановление состояния экрана при каждом запуске активности
    @Override
    public void onStart() {
        // Runs on every return to the screen, and also when the cancel buttons call it directly.
        // It seeds flags and defaults, loads the stored relay into the bars and texts, syncs
        // sensor icons and switches, decides about Fragment1, then refreshes names and timer
        // icons. The later steps read views that the earlier steps filled.
        super.onStart();

        SharedPreferences.Editor editor1a;
// Создание и запрос флагов сохранения времени работы таймеров
        if (getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("mytimeoutflag1", "").equals("")) {
            editor1a = getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag1", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings2", Context.MODE_PRIVATE).getString("mytimeoutflag1", "").equals("")) {
            editor1a = getSharedPreferences("mysettings2", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag1", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings3", Context.MODE_PRIVATE).getString("mytimeoutflag1", "").equals("")) {
            editor1a = getSharedPreferences("mysettings3", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag1", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings4", Context.MODE_PRIVATE).getString("mytimeoutflag1", "").equals("")) {
            editor1a = getSharedPreferences("mysettings4", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag1", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("mytimeoutflag2", "").equals("")) {
            editor1a = getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag2", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings2", Context.MODE_PRIVATE).getString("mytimeoutflag2", "").equals("")) {
            editor1a = getSharedPreferences("mysettings2", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag2", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings3", Context.MODE_PRIVATE).getString("mytimeoutflag2", "").equals("")) {
            editor1a = getSharedPreferences("mysettings3", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag2", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings4", Context.MODE_PRIVATE).getString("mytimeoutflag2", "").equals("")) {
            editor1a = getSharedPreferences("mysettings4", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag2", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("mytimeoutflag3", "").equals("")) {
            editor1a = getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag3", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings2", Context.MODE_PRIVATE).getString("mytimeoutflag3", "").equals("")) {
            editor1a = getSharedPreferences("mysettings2", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag3", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings3", Context.MODE_PRIVATE).getString("mytimeoutflag3", "").equals("")) {
            editor1a = getSharedPreferences("mysettings3", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag3", "выкл");
            editor1a.apply();
        }
        if (getSharedPreferences("mysettings4", Context.MODE_PRIVATE).getString("mytimeoutflag3", "").equals("")) {
            editor1a = getSharedPreferences("mysettings4", Context.MODE_PRIVATE).edit();
            editor1a.putString("mytimeoutflag3", "выкл");
            editor1a.apply();
        }
        // A timeout the settings never stored (or stored empty) takes the settings screen's own
        // default, 10 с, so the timed run and its services have a number to parse.
        if (myprefs2.getString("mytimeout", "").equals("")) {
            editor1a = myprefs2.edit();
            editor1a.putString("mytimeout", "10");
            if (!myprefs2.contains("buttonTimeOut")) editor1a.putString("buttonTimeOut", "с");
            editor1a.apply();
        }
// Запрос последнего значения сохраненных реле
        editor1a = myprefs2.edit();
        editor1a.putString("t_datchik_rele", "");
        editor1a.apply();
        // "myrele" holds the label saved with the relay, such as "№1". A missing relay 1 key
        // writes defaults for all three relays at once: 23 for every first bar, 21 for every
        // second, and hysteresis "0", "0" and "0.5".
        if (myprefs2.getString("myrele", "").contains("1")) {
            if (myprefs2.contains("myseekbar1")) {
                progress1Relay1 = Integer.parseInt(myprefs2.getString("myseekbar1", ""));
            } else {
                progress1Relay1 = 23;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar1", "23");
                editor1a.putString("myseekbar1_1", "23");
                editor1a.putString("myseekbar1_2", "23");
                editor1a.apply();
            }
            if (myprefs2.contains("myseekbar2")) {
                progress2Relay1 = Integer.parseInt(myprefs2.getString("myseekbar2", ""));
            } else {
                progress2Relay1 = 21;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar2", "21");
                editor1a.putString("myseekbar2_1", "21");
                editor1a.putString("myseekbar2_2", "21");
                editor1a.apply();
            }
            if (myprefs2.contains("myseekbar3")) {
                String str_value3 = myprefs2.getString("myseekbar3", "");
                if ((str_value3.contains("0.5"))) {
                    progress3Relay1 = 0;
                } else {
                    progress3Relay1 = Integer.parseInt(myprefs2.getString("myseekbar3", ""));
                }
            } else {
                progress3Relay1 = 0;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar3", "0");
                editor1a.putString("myseekbar3_1", "0");
                editor1a.putString("myseekbar3_2", "0.5");
                editor1a.apply();
            }
            // The bars are set first and LoadPref runs after. The listener fills the texts from
            // the bars, and LoadPref then overwrites them with the stored texts, so the stored
            // forms win.
            seekBar1.setProgress(progress1Relay1);
            seekBar2.setProgress(progress2Relay1);
            seekBar3.setProgress(progress3Relay1);
            LoadPref();
        }
        // Relay 2 uses the "_1" keys with the same defaults and loads through LoadPref2.
        if (myprefs2.getString("myrele", "").contains("2")) {
            if (myprefs2.contains("myseekbar1_1")) {
                progress1Relay2 = Integer.parseInt(myprefs2.getString("myseekbar1_1", ""));
            } else {
                progress1Relay2 = 23;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar1", "23");
                editor1a.putString("myseekbar1_1", "23");
                editor1a.putString("myseekbar1_2", "23");
                editor1a.apply();
            }
            if (myprefs2.contains("myseekbar2_1")) {
                progress2Relay2 = Integer.parseInt(myprefs2.getString("myseekbar2_1", ""));
            } else {
                progress2Relay2 = 21;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar2", "21");
                editor1a.putString("myseekbar2_1", "21");
                editor1a.putString("myseekbar2_2", "21");
                editor1a.apply();
            }
            if (myprefs2.contains("myseekbar3_1")) {
                String str_value3 = myprefs2.getString("myseekbar3_1", "");
                if ((str_value3.contains("0.5"))) {
                    progress3Relay2 = 0;
                } else {
                    progress3Relay2 = Integer.parseInt(myprefs2.getString("myseekbar3_1", ""));
                }
            } else {
                progress3Relay2 = 0;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar3", "0");
                editor1a.putString("myseekbar3_1", "0");
                editor1a.putString("myseekbar3_2", "0.5");
                editor1a.apply();
            }
            seekBar1.setProgress(progress1Relay2);
            seekBar2.setProgress(progress2Relay2);
            seekBar3.setProgress(progress3Relay2);
            LoadPref2();
        }
        // Relay 3 uses the "_2" keys with the same defaults and loads through LoadPref3.
        if (myprefs2.getString("myrele", "").contains("3")) {
            if (myprefs2.contains("myseekbar1_2")) {
                progress1Relay3 = Integer.parseInt(myprefs2.getString("myseekbar1_2", ""));
            } else {
                progress1Relay3 = 23;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar1", "23");
                editor1a.putString("myseekbar1_1", "23");
                editor1a.putString("myseekbar1_2", "23");
                editor1a.apply();
            }
            if (myprefs2.contains("myseekbar2_2")) {
                progress2Relay3 = Integer.parseInt(myprefs2.getString("myseekbar2_2", ""));
            } else {
                progress2Relay3 = 21;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar2", "21");
                editor1a.putString("myseekbar2_1", "21");
                editor1a.putString("myseekbar2_2", "21");
                editor1a.apply();
            }
            if (myprefs2.contains("myseekbar3_2")) {
                String str_value3 = myprefs2.getString("myseekbar3_2", "");
                if ((str_value3.contains("0.5"))) {
                    progress3Relay3 = 0;
                } else {
                    progress3Relay3 = Integer.parseInt(myprefs2.getString("myseekbar3_2", ""));
                }
            } else {
                progress3Relay3 = 0;
                editor1a = myprefs2.edit();
                editor1a.putString("myseekbar3", "0");
                editor1a.putString("myseekbar3_1", "0");
                editor1a.putString("myseekbar3_2", "0.5");
                editor1a.apply();
            }
            seekBar1.setProgress(progress1Relay3);
            seekBar2.setProgress(progress2Relay3);
            seekBar3.setProgress(progress3Relay3);
            LoadPref3();
        }
        // Repeats the empty-sensor seeding with editor1a, the editor last created above.
        if ((myprefs2.getString("mydatchik", "").equals(""))|| (myprefs2.getString("mydatchik", "").isEmpty())) {
            editor1a.putString("mydatchik", "Откл.");
            editor1a.apply();
            ImageView imageView = findViewById(R.id.imageView);
            imageView.setVisibility(View.INVISIBLE);
            switch1.setVisibility(View.VISIBLE);
        }
        if ((myprefs2.getString("mydatchik_1", "").equals(""))|| (myprefs2.getString("mydatchik_1", "").isEmpty())) {
            editor1a.putString("mydatchik_1", "Откл.");
            editor1a.apply();
            ImageView imageView2 = findViewById(R.id.imageView5);
            imageView2.setVisibility(View.INVISIBLE);
            switch2.setVisibility(View.VISIBLE);
        }
        if ((myprefs2.getString("mydatchik_2", "").equals(""))|| (myprefs2.getString("mydatchik_2", "").isEmpty())) {
            editor1a.putString("mydatchik_2", "Откл.");
            editor1a.apply();
            ImageView imageView3 = findViewById(R.id.imageView6);
            imageView3.setVisibility(View.INVISIBLE);
            switch3.setVisibility(View.VISIBLE);
        }
        // Each relay shows its manual switch only while its stored sensor is "Откл.". Any other
        // stored sensor shows the matching icon and hides the switch.
        if (myprefs2.getString("mydatchik", "").contains("Откл.")) {
            ImageView imageView = findViewById(R.id.imageView);
            imageView.setVisibility(View.INVISIBLE);
            switch1.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView = findViewById(R.id.imageView);
            imageView.setVisibility(View.VISIBLE);
            switch1.setVisibility(View.INVISIBLE);

        }
        if (myprefs2.getString("mydatchik_1", "").contains("Откл.")) {
            ImageView imageView2 = findViewById(R.id.imageView5);
            imageView2.setVisibility(View.INVISIBLE);
            switch2.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView2 = findViewById(R.id.imageView5);
            imageView2.setVisibility(View.VISIBLE);
            switch2.setVisibility(View.INVISIBLE);
        }

        if (myprefs2.getString("mydatchik_2", "").contains("Откл.")) {
            ImageView imageView3 = findViewById(R.id.imageView6);
            imageView3.setVisibility(View.INVISIBLE);
            switch3.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView3 = findViewById(R.id.imageView6);
            imageView3.setVisibility(View.VISIBLE);
            switch3.setVisibility(View.INVISIBLE);
        }
        // Fragment1 is added when "mynettermostat" holds "Откл." or is missing or empty. A value
        // of "Вкл." skips it.
        if (myprefs2.contains("mynettermostat")) {
            nettermostat = myprefs2.getString("mynettermostat", "");
            if (nettermostat.contains("Откл.")) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, Fragment1.class, null)
                        .commit();
            }
        }
        if (myprefs2.getString("mynettermostat", "").equals("")) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, Fragment1.class, null)
                    .commit();
        }
        // The same naming rules as in the dialogs run on whatever label LoadPref left in datchik.
        if (datchik.getText().toString().contains("1")) {
            nazntermodat.setText(myprefs2.getString("mytermodatchik1", ""));
            if (myprefs2.getString("mytermodatchik1", "").equals("")) {
                nazntermodat.setText("Котельная");
            }
        }
        if (datchik.getText().toString().contains("2")) {
            nazntermodat.setText(myprefs2.getString("mytermodatchik2", ""));
            if (myprefs2.getString("mytermodatchik2", "").equals("")) {
                nazntermodat.setText("Отопление");
            }
        }
        if (datchik.getText().toString().contains("3")) {
            nazntermodat.setText(myprefs2.getString("mytermodatchik3", ""));
            if (myprefs2.getString("mytermodatchik3", "").equals("")) {
                nazntermodat.setText("Улица");
            }
        }
        if (datchik.getText().toString().contains("4")) {
            nazntermodat.setText(myprefs2.getString("mytermodatchik4", ""));
            if (myprefs2.getString("mytermodatchik4", "").equals("")) {
                nazntermodat.setText("н/д");
            }
        }
        if (datchik.getText().toString().contains("5")) {
            nazntermodat.setText(myprefs2.getString("mytermodatchik5", ""));
            if (myprefs2.getString("mytermodatchik5", "").equals("")) {
                nazntermodat.setText("н/д");
            }
        }
        if (datchik.getText().toString().contains("6")) {
            nazntermodat.setText(myprefs2.getString("mytermodatchik6", ""));
            if (myprefs2.getString("mytermodatchik6", "").equals("")) {
                nazntermodat.setText("н/д");
            }
        }
        if (datchik.getText().toString().contains("Откл.")) {
            nazntermodat.setText("Нет датчика");
        }
        // Copies the relay and sensor names into the summary views for the relay shown in rele.
        if (rele.getText().toString().contains("1")) {
            rele2.setText(znachRele1.getText().toString());
            datchik2.setText(nazntermodat.getText().toString());
        }
        if (rele.getText().toString().contains("2")) {
            rele2.setText(znachRele2.getText().toString());
            datchik2.setText(nazntermodat.getText().toString());
        }
        if (rele.getText().toString().contains("3")) {
            rele2.setText(znachRele3.getText().toString());
            datchik2.setText(nazntermodat.getText().toString());
        }
        // The timer icons follow only this object's flags. A run started on another object leaves
        // them hidden here.
        if (myprefs2.getString("mytimeoutflag2", "").equals("вкл")) {
            timerR2.setVisibility(View.VISIBLE);
        } else {
            timerR2.setVisibility(View.INVISIBLE);
        }
        if (myprefs2.getString("mytimeoutflag1", "").equals("вкл")) {
            timerR1.setVisibility(View.VISIBLE);
        } else {
            timerR1.setVisibility(View.INVISIBLE);
        }
        if (myprefs2.getString("mytimeoutflag3", "").equals("вкл")) {
            timerR3.setVisibility(View.VISIBLE);
        } else {
            timerR3.setVisibility(View.INVISIBLE);
        }
    }
// Сохранение настроек выбранного реле
    private void SavePref() {
        // Writes the shared keys (password, number, the four relay names and the relay label),
        // plus relay 1's sensor and its three seek texts. A null password or number, as before any
        // LoadPref call found them, removes that key, because putString with null works like
        // remove.
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString("mypassword", password);
        editor.putString("mynumber", number);
        editor.putString("myrele1", znachRele1.getText().toString());
        editor.putString("myrele2", znachRele2.getText().toString());
        editor.putString("myrele3", znachRele3.getText().toString());
        editor.putString("myrele4", znachRele4.getText().toString());
        editor.putString("myrele", rele.getText().toString());
        editor.putString("mydatchik", datchik.getText().toString());
        editor.putString("myseekbar1", mTextView.getText().toString());
        editor.putString("myseekbar2", mTextView2.getText().toString());
        editor.putString("myseekbar3", mTextView3.getText().toString());
        editor.apply();
    }

    /**
     * Relay 2 version: the same shared keys, with the sensor and seek texts under "mydatchik_1"
     * and the "_1" keys.
     */
    private void SavePref2() {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString("mypassword", password);
        editor.putString("mynumber", number);
        editor.putString("myrele1", znachRele1.getText().toString());
        editor.putString("myrele2", znachRele2.getText().toString());
        editor.putString("myrele3", znachRele3.getText().toString());
        editor.putString("myrele4", znachRele4.getText().toString());
        editor.putString("myrele", rele.getText().toString());
        editor.putString("mydatchik_1", datchik.getText().toString());
        editor.putString("myseekbar1_1", mTextView.getText().toString());
        editor.putString("myseekbar2_1", mTextView2.getText().toString());
        editor.putString("myseekbar3_1", mTextView3.getText().toString());
        editor.apply();
    }

    /**
     * Relay 3 version: the same shared keys, with the sensor and seek texts under "mydatchik_2"
     * and the "_2" keys.
     */
    private void SavePref3() {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString("mypassword", password);
        editor.putString("mynumber", number);
        editor.putString("myrele1", znachRele1.getText().toString());
        editor.putString("myrele2", znachRele2.getText().toString());
        editor.putString("myrele3", znachRele3.getText().toString());
        editor.putString("myrele4", znachRele4.getText().toString());
        editor.putString("myrele", rele.getText().toString());
        editor.putString("mydatchik_2", datchik.getText().toString());
        editor.putString("myseekbar1_2", mTextView.getText().toString());
        editor.putString("myseekbar2_2", mTextView2.getText().toString());
        editor.putString("myseekbar3_2", mTextView3.getText().toString());
        editor.apply();
    }
// Загрузка настроек выбранного реле
    private void LoadPref() {
        // Only keys that exist overwrite the fields and views; absent keys leave them as they are.
        // The switch keys have no relay suffix, so all three loaders restore the same four
        // switches. setChecked does not fire the click listeners, so restoring never sends an SMS.
        // Only the seek texts are set here, not the bars.
        if (myprefs2.contains("myswitch1")) {
            switch1.setChecked((myprefs2.getBoolean("myswitch1", chek)));
        }
        if (myprefs2.contains("myswitch2")) {
            switch2.setChecked((myprefs2.getBoolean("myswitch2", chek)));
        }
        if (myprefs2.contains("myswitch3")) {
            switch3.setChecked((myprefs2.getBoolean("myswitch3", chek)));
        }
        if (myprefs2.contains("myswitch4")) {
            switch4.setChecked((myprefs2.getBoolean("myswitch4", chek)));
        }
        if (myprefs2.contains("mytimeout")) {
            timeOut = myprefs2.getString("mytimeout", "");
        }
        if (myprefs2.contains("mypassword")) {
            password = myprefs2.getString("mypassword", "");
        }
        if (myprefs2.contains("mynumber")) {
            number = myprefs2.getString("mynumber", "");
        }
        if (myprefs2.contains("myrele1")) {
            znachRele1.setText(myprefs2.getString("myrele1", ""));
        }
        if (myprefs2.contains("myrele2")) {
            znachRele2.setText(myprefs2.getString("myrele2", ""));
        }
        if (myprefs2.contains("myrele3")) {
            znachRele3.setText(myprefs2.getString("myrele3", ""));
        }
        if (myprefs2.contains("myrele4")) {
            znachRele4.setText(myprefs2.getString("myrele4", ""));
        }
        if (myprefs2.contains("myrele")) {
            rele.setText(myprefs2.getString("myrele", ""));
        }
        if (myprefs2.contains("mydatchik")) {
            datchik.setText(myprefs2.getString("mydatchik", ""));
        }
        if (myprefs2.contains("myseekbar1")) {
            mTextView.setText(myprefs2.getString("myseekbar1", ""));
        }
        if (myprefs2.contains("myseekbar2")) {
            mTextView2.setText(myprefs2.getString("myseekbar2", ""));
        }
        if (myprefs2.contains("myseekbar3")) {
            mTextView3.setText(myprefs2.getString("myseekbar3", ""));
        }
    }

    /**
     * Same as LoadPref, but reads "mydatchik_1" and the "_1" seek keys.
     */
    private void LoadPref2() {
        if (myprefs2.contains("myswitch1")) {
            switch1.setChecked((myprefs2.getBoolean("myswitch1", chek)));
        }
        if (myprefs2.contains("myswitch2")) {
            switch2.setChecked((myprefs2.getBoolean("myswitch2", chek)));
        }
        if (myprefs2.contains("myswitch3")) {
            switch3.setChecked((myprefs2.getBoolean("myswitch3", chek)));
        }
        if (myprefs2.contains("myswitch4")) {
            switch4.setChecked((myprefs2.getBoolean("myswitch4", chek)));
        }
        if (myprefs2.contains("mytimeout")) {
            timeOut = myprefs2.getString("mytimeout", "");
        }
        if (myprefs2.contains("mypassword")) {
            password = myprefs2.getString("mypassword", "");
        }
        if (myprefs2.contains("mynumber")) {
            number = myprefs2.getString("mynumber", "");
        }
        if (myprefs2.contains("myrele1")) {
            znachRele1.setText(myprefs2.getString("myrele1", ""));
        }
        if (myprefs2.contains("myrele2")) {
            znachRele2.setText(myprefs2.getString("myrele2", ""));
        }
        if (myprefs2.contains("myrele3")) {
            znachRele3.setText(myprefs2.getString("myrele3", ""));
        }
        if (myprefs2.contains("myrele4")) {
            znachRele4.setText(myprefs2.getString("myrele4", ""));
        }
        if (myprefs2.contains("myrele")) {
            rele.setText(myprefs2.getString("myrele", ""));
        }
        if (myprefs2.contains("mydatchik_1")) {
            datchik.setText(myprefs2.getString("mydatchik_1", ""));
        }
        if (myprefs2.contains("myseekbar1_1")) {
            mTextView.setText(myprefs2.getString("myseekbar1_1", ""));
        }
        if (myprefs2.contains("myseekbar2_1")) {
            mTextView2.setText(myprefs2.getString("myseekbar2_1", ""));
        }
        if (myprefs2.contains("myseekbar3_1")) {
            mTextView3.setText(myprefs2.getString("myseekbar3_1", ""));
        }
    }

    /**
     * Same as LoadPref, but reads "mydatchik_2" and the "_2" seek keys.
     */
    private void LoadPref3() {
        if (myprefs2.contains("myswitch1")) {
            switch1.setChecked((myprefs2.getBoolean("myswitch1", chek)));
        }
        if (myprefs2.contains("myswitch2")) {
            switch2.setChecked((myprefs2.getBoolean("myswitch2", chek)));
        }
        if (myprefs2.contains("myswitch3")) {
            switch3.setChecked((myprefs2.getBoolean("myswitch3", chek)));
        }
        if (myprefs2.contains("myswitch4")) {
            switch4.setChecked((myprefs2.getBoolean("myswitch4", chek)));
        }
        if (myprefs2.contains("mytimeout")) {
            timeOut = myprefs2.getString("mytimeout", "");
        }
        if (myprefs2.contains("mypassword")) {
            password = myprefs2.getString("mypassword", "");
        }
        if (myprefs2.contains("mynumber")) {
            number = myprefs2.getString("mynumber", "");
        }
        if (myprefs2.contains("myrele1")) {
            znachRele1.setText(myprefs2.getString("myrele1", ""));
        }
        if (myprefs2.contains("myrele2")) {
            znachRele2.setText(myprefs2.getString("myrele2", ""));
        }
        if (myprefs2.contains("myrele3")) {
            znachRele3.setText(myprefs2.getString("myrele3", ""));
        }
        if (myprefs2.contains("myrele4")) {
            znachRele4.setText(myprefs2.getString("myrele4", ""));
        }
        if (myprefs2.contains("myrele")) {
            rele.setText(myprefs2.getString("myrele", ""));
        }
        if (myprefs2.contains("mydatchik_2")) {
            datchik.setText(myprefs2.getString("mydatchik_2", ""));
        }
        if (myprefs2.contains("myseekbar1_2")) {
            mTextView.setText(myprefs2.getString("myseekbar1_2", ""));
        }
        if (myprefs2.contains("myseekbar2_2")) {
            mTextView2.setText(myprefs2.getString("myseekbar2_2", ""));
        }
        if (myprefs2.contains("myseekbar3_2")) {
            mTextView3.setText(myprefs2.getString("myseekbar3_2", ""));
        }
    }

// Пункты меню
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main4, menu);
        return true;
    }
// Обработка выбора пунктов меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        AlertDialog.Builder builder;
        int itemId = item.getItemId();
        // Chart item: picks the database with the same markers as the settings file, "app.db" for
        // entry 1 through "app3.db" for entry 4. It creates users2 if absent and counts its rows
        // for the dialog text.
        if (itemId == R.id.item6) {
                String chekedMenu1 = myprefs_start.getString("mychekedmenu1", "");
                String chekedMenu2 = myprefs_start.getString("mychekedmenu2", "");
                String chekedMenu3 = myprefs_start.getString("mychekedmenu3", "");
                String chekedMenu4 = myprefs_start.getString("mychekedmenu4", "");
                if (chekedMenu1.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
                }
                if (chekedMenu2.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
                }
                if (chekedMenu3.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
                }
                if (chekedMenu4.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
                }
                // Four integer columns. CREATE TABLE IF NOT EXISTS leaves an existing table and
                // its rows untouched.
                String sqlQuery5 = "CREATE TABLE IF NOT EXISTS users2 (" +
                        "id INTEGER, tem2 INTEGER, tem1 INTEGER, tem3 INTEGER)";

                db.execSQL(sqlQuery5);
                Cursor cursor = db.rawQuery("SELECT * FROM users2;", null);
                if (cursor != null) {
                    // The row count appears in the dialog after "Запросов: ". The cursor is closed
                    // right after counting.
                    cnt = cursor.getCount();
                    cursor.close();
                }else{
                    cnt=0;
                    String query2 = "INSERT INTO users2 VALUES (0, 0, 0, 0);";
                    db.execSQL(query2);
                }
                db.close();
                builder = new AlertDialog.Builder(ActivityFour.this);
                builder.setTitle("График температуры")
                        .setMessage(
                                "Термодатчики: №1, №2, №3"+"\n"+ "Запросов: "+cnt)
                        .setIcon(R.drawable.graf)
                        .setCancelable(false)
                        .setPositiveButton("Показать",
                                (dialog, id) -> {

                                    // ActivityGraphics starts as the root of a cleared task, which
                                    // finishes this screen.
                                    Intent graphIntent = new Intent(ActivityFour.this, ActivityGraphics.class);
                                    graphIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(graphIntent);
                                    dialog.cancel();
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                builder.create().show();
                return true;
        }
        // Reset item: the dialog shows and then sends "N37(000)" plus the stored password, read
        // from the file rather than the password field.
        if (itemId == R.id.item4) {
                builder = new AlertDialog.Builder(ActivityFour.this);
                builder.setTitle("Удаление всех термостатов")
                        .setMessage("N37(000)" + myprefs2.getString("mypassword", ""))
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    String smsText = "N37(000)" + myprefs2.getString("mypassword", "");
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(number, null, smsText, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(),
                                                "Нет разрешения SMS!",
                                                Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                    // These keys are stored after the send attempt whether or not
                                    // it threw. All three sensors and "mynettermostat" become
                                    // "Откл." before the app restarts at ActivityTwo.
                                    SharedPreferences.Editor editor10 = myprefs2.edit();
                                    editor10.putString("mynettermostat", "Откл.");
                                    editor10.putString("mydatchik", "Откл.");
                                    editor10.putString("mydatchik_1", "Откл.");
                                    editor10.putString("mydatchik_2", "Откл.");
                                    editor10.apply();

                                    Intent intent = new Intent(ActivityFour.this, ActivityTwo.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.cancel();
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                builder.create().show();
                return true;
        }
        return super.onOptionsItemSelected(item);
        }


    /**
     * Shows a 200-step horizontal progress dialog and polls from a background thread every 300 ms.
     * Success means any switch differs from its stored boolean, or "t_datchik_rele" equals "flag";
     * MyTimerTask then reloads and reports 1 s later. Example: a stored change arriving after 4.5
     * s is seen on tick 15.
     */
    public void startProgress(){
        Indicator=new ProgressDialog(this);
        Indicator.setMessage(getResources().getString(R.string.task));
        Indicator.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Indicator.setProgress(0);
        Indicator.setMax(totalProgressTime);
        Indicator.show();
        // Ожидание ответа: изменение сохранённого состояния реле означает выполненную команду
        new Thread(() -> {
            int progress=0;
            while(progress < totalProgressTime){
                try{
                    Thread.sleep(300);
                    progress++;
                    boolean changed1 = switch1.isChecked() != myprefs2.getBoolean("myswitch1", chek);
                    boolean changed2 = switch2.isChecked() != myprefs2.getBoolean("myswitch2", chek);
                    boolean changed3 = switch3.isChecked() != myprefs2.getBoolean("myswitch3", chek);
                    boolean changed4 = switch4.isChecked() != myprefs2.getBoolean("myswitch4", chek);
                    boolean tDatchikReply = myprefs2.getString("t_datchik_rele", "").equals("flag");
                    // Non-short-circuit | evaluates all five tests, and any one of them counts as
                    // confirmation.
                    if (changed1 | changed2 | changed3 | changed4 | tDatchikReply) {
                        timer1 = new Timer();
                        mTimerTask = new ActivityFour.MyTimerTask();
                        timer1.schedule(mTimerTask, 1000);
                        Indicator.setProgress(totalProgressTime);
                        Indicator.dismiss();
                        Indicator.cancel();
                        break;
                    }
                    Indicator.setProgress(progress);
        // On the last tick progress reaches 200, so MyTimerTask2's timeout notice is scheduled and
        // the loop ends.
        if (progress > totalProgressTime - 1) {
                    timer2 = new Timer();
                    mTimerTask2 = new ActivityFour.MyTimerTask2();
                    timer2.schedule(mTimerTask2, 1000);
                }
                }
                catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
            // Reached after either a detected success or the full 200 ticks.
            Indicator.dismiss();
        }).start();
    }
    /**
     * Shared by all three bars. Each callback rewrites all three texts, and the touch-release
     * callback decides whether a change opens Fragment1 or Fragment3.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int p1,boolean p2) {
                    // Bars 1 and 2 show their raw positions as plain integers.
                    mTextView.setText(String.valueOf(seekBar1.getProgress()));
                    mTextView2.setText(String.valueOf(seekBar2.getProgress()));
                    chek1 = myprefs2.getBoolean("mysavechek4", chek);
                    // Гистерезис принимает только значения 0.5, 1-5, 7, 10, 15, 20
                    int step = seekBar3.getProgress();
                    // Snaps bar 3 up to the next allowed step: 6 becomes 7, 8 and 9 become 10, 11
                    // to 14 become 15, and anything above 15 becomes 20. setProgress with the
                    // snapped value calls this listener again, but the value is then already a
                    // step and stays unchanged, so the recursion stops.
                    if (step <= 0){
                        step = 0;}
                    else if (step <= 1){
                        step = 1;}
                    else if (step <= 2){
                        step = 2;}
                    else if (step <= 3){
                        step = 3;
                    }else if (step <= 4){
                        step = 4;
                    }else if (step <= 5){
                        step = 5;
                    }else if (step <= 7){
                        step = 7;
                    }else if (step <= 10){
                        step = 10;
                    }else if (step <= 15){
                        step = 15;
                    }else if (step > 15){
                        step = 20;
                    }
                    seekBar3.setProgress(step);

                    // Formats the hysteresis text: 0 shows "0.5", 1 to 9 get a leading zero such
                    // as "07", and 10 or more show as is, such as "15". These match the rows of
                    // the hysteresis dialog.
                    if (step > 9 & step > 0) {
                        mTextView3.setText(String.valueOf(seekBar3.getProgress()));
                    } else  if (step <= 0){
                        mTextView3.setText("0.5");
                    } else
                        mTextView3.setText("0" + seekBar3.getProgress());
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The hysteresis counts as unchanged when mTextView3 equals the stored value
                    // of any relay. text2Matches compares bar 2's text with bar 2, which the
                    // listener has just written, so Fragment1 is normally added.
                    if((mTextView3.getText().toString().equals(myprefs2.getString("myseekbar3_1", ""))) |
                            (mTextView3.getText().toString().equals(myprefs2.getString("myseekbar3", ""))) |
                            (mTextView3.getText().toString().equals(myprefs2.getString("myseekbar3_2", "")))) {
                        boolean text2Matches = mTextView2.getText().toString().equals(String.valueOf(seekBar2.getProgress()));
                        boolean textMatches = mTextView.getText().toString().equals(String.valueOf(seekBar.getProgress()));
                        if (textMatches | text2Matches) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragmentContainer, Fragment1.class, null)
                                    .commit();
                        }
                    } else {
                        // A changed hysteresis needs "mysavechek4". With it Fragment3 opens.
                        // Without it the value resets to "0" and is stored for the relay in rele.
                        chek1 = myprefs2.getBoolean("mysavechek4", chek);
                        if (chek1) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragmentContainer3, Fragment3.class, null)
                                    .commit();
                        } else {
                            seekBar3.setProgress(0);
                            mTextView3.setText(String.valueOf(seekBar3.getProgress()));
                            Toast.makeText(getApplicationContext(), "Нет разрешения на изменение константы!", Toast.LENGTH_SHORT).show();
                            if (rele.getText().toString().contains("1")) {
                                SharedPreferences.Editor editor1 = myprefs2.edit();
                                editor1.putString("myseekbar3", mTextView3.getText().toString());
                                editor1.apply();
                            }
                            if (rele.getText().toString().contains("2")) {
                                SharedPreferences.Editor editor3 = myprefs2.edit();
                                editor3.putString("myseekbar3_1", mTextView3.getText().toString());
                                editor3.apply();
                            }
                            if (rele.getText().toString().contains("3")) {
                                SharedPreferences.Editor editor5 = myprefs2.edit();
                                editor5.putString("myseekbar3_2", mTextView3.getText().toString());
                                editor5.apply();
                            }
                        }
                    }
                }
            };
    /**
     * Timeout notice after startProgress's 60 s. runOnUiThread is needed because Timer tasks run
     * off the main thread, where a Toast cannot be created. It is timer2's only task, so it ends
     * timer2's thread.
     */
    class MyTimerTask2 extends TimerTask {
        @Override
        public void run() {
            timer2.cancel();
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Превышено время ожидания ответного sms! Команда может быть не выполнена!", Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Once a second, copies each relay's "mytimeoutdelay" text into its view. This class writes
     * those keys only to clear them. The last second, "откл.через 1с" (or "откл.через 0ч0м1с" in
     * hours), unchecks the switch and hides the timer icon without sending anything.
     */
    class MyTimerTask3 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                if (myprefs2.contains("mytimeoutdelay2")) {
                    timerdelay2.setText(myprefs2.getString("mytimeoutdelay2", ""));
                    if ((myprefs2.getString("mytimeoutdelay2", "").matches("откл.через (0ч0м)?1с"))) {
                        switch2.setChecked(false);
                        timerR2.setVisibility(View.INVISIBLE);
                    }
                }
                if (myprefs2.contains("mytimeoutdelay1")) {
                    timerdelay1.setText(myprefs2.getString("mytimeoutdelay1", ""));
                    if ((myprefs2.getString("mytimeoutdelay1", "").matches("откл.через (0ч0м)?1с"))) {
                        switch1.setChecked(false);
                        timerR1.setVisibility(View.INVISIBLE);
                    }
                }
                if (myprefs2.contains("mytimeoutdelay3")) {
                    timerdelay3.setText(myprefs2.getString("mytimeoutdelay3", ""));
                    if ((myprefs2.getString("mytimeoutdelay3", "").matches("откл.через (0ч0м)?1с"))) {
                        switch3.setChecked(false);
                        timerR3.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * One-shot end of a timed run on relay 2 below API 23. It stores myswitch2 as false, reloads
     * the relay in rele so the switch follows, and reports.
     */
    class MyTimerTask4 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                SharedPreferences.Editor editor15 = myprefs2.edit();
                editor15.putBoolean("myswitch2", false);
                editor15.apply();
                if (rele.getText().toString().contains("1"))
                    LoadPref();
                if (rele.getText().toString().contains("2"))
                    LoadPref2();
                if (rele.getText().toString().contains("3"))
                    LoadPref3();
                Toast.makeText(getApplicationContext(), "Реле №2 на объекте выключено!", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Same for relay 1: stores myswitch1 as false, reloads the relay in rele and reports.
     */
    class MyTimerTask5 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                SharedPreferences.Editor editor14 = myprefs2.edit();
                editor14.putBoolean("myswitch1", false);
                editor14.apply();
                if (rele.getText().toString().contains("1"))
                    LoadPref();
                if (rele.getText().toString().contains("2"))
                    LoadPref2();
                if (rele.getText().toString().contains("3"))
                    LoadPref3();
                Toast.makeText(getApplicationContext(), "Реле №1 на объекте выключено!", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Same for relay 3: stores myswitch3 as false, reloads the relay in rele and reports.
     */
    class MyTimerTask6 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                SharedPreferences.Editor editor13 = myprefs2.edit();
                editor13.putBoolean("myswitch3", false);
                editor13.apply();
                if (rele.getText().toString().contains("1"))
                    LoadPref();
                if (rele.getText().toString().contains("2"))
                    LoadPref2();
                if (rele.getText().toString().contains("3"))
                    LoadPref3();
                Toast.makeText(getApplicationContext(), "Реле №3 на объекте выключено!", Toast.LENGTH_SHORT).show();
            });
        }
    }
    /**
     * Success step scheduled by startProgress. It reloads the relay in rele, reports, and clears
     * "t_datchik_rele" so the next wait starts clean. It is timer1's only task, so it ends
     * timer1's thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            timer1.cancel();
            runOnUiThread(() -> {
                if (rele.getText().toString().contains("1"))
                    LoadPref();
                if (rele.getText().toString().contains("2"))
                    LoadPref2();
                if (rele.getText().toString().contains("3"))
                    LoadPref3();
                Toast.makeText(getApplicationContext(), "Успешно выполнено!", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor10 = myprefs2.edit();
                editor10.putString("t_datchik_rele", "");
                editor10.apply();
            });
        }
    }
    /**
     * Adds a Fragment1 to fragmentContainer with no saved-state check.
     */
    public void Fragment1(){
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, Fragment1.class, null)
                .commit();
    }

    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            intent.getLongExtra("countdown2", 0);
            intent.getLongExtra("countdown", 0);
            intent.getLongExtra("countdown3", 0);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The countdown receiver listens for "thermicsgsm.countdown_br" between onResume and
        // onPause.
        registerReceiver(countdownReceiver, new IntentFilter("thermicsgsm.countdown_br"));
        registerReceiver(countdownReceiver, new IntentFilter("thermicsgsm.countdown_br"));
        registerReceiver(countdownReceiver, new IntentFilter("thermicsgsm.countdown_br"));
    }
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(countdownReceiver);
    }

    /**
     * The once-a-second countdown timer3 ends with the screen.
     */
    @Override
    protected void onDestroy() {
        timer3.cancel();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        try {
            // onPause has already unregistered the receiver, so this second call can throw, and
            // the exception is ignored.
            unregisterReceiver(countdownReceiver);
        } catch (Exception ignored) {
        }
        super.onStop();
    }
    /**
     * Hands each countdown broadcast to updateGUI.
     */
    private final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };
}
