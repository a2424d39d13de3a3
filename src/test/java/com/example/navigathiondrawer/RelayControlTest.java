/*
 * Exercises the relay control screen, its timer services and the extension-block screen under
 * Robolectric. For each action it checks the SMS sent, the switch states and preference keys
 * stored, and the toasts, dialogs and notifications shown. Most tests enter through openTwo, which
 * launches MainActivity and follows its button into ActivityTwo. They drive dialogs with button,
 * which also runs the main looper's posted work. Timed runs queue a start of MytimerService,
 * MytimerService2 or MytimerService3, which runStartedService creates and starts; idle then
 * advances the test clock, and waitFor polls in real time for the screen's Timer work. The
 * "mysettings", "mysettings2" and "mymain" preference files are the state shared between the
 * screens and the services.
 */
package com.example.navigathiondrawer;

import static com.example.navigathiondrawer.TestApp.cancelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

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
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** Issue 5: the relay control screen ActivityTwo, MytimerService/2/3 and the V0R8 block ActivityEleven. */
@RunWith(RobolectricTestRunner.class)
public class RelayControlTest {

    /**
     * The controller's number. assertSent expects every SMS to go to it, and deliver fakes the
     * replies as coming from it.
     */
    private static final String TEL = "+79001234567";
    /**
     * Application context, set before each test and used for preferences and for the shadowed
     * service and notification queues.
     */
    private Application app;

    @Before
    public void slotOne() {
        app = RuntimeEnvironment.getApplication();
        // Slot 1 settings: number, password, and a timed-run length of 30 with the unit "с". Timed
        // runs in seconds therefore put 30 into the command, as in "Vkl 2 30 1234".
        prefs("mysettings").edit().putString("mynumber", TEL).putString("mypassword", "1234")
                .putString("mytimeout", "30").putString("buttonTimeOut", "с").commit();
    }

    @After
    public void closeScreens() {
        TestApp.closeScreens();
    }

    // ---- jobs ----

