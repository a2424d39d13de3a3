/*
 * Sends SMS on/off commands to one remote controller, using whichever of four saved objects is
 * marked selected. onCreate picks that object's preferences file (myprefs2), and every handler
 * reads and writes through it. Switch changes are either accepted at once or reverted while
 * startProgress waits up to about 30 s for the stored state to change. Timed switching of relays
 * 1–3 starts a timer service on API 23+ or a one-shot Timer task below it, and per-object
 * TIMEOUTFLAG keys keep each relay timer in use by one object at a time. A repeating one-second
 * task copies countdown texts onto the screen.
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
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All screen state lives in package-private fields. Dialog handlers run on the UI thread. The
 * startProgress worker and the java.util.Timer tasks run on other threads, so the timer tasks
 * reach views only through runOnUiThread.
 */
public class ActivityTwo extends AppCompatActivity {

    /**
     * Never assigned, so it stays false and is the default for every getBoolean lookup. An unset
     * SAVE_CHEK5, SAVE_CHEK5D, SAVE_CHEK12 or SAVE_SWITCH key therefore reads as false.
     */
    boolean chek;
    /**
     * Assigned only in the temperature-graph menu branch, which opens the selected object's
     * database, counts rows and closes it again.
     */
    SQLiteDatabase db;
    Button ismrele, blokV0R8, ismdatchik, myCommand, blokV0R8_433, buttonAvtozapros, nastrTimer1;
    Switch switch1, switch2, switch3, switch4;
    /**
     * rele holds the chosen relay label ("№1" to "№3") and datchik the chosen sensor ("№1" to "№6"
     * or "Откл."). The digit found in rele decides which LoadPref or SavePref variant runs
     * throughout the class.
     */
    TextView rele, datchik, timerStart, timerStop,znachRele1,znachRele2,znachRele3,znachRele4,timerdelay1,timerdelay2,timerdelay3;
    /**
     * Each icon is visible while the matching TIMEOUTFLAG in myprefs2 is "вкл". onStart restores
     * them from those flags, and the off dialogs and MyTimerTask3 hide them again.
     */
    ImageView timerR1, timerR3,timerR2;
    ConstraintLayout v0r8, v0r8_433, nastrTimer, avtoZapros;
    /**
     * intent2, intent and intent3 hold the last intents built for MytimerService, MytimerService2
     * and MytimerService3, and stopService and startService use them.
     */
    Intent intent, intent2, intent3;
    /**
     * Command text built by a neutral "Включить на" button, with or without the duration depending
     * on the unit text.
     */
    String smsText1;

    /**
     * One preferences file per object, from 1 (APP_PREFERENCES) to 4 (APP_PREFERENCES_4). onCreate
     * picks one as myprefs2, but the timer busy checks and onStart touch all four.
     */
    public static final String APP_PREFERENCES_4 = "mysettings4"; //4 обьект
    public static final String APP_PREFERENCES_3 = "mysettings3"; //3 обьект
    public static final String APP_PREFERENCES_2 = "mysettings2"; //2 обьект
    public static final String APP_PREFERENCES = "mysettings"; // Имя файла
    /**
     * Preferences of the selected object. It stays null until onCreate assigns it, and almost
     * every handler dereferences it without a check.
     */
    SharedPreferences myprefs2; // Переменная для хранения
    /**
     * Shared file holding the object names and selection flags. It is read the same way whatever
     * object is active.
     */
    public static final String APP_MAIN = "mymain";

    SharedPreferences myprefs_start;
    /**
     * Keys in APP_MAIN for the display names of objects 1 to 4. The one for the selected object
     * becomes the action bar subtitle.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * Selection flags for objects 1 to 4 in APP_MAIN. A value containing "выделен" marks that
     * object as current, both here and in the graph menu.
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    /**
     * Subtitle text, taken from the SAVETEXT key of the last selected object. It stays null when
     * no flag is selected.
     */
    String str2;

    /**
     * Start and stop times copied into timerStart and timerStop by the LoadPref variants. This
     * screen never writes them.
     */
    final String TIMER_START = "mytimerstart";
    final String TIMER_STOP = "mytimerstop";
    /**
     * User labels of outputs 1 to 4. They are shown in znachRele1 to znachRele4, written back by
     * SavePref, and appended to the relay picker items.
     */
    final String RELE10 = "myrele1";
    final String RELE20 = "myrele2";
    final String RELE30 = "myrele3";
    final String RELE40 = "myrele4";
    /**
     * Names of thermostat sensors 1 to 6, appended to the sensor picker items after their numbers.
     */
    final String TERMODATCHIK1 = "mytermodatchik1";
    final String TERMODATCHIK2 = "mytermodatchik2";
    final String TERMODATCHIK3 = "mytermodatchik3";
    final String TERMODATCHIK4 = "mytermodatchik4";
    final String TERMODATCHIK5 = "mytermodatchik5";
    final String TERMODATCHIK6 = "mytermodatchik6";
    /**
     * RELE stores the rele label. DATCHIK, DATCHIK_1 and DATCHIK_2 store the sensor choice for
     * relay 1, 2 and 3, via SavePref, SavePref2 and SavePref3 and the matching LoadPref variant.
     */
    final String RELE = "myrele";
    final String DATCHIK = "mydatchik";
    final String DATCHIK_1 = "mydatchik_1";
    final String DATCHIK_2 = "mydatchik_2";
    /**
     * NUMBER is the phone number every command is sent to, and PASSWORD ends every command text,
     * for example "Vkl 1 " + password.
     */
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    final String NUMBER2 = "mynumber2";
    final String NUMBER3 = "mynumber3";

    /**
     * Last accepted on/off state of each output. The LoadPref variants apply it to the switches,
     * and startProgress compares the switches against it to detect a reply.
     */
    final String SAVE_SWITCH1 = "myswitch1";
    final String SAVE_SWITCH2 = "myswitch2";
    final String SAVE_SWITCH3 = "myswitch3";
    final String SAVE_SWITCH4 = "myswitch4";
    /**
     * TIMEOUT is the duration as numeric text. BUTTONTIMEOUT is its unit text: if it contains "с"
     * the duration is multiplied by 1000, otherwise by 1000 * 3600. Both also label the neutral
     * button.
     */
    final String TIMEOUT = "mytimeout";
    final String BUTTONTIMEOUT = "buttonTimeOut";
    /**
     * TIMEOUTFLAGn is "вкл" while a timed run of relay n is active for this object and "выкл"
     * otherwise. TIMEOUTDELAYn holds the countdown text that MyTimerTask3 shows every second.
     */
    final String TIMEOUTFLAG2 = "mytimeoutflag2";
    final String TIMEOUTDELAY2 = "mytimeoutdelay2";
    final String TIMEOUTFLAG1 = "mytimeoutflag1";
    final String TIMEOUTDELAY1 = "mytimeoutdelay1";
    final String TIMEOUTFLAG3 = "mytimeoutflag3";
    final String TIMEOUTDELAY3 = "mytimeoutdelay3";

    /**
     * SAVE_CHEK5 and SAVE_CHEK5D decide whether the two optional blocks are shown and may be
     * opened. When SAVE_CHEK12 is true, a sent command is trusted at once instead of waiting for a
     * reply.
     */
    final String SAVE_CHEK5 = "mysavechek5";
    final String SAVE_CHEK5D = "mysavechek5d";
    final String SAVE_CHEK12 = "mysavechek12";

    /**
     * The value "Вкл." makes onStart jump straight to ActivityFour. onStart seeds an empty value
     * with "Откл.".
     */
    final String NETTERMOSTAT = "mynettermostat";
    String password;
    String number;
    String number2;
    String number3;
    /**
     * timeOut is copied from TIMEOUT by the LoadPref variants and parsed as an integer when a
     * timed run starts. timeOut_flag mirrors the last flag value written.
     */
    String timeOut, timeOut_flag;
    /**
     * releIndex and datchikIndex are fields, so a picker label that matches nothing keeps the
     * index from the previous opening (0 at first). cnt is the row count shown in the graph
     * dialog.
     */
    int cnt, releIndex, datchikIndex;

