/*
 * Boots MainActivity and checks the state it starts in: the Home title, a HomeFragment as
 * currentFragment, the home item selected in bottomNav, and a database already at version 1.2. The
 * last check shows that startup runs the database update before this test reads it.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorviza.cncalarms.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.alarms.AlarmsDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnHomeWithTheDatabaseInstalled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertTrue(activity.currentFragment instanceof HomeFragment);
        assertEquals(R.id.navigation_home, activity.bottomNav.getSelectedItemId());
        AlarmsDatabase db = new AlarmsDatabase(activity);
        assertEquals(1.2, db.getDatabaseVersion(), 0.0);
        db.close();
    }
}
