/*
 * Shows and edits the SIM1 and SIM2 phone numbers of the object currently selected in the drawer.
 * onCreate works out the selected object from the "выделен" flags in the mymain preferences, takes
 * its name for the subtitle and opens its own preferences file as myprefs2. onStart then fills the
 * fields from that file. The accept button saves them along with a recomputed active-SIM number
 * and returns to ActivityFive in a fresh task, and the cancel button returns without saving.
 */
package com.example.navigathiondrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/*
 * Дополнительные номера выбранного объекта: номера SIM1 ("mynumber2") и SIM2 ("mynumber3")
 * устройства, те же ключи, что пишет ActivityFive. Номер активной SIM-карты ("mynumber")
 * пересчитывается по "myaktivsim" так же, как в ActivityFive.SavePref. SMS не отправляются.
 * Возврат в ActivityFive — как в ActivityEight; ActivityFive перечитывает номера в onStart.
 */
public class ActivitySix extends AppCompatActivity {

    /**
     * number holds the SIM1 text and number2 the SIM2 text; these are what SavePref stores under
     * NUMBER2 and NUMBER3.
     */
    EditText number, number2;
    TextView aktivsim, numberAktiv;
    Button prinyat, otmena;
    SharedPreferences myprefs_start, myprefs2;

    public static final String APP_MAIN = "mymain";
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String NUMBER = "mynumber";          // номер активной SIM-карты
    final String NUMBER2 = "mynumber2";        // номер SIM1
    final String NUMBER3 = "mynumber3";        // номер SIM2
    final String AKTIVSIM = "myaktivsim";      // активная SIM-карта SIM1 / SIM2
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * Name of the selected object, shown in the subtitle. It stays null when no flag contains
     * "выделен".
     */
    String objectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six);
        setTitle("Дополнительные номера");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);
        String chM1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chM2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chM3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chM4 = myprefs_start.getString(CHEKEDMENU4, "");
        // выделенный объект: его название и файл настроек
        if (chM1.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT, "");}
        if (chM2.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT1, "");}
        if (chM3.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT2, "");}
        if (chM4.contains("выделен")) {objectName = myprefs_start.getString(SAVETEXT3, "");}

        if (chM1.contains("выделен")) {myprefs2 = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);}
        if (chM2.contains("выделен")) {myprefs2 = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);}
        if (chM3.contains("выделен")) {myprefs2 = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);}
        if (chM4.contains("выделен")) {myprefs2 = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);}

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws if the activity's theme provides no action bar.
        Objects.requireNonNull(actionBar).setSubtitle("Объект: " + objectName);

        number = findViewById(R.id.editText31);          // номер SIM1
        number2 = findViewById(R.id.editText32);         // номер SIM2
        aktivsim = findViewById(R.id.textView131);       // активная SIM-карта
        numberAktiv = findViewById(R.id.textView132);    // номер активной SIM-карты
        prinyat = findViewById(R.id.button131);
        otmena = findViewById(R.id.button132);

        prinyat.setOnClickListener(view -> {
            // The length checks only show toasts; saving goes ahead anyway. A 10-character entry
            // shows the "меньше" toast and is still stored, while an empty field (length 0) shows
            // neither toast.
            int s = number.getText().toString().length();      // проверка количества цифр, как в ActivityFive
            if (s > 16)
                Toast.makeText(getApplicationContext(), "Количество цифр номера SIM1 не может быть больше 14 ", Toast.LENGTH_LONG).show();
            if (s > 0 && s < 12)
                Toast.makeText(getApplicationContext(), "Количество цифр номера SIM1 не может быть меньше 11 ", Toast.LENGTH_LONG).show();
            int j = number2.getText().toString().length();
            if (j > 16)
                Toast.makeText(getApplicationContext(), "Количество цифр номера SIM2 не может быть больше 14 ", Toast.LENGTH_LONG).show();
            if (j > 0 && j < 12)
                Toast.makeText(getApplicationContext(), "Количество цифр номера SIM2 не может быть меньше 11 ", Toast.LENGTH_LONG).show();
            // SavePref's apply updates the in-memory preferences straight away, so ActivityFive
            // sees the new numbers as soon as it starts.
            SavePref();
            Toast.makeText(getApplicationContext(), "Номера сохранены!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ActivitySix.this, ActivityFive.class);
            // NEW_TASK together with CLEAR_TASK starts ActivityFive in a fresh task and removes
            // this screen, so Back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        // Cancel leaves myprefs2 untouched; whatever was typed is discarded.
        otmena.setOnClickListener(view -> {
            Intent intent1 = new Intent(ActivitySix.this, ActivityFive.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        });
    }

    /**
     * LoadPref runs on every onStart, so fields are reset to the stored values each time the
     * screen becomes visible again, and unsaved edits are replaced.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoadPref();
    }

    /**
     * The old AKTIVSIM and NUMBER are read from the file, not from the editor, and the last put
     * for a key wins. Example: if NUMBER is empty and AKTIVSIM is "SIM2", the first put is
     * overridden and NUMBER becomes the SIM2 field. If AKTIVSIM is absent and NUMBER is already
     * set, NUMBER is left as it was.
     */
    private void SavePref() {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(NUMBER2, number.getText().toString());
        editor.putString(NUMBER3, number2.getText().toString());
        // номер активной SIM-карты — по тем же правилам, что в ActivityFive.SavePref
        if (myprefs2.getString(NUMBER, "").equals("")) {
            editor.putString(NUMBER, number.getText().toString());
        }
        if (myprefs2.getString(AKTIVSIM, "").equals("SIM1")) {
            editor.putString(NUMBER, number.getText().toString());
        }
        if (myprefs2.getString(AKTIVSIM, "").equals("SIM2")) {
            editor.putString(NUMBER, number2.getText().toString());
        }
        editor.apply();
    }

    /**
     * A key that is absent leaves its field with the layout's text. The "SIM1" and "-" fallbacks
     * are only displayed and are never written to the file.
     */
    private void LoadPref() {
        if (myprefs2.contains(NUMBER2)) {
            number.setText(myprefs2.getString(NUMBER2, ""));
        }
        if (myprefs2.contains(NUMBER3)) {
            number2.setText(myprefs2.getString(NUMBER3, ""));
        }
        if (myprefs2.contains(AKTIVSIM)) {
            aktivsim.setText(myprefs2.getString(AKTIVSIM, ""));
        } else {
            aktivsim.setText("SIM1");
        }
        if (myprefs2.contains(NUMBER)) {
            numberAktiv.setText(myprefs2.getString(NUMBER, ""));
        } else {
            numberAktiv.setText("-");
        }
    }
}
