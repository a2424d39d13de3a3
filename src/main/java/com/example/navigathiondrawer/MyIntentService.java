/*
 * Saves an outgoing SMS record in the background. When an intent carries smsOk true, the message
 * text goes into the list table of one of four local databases, and the three current
 * temperatures, rounded to integers, go into its users2 table. The number_base preference picks
 * the database, and the temperatures come from the settings file of that same object.
 * onStartCommand creates the main-thread Handler before the worker thread calls onHandleIntent,
 * which posts a toast through it when done. The next message number is written to the settings
 * file of the object marked in the menu.
 */
package com.example.navigathiondrawer;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.Toast;

public class MyIntentService extends IntentService {
    private Handler mHandler;
    final String SAVESMS_OUT = "mysms_out";
    final String SAVESMSONE2 = "mysmsone2";
    final String OBJECT = "myobject";


    final String NUMBER_TEXT = "mynumber_text";
    final String NUMBER_BASE   = "number_base";
    final String TEMP_T1 = "temp_t1";
    final String TEMP_T2= "temp_t2";
    final String TEMP_T3 = "temp_t3";

    //имена настроек в разных вариантах
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";

    SharedPreferences myprefs3;
    SharedPreferences myprefs2;
    SharedPreferences myprefs_start;

    String saveSms;
    String saveSms2;
    String object;
    String tempT1;
    String tempT2;
    String tempT3;
    SQLiteDatabase database;
    int recordId;
    double temperature1;
    double temperature2;
    double temperature3;
    int roundedT2;
    int roundedT1;
    int roundedT3;

    String numberBase;


    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so this Handler is bound to the main looper.
        // onHandleIntent runs later on the worker thread and needs the Handler to show a Toast;
        // each start creates a new Handler on the same looper.
        mHandler = new Handler();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent( Intent intent) {

        // здесь делаем всю фоновую работу
        myprefs_start = getSharedPreferences("mymain", Context.MODE_PRIVATE);

        //получаем состояние выбранных вариантов настройки
        String str_ch_1 = myprefs_start.getString(CHEKEDMENU1, "");
        String str_ch_2 = myprefs_start.getString(CHEKEDMENU2, "");
        String str_ch_3 = myprefs_start.getString(CHEKEDMENU3, "");
        String str_ch_4 = myprefs_start.getString(CHEKEDMENU4, "");
        // Picks the settings file that receives the message counter. The checks run in order 1 to
        // 4 and each match overwrites the previous one, so with menus 2 and 3 both marked the
        // result is mysettings3.
        if (str_ch_1.contains("выделен") | str_ch_1.equals("")) myprefs2 = getSharedPreferences("mysettings", Context.MODE_PRIVATE); // ничего не выбрано — объект 1, как в MainActivity
        if (str_ch_2.contains("выделен")) myprefs2 = getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
        if (str_ch_3.contains("выделен")) myprefs2 = getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
        if (str_ch_4.contains("выделен")) myprefs2 = getSharedPreferences("mysettings4", Context.MODE_PRIVATE);


        // myprefs3 is always the default settings file; it supplies the SMS body under SAVESMSONE2
        // whatever variant is marked.
        myprefs3 = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        database = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);

