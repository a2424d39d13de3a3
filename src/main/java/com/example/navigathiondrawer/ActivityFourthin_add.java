/*
 * Shows the saved SMS commands of the currently selected object as a checkable list, and lets the
 * user send, dial, edit or delete them. onCreate first picks one of four preference files, based
 * on which menu flag in the main preferences contains "выделен". It then rebuilds the list from
 * indexed keys and restores rows left busy. Last, it applies a pending add or edit, signalled by
 * intent extras together with FLAG_COMMAND. Tapping a checked row parses it and opens SMSsend's
 * dialog, while long-pressing opens an edit/delete dialog. Every list change rewrites
 * Status_size3, the Status_3N keys and COMMAND_LIST together; per-row busy state lives both in
 * positionBusy and in id_size_3N keys, where "100" means free.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class ActivityFourthin_add extends AppCompatActivity {

    //ВСПОМГАТЕЛЬНЫЕ ПЕРЕМЕННЫЕ
    String text, name, number, objectName, numberCommand, nameCommand, textCommand, body;
    /**
     * Row index shared by the handlers and SMSsend; the dialog buttons read it when pressed, so it
     * must still hold the clicked row then. name, text and number above hold the last parsed row.
     */
    int position;
    //СПАСАЕМ ДАННЫЕ
    public static final String APP_PREFERENCES = "mysettings";
    /**
     * Per-object command files; onCreate opens the one whose CHEKEDMENU flag is set, so the same
     * keys below are reused for every object.
     */
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";
    /**
     * Holds the four CHEKEDMENU flags and the object names under the SAVETEXT keys.
     */
    public static final String APP_MAIN = "mymain";

    //auxiliary
    final String SAVETEXT = "mytext", SAVETEXT1 = "mytext1", SAVETEXT2 = "mytext2",
            SAVETEXT3 = "mytext3";

    //spr chech
    final String CHEKEDMENU1 = "mychekedmenu1", CHEKEDMENU2 = "mychekedmenu2", CHEKEDMENU3 = "mychekedmenu3", CHEKEDMENU4 = "mychekedmenu4"; //spr

    //sprav
    SharedPreferences commandPrefs, startPrefs;

    /**
     * Pending command fields: the edit button writes them here, and onCreate reads them back to
     * build a new or replaced row.
     */
    final String NUMBERCOMMAND = "mynumbercommand", TEXTCOMMAND = "mytextcommand", NAMECOMMAND = "mynamecommand";
    /**
     * Read only by onBackPressed to pick the screen to return to.
     */
    final String NETTERMOSTAT = "mynettermostat";
    /**
     * Its presence decides whether onCreate loads the Status_3N entries; the set's own order is
     * never used for display.
     */
    final String COMMAND_LIST = "mycommand_list";
    /**
     * Holds one string joining all rows that were checked when a delete started, used afterwards
     * to re-check the surviving rows.
     */
    final String COMMAND_LIST2 = "mycommand_list2";
    /**
     * Empty means the next start with needOk3 appends a row; "flag_set" means the next start with
     * needId3 replaces the row at POSITION_COMMAND.
     */
    final String FLAG_COMMAND = "myflagcommand";
    final String POSITION_COMMAND = "mypositioncommand";


    /**
     * commandList is the set loaded in onCreate and written back after an edit; commandList2 is
     * read during delete.
     */
    Set<String> commandList, commandList2;

    /**
     * One flag per list row, 84 in all, matching the 84-slot loops over id_size_3N keys; true
     * while a row is marked as being sent.
     */
    boolean[] positionBusy = {
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false

    };

    /**
     * Backing list for every adapter in this class; each entry is "name\ntext\nnumber".
     * ArrayAdapter keeps a reference to the list it is given, so adapters built here all show and
     * change the same data.
     */
    final ArrayList<String> commandItems = new ArrayList<>();
    private ListView choiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourthin_add);
        setTitle("Моя команда");             /// название на панели

        //только портретная ориентация
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startPrefs = getSharedPreferences(APP_MAIN, Context.MODE_PRIVATE);
        //спр для позиции
        String chekedMenu1 = startPrefs.getString(CHEKEDMENU1, "");
        String chekedMenu2 = startPrefs.getString(CHEKEDMENU2, "");
        String chekedMenu3 = startPrefs.getString(CHEKEDMENU3, "");
        String chekedMenu4 = startPrefs.getString(CHEKEDMENU4, "");

        // If several flags contain "выделен", the last matching check wins, here and for
        // commandPrefs below.
        if (chekedMenu1.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT, "");
        }
        if (chekedMenu2.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT1, "");
        }
        if (chekedMenu3.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT2, "");
        }
        if (chekedMenu4.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT3, "");
        }

        if (chekedMenu1.contains("выделен")) {
            commandPrefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        }
        if (chekedMenu2.contains("выделен")) {
            commandPrefs = getSharedPreferences(APP_PREFERENCES_2, Context.MODE_PRIVATE);
        }
        if (chekedMenu3.contains("выделен")) {
            commandPrefs = getSharedPreferences(APP_PREFERENCES_3, Context.MODE_PRIVATE);
        }
        if (chekedMenu4.contains("выделен")) {
            commandPrefs = getSharedPreferences(APP_PREFERENCES_4, Context.MODE_PRIVATE);
        }

        //имя объекта
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        // Shows the name of the object whose commands are listed.
        actionBar.setSubtitle("Объект: " + objectName);

        choiceList = findViewById(R.id.listView3);

        FloatingActionButton fab0 = findViewById(R.id.fab1);
        // Clearing the flag means that, on the next start with needOk3, onCreate appends a row
        // instead of replacing one. CLEAR_TASK removes this screen from the back stack.
        fab0.setOnClickListener(view -> {
            commandPrefs.edit().putString(FLAG_COMMAND, "").apply(); // новая команда, а не изменение
            Intent intent = new Intent(ActivityFourthin_add.this, ActivityFourthin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        // Used only by the add and replace branches at the end of onCreate.
        textCommand = commandPrefs.getString(TEXTCOMMAND, "");
        nameCommand = commandPrefs.getString(NAMECOMMAND, "");
        numberCommand = commandPrefs.getString(NUMBERCOMMAND, "");

        // Rows are rebuilt from the indexed Status_3N keys rather than from the set, which keeps
        // their order and any duplicates. Example: Status_size3 = 2 loads Status_30 and Status_31;
        // higher keys left by earlier deletes are ignored.
        if (commandPrefs.contains(COMMAND_LIST)) {
            commandList = commandPrefs.getStringSet(COMMAND_LIST, new LinkedHashSet<>());
            commandItems.clear();

            int size = commandPrefs.getInt("Status_size3", 0);
            for (int i = 0; i < size; i++) {
                commandItems.add(commandPrefs.getString("Status_3" + i, null));
            }
        }
        // The first attached adapter; later code may replace it, so handlers that need the
        // attached one call getAdapter().
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item2, commandItems);

        //подключаем адаптер к списку
        choiceList.setAdapter(adapter);

        // Must run after setAdapter, because it clicks rows through the adapter to restore the
        // ones left busy.
        LoadPref();

        choiceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                // Returning true consumes the long press, so the plain click listener is not fired
                // as well.
                removeItemFromList(pos);
                return true;
            }

            private void removeItemFromList(final int pos) {

                //Создаем AlertDialog
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFourthin_add.this);

                //Заголовок
                builder.setTitle("Редактирование позиции");

                // Добавляем кнопки
                // *************РЕДАКТИРОВАНИЕ*************
                builder.setPositiveButton("Изменить", (dialog, id) -> {

                    position = pos;
                    // Appending "\n" gives the last line a closing separator, so body is
                    // everything between the first and the last separator. Example:
                    // "Pump\nON\n5551" yields name "Pump", body "ON\n5551", text "ON", number
                    // "5551". An entry needs at least three lines for these substrings to hold.
                    String s = choiceList.getItemAtPosition(position).toString() + "\n";
                    name = s.substring(0, s.indexOf("\n"));
                    body = s.substring(s.indexOf("\n") + 1, s.lastIndexOf("\n"));
                    text = body.substring(0, body.indexOf("\n"));
                    number = body.substring(body.lastIndexOf("\n") + 1);

                    SharedPreferences.Editor editor = commandPrefs.edit();
                    // The replaced index and "flag_set" tell onCreate, on a later start with
                    // needId3, to swap this row in place instead of appending.
                    editor.putInt(POSITION_COMMAND, position); //заменяемая позиция
                    editor.putString(TEXTCOMMAND, text);
                    editor.putString(NAMECOMMAND, name);
                    editor.putString(NUMBERCOMMAND, number);
                    editor.putString(FLAG_COMMAND, "flag_set");
                    editor.apply();

                    Intent intent = new Intent(ActivityFourthin_add.this, ActivityFourthin.class);
                    startActivity(intent);
                });

                // *************УДАЛЕНИЕ*************
                builder.setNeutralButton("Удалить", (dialog, id) -> {
                    int posCount, posCount2;

                    // Получаем массив выделенного
                    SparseBooleanArray chosen = choiceList.getCheckedItemPositions();

                    // Переменная категории
                    String selectedCategory = "";

                    // Считаем общее количество пунктов в списке
                    int totalItemsCount = choiceList.getCount();

                    // Перебираем все пункты списка
                    for(int i=0; i< totalItemsCount;i++) {

                        // Определяем, выбран ли пункт списка
                        if (chosen.get(i)) {
                            // selectedCategory keeps growing, and each pass overwrites
                            // COMMAND_LIST2 with a one-element set. After the loop it therefore
                            // holds a single string of all checked rows, each ending in "\n"; for
                            // example, rows "A\n1\n2" and "C\n3\n4" checked give
                            // "A\n1\n2\nC\n3\n4\n".
                            selectedCategory += choiceList.getItemAtPosition(i).toString() + "\n";
                            SharedPreferences.Editor editor1 = commandPrefs.edit();
                            Set<String> selections1 = new LinkedHashSet<>();
                            selections1.add(selectedCategory);
                            editor1.putStringSet(COMMAND_LIST2, selections1);
                            editor1.apply();
                        }
                    }

                    // Walks every id_size_3N slot; any value other than "100" is the index of a
                    // row still marked busy. The busy flag is cleared, a click on that row is
                    // replayed through the click listener, and the slot is reset to "100".
                    for (posCount = 0; posCount < 84; posCount++)
                    {
                        position = posCount;

                        if (commandPrefs.contains("id_size_3" + position)) {
                            String idNumber = commandPrefs.getString("id_size_3" + position, "");
                            if (!idNumber.equals("100")) /// 100 - нормальное состояние
                            {
                                // Within this class, non-"100" values are written only by the
                                // click listener as the row index, so they parse to a valid index.
                                position = Integer.parseInt(idNumber);
                                positionBusy[position] = false;
                                choiceList.performItemClick(choiceList.getAdapter().getView(position, null, null), position,
                                        choiceList.getAdapter().getItemId(position));
                                positionBusy[position] = false;
                                SharedPreferences.Editor editor = commandPrefs.edit();
                                editor.putString("id_size_3"+position, "100");
                                editor.apply();
                            }
                        }
                    }
                    //удаляем пункт из локального списка
                    commandItems.remove(pos);

                    //оповещаем адаптер об изменении списка (после нажатия строки у списка уже новый адаптер)
                    ((ArrayAdapter<?>) choiceList.getAdapter()).notifyDataSetChanged();

                    //удаляем из настроек
                    SharedPreferences.Editor editor1 = commandPrefs.edit();
                    // A LinkedHashSet keeps list order but drops repeated rows, so s1 can be
                    // shorter than commandItems.
                    Set<String> s1 = new LinkedHashSet<>(commandItems);
                    // The size is written first and each surviving row is rewritten under its new
                    // index. Keys past the new size stay in place but are never read, because
                    // loading stops at Status_size3.
                    editor1.putInt("Status_size3", commandItems.size());

                    for (posCount2 = 0; posCount2 < commandItems.size(); posCount2++) {
                        editor1.remove("Status_3" + posCount2);
                        editor1.putString("Status_3" + posCount2, commandItems.get(posCount2));
                    }
                    //save
                    editor1.remove(COMMAND_LIST);
                    editor1.putStringSet(COMMAND_LIST, s1);
                    editor1.apply();

                    // Reads back the joined string of rows that were checked before deletion.
                    commandList2 = commandPrefs.getStringSet(COMMAND_LIST2, new LinkedHashSet<>());

                    // Массив для списка
                    ArrayList<String> arr = new ArrayList<>();

                    // Copies the set into an indexed list; toArray is rebuilt on each pass but
                    // returns the same order.
                    for (int j = 0; j < s1.size(); j++) { //set to arr move
                        Object[] objectSet = Objects.requireNonNull(s1.toArray());
                        arr.add((String) objectSet[j]);
                    }

                    // Re-checks each surviving row whose text appears in the joined string, by
                    // clicking list index posCount. Example: if "B\nx\n2" was checked before the
                    // delete, its row is clicked again at its new index.
                    for (posCount = 0; posCount < arr.size(); posCount++)
                    {
                        for (String index : commandList2) {
                            if (index.contains(arr.get(posCount))) {
                                choiceList.performItemClick(choiceList.getAdapter().getView(posCount, null, null), posCount,
                                        choiceList.getAdapter().getItemId(posCount));
                            }
                        }
                    }

                    dialog.cancel();
                });

                // *************ЗАКРЫТЬ*************
                builder.setNegativeButton("ОТМЕНА", (dialog, id) -> dialog.dismiss());

                //Создаем и отображаем AlertDialog
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Runs for user taps and for every performItemClick call in this class. The lambda
        // parameter position shadows the field, so the field is set explicitly for SMSsend.
        choiceList.setOnItemClickListener((parent, view, position, id) -> {

            // получаем нажатый пункт
            SparseBooleanArray chosen = choiceList.getCheckedItemPositions();

            SharedPreferences.Editor editor;
            String s;

            ActivityFourthin_add.this.position = position;

            // & evaluates both sides; a row is sent only when it is checked and not already busy.
            if (chosen.get(position) & !positionBusy[ActivityFourthin_add.this.position]) {
                s = choiceList.getItemAtPosition(ActivityFourthin_add.this.position).toString() + "\n";

                name = s.substring(0, s.indexOf("\n"));
                body = s.substring(s.indexOf("\n") + 1, s.lastIndexOf("\n"));
                text = body.substring(0, body.indexOf("\n"));
                number = body.substring(body.lastIndexOf("\n") + 1);

                ////////////////////////////////////Сохранении параметра нажатой позиции
                editor = commandPrefs.edit();
                // Marks the row busy in preferences, so LoadPref can restore it if the activity is
                // created again.
                editor.putString("id_size_3" + ActivityFourthin_add.this.position, String.valueOf(ActivityFourthin_add.this.position));
                editor.apply();

                positionBusy[ActivityFourthin_add.this.position] = true;

                // show() in SMSsend does not block, so the lines below run immediately and free
                // the row before the user answers; the dialog's buttons free it again.
                SMSsend();

                editor.putString("id_size_3" + ActivityFourthin_add.this.position, "100"); //is free
                editor.apply();

                positionBusy[ActivityFourthin_add.this.position] = false; //is free

            } else if (!chosen.get(ActivityFourthin_add.this.position) & positionBusy[ActivityFourthin_add.this.position])
            {
                //сброс промежуточных переменных и чекбоксов
                editor = commandPrefs.edit();
                // A row that is unchecked but still marked busy is only released; nothing is sent.
                editor.putString("id_size_3" + ActivityFourthin_add.this.position, "100"); //is free
                editor.apply();

                positionBusy[ActivityFourthin_add.this.position] = false; //is free
            }

             ////////////////////////////////////
        });

        Intent intent = getIntent();
        // needOk3 with an empty flag means a new command waits in the pending keys, and SetList
        // appends it.
        if (intent.getBooleanExtra("needOk3", false) & commandPrefs.getString(FLAG_COMMAND, "").equals(""))
        {
            SetList();
        }

        // needId3 with "flag_set" means the row at POSITION_COMMAND was edited.
        if (intent.getBooleanExtra("needId3", false) & commandPrefs.getString(FLAG_COMMAND, "").equals("flag_set"))
        {
            //удаляем пункт из локального списка
            if (commandPrefs.contains(POSITION_COMMAND)) {
                // remove(int) followed by add(int, …) swaps the row in place at the index saved by
                // the edit button.
                commandItems.remove(commandPrefs.getInt(POSITION_COMMAND, 0));

                //добавляем новое значение
                commandItems.add(commandPrefs.getInt(POSITION_COMMAND, 0), nameCommand + "\n" + textCommand + "\n" + numberCommand);
            }

            //оповещаем адаптер об изменении списка
            adapter.notifyDataSetChanged();

            SharedPreferences.Editor editor = commandPrefs.edit();
            // Clearing the flag stops a later start with the same extras from replacing the row
            // again.
            editor.putString(FLAG_COMMAND, "");
            editor.apply();

////////////////////////////////////////////////////////////////////////////////////////////////
            //RESET
            int posCount2;

            // Releases the busy slot of the replaced row the same way the delete loop does, but
            // only for that one index.
            position = commandPrefs.getInt(POSITION_COMMAND, 0); //заменённая позиция

            if (commandPrefs.contains("id_size_3" + position)) {
                String idNumber = commandPrefs.getString("id_size_3" + position, "");
                if (!idNumber.equals("100")) /// 100 - нормальное состояние
                {
                    position = Integer.parseInt(idNumber);
                    positionBusy[position] = false;
                    choiceList.performItemClick(choiceList.getAdapter().getView(position, null, null), position,
                            choiceList.getAdapter().getItemId(position));
                    positionBusy[position] = false;
                    editor.putString("id_size_3" + position, "100");
                    editor.apply();
                }
            }

            //сохраняем в настройки
            editor.putInt("Status_size3", commandItems.size());

            for (posCount2 = 0; posCount2 < commandItems.size(); posCount2++) {
                editor.remove("Status_3" + posCount2);
                editor.putString("Status_3" + posCount2, commandItems.get(posCount2));
            }
            //save
            editor.remove(COMMAND_LIST);
            // Writes back the set read at the top of onCreate, not one built from the edited
            // items.
            editor.putStringSet(COMMAND_LIST, commandList);
            editor.apply();
        }
    }

    /**
     * Appends the pending command as "name\ntext\nnumber" and rewrites the whole indexed store
     * plus COMMAND_LIST. The new row shows up because the attached adapter wraps the same
     * commandItems list.
     */
    public void SetList()
    {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item2, commandItems);

        //добавляем новое значение
        commandItems.add(nameCommand + "\n" + textCommand + "\n" + numberCommand);
        //оповещаем адаптер об изменении списка
        adapter.notifyDataSetChanged();

        //save new string
        SharedPreferences.Editor editor = commandPrefs.edit();
        final Set<String> s = new LinkedHashSet<>(commandItems);

        editor.putInt("Status_size3", commandItems.size());
        for (int j = 0; j < commandItems.size(); j++) {
            editor.remove("Status_3" + j);
            editor.putString("Status_3" + j, commandItems.get(j));
        }
        //save
        editor.remove(COMMAND_LIST);
        editor.putStringSet(COMMAND_LIST, s);
        editor.apply();
    }

    /**
     * Restores rows that were busy when preferences were last written. Each slot that is not "100"
     * names a row index; that row is flagged busy and then clicked, so its checked state is
     * reapplied. Flagging it first keeps the click listener's send branch from running. Example:
     * id_size_35 = "5" marks row 5 busy and clicks row 5.
     */
    public void LoadPref()
    {
        for (int posCount = 0; posCount < 84; posCount++)
        {
            position = posCount;

            if (commandPrefs.contains("id_size_3" + position)) {
                String idNumber = commandPrefs.getString("id_size_3" + position, "");
                if (!idNumber.equals("100")) /// 100 - нормальное состояние
                {
                    position = Integer.parseInt(idNumber);
                    positionBusy[position] = true;
                    choiceList.performItemClick(choiceList.getAdapter().getView(position, null, null), position,
                            choiceList.getAdapter().getItemId(position));
                }
            }
        }
    }

    /**
     * Shows a non-cancellable dialog for the row parsed into text and number. Every button writes
     * "100" for the field position, clears its busy flag and attaches a fresh adapter over
     * commandItems. Beyond that, SMS sends text to number, Call opens the dialer, and Cancel does
     * nothing else.
     */
    public void SMSsend()
    {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item2, commandItems);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFourthin_add.this);
        builder.setTitle("Управление командой")
                .setMessage(text + "\n" + number)
                .setIcon(R.drawable.sms)
                .setCancelable(false)
                .setPositiveButton("SMS",
                        (dialog, id) -> {

                            // Any exception from SmsManager, including a missing SMS permission,
                            // lands in the catch and is reported as a missing permission.
                            String message = text;
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(number, null, message, null, null);
                                Toast.makeText(getApplicationContext(), "SMS:"+message+" отправлено!",
                                        Toast.LENGTH_LONG).show();

                                SharedPreferences.Editor editor = commandPrefs.edit();
                                editor.putString("id_size_3" + position, "100");
                                editor.apply();

                                positionBusy[position] = false;

                                choiceList.setAdapter(adapter);

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),"Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();

                                SharedPreferences.Editor editor = commandPrefs.edit();
                                editor.putString("id_size_3" + position, "100");
                                editor.apply();

                                positionBusy[position] = false;

                                choiceList.setAdapter(adapter);
                            }
                            dialog.cancel();

                        })

                .setNegativeButton("Отмена",
                        (dialog, id) -> {
                            //обработка нажатия кнопки Отмена

                            SharedPreferences.Editor editor = commandPrefs.edit();
                            editor.putString("id_size_3" + position, "100");
                            editor.apply();

                            positionBusy[position] = false;

                            choiceList.setAdapter(adapter);

                            dialog.cancel();
                        })

                .setNeutralButton("Звонок", (dialog, id) -> {
                    //обработка нажатия кнопки Позвонить

                    SharedPreferences.Editor editor = commandPrefs.edit();
                    editor.putString("id_size_3" + position, "100");
                    editor.apply();

                    positionBusy[position] = false;

                    choiceList.setAdapter(adapter);

                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ number)); //номер по которому звоним
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    dialog.cancel();
                });
        //создание
        AlertDialog alert = builder.create();
        //вывод
        alert.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reads NETTERMOSTAT from the current object's file. A value containing "Откл." leads to
        // ActivityTwo; anything else, including a missing value, leads to ActivityFour. CLEAR_TASK
        // makes the target the only activity in its task.
        String spr =commandPrefs.getString(NETTERMOSTAT, "");

        if (spr.contains("Откл.")) {
            Intent intentMap =  new Intent(ActivityFourthin_add.this, ActivityTwo.class);
            intentMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentMap);
        } else
        {
            Intent intentList =  new Intent(ActivityFourthin_add.this, ActivityFour.class);
            intentList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentList);
        }

    }

    @Override
    //Создаём меню
    public boolean onCreateOptionsMenu(Menu menu) {

        //ЗАГРУЖАЕТ МЕНЮ
        getMenuInflater().inflate(R.menu.main5, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    ///обработчик нажатия
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This adapter wraps commandItems, so clear() below empties the shared list itself.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item2, commandItems);

        //////////////////////////////////////////////АЛЕРТ УДАЛЕНИЕ ВСЕХ ДАННЫХ
        if (item.getItemId() == R.id.item5) {

                //создание алерта
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFourthin_add.this);
                builder.setTitle("Удаление команд")
                        .setMessage("Удалить весь список?")
                        .setIcon(R.drawable.sms)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    //обработка нажатия кнопки Выполнить
                                    for (int posCount = 0; posCount < 84; posCount++)
                                    {
                                        // Releases every busy row before clearing, using the same
                                        // 84-slot walk as the delete button.
                                        position = posCount;

                                        if (commandPrefs.contains("id_size_3" + position)) {
                                            String idNumber = commandPrefs.getString("id_size_3" + position, "");
                                            if (!idNumber.equals("100")) /// 100 - нормальное состояние
                                            {
                                                position = Integer.parseInt(idNumber);
                                                positionBusy[position] = false;
                                                choiceList.performItemClick(choiceList.getAdapter().getView(position, null, null), position,
                                                        choiceList.getAdapter().getItemId(position));
                                                positionBusy[position] = false;
                                                SharedPreferences.Editor editor = commandPrefs.edit();
                                                editor.putString("id_size_3" + position, "100");
                                                editor.apply();
                                            }
                                        }
                                    }

                                    adapter.clear();
                                    adapter.notifyDataSetChanged();

                                    //delete pref
                                    SharedPreferences.Editor editor = commandPrefs.edit();
                                    // Status_size3 and the Status_3N keys stay, but with
                                    // COMMAND_LIST gone onCreate skips loading them, so the list
                                    // starts empty.
                                    editor.remove(COMMAND_LIST);
                                    editor.remove(TEXTCOMMAND);
                                    editor.remove(NAMECOMMAND);
                                    editor.remove(NUMBERCOMMAND);
                                    editor.remove(FLAG_COMMAND);
                                    editor.remove(POSITION_COMMAND);
                                    editor.apply();

                                    // Attaching this adapter makes the emptied list the one
                                    // displayed.
                                    choiceList.setAdapter(adapter);

                                    dialog.cancel();
                                })

                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    //обработка нажатия кнопки Отмена
                                    dialog.cancel();
                                });
                //создание диалога
                AlertDialog alert = builder.create();

                //вывод диалога в приложении
                alert.show();
                // The menu item is handled here, so it is not passed on to the superclass.
                return true;
        }
        ///по умолчанию
        return super.onOptionsItemSelected(item);
    }
}
