/*
 * Lets the user name six temperature sensors for whichever of four objects is marked as selected,
 * and offers a menu action that texts a delete-all-sensors command to that object. onCreate reads
 * the selection flags and object names from the shared "mymain" preferences and picks one of four
 * per-object preference files into settingsPrefs. onStart then fills the six fields from that file
 * through LoadPref, which also loads the phone number and password the SMS command needs.
 * Accepting writes the fields back through SavePref before returning to ActivityFive, while
 * cancelling returns without saving. settingsPrefs must be assigned in onCreate before onStart
 * runs LoadPref.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActivityNine extends AppCompatActivity {

    /**
     * Names of the four per-object preference files; onCreate opens one of them depending on which
     * selection flag is set, so each object keeps its own sensor names, number and password.
     */
    public static final String APP_PREFERENCES = "mysettings"; // Файл настроек 1
    public static final String APP_PREFERENCES_2 = "mysettings2"; // Файл настроек 2
    public static final String APP_PREFERENCES_3 = "mysettings3"; // Файл настроек 3
    public static final String APP_PREFERENCES_4 = "mysettings4"; // Файл настроек 4
    /**
     * Shared preference file holding the four selection flags and the four object names, read in
     * onCreate.
     */
    public static final String APP_MAIN = "mymain"; // Файл настроек 5
    SharedPreferences settingsPrefs, startPrefs;
    /**
     * Keys inside the per-object file; PASSWORD and NUMBER are only read here, while the six
     * TERMODATCHIK keys are both read and written.
     */
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    /**
     * Keys inside "mymain": a CHEKEDMENU value containing "выделен" marks that object as selected,
     * and the SAVETEXT key in the same position holds its name.
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    final String TERMODATCHIK1 = "mytermodatchik1";
    final String TERMODATCHIK2 = "mytermodatchik2";
    final String TERMODATCHIK3 = "mytermodatchik3";
    final String TERMODATCHIK4 = "mytermodatchik4";
    final String TERMODATCHIK5 = "mytermodatchik5";
    final String TERMODATCHIK6 = "mytermodatchik6";
    EditText nazTermodat1, nazTermodat2, nazTermodat3, nazTermodat4, nazTermodat5, nazTermodat6;
    Button prinyat, otmena;
    /**
     * objectName is shown in the subtitle; number and password stay null until LoadPref finds
     * them, and they feed the SMS command.
     */
    String objectName, number, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine);
        setTitle("Назначение термодатчиков");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Устанавливаем портретную ориентацию
        startPrefs = getSharedPreferences(APP_MAIN, MODE_PRIVATE); // общий файл настроек
        // Missing flags default to "", which never contains the marker, so an unselected object is
        // skipped.
        String ch1 = startPrefs.getString(CHEKEDMENU1, "");
        String ch2 = startPrefs.getString(CHEKEDMENU2, "");
        String ch3 = startPrefs.getString(CHEKEDMENU3, "");
        String ch4 = startPrefs.getString(CHEKEDMENU4, "");

        // The checks run in order 1 to 4 and each overwrites the previous one, so if several flags
        // are marked the last one wins; e.g. flags 2 and 4 both marked give the name from
        // SAVETEXT3.
        if (ch1.contains("выделен")){
            objectName = startPrefs.getString(SAVETEXT, "");
        }

        if (ch2.contains("выделен")){
            objectName = startPrefs.getString(SAVETEXT1, "");
        }

        if (ch3.contains("выделен")){
            objectName = startPrefs.getString(SAVETEXT2, "");
        }

        if (ch4.contains("выделен")){
            objectName = startPrefs.getString(SAVETEXT3, "");
        }

        // Same conditions and order as above, so the chosen preference file belongs to the same
        // object whose name is shown.
        if (ch1.contains("выделен")){
            settingsPrefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE); // для файла SETTINGS
        }

        if (ch2.contains("выделен")){
            settingsPrefs = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE); // для файла SETTINGS
        }

        if (ch3.contains("выделен")){
            settingsPrefs = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE); // для файла SETTINGS
        }

        if (ch4.contains("выделен")){
            settingsPrefs = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE); // для файла SETTINGS
        }

        ActionBar actionBar = this.getSupportActionBar();
        // requireNonNull throws if the theme provides no action bar, instead of silently skipping
        // the subtitle.
        Objects.requireNonNull(actionBar).setSubtitle("Объект: " + objectName);
        nazTermodat1 = findViewById(R.id.editText15);
        nazTermodat2 = findViewById(R.id.editText16);
        nazTermodat3 = findViewById(R.id.editText17);
        nazTermodat4 = findViewById(R.id.editText18);
        nazTermodat5 = findViewById(R.id.editText19);
        nazTermodat6 = findViewById(R.id.editText20);
        prinyat = findViewById(R.id.button20);
        otmena = findViewById(R.id.button19);

        // Saving happens before the new activity starts so ActivityFive reads the updated names;
        // CLEAR_TASK together with NEW_TASK drops this screen and everything below it from the
        // back stack.
        prinyat.setOnClickListener(view -> {  // Ожидаем нажатие на кнопку
            SavePref();  // Вызываем метод для сохранения названий термодатчиков
            Intent intent = new Intent(this, ActivityFive.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // Очистим посл. стек активити
            startActivity(intent);
        });

        // Leaves without saving, so edits made in the fields are discarded; the next visit reloads
        // the stored names in onStart.
        otmena.setOnClickListener(view -> { // Ожидаем нажатие на кнопку
            Intent intent = new Intent(this, ActivityFive.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // Очистим посл. стек активити
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadPref();
    }

    /**
     * Writes all six fields, including empty ones, so clearing a field stores "" rather than
     * keeping the old name; apply() saves asynchronously.
     */
    private void SavePref() { // Для сохранения данных в объект SharedPreferences
        SharedPreferences.Editor editor = settingsPrefs.edit();
        editor.putString(TERMODATCHIK1, nazTermodat1.getText().toString());
        editor.putString(TERMODATCHIK2, nazTermodat2.getText().toString());
        editor.putString(TERMODATCHIK3, nazTermodat3.getText().toString());
        editor.putString(TERMODATCHIK4, nazTermodat4.getText().toString());
        editor.putString(TERMODATCHIK5, nazTermodat5.getText().toString());
        editor.putString(TERMODATCHIK6, nazTermodat6.getText().toString());
        editor.apply();
    }

    private void LoadPref() { // Для получения данных из объекта SharedPreferences
        // Each value is copied only if its key exists, so on a fresh file the fields keep their
        // layout text and number and password remain null.
        if (settingsPrefs.contains(PASSWORD)) {
            password = settingsPrefs.getString(PASSWORD, "");
        }

        if (settingsPrefs.contains(NUMBER)) {
            number = settingsPrefs.getString(NUMBER, "");
        }

        if (settingsPrefs.contains(TERMODATCHIK1)) {
            nazTermodat1.setText(settingsPrefs.getString(TERMODATCHIK1, ""));
        }

        if (settingsPrefs.contains(TERMODATCHIK2)) {
            nazTermodat2.setText(settingsPrefs.getString(TERMODATCHIK2, ""));
        }

        if (settingsPrefs.contains(TERMODATCHIK3)) {
            nazTermodat3.setText(settingsPrefs.getString(TERMODATCHIK3, ""));
        }

        if (settingsPrefs.contains(TERMODATCHIK4)) {
            nazTermodat4.setText(settingsPrefs.getString(TERMODATCHIK4, ""));
        }

        if (settingsPrefs.contains(TERMODATCHIK5)) {
            nazTermodat5.setText(settingsPrefs.getString(TERMODATCHIK5, ""));
        }

        if (settingsPrefs.contains(TERMODATCHIK6)) {
            nazTermodat6.setText(settingsPrefs.getString(TERMODATCHIK6, ""));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main5, menu);
        return true;
    }

    /**
     * The delete item asks for confirmation in a non-cancelable dialog, so the user must press one
     * of its two buttons.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.item5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Удаление всех термодатчиков")
                    .setMessage("Удалить зарегистрированные датчики?")
                    .setIcon(R.drawable.ic_action_send)
                    .setCancelable(false)
                    .setPositiveButton("Выполнить",
                            (dialog, id) -> {
                                // The command text is "Del T " followed by the stored password,
                                // e.g. password 1234 gives "Del T 1234", sent to the stored
                                // number.
                                String m = "Del T " + password;
                                try {
                                    SmsManager smsManager = SmsManager.getDefault();
                                    smsManager.sendTextMessage(number, null, m, null, null);
                                    Toast.makeText(getApplicationContext(), "SMS:" + m + " отправлено!", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                                dialog.cancel();
                            })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
