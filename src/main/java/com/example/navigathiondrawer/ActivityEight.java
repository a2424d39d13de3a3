/*
 * Edits four relay values for whichever of four objects is marked as selected in the shared
 * "mymain" preferences. onCreate reads the four menu flags, takes that object's name for the
 * action-bar subtitle and opens the matching settings file, mysettings to mysettings4, then binds
 * four text fields and two buttons. onStart fills the fields from that file, and the accept button
 * writes them back before both buttons go to ActivityFive in a cleared task. SavePref and LoadPref
 * both use myprefs2 from onCreate, so one flag must carry the marker.
 */
package com.example.navigathiondrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActivityEight extends AppCompatActivity {

    EditText znachRele1, znachRele2, znachRele3, znachRele4;
    Button prinyat,otmena;
    /**
     * myprefs2 is the per-object settings file chosen in onCreate; it stays null if no menu flag
     * contains the marker.
     */
    SharedPreferences myprefs_start,myprefs2;

    public static final String APP_MAIN="mymain";
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    /**
     * Keys in mymain holding each object's selection flag; a value containing "выделен" marks that
     * object as current.
     */
    final String CHEKEDMENU1="mychekedmenu1";
    final String CHEKEDMENU2="mychekedmenu2";
    final String CHEKEDMENU3="mychekedmenu3";
    final String CHEKEDMENU4="mychekedmenu4";
    /**
     * The same four relay keys are used in each per-object file, so the file choice alone
     * separates the objects.
     */
    final String RELE1 = "myrele1";
    final String RELE2 = "myrele2";
    final String RELE3 = "myrele3";
    final String RELE4 = "myrele4";
    /**
     * Keys in mymain for the four object names, in the same order as the menu flags.
     */
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    String objectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight);
        setTitle("Назначение реле");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myprefs_start = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);
        String chM1= myprefs_start.getString(CHEKEDMENU1, "");
        String chM2= myprefs_start.getString(CHEKEDMENU2, "");
        String chM3= myprefs_start.getString(CHEKEDMENU3, "");
        String chM4= myprefs_start.getString(CHEKEDMENU4, "");
        // The selected object decides which name and settings file are used
        if (chM1.contains("выделен")){objectName = myprefs_start.getString(SAVETEXT,"");}
        // The checks do not stop at the first match, so when several flags carry the marker the
        // last wins: with flags 2 and 4 marked, the name comes from SAVETEXT3.
        if(chM2.contains("выделен")){objectName = myprefs_start.getString(SAVETEXT1,"");}
        if(chM3.contains("выделен")){objectName = myprefs_start.getString(SAVETEXT2,"");}
        if(chM4.contains("выделен")){objectName = myprefs_start.getString(SAVETEXT3,"");}

        // Uses the same order as the name checks, so the name and the file always refer to the
        // same object.
        if(chM1.contains("выделен")) { myprefs2=getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);}
        if(chM2.contains("выделен")){ myprefs2=getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);}
        if(chM3.contains("выделен")){ myprefs2=getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);}
        if(chM4.contains("выделен")){ myprefs2=getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);}

        ActionBar actionBar = getSupportActionBar();
        // String concatenation prints "null" here when no flag matched.
        Objects.requireNonNull(actionBar).setSubtitle("Объект: " + objectName);

        znachRele1 = findViewById(R.id.editText11);
        znachRele2 = findViewById(R.id.editText12);
        znachRele3 = findViewById(R.id.editText13);
        znachRele4 = findViewById(R.id.editText14);
        prinyat = findViewById(R.id.button11);
        otmena = findViewById(R.id.button7);

        prinyat.setOnClickListener(view -> {
            // Saving runs before the intent is started; apply() updates the in-memory values at
            // once, so the next screen already sees them.
            SavePref();
            Intent intent = new Intent(ActivityEight.this, ActivityFive.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        otmena.setOnClickListener(view -> {
            Intent intent1 = new Intent(ActivityEight.this, ActivityFive.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        });
    }

    /**
     * Only the default handling, so leaving by the back key drops unsaved edits, unlike the accept
     * button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart () {
        super.onStart();
        LoadPref();
    }
    private void SavePref () {
        // All four fields are written even when empty, so an empty field stores "" rather than
        // removing the key.
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(RELE1, znachRele1.getText().toString());
        editor.putString(RELE2, znachRele2.getText().toString());
        editor.putString(RELE3, znachRele3.getText().toString());
        editor.putString(RELE4, znachRele4.getText().toString());
        editor.apply();
    }
    private void LoadPref () {
        // A field is filled only when its key exists, so relays never saved keep the layout's
        // default text.
        if (myprefs2.contains(RELE1)) {
            znachRele1.setText(myprefs2.getString(RELE1, ""));
        }
        if (myprefs2.contains(RELE2)) {
            znachRele2.setText(myprefs2.getString(RELE2, ""));
        }
        if (myprefs2.contains(RELE3)) {
            znachRele3.setText(myprefs2.getString(RELE3, ""));
        }
        if (myprefs2.contains(RELE4)) {
            znachRele4.setText(myprefs2.getString(RELE4, ""));
        }
    }
}
