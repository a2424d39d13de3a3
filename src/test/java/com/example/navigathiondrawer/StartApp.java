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

/**
 * Starts the app as its host does (README: mvn test -Dtest=StartApp): resolves the manifest's launcher
 * intent, runs that activity with its real layout and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<MainActivity> cls = (Class<MainActivity>) Class.forName(info.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(cls, launcher).setup().get();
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
        System.out.println(out);
    }
}
