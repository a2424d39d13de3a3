/*
 * Settings screen for one of four objects: it finds the object marked in the app-wide "mymain"
 * preferences, opens that object's own preferences file, and turns buttons and checkboxes into SMS
 * commands sent with SmsManager, usually after a confirmation dialog. onCreate binds the views and
 * installs the listeners. onStart and LoadPref then copy stored values into the widgets, and
 * SavePref copies widget text back, so most handlers call SavePref or read stored keys such as
 * PASSWORD and NUMBER when building a command. A 500 ms Timer task keeps copying firmware,
 * data-mode and MAC keys onto the screen, and on the 21st of the month it offers an update screen.
 * Leaving with Back saves the zone string and all fields, restarts MainActivity in a cleared task
 * and stops the timer.
 */
package com.example.navigathiondrawer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All screen state lives in instance fields shared by the many anonymous listeners in onCreate.
 * Every handler reads or writes myprefs2, so that field must be set before any listener runs, and
 * onCreate sets it only when one of the four menu keys holds the marker text.
 */
public class ActivityFive extends AppCompatActivity{
    /**
     * Name of the app-wide preferences file. Unlike myprefs2 it is the same for every object and
     * holds the menu selection, the object names and the THERMICS flag.
     */
    public static final String APP_MAIN = "mymain" ;
    RadioGroup radioGroup;
    /**
     * Editable fields that SavePref stores and LoadPref restores. number and number2 hold the SIM1
     * and SIM2 numbers typed by the user, and several queries send straight to number rather than
     * to the stored NUMBER.
     */
    EditText number, number2, password, zona, kodbalans, verhgranTemp, nizgranTemp, nomerTermodat, timeOut, timeOut2;
    /**
     * Plain TextViews used as buttons, whose displayed text is itself the setting. A zone button
     * shows its digit, buttonMicrofon shows the level, buttonSim and aktivsim show the SIM name,
     * and buttonTimeOutH shows the unit letter; SavePref persists these texts.
     */
    TextView aktivsim, buttonDenNoch, proshivka, textTimeH, textTimeM, internet_set, mac_set, buttonSim, buttonNaznRele, buttonTimeOutH,
            buttonNaznTermodat, buttonMac, buttonParol, textSmsZag, buttonBalans, buttonZona1, buttonZona2, buttonZona3, buttonZona4, buttonZona5, buttonZona6,
            buttonZona7, buttonZona8, buttonZona9, buttonZona10, buttonZona11, buttonZona12, buttonMicrofon, buttonDopnomer, buttonProshivka, buttonInternet, buttonGranicy,
            buttonRazresh;
    ClipboardManager clipboardManager;
    /**
     * buttonZona sends the zone command. buttonAvtozapros is looked up but gets no listener in
     * this class.
     */
    Button buttonAvtozapros, buttonZona;
    /**
     * The three choices of the zone-count radio group. onStart checks one of them from the stored
     * flags, and the group listener then applies that choice.
     */
    RadioButton radioButton4, radioButton8, radioButton12;
    TimerTask mTimerTask;
    /**
     * Created in onCreate and cancelled both in onBackPressed and in onDestroy. A second
     * Timer.cancel call has no further effect, so both paths may run in turn.
     */
    Timer timer1;
    AlertDialog alertV;                                            // открытый запрос обновления
    ClipData clipData;
    SharedPreferences myprefs2, myprefs_start;
    CheckBox avtoRele1, avtoRele3, egedOtchet, histerezis, blokV0R8, blokV0R8_433, internet, internet2, smsPostanovka, otmenaN37, sound, no_answer, kotel_thermics;
    /**
     * selectedSimIndex and microphoneLevel give the preselected row of their single-choice dialogs
     * and are derived from the current widget text each time the dialog opens. firmwareVersion
     * holds the number parsed by the hysteresis check.
     */
    int selectedSimIndex, microphoneLevel, firmwareVersion;
    /**
     * Never assigned in this class, so it keeps Java's default of false and acts as the fallback
     * value in every getBoolean call.
     */
    boolean chek;
    /**
     * Command texts kept as fields so that dialog callbacks can read them. smsText and smsText2
     * are rebuilt by more than one handler, each just before it shows its dialog. flag_v mirrors
     * the stored FLAG_V state of the update prompt: "off", "on" or "net".
     */
    String smsText, smsText2, smsText3, smsText4,   smsText5,  smsText6,  smsText7,  smsText8,  smsText9,  smsText10, smsText11, smsText12, smsText13, smsText14,
           flag_v, objectName, smsText21;

    public static final String APP_PREFERENCES = "mysettings"; //сохраняем данные для объекта 1
    public static final String APP_PREFERENCES_2 = "mysettings2";//сохраняем данные для объекта 2
    public static final String APP_PREFERENCES_3 = "mysettings3";//сохраняем данные для объекта 3
    public static final String APP_PREFERENCES_4 = "mysettings4";//сохраняем данные для объекта 4

    /**
     * Keys in the app-wide file. The key whose value contains "выделен" selects which object name
     * and which object settings file this screen uses.
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";

    /**
     * Password key. Every command appends this stored value. SavePref overwrites it from the
     * password field, so commands carry whatever that field held at the last save.
     */
    final String PASSWORD = "mypassword";
    /**
     * NUMBER is the destination of most commands, and SavePref derives it from the active SIM.
     * NUMBER2 and NUMBER3 only keep the two typed SIM numbers for redisplay.
     */
    final String NUMBER = "mynumber";
    final String NUMBER2 = "mynumber2";
    final String NUMBER3 = "mynumber3";
    final String KODBALANS = "mykodbalans";
    /**
     * Holds "SIM1" or "SIM2". SavePref uses it to choose which typed number becomes NUMBER.
     */
    final String AKTIVSIM = "myaktivsim";
    final String VERHGRANTEMP = "myverhgrantemp";
    final String NIZGRANTEMP = "mynizgrantemp";
    final String NOMERTERMODAT = "mynomertermodat";
    /**
     * Two-digit timeout texts. SavePref pads or clamps them before storing them.
     */
    final String TIMEOUT = "mytimeout";
    final String TIMEOUT2 = "mytimeout2";
    /**
     * Timer hour and minute texts. This screen only displays them and shows "-" when they are
     * absent.
     */
    final String TIMER_H = "mytimerh";
    final String TIMER_M = "mytimerm";
    /**
     * Checkbox state keys read back by LoadPref. SAVE_CHEK13 is the exception: it is stored in the
     * app-wide file rather than the per-object one.
     */
    final String SAVE_CHEK1 = "mysavechek1";
    final String SAVE_CHEK2 = "mysavechek2";
    final String SAVE_CHEK3 = "mysavechek3";
    final String SAVE_CHEK4 = "mysavechek4";
    final String SAVE_CHEK5 = "mysavechek5";
    final String SAVE_CHEK5D = "mysavechek5d";
    final String SAVE_CHEK6 = "mysavechek6";
    final String SAVE_CHEK7 = "mysavechek7";
    final String SAVE_CHEK8 = "mysavechek8";
    final String SAVE_CHEK10 = "mysavechek10";
    final String SAVE_CHEK11 = "mysavechek11";
    final String SAVE_CHEK12 = "mysavechek12";
    final String SAVE_CHEK13 = "mysavechek13";
    /**
     * Firmware text. The refresh timer displays it, the firmware query clears it, and the
     * hysteresis check parses the screen copy of it.
     */
    final String PROSHIVKA = "myproshivka";
    /**
     * Zone-mode flags for 4, 8 and 12 zones. After any radio change exactly one of them is true,
     * and buttonZona and onBackPressed test them in turn.
     */
    final String RADIOBUTTON = "myradiobutton";
    final String RADIOBUTTON1 = "myradiobutton1";
    final String RADIOBUTTON2 = "myradiobutton2";
    /**
     * Stored zone strings for the 4-, 8- and 12-zone modes. onStart seeds them on first run, and
     * the radio listener loads the matching one into the zona field.
     */
    final String ZONA = "myzona";
    final String ZONA1 = "myzona1";
    final String ZONA2 = "myzona2";
    /**
     * Per-button digit texts for the twelve zone buttons, written by SavePref and restored by
     * LoadPref.
     */
    final String BUTTON_TEXT_ZONA1 = "mybuttontextzona1";
    final String BUTTON_TEXT_ZONA2 = "mybuttontextzona2";
    final String BUTTON_TEXT_ZONA3 = "mybuttontextzona3";
    final String BUTTON_TEXT_ZONA4 = "mybuttontextzona4";
    final String BUTTON_TEXT_ZONA5 = "mybuttontextzona5";
    final String BUTTON_TEXT_ZONA6 = "mybuttontextzona6";
    final String BUTTON_TEXT_ZONA7 = "mybuttontextzona7";
    final String BUTTON_TEXT_ZONA8 = "mybuttontextzona8";
    final String BUTTON_TEXT_ZONA9 = "mybuttontextzona9";
    final String BUTTON_TEXT_ZONA10 = "mybuttontextzona10";
    final String BUTTON_TEXT_ZONA11 = "mybuttontextzona11";
    final String BUTTON_TEXT_ZONA12 = "mybuttontextzona12";
    /**
     * Object names in the app-wide file, one for each menu entry. onCreate shows the selected one
     * as the action bar subtitle.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * Keys whose values the refresh timer copies onto the screen every tick.
     */
    final String INTERNET_SET = "internet_set";
    final String MAC_SET = "mac_set";
    /**
     * Update prompt state. "off" allows the prompt on the 21st, "on" means it was answered, and
     * "net" stops it for good.
     */
    final String FLAG_V = "myflag_v";
    /**
     * Microphone level text, saved from the button by SavePref and embedded in the N49 command.
     */
    final String MICROFON = "mymicrofon";
    final String BUTTONTIMEOUT = "buttonTimeOut";
    /**
     * Sensor names that LoadPref seeds with defaults when they are absent. This screen does not
     * display them.
     */
    final String TERMODATCHIK1 = "mytermodatchik1";
    final String TERMODATCHIK2 = "mytermodatchik2";
    final String TERMODATCHIK3 = "mytermodatchik3";