    private ProgressDialog Indicator;
    /**
     * timer3 ticks every second for MyTimerTask3. timer1 and timer2 run the one-shot success and
     * timeout notices from startProgress. Below API 23, timer5, timer4 and timer6 run the one-shot
     * timed off for relays 1, 2 and 3.
     */
    Timer timer1, timer2, timer3,timer4,timer5,timer6;
    TimerTask mTimerTask, mTimerTask2, mTimerTask3,mTimerTask4,mTimerTask5,mTimerTask6;
    /**
     * Number of 300 ms polling ticks in startProgress before it gives up: 100 × 300 ms ≈ 30 s.
     */
    private final int totalProgressTime = 100;
    /**
     * Duration of the last timed run in milliseconds, computed in a neutral button. For example,
     * TIMEOUT "30" with a unit containing "с" gives 30 000.
     */
    long timeoutMillis;

    /**
     * Sets up the screen for the selected object: picks myprefs2, sets the subtitle, binds views,
     * starts the one-second poller and wires every click handler. Stored values are first loaded
     * into the views by onStart, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);
        this.setTitle("Управление параметрами");
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // These four flags decide which object is current. The same four flags are read again in
        // the graph menu branch.
        myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE); // Загружаем настройки доступа
        String chek1 = myprefs_start.getString(CHEKEDMENU1, ""); // Загружаем состояние чекбоксов
        String chek2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chek3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chek4 = myprefs_start.getString(CHEKEDMENU4, "");
        // The flags are checked from object 1 to 4, so if more than one contains "выделен" the
        // last one wins.
        if (chek1.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT, ""); // Загружаем текст
        }
        if (chek2.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT1, ""); // Загружаем текст
        }
        if (chek3.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT2, ""); // Загружаем текст
        }
        if (chek4.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT3, ""); // Загружаем текст
        }
        // myprefs2 is picked in the same last-wins order as the subtitle. At least one flag must
        // contain "выделен", because myprefs2 is used below without a null check.
        if (chek1.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        }
        if (chek2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        }
        if (chek3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        }
        if (chek4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        }

        ActionBar ab = getSupportActionBar();
        // requireNonNull throws if the activity has no support action bar, so the screen needs a
        // theme that provides one.
        Objects.requireNonNull(ab).setSubtitle("Объект: " + str2);

        timerR2 = findViewById(R.id.imageView50);
        timerR1 = findViewById(R.id.imageView62);
        timerR3 = findViewById(R.id.imageView54);

        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        switch4 = findViewById(R.id.switch4);

        znachRele1 = findViewById(R.id.textView2);
        znachRele2 = findViewById(R.id.textView4);
        znachRele3 = findViewById(R.id.textView6);
        znachRele4 = findViewById(R.id.textView12);

        timerStart = findViewById(R.id.textView29);
        timerStop = findViewById(R.id.textView117);
        timerdelay2 = findViewById(R.id.textView221);
        timerdelay1 = findViewById(R.id.textView225);
        timerdelay3 = findViewById(R.id.textView224);

        ismrele = findViewById(R.id.button9);
        rele = findViewById(R.id.textView10);

        blokV0R8 = findViewById(R.id.button33);
        blokV0R8_433 = findViewById(R.id.button34);
        myCommand = findViewById(R.id.button35);
        buttonAvtozapros = findViewById(R.id.button233);
        nastrTimer1 = findViewById(R.id.imageView15); //значок таймера

        v0r8 = findViewById(R.id.constraintLayout7);
        v0r8_433 = findViewById(R.id.constraintLayout8);
        nastrTimer = findViewById(R.id.constraintLayout6);
        avtoZapros = findViewById(R.id.constraintLayout11);

        // MyTimerTask3 first runs after 1 s and then every 1 s, mirroring TIMEOUTDELAY texts into
        // timerdelay1 to timerdelay3. It keeps running until onDestroy cancels timer3.
        timer3 = new Timer();
        mTimerTask3 = new MyTimerTask3();
        timer3.schedule(mTimerTask3, 1000, 1000);

        // With the default false both blocks are GONE. A block shows only when its permission flag
        // was stored as true in this object's file.
        if (myprefs2.getBoolean(SAVE_CHEK5, chek)) {
            v0r8.setVisibility(View.VISIBLE);
        } else {
            v0r8.setVisibility(View.GONE);
        }
        if (myprefs2.getBoolean(SAVE_CHEK5D, chek)) {
            v0r8_433.setVisibility(View.VISIBLE);
        } else {
            v0r8_433.setVisibility(View.GONE);
        }

        avtoZapros.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityTwo.this, ActivitySeven_add.class);
            startActivity(intent);
        });

        buttonAvtozapros.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityTwo.this, ActivitySeven_add.class);
            startActivity(intent);
        });

        myCommand.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityTwo.this, ActivityFourthin_add.class);
            startActivity(intent);
        });

        // The flag is checked again on click, so the button shows the "Нет разрешения" toast
        // instead of opening ActivityThirteen whenever SAVE_CHEK5D is false.
        blokV0R8_433.setOnClickListener(view -> {
            if (myprefs2.getBoolean(SAVE_CHEK5D, chek)) {
                Intent intent = new Intent(ActivityTwo.this, ActivityThirteen.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Нет разрешения в настройках!", Toast.LENGTH_LONG).show();
            }
        });

        // Same gate as above, using SAVE_CHEK5 and opening ActivityEleven.
        blokV0R8.setOnClickListener(view -> {
            if (myprefs2.getBoolean(SAVE_CHEK5, chek)) {
                Intent intent = new Intent(ActivityTwo.this, ActivityEleven.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Нет разрешения в настройках!", Toast.LENGTH_LONG).show();
            }
        });

        nastrTimer.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityTwo.this, ActivityThree_add.class);
            startActivity(intent);
        });

        nastrTimer1.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityTwo.this, ActivityThree_add.class);
            startActivity(intent);
        });

        // Opens a single-choice picker for relays 1 to 3. The current rele text decides which item
        // is preselected.
        ismrele.setOnClickListener(view -> {

            // These checks use "№n", so only the picker's own labels match. Any other text leaves
            // releIndex unchanged.
            if (rele.getText().toString().contains("№1")) {
                releIndex = 0;
            }
            if (rele.getText().toString().contains("№2")) {
                releIndex = 1;
            }
            if (rele.getText().toString().contains("№3")) {
                releIndex = 2;
            }
            // Each item shows the number followed by the stored label, for example "№2 " + RELE20.
            // Tapping an item only rewrites rele with "№n", and nothing is stored until Ок.
            String[] countries = {"№1 " + myprefs2.getString(RELE10, ""), "№2 " + myprefs2.getString(RELE20, ""), "№3 " + myprefs2.getString(RELE30, "")};
            final String[] countyVal = {"№1", "№2", "№3"};
            // Диалоговое окно
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed without a button. Ок stores the chosen relay in RELE
            // and loads it through the variant whose digit is now in rele, so datchik shows that
            // relay's own DATCHIK, DATCHIK_1 or DATCHIK_2.
            ad.setTitle("Выберите номер реле").setCancelable(false).setPositiveButton("Ок", (dialog, id) -> {
                myprefs2.edit().putString(RELE, rele.getText().toString()).apply();
                if (rele.getText().toString().contains("1")) {
                    LoadPref();
                }
                if (rele.getText().toString().contains("2")) {
                    LoadPref2();
                }
                if (rele.getText().toString().contains("3")) {
                    LoadPref3();
                }
                dialog.cancel();
            }).setSingleChoiceItems(countries, releIndex, (dialog, which) -> rele.setText(countyVal[which])).setNegativeButton("Отмена", (dialog, id) -> {
                // Calling onStart re-reads the preferences, which puts the stored rele and datchik
                // texts back and undoes the tentative choice.
                onStart();
                dialog.cancel();
            });
            AlertDialog dialog = ad.create();
            dialog.show();
        });

        ismdatchik = findViewById(R.id.button8);
        datchik = findViewById(R.id.textView11);

        // Opens the thermostat sensor picker. The choice is stored per relay.
        ismdatchik.setOnClickListener(view -> {

            // The checks run in order and later matches overwrite earlier ones, so "№4" gives 3
            // and "Откл." gives 6. A text with none of these keeps the previous datchikIndex.
            if (datchik.getText().toString().contains("1")) {
                datchikIndex = 0;
            }
            if (datchik.getText().toString().contains("2")) {
                datchikIndex = 1;
            }
            if (datchik.getText().toString().contains("3")) {
                datchikIndex = 2;
            }
            if (datchik.getText().toString().contains("4")) {
                datchikIndex = 3;
            }
            if (datchik.getText().toString().contains("5")) {
                datchikIndex = 4;
            }
            if (datchik.getText().toString().contains("6")) {
                datchikIndex = 5;
            }
            if (datchik.getText().toString().contains("Откл.")) {
                datchikIndex = 6;
            }
            String[] countries = {"№1 " + myprefs2.getString(TERMODATCHIK1, ""), "№2 " + myprefs2.getString(TERMODATCHIK2, ""), "№3 " + myprefs2.getString(TERMODATCHIK3, ""), "№4 " + myprefs2.getString(TERMODATCHIK4, ""), "№5 " + myprefs2.getString(TERMODATCHIK5, ""), "№6 " + myprefs2.getString(TERMODATCHIK6, ""), "Откл."};
            final String[] countyVal = {"№1", "№2", "№3", "№4", "№5", "№6", "Откл."};

            // Диалоговое окно
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            // First stores the chosen sensor under the key of the relay shown in rele. It then
            // opens ActivityFour unless the sensor was set to "Откл.".
            ad.setTitle("Выберите номер датчика термостата").setCancelable(false).setPositiveButton("Ок", (dialog, id) -> {
                if (rele.getText().toString().contains("1")) {
                    SavePref();
                }
                if (rele.getText().toString().contains("2")) {
                    SavePref2();
                }
                if (rele.getText().toString().contains("3")) {
                    SavePref3();
                }

                if (datchik.getText().toString().contains("Откл.")) {
                    dialog.cancel();
                } else {
                    Intent intent = new Intent(ActivityTwo.this, ActivityFour.class);
                    startActivity(intent);
                    dialog.cancel();
                }

            }).setSingleChoiceItems(countries, datchikIndex, (dialog, which) -> datchik.setText(countyVal[which])).setNegativeButton("Отмена", (dialog, id) -> {
                onStart();
                dialog.cancel();
            });
            AlertDialog dialog = ad.create();
            dialog.show();

        });

        // The switch has already toggled when this runs. Checked means the user asked to turn
        // relay 1 on, unchecked means off, and each case opens its own dialog.
        switch1.setOnClickListener(view -> {
            if (((Switch) view).isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The message shows the exact command text, password included. The dialog cannot
                // be dismissed, so one of the three buttons must be chosen.
                builder.setTitle("Включение реле №1").setMessage("Vkl 1 " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false).setPositiveButton("Включить", new DialogInterface.OnClickListener() {
                    // The text is built once when the listener is created, so the password loaded
                    // at that moment is the one sent.
                    final String smsText = "Vkl 1 " + password;

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Sending without SMS permission throws. The catch shows a toast and
                            // calls onStart, which reloads the stored SAVE_SWITCH1 state so the
                            // switch goes back.
                            SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                            // When SAVE_CHEK12 is true the new state is trusted and stored at
                            // once. Otherwise the switch goes back to off, SAVE_SWITCH1 is left as
                            // it was, and startProgress waits for the stored value to change
                            // before reporting success.
                            if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                                switch1.setChecked(true);
                                SharedPreferences.Editor editor = myprefs2.edit();
                                editor.putBoolean(SAVE_SWITCH1, true);
                                editor.apply();
                            } else {
                                switch1.setChecked(false);
                                startProgress();//Прогресс
                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            onStart();
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    }
                }).setNeutralButton("Включить на " + myprefs2.getString(TIMEOUT, "") + " " + myprefs2.getString(BUTTONTIMEOUT, ""), (dialog, id) -> {
                    // A timed run is allowed only when TIMEOUTFLAG1 equals "выкл" in all four
                    // object files, so relay 1's timer serves one object at a time. onStart seeds
                    // missing flags with "выкл"; an empty flag would fail this test. The
                    // non-short-circuit & always reads all four.
                    if (getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "").equals("выкл")) {
                        // With a unit containing "с" the duration goes into the command: TIMEOUT
                        // "30" gives "Vkl 1 30 " + password. Any other unit sends the plain on
                        // command.
                        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                            smsText1 = "Vkl 1 " + myprefs2.getString(TIMEOUT, "") + " " + password;
                        } else {
                            smsText1 = "Vkl 1 " + password;
                        }
                        try {
                            SmsManager.getDefault().sendTextMessage(number, null, smsText1, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                            // SAVE_SWITCH1 is stored as on right after sending, with no wait for
                            // confirmation, even when SAVE_CHEK12 is false.
                            SharedPreferences.Editor editor = myprefs2.edit();
                            editor.putBoolean(SAVE_SWITCH1, true);
                            editor.apply();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                        // On API 23+ the service is stopped and then started, so a running
                        // instance restarts, and TIMEOUTFLAG1 "вкл" marks relay 1's timer busy for
                        // all objects. onStart has stored a number for timeOut to parse. The
                        // hour product is int: 2 gives 7 200 000 ms, and values above 596 overflow
                        // before widening.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int minutes = Integer.parseInt(timeOut);
                            if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                                timeoutMillis = minutes * 1000;
                            } else timeoutMillis = minutes * 1000 * 3600;
                            intent2 = new Intent(ActivityTwo.this, MytimerService.class);
                            stopService(intent2);
                            startService(intent2);
                            timerR1.setVisibility(View.VISIBLE);
                            timeOut_flag = "вкл";
                            SharedPreferences.Editor editsh = myprefs2.edit();
                            editsh.putString(TIMEOUTFLAG1, timeOut_flag);
                            editsh.apply();
                        } else {
                            // Below API 23, a one-shot Timer runs MyTimerTask5 after
                            // timeoutMillis. Second values under 55 000 ms are raised to 60 000,
                            // so 30 becomes 60 000 while 55 stays 55 000. Hours are converted
                            // as on API 23+.
                            int minutes = Integer.parseInt(timeOut);
                            if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                                timeoutMillis = minutes * 1000;
                                if (timeoutMillis < 55000L)
                                    timeoutMillis = 60000L;
                            } else timeoutMillis = minutes * 1000 * 3600;
                            timer5 = new Timer();
                            mTimerTask5 = new MyTimerTask5();
                            timer5.schedule(mTimerTask5, timeoutMillis);
                        }
                    } else {
                        // Another object already has relay 1's timer running, so the switch goes
                        // back to off and no command is sent.
                        Toast.makeText(getApplicationContext(), "Извините! Cервис для реле №1 занят, т.к уже запущен на другом объекте! Дождитесь окончания работы или воспользуйтесь другим таймером.", Toast.LENGTH_SHORT).show();
                        switch1.setChecked(false);
                    }
                    dialog.cancel();
                }).setNegativeButton("Отмена", (dialog, id) -> {
                    // Storing off and reloading unchecks the switch again, so a cancelled request
                    // leaves the stored state unchanged.
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_SWITCH1, false);
                    editor.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref();
                    }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2();
                    }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3();
                    }
                    dialog.cancel();
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            } else {
                // Turning off asks for confirmation, and "Да" then sends "Otkl 1" with the
                // password.
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Выключить реле №1?");
                build.setPositiveButton("Да", (dialog, which) -> {
                    String smsText = "Otkl 1 " + password;
                    try {
                        SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                        // This mirrors the on case. With SAVE_CHEK12 the switch stays off and is
                        // stored. Otherwise it is set back on and startProgress waits for
                        // SAVE_SWITCH1 to change.
                        if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                            switch1.setChecked(false);
                            SharedPreferences.Editor editor = myprefs2.edit();
                            editor.putBoolean(SAVE_SWITCH1, false);
                            editor.apply();
                        } else {
                            switch1.setChecked(true);
                            startProgress();          //Прогресс
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        onStart();
                        e.printStackTrace();
                    }
                    // Runs whether or not the SMS went out. It stops the relay 1 timer service and
                    // pauses 200 ms on the UI thread before the clean-up below.
                    intent2 = new Intent(ActivityTwo.this, MytimerService.class);
                    stopService(intent2);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Clearing TIMEOUTDELAY1 empties timerdelay1 on the next poll, and "выкл"
                    // frees relay 1's timer so any object may start it again.
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(TIMEOUTDELAY1, "");
                    editor.apply();
                    SharedPreferences.Editor editor2 = myprefs2.edit();
                    timerR1.setVisibility(View.INVISIBLE);
                    timeOut_flag = "выкл";
                    editor2.putString(TIMEOUTFLAG1, "выкл");
                    editor2.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref();
                    }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2();
                    }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3();
                    }
                });

                // "Нет" only puts the switch back on, and nothing is sent or stored.
                build.setNegativeButton("Нет", (dialog, id) -> switch1.setChecked(true));
                build.show();
            }
        });

        // Same flow as relay 1, but with "Vkl 2"/"Otkl 2", SAVE_SWITCH2, TIMEOUTFLAG2,
        // TIMEOUTDELAY2, MytimerService2 through the intent field, and MyTimerTask4 below API 23.
        switch2.setOnClickListener(view -> {
            if (((Switch) view).isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Включение реле №2").setMessage("Vkl 2 " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false).setPositiveButton("Включить", new DialogInterface.OnClickListener() {
                    final String smsText = "Vkl 2 " + password;

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                            if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                                switch2.setChecked(true);
                                SharedPreferences.Editor editor = myprefs2.edit();
                                editor.putBoolean(SAVE_SWITCH2, true);
                                editor.apply();
                            } else {
                                switch2.setChecked(false);
                                startProgress();          //Прогресс
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            onStart();
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    }
                }).setNeutralButton("Включить на " + myprefs2.getString(TIMEOUT, "") + " " + myprefs2.getString(BUTTONTIMEOUT, ""), (dialog, id) -> {
                    // Relay 2's timer counts as busy if any of the four object files holds a
                    // TIMEOUTFLAG2 other than "выкл".
                    if (getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "").equals("выкл")) {
                        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                            smsText1 = "Vkl 2 " + myprefs2.getString(TIMEOUT, "") + " " + password;
                        } else {
                            smsText1 = "Vkl 2 " + password;
                        }
                        try {
                            SmsManager.getDefault().sendTextMessage(number, null, smsText1, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = myprefs2.edit();
                            editor.putBoolean(SAVE_SWITCH2, true);
                            editor.apply();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                        // On API 23+ the duration is computed and MytimerService2 is restarted.
                        // The timer4 created here is never scheduled in this branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int minutes = Integer.parseInt(timeOut);
                            if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                                timeoutMillis = minutes * 1000;
                            } else timeoutMillis = minutes * 1000 * 3600;
                            intent = new Intent(ActivityTwo.this, MytimerService2.class);
                            stopService(intent);
                            startService(intent);
                            timer4 = new Timer();
                            mTimerTask4 = new MyTimerTask4();
                            timerR2.setVisibility(View.VISIBLE);
                            timeOut_flag = "вкл";
                            SharedPreferences.Editor editorsh = myprefs2.edit();
                            editorsh.putString(TIMEOUTFLAG2, timeOut_flag);
                            editorsh.apply();
                        } else {
                            // Below API 23 the same 60 000 ms floor for short second values
                            // applies before MyTimerTask4 is scheduled once.
                            int minutes = Integer.parseInt(timeOut);
                            if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                                timeoutMillis = minutes * 1000;
                                if (timeoutMillis < 55000L)
                                    timeoutMillis = 60000L;
                            } else timeoutMillis = minutes * 1000 * 3600;
                            timer4 = new Timer();
                            mTimerTask4 = new MyTimerTask4();
                            timer4.schedule(mTimerTask4, timeoutMillis);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Извините! Cервис для реле №2 занят, т.к уже запущен на другом объекте! Дождитесь окончания работы или воспользуйтесь другим таймером.", Toast.LENGTH_SHORT).show();
                        switch2.setChecked(false);
                    }
                    dialog.cancel();
                }).setNegativeButton("Отмена", (dialog, id) -> {
                    // Cancelling stores relay 2 as off and reloads the views, which unchecks
                    // switch2.
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_SWITCH2, false);
                    editor.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref();
                    }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2();
                    }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3();
                    }
                    dialog.cancel();
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            } else {
                // Confirms turning relay 2 off, then stops MytimerService2 and clears its
                // countdown text and flag, the same way as relay 1.
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Выключить реле №2?");
                build.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String smsText = "Otkl 2 " + password;
                        try {
                            SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                            if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                                switch2.setChecked(false);
                                SharedPreferences.Editor editor = myprefs2.edit();
                                editor.putBoolean(SAVE_SWITCH2, false);
                                editor.apply();
                            } else {
                                switch2.setChecked(true);
                                startProgress();   //Прогресс
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            onStart();
                            e.printStackTrace();
                        }
                        // The service stops even if sending failed, and the 200 ms pause blocks
                        // the UI thread.
                        intent = new Intent(ActivityTwo.this, MytimerService2.class);
                        stopService(intent);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(TIMEOUTDELAY2, "");
                        editor.apply();
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        timerR2.setVisibility(View.INVISIBLE);
                        timeOut_flag = "выкл";
                        editor2.putString(TIMEOUTFLAG2, "выкл");
                        editor2.apply();
                        if (rele.getText().toString().contains("1")) {
                            LoadPref();
                        }
                        if (rele.getText().toString().contains("2")) {
                            LoadPref2();
                        }
                        if (rele.getText().toString().contains("3")) {
                            LoadPref3();
                        }
                    }
                });
                build.setNegativeButton("Нет", (dialog, id) -> switch2.setChecked(true));
                build.show();
            }
        });

        // Same flow as relay 1, but with "Vkl 3"/"Otkl 3", SAVE_SWITCH3, TIMEOUTFLAG3,
        // TIMEOUTDELAY3, MytimerService3 through intent3, and MyTimerTask6 below API 23.
        switch3.setOnClickListener(view -> {
            if (((Switch) view).isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Включение реле №3").setMessage("Vkl 3 " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false).setPositiveButton("Включить", (dialog, id) -> {
                    String smsText = "Vkl 3 " + password;
                    try {
                        SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                        if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                            switch3.setChecked(true);
                            SharedPreferences.Editor editor = myprefs2.edit();
                            editor.putBoolean(SAVE_SWITCH3, true);
                            editor.apply();
                        } else {
                            switch3.setChecked(false);
                            startProgress();          //Прогресс
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        onStart();
                        e.printStackTrace();
                    }
                    dialog.cancel();
                }).setNeutralButton("Включить на " + myprefs2.getString(TIMEOUT, "") + " " + myprefs2.getString(BUTTONTIMEOUT, ""), (dialog, id) -> {
                    // Relay 3's timer counts as busy if any object's TIMEOUTFLAG3 is not "выкл".
                    if (getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "").equals("выкл") & getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "").equals("выкл")) {
                        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                            smsText1 = "Vkl 3 " + myprefs2.getString(TIMEOUT, "") + " " + password;
                        } else {
                            smsText1 = "Vkl 3 " + password;
                        }
                        try {
                            SmsManager.getDefault().sendTextMessage(number, null, smsText1, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editors = myprefs2.edit();
                            editors.putBoolean(SAVE_SWITCH3, true);
                            editors.apply();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                        // The seconds product here is widened with 1000L, while the hour product
                        // is still computed in int before it is stored in timeoutMillis.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int minutes = Integer.parseInt(timeOut);
                            if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                                timeoutMillis = minutes * 1000L;
                            } else timeoutMillis = minutes * 1000 * 3600;
                            intent3 = new Intent(ActivityTwo.this, MytimerService3.class);
                            stopService(intent3);
                            startService(intent3);
                            timerR3.setVisibility(View.VISIBLE);
                            timeOut_flag = "вкл";
                            SharedPreferences.Editor editorsh = myprefs2.edit();
                            editorsh.putString(TIMEOUTFLAG3, timeOut_flag);
                            editorsh.apply();
                        } else {
                            int minutes = Integer.parseInt(timeOut);
                            if (myprefs2.getString(BUTTONTIMEOUT, "").contains("с")) {
                                timeoutMillis = minutes * 1000;
                                if (timeoutMillis < 55000L)
                                    timeoutMillis = 60000L;
                            } else timeoutMillis = minutes * 1000 * 3600;
                            // Below API 23, MyTimerTask6 marks relay 3 off once timeoutMillis has
                            // elapsed.
                            timer6 = new Timer();
                            mTimerTask6 = new MyTimerTask6();
                            timer6.schedule(mTimerTask6, timeoutMillis);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Извините! Cервис для реле №3 занят, т.к уже запущен на другом объекте! Дождитесь окончания работы или воспользуйтесь другим таймером.", Toast.LENGTH_SHORT).show();
                        switch3.setChecked(false);
                    }
                    dialog.cancel();
                }).setNegativeButton("Отмена", (dialog, id) -> {
                    // Cancelling stores relay 3 as off and reloads the views, which unchecks
                    // switch3.
                    SharedPreferences.Editor editors = myprefs2.edit();
                    editors.putBoolean(SAVE_SWITCH3, false);
                    editors.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref();
                    }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2();
                    }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3();
                    }
                    dialog.cancel();
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            } else {
                // Confirms turning relay 3 off, then stops MytimerService3 and clears
                // TIMEOUTDELAY3 and TIMEOUTFLAG3.
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Выключить реле №3?");
                build.setPositiveButton("Да", (dialog, id) -> {
                    String smsText = "Otkl 3 " + password;
                    try {
                        SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                        if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                            switch3.setChecked(false);
                            SharedPreferences.Editor editor = myprefs2.edit();
                            editor.putBoolean(SAVE_SWITCH3, false);
                            editor.apply();
                        } else {
                            switch3.setChecked(true);
                            startProgress();          //Прогресс
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        onStart();
                        e.printStackTrace();
                    }
                    intent3 = new Intent(ActivityTwo.this, MytimerService3.class);
                    stopService(intent3);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(TIMEOUTDELAY3, "");
                    editor.apply();
                    SharedPreferences.Editor editor2 = myprefs2.edit();
                    timerR3.setVisibility(View.INVISIBLE);
                    timeOut_flag = "выкл";
                    editor2.putString(TIMEOUTFLAG3, "выкл");
                    editor2.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref();
                    }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2();
                    }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3();
                    }
                });
                build.setNegativeButton("Нет", (dialog, id) -> switch3.setChecked(true));
                build.show();
            }
        });

        // The Upr output sends "Upr vkl"/"Upr otkl". It has no timed option and no service, so
        // only SAVE_SWITCH4 is involved.
        switch4.setOnClickListener(view -> {
            if (((Switch) view).isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Включение выхода Upr.").setMessage("Upr vkl " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false).setPositiveButton("Включить", new DialogInterface.OnClickListener() {
                    final String smsText = "Upr vkl " + password;

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                            // SAVE_CHEK12 decides the same way as for the relays: keep the switch
                            // and store it, or revert it and wait in startProgress.
                            if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                                switch4.setChecked(true);
                                SharedPreferences.Editor editor = myprefs2.edit();
                                editor.putBoolean(SAVE_SWITCH4, true);
                                editor.apply();
                            } else {
                                switch4.setChecked(false);
                                startProgress();          //Прогресс
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            onStart();
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    }
                }).setNegativeButton("Отмена", (dialog, id) -> {
                    // Cancelling stores the output as off and reloads, so switch4 is unchecked
                    // again.
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_SWITCH4, false);
                    editor.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref();
                    }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2();
                    }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3();
                    }
                    dialog.cancel();
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            } else {
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Выключить вых.Upr.?");
                // After the off command nothing else is cleared, because this output has no timer
                // flag or countdown.
                build.setPositiveButton("Да", (dialog, id) -> {
                    String smsText = "Upr otkl " + password;
                    try {
                        SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                        if (myprefs2.getBoolean(SAVE_CHEK12, chek)) {
                            switch4.setChecked(false);
                            SharedPreferences.Editor editor = myprefs2.edit();
                            editor.putBoolean(SAVE_SWITCH4, false);
                            editor.apply();
                        } else {
                            switch4.setChecked(true);
                            startProgress();          //Прогресс
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        onStart();
                        e.printStackTrace();
                    }
                });
                // "Нет" puts the switch back on without sending.
                build.setNegativeButton("Нет", (dialog, id) -> switch4.setChecked(true));
                build.show();
            }
        });
    }

    /**
     * super finishes this activity before MainActivity is started. The SavePref variant of the
     * relay shown in rele then writes the current views into myprefs2.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Вызываем класс
        startActivity(intent);
        if (rele.getText().toString().contains("1")) SavePref();
        if (rele.getText().toString().contains("2")) SavePref2();
        if (rele.getText().toString().contains("3")) SavePref3();
    }

    /**
     * Runs on each return to the screen and is also called directly to throw away unsaved changes.
     * It seeds defaults, reloads views and flags from myprefs2, and may redirect to ActivityFour.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Empty TIMEOUTFLAG1 to TIMEOUTFLAG3 values in all four object files are seeded with
        // "выкл". The neutral buttons test for exactly "выкл", so a missing flag would always
        // report the relay timer as busy.
        if ((getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG1, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG1, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG1, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(TIMEOUTFLAG1, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG1, "выкл");
            editors.apply();
        }

        if ((getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG2, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG2, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG2, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(TIMEOUTFLAG2, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG2, "выкл");
            editors.apply();
        }

        if ((getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG3, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG3, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG3, "выкл");
            editors.apply();
        }
        if ((getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).getString(TIMEOUTFLAG3, "")).equals("")) {
            SharedPreferences.Editor editors = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE).edit();
            editors.putString(TIMEOUTFLAG3, "выкл");
            editors.apply();
        }

        // A timeout the settings never stored (or stored empty) takes the settings screen's own
        // default, 10 с, so the timed run and its services have a number to parse.
        if (myprefs2.getString(TIMEOUT, "").equals("")) {
            SharedPreferences.Editor editor = myprefs2.edit();
            editor.putString(TIMEOUT, "10");
            if (!myprefs2.contains(BUTTONTIMEOUT)) editor.putString(BUTTONTIMEOUT, "с");
            editor.apply();
        }
        // The variant is chosen by the digit in rele. If rele contains none, nothing is loaded,
        // and number, password and timeOut keep their previous values, which are null on first
        // start.
        if (rele.getText().toString().contains("1")) {
            LoadPref();
        }
        if (rele.getText().toString().contains("2")) {
            LoadPref2();
        }
        if (rele.getText().toString().contains("3")) {
            LoadPref3();
        }
        // An empty sensor choice for any relay defaults to "Откл.", so the sensor picker and
        // LoadPref find a value.
        if (myprefs2.getString(DATCHIK, "").equals("")) {
            SharedPreferences.Editor editor = myprefs2.edit();
            editor.putString(DATCHIK, "Откл.");
            editor.apply();
        }
        if (myprefs2.getString(DATCHIK_1, "").equals("")) {
            SharedPreferences.Editor editor1 = myprefs2.edit();
            editor1.putString(DATCHIK_1, "Откл.");
            editor1.apply();
        }
        if (myprefs2.getString(DATCHIK_2, "").equals("")) {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString(DATCHIK_2, "Откл.");
            editor2.apply();
        }
        if (myprefs2.getString(NETTERMOSTAT, "").equals("")) {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString(NETTERMOSTAT, "Откл.");
            editor2.apply();
        }

        // A stored "Вкл." sends the user straight to ActivityFour on every start of this screen,
        // with the task cleared.
        if (myprefs2.getString(NETTERMOSTAT, "").equals("Вкл.")) {
            Intent intent = new Intent(this, ActivityFour.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Вызываем класс
            startActivity(intent);
        }

        // The icons are rebuilt from the stored flags because view visibility is not kept in
        // preferences.
        if (myprefs2.getString(TIMEOUTFLAG2, "").equals("вкл")) { //восстановление иконки после обновления
            timerR2.setVisibility(View.VISIBLE);
        } else {
            timerR2.setVisibility(View.INVISIBLE);
        }
        if (myprefs2.getString(TIMEOUTFLAG1, "").equals("вкл")) {
            timerR1.setVisibility(View.VISIBLE);
        } else {
            timerR1.setVisibility(View.INVISIBLE);
        }
        if (myprefs2.getString(TIMEOUTFLAG3, "").equals("вкл")) {
            timerR3.setVisibility(View.VISIBLE);
        } else {
            timerR3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Stores the current screen for relay 1, with the sensor under DATCHIK. A null number or
     * password removes that key, because putString with null acts as remove.
     */
    private void SavePref() {
        SharedPreferences.Editor editor = myprefs2.edit();

        editor.putString(NUMBER, number);
        editor.putString(PASSWORD, password);

        editor.putString(RELE10, znachRele1.getText().toString());
        editor.putString(RELE20, znachRele2.getText().toString());
        editor.putString(RELE30, znachRele3.getText().toString());
        editor.putString(RELE40, znachRele4.getText().toString());
        editor.putString(RELE, rele.getText().toString());
        editor.putString(DATCHIK, datchik.getText().toString());
        editor.apply();
    }

