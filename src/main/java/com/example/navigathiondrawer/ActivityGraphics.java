/*
 * Plots three temperature columns from the users2 table of one of four per-object SQLite
 * databases, chosen by whichever saved menu entry carries the selection marker. onCreate resolves
 * the object name, settings file and database, reads every row into four parallel arrays, derives
 * axis limits from the row count and the column extremes, and shows maxima and minima as text.
 * data(), data2() and data3() turn those arrays into point sets, so they must run after onCreate
 * has filled them. The back key reroutes to one of two screens based on a saved status, and a menu
 * action wipes the table after confirmation.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Objects;

public class ActivityGraphics extends AppCompatActivity {
    /**
     * startPrefs holds the menu selection and object names; settingsPrefs is the per-object file
     * chosen in onCreate and read again by onBackPressed.
     */
    SharedPreferences startPrefs, settingsPrefs;
    /**
     * APP_MAIN stores which object entry is marked and the object names; the four APP_PREFERENCES
     * files hold per-object settings, paired in order with app.db to app3.db.
     */
    public static final String APP_MAIN = "mymain";
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_2 = "mysettings2";
    public static final String APP_PREFERENCES_3 = "mysettings3";
    public static final String APP_PREFERENCES_4 = "mysettings4";

    /**
     * Keys into APP_MAIN: CHEKEDMENU1 to CHEKEDMENU4 hold each menu entry's state, and SAVETEXT to
     * SAVETEXT3 the matching object names in the same order.
     */
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String SAVETEXT = "mytext";
    final String SAVETEXT1 = "mytext1";
    final String SAVETEXT2 = "mytext2";
    final String SAVETEXT3 = "mytext3";
    /**
     * Key in the per-object settings file whose value decides where the back key leads.
     */
    final String NETTERMOSTAT = "mynettermostat";


    /**
     * Shared handle reassigned by onCreate, each data method and the delete action; each of them
     * closes it again after use.
     */
    SQLiteDatabase db;
    GraphView graph;

    TextView max, min;
    /**
     * max1 to max3 and min1 to min3 are the column extremes; maxX, maxY and minY are the viewport
     * bounds derived from the row count and those extremes.
     */
    int id, max1, max2, max3, min1, min2, min3, maxX, maxY, minY;
    String objectName;

    int[] tem1Values, tem2Values, tem3Values, xValues; // по строке таблицы users2, размер — число строк

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics);
        setTitle("График температуры");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        startPrefs = getSharedPreferences(APP_MAIN, MODE_PRIVATE);

        String chekedmenu1 = startPrefs.getString(CHEKEDMENU1, "");
        String chekedmenu2 = startPrefs.getString(CHEKEDMENU2, "");
        String chekedmenu3 = startPrefs.getString(CHEKEDMENU3, "");
        String chekedmenu4 = startPrefs.getString(CHEKEDMENU4, "");

        // Each check overwrites objectName, so if several entries carry the marker the last
        // matching entry wins.
        if (chekedmenu1.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT, "");
        }
        if (chekedmenu2.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT1, "");
        }
        if (chekedmenu3.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT2, "");
        }
        if (chekedmenu4.contains("выделен")) {
            objectName = startPrefs.getString(SAVETEXT3, "");
        }

        // Uses the same order of checks as the name lookup, so the settings file and database
        // belong to the same object as the subtitle.
        if (chekedmenu1.contains("выделен")) {
            settingsPrefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
            db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu2.contains("выделен")) {
            settingsPrefs = getSharedPreferences(APP_PREFERENCES_2, MODE_PRIVATE);
            db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu3.contains("выделен")) {
            settingsPrefs = getSharedPreferences(APP_PREFERENCES_3, MODE_PRIVATE);
            db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu4.contains("выделен")) {
            settingsPrefs = getSharedPreferences(APP_PREFERENCES_4, MODE_PRIVATE);
            db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        }

        ActionBar supportActionBar = getSupportActionBar();
        // Throws at once if the theme supplies no action bar, rather than failing on the subtitle
        // call.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setSubtitle("Объект: " + objectName);

        max = findViewById(R.id.textView207);
        min = findViewById(R.id.textView208);
        // Reads the whole table once; columns 0 to 3 are taken by position as id, tem1, tem2 and
        // tem3, so the table's column order matters.
        Cursor cursor1 = db.rawQuery("SELECT * FROM users2;", null);

        // The arrays are sized to the row count and indexed by cursor position, so an empty table
        // gives zero-length arrays and an empty plot.
        int count4 = cursor1.getCount();
        tem1Values = new int[count4];
        tem2Values = new int[count4];
        tem3Values = new int[count4];
        xValues = new int[count4];

        // Picks the x-axis end as a step above the row count; each later check overwrites the
        // earlier one, so the last true one wins. Example: 45 rows pass only > 30, giving 60;
        // exactly 60 rows also pass >= 60, giving 90; 950 rows end at 1000, and any count from 900
        // up stays at 1000.
        if (count4 <= 30) {
            maxX = 30;
        }
        if (count4 > 30) {
            maxX = 60;
        }
        if (count4 >= 60) {
            maxX = 90;
        }
        if (count4 >= 90) {
            maxX = 120;
        }
        if (count4 >= 120) {
            maxX = 150;
        }
        if (count4 >= 150) {
            maxX = 180;
        }
        if (count4 >= 180) {
            maxX = 210;
        }
        if (count4 >= 210) {
            maxX = 240;
        }
        if (count4 >= 240) {
            maxX = 270;
        }
        if (count4 >= 270) {
            maxX = 300;
        }
        if (count4 >= 300) {
            maxX = 400;
        }
        if (count4 >= 400) {
            maxX = 500;
        }
        if (count4 >= 500) {
            maxX = 600;
        }
        if (count4 >= 600) {
            maxX = 700;
        }
        if (count4 >= 700) {
            maxX = 800;
        }
        if (count4 >= 800) {
            maxX = 900;
        }
        if (count4 >= 900) {
            maxX = 1000;
        }

        if (cursor1.moveToFirst()) {
            do {
                // The id becomes the point's x value, so the axis shows row ids rather than
                // positions.
                id = cursor1.getInt(0);
                int row = cursor1.getPosition(); // номер строки, а не id: id может начинаться не с 0 и идти с пропусками
                tem1Values[row] = cursor1.getInt(1);
                tem2Values[row] = cursor1.getInt(2);
                tem3Values[row] = cursor1.getInt(3);
                xValues[row] = id;
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        // Each extreme is its own aggregate query over the same table; the cursor is moved to its
        // single result row before reading column 0.
        Cursor cursor2 = db.rawQuery("SELECT MAX(tem1) FROM users2;", null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
            max1 = cursor2.getInt(0);
            cursor2.close();
        }
        Cursor cursor3 = db.rawQuery("SELECT MAX(tem2) FROM users2;", null);
        if (cursor3 != null) {
            cursor3.moveToFirst();
            max2 = cursor3.getInt(0);
            cursor3.close();
        }
        Cursor cursor4 = db.rawQuery("SELECT MAX(tem3) FROM users2;", null);
        if (cursor4 != null) {
            cursor4.moveToFirst();
            max3 = cursor4.getInt(0);
            cursor4.close();
        }
        // The y-axis top rises in steps as the checks go on, and one column over a threshold is
        // enough. Example: maxima 25, 45 and 10 fail >= 60 but pass > 30, so maxY is 60; a single
        // maximum of 100 gives 130; all at or below 30 give 30.
        if ((max1 <= 0) & (max2 <= 0) & (max3 <= 0)) {
            maxY = 30;
        }
        if ((max1 <= 30) & (max2 <= 30) & (max3 <= 30)) {
            maxY = 30;
        }
        if ((max1 > 30) | (max2 > 30) | (max3 > 30)) {
            maxY = 60;
        }
        if ((max1 >= 60) | (max2 >= 60) | (max3 >= 60)) {
            maxY = 100;
        }
        if ((max1 >= 100) | (max2 >= 100) | (max3 >= 100)) {
            maxY = 130;
        }

        max.setText("T1=" + max1 + "; T2=" + max2 + "; T3=" + max3);

        cursor2 = db.rawQuery("SELECT MIN(tem1) FROM users2;", null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
            min1 = cursor2.getInt(0);
            cursor2.close();
        }
        cursor3 = db.rawQuery("SELECT MIN(tem2) FROM users2;", null);
        if (cursor3 != null) {
            cursor3.moveToFirst();
            min2 = cursor3.getInt(0);
            cursor3.close();
        }
        cursor4 = db.rawQuery("SELECT MIN(tem3) FROM users2;", null);
        if (cursor4 != null) {
            cursor4.moveToFirst();
            min3 = cursor4.getInt(0);
            cursor4.close();
        }

        // The y-axis bottom drops when any column dips. Example: minima 5, -25 and 3 pass < 0 and
        // then <= -20, giving -40; a minimum of -40 reaches the last check and gives -60; all
        // non-negative give 0.
        if ((min1 >= 0) & (min2 >= 0) & (min3 >= 0)) {
            minY = 0;
        }
        if ((min1 < 0) | (min2 < 0) | (min3 < 0)) {
            minY = -20;
        }
        if ((min1 <= -20) | (min2 <= -20) | (min3 <= -20)) {
            minY = -40;
        }
        if ((min1 <= -40) | (min2 <= -40) | (min3 <= -40)) {
            minY = -60;
        }

        min.setText("T1=" + min1 + "; T2=" + min2 + "; T3=" + min3);

        // Closed before the graph is built; each data method reopens the database on its own.
        db.close();

        graph = findViewById(R.id.graph);
        // The three series plot tem1, tem2 and tem3 in that order against the shared id array.
        LineGraphSeries series = new LineGraphSeries(data());
        series.setTitle("Термодатчик №2");

        // The legend lists each series by the title set on it.
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

        series.setColor(Color.BLUE);
        graph.getViewport().setMaxX(maxX);
        graph.getViewport().setMaxY(maxY);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMinY(minY);
        // Manual bounds make the viewport keep the limits set above instead of fitting itself to
        // the data.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setYAxisBoundsManual(true);
        // Five labels along the x axis whatever maxX is.
        graph.getGridLabelRenderer().setNumHorizontalLabels(5);
        series.setAnimated(true);
        // Zoom and pan let the user move past the initial window set by the bounds.
        graph.getViewport().setScalable(true);
        graph.getViewport().setScrollable(true);
        graph.addSeries(series);

        LineGraphSeries series2 = new LineGraphSeries(data2());
        series2.setColor(Color.GREEN);
        series2.setTitle("Термодатчик №1");
        graph.addSeries(series2);

        LineGraphSeries series3 = new LineGraphSeries(data3());
        series3.setColor(Color.RED);
        series3.setTitle("Термодатчик №3");
        graph.addSeries(series3);
    }

    /**
     * Builds the tem1 points from the arrays filled in onCreate; the query only supplies the row
     * count used as the array length, and the connection is closed before the loop because the
     * loop reads only the arrays.
     */
    public DataPoint[] data() {
        String chekedmenu1 = startPrefs.getString(CHEKEDMENU1, "");
        String chekedmenu2 = startPrefs.getString(CHEKEDMENU2, "");
        String chekedmenu3 = startPrefs.getString(CHEKEDMENU3, "");
        String chekedmenu4 = startPrefs.getString(CHEKEDMENU4, "");

        if (chekedmenu1.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu2.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu3.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu4.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        }
        Cursor cursor = db.rawQuery("SELECT * FROM users2;", null);
        int count2 = cursor.getCount();

        DataPoint[] values = new DataPoint[count2];     /// creating an empty arry
        cursor.close();
        db.close();
        for (int i = 0; i < count2; i++) {
            DataPoint v = new DataPoint(xValues[i], tem1Values[i]);
            values[i] = v;
        }
        return values;
    }

    /**
     * Same steps as data(), pairing each id with tem2.
     */
    public DataPoint[] data2() {
        String chekedmenu1 = startPrefs.getString(CHEKEDMENU1, "");
        String chekedmenu2 = startPrefs.getString(CHEKEDMENU2, "");
        String chekedmenu3 = startPrefs.getString(CHEKEDMENU3, "");
        String chekedmenu4 = startPrefs.getString(CHEKEDMENU4, "");

        if (chekedmenu1.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu2.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu3.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu4.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        }
        Cursor cursor = db.rawQuery("SELECT * FROM users2;", null);
        int count2 = cursor.getCount();

        DataPoint[] values2 = new DataPoint[count2];     /// creating an empty arry
        cursor.close();
        db.close();
        for (int i2 = 0; i2 < count2; i2++) {
            DataPoint v2 = new DataPoint(xValues[i2], tem2Values[i2]);
            values2[i2] = v2;
        }
        return values2;
    }

    /**
     * Same steps as data(), pairing each id with tem3.
     */
    public DataPoint[] data3() {
        String chekedmenu1 = startPrefs.getString(CHEKEDMENU1, "");
        String chekedmenu2 = startPrefs.getString(CHEKEDMENU2, "");
        String chekedmenu3 = startPrefs.getString(CHEKEDMENU3, "");
        String chekedmenu4 = startPrefs.getString(CHEKEDMENU4, "");

        if (chekedmenu1.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu2.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu3.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
        }
        if (chekedmenu4.contains("выделен")) {
            db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
        }
        Cursor cursor = db.rawQuery("SELECT * FROM users2;", null);
        int count3 = cursor.getCount();

        DataPoint[] values3 = new DataPoint[count3];     /// creating an empty arry
        cursor.close();
        db.close();
        for (int i3 = 0; i3 < count3; i3++) {
            DataPoint v3 = new DataPoint(xValues[i3], tem3Values[i3]);
            values3[i3] = v3;
        }
        return values3;
    }

    /**
     * Lets the base class finish this screen, then starts another in a fresh task: a status
     * containing «Откл.» leads to ActivityTwo, any other status or a missing key leads to
     * ActivityFour. NEW_TASK with CLEAR_TASK empties the task so the started screen is left alone
     * in it.
     */
    @Override
    public void onBackPressed() {
        // ----------------Вызов метода базового класса------------------
        super.onBackPressed();

        if (settingsPrefs.contains(NETTERMOSTAT)) {
            String status = settingsPrefs.getString(NETTERMOSTAT, "");
            if (status.contains("Откл.")) {
                Intent k = new Intent(this, ActivityTwo.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(k);
            } else {
                Intent k = new Intent(this, ActivityFour.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(k);
            }
        } else {
            Intent k = new Intent(this, ActivityFour.class);
            k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(k);
        }
    }

    /**
     * Supplies the menu whose item5 triggers the deletion handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main5, menu);
        return true;
    }

    /**
     * Only item5 is handled here; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.item5:
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityGraphics.this);
                // Not cancelable, so back or an outside tap cannot dismiss it and the user must
                // pick one of the two buttons.
                builder.setTitle("Удаление графиков")
                        .setMessage("Внимание! Все точки для построения графиков будут удалены. Начало нового накопления данных.")
                        .setIcon(R.drawable.ic_action_delete)
                        .setCancelable(false)
                        .setPositiveButton("Выполнить",
                                (dialog, id) -> {
                                    // Resolves the database again with the same precedence as
                                    // onCreate, since that handle was closed there.
                                    String chekedmenu1 = startPrefs.getString(CHEKEDMENU1, "");
                                    String chekedmenu2 = startPrefs.getString(CHEKEDMENU2, "");
                                    String chekedmenu3 = startPrefs.getString(CHEKEDMENU3, "");
                                    String chekedmenu4 = startPrefs.getString(CHEKEDMENU4, "");

                                    if (chekedmenu1.contains("выделен")) {
                                        db = getBaseContext().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
                                    }
                                    if (chekedmenu2.contains("выделен")) {
                                        db = getBaseContext().openOrCreateDatabase("app1.db", Context.MODE_PRIVATE, null);
                                    }
                                    if (chekedmenu3.contains("выделен")) {
                                        db = getBaseContext().openOrCreateDatabase("app2.db", Context.MODE_PRIVATE, null);
                                    }
                                    if (chekedmenu4.contains("выделен")) {
                                        db = getBaseContext().openOrCreateDatabase("app3.db", Context.MODE_PRIVATE, null);
                                    }
                                    // Removes every row but keeps the table; the series are
                                    // dropped from the graph so it goes blank without rereading,
                                    // while the max and min text views keep the old values.
                                    db.execSQL("DELETE FROM users2");
                                    graph.removeAllSeries();
                                    Toast.makeText(getApplicationContext(), "Данные объекта " + objectName + " удалены!", Toast.LENGTH_LONG).show();
                                    db.close();
                                    dialog.cancel();
                                })
                        .setNegativeButton("Отмена",
                                (dialog, id) -> {
                                    dialog.cancel();
                                });
                AlertDialog alert11 = builder.create();
                alert11.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