    /**
     * Binds the views, opens the object's preferences, starts the refresh timer and installs every
     * listener. Stored values reach the widgets only later, in onStart through LoadPref.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //Данный метод вызывается при создании Активности
        setContentView(R.layout.activity_five); //Устанавливаем представление для данной активности из разметки
        // A missing menu key returns an empty string, which fails the contains test, so that
        // object is treated as unselected.
        myprefs_start = getSharedPreferences(APP_MAIN,MODE_PRIVATE); //---------------код для меню------------------
        String chM1 = myprefs_start.getString(CHEKEDMENU1,"");//объект 1 выделен в меню
        String chM2 = myprefs_start.getString(CHEKEDMENU2,"");//объект 2 выделен в меню
        String chM3 = myprefs_start.getString(CHEKEDMENU3,"");//объект 3 выделен в меню
        String chM4 = myprefs_start.getString(CHEKEDMENU4,"");//объект 4 выделен в меню

        // The four checks run in order and each match overwrites objectName. If several keys are
        // marked, the highest-numbered object wins; if none is marked, objectName stays null.
        if (chM1.contains("выделен")){
            objectName = myprefs_start.getString(SAVETEXT,""); //имя объекта 1
        }
        if (chM2.contains("выделен")){
            objectName = myprefs_start.getString(SAVETEXT1,""); //имя объекта 2
        }
        if (chM3.contains("выделен")){
            objectName = myprefs_start.getString(SAVETEXT2,""); //имя объекта 3
        }
        if (chM4.contains("выделен")){
            objectName = myprefs_start.getString(SAVETEXT3,""); //имя объекта 4
        }
        // The settings file is chosen with the same precedence. At least one object must be
        // marked, because every later read and write goes through myprefs2.
        if (chM1.contains("выделен")){
            myprefs2 = getSharedPreferences(APP_PREFERENCES,MODE_PRIVATE);//получаем доступ к файлу настроек для объекта 1
        }
        if (chM2.contains("выделен")){
            myprefs2 = getSharedPreferences(APP_PREFERENCES_2,MODE_PRIVATE);//получаем доступ к файлу настроек для объекта 2
        }
        if (chM3.contains("выделен")){
            myprefs2 = getSharedPreferences(APP_PREFERENCES_3,MODE_PRIVATE);//получаем доступ к файлу настроек для объекта 3
        }
        if (chM4.contains("выделен")){
            myprefs2 = getSharedPreferences(APP_PREFERENCES_4,MODE_PRIVATE);//получаем доступ к файлу настроек для объекта 4
        }

        setTitle("Настройки");  //Устанавливаем заголовок
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //фиксируем экран в положение портрет
        ActionBar bar = getSupportActionBar();
        // Fails fast with a NullPointerException if the theme provides no action bar, before the
        // subtitle is set.
        Objects.requireNonNull(bar);
        bar.setSubtitle("Объект: " + objectName);

        // The comment after each lookup names the setting the widget represents in the
        // activity_five layout.
        radioGroup = findViewById(R.id.radioGroup);
        number = findViewById(R.id.editText);						// номер SIM1
        number2 = findViewById(R.id.editText2);						// номер SIM2
        password = findViewById(R.id.editText4);						// новый пароль
        kodbalans = findViewById(R.id.editText3);					// счет баланса
        aktivsim = findViewById(R.id.textView23);					// активная сим-карта SIM1 / SIM2
        egedOtchet = findViewById(R.id.checkBox2);					// ежедневный отчет
        avtoRele3 = findViewById(R.id.checkBox);					// автовключение реле 3
        avtoRele1 = findViewById(R.id.checkBox1);					// автовключение реле 1
        histerezis = findViewById(R.id.checkBox3);					// настройка гистерезиса
        blokV0R8 = findViewById(R.id.checkBox4);					// блокировка радиосирены по входу 0
        blokV0R8_433 = findViewById(R.id.checkBox8);				// блокировка радиосирены по радиоканалу 433
        internet = findViewById(R.id.checkBox5);					// настройка передачи данных
        internet2 = findViewById(R.id.checkBox6);					// ручная настройка передачи данных
        smsPostanovka = findViewById(R.id.checkBox7);				// включение sms подтверждения постановки/снятия с охраны
        otmenaN37 = findViewById(R.id.checkBox10);					// sms-проверка номера термодатчика
        sound = findViewById(R.id.checkBox11);						// звуковое уведомление на смартфоне о приходе СМС от устройства
        no_answer = findViewById(R.id.checkBox12);					// не ждать ответа устройства на команды Вкл/Откл
        kotel_thermics = findViewById(R.id.checkBox13);				// включить/отключить графическую оболочку THERMICS
        buttonSim = findViewById(R.id.button12);					// выбор активной SIM-карты
        buttonDopnomer = findViewById(R.id.button13);				// переход к окну доп.номеров
        buttonAvtozapros = findViewById(R.id.button14);				// автозапрос температуры
        verhgranTemp = findViewById(R.id.editText5);				// верхняя граница температуры
        nizgranTemp = findViewById(R.id.editText6);					// нижняя граница температуры
        nomerTermodat = findViewById(R.id.editText7);				// номер термодатчика
        textSmsZag = findViewById(R.id.textView181);				// получить sms заголовок устройства
        timeOut = findViewById(R.id.editText10);					// время опроса терморегулятора
        timeOut2 = findViewById(R.id.editText24);					// время для таймера на реле
        zona = findViewById(R.id.editText21);						// параметры охранных зон
        buttonTimeOutH = findViewById(R.id.button86);				// переключить таймер на часы
        buttonNaznRele = findViewById(R.id.button71);				// переход к назначению реле
        buttonNaznTermodat = findViewById(R.id.button72);			// выбрать название для каждого датчика
        buttonParol = findViewById(R.id.button21);					// установить новый пароль с телефона
        buttonBalans = findViewById(R.id.button29);					// введите код баланса на сим-карте
        buttonZona = findViewById(R.id.button34);					// установка зон охраны
        buttonZona1 = findViewById(R.id.button50);					// охранная зона1
        buttonZona2 = findViewById(R.id.button51);					// охранная зона2
        buttonZona3 = findViewById(R.id.button52);					// охранная зона3
        buttonZona4 = findViewById(R.id.button53);					// охранная зона4
        buttonZona5 = findViewById(R.id.button54);					// охранная зона5
        buttonZona6 = findViewById(R.id.button55);					// охранная зона6
        buttonZona7 = findViewById(R.id.button56);					// охранная зона7
        buttonZona8 = findViewById(R.id.button57);					// охранная зона8
        buttonZona9 = findViewById(R.id.button58);					// охранная зона9
        buttonZona10 = findViewById(R.id.button59);					// охранная зона10
        buttonZona11 = findViewById(R.id.button60);					// охранная зона11
        buttonZona12 = findViewById(R.id.button61);					// охранная зона12
        buttonDenNoch = findViewById(R.id.button30);				// режимы день/ночь
        buttonProshivka = findViewById(R.id.button4);				// запрос версии прошивки устройства
        proshivka = findViewById(R.id.textView68);                  // версия прошивки
        textTimeH = findViewById(R.id.textView88);					// часы
        textTimeM = findViewById(R.id.textView90); 					// минуты
        internet_set = findViewById(R.id.textView125);				// настройка передачи данных из sms ответа
        mac_set = findViewById(R.id.textView126);					// настройка mac адреса из sms ответа
        buttonMac = findViewById(R.id.button40);					// настройка mac адреса
        buttonInternet = findViewById(R.id.button42);				// настройка передачи данных текущий режим
        buttonGranicy = findViewById(R.id.button44);				// установить границы температуры
        buttonMicrofon = findViewById(R.id.button73);				// установка уровня микрофона
        buttonRazresh = findViewById(R.id.button84);				// разрешение на фоновый режим
        radioButton4 = findViewById(R.id.radioButton);				// радиобатон на 4 зоны
        radioButton8 = findViewById(R.id.radioButton1);				// радиобатон на 8 зон
        radioButton12 = findViewById(R.id.radioButton2);			// радиобатон на 12 зон

        // The task first runs 500 ms after creation and then every 500 ms on the Timer's
        // background thread. MyTimerTask switches to the UI thread before it touches any view.
        timer1 = new Timer();
        mTimerTask = new MyTimerTask(); //запускаем постоянный таймер
        timer1.schedule(mTimerTask, 500, 500); //время задержки

        clipboardManager = (ClipboardManager) getSystemService (CLIPBOARD_SERVICE);
        // A long press on the MAC text asks for confirmation, then puts the address on the
        // clipboard.
        mac_set.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                    builder.setTitle("Буфер обмена")
                            .setMessage("Скопировать MAC-адрес?")
                            .setIcon(R.drawable.ic_action_info)
                            .setCancelable(false)
                            .setPositiveButton("ОК",
                                    (dialog, id) -> {
                                        // Removes every character except digits and dots before
                                        // copying, so a text such as "Mac 1.2.3" is copied as
                                        // "1.2.3".
                                        clipData = ClipData.newPlainText("text", mac_set.getText().toString().replaceAll("[^0-9.]", ""));
                                        clipboardManager.setPrimaryClip(clipData);
                                        Toast.makeText(getApplicationContext(),"Скопировано в буфер обмена!",Toast.LENGTH_SHORT).show();
                                        dialog.cancel();// отмена.
                                    })
                            .setNegativeButton("Отмена",
                                    (dialog, id) -> dialog.cancel());
                    AlertDialog alert = builder.create();
                    alert.show();
                // Returning true consumes the long press, so no ordinary click is delivered
                // afterwards.
                return true;
            }
        });

        // The unit letter shown on buttonTimeOutH is the stored setting itself. The dialog only
        // flips it and saves it.
        buttonTimeOutH.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Переключатель таймера ч/с")
                    .setMessage("Настройка позволяет расширить время кратковременного включения реле до 99 часов.")
                    .setIcon(R.drawable.ic_action_info)
                    .setCancelable(false)
                    .setPositiveButton("ч/с",
                            (dialog, id) -> {
                                // From API 23 each OK flips the letter between ч and с. Below API
                                // 23 the letter is forced to с and a toast explains that the hour
                                // unit is unavailable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (buttonTimeOutH.getText().toString().contains("ч")) {
                                        buttonTimeOutH.setText("с");
                                    } else {
                                        buttonTimeOutH.setText("ч");
                                    }
                                    // Saved at once under BUTTONTIMEOUT, and LoadPref restores the
                                    // letter on the next start.
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putString(BUTTONTIMEOUT, buttonTimeOutH.getText().toString());
                                    editor.apply();
                                } else {
                                    buttonTimeOutH.setText("с");
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putString(BUTTONTIMEOUT, buttonTimeOutH.getText().toString());
                                    editor.apply();
                                    Toast.makeText(getApplicationContext(),"Извините! В Android 5 эта функция не поддерживается. Воспользуйтесь обычным таймером.",Toast.LENGTH_SHORT).show();
                                }
                                dialog.cancel();// отмена.
                            })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
                    AlertDialog alert = builder.create();
                    alert.show();
                });

        buttonRazresh.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Разрешение на фоновый режим для таймера")
                        .setMessage("Для смартфонов с Android 10-13. Разрешение позволяет таймеру работать без ограничений батарейным монитором при засыпании смартфона. Без этого разрешения сигнал точного времени включения реле по таймеру выполнен не будет.")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                    (dialog, id) -> {
                                    // Opens the system prompt that asks to exempt this package
                                    // from battery optimisation. Uri.fromParts names the package,
                                    // and the annotation silences the lint check for this intent.
                                    @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
                            AlertDialog alert = builder.create();
                            alert.show();
                        });

//-----------------------------------------------------Select N49(0)-------------------------------------------------------------------------

        buttonMicrofon.setOnClickListener(v -> {
            // The chain converts the level text to a zero-based row, and its order matters. For
            // "12", "1" first gives 0, then "2" gives 1, then "12" gives 11. For "5" only "5"
            // matches, giving 4. The two-digit checks come last, so they overwrite the one-digit
            // matches.
            if (buttonMicrofon.getText().toString().contains("1")) microphoneLevel = 0;
            if (buttonMicrofon.getText().toString().contains("2")) microphoneLevel = 1;
            if (buttonMicrofon.getText().toString().contains("3")) microphoneLevel = 2;
            if (buttonMicrofon.getText().toString().contains("4")) microphoneLevel = 3;
            if (buttonMicrofon.getText().toString().contains("5")) microphoneLevel = 4;
            if (buttonMicrofon.getText().toString().contains("6")) microphoneLevel = 5;
            if (buttonMicrofon.getText().toString().contains("7")) microphoneLevel = 6;
            if (buttonMicrofon.getText().toString().contains("8")) microphoneLevel = 7;
            if (buttonMicrofon.getText().toString().contains("9")) microphoneLevel = 8;
            if (buttonMicrofon.getText().toString().contains("10")) microphoneLevel= 9;
            if (buttonMicrofon.getText().toString().contains("11")) microphoneLevel = 10;
            if (buttonMicrofon.getText().toString().contains("12")) microphoneLevel = 11;
            if (buttonMicrofon.getText().toString().contains("13")) microphoneLevel = 12;
            if (buttonMicrofon.getText().toString().contains("14")) microphoneLevel = 13;
            if (buttonMicrofon.getText().toString().contains("15")) microphoneLevel = 14;

            // The first array supplies the dialog rows, and the second supplies the text written
            // back to the button for the chosen row. Both hold "1" to "15", so a row index maps to
            // the same label.
            String[] mchoiceMicrofon = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"};
            String[] mchoiceMicrofon_s = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Выберите уровень микрофона")
                        .setCancelable(false)
                        .setPositiveButton("Ок",
                                (dialog, id) -> {
                                    // SavePref runs first so that MICROFON holds the level just
                                    // picked before the command reads it back from preferences.
                                    SavePref();
                                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFive.this);
                                    builder2.setTitle("Отправить на устройство?");
                                    builder2.setPositiveButton("Да", (dialog1, which) -> {
                                        // This local smsText shadows the field of the same name.
                                        // Level "7" gives "N49(7)" followed by the stored
                                        // password, sent to the number typed in the SIM1 field.
                                        String smsText = "N49(" + myprefs2.getString(MICROFON, "") + ")" + myprefs2.getString(PASSWORD, "");
                                        SmsManager smsManagerM = SmsManager.getDefault();
                                        try {
                                            smsManagerM.sendTextMessage(number.getText().toString(), null, smsText, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                        } catch (Exception ex) {
                                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                            ex.printStackTrace();
                                        }
                                    });
                                    builder2.setNegativeButton("Нет",
                                            (dialog1, which) -> {
                                            });
                                    builder2.show();
                                    dialog.cancel();// отмена.
                                })
                        .setSingleChoiceItems(mchoiceMicrofon,microphoneLevel,
                                (dialog, id) -> buttonMicrofon.setText(mchoiceMicrofon_s[id]))
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    // Calling onStart reloads the stored MICROFON value, among
                                    // others, into the button and so undoes the unsaved pick.
                                    onStart();
                                    dialog.cancel();// отмена.
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                });

        // Stored in the app-wide file, unlike the other checkboxes, so the THERMICS choice is
        // shared by all four objects.
        kotel_thermics.setOnClickListener(v -> {
            // The click listener runs after the checkbox has already toggled, so isChecked reports
            // the new state. Confirming stores it, and cancelling sets the box back, leaving box
            // and stored flag in step.
            if (kotel_thermics.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder
                        .setTitle("Оболочка THERMICS")
                        .setMessage("Внимание! При входе в программу будет показываться " +
                                "графическая оболочка электрокотел с параметрами системы")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("Применить",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs_start.edit();
                                    editor.putBoolean(SAVE_CHEK13, true);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    kotel_thermics.setChecked(false);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Оболочка THERMICS")
                        .setMessage("Выключить графическую оболочку?")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs_start.edit();
                                    editor.putBoolean(SAVE_CHEK13, false);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    kotel_thermics.setChecked(true);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Same confirm-or-revert pattern, stored per object under SAVE_CHEK12. No command is sent;
        // the flag only changes how the app handles relay commands.
        no_answer.setOnClickListener(v -> {
            if (no_answer.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Ответ устройства")
                        .setMessage("Внимание! При выполнении команды вкл/откл реле, данное " +
                                "разрешение установит положение переключателей реле без " +
                                "подтверждения от устройства.")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("Применить",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putBoolean(SAVE_CHEK12, true);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    no_answer.setChecked(false);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Ответ устройства")
                        .setMessage("Включить ожидание ответа?")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putBoolean(SAVE_CHEK12, false);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    no_answer.setChecked(true);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Same pattern for the notification sound flag, stored under SAVE_CHEK11 without any SMS.
        sound.setOnClickListener(v -> {
            if (sound.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Звуковое уведомление")
                        .setMessage("Внимание! Данная установка разрешит дополнительное звуковое " +
                                "уведомление прихода смс от устройства.")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("Разрешить",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putBoolean(SAVE_CHEK11, true);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    sound.setChecked(false);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Звуковое уведомление")
                        .setMessage("Отключить звук уведомления?")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putBoolean(SAVE_CHEK11, false);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    sound.setChecked(true);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Same pattern for the sensor-number check flag under SAVE_CHEK10. This screen only stores
        // it; the flag is not consulted anywhere in this class.
        otmenaN37.setOnClickListener(v -> {
            if (otmenaN37.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Sms-проверка номера термодатчика")
                        .setMessage("Внимание! Данная установка разрешит sms-проверку номера термодатчика при настройке термостата. Если хотите установить, изменить или удалить термодатчик нажмите Разрешить.")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("Разрешить",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putBoolean(SAVE_CHEK10, true);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    otmenaN37.setChecked(false);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Sms-проверка номера термодатчика")
                        .setMessage("Отменить изменение и удаление термодатчика?")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putBoolean(SAVE_CHEK10, false);
                                    editor.apply();
                                    dialog.cancel();// подтверждение
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    otmenaN37.setChecked(true);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        buttonZona1.setOnClickListener(new View.OnClickListener(){ // короткие нажатия перебирают значения 0..3
            // The counter belongs to this listener and starts at 0 whenever the activity is
            // created, not from the digit LoadPref restored. The first tap therefore always shows
            // 0, even if the button showed 2.
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona1.setText(String.valueOf(x));}
                x++;
                // Trace: successive taps show 0, 1, 2 and 3. After showing 3, x becomes 4 and
                // wraps to 0, so the fifth tap shows 0 again.
                if(x>3)x=0;
                // Each tap persists all fields, including this button's new digit under
                // BUTTON_TEXT_ZONA1.
                SavePref();
            }
        });

        // Buttons 2 to 12 repeat the same 0..3 cycle, each with its own independent counter.
        buttonZona2.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona2.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona3.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona3.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona4.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona4.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona5.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona5.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        // Zone buttons 5 to 12 may be hidden by the radio group, but their listeners and saved
        // digits remain in place.
        buttonZona6.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona6.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona7.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona7.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona8.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona8.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona9.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona9.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona10.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona10.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        buttonZona11.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona11.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        // The last zone button. Its digit only enters a command in 12-zone mode.
        buttonZona12.setOnClickListener(new View.OnClickListener(){
            int x = 0;
            public void onClick(View view) {
                if(x<4){
                    buttonZona12.setText(String.valueOf(x));}
                x++;
                if(x>3)x=0;
                SavePref();
            }
        });

        // Fires on user taps and also when onStart checks a saved radio button. It shows only as
        // many zone buttons as the mode uses and loads that mode's stored zone string into the
        // zona field.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            switch(checkedId){
                case R.id.radioButton:					// 4 зоны
                    // INVISIBLE keeps the hidden buttons' space in the layout, so the visible ones
                    // do not shift.
                    buttonZona5.setVisibility(View.INVISIBLE);
                    buttonZona6.setVisibility(View.INVISIBLE);
                    buttonZona7.setVisibility(View.INVISIBLE);
                    buttonZona8.setVisibility(View.INVISIBLE);
                    buttonZona9.setVisibility(View.INVISIBLE);
                    buttonZona10.setVisibility(View.INVISIBLE);
                    buttonZona11.setVisibility(View.INVISIBLE);
                    buttonZona12.setVisibility(View.INVISIBLE);
                    zona.setText (myprefs2.getString(ZONA,""));
                    // The three flags are written together so that exactly one is true. The zone
                    // command and onBackPressed depend on that to pick one mode.
                    editor2.putBoolean(RADIOBUTTON, true);
                    editor2.putBoolean(RADIOBUTTON1, false);
                    editor2.putBoolean(RADIOBUTTON2, false);
                    editor2.apply();
                    break;
                case R.id.radioButton1:					// 8 зон
                    buttonZona5.setVisibility(View.VISIBLE);
                    buttonZona6.setVisibility(View.VISIBLE);
                    buttonZona7.setVisibility(View.VISIBLE);
                    buttonZona8.setVisibility(View.VISIBLE);
                    buttonZona9.setVisibility(View.INVISIBLE);
                    buttonZona10.setVisibility(View.INVISIBLE);
                    buttonZona11.setVisibility(View.INVISIBLE);
                    buttonZona12.setVisibility(View.INVISIBLE);
                    zona.setText(myprefs2.getString(ZONA1,""));
                    editor2.putBoolean(RADIOBUTTON1, true);
                    editor2.putBoolean(RADIOBUTTON, false);
                    editor2.putBoolean(RADIOBUTTON2, false);
                    editor2.apply();
                    break;
                case R.id.radioButton2:						// 12 зон
                    buttonZona5.setVisibility(View.VISIBLE);
                    buttonZona6.setVisibility(View.VISIBLE);
                    buttonZona7.setVisibility(View.VISIBLE);
                    buttonZona8.setVisibility(View.VISIBLE);
                    buttonZona9.setVisibility(View.VISIBLE);
                    buttonZona10.setVisibility(View.VISIBLE);
                    buttonZona11.setVisibility(View.VISIBLE);
                    buttonZona12.setVisibility(View.VISIBLE);
                    zona.setText (myprefs2.getString(ZONA2,""));
                    editor2.putBoolean(RADIOBUTTON2, true);
                    editor2.putBoolean(RADIOBUTTON1, false);
                    editor2.putBoolean(RADIOBUTTON, false);
                    editor2.apply();
                    break;
            }
        });

        // Only stores the flag locally, with no dialog and no SMS. LoadPref restores the box from
        // SAVE_CHEK5.
        blokV0R8.setOnClickListener(v -> {
            if (blokV0R8.isChecked()) {
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putBoolean(SAVE_CHEK5, true);
                        editor2.apply();
                    } else {
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putBoolean(SAVE_CHEK5, false);
                        editor2.apply();
                    }});

        // Same local-only store for the radio-channel block under SAVE_CHEK5D.
        blokV0R8_433.setOnClickListener(v -> {
                    if (blokV0R8_433.isChecked()) {
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putBoolean(SAVE_CHEK5D, true);
                        editor2.apply();
                    } else {
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putBoolean(SAVE_CHEK5D, false);
                        editor2.apply();
                    }});

        textSmsZag.setOnLongClickListener(v -> {									// Запрос заголовка sms - длинное нажатие
            // Preview text for the dialog. The callback rebuilds the same string from the stored
            // password, so the text sent matches the preview.
            String sim1n30 = "N30? " + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Индивидуальный заголовок sms")
                        .setMessage(sim1n30)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Запросить",
                                (dialog, id) -> {
                                    String sim1n30s = "N30? " + myprefs2.getString(PASSWORD,"");
                                    // The local number shadows the field, so the field is reached
                                    // through this.number. This query goes to the SIM1 field, not
                                    // to the stored NUMBER.
                                    String number = this.number.getText().toString();
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, sim1n30s, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + sim1n30s + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            });
//-----------------------------------------------------Select N48(0)-------------------------------------------------------------------------
        buttonBalans.setOnClickListener(v -> {									// смена кода баланса
            // The balance code field goes inside the brackets, so a code "100" gives "N48(100)"
            // followed by the stored password.
            String sim1n38 = "N48(" + kodbalans.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Смена кода баланса")
                        .setMessage(sim1n38)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    // Rebuilt on OK from the same sources as the preview. The
                                    // dialog cannot be dismissed outside its buttons, so the
                                    // fields cannot change in between.
                                    String sim1n38s = "N48(" + kodbalans.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                                    String number = this.number.getText().toString();
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, sim1n38s, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + sim1n38s + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            });

//-----------------------------------------------------Select N32(0)-------------------------------------------------------------------------
        buttonParol.setOnClickListener(v -> {									// Установить новый пароль
            // The new password goes inside the brackets and the stored password follows it. The
            // stored one comes from the last SavePref, so if the field has been edited since, the
            // two parts differ.
            String sim1n32 = "N32(" + password.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Внимание! Пароль цифровой от 1 до 5 знаков")
                        .setMessage(sim1n32)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    String sim1n32s = "N32(" + password.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                                    String number = this.number.getText().toString();
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, sim1n32s, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + sim1n32s + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            });

//-----------------------------------------------------Select Sim(1)-------------------------------------------------------------------------
        buttonSim.setOnClickListener(v -> { //отправка данных на устройство по смене SIM-карты
            // Lengths count characters, so a leading + counts as one. Entries of 12 to 16
            // characters pass silently, and 11 or fewer trigger the lower-bound toast. These
            // checks only warn and never stop the dialog.
            int s = number.getText().toString().length();				   // проверка количества цифр числа SIM1
            if (s > 16)
                Toast.makeText(getApplicationContext(), "Количество цифр номера SIM1 не может быть больше 14 ", Toast.LENGTH_LONG).show();
            if (s < 12)
                Toast.makeText(getApplicationContext(), "Количество цифр номера SIM1 не может быть меньше 11 ", Toast.LENGTH_LONG).show();
            int j = number2.getText().toString().length();                 // проверка количества цифр второй симки
            if (j > 16) Toast.makeText(getApplicationContext(), "Количество цифр номера SIM2 не может быть больше 14 ", Toast.LENGTH_LONG).show();
            if (j < 12) Toast.makeText(getApplicationContext(), "Количество цифр номера SIM2 не может быть меньше 11 ", Toast.LENGTH_LONG).show();

            // If the text holds neither SIM name, the index keeps its previous value, which is 0
            // on first use.
            if (aktivsim.getText().toString().contains("SIM1")){
                selectedSimIndex = 0;                         			// sim 1
            } if (aktivsim.getText().toString().contains("SIM2")){
                selectedSimIndex = 1;                          			// sim 2
            }
            // Built with the password stored before this click, because SavePref runs only after
            // sending.
            smsText10 = "Sim " + myprefs2.getString(PASSWORD,"");
            String[] mchoice = {"SIM1","SIM2"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Выбор SIM-карты устройства")
                        .setCancelable(false)
                        .setPositiveButton("Ок",
                                (dialog, id) -> {
                                    // The switch command goes to the NUMBER stored before the
                                    // switch, so it reaches the device at its old number.
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(myprefs2.getString(NUMBER,""), null, smsText10, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText10 + " отправлено!", Toast.LENGTH_LONG).show();
                                        // AKTIVSIM is applied before SavePref runs. SavePref's
                                        // reads see only applied values, so this lets it derive
                                        // NUMBER from the newly chosen SIM. If sending throws,
                                        // this step is skipped and NUMBER follows the previously
                                        // stored SIM until the next save.
                                        editor2.putString(AKTIVSIM, aktivsim.getText().toString());
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    SavePref();
                                    dialog.cancel();// отмена.
                                })
                        .setSingleChoiceItems(mchoice,selectedSimIndex,(dialog, id) -> {
                             // A pick updates both texts immediately. Cancel leaves them changed
                             // on screen without storing anything.
                             aktivsim.setText(mchoice[id]);
                             buttonSim.setText(mchoice[id]);})
                        .setNeutralButton("Без SMS",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    editor2.putString(AKTIVSIM, aktivsim.getText().toString());
                                    editor2.apply();
                                    SavePref();
                                    Toast.makeText(getApplicationContext(), "SIM-карты переключены только в программе!", Toast.LENGTH_LONG).show();
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            });

        buttonDopnomer.setOnClickListener(v -> {                  // переход к дополнительным номерам
            // Saves every field before another activity takes the foreground, so the values on
            // this screen are already stored.
            SavePref();
            Intent intent = new Intent(ActivityFive.this, ActivitySix.class);
            startActivity (intent);
        });

        buttonNaznRele.setOnClickListener(v -> {                 // переход к настройке реле
            SavePref();
            Intent intent = new Intent(ActivityFive.this, ActivityEight.class);
            startActivity (intent);
        });

        buttonNaznTermodat.setOnClickListener(v -> {             // переход к окну назначения термодатчиков
            SavePref();
            Intent intent = new Intent(ActivityFive.this, ActivityNine.class);
            startActivity (intent);
        });

        buttonDenNoch.setOnClickListener(v -> {                 // переход к установке режимов день/ночь
            SavePref();
            Intent intent = new Intent(ActivityFive.this, ActivityTwelve.class);
            startActivity (intent);
        });
//-----------------------------------------------------Select N50(0)-------------------------------------------------------------------------
        buttonZona.setOnClickListener(v -> {									// запись в память зон охраны
            // SavePref stores the zone digits first, so the zone buttons and stored texts agree
            // before the command is built.
            SavePref();
            // The three flags are tested separately. With exactly one true, only one dialog opens.
            if (myprefs2.getBoolean(RADIOBUTTON,chek)){					// 4 охранные зоны
                // Concatenates the four digits, so buttons showing 1, 0, 2 and 3 give "N50(1023)"
                // followed by the stored password.
                String sim1n50z4 = "N50(" + buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Установка параметров охранных зон")
                        .setMessage(sim1n50z4)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                            new DialogInterface.OnClickListener() {
                                // This field initializer runs when the listener object is built,
                                // together with the preview, so the text sent equals the text
                                // shown.
                                String sim1n50z4t = "N50(" + buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                                public void onClick(DialogInterface dialog, int id) {
                                    String number = myprefs2.getString(NUMBER,"");
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, sim1n50z4t, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + sim1n50z4t + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    // The zone string is stored after the send attempt, whether or
                                    // not sending threw.
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    if (myprefs2.getBoolean(RADIOBUTTON,chek)){
                                        editor2.putString(ZONA,buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString());
                                        editor2.apply();
                                    }
                                    dialog.cancel();// отмена.
                                }
                            })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }

            if (myprefs2.getBoolean(RADIOBUTTON1,chek)){					// 8 охранных зон
                // The same command with eight digits, for buttons 1 to 8.
                String sim1n50z8 = "N50(" + buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + buttonZona5.getText().toString() + buttonZona6.getText().toString() + buttonZona7.getText().toString() + buttonZona8.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Установка параметров охранных зон")
                        .setMessage(sim1n50z8)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                            new DialogInterface.OnClickListener() {
                                String sim1n50z8t = "N50(" + buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + buttonZona5.getText().toString() + buttonZona6.getText().toString() + buttonZona7.getText().toString() + buttonZona8.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                                public void onClick(DialogInterface dialog, int id) {
                                    String number = myprefs2.getString(NUMBER,"");
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, sim1n50z8t, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + sim1n50z8t + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    if (myprefs2.getBoolean(RADIOBUTTON1,chek)){
                                        // The stored 8-digit string is what the radio listener
                                        // puts into the zona field the next time this mode is
                                        // selected.
                                        editor2.putString(ZONA1,buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + buttonZona5.getText().toString() + buttonZona6.getText().toString() + buttonZona7.getText().toString() + buttonZona8.getText().toString());
                                        editor2.apply();
                                    }
                                    dialog.cancel();// отмена.
                                }
                            })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }

            if (myprefs2.getBoolean(RADIOBUTTON2,chek)){					// 12 охранных зон
                // The same command with all twelve digits.
                String sim1n50z12 = "N50(" + buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + buttonZona5.getText().toString() + buttonZona6.getText().toString() + buttonZona7.getText().toString() + buttonZona8.getText().toString() + buttonZona9.getText().toString() + buttonZona10.getText().toString() + buttonZona11.getText().toString() + buttonZona12.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Установка параметров охранных зон")
                        .setMessage(sim1n50z12)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                            new DialogInterface.OnClickListener() {
                                String sim1n50z12t = "N50(" + buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString() + buttonZona5.getText().toString() + buttonZona6.getText().toString() + buttonZona7.getText().toString() + buttonZona8.getText().toString() + buttonZona9.getText().toString() + buttonZona10.getText().toString() + buttonZona11.getText().toString() + buttonZona12.getText().toString() + ")" + myprefs2.getString(PASSWORD,"");
                                public void onClick(DialogInterface dialog, int id) {
                                    String number = myprefs2.getString(NUMBER,"");
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, sim1n50z12t, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + sim1n50z12t + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    if (myprefs2.getBoolean(RADIOBUTTON2,chek)){
                                        editor2.putString(ZONA2,buttonZona1.getText().toString() + buttonZona2.getText().toString() + buttonZona3.getText().toString() + buttonZona4.getText().toString()+ buttonZona5.getText().toString() + buttonZona6.getText().toString() + buttonZona7.getText().toString() + buttonZona8.getText().toString() + buttonZona9.getText().toString() + buttonZona10.getText().toString() + buttonZona11.getText().toString() + buttonZona12.getText().toString());
                                        editor2.apply();
                                    }
                                    dialog.cancel();// отмена.
                                }
                            })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

//-----------------------------------------------------Select E042?-------------------------------------------------------------------------

        buttonProshivka.setOnClickListener(v -> {									// запрос прошивки
            // Firmware query: "E042? " followed by the stored password. This is stored in the
            // shared smsText field, which the temperature-limits handler also rewrites.
            smsText = "E042? " + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Запрос прошивки системы")
                        .setMessage(smsText)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    // Clears the stored firmware before asking. Until PROSHIVKA
                                    // gets another value, the timer shows the empty stored text
                                    // and the hysteresis check finds no version.
                                    proshivka.setText("н/д");
                                    editor2.putString(PROSHIVKA, "");
                                    editor2.apply();
                                    String number = myprefs2.getString(NUMBER,"");
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(number, null, smsText, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
        });

        smsPostanovka.setOnClickListener(v -> {									// N34 / N35 - контроль постановки и снятия с охраны
            // Both texts are built on each tap so that either dialog branch can use the matching
            // one.
            smsText11 = "N34(1)" + myprefs2.getString(PASSWORD,"");
            smsText12 = "N34(0)" + myprefs2.getString(PASSWORD,"");
            if (smsPostanovka.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("SMS-подтверждение постановка/снятие с охраны")
                        .setMessage(smsText11 + "\n" + smsText12)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                             new DialogInterface.OnClickListener() {
                                 // Computed when the listener object is built, from the password
                                 // stored at that moment.
                                 String sim1n35s = "N35(1)" + myprefs2.getString(PASSWORD,"");
                                 public void onClick(DialogInterface dialog, int id) {
                                     try {
                                         SmsManager smsManager = SmsManager.getDefault();
                                         // The two messages are sent in order inside one try. If
                                         // the first throws, the second is not sent and SAVE_CHEK7
                                         // keeps its old value.
                                         smsManager.sendTextMessage(myprefs2.getString(NUMBER,""), null, smsText11, null, null);
                                         smsManager.sendTextMessage(myprefs2.getString(NUMBER,""), null, sim1n35s, null, null);
                                         Toast.makeText(getApplicationContext(), "SMS:" + smsText11 + " отправлено!", Toast.LENGTH_LONG).show();
                                         Toast.makeText(getApplicationContext(), "SMS:" + sim1n35s + " отправлено!", Toast.LENGTH_LONG).show();
                                         SharedPreferences.Editor editor2 = myprefs2.edit();
                                         editor2.putBoolean(SAVE_CHEK7, true);
                                         editor2.apply();
                                     } catch (Exception ex) {
                                         Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                         ex.printStackTrace();
                                     }
                                     dialog.cancel();// отмена.
                                 }
                             })
                       .setNegativeButton("Отмена",
                               (dialog, id) -> {
                                   // Cancel unticks the box, because the click had already ticked
                                   // it.
                                   smsPostanovka.setChecked(false);
                                   dialog.cancel();// отмена.
                            });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Отключение SMS-подтверждения постановка/снятие с охраны")
                        .setMessage("Отключить?")
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                new DialogInterface.OnClickListener() {
                                    String sim1n35n = "N35(0)" + myprefs2.getString(PASSWORD,"");
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            // Turning off sends N34(0) and then N35(0) to the
                                            // stored NUMBER.
                                            smsManager.sendTextMessage(myprefs2.getString(NUMBER,""), null, smsText12, null, null);
                                            smsManager.sendTextMessage(myprefs2.getString(NUMBER,""), null, sim1n35n, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText12 + " отправлено!", Toast.LENGTH_LONG).show();
                                            Toast.makeText(getApplicationContext(), "SMS:" + sim1n35n + " отправлено!", Toast.LENGTH_LONG).show();
                                            SharedPreferences.Editor editor2 = myprefs2.edit();
                                            editor2.putBoolean(SAVE_CHEK7, false);
                                            editor2.apply();
                                        } catch (Exception ex) {
                                            Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                            ex.printStackTrace();
                                        }
                                        dialog.cancel();// отмена.
                                    }
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                smsPostanovka.setChecked(true);
                                dialog.cancel();// отмена.
                            });
                AlertDialog alert = builder.create();
                alert.show();
            }});

        egedOtchet.setOnClickListener(v -> {									// Select N33
            // N33(1) switches the daily report on and N33(0) switches it off. The dialog preview
            // shows both.
            smsText2 = "N33(1)" + myprefs2.getString(PASSWORD,"");
            smsText3 = "N33(0)" + myprefs2.getString(PASSWORD,"");
            if (egedOtchet.isChecked()){

                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Установка ежедневного отчета")
                        .setMessage(smsText2 + "\n" + smsText3)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    String phone = myprefs2.getString(NUMBER,"");
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText2, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText2 + " отправлено!", Toast.LENGTH_LONG).show();
                                        // The flag is stored only after sendTextMessage returns.
                                        // On an exception the box stays ticked on screen, but
                                        // LoadPref later restores the old stored value.
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK1, true);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                egedOtchet.setChecked(false);
                                dialog.cancel();// отмена.
                            });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Отключение ежедневного отчета")
                        .setMessage("Отключить?")
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    String phone = myprefs2.getString(NUMBER,"");
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText3, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText3 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK1, false);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                    .setNegativeButton("Отмена",
                        (dialog, id) -> {
                            egedOtchet.setChecked(true);
                            dialog.cancel();// отмена
                    });
                AlertDialog alert = builder.create();
                alert.show();
                }});

        avtoRele3.setOnClickListener(v -> {									// Select N36
            // Relay 3 auto-on uses N36 with 1 or 0 in brackets, following the same send-then-store
            // pattern as the daily report.
            smsText4 = "N36(1)" + myprefs2.getString(PASSWORD,"");
            smsText5 = "N36(0)" + myprefs2.getString(PASSWORD,"");
            if (avtoRele3.isChecked())

            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                    builder.setTitle("Автовключение реле №3")
                        .setMessage(smsText4 + "\n" + smsText5)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                        String phone = myprefs2.getString(NUMBER,"");
                                        try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText4, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText4 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK2, true);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }

                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    avtoRele3.setChecked(false);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else {

                        final AlertDialog.Builder builder4 = new AlertDialog.Builder(ActivityFive.this);
                        builder4.setTitle("Отмена автовключения реле №3")
                                .setMessage("Отменить?")
                                .setIcon(R.drawable.ic_action_send)
                                .setCancelable(false)
                                .setPositiveButton("ОК",
                                        (dialog, id) -> {
                                                String phone = myprefs2.getString(NUMBER,"");
                                                try {
                                                SmsManager smsManager = SmsManager.getDefault();
                                                smsManager.sendTextMessage(phone, null, smsText5, null, null);
                                                Toast.makeText(getApplicationContext(), "SMS:" + smsText5 + " отправлено!", Toast.LENGTH_LONG).show();
                                                SharedPreferences.Editor editor2 = myprefs2.edit();
                                                editor2.putBoolean(SAVE_CHEK2, false);
                                                editor2.apply();
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                                ex.printStackTrace();
                                            }
                                            dialog.cancel();// отмена.
                                        })
                                .setNegativeButton("Отмена",
                                        (dialog, id) -> {
                                            // Cancel re-ticks the box, because the click had
                                            // already unticked it.
                                            avtoRele3.setChecked(true);
                                            dialog.cancel();// отмена.
                                        });
                        AlertDialog alert4 = builder4.create();
                        alert4.show();
            }});

        avtoRele1.setOnClickListener(v -> {							// Select N39
            // Relay 1 auto-on uses N39 with the same pattern, stored under SAVE_CHEK3.
            smsText6 = "N39(1)" + myprefs2.getString(PASSWORD,"");
            smsText7 = "N39(0)" + myprefs2.getString(PASSWORD,"");
            if (avtoRele1.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Автовключение реле №1")
                        .setMessage(smsText6 + "\n" + smsText7)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    String phone = myprefs2.getString(NUMBER,"");
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText6, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText6 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK3, true);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }

                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    avtoRele1.setChecked(false);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else {
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFive.this);
                builder2.setTitle("Отмена автовключения реле №1")
                        .setMessage("Отменить?")
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                        String phone = myprefs2.getString(NUMBER,"");
                                        try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText7, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText7 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK3, false);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    avtoRele1.setChecked(true);
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            }});

        // Permission is granted locally and no SMS is sent. Granting depends only on the firmware
        // text currently on screen.
        histerezis.setOnClickListener(v -> {							// разрешение настройки гистерезиса
            if (histerezis.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Настройка гистерезиса")
                        .setMessage("Разрешить?")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    // Integer.parseInt needs the whole text to be digits. "315210"
                                    // parses and passes, "315100" parses and fails, and text
                                    // without "315", such as "н/д", falls back to 315000 and
                                    // fails.
                                    if (proshivka.getText().toString().contains("315")) {
                                        firmwareVersion = Integer.parseInt(proshivka.getText().toString());
                                    } else {
                                        firmwareVersion = 315000;
                                    }
                                    // 315210 is the lowest accepted firmware number. Anything
                                    // lower unticks the box and stores false.
                                    if (firmwareVersion >= 315210) {
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK4, true);
                                        editor2.apply();
                                        Toast.makeText(getApplicationContext(), "Проверка прошивки устройства Ок!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Прошивка устройства ниже допустимой или не запрошена!", Toast.LENGTH_SHORT).show();
                                        histerezis.setChecked(false);
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK4, false);
                                        editor2.apply();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                // Cancel stores false as well as unticking, so the stored flag
                                // never stays true without confirmation.
                                histerezis.setChecked(false);
                                SharedPreferences.Editor editor2 = myprefs2.edit();
                                editor2.putBoolean(SAVE_CHEK4, false);
                                editor2.apply();
                                dialog.cancel();// отмена.
                            });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFive.this);
                builder2.setTitle("Запрет на изменение гистерезиса")
                        .setMessage("Запретить?")
                        .setIcon(R.drawable.ic_action_info)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                    histerezis.setChecked(false);
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    editor2.putBoolean(SAVE_CHEK4, false);
                                    editor2.apply();
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                histerezis.setChecked(true);
                                dialog.cancel();// отмена.
                            });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            }});

//-----------------------------------------------------Internet=-------------------------------------------------------------------------
        internet.setOnClickListener(v -> {							// автоматическая настройка передачи данных
            // Data mode 1 enables transfer and 0 disables it. Both texts end with a space and then
            // the stored password.
            smsText8 = "Internet=1 " + myprefs2.getString(PASSWORD,"");
            smsText9 = "Internet=0 " + myprefs2.getString(PASSWORD,"");
            if (internet.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Автоматическая настройка")
                        .setMessage("Разрешить?\n" + smsText8)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                        // The box is set explicitly before sending, and the
                                        // exception path reverses it.
                                        internet.setChecked(true);
                                        String phone = myprefs2.getString(NUMBER,"");
                                        try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText8, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText8 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK6, true);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                            // On failure the box is reverted, unlike the report
                                            // and relay checkboxes, so the screen matches the
                                            // stored flag.
                                            internet.setChecked(false);
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    internet.setChecked(false);
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    editor2.putBoolean(SAVE_CHEK6, false);
                                    editor2.apply();
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFive.this);
                builder2.setTitle("Передача данных")
                        .setMessage("Запретить?\n" + smsText9)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                        // Disabling mirrors enabling: on failure the box is ticked
                                        // again and SAVE_CHEK6 keeps true.
                                        internet.setChecked(false);
                                        String phone = myprefs2.getString(NUMBER,"");
                                        try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText9, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText9 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK6, false);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                            internet.setChecked(true);
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                internet.setChecked(true);
                                dialog.cancel();// отмена.
                            });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            }});

        internet2.setOnClickListener(v -> {							// ручная настройка передачи данных
            // Manual data setup sends Internet=3, and disabling it sends the same Internet=0 text
            // as the automatic box.
            smsText13 = "Internet=3 " + myprefs2.getString(PASSWORD,"");
            smsText14 = "Internet=0 " + myprefs2.getString(PASSWORD,"");
            if (internet2.isChecked()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Ручная настройка передачи данных")
                        .setMessage("Разрешить?\n" + smsText13)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                        internet2.setChecked(true);
                                        String phone = myprefs2.getString(NUMBER,"");
                                        try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText13, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText13 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK8, true);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                            // Reverted on failure, like the automatic data
                                            // checkbox.
                                            internet2.setChecked(false);
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    internet2.setChecked(false);
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    editor2.putBoolean(SAVE_CHEK8, false);
                                    editor2.apply();
                                    dialog.cancel();// отмена.
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(ActivityFive.this);
                builder2.setTitle("Передача данных")
                        .setMessage("Запретить?\n" + smsText14)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("ОК",
                                (dialog, id) -> {
                                        internet2.setChecked(false);
                                        String phone = myprefs2.getString(NUMBER,"");
                                        try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(phone, null, smsText14, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + smsText14 + " отправлено!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor2 = myprefs2.edit();
                                        editor2.putBoolean(SAVE_CHEK8, false);
                                        editor2.apply();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                            internet2.setChecked(true);
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                            (dialog, id) -> {
                                internet2.setChecked(true);
                                dialog.cancel();// отмена.
                            });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            }});

//-----------------------------------------------------Mac?-------------------------------------------------------------------------
        buttonMac.setOnClickListener(v -> {							// Mac?
            // The reply shows up in the MAC text once the timer sees a MAC_SET value.
            String sim = "Mac? " + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Запрос Mac-адреса устройства")
                        .setMessage(sim)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    String simText = "Mac? " + myprefs2.getString(PASSWORD, "");
                                    // Sent to the number typed in the SIM1 field rather than to
                                    // the stored NUMBER.
                                    String telnum = number.getText().toString();
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(telnum, null, simText, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + simText + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
        });

//-----------------------------------------------------Internet?-------------------------------------------------------------------------

        buttonInternet.setOnClickListener(v -> {					// Internet?
            // Asks the device for its current data mode. The timer shows the stored INTERNET_SET
            // text.
            String sim = "Internet? " + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                builder.setTitle("Запрос текущего режима")
                        .setMessage(sim)
                        .setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    String simText = "Internet? " + myprefs2.getString(PASSWORD,"");
                                    String telnum = number.getText().toString();
                                    SmsManager smsManager = SmsManager.getDefault();
                                    try {
                                        smsManager.sendTextMessage(telnum, null, simText, null, null);
                                        Toast.makeText(getApplicationContext(), "SMS:" + simText + " отправлено!", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
        });

        buttonGranicy.setOnClickListener(view -> {
            // Sensor 2 with limits 85 and 15 gives "Temp.H2=85 " and "Temp.L2=15 ", each followed
            // by the stored password, as two separate messages.
            smsText = "Temp.H" + nomerTermodat.getText().toString() + "=" + verhgranTemp.getText().toString() + " " + myprefs2.getString(PASSWORD,"");
            smsText2 = "Temp.L" + nomerTermodat.getText().toString() + "=" + nizgranTemp.getText().toString() + " " + myprefs2.getString(PASSWORD,"");
            // N38(0) is the single message used when the sensor number is 0.
            smsText21 = "N38(0)" + myprefs2.getString(PASSWORD,"");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
            builder.setTitle("Контроль границы температуры");

                // An exact match on "0", so "00" or " 0" take the Temp.H and Temp.L route.
                if (nomerTermodat.getText().toString().equals("0")) {           // Если номер термодатчика 0 - отправка N38(0)
                    builder.setMessage(smsText21);
                } else {
                    builder.setMessage(smsText + "\n" + smsText2);            // иначе - отправка Temp.H...Temp.L...
                }

                builder.setIcon(R.drawable.ic_action_send)
                        .setCancelable(false)
                        .setPositiveButton("В устройстве",
                                (dialog, id) -> {
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    try {
                                        // The three values are stored before sending, inside the
                                        // try, so they stay saved even if sending throws.
                                        editor2.putString(VERHGRANTEMP, verhgranTemp.getText().toString());
                                        editor2.putString(NIZGRANTEMP, nizgranTemp.getText().toString());
                                        editor2.putString(NOMERTERMODAT, nomerTermodat.getText().toString());
                                        editor2.apply();
                                        String number = myprefs2.getString(NUMBER, "");
                                        SmsManager smsManager = SmsManager.getDefault();
                                        // The choice is re-read on OK, but the texts were built on
                                        // click. The dialog cannot be dismissed outside its
                                        // buttons, so both reflect the same field values.
                                        if(nomerTermodat.getText().toString().equals("0")) {
                                            smsManager.sendTextMessage(number, null, smsText21, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText21 + " отправлено!", Toast.LENGTH_SHORT).show();
                                        }  else {
                                            smsManager.sendTextMessage(number, null, smsText, null, null);
                                            smsManager.sendTextMessage(number, null, smsText2, null, null);
                                            Toast.makeText(getApplicationContext(), "SMS:" + smsText + smsText2 + " отправлено!", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                    dialog.cancel();// отмена.
                                })
                        .setNeutralButton("В программе",
                            (dialog, id) -> {
                                SharedPreferences.Editor editor2 = myprefs2.edit();
                                editor2.putString(VERHGRANTEMP, verhgranTemp.getText().toString());
                                editor2.putString(NIZGRANTEMP, nizgranTemp.getText().toString());
                                editor2.putString(NOMERTERMODAT, nomerTermodat.getText().toString());
                                editor2.apply();
                                dialog.cancel();}
                        )
                        .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
        });
    }

    @Override
    public void onBackPressed() {                                  // Нажатие на системную кнопку "Назад"
        // super.onBackPressed finishes this activity, but its views and fields stay usable for the
        // saves that follow.
        super.onBackPressed ();
        Intent intent = new Intent( this, MainActivity.class );
        // NEW_TASK with CLEAR_TASK drops every activity in the task and starts MainActivity as the
        // only one.
        intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity (intent);
        // Stores the zona field, which the user may have edited, under the key of the active mode.
        // One editor is reused, and each apply commits only what it holds.
        SharedPreferences.Editor editor2 = myprefs2.edit();
        if (myprefs2.getBoolean(RADIOBUTTON,chek)) {
            editor2.putString(ZONA, zona.getText().toString());
            editor2.apply();}
        if (myprefs2.getBoolean(RADIOBUTTON1,chek)) {
            editor2.putString(ZONA1, zona.getText().toString());
            editor2.apply();}
        if (myprefs2.getBoolean(RADIOBUTTON2,chek)) {
            editor2.putString(ZONA2, zona.getText().toString());
            editor2.apply();}
        // Saves all remaining fields after the zone string, then stops the refresh timer so it no
        // longer touches this screen.
        SavePref();
        if (timer1 != null){ //закрываем таймер
            timer1.cancel();
        }}

    @Override
    protected void onDestroy() {                                   // экран закрыт не кнопкой "Назад": таймер тоже закрываем
        super.onDestroy();
        // Covers exits other than Back, such as the system destroying the activity. The timer
        // thread would otherwise keep ticking.
        timer1.cancel();
    }

    @Override
    public void onStart() {                                        //Всегда вызывается при запуске Активности
        // onStart runs after onCreate has set myprefs2. The microphone dialog also calls it
        // directly to reload stored values.
        super.onStart();
        SharedPreferences.Editor editor2 = myprefs2.edit();
        // These keys are not written anywhere in this class. When absent the screen shows "-".
        if (myprefs2.contains(TIMER_H)){
            textTimeH.setText(myprefs2.getString(TIMER_H,""));
        } else {
            textTimeH.setText("-");
        }
        if (myprefs2.contains(TIMER_M)) {
            textTimeM.setText(myprefs2.getString(TIMER_M,""));
        } else {
            textTimeM.setText("-");
        }

        // The absence of RADIOBUTTON marks a first run. Ticking the 4-zone button fires the radio
        // listener, which stores the mode flags.
        if (myprefs2.contains(RADIOBUTTON)) {
            radioButton4.setChecked(myprefs2.getBoolean(RADIOBUTTON,chek));
        }else {
            radioButton4.setChecked(true);
            // Seeds default zone strings of 4, 8 and 12 digits. They are applied before the zona
            // field is filled below, so a first run shows "1111".
            editor2.putString(ZONA, "1111");
            editor2.putString(ZONA1, "11111111");
            editor2.putString(ZONA2, "100000000000");
            editor2.putBoolean(RADIOBUTTON, true);
            editor2.apply();
        }
        // Setting a button to false does not fire the group listener; only the stored true flag
        // triggers it.
        if (myprefs2.contains(RADIOBUTTON1)) {
            radioButton8.setChecked(myprefs2.getBoolean(RADIOBUTTON1,chek));
        }
        if (myprefs2.contains(RADIOBUTTON2)) {
            radioButton12.setChecked(myprefs2.getBoolean(RADIOBUTTON2,chek));
        }

        // Later checks overwrite earlier ones. With exactly one flag true, the field ends up
        // holding that mode's string.
        if (myprefs2.getBoolean(RADIOBUTTON,chek)) {          // 4  зоны
            zona.setText (myprefs2.getString(ZONA,""));}
        if (myprefs2.getBoolean(RADIOBUTTON1,chek)) {         // 8  зон
            zona.setText (myprefs2.getString(ZONA1,""));}
        if (myprefs2.getBoolean(RADIOBUTTON2,chek)) {         // 12 зон
            zona.setText (myprefs2.getString(ZONA2,""));}

        // Runs last so the remaining widgets are filled after the zone mode is settled.
        LoadPref();                                     // загрузка сохраненных данных

    }

    /**
     * Copies widget texts into the object's file through one editor that is applied only at the
     * end. Until then, the reads inside this method still see the previously applied values.
     */
    private void SavePref () {                          // Сохранение введенных значений
        SharedPreferences.Editor editor2 = myprefs2.edit();

        // Each save overwrites the stored password with the field, including an empty field.
        editor2.putString(PASSWORD, password.getText().toString());
        editor2.putString(NUMBER2, number.getText().toString());
        editor2.putString(NUMBER3, number2.getText().toString());
        editor2.putString(AKTIVSIM, aktivsim.getText().toString());
        editor2.putString(KODBALANS, kodbalans.getText().toString());
        editor2.putString(VERHGRANTEMP, verhgranTemp.getText().toString());
        editor2.putString(NIZGRANTEMP, nizgranTemp.getText().toString());
        editor2.putString(NOMERTERMODAT, nomerTermodat.getText().toString());
        editor2.putString(MICROFON, buttonMicrofon.getText().toString());

        // Only an empty or missing NUMBER is filled from the SIM1 field. The two active-SIM checks
        // that follow may overwrite it.
        if (myprefs2.getString(NUMBER,"").equals("")) { //  номер сим1
            SharedPreferences.Editor editor3 = myprefs2.edit();
            editor3.putString(NUMBER, number.getText().toString());
            editor3.apply();
        }

        // AKTIVSIM is read from applied values, not from the put above. Callers that change the
        // SIM apply it before calling so that this choice follows the new SIM.
        if (myprefs2.getString(AKTIVSIM,"").equals("SIM1")) { //  номер сим1
            SharedPreferences.Editor editor3 = myprefs2.edit();
            editor3.putString(NUMBER, number.getText().toString());
            editor3.apply();
        }

        if (myprefs2.getString(AKTIVSIM,"").equals("SIM2")) {  // номер сим2
            SharedPreferences.Editor editor3 = myprefs2.edit();
            editor3.putString(NUMBER, number2.getText().toString());
            editor3.apply();
        }

        String t = timeOut.getText().toString();
        // Single digits are zero-padded, so "5" becomes "05". Anything longer than two characters
        // becomes "99", two characters are left alone, and an empty field stays empty.
        if (t.length() == 1) {
            String tt = "0" + t;
            timeOut.setText(tt);
        }
        if (t.length() > 2) timeOut.setText("99");
        String t1 = timeOut2.getText().toString();
        if (t1.length() == 1) {
             String tt = "0" + t1;
             timeOut2.setText(tt);
        }
        if (t1.length() > 2) timeOut2.setText("99");
        // Stores the field after padding, so the stored value matches what the screen now shows.
        editor2.putString(TIMEOUT, timeOut.getText().toString());                       // время опроса терморегулятора
        editor2.putString(TIMEOUT2, timeOut2.getText().toString());
        editor2.putString(BUTTON_TEXT_ZONA1, buttonZona1.getText().toString());		    // охранная зона1
        editor2.putString(BUTTON_TEXT_ZONA2, buttonZona2.getText().toString());         // охранная зона2
        editor2.putString(BUTTON_TEXT_ZONA3, buttonZona3.getText().toString());		    // охранная зона3
        editor2.putString(BUTTON_TEXT_ZONA4, buttonZona4.getText().toString());		    // охранная зона4
        editor2.putString(BUTTON_TEXT_ZONA5, buttonZona5.getText().toString());		    // охранная зона5
        editor2.putString(BUTTON_TEXT_ZONA6, buttonZona6.getText().toString());		    // охранная зона6
        editor2.putString(BUTTON_TEXT_ZONA7, buttonZona7.getText().toString());		    // охранная зона7
        editor2.putString(BUTTON_TEXT_ZONA8, buttonZona8.getText().toString());		    // охранная зона8
        editor2.putString(BUTTON_TEXT_ZONA9, buttonZona9.getText().toString());		    // охранная зона9
        editor2.putString(BUTTON_TEXT_ZONA10, buttonZona10.getText().toString());		// охранная зона10
        editor2.putString(BUTTON_TEXT_ZONA11, buttonZona11.getText().toString());		// охранная зона11
        editor2.putString(BUTTON_TEXT_ZONA12, buttonZona12.getText().toString());		// охранная зона12

        editor2.apply();
    }

