/*
 * Lets the user set or clear an access password, kept under two keys in the private "mymain"
 * preferences that other screens also open. onCreate hides the action bar, locks portrait, fills
 * both fields from any saved values and wires three controls: the set button checks and saves, the
 * help icon shows an instruction dialog, and the back icon leaves. The back icon, the back key and
 * every save start ActivityStart with NEW_TASK and CLEAR_TASK, which empties the task so this
 * screen is not left underneath.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActivityDostup extends AppCompatActivity {

    ImageView help, back;
    Button ustanovka;
    EditText parol, parol2;
    /**
     * Opened with the name APP_MAIN, the same file other screens read; both password keys live
     * here.
     */
    SharedPreferences myprefs_start;
    public static final String APP_MAIN="mymain";
    /**
     * After any save both keys hold the same text, since a save only happens when the two fields
     * match.
     */
    final String PAROL_DOSTUPA = "myparol_dostupa";
    final String PAROL_DOSTUPA2 = "myparol_dostupa2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Throws a NullPointerException at once if the theme gives no support action bar.
        Objects.requireNonNull(actionBar).hide();
        setContentView(R.layout.activity_dostup);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);

        parol = findViewById(R.id.editText28);
        parol2 = findViewById(R.id.editText29);
        ustanovka = findViewById(R.id.button85);
        help = findViewById(R.id.imageView37);
        back = findViewById(R.id.imageView44);

        // Fields are filled only when a key exists, so otherwise the layout's own text stays;
        // after a reset the keys hold empty strings and the fields show empty.
        if (myprefs_start.contains(PAROL_DOSTUPA)) {
            parol.setText(myprefs_start.getString(PAROL_DOSTUPA, ""));
        }
        if (myprefs_start.contains(PAROL_DOSTUPA2)) {
            parol2.setText(myprefs_start.getString(PAROL_DOSTUPA2, ""));
        }
        // The three checks are separate ifs, but for any input exactly one matches: "abc"/"abc"
        // saves, "abc"/"abd" only shows the error, and ""/"" resets.
        ustanovka.setOnClickListener(view -> {
            // Comparison is exact and case-sensitive with no trimming, so "abc " and "abc" count
            // as a mismatch.
            if(parol.getText().toString().equals(parol2.getText().toString()) && !parol.getText().toString().equals("")) {
                SharedPreferences.Editor editor = myprefs_start.edit();
                editor.putString(PAROL_DOSTUPA, parol.getText().toString());
                editor.putString(PAROL_DOSTUPA2, parol2.getText().toString());
                editor.apply();
                Intent intent = new Intent(ActivityDostup.this, ActivityStart.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The toast uses the application context so it can still show after the activity
                // has been cleared from the task.
                Toast.makeText(getApplicationContext(), "Пароль установлен!", Toast.LENGTH_LONG).show();
            }
            if (!parol.getText().toString().equals(parol2.getText().toString())){
                Toast.makeText(getApplicationContext(), "Ошибка ввода! Повторите пароль!", Toast.LENGTH_LONG).show();
            }
            // Empty matching fields reset the password
            if(parol.getText().toString().equals(parol2.getText().toString()) && parol.getText().toString().equals("")) {
                // Both keys are overwritten with empty strings, not removed, so contains() still
                // reports them on the next visit.
                SharedPreferences.Editor editor = myprefs_start.edit();
                editor.putString(PAROL_DOSTUPA, parol.getText().toString());
                editor.putString(PAROL_DOSTUPA2, parol2.getText().toString());
                editor.apply();
                Intent intent = new Intent(ActivityDostup.this, ActivityStart.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Пароль сброшен!", Toast.LENGTH_LONG).show();
            }
        });

        // The dialog is not cancelable, so only the Ok button closes it.
        help.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDostup.this);
            builder.setTitle("Установка пароля")
                    .setMessage("Пароль может быть произвольной длины и содержать буквы и цифры." +
                            " Для сброса пароля введите пустые строки и нажмите [Установить].")
                    .setIcon(R.drawable.ic_action_info)
                    .setCancelable(false)
                    .setPositiveButton("Ок", (dialog, which) -> dialog.cancel());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });
        back.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityDostup.this, ActivityStart.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first; the new intent then rebuilds the task
        // around ActivityStart.
        super.onBackPressed();
        Intent intent = new Intent(ActivityDostup.this, ActivityStart.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
