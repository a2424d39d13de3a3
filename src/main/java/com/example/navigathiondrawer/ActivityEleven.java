/*
 * Shows eight relay switches and eight editable relay labels for one of five expansion blocks, and
 * turns switch taps, a report request and a delete-all menu item into SMS commands sent to a
 * stored phone number. onCreate picks one of four SharedPreferences files from object flags kept
 * in a main file, binds the views and installs every listener. onStart restores the selected block
 * label, the timeout, the password and the number, then one of LoadPref to LoadPref5 fills the
 * switch states and labels for that block; the block dialog's Cancel button also calls onStart
 * directly. Every handler picks its preference keys and command digits by testing the stored block
 * label with contains("1") through contains("5"), so the label saved by the block dialog decides
 * which keys all later reads and writes use. The switch handlers write each relay's on/off flag
 * back under that block's key, and a timed switch-on also starts a countdown that unchecks the
 * switch again.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * All state lives in instance fields: onCreate fills the views and myprefs2, onStart fills
 * password, number and timeOut, and the listeners read these fields when a button is tapped.
 */
public class ActivityEleven extends AppCompatActivity {
	
	/**
	 * Label showing the selected block as "№1" to "№5"; the block dialog writes it and then copies
	 * it into NUMBER_BLOCK in myprefs2.
	 */
	TextView numberBl;
	/**
	 * numberBlock opens the block-selection dialog and otchet sends the report request for the
	 * selected block.
	 */
	Button numberBlock, otchet;
	/**
	 * Zero-based index of the block that the single-choice list highlights first, so "№3" gives 2;
	 * it is recomputed from numberBl on each tap of numberBlock.
	 */
	int selectedBlock;
	
	/**
	 * Keys in the APP_MAIN file for the four objects; onCreate treats a value containing "выделен"
	 * as the selected object.
	 */
	final String CHEKEDMENU1 = "mychekedmenu1";
	final String CHEKEDMENU2 = "mychekedmenu2";
	final String CHEKEDMENU3 = "mychekedmenu3";
	final String CHEKEDMENU4 = "mychekedmenu4";
	/**
	 * Both keys are read from myprefs2 in onStart; PASSWORD is appended to every command text and
	 * NUMBER is the SMS destination.
	 */
	final String PASSWORD = "mypassword";
	final String NUMBER = "mynumber";
	
	/**
	 * Name of the selected object, read from APP_MAIN under one of the SAVETEXT keys and shown in
	 * the action bar subtitle.
	 */
	String str2;
	
	/**
	 * Handle to the APP_MAIN file, which holds the object flags and object names read only in
	 * onCreate.
	 */
	SharedPreferences myprefs_start;
	
	/**
	 * One preferences file per object; onCreate opens the one whose CHEKEDMENU flag is set, so
	 * each object keeps its own relay states, labels, password and number.
	 */
	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_2 = "mysettings2";
	public static final String APP_PREFERENCES_3 = "mysettings3";
	public static final String APP_PREFERENCES_4 = "mysettings4";
	/**
	 * Name of the main preferences file read through myprefs_start.
	 */
	public static final String APP_MAIN = "mymain";
	
	/**
	 * The per-object preferences file that every handler reads and writes; it stays null when no
	 * object flag contains "выделен", and every later handler dereferences it.
	 */
	SharedPreferences myprefs2;
	
	/**
	 * Block 1 keys: switch flags use the relay digit alone, except that relay 2 is SAVE_SWITCH1_2,
	 * and labels are mysavetext1 to mysavetext8.
	 */
	final String SAVE_SWITCH11 = "myswitch11";
	final String SAVE_SWITCH1_2 = "myswitch1_2";
	final String SAVE_SWITCH13 = "myswitch13";
	final String SAVE_SWITCH14 = "myswitch14";
	final String SAVE_SWITCH15 = "myswitch15";
	final String SAVE_SWITCH16 = "myswitch16";
	final String SAVE_SWITCH17 = "myswitch17";
	final String SAVE_SWITCH18 = "myswitch18";
	final String SAVE_TEXT1 = "mysavetext1";
	final String SAVE_TEXT2 = "mysavetext2";
	final String SAVE_TEXT3 = "mysavetext3";
	final String SAVE_TEXT4 = "mysavetext4";
	final String SAVE_TEXT5 = "mysavetext5";
	final String SAVE_TEXT6 = "mysavetext6";
	final String SAVE_TEXT7 = "mysavetext7";
	final String SAVE_TEXT8 = "mysavetext8";
	
	/**
	 * Block 2 keys: the relay digit is followed by the block digit, so relay 5 of block 2 is
	 * myswitch152 and its label is mysavetext52.
	 */
	final String SAVE_SWITCH112 = "myswitch112";
	final String SAVE_SWITCH122 = "myswitch122";
	final String SAVE_SWITCH132 = "myswitch132";
	final String SAVE_SWITCH142 = "myswitch142";
	final String SAVE_SWITCH152 = "myswitch152";
	final String SAVE_SWITCH162 = "myswitch162";
	final String SAVE_SWITCH172 = "myswitch172";
	final String SAVE_SWITCH182 = "myswitch182";
	final String SAVE_TEXT12 = "mysavetext12";
	final String SAVE_TEXT22 = "mysavetext22";
	final String SAVE_TEXT32 = "mysavetext32";
	final String SAVE_TEXT42 = "mysavetext42";
	final String SAVE_TEXT52 = "mysavetext52";
	final String SAVE_TEXT62 = "mysavetext62";
	final String SAVE_TEXT72 = "mysavetext72";
	final String SAVE_TEXT82 = "mysavetext82";
	
	/**
	 * Block 3 keys, built like block 2 with a trailing 3, for example myswitch133 and mysavetext33
	 * for relay 3.
	 */
	final String SAVE_SWITCH113 = "myswitch113";
	final String SAVE_SWITCH123 = "myswitch123";
	final String SAVE_SWITCH133 = "myswitch133";
	final String SAVE_SWITCH143 = "myswitch143";
	final String SAVE_SWITCH153 = "myswitch153";
	final String SAVE_SWITCH163 = "myswitch163";
	final String SAVE_SWITCH173 = "myswitch173";
	final String SAVE_SWITCH183 = "myswitch183";
	final String SAVE_TEXT13 = "mysavetext13";
	final String SAVE_TEXT23 = "mysavetext23";
	final String SAVE_TEXT33 = "mysavetext33";
	final String SAVE_TEXT43 = "mysavetext43";
	final String SAVE_TEXT53 = "mysavetext53";
	final String SAVE_TEXT63 = "mysavetext63";
	final String SAVE_TEXT73 = "mysavetext73";
	final String SAVE_TEXT83 = "mysavetext83";
	
	/**
	 * Block 4 keys, built with a trailing 4; LoadPref4 reads them and the handlers write them
	 * while NUMBER_BLOCK contains "4".
	 */
	final String SAVE_SWITCH114 = "myswitch114";
	final String SAVE_SWITCH124 = "myswitch124";
	final String SAVE_SWITCH134 = "myswitch134";
	final String SAVE_SWITCH144 = "myswitch144";
	final String SAVE_SWITCH154 = "myswitch154";
	final String SAVE_SWITCH164 = "myswitch164";
	final String SAVE_SWITCH174 = "myswitch174";
	final String SAVE_SWITCH184 = "myswitch184";
	final String SAVE_TEXT14 = "mysavetext14";
	final String SAVE_TEXT24 = "mysavetext24";
	final String SAVE_TEXT34 = "mysavetext34";
	final String SAVE_TEXT44 = "mysavetext44";
	final String SAVE_TEXT54 = "mysavetext54";
	final String SAVE_TEXT64 = "mysavetext64";
	final String SAVE_TEXT74 = "mysavetext74";
	final String SAVE_TEXT84 = "mysavetext84";
	