    @Test
    public void relayOneOnAndOffWaitForTheControllersReply() throws Exception {
        ActivityTwo two = openTwo();
        Switch sw = two.findViewById(R.id.switch1);

        sw.performClick();
        // The positive button sends the on command and shows a progress dialog; the switch stays
        // unchecked.
        button(AlertDialog.BUTTON_POSITIVE);
        assertSent("Vkl 1 1234");
        assertFalse(sw.isChecked());                         // reverted until the reply comes
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // The reply "Vklucheno rele N1" arrives as an incoming SMS. The toast and the checked
        // switch only appear after the screen's real-time Timer work runs, so waitFor polls for
        // them instead of idle.
        TestApp.deliver(app, TEL, "Vklucheno rele N1");
        waitFor(() -> "Успешно выполнено!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sw.isChecked());
        assertTrue(cancelled(two.timer1));                   // the report's one-shot Timer ends

        ShadowToast.reset();
        // Clicking the checked switch asks for confirmation. After "Да" it sends "Otkl 1 1234" and
        // holds its state until the "Otklucheno rele N1" reply arrives, after which "myswitch1" is
        // stored false.
        sw.performClick();
        button(AlertDialog.BUTTON_POSITIVE);                 // "Да"
        assertSent("Otkl 1 1234");
        assertTrue(sw.isChecked());
        TestApp.deliver(app, TEL, "Otklucheno rele N1");
        waitFor(() -> "Успешно выполнено!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sw.isChecked());
        assertFalse(prefs("mysettings").getBoolean("myswitch1", true));
    }

    @Test
    public void outputUprOnAndOffTrustedAtOnce() {
        // With "mysavechek12" set, switch4 takes and stores its new state as soon as the command
        // goes, with no progress dialog waiting for a reply.
        prefs("mysettings").edit().putBoolean("mysavechek12", true).commit();
        ActivityTwo two = openTwo();
        Switch sw = two.findViewById(R.id.switch4);

        sw.performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertSent("Upr vkl 1234");
        assertTrue(sw.isChecked());
        assertTrue(prefs("mysettings").getBoolean("myswitch4", false));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

        sw.performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertSent("Upr otkl 1234");
        assertFalse(sw.isChecked());
        assertFalse(prefs("mysettings").getBoolean("myswitch4", true));
    }

    @Test
    public void timedRunInHoursSendsOffAtTheEndAndMenuClearsTimers() throws Exception {
        // One hour as the timed-run length. With the unit "ч" the on command carries no time ("Vkl
        // 1 1234"), and the off command must be sent when the run ends.
        prefs("mysettings").edit().putString("mytimeout", "1").putString("buttonTimeOut", "ч").commit();
        ActivityTwo two = openTwo();
        Switch sw = two.findViewById(R.id.switch1);

        sw.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);                  // "Включить на 1 ч"
        assertSent("Vkl 1 1234");
        assertEquals("вкл", prefs("mysettings").getString("mytimeoutflag1", ""));
        // The neutral button only queues the service start. runStartedService creates and starts
        // the service so that its countdown runs on the test clock.
        Service service = runStartedService(MytimerService.class);
        idle(Duration.ofSeconds(2));
        TextView countdown = two.findViewById(R.id.textView225);
        // After 2 s of the 3600 s run, 3598 s remain, which the screen shows as 0ч59м58с.
        waitFor(() -> "откл.через 0ч59м58с".equals(countdown.getText().toString()));

        idle(Duration.ofSeconds(3597));                      // last second: the screen switches it off
        waitFor(() -> !sw.isChecked());
        assertEquals(View.INVISIBLE, two.findViewById(R.id.imageView62).getVisibility());
        // Two more seconds pass the 3600 s mark. The run then ends: "Otkl 1 1234" is sent, the
        // completion notification is posted and "mytimeoutflag1" returns to "выкл".
        idle(Duration.ofSeconds(2));
        assertSent("Otkl 1 1234");
        assertEquals("Таймер реле №1 успешно завершен!", lastNotificationText());
        assertFalse(prefs("mysettings").getBoolean("myswitch1", true));
        assertEquals("выкл", prefs("mysettings").getString("mytimeoutflag1", ""));
        // Destroys the finished service before the second timed run queues another one.
        service.onDestroy();

        // menu item3 stops a running timer of this object
        sw.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);
        runStartedService(MytimerService.class);
        // Drains stop requests that are already queued, so the stop read after menu item3 is the
        // one that item caused.
        while (shadowOf(app).getNextStoppedService() != null) { }
        shadowOf(two).clickMenuItem(R.id.item3);
        button(AlertDialog.BUTTON_POSITIVE);                 // "Выполнить"
        // Confirming clears relay 1's flag and countdown text and stops MytimerService.
        assertEquals("Таймеры успешно остановлены!", ShadowToast.getTextOfLatestToast());
        assertEquals("выкл", prefs("mysettings").getString("mytimeoutflag1", ""));
        assertEquals("", prefs("mysettings").getString("mytimeoutdelay1", "?"));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MytimerService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void timedRunInHoursWithoutANumberReportsNoSuccessAndStoresNoOff() {
        prefs("mysettings").edit().remove("mynumber").putString("mytimeout", "1").putString("buttonTimeOut", "ч").commit();
        ActivityTwo two = openTwo();
        two.findViewById(R.id.switch1).performClick();
        button(AlertDialog.BUTTON_NEUTRAL);                  // "Включить на 1 ч": no SMS can go
        assertEquals("Нет разрешения SMS!", ShadowToast.getTextOfLatestToast());
        // The switch value is captured after the failed send and must still be the same when the
        // run ends. No completion notification may be posted, yet the flag and the countdown are
        // cleared anyway.
        Object before = prefs("mysettings").getAll().get("myswitch1");
        Service service = runStartedService(MytimerService.class);
        idle(Duration.ofSeconds(3602));                      // "Otkl 1" fails too

        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertEquals(before, prefs("mysettings").getAll().get("myswitch1"));
        assertEquals("выкл", prefs("mysettings").getString("mytimeoutflag1", ""));
        assertEquals("", prefs("mysettings").getString("mytimeoutdelay1", "?"));
        service.onDestroy();
    }

    @Test
    public void relayAndSensorPickersSaveTheChoiceAndASensorOpensActivityFour() {
        // Relay 2 and sensor 3 get names so that the pickers' items read "№2 Котёл" and "№3
        // Кухня".
        prefs("mysettings").edit().putString("myrele2", "Котёл").putString("mytermodatchik3", "Кухня").commit();
        ActivityTwo two = openTwo();
        TextView rele = two.findViewById(R.id.textView10);
        TextView datchik = two.findViewById(R.id.textView11);

        two.findViewById(R.id.button9).performClick();
        assertEquals("№2 Котёл", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString());
        // Item index 1 is relay №2. Confirming it shows "№2" and stores it in "myrele".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("№2", rele.getText().toString());
        assertEquals("№2", prefs("mysettings").getString("myrele", ""));

        two.findViewById(R.id.button8).performClick();     // "Откл." keeps the screen
        // Item index 6 is the "Откл." entry, which starts no activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        button(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(two).getNextStartedActivity());

        two.findViewById(R.id.button8).performClick();
        assertEquals("№3 Кухня", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[2].toString());
        // Picking sensor №3 while relay 2 is chosen stores it under "mydatchik_1" and starts
        // ActivityFour.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("№3", datchik.getText().toString());
        assertEquals("№3", prefs("mysettings").getString("mydatchik_1", ""));   // relay 2's sensor
        // ActivityFour must build from the intent the screen started.
        Robolectric.buildActivity(ActivityFour.class, TestApp.started(two, ActivityFour.class)).setup();
        two.onBackPressed();                                 // saves relay 2's sensor, not over relay 1's
        assertEquals("№3", prefs("mysettings").getString("mydatchik_1", ""));
        assertEquals("Откл.", prefs("mysettings").getString("mydatchik", ""));
    }

    @Test
    public void goingOnOpensScheduleAutoRequestOwnCommandGraphAndTheGatedBlocks() {
        ActivityTwo two = openTwo();
        // Each button must start its screen, and each started intent must build a working
        // activity: imageView15 opens ActivityThree_add, button233 opens ActivitySeven_add and
        // button35 opens the own-command list.
        two.findViewById(R.id.imageView15).performClick();
        Robolectric.buildActivity(ActivityThree_add.class, TestApp.started(two, ActivityThree_add.class)).setup();
        two.findViewById(R.id.button233).performClick();
        Robolectric.buildActivity(ActivitySeven_add.class, TestApp.started(two, ActivitySeven_add.class)).setup();
        two.findViewById(R.id.button35).performClick();
        Robolectric.buildActivity(ActivityFourthin_add.class, TestApp.started(two, ActivityFourthin_add.class)).setup();

        // Menu item6 lists the sensors and the request count, and its "Показать" button opens
        // ActivityGraphics.
        shadowOf(two).clickMenuItem(R.id.item6);
        assertEquals("Термодатчики: №1, №2, №3\nЗапросов: 0",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        button(AlertDialog.BUTTON_POSITIVE);                 // "Показать"
        Robolectric.buildActivity(ActivityGraphics.class, TestApp.started(two, ActivityGraphics.class)).setup();

        // While neither "mysavechek5" nor "mysavechek5d" is set, both block buttons refuse with a
        // toast and start nothing.
        for (int id : new int[]{R.id.button33, R.id.button34}) {
            two.findViewById(id).performClick();
            assertEquals("Нет разрешения в настройках!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(two).getNextStartedActivity());
        }
        // Once both flags are set, button33 opens ActivityEleven and button34 opens
        // ActivityThirteen.
        prefs("mysettings").edit().putBoolean("mysavechek5", true).putBoolean("mysavechek5d", true).commit();
        two.findViewById(R.id.button33).performClick();
        TestApp.started(two, ActivityEleven.class);
        two.findViewById(R.id.button34).performClick();
        Robolectric.buildActivity(ActivityThirteen.class, TestApp.started(two, ActivityThirteen.class)).setup();
    }

    @Test
    public void extensionBlockChooseReportSwitchTimedRenameAndDelete() {
        // "mysavechek5" unlocks the block button. "mytimeout2" of 15 is the timed-run length the
        // block screen uses, as "Включить на 15 cек" and "Vkl 35 15 1234" show.
        prefs("mysettings").edit().putBoolean("mysavechek5", true).putString("mytimeout2", "15").commit();
        ActivityTwo two = openTwo();
        two.findViewById(R.id.button33).performClick();
        Activity eleven = Robolectric.buildActivity(ActivityEleven.class, TestApp.started(two, ActivityEleven.class)).setup().get();

        eleven.findViewById(R.id.button32).performClick();
        // Item index 2 picks block №3, which is stored in "mynumberblock" and shown as "Устройство
        // 1-3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("№3", prefs("mysettings").getString("mynumberblock", ""));
        assertEquals("Устройство 1-3", ((TextView) eleven.findViewById(R.id.textView2)).getText().toString());

        eleven.findViewById(R.id.button31).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // The report button sends "Kak dela3?", which carries block number 3.
        assertSent("Kak dela3? 1234");

        Switch sw1 = eleven.findViewById(R.id.switch1);
        // On block №3, switch1 sends "Vkl 31" and stores "myswitch113". Switching it off needs no
        // confirmation and sends "Otkl 31" directly.
        sw1.performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertSent("Vkl 31 1234");
        assertTrue(prefs("mysettings").getBoolean("myswitch113", false));
        sw1.performClick();
        assertSent("Otkl 31 1234");
        assertFalse(prefs("mysettings").getBoolean("myswitch113", true));

        Switch sw5 = eleven.findViewById(R.id.switch6);
        sw5.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);                  // "Включить на 15 cек"
        assertSent("Vkl 35 15 1234");
        assertTrue(prefs("mysettings").getBoolean("myswitch153", false));
        // The 15 s run is over after 16 s of test clock, so the switch is off and "myswitch153" is
        // stored false.
        idle(Duration.ofSeconds(16));
        assertFalse(sw5.isChecked());
        assertFalse(prefs("mysettings").getBoolean("myswitch153", true));

        // A long press on the label asks whether to rename it. A prompt then takes the new name,
        // which is stored in "mysavetext23".
        eleven.findViewById(R.id.textView4).performLongClick();
        button(AlertDialog.BUTTON_POSITIVE);                 // "Да"
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.input_text2)).setText("Насос");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Насос", prefs("mysettings").getString("mysavetext23", ""));

        shadowOf(eleven).clickMenuItem(R.id.item5);
        button(AlertDialog.BUTTON_POSITIVE);                 // "Выполнить"
        // Menu item5, once confirmed, sends "Del B 1234".
        assertSent("Del B 1234");
    }