        if ((intent != null)) {



            // Nothing is stored unless the caller set smsOk to true; the toast below still shows
            // for any non-null intent.
            if (intent.getBooleanExtra("smsOk", false)) {

                // The stored text is the pending outgoing text, a line break, then the body from
                // the default settings; for example, pending A and body B give A on one line and B
                // on the next.
                if (myprefs_start.contains(SAVESMS_OUT))
                    saveSms = myprefs_start.getString(SAVESMS_OUT, "") + "\n" + myprefs3.getString(SAVESMSONE2, "");
                else
                    saveSms = myprefs3.getString(SAVESMSONE2, "");


                // With no number_base stored, object 1 and its app.db are used.
                if (myprefs_start.contains(NUMBER_BASE))
                    numberBase = myprefs_start.getString(NUMBER_BASE, "");
                else
                    numberBase = "1";

                database.close(); // app.db из начала метода; ниже открывается база объекта-отправителя
                // Each check is a substring test and later matches overwrite earlier ones: 2 maps
                // to app1.db, 3 to app2.db and 4 to app3.db.
                if (numberBase.contains("1"))
                    database = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
                if (numberBase.contains("2"))
                    database = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
                if (numberBase.contains("3"))
                    database = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
                if (numberBase.contains("4"))
                    database = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);




                // Creating the table on first use lets the query and insert below work on a fresh
                // database.
                database.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");

                // запрос на получение всех данных
                Cursor cursor = database.rawQuery("SELECT * FROM list;", null);

                if (cursor != null) {
                    int rowCount = cursor.getCount();


                    recordId = rowCount; // номер новой строки = число строк, 0 для пустой таблицы

                    // If OBJECT is absent, the field keeps the value it held before, starting as
                    // null.
                    if (myprefs_start.contains(OBJECT))
                        object = myprefs_start.getString(OBJECT, "");

                    saveSms2 = "Сообщение №" + recordId + "\n" + "Объект: " + object;

                    database.execSQL("INSERT INTO list VALUES (?, ?, ?);", new Object[]{recordId, saveSms, saveSms2});
                    // The counter saved for the UI is one past the id just used: with 3 rows
                    // already present, the new row gets id 3 and NUMBER_TEXT becomes 4.
                    int nextId = recordId + 1;

                    SharedPreferences.Editor editor3 = myprefs2.edit();
                    editor3.putString(NUMBER_TEXT, "" + nextId);
                    editor3.apply();




                    // закрываем курсор
                    cursor.close();




                }

                // Emptying the pending text after it is stored keeps the next message from
                // repeating it; the key stays present with an empty value.
                SharedPreferences.Editor editor4 = myprefs_start.edit();
                editor4.putString(SAVESMS_OUT, "");
                editor4.apply();


                // температуры берём из настроек объекта, в базу которого пишем
                SharedPreferences myprefs_base = getSharedPreferences(numberBase.contains("1") ? "mysettings" : "mysettings" + numberBase, Context.MODE_PRIVATE);
                if (myprefs_base.contains(TEMP_T1))
                    tempT1 = myprefs_base.getString(TEMP_T1, "");
                else
                    tempT1 = "00.0";
                // A value containing ---- is replaced by zero, so the parseDouble below always
                // gets a number here.
                if (tempT1.contains("----"))
                    tempT1 = "00.0";

                if (myprefs_base.contains(TEMP_T2))
                    tempT2 = myprefs_base.getString(TEMP_T2, "");
                else
                    tempT2 = "00.0";

                if (tempT2.contains("----"))
                    tempT2 = "00.0";

                if (myprefs_base.contains(TEMP_T3))
                    tempT3 = myprefs_base.getString(TEMP_T3, "");
                else
                    tempT3 = "00.0";

                if (tempT3.contains("----"))
                    tempT3 = "00.0";


database.execSQL("CREATE TABLE IF NOT EXISTS users2 (id INTEGER, tem2 INTEGER, tem1 INTEGER, tem3 INTEGER)");

                // получим данные из таблицы users2
                // запрос на получение всех данных
                Cursor cursor2 = database.rawQuery("SELECT * FROM users2;", null);
                if (cursor2 != null) {

                    int count = cursor2.getCount();//узнать количество строк в таблице БД

                    temperature1 = Double.parseDouble(tempT1);
                    temperature2 = Double.parseDouble(tempT2);
                    temperature3 = Double.parseDouble(tempT3);


                    recordId = count; // номер новой строки = число строк, 0 для пустой таблицы

                    // Math.round rounds half up: 21.5 gives 22 and -3.5 gives -3.
                    roundedT2 = (int) Math.round(temperature2);
                    roundedT1 = (int) Math.round(temperature1);
                    roundedT3 = (int) Math.round(temperature3);




                    // Values follow the column order id, tem2, tem1, tem3 from the CREATE
                    // statement, so the second temperature is listed first.
                    database.execSQL("INSERT INTO users2 VALUES ('"+recordId+"', '"+roundedT2+"', '"+roundedT1+"', '"+roundedT3+"');");

                    // закрываем курсор
                    cursor2.close();
                }

database.close();

            }



            // A Toast must be shown on the main thread, so it is posted through the Handler
            // created in onStartCommand.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Сообщение сохранено!", Toast.LENGTH_LONG).show();

                }
            });



        }
    }

}
