/*
 * Runs a drawer-based control screen for up to four devices, each driven by SMS commands sent to a
 * phone number stored per device. A drawer choice marks one of four slots with the string
 * "выделен" in the APP_MAIN preferences. That marker decides which per-slot preferences file
 * myprefs points to, which SQLite file is counted for messages and which guard flag is shown.
 * Buttons build command texts from the slot's stored password, confirm them in dialogs and send
 * them through SmsManager. A Timer task re-runs LoadPreferences every two seconds on the UI thread
 * and then switches myprefs to the marked slot, so fields lag a drawer change by at most one tick.
 */
package com.example.navigathiondrawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.example.navigathiondrawer.databinding.ActivityMainBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the drawer's item listener: onCreate registers it after the NavigationUI setup, so
 * drawer taps reach onNavigationItemSelected rather than fragment navigation.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Opened in onCreate only to count stored message rows, then closed again before onCreate
     * ends; no other method uses it.
     */
    SQLiteDatabase db;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * View fields found by id in onCreate. The click lambdas and the timer read these fields, so
     * they must be assigned before any listener or tick can run.
     */
    TextView otchet, balans, uprav, textsms2, soob;
    ImageButton ohrana;
    TextView header, nastr;
    FrameLayout frameLayout;

    /**
     * title1–title4 hold the four drawer titles and strmenu1–strmenu4 the four selection markers, one
     * pair per slot. One marker is meant to contain "выделен", but several checks also treat an
     * empty marker as selected. number and password come from the current slot's file and go into
     * every outgoing SMS; smsText–smsText3 hold the command texts built on each click.
     */
    String title1, title2, title3, title4, strmenu1, strmenu2, strmenu3, strmenu4, number, blokNumber, smsText,
            smsText1, smsText2, smsText3, password, final_text, nettermostat;
    /**
     * id keeps the last drawer item id. messageCount receives the message row count shown on the
     * soob button.
     */
    int id, messageCount;
    /**
     * Started in onCreate and cancelled in onDestroy. The task object below is its only
     * job.
     */
    Timer timer1;
    TimerTask mTimerTask;

    /**
     * Preferences shared by all slots: the first-start flag, the four selection markers, the four
     * titles and SAVE_CHEK13.
     */
    SharedPreferences myprefs_start;
    public static final String APP_MAIN = "mymain";
    /**
     * Points at the preferences file of the slot currently marked. onCreate and every timer tick
     * reassign it, so a read between ticks may still use the previous slot's file.
     */
    SharedPreferences myprefs;
    public static final String APP_PREFERENCES = "mysettings";

    /**
     * Keys from here to OHRANA4 are read from the per-slot file behind myprefs. They hold the last
     * received text, the password, the phone number and a guard flag. Each slot's own file keeps
     * its guard flag under "myohrana", the key MyReceiver writes, so OHRANA to OHRANA4 are one key.
     */
    final String SAVESMSONE2 = "mysmsone2";
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    final String OHRANA = "myohrana";

    final String OHRANA2 = "myohrana";
    final String OHRANA3 = "myohrana";
    final String OHRANA4 = "myohrana";


    /**
     * Title keys for the four drawer items. They live in myprefs_start, so titles do not depend on
     * the selected slot.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * Booleans read from myprefs in onCreate. Their combination with SAVE_CHEK5D decides which
     * report dialog the otchet button shows.
     */
    final String SAVE_CHEK5 = "mysavechek5";

    final String SAVE_CHEK5D = "mysavechek5d";

    /**
     * Selection marker keys in myprefs_start. Each stores either "выделен" or "отменен".
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    /**
     * Per-slot value checked when uprav is clicked. onCreate seeds it with "Откл." when it is
     * empty.
     */
    final String NETTERMOSTAT = "mynettermostat";
    /**
     * NUMBER_BLOCK is searched for the digits 1–5, and NUMBER_BLOCK_D below for the tags B1–B4, to
     * choose the extension block a report SMS addresses.
     */
    final String NUMBER_BLOCK = "mynumberblock";

    final String NUMBER_BLOCK_D = "mynumberblockd";

    /**
     * An empty or missing value makes onCreate open ActivityStart. onBackPressed clears it again.
     */
    final String START = "mystart";

    /**
     * Files for slots 2–4; slot 1 uses APP_PREFERENCES.
     */
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    /**
     * Boolean read from myprefs_start. When true, Back leads to ActivityBaza instead of
     * ActivityStart.
     */
    final String SAVE_CHEK13 = "mysavechek13";

    /**
     * Guard state of the selected slot, "ust" or "otkl". LoadPreferences refreshes it from the
     * OHRANA keys, the ohrana dialog sets it, and the lock icon follows it.
     */
    String flagControl = "otkl";

    /**
     * Never assigned in this class, so it stays false and serves as the default for every
     * getBoolean call: a missing key reads as false.
     */
    boolean chek;

    /**
     * Builds the drawer, picks the slot's preferences file, starts the refresh timer, wires every
     * button, counts stored messages and finally requests runtime permissions. Click lambdas read
     * myprefs, number and password only when clicked, so they see the values that onStart and the
     * timer load after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);
        // The floating button only shows a long Snackbar with a contact hint; it sends nothing.
        binding.appBarMain.fab.setOnClickListener(view -> Snackbar.make(view, "По вопросам работы программы: support@mail.example", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show());
        DrawerLayout drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;


        // These four destinations are top-level, so the toolbar shows the drawer icon rather than
        // an Up arrow on any of them.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow,
                R.id.nav_manager)
                .setOpenableLayout(drawer)
                .build();
        // The controller belongs to the fragment host in the content layout. The action bar and
        // the drawer view are both bound to it before the custom listener below replaces the
        // drawer binding.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        //findviewbyid navigationDrawer's id
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // A separate toggle on the same drawer. syncState aligns its icon with the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        //syncstate()-привязка togglestate к поведению домашней кнопки
        toggle.syncState();
        NavigationView nav = findViewById(R.id.nav_view);
        // Replaces the item listener installed by setupWithNavController, so from here on drawer
        // taps are handled by this activity.
        nav.setNavigationItemSelectedListener(this);

        myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE);

        // On first launch, or after onBackPressed cleared START, the start screen is opened on
        // top. The flag is written right after, so later onCreate calls skip the start screen.
        if (myprefs_start.getString(START, "").equals("")) {
            startActivity(new Intent(this, ActivityStart.class));
            SharedPreferences.Editor editor = myprefs_start.edit();
            editor.putString(START, "start");
            editor.apply();
        }

        // Markers saved by the last drawer choice. A marker that was never written reads as an
        // empty string.
        strmenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        strmenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        strmenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        strmenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        // Chooses the slot's preferences file. Each later check reassigns myprefs, so if several
        // markers held "выделен" the highest slot would win. For the chosen slot, a missing
        // NETTERMOSTAT is written as "Откл.", so that uprav opens ActivityTwo by default.
        if (strmenu1.contains("выделен")) {
            myprefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
            if (myprefs.getString(NETTERMOSTAT, "").equals("")) {
                nettermostat = "Откл.";
                SharedPreferences.Editor editor = myprefs.edit();
                editor.putString(NETTERMOSTAT, nettermostat);
                editor.apply();
            }
        } else {
            // With slot 1 not marked, myprefs still starts on the slot 1 file. The checks below
            // switch it only if another slot is marked, so with no markers at all slot 1's file is
            // used.
            myprefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        }

        if (strmenu2.contains("выделен")) {
            myprefs = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
            if (myprefs.getString(NETTERMOSTAT, "").equals("")) {
                nettermostat = "Откл.";
                SharedPreferences.Editor editor = myprefs.edit();
                editor.putString(NETTERMOSTAT, nettermostat);
                editor.apply();
            }
        }
        if (strmenu3.contains("выделен")) {
            myprefs = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
            if (myprefs.getString(NETTERMOSTAT, "").equals("")) {
                nettermostat = "Откл.";
                SharedPreferences.Editor editor = myprefs.edit();
                editor.putString(NETTERMOSTAT, nettermostat);
                editor.apply();
            }
        }

        if (strmenu4.contains("выделен")) {
            myprefs = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
            if (myprefs.getString(NETTERMOSTAT, "").equals("")) {
                nettermostat = "Откл.";
                SharedPreferences.Editor editor = myprefs.edit();
                editor.putString(NETTERMOSTAT, nettermostat);
                editor.apply();
            }
        }

        // First run after 250 ms, then every 2000 ms. Each run refreshes myprefs, the guard icon,
        // the subtitle and the last-SMS text.
        timer1 = new Timer();
        mTimerTask = new MainActivity.MyTimerTask();
        timer1.schedule(mTimerTask, 250, 2000);

        uprav = findViewById(R.id.button2);
        textsms2 = findViewById(R.id.textView77);

        header = findViewById(R.id.textView);


        frameLayout = findViewById(R.id.frameLayout);


        // Tints the view only on press and returns false, so the touch is not consumed. The click
        // listener still fires and restores the normal colour.
        uprav.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                uprav.setBackgroundColor(Color.parseColor("#A3FEF3E2"));
            }
            return false;
        });
        uprav.setOnClickListener(v -> {
            uprav.setBackgroundColor(Color.parseColor("#EEEDED"));
            // Uses the non-short-circuit |, so both reads always run. An empty value or one
            // containing "Откл." opens ActivityTwo, anything else opens ActivityFour. Both start
            // in a fresh task that clears this activity.
            if (myprefs.getString(NETTERMOSTAT, "").contains("Откл.") | myprefs.getString(NETTERMOSTAT, "").equals("")) {

                Intent intent = new Intent(MainActivity.this, ActivityTwo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, ActivityFour.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        nastr = findViewById(R.id.button5);
        nastr.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nastr.setBackgroundColor(Color.parseColor("#A3FEF3E2"));
            }
            return false;
        });
        nastr.setOnClickListener(v -> {
            nastr.setBackgroundColor(Color.parseColor("#EEEDED"));
            // Opens the settings screen in a cleared task, as uprav does.
            Intent intent = new Intent(MainActivity.this, ActivityFive.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        otchet = findViewById(R.id.button3);
        otchet.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                otchet.setBackgroundColor(Color.parseColor("#A3FEF3E2"));
            }
            return false;
        });

        // The report handler is bound once here, using the file myprefs points to at this moment.
        // Later changes to SAVE_CHEK5 or SAVE_CHEK5D take effect only when onCreate runs again.
        // Exactly one of the three conditions below is true: only SAVE_CHEK5, only SAVE_CHEK5D, or
        // both equal.
        if ((myprefs.getBoolean(SAVE_CHEK5, chek)) & (!myprefs.getBoolean(SAVE_CHEK5D, chek))) {
            otchet.setOnClickListener(v -> {
                otchet.setBackgroundColor(Color.parseColor("#EEEDED"));

                // Each check overwrites the one before, so the highest digit present wins. For
                // example, a NUMBER_BLOCK of "13" gives blokNumber "3". If no digit 1–5 is
                // present, blokNumber keeps its earlier value.
                if (myprefs.getString(NUMBER_BLOCK, "").contains("1")) {
                    blokNumber = "1";
                }
                if (myprefs.getString(NUMBER_BLOCK, "").contains("2")) {
                    blokNumber = "2";
                }
                if (myprefs.getString(NUMBER_BLOCK, "").contains("3")) {
                    blokNumber = "3";
                }
                if (myprefs.getString(NUMBER_BLOCK, "").contains("4")) {
                    blokNumber = "4";
                }
                if (myprefs.getString(NUMBER_BLOCK, "").contains("5")) {
                    blokNumber = "5";
                }
                // Rebuilt on every click because the negative button below overwrites smsText with
                // the extension-block command.
                smsText = "Kak dela? " + password;
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                // The dialog lists both possible commands: the main-block text and the numbered
                // extension query. The user picks one by button.
                adb.setTitle("Отчет о состоянии системы")
                        .setMessage(smsText + "\n" + "Kak dela" + blokNumber + "? " + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Основной блок", (dialog, id) -> {
                            // Sends the main-block report to the stored number. Any exception ends
                            // in the same toast, whether it comes from a missing SMS permission or
                            // an unusable number.
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        })
                        .setNegativeButton("Блок расширения V0R8 " + myprefs.getString(NUMBER_BLOCK, ""), (dialog, id) -> {
                            // The last matching digit decides again. With "24" the sent text is
                            // the "Kak dela4?" form. With no digit, smsText stays the main-block
                            // text set on click.
                            if (myprefs.getString(NUMBER_BLOCK, "").contains("1")) {
                                smsText = "Kak dela1? " + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK, "").contains("2")) {
                                smsText = "Kak dela2? " + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK, "").contains("3")) {
                                smsText = "Kak dela3? " + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK, "").contains("4")) {
                                smsText = "Kak dela4? " + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK, "").contains("5")) {
                                smsText = "Kak dela5? " + password;
                            }
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        })
                        .setNeutralButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
            });
        }
        // Only SAVE_CHEK5D is set. The extension block is named by a B1–B4 tag taken from
        // NUMBER_BLOCK_D, and the tag is placed in front of the bracketed query.
        if ((!myprefs.getBoolean(SAVE_CHEK5, chek)) & (myprefs.getBoolean(SAVE_CHEK5D, chek))) {
            otchet.setOnClickListener(v -> {
                otchet.setBackgroundColor(Color.parseColor("#EEEDED"));
                smsText = "Kak dela? " + password;
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("Отчет о состоянии системы")
                        .setMessage(smsText + "\n" + myprefs.getString(NUMBER_BLOCK_D, "") + "(Kak dela?)" + password)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Основной блок", (dialog, id) -> {
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        })
                        .setNegativeButton("Блок расширения V0R8-433 " + myprefs.getString(NUMBER_BLOCK_D, ""), (dialog, id) -> {
                            // Tags are checked in order, and the last one found decides the
                            // command. A value without any tag leaves the main-block text in
                            // smsText.
                            if (myprefs.getString(NUMBER_BLOCK_D, "").contains("B1")) {
                                smsText = "B1(Kak dela?)" + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK_D, "").contains("B2")) {
                                smsText = "B2(Kak dela?)" + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK_D, "").contains("B3")) {
                                smsText = "B3(Kak dela?)" + password;
                            }
                            if (myprefs.getString(NUMBER_BLOCK_D, "").contains("B4")) {
                                smsText = "B4(Kak dela?)" + password;
                            }
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        })
                        .setNeutralButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
            });
        }
        // Neither flag or both flags are set. Only the main-block report is offered, and the
        // second button just closes the dialog.
        if (((!myprefs.getBoolean(SAVE_CHEK5, chek)) & (!myprefs.getBoolean(SAVE_CHEK5D, chek))) | ((myprefs.getBoolean(SAVE_CHEK5, chek)) & (myprefs.getBoolean(SAVE_CHEK5D, chek)))) {
            otchet.setOnClickListener(v -> {
                otchet.setBackgroundColor(Color.parseColor("#EEEDED"));
                smsText = "Kak dela? " + password;
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("Отчет о состоянии системы")
                        .setMessage(smsText)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Основной блок", (dialog, id) -> {
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        })
                        .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
            });
        }
        balans = findViewById(R.id.button6);
        balans.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                balans.setBackgroundColor(Color.parseColor("#A3FEF3E2"));
            }
            return false;
        });
        // Builds the balance query with the current password and sends it only after the user
        // confirms with OK.
        balans.setOnClickListener(v -> {
            balans.setBackgroundColor(Color.parseColor("#EEEDED"));
            smsText1 = "Balans? " + password;
            AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
            adb.setTitle("Баланс sim-карты системы")
                    .setMessage(smsText1)
                    .setIcon(R.drawable.ic_action_send)
                    .setCancelable(false)
                    .setPositiveButton("ОК", (dialog, id) -> {
                        try {
                            SmsManager smsManager = SmsManager.getDefault();
                            smsManager.sendTextMessage(number, null, smsText1, null, null);
                            Toast.makeText(getApplicationContext(), "SMS:" + smsText1 + " отправлено!", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    })
                    .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
            AlertDialog alertDialog = adb.create();
            alertDialog.show();
        });

        // Tints both the button and its surrounding frame while pressed; the click listener
        // restores both.
        ohrana = findViewById(R.id.imageButton2);
        ohrana.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ohrana.setBackgroundColor(Color.parseColor("#14FEF3E2"));
                frameLayout.setBackgroundColor(Color.parseColor("#A3FEF3E2"));
            }
            return false;
        });
        ohrana.setOnClickListener(v -> {
            ohrana.setBackgroundColor(Color.parseColor("#EEEDED"));
            frameLayout.setBackgroundColor(Color.parseColor("#EEEDED"));
            // Both guard commands are prepared. flagControl then picks which one the dialog
            // offers: "ust" offers removal, any other value offers setting the guard.
            smsText2 = "Ust control " + password;
            smsText3 = "Otkl control " + password;

            if (flagControl.contains("ust")) {
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("Снять контроль?")
                        .setMessage(smsText3)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК", (dialog, id) -> {

                            // The icon changes before sending, so it shows the new state even when
                            // sending fails. The next timer tick redraws it from the stored flag.
                            ohrana.setImageResource(R.drawable.unlocked4);
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText3, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText3 + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }

                            // The new state is stored under the OHRANA key of each slot whose
                            // marker is "выделен" or empty. It always goes into the file myprefs
                            // currently points to. LoadPreferences then reads it back, so
                            // flagControl, the icon and the timer agree.
                            flagControl = "otkl";
                            if (strmenu1.contains("выделен") | strmenu1.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            if (strmenu2.contains("выделен") | strmenu2.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA2, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            if (strmenu3.contains("выделен") | strmenu3.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA3, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            if (strmenu4.contains("выделен") | strmenu4.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA4, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }

                            dialog.cancel();
                        })
                        .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = adb.create();
                alertDialog.show();

            } else {
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("Поставить на контроль?")
                        .setMessage(smsText2)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК", (dialog, id) -> {

                            // Mirrors the removal branch: the icon shows the locked state first,
                            // the command is sent, and then "ust" is stored for the selected slot.
                            ohrana.setImageResource(R.drawable.locked4);
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText2, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText2 + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            flagControl = "ust";
                            if (strmenu1.contains("выделен") | strmenu1.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            if (strmenu2.contains("выделен") | strmenu2.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA2, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            if (strmenu3.contains("выделен") | strmenu3.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA3, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            if (strmenu4.contains("выделен") | strmenu4.equals("")) {
                                SharedPreferences.Editor editor = myprefs.edit();
                                editor.putString(OHRANA4, flagControl);
                                editor.apply();
                                LoadPreferences();
                            }
                            dialog.cancel();
                        })
                        .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
            }
        });


        soob = findViewById(R.id.button);
        soob.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                soob.setBackgroundColor(Color.parseColor("#A3FEF3E2"));
            }
            return false;
        });
        // Opens ActivityTen without task flags, so this activity stays in the back stack, unlike
        // the other buttons.
        soob.setOnClickListener(v -> {
            soob.setBackgroundColor(Color.parseColor("#EEEDED"));
            startActivity(new Intent(this, ActivityTen.class));
        });

        // Each slot has its own database file, and the first marked slot in order wins. With no
        // marker set, the slot 1 file is used.
        if (strmenu1.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app.db", MODE_PRIVATE, null);
        } else if (strmenu2.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app1.db", MODE_PRIVATE, null);
        } else if (strmenu3.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app2.db", MODE_PRIVATE, null);
        } else if (strmenu4.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app3.db", MODE_PRIVATE, null);
        } else {
            db = getBaseContext().openOrCreateDatabase("app.db", MODE_PRIVATE, null);
        }
        // Creates the table on a new file so the query below always has a table to read.
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        Cursor cursor = db.rawQuery("SELECT * FROM list;", null);
        // messageCount ends equal to the row count. For example, 3 rows give the label
        // "Сообщения (3)". An empty table gives "Сообщения (0)".
        if (cursor != null && cursor.getCount() > 0) {

            int rowCount = cursor.getCount();
            for (int i = 0; i < rowCount; i++) {
                messageCount = rowCount;
            }

            soob.setText("Сообщения (" + messageCount + ")");
            cursor.close();
        } else {
            soob.setText("Сообщения (0)");
        }
        // Closes the cursor and the database. db is not used again after onCreate.
        if (cursor != null) cursor.close();
        db.close();

        // Runs last, after all views and listeners exist, so the settings dialog it may show sits
        // on a finished screen.
        requestPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles the toolbar menu: dialing the stored number, asking the device to call back by SMS,
     * and opening the update and instruction screens. Unknown ids fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.item1: {
                // This local number shadows the field and is read straight from myprefs.
                // ACTION_DIAL only fills the dialer and places no call, so no call permission is
                // needed.
                String number = myprefs.getString(NUMBER, ""); // получаем сохранённый номер
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
                return true;
            }

            case R.id.item2: {
                // A local text captured by the dialog lambda. The SMS itself goes to the field
                // number, which LoadPreferences and the timer keep current.
                String smsText = "Mikrofon " + myprefs.getString(PASSWORD, "");
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("Вызвать устройство на связь?")
                        .setMessage(smsText)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК", (dialog, id) -> {
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, smsText, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        })
                        .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
                return true;
            }
            case R.id.item3:
                Intent intent1 = new Intent(this, ActivityObnovlenie.class);
                startActivity(intent1);
                return true;

            case R.id.item4:
                Intent intent2 = new Intent(this, InstructionActivity.class);
                startActivity(intent2);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Clears START so that the start screen shows again on the next onCreate. super.onBackPressed
     * finishes this activity, and the next screen is then started in a cleared task: ActivityBaza
     * when SAVE_CHEK13 is true, otherwise ActivityStart.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = myprefs_start.edit();
        editor.putString(START, "");
        editor.apply();
        super.onBackPressed();

        if (myprefs_start.getBoolean(SAVE_CHEK13, chek)) {

            Intent intent = new Intent(MainActivity.this, ActivityBaza.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, ActivityStart.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Ends the refresh timer with the screen, so a finished or recreated activity leaves no
     * ticking thread behind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer1.cancel();
    }

    /**
     * Lets NavigationUI handle Up for the configured destinations, falling back to the default
     * behaviour when it does not.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * Handles drawer taps. It marks the chosen slot in myprefs_start, shows the slot's title in
     * the header and attaches a long-press rename dialog to that item's row. The timer's next tick
     * sees the new marker and switches myprefs to the slot's file.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        id = item.getItemId();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (id == R.id.nav_home) {
            // A placeholder subtitle; the next timer tick replaces it with title1.
            toolbar.setSubtitle("Ksytal N1");
            SharedPreferences.Editor editor = myprefs_start.edit();

            strmenu1 = "выделен";
            strmenu2 = "отменен";
            strmenu3 = "отменен";
            strmenu4 = "отменен";

            editor.putString(CHEKEDMENU1, "выделен");
            editor.putString(CHEKEDMENU2, strmenu2);
            editor.putString(CHEKEDMENU3, strmenu3);
            editor.putString(CHEKEDMENU4, strmenu4);

            editor.apply();

            header = findViewById(R.id.textView);
            header.setText(title1);
            // Always true right after the assignment above, so the rename listener is attached on
            // every tap of this item.
            if (strmenu1.contains("выделен")) {

                NavigationView nav = findViewById(R.id.nav_view);
                nav.setNavigationItemSelectedListener(this);
                // Reaches the internal menu view of the NavigationView and takes its child at
                // index 2 as the row to long-press. The index depends on how the drawer's header
                // and items are laid out, so changing the menu layout moves the target row.
                ViewGroup menuView = (ViewGroup) nav.getChildAt(0); // NavigationMenuView
                ViewGroup parentMenu1 = (ViewGroup) menuView.getChildAt(2);
                View itemView = parentMenu1.getChildAt(0); // элемент пункта

                // A long press opens a prompt prefilled with the saved title. OK stores the new
                // title, marks this slot again and updates the header. Cancel changes nothing.
                itemView.setOnLongClickListener(v -> {

                    LayoutInflater li = LayoutInflater.from(this);
                    @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.prompt, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    final EditText userInput = promptsView.findViewById(R.id.input_text);
                    userInput.setText(myprefs_start.getString(SAVETEXT, ""));

                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    (dialog, id) -> {

                                        final_text = userInput.getText().toString();
                                        MenuItem newItem1 = nav.getMenu().findItem(R.id.nav_home);
                                        // The entered text becomes both the menu item's title and
                                        // title1, and is saved under SAVETEXT. Empty input is saved
                                        // as an empty title.
                                        newItem1.setTitle(title1 = final_text);
                                        SharedPreferences.Editor editor1 = myprefs_start.edit();
                                        editor1.putString(SAVETEXT, title1);
                                        editor1.apply();

                                        strmenu1 = "выделен";
                                        strmenu2 = "отменен";
                                        strmenu3 = "отменен";
                                        strmenu4 = "отменен";

                                        // editor1 is reused after its first apply; the second
                                        // apply writes these marker keys.
                                        editor1.putString(CHEKEDMENU1, "выделен");
                                        editor1.putString(CHEKEDMENU2, strmenu2);
                                        editor1.putString(CHEKEDMENU3, strmenu3);
                                        editor1.putString(CHEKEDMENU4, strmenu4);

                                        editor1.apply();

                                        header = findViewById(R.id.textView);
                                        header.setText(title1);

                                    })
                            .setNegativeButton("Отмена",
                                    (dialog, id) -> dialog.cancel());

                    AlertDialog alertDialog = mDialogBuilder.create();

                    alertDialog.show();

                    return true;
                });
            }

        } else if (id == R.id.nav_gallery) {
            // Same flow as nav_home, for slot 2: title key SAVETEXT1 and the row at child index 3.
            toolbar.setSubtitle("Ksytal N2");
            SharedPreferences.Editor editor = myprefs_start.edit();

            strmenu1 = "отменен";
            strmenu2 = "выделен";
            strmenu3 = "отменен";
            strmenu4 = "отменен";

            editor.putString(CHEKEDMENU1, strmenu1);
            editor.putString(CHEKEDMENU2, strmenu2);
            editor.putString(CHEKEDMENU3, strmenu3);
            editor.putString(CHEKEDMENU4, strmenu4);
            editor.apply();

            header = findViewById(R.id.textView);
            header.setText(title2);
            if (strmenu2.contains("выделен")) {

                NavigationView nav = findViewById(R.id.nav_view);
                nav.setNavigationItemSelectedListener(this);
                //Следующие 2 строки вытаскивают из объекта nav внутренний виджет.
                ViewGroup menuView = (ViewGroup) nav.getChildAt(0); // NavigationMenuView
                // Child index 3 of the menu view is taken as the slot 2 row; like the other
                // indices, it follows the drawer layout.
                ViewGroup parentMenu1 = (ViewGroup) menuView.getChildAt(3);
                View itemView = parentMenu1.getChildAt(0); // элемент пункта
                itemView.setOnLongClickListener(v -> {

                    LayoutInflater li = LayoutInflater.from(this);
                    @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.prompt, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    final EditText userInput = promptsView.findViewById(R.id.input_text);
                    userInput.setText(myprefs_start.getString(SAVETEXT1, ""));

                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    (dialog, id) -> {

                                        final_text = userInput.getText().toString();
                                        MenuItem newItem1 = nav.getMenu().findItem(R.id.nav_gallery);
                                        newItem1.setTitle(title2 = final_text);
                                        SharedPreferences.Editor editor1 = myprefs_start.edit();
                                        editor1.putString(SAVETEXT1, title2);
                                        editor1.apply();

                                        strmenu1 = "отменен";
                                        strmenu2 = "выделен";
                                        strmenu3 = "отменен";
                                        strmenu4 = "отменен";

                                        editor1.putString(CHEKEDMENU1, strmenu1);
                                        editor1.putString(CHEKEDMENU2, strmenu2);
                                        editor1.putString(CHEKEDMENU3, strmenu3);
                                        editor1.putString(CHEKEDMENU4, strmenu4);

                                        editor1.apply();

                                        header = findViewById(R.id.textView);
                                        header.setText(title2);
                                    })
                            .setNegativeButton("Отмена",
                                    (dialog, id) -> dialog.cancel());

                    AlertDialog alertDialog = mDialogBuilder.create();

                    alertDialog.show();

                    return true;
                });
            }

        } else if (id == R.id.nav_slideshow) {
            // Same flow for slot 3: title key SAVETEXT2 and the row at child index 4.
            toolbar.setSubtitle("Ksytal N3");
            SharedPreferences.Editor editor = myprefs_start.edit();

            strmenu1 = "отменен";
            strmenu2 = "отменен";
            strmenu3 = "выделен";
            strmenu4 = "отменен";

            editor.putString(CHEKEDMENU1, strmenu1);
            editor.putString(CHEKEDMENU2, strmenu2);
            editor.putString(CHEKEDMENU3, strmenu3);
            editor.putString(CHEKEDMENU4, strmenu4);
            editor.apply();

            header = findViewById(R.id.textView);
            header.setText(title3);

            if (strmenu3.contains("выделен")) {

                NavigationView nav = findViewById(R.id.nav_view);
                nav.setNavigationItemSelectedListener(this);
                ViewGroup menuView = (ViewGroup) nav.getChildAt(0); // NavigationMenuView
                ViewGroup parentMenu1 = (ViewGroup) menuView.getChildAt(4);
                View itemView = parentMenu1.getChildAt(0); // элемент пункта
                itemView.setOnLongClickListener(v -> {

                    LayoutInflater li = LayoutInflater.from(this);
                    @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.prompt, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    final EditText userInput = promptsView.findViewById(R.id.input_text);
                    userInput.setText(myprefs_start.getString(SAVETEXT2, ""));

                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    (dialog, id) -> {

                                        final_text = userInput.getText().toString();
                                        MenuItem newItem1 = nav.getMenu().findItem(R.id.nav_slideshow);
                                        newItem1.setTitle(title3 = final_text);
                                        SharedPreferences.Editor editor1 = myprefs_start.edit();
                                        editor1.putString(SAVETEXT2, title3);
                                        editor1.apply();

                                        strmenu1 = "отменен";
                                        strmenu2 = "отменен";
                                        strmenu3 = "выделен";
                                        strmenu4 = "отменен";

                                        editor1.putString(CHEKEDMENU1, strmenu1);
                                        editor1.putString(CHEKEDMENU2, strmenu2);
                                        editor1.putString(CHEKEDMENU3, strmenu3);
                                        editor1.putString(CHEKEDMENU4, strmenu4);

                                        editor1.apply();

                                        header = findViewById(R.id.textView);
                                        header.setText(title3);
                                    })
                            .setNegativeButton("Отмена",
                                    (dialog, id) -> dialog.cancel());

                    AlertDialog alertDialog = mDialogBuilder.create();

                    alertDialog.show();

                    return true;
                });
            }

        } else if (id == R.id.nav_manager) {
            // Same flow for slot 4: title key SAVETEXT3 and the row at child index 7.
            toolbar.setSubtitle("Ksytal N4");
            SharedPreferences.Editor editor = myprefs_start.edit();

            strmenu1 = "отменен";
            strmenu2 = "отменен";
            strmenu3 = "отменен";
            strmenu4 = "выделен";

            editor.putString(CHEKEDMENU1, strmenu1);
            editor.putString(CHEKEDMENU2, strmenu2);
            editor.putString(CHEKEDMENU3, strmenu3);
            editor.putString(CHEKEDMENU4, strmenu4);

            editor.apply();

            header = findViewById(R.id.textView);
            header.setText(title4);

            if (strmenu4.contains("выделен")) {

                NavigationView nav = findViewById(R.id.nav_view);
                nav.setNavigationItemSelectedListener(this);
                ViewGroup menuView = (ViewGroup) nav.getChildAt(0); // NavigationMenuView
                ViewGroup parentMenu1 = (ViewGroup) menuView.getChildAt(7);
                View itemView = parentMenu1.getChildAt(0); // элемент пункта
                itemView.setOnLongClickListener(v -> {

                    LayoutInflater li = LayoutInflater.from(this);
                    @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.prompt, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    final EditText userInput = promptsView.findViewById(R.id.input_text);
                    userInput.setText(myprefs_start.getString(SAVETEXT3, ""));

                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    (dialog, id) -> {

                                        final_text = userInput.getText().toString();
                                        MenuItem newItem1 = nav.getMenu().findItem(R.id.nav_manager);
                                        newItem1.setTitle(title4 = final_text);
                                        SharedPreferences.Editor editor1 = myprefs_start.edit();
                                        editor1.putString(SAVETEXT3, title4);
                                        editor1.apply();

                                        strmenu1 = "отменен";
                                        strmenu2 = "отменен";
                                        strmenu3 = "отменен";
                                        strmenu4 = "выделен";

                                        editor1.putString(CHEKEDMENU1, strmenu1);
                                        editor1.putString(CHEKEDMENU2, strmenu2);
                                        editor1.putString(CHEKEDMENU3, strmenu3);
                                        editor1.putString(CHEKEDMENU4, strmenu4);

                                        editor1.apply();

                                        header = findViewById(R.id.textView);
                                        header.setText(title4);
                                    })
                            .setNegativeButton("Отмена",
                                    (dialog, id) -> dialog.cancel());

                    AlertDialog alertDialog = mDialogBuilder.create();

                    alertDialog.show();

                    return true;
                });
            }

        } else if (id == R.id.nav_share) {
            // Opens this app's page in the system settings, where permissions can be granted by
            // hand.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    getPackageName(), null));
            startActivity(intent);

        }
        // Returns true for every item, including unhandled ones, so NavigationView always shows
        // the tapped item as selected.
        return true;
    }

    /**
     * Runs after onCreate and each time the activity becomes visible. It reloads preferences,
     * restores the guard icon, the titles and checked states of the four drawer items, and picks
     * the subtitle of the selected slot.
     */
    @Override
    public void onStart() {
        super.onStart();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitle("Ksytal N1");
        // Clears the home fragment's text. From here, header refers to that view until a drawer
        // tap points it back at R.id.textView.
        header = findViewById(R.id.text_home);
        header.setText("");


        LoadPreferences();

        // Anything but "otkl" draws the locked icon, including a value that was never stored.
        if (flagControl.contains("otkl")) {
            ohrana.setImageResource(R.drawable.unlocked4);
        } else {
            ohrana.setImageResource(R.drawable.locked4);
        }

        NavigationView nav = findViewById(R.id.nav_view);
        Menu m = nav.getMenu();
        MenuItem newItem1 = m.findItem(R.id.nav_home);
        newItem1.setTitle(title1); // Рисует text под id R.id.nav_home


        strmenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        // A missing or selected slot 1 marker resets all four markers to slot 1. On first run,
        // slot 1 therefore becomes selected and the reads below return "отменен" for the others.
        // apply updates the in-memory values at once, so those reads already see the reset.
        if ((strmenu1.contains("выделен")) | (strmenu1.equals(""))) {
            SharedPreferences.Editor editor = myprefs_start.edit();
            newItem1.setChecked(true);  //Выделяет первый пункт меню
            strmenu1 = "выделен";
            strmenu2 = "отменен";
            strmenu3 = "отменен";
            strmenu4 = "отменен";

            editor.putString(CHEKEDMENU1, strmenu1);
            editor.putString(CHEKEDMENU2, strmenu2);
            editor.putString(CHEKEDMENU3, strmenu3);
            editor.putString(CHEKEDMENU4, strmenu4);
            editor.apply();
        } else {
            newItem1.setChecked(false);
        }

        MenuItem newItem2 = m.findItem(R.id.nav_gallery);
        newItem2.setTitle(title2);
        // Slots 2–4 are only reflected, never normalised. Their checked state follows the stored
        // marker exactly.
        strmenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        if (strmenu2.contains("выделен")) {
            newItem2.setChecked(true);
        } else {
            newItem2.setChecked(false);
        }
        MenuItem newItem3 = m.findItem(R.id.nav_slideshow);
        newItem3.setTitle(title3);
        strmenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        if (strmenu3.contains("выделен")) {
            newItem3.setChecked(true);
        } else {
            newItem3.setChecked(false);
        }
        MenuItem newItem4 = m.findItem(R.id.nav_manager);
        newItem4.setTitle(title4);
        strmenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        if (strmenu4.contains("выделен")) {
            newItem4.setChecked(true);
        } else {
            newItem4.setChecked(false);
        }

        // Later checks override earlier ones, so the subtitle becomes the title of the last slot
        // whose marker is selected or empty.
        if (strmenu1.contains("выделен") | strmenu1.equals("")) {
            toolbar.setSubtitle(title1);
        }
        if (strmenu2.contains("выделен") | strmenu2.equals("")) {
            toolbar.setSubtitle(title2);
        }
        if (strmenu3.contains("выделен") | strmenu3.equals("")) {
            toolbar.setSubtitle(title3);
        }
        if (strmenu4.contains("выделен") | strmenu4.equals("")) {
            toolbar.setSubtitle(title4);
        }
    }

    /**
     * Copies stored values into fields: the last SMS text, password and number from myprefs, and
     * the markers and titles from myprefs_start. It then derives flagControl. Missing titles get
     * default names, which are written back so later reads find them. Called from onStart, every
     * timer tick and after each guard change.
     */
    private void LoadPreferences() {

        // One editor serves all default titles. Each apply commits all puts made so far.
        SharedPreferences.Editor editor = myprefs_start.edit();

        // Without a stored text the label keeps whatever it showed before.
        if (myprefs.contains(SAVESMSONE2)) {
            textsms2.setText(myprefs.getString(SAVESMSONE2, ""));
        }
        // Without a stored password, a fixed default is used, so command texts never contain null.
        if (myprefs.contains(PASSWORD)) {
            password = myprefs.getString(PASSWORD, ""); // получаем введенное значение
        } else {
            password = "00000";
        }
        // Without a stored number, the field keeps its previous value, which is null before the
        // first successful load.
        if (myprefs.contains(NUMBER)) {
            number = myprefs.getString(NUMBER, "");
        }

        // Markers are only overwritten when the key exists. Otherwise the in-memory value,
        // possibly set by a drawer tap, is kept.
        if (myprefs_start.contains(CHEKEDMENU1)) {
            strmenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        }
        if (myprefs_start.contains(CHEKEDMENU2)) {
            strmenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        }
        if (myprefs_start.contains(CHEKEDMENU3)) {
            strmenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        }
        if (myprefs_start.contains(CHEKEDMENU4)) {
            strmenu4 = myprefs_start.getString(CHEKEDMENU4, "");
        }

        // First-run example: with SAVETEXT absent, title1 gets the slot 1 default and that default
        // is saved, so the drawer and subtitle show it on every later load.
        if (myprefs_start.contains(SAVETEXT)) {
            title1 = myprefs_start.getString(SAVETEXT, "");
        } else {
            title1 = "Кситал-gsm №1";
            editor.putString(SAVETEXT, title1);
            editor.apply();
        }
        if (myprefs_start.contains(SAVETEXT1)) {
            title2 = myprefs_start.getString(SAVETEXT1, "");
        } else {
            title2 = "Кситал-gsm №2";
            editor.putString(SAVETEXT1, title2);
            editor.apply();
        }
        if (myprefs_start.contains(SAVETEXT2)) {
            title3 = myprefs_start.getString(SAVETEXT2, "");
        } else {
            title3 = "Кситал-gsm №3";
            editor.putString(SAVETEXT2, title3);
            editor.apply();
        }
        if (myprefs_start.contains(SAVETEXT3)) {
            title4 = myprefs_start.getString(SAVETEXT3, "");
        } else {
            title4 = "Кситал-gsm №4";
            editor.putString(SAVETEXT3, title4);
            editor.apply();
        }

        // Each check can overwrite flagControl, so the last slot whose marker is selected or empty
        // decides. For example, with no markers stored at all, every check passes and the OHRANA4
        // value, or "otkl", wins. All four keys are read from the file myprefs points to at this
        // moment.
        if (myprefs_start.getString(CHEKEDMENU1, "").contains("выделен")
                | myprefs_start.getString(CHEKEDMENU1, "").equals("")) {
            if (myprefs.contains(OHRANA)) {
                flagControl = myprefs.getString(OHRANA, "");
            } else {
                flagControl = "otkl";
            }
        }
        if ((myprefs_start.getString(CHEKEDMENU2, "").contains("выделен"))
                | myprefs_start.getString(CHEKEDMENU2, "").equals("")) {
            if (myprefs.contains(OHRANA2)) {
                flagControl = myprefs.getString(OHRANA2, "");
            } else {
                flagControl = "otkl";
            }
        }
        if (myprefs_start.getString(CHEKEDMENU3, "").contains("выделен")
                | myprefs_start.getString(CHEKEDMENU3, "").equals("")) {
            if (myprefs.contains(OHRANA3)) {
                flagControl = myprefs.getString(OHRANA3, "");
            } else {
                flagControl = "otkl";
            }
        }
        if (myprefs_start.getString(CHEKEDMENU4, "").contains("выделен") |
                myprefs_start.getString(CHEKEDMENU4, "").equals("")) {
            if (myprefs.contains(OHRANA4)) {
                flagControl = myprefs.getString(OHRANA4, "");
            } else {
                flagControl = "otkl";
            }
        }
    }

    /**
     * Requests the phone-state, storage, SMS and contacts permissions in one Dexter call. Because
     * of onSameThread, the listener callbacks are delivered on the calling thread.
     */
    private void requestPermission() {
        //Здесь происходит запрос разрешений
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_CONTACTS
                ).withListener(new MultiplePermissionsListener() {
            // A refusal of any permission opens the settings dialog, and a permanent refusal also
            // adds a short toast; both can appear for the same report.
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Проверка, получены ли все разрешения
                if (!report.areAllPermissionsGranted()) {
                    // Диалоговое окно, описывающее необходимость разрешений
                    showSettingsDialog();
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(getApplicationContext(), "Необходимые разрешения не получены!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing an explanation first.
                token.continuePermissionRequest();
            }
        }).withErrorListener(error -> Toast.makeText(getApplicationContext(), "Произошла ошибка! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    /**
     * Offers to open the app's settings page now or later. Both buttons close the dialog, and only
     * "Сейчас" opens settings first.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
        adb.setTitle("Необходимость разрешений")
                .setMessage("Для отправки/получения sms-сообщений, осуществление звонка и сохранения сообщений от устройства Кситал-gsm программе необходимы 4 разрешения. Вы можете установить их вручную сейчас или позже.")
                .setIcon(R.drawable.ic_action_info)
                .setCancelable(false)
                .setPositiveButton("Сейчас", (dialog, id) -> {
                    // В слушателе нажатия на кнопку даем команду перейти в настройки устройства с целью задания разрешений
                    openSettings();
                    dialog.cancel();
                })
                .setNegativeButton("Позже", (dialog, id) -> {
                    // Если нажата кнопка - "Позже", закрыть диалоговое окно
                    dialog.cancel();
                });
        AlertDialog alertDialog = adb.create();
        alertDialog.show();
    }

    // перейти к заданию разрешений
    private void openSettings() {
        // A package URI naming this app, so the settings screen opens on this app's own details
        // page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The periodic refresh run by timer1. Timer runs the task on its own background thread, so all
     * work is posted to the UI thread, where views may be touched.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                // LoadPreferences reads myprefs before the slot checks below reassign it. A slot
                // change made by a drawer tap therefore reaches the loaded values one tick later,
                // about 2 s.
                LoadPreferences();

                if (flagControl.contains("otkl")) {
                    ohrana.setImageResource(R.drawable.unlocked4);
                } else {
                    ohrana.setImageResource(R.drawable.locked4);
                }

                SharedPreferences reader;
                reader = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
                // The last-SMS line is always read from the slot 1 file here, while
                // LoadPreferences reads it from the current slot's file. Both run on each tick,
                // and this write comes last.
                textsms2.setText(reader.getString(SAVESMSONE2, ""));

                if (myprefs.contains(NUMBER)) {
                    number = myprefs.getString(NUMBER, "");
                }

                Toolbar toolbar = findViewById(R.id.toolbar);
                // For the selected slot, or one with an empty marker, this sets the subtitle,
                // switches myprefs to that slot's file and writes the title back to myprefs_start.
                // Later matches override earlier ones, so the highest such slot wins.
                if (strmenu1.contains("выделен") | strmenu1.equals("")) {
                    toolbar.setSubtitle(title1);
                    myprefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
                    SharedPreferences.Editor editor = myprefs_start.edit();
                    editor.putString(SAVETEXT, title1);
                    editor.apply();
                }
                if (strmenu2.contains("выделен") | strmenu2.equals("")) {
                    toolbar.setSubtitle(title2);
                    myprefs = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
                    SharedPreferences.Editor editor = myprefs_start.edit();
                    editor.putString(SAVETEXT1, title2);
                    editor.apply();
                }
                if (strmenu3.contains("выделен") | strmenu3.equals("")) {
                    toolbar.setSubtitle(title3);
                    myprefs = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
                    SharedPreferences.Editor editor = myprefs_start.edit();
                    editor.putString(SAVETEXT2, title3);
                    editor.apply();
                }
                if (strmenu4.contains("выделен") | strmenu4.equals("")) {
                    toolbar.setSubtitle(title4);
                    myprefs = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
                    SharedPreferences.Editor editor = myprefs_start.edit();
                    editor.putString(SAVETEXT3, title4);
                    editor.apply();
                }
            });
        }
    }
}
