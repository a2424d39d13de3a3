package com.example.navigathiondrawer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.android.internal.telephony.GsmAlphabet;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** Test helpers: a controller's reply as a real SMS_RECEIVED broadcast, the last SMS the app sent, the screen a screen opened, whether a screen's Timer has ended, the screens a test left open. */
public final class TestApp {

    /** Delivers one SMS-DELIVER PDU from {@code from} ("+7…") to the receivers the manifest registers. */
    public static void deliver(Context context, String from, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(from, text)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                                   // no SMSC
        out.write(0x04);                                   // SMS-DELIVER
        String digits = from.replace("+", "");
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
        }
        out.write(0x00);                                   // protocol id
        byte[] body;
        try {
            body = GsmAlphabet.stringToGsm7BitPacked(text); // septet count, then the septets
            out.write(0x00);
        } catch (Exception notGsm) {
            byte[] ucs2 = text.getBytes(StandardCharsets.UTF_16BE);
            body = new byte[ucs2.length + 1];
            body[0] = (byte) ucs2.length;
            System.arraycopy(ucs2, 0, body, 1, ucs2.length);
            out.write(0x08);
        }
        out.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00}, 0, 7); // time stamp
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** The last text message the app handed to SmsManager, or null. */
    public static ShadowSmsManager.TextSmsParams lastSent() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** The intent by which {@code from} started an activity of class {@code cls}; other started intents are skipped. */
    public static Intent started(Activity from, Class<?> cls) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started by " + from.getClass().getSimpleName());
    }

    /** Builds the activity of class {@code cls} that {@code from} started (other started intents skipped). */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Taps, or long-presses, row {@code pos} of a list, as a finger would. */
    public static void tap(ListView rows, int pos) {
        rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, rows.getAdapter().getItemId(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void longPress(ListView rows, int pos) {
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(pos, null, rows), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Destroys each screen the test left open, as leaving it would. A live screen's Timer would
     * otherwise tick on into the next test and post to a main looper that is being reset.
     */
    public static void closeScreens() {
        ActivityThread thread = ActivityThread.currentActivityThread();
        Map<?, ?> open = ReflectionHelpers.getField(thread, "mActivities");
        for (Object record : new ArrayList<>(open.values())) {
            thread.getInstrumentation().callActivityOnDestroy(ReflectionHelpers.getField(record, "activity"));
        }
    }

    /** True once {@code t} is cancelled: a cancelled Timer takes no new task. */
    public static boolean cancelled(Timer t) {
        try {
            t.schedule(new TimerTask() { public void run() { } }, 60000);
            t.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }
}