    /**
     * Same as SavePref, except the sensor text goes to DATCHIK_1, which belongs to relay 2.
     */
    private void SavePref2() {
        SharedPreferences.Editor editor = myprefs2.edit();

        editor.putString(NUMBER, number);
        editor.putString(PASSWORD, password);

        editor.putString(RELE10, znachRele1.getText().toString());
        editor.putString(RELE20, znachRele2.getText().toString());
        editor.putString(RELE30, znachRele3.getText().toString());
        editor.putString(RELE40, znachRele4.getText().toString());
        editor.putString(RELE, rele.getText().toString());
        editor.putString(DATCHIK_1, datchik.getText().toString());
        editor.apply();
    }

    /**
     * Same as SavePref, except the sensor text goes to DATCHIK_2, which belongs to relay 3.
     */
    private void SavePref3() {
        SharedPreferences.Editor editor = myprefs2.edit();

        editor.putString(NUMBER, number);
        editor.putString(PASSWORD, password);

        editor.putString(RELE10, znachRele1.getText().toString());
        editor.putString(RELE20, znachRele2.getText().toString());
        editor.putString(RELE30, znachRele3.getText().toString());
        editor.putString(RELE40, znachRele4.getText().toString());
        editor.putString(RELE, rele.getText().toString());
        editor.putString(DATCHIK_2, datchik.getText().toString());
        editor.apply();
    }


