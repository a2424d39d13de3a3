/*
 * Checks that the launcher intent resolves to MainActivity, and that starting it opens
 * ActivityStart, checks the home drawer entry and writes "выделен" under "mychekedmenu1" in the
 * "mymain" preferences.
 */
package com.example.navigathiondrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;


import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test, including a failed one, and destroys the activities the test built.
     */
    @After
    public void closeScreens() {
        TestApp.closeScreens();
    }

    @Test
    public void launcherOpensMainWithStartScreenOnTopAndSlotOneSelected() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.navigathiondrawer");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<?> cls = Class.forName(info.activityInfo.name);
        assertEquals(MainActivity.class, cls);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        List<String> started = new ArrayList<>();
        // Collects every started class name. The list is the assertion message, so a failure shows
        // what was actually opened.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(ActivityStart.class.getName()));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_home).isChecked());
        // The "" default turns a missing key into a failed comparison instead of a null.
        assertEquals("выделен", main.getSharedPreferences("mymain", 0).getString("mychekedmenu1", ""));
    }
}