    // ---- rules ----

    @Test
    public void timerServesOneObjectAtATime() {
        prefs("mysettings2").edit().putString("mytimeoutflag1", "вкл").commit();   // running for object 2
        ActivityTwo two = openTwo();
        Switch sw1 = two.findViewById(R.id.switch1);
        Object before = TestApp.lastSent();
        sw1.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);
        // Relay 1's timed run is refused with a busy toast: no SMS goes out, the switch stays off
        // and no service starts.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Извините! Cервис для реле №1 занят"));
        assertSame(before, TestApp.lastSent());
        assertFalse(sw1.isChecked());
        assertNull(shadowOf(app).getNextStartedService());

        Switch sw3 = two.findViewById(R.id.switch3);          // relay 3 is free: runs, then is busy itself
        sw3.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);
        assertSent("Vkl 3 30 1234");
        runStartedService(MytimerService3.class);
        // Resets the switch so the next click shows the on dialog again. The second timed run on
        // relay 3 is then refused while MytimerService3 is running.
        sw3.setChecked(false);
        sw3.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Извините! Cервис для реле №3 занят"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void secondsUnitPutsTheTimeInTheCommandAndSendsNoOffAtTheEnd() throws Exception {
        // Relay 2 uses the 30 s length and the seconds unit set in slotOne.
        ActivityTwo two = openTwo();
        Switch sw = two.findViewById(R.id.switch2);
        sw.performClick();
        button(AlertDialog.BUTTON_NEUTRAL);                  // "Включить на 30 с"
        assertSent("Vkl 2 30 1234");
        assertTrue(sw.isChecked());
        runStartedService(MytimerService2.class);

        idle(Duration.ofSeconds(29));
        // After 29 of 30 s the stored countdown shows 1 s left.
        assertEquals("откл.через 1с", prefs("mysettings").getString("mytimeoutdelay2", ""));
        waitFor(() -> !sw.isChecked());                       // the screen's poller switches it off
        idle(Duration.ofSeconds(2));
        assertSent("Vkl 2 30 1234");                         // the controller switches off by itself
        assertEquals("Таймер реле №2 успешно завершен!", lastNotificationText());
        // When the run ends, "mytimeoutflag2" is cleared in both "mysettings2" and "mysettings",
        // and "myswitch2" is stored false.
        assertEquals("выкл", prefs("mysettings2").getString("mytimeoutflag2", ""));
        assertEquals("выкл", prefs("mysettings").getString("mytimeoutflag2", ""));
        assertFalse(prefs("mysettings").getBoolean("myswitch2", true));
    }

    @Test
    public void timedRunWithoutAStoredTimeoutTakesTheSettingsDefault() {
        // With no stored length or unit, the dialog offers 10 s and that value goes into the
        // command.
        prefs("mysettings").edit().remove("mytimeout").remove("buttonTimeOut").commit();
        ActivityTwo two = openTwo();
        two.findViewById(R.id.switch1).performClick();
        assertEquals("Включить на 10 с", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        button(AlertDialog.BUTTON_NEUTRAL);
        assertSent("Vkl 1 10 1234");
        runStartedService(MytimerService.class);
        assertEquals("вкл", prefs("mysettings").getString("mytimeoutflag1", ""));
    }

    @Test
    public void relayPickerShowsTheChosenRelaysSensorAndKeepsIt() {
        // Relay 1's sensor is №1 and relay 2's is №2. Choosing relay №2 must show its own sensor
        // and leave both keys as they were.
        prefs("mysettings").edit().putString("mydatchik", "№1").putString("mydatchik_1", "№2").commit();
        ActivityTwo two = openTwo();
        two.findViewById(R.id.button9).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // relay №2
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("№2", prefs("mysettings").getString("myrele", ""));
        assertEquals("№2", ((TextView) two.findViewById(R.id.textView11)).getText().toString());
        assertEquals("№2", prefs("mysettings").getString("mydatchik_1", ""));
        assertEquals("№1", prefs("mysettings").getString("mydatchik", ""));
    }

    @Test
    public void countdownTimerEndsWithTheScreen() {
        // Marks slot 1 as selected before the screen is built. Destroying the screen must cancel
        // its timer3.
        prefs("mymain").edit().putString("mychekedmenu1", "выделен").commit();
        ActivityController<ActivityTwo> c = Robolectric.buildActivity(ActivityTwo.class).setup();
        c.destroy();
        assertTrue(cancelled(c.get().timer3));
    }

    // ---- helpers ----

    /** A cancelled Timer refuses a new task; a live one takes it and is cancelled here. */

    private SharedPreferences prefs(String name) {
        // Opens the named preferences file in private mode.
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Launcher → MainActivity → "Управление" (button2) → the ActivityTwo it starts. */
    private ActivityTwo openTwo() {
        // Enters the way a launcher start would, so MainActivity runs its normal startup before
        // button2 opens ActivityTwo.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        main.findViewById(R.id.button2).performClick();
        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class, TestApp.started(main, ActivityTwo.class)).setup().get();
        // Cancels MainActivity's timer1 so that it cannot run during the test.
        main.timer1.cancel();
        // Drains the activity and service starts queued during setup, so a test's later
        // getNextStarted checks see only what that test triggers.
        while (shadowOf(two).getNextStartedActivity() != null) { }   // drop what MainActivity opened
        while (shadowOf(app).getNextStartedService() != null) { }
        return two;
    }

    private <T extends Service> T runStartedService(Class<T> cls) {
        // Takes the oldest queued service start and asserts that it targets cls. It then runs
        // onCreate and onStartCommand with flags 0 and startId 1.
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
    }

    private static void button(int which) {
        // Clicks the latest dialog's button, then runs the main looper's pending tasks so the
        // click's effects are visible.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSent(String text) {
        // Checks only the most recent SMS: its address must be TEL and its text must match.
        assertEquals(TEL, TestApp.lastSent().getDestinationAddress());
        assertEquals(text, TestApp.lastSent().getText());
    }

    private static void idle(Duration d) {
        // Moves the main looper's clock forward by d and runs every task that falls due within
        // that span. This lets the hour-long run pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Lets the screen's real-time Timer tasks run (they post to the main looper). */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Makes up to 60 passes of a 100 ms sleep followed by a looper idle, about 6 s of real
        // time. The final assert then fails the test if the condition never held.
        for (int i = 0; i < 60 && !cond.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    private String lastNotificationText() {
        // Returns the text of the last notification in the list. An empty list makes the index -1
        // and throws instead of returning null.
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