    /**
     * Copies myprefs2 into switches, text views and fields for relay 1. Each key is applied only
     * if present, so a missing key leaves that view or field as it was. The sensor text comes from
     * DATCHIK.
     */
    private void LoadPref() {
        SharedPreferences.Editor editor = myprefs2.edit();
        if (myprefs2.contains(SAVE_SWITCH1)) {
            switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH1, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH2)) {
            switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH2, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH3)) {
            switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH3, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH4)) {
            switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH4, chek));

        }
        if (myprefs2.contains(TIMEOUT)) {
            timeOut = myprefs2.getString(TIMEOUT, "");
        }

        if (myprefs2.contains(PASSWORD)) {
            password = myprefs2.getString(PASSWORD, "");
        }
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }
        if (myprefs2.contains(NUMBER2)) {
            number2 = myprefs2.getString(NUMBER2, "");
        }
        if (myprefs2.contains(NUMBER3)) {
            number3 = myprefs2.getString(NUMBER3, "");
        }
        if (myprefs2.contains(RELE10)) {
            znachRele1.setText(myprefs2.getString(RELE10, ""));
        }
        if (myprefs2.contains(RELE20)) {
            znachRele2.setText(myprefs2.getString(RELE20, ""));
        }
        if (myprefs2.contains(RELE30)) {
            znachRele3.setText(myprefs2.getString(RELE30, ""));
        }
        if (myprefs2.contains(RELE40)) {
            znachRele4.setText(myprefs2.getString(RELE40, ""));
        }
        if (myprefs2.contains(RELE)) {
            rele.setText(myprefs2.getString(RELE, ""));
        }
        // A missing DATCHIK is seeded with "Откл.", but datchik keeps its current text until the
        // next load.
        if (myprefs2.contains(DATCHIK)) {
            datchik.setText(myprefs2.getString(DATCHIK, ""));
        } else {
            editor.putString(DATCHIK, "Откл.");
            editor.apply();
        }
        if (myprefs2.contains(TIMER_START)) {
            timerStart.setText(myprefs2.getString(TIMER_START, ""));
        }
        if (myprefs2.contains(TIMER_STOP)) {
            timerStop.setText(myprefs2.getString(TIMER_STOP, ""));
        }
    }

    /**
     * Same as LoadPref, except the sensor text comes from DATCHIK_1 and a missing DATCHIK_1 is
     * seeded with "Откл.".
     */
    private void LoadPref2() {
        SharedPreferences.Editor editor = myprefs2.edit();
        if (myprefs2.contains(SAVE_SWITCH1)) {
            switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH1, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH2)) {
            switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH2, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH3)) {
            switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH3, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH4)) {
            switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH4, chek));
        }
        if (myprefs2.contains(TIMEOUT)) {
            timeOut = myprefs2.getString(TIMEOUT, "");
        }

        if (myprefs2.contains(PASSWORD)) {
            password = myprefs2.getString(PASSWORD, "");
        }
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }
        if (myprefs2.contains(NUMBER2)) {
            number2 = myprefs2.getString(NUMBER2, "");
        }
        if (myprefs2.contains(NUMBER3)) {
            number3 = myprefs2.getString(NUMBER3, "");
        }
        if (myprefs2.contains(RELE10)) {
            znachRele1.setText(myprefs2.getString(RELE10, ""));
        }
        if (myprefs2.contains(RELE20)) {
            znachRele2.setText(myprefs2.getString(RELE20, ""));
        }
        if (myprefs2.contains(RELE30)) {
            znachRele3.setText(myprefs2.getString(RELE30, ""));
        }
        if (myprefs2.contains(RELE40)) {
            znachRele4.setText(myprefs2.getString(RELE40, ""));
        }
        if (myprefs2.contains(RELE)) {
            rele.setText(myprefs2.getString(RELE, ""));
        }
        if (myprefs2.contains(DATCHIK_1)) {
            datchik.setText(myprefs2.getString(DATCHIK_1, ""));
        } else {
            editor.putString(DATCHIK_1, "Откл.");
            editor.apply();
        }
        if (myprefs2.contains(TIMER_START)) {
            timerStart.setText(myprefs2.getString(TIMER_START, ""));
        }
        if (myprefs2.contains(TIMER_STOP)) {
            timerStop.setText(myprefs2.getString(TIMER_STOP, ""));
        }
    }

    /**
     * Same as LoadPref, except the sensor text comes from DATCHIK_2 and a missing DATCHIK_2 is
     * seeded with "Откл.".
     */
    private void LoadPref3() {
        SharedPreferences.Editor editor = myprefs2.edit();
        if (myprefs2.contains(SAVE_SWITCH1)) {
            switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH1, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH2)) {
            switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH2, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH3)) {
            switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH3, chek));
        }
        if (myprefs2.contains(SAVE_SWITCH4)) {
            switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH4, chek));
        }
        if (myprefs2.contains(TIMEOUT)) {
            timeOut = myprefs2.getString(TIMEOUT, "");
        }

        if (myprefs2.contains(PASSWORD)) {
            password = myprefs2.getString(PASSWORD, "");
        }
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }
        if (myprefs2.contains(NUMBER2)) {
            number2 = myprefs2.getString(NUMBER2, "");
        }
        if (myprefs2.contains(NUMBER3)) {
            number3 = myprefs2.getString(NUMBER3, "");
        }
        if (myprefs2.contains(RELE10)) {
            znachRele1.setText(myprefs2.getString(RELE10, ""));
        }
        if (myprefs2.contains(RELE20)) {
            znachRele2.setText(myprefs2.getString(RELE20, ""));
        }
        if (myprefs2.contains(RELE30)) {
            znachRele3.setText(myprefs2.getString(RELE30, ""));
        }
        if (myprefs2.contains(RELE40)) {
            znachRele4.setText(myprefs2.getString(RELE40, ""));
        }
        if (myprefs2.contains(RELE)) {
            rele.setText(myprefs2.getString(RELE, ""));
        }
        if (myprefs2.contains(DATCHIK_2)) {
            datchik.setText(myprefs2.getString(DATCHIK_2, ""));
        } else {
            editor.putString(DATCHIK_2, "Откл.");
            editor.apply();
        }
        if (myprefs2.contains(TIMER_START)) {
            timerStart.setText(myprefs2.getString(TIMER_START, ""));
        }
        if (myprefs2.contains(TIMER_STOP)) {
            timerStop.setText(myprefs2.getString(TIMER_STOP, ""));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main3, menu);
        return true;
    }

    /**
     * The menu offers two actions: stop every running timed relay run, or open a row-count dialog
     * before the temperature graph. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Обработка выбора пункта меню приложения (активити)
        switch (item.getItemId()) {
            // Only flags in the selected object's file are examined, so timers started from
            // another object keep running.
            case R.id.item3:  //Очистка таймера

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // устанавливаем заголовок
                builder.setTitle("Управление таймерами").setMessage("Удаление всех запущенных таймеров кратковременного отсчета.").setIcon(R.drawable.ic_action_info).setCancelable(false).
                setPositiveButton("Выполнить", (dialog, id) -> {
                    // For each relay whose flag is "вкл", the views are reloaded, the icon is
                    // hidden, the flag is set to "выкл", the countdown text is cleared and the
                    // matching service is stopped.
                    if (myprefs2.getString(TIMEOUTFLAG1, "").equals("вкл")) {
                        SharedPreferences.Editor editor = myprefs2.edit();
                        if (rele.getText().toString().contains("1")) {
                            LoadPref(); }
                        if (rele.getText().toString().contains("2")) {
                            LoadPref2(); }
                        if (rele.getText().toString().contains("3")) {
                            LoadPref3(); }
                        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("ч")) {
                            timerR1.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor.putString(TIMEOUTFLAG1, "выкл");
                            editor.apply();
                        } else {
                            timerR1.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor.putString(TIMEOUTFLAG1, "выкл");
                            editor.apply();
                        }
                        SharedPreferences.Editor editors = myprefs2.edit();
                        editors.putString(TIMEOUTDELAY1, "");
                        editors.apply();

                        intent2 = new Intent(ActivityTwo.this, MytimerService.class);
                        stopService(intent2);
                    }

                    // Relay 2 is handled like relay 1, using TIMEOUTDELAY2 and MytimerService2
                    // through the intent field.
                    if (myprefs2.getString(TIMEOUTFLAG2, "").equals("вкл")) {
                        SharedPreferences.Editor editor = myprefs2.edit();
                        if (rele.getText().toString().contains("1")) {
                            LoadPref(); }
                        if (rele.getText().toString().contains("2")) {
                            LoadPref2(); }
                        if (rele.getText().toString().contains("3")) {
                            LoadPref3(); }
                        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("ч")) {
                            timerR2.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor.putString(TIMEOUTFLAG2, "выкл");
                            editor.apply();
                        } else {
                            timerR2.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor.putString(TIMEOUTFLAG2, "выкл");
                            editor.apply();
                        }
                        SharedPreferences.Editor editors = myprefs2.edit();
                        editors.putString(TIMEOUTDELAY2, "");
                        editors.apply();
                        intent = new Intent(ActivityTwo.this, MytimerService2.class);
                        stopService(intent);
                    }

                    // Relay 3 is handled like relay 1, using TIMEOUTDELAY3 and MytimerService3
                    // through intent3.
                    if (myprefs2.getString(TIMEOUTFLAG3, "").equals("вкл")) {
                        SharedPreferences.Editor editor = myprefs2.edit();
                        if (rele.getText().toString().contains("1")) {
                            LoadPref(); }
                        if (rele.getText().toString().contains("2")) {
                            LoadPref2(); }
                        if (rele.getText().toString().contains("3")) {
                            LoadPref3(); }

                        if (myprefs2.getString(BUTTONTIMEOUT, "").contains("ч")) {
                            timerR3.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor.putString(TIMEOUTFLAG3, "выкл");
                            editor.apply();
                        } else {
                            timerR3.setVisibility(View.INVISIBLE);
                            timeOut_flag = "выкл";
                            editor.putString(TIMEOUTFLAG3, "выкл");
                            editor.apply();
                        }
                        SharedPreferences.Editor editors = myprefs2.edit();
                        editors.putString(TIMEOUTDELAY3, "");
                        editors.apply();
                        intent3 = new Intent(ActivityTwo.this, MytimerService3.class);
                        stopService(intent3);
                    }
                    // The success toast appears even when no flag was "вкл" and nothing was
                    // stopped.
                    Toast.makeText(getApplicationContext(), "Таймеры успешно остановлены!", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }).setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
                return true;

            // The database file follows the selected object, from app.db for object 1 to app3.db
            // for object 4, and the last selected flag wins as in onCreate.
            case R.id.item6:  // График температуры
                String chek1 = myprefs_start.getString(CHEKEDMENU1, ""); // Загружаем состояние чекбоксов
                String chek2 = myprefs_start.getString(CHEKEDMENU2, "");
                String chek3 = myprefs_start.getString(CHEKEDMENU3, "");
                String chek4 = myprefs_start.getString(CHEKEDMENU4, "");

                if (chek1.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
                }
                if (chek2.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
                }
                if (chek3.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
                }
                if (chek4.contains("выделен")) {
                    db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
                }
                // Creating the table if it is missing lets the count below work on a fresh
                // database.
                db.execSQL("CREATE TABLE IF NOT EXISTS users2 (id INTEGER, tem2 INTEGER, tem1 INTEGER, tem3 INTEGER)");
                Cursor query4 = db.rawQuery("SELECT * FROM users2;", null);

                // rawQuery returns a cursor even for an empty table, so cnt is the row count and
                // is 0 when empty. The insert runs only if the cursor is null.
                if (query4 != null) {
                    cnt = query4.getCount();
                    query4.close();
                } else {
                    cnt = 0;
                    db.execSQL("INSERT INTO users2 VALUES (0, 0, 0, 0);");
                }
                db.close();

                AlertDialog.Builder build = new AlertDialog.Builder(this);
                // устанавливаем заголовок
                build.setTitle("График температуры").setMessage("Термодатчики: №1, №2, №3" + "\nЗапросов: " + cnt).setIcon(R.drawable.graf).setCancelable(false).
                setPositiveButton("Показать", (dialog, id) -> {
                    Intent intent = new Intent(this, ActivityGraphics.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    dialog.cancel();
                }).setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alerts = build.create();
                alerts.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows a progress bar and polls on a background thread until a reply changes a stored switch
     * state or about 30 s pass. The result is announced by MyTimerTask after success or
     * MyTimerTask2 after timeout, each one second later.
     */
    public void startProgress() {
        Indicator = new ProgressDialog(this);
        Indicator.setMessage(getResources().getString(R.string.task));
        Indicator.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Indicator.setProgress(0);
        Indicator.setMax(100);
        Indicator.show();
        Thread t = new Thread(() -> {
            int progressCtr = 0;
            // Each pass sleeps 300 ms, then advances the counter by one, so the bar fills in about
            // 30 s.
            while (true) {
                try {
                    Thread.sleep(300);
                    progressCtr++;
                                // The calling dialog has already put the switch back to its old
                                // state, so any difference from its SAVE_SWITCH value means the
                                // stored value changed. The non-short-circuit | compares all four
                                // outputs on every pass.
                                if ((switch1.isChecked()!=myprefs2.getBoolean(SAVE_SWITCH1, chek))|
                                        (switch2.isChecked()!=myprefs2.getBoolean(SAVE_SWITCH2, chek))|
                                        (switch3.isChecked()!=myprefs2.getBoolean(SAVE_SWITCH3, chek))|
                                        (switch4.isChecked()!=myprefs2.getBoolean(SAVE_SWITCH4, chek)))
                                {
                                    // состояние реле изменилось — ответ получен
                                    Indicator.setProgress(totalProgressTime);
                                    Indicator.dismiss();
                                    Indicator.cancel();
                                    timer1 = new Timer();
                                    mTimerTask = new MyTimerTask();
                                    timer1.schedule(mTimerTask, 1000);
                                    break;
                                }

                    // After 100 passes, about 30 s, the wait ends without a detected change and
                    // MyTimerTask2 shows the timeout notice.
                    Indicator.setProgress(progressCtr);
                    if (progressCtr > totalProgressTime - 1) {
                        Indicator.dismiss();
                        Indicator.cancel();
                        timer2 = new Timer();
                        mTimerTask2 = new MyTimerTask2();
                        timer2.schedule(mTimerTask2, 1000);
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Both exits already dismissed the dialog, so this is a second dismiss after the loop
            // ends.
            Indicator.dismiss();
        });
        t.start();
    }

    /**
     * Runs one second after startProgress sees a changed state. It reloads the views on the UI
     * thread so the switches show the newly stored value, then shows a success toast. It is
     * timer1's only task, so it ends timer1's thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            timer1.cancel();
            runOnUiThread(() -> {
                if (rele.getText().toString().contains("1")) {
                 LoadPref();
                }
                if (rele.getText().toString().contains("2")) {
                    LoadPref2();
                }
                if (rele.getText().toString().contains("3")) {
                    LoadPref3();
                }

                Toast.makeText(getApplicationContext(), "Успешно выполнено!", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Runs one second after startProgress times out and warns that no reply SMS arrived, so the
     * command may not have run. It is timer2's only task, so it ends timer2's thread.
     */
    class MyTimerTask2 extends TimerTask {
        @Override
        public void run() {
            timer2.cancel();
            runOnUiThread(() -> {
                Toast.makeText(getApplicationContext(), "Превышено время ожидания ответного sms! Команда может быть не выполнена!", Toast.LENGTH_LONG).show();
            });
        }
    }

    /**
     * The once-a-second countdown timer3 ends with the screen.
     */
    @Override
    protected void onDestroy() {
        timer3.cancel();
        super.onDestroy();
    }

    /**
     * The countdown receiver listens for "thermicsgsm.countdown_br" only while the screen is
     * resumed. onPause removes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(countdownReceiver, new IntentFilter("thermicsgsm.countdown_br"));
        registerReceiver(countdownReceiver, new IntentFilter("thermicsgsm.countdown_br"));
        registerReceiver(countdownReceiver, new IntentFilter("thermicsgsm.countdown_br"));
    }

    /**
     * Unregistering here balances the registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(countdownReceiver);
    }

    /**
     * The receiver was normally removed in onPause already, and a second unregister throws, so the
     * exception is ignored here.
     */
    @Override
    public void onStop() {
        try {
            unregisterReceiver(countdownReceiver);
        } catch (Exception e) {
            // Receiver was probably already stopped in onPause()
        }
        super.onStop();
    }

    /**
     * Forwards every countdown broadcast to updateGUI on the main thread.
     */
    private final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    /**
     * Reads the three countdown extras only when the intent carries extras. A missing key yields
     * 0.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            long millisUntilFinished1 = intent.getLongExtra("countdown2", 0);
            long millisUntilFinished2 = intent.getLongExtra("countdown", 0);
            long millisUntilFinished3 = intent.getLongExtra("countdown3", 0);
        }
    }

    /**
     * Copies each stored countdown text to its label every second. The last second, "откл.через 1с"
     * (or "откл.через 0ч0м1с" in hours), unchecks the relay's switch and hides its icon, without
     * storing anything.
     */
    class MyTimerTask3 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                if (myprefs2.contains(TIMEOUTDELAY2)) {
                    timerdelay2.setText(myprefs2.getString(TIMEOUTDELAY2, ""));
                    if (myprefs2.getString(TIMEOUTDELAY2, "").matches("откл.через (0ч0м)?1с")) {
                        switch2.setChecked(false);
                        timerR2.setVisibility(View.INVISIBLE);
                    }
                }
                if (myprefs2.contains(TIMEOUTDELAY1)) {
                    timerdelay1.setText(myprefs2.getString(TIMEOUTDELAY1, ""));
                    if (myprefs2.getString(TIMEOUTDELAY1, "").matches("откл.через (0ч0м)?1с")) {
                        switch1.setChecked(false);
                        timerR1.setVisibility(View.INVISIBLE);
                    }
                }
                if (myprefs2.contains(TIMEOUTDELAY3)) {
                    timerdelay3.setText(myprefs2.getString(TIMEOUTDELAY3, ""));
                    if (myprefs2.getString(TIMEOUTDELAY3, "").matches("откл.через (0ч0м)?1с")) {
                        switch3.setChecked(false);
                        timerR3.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Relay 2's one-shot timed off below API 23. It stores SAVE_SWITCH2 as off, reloads the views
     * so switch2 unchecks, and shows a toast, but sends no SMS.
     */
    class MyTimerTask4 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_SWITCH2, false);
                    editor.apply();
                if (rele.getText().toString().contains("1")) {
                    LoadPref(); }
                if (rele.getText().toString().contains("2")) {
                    LoadPref2(); }
                if (rele.getText().toString().contains("3")) {
                    LoadPref3(); }

                Toast.makeText(getApplicationContext(), "Реле №2 на объекте выключено!", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Relay 1's one-shot timed off below API 23. It stores SAVE_SWITCH1 as off, reloads the views
     * and shows a toast, but sends no SMS.
     */
    class MyTimerTask5 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                SharedPreferences.Editor editor = myprefs2.edit();
                editor.putBoolean(SAVE_SWITCH1, false);
                editor.apply();
                if (rele.getText().toString().contains("1")) {
                    LoadPref(); }
                if (rele.getText().toString().contains("2")) {
                    LoadPref2(); }
                if (rele.getText().toString().contains("3")) {
                    LoadPref3(); }

                Toast.makeText(getApplicationContext(), "Реле №1 на объекте выключено!", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Relay 3's one-shot timed off below API 23. It stores SAVE_SWITCH3 as off, reloads the views
     * and shows a toast, but sends no SMS.
     */
    class MyTimerTask6 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_SWITCH3, false);
                    editor.apply();
                    if (rele.getText().toString().contains("1")) {
                        LoadPref(); }
                    if (rele.getText().toString().contains("2")) {
                        LoadPref2(); }
                    if (rele.getText().toString().contains("3")) {
                        LoadPref3(); }
                Toast.makeText(getApplicationContext(), "Реле №3 на объекте выключено!", Toast.LENGTH_SHORT).show();
            });
        }
    }

}
