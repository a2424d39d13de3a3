/*
 * Robolectric tests that drive the start screen, the access-password screen, the main screen and
 * the dashboard. They click views and press dialog buttons, then check shared preferences, toasts,
 * started intents, notifications and the last SMS recorded by TestApp. Each test seeds preferences
 * through slot and prefs before building an activity, because the screens read them during setup.
 * Started activities are taken from the application's queue with next or open, and each match
 * consumes that intent and any skipped ones, so checks must follow the order the screens start
 * things. The press helper idles the main looper so work posted by a click has run before the
 * assertions.
 */
package com.example.navigathiondrawer;

import static com.example.navigathiondrawer.TestApp.cancelled;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/** Issue 4: the main screen, the start and access-password screens, and the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Slot 1's number in most tests; assertSent and the dial check compare against it.
     */
    private static final String NUM = "+79001234567";
    /**
     * Preferences, the database, notifications and the started-activity queue are all reached
     * through this application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- jobs ----

    @After
    public void closeScreens() {
        // Runs after every test, including ones whose assertions failed.
        TestApp.closeScreens();
    }

    @Test
    public void startScreenEntryOpensMain() {
        Robolectric.buildActivity(MainActivity.class).setup();   // first start: the start screen on top
        // Takes the ActivityStart intent that the first main screen queued and builds it, so the
        // click lands on a real start screen.
        ActivityStart start = open(ActivityStart.class);
        start.findViewById(R.id.imageView38).performClick();
        Intent main = next(MainActivity.class.getName());
        // The entry button launches the main screen as a new task and clears the stack below it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // "start" is the same value slot() writes, so later tests that call slot() skip the start
        // screen.
        assertEquals("start", prefs("mymain").getString("mystart", ""));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // nextOrNull drains every remaining started intent, so null proves none of them named
        // ActivityStart.
        assertNull(nextOrNull(ActivityStart.class.getName()));   // no start screen on top any more
    }

    @Test
    public void accessPasswordScreenSetsRefusesAndClears() {
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
        start.findViewById(R.id.imageView51).performClick();
        ActivityDostup dostup = open(ActivityDostup.class);
        EditText p1 = dostup.findViewById(R.id.editText28), p2 = dostup.findViewById(R.id.editText29);
        View set = dostup.findViewById(R.id.button85);

        // Fields that differ ("1234" vs "1235") give the error toast and store nothing.
        p1.setText("1234"); p2.setText("1235"); set.performClick();
        assertEquals("Ошибка ввода! Повторите пароль!", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs("mymain").getString("myparol_dostupa", ""));

        p2.setText("1234"); set.performClick();
        assertEquals("Пароль установлен!", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs("mymain").getString("myparol_dostupa", ""));
        // Consumes the return to the start screen so the reset below is checked against new starts
        // only.
        next(ActivityStart.class.getName());

        p1.setText(""); p2.setText(""); set.performClick();
        assertEquals("Пароль сброшен!", ShadowToast.getTextOfLatestToast());
        // The default "x" makes the check require a stored empty string; a removed key would
        // return "x".
        assertEquals("", prefs("mymain").getString("myparol_dostupa", "x"));
        next(ActivityStart.class.getName());
    }

    @Test
    public void drawerSlotTapSelectsSlotAndLongPressRenamesIt() throws Exception {
        // Slot 1 is selected, while slot 3 only has its number and password in mysettings3.
        slot(1, NUM, "1111");
        prefs("mysettings3").edit().putString("mynumber", "+79003333333").putString("mypassword", "3333").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 4 of the navigation view's first child is the row for slot 3, as the title check
        // below confirms.
        ViewGroup row3 = (ViewGroup) ((ViewGroup) ((NavigationView) main.findViewById(R.id.nav_view)).getChildAt(0)).getChildAt(4);

        row3.performClick();
        idle();
        // Markers come back in slot order 1 to 4, so only the third reads "выделен" after the tap.
        assertEquals(Arrays.asList("отменен", "отменен", "выделен", "отменен"), markers());
        assertEquals("Кситал-gsm №3", ((TextView) main.findViewById(R.id.textView)).getText().toString());
        Thread.sleep(4200);   // the 2 s refresh timer switches the file, and the next tick loads it
        idle();
        // The balance command now goes to slot 3's number with its password "3333", showing the
        // screen switched preference files.
        main.findViewById(R.id.button6).performClick();
        press(BUTTON_POSITIVE);
        assertSent("+79003333333", "Balans? 3333");

        // A long press on the row's first child opens the rename prompt instead of selecting.
        row3.getChildAt(0).performLongClick();
        AlertDialog prompt = dialog();
        ((EditText) prompt.findViewById(R.id.input_text)).setText("Дача");
        press(BUTTON_POSITIVE);
        // Slot 3's name is stored under mytext2 and shown both as the nav_slideshow menu title and
        // as the screen title.
        assertEquals("Дача", prefs("mymain").getString("mytext2", ""));
        assertEquals("Дача", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_slideshow).getTitle().toString());
        assertEquals("Дача", ((TextView) main.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void reportButtonSendsKakDela() {
        slot(1, NUM, "1111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button3).performClick();
        // The confirmation shows the command with the slot password appended after one space.
        assertEquals("Kak dela? 1111", message());
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Kak dela? 1111");
    }

    @Test
    public void report433BlockChosenInActivityThirteenIsSentFromMain() {
        slot(1, NUM, "1111");
        // Only mysavechek5d is set; with both flags the report offers the main block alone.
        prefs("mysettings").edit().putBoolean("mysavechek5d", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button2).performClick();
        ActivityTwo two = open(ActivityTwo.class);
        two.findViewById(R.id.button34).performClick();
        ActivityThirteen thirteen = open(ActivityThirteen.class);
        thirteen.findViewById(R.id.radioButtonB2).performClick();
        // The block choice is saved as soon as the radio button is clicked.
        assertEquals("B2", prefs("mysettings").getString("mynumberblockd", ""));

        // Back from ActivityTwo starts the main screen again, which open consumes and builds.
        two.onBackPressed();
        MainActivity back = open(MainActivity.class);
        back.findViewById(R.id.button3).performClick();
        // The block variant is built as block name, the command in parentheses, then the password:
        // "B2(Kak dela?)1111".
        assertEquals("Kak dela? 1111\nB2(Kak dela?)1111", message());
        // The negative button sends the block variant, not the plain report.
        press(BUTTON_NEGATIVE);
        assertSent(NUM, "B2(Kak dela?)1111");
    }

    @Test
    public void balanceMicrophoneAndDial() {
        slot(1, NUM, "1111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button6).performClick();
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Balans? 1111");
        // Menu items go through the options-menu path; microphone asks for confirmation, while
        // dial starts ACTION_DIAL with a tel: URI directly.
        shadowOf(main).clickMenuItem(R.id.item2);
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Mikrofon 1111");
        shadowOf(main).clickMenuItem(R.id.item1);
        assertEquals("tel:" + NUM, next(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void guardButtonSendsCommandAndSwitchesLockIcon() {
        slot(1, NUM, "1111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageButton lock = main.findViewById(R.id.imageButton2);
        // icon compares the resource id the drawable was created from.
        assertEquals(R.drawable.unlocked4, icon(lock));
        lock.performClick();
        // The title follows the current state, and after the positive press the icon flips, so the
        // second click asks to remove control.
        assertEquals("Поставить на контроль?", title());
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Ust control 1111");
        assertEquals(R.drawable.locked4, icon(lock));
        lock.performClick();
        assertEquals("Снять контроль?", title());
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Otkl control 1111");
        assertEquals(R.drawable.unlocked4, icon(lock));
    }

    @Test
    public void mainButtonsMenuAndBackOpenTheirScreens() {
        slot(1, NUM, "1111");
        // Two rows in the list table of app.db give the counter of two on the messages button.
        SQLiteDatabase db = app.openOrCreateDatabase("app.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS list (id INTEGER, text1 TEXT, text2 TEXT)");
        db.execSQL("INSERT INTO list VALUES (0, 'a', 'b'), (1, 'c', 'd')");
        db.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView soob = main.findViewById(R.id.button);
        assertEquals("Сообщения (2)", soob.getText().toString());
        soob.performClick();
        open(ActivityTen.class);
        main.findViewById(R.id.button2).performClick();
        open(ActivityTwo.class);
        main.findViewById(R.id.button5).performClick();
        open(ActivityFive.class);
        shadowOf(main).clickMenuItem(R.id.item3);
        // These screens are only checked as started, not built.
        next(ActivityObnovlenie.class.getName());
        shadowOf(main).clickMenuItem(R.id.item4);
        next(InstructionActivity.class.getName());
        // Back from the main screen opens the start screen and sets mystart to an empty string;
        // the default "x" would show a removed key.
        main.onBackPressed();
        open(ActivityStart.class);
        assertEquals("", prefs("mymain").getString("mystart", "x"));
    }

    @Test
    public void permissionRefusalOffersAppSettings() {
        // Dexter is one object per process: a DexterActivity that an earlier test's main screen
        // started but never opened keeps its request pending. Opening and closing one ends it.
        Robolectric.buildActivity(DexterActivity.class).setup().destroy();
        // The main screen asks for its permissions through Dexter, which starts a DexterActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        DexterActivity dexter = open(DexterActivity.class);
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE)));
        // Every requested permission is denied, and the shadow's last request code is fed back so
        // Dexter matches the result.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, refused);
        // Idling lets the listener post its explanation dialog before the title check.
        idle();
        assertEquals("Необходимость разрешений", title());
        press(BUTTON_POSITIVE);
        // The positive button opens this package's application details settings.
        assertEquals("package:" + app.getPackageName(), next(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());
    }

    @Test
    public void dashboardShowsDeviceReplyAndSensorChoice() {
        slot(1, NUM, "1111");
        // mysavechek13 makes the dashboard the screen opened after the start-screen entry.
        prefs("mymain").edit().putBoolean("mysavechek13", true).apply();
        // Feeds a device reply from slot 1's number before the dashboard is built, so it shows
        // these values.
        TestApp.deliver(app, NUM, "systema KSYTAL-RELE=010 T1=+21.5 T2=+55.0 T3=-03.0 GSM=15 Naprjagenie norma Systema na controle");
        Robolectric.buildActivity(ActivityStart.class).setup().get().findViewById(R.id.imageView38).performClick();
        ActivityBaza baza = open(ActivityBaza.class);
        // T1 goes to textView220, and "Naprjagenie norma" shows as "220V".
        assertEquals("+21.5", text(baza, R.id.textView220));
        assertEquals("220V", text(baza, R.id.textView226));
        assertEquals(Color.parseColor("#FFFCB72C"), ((TextView) baza.findViewById(R.id.textView228)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFEEECEC"), ((TextView) baza.findViewById(R.id.textView227)).getCurrentTextColor());
        assertEquals(View.VISIBLE, baza.findViewById(R.id.imageView57).getVisibility());

        baza.findViewById(R.id.textView222).performClick();     // boiler sensor: choose №2
        // Item 1 is the second entry, sensor №2, stored with its current reading as "№2 +55.0".
        shadowOf(dialog()).clickOnItem(1);
        press(BUTTON_POSITIVE);
        assertEquals("№2 +55.0", prefs("mysettings").getString("temp_kotla", ""));
        baza.findViewById(R.id.textView223).performClick();     // outdoor sensor: choose №3
        shadowOf(dialog()).clickOnItem(2);
        press(BUTTON_POSITIVE);
        assertEquals("№3 -03.0", prefs("mysettings").getString("temp_uliza", ""));
        // A fresh dashboard reads the stored choices, so textView222 and textView223 show sensors
        // №2 and №3.
        baza = Robolectric.buildActivity(ActivityBaza.class).setup().get();
        assertEquals("+55.0", text(baza, R.id.textView222));
        assertEquals("-03.0", text(baza, R.id.textView223));
    }

    @Test
    public void dashboardPuskMenuAndMainButton() {
        slot(1, NUM, "1111");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registering the pusk2 source with a 100 ms duration lets the shadow player prepare and
        // start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.pusk2),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // Records the shadow of every MediaPlayer created, one per on or off press.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityBaza baza = Robolectric.buildActivity(ActivityBaza.class).setup().get();

        // Positive turns the boiler on: "Vkl 2" is sent, a notification is posted and myswitch2
        // becomes true.
        baza.findViewById(R.id.button88).performClick();
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Vkl 2 1111");
        assertEquals("Вкл. котла", notificationText());
        assertTrue(prefs("mysettings").getBoolean("myswitch2", false));
        baza.findViewById(R.id.button88).performClick();
        // Neutral is the off choice and sends "Otkl 2".
        press(BUTTON_NEUTRAL);
        assertSent(NUM, "Otkl 2 1111");
        assertEquals("Откл. котла", notificationText());
        assertEquals(2, players.size());
        for (ShadowMediaPlayer p : players) {
            assertEquals(R.raw.pusk2, p.getSourceResId());
            // Either state passes because the 100 ms clip may already have finished.
            assertTrue(p.getState() == ShadowMediaPlayer.State.STARTED || p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        }

        // Menu item6 on the dashboard sends the same report as the main screen's button.
        shadowOf(baza).clickMenuItem(R.id.item6);
        press(BUTTON_POSITIVE);
        assertSent(NUM, "Kak dela? 1111");
        baza.findViewById(R.id.button89).performClick();
        open(MainActivity.class);
    }

    // ---- rules and faults ----

    @Test
    public void accessPasswordGatesEntryAndKeyIcon() {
        prefs("mymain").edit().putString("myparol_dostupa", "1234").putBoolean("mysavechek13", true).apply();
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
        // The key icon is visible while an access password is stored.
        assertEquals(View.VISIBLE, start.findViewById(R.id.imageView49).getVisibility());

        start.findViewById(R.id.imageView38).performClick();
        enterPassword("1111");
        assertEquals("Пароль неверный!", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing; getNextStartedActivity pops, so a null here means the
        // queue was empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        start.findViewById(R.id.imageView38).performClick();
        enterPassword("1234");
        next(ActivityBaza.class.getName());       // mysavechek13: the dashboard is the first screen

        // The access-password screen is gated by the same password as the entry.
        start.findViewById(R.id.imageView51).performClick();
        enterPassword("0000");
        assertNull(shadowOf(app).getNextStartedActivity());
        start.findViewById(R.id.imageView51).performClick();
        enterPassword("1234");
        next(ActivityDostup.class.getName());
    }

    @Test
    public void reportVariantFollowsBlockFlagsAndHandlesBlockFive() {
        slot(1, NUM, "1111");
        // mysavechek5 with block "5" adds the "Kak dela5?" variant and labels the negative button
        // with the block name.
        prefs("mysettings").edit().putBoolean("mysavechek5", true).putString("mynumberblock", "5").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button3).performClick();
        assertEquals("Kak dela? 1111\nKak dela5? 1111", message());
        assertEquals("Блок расширения V0R8 5", dialog().getButton(BUTTON_NEGATIVE).getText().toString());
        press(BUTTON_NEGATIVE);
        assertSent(NUM, "Kak dela5? 1111");

        prefs("mysettings").edit().putBoolean("mysavechek5d", true).apply();   // both flags: main block only
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button3).performClick();
        assertEquals("Kak dela? 1111", message());
        // With both flags the negative button goes back to plain "Отмена".
        assertEquals("Отмена", dialog().getButton(BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void guardReplyFromSlotThreeTurnsSlotThreeLock() throws Exception {
        // Slot 3 is the selected slot, so the main screen watches its number.
        slot(3, "+79003333333", "3333");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageButton lock = main.findViewById(R.id.imageButton2);
        assertEquals(R.drawable.unlocked4, icon(lock));
        TestApp.deliver(app, "+79003333333", "systema KSYTAL-RELE=000 T1=+21.5 T2=+55.0 T3=-03.0 GSM=15 Naprjagenie norma Systema na controle");
        Thread.sleep(2100);   // the main screen's 2 s refresh timer
        idle();
        // The reply from slot 3's number switches the lock icon of the selected slot 3.
        assertEquals(R.drawable.locked4, icon(lock));
        ActivityBaza baza = Robolectric.buildActivity(ActivityBaza.class).setup().get();
        // The dashboard built afterwards shows imageView57 and hides imageView60 for the same
        // reply.
        assertEquals(View.VISIBLE, baza.findViewById(R.id.imageView57).getVisibility());
        assertEquals(View.INVISIBLE, baza.findViewById(R.id.imageView60).getVisibility());
    }

    @Test
    public void controlButtonAndBackFollowThermostatAndStartScreenSettings() {
        slot(1, NUM, "1111");
        // With the thermostat set to "Вкл." the control button opens ActivityFour instead of
        // ActivityTwo.
        prefs("mysettings").edit().putString("mynettermostat", "Вкл.").apply();
        prefs("mymain").edit().putBoolean("mysavechek13", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button2).performClick();
        next(ActivityFour.class.getName());
        // With mysavechek13 set, back goes to the dashboard rather than the start screen.
        main.onBackPressed();
        next(ActivityBaza.class.getName());
    }

    @Test
    public void refreshTimerEndsWithTheScreen() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.destroy();                                         // left, or recreated on rotation
        // TestApp.cancelled checks the activity's timer1 field; destroying the screen must stop
        // it.
        assertTrue(cancelled(screen.get().timer1));
    }

    @Test
    public void dashboardOffThatCouldNotBeSentKeepsTheBoilerOn() {
        slot(1, "", "1111");                                     // no number: the SMS cannot go out
        prefs("mysettings").edit().putBoolean("myswitch2", true).apply();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.pusk2),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityBaza baza = Robolectric.buildActivity(ActivityBaza.class).setup().get();
        baza.findViewById(R.id.button88).performClick();
        press(BUTTON_NEUTRAL);                                   // "Выключить"
        assertEquals("Нет разрешения SMS!", ShadowToast.getTextOfLatestToast());
        // The switch stays true and textView228 keeps its on colour when the off command could not
        // be sent.
        assertTrue(prefs("mysettings").getBoolean("myswitch2", false));
        assertEquals(Color.parseColor("#FFFCB72C"), ((TextView) baza.findViewById(R.id.textView228)).getCurrentTextColor());
    }

    // ---- helpers ----

    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    /** Slot n gets a number and password and becomes the selected slot. */
    private void slot(int n, String number, String pw) {
        // Slot 1 uses "mysettings" and other slots add their number, so slot 3 writes
        // "mysettings3"; mystart is set so the main screen skips the start screen.
        prefs(n == 1 ? "mysettings" : "mysettings" + n).edit().putString("mynumber", number).putString("mypassword", pw).apply();
        SharedPreferences.Editor e = prefs("mymain").edit().putString("mystart", "start");
        // Exactly one of the four markers reads "выделен", matching the main screen's selection
        // format.
        for (int i = 1; i <= 4; i++) e.putString("mychekedmenu" + i, i == n ? "выделен" : "отменен");
        e.apply();
    }

    private List<String> markers() {
        List<String> m = new ArrayList<>();
        for (int i = 1; i <= 4; i++) m.add(prefs("mymain").getString("mychekedmenu" + i, ""));
        return m;
    }

    private Intent nextOrNull(String what) {
        // Each loop pass pops one started intent; non-matching ones are discarded, so a later call
        // cannot find them.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Matches either the intent action, such as Intent.ACTION_DIAL, or the component's
            // class name.
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The next started activity with this class name or action; others (e.g. Dexter's) are skipped. */
    private Intent next(String what) {
        Intent i = nextOrNull(what);
        if (i == null) throw new AssertionError(what + " was not started");
        return i;
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Builds the activity with the intent that started it, so its flags and extras reach the
        // new screen.
        return Robolectric.buildActivity(cls, next(cls.getName())).setup().get();
    }

    private static void idle() {
        // Runs tasks posted to the main looper, including those from timers that fired during
        // Thread.sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    private static void press(int which) {
        // Idling after the click lets handlers posted by the button run before the caller's
        // checks.
        dialog().getButton(which).performClick();
        idle();
    }

    private void enterPassword(String pw) {
        ((EditText) dialog().findViewById(R.id.input_parol)).setText(pw);
        press(BUTTON_POSITIVE);
    }

    private static void assertSent(String to, String text) {
        // Destination and text are read from TestApp's record of the latest SMS.
        assertEquals(to, TestApp.lastSent().getDestinationAddress());
        assertEquals(text, TestApp.lastSent().getText());
    }

    private static int icon(ImageButton b) {
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads notification id 0's text from the "android.text" extra, the key
        // Notification.EXTRA_TEXT uses.
        return shadowOf(nm).getNotification(0).extras.getCharSequence("android.text").toString();
    }
}
