/*
 * Exercises the relay-timer screens (list ActivityThree_add, form ActivityThree) and the
 * auto-request screens (list ActivitySeven_add, form ActivitySeven) under Robolectric in a Russian
 * locale. It drives them only through clicks, list taps and dialog buttons. A typical test adds
 * rows through the helpers, ticks a row to arm it, then checks the alarms held by the shadow
 * AlarmManager and the SMS sent when such an alarm's saved intent is broadcast. Each screen step
 * takes the next activity from TestApp.opened, so the clicks must happen in the order a user would
 * make them. Setup seeds two preference files and clears the last sent SMS.
 */
package com.example.navigathiondrawer;

import static com.example.navigathiondrawer.TestApp.longPress;
import static com.example.navigathiondrawer.TestApp.opened;
import static com.example.navigathiondrawer.TestApp.press;
import static com.example.navigathiondrawer.TestApp.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Issue 11: relay timers, auto-requests and the boot receiver, in the app's Russian locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class SchedulesTest {

    /**
     * Number every command SMS is expected to go to; setup stores it as mynumber in the mysettings
     * file.
     */
    private static final String NUMBER = "+79001234567";
    /**
     * Weekday abbreviations, Monday first, so DAYS[i] is the text of item i in the weekday dialogs
     * and of a row that picked it.
     */
    private static final String[] DAYS = {"пн", "вт", "ср", "чт", "пт", "сб", "вс"};
    /**
     * Text the relay form shows after item 7 of the weekday dialog is picked: all seven
     * abbreviations, each followed by two spaces.
     */
    private static final String EVERY_DAY = "пн  вт  ср  чт  пт  сб  вс  ";
    /** Index of today and of another day in the dialogs' "пн…вс" list. */
    private final int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    /**
     * DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so (+5) % 7 maps Monday to 0 and Sunday to
     * 6; other lies three days later and never equals today, e.g. Friday 4 gives Monday 0.
     */
    private final int other = (today + 3) % 7;
    /**
     * Default locale found before the test, put back in restoreLocale.
     */
    private Locale saved;

    /**
     * Runs before each test: marks slot 1 as chosen and gives it a number, a password and three
     * relay names, so rows read "Реле №2 - Насос" and commands end in "1234".
     */
    @Before
    public void russianSlotOne() {
        saved = Locale.getDefault();
        // The ru qualifier only selects resources; setting the default Locale as well makes code
        // that formats through Locale.getDefault() produce Russian text too.
        Locale.setDefault(new Locale("ru", "RU"));
        Context c = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so activities built later in the test read these values.
        c.getSharedPreferences("mymain", 0).edit().putString("mychekedmenu1", "выделен")
                .putString("mychekedmenu2", "отменен").putString("mychekedmenu3", "отменен")
                .putString("mychekedmenu4", "отменен").putString("mytext", "Дача").commit();
        prefs().edit().putString("mynumber", NUMBER).putString("mypassword", "1234")
                .putString("mynettermostat", "Откл.").putString("myrele1", "Котёл")
                .putString("myrele2", "Насос").putString("myrele3", "Свет").commit();
        // Clears the shadow's record so a null TestApp.lastSent() later means no SMS went out
        // during this test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void restoreLocale() {
        // Screens are closed while the Russian locale is still the default; only then is the saved
        // one restored.
        TestApp.closeScreens();
        Locale.setDefault(saved);
    }

    /**
     * Saving an empty relay form shows a warning and starts nothing; a filled one opens the list
     * with the new row; the next form remembers the relay, and Очистить empties it again.
     */
    @Test
    public void relayTimerFormRefusesEmptyFieldsSavesTheRowAndClears() {
        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class).setup().get();
        // constraintLayout6 on ActivityTwo is the way into the relay-timer list.
        two.findViewById(R.id.constraintLayout6).performClick();
        ActivityThree form = relayForm(opened(two, ActivityThree_add.class));
        form.findViewById(R.id.button11).performClick();                     // Сохранить
        assertEquals("Внимание! Заполните все поля!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Relay 2, start 07:05 on today only, stop 18:30 on item 7, the every-day item.
        fillRelay(form, 2, 7, 5, new int[]{today}, 18, 30, new int[]{7});      // stop: "каждый день"
        assertEquals("07ч 05мин", text(form, R.id.textView93));
        assertEquals("18ч 30мин", text(form, R.id.textView94));
        assertEquals(EVERY_DAY, text(form, R.id.textView98));
        form.findViewById(R.id.button11).performClick();
        ActivityThree_add list = opened(form, ActivityThree_add.class);
        // A row reads relay number and name, start time and start days, stop time and stop days;
        // each day is followed by two spaces, e.g. "ср  ".
        assertEquals("Реле №2 - Насос\n\nНачало работы:\n07:05\n" + DAYS[today] + "  \n\nОкончание работы:\n18:30\n"
                + EVERY_DAY + "\n", rows(list).getItemAtPosition(0));

        form = relayForm(list);
        // The fresh form opened from the list already shows the relay saved last.
        assertEquals("Реле №2", text(form, R.id.textView61));
        form.findViewById(R.id.button43).performClick();                     // Очистить
        for (int id : new int[]{R.id.textView61, R.id.textView93, R.id.textView94, R.id.textView97, R.id.textView98}) {
            assertEquals("", text(form, id));
        }
        // After Очистить the form is empty again, so saving is refused and no activity is started.
        form.findViewById(R.id.button11).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Ticking a row arms a daily start and stop alarm and posts a notification; firing them sends
     * "Vkl" and "Otkl" with the relay number and password; unticking cancels both; an edit to
     * relay 3 changes the command once the row is re-armed.
     */
    @Test
    public void tickedRelayTimerSendsVklAndOtklUntilUnticked() {
        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class).setup().get();
        two.findViewById(R.id.constraintLayout6).performClick();
        ActivityThree_add list = addRelay(opened(two, ActivityThree_add.class), 1, 7, 5, new int[]{today}, 18, 30, new int[]{7});
        tap(rows(list), 0);
        // One alarm for the start and one for the stop of the single ticked row.
        assertEquals(2, alarms().size());
        for (ScheduledAlarm a : alarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, a.type);
            assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
        }
        assertTrue(notificationTexts().contains("Таймер реле запущен!"));

        // Row 0's alarms carry actions ending in "10", row 1's in "11", as
        // timesAlreadyPastAreArmedForTheirNextOccurrence shows.
        fire(alarm("action_start10"));
        assertEquals(NUMBER, TestApp.lastSent().getDestinationAddress());
        assertEquals("Vkl 1 1234", TestApp.lastSent().getText());
        fire(alarm("action_stop10"));
        assertEquals("Otkl 1 1234", TestApp.lastSent().getText());

        // The second tap unticks the row, and both of its alarms are gone from the shadow
        // AlarmManager.
        tap(rows(list), 0);
        assertEquals(0, alarms().size());

        longPress(rows(list), 0);                                            // the row edited to relay 3, armed again
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivityThree form = opened(list, ActivityThree.class);
        form.findViewById(R.id.constraintLayout2).performClick();
        // Item 2 of the relay dialog is relay №3, just as fillRelay picks item relay - 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        form.findViewById(R.id.button11).performClick();
        // The edited row is ticked again; it is still row 0, so its start alarm keeps
        // action_start10.
        tap(rows(opened(form, ActivityThree_add.class)), 0);
        fire(alarm("action_start10"));
        assertEquals("Vkl 3 1234", TestApp.lastSent().getText());
    }

    /**
     * A one-shot timer keeps only the first of its start days in list order and notes the single
     * run in its row; its alarms do not repeat, and firing them on a day other than their own
     * sends nothing.
     */
    @Test
    public void oneShotRelayTimerKeepsItsFirstDayAndSendsNothingOnAnotherDay() {
        ActivityThree form = relayForm(Robolectric.buildActivity(ActivityThree_add.class).setup().get());
        form.findViewById(R.id.checkBox14).performClick();
        // The two days after today, so neither is today; when today is 5 (сб), a is 6 and b is 0,
        // and the form shows DAYS[0], "пн".
        int a = (today + 1) % 7, b = (today + 2) % 7;
        fillRelay(form, 3, 7, 0, new int[]{a, b}, 8, 0, new int[]{other});
        assertEquals(DAYS[Math.min(a, b)], text(form, R.id.textView97));
        form.findViewById(R.id.button11).performClick();
        ListView rows = rows(opened(form, ActivityThree_add.class));
        assertTrue(((String) rows.getItemAtPosition(0)).endsWith("\n" + DAYS[other] + "\nВнимание! Однократное срабатывание!"));

        tap(rows, 0);
        assertEquals(2, alarms().size());
        for (ScheduledAlarm alarm : alarms()) {
            // Interval 0: the alarm is not set to repeat, unlike the INTERVAL_DAY of a regular
            // timer.
            assertEquals(0, alarm.interval);
            fire(alarm);
        }
        // Start and stop days both differ from today, so neither fired broadcast may send a
        // command.
        assertNull(TestApp.lastSent());
    }

    /**
     * Editing row 0 keeps it at index 0 and leaves row 1's tick and alarms alone; Удалить removes
     * one row, and the menu's delete-all with Выполнить empties the list, its stored rows and the
     * alarms.
     */
    @Test
    public void editedRelayRowStaysAtItsIndexAndRowsAreDeleted() {
        ActivityThree_add list = Robolectric.buildActivity(ActivityThree_add.class).setup().get();
        list = addRelay(list, 1, 6, 0, new int[]{today}, 7, 0, new int[]{today});
        list = addRelay(list, 3, 20, 0, new int[]{today}, 21, 0, new int[]{today});
        // Row 1 (relay 3) is armed before row 0 is edited.
        tap(rows(list), 1);
        longPress(rows(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivityThree form = opened(list, ActivityThree.class);
        // The edit form opens with the row's own start time.
        assertEquals("06ч 00мин", text(form, R.id.textView93));
        pickTime(form, R.id.constraintLayout8, 6, 45);
        form.findViewById(R.id.button11).performClick();
        ListView rows = rows(list = opened(form, ActivityThree_add.class));
        assertTrue(((String) rows.getItemAtPosition(0)).startsWith("Реле №1 - Котёл\n\nНачало работы:\n06:45\n"));
        assertTrue(((String) rows.getItemAtPosition(1)).startsWith("Реле №3 - Свет"));
        assertTrue(rows.isItemChecked(1));                                  // the mark stays with its row
        // Still just row 1's start and stop alarms: the edit neither added nor dropped any.
        assertEquals(2, alarms().size());

        longPress(rows, 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить
        assertEquals(1, rows.getCount());
        assertTrue(((String) rows.getItemAtPosition(0)).startsWith("Реле №3"));
        tap(rows, 0);
        shadowOf(list).clickMenuItem(R.id.item5);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Выполнить
        assertEquals(0, alarms().size());
        // A list built anew afterwards is empty too, so delete-all reached the stored rows and not
        // only the adapter.
        assertEquals(0, rows(Robolectric.buildActivity(ActivityThree_add.class).setup().get()).getCount());
    }

    /**
     * The auto-request form refuses OK until a time is set, shows hour and minute zero-padded, and
     * its OK opens the list with a row of the time and the kept day.
     */
    @Test
    public void autoRequestFormRefusesEmptyFieldsAndReturnsTheRow() {
        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class).setup().get();
        // constraintLayout11 on ActivityTwo opens the auto-request list; button233 does the same
        // in the next test.
        two.findViewById(R.id.constraintLayout11).performClick();
        ActivitySeven_add list = opened(two, ActivitySeven_add.class);
        list.findViewById(R.id.fab2).performClick();
        ActivitySeven form = opened(list, ActivitySeven.class);
        form.findViewById(R.id.button4).performClick();                      // ОК
        assertEquals("Время таймера не задано! Задайте время и день недели!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        pickTime(form, R.id.button22, 9, 5);
        keepDays(form, today);
        assertEquals("09", text(form, R.id.textView83));
        assertEquals("05", text(form, R.id.textView87));
        form.findViewById(R.id.button4).performClick();
        // Request row format: time, newline, then each chosen day followed by two spaces.
        assertEquals("09:05\n" + DAYS[today] + "  ", rows(opened(form, ActivitySeven_add.class)).getItemAtPosition(0));
    }

    /**
     * Ticking a request row arms one daily alarm and sets a flag in mymain; firing sends "Kak
     * dela?" with the password; unticking cancels the alarm and empties the flag.
     */
    @Test
    public void tickedAutoRequestSendsKakDelaUntilUnticked() {
        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class).setup().get();
        two.findViewById(R.id.button233).performClick();
        ActivitySeven_add list = addRequest(opened(two, ActivitySeven_add.class), 9, 5, today);
        tap(rows(list), 0);
        // A request's alarm action is "action" plus the row index, so row 0 uses action0.
        ScheduledAlarm alarm = alarm("action0");
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals("flag_set", mymain().getString("myflag_start_timer1", ""));
        fire(alarm);
        assertEquals(NUMBER, TestApp.lastSent().getDestinationAddress());
        assertEquals("Kak dela? 1234", TestApp.lastSent().getText());

        tap(rows(list), 0);
        assertEquals(0, alarms().size());
        // The "?" default tells an empty stored value from a missing key: unticking writes an
        // empty string.
        assertEquals("", mymain().getString("myflag_start_timer1", "?"));
    }

    /**
     * Each armed request uses its own row's days: row 1, set for another day, sends nothing when
     * fired, and after row 0 is deleted it is re-armed as action0 and still sends nothing.
     */
    @Test
    public void eachAutoRequestRowIsArmedWithItsOwnDays() {
        ActivitySeven_add list = Robolectric.buildActivity(ActivitySeven_add.class).setup().get();
        list = addRequest(list, 6, 0, today);
        list = addRequest(list, 7, 0, other);                                // saved last
        tap(rows(list), 0);
        fire(alarm("action0"));
        assertEquals("Kak dela? 1234", TestApp.lastSent().getText());
        // Cleared so the null checks below see only what row 1 sends.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        tap(rows(list), 0);                                                  // unticked
        tap(rows(list), 1);
        fire(alarm("action1"));
        assertNull(TestApp.lastSent());

        longPress(rows(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить
        // Row 1 moved to index 0, so its alarm now has action0; a send here would mean row 0's old
        // day was used.
        fire(alarm("action0"));                                             // row 1 armed again at index 0
        assertNull(TestApp.lastSent());
    }

    /**
     * An edited row keeps its place, the tick stays with row 2, a delete re-arms the ticked row
     * under its new index with its own days, and delete-all empties list and alarms.
     */
    @Test
    public void autoRequestRowsAreEditedDeletedWithReArmingAndDeletedAll() {
        ActivitySeven_add list = Robolectric.buildActivity(ActivitySeven_add.class).setup().get();
        list = addRequest(list, 6, 0, today);
        list = addRequest(list, 7, 0, today);
        list = addRequest(list, 8, 0, other);
        tap(rows(list), 2);
        longPress(rows(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivitySeven form = opened(list, ActivitySeven.class);
        pickTime(form, R.id.button22, 6, 30);
        form.findViewById(R.id.button4).performClick();
        ListView rows = rows(list = opened(form, ActivitySeven_add.class));
        assertEquals(List.of("06:30\n" + DAYS[today] + "  ", "07:00\n" + DAYS[today] + "  ", "08:00\n" + DAYS[other] + "  "),
                items(rows));
        assertTrue(rows.isItemChecked(2));

        longPress(rows, 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить
        assertEquals(List.of("07:00\n" + DAYS[today] + "  ", "08:00\n" + DAYS[other] + "  "), items(rows));
        // Row 2 became row 1, so its alarm is found as action1.
        assertEquals(1, alarms().size());                                   // the armed row, re-armed at its new index
        Intent armed = shadowOf(alarm("action1").operation).getSavedIntent();
        // The den_week extra carries the row's day text, here DAYS[other] plus two spaces.
        assertEquals(DAYS[other] + "  ", armed.getStringExtra("den_week"));

        shadowOf(list).clickMenuItem(R.id.item5);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Выполнить
        assertEquals(0, rows.getCount());
        assertEquals(0, alarms().size());
    }

    /**
     * Times one minute earlier in the current hour have already passed today: daily alarms are
     * expected within the next day, one-shot ones on the same weekday next week.
     */
    @Test
    public void timesAlreadyPastAreArmedForTheirNextOccurrence() {
        Calendar now = Calendar.getInstance();
        // E.g. at 14:30 this is 14:29; at minute 0 it stays 0.
        int h = now.get(Calendar.HOUR_OF_DAY), m = Math.max(0, now.get(Calendar.MINUTE) - 1);   // earlier in this hour
        long day = AlarmManager.INTERVAL_DAY;
        // Relay row 0 is a daily timer for today's h:m.
        ActivityThree_add relays = addRelay(Robolectric.buildActivity(ActivityThree_add.class).setup().get(),
                1, h, m, new int[]{today}, h, m, new int[]{today});
        ActivityThree form = relayForm(relays);
        // Ticked before filling, so relay row 1 becomes a one-shot timer for today only.
        form.findViewById(R.id.checkBox14).performClick();                  // one-shot, today
        fillRelay(form, 2, h, m, new int[]{today}, h, m, new int[]{today});
        form.findViewById(R.id.button11).performClick();
        relays = opened(form, ActivityThree_add.class);
        tap(rows(relays), 0);
        tap(rows(relays), 1);
        ActivitySeven_add requests = addRequest(Robolectric.buildActivity(ActivitySeven_add.class).setup().get(), h, m, today);
        tap(rows(requests), 0);

        // Read after arming, so at > t proves no alarm was set in the past.
        long t = System.currentTimeMillis();
        for (String daily : new String[]{"action_start10", "action_stop10", "action0"}) {
            long at = alarm(daily).triggerAtTime;
            // For 14:29 seen at 14:30, a daily alarm lands tomorrow at 14:29, within t +
            // INTERVAL_DAY.
            assertTrue(daily, at > t && at <= t + day);
        }
        for (String once : new String[]{"action_start11", "action_stop11"}) {
            long at = alarm(once).triggerAtTime;
            // The one-shot's only day is today, so its next run is a week ahead, between six and
            // seven days from now.
            assertTrue(once, at > t + 6 * day && at <= t + 7 * day);
        }
    }

    /**
     * A broadcast to AlarmManagerBroadcastReceiver2 with no extras, or with only psw2, must not
     * send an SMS.
     */
    @Test
    public void relayReceiverWithoutCommandExtrasSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmManagerBroadcastReceiver2.class));
        app.sendBroadcast(new Intent(app, AlarmManagerBroadcastReceiver2.class).putExtra("psw2", "1234"));
        // Broadcasts are delivered on the main looper; idling runs onReceive before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestApp.lastSent());
    }

    /**
     * Сохранить, Отмена and Back on both forms each start their list with NEW_TASK and CLEAR_TASK
     * both set.
     */
    @Test
    public void formsGoBackToTheirListInANewClearedTask() {
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        int both = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        ActivityThree relay = relayForm(Robolectric.buildActivity(ActivityThree_add.class).setup().get());
        fillRelay(relay, 1, 7, 0, new int[]{today}, 8, 0, new int[]{today});
        for (int button : new int[]{R.id.button11, R.id.button7}) {          // Сохранить, Отмена
            relay.findViewById(button).performClick();
            assertEquals(both, TestApp.started(relay, ActivityThree_add.class).getFlags() & both);
        }
        relay.onBackPressed();
        assertEquals(both, TestApp.started(relay, ActivityThree_add.class).getFlags() & both);

        ActivitySeven_add list = Robolectric.buildActivity(ActivitySeven_add.class).setup().get();
        list.findViewById(R.id.fab2).performClick();
        ActivitySeven request = opened(list, ActivitySeven.class);
        pickTime(request, R.id.button22, 9, 0);
        keepDays(request, today);
        for (int button : new int[]{R.id.button4, R.id.button5}) {           // ОК, Отмена
            request.findViewById(button).performClick();
            assertEquals(both, TestApp.started(request, ActivitySeven_add.class).getFlags() & both);
        }
        request.onBackPressed();
        assertEquals(both, TestApp.started(request, ActivitySeven_add.class).getFlags() & both);
    }

    /**
     * Cancelling an edit, by Отмена or Back, must end the edit: the next saved form is appended as
     * a new row instead of replacing the one that was opened.
     */
    @Test
    public void aNewRowAfterACancelledEditIsAppended() {
        ActivityThree_add relays = addRelay(Robolectric.buildActivity(ActivityThree_add.class).setup().get(),
                1, 6, 0, new int[]{today}, 7, 0, new int[]{today});
        longPress(rows(relays), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        opened(relays, ActivityThree.class).findViewById(R.id.button7).performClick();  // Отмена
        relays = addRelay(relays, 3, 20, 0, new int[]{today}, 21, 0, new int[]{today});
        assertEquals(2, rows(relays).getCount());
        assertTrue(((String) rows(relays).getItemAtPosition(0)).startsWith("Реле №1"));

        ActivitySeven_add requests = addRequest(Robolectric.buildActivity(ActivitySeven_add.class).setup().get(), 6, 0, today);
        longPress(rows(requests), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        opened(requests, ActivitySeven.class).onBackPressed();
        requests = addRequest(requests, 7, 0, today);
        assertEquals(List.of("06:00\n" + DAYS[today] + "  ", "07:00\n" + DAYS[today] + "  "), items(rows(requests)));
    }

    /**
     * A delete re-arms only rows still ticked: row 0 survives the first delete armed, but once
     * unticked the second delete leaves no alarm and row 0 unchecked.
     */
    @Test
    public void aDeleteReArmsOnlyTheRowsTickedAtThatDelete() {
        ActivitySeven_add list = Robolectric.buildActivity(ActivitySeven_add.class).setup().get();
        list = addRequest(list, 6, 0, today);
        list = addRequest(list, 7, 0, today);
        list = addRequest(list, 8, 0, today);
        tap(rows(list), 0);
        longPress(rows(list), 2);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить: row 0 stays armed
        assertEquals(1, alarms().size());
        tap(rows(list), 0);                                                  // unticked
        longPress(rows(list), 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, alarms().size());
        assertTrue(!rows(list).isItemChecked(0));
    }

    /**
     * Digits in a relay name (myrele2 "Тэн 2 кВт") must not change the times that the edit form
     * and the alarm read back from the row.
     */
    @Test
    public void aRelayNameWithDigitsLeavesTheTimesAlone() {
        prefs().edit().putString("myrele2", "Тэн 2 кВт").commit();
        ActivityThree_add list = addRelay(Robolectric.buildActivity(ActivityThree_add.class).setup().get(),
                2, 7, 5, new int[]{today}, 18, 30, new int[]{today});
        longPress(rows(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivityThree form = opened(list, ActivityThree.class);
        assertEquals("07ч 05мин", text(form, R.id.textView93));
        assertEquals("18ч 30мин", text(form, R.id.textView94));

        tap(rows(list), 0);
        Calendar start = Calendar.getInstance();
        // The start alarm's trigger time, read in local time, must be 07:05.
        start.setTimeInMillis(alarm("action_start10").triggerAtTime);
        assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, start.get(Calendar.MINUTE));
    }

    /**
     * BOOT_COMPLETED cancels every armed relay and request alarm, posts one notice for each kind,
     * writes "100" to ID_0 and id_size_0, and empties both timer flags in mymain.
     */
    @Test
    public void bootCancelsTheArmedTimersAndTellsSo() {
        ActivityThree_add relays = addRelay(Robolectric.buildActivity(ActivityThree_add.class).setup().get(),
                1, 7, 0, new int[]{today}, 8, 0, new int[]{today});
        tap(rows(relays), 0);
        ActivitySeven_add requests = addRequest(Robolectric.buildActivity(ActivitySeven_add.class).setup().get(), 9, 0, today);
        tap(rows(requests), 0);
        // Start and stop of the relay row plus the single request alarm.
        assertEquals(3, alarms().size());

        // Implicit boot broadcast, delivered by idling the main looper below.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alarms().size());
        assertTrue(notificationTexts().contains("Внимание! Таймеры реле остановлены!"));
        assertTrue(notificationTexts().contains("Внимание! Таймеры автозапроса остановлены!"));
        assertEquals("100", prefs().getString("ID_0", ""));
        assertEquals("100", prefs().getString("id_size_0", ""));
        assertEquals("", mymain().getString("myflag_start_timer", "?"));
        assertEquals("", mymain().getString("myflag_start_timer1", "?"));
    }

    // --- helpers ---

    private static SharedPreferences prefs() {
        // Slot settings file: number, password and relay names written in setup.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0);
    }

    private static SharedPreferences mymain() {
        // File holding the slot choice and the timer flags that ticking writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mymain", 0);
    }

    private static ActivityThree relayForm(ActivityThree_add list) {
        // fab1 opens an empty relay form.
        list.findViewById(R.id.fab1).performClick();
        return opened(list, ActivityThree.class);
    }

    /** Relay №{@code relay}, start and stop times and weekday items (7 = "каждый день"), without saving. */
    private static void fillRelay(ActivityThree form, int relay, int h1, int m1, int[] days1, int h2, int m2, int[] days2) {
        // constraintLayout2 opens the relay dialog; relay n is list item n - 1.
        form.findViewById(R.id.constraintLayout2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(relay - 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // constraintLayout8 and constraintLayout10 set start time and days; constraintLayout9 and
        // constraintLayout11 set stop time and days.
        pickTime(form, R.id.constraintLayout8, h1, m1);
        pickDays(form, R.id.constraintLayout10, days1);
        pickTime(form, R.id.constraintLayout9, h2, m2);
        pickDays(form, R.id.constraintLayout11, days2);
    }

    private static ActivityThree_add addRelay(ActivityThree_add list, int relay, int h1, int m1, int[] days1,
                                              int h2, int m2, int[] days2) {
        // Callers keep the returned list, since saving opens a new list instance and the old one
        // does not show the new row.
        ActivityThree form = relayForm(list);
        fillRelay(form, relay, h1, m1, days1, h2, m2, days2);
        form.findViewById(R.id.button11).performClick();
        return opened(form, ActivityThree_add.class);
    }

    /** FAB, time, only the given weekday left ticked, OK: the list the form returns to. */
    private static ActivitySeven_add addRequest(ActivitySeven_add list, int h, int m, int day) {
        // fab2 opens a new request form.
        list.findViewById(R.id.fab2).performClick();
        ActivitySeven form = opened(list, ActivitySeven.class);
        pickTime(form, R.id.button22, h, m);
        keepDays(form, day);
        form.findViewById(R.id.button4).performClick();
        return opened(form, ActivitySeven_add.class);
    }

    private static void pickTime(Activity a, int viewId, int h, int m) {
        // updateTime then the positive button hands h and m to the dialog's listener, as a user's
        // choice would.
        a.findViewById(viewId).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(h, m);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private static void pickDays(Activity a, int viewId, int... items) {
        // Each clickOnItem toggles one item, so a day passed twice would end up unticked.
        a.findViewById(viewId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i : items) shadowOf(dialog).clickOnItem(i);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** ActivitySeven's weekday dialog starts with all seven days ticked: untick all but {@code day}. */
    private static void keepDays(ActivitySeven form, int day) {
        form.findViewById(R.id.button28).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's own list, whose rows are drawn below so their ticks are in place before any
        // click.
        ListView lv = dialog.getListView();
        for (int i = 0; i < 7; i++) lv.getAdapter().getView(i, null, lv);   // drawing a row ticks it in the list
        // With all seven ticked, clicking the six others unticks them; for day 2 only "ср"
        // remains.
        for (int i = 0; i < 7; i++) if (i != day) shadowOf(dialog).clickOnItem(i);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView rows(Activity list) {
        // Request lists use listView1, relay lists listView3.
        return list.findViewById(list instanceof ActivitySeven_add ? R.id.listView1 : R.id.listView3);
    }

    private static List<String> items(ListView rows) {
        List<String> out = new ArrayList<>();
        // Copies every row text so a whole list can be compared with List.of.
        for (int i = 0; i < rows.getCount(); i++) out.add((String) rows.getItemAtPosition(i));
        return out;
    }


    private static List<ScheduledAlarm> alarms() {
        Application app = RuntimeEnvironment.getApplication();
        // Cancelled alarms are removed from this list, so its size is the count of alarms now
        // armed.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm a : alarms()) {
            // Matches on the action of the PendingIntent's saved intent; the first match wins.
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        // No alarm with that action: the test fails, naming it.
        throw new AssertionError("no alarm " + action);
    }

    /** Delivers the broadcast the alarm's PendingIntent holds, as AlarmManager would at its time. */
    private static void fire(ScheduledAlarm alarm) {
        // Broadcasts the saved intent at once, whatever its trigger time.
        RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Runs the receiver before the caller checks the SMS.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> notificationTexts() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> out = new ArrayList<>();
        // Collects EXTRA_TEXT of every posted notification; String.valueOf gives "null" for one
        // without text instead of failing.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            out.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return out;
    }
}
