/*
 * Works as the entry screen: it resets a START flag in the main preferences, then routes the user
 * onward when they press one of several image buttons. The login button sets START to "start" and
 * shows a password prompt if a password is stored. On a match, or when no password exists, it
 * opens ActivityBaza or MainActivity depending on the SAVE_CHEK13 flag. The key icon guards
 * ActivityDostup with the same prompt, and other buttons open the instructions, a shop page and a
 * help dialog. Each button has a companion image that appears on touch-down and is hidden on
 * click, giving pressed feedback. Back resets START and sends the user to the home screen.
 */
package com.example.navigathiondrawer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public class ActivityStart extends AppCompatActivity {

    // The shared main preferences file, holding START, the access password and the start-screen
    // choice.
    SharedPreferences myprefs_start;// шафраны

    // Each button image (vhod, dostup, magazin) has a "2" companion used as its pressed highlight.
    ImageView vhod, vhod2, dostup, dostup2, magazin, magazin2, imageVPN, imageVPN2, help;


    public static final String APP_MAIN = "mymain"; // главная
    // Holds "start" only after the login button is pressed; it is reset to "" on create, on Cancel
    // in either prompt and on Back.
    final String START = "mystart"; // признак входа
    final String PAROL_DOSTUPA = "myparol_dostupa"; // сохраняем пароль
    // A boolean: true opens ActivityBaza after login, false opens MainActivity.
    final String SAVE_CHEK13 = "mysavechek13"; // выбор стартового экрана

    String parol_text;
    // Never assigned here, so it keeps its default of false; as the fallback for SAVE_CHEK13 it
    // makes an absent key route to MainActivity.
    boolean chek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unused") ActionBar actionBar = getSupportActionBar();
        // Hides the action bar; requireNonNull throws if the theme provides none.
        Objects.requireNonNull(getSupportActionBar()).hide();
        setContentView(R.layout.activity_start);

        // запрет переворота экрана
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

        // запоминаем присвоение шафрана Start
        SharedPreferences.Editor e = myprefs_start.edit();
        // Clears the login flag each time the screen is created.
        e.putString(START, "");
        e.apply();

        // картинки
        vhod = findViewById(R.id.imageView38);
        dostup = findViewById(R.id.imageView41);
        magazin = findViewById(R.id.imageView42);
        vhod2 = findViewById(R.id.imageView39);
        dostup2 = findViewById(R.id.imageView40);
        magazin2 = findViewById(R.id.imageView43);
        imageVPN = findViewById(R.id.imageView49);
        imageVPN2 = findViewById(R.id.imageView51);
        help = findViewById(R.id.imageView47);

        // проверяем загружен ли уже пароль, если нет то закрываем
        if (myprefs_start.getString(PAROL_DOSTUPA, "").equals("")) {
            // The imageVPN icon is visible only while a password is stored.
            imageVPN.setVisibility(View.INVISIBLE);
        } else {
            imageVPN.setVisibility(View.VISIBLE);
        }

        // Returning false lets the event continue, so the click listener still fires after the
        // highlight is shown.
        vhod.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                vhod2.setVisibility(View.VISIBLE);
            }
            return false;
        });

        // кнопка вход
        vhod.setOnClickListener(v -> {

            vhod2.setVisibility(View.INVISIBLE);

            // запоминаем присвоение шафрана Start
            SharedPreferences.Editor e1 = myprefs_start.edit();
            // Set before the password check, so START stays "start" after a wrong password and is
            // reset only by Cancel.
            e1.putString(START, "start");
            e1.apply();

            // A non-empty stored password means a prompt is needed; an empty one skips straight to
            // routing.
            if (!myprefs_start.getString(PAROL_DOSTUPA, "").equals("")) {

                LayoutInflater li = LayoutInflater.from(ActivityStart.this);

                //Создаем тег запроса и привязываем его к разметке диалога
                @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.prompt3, null);
                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(ActivityStart.this);
                mDialogBuilder.setView(promptsView);
                final EditText userInput = promptsView.findViewById(R.id.input_parol);

                mDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                (dialog, id) -> {

                                    parol_text = userInput.getText().toString();

                                    // An exact, case-sensitive comparison with no trimming of the
                                    // input.
                                    if (parol_text.equals(myprefs_start.getString(PAROL_DOSTUPA, ""))) {
                                        if (myprefs_start.getBoolean(SAVE_CHEK13, chek)) {
                                            Intent intent = new Intent(ActivityStart.this, ActivityBaza.class);
                                            // Clearing the task keeps back from returning to this
                                            // login screen.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } else {

                                            Intent intent = new Intent(ActivityStart.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // The positive button closes the dialog, so after a wrong
                                        // password the user must press login again.
                                        Toast.makeText(getApplicationContext(), "Пароль неверный!",
                                                Toast.LENGTH_LONG).show();
                                    }
                                })
                                .setNegativeButton("Отмена",
                                        (dialog, id) -> {
                                            // запоминаем присвоение шафрана Start
                                            SharedPreferences.Editor e2 = myprefs_start.edit();
                                            // Cancelling the prompt resets the login flag.
                                            e2.putString(START, "");
                                            e2.apply();
                                            dialog.cancel();
                                        });
                // create alert dialog
                AlertDialog alertDialog = mDialogBuilder.create();
                // show it
                alertDialog.show();

            } else {
                // The same routing as after a correct password, used when no password is set.
                if (myprefs_start.getBoolean(SAVE_CHEK13, chek)) {
                    Intent intent = new Intent(ActivityStart.this, ActivityBaza.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                }
            }
        });

        dostup.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                dostup2.setVisibility(View.VISIBLE);
            }
            return false;
        });

        // Started without clearing the task, so back returns here.
        dostup.setOnClickListener(v -> {
            dostup2.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this, InstructionActivity.class);
            startActivity(intent);
        });

        // Gates the password settings screen with the same prompt; when no password is set it
        // opens directly.
        imageVPN2.setOnClickListener(v -> {


            if (!myprefs_start.getString(PAROL_DOSTUPA, "").equals("")) {

                LayoutInflater li = LayoutInflater.from(ActivityStart.this);

                //Создаем тег запроса и привязываем его к разметке диалога
                @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.prompt3, null);
                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(ActivityStart.this);
                mDialogBuilder.setView(promptsView);
                final EditText userInput = promptsView.findViewById(R.id.input_parol);

                mDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                (dialog, id) -> {

                                    parol_text = userInput.getText().toString();

                                    if (parol_text.equals(myprefs_start.getString(PAROL_DOSTUPA, ""))) {

                                        Intent intent1 = new Intent(ActivityStart.this, ActivityDostup.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent1);

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Пароль неверный!",
                                                Toast.LENGTH_LONG).show();
                                    }
                                })
                                .setNegativeButton("Отмена",
                                        (dialog, id) -> {
                                            // запоминаем присвоение шафрана Start
                                            SharedPreferences.Editor e21 = myprefs_start.edit();
                                            // Resets START even though this handler never set it.
                                            e21.putString(START, "");
                                            e21.apply();
                                            dialog.cancel();
                                        });
                // create alert dialog
                AlertDialog alertDialog = mDialogBuilder.create();
                // show it
                alertDialog.show();


            } else {

                Intent intent1 = new Intent(ActivityStart.this, ActivityDostup.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);

            }


        });

        // кнопка магазин

        magazin.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                magazin2.setVisibility(View.VISIBLE);
            }
            return false;
        });

        magazin.setOnClickListener(v -> {

            magazin2.setVisibility(View.INVISIBLE);

            // ACTION_VIEW lets whichever app handles web links open the shop page.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example"));
            startActivity(intent2);
        });

        // кнопка help

        help.setOnClickListener(v -> {

            // Explains that a password is optional and is set through the key icon.
            AlertDialog.Builder alert_version1 = new AlertDialog.Builder(ActivityStart.this);
            alert_version1
                    .setTitle("Вход в систему")
                    .setMessage("Войти в систему возможно с паролем или " +
                            "без него. Для установки пароля нажмите иконку <Ключ> и активируйте " +
                            "пароль. Внимание! Доступ в меню деактивации или изменения пароля станет" +
                            " возможным только после ввода действующего пароля.")
                    .setIcon(R.drawable.ic_action_info)
                    .setCancelable(false)
                    .setPositiveButton("Ок",
                            (dialog, id1) -> dialog.cancel());

            AlertDialog dialog13 = alert_version1.create();
            dialog13.show();

        });

    }

    @Override
    public void onBackPressed() {

        // Resets the flag and launches the home screen instead of calling super, so this activity
        // is not finished.
        SharedPreferences.Editor e22 = myprefs_start.edit();
        e22.putString(START, "");
        e22.apply();

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);

    }

}
