/*
 * Lets the user set the auto-request timer (hour, minute and days of the week) for whichever of
 * four objects is marked as selected in the main preferences. onCreate reads the four CHEKEDMENU
 * flags once, then picks the object name for the subtitle and one of four per-object preference
 * files into myprefs2. Every later save and load goes through myprefs2. The time picker stores the
 * hour and minute as soon as they are picked, and the day dialog and the OK button store the days
 * string. onStart restores all three fields, and OK, Cancel and Back each return to
 * ActivitySeven_add with the task cleared.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Objects;

@SuppressWarnings({"FieldCanBeLocal", "SameParameterValue"})
public class ActivitySeven extends AppCompatActivity {

    // myprefs_start is the shared main file; myprefs2 is set in onCreate to one of the four
    // per-object files.
    SharedPreferences myprefs_start, myprefs2;// шафраны

    // The four per-object files, taken in the same order as CHEKEDMENU1..4.
    public static final String APP_PREFERENCES = "mysettings"; // текст in memory
    public static final String APP_PREFERENCES_2 = "mysettings2"; // текст in memory
    public static final String APP_PREFERENCES_3 = "mysettings3"; // текст in memory
    public static final String APP_PREFERENCES_4 = "mysettings4"; // текст in memory
    public static final String APP_MAIN = "mymain"; // главная

    Button btnTimePicker, btnWeek, btnOk, btnOtmena; // кнопки
    TextView textTimeH, textTimeM, textViewWeek; // текстовые поля дата время

    // переменные для хранения
    final String TIMERDNZAPROS = "mytimerdnzapros";
    // TIMERDNZAPROS, TIMER_H and TIMER_M are keys inside myprefs2, holding the days string and the
    // zero-padded hour and minute.
    final String TIMER_H = "mytimerh";
    final String TIMER_M = "mytimerm";

    // переменные для хранения
    final String SAVETEXT = "mytext";
    // SAVETEXT..SAVETEXT3 are keys in the main file that hold the names of objects 1..4, paired
    // with CHEKEDMENU1..4.
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    String objectName;

    // A value containing "выделен" under one of these main-file keys marks that object as
    // selected.
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven);
        // Makes sure the action bar exists before setSubtitle is called further down.
        Objects.requireNonNull(getSupportActionBar());

        setTitle("Настройки автозапроса");

        // запрет переворота экрана
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // загрузка главных настроек
        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

        String chekTemp1 = myprefs_start.getString(CHEKEDMENU1, "");// узнаем какой объект выбран
        String chekTemp2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekTemp3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekTemp4 = myprefs_start.getString(CHEKEDMENU4, "");

        // The checks run in order without else, so if several entries are marked the
        // highest-numbered one wins; if none is marked, objectName stays null.
        if (chekTemp1.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT, "");
        }
        if (chekTemp2.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT1, "");
        }
        if (chekTemp3.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT2, "");
        }
        if (chekTemp4.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT3, "");
        }

        // Uses the same selection order as the name lookup, so the subtitle and the preference
        // file always refer to the same object.
        if (chekTemp1.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        }
        if (chekTemp2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);
        }
        if (chekTemp3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);
        }
        if (chekTemp4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);
        }


        ActionBar actionBar = getSupportActionBar();
        actionBar.setSubtitle("Объект: " + objectName);

        btnTimePicker = findViewById(R.id.button22);          // кнопка вызова диалоговых окошек
        btnWeek = findViewById(R.id.button28);          // кнопка вызова диалоговых окошек
        btnOk = findViewById(R.id.button4); // кнопка ок
        btnOtmena = findViewById(R.id.button5); // кнопка отмена

        textTimeH = findViewById(R.id.textView83);
        textTimeM = findViewById(R.id.textView87);
        textViewWeek = findViewById(R.id.textView85);

        //кнопка ок
        btnOk.setOnClickListener(view -> {

            // The non-short-circuit | evaluates all three checks, and any empty field blocks
            // saving and leaving.
            if (textTimeH.getText().toString().equals("") | textTimeM.getText().toString().equals("") | textViewWeek.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "Время таймера не задано! Задайте " +
                        "время и день недели!", Toast.LENGTH_SHORT).show();
            } else {

                // Only the days are written here, because the hour and minute were already stored
                // when they were picked.
                SavePref();

                Intent intent = new Intent(ActivitySeven.this, ActivitySeven_add.class);
                // Only the OK path sets these two extras; Cancel and Back start the same screen
                // without them.
                intent.putExtra("needOk", true);
                intent.putExtra("needId", true);
                // NEW_TASK with CLEAR_TASK removes this screen from the stack, so pressing back
                // there does not come back here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        //кнопка отмена
        btnOtmena.setOnClickListener(view -> {

            Intent intent = new Intent(ActivitySeven.this, ActivitySeven_add.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        });


        // кнопка время
        btnTimePicker.setOnClickListener(view -> callTimePicker());
        // кнопка день недели
        btnWeek.setOnClickListener(view -> onCreateDialog());

    }

    // окно выбора времени
    private void callTimePicker() {
        // получаем текущее время
        Calendar c = Calendar.getInstance();
        // The picker opens at the current time, not at the stored timer time.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // создаем диалоговое окошко
        TimePickerDialog.OnTimeSetListener mTimeCallBack = (view, hourOfDay, minute1) -> {

            String strHour = String.valueOf(hourOfDay);
            String strMin = String.valueOf(minute1);

            // Pads one-digit values, for example 7 becomes "07" while 15 stays "15"; both branches
            // set the text.
            if (strHour.length() == 1) {
                strHour = "0" + strHour;
                textTimeH.setText(strHour);
            } else {
                textTimeH.setText(strHour);
            }

            if (strMin.length() == 1) {
                strMin = "0" + strMin;
                textTimeM.setText(strMin);
            } else {
                textTimeM.setText(strMin);
            }

            // запоминаем
            SharedPreferences.Editor e = myprefs2.edit();
            // Written straight away, so pressing Cancel later does not undo a picked time.
            e.putString(TIMER_H, textTimeH.getText().toString());
            e.putString(TIMER_M, textTimeM.getText().toString());
            e.apply();
        };
        // вызываем
        new TimePickerDialog(this, mTimeCallBack, hour, minute, true).show();

    }

    // диалоговое окно день недели с checkBox
    private void onCreateDialog() {
        // The checked array starts all true each time the dialog opens, so previously saved days
        // are not shown as checked.
        String[] items = new String[]{"пн", "вт", "ср", "чт", "пт", "сб", "вс"};
        final boolean[] selected = new boolean[]{true, true, true, true, true, true, true};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Выберите дни недели")
                .setCancelable(false)
                .setMultiChoiceItems(items, selected, (dialog, which, isChecked) -> selected[which] = isChecked)
                .setPositiveButton("Готово", (dialog, which) -> {
                    // Selecting Monday and Wednesday gives "пн  ср  ", with two spaces after every
                    // day including the last; selecting no day gives "", which OK rejects.
                    StringBuilder result = new StringBuilder();
                    for (int j = 0; j < items.length; j++) {
                        if (selected[j]) {
                            result.append(items[j]).append("  ");
                        }
                    }
                    textViewWeek.setText(result);
                    // Saves the days as soon as the user presses "Готово", independently of OK.
                    SavePref();
                })
                .setNegativeButton("Отмена", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Runs on every return to the screen, overwriting the fields with the stored values.
    public void onStart() {
        super.onStart();
        LoadPref();

    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, then the add screen is started with the task
        // cleared.
        super.onBackPressed();
        Intent intent = new Intent(ActivitySeven.this, ActivitySeven_add.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // процедура сохранения дней недели
    private void SavePref() {

        // Stores the displayed text as it is, spacing included.
        SharedPreferences.Editor e = myprefs2.edit();
        e.putString(TIMERDNZAPROS, textViewWeek.getText().toString());
        e.apply();
    }


    // процедура загрузки данных
    private void LoadPref() {
        // The contains checks keep the layout's default text when a key has never been written.
        if (myprefs2.contains(TIMERDNZAPROS)) {
            textViewWeek.setText(myprefs2.getString(TIMERDNZAPROS, ""));
        }
        if (myprefs2.contains(TIMER_H)) {
            textTimeH.setText(myprefs2.getString(TIMER_H, ""));
        }
        if (myprefs2.contains(TIMER_M)) {
            textTimeM.setText(myprefs2.getString(TIMER_M, ""));
        }
    }


}