	/**
	 * Block 5 keys, built with a trailing 5; LoadPref5 reads them and the handlers write them
	 * while NUMBER_BLOCK contains "5".
	 */
	final String SAVE_SWITCH115 = "myswitch115";
	final String SAVE_SWITCH125 = "myswitch125";
	final String SAVE_SWITCH135 = "myswitch135";
	final String SAVE_SWITCH145 = "myswitch145";
	final String SAVE_SWITCH155 = "myswitch155";
	final String SAVE_SWITCH165 = "myswitch165";
	final String SAVE_SWITCH175 = "myswitch175";
	final String SAVE_SWITCH185 = "myswitch185";
	final String SAVE_TEXT15 = "mysavetext15";
	final String SAVE_TEXT25 = "mysavetext25";
	final String SAVE_TEXT35 = "mysavetext35";
	final String SAVE_TEXT45 = "mysavetext45";
	final String SAVE_TEXT55 = "mysavetext55";
	final String SAVE_TEXT65 = "mysavetext65";
	final String SAVE_TEXT75 = "mysavetext75";
	final String SAVE_TEXT85 = "mysavetext85";
	
	/**
	 * Read only in onBackPressed: a value that is empty or contains "Откл." sends the user to
	 * ActivityTwo, and any other value to ActivityFour.
	 */
	final String NETTERMOSTAT = "mynettermostat";
	/**
	 * Timed switch-on duration in seconds, stored as a string; onStart writes "10" when the key is
	 * missing.
	 */
	final String TIMEOUT2 = "mytimeout2";
	
	/**
	 * Holds the block label text such as "№4"; checks run from "1" to "5", so if a label held
	 * several digits the last match would win.
	 */
	final String NUMBER_BLOCK = "mynumberblock";
	
	/**
	 * Filled by onStart only when the keys exist, so a missing key leaves the field as it was,
	 * which is null on first start; string concatenation then yields "null" in the command.
	 */
	String password,number;
	/**
	 * timeOut is the string loaded in onStart; timeoutMillis is recomputed from it for each timed
	 * switch-on.
	 */
	String timeOut;
	int timeoutMillis;
	
	/**
	 * switchN drives relay N of the selected block, and textN is the editable label for the same
	 * relay.
	 */
	Switch switch1,switch2,switch3,switch4,switch5,switch6,switch7,switch8;
	TextView text1,text2,text3,text4,text5,text6,text7,text8;
	/**
	 * Never assigned in this class, so it stays false; LoadPref methods pass it as the getBoolean
	 * default only after contains() has found the key.
	 */
	boolean chek;
	
	/**
	 * smsText2N holds the last switch-off command built for relay N; it is reused across taps, so
	 * if no block digit matches the earlier text remains.
	 */
	String smsText21,smsText22,smsText23,smsText24,smsText25,smsText26,smsText27,smsText28;
	
	
	/**
	 * Object name keys in APP_MAIN, matching CHEKEDMENU1 to CHEKEDMENU4 in the same order.
	 */
	final String SAVETEXT = "mytext";
	final String SAVETEXT1 = "mytext1";
	final String SAVETEXT2 = "mytext2";
	final String SAVETEXT3 = "mytext3";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base call must run before setContentView so the compat action bar used below is set
		// up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eleven);
		// Fixes the screen to portrait, so no rotation recreates the activity while a dialog or
		// countdown is open.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		
		// All four flags are read before any branch, so several set flags are each handled below.
		myprefs_start = getSharedPreferences(APP_MAIN, MODE_PRIVATE);
		String chek1 = myprefs_start.getString(CHEKEDMENU1, "");
		String chek2 = myprefs_start.getString(CHEKEDMENU2, "");
		String chek3 = myprefs_start.getString(CHEKEDMENU3, "");
		String chek4 = myprefs_start.getString(CHEKEDMENU4, "");
		// The four checks are not exclusive; when more than one flag contains "выделен", the last
		// one (object 4 over 3 over 2 over 1) sets str2.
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
		
		// The file is chosen with the same flag order as str2, so the subtitle and the relay data
		// come from the same object; with no flag set, myprefs2 stays null.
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
		
		setTitle("Блок расширения V0R8");
		// requireNonNull throws a NullPointerException right here if the theme supplies no support
		// action bar, instead of failing later at setSubtitle.
		ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
		// If no flag matched, str2 is null and Java concatenation shows "Объект: null".
		actionBar.setSubtitle("Объект: "+str2);
		
		// Switch fields are bound by relay order rather than by id number: switch5 to switch8 use
		// the layout ids switch6, switch9, switch10 and switch11.
		switch1 = findViewById(R.id.switch1);
		switch2 = findViewById(R.id.switch2);
		switch3 = findViewById(R.id.switch3);
		switch4 = findViewById(R.id.switch4);
		switch5 = findViewById(R.id.switch6);
		switch6 = findViewById(R.id.switch9);
		switch7 = findViewById(R.id.switch10);
		switch8 = findViewById(R.id.switch11);
		
		// Label views are likewise bound by relay order to non-consecutive layout ids.
		text1 = findViewById(R.id.textView2);
		text2 = findViewById(R.id.textView4);
		text3 = findViewById(R.id.textView6);
		text4 = findViewById(R.id.textView12);
		text5 = findViewById(R.id.textView14);
		text6 = findViewById(R.id.textView16);
		text7 = findViewById(R.id.textView18);
		text8 = findViewById(R.id.textView20);
		// numberBl starts with the layout text and is overwritten in onStart from NUMBER_BLOCK
		// before the user can interact.
		numberBl = findViewById(R.id.textView100);
		
		otchet = findViewById(R.id.button31);
		numberBlock = findViewById(R.id.button32);
		
		// Block selection runs in three steps: highlight the current block, let the list change
		// the label at once, then either commit it with OK or restore it through onStart with
		// Cancel.
		numberBlock.setOnClickListener(v -> {
			
			// Maps the visible label to a list index, for example "№4" sets 3; a label with none
			// of these digits keeps the previous selectedBlock, which starts at 0.
			if(numberBl.getText().toString().contains("1")){
				selectedBlock = 0;
			}
			if(numberBl.getText().toString().contains("2")){
				selectedBlock = 1;
			}
			if(numberBl.getText().toString().contains("3")){
				selectedBlock = 2;
			}
			if(numberBl.getText().toString().contains("4")){
				selectedBlock = 3;
			}
			if(numberBl.getText().toString().contains("5")){
				selectedBlock = 4;
			}
			
			// Item i shows "№(i+1)", so the list index and the block digit differ by one, matching
			// the selectedBlock mapping above.
			final String [] items = new String [] {"№1","№2","№3","№4","№5"};
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			// The dialog cannot be dismissed outside its buttons, so the label is always either
			// committed by OK or restored by Cancel.
			adb.setTitle("Выберите номер блока")
					.setCancelable(false)
					.setPositiveButton("Ок",(dialog, id) -> {
						// At this point numberBl already shows the item tapped in the list;
						// loading the matching block fills all switches and labels from that
						// block's keys.
						if(numberBl.getText().toString().contains("1")) {
							LoadPref();
						}
						if(numberBl.getText().toString().contains("2")) {
							LoadPref2();
						}
						if(numberBl.getText().toString().contains("3")) {
							LoadPref3();
						}
						if(numberBl.getText().toString().contains("4")) {
							LoadPref4();
						}
						if(numberBl.getText().toString().contains("5")) {
							LoadPref5();
						}
						// Saving the label makes every later handler and onStart use the new
						// block's keys; apply() writes in the background, and the in-memory value
						// is visible to the following reads at once.
						SharedPreferences.Editor editor = myprefs2.edit();
						editor.putString(NUMBER_BLOCK, numberBl.getText().toString());
						editor.apply();
						// cancel() dismisses the dialog without the Cancel button's onStart call,
						// so the new block stays selected.
						dialog.cancel();
						
					})
					.setSingleChoiceItems(items, selectedBlock,(dialog, which) -> {
						// The label changes while the dialog is still open, before OK or Cancel; a
						// tap on "№2" shows "№2" at once but stores nothing yet.
						numberBl.setText(items[which]);
					})
					.setNegativeButton("Отмена",(dialog, which) -> {
						// Calling onStart reloads NUMBER_BLOCK and overwrites numberBl with the
						// stored label, undoing the preview made by the list, then reloads that
						// block's switches and labels.
						onStart();
						dialog.cancel();
					});
			AlertDialog alert = adb.create();
			alert.show();
		});
		
