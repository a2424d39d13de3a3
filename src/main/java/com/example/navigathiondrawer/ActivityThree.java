/*
 * Lets the user set up a timer for whichever of four objects is marked as selected in the main
 * preferences: a start and a stop time, two sets of weekdays, a relay number and a one-shot flag.
 * onCreate picks the object's name and its own preference store (myprefs2), and onStart then fills
 * the views from that store through LoadPref. The picker and dialog callbacks write their results
 * into the views and the *_mod fields, and SavePref copies both back into myprefs2. Saving,
 * cancelling and the back key all restart ActivityThree_add as the only activity in a fresh task.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Calendar;
import java.util.Objects;

public class ActivityThree extends AppCompatActivity implements View.OnClickListener {
    /**
     * Only used to open both time pickers at the current hour and minute.
     */
    private int mHour, mMinute;   //для установк время

    /**
     * myprefs_start is the shared APP_MAIN store holding names and selection flags; myprefs2 is
     * the store of the one selected object and is set only in onCreate.
     */
    SharedPreferences myprefs2, myprefs_start;

    /**
     * h/m and h2/m2 hold the raw picker values; the *_mod versions are zero-padded to two digits
     * and saved under TIMER_DATA_*; all stay null until a picker or LoadPref sets them.
     */
    String h,m,h2,m2,m_mod,h_mod,h2_mod,m2_mod;

    /**
     * Keys in APP_MAIN for the four object names, paired by position with CHEKEDMENU1..4.
     */
    final String SAVETEXT="mytext";
    final String SAVETEXT1="mytext1";
    final String SAVETEXT2="mytext2";
    final String SAVETEXT3="mytext3";

    /**
     * Stored straight from the checkbox click handler, not through SavePref.
     */
    final String SAVE_CHEK14="mysavechek14";
    final String NUMBER_RELE = "number_rele";


    /**
     * Never assigned, so it keeps Java's default of false and only serves as the fallback value in
     * LoadPref.
     */
    boolean chek;
    String objectName;

    final String TIMERDN="mytimerdn";          //дни недели таймера 1
    final String TIMERDN2="mytimerdn2";        //дни недели таймера 2

    final String TIMER_DATA_H="mytimerdatah";      //(час)таймер стоп
    final String TIMER_DATA_H2="mytimerdatah2";      //(час2)таймер стоп
    final String TIMER_DATA_M="mytimerdatam";      //(мин)таймер стоп
    final String TIMER_DATA_M2="mytimerdatam2";      //(мин2)таймер стоп

    final String TIMER_START="mytimerstart";      //таймер старт
    final String TIMER_STOP="mytimerstop";        //таймер стоп

    final String CHEKEDMENU1="mychekedmenu1";  //отображение выбранного названия
    final String CHEKEDMENU2="mychekedmenu2";
    final String CHEKEDMENU3="mychekedmenu3";
    final String CHEKEDMENU4="mychekedmenu4";
    /**
     * One preference file per object slot; onCreate picks one of them for myprefs2.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    public static final String APP_MAIN = "mymain";

    Button btnSave, btnOtmena, btnOhistka;
    ConstraintLayout btnTimePicker, btnTimePicker2, btnWeek, btnWeek2, btnRele;
    TextView TextTimeStart, TextTimeStop, textViewWeek, textViewWeek2, textViewRele;
    CheckBox oneShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        setTitle("Настройки таймера");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//--------------------------------------активити вкл.

        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

        // Each flag is a string; a slot counts as selected when its flag contains the marker word
        // checked below.
        String n1 = myprefs_start.getString(CHEKEDMENU1, "");
        String n2 = myprefs_start.getString(CHEKEDMENU2, "");
        String n3 = myprefs_start.getString(CHEKEDMENU3, "");
        String n4 = myprefs_start.getString(CHEKEDMENU4, "");

        // The checks do not stop at the first match, so a later slot overwrites an earlier one:
        // with slots 2 and 4 both marked, the name comes from SAVETEXT3.
        if (n1.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT, "");
        }
        if (n2.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT1, "");
        }
        if (n3.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT2, "");
        }
        if (n4.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT3, "");
        }

        // The same check order is repeated so that the chosen store always belongs to the same
        // slot as the chosen name; LoadPref in onStart reads myprefs2 without a null check, so one
        // slot must be marked.
        if (n1.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        }
        if (n2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);
        }
        if (n3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);
        }
        if (n4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);
        }

        // When no slot is marked, objectName stays null and string concatenation shows "Объект:
        // null"; requireNonNull throws if the theme gives no action bar.
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setSubtitle("Объект: " + objectName);
//--------------------------------------------------------------------------------------------------
        oneShot = findViewById(R.id.checkBox14);
        btnSave = findViewById(R.id.button11);
        btnOtmena = findViewById(R.id.button7);
        btnOhistka = findViewById(R.id.button43);
        btnTimePicker = findViewById(R.id.constraintLayout8);
        btnTimePicker2 = findViewById(R.id.constraintLayout9);
        btnWeek = findViewById(R.id.constraintLayout10);
        btnWeek2 = findViewById(R.id.constraintLayout11);
        btnRele = findViewById(R.id.constraintLayout2);
        TextTimeStart = findViewById(R.id.textView93);
        TextTimeStop = findViewById(R.id.textView94);
        textViewWeek = findViewById(R.id.textView97);
        textViewWeek2 = findViewById(R.id.textView98);
        textViewRele = findViewById(R.id.textView61);

        // Every clickable view uses this activity as its listener, so onClick tells them apart by
        // view id.
        oneShot.setOnClickListener(this);
        btnTimePicker.setOnClickListener(this);
        btnTimePicker2.setOnClickListener(this);
        btnWeek.setOnClickListener(this);
        btnWeek2.setOnClickListener(this);
        btnRele.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnOtmena.setOnClickListener(this);
        btnOhistka.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.constraintLayout8:
                callTimePicker();
                break;
            case R.id.constraintLayout9:
                callTimePicker2();
                break;
            case R.id.constraintLayout10:
                onCreateDialog();
                break;
            case R.id.constraintLayout11:
                onCreateDialog2();
                break;
            case R.id.constraintLayout2:
                onCreateDialogRele();
                break;
            case R.id.button11:     //сохранить
                // SavePref runs before the check, so incomplete entries are stored anyway; the
                // check then reads the values back from myprefs2.
                SavePref();
                // The non-short-circuit | evaluates all five reads; any single empty value shows
                // the toast and keeps the user on this screen.
                if (myprefs2.getString(NUMBER_RELE, "").equals("") | myprefs2.getString(TIMERDN, "").equals("") | myprefs2.getString(TIMERDN2, "").equals("")
                 | myprefs2.getString(TIMER_START, "").equals("") | myprefs2.getString(TIMER_STOP, "").equals("")) {
                    Toast.makeText(getApplicationContext(), "Внимание! Заполните все поля!", Toast.LENGTH_LONG).show();
                    break;
                }

                // The flags clear the current task, so ActivityThree_add becomes its only activity
                // and this screen is not kept behind it.
                Intent intent2 = new Intent(ActivityThree.this, ActivityThree_add.class);
                intent2.putExtra("needOk2", true);
                intent2.putExtra("needId2", true);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                break;
            case R.id.button7:
                Intent intent3 = new Intent(ActivityThree.this, ActivityThree_add.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                break;
            case R.id.checkBox14:
                // The one-shot state is persisted immediately on every click; the week dialogs
                // read the checkbox itself to decide whether to shorten their text.
                if (oneShot.isChecked()) {
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_CHEK14, true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putBoolean(SAVE_CHEK14, false);
                    editor.apply();
                }
                break;
                case R.id.button43:      //кнопка очистить времени
                    // Clearing blanks all five views and the four padded fields, then SavePref
                    // stores those empty strings, so a following save shows the fill-all-fields
                    // toast; the one-shot flag is left as it was.
                    TextTimeStart.setText("");
                    TextTimeStop.setText("");
                    textViewWeek.setText("");
                    textViewWeek2.setText("");
                    textViewRele.setText("");
                    h_mod = "";
                    m_mod = "";
                    h2_mod = "";
                    m2_mod = "";
                    SavePref();
                    break;
        }
    }

    /**
     * Shows a 24-hour picker starting at the current time; the callback formats the choice into
     * the start view and h_mod/m_mod but does not persist it.
     */
    private void callTimePicker() {
        // Получаем текущее время
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // Отображаем диалоговое окно времени
        TimePickerDialog tpd = new TimePickerDialog(this,
                (view, hourOfDay, minute) -> {
                    // Отображаем выбранное время
                    h = String.valueOf(hourOfDay);
                    m = String.valueOf(minute);
                    //--------добавляем-0 при часе и минутах меньше(диапазон 0-9)10------------
                    if (h.length() == 1) {
                        // Single-digit values get a leading zero: picking 7:05 gives h "7" and m
                        // "5", so h_mod "07", m_mod "05" and the text "07ч 05мин".
                        h_mod = ("0" + h);
                    } else h_mod = h;
                    if (m.length() == 1) {
                        m_mod = ("0" + m);
                    } else m_mod = m;
                    String resultTime = (h_mod + "ч " + m_mod + "мин");
                    // The chosen time reaches myprefs2 only when a later action calls SavePref.
                    TextTimeStart.setText(resultTime);
                }, mHour, mMinute, true);
        tpd.show();
    }

    /**
     * Same as callTimePicker, but fills the stop view and h2/m2 with their padded versions.
     */
    private void callTimePicker2() {
        // Получаем текущее время
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // Отображаем диалоговое окно времени
        TimePickerDialog tpd = new TimePickerDialog(this,
                (view, hourOfDay, minute) -> {
                    // Отображаем выбранное время
                    h2 = String.valueOf(hourOfDay);
                    m2 = String.valueOf(minute);
                    //--------добавляем-0 при часе и минутах меньше(диапазон 0-9)10------------
                    if (h2.length() == 1) {
                        h2_mod = ("0" + h2);
                    } else h2_mod = h2;
                    if (m2.length() == 1) {
                        m2_mod = ("0" + m2);
                    } else m2_mod = m2;
                    String resultTime = (h2_mod + "ч " + m2_mod + "мин");
                    TextTimeStop.setText(resultTime);
                }, mHour, mMinute, true);
        tpd.show();
    }

    @Override
    public void onStart(){
        super.onStart();
       // Runs after onCreate and on each return to the screen, so stored values replace whatever
       // unsaved text the views held.
       LoadPref();
    }

    //////////////////////////////-диалоги-//////////////////////////

    private void onCreateDialog() {
        // Each opening starts with nothing checked, so an earlier selection is not shown again;
        // the dialog cannot be dismissed by tapping outside.
        final boolean[] checkedColors = new boolean[]{false, false, false, false, false, false, false, false};
        final String[] colors1 = new String[]{"пн", "вт", "ср", "чт", "пт", "сб", "вс", "каждый день"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите дни недели")
                .setCancelable(false)
                .setMultiChoiceItems(colors1, checkedColors,
                        (dialog, which, isChecked) -> {
                            // The array mirrors the list's checks so the positive button can read
                            // them after the dialog closes.
                            checkedColors[which] = isChecked;
                            //----------нажата кновка каждый день-------------
                            if (which > 6) {
                                checkedColors[0] = true;
                                checkedColors[1] = true;
                                checkedColors[2] = true;
                                checkedColors[3] = true;
                                checkedColors[4] = true;
                                checkedColors[5] = true;
                                checkedColors[6] = true;
                                checkedColors[7] = false;
                            }
                        })

                .setPositiveButton("Готово", (dialog, which) -> {
                    String selectColor = "";
                    // Joins the checked labels, each followed by two spaces; with Monday and
                    // Wednesday checked the result is "пн  ср  ".
                    for (int i = 0; i < colors1.length; i++) {
                        if (checkedColors[i] == true) {
                            selectColor += (colors1[i] + "  ");
                        }
                    }
                    // With one-shot on and at least one day checked, only the first two characters
                    // are kept, which is the first checked day's label, for example "пн".
                    if (oneShot.isChecked() & !(selectColor.equals(""))) {
                        // выбрана чекбокс одноразовое нажатие
                        textViewWeek.setText(selectColor.substring(0, 2));
                    } else {
                        textViewWeek.setText(selectColor);
                    }

                    //-------предостережение-----------
                    if (selectColor.equals("")) {
                        Toast.makeText(getApplicationContext(), "Внимание! Не выбран ни один день недели!", Toast.LENGTH_LONG).show();
                    }
                    SavePref();   //сохранение данных
                }).setNegativeButton("Отмена", (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog dlg = builder.create();
        dlg.show();
    }


    /**
     * Same dialog as onCreateDialog, but it writes the second weekday view.
     */
    private void onCreateDialog2() {
        final boolean[] checkedColors2 = new boolean[]{false, false, false, false, false, false, false, false};
        final String[] colors1_2 = new String[]{"пн", "вт", "ср", "чт", "пт", "сб", "вс", "каждый день"};
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("Выберите дни недели")
                .setCancelable(false)
                .setMultiChoiceItems(colors1_2, checkedColors2,
                        (dialog, which, isChecked) -> {
                            checkedColors2[which] = isChecked;
                            //----------нажата кновка каждый день-------------
                            if (which > 6) {
                                checkedColors2[0] = true;
                                checkedColors2[1] = true;
                                checkedColors2[2] = true;
                                checkedColors2[3] = true;
                                checkedColors2[4] = true;
                                checkedColors2[5] = true;
                                checkedColors2[6] = true;
                                checkedColors2[7] = false;
                            }
                        })
                .setPositiveButton("Готово", (dialog, which) -> {
                    String selectColor2 = "";
                    for (int i = 0; i < colors1_2.length; i++) {
                        if (checkedColors2[i] == true) {
                            selectColor2 += (colors1_2[i] + "  ");
                        }
                    }
                    // Applies the same first-two-characters rule as the first week dialog.
                    if (oneShot.isChecked() & !(selectColor2.equals(""))) {
                        // выбрана чекбокс одноразовое нажатие
                        textViewWeek2.setText(selectColor2.substring(0, 2));
                    } else {
                        textViewWeek2.setText(selectColor2);
                    }

                    //-------предостережение-----------
                    if (selectColor2.equals("")) {
                        Toast.makeText(getApplicationContext(), "Внимание! Не выбран ни один день недели!", Toast.LENGTH_LONG).show();
                    }
                    SavePref();   //сохранение данных

                }).setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
        AlertDialog dlg2 = builder2.create();
        dlg2.show();
    }

    /**
     * Relay choice: tapping an item puts its label into the relay view right away, with nothing
     * preselected (-1); OK saves, while Cancel closes without saving but leaves the new label in
     * the view for the next SavePref.
     */
    private void onCreateDialogRele() {
        final String[] colors_rele = new String[]{"Реле №1", "Реле №2", "Реле №3"};
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setTitle("Выберите номер реле")
                .setCancelable(false)
                .setPositiveButton("Ок", (dialog, which) -> {
                    SavePref();
                    try {
                        // Blocks the UI thread for 200 ms after saving and before the dialog is
                        // closed.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dialog.cancel();
                }).setSingleChoiceItems(colors_rele, -1, (dialog, which) -> textViewRele.setText(colors_rele[which]))
                .setNegativeButton("Отмена", (dialog, id) -> dialog.cancel());
        AlertDialog dlg3 = builder3.create();
        dlg3.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; ActivityThree_add is then started at the root of a cleared
        // task, the same way the cancel button does it.
        super.onBackPressed();
        Intent intent2 = new Intent(ActivityThree.this, ActivityThree_add.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent2);
    }

    //------------------сохраняем время и дни недели---------------------------------
    private void SavePref(){
        // Writes the five view texts and the four padded time fields in a single edit; a null
        // field is treated by Android's editor as removing that key.
        SharedPreferences.Editor ed = myprefs2.edit();

        ed.putString(NUMBER_RELE, textViewRele.getText().toString());   // номер реле
        ed.putString(TIMERDN, textViewWeek.getText().toString()); //дни недели 1
        ed.putString(TIMERDN2, textViewWeek2.getText().toString());  //дни недели 2

        ed.putString(TIMER_START, TextTimeStart.getText().toString()); //таймер старт
        ed.putString(TIMER_STOP, TextTimeStop.getText().toString());    //таймер стоп

        ed.putString(TIMER_DATA_M, m_mod);  //переменная минут
        ed.putString(TIMER_DATA_M2, m2_mod);

        ed.putString(TIMER_DATA_H, h_mod);  //переменная часов
        ed.putString(TIMER_DATA_H2, h2_mod);

        // apply writes to disk in the background but updates the in-memory values first, which is
        // why onClick can read the saved values right after calling this.
        ed.apply();
    }

    //------------------подгружаем время и дни недели---------------------------------
    private void LoadPref(){
        // Only keys that exist are loaded, so a new object keeps the layout's default texts and
        // its null padded fields.
        if (myprefs2.contains(NUMBER_RELE))
        textViewRele.setText(myprefs2.getString(NUMBER_RELE, ""));

        if (myprefs2.contains(TIMERDN))
        textViewWeek.setText(myprefs2.getString(TIMERDN, ""));

        if (myprefs2.contains(TIMERDN2))
        textViewWeek2.setText(myprefs2.getString(TIMERDN2, ""));

        if (myprefs2.contains(TIMER_START))
        TextTimeStart.setText(myprefs2.getString(TIMER_START, ""));

        if (myprefs2.contains(TIMER_STOP))
        TextTimeStop.setText(myprefs2.getString(TIMER_STOP, ""));

        if (myprefs2.contains(TIMER_DATA_M))
        m_mod = myprefs2.getString(TIMER_DATA_M, "");

        if (myprefs2.contains(TIMER_DATA_M2))
        m2_mod = myprefs2.getString(TIMER_DATA_M2, "");

        if (myprefs2.contains(TIMER_DATA_H))
        h_mod = myprefs2.getString(TIMER_DATA_H, "");

        if (myprefs2.contains(TIMER_DATA_H2))
        h2_mod = myprefs2.getString(TIMER_DATA_H2, "");

        // The fallback chek is never used in practice, because the key is only read when it
        // exists.
        if (myprefs2.contains(SAVE_CHEK14))
        oneShot.setChecked(myprefs2.getBoolean(SAVE_CHEK14, chek));
    }
}
