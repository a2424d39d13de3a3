/*
 * Drives the thermostat control screen ActivityFour under Robolectric. Each test clicks switches,
 * text fields, dialog buttons and fragment buttons. It then checks the SMS recorded by the shadow
 * SmsManager, the values written to the "mysettings" preferences, the services and activities
 * started or stopped, and the toasts. Each test gets fresh preferences from slotOne, reaches
 * ActivityFour through four() from MainActivity as a user would, and ends with
 * TestApp.closeScreens. The dialog, press and fragmentView helpers idle the main looper before
 * they read. waitToast and the poll loops also sleep in real time, because replies are reported
 * from other threads and from a java.util.Timer.
 */
package com.example.navigathiondrawer;

import static com.example.navigathiondrawer.TestApp.cancelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Timer;

/** Issue 6: the thermostat control screen ActivityFour with Fragment1, Fragment3 and FragmentDialog. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatTest {

    /**
     * Stored as "mynumber". assertSent requires the last SMS to go to this number, and
     * TestApp.deliver uses it as the sender of incoming replies.
     */
    private static final String NUM = "+79001234567";
    private Application app;
    /**
     * The "mysettings" preferences read by the screen. Tests edit them before or during a run to
     * choose which branch the screen takes.
     */
    private SharedPreferences s;

    /**
     * Runs before each test. It marks the first of the four "mychekedmenu" entries in "mymain" as
     * selected and the rest as cancelled. It then writes a full thermostat setup and clears the
     * last sent SMS.
     */
    @Before
    public void slotOne() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place before any activity is built and
        // reads them.
        app.getSharedPreferences("mymain", 0).edit().putString("mychekedmenu1", "выделен")
                .putString("mychekedmenu2", "отменен").putString("mychekedmenu3", "отменен")
                .putString("mychekedmenu4", "отменен").commit();
        s = app.getSharedPreferences("mysettings", 0);
        // Password 1234 is appended to each command, so expected texts end in " 1234". "mytimeout"
        // 30 with unit "с" is what makes the timed run below send and count 30 s.
        s.edit().putString("mynumber", NUM).putString("mypassword", "1234").putString("myrele", "№1")
                .putString("mynettermostat", "Вкл.").putString("mydatchik", "Откл.")
                .putString("mydatchik_1", "Откл.").putString("mydatchik_2", "Откл.")
                .putString("mytimeout", "30").putString("buttonTimeOut", "с").commit();
        // Clearing the last sent message means assertNull(TestApp.lastSent()) only holds when this
        // test itself sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /**
     * Hands cleanup to TestApp.closeScreens after every test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        TestApp.closeScreens();
    }

    /**
     * Walks three switch paths. By default, relay 1 sends its command and stays unchecked until
     * the controller's reply arrives. With "mysavechek12" set, the switch changes at once, and the
     * preferences and the stop of MytimerService record the off state. Switch 4 sends its Upr
     * command and is checked immediately.
     */
    @Test
    public void relaysAndUprSendCommandsConfirmedByReplyOrAtOnce() throws Exception {
        ActivityFour a = four();
        Switch sw1 = a.findViewById(R.id.switch1);
        sw1.performClick();
        press(DialogInterface.BUTTON_POSITIVE);                  // "Включить"
        assertSent("Vkl 1 1234");
        assertFalse(sw1.isChecked());                            // waits for the controller
        // The reply arrives as an incoming SMS from NUM. The success toast is raised off the main
        // thread, hence waitToast rather than a single idle.
        TestApp.deliver(app, NUM, "Vklucheno rele N1");
        waitToast("Успешно выполнено!");
        assertTrue(sw1.isChecked());
        assertTrue(cancelled(a.timer1));                         // the report's one-shot Timer ends

        s.edit().putBoolean("mysavechek12", true).commit();      // trust the command at once
        sw1.performClick();
        press(DialogInterface.BUTTON_POSITIVE);                  // "Да"
        assertSent("Otkl 1 1234");
        assertFalse(sw1.isChecked());
        assertFalse(s.getBoolean("myswitch1", true));
        assertEquals("выкл", s.getString("mytimeoutflag1", ""));
        // Turning relay 1 off stops its countdown service, MytimerService.
        assertEquals(MytimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        Switch sw4 = a.findViewById(R.id.switch4);
        sw4.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertSent("Upr vkl 1234");
        assertTrue(sw4.isChecked());
        assertTrue(s.getBoolean("myswitch4", false));
    }

    /**
     * Relay 2's timed run puts the 30 s from "mytimeout" into the command, sets flag 2 to "вкл"
     * and starts MytimerService2. The test then runs that service itself and advances the looper's
     * clock. At 10 s a countdown string is stored. At 31 s in all, the run has ended and relay 2
     * is recorded as off.
     */
    @Test
    public void timedRunStartsTheRelaysTimerServiceOneObjectAtATime() {
        ActivityFour a = four();
        Switch sw2 = a.findViewById(R.id.switch2);
        sw2.performClick();
        press(DialogInterface.BUTTON_NEUTRAL);                   // "Включить на 30 с"
        assertSent("Vkl 2 30 1234");
        assertTrue(s.getBoolean("myswitch2", false));
        assertEquals("вкл", s.getString("mytimeoutflag2", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView64).getVisibility());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MytimerService2.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService, so the service is built and started by hand from
        // the recorded intent.
        Robolectric.buildService(MytimerService2.class, service).create().startCommand(0, 1);
        // idleFor advances the main looper's fake clock and runs the delayed posts due in that
        // span, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(s.getString("mytimeoutdelay2", "").startsWith("откл.через "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(s.getBoolean("myswitch2", true));
        assertEquals("выкл", s.getString("mytimeoutflag2", ""));

        // relay 3 is counting on object 2: no timed run of relay 3 here
        app.getSharedPreferences("mysettings2", 0).edit().putString("mytimeoutflag3", "вкл").commit();
        // The busy flag is put in "mysettings2", not in "mysettings", and relay 3's timed run is
        // refused because of it.
        Switch sw3 = a.findViewById(R.id.switch3);
        sw3.performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("для реле №3 занят"));
        // The last SMS is still relay 2's command, which shows that relay 3 sent nothing.
        assertSent("Vkl 2 30 1234");
        assertFalse(sw3.isChecked());
        // The service recorded earlier was already taken by getNextStartedService, so null here
        // means nothing new was started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * With "mytimeout" and "buttonTimeOut" removed, both the neutral button label and the sent
     * command fall back to 10 s. Relay 1's timed run then starts MytimerService and sets flag 1 to
     * "вкл".
     */
    @Test
    public void timedRunWithoutAStoredTimeoutTakesTheSettingsDefault() {
        s.edit().remove("mytimeout").remove("buttonTimeOut").commit();
        ActivityFour a = four();
        a.findViewById(R.id.switch1).performClick();
        assertEquals("Включить на 10 с", dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertSent("Vkl 1 10 1234");
        assertEquals(MytimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("вкл", s.getString("mytimeoutflag1", ""));
    }

    /**
     * Checks that destroying the activity through its controller leaves timer3 cancelled.
     * cancelled is a TestApp helper.
     */
    @Test
    public void countdownTimerEndsWithTheScreen() {
        ActivityController<ActivityFour> c = Robolectric.buildActivity(ActivityFour.class).setup();
        c.destroy();
        assertTrue(cancelled(c.get().timer3));
    }

    /**
     * Seeds relay 1 as on with one second left on its stored countdown. The screen's own poller
     * then turns switch 1 off, while the label keeps the last stored text.
     */
    @Test
    public void lastSecondOfAnHoursCountdownTurnsTheSwitchOff() throws Exception {
        s.edit().putBoolean("myswitch1", true).putString("mytimeoutdelay1", "откл.через 0ч0м1с").commit();
        ActivityFour a = four();
        Switch sw1 = a.findViewById(R.id.switch1);
        // At most 30 rounds of 100 ms real sleep plus a looper idle, about 3 s in all, and the
        // loop stops early once the switch is off.
        for (int i = 0; i < 30 && sw1.isChecked(); i++) {   // the screen's once-a-second poller
            Thread.sleep(100);
            idle();
        }
        assertFalse(sw1.isChecked());
        assertEquals("откл.через 0ч0м1с", text(a, R.id.textView232));
    }

    /**
     * With sensor №1 on relay 1, tapping textView17 opens the picker. One btn_plus and one
     * btn_minus2 click move 23 and 21 to 24 and 20, and OK copies them to the fields. The send
     * dialog shows them as Temp.R1=24/20. The device option sends that text and stores both
     * values, and the matching reply ends in the success toast.
     */
    @Test
    public void pickerSetsTemperaturesAndFragment1SendsThemToTheDevice() throws Exception {
        s.edit().putString("mydatchik", "№1").commit();
        ActivityFour a = four();
        a.findViewById(R.id.textView17).performClick();
        idle();
        // The picker is a dialog fragment, so it is found by its tag "dlg1", not by a container
        // id.
        View picker = a.getSupportFragmentManager().findFragmentByTag("dlg1").requireView();
        picker.findViewById(R.id.btn_plus).performClick();
        picker.findViewById(R.id.btn_minus2).performClick();
        picker.findViewById(R.id.button41).performClick();       // OK
        assertEquals("24", text(a, R.id.textView17));
        assertEquals("20", text(a, R.id.textView18));
        fragmentView(a, R.id.fragmentContainer).findViewById(R.id.button25).performClick();
        assertEquals("Temp.R1=24/20 1234", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);                  // "В устройстве"
        assertSent("Temp.R1=24/20 1234");
        assertEquals("24", s.getString("myseekbar1", ""));
        assertEquals("20", s.getString("myseekbar2", ""));
        TestApp.deliver(app, NUM, "GSM=20 Temp.R1=+24/+20");
        waitToast("Успешно выполнено!");
    }

    /**
     * Sensors №2, №5 and №6 sit on the three relay slots. Picking №4 for relay 1 makes the set 4,
     * 5, 6. The send dialog therefore lists N37(456) before the temperature command, and the N37
     * text is the last SMS recorded. The choice is stored as "mydatchik" = №4.
     */
    @Test
    public void sensorsFourToSixGoIntoTheN37Command() throws Exception {
        s.edit().putString("mydatchik", "№2").putString("mydatchik_1", "№5").putString("mydatchik_2", "№6")
                .putBoolean("mysavechek10", true).commit();
        ActivityFour a = four();
        a.findViewById(R.id.textView11).performClick();
        // Index 3 is the fourth list entry.
        shadowOf(dialog()).clickOnItem(3);                       // "№4 …"
        press(DialogInterface.BUTTON_POSITIVE);
        fragmentView(a, R.id.fragmentContainer).findViewById(R.id.button25).performClick();
        assertEquals("N37(456)1234\nTemp.R1=23/21 1234", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertSent("N37(456)1234");
        assertEquals("№4", s.getString("mydatchik", ""));
        TestApp.deliver(app, NUM, "GSM=20 Temp.R1=+23/+21");   // ends startProgress's wait
        waitToast("Успешно выполнено!");
    }

    /**
     * Choosing relay №2 fills the fields and the sensor from the "_1" keys. A long click on
     * button67 stores the fields as preset 1, and a click on button68 loads preset 2 (18). The
     * in-program option then saves only relay 2's "_1" keys and sends no SMS, so relay 1's 23 and
     * 21 stay.
     */
    @Test
    public void relayChoiceReadsAndPresetsWriteOnlyThatRelaysKeys() {
        s.edit().putString("myseekbar1", "23").putString("myseekbar2", "21").putString("myseekbar3", "0.5")
                .putString("myseekbar1_1", "30").putString("myseekbar2_1", "25").putString("myseekbar3_1", "02")
                .putString("mydatchik_1", "№3").putString("mybutton2", "18").putString("mybutton2_1", "16").commit();
        ActivityFour a = four();
        a.findViewById(R.id.textView10).performClick();
        // Index 1 is the second entry, relay №2.
        shadowOf(dialog()).clickOnItem(1);                       // relay №2
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("30", text(a, R.id.textView17));
        assertEquals("25", text(a, R.id.textView18));
        assertEquals("02", text(a, R.id.textView19));
        assertEquals("№3", text(a, R.id.textView11));
        assertEquals("№2", s.getString("myrele", ""));

        a.findViewById(R.id.button67).performLongClick();        // store preset 1
        assertEquals("30", s.getString("mybutton1", ""));
        assertEquals("25", s.getString("mybutton1_1", ""));
        a.findViewById(R.id.button68).performClick();            // apply preset 2
        assertEquals("18", text(a, R.id.textView17));
        fragmentView(a, R.id.fragmentContainer).findViewById(R.id.button25).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);                   // "В программе": no SMS
        assertNull(TestApp.lastSent());
        assertEquals("18", s.getString("myseekbar1_1", ""));
        assertEquals("16", s.getString("myseekbar2_1", ""));
        assertEquals("23", s.getString("myseekbar1", ""));
        assertEquals("21", s.getString("myseekbar2", ""));
    }

    /**
     * Turning relay 1's sensor off while "mydatchik" still holds №2 shows Fragment1 rather than
     * leaving. Confirming sends nothing, sets the sensor and network keys to off and restarts
     * ActivityTwo in a cleared new task. Once every stored sensor is off, the same choice leads
     * straight back to ActivityTwo.
     */
    @Test
    public void allSensorsOffReturnsToActivityTwo() {
        s.edit().putString("mydatchik", "№2").commit();
        ActivityFour a = four();
        a.findViewById(R.id.textView11).performClick();
        shadowOf(dialog()).clickOnItem(6);                       // "Откл."
        press(DialogInterface.BUTTON_POSITIVE);                  // relay 1 still stores №2: Fragment1
        assertNull(shadowOf(a).getNextStartedActivity());
        fragmentView(a, R.id.fragmentContainer).findViewById(R.id.button25).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Все термостаты будут отключены!", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.lastSent());
        assertEquals("Откл.", s.getString("mydatchik", ""));
        assertEquals("Откл.", s.getString("mynettermostat", ""));
        // TestApp.started returns the intent that opened the given activity class.
        Intent two = TestApp.started(a, ActivityTwo.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, two.getFlags());

        a.findViewById(R.id.textView11).performClick();          // all stored off: straight back
        shadowOf(dialog()).clickOnItem(6);
        press(DialogInterface.BUTTON_POSITIVE);
        TestApp.started(a, ActivityTwo.class);
    }

    /**
     * With "mysavechek4" set, picking hysteresis 05 and confirming puts Fragment3 in
     * fragmentContainer3. Its send dialog and SMS carry E03D=0A, and 05 is stored for relay 1 in
     * "myseekbar3".
     */
    @Test
    public void hysteresisWithPermissionSentByFragment3() {
        s.edit().putBoolean("mysavechek4", true).commit();
        ActivityFour a = four();
        a.findViewById(R.id.textView19).performClick();
        shadowOf(dialog()).clickOnItem(5);                       // "05"
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);                  // "Установить новое значение гистерезиса?" Да
        fragmentView(a, R.id.fragmentContainer3).findViewById(R.id.button25).performClick();
        assertEquals("E03D=0A 1234", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertSent("E03D=0A 1234");
        assertEquals("05", s.getString("myseekbar3", ""));
    }

    /**
     * Relay №3 is selected and "mysavechek4" is absent. Choosing 20 and confirming raises the
     * refusal toast and resets the field and relay 3's "myseekbar3_2" to "0". Relay 1's
     * "myseekbar3" stays 02, no Fragment3 is shown and nothing is sent.
     */
    @Test
    public void hysteresisWithoutPermissionResetsTheChosenRelaysValue() {
        s.edit().putString("myrele", "№3").putString("myseekbar3", "02").putString("myseekbar3_2", "0.5").commit();
        ActivityFour a = four();
        a.findViewById(R.id.textView19).performClick();
        shadowOf(dialog()).clickOnItem(9);                       // "20"
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Нет разрешения на изменение константы!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(a, R.id.textView19));
        assertEquals("0", s.getString("myseekbar3_2", ""));
        assertEquals("02", s.getString("myseekbar3", ""));
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer3));
        assertNull(TestApp.lastSent());
    }

    @Test
    public void menuDeletesAllThermostatsAndOpensTheTemperatureGraph() {
        // CREATE TABLE IF NOT EXISTS lets the inserts work whether or not the app has already made
        // users2.
        SQLiteDatabase db = app.openOrCreateDatabase("app.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS users2 (id INTEGER, tem2 INTEGER, tem1 INTEGER, tem3 INTEGER)");
        db.execSQL("INSERT INTO users2 VALUES (?, ?, ?, ?)", new Object[]{1, 20, 21, 22});
        db.execSQL("INSERT INTO users2 VALUES (?, ?, ?, ?)", new Object[]{2, 20, 21, 22});
        db.close();
        s.edit().putString("mydatchik", "№1").putString("mydatchik_2", "№3").commit();
        ActivityFour a = four();
        shadowOf(a).clickMenuItem(R.id.item6);
        // The request count 2 matches the two rows inserted above.
        assertEquals("Термодатчики: №1, №2, №3\nЗапросов: 2", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);                  // "Показать"
        TestApp.started(a, ActivityGraphics.class);

        // item4 sends N37(000), sets the network key and all three sensor keys to "Откл." and
        // opens ActivityTwo.
        shadowOf(a).clickMenuItem(R.id.item4);
        press(DialogInterface.BUTTON_POSITIVE);                  // "Выполнить"
        assertSent("N37(000)1234");
        // The key is passed as the assert message, so a failure names which key was not turned
        // off.
        for (String k : new String[]{"mynettermostat", "mydatchik", "mydatchik_1", "mydatchik_2"}) {
            assertEquals(k, "Откл.", s.getString(k, ""));
        }
        TestApp.started(a, ActivityTwo.class);
    }

    /**
     * Ten tiles, in pairs, open five screens. Both permission flags are reset to false each round.
     * The last four tiles therefore first raise the refusal toast and start nothing, then open
     * their screen once both flags are true. Back then saves the shown preset 1 values (27, 19)
     * into relay 1's keys and returns to MainActivity.
     */
    @Test
    public void tilesOpenTheirScreensAndBackSavesTheRelay() {
        s.edit().putString("mybutton1", "27").putString("mybutton1_1", "19").commit();
        ActivityFour a = four();
        int[] tiles = {R.id.imageView17, R.id.constraintLayout6, R.id.button233, R.id.constraintLayout11,
                R.id.button35, R.id.constraintLayout9, R.id.button33, R.id.constraintLayout7,
                R.id.button34, R.id.constraintLayout8};
        Class<?>[] screens = {ActivityThree_add.class, ActivityThree_add.class, ActivitySeven_add.class,
                ActivitySeven_add.class, ActivityFourthin_add.class, ActivityFourthin_add.class,
                ActivityEleven.class, ActivityEleven.class, ActivityThirteen.class, ActivityThirteen.class};
        for (int i = 0; i < tiles.length; i++) {
            s.edit().putBoolean("mysavechek5", false).putBoolean("mysavechek5d", false).commit();
            a.findViewById(tiles[i]).performClick();
            // Indexes 6 to 9 are the ActivityEleven and ActivityThirteen tiles.
            if (i >= 6) {                                        // gated by the settings
                assertEquals("Нет разрешения в настройках!", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(a).getNextStartedActivity());
                s.edit().putBoolean("mysavechek5", true).putBoolean("mysavechek5d", true).commit();
                a.findViewById(tiles[i]).performClick();
            }
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        a.findViewById(R.id.button67).performClick();            // preset 1 shown, not saved yet
        a.onBackPressed();
        assertEquals("27", s.getString("myseekbar1", ""));
        assertEquals("19", s.getString("myseekbar2", ""));
        TestApp.started(a, MainActivity.class);
    }

    /** Starts MainActivity, taps "Управление" (button2) and builds ActivityFour from the intent it starts. */
    private ActivityFour four() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button2).performClick();
        ActivityFour a = Robolectric.buildActivity(ActivityFour.class, TestApp.started(main, ActivityFour.class)).setup().get();
        // Runs the posts queued during setup. Clearing the recorded activities and services
        // afterwards means later getNext calls only see what the test triggered.
        idle();
        shadowOf(a).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        return a;
    }

    /**
     * Idles first so that a pending fragment transaction is committed. A null fragment fails with
     * NullPointerException, and a fragment without a view makes requireView throw.
     */
    private static View fragmentView(ActivityFour a, int container) {
        idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(container);
        return f.requireView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is not
     * in the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest AlertDialog after queued posts have run, so a dialog opened by a click is
     * already shown.
     */
    private static AlertDialog dialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles after the click so that work posted by the button's handler has run before the next
     * assertion.
     */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /**
     * Both checks read only the last SMS, so earlier messages are not seen, and a null lastSent
     * fails with NullPointerException.
     */
    private static void assertSent(String text) {
        assertEquals(NUM, TestApp.lastSent().getDestinationAddress());
        assertEquals(text, TestApp.lastSent().getText());
    }

    /** startProgress polls on its own thread and reports through a java.util.Timer: wait for its toast. */
    private static void waitToast(String text) throws InterruptedException {
        // 60 rounds of 100 ms allow about 6 s of real time. If the toast never appears, the final
        // assert reports the last toast text.
        for (int i = 0; i < 60 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A cancelled Timer refuses a new task; a live one takes it and is cancelled here. */

    private static void idle() {
        // Runs only the tasks already due on the main looper and does not move its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
