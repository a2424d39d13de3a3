/*
 * Lets the user pick expansion block B1 to B4 for the object selected in the drawer. onCreate
 * finds the object's name and preferences file from the "выделен" flags in mymain. onStart stores
 * B1 on the first visit and checks the radio button that matches the stored block. The radio group
 * listener saves each new choice and confirms it with a toast. Back returns to ActivityTwo or
 * ActivityFour depending on the object's thermostat setting.
 */
package com.example.navigathiondrawer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/*
 * Блок расширения V0R8-433: выбор номера блока B1..B4 для выбранного объекта.
 * Выбор хранится в файле настроек объекта под ключом "mynumberblockd"; MainActivity берёт
 * оттуда метку B1..B4 и отправляет "B<n>(Kak dela?)" + пароль. Экран сам SMS не отправляет.
 * Открывается из ActivityTwo и ActivityFour, если в настройках разрешён блок V0R8-433
 * ("mysavechek5d").
 */
public class ActivityThirteen extends AppCompatActivity {

	TextView numberBl;
	RadioGroup radioGroup;
	RadioButton radioB1, radioB2, radioB3, radioB4;

	final String CHEKEDMENU1 = "mychekedmenu1";
	final String CHEKEDMENU2 = "mychekedmenu2";
	final String CHEKEDMENU3 = "mychekedmenu3";
	final String CHEKEDMENU4 = "mychekedmenu4";

	/**
	 * Name of the selected object, shown in the subtitle; null when no flag contains "выделен".
	 */
	String str2;

	SharedPreferences myprefs_start;

	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_2 = "mysettings2";
	public static final String APP_PREFERENCES_3 = "mysettings3";
	public static final String APP_PREFERENCES_4 = "mysettings4";
	public static final String APP_MAIN = "mymain";

	SharedPreferences myprefs2;

	final String NETTERMOSTAT = "mynettermostat";
	final String NUMBER_BLOCK_D = "mynumberblockd";   // метка блока B1..B4, её читает MainActivity

	final String SAVETEXT = "mytext";
	final String SAVETEXT1 = "mytext1";
	final String SAVETEXT2 = "mytext2";
	final String SAVETEXT3 = "mytext3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thirteen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE);
		String chek1 = myprefs_start.getString(CHEKEDMENU1, "");
		String chek2 = myprefs_start.getString(CHEKEDMENU2, "");
		String chek3 = myprefs_start.getString(CHEKEDMENU3, "");
		String chek4 = myprefs_start.getString(CHEKEDMENU4, "");
		// A later match overwrites an earlier one, so when several flags contain "выделен" the
		// highest-numbered object wins, as in the block of checks for myprefs2 below.
		if (chek1.contains("выделен")) {
			str2 = myprefs_start.getString(SAVETEXT, "");
		}
		if (chek2.contains("выделен")) {
			str2 = myprefs_start.getString(SAVETEXT1, "");
		}
		if (chek3.contains("выделен")) {
			str2 = myprefs_start.getString(SAVETEXT2, "");
		}
		if (chek4.contains("выделен")) {
			str2 = myprefs_start.getString(SAVETEXT3, "");
		}

		if (chek1.contains("выделен")) {
			myprefs2 = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
		}
		if (chek2.contains("выделен")) {
			myprefs2 = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
		}
		if (chek3.contains("выделен")) {
			myprefs2 = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
		}
		if (chek4.contains("выделен")) {
			myprefs2 = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
		}

		setTitle("Блок расширения V0R8-433");
		ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
		actionBar.setSubtitle("Объект: " + str2);

		numberBl = findViewById(R.id.textView200);      // текущий блок B1..B4
		radioGroup = findViewById(R.id.radioGroup433);
		radioB1 = findViewById(R.id.radioButtonB1);
		radioB2 = findViewById(R.id.radioButtonB2);
		radioB3 = findViewById(R.id.radioButtonB3);
		radioB4 = findViewById(R.id.radioButtonB4);

		// The listener also fires when onStart calls setChecked. Returning when the choice equals
		// the stored block keeps that from writing again or showing a toast. An id outside the
		// four buttons, e.g. -1 after the check is cleared, maps to "" and is ignored.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			String block = "";
			if (checkedId == R.id.radioButtonB1) block = "B1";
			if (checkedId == R.id.radioButtonB2) block = "B2";
			if (checkedId == R.id.radioButtonB3) block = "B3";
			if (checkedId == R.id.radioButtonB4) block = "B4";
			if (block.equals("")) return;
			if (block.equals(myprefs2.getString(NUMBER_BLOCK_D, ""))) return;   // выбор не изменился
			numberBl.setText(block);
			SharedPreferences.Editor editor = myprefs2.edit();
			editor.putString(NUMBER_BLOCK_D, block);
			editor.apply();
			Toast.makeText(getApplicationContext(), "Выбран блок " + block, Toast.LENGTH_SHORT).show();
		});
	}

	/**
	 * super.onBackPressed finishes this screen first, then the previous screen is started in a
	 * fresh task. A NETTERMOSTAT that is missing, empty or contains "Откл." leads to ActivityTwo;
	 * any other value, e.g. "Вкл.", leads to ActivityFour.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if(myprefs2.getString(NETTERMOSTAT,"").contains("Откл.") | (myprefs2.getString(NETTERMOSTAT,"").equals(""))) {
			Intent intent;
			intent = new Intent(this, ActivityTwo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		else{
			Intent intent;
			intent = new Intent(this, ActivityFour.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	/**
	 * This runs on every start. Only the first visit writes anything. The stored value is written
	 * only by this class, as one of B1..B4, so exactly one of the contains checks matches.
	 */
	public void onStart() {
		super.onStart();

		if (myprefs2.contains(NUMBER_BLOCK_D)) {
			numberBl.setText(myprefs2.getString(NUMBER_BLOCK_D, ""));
		} else {                                 // первый вход: блок B1, как №1 в ActivityEleven
			numberBl.setText("B1");
			SharedPreferences.Editor editor = myprefs2.edit();
			editor.putString(NUMBER_BLOCK_D, numberBl.getText().toString());
			editor.apply();
		}

		String block = myprefs2.getString(NUMBER_BLOCK_D, "");
		if (block.contains("B1")) radioB1.setChecked(true);
		if (block.contains("B2")) radioB2.setChecked(true);
		if (block.contains("B3")) radioB3.setChecked(true);
		if (block.contains("B4")) radioB4.setChecked(true);
	}
}