		// Sends a status query for the stored block after confirmation; nothing is written to
		// preferences.
		otchet.setOnClickListener(view -> {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			// The title shows numberBl, which after onStart matches NUMBER_BLOCK, the value used
			// to build the text.
			alert.setTitle("Отчет блока расширения "+numberBl.getText().toString())
					.setMessage("Запросить отчет?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("ОК",new DialogInterface.OnClickListener() {
						
						
						// Field of this listener instance, created fresh each time the dialog is
						// built, so it starts null for every report dialog.
						String smsText;
						
						
						public void onClick(DialogInterface dialog, int id) {
							
							// The stored label picks the query, so "№2" with password "0000" gives
							// "Kak dela2? 0000"; with no digit 1 to 5 the text stays null.
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								smsText = "Kak dela1? "+password;
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								smsText = "Kak dela2? "+password;
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								smsText = "Kak dela3? "+password;
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								smsText = "Kak dela4? "+password;
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								smsText = "Kak dela5? "+password;
							}
							
							// Any exception from sending, such as a SecurityException without the
							// SEND_SMS permission or an IllegalArgumentException for an empty
							// number or text, lands in the catch below.
							try {
								SmsManager smsManager = SmsManager.getDefault();
								// A null service centre address uses the default one, and the null
								// sent and delivery intents mean no callback reports the outcome.
								smsManager.sendTextMessage(number, null, smsText, null, null);
								// This toast only confirms that sendTextMessage returned; delivery
								// to the block is not checked.
								Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
							}
							catch(Exception e)
							{
								// The same permission message is shown for every exception type;
								// the stack trace goes to the log.
								Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
							// The dialog is closed whether or not the send succeeded.
							dialog.cancel();
						}
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		});
		
		// A long press on a relay label opens a yes/no prompt and then a text input; only OK on
		// the input writes the new label for the current block.
		text1.setOnLongClickListener(view -> {
			
			// The first dialog only asks whether to edit; its Cancel closes it with nothing
			// changed.
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №1")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						// The prompt layout is inflated with no parent because AlertDialog.setView
						// attaches it itself.
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						// input_text2 must exist in the prompt2 layout, or userInput is null and
						// setText throws.
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						// The field starts with the current label, so OK without edits stores the
						// same text again.
						userInput.setText(text1.getText().toString());
						
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                   
                                    
                                    // The view is updated first, and the stored value is then read
                                    // back from the view, so both always match.
                                    text1.setText(userInput.getText().toString());
                                    // One editor collects the write so that a single apply()
                                    // persists it.
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 1 label keys: block 1 uses SAVE_TEXT1, blocks 2 to 5
                                    // use SAVE_TEXT12 to SAVE_TEXT15, so "№3" stores under
                                    // mysavetext13.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT1, text1.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT12, text1.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT13, text1.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT14, text1.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT15, text1.getText().toString());
                                    }
                                    // With no matching block digit the editor is empty and apply()
                                    // writes nothing, while the view keeps the new text until the
                                    // next load.
                                    editor.apply();
									
                                });
						// The input dialog's Cancel discards the typed text; the label keeps its
						// previous value.
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alert = alert1.create();
			alert.show();
			// Returning true marks the long press as handled, so no ordinary click is delivered
			// after it.
			return true;
		});
		
		
		// Same two-step edit as relay 1, for the relay 2 label.
		text2.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №2")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text2.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    // The label is updated on screen before saving, and the save
                                    // reads it back from the view.
                                    text2.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 2 label keys: SAVE_TEXT2 for block 1 and SAVE_TEXT22
                                    // to SAVE_TEXT25 for blocks 2 to 5.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT2, text2.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT22, text2.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT23, text2.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT24, text2.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT25, text2.getText().toString());
                                    }
                                    // One apply() persists the key chosen above; LoadPref2 and the
                                    // others read these keys on the next load.
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alert = alert1.create();
			alert.show();
			return true;
		});
		
		// Same two-step edit for the relay 3 label.
		text3.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №3")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text3.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    text3.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 3 label keys: SAVE_TEXT3 for block 1, then SAVE_TEXT32
                                    // to SAVE_TEXT35.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT3, text3.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT32, text3.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT33, text3.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT34, text3.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT35, text3.getText().toString());
                                    }
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alert = alert1.create();
			alert.show();
			return true;
		});
		
		// Same two-step edit for the relay 4 label.
		text4.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №4")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text4.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    text4.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 4 label keys: SAVE_TEXT4 for block 1, then SAVE_TEXT42
                                    // to SAVE_TEXT45, so "№5" stores under mysavetext45.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT4, text4.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT42, text4.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT43, text4.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT44, text4.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT45, text4.getText().toString());
                                    }
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog al = alert1.create();
			al.show();
			return true;
		});
		
		// Same two-step edit for the relay 5 label.
		text5.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №5")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text5.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    text5.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 5 label keys: SAVE_TEXT5 for block 1, then SAVE_TEXT52
                                    // to SAVE_TEXT55.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT5, text5.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT52, text5.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT53, text5.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT54, text5.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT55, text5.getText().toString());
                                    }
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alert = alert1.create();
			alert.show();
			
			return true;
		});
		
		// Same two-step edit for the relay 6 label.
		text6.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №6")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text6.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    text6.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 6 label keys: SAVE_TEXT6 for block 1, then SAVE_TEXT62
                                    // to SAVE_TEXT65.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT6, text6.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT62, text6.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT63, text6.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT64, text6.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT65, text6.getText().toString());
                                    }
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog al = alert1.create();
			al.show();
			return true;
		});
		
		// Same two-step edit for the relay 7 label.
		text7.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №7")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text7.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    text7.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 7 label keys: SAVE_TEXT7 for block 1, then SAVE_TEXT72
                                    // to SAVE_TEXT75.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT7, text7.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT72, text7.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT73, text7.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT74, text7.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT75, text7.getText().toString());
                                    }
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alert = alert1.create();
			alert.show();
			return true;
		});
		
		// Same two-step edit for the relay 8 label.
		text8.setOnLongClickListener(view -> {
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("Назначение реле №8")
					.setMessage("Редактировать?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Да",(dialog, id) -> {
						LayoutInflater li = LayoutInflater.from(this);
						View promptsView = li.inflate(R.layout.prompt2, null);
						
						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
						
						mDialogBuilder.setView(promptsView);
						
						final EditText userInput = promptsView.findViewById(R.id.input_text2);
						userInput.setText(text8.getText().toString());
						mDialogBuilder.setCancelable(false)
								.setPositiveButton("OK",(dialog1, id1) -> {
                                    
                                    
                                    text8.setText(userInput.getText().toString());
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    
                                    // Relay 8 label keys: SAVE_TEXT8 for block 1, then SAVE_TEXT82
                                    // to SAVE_TEXT85.
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
                                        editor.putString(SAVE_TEXT8, text8.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
                                        editor.putString(SAVE_TEXT82, text8.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
                                        editor.putString(SAVE_TEXT83, text8.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
                                        editor.putString(SAVE_TEXT84, text8.getText().toString());
                                    }
                                    if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
                                        editor.putString(SAVE_TEXT85, text8.getText().toString());
                                    }
                                    editor.apply();
									
                                });
						mDialogBuilder
								.setNegativeButton("Отмена",(dialog12, id12) -> dialog12.cancel());
						
						AlertDialog alertDialog = mDialogBuilder.create();
						
						alertDialog.show();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alert = alert1.create();
			alert.show();
			
			return true;
		});
		
		// The Switch has already toggled when this click listener runs, so isChecked() gives the
		// new state: checked opens the switch-on dialog, unchecked sends the off command at once.
		switch1.setOnClickListener(v -> {
			
			// Programmatic setChecked calls elsewhere do not reach this click listener, so only a
			// real tap sends a command.
			if (((Switch) v).isChecked()) {
				
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				// With no outside dismissal allowed, one of the three buttons always runs and
				// decides the final switch state.
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №1?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							// Field of this listener instance; it is null until a block digit
							// matches below.
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								
								// The command is "Vkl", then the block digit and the relay digit,
								// then the password; block 2 gives "Vkl 21 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 11 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText = "Vkl 21 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText = "Vkl 31 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 41 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 51 "+password;
								}
								
								// Send and state save share one try, so an exception skips the
								// save below.
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// The relay 1 flag becomes true only after sendTextMessage
									// returned; on an exception the switch stays checked on screen
									// while the stored flag keeps its previous value.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
										editor.putBoolean(SAVE_SWITCH11, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH112, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH113, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH114, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH115, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// Closing here leaves the switch checked, matching the stored true
								// after a successful send.
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							// Holds the timed command for this dialog instance.
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								
								// Pre-sets the block 1 text, so relay 1 still gets a timed command
								// when NUMBER_BLOCK has no digit 1 to 5.
								smsText1 = "Vkl 11 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									// Timed form: block, relay, seconds, password, so block 1 with
									// "10" gives "Vkl 11 10 <password>".
									smsText1 = "Vkl 11 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText1 = "Vkl 21 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 31 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 41 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 51 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								// As in the plain switch-on, the true flag is saved only when the
								// send does not throw.
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH11, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH112, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH113, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH114, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH115, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// The countdown uses the timeOut field loaded in onStart, not the
								// TIMEOUT2 value in the button text; "10" becomes 10 * 1000 =
								// 10000 ms, and this parse runs outside the try, so a non-numeric
								// string throws NumberFormatException from the click handler.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								// The timer starts even if the send failed; a 1000 ms tick
								// interval over 10000 ms calls the empty onTick about ten times
								// before onFinish, and nothing in this class keeps or cancels the
								// timer.
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
									} // Оставляем пустым
									
									public void onFinish() {
										// setChecked does not trigger the click listener, so the
										// switch is unchecked on screen without sending an "Otkl"
										// command.
										switch1.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										// NUMBER_BLOCK is read when the timer ends, so if the user
										// picked another block meanwhile, the false flag goes to
										// that block's relay 1 key.
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH11, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH112, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH113, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH114, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH115, false);
										}
										editor.apply();               // Так можно отключить переключатель, когда таймер закончит свою работу
									}
								}.start();
								// The dialog closes right away while the countdown keeps running.
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// The tap had already checked the switch; Cancel turns it back off and
							// stores false so the next load shows it off.
							switch1.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH11, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH112, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH113, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH114, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH115, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Off command: "Otkl", block digit, relay digit, password, for example "Otkl 31
				// <password>" for block 3.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText21 = "Otkl 11 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText21 = "Otkl 21 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText21 = "Otkl 31 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText21 = "Otkl 41 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText21 = "Otkl 51 "+password;
				}
				
				// Unlike the switch-on paths, the false flag is stored before sending, so it is
				// saved even if the send then throws.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
					editor.putBoolean(SAVE_SWITCH11, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH112, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH113, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH114, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					editor.putBoolean(SAVE_SWITCH115, false);
				}
				editor.apply();
				// Only the send and its toast are guarded; the state write above has already
				// happened.
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText21, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText21 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 2 handler with the same three-button flow as relay 1; its block 1 key is
		// SAVE_SWITCH1_2 and its commands end in relay digit 2.
		switch2.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №2?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								
								// Block digit then relay 2, so "№4" gives "Vkl 42 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 12 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText = "Vkl 22 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText = "Vkl 32 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 42 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 52 "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// Saves true under SAVE_SWITCH1_2 for block 1 or
									// SAVE_SWITCH122 to SAVE_SWITCH125 for blocks 2 to 5, only
									// after a send that did not throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH1_2, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH122, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH123, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH124, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH125, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Unlike relay 1, there is no pre-set text here, so with no
								// matching digit smsText1 stays null.
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
									// Timed relay 2 text, for example "Vkl 12 10 <password>" with
									// the default timeout.
									smsText1 = "Vkl 12 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText1 = "Vkl 22 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 32 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 42 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 52 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH1_2, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH122, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH123, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH124, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH125, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// Same countdown rule as relay 1: timeOut seconds times 1000,
								// parsed outside the try.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Unchecks switch2 silently, without sending an off
										// command, and stores false for the block selected when
										// the timer ends.
										switch2.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH1_2, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH122, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH123, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH124, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH125, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Reverts the checked switch and stores false so LoadPref shows relay
							// 2 off.
							switch2.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH1_2, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH122, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH123, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH124, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH125, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 2 off text, for example "Otkl 52 <password>" for block 5.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText22 = "Otkl 12 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText22 = "Otkl 22 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText22 = "Otkl 32 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText22 = "Otkl 42 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText22 = "Otkl 52 "+password;
				}
				// The false flag is written before the send, as for relay 1.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					editor.putBoolean(SAVE_SWITCH1_2, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH122, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH123, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH124, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					editor.putBoolean(SAVE_SWITCH125, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText22, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText22 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 3 handler with the same flow; its keys are SAVE_SWITCH13 for block 1 and
		// SAVE_SWITCH132 to SAVE_SWITCH135 for blocks 2 to 5.
		switch3.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №3?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Relay 3 command, so block 3 gives "Vkl 33 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 13 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText = "Vkl 23 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText = "Vkl 33 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 43 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 53 "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// The true flag for relay 3 is stored only after a send that
									// did not throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH13, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH132, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH133, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH134, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH135, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Timed relay 3 text with the stored seconds between relay code
								// and password.
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText1 = "Vkl 13 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText1 = "Vkl 23 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
									smsText1 = "Vkl 33 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 43 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 53 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH13, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH132, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH133, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH134, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH135, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// The countdown length comes from timeOut, for example "30" gives
								// 30000 ms.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Silent uncheck at the end of the countdown; the stored
										// flag follows for the block current at that moment.
										switch3.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH13, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH132, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH133, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH134, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH135, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Cancel leaves relay 3 unchecked and stored as off.
							switch3.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH13, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH132, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH133, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH134, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH135, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 3 off text, for example "Otkl 13 <password>" for block 1.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText23 = "Otkl 13 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText23 = "Otkl 23 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText23 = "Otkl 33 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText23 = "Otkl 43 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText23 = "Otkl 53 "+password;
				}
				
				// The stored flag is cleared before the send attempt.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					editor.putBoolean(SAVE_SWITCH13, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH132, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH133, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH134, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					editor.putBoolean(SAVE_SWITCH135, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText23, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText23 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 4 handler; its keys are SAVE_SWITCH14 and SAVE_SWITCH142 to SAVE_SWITCH145, and
		// its commands end in relay digit 4.
		switch4.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №4?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								
								// Relay 4 command, so block 2 gives "Vkl 24 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 14 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText = "Vkl 24 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText = "Vkl 34 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 44 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 54 "+password;
								}
								
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// Saves the relay 4 on flag only after a send that did not
									// throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
										editor.putBoolean(SAVE_SWITCH14, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH142, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH143, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH144, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH145, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Timed relay 4 text, for example "Vkl 44 10 <password>" for block
								// 4.
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText1 = "Vkl 14 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText1 = "Vkl 24 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 34 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 44 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 54 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH14, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH142, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH143, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH144, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH145, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// Countdown in milliseconds from the seconds in timeOut; a parse
								// failure here throws outside the try.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Unchecks switch4 without a command once the countdown
										// ends.
										switch4.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH14, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH142, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH143, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH144, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH145, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Cancel reverts switch4 and stores false.
							switch4.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH14, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH142, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH143, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH144, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH145, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 4 off text built from the stored block digit.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText24 = "Otkl 14 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText24 = "Otkl 24 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText24 = "Otkl 34 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText24 = "Otkl 44 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText24 = "Otkl 54 "+password;
				}
				// The false flag is written before sending, whether or not the send later
				// succeeds.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
					editor.putBoolean(SAVE_SWITCH14, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH142, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH143, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH144, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					editor.putBoolean(SAVE_SWITCH145, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText24, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText24 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 5 handler for switch5, which is bound to the layout id switch6; its keys are
		// SAVE_SWITCH15 and SAVE_SWITCH152 to SAVE_SWITCH155.
		switch5.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №5?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Relay 5 command, so block 5 gives "Vkl 55 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 15 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
									smsText = "Vkl 25 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
									smsText = "Vkl 35 " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 45 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 55 "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// The relay 5 on flag is saved only when sendTextMessage did
									// not throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
										editor.putBoolean(SAVE_SWITCH15, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH152, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH153, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH154, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH155, true);
									}
									
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Timed relay 5 text with the stored timeout, for example "Vkl 15
								// 10 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText1 = "Vkl 15 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText1 = "Vkl 25 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 35 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 45 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 55 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH15, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH152, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH153, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH154, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH155, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// Same seconds-to-milliseconds step as the other relays, for
								// example "5" gives 5000 ms.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Silent uncheck of switch5 when the countdown ends, with
										// the false flag stored for the current block.
										switch5.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH15, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH152, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH153, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH154, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH155, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Cancel returns relay 5 to off on screen and in storage.
							switch5.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH15, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH152, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH153, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH154, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH155, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 5 off text, for example "Otkl 25 <password>" for block 2.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText25 = "Otkl 15 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText25 = "Otkl 25 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText25 = "Otkl 35 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText25 = "Otkl 45 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText25 = "Otkl 55 "+password;
				}
				// Clears the stored flag before the send.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
					editor.putBoolean(SAVE_SWITCH15, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH152, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH153, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH154, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					editor.putBoolean(SAVE_SWITCH155, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText25, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText25 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 6 handler for switch6 (layout id switch9); its keys are SAVE_SWITCH16 and
		// SAVE_SWITCH162 to SAVE_SWITCH165.
		switch6.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №6?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Relay 6 command, so block 1 gives "Vkl 16 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 16 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText = "Vkl 26 " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText = "Vkl 36 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 46 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 56 "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// The relay 6 on flag is saved only after a send that did not
									// throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH16, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH162, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH163, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH164, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH165, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Timed relay 6 text with the stored seconds.
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
									smsText1 = "Vkl 16 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText1 = "Vkl 26 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 36 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 46 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 56 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH16, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH162, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH163, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH164, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH165, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// Countdown duration from timeOut, parsed outside the try.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Unchecks switch6 without sending a command; the stored
										// flag follows.
										switch6.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH16, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH162, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH163, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH164, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH165, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Cancel reverts relay 6 to off.
							switch6.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH16, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH162, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH163, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH164, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH165, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 6 off text, for example "Otkl 36 <password>" for block 3.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText26 = "Otkl 16 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText26 = "Otkl 26 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText26 = "Otkl 36 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText26 = "Otkl 46 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText26 = "Otkl 56 "+password;
				}
				// The false flag is stored before the send is attempted.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
					editor.putBoolean(SAVE_SWITCH16, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH162, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH163, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH164, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					editor.putBoolean(SAVE_SWITCH165, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText26, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText26 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 7 handler for switch7 (layout id switch10); its keys are SAVE_SWITCH17 and
		// SAVE_SWITCH172 to SAVE_SWITCH175.
		switch7.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №7?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								
								// Relay 7 command, so block 4 gives "Vkl 47 <password>".
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText = "Vkl 17 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText = "Vkl 27 " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText = "Vkl 37 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText = "Vkl 47 "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText = "Vkl 57 "+password;
								}
								
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// The relay 7 on flag is stored only after a send that did not
									// throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
										editor.putBoolean(SAVE_SWITCH17, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH172, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH173, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH174, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")) {
										editor.putBoolean(SAVE_SWITCH175, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							String smsText1;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// Timed relay 7 text, for example "Vkl 27 10 <password>" for block
								// 2.
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText1 = "Vkl 17 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText1 = "Vkl 27 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 37 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 47 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 57 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										editor.putBoolean(SAVE_SWITCH17, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH172, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										editor.putBoolean(SAVE_SWITCH173, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH174, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH175, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// Seconds from timeOut times 1000 set the countdown length.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Silent uncheck of switch7 when the countdown ends.
										switch7.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
											editor.putBoolean(SAVE_SWITCH17, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
											editor.putBoolean(SAVE_SWITCH172, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
											editor.putBoolean(SAVE_SWITCH173, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH174, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
											editor.putBoolean(SAVE_SWITCH175, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Cancel reverts relay 7 on screen and in storage.
							switch7.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
								editor.putBoolean(SAVE_SWITCH17, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
								editor.putBoolean(SAVE_SWITCH172, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
								editor.putBoolean(SAVE_SWITCH173, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
								editor.putBoolean(SAVE_SWITCH174, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
								editor.putBoolean(SAVE_SWITCH175, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 7 off text, for example "Otkl 57 <password>" for block 5.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText27 = "Otkl 17 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					smsText27 = "Otkl 27 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
					smsText27 = "Otkl 37 " + password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText27 = "Otkl 47 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText27 = "Otkl 57 "+password;
				}
				// The false flag is stored before the send.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					editor.putBoolean(SAVE_SWITCH17, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
					editor.putBoolean(SAVE_SWITCH172, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					editor.putBoolean(SAVE_SWITCH173, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					editor.putBoolean(SAVE_SWITCH174, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")) {
					editor.putBoolean(SAVE_SWITCH175, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText27, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText27 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		
		// Relay 8 handler for switch8 (layout id switch11); its keys are SAVE_SWITCH18 and
		// SAVE_SWITCH182 to SAVE_SWITCH185.
		switch8.setOnClickListener(v -> {
			if (((Switch) v).isChecked()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Отправка команды на V0R8")
						.setMessage("Включить реле №8?")
						.setIcon(R.drawable.ic_action_send)
						.setCancelable(false)
						.setPositiveButton("Включить",new DialogInterface.OnClickListener() {
							
							
							String smsText;
							
							
							public void onClick(DialogInterface dialog, int id) {
								
								// Here building the text is also inside the try, together with the
								// send and the save of the on flag.
								try {
									// Relay 8 command, so block 3 gives "Vkl 38 <password>".
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
										smsText = "Vkl 18 "+password;
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
										smsText = "Vkl 28 " + password;
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
										smsText = "Vkl 38 "+password;
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										smsText = "Vkl 48 "+password;
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										smsText = "Vkl 58 "+password;
									}
									
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
									// The on flag is saved only after a send that did not throw.
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
										editor.putBoolean(SAVE_SWITCH18, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
										editor.putBoolean(SAVE_SWITCH182, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
										editor.putBoolean(SAVE_SWITCH183, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH184, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
										editor.putBoolean(SAVE_SWITCH185, true);
									}
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								dialog.cancel();
							}
						})
						.setNeutralButton("Включить на "+myprefs2.getString(TIMEOUT2,"")+" cек",new DialogInterface.OnClickListener() {
							
							
							// The field initializer runs when this listener is created, that is
							// when the dialog is built, using the password and TIMEOUT2 at that
							// moment; it stays as the text when no block digit matches.
							String smsText1="Vkl 18"+" "+myprefs2.getString(TIMEOUT2,"")+" "+ password;
							
							
							public void onClick(DialogInterface dialog, int id) {
								// For a matching block the initial text is replaced, for example
								// "Vkl 58 10 <password>" for block 5.
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
									smsText1 = "Vkl 18 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
									smsText1 = "Vkl 28 " + myprefs2.getString(TIMEOUT2, "") + " " + password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
									smsText1 = "Vkl 38 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
									smsText1 = "Vkl 48 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
									smsText1 = "Vkl 58 "+myprefs2.getString(TIMEOUT2,"")+" "+password;
								}
								try {
									SmsManager smsManager = SmsManager.getDefault();
									smsManager.sendTextMessage(number, null, smsText1, null, null);
									Toast.makeText(getApplicationContext(), ("SMS:" + smsText1 + " отправлено!"), Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor = myprefs2.edit();
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
										editor.putBoolean(SAVE_SWITCH18, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
										editor.putBoolean(SAVE_SWITCH182, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
										editor.putBoolean(SAVE_SWITCH183, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
										editor.putBoolean(SAVE_SWITCH184, true);
									}
									if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")) {
										editor.putBoolean(SAVE_SWITCH185, true);
									}
									
									editor.apply();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
								// The countdown length comes from timeOut, parsed outside the try.
								int timeOutInt = Integer.parseInt(timeOut);
								timeoutMillis = timeOutInt * 1000;
								new CountDownTimer(timeoutMillis, 1000) {
									
									public void onTick(long millisUntilFinished) {
										
									}
									
									public void onFinish() {
										// Unchecks switch8 silently when the countdown ends and
										// stores false for the block current at that time.
										switch8.setChecked(false);
										SharedPreferences.Editor editor = myprefs2.edit();
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
											editor.putBoolean(SAVE_SWITCH18, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
											editor.putBoolean(SAVE_SWITCH182, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
											editor.putBoolean(SAVE_SWITCH183, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
											editor.putBoolean(SAVE_SWITCH184, false);
										}
										if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")) {
											editor.putBoolean(SAVE_SWITCH185, false);
										}
										editor.apply();
									}
								}.start();
								dialog.cancel();
							}
						})
						.setNegativeButton("Отмена",(dialog, which) -> {
							// Cancel reverts relay 8 to off.
							switch8.setChecked(false);
							SharedPreferences.Editor editor = myprefs2.edit();
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
								editor.putBoolean(SAVE_SWITCH18, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
								editor.putBoolean(SAVE_SWITCH182, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
								editor.putBoolean(SAVE_SWITCH183, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")) {
								editor.putBoolean(SAVE_SWITCH184, false);
							}
							if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")) {
								editor.putBoolean(SAVE_SWITCH185, false);
							}
							editor.apply();
							dialog.cancel();
						});
				AlertDialog alert_box = alert.create();
				alert_box.show();
			} else {
				
				// Relay 8 off text, for example "Otkl 18 <password>" for block 1.
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
					smsText28 = "Otkl 18 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
					smsText28 = "Otkl 28 " + password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
					smsText28 = "Otkl 38 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
					smsText28 = "Otkl 48 "+password;
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
					smsText28 = "Otkl 58 "+password;
				}
				// The stored flag is cleared before the send, as for the other relays.
				SharedPreferences.Editor editor = myprefs2.edit();
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")) {
					editor.putBoolean(SAVE_SWITCH18, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")) {
					editor.putBoolean(SAVE_SWITCH182, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")) {
					editor.putBoolean(SAVE_SWITCH183, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")) {
					editor.putBoolean(SAVE_SWITCH184, false);
				}
				if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")) {
					editor.putBoolean(SAVE_SWITCH185, false);
				}
				editor.apply();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(number, null, smsText28, null, null);
					Toast.makeText(getApplicationContext(), ("SMS:" + smsText28 + " отправлено!"), Toast.LENGTH_LONG).show();
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		// The base call finishes this activity first; the intent below then opens the next screen.
		super.onBackPressed();
		// The single | evaluates both tests; an empty or missing value, or one containing "Откл.",
		// leads to ActivityTwo, and any other value leads to ActivityFour.
		if(myprefs2.getString(NETTERMOSTAT,"").contains("Откл.") | (myprefs2.getString(NETTERMOSTAT,"").equals(""))) {
			Intent intent;
			intent = new Intent(this, ActivityTwo.class);
			// NEW_TASK together with CLEAR_TASK clears the existing task, so the target becomes
			// the only activity and back from it does not return here.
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
	 * Runs after onCreate and again when the block dialog is cancelled; it requires myprefs2 and
	 * all views to be set.
	 */
	public void onStart() {
		super.onStart();
		
		
		// A stored block label is shown as is, and the LoadPref call below follows its digit.
		if (myprefs2.contains(NUMBER_BLOCK)) {
			numberBl.setText(myprefs2.getString(NUMBER_BLOCK,""));
			
		} else {
			// With no stored block, block 1 is chosen and saved, so the handlers find a digit in
			// NUMBER_BLOCK from the first tap.
			numberBl.setText("№1");
			SharedPreferences.Editor editor = myprefs2.edit();
			editor.putString(NUMBER_BLOCK, numberBl.getText().toString());
			editor.apply();
			// Block 1 is loaded here and again by the digit check below, which does no harm
			// because both calls read the same keys.
			LoadPref();
			
		}
		// timeOut feeds the countdowns; the neutral button text reads TIMEOUT2 from storage, so
		// both start from the same stored value.
		if (myprefs2.contains(TIMEOUT2)) {
			timeOut = myprefs2.getString(TIMEOUT2, "");
		}
		else{
			// Default of ten seconds for a first start.
			timeOut = "10";
			myprefs2.edit().putString(TIMEOUT2, timeOut).apply();	// the command and its label carry the same 10 s
		}
		// Applies the stored block's relay states and labels to the eight switches and labels;
		// "№3" calls only LoadPref3.
		if(myprefs2.getString(NUMBER_BLOCK,"").contains("1")){
			LoadPref();
		}
		if(myprefs2.getString(NUMBER_BLOCK,"").contains("2")){
			LoadPref2();
		}
		if(myprefs2.getString(NUMBER_BLOCK,"").contains("3")){
			LoadPref3();
		}
		if(myprefs2.getString(NUMBER_BLOCK,"").contains("4")){
			LoadPref4();
		}
		if(myprefs2.getString(NUMBER_BLOCK,"").contains("5")){
			LoadPref5();
		}
		
		// Loaded on every start so a password changed elsewhere in this object's file takes effect
		// when the screen comes back.
		if (myprefs2.contains(PASSWORD)) {
			password = myprefs2.getString(PASSWORD, "");
		}
		
		// The destination number comes from the same object file, so each object sends to its own
		// number.
		if (myprefs2.contains(NUMBER)) {
			number = myprefs2.getString(NUMBER, "");
		}
	}

	
	// Состояния реле и подписи для блока №1
	private void LoadPref()
	{
		// For each relay, a stored flag is applied and a missing key means off; the same holds for
		// all eight switches of block 1.
		if (myprefs2.contains(SAVE_SWITCH11))
		{
			// setChecked here does not trigger the click listeners, so loading states sends no
			// SMS.
			switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH11, chek));
		}
		else
		{
			switch1.setChecked(false);
		}
		
		// Block 1 relay 2 uses the key SAVE_SWITCH1_2, matching what the switch2 handlers write.
		if (myprefs2.contains(SAVE_SWITCH1_2))
		{
			switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH1_2, chek));
		}
		else
		{
			switch2.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH13))
		{
			switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH13, chek));
		}
		else
		{
			switch3.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH14))
		{
			switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH14, chek));
		}
		else
		{
			switch4.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH15))
		{
			switch5.setChecked(myprefs2.getBoolean(SAVE_SWITCH15, chek));
		}
		else
		{
			switch5.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH16))
		{
			switch6.setChecked(myprefs2.getBoolean(SAVE_SWITCH16, chek));
		}
		else
		{
			switch6.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH17))
		{
			switch7.setChecked(myprefs2.getBoolean(SAVE_SWITCH17, chek));
		}
		else
		{
			switch7.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH18))
		{
			switch8.setChecked(myprefs2.getBoolean(SAVE_SWITCH18, chek));
		}
		else
		{
			switch8.setChecked(false);
		}
		
		// Labels use the stored text when present; otherwise a default "Устройство" name ending in
		// relay-block, such as "1-1", is shown but not saved.
		if (myprefs2.contains(SAVE_TEXT1))
		{
			text1.setText(myprefs2.getString(SAVE_TEXT1, ""));
		}
		else
		{
			text1.setText("Устройство 1-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT2))
		{
			text2.setText(myprefs2.getString(SAVE_TEXT2, ""));
		}
		else
		{
			text2.setText("Устройство 2-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT3))
		{
			text3.setText(myprefs2.getString(SAVE_TEXT3, ""));
		}
		else
		{
			text3.setText("Устройство 3-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT4))
		{
			text4.setText(myprefs2.getString(SAVE_TEXT4, ""));
		}
		else
		{
			text4.setText("Устройство 4-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT5))
		{
			text5.setText(myprefs2.getString(SAVE_TEXT5, ""));
		}
		else
		{
			text5.setText("Устройство 5-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT6))
		{
			text6.setText(myprefs2.getString(SAVE_TEXT6, ""));
		}
		else
		{
			text6.setText("Устройство 6-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT7))
		{
			text7.setText(myprefs2.getString(SAVE_TEXT7, ""));
		}
		else
		{
			text7.setText("Устройство 7-1");
		}
		
		if (myprefs2.contains(SAVE_TEXT8))
		{
			text8.setText(myprefs2.getString(SAVE_TEXT8, ""));
		}
		else
		{
			text8.setText("Устройство 8-1");
		}
	}
	
	// Состояния реле и подписи для блока №2
	private void LoadPref2()
	{
		// Block 2 reads SAVE_SWITCH112 to SAVE_SWITCH182, written by the switch handlers while
		// NUMBER_BLOCK contains "2"; a missing key shows the relay off.
		if (myprefs2.contains(SAVE_SWITCH112))
		{
			switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH112, chek));
		}
		else
		{
			switch1.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH122))
		{
			switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH122, chek));
		}
		else
		{
			switch2.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH132))
		{
			switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH132, chek));
		}
		else
		{
			switch3.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH142))
		{
			switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH142, chek));
		}
		else
		{
			switch4.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH152))
		{
			switch5.setChecked(myprefs2.getBoolean(SAVE_SWITCH152, chek));
		}
		else
		{
			switch5.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH162))
		{
			switch6.setChecked(myprefs2.getBoolean(SAVE_SWITCH162, chek));
		}
		else
		{
			switch6.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH172))
		{
			switch7.setChecked(myprefs2.getBoolean(SAVE_SWITCH172, chek));
		}
		else
		{
			switch7.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH182))
		{
			switch8.setChecked(myprefs2.getBoolean(SAVE_SWITCH182, chek));
		}
		else
		{
			switch8.setChecked(false);
		}
		
		// Block 2 labels default to names ending in "-2", so relay 3 shows "Устройство 3-2" until
		// one is saved.
		if (myprefs2.contains(SAVE_TEXT12))
		{
			text1.setText(myprefs2.getString(SAVE_TEXT12, ""));
		}
		else
		{
			text1.setText("Устройство 1-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT22))
		{
			text2.setText(myprefs2.getString(SAVE_TEXT22, ""));
		}
		else
		{
			text2.setText("Устройство 2-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT32))
		{
			text3.setText(myprefs2.getString(SAVE_TEXT32, ""));
		}
		else
		{
			text3.setText("Устройство 3-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT42))
		{
			text4.setText(myprefs2.getString(SAVE_TEXT42, ""));
		}
		else
		{
			text4.setText("Устройство 4-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT52))
		{
			text5.setText(myprefs2.getString(SAVE_TEXT52, ""));
		}
		else
		{
			text5.setText("Устройство 5-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT62))
		{
			text6.setText(myprefs2.getString(SAVE_TEXT62, ""));
		}
		else
		{
			text6.setText("Устройство 6-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT72))
		{
			text7.setText(myprefs2.getString(SAVE_TEXT72, ""));
		}
		else
		{
			text7.setText("Устройство 7-2");
		}
		
		if (myprefs2.contains(SAVE_TEXT82))
		{
			text8.setText(myprefs2.getString(SAVE_TEXT82, ""));
		}
		else
		{
			text8.setText("Устройство 8-2");
		}
	}
	
	// Состояния реле и подписи для блока №3
	private void LoadPref3()
	{
		// Block 3 reads SAVE_SWITCH113 to SAVE_SWITCH183 into the eight switches, with off for
		// missing keys.
		if (myprefs2.contains(SAVE_SWITCH113))
		{
			switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH113, chek));
		}
		else
		{
			switch1.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH123))
		{
			switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH123, chek));
		}
		else
		{
			switch2.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH133))
		{
			switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH133, chek));
		}
		else
		{
			switch3.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH143))
		{
			switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH143, chek));
		}
		else
		{
			switch4.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH153))
		{
			switch5.setChecked(myprefs2.getBoolean(SAVE_SWITCH153, chek));
		}
		else
		{
			switch5.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH163))
		{
			switch6.setChecked(myprefs2.getBoolean(SAVE_SWITCH163, chek));
		}
		else
		{
			switch6.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH173))
		{
			switch7.setChecked(myprefs2.getBoolean(SAVE_SWITCH173, chek));
		}
		else
		{
			switch7.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH183))
		{
			switch8.setChecked(myprefs2.getBoolean(SAVE_SWITCH183, chek));
		}
		else
		{
			switch8.setChecked(false);
		}
		
		// Block 3 labels default to names ending in "-3".
		if (myprefs2.contains(SAVE_TEXT13))
		{
			text1.setText(myprefs2.getString(SAVE_TEXT13, ""));
		}
		else
		{
			text1.setText("Устройство 1-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT23))
		{
			text2.setText(myprefs2.getString(SAVE_TEXT23, ""));
		}
		else
		{
			text2.setText("Устройство 2-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT33))
		{
			text3.setText(myprefs2.getString(SAVE_TEXT33, ""));
		}
		else
		{
			text3.setText("Устройство 3-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT43))
		{
			text4.setText(myprefs2.getString(SAVE_TEXT43, ""));
		}
		else
		{
			text4.setText("Устройство 4-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT53))
		{
			text5.setText(myprefs2.getString(SAVE_TEXT53, ""));
		}
		else
		{
			text5.setText("Устройство 5-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT63))
		{
			text6.setText(myprefs2.getString(SAVE_TEXT63, ""));
		}
		else
		{
			text6.setText("Устройство 6-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT73))
		{
			text7.setText(myprefs2.getString(SAVE_TEXT73, ""));
		}
		else
		{
			text7.setText("Устройство 7-3");
		}
		
		if (myprefs2.contains(SAVE_TEXT83))
		{
			text8.setText(myprefs2.getString(SAVE_TEXT83, ""));
		}
		else
		{
			text8.setText("Устройство 8-3");
		}
	}
	
	// Состояния реле и подписи для блока №4
	private void LoadPref4()
	{
		// Block 4 reads SAVE_SWITCH114 to SAVE_SWITCH184, with off for missing keys.
		if (myprefs2.contains(SAVE_SWITCH114))
		{
			switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH114, chek));
		}
		else
		{
			switch1.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH124))
		{
			switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH124, chek));
		}
		else
		{
			switch2.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH134))
		{
			switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH134, chek));
		}
		else
		{
			switch3.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH144))
		{
			switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH144, chek));
		}
		else
		{
			switch4.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH154))
		{
			switch5.setChecked(myprefs2.getBoolean(SAVE_SWITCH154, chek));
		}
		else
		{
			switch5.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH164))
		{
			switch6.setChecked(myprefs2.getBoolean(SAVE_SWITCH164, chek));
		}
		else
		{
			switch6.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH174))
		{
			switch7.setChecked(myprefs2.getBoolean(SAVE_SWITCH174, chek));
		}
		else
		{
			switch7.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH184))
		{
			switch8.setChecked(myprefs2.getBoolean(SAVE_SWITCH184, chek));
		}
		else
		{
			switch8.setChecked(false);
		}
		
		// Block 4 labels default to names ending in "-4".
		if (myprefs2.contains(SAVE_TEXT14))
		{
			text1.setText(myprefs2.getString(SAVE_TEXT14, ""));
		}
		else
		{
			text1.setText("Устройство 1-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT24))
		{
			text2.setText(myprefs2.getString(SAVE_TEXT24, ""));
		}
		else
		{
			text2.setText("Устройство 2-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT34))
		{
			text3.setText(myprefs2.getString(SAVE_TEXT34, ""));
		}
		else
		{
			text3.setText("Устройство 3-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT44))
		{
			text4.setText(myprefs2.getString(SAVE_TEXT44, ""));
		}
		else
		{
			text4.setText("Устройство 4-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT54))
		{
			text5.setText(myprefs2.getString(SAVE_TEXT54, ""));
		}
		else
		{
			text5.setText("Устройство 5-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT64))
		{
			text6.setText(myprefs2.getString(SAVE_TEXT64, ""));
		}
		else
		{
			text6.setText("Устройство 6-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT74))
		{
			text7.setText(myprefs2.getString(SAVE_TEXT74, ""));
		}
		else
		{
			text7.setText("Устройство 7-4");
		}
		
		if (myprefs2.contains(SAVE_TEXT84))
		{
			text8.setText(myprefs2.getString(SAVE_TEXT84, ""));
		}
		else
		{
			text8.setText("Устройство 8-4");
		}
	}
	
	// Состояния реле и подписи для блока №5
	private void LoadPref5()
	{
		// Block 5 reads SAVE_SWITCH115 to SAVE_SWITCH185, with off for missing keys.
		if (myprefs2.contains(SAVE_SWITCH115))
		{
			switch1.setChecked(myprefs2.getBoolean(SAVE_SWITCH115, chek));
		}
		else
		{
			switch1.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH125))
		{
			switch2.setChecked(myprefs2.getBoolean(SAVE_SWITCH125, chek));
		}
		else
		{
			switch2.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH135))
		{
			switch3.setChecked(myprefs2.getBoolean(SAVE_SWITCH135, chek));
		}
		else
		{
			switch3.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH145))
		{
			switch4.setChecked(myprefs2.getBoolean(SAVE_SWITCH145, chek));
		}
		else
		{
			switch4.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH155))
		{
			switch5.setChecked(myprefs2.getBoolean(SAVE_SWITCH155, chek));
		}
		else
		{
			switch5.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH165))
		{
			switch6.setChecked(myprefs2.getBoolean(SAVE_SWITCH165, chek));
		}
		else
		{
			switch6.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH175))
		{
			switch7.setChecked(myprefs2.getBoolean(SAVE_SWITCH175, chek));
		}
		else
		{
			switch7.setChecked(false);
		}
		
		if (myprefs2.contains(SAVE_SWITCH185))
		{
			switch8.setChecked(myprefs2.getBoolean(SAVE_SWITCH185, chek));
		}
		else
		{
			switch8.setChecked(false);
		}
		
		// Block 5 labels default to names ending in "-5".
		if (myprefs2.contains(SAVE_TEXT15))
		{
			text1.setText(myprefs2.getString(SAVE_TEXT15, ""));
		}
		else
		{
			text1.setText("Устройство 1-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT25))
		{
			text2.setText(myprefs2.getString(SAVE_TEXT25, ""));
		}
		else
		{
			text2.setText("Устройство 2-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT35))
		{
			text3.setText(myprefs2.getString(SAVE_TEXT35, ""));
		}
		else
		{
			text3.setText("Устройство 3-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT45))
		{
			text4.setText(myprefs2.getString(SAVE_TEXT45, ""));
		}
		else
		{
			text4.setText("Устройство 4-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT55))
		{
			text5.setText(myprefs2.getString(SAVE_TEXT55, ""));
		}
		else
		{
			text5.setText("Устройство 5-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT65))
		{
			text6.setText(myprefs2.getString(SAVE_TEXT65, ""));
		}
		else
		{
			text6.setText("Устройство 6-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT75))
		{
			text7.setText(myprefs2.getString(SAVE_TEXT75, ""));
		}
		else
		{
			text7.setText("Устройство 7-5");
		}
		
		if (myprefs2.contains(SAVE_TEXT85))
		{
			text8.setText(myprefs2.getString(SAVE_TEXT85, ""));
		}
		else
		{
			text8.setText("Устройство 8-5");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Use this to inflate the menu file
		getMenuInflater().inflate(R.menu.main5, menu);
		// Returning true makes the inflated main5 menu visible.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only item5 is handled here; any other item goes to the base class.
		if (item.getItemId() == R.id.item5) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Удаление блоков расширения")
					.setMessage("Удалить все блоки?")
					.setIcon(R.drawable.ic_action_send)
					.setCancelable(false)
					.setPositiveButton("Выполнить",(dialog, id) -> {
						
						// The delete command has no block digit, so it addresses all blocks, for
						// example "Del B 0000" with password "0000"; no stored relay state or
						// label is changed.
						String smsText = "Del B "+password;
						// The same send-and-toast pattern as the relay commands; failure of any
						// kind shows the permission message.
						try {
							SmsManager smsManager = SmsManager.getDefault();
							smsManager.sendTextMessage(number, null, smsText, null, null);
							Toast.makeText(getApplicationContext(), ("SMS:" + smsText + " отправлено!"), Toast.LENGTH_LONG).show();
						}
						catch(Exception e)
						{
							Toast.makeText(getApplicationContext(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
						dialog.cancel();
					})
					.setNegativeButton("Отмена",(dialog, which) -> dialog.cancel());
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
			// Returning true marks the menu item as handled, so the base class does not process
			// it.
			return true;
		}
		// Unhandled items, including the action bar home button if present, fall through to the
		// default handling.
		return super.onOptionsItemSelected(item);
	}
}
