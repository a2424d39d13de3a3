/*
 * Robolectric tests that drive incoming SMS replies through TestApp.deliver and check what the app
 * stores and shows. The sms helper also runs every service that delivery starts, much as the
 * system would: MyIntentService on its worker looper, and BackGroundMusic. The tests then read the
 * per-object preferences files, the app databases, toasts and dialogs, and the ActivityTen message
 * list and ActivityGraphics graph. slots sets up four objects whose numbers come from num. Slot n
 * uses preferences from file(n) and the database app.db for slot 1 or app(n-1).db otherwise, as
 * the assertions show.
 */
package com.example.navigathiondrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Issue 9: an incoming SMS (MyReceiver → MyIntentService → SQLite, BackGroundMusic), ActivityTen, ActivityGraphics. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by the sms helper when it runs BackGroundMusic, so a test can inspect that service's
     * player.
     */
    private BackGroundMusic music;

    /**
     * In a status reply, RELE=101 means relays 1 and 3 on and relay 2 off, as the first test
     * asserts.
     */
    private static final String STATUS = "systema KSYTAL-RELE=101 T1=+23.5 T2=-05.0 T3=---- GSM=15 Naprjagenie norma Systema na controle";

    @After
    public void closeScreens() {
        TestApp.closeScreens();
    }

    /**
     * Slot 1 sends the status while slot 1 is selected. Relay 1 and sensor 1 are named, so the log
     * shows "Котёл" and "Дом" and empty names for the unnamed relays. No second service is
     * started, because mysavechek11 is not set.
     */
    @Test
    public void statusReplyFromSlotNumberSetsThatSlotsStateAndLogsTranslation() {
        slots(1);
        file(1).edit().putString("myrele1", "Котёл").putString("mytermodatchik1", "Дом").commit();
        // This calls TestApp.deliver rather than sms() so that the started services stay queued
        // and can be examined afterwards.
        TestApp.deliver(app, num(1), STATUS);

        SharedPreferences s = file(1);
        assertTrue(s.getBoolean("myswitch1", false));
        assertFalse(s.getBoolean("myswitch2", true));
        assertTrue(s.getBoolean("myswitch3", false));
        assertEquals("+23.5", s.getString("temp_t1", ""));
        assertEquals("-05.0", s.getString("temp_t2", ""));
        assertEquals("---- ", s.getString("temp_t3", ""));
        assertEquals("ok", s.getString("control_u", ""));
        assertEquals("ust", s.getString("myohrana", ""));
        String log = s.getString("mysmsone", "");
        for (String part : new String[]{"Объект: Объект 1\n", "Состояние реле:\n1. Котёл = вкл\n2.  = откл\n3.  = вкл",
                "1. Дом = +23.5", "Уровень GSM-сигнала = 15", "Напряжение норма", "Система на контроле"}) {
            assertTrue(log, log.contains(part));
        }
        assertTrue(s.getString("mysms", "").contains(num(1) + "\n"));
        assertTrue(s.getString("mysmsone2", "").contains(num(1) + "\nсистема KSYTAL-"));
        SharedPreferences m = app.getSharedPreferences("mymain", 0);
        assertEquals("1", m.getString("number_base", ""));
        assertEquals("Объект 1", m.getString("myobject", ""));

        Intent service = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("smsOk", false));
        assertNull("no extra sound without mysavechek11", shadowOf((android.app.Application) app).getNextStartedService());
    }

    /**
     * The reply from slot 2 goes to app1.db even though slot 3 is selected, so storage follows the
     * sender, not the selection. The users2 row stores T2=-05.0 as -5 and T1=+23.5 as 24, so
     * temperatures are kept as whole numbers. The list row starts with slot 1's mysmsone2, which
     * holds the shared log.
     */
    @Test
    public void acceptedReplyIsStoredInTheSenderDatabaseByMyIntentService() {
        slots(3);                                                            // another object chosen
        assertEquals("[" + MyIntentService.class.getName() + "]", sms(2, STATUS).toString());

        List<String> list = rows("app1.db", "SELECT * FROM list");
        assertEquals(1, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("0|" + file(1).getString("mysmsone2", "")));
        assertTrue(list.get(0).endsWith("|Сообщение №0\nОбъект: Объект 2"));
        assertEquals("[0|-5|24|0]", rows("app1.db", "SELECT * FROM users2").toString());
        assertEquals("Сообщение сохранено!", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("app.db", "SELECT * FROM list").isEmpty());
    }

    /**
     * Registering 2000 ms as the alarm's length lets the shadow player play it. Idling the main
     * looper for 3 s passes that end, and the completion listener calls stopSelf.
     */
    @Test
    public void extraSoundPlaysAlarmAndStopsItselfWhenDone() {
        slots(1);
        file(1).edit().putBoolean("mysavechek11", true).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        assertTrue(sms(1, "E123=20").contains(BackGroundMusic.class.getName()));
        assertEquals(R.raw.alarm, shadowOf(music.player).getSourceResId());
        assertTrue(music.player.isPlaying());
        assertFalse(shadowOf(music).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(music).isStoppedBySelf());
    }

    /**
     * Slot 1 is selected while slot 2 sends every reply. Each case is {sent text, translated log
     * line, then key/value pairs expected in file(2)}; cases with only two entries check the logs
     * alone. After each reply, slot 1's mysmsone holds just that one message, while slot 2's mysms
     * accumulates them all, each followed by "_ _".
     */
    @Test
    public void eachReplyKindStoresAndLogsWhatTheCodeSays() {
        slots(1);
        file(2).edit().putString("mydatchik_1", "Откл.").commit();
        TestApp.deliver(app, num(2), "GSM=20 Temp.R2=+18/+22");
        assertEquals("Внимание! Есть сообщение от программы, отправленное в папку Сообщения", ShadowToast.getTextOfLatestToast());
        assertPrefs(file(2), "mydatchik_1", "№1", "mynettermostat", "Вкл.", "myseekbar1_1", "18", "myseekbar2_1", "22");

        String[][] cases = {
                {"Vklucheno rele N2", "Включено реле N2", "myswitch2", "true"},
                {"Otklucheno rele N2", "Oтключено реле N2", "myswitch2", "false"},
                {"Vyhod Upravlenie vkluchen", "Vyhod Upravlenie vkluchen", "myswitch4", "true"},
                {"Blok №1 Vyhod=10100001", "Blok №1 Vyhod=10100001", "myswitch11", "true", "myswitch1_2", "false", "myswitch18", "true"},
                {"E124=15", "E124=15", "mygrannoch_rec", "15"},
                {"E123=20", "E123=20", "mygranden_rec", "20"},
                {"E042=12345678", "Номер прошивки: 12345678", "myproshivka", "12345678"},
                {"E03D=2", "Новый гистерезис для реле N1 установлен!"},
                {"MAC=00:11:22:33:44:55", "MAC=00:11:22:33:44:55", "mac_set", "MAC=00:11:22:33:44:55"},
                {"Internet=1", "Internet=1", "internet_set", "Internet=1"},
                {"GSM=20 Temp.R1=+18/+25", "Уровень GSM-сигнала = 20 Термостат на R1 = +18/+25", "myseekbar1", "18", "myseekbar2", "25", "t_datchik_rele", "flag"},
                {"T-datchik rele=120", "T-datchik rele=120", "mydatchik", "№1", "mydatchik_1", "№2"},
                {"Vnimanie! Propalo naprjagenie", "Внимание! Пропало напряжение"},
                {"Vnimanie! Vosstanovleno naprjagenie", "Внимание! Восстановлено naprjagenie"},
                {"Systema na controle. Po SMS ot " + num(3), "Система на контроле. По SMS от " + num(3)},
                {"Control systemy snjat. Po SMS ot " + num(3), "Контроль системы снят. По SMS от " + num(3)},
        };
        for (String[] c : cases) {
            TestApp.deliver(app, num(2), c[0]);
            // k starts at 2 and steps by 2, walking the key/value pairs that follow the text and
            // its translation.
            for (int k = 2; k < c.length; k += 2) assertPrefs(file(2), c[k], c[k + 1]);
            SharedPreferences log = file(1);
            assertEquals(c[0], "Объект: Объект 2\n" + c[1] + "\n", log.getString("mysmsone", ""));
            assertTrue(c[0], log.getString("mysmsone2", "").endsWith(num(2) + "\n" + c[1] + "\n"));
        }
        String log2 = file(2).getString("mysms", "");                         // each object keeps its own log
        for (String[] c : cases) assertTrue(c[0] + " in mysms", log2.contains(num(2) + "\n" + c[1] + "\n_ _"));
        // mysms is kept per sender, so slot 1, which sent nothing, has no such key.
        assertFalse(file(1).contains("mysms"));
    }

    /**
     * Slot 1's number is replaced by an 11-character one, so num(1) no longer belongs to any slot.
     * An unknown sender, the 11-character number, and a text that merely quotes an object's number
     * are all rejected. Slots 3 and 4 are accepted, stored in app2.db and app3.db, and each sets
     * number_base to its own slot.
     */
    @Test
    public void senderAcceptanceRoutesToTheSlotFileAndDatabase() {
        slots(1);
        file(1).edit().putString("mynumber", "89001234561").commit();
        assertTrue(sms("+79990000000", "E123=20").isEmpty());
        assertTrue("≤11-char numbers are never accepted", sms("89001234561", "E123=20").isEmpty());
        assertTrue("a text naming an object's number is no reply", sms("+79990000000", "Перезвоните на " + num(2)).isEmpty());
        assertFalse(file(1).contains("mysms") || file(1).contains("mygranden_rec"));

        for (int slot = 3; slot <= 4; slot++) {
            assertEquals(1, sms(slot, STATUS).size());
            assertEquals("+23.5", file(slot).getString("temp_t1", ""));
            assertEquals("" + slot, app.getSharedPreferences("mymain", 0).getString("number_base", ""));
            List<String> list = rows("app" + (slot - 1) + ".db", "SELECT text2 FROM list");
            assertEquals("[Сообщение №0\nОбъект: Объект " + slot + "]", list.toString());
        }
        assertTrue(rows("app.db", "SELECT * FROM list").isEmpty());
        assertTrue(rows("app1.db", "SELECT * FROM list").isEmpty());
    }

    /**
     * After confirming "Удалить", the list, app.db's list table and slot 1's counter and logs are
     * all emptied. assertPrefs expects "" rather than "null", so the keys remain present but
     * empty.
     */
    @Test
    public void messagesButtonListsTheSelectedSlotsMessagesAndClearDeletesThem() {
        slots(1);
        sms(1, "E042=12345678");
        ActivityTen ten = openList();
        assertEquals("Объект 1", ten.getSupportActionBar().getSubtitle());
        ListView lv = ten.findViewById(R.id.listViewSMSessages);
        assertEquals(1, lv.getAdapter().getCount());
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.textview1)).getText().toString().endsWith("Номер прошивки: 12345678\n"));
        assertEquals("Сообщение №0\nОбъект: Объект 1", ((TextView) row.findViewById(R.id.textview2)).getText().toString());

        ten.findViewById(R.id.button17).performClick();
        click(DialogInterface.BUTTON_POSITIVE, "Удалить");
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(rows("app.db", "SELECT * FROM list").isEmpty());
        assertPrefs(file(1), "mynumber_text", "0", "mysms", "", "mysmsone", "", "mysmsone2", "");
        assertEquals("Папка сообщений очищена!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sort choices are read from the dialog by index: index 1 shows Объект 2, index 4 shows all
     * messages, and index 5 shows Объект 1 again. The choice is saved in file(1) under mysorting
     * and applies to an ActivityTen opened later.
     */
    @Test
    public void sortMenuShowsAnotherSlotOrAllAndIsKept() {
        slots(1);
        sms(1, "E042=12345678");
        sms(2, "E123=20");
        ActivityTen ten = openList();
        ListView lv = ten.findViewById(R.id.listViewSMSessages);
        assertEquals(1, lv.getAdapter().getCount());

        sort(ten, 1);
        assertEquals("Объект 2", ten.getSupportActionBar().getSubtitle());
        assertEquals("Сообщение №0\nОбъект: Объект 2", text2(lv, 0));
        assertEquals("Объект 2", file(1).getString("mysorting", ""));
        sort(ten, 4);
        assertEquals(2, lv.getAdapter().getCount());

        ten = openList();
        assertEquals("Все сообщения", ten.getSupportActionBar().getSubtitle());
        assertEquals(2, ((ListView) ten.findViewById(R.id.listViewSMSessages)).getAdapter().getCount());
        sort(ten, 5);
        assertEquals("Объект 1", ten.getSupportActionBar().getSubtitle());
        assertEquals(1, ((ListView) ten.findViewById(R.id.listViewSMSessages)).getAdapter().getCount());
    }

    /**
     * On this SDK, item1 only shows a toast and opens no dialog. item2 writes slot 3's mysms, the
     * selected object's log, to the stream registered for the insert's URI. The file name and
     * folder are checked through the ContentValues of the first insert. Slot 1's log must not
     * contain slot 3's messages.
     */
    @Test
    public void exportWritesTheChosenObjectsLogAndSoundChoiceOnlyExplainsOnThisSdk() {
        slots(3);
        sms(1, "E042=12345678");
        String[] replies = {"Vklucheno rele N1", STATUS, "Blok №2 Vyhod=01100110"};
        for (String r : replies) sms(3, r);
        ActivityTen ten = openList();

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ten).clickMenuItem(R.id.item1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Внимание! Эта опция доступна только для Android 7."));
        assertSame("no sound picker on this SDK", before, ShadowAlertDialog.getLatestAlertDialog());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(ten.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/file/1"), out);
        shadowOf(ten).clickMenuItem(R.id.item2);
        assertEquals("Файл exampleco.txt успешно записан!", ShadowToast.getTextOfLatestToast());
        String log = file(3).getString("mysms", "");
        assertTrue(log.contains("Включено реле N1") && log.contains("Система на контроле") && log.contains("Blok №2"));
        assertEquals(log, out.toString(java.nio.charset.StandardCharsets.UTF_8));
        String log1 = file(1).getString("mysms", "");
        assertTrue(log1.contains("Номер прошивки: 12345678") && !log1.contains(num(3)));
        android.content.ContentValues v = shadowOf(ten.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("exampleco", v.getAsString("_display_name"));
        assertEquals("Documents/Thermics_GSM-2/", v.getAsString("relative_path"));
    }

    /**
     * Two statuses give users2 two rows; T1 readings of +20.4 and +22.6 are plotted as 20 and 23.
     * textView207 shows the latest reading and textView208 the first. After deletion,
     * ActivityFour's count dialog reports 0 requests.
     */
    @Test
    public void graphMenuOfActivityTwoAndFourPlotsUsers2AndItsMenuDeletesIt() {
        slots(1);
        sms(1, "systema KSYTAL-RELE=000 T1=+20.4 T2=+05.0 T3=-03.0 GSM=15");
        sms(1, "systema KSYTAL-RELE=000 T1=+22.6 T2=+06.0 T3=-01.0 GSM=15");

        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class, new Intent(app, ActivityTwo.class)).setup().get();
        ActivityGraphics g = Robolectric.buildActivity(ActivityGraphics.class, graphIntent(two, "Запросов: 2")).setup().get();
        assertEquals("Объект: Объект 1", g.getSupportActionBar().getSubtitle());
        List<Series> series = ((GraphView) g.findViewById(R.id.graph)).getSeries();
        assertEquals("Термодатчик №2 [0/5, 1/6]", plot(series.get(0)));
        assertEquals("Термодатчик №1 [0/20, 1/23]", plot(series.get(1)));
        assertEquals("Термодатчик №3 [0/-3, 1/-1]", plot(series.get(2)));
        assertEquals("T1=23; T2=6; T3=-1", ((TextView) g.findViewById(R.id.textView207)).getText().toString());
        assertEquals("T1=20; T2=5; T3=-3", ((TextView) g.findViewById(R.id.textView208)).getText().toString());

        shadowOf(g).clickMenuItem(R.id.item5);
        click(DialogInterface.BUTTON_POSITIVE, "Выполнить");
        assertTrue(rows("app.db", "SELECT * FROM users2").isEmpty());
        assertTrue(((GraphView) g.findViewById(R.id.graph)).getSeries().isEmpty());
        assertEquals("Данные объекта Объект 1 удалены!", ShadowToast.getTextOfLatestToast());
        g.onBackPressed();
        Intent back = shadowOf(g).getNextStartedActivity();
        assertEquals(ActivityTwo.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());

        ActivityFour four = Robolectric.buildActivity(ActivityFour.class, new Intent(app, ActivityFour.class)).setup().get();
        graphIntent(four, "Запросов: 0");
    }

    /**
     * The table is created with columns id, tem2, tem1, tem3, so each inserted row (id, 5, 20, -3)
     * reads as T1=20, T2=5, T3=-3. Every series has to span ids 1 to 1001, so none of the 1001
     * readings is dropped.
     */
    @Test
    public void graphOfALongRecordShowsEveryReading() {
        slots(1);
        SQLiteDatabase d = app.openOrCreateDatabase("app.db", 0, null);
        d.execSQL("CREATE TABLE users2 (id INTEGER, tem2 INTEGER, tem1 INTEGER, tem3 INTEGER)");
        for (int id = 1; id <= 1001; id++) d.execSQL("INSERT INTO users2 VALUES (?, 5, 20, -3)", new Object[]{id});
        d.close();

        ActivityGraphics g = Robolectric.buildActivity(ActivityGraphics.class).setup().get();
        for (Series<?> s : ((GraphView) g.findViewById(R.id.graph)).getSeries()) {
            assertEquals(s.getTitle(), 1, s.getLowestValueX(), 0);
            assertEquals(s.getTitle(), 1001, s.getHighestValueX(), 0);
        }
        assertEquals("T1=20; T2=5; T3=-3", ((TextView) g.findViewById(R.id.textView207)).getText().toString());
    }

    /**
     * Without slots() no mychekedmenu flag exists, yet a reply from the number stored in file(1)
     * is saved to app.db, and slot 1's counter becomes "1".
     */
    @Test
    public void replyBeforeAnyObjectIsChosenIsStoredInObjectOne() {
        file(1).edit().putString("mynumber", num(1)).commit();
        assertEquals(1, sms(1, STATUS).size());
        assertEquals(1, rows("app.db", "SELECT * FROM list").size());
        assertEquals("[0|-5|24|0]", rows("app.db", "SELECT * FROM users2").toString());
        assertEquals("1", file(1).getString("mynumber_text", ""));
        assertEquals("Сообщение сохранено!", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static String num(int slot) {
        // Gives 12-character numbers, e.g. num(3) is "+79001234563", above the 11-character length
        // that the sender check rejects.
        return "+7900123456" + slot;
    }

    /**
     * Slot 1 maps to "mysettings" and slot n to "mysettingsn", the same names as the activities'
     * APP_PREFERENCES constants.
     */
    private SharedPreferences file(int slot) {
        return app.getSharedPreferences(slot == 1 ? "mysettings" : "mysettings" + slot, 0);
    }

    /** Four slots named "Объект n" with numbers num(n); {@code selected} is the one chosen in the drawer. */
    private void slots(int selected) {
        // Slot n's name goes under "mytext" for n=1 and under "mytext" + (n-1) otherwise, matching
        // SAVETEXT to SAVETEXT3. commit writes synchronously, so the values are in place before
        // delivery.
        SharedPreferences.Editor m = app.getSharedPreferences("mymain", 0).edit();
        for (int n = 1; n <= 4; n++) {
            m.putString("mychekedmenu" + n, n == selected ? "выделен" : "отменен");
            m.putString(n == 1 ? "mytext" : "mytext" + (n - 1), "Объект " + n);
            file(n).edit().putString("mynumber", num(n)).commit();
        }
        m.commit();
    }

    private List<String> sms(int slot, String text) {
        return sms(num(slot), text);
    }

    /** Delivers the SMS and runs the services MyReceiver started, as the system would; returns their class names. */
    private List<String> sms(String from, String text) {
        // The loop drains the started-services queue, including services started while earlier
        // ones run. Any service other than MyIntentService is built as BackGroundMusic. Non-main
        // loopers are idled first so that IntentService work finishes, and then the main looper
        // runs the toasts and any posted work.
        TestApp.deliver(app, from, text);
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
            Class<? extends Service> cls = MyIntentService.class.getName().equals(started.get(started.size() - 1))
                    ? MyIntentService.class : BackGroundMusic.class;
            Service service = Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
            if (service instanceof BackGroundMusic) music = (BackGroundMusic) service;
            for (Looper l : ShadowLooper.getAllLoopers()) {
                if (l != Looper.getMainLooper()) shadowOf(l).idle();   // IntentService's worker thread
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }

    /** Each row as "col|col|…"; empty when the table does not exist. */
    private List<String> rows(String db, String sql) {
        // openOrCreateDatabase creates an empty database when none exists, so a missing table
        // throws SQLiteException and gives an empty list. Integer columns are read as decimal
        // text, e.g. "-5".
        List<String> out = new ArrayList<>();
        SQLiteDatabase d = app.openOrCreateDatabase(db, 0, null);
        try (Cursor c = d.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder();
                for (int k = 0; k < c.getColumnCount(); k++) b.append(k == 0 ? "" : "|").append(c.getString(k));
                out.add(b.toString());
            }
        } catch (android.database.sqlite.SQLiteException noTable) {
            // nothing stored yet
        } finally {
            d.close();
        }
        return out;
    }

    /**
     * The values are compared through String.valueOf, so booleans read as "true"/"false" and a
     * missing key reads as "null".
     */
    private static void assertPrefs(SharedPreferences p, String... keyValues) {
        for (int k = 0; k < keyValues.length; k += 2) {
            assertEquals(keyValues[k], keyValues[k + 1], String.valueOf(p.getAll().get(keyValues[k])));
        }
    }

    /**
     * The label is checked first, so clicking a button on the wrong dialog fails at once. Idling
     * the main looper lets the click handler's work finish.
     */
    private static void click(int which, String label) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(label, d.getButton(which).getText().toString());
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity's "Сообщения" button, then the ActivityTen it starts. */
    private ActivityTen openList() {
        // The ActivityTen started by MainActivity's button is built from the intent that
        // TestApp.started returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button).performClick();
        return Robolectric.buildActivity(ActivityTen.class, TestApp.started(main, ActivityTen.class)).setup().get();
    }

    /**
     * Opens the sort dialog with item3, picks the list entry at index, and confirms with "Ок".
     */
    private void sort(ActivityTen ten, int index) {
        shadowOf(ten).clickMenuItem(R.id.item3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        click(DialogInterface.BUTTON_POSITIVE, "Ок");
    }

    private static String text2(ListView lv, int pos) {
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(R.id.textview2)).getText().toString();
    }

    /** The caller's graph menu item6, its count dialog's "Показать", and the intent it starts. */
    private static Intent graphIntent(Activity caller, String count) {
        // The count dialog's message must end with the expected request count, e.g. "Запросов: 2",
        // before "Показать" is clicked.
        shadowOf(caller).clickMenuItem(R.id.item6);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(count));
        click(DialogInterface.BUTTON_POSITIVE, "Показать");
        Intent i = shadowOf(caller).getNextStartedActivity();
        assertEquals(ActivityGraphics.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Lists the points with x from 0 to 1000, casting both coordinates to int. For example, a
     * point at (1, 23.0) prints as "1/23", and the list ends with "]".
     */
    private static String plot(Series<?> s) {
        StringBuilder b = new StringBuilder(s.getTitle()).append(" [");
        for (Iterator<? extends DataPointInterface> it = s.getValues(0, 1000); it.hasNext(); ) {
            DataPointInterface p = it.next();
            b.append((int) p.getX()).append('/').append((int) p.getY()).append(it.hasNext() ? ", " : "]");
        }
        return b.toString();
    }
}
