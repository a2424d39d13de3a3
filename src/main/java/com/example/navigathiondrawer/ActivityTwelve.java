/*
 * Lets the user set the day-start and night-start hour thresholds for the currently selected
 * object, and send them (or query them) by SMS to that object's stored phone number. onCreate
 * picks one of four per-object preference files using flags in the main preferences. It then wires
 * the plus/minus controls, which step the hours shown in granDen and granNoch and save both the
 * displayed text and an encoded form, and the dialogs that send the SMS. onStart runs after
 * onCreate and loads the password, phone number and saved hours from that file into fields and
 * views. A one-shot timer task then shows the last received thresholds, read from separate keys,
 * as hour labels.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityTwelve extends AppCompatActivity {

    /**
     * APP_MAIN holds the selection flags and object names, and each of the other four files holds
     * one object's settings, chosen in onCreate.
     */
    public static final String APP_PREFERENCES = "mysettings"; // Имя файла настроек
    public static final String APP_MAIN = "mymain"; // Имя файла настроек
    public static final String APP_PREFERENCES_2 = "mysettings2"; // Имя файла настроек
    public static final String APP_PREFERENCES_3 = "mysettings3"; // Имя файла настроек
    public static final String APP_PREFERENCES_4 = "mysettings4"; // Имя файла настроек

    TextView zaprosDen, zaprosNoch, plusDen, minusDen, plusNoch, minusNoch, granDen, granNoch, granDen1, granNoch1;
    Button otpravit, otmena;
    /**
     * GRANDEN and GRANNOCH hold the encoded hour that goes into the SMS, and GRANDEN1 and
     * GRANNOCH1 hold the two-digit text shown in the views; the _REC keys are only read in this
     * class, by MyTimerTask.
     */
    final String GRANDEN = "mygranden"; // Переменная границы дня
    final String GRANNOCH = "mygrannoch"; // Переменная границы ночи
    final String GRANDEN1 = "mygranden1"; // Переменная границы дня
    final String GRANNOCH1 = "mygrannoch1"; // Переменная границы ночи
    final String GRANDEN_REC = "mygranden_rec"; // Переменная границы дня
    final String GRANNOCH_REC = "mygrannoch_rec"; // Переменная границы ночи
    final String PASSWORD = "mypassword"; // Переменная пароля
    final String NUMBER = "mynumber"; // Переменная номера телефона
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * Display name of the selected object, shown as the ActionBar subtitle.
     */
    String objectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twelve);

        setTitle("Границы дня и ночи ");
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Фиксация экрана в портретном положении
        myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE);// Считывание выбранного объекта из настроек

        // Whichever of the four flags contains the marker word decides which object is active.
        String chM1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chM2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chM3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chM4 = myprefs_start.getString(CHEKEDMENU4, "");

        // The checks run in order, so if several flags contain the marker the last one wins. If
        // none does, objectName and myprefs2 stay null, and onStart dereferences myprefs2, so a
        // selection must exist before this screen opens.
        if (chM1.contains("выделен")) objectName = myprefs_start.getString(SAVETEXT, "");
        if (chM2.contains("выделен")) objectName = myprefs_start.getString(SAVETEXT1, "");
        if (chM3.contains("выделен")) objectName = myprefs_start.getString(SAVETEXT2, "");
        if (chM4.contains("выделен")) objectName = myprefs_start.getString(SAVETEXT3, "");

        if (chM1.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE); // Файл настроек объекта
        if (chM2.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE); // Файл настроек объекта
        if (chM3.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE); // Файл настроек объекта
        if (chM4.contains("выделен")) myprefs2 = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE); // Файл настроек объекта
        // requireNonNull throws NullPointerException at this point if the theme provides no action
        // bar, rather than failing later at setSubtitle.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setSubtitle("Объект: " + objectName);       //Вывод на экран объекта в ActionBar'е

        // Runs MyTimerTask once, 200 ms later, on the timer's background thread; the task posts
        // its work back to the UI thread because views may only be touched there.
        timer1 = new Timer();
        mTimerTask = new MyTimerTask();
        timer1.schedule(mTimerTask, 200);

        // The query and step controls are TextViews used as buttons; only otpravit and otmena are
        // Buttons.
        zaprosDen = findViewById(R.id.button15);
        zaprosNoch = findViewById(R.id.button35);
        plusDen = findViewById(R.id.button18);
        minusDen = findViewById(R.id.button16);
        plusNoch = findViewById(R.id.button37);
        minusNoch = findViewById(R.id.button36);
        otpravit = findViewById(R.id.button38);
        otmena = findViewById(R.id.button45);

        // granDen and granNoch hold the editable thresholds, and granDen1 and granNoch1 show the
        // values last received.
        granDen = findViewById(R.id.textView109);
        granNoch = findViewById(R.id.textView112);
        granDen1 = findViewById(R.id.textView81);
        granNoch1 = findViewById(R.id.textView104);

        // Steps the day threshold up one hour, capped at 11. It parses the shown text, adds one
        // only if the value is at most 10, re-pads to two digits, saves the text under GRANDEN1,
        // then saves the encoded form under GRANDEN.
        plusDen.setOnClickListener(new View.OnClickListener(){//Добавление одного часа в границу дня

            // Field of the anonymous listener, so it keeps the last result between clicks; it is
            // overwritten before every use.
            int z;

            @Override
            public void onClick(View view) {

                // The loop runs its body exactly once, since i only takes the value 1.
                for (int i = 1; i < 2; i++) {

                    // Throws NumberFormatException if the view holds non-digit text; onStart fills
                    // it beforehand with "7" or the saved GRANDEN1 text.
                    int t1=Integer.parseInt(granDen.getText().toString());

                    // Example: "11" stays 11, so pressing plus at the top leaves the value
                    // unchanged but still rewrites GRANDEN1 and GRANDEN.
                    if (t1<=10) {
                        t1=t1+1;
                    }
                    z = t1;

                    // After an increment from the floor of 5 the result is at least 6, so only 6–9
                    // need a leading zero; 10 and 11 already have two digits.
                    if (z == 6) {
                        granDen.setText("06");
                    } else if (z == 7) {
                        granDen.setText("07");
                    } else if (z == 8) {
                        granDen.setText("08");
                    } else if (z == 9) {
                        granDen.setText("09");
                    } else {
                        granDen.setText(String.valueOf(z));
                    }

                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANDEN1, granDen.getText().toString());
                    editor.apply();
                }

                // Encodes the hour for the SMS as two hex digits: 06–09 stay the same, 10 becomes
                // "0A" and 11 becomes "0B".
                switch (granDen.getText().toString()) {
                    case "07":
                        granDen16 = "07";
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(GRANDEN, granDen16);
                        editor.apply();
                        break;
                    case "08":
                        granDen16 = "08";
                         // Reuses the editor declared in the first case; all switch cases share
                         // one scope, so later cases assign it rather than redeclare it.
                         editor = myprefs2.edit();
                        editor.putString(GRANDEN, granDen16);
                        editor.apply();
                        break;
                    case "09":
                        granDen16 = "09";
                         editor = myprefs2.edit();
                        editor.putString(GRANDEN, granDen16);
                        editor.apply();
                        break;
                    case "10":
                        granDen16 = "0A";
                        editor = myprefs2.edit();
                        editor.putString(GRANDEN, granDen16);
                        editor.apply();
                        break;
                    case "11":
                        granDen16 = "0B";
                        editor = myprefs2.edit();
                        editor.putString(GRANDEN, granDen16);
                        editor.apply();
                        break;
                    case "06":
                        granDen16 = "06";
                        editor = myprefs2.edit();
                        editor.putString(GRANDEN, granDen16);
                        editor.apply();
                        break;
                }
            }

        });

        // Steps the day threshold down one hour, floored at 5, with the same save sequence as
        // plusDen. Example: "07" becomes 6 and is shown as "06".
        minusDen.setOnClickListener(new View.OnClickListener() {//Вычитание одного часа из границы дня

            int y;

            @Override
            public void onClick(View view) {

                for (int i = 1; i < 2; i++) {

                    int t1=Integer.parseInt(granDen.getText().toString());

                    // At 5 nothing is subtracted, which makes 05 the lower bound.
                    if (t1>5) {
                        t1=t1-1;
                    }
                    y = t1;

                        // A decrement from at most 11 gives a result in 5..10, so 5–9 get a
                        // leading zero.
                        if (y == 5) {
                            granDen.setText("05");
                        } else if (y == 6) {
                            granDen.setText("06");
                        } else if (y == 7) {
                            granDen.setText("07");
                        } else if (y == 8) {
                            granDen.setText("08");
                        } else if (y == 9) {
                            granDen.setText("09");
                        } else {
                            granDen.setText(String.valueOf(y));
                        }

                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(GRANDEN1, granDen.getText().toString());
                        editor.apply();
                }

                // 10 and 11 are stored in GRANDEN as "0A" and "0B"; in the final else branch the
                // displayed text, e.g. "06", is stored unchanged.
                if (granDen.getText().toString().equals("10")) {
                    granDen16 = "0A";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANDEN, granDen16);
                    editor.apply();
                } else if (granDen.getText().toString().equals("11")) {
                    granDen16 = "0B";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANDEN, granDen16);
                    editor.apply();
                }else if (granNoch.getText().toString().equals("12")) {
                    granDen16 = "0C";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANDEN, granDen16);
                    editor.apply();
                }else {
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANDEN, granDen.getText().toString());
                    editor.apply();
                }
            }

        });

        // Steps the night threshold forward one hour across midnight, within 18 up to 03. Hours
        // 00–03 are first mapped to 24–27 so that they compare above the evening hours.
        plusNoch.setOnClickListener(new View.OnClickListener() {//Добавление одного часа в границу ночи

            int z;

            @Override
            public void onClick(View view) {

                for (int i = 1; i < 2; i++) {

                    int t1=Integer.parseInt(granNoch.getText().toString());

                    // Example: "23" is 23, becomes 24 and is shown as "00"; "02" maps to 26,
                    // becomes 27 and is shown as "03".
                    if (t1==0){t1=24;}else if (t1==1){t1=25;}else if (t1==2){t1=26;}else if (t1==3){t1=27;}

                    // At 27 (displayed "03") nothing changes and GRANNOCH1 is not rewritten, which
                    // makes 03 the upper bound.
                    if (t1<27) {
                        t1=t1+1;
                        z = t1;

                        if (z == 24) {
                            granNoch.setText("00");
                        } else if (z == 25) {
                            granNoch.setText("01");
                        } else if (z == 26) {
                            granNoch.setText("02");
                        } else if (z == 27) {
                            granNoch.setText("03");
                        } else {
                            // The remaining results are 19..23, which already have two digits.
                            granNoch.setText(String.valueOf(z));
                        }

                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(GRANNOCH1, granNoch.getText().toString());
                        editor.apply();
                    }
                }
                // Encodes the hour for the SMS: 18–23 become "12"–"17", their hex form. The
                // default branch stores "00"–"03" and any other text as shown, since hours below
                // 10 read the same in hex.
                switch (granNoch.getText().toString()) {
                    case "18":
                        granNoch16 = "12";
                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch16);
                        editor.apply();
                        break;
                    case "19":
                        granNoch16 = "13";
                         editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch16);
                        editor.apply();
                        break;
                    case "20":
                        granNoch16 = "14";
                         editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch16);
                        editor.apply();
                        break;
                    case "21":
                        granNoch16 = "15";
                         editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch16);
                        editor.apply();
                        break;
                    case "22":
                        granNoch16 = "16";
                         editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch16);
                        editor.apply();
                        break;
                    case "23":
                        granNoch16 = "17";
                         editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch16);
                        editor.apply();
                        break;
                    default:
                        // Assigns the editor declared in the first case.
                        editor = myprefs2.edit();
                        editor.putString(GRANNOCH, granNoch.getText().toString());
                        editor.apply();
                }

            }

        });

        // Steps the night threshold back one hour with the same midnight mapping; the t1 > 18
        // check makes 18 the lower bound. Example: "00" maps to 24 and becomes 23, shown as "23";
        // "03" maps to 27 and becomes 26, shown as "02".
        minusNoch.setOnClickListener(new View.OnClickListener() {//Вычитание одного часа из границы ночи

            int y;

            @Override
            public void onClick(View view) {

                for (int i = 1; i < 2; i++) {

                    int t1=Integer.parseInt(granNoch.getText().toString());

                    if (t1==0){t1=24;}else if (t1==1){t1=25;}else if (t1==2){t1=26;}else if (t1==3){t1=27;}

                    if (t1>18) {
                        t1=t1-1;
                        y = t1;

                        // Only 24–26 can result here, because 27 would need 28 before the
                        // decrement and the mapping never produces 28.
                        if (y == 24) {
                            granNoch.setText("00");
                        } else if (y == 25) {
                            granNoch.setText("01");
                        } else if (y == 26) {
                            granNoch.setText("02");
                        } else if (y == 27) {
                            granNoch.setText("03");
                        } else {
                            granNoch.setText(String.valueOf(y));
                        }

                        SharedPreferences.Editor editor = myprefs2.edit();
                        editor.putString(GRANNOCH1, granNoch.getText().toString());
                        editor.apply();
                    }
                }

                // Same encoding as plusNoch's switch, written as an if/else chain: 18–23 become
                // "12"–"17", and any other text is stored unchanged.
                if (granNoch.getText().toString().equals("21")) {
                    granNoch16 = "15";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch16);
                    editor.apply();
                } else if (granNoch.getText().toString().equals("22")) {
                    granNoch16 = "16";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch16);
                    editor.apply();
                }else if (granNoch.getText().toString().equals("23")) {
                    granNoch16 = "17";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch16);
                    editor.apply();
                }else if (granNoch.getText().toString().equals("20")) {
                    granNoch16 = "14";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch16);
                    editor.apply();
                }else if (granNoch.getText().toString().equals("19")) {
                    granNoch16 = "13";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch16);
                    editor.apply();
                }else if (granNoch.getText().toString().equals("18")) {
                    granNoch16 = "12";
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch16);
                    editor.apply();
                }
                else {
                    SharedPreferences.Editor editor = myprefs2.edit();
                    editor.putString(GRANNOCH, granNoch.getText().toString());
                    editor.apply();
                }

            }

        });

        // Shows the query text "E123? " followed by the password and, on OK, sends that text by
        // SMS to number; password and number are loaded in onStart.
        zaprosDen.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // заголовок
            builder.setTitle("Текущий порог начала дня")
                    // сообщение
                    .setMessage("E123? " + password)
                    // иконка
                    .setIcon(R.drawable.sms)
                    .setCancelable(false)
                    .setPositiveButton("ОК",
                            new DialogInterface.OnClickListener() {
                                // Kept as a listener field but rebuilt on every click.
                                String smsText;

                                public void onClick(DialogInterface dialog, int id) {
                                    // отправляем SMS
                                    smsText = "E123? " + password;
                                    // Any exception from SmsManager, including one caused by a
                                    // missing SEND_SMS permission, lands here and shows the same
                                    // permission toast.
                                    try {
                                        // Passing null for both PendingIntents means no sent or
                                        // delivery result comes back to this screen.
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(number, null, smsText,
                                                null, null);
                                        Toast.makeText(getApplicationContext(),
                                                "SMS:" + smsText + " отправлено!",
                                                Toast.LENGTH_LONG).show();

                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(),
                                                "Нет разрешения SMS!",
                                                Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                    // Closes the dialog whether or not sending succeeded.
                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
            // setCancelable(false) means the back key or a touch outside cannot dismiss the
            // dialog; only OK or Отмена close it.
            AlertDialog alert = builder.create();
            alert.show();
        });

        // Same flow as zaprosDen, but with the query text "E124? " for the night threshold.
        zaprosNoch.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // заголовок
            builder.setTitle("Текущий порог начала ночи")
                    // сообщение
                    .setMessage("E124? " + password)
                    // иконка
                    .setIcon(R.drawable.sms)
                    .setCancelable(false)
                    .setPositiveButton("ОК",
                            new DialogInterface.OnClickListener() {
                                String smsText;

                                public void onClick(DialogInterface dialog, int id) {
                                    // отправляем SMS
                                    smsText = "E124? " + password;
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(number, null, smsText,
                                                null, null);
                                        Toast.makeText(getApplicationContext(),
                                                "SMS:" + smsText + " отправлено!",
                                                Toast.LENGTH_LONG).show();

                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(),
                                                "Нет разрешения SMS!",
                                                Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                    // Closes the dialog whether or not sending succeeded.
                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton("Отмена",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });

        // Sends both thresholds. The dialog previews the two command texts built from the encoded
        // GRANDEN and GRANNOCH values plus the password.
        otpravit.setOnClickListener(view -> {

            // These locals shadow the granDen and granNoch view fields inside this lambda and only
            // feed the dialog message. A missing key, before any step, gives the encoded form of the
            // hours onStart shows then: "07" for 7 and "17" for 23.
            String granDen = "E123="+myprefs2.getString(GRANDEN, "07")+" "+password;
            String granNoch = "E124="+myprefs2.getString(GRANNOCH, "17")+" "+password;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // заголовок
            builder.setTitle("Границы дня и ночи")
                    // сообщение
                    .setMessage(granDen+"\n"+granNoch)
                    // иконка
                    .setIcon(R.drawable.sms)
                    .setCancelable(false)
                    .setPositiveButton("ОК",
                            new DialogInterface.OnClickListener() {
                                String smsText,smsText1;

                                public void onClick(DialogInterface dialog, int id) {
                                    // отправляем SMS
                                    smsText = "E123="+myprefs2.getString(GRANDEN, "07")+" "+password;
                                    smsText1 = "E124="+myprefs2.getString(GRANNOCH, "17")+" "+password;
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        // The two messages go out in order; if the first send
                                        // throws, the second is skipped and only the failure toast
                                        // appears.
                                        smsManager.sendTextMessage(number, null, smsText,
                                                null, null);
                                        smsManager.sendTextMessage(number, null, smsText1,
                                                null, null);
                                        // The two LENGTH_LONG toasts queue and are shown one after
                                        // the other.
                                        Toast.makeText(getApplicationContext(),
                                                "SMS:" + smsText + " отправлено!",
                                                Toast.LENGTH_LONG).show();
                                        Toast.makeText(getApplicationContext(),
                                                "SMS:" + smsText1 + " отправлено!",
                                                Toast.LENGTH_LONG).show();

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
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();

        });

        otmena.setOnClickListener(view -> {

                // NEW_TASK together with CLEAR_TASK ends the current task, including this
                // activity, so the back key will not return here from ActivityFive.
                Intent intent = new Intent(this, ActivityFive.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
        });

    }

    @Override
    public void onBackPressed() {
        // Keeps the default behaviour, which finishes this activity and returns to whatever is
        // below it on the back stack.
        super.onBackPressed();                 //Обработчик нажатия кнопки НАЗАД
    }

    @Override
    protected void onDestroy() {
        // Ends the timer thread of the one-shot task scheduled in onCreate.
        super.onDestroy();
        timer1.cancel();
    }

    /**
     * Set from myprefs2 in onStart and read by the SMS dialogs; both stay null while their keys
     * are absent.
     */
    String password;
    String number;
    /**
     * Last encoded hours written by the step buttons; the values that are actually sent are the
     * copies saved under GRANDEN and GRANNOCH.
     */
    String granDen16, granNoch16;
    /**
     * Timer thread and the one-shot task scheduled in onCreate; onDestroy cancels the timer.
     */
    Timer timer1;
    TimerTask mTimerTask;

    /**
     * Per-object settings file chosen in onCreate; every read and write on this screen goes
     * through it.
     */
    SharedPreferences myprefs2;

    /**
     * Main preferences, read only in onCreate for the selection flags and object names.
     */
    SharedPreferences myprefs_start;

    /**
     * Runs after onCreate and again each time the screen becomes visible, reloading password,
     * number and both thresholds from myprefs2. Step changes are saved on every click, so this
     * reload does not lose them.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The contains() guards keep the earlier field value when a key is absent.
        if (myprefs2.contains(PASSWORD)) {
            password = myprefs2.getString(PASSWORD, "");
        }
        if (myprefs2.contains(NUMBER)) {
            number = myprefs2.getString(NUMBER, "");
        }

        // With no saved value the day threshold starts at "7" and the night at "23"; "7" lacks the
        // leading zero but parses the same in the step listeners.
        if (myprefs2.contains(GRANDEN1)) {
            granDen.setText(myprefs2.getString(GRANDEN1, ""));
        } else granDen.setText("7");

        if (myprefs2.contains(GRANNOCH1)) {
            granNoch.setText(myprefs2.getString(GRANNOCH1, ""));
        } else granNoch.setText("23");
    }

    /**
     * Turns the last received thresholds, stored as two hex digits under GRANDEN_REC and
     * GRANNOCH_REC, into hour labels. It is scheduled once from onCreate, and its body runs on the
     * UI thread through runOnUiThread.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            // Преобразуем полученные часы в формат 00ч. - 23ч.
            runOnUiThread(() -> {
                //Границы дня
                if (myprefs2.contains(GRANDEN_REC)) {
                    // "0A"–"0C" become 10–12 hours; any other value, e.g. "07", already reads as
                    // decimal and only gets the hour suffix.
                    switch (myprefs2.getString(GRANDEN_REC, "")) {
                        case "0A":
                            granDen1.setText("10ч");
                            break;
                        case "0B":
                            granDen1.setText("11ч");
                            break;
                        case "0C":
                            granDen1.setText("12ч");
                            break;
                        default:
                            // When the key is absent the else branch below sets the label to a
                            // single space instead.
                            granDen1.setText(myprefs2.getString(GRANDEN_REC, "") + "ч");
                            break;
                    }
                } else granDen1.setText(" ");
                //Границы ночи
                if (myprefs2.contains(GRANNOCH_REC)) {
                    // "12"–"17" become 18–23 hours and "00"–"02" are shown unchanged; any other
                    // value, e.g. "03", falls to the default and simply gets the suffix.
                    switch (myprefs2.getString(GRANNOCH_REC, "")) {
                        case "12":
                            granNoch1.setText("18ч");
                            break;
                        case "13":
                            granNoch1.setText("19ч");
                            break;
                        case "14":
                            granNoch1.setText("20ч");
                            break;
                        case "15":
                            granNoch1.setText("21ч");
                            break;
                        case "16":
                            granNoch1.setText("22ч");
                            break;
                        case "17":
                            granNoch1.setText("23ч");
                            break;
                        case "00":
                            granNoch1.setText("00ч");
                            break;
                        case "01":
                            granNoch1.setText("01ч");
                            break;
                        case "02":
                            granNoch1.setText("02ч");
                            break;
                        default:
                            granNoch1.setText(myprefs2.getString(GRANNOCH_REC, "") + "ч");
                            break;
                    }
                } else granNoch1.setText(" ");
            });

        }
    }

}
