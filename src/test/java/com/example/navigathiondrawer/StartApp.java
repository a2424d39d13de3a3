/*
 * Builds the launcher activity under Robolectric and gathers its toolbar text, drawer entries,
 * buttons and any activities it opened on top into one buffer. It then starts a child JVM, reads
 * that process's first output line, opens the update activity from the options menu, and waits for
 * that activity's status text to change. Everything is printed at once at the end. The child
 * process is destroyed in a finally block, so it ends even when a lookup or cast throws.
 */
package com.example.navigathiondrawer;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

/**
 * Starts the app as its host does (README: mvn test -Dtest=StartApp): resolves the manifest's launcher
 * intent, runs that activity with its real layout and prints what the first screen shows. Then it opens
 * the update screen from the menu (item3) against the stand-in stubs/VendorSite.java for the maker's page,
 * offering -Dvendor.version (pom.xml: 2.4.1), and prints the check's result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the manifest has no launcher entry for this package, info is null and the next line
        // throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<MainActivity> cls = (Class<MainActivity>) Class.forName(info.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(cls, launcher).setup().get();
        // Runs the tasks posted during setup, including delayed ones due within 500 ms of the
        // simulated clock, so the printed views show their settled state.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        StringBuilder out = new StringBuilder("\n=== " + info.activityInfo.name + " ===\n");
        out.append("Toolbar: ").append(toolbar.getTitle()).append(" / ").append(toolbar.getSubtitle()).append('\n');
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_manager}) {
            out.append("Drawer: ").append(menu.findItem(id).getTitle())
                    .append(menu.findItem(id).isChecked() ? "  [выбран]" : "").append('\n');
        }
        for (int id : new int[]{R.id.button3, R.id.button6, R.id.button2, R.id.button5, R.id.button}) {
            out.append("Button: ").append(((TextView) main.findViewById(id)).getText()).append('\n');
        }
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            out.append("Opened on top: ").append(i.getComponent().getClassName()).append('\n');
        }

        String javaBin = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Runs the source file with the same JVM as the test, taken from java.home. The version
        // argument comes from -Dvendor.version and falls back to 2.4.1.
        Process site = new ProcessBuilder(javaBin, "stubs/VendorSite.java", System.getProperty("vendor.version", "2.4.1"))
                .redirectErrorStream(true).start();
        try {
            // readLine blocks until the child prints its first line, so the listener is up before
            // the click. Because stderr is merged, a startup error shows here instead.
            out.append("Stand-in: ").append(new BufferedReader(
                    new InputStreamReader(site.getInputStream())).readLine()).append('\n');
            Shadows.shadowOf(main).clickMenuItem(R.id.item3);
            ActivityObnovlenie update = Robolectric.buildActivity(ActivityObnovlenie.class,
                    Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
            TextView status = update.findViewById(R.id.textView142);
            // Sleeps 50 ms, then runs the posted main-looper tasks. It repeats until the status no
            // longer starts with "Проверка" or 30 s of wall-clock time pass. On timeout, whatever
            // the status shows is printed.
            for (long end = System.currentTimeMillis() + 30_000; status.getText().toString().startsWith("Проверка")
                    && System.currentTimeMillis() < end; ShadowLooper.idleMainLooper()) Thread.sleep(50);
            out.append("\n=== ").append(update.getTitle()).append(" (menu item3) ===\n");
            for (int id : new int[]{R.id.textView144, R.id.textView142, R.id.textView147, R.id.buttonDownload}) {
                out.append(((TextView) update.findViewById(id)).getText()).append('\n');
            }
        } finally {
            site.destroy();
        }
        System.out.println(out);
    }
}
