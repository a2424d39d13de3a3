/*
 * Shows and controls one remote heating site chosen from four stored profiles, with every reading
 * and switch state kept in SharedPreferences. onCreate picks the profile file into myprefs2 from
 * the markers in the "mymain" file, fills the temperature and relay views, and starts timer2,
 * whose MyTimerTask2 repaints the temperatures from myprefs2 every 500 ms. Relay 2 is switched by
 * SMS commands built from the stored number and password. Its saved on state starts timer1, whose
 * MyTimerTask steps a three-phase flow animation through the POTOK keys. onStart repaints the lock
 * and voltage views, and each exit path cancels both timers before starting the next activity.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityBaza extends AppCompatActivity {
    /**
     * Temperature and relay labels. tempT1 always shows TEMP_T1, while tempT2 and tempT3 show
     * whichever of the three readings TEMP_KOTLA and TEMP_ULIZA select.
     */
    TextView tempT1, tempT2, tempT3, releR1, releR2, releR3, volt220;
    /**
     * Text views used as buttons: menu leads to MainActivity, and pusk opens the relay 2 dialog.
     */
    TextView menu, pusk;
    /**
     * timer1 runs the flow animation and is replaced by a new Timer each time it restarts, because
     * a cancelled java.util.Timer cannot schedule again. timer2 refreshes temperatures until the
     * screen is left.
     */
    Timer timer1, timer2;
    TimerTask mTimerTask, mTimerTask2;
    /**
     * myprefs_start is the shared "mymain" file holding the profile markers and names. myprefs2 is
     * the one profile file picked in onCreate, and every reading, flag and relay state on this
     * screen goes through it.
     */
    SharedPreferences myprefs2, myprefs_start;
    /**
     * potok1–potok4 are the flow animation frames. zamok_open and zamok_clouse are a pair, and
     * onStart shows exactly one of them.
     */
    ImageView light, back, zamok_open, zamok_clouse, potok1, potok2, potok3, potok4;
    LinearLayout power1, power2, power3, power4;
    /**
     * number and password come from the profile and go into every SMS. password falls back to
     * "00000", and number stays null when the profile has none. item_kotla and item_uliza hold a
     * dialog choice until Ок stores it.
     */
    String number, password, flagControl, flagVolt, item_kotla, item_uliza;
    /**
     * Never assigned, so as the default passed to getBoolean it is false: a relay with no saved
     * state counts as off.
     */
    boolean chek;
    /**
     * Index preselected in the two sensor dialogs. The field keeps its value between dialogs, so a
     * stored choice without a №1–№3 marker reuses the last index (0 at first).
     */
    int selectedIndex;
    /**
     * Names of the four profile files. The profile whose menu marker is set decides which one
     * becomes myprefs2.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    /**
     * File shared with the other screens. It holds the profile markers, the profile names and the
     * START flag.
     */
    public static final String APP_MAIN = "mymain";

    String str2;
    FragmentDialog dlg1;
    /**
     * Keys in APP_MAIN whose values contain "выделен" for the selected profile. onStart also
     * treats a value that was never saved ("") as selected.
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    /**
     * Profile display names in APP_MAIN, paired in order with CHEKEDMENU1–4. The chosen one
     * becomes the action bar subtitle.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1= "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    final String START = "mystart";
    /**
     * Keys in the profile file: three sensor readings, plus the "№n reading" labels saved by the
     * two sensor dialogs.
     */
    final String TEMP_T1 = "temp_t1";
    final String TEMP_T2 = "temp_t2";
    final String TEMP_T3 = "temp_t3";
    final String TEMP_KOTLA = "temp_kotla";
    final String TEMP_ULIZA = "temp_uliza";
    /**
     * OHRANA2–OHRANA4 hold the same key text as OHRANA, so all four read one entry of the profile
     * file.
     */
    final String OHRANA = "myohrana";
    final String OHRANA2 = "myohrana";
    final String OHRANA3 = "myohrana";
    final String OHRANA4 = "myohrana";
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    /**
     * Saved on/off states of relays 1–3. SAVE_SWITCH2 is the relay that pusk switches.
     */
    final String SAVE_SWITCH1 = "myswitch1";
    final String SAVE_SWITCH2 = "myswitch2";
    final String SAVE_SWITCH3 = "myswitch3";
    /**
     * Keys of the three-phase flow animation. MyTimerTask keeps one of them at its "вкл" value and
     * moves that value along.
     */
    final String POTOK = "potok";
    final String POTOK2 = "potok2";
    final String POTOK3 = "potok3";
    /**
     * Profile key whose value decides the voltage text: a value containing "ok", or a missing key,
     * shows "220V", and anything else shows "0V".
     */
    final String CONTROL_U="control_u";
    /**
     * Order matters here. myprefs2 must be chosen before any view setup or listener reads it, and
     * the views must be found before timer2 starts, since its first tick after 500 ms writes to
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baza);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE);
        // A missing key gives "", which contains no marker, so that profile is skipped here.
        String chek1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chek2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chek3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chek4 = myprefs_start.getString(CHEKEDMENU4, "");

        // The four checks are independent, so when several markers are set the last one wins. For
        // example, with markers 1 and 3 both set, the subtitle comes from SAVETEXT2.
        if (chek1.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT, "");
        }

        if (chek2.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT1, "");
        }
        if (chek3.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT2, "");
        }
        if (chek4.contains("выделен")) {
            str2 = myprefs_start.getString(SAVETEXT3, "");
        }
        // Same last-wins order as the subtitle, so the name and the file always come from the same
        // profile: markers 1 and 3 set picks APP_PREFERENCES_3. With no marker set, myprefs2 stays
        // null.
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
        ActionBar actionBar = getSupportActionBar();
        // Stops at once with an exception if the theme provides no action bar, before the subtitle
        // is set.
        Objects.requireNonNull(actionBar);
        actionBar.setSubtitle(str2);
        menu = findViewById(R.id.button89);
        pusk = findViewById(R.id.button88);
        tempT1 = findViewById(R.id.textView220);
        tempT2 = findViewById(R.id.textView222);
        tempT3 = findViewById(R.id.textView223);
        releR2 = findViewById(R.id.textView228);
        releR1 = findViewById(R.id.textView227);
        releR3 = findViewById(R.id.textView229);
        volt220 = findViewById(R.id.textView226);
        //дисплей
        potok1 = findViewById(R.id.imageView66);
        potok2 = findViewById(R.id.imageView68);
        potok3 = findViewById(R.id.imageView69);
        potok4 = findViewById(R.id.imageView70);
        back = findViewById(R.id.imageView58);
        light = findViewById(R.id.imageView61);
        zamok_open = findViewById(R.id.imageView60);
        zamok_clouse = findViewById(R.id.imageView57);
        power1 = findViewById(R.id.linearLayout5);
        power2 = findViewById(R.id.linearLayout3);
        power3 = findViewById(R.id.linearLayout);
        power4 = findViewById(R.id.linearLayout2);

        // The refresh starts 500 ms after launch and repeats every 500 ms. It is cancelled only by
        // the back image, the menu button or the back key.
        timer2 = new Timer();
        mTimerTask2 = new MyTimerTask2();
        timer2.schedule(mTimerTask2, 500, 500);

        dlg1 = new FragmentDialog();

        // Lets the user pick which of the three readings tempT3 shows. The choice is stored as its
        // full list label in TEMP_ULIZA.
        tempT3.setOnClickListener((view) -> {
            // Maps the stored label back to a list index: a saved "№2 18.4" gives index 1. If none
            // of the three markers is present, the previous index is kept.
            if (myprefs2.getString(TEMP_ULIZA, "").contains("№1")) {
                selectedIndex = 0;
            }
            if (myprefs2.getString(TEMP_ULIZA, "").contains("№2")) {
                selectedIndex = 1;
            }
            if (myprefs2.getString(TEMP_ULIZA, "").contains("№3")) {
                selectedIndex = 2;
            }

            // datatime holds the list labels such as "№1 21.5", and datatime2 holds the bare
            // readings in the same order, so one index addresses both.
            final String[] datatime = {"№1 " + myprefs2.getString(TEMP_T1, ""), "№2 " + myprefs2.getString(TEMP_T2, ""),
                    "№3 " + myprefs2.getString(TEMP_T3, "")};
            final String[] datatime2 = {myprefs2.getString(TEMP_T1, ""),myprefs2.getString(TEMP_T2, ""),
                    (myprefs2.getString(TEMP_T3, ""))};
            item_uliza = datatime[selectedIndex];                 // Ок without a tap keeps the marked item
            AlertDialog.Builder menuUliza;
            menuUliza = new AlertDialog.Builder(this);
            menuUliza.setTitle("Выберите уличный датчик:")
                    .setCancelable(false)
                    .setPositiveButton("Ок", (dialog, id) -> {
                        SharedPreferences.Editor editor = myprefs2.edit();
                        // Stores the whole label, not just the number. The marker checks above and
                        // in MyTimerTask2 match on its "№n" prefix.
                        editor.putString(TEMP_ULIZA, item_uliza);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Выбран: " + myprefs2.getString(TEMP_ULIZA, ""), Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    })
                    .setSingleChoiceItems(datatime, selectedIndex, (dialog, id) -> {
                        // Shows the tapped reading at once as a preview. Nothing is saved until
                        // Ок.
                        tempT3.setText(datatime2[id]);
                        item_uliza = datatime[id];
                    })
                    .setNegativeButton("Отмена", (dialog, id) -> {
                        // Cancel saves nothing. The previewed text is replaced by timer2's next
                        // repaint from TEMP_ULIZA, and onStart repaints the lock and voltage
                        // views.
                        onStart();
                        dialog.cancel();
                    });
            AlertDialog alert = menuUliza.create();
            alert.show();
        });

        // Same flow as the tempT3 dialog, but for tempT2 and the TEMP_KOTLA key.
        tempT2.setOnClickListener((view) -> {
            if (myprefs2.getString(TEMP_KOTLA, "").contains("№1")) {
                selectedIndex = 0;
            }
            if (myprefs2.getString(TEMP_KOTLA, "").contains("№2")) {
                selectedIndex = 1;
            }
            if (myprefs2.getString(TEMP_KOTLA, "").contains("№3")) {
                selectedIndex = 2;
            }

            final String[] datatime = {"№1 " + myprefs2.getString(TEMP_T1, ""), "№2 " + myprefs2.getString(TEMP_T2, ""),
                    "№3 " + myprefs2.getString(TEMP_T3, "")};
            final String[] datatime2 = {myprefs2.getString(TEMP_T1, ""),myprefs2.getString(TEMP_T2, ""),
                    (myprefs2.getString(TEMP_T3, ""))};
            item_kotla = datatime[selectedIndex];                 // Ок without a tap keeps the marked item
            AlertDialog.Builder menuKotla;
            menuKotla = new AlertDialog.Builder(this);
            menuKotla.setTitle("Выберите датчик системы отопления:")
                    .setCancelable(false)
                    .setPositiveButton("Ок", (dialog, id) -> {
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(TEMP_KOTLA, item_kotla);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Выбран: " + myprefs2.getString(TEMP_KOTLA, ""), Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    })
                    .setSingleChoiceItems(datatime, selectedIndex, (dialog, id) -> {
                        tempT2.setText(datatime2[id]);
                        item_kotla = datatime[id];
                    })
                    .setNegativeButton("Отмена", (dialog, id) -> {
                        // As in the other dialog, the preview is undone by the next timer2 tick.
                        onStart();
                        dialog.cancel();
                    });
            AlertDialog alert = menuKotla.create();
            alert.show();
        });

//управление верхним текстом
        if (myprefs2.contains(TEMP_T1)) {
            tempT1.setText(myprefs2.getString(TEMP_T1, ""));
        } else tempT1.setText("--.-");
        // tempT2 is painted only if TEMP_T2 exists, yet its value can come from any of the three
        // readings. If TEMP_KOTLA holds no marker, the layout's own text stays.
        if (myprefs2.contains(TEMP_T2)) {
            if (myprefs2.getString(TEMP_KOTLA, "").contains("№1"))
                tempT2.setText(myprefs2.getString(TEMP_T1, ""));
            if (myprefs2.getString(TEMP_KOTLA, "").contains("№2"))
                tempT2.setText(myprefs2.getString(TEMP_T2, ""));
            if (myprefs2.getString(TEMP_KOTLA, "").contains("№3"))
                tempT2.setText(myprefs2.getString(TEMP_T3, ""));

        } else tempT2.setText("--.-");
        if (myprefs2.contains(TEMP_T3)) {
            if (myprefs2.getString(TEMP_ULIZA, "").contains("№1"))
                tempT3.setText(myprefs2.getString(TEMP_T1, ""));
            if (myprefs2.getString(TEMP_ULIZA, "").contains("№2"))
                tempT3.setText(myprefs2.getString(TEMP_T2, ""));
            if (myprefs2.getString(TEMP_ULIZA, "").contains("№3"))
                tempT3.setText(myprefs2.getString(TEMP_T3, ""));
        } else tempT3.setText("--.-");
        //Выбираем пароль
        if (myprefs2.contains(PASSWORD)) {
            password = myprefs2.getString(PASSWORD, "");
        } else password = "00000";
        // Выбираем номер
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }
        //при запуске считываем состояние реле №1
        if (myprefs2.getBoolean(SAVE_SWITCH1, chek)) {
            releR1.setTextColor(Color.parseColor("#FFFCB72C"));
        } else {
            releR1.setTextColor(Color.parseColor("#FFEEECEC"));
        }

        //при запуске считываем состояние реле №3
        if (myprefs2.getBoolean(SAVE_SWITCH3, chek)) {
            releR3.setTextColor(Color.parseColor("#FFFCB72C"));
        } else {
            releR3.setTextColor(Color.parseColor("#FFEEECEC"));
        }

        //при запуске считываем состояние котла
        if (myprefs2.getBoolean(SAVE_SWITCH2, chek)) {
            SharedPreferences.Editor editor = myprefs2.edit();
            editor.putString(POTOK3,"выкл3");
            editor.putString(POTOK2,"выкл2");
            editor.putString(POTOK,"вкл");
            editor.apply();
            // timer1 is still null on a fresh onCreate; the check only matters if the field
            // already holds a timer.
            if (timer1 != null) {
                timer1.cancel();
            }
            timer1 = new Timer();
            mTimerTask = new MyTimerTask();
            timer1.schedule(mTimerTask, 500, 500);
            light.setVisibility(View.VISIBLE);
            power1.setBackgroundColor(Color.parseColor("#FFFCB72C"));
            power2.setBackgroundColor(Color.parseColor("#FFFCB72C"));
            releR2.setTextColor(Color.parseColor("#FFFCB72C"));
        } else {
            if (timer1 != null) {
                timer1.cancel();
            }
            light.setVisibility(View.INVISIBLE);
            power1.setBackgroundColor(Color.parseColor("#FFEEECEC"));
            power2.setBackgroundColor(Color.parseColor("#FFEEECEC"));
            power3.setBackgroundColor(Color.parseColor("#FFEEECEC"));
            power4.setBackgroundColor(Color.parseColor("#FFEEECEC"));
            releR2.setTextColor(Color.parseColor("#FFEEECEC"));

        }

        // Both timers are cancelled before leaving. Otherwise their tasks would keep writing to
        // myprefs2 and posting view updates after the screen is gone.
        back.setOnClickListener((view) -> {
            if (timer1 != null) {
                timer1.cancel(); //Останавливаем таймер
            } if (timer2 != null) {
                timer2.cancel(); //Останавливаем таймер
            }
            Intent intent = new Intent(this, ActivityStart.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        menu.setOnClickListener((view) -> {
            if (timer1 != null) {
                timer1.cancel(); //Останавливаем таймер
            } if (timer2 != null) {
                timer2.cancel(); //Останавливаем таймер
            }

            // The START flag in APP_MAIN is set to "start" first. apply() updates the in-memory
            // values at once, so the next screen's reads of that file already see it.
            SharedPreferences.Editor editor = myprefs_start.edit();
            editor.putString(START, "start");
            editor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the whole back stack, so pressing back from
            // MainActivity does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        });

        pusk.setOnClickListener((view) -> {
            // The command text is fixed when the dialog opens, using the password read in
            // onCreate.
            final String smsTextOn = "Vkl 2 " + password;

            // Switch on: the SMS goes out only while SAVE_SWITCH2 is false. If relay 2 is already
            // on, no SMS is sent, and only the animation restart and the sound below run.
            final DialogInterface.OnClickListener positiveButtonClickListener = (dialogInterface, i) -> {
                if (!myprefs2.getBoolean(SAVE_SWITCH2, chek)) {
                    try {
                        // Sent as one part with no sent or delivery intents, so the toast only
                        // reports that the call returned, not that the message arrived.
                        SmsManager.getDefault().sendTextMessage(number, null, smsTextOn, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsTextOn + " отправлено!", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = myprefs2.edit();
                        // The on state is saved only after sendTextMessage returned without
                        // throwing.
                        editor.putBoolean(SAVE_SWITCH2, true);
                        editor.apply();
                        light.setVisibility(View.VISIBLE);
                        power1.setBackgroundColor(Color.parseColor("#FFFCB72C"));
                        power2.setBackgroundColor(Color.parseColor("#FFFCB72C"));
                        releR2.setTextColor(Color.parseColor("#FFFCB72C"));
                        sendMyNotification();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        // onStart repaints the lock and voltage views from myprefs2.
                        onStart();
                        e.printStackTrace();
                        return;                 // nothing sent: no flow animation, no sound
                    }
                    dialogInterface.cancel();
                    try {
                        // Pauses 500 ms before the animation restarts.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A cancelled Timer cannot take new tasks, so a new one is made. The phase is not
                // reset, so the animation resumes from whichever POTOK key last held its "вкл"
                // value.
                if (timer1 != null) {
                    timer1.cancel();
                }

                timer1 = new Timer();
                mTimerTask = new ActivityBaza.MyTimerTask();
                timer1.schedule(mTimerTask, 500, 500);
                // Plays the same raw sound that the notifications use.
                MediaPlayer mp = MediaPlayer.create(this, R.raw.pusk2);
                mp.start();
            };

            final DialogInterface.OnClickListener negativeButtonClickListener = (dialogInterface, i) -> dialogInterface.cancel();

            // Switch off mirrors the on path: the SMS goes out only while SAVE_SWITCH2 is true,
            // and the off state is saved only after a send that did not throw.
            final DialogInterface.OnClickListener neutralButtonClickListener = (dialogInterface, i) -> {
                if (myprefs2.getBoolean(SAVE_SWITCH2, chek)) {
                    String smsText = "Otkl 2 " + password;
                    try {
                        SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putBoolean(SAVE_SWITCH2, false);
                        editor.apply();
                        light.setVisibility(View.INVISIBLE);
                        power1.setBackgroundColor(Color.parseColor("#FFEEECEC"));
                        power2.setBackgroundColor(Color.parseColor("#FFEEECEC"));
                        power3.setBackgroundColor(Color.parseColor("#FFEEECEC"));
                        power4.setBackgroundColor(Color.parseColor("#FFEEECEC"));
                        releR2.setTextColor(Color.parseColor("#FFEEECEC"));
                        sendMyNotification2();
                    } catch (Exception e) {
                        // There is no return here, so after a failed send the steps below still
                        // run: the timer stops and the flow images hide while SAVE_SWITCH2 stays
                        // true.
                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                        onStart();
                        e.printStackTrace();
                    }
                    dialogInterface.cancel();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                // This runs even when relay 2 was already off, so every Выключить tap plays the
                // sound and hides the flow images.
                if (timer1 != null) {
                    timer1.cancel();
                }

                MediaPlayer mp = MediaPlayer.create(this, R.raw.pusk2);
                mp.start();

                // Hides all four frames, since cancelling timer1 leaves whichever frame was last
                // shown.
                potok4.setVisibility(View.INVISIBLE);
                potok1.setVisibility(View.INVISIBLE);
                potok2.setVisibility(View.INVISIBLE);
                potok3.setVisibility(View.INVISIBLE);
            };

            AlertDialog.Builder buildermenu2;
            buildermenu2 = new AlertDialog.Builder(this);
            buildermenu2
                    .setTitle("Управление реле №2")
                    .setMessage("Vkl 2 " + password + "\nOtkl 2 " + password)
                    .setIcon(R.drawable.ic_action_send)
                    .setCancelable(false)
                    .setPositiveButton("Включить", positiveButtonClickListener)
                    .setNeutralButton("Выключить", neutralButtonClickListener)
                    .setNegativeButton("Отмена", negativeButtonClickListener);
            AlertDialog alert2 = buildermenu2.create();
            alert2.show();
        });
    }

    /**
     * The default back handling finishes this activity first. Then both timers are cancelled and
     * ActivityStart opens, the same exit as the back image.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (timer1 != null) {
            timer1.cancel(); //Останавливаем таймер
        } if (timer2 != null) {
            timer2.cancel(); //Останавливаем таймер
        }
        Intent intent = new Intent(this, ActivityStart.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Runs on each start and is also called directly after a cancelled sensor dialog or a failed
     * SMS. Each of the four blocks reads myprefs2 and paints the same lock and voltage views, so
     * the outcome is the same however many of them run.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A block runs when its marker contains "выделен" or was never saved. For example, "" runs
        // the block, while any other text without "выделен" skips it.
        if (myprefs_start.getString(CHEKEDMENU1, "").contains("выделен") |
                (myprefs_start.getString(CHEKEDMENU1, "").equals(""))) {
            // A missing OHRANA entry counts as "otkl", which shows the open lock and hides the
            // closed one. Any value without "otkl" shows the closed lock.
            if (myprefs2.contains(OHRANA)) {
                flagControl = myprefs2.getString(OHRANA, "");
            } else {
                flagControl = "otkl";
            }
            if (flagControl.contains("otkl")) {
                zamok_clouse.setVisibility(View.INVISIBLE);
                zamok_open.setVisibility(View.VISIBLE);
            } else {
                zamok_clouse.setVisibility(View.VISIBLE);
                zamok_open.setVisibility(View.INVISIBLE);
            }
            // A missing CONTROL_U entry counts as "ok", so the view shows "220V".
            if (myprefs2.contains(CONTROL_U)) {
                flagVolt = myprefs2.getString(CONTROL_U, "");
            } else {
                flagVolt = "ok";
            }
            if (flagVolt.contains("ok")) {
                volt220.setText("220V");
            } else {
                volt220.setText("0V");
            }
        }
        if ((myprefs_start.getString(CHEKEDMENU2, "").contains("выделен")) |
                (myprefs_start.getString(CHEKEDMENU2, "").equals(""))) {
            if (myprefs2.contains(OHRANA2)) {
                flagControl = myprefs2.getString(OHRANA2, "");
            } else {
                flagControl = "otkl";
            }
            if (flagControl.contains("otkl")) {
                zamok_clouse.setVisibility(View.INVISIBLE);
                zamok_open.setVisibility(View.VISIBLE);
            } else {
                zamok_clouse.setVisibility(View.VISIBLE);
                zamok_open.setVisibility(View.INVISIBLE);
            }
            if (myprefs2.contains(CONTROL_U)) {
                flagVolt = myprefs2.getString(CONTROL_U, "");
            } else {
                flagVolt = "ok";
            }
            if (flagVolt.contains("ok")) {
                volt220.setText("220V");
            } else {
                volt220.setText("0V");
            }
        }
        if ((myprefs_start.getString(CHEKEDMENU3, "").contains("выделен")) |
                (myprefs_start.getString(CHEKEDMENU3, "").equals(""))) {
            if (myprefs2.contains(OHRANA3)) {
                flagControl = myprefs2.getString(OHRANA3, "");
            } else {
                flagControl = "otkl";
            }
            if (flagControl.contains("otkl")) {
                zamok_clouse.setVisibility(View.INVISIBLE);
                zamok_open.setVisibility(View.VISIBLE);
            } else {
                zamok_clouse.setVisibility(View.VISIBLE);
                zamok_open.setVisibility(View.INVISIBLE);
            }
            if (myprefs2.contains(CONTROL_U)) {
                flagVolt = myprefs2.getString(CONTROL_U, "");
            } else {
                flagVolt = "ok";
            }
            if (flagVolt.contains("ok")) {
                volt220.setText("220V");
            } else {
                volt220.setText("0V");
            }
        }
        if ((myprefs_start.getString(CHEKEDMENU4, "").contains("выделен")) |
                (myprefs_start.getString(CHEKEDMENU4, "").equals(""))) {
            if (myprefs2.contains(OHRANA4)) {
                flagControl = myprefs2.getString(OHRANA4, "");
            } else {
                flagControl = "otkl";
            }
            if (flagControl.contains("otkl")) {
                zamok_clouse.setVisibility(View.INVISIBLE);
                zamok_open.setVisibility(View.VISIBLE);
            } else {
                zamok_clouse.setVisibility(View.VISIBLE);
                zamok_open.setVisibility(View.INVISIBLE);
            }
            if (myprefs2.contains(CONTROL_U)) {
                flagVolt = myprefs2.getString(CONTROL_U, "");
            } else {
                flagVolt = "ok";
            }
            if (flagVolt.contains("ok")) {
                volt220.setText("220V");
            } else {
                volt220.setText("0V");
            }
        }

    }

    /**
     * Runs on the Timer thread and hands each tick to the UI thread, because views may only be
     * touched there. Each tick shows the frames for the current phase, then advances it: POTOK
     * "вкл" → POTOK2 "вкл2" → POTOK3 "вкл3" → back again. That is one step per 500 ms, so a full
     * loop takes 1.5 s.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                 // The show step reads the phase before it is advanced below. The off values
                 // ("выкл", "выкл2", "выкл3") do not contain the "вкл" substrings, so with no key
                 // in its on value nothing changes and the loop does not start.
                 if( myprefs2.getString(POTOK, "").contains("вкл")){
                     potok4.setVisibility(View.VISIBLE);
                     potok1.setVisibility(View.VISIBLE);
                     potok2.setVisibility(View.INVISIBLE);
                     potok3.setVisibility(View.INVISIBLE);
                }
                if( myprefs2.getString(POTOK2, "").contains("вкл2")){
                    potok4.setVisibility(View.INVISIBLE);
                    potok1.setVisibility(View.INVISIBLE);
                    potok2.setVisibility(View.VISIBLE);
                    potok3.setVisibility(View.INVISIBLE);
                }
                if( myprefs2.getString(POTOK3, "").contains("вкл3")){
                    potok1.setVisibility(View.INVISIBLE);
                    potok2.setVisibility(View.INVISIBLE);
                    potok3.setVisibility(View.VISIBLE);
                    potok4.setVisibility(View.VISIBLE);
                }
                // The else-if chain advances exactly one phase per tick, and each step writes all
                // three keys so that only one holds its "вкл" value. apply() updates the in-memory
                // values at once, so the next tick sees the new phase.
                if( myprefs2.getString(POTOK, "").contains("вкл")){
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(POTOK2,"вкл2");
                    editor.putString(POTOK,"выкл");
                    editor.putString(POTOK3,"выкл3");
                    editor.apply();
                }
                else if( myprefs2.getString(POTOK2, "").contains("вкл2")){
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(POTOK3,"вкл3");
                    editor.putString(POTOK2,"выкл2");
                    editor.putString(POTOK,"выкл");
                    editor.apply();
                }
               else  if( myprefs2.getString(POTOK3, "").contains("вкл3")){
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(POTOK3,"выкл3");
                    editor.putString(POTOK2,"выкл2");
                    editor.putString(POTOK,"вкл");
                    editor.apply();
                }
            });
        }
    }

    /**
     * Repeats onCreate's first paint every 500 ms on the UI thread. A changed reading or sensor
     * choice in myprefs2 shows within one period, and a previewed dialog choice is overwritten.
     */
    class MyTimerTask2 extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                if (myprefs2.contains(TEMP_T1)) {
                    tempT1.setText(myprefs2.getString(TEMP_T1, ""));
                } else tempT1.setText("--.-");
                // For example, TEMP_KOTLA "№3 40.1" shows the current TEMP_T3 reading, not the
                // 40.1 kept inside the label.
                if (myprefs2.contains(TEMP_T2)) {
                    if (myprefs2.getString(TEMP_KOTLA, "").contains("№1"))
                        tempT2.setText(myprefs2.getString(TEMP_T1, ""));
                    if (myprefs2.getString(TEMP_KOTLA, "").contains("№2"))
                        tempT2.setText(myprefs2.getString(TEMP_T2, ""));
                    if (myprefs2.getString(TEMP_KOTLA, "").contains("№3"))
                        tempT2.setText(myprefs2.getString(TEMP_T3, ""));
                } else tempT2.setText("--.-");
                if (myprefs2.contains(TEMP_T3)) {
                    if (myprefs2.getString(TEMP_ULIZA, "").contains("№1"))
                        tempT3.setText(myprefs2.getString(TEMP_T1, ""));
                    if (myprefs2.getString(TEMP_ULIZA, "").contains("№2"))
                        tempT3.setText(myprefs2.getString(TEMP_T2, ""));
                    if (myprefs2.getString(TEMP_ULIZA, "").contains("№3"))
                        tempT3.setText(myprefs2.getString(TEMP_T3, ""));
                } else tempT3.setText("--.-");
            });

        }
    }

    //Создаем обьект меню
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates main6; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.main6,menu);
        return true;
    }
    //Передаем обьект меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // item6 opens a confirm dialog, and "Выполнить" sends "Kak dela? " plus the password as an
        // SMS to the profile number.
        if(item.getItemId()==R.id.item6) {
            AlertDialog.Builder menu6;
            menu6 = new AlertDialog.Builder(this);
                       menu6
                    .setTitle("Обновление данных")
                    .setMessage("Kak dela? " + password)
                    .setIcon(R.drawable.ic_action_send)
                    .setCancelable(false)
                    .setPositiveButton("Выполнить", (dialog, id) -> {
                        String smsText = "Kak dela? " + password;
                        try{
                            // Unlike the relay commands, this send changes no saved state. Any
                            // exception only produces the permission toast.
                            SmsManager.getDefault().sendTextMessage(number, null, smsText, null, null);
                            Toast.makeText(getApplicationContext(),"SMS:" +smsText+ " отправлено!",Toast.LENGTH_LONG).show();
                        }catch(Exception e){
                            Toast.makeText(getApplicationContext(),"Нет разрешения SMS!",Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        dialog.cancel();

                    })
                    .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
            AlertDialog alert2 = menu6.create();
            alert2.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts "Вкл. котла" after a successful on command, and tapping it reopens this activity with
     * CLEAR_TOP. Request code 0 with FLAG_UPDATE_CURRENT makes both notification methods share one
     * PendingIntent, which is updated in place.
     */
    private void sendMyNotification() {
        Intent intent = new Intent(this, ActivityBaza.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+ "/" + R.raw.pusk2);
        // The builder's sound applies below API 26. From API 26 on, the channel's sound and
        // importance apply instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CH_ID")
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Вкл. котла")
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(pendingIntent);

        // Get a reference to the NotificationManager:
        NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //  Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sound!= null) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            // Creating a channel whose id already exists does not change its sound or importance,
            // so these settings take effect only on the first call for "CH_ID".
            NotificationChannel channel = new NotificationChannel("CH_ID", "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(sound, attributes);
            if (notificationManager != null){
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Issue the notification.
        if (notificationManager != null) {
            // Id 0 is shared with sendMyNotification2, so an off notice replaces the last on
            // notice and vice versa.
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Same as sendMyNotification except for the text "Откл. котла". It is called after a
     * successful off command.
     */
    private void sendMyNotification2() {
        Intent intent = new Intent(this, ActivityBaza.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+ "/" + R.raw.pusk2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CH_ID")
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Откл. котла")
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(pendingIntent);

        // Get a reference to the NotificationManager:
        NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //  Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sound!= null) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationChannel channel = new NotificationChannel("CH_ID", "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(sound, attributes);
            if (notificationManager != null){
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Issue the notification.
        if (notificationManager != null) {
            // Same id 0 as the on notice, so this replaces any earlier relay notification.
            notificationManager.notify(0, builder.build());
        }
    }

}
