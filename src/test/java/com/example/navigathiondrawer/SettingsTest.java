/*
 * Drives the settings screens from MainActivity's button5 through ActivityFive into ActivityEight,
 * ActivityNine, ActivityTwelve and ActivitySix, clicking controls and confirming the dialogs they
 * show. press() reads the last sent SMS as "number text", so most checks compare a command's text
 * and target, then the values stored in the mysettings file (field slot). Replies are injected
 * with TestApp.deliver, and the screens that show them poll with a Timer, which tick() lets run by
 * sleeping real time before idling the main looper. Screens are built from the next started intent
 * that matches a class or action. five() keeps MainActivity in main for tests that go on to
 * ActivityTwo.
 */
package com.example.navigathiondrawer;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Issue 7: the settings screens ActivityFive, ActivitySix, ActivityEight, ActivityNine, ActivityTwelve. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * NUM is SIM1's number and the active one after setup; NUM2 is SIM2's.
     */
    private static final String NUM = "+79001234567", NUM2 = "+79007654321";
    /**
     * Status reply fed to the receiver; tests check that the stored reply text carries relay and
     * sensor names.
     */
    private static final String STATUS = "systema KSYTAL-RELE=101 T1=+23.5 T2=-05.0 T3=---- GSM=15 Naprjagenie norma";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initializers run for each test instance; every slot write below goes to this file.
     */
    private final SharedPreferences slot = prefs("mysettings");
    /**
     * Set by five(); tests reach ActivityTwo and the start screen through it.
     */
    private MainActivity main;

    @Before
    public void slotOneSelected() {
        // Before each test: slot 1 chosen, SIM1 active with mynumber equal to the SIM1 field, SIM2
        // set to NUM2, password 1234.
        prefs("mymain").edit().putString("mychekedmenu1", "выделен").putString("mychekedmenu2", "отменен")
                .putString("mychekedmenu3", "отменен").putString("mychekedmenu4", "отменен").putString("mytext", "Дача").apply();
        // myflag_v "on": no update prompt pops up in the tests that are not about it
        slot.edit().putString("mynumber", NUM).putString("mynumber2", NUM).putString("mynumber3", NUM2)
                .putString("myaktivsim", "SIM1").putString("mypassword", "1234").putString("myflag_v", "on").apply();
    }

    @After
    public void closeScreens() {
        TestApp.closeScreens();
    }

    /**
     * Switching the active SIM sends "Sim" to the number active before, then stores both SIM
     * fields and points mynumber at SIM2; a new password goes out as N32 but is stored only when
     * the screen is left by Back.
     */
    @Test
    public void job1SimNumbersActiveSimAndNewPassword() {
        ActivityFive f = five();
        text(f, R.id.editText, "+79001112233");
        text(f, R.id.editText2, "+79004445566");
        f.findViewById(R.id.button12).performClick();
        idle();
        // Item 1 of the SIM dialog is SIM2.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(NUM + " Sim 1234", press(BUTTON_POSITIVE));     // to the SIM active until now
        assertEquals("SIM2", slot.getString("myaktivsim", ""));
        assertEquals("+79001112233", slot.getString("mynumber2", ""));
        assertEquals("+79004445566", slot.getString("mynumber3", ""));
        assertEquals("+79004445566", slot.getString("mynumber", ""));

        text(f, R.id.editText4, "555");
        // The password SMS goes to the SIM1 field's number, not to the now active SIM2.
        assertEquals("+79001112233 N32(555)1234", tap(f, R.id.button21, BUTTON_POSITIVE));
        f.onBackPressed();
        idle();
        // Saved on Back, which also returns to MainActivity.
        assertEquals("555", slot.getString("mypassword", ""));
        started(MainActivity.class.getName());
    }

    /**
     * Each device option sends its N-command with the password to the active number and stores the
     * chosen value; queries go out as "?" commands; injected replies fill the firmware, Internet
     * and MAC fields, and a long press copies the MAC.
     */
    @Test
    public void job2DeviceOptionsGoOutBySmsAndRepliesShow() throws Exception {
        ActivityFive f = five();
        text(f, R.id.editText3, "*100#");
        assertEquals(NUM + " N48(*100#)1234", tap(f, R.id.button29, BUTTON_POSITIVE));
        f.findViewById(R.id.button73).performClick();
        idle();
        // Item 4 becomes value 5 in both the N49 command and mymicrofon; the first positive press
        // only opens an "Отправить?" confirmation.
        shadowOf(dialog()).clickOnItem(4);
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(NUM + " N49(5)1234", press(BUTTON_POSITIVE));  // "Отправить?" - "Да"
        assertEquals("5", slot.getString("mymicrofon", ""));

        // With 8 zones chosen the zone string has eight digits; with the default four it is
        // "1111", as the SIM2 test shows.
        f.findViewById(R.id.radioButton1).performClick();           // 8 zones
        f.findViewById(R.id.button50).performClick();               // zone 1 -> 0
        assertEquals(NUM + " N50(01111111)1234", tap(f, R.id.button34, BUTTON_POSITIVE));
        assertEquals("01111111", slot.getString("myzona1", ""));

        int[] boxes = {R.id.checkBox2, R.id.checkBox, R.id.checkBox1, R.id.checkBox7, R.id.checkBox5, R.id.checkBox6};
        // Parallel arrays: box i sends sms[i] and stores true under keys[i].
        String[] sms = {"N33(1)", "N36(1)", "N39(1)", "N35(1)", "Internet=1 ", "Internet=3 "};
        String[] keys = {"mysavechek1", "mysavechek2", "mysavechek3", "mysavechek7", "mysavechek6", "mysavechek8"};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(NUM + " " + sms[i] + "1234", tap(f, boxes[i], BUTTON_POSITIVE));
            assertTrue(keys[i], slot.getBoolean(keys[i], false));
        }
        // One click in the loop also sent N34; press reads only the last SMS, so that one is seen
        // through its toast.
        assertTrue(ShadowToast.showedToast("SMS:N34(1)1234 отправлено!"));

        assertEquals(NUM + " Internet? 1234", tap(f, R.id.button42, BUTTON_POSITIVE));
        assertEquals(NUM + " Mac? 1234", tap(f, R.id.button40, BUTTON_POSITIVE));
        assertEquals(NUM + " E042? 1234", tap(f, R.id.button4, BUTTON_POSITIVE));
        f.findViewById(R.id.textView181).performLongClick();
        idle();
        assertEquals(NUM + " N30? 1234", press(BUTTON_POSITIVE));

        text(f, R.id.editText7, "2");
        text(f, R.id.editText5, "80");
        text(f, R.id.editText6, "10");
        // Channel 2 with limits 80 and 10 sends the upper limit first and the lower last; both
        // appear in one toast.
        assertEquals(NUM + " Temp.L2=10 1234", tap(f, R.id.button44, BUTTON_POSITIVE));  // "В устройстве"
        assertTrue(ShadowToast.showedToast("SMS:Temp.H2=80 1234Temp.L2=10 1234 отправлено!"));
        assertEquals("80", slot.getString("myverhgrantemp", ""));
        text(f, R.id.editText7, "0");
        // Channel 0 sends N38(0) instead of the limits.
        assertEquals(NUM + " N38(0)1234", tap(f, R.id.button44, BUTTON_POSITIVE));

        TestApp.deliver(app, NUM, "E042=315210");
        TestApp.deliver(app, NUM, "MAC=00:11:22:33:44:55");
        TestApp.deliver(app, NUM, "Internet=1");
        // Lets the screen's timer pick up the three injected replies.
        tick(600);
        // Only the part after "E042=" is shown.
        assertEquals("315210", text(f, R.id.textView68));
        assertEquals("Internet=1", text(f, R.id.textView125));
        assertEquals("MAC=00:11:22:33:44:55", text(f, R.id.textView126));
        f.findViewById(R.id.textView126).performLongClick();
        idle();
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        // The MAC reaches the clipboard without its colons.
        assertEquals("001122334455", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * App-only flags: confirmed boxes and two plain ones are stored, the timeout is padded and
     * capped, the battery request names the package, and ActivityTwo, the extra sound and the
     * start screen follow the flags.
     */
    @Test
    public void job3AppOnlyFlagsAreSavedAndChangeOtherScreens() throws Exception {
        // Firmware 315210 is needed for checkBox3; see hysteresisNeedsFirmware315210.
        slot.edit().putString("myproshivka", "315210").apply();
        ActivityFive f = five();
        tick(600);                                                   // the timer shows the firmware
        for (int id : new int[]{R.id.checkBox3, R.id.checkBox10, R.id.checkBox11, R.id.checkBox12, R.id.checkBox13}) {
            f.findViewById(id).performClick();
            idle();
            dialog().getButton(BUTTON_POSITIVE).performClick();
            idle();
        }
        f.findViewById(R.id.checkBox4).performClick();
        f.findViewById(R.id.checkBox8).performClick();
        for (String k : new String[]{"mysavechek4", "mysavechek5", "mysavechek5d", "mysavechek10", "mysavechek11", "mysavechek12"})
            assertTrue(k, slot.getBoolean(k, false));
        // mysavechek13 goes to mymain, not to the slot file.
        assertTrue(prefs("mymain").getBoolean("mysavechek13", false));

        text(f, R.id.editText10, "5");
        text(f, R.id.editText24, "123");
        f.findViewById(R.id.button86).performClick();
        idle();
        // The positive button picks "ч", stored as buttonTimeOut.
        dialog().getButton(BUTTON_POSITIVE).performClick();         // "ч/с"
        idle();
        assertEquals("ч", slot.getString("buttonTimeOut", ""));
        f.findViewById(R.id.button84).performClick();
        idle();
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent battery = started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        assertEquals("package:" + app.getPackageName(), battery.getDataString());
        f.onBackPressed();
        idle();
        // "5" is stored as "05" and "123" as "99".
        assertEquals("05", slot.getString("mytimeout", ""));
        assertEquals("99", slot.getString("mytimeout2", ""));

        // Both extension blocks of ActivityTwo are visible after these flags.
        ActivityTwo two = open(main, R.id.button2, ActivityTwo.class);   // both extension blocks offered
        assertEquals(View.VISIBLE, two.findViewById(R.id.constraintLayout7).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.constraintLayout8).getVisibility());
        two.findViewById(R.id.button33).performClick();
        idle();
        started(ActivityEleven.class.getName());
        TestApp.deliver(app, NUM, "Internet=0");                    // the extra sound
        boolean music = false;
        // Drains every started service, since the sound service need not be the first one started.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            music |= i.getComponent().getClassName().equals(BackGroundMusic.class.getName());
        assertTrue(music);
        // Back on MainActivity starts ActivityBaza with these flags set.
        main.onBackPressed();                                        // start screen THERMICS
        idle();
        started(ActivityBaza.class.getName());
    }

    /**
     * With myflag_v "off" the update prompt appears only on day 21 of the month; "Выполнить" opens
     * ActivityObnovlenie and sets the flag to "on".
     */
    @Test
    public void job3MonthlyUpdatePromptOpensObnovlenieOnThe21stOnly() throws Exception {
        slot.edit().putString("myflag_v", "off").apply();
        ActivityFive f = five();
        tick(600);
        AlertDialog d = dialog();
        // A dialog left from an earlier step does not count: it must be showing and carry this
        // title.
        boolean prompt = d != null && d.isShowing() && "Диспетчер обновления".contentEquals(shadowOf(d).getTitle());
        // Calendar reads the real clock under Robolectric: the branch taken depends on today's date
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != 21) {
            assertFalse("prompt on another day than the 21st", prompt);
            assertEquals("off", slot.getString("myflag_v", ""));
            return;
        }
        assertTrue(prompt);
        d.getButton(BUTTON_POSITIVE).performClick();                  // "Выполнить"
        idle();
        started(ActivityObnovlenie.class.getName());
        assertEquals("on", slot.getString("myflag_v", ""));
    }

    /**
     * The value "net" keeps the prompt away for three timer ticks and stays unchanged.
     */
    @Test
    public void job3UpdatePromptRefusedForGoodStaysRefused() throws Exception {
        slot.edit().putString("myflag_v", "net").apply();                // "Больше не предлагать"
        five();
        tick(1600);
        assertFalse(dialog() != null && dialog().isShowing());
        assertEquals("net", slot.getString("myflag_v", ""));
    }

    /**
     * Fakes day 21 through the default time zone; three timer ticks must still show the prompt
     * only once.
     */
    @Test
    public void job3UpdatePromptShownOnceWhileItIsOpen() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_MONTH);
        // Offset of (21 - today) days in ms; for UTC day 15 that is 6 × 86,400,000 = 518,400,000,
        // and even 20 days, 1,728,000,000, fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((21 - today) * 86_400_000, "21st"));   // the phone's date is the 21st
        try {
            slot.edit().putString("myflag_v", "off").apply();
            five();
            tick(1600);                                                  // three ticks of the 500 ms timer
            int prompts = 0;
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && "Диспетчер обновления".contentEquals(shadowOf((AlertDialog) d).getTitle())) prompts++;
            assertEquals(1, prompts);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Destroying ActivityFive without Back must still cancel its timer1.
     */
    @Test
    public void job3TimerEndsWithTheScreen() {
        ActivityController<ActivityFive> screen = Robolectric.buildActivity(ActivityFive.class).setup();
        screen.destroy();                                            // left other than by Back
        assertTrue(TestApp.cancelled(screen.get().timer1));
    }

    /**
     * ActivityEight stores four relay names and returns to ActivityFive in a new cleared task; the
     * names then show on ActivityTwo and in the parsed status reply.
     */
    @Test
    public void job4RelayNamesAreSavedAndShown() {
        ActivityFive f = five();
        ActivityEight e = open(f, R.id.button71, ActivityEight.class);
        int[] ids = {R.id.editText11, R.id.editText12, R.id.editText13, R.id.editText14};
        String[] names = {"Котёл", "Насос", "Свет", "Ворота"};
        for (int i = 0; i < 4; i++) text(e, ids[i], names[i]);
        e.findViewById(R.id.button11).performClick();
        idle();
        int flags = started(ActivityFive.class.getName()).getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        for (int i = 0; i < 4; i++) assertEquals(names[i], slot.getString("myrele" + (i + 1), ""));

        ActivityTwo two = open(main, R.id.button2, ActivityTwo.class);
        int[] shown = {R.id.textView2, R.id.textView4, R.id.textView6, R.id.textView12};
        for (int i = 0; i < 4; i++) assertEquals(names[i], text(two, shown[i]));
        TestApp.deliver(app, NUM, STATUS);
        String reply = slot.getString("mysmsone", "");
        assertTrue(reply, reply.contains("1. Котёл = ") && reply.contains("2. Насос = ") && reply.contains("3. Свет = "));
    }

    /**
     * ActivityNine shows the first-use sensor name, sends "Del T" from its menu, and stores six
     * names that the status reply then uses.
     */
    @Test
    public void job5SensorNamesAreSavedAndDelTGoesOut() {
        ActivityFive f = five();
        ActivityNine n = open(f, R.id.button72, ActivityNine.class);
        assertEquals("Котельная", text(n, R.id.editText15));        // ActivityFive's first-use default
        shadowOf(n).clickMenuItem(R.id.item5);
        idle();
        assertEquals(NUM + " Del T 1234", press(BUTTON_POSITIVE));
        int[] ids = {R.id.editText15, R.id.editText16, R.id.editText17, R.id.editText18, R.id.editText19, R.id.editText20};
        for (int i = 0; i < 6; i++) text(n, ids[i], "Д" + (i + 1));
        n.findViewById(R.id.button20).performClick();
        idle();
        started(ActivityFive.class.getName());
        for (int i = 0; i < 6; i++) assertEquals("Д" + (i + 1), slot.getString("mytermodatchik" + (i + 1), ""));
        TestApp.deliver(app, NUM, STATUS);
        String reply = slot.getString("mysmsone", "");
        assertTrue(reply, reply.contains("1. Д1") && reply.contains("2. Д2") && reply.contains("3. Д3"));
    }

    /**
     * Day and night hours go out in hex: 7 as "07", 23 as "17", 22 as "16"; the steps store
     * decimal text under mygranden1 and mygrannoch1, and replies "0A" and "16" show as 10ч and
     * 22ч.
     */
    @Test
    public void job6DayAndNightThresholdsSentQueriedAndReplyShown() throws Exception {
        ActivityFive f = five();
        ActivityTwelve t = open(f, R.id.button30, ActivityTwelve.class);
        assertEquals("7", text(t, R.id.textView109));
        assertEquals("23", text(t, R.id.textView112));
        // E124 goes last, so its text is the returned SMS; E123 is seen through the toast.
        assertEquals(NUM + " E124=17 1234", tap(t, R.id.button38, BUTTON_POSITIVE));   // the hours shown, unstepped
        assertTrue(ShadowToast.showedToast("SMS:E123=07 1234 отправлено!"));
        t.findViewById(R.id.button18).performClick();               // day +
        t.findViewById(R.id.button36).performClick();               // night -
        assertEquals("08", text(t, R.id.textView109));
        assertEquals("22", text(t, R.id.textView112));
        assertEquals("08", slot.getString("mygranden1", ""));
        assertEquals("22", slot.getString("mygrannoch1", ""));
        assertEquals(NUM + " E124=16 1234", tap(t, R.id.button38, BUTTON_POSITIVE));
        assertTrue(ShadowToast.showedToast("SMS:E123=08 1234 отправлено!"));
        assertEquals(NUM + " E123? 1234", tap(t, R.id.button15, BUTTON_POSITIVE));
        assertEquals(NUM + " E124? 1234", tap(t, R.id.button35, BUTTON_POSITIVE));

        TestApp.deliver(app, NUM, "E123=0A");
        TestApp.deliver(app, NUM, "E124=16");
        t = open(f, R.id.button30, ActivityTwelve.class);
        // The reopened screen shows the replies after one timer run.
        tick(300);
        assertEquals("10ч", text(t, R.id.textView81));
        assertEquals("22ч", text(t, R.id.textView104));
        t.findViewById(R.id.button45).performClick();
        idle();
        started(ActivityFive.class.getName());
    }

    /**
     * ActivitySix edits the SIM1 and SIM2 numbers; saving updates mynumber while SIM1 is active
     * and starts ActivityFive, and the receiver then accepts replies from the new number.
     */
    @Test
    public void job7AdditionalNumbersFromButton13() {
        ActivityFive f = five();
        ActivitySix six = open(f, R.id.button13, ActivitySix.class);
        assertEquals(NUM, text(six, R.id.editText31));
        assertEquals(NUM2, text(six, R.id.editText32));
        assertEquals("SIM1", text(six, R.id.textView131));
        assertEquals(NUM, text(six, R.id.textView132));
        text(six, R.id.editText31, "+79001112233");
        six.findViewById(R.id.button131).performClick();
        idle();
        assertEquals("Номера сохранены!", ShadowToast.getTextOfLatestToast());
        assertEquals("+79001112233", slot.getString("mynumber2", ""));
        assertEquals(NUM2, slot.getString("mynumber3", ""));
        assertEquals("+79001112233", slot.getString("mynumber", ""));   // SIM1 is the active SIM
        // viewId 0: nothing is clicked, as the save already started ActivityFive.
        ActivityFive back = open(six, 0, ActivityFive.class);
        assertEquals("+79001112233", text(back, R.id.editText));
        TestApp.deliver(app, "+79001112233", "MAC=12:34:56:78:90:12");  // MyReceiver takes the new number
        assertEquals("MAC=12:34:56:78:90:12", slot.getString("mac_set", ""));
    }

    /**
     * With SIM2 active, checkbox and zone commands go to mynumber while Mac? goes to the SIM1
     * field; switching with "Без SMS" changes the stored SIM and number but sends nothing.
     */
    @Test
    public void commandsGoToActiveSimOrSim1FieldAndSimChangesWithoutSms() {
        slot.edit().putString("myaktivsim", "SIM2").putString("mynumber", NUM2).apply();
        ActivityFive f = five();
        assertEquals("SIM2", text(f, R.id.textView23));
        assertEquals(NUM2 + " N33(1)1234", tap(f, R.id.checkBox2, BUTTON_POSITIVE));
        assertEquals(NUM2 + " N50(1111)1234", tap(f, R.id.button34, BUTTON_POSITIVE));
        assertEquals(NUM + " Mac? 1234", tap(f, R.id.button40, BUTTON_POSITIVE));   // the SIM1 field

        // Cleared so the null check sees only what the switch sends.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        f.findViewById(R.id.button12).performClick();
        idle();
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(BUTTON_NEUTRAL).performClick();           // "Без SMS"
        idle();
        assertNull(TestApp.lastSent());
        assertEquals("SIM-карты переключены только в программе!", ShadowToast.getTextOfLatestToast());
        assertEquals("SIM1", slot.getString("myaktivsim", ""));
        assertEquals(NUM, slot.getString("mynumber", ""));
    }

    /**
     * Below 315210, and with no firmware at all, the hysteresis box is refused with a toast,
     * unticked and stored as false.
     */
    @Test
    public void hysteresisNeedsFirmware315210() throws Exception {
        slot.edit().putString("myproshivka", "315209").apply();
        ActivityFive f = five();
        for (int i = 0; i < 2; i++) {                                // 315209, then no firmware ("н/д")
            tick(600);
            CheckBox box = f.findViewById(R.id.checkBox3);
            box.performClick();
            idle();
            dialog().getButton(BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Прошивка устройства ниже допустимой или не запрошена!", ShadowToast.getTextOfLatestToast());
            assertFalse(box.isChecked());
            // The default true makes sure false was actually written.
            assertFalse(slot.getBoolean("mysavechek4", true));
            // The second round runs without a firmware value, shown as "н/д".
            slot.edit().remove("myproshivka").apply();
        }
        assertEquals("н/д", text(f, R.id.textView68));
    }

    /**
     * Day hour steps stay between 5 and 11 ("05".."0B"); night steps wrap through midnight between
     * 18 and 3 ("12".."03"); both are stored in hex under mygranden and mygrannoch.
     */
    @Test
    public void hourStepsEncodeHexStayInRangeAndSixIsSent() {
        ActivityTwelve t = open(five(), R.id.button30, ActivityTwelve.class);
        StringBuilder day = new StringBuilder(), night = new StringBuilder();
        for (int id : new int[]{R.id.button16, R.id.button16, R.id.button16, R.id.button18}) {   // 7: -,-,-,+
            t.findViewById(id).performClick();
            day.append(slot.getString("mygranden", "")).append(' ');
        }
        // From 7: 6, then 5, then 5 again at the floor, then 6.
        assertEquals("06 05 05 06 ", day.toString());
        // Sends the current 6 as E123=06, checked through the toast.
        tap(t, R.id.button38, BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("SMS:E123=06 1234 отправлено!"));
        for (int i = 0; i < 6; i++) {
            t.findViewById(R.id.button18).performClick();
            day.append(slot.getString("mygranden", "")).append(' ');
        }
        // Six more pluses: 7 up to 11, then "0B" again at the ceiling.
        assertEquals("06 05 05 06 07 08 09 0A 0B 0B ", day.toString());
        for (int i = 0; i < 15; i++) {                               // 23: + five times, then - ten times
            t.findViewById(i < 5 ? R.id.button37 : R.id.button36).performClick();
            night.append(slot.getString("mygrannoch", "")).append(' ');
        }
        // From 23, + wraps to 00 and stops at 03; - runs back through 00 to 17 (23) and stops at
        // 12 (18).
        assertEquals("00 01 02 03 03 02 01 00 17 16 15 14 13 12 12 ", night.toString());
        // The screen shows the night hour in decimal.
        assertEquals("18", text(t, R.id.textView112));
    }

    // ---- helpers ----

    private SharedPreferences prefs(String name) {
        // Opens the preference file by name through the Robolectric application.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static void idle() {
        // Runs what is queued on the main looper: dialogs, posted runnables and delivered
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's real Timer thread fire, then runs what it posted. */
    private static void tick(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    private ActivityFive five() {
        // A fresh MainActivity built with ACTION_MAIN; its button5 opens ActivityFive.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return open(main, R.id.button5, ActivityFive.class);
    }

    /** Clicks the view (id 0: none) and builds the activity the click started. */
    private <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        if (viewId != 0) from.findViewById(viewId).performClick();
        idle();
        // Built with the matching started intent, so the new activity gets whatever extras the
        // click put in it.
        T a = Robolectric.buildActivity(cls, started(cls.getName())).setup().get();
        return a;
    }

    /** The next started intent whose class or action is {@code what}. */
    private Intent started(String what) {
        // Started intents are consumed in order; ones that do not match are dropped on the way.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName()))
                return i;
        throw new AssertionError(what + " not started");
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String tap(Activity a, int id, int button) {
        a.findViewById(id).performClick();
        idle();
        // idle lets the dialog show before its button is pressed.
        return press(button);
    }

    /** Presses a button of the latest dialog; the last SMS sent as "number text". */
    private static String press(int button) {
        // Idling after the click lets the SMS go out before TestApp.lastSent is read.
        dialog().getButton(button).performClick();
        idle();
        ShadowSmsManager.TextSmsParams p = TestApp.lastSent();
        return p.getDestinationAddress() + " " + p.getText();
    }

    /**
     * Sets the view's text directly, as typing would leave it.
     */
    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
