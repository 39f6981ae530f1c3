/*
 * Checks MainActivity's bottom navigation and options menu. select sets a bottom item and idles
 * the main looper so the fragment change is committed before the checks. The tests cover swapping
 * fragments and titles, reselecting search, the three menu screens, and which screens hide the
 * menu items.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;
import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;
import com.lorviza.cncalarms.ui.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void select(int itemId) {
        activity.bottomNav.setSelectedItemId(itemId);
        // Without idling, the fragment transaction and title change would still be pending when
        // the checks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomNavigationReplacesTheFragment() {
        select(R.id.navigation_list);
        assertTrue(activity.currentFragment instanceof AlarmListFragment);
        // currentFragment must be the very instance the fragment manager holds in
        // nav_host_fragment.
        assertSame(activity.currentFragment, activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
        assertEquals("Alarm List", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.navigation_list, activity.bottomNav.getSelectedItemId());

        select(R.id.navigation_search);
        assertTrue(activity.currentFragment instanceof AlarmSearchFragment);
        assertEquals("Alarm Search", activity.getSupportActionBar().getTitle());

        select(R.id.navigation_home);
        assertTrue(activity.currentFragment instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void searchChosenAgainSubmitsTheSearch() {
        select(R.id.navigation_search);
        AlarmSearchFragment search = (AlarmSearchFragment) activity.currentFragment;

        // Reselecting search keeps the same fragment and submits its search. With the field empty
        // this shows the toast centred vertically and starts no search.
        select(R.id.navigation_search);

        assertSame(search, activity.currentFragment);
        assertEquals("Enter a value to search for", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER_VERTICAL, ShadowToast.getLatestToast().getGravity());
        assertFalse(search.searching);
    }

    @Test
    public void optionsMenuOpensAboutTrainingAndContact() {
        int[] items = {R.id.action_about, R.id.action_training, R.id.action_contact};
        Class<?>[] screens = {AboutActivity.class, TrainingActivity.class, ContactActivity.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own click started.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listAndSearchScreensHideTheMenuItems() {
        // On Home the items are visible. The loop then checks that both the list and the search
        // screens hide all three.
        assertTrue(optionsMenu().findItem(R.id.action_about).isVisible());
        for (int item : new int[]{R.id.navigation_list, R.id.navigation_search}) {
            select(item);
            Menu menu = optionsMenu();
            assertFalse(menu.findItem(R.id.action_about).isVisible());
            assertFalse(menu.findItem(R.id.action_training).isVisible());
            assertFalse(menu.findItem(R.id.action_contact).isVisible());
        }
    }

    /** The options menu as the window builds it: created by the activity, prepared with its fragments. */
    private Menu optionsMenu() {
        Menu menu = new MenuBuilder(activity);
        // Creation alone would leave the items visible. Preparing the panel afterwards is what
        // applies each screen's hiding.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }
}
