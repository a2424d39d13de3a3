/*
 * Drives the own-command form and the saved-command list through Robolectric, checking how a
 * command is typed, stored, sent by SMS, dialled, edited and deleted. Each test seeds shared
 * preferences, opens a screen and clicks views by id. It then follows each screen that a click
 * opens and reads rows back from the list's ListView as "name\ntext\nnumber" strings. Rebuilding
 * the list activity partway through a test shows that the rows survive in storage and not only in
 * the view. The helpers fab, add and listView wrap the repeated FAB click, the fill-and-OK
 * sequence and the row lookup.
 */
package com.example.navigathiondrawer;

import static com.example.navigathiondrawer.TestApp.longPress;
import static com.example.navigathiondrawer.TestApp.opened;
import static com.example.navigathiondrawer.TestApp.press;
import static com.example.navigathiondrawer.TestApp.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 8: the own-command form (ActivityFourthin) and list (ActivityFourthin_add). */
@RunWith(RobolectricTestRunner.class)
public class OwnCommandTest {

    /**
     * Stored phone number that the form's checkbox copies in, and that sent SMS and list rows are
     * expected to carry.
     */
    private static final String NUMBER = "+79001234567";

    @Before
    public void slotOne() {
        Context c = RuntimeEnvironment.getApplication();
        // Marks slot 1 as selected and slots 2 to 4 as not selected. The systemNumberBox test
        // shows that this selection decides which settings file the form's checkbox reads its
        // number from.
        c.getSharedPreferences("mymain", 0).edit().putString("mychekedmenu1", "выделен")
                .putString("mychekedmenu2", "отменен").putString("mychekedmenu3", "отменен")
                .putString("mychekedmenu4", "отменен").putString("mytext", "Дача").commit();
        // Slot 1 settings: the number NUMBER, the password, and "mynettermostat" set to "Откл.".
        // With that value, Back from the list returns to ActivityTwo rather than ActivityFour.
        c.getSharedPreferences("mysettings", 0).edit().putString("mynumber", NUMBER)
                .putString("mypassword", "1234").putString("mynettermostat", "Откл.").commit();
    }

    @After
    public void closeScreens() {
        TestApp.closeScreens();
    }

