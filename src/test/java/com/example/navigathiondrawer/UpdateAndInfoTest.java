/*
 * Runs the update, about, contact and instruction screens under Robolectric. The update check
 * fetches a page over real HTTPS from the VendorSite process that startSite launches. Each update
 * test gives that process a version to offer and opens ActivityObnovlenie through openUpdate,
 * which pumps the main looper until the status label no longer starts with "Проверка". It then
 * compares labels, text colour, posted notifications and the download intent against the installed
 * version 2.4.0. stopSite runs after every test and is also called mid-test to make the site
 * unreachable.
 */
package com.example.navigathiondrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

/**
 * Issue 10: the update check (against the stand-in stubs/VendorSite.java, reached through the run's hosts
 * file and trust store, see pom.xml), the about, contact and instruction screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndInfoTest {

    /**
     * The server process, or null when none is running, so stopSite can run twice without harm.
     */
    private Process site;

    /**
     * The page offers 2.4.1 against the installed 2.4.0. The status turns red and names V2.4.1,
     * the button offers that version and one notification is posted. The button then opens the
     * vendor page in a browser.
     */
    @Test
    public void updateCheckFromMenuFindsNewerVersionOnVendorPage() throws Exception {
        startSite("2.4.1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.item3);
        ActivityObnovlenie a = openUpdate(TestApp.started(main, ActivityObnovlenie.class));

        assertEquals("2.4.0", text(a, R.id.textView144));
        TextView status = a.findViewById(R.id.textView142);
        assertEquals("Ваша версия устарела! Необходимо обновление до версии V2.4.1", status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        assertEquals("Доступна версия V2.4.1", text(a, R.id.textView147));
        assertEquals("СКАЧАТЬ V2.4.1", text(a, R.id.buttonDownload));
        List<Notification> posted = notifications(a);
        assertEquals(1, posted.size());
        assertEquals("Есть обновление!", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        a.findViewById(R.id.buttonDownload).performClick();   // SDK 35 > 28: the browser, no download
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://vendor.example/programmnoe-obespechenie", browser.getDataString());
    }

    /**
     * The page puts other digits after the version in the same paragraph. The status and button
     * still name V2.4.1 only.
     */
    @Test
    public void versionLabelIsReadAmongOtherDigitsOfThePage() throws Exception {
        startSite("2.4.1 (21.12.2026)");                         // a date in the same paragraph
        ActivityObnovlenie a = openUpdate(new Intent(RuntimeEnvironment.getApplication(), ActivityObnovlenie.class));
        assertEquals("Ваша версия устарела! Необходимо обновление до версии V2.4.1", text(a, R.id.textView142));
        assertEquals("СКАЧАТЬ V2.4.1", text(a, R.id.buttonDownload));
    }

    /**
     * An equal version and a refused connection both yield the latest-version status with no
     * notification. They differ in textView147, which stays empty when nothing was read.
     */
    @Test
    public void sameVersionOnPageOrSiteUnreachableSaysLatestWithoutNotification() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityObnovlenie.class);
        startSite("2.4.0");
        ActivityObnovlenie a = openUpdate(open);
        assertEquals("(Последняя версия)", text(a, R.id.textView142));
        assertEquals("Доступна версия V2.4.0", text(a, R.id.textView147));
        assertEquals("Скачать обновление", text(a, R.id.buttonDownload));
        assertTrue(notifications(a).isEmpty());

        stopSite();                                            // connection refused: the IOException branch
        // The same intent builds a new activity, which runs the check again against the stopped
        // site.
        a = openUpdate(open);
        assertEquals("(Последняя версия)", text(a, R.id.textView142));
        assertEquals("", text(a, R.id.textView147));
        assertTrue(notifications(a).isEmpty());
    }

    /**
     * The about screen shows 2.4.0, and its textView166 opens the system details page for this
     * package.
     */
    @Test
    public void aboutFromUpdateScreenShowsVersionAndOpensAppSettings() throws Exception {
        ActivityObnovlenie a = openUpdate(new Intent(RuntimeEnvironment.getApplication(), ActivityObnovlenie.class));
        a.findViewById(R.id.imageView18).performClick();
        ActivityNew about = Robolectric.buildActivity(ActivityNew.class, TestApp.started(a, ActivityNew.class)).setup().get();
        assertEquals("2.4.0", text(about, R.id.textView159));

        about.findViewById(R.id.textView166).performClick();
        Intent settings = shadowOf(about).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.navigathiondrawer", settings.getDataString());
    }

    @Test
    public void developerIconOpensContactPage() throws Exception {
        ActivityObnovlenie a = openUpdate(new Intent(RuntimeEnvironment.getApplication(), ActivityObnovlenie.class));
        a.findViewById(R.id.imageView19).performClick();
        ContactInformationActivity contact = Robolectric.buildActivity(ContactInformationActivity.class,
                TestApp.started(a, ContactInformationActivity.class)).setup().get();
        WebView web = contact.findViewById(R.id.webViewContactInformation);
        assertEquals("https://vendor.example/kontakty", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Both MainActivity's item4 and ActivityStart's imageView41 start InstructionActivity. Each
     * instance loads the same manual address.
     */
    @Test
    public void instructionsFromMenuAndStartScreenLoadOnlineManual() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.item4);
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
        start.findViewById(R.id.imageView41).performClick();
        for (Intent i : new Intent[]{TestApp.started(main, InstructionActivity.class), TestApp.started(start, InstructionActivity.class)}) {
            InstructionActivity manual = Robolectric.buildActivity(InstructionActivity.class, i).setup().get();
            WebView web = manual.findViewById(R.id.webViewInstruction);
            assertEquals("https://thermo-vendor.example/support/instrukczii", shadowOf(web).getLastLoadedUrl());
        }
    }

    /** Starts the stand-in on 127.0.0.1:443 offering the given version; waits for its ready line. */
    private void startSite(String version) throws Exception {
        // Uses the JVM running the tests to launch the single source file directly.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Merges stderr into stdout so that a start failure shows up as the first line in the
        // assert message.
        site = new ProcessBuilder(java, "stubs/VendorSite.java", version).redirectErrorStream(true).start();
        // Blocks until the server prints its first line, or returns null if the process ends
        // first.
        String line = new BufferedReader(new InputStreamReader(site.getInputStream())).readLine();
        assertTrue("stand-in did not start: " + line, line != null && line.startsWith("VendorSite ready"));
    }

    /**
     * destroy is followed by waitFor so that the port is released before the next test starts a
     * server.
     */
    @After
    public void stopSite() throws Exception {
        TestApp.closeScreens();
        if (site != null) {
            site.destroy();
            site.waitFor();
            site = null;
        }
    }

    /** Builds ActivityObnovlenie and waits (bounded) for its AsyncTask, whose Jsoup fetch runs on a real thread. */
    private static ActivityObnovlenie openUpdate(Intent intent) throws InterruptedException {
        ActivityObnovlenie a = Robolectric.buildActivity(ActivityObnovlenie.class, intent).setup().get();
        // Stops when the label changes or 30 s pass. On timeout the activity is returned as it is,
        // and the label asserts fail.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && text(a, R.id.textView142).startsWith("Проверка"); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static List<Notification> notifications(Context c) {
        // Reads every notification recorded by the shadow NotificationManager, including ones
        // posted by other screens in the same test.
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Same helper as in ThermostatTest: throws if the id is absent or not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