    /**
     * Fills widgets only for keys that exist, so widgets with absent keys keep their layout
     * defaults. Some absent keys get a stored default here that reaches the screen on a later
     * load.
     */
    private void LoadPref () {                          // Загрузка сохраненных значений

        SharedPreferences.Editor editor = myprefs2.edit();

        // Seeds the three sensor names on first use. The same editor is applied after each put,
        // which commits only that put.
        if (!myprefs2.contains(TERMODATCHIK1)) {
            editor.putString(TERMODATCHIK1, "Котельная");
            editor.apply();
        }
        if (!myprefs2.contains(TERMODATCHIK2)) {
            editor.putString(TERMODATCHIK2, "Отопление");
            editor.apply();
        }
        if (!myprefs2.contains(TERMODATCHIK3)) {
            editor.putString(TERMODATCHIK3, "Улица");
            editor.apply();
        }

        // Each checkbox is restored only when its key exists, and chek supplies false as the
        // unused fallback.
        if (myprefs2.contains(SAVE_CHEK1)){
                egedOtchet.setChecked(myprefs2.getBoolean(SAVE_CHEK1, chek));
        }
        if (myprefs2.contains(SAVE_CHEK2)){
                avtoRele3.setChecked(myprefs2.getBoolean(SAVE_CHEK2, chek));
        }
        if (myprefs2.contains(SAVE_CHEK3)){
                avtoRele1.setChecked(myprefs2.getBoolean(SAVE_CHEK3, chek));
        }
        if (myprefs2.contains(SAVE_CHEK4)) {
                histerezis.setChecked(myprefs2.getBoolean(SAVE_CHEK4,chek));
        }
        if (myprefs2.contains(SAVE_CHEK5)){
                blokV0R8.setChecked(myprefs2.getBoolean(SAVE_CHEK5, chek));
        }
        if (myprefs2.contains(SAVE_CHEK5D)){
                blokV0R8_433.setChecked(myprefs2.getBoolean(SAVE_CHEK5D, chek));
        }
        if (myprefs2.contains(SAVE_CHEK6)) {
                internet.setChecked(myprefs2.getBoolean(SAVE_CHEK6, chek));
        }
        if (myprefs2.contains(SAVE_CHEK7)){
                smsPostanovka.setChecked(myprefs2.getBoolean(SAVE_CHEK7, chek));
        }
        if (myprefs2.contains(SAVE_CHEK8)) {
                internet2.setChecked(myprefs2.getBoolean(SAVE_CHEK8, chek));
        }
        if (myprefs2.contains(SAVE_CHEK10)) {
                otmenaN37.setChecked(myprefs2.getBoolean(SAVE_CHEK10, chek));
        }
        if (myprefs2.contains(SAVE_CHEK11)) {
                sound.setChecked(myprefs2.getBoolean(SAVE_CHEK11, chek));
        }
        if (myprefs2.contains(SAVE_CHEK12)) {
                no_answer.setChecked(myprefs2.getBoolean(SAVE_CHEK12, chek));
        }
        // Read from the app-wide file, matching where the THERMICS listener stores it.
        if (myprefs_start.contains(SAVE_CHEK13)) {
            kotel_thermics.setChecked(myprefs_start.getBoolean(SAVE_CHEK13, chek));
        }

        if (myprefs2.contains(PASSWORD)) {                            // пароль текстом
                password.setText(myprefs2.getString(PASSWORD,""));
        }
         // The SIM1 field is restored from NUMBER2, its own copy, and not from NUMBER, which may
         // hold the SIM2 number.
         if (myprefs2.contains(NUMBER2)) {                         // номер сим1
                number.setText(myprefs2.getString(NUMBER2,""));
        }
        if (myprefs2.contains(NUMBER3)) {                         // номер сим2
                number2.setText(myprefs2.getString(NUMBER3,""));
        }
        if (myprefs2.contains(AKTIVSIM)) {                        // активная сим-карта
            aktivsim.setText(myprefs2.getString(AKTIVSIM,""));
            buttonSim.setText(myprefs2.getString(AKTIVSIM,""));
        } else {                                                  // первый старт
            aktivsim.setText("SIM1");
            buttonSim.setText("SIM2");}

        if (myprefs2.contains(KODBALANS)) {
            kodbalans.setText(myprefs2.getString(KODBALANS,""));
        }

        if (myprefs2.contains(VERHGRANTEMP)) {
                verhgranTemp.setText(myprefs2.getString(VERHGRANTEMP,""));
        } else {
            // Stores "85" but leaves the field unchanged. The field shows it only when LoadPref
            // next runs.
            editor.putString(VERHGRANTEMP, "85");
            editor.apply();}

        if (myprefs2.contains(NIZGRANTEMP)) {
            nizgranTemp.setText(myprefs2.getString(NIZGRANTEMP,""));
        } else {
            // Lower limit default "15", stored the same way without touching the field.
            editor.putString(NIZGRANTEMP, "15");
            editor.apply();}

        if (myprefs2.contains(NOMERTERMODAT)) {
            nomerTermodat.setText(myprefs2.getString(NOMERTERMODAT,""));
        } else {
            // Sensor number default "2". Together with the two limits, this is what the limits
            // command uses once the fields show the defaults.
            editor.putString(NOMERTERMODAT, "2");
            editor.apply();}

        if (myprefs2.contains(BUTTONTIMEOUT)) {
            buttonTimeOutH.setText(myprefs2.getString(BUTTONTIMEOUT,""));
        } else {
            // Default unit is seconds, stored but not written to the button until the next load.
            editor.putString(BUTTONTIMEOUT, "с");
            editor.apply();}

        // The timeouts have no defaults. When their keys are absent the fields keep the layout
        // text.
        if (myprefs2.contains(TIMEOUT)) {
            timeOut.setText(myprefs2.getString(TIMEOUT,""));		// время опроса терморегулятора
        }
        if (myprefs2.contains(TIMEOUT2)) {
            timeOut2.setText(myprefs2.getString(TIMEOUT2,""));		// время для таймера на реле
        }

        // The zone digits are restored as text only. Each button's tap counter still starts at 0.
        if (myprefs2.contains(BUTTON_TEXT_ZONA1)) {
            buttonZona1.setText(myprefs2.getString(BUTTON_TEXT_ZONA1,""));                            // охранная зона1
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA2)) {
            buttonZona2.setText(myprefs2.getString(BUTTON_TEXT_ZONA2,""));                            // охранная зона2
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA3)) {
            buttonZona3.setText(myprefs2.getString(BUTTON_TEXT_ZONA3,""));                            // охранная зона3
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA4)) {
            buttonZona4.setText(myprefs2.getString(BUTTON_TEXT_ZONA4,""));                            // охранная зона4
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA5)) {
            buttonZona5.setText(myprefs2.getString(BUTTON_TEXT_ZONA5,""));                            // охранная зона5
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA6)) {
            buttonZona6.setText(myprefs2.getString(BUTTON_TEXT_ZONA6,""));                            // охранная зона6
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA7)) {
            buttonZona7.setText(myprefs2.getString(BUTTON_TEXT_ZONA7,""));                            // охранная зона7
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA8)) {
            buttonZona8.setText(myprefs2.getString(BUTTON_TEXT_ZONA8,""));                            // охранная зона8
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA9)) {
            buttonZona9.setText(myprefs2.getString(BUTTON_TEXT_ZONA9,""));                            // охранная зона9
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA10)) {
            buttonZona10.setText(myprefs2.getString(BUTTON_TEXT_ZONA10,""));                          // охранная зона10
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA11)) {
            buttonZona11.setText(myprefs2.getString(BUTTON_TEXT_ZONA11,""));                          // охранная зона11
        }
        if (myprefs2.contains(BUTTON_TEXT_ZONA12)) {
            buttonZona12.setText(myprefs2.getString(BUTTON_TEXT_ZONA12,""));                          // охранная зона12
        }
        // Restores the microphone level text that the level dialog turns into its preselected row.
        if (myprefs2.contains(MICROFON)) {
            buttonMicrofon.setText(myprefs2.getString(MICROFON,""));                                  // уровень микрофона
        }
    }

    /**
     * Periodic refresh scheduled by onCreate. It copies status keys onto the screen and runs the
     * monthly update prompt.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            // Timer callbacks run off the main thread, so all view work is posted to the UI
            // thread.
            runOnUiThread(() -> {

                // A key that exists but holds an empty string is shown as empty, not as "н/д".
                if (myprefs2.contains(PROSHIVKA)) {
                    proshivka.setText(myprefs2.getString(PROSHIVKA, ""));            // версия прошивки
                } else {
                    proshivka.setText("н/д");
                }
                if (myprefs2.contains(INTERNET_SET)) {
                    internet_set.setText(myprefs2.getString(INTERNET_SET, ""));
                }
                // When the stored data-mode text contains "Internet=1", the automatic-data flag is
                // stored as true on every tick. The checkbox itself changes only on the next
                // LoadPref.
                if (myprefs2.getString(INTERNET_SET, "").contains("Internet=1")) {
                    SharedPreferences.Editor editor = myprefs2.edit();     // разрешена передача данных
                    editor.putBoolean(SAVE_CHEK6, true);
                    editor.apply();
                }
                if (myprefs2.contains(MAC_SET)) {
                    mac_set.setText(myprefs2.getString(MAC_SET, ""));     // мак адресс
                }
                Calendar calendar = Calendar.getInstance();
                // Pattern "d" gives the day without a leading zero, such as "5" on the fifth, so
                // only the twenty-first matches "21".
                SimpleDateFormat sdf = new SimpleDateFormat("d");
                String day = sdf.format(calendar.getTime());
                // The check repeats every 500 ms for the whole day, so the flag decides whether
                // the prompt appears again.
                if ("21".equals(day)) {                          // если число совпадает, то проверить значение и обновить

                    // A missing key counts as "off", so a first twenty-first shows the prompt.
                    if (myprefs2.contains(FLAG_V)) {
                        flag_v = myprefs2.getString(FLAG_V, "");
                    } else {
                        flag_v = "off";
                    }

                    // Without the isShowing test a new dialog would be built every tick while the
                    // first is still open. Once any button sets the flag away from "off", no
                    // further prompt appears that day.
                    if ("off".contains(flag_v) && (alertV == null || !alertV.isShowing())) {   // пока запрос открыт, новый не строим
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFive.this);
                        builder.setTitle("Диспетчер обновления")
                                .setMessage("Поиск обновления на сервере")
                                .setIcon(R.drawable.ic_action_info)
                                .setCancelable(false)
                                .setPositiveButton("Выполнить",
                                        (dialog, id) -> {
                                                // "on" blocks further prompts today. On another day
                                                // it is reset to "off", so the next twenty-first
                                                // prompts again.
                                                flag_v = "on";
                                                SharedPreferences.Editor editor2 = myprefs2.edit();
                                                editor2.putString(FLAG_V, flag_v);
                                                editor2.apply();
                                                Intent intent = new Intent(ActivityFive.this, ActivityObnovlenie.class);
                                                startActivity (intent);
                                                dialog.cancel();// отмена.
                                            })
                            .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    // Cancel also sets "on", so declining suppresses the prompt
                                    // only until the flag is reset on another day.
                                    flag_v = "on";
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    editor2.putString(FLAG_V, flag_v);
                                    editor2.apply();
                                    dialog.cancel();// отмена.
                                })
                            .setNeutralButton("Больше не предлагать",
                                (dialog, id) -> {
                                    // "net" is never reset by this task, so the prompt stays off
                                    // permanently for this object.
                                    flag_v = "net";
                                    SharedPreferences.Editor editor2 = myprefs2.edit();
                                    editor2.putString(FLAG_V, flag_v);                // сохраняем и больше проверку не делаем
                                    editor2.apply();
                                    Toast.makeText(getApplicationContext(), "Проверка обновления отменена", Toast.LENGTH_LONG).show();
                                    dialog.cancel();
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // Keeps the dialog reference so later ticks can see it is still showing.
                        alertV = alert;
                    }
                } else {
                    // A stored "net" is left untouched on other days so the permanent opt-out
                    // survives.
                    if ("net".contains(myprefs2.getString(FLAG_V, ""))) { // больше не предлагать
                        // сохранённый флаг остаётся как есть
                    } else {
                        // On any day other than the twenty-first, "on" or "off" is rewritten as
                        // "off" each tick, re-arming the next month's prompt.
                        flag_v = "off";
                        SharedPreferences.Editor editor2 = myprefs2.edit();
                        editor2.putString(FLAG_V, flag_v);
                        editor2.apply();
                    }
                }

            });
        }
    }
}