    @Test
    public void commandFormReturnsTheCommandOnOkOnly() {
        // The list is reached the way a user reaches it, through ActivityTwo's button35, so the
        // form starts in its fresh state.
        ActivityTwo two = Robolectric.buildActivity(ActivityTwo.class).setup().get();
        two.findViewById(R.id.button35).performClick();
        ActivityFourthin_add list = opened(two, ActivityFourthin_add.class);
        ActivityFourthin form = fab(list);
        EditText number = form.findViewById(R.id.editText25);
        // The number field holds "+7" before the checkbox is touched.
        assertEquals("+7", number.getText().toString());
        CheckBox box = form.findViewById(R.id.checkBox9);
        // Checking the box fills in the stored number and unchecking it puts "+7" back. The third
        // click leaves the box checked for the rest of the test.
        box.performClick();
        assertEquals(NUMBER, number.getText().toString());
        box.performClick();
        assertEquals("+7", number.getText().toString());
        box.performClick();
        ((EditText) form.findViewById(R.id.editText22)).setText("Vkl 1 1234");
        ((EditText) form.findViewById(R.id.editText23)).setText("Свет");

        form.findViewById(R.id.button5).performClick();           // Отмена
        // Cancelling returns to the list without adding a row, so the count stays 0.
        assertEquals(0, listView(opened(form, ActivityFourthin_add.class)).getCount());
        form.onBackPressed();                                      // Назад: keeps the typed form, adds no row
        // The next FAB click must show the text and checked box from before Back, which proves
        // that Back kept the form's state.
        form = fab(opened(form, ActivityFourthin_add.class));
        assertEquals("Vkl 1 1234", ((EditText) form.findViewById(R.id.editText22)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox9)).isChecked());
        form.findViewById(R.id.button4).performClick();            // ОК
        ListView rows = listView(opened(form, ActivityFourthin_add.class));
        assertEquals(1, rows.getCount());
        // A row joins the name, the command text and the number with newlines, in that order.
        assertEquals("Свет\nVkl 1 1234\n" + NUMBER, rows.getItemAtPosition(0));
    }

    @Test
    public void commandListSendsDialsDeletesAndGoesBack() {
        // Setting "mynettermostat" to "Вкл." before entering through ActivityFour's
        // constraintLayout9 prepares the Back check at the end, which must then return to
        // ActivityFour.
        mysettings().edit().putString("mynettermostat", "Вкл.").commit();
        ActivityFour four = Robolectric.buildActivity(ActivityFour.class).setup().get();
        four.findViewById(R.id.constraintLayout9).performClick();
        ActivityFourthin_add list = opened(four, ActivityFourthin_add.class);
        list = add(list, "Свет", "Vkl 1 1234", NUMBER);
        list = add(list, "Сторож", "Status", "+79007654321");
        ListView rows = listView(list);

        tap(rows, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a row shows a dialog whose message is the command text and number, without the
        // name.
        assertEquals("Vkl 1 1234\n" + NUMBER, shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);                // SMS
        // The positive button sends the row's text to the row's own number and confirms with a
        // toast.
        assertEquals(NUMBER, TestApp.lastSent().getDestinationAddress());
        assertEquals("Vkl 1 1234", TestApp.lastSent().getText());
        assertEquals("SMS:Vkl 1 1234 отправлено!", ShadowToast.getTextOfLatestToast());

        tap(rows, 1);
        // The negative button sends nothing. The last SMS is still the first row's, and no
        // activity starts.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);   // Отмена
        assertEquals("Vkl 1 1234", TestApp.lastSent().getText());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        tap(rows, 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Звонок
        // The neutral button opens the dialler with the second row's number, not the stored one.
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+79007654321", dial.getDataString());

        list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();  // opened again
        rows = listView(list);
        // Long-pressing row 0 and choosing the neutral button removes "Свет", and the same
        // ListView drops to 1 row at once.
        longPress(rows, 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить
        assertEquals(1, rows.getCount());
        // Building the list again shows that the deletion was stored, leaving only "Сторож".
        list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        rows = listView(list);
        assertEquals("Сторож\nStatus\n+79007654321", rows.getItemAtPosition(0));
        // Menu item5, once confirmed, empties the list.
        shadowOf(list).clickMenuItem(R.id.item5);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Выполнить
        assertEquals(0, rows.getCount());

        // With "Вкл." Back leads to ActivityFour. After the value is set to "Откл.", Back from a
        // fresh list leads to ActivityTwo.
        list.onBackPressed();
        assertNotNull(opened(list, ActivityFour.class));
        mysettings().edit().putString("mynettermostat", "Откл.").commit();
        list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        list.onBackPressed();
        assertNotNull(opened(list, ActivityTwo.class));
    }

    @Test
    public void systemNumberBoxUsesTheSelectedSlotAndIsRemembered() {
        Context c = RuntimeEnvironment.getApplication();
        // Selecting slot 2 ("Склад") makes the checkbox read its number from "mysettings2" instead
        // of "mysettings".
        c.getSharedPreferences("mymain", 0).edit().putString("mychekedmenu1", "отменен")
                .putString("mychekedmenu2", "выделен").putString("mytext1", "Склад").commit();
        c.getSharedPreferences("mysettings2", 0).edit().putString("mynumber", "+79005550022").commit();
        ActivityFourthin form = fab(Robolectric.buildActivity(ActivityFourthin_add.class).setup().get());
        ((CheckBox) form.findViewById(R.id.checkBox9)).performClick();
        assertEquals("+79005550022", ((EditText) form.findViewById(R.id.editText25)).getText().toString());
        // Back keeps the checked state and the number, as the next form opened from the list
        // shows.
        form.onBackPressed();

        form = fab(opened(form, ActivityFourthin_add.class));
        CheckBox box = form.findViewById(R.id.checkBox9);
        assertTrue(box.isChecked());
        assertEquals("+79005550022", ((EditText) form.findViewById(R.id.editText25)).getText().toString());
        box.performClick();
        assertEquals("+7", ((EditText) form.findViewById(R.id.editText25)).getText().toString());
        // After unchecking, "mysavechekcommand" is false in "mysettings2" and absent from
        // "mysettings", so the box's state is stored only under the selected slot's file.
        assertEquals(false, c.getSharedPreferences("mysettings2", 0).getBoolean("mysavechekcommand", true));
        assertEquals(false, mysettings().contains("mysavechekcommand"));
    }

    @Test
    public void editReplacesTheRowInPlaceAndTheNextOkAppends() {
        ActivityFourthin_add list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        // Rows A, B and C are added in order, so editing row 1 must change only B.
        list = add(list, "A", "a1", "+79000000001");
        list = add(list, "B", "b1", "+79000000002");
        list = add(list, "C", "c1", "+79000000003");

        longPress(listView(list), 1);
        // A long press followed by the positive button opens the form already filled with that
        // row's name, text and number.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivityFourthin form = opened(list, ActivityFourthin.class);
        assertEquals("B", ((EditText) form.findViewById(R.id.editText23)).getText().toString());
        assertEquals("b1", ((EditText) form.findViewById(R.id.editText22)).getText().toString());
        assertEquals("+79000000002", ((EditText) form.findViewById(R.id.editText25)).getText().toString());
        ((EditText) form.findViewById(R.id.editText22)).setText("b2");
        // OK replaces row 1 in place, giving A, B with b2, C. The following add of D then appends
        // a fourth row instead of replacing another one.
        form.findViewById(R.id.button4).performClick();
        list = opened(form, ActivityFourthin_add.class);
        list = add(list, "D", "d1", "+79000000004");

        // A newly built list reads the rows back from storage in their stored order.
        list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        List<String> got = new ArrayList<>();
        for (int i = 0; i < listView(list).getCount(); i++) got.add((String) listView(list).getItemAtPosition(i));
        assertEquals(List.of("A\na1\n+79000000001", "B\nb2\n+79000000002", "C\nc1\n+79000000003",
                "D\nd1\n+79000000004"), got);

        longPress(listView(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить, then Отмена
        // Opening a row for editing and then cancelling must not leave the form in edit mode. E is
        // appended as a fifth row, and A keeps its place and text.
        opened(list, ActivityFourthin.class).findViewById(R.id.button5).performClick();
        list = add(list, "E", "e1", "+79000000005");                                    // appended, A kept
        assertEquals(5, listView(list).getCount());
        assertEquals("A\na1\n+79000000001", listView(list).getItemAtPosition(0));
    }

    @Test
    public void commandWithANumberWithoutPlusIsSentAndEdited() {
        // A number without a leading plus is stored as typed.
        ActivityFourthin_add list = add(Robolectric.buildActivity(ActivityFourthin_add.class).setup().get(),
                "Котёл", "Vkl 1 1234", "89001234567");
        tap(listView(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // SMS
        // The number is sent unchanged and shows unchanged in the edit form, with no "+7" added.
        assertEquals("89001234567", TestApp.lastSent().getDestinationAddress());

        longPress(listView(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivityFourthin form = opened(list, ActivityFourthin.class);
        assertEquals("89001234567", ((EditText) form.findViewById(R.id.editText25)).getText().toString());
    }

    @Test
    public void identicalCommandsAreAllKeptOnAddEditAndDelete() {
        ActivityFourthin_add list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        // Two identical rows are both kept, so the list holds 3 rows, not 2.
        list = add(list, "A", "a1", NUMBER);
        list = add(list, "A", "a1", NUMBER);
        list = add(list, "B", "b1", NUMBER);
        assertEquals(3, listView(list).getCount());

        // Deleting row 2 (B) must leave both identical A rows.
        longPress(listView(list), 2);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить
        list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        assertEquals(2, listView(list).getCount());

        longPress(listView(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // Изменить
        ActivityFourthin form = opened(list, ActivityFourthin.class);
        // Saving row 0 unchanged keeps its twin as well, so the count stays 2.
        form.findViewById(R.id.button4).performClick();                                 // ОК, unchanged
        opened(form, ActivityFourthin_add.class);
        list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        assertEquals(2, listView(list).getCount());
    }

    @Test
    public void aRowIsDeletedAfterAnotherWasTapped() {
        ActivityFourthin_add list = Robolectric.buildActivity(ActivityFourthin_add.class).setup().get();
        list = add(list, "A", "a1", NUMBER);
        list = add(list, "B", "b1", NUMBER);
        // Row 0's dialog is opened and cancelled first. The later delete must hit the long-pressed
        // row 1, not the tapped row, leaving 1 row.
        tap(listView(list), 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);   // Отмена
        longPress(listView(list), 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);    // Удалить
        assertEquals(1, listView(list).getCount());
    }

    // --- helpers ---

    private static android.content.SharedPreferences mysettings() {
        // The slot 1 settings file that the tests seed and change.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0);
    }

    private static ActivityFourthin fab(ActivityFourthin_add list) {
        // Clicking the list's FAB opens the command form, which is returned for the caller to
        // fill.
        list.findViewById(R.id.fab1).performClick();
        return opened(list, ActivityFourthin.class);
    }

    /** FAB, fill the form (number typed), OK: the list the form returns to. */
    private static ActivityFourthin_add add(ActivityFourthin_add list, String name, String text, String number) {
        // editText23 takes the name, editText22 the command text and editText25 the number.
        // button4 is the OK that saves the row and returns to the list.
        ActivityFourthin form = fab(list);
        ((EditText) form.findViewById(R.id.editText23)).setText(name);
        ((EditText) form.findViewById(R.id.editText22)).setText(text);
        ((EditText) form.findViewById(R.id.editText25)).setText(number);
        form.findViewById(R.id.button4).performClick();
        return opened(form, ActivityFourthin_add.class);
    }

    private static ListView listView(ActivityFourthin_add list) {
        // listView3 holds the saved command rows as "name\ntext\nnumber" strings.
        return list.findViewById(R.id.listView3);
    }

}
