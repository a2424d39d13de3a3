/*
 * Lets the user edit a custom command (text, name and phone number) for whichever of four menu
 * slots is marked in the shared "mymain" preferences. onCreate picks that slot's object name and
 * its own preferences file. onStart fills the fields from that file. OK and Back save the fields
 * before opening ActivityFourthin_add in a cleared task; Cancel opens it without saving.
 */
package com.example.navigathiondrawer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActivityFourthin extends AppCompatActivity {

    /**
     * The four file names map one-to-one to the four menu slots, and each file holds that slot's
     * command settings.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    /**
     * Holds the menu state shared with other screens: which slot is marked and each slot's object
     * name.
     */
    public static final String APP_MAIN = "mymain";
    /**
     * number is the stored number loaded by LoadPref; the checkbox copies it into the number
     * field.
     */
    String number, objectName;

    EditText numberCommand, textCommand, nameCommand;
    Button btnOk, btnOtmena;
    CheckBox sistemNumber;

    /**
     * chek is never assigned here, so it stays false; it is only the getBoolean fallback, which
     * LoadPref never reaches because it checks contains first.
     */
    boolean chek;

    final String SAVETEXT = "mytext",
            SAVETEXT1 = "mytext1",
            SAVETEXT2 = "mytext2",
            SAVETEXT3 = "mytext3",
            CHEKEDMENU1 = "mychekedmenu1",
            CHEKEDMENU2 = "mychekedmenu2",
            CHEKEDMENU3 = "mychekedmenu3",
            CHEKEDMENU4 = "mychekedmenu4",
            NUMBERCOMMAND = "mynumbercommand",
            NUMBER = "mynumber",
            TEXTCOMMAND = "mytextcommand",
            NAMECOMMAND = "mynamecommand",
            SAVE_CHEK_COMMAND = "mysavechekcommand";

    SharedPreferences myprefs_start, myprefs2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fourthin);
        setTitle("Произвольная команда");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Связываем Preferences
        myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE);
        String mychekedmenu1, mychekedmenu2, mychekedmenu3, mychekedmenu4;

        // A missing key reads as an empty string, so the contains checks below are false for it.
        mychekedmenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        mychekedmenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        mychekedmenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        mychekedmenu4 = myprefs_start.getString(CHEKEDMENU4, "");

        // The checks run in slot order without else, so if several slots carry the marker the last
        // one wins; for example, with slots 2 and 4 marked the name comes from SAVETEXT3.
        if (mychekedmenu1.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT, "");
        }
        if (mychekedmenu2.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT1, "");
        }
        if (mychekedmenu3.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT2, "");
        }
        if (mychekedmenu4.contains("выделен")) {
            objectName = myprefs_start.getString(SAVETEXT3, "");
        }

        // The same slot rule picks the file, so objectName and myprefs2 come from the same slot;
        // SavePref, LoadPref and the checkbox listener all use myprefs2.
        if (mychekedmenu1.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        }
        if (mychekedmenu2.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
        }
        if (mychekedmenu3.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
        }
        if (mychekedmenu4.contains("выделен")) {
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
        }


        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setSubtitle("Объект: " + objectName);

        // Находим внешние объекты
        textCommand = findViewById(R.id.editText22);
        nameCommand = findViewById(R.id.editText23);
        numberCommand = findViewById(R.id.editText25);
        btnOk = findViewById(R.id.button4);
        btnOtmena = findViewById(R.id.button5);
        sistemNumber = findViewById(R.id.checkBox9);

        // Checking swaps in the stored number, and unchecking resets the field to "+7". Either way
        // the checkbox state is written at once, while the field text is saved only by SavePref.
        sistemNumber.setOnClickListener(v -> {
                    if (sistemNumber.isChecked()) {
                        numberCommand.setText(number);
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putBoolean(SAVE_CHEK_COMMAND, true);
                        editor.apply();
                    } else {
                        numberCommand.setText("+7");
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putBoolean(SAVE_CHEK_COMMAND, false);
                        editor.apply();
                    }
                }
        );

        // OK saves the three fields before leaving, and the two extras mark the result for the
        // target screen. The flags clear the task, so Back will not return here.
        btnOk.setOnClickListener(v -> {
            SavePref();
            Intent intent = new Intent(ActivityFourthin.this, ActivityFourthin_add.class);
            intent.putExtra("needOk3", true);
            intent.putExtra("needId3", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        // Cancel leaves without SavePref, which discards text edits, but a checkbox change is
        // already stored.
        btnOtmena.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityFourthin.this, ActivityFourthin_add.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Use shared preference to load values
        LoadPref();
    }

    @Override
    public void onBackPressed() {
        // Back both saves and navigates, unlike Cancel.
        super.onBackPressed();
        SavePref();
        Intent intent = new Intent(ActivityFourthin.this, ActivityFourthin_add.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void SavePref() {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(TEXTCOMMAND, textCommand.getText().toString());
        editor.putString(NAMECOMMAND, nameCommand.getText().toString());
        editor.putString(NUMBERCOMMAND, numberCommand.getText().toString());
        editor.apply();
    }

    /**
     * Only keys that exist overwrite fields, so on a first visit the layout's defaults remain.
     * setChecked does not fire the OnClickListener, so restoring the checkbox leaves the loaded
     * number field unchanged.
     */
    private void LoadPref() {
        if (myprefs2.contains(NUMBERCOMMAND)) {
            numberCommand.setText(myprefs2.getString(NUMBERCOMMAND, ""));
        }
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }
        if (myprefs2.contains(TEXTCOMMAND)) {
            textCommand.setText(myprefs2.getString(TEXTCOMMAND, ""));
        }
        if (myprefs2.contains(NAMECOMMAND)) {
            nameCommand.setText(myprefs2.getString(NAMECOMMAND, ""));
        }
        if (myprefs2.contains(SAVE_CHEK_COMMAND)) {
            sistemNumber.setChecked(myprefs2.getBoolean(SAVE_CHEK_COMMAND, chek));
        }
    }
}
