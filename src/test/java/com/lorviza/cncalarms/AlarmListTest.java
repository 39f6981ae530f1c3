package com.lorviza.cncalarms;

import static com.lorviza.cncalarms.Screens.choose;
import static com.lorviza.cncalarms.Screens.idle;
import static com.lorviza.cncalarms.Screens.shownNumbers;
import static com.lorviza.cncalarms.Screens.startOnTab;
import static com.lorviza.cncalarms.Screens.tapRow;
import static observers.GlobalLayoutListener.fullHeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import adapters.AlarmAdapter;
import app.alarms.AlarmCategory;
import app.alarms.AlarmRecord;
import app.alarms.MachineType;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    private MainActivity activity;
    private AlarmListFragment list;

    @Before
    public void openTheListTab() {
        activity = startOnTab(R.id.navigation_list);
        list = (AlarmListFragment) activity.currentFragment;
    }

    private String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void choosingTypeCategoryAndPrefixListsTheAlarms() {
        assertEquals(MachineType.values().length, list.typeSpinner.getAdapter().getCount());
        assertEquals(MachineType.CNC, list.typeSpinner.getAdapter().getItem(1));

        choose(list.typeSpinner, MachineType.CNC.code);
        assertEquals(2, list.controlSpinner.getAdapter().getCount());
        assertEquals("Series 0i", list.controlSpinner.getAdapter().getItem(0).toString());
        assertEquals("Series 30i", list.controlSpinner.getAdapter().getItem(1).toString());

        // The first category is chosen at once: its alarms, their count and the prefixes.
        assertEquals("SV0401 SV0410 PS0010 PS0011 OT0500 SYS_ALM401", shownNumbers(list.alarmRecycler));
        assertEquals("Count: 6", text(list.searchCountView));
        assertEquals("[Select, OT, PS, SV, System Alarm]", list.tcOptions.toString());
        assertEquals(View.VISIBLE, list.filterExpanderLayout.getVisibility());

        choose(list.filterByTypeSpinner, 3);
        assertEquals("SV0401 SV0410", shownNumbers(list.alarmRecycler));
        assertEquals("Count: 2", text(list.advancedTextView));
        choose(list.filterByTypeSpinner, 4);
        assertEquals("SYS_ALM401", shownNumbers(list.alarmRecycler));
        choose(list.filterByTypeSpinner, 0);
        assertEquals(6, list.alarmRecycler.getAdapter().getItemCount());

        choose(list.controlSpinner, 1);
        assertEquals("SV0436 PS0010 DS0300", shownNumbers(list.alarmRecycler));
        assertEquals("[Select, DS, PS, SV]", list.tcOptions.toString());
    }

    @Test
    public void everyTypeOfferedListsAlarmsOfItsOwn() {
        for (MachineType type : MachineType.values()) {
            if (type != MachineType.Select) {
                choose(list.typeSpinner, type.code);
                assertTrue(type.name(), list.controlSpinner.getAdapter().getCount() > 0);
                AlarmAdapter shown = (AlarmAdapter) list.alarmRecycler.getAdapter();
                assertTrue(type.name(), shown.getItemCount() > 0);
                assertEquals(type.code, shown.items.get(0).category.alarmType);
            }
        }
    }

    @Test
    public void tappingAnAlarmOpensItsDetail() {
        choose(list.typeSpinner, MachineType.Laser.code);
        tapRow(list.alarmRecycler, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Laser C Series", ((AlarmCategory) intent.getSerializableExtra("AlarmRoot")).displayName);
        assertEquals("4061", ((AlarmRecord) intent.getSerializableExtra("Alarm")).alarmNumber);
    }

    @Test
    public void shortNumbersGiveNoPrefixesAndHideTheFilter() {
        choose(list.typeSpinner, MachineType.Drive.code);
        assertEquals(3, list.alarmRecycler.getAdapter().getItemCount());
        assertTrue(list.tcOptions.isEmpty());
        assertTrue(list.searchFilterLayout.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, list.filterExpanderLayout.getVisibility());
    }

    @Test
    public void choosingSelectClearsCategoriesAndList() {
        choose(list.typeSpinner, MachineType.RoboDrill.code);
        assertEquals("[Select, 10, 20]", list.tcOptions.toString());
        choose(list.typeSpinner, MachineType.Select.code);
        assertNull(list.controlSpinner.getAdapter());
        assertNull(list.alarmRecycler.getAdapter());
        assertEquals(View.GONE, list.searchFilterLayout.getVisibility());
        assertEquals(View.INVISIBLE, list.filterExpanderLayout.getVisibility());
    }

    @Test
    public void expandersCollapseAndExpandThePanelsToTheirFullHeight() {
        // Collapsed before a type is chosen, expanded again, then filled: the panel shows both spinners whole.
        list.expanderLayout.performClick();
        idle();
        assertEquals(1, list.controlLayout.getLayoutParams().height);
        assertEquals(View.INVISIBLE, list.controlLayout.getVisibility());
        assertEquals("Search Values", text(list.searchCountView));
        assertEquals(180f, list.expandCollapseButton.getRotation(), 0f);
        list.expandCollapseButton.performClick();
        idle();
        choose(list.typeSpinner, MachineType.CNC.code);
        assertEquals(fullHeight(list.controlLayout), list.controlLayout.getLayoutParams().height);
        assertEquals("Count: 6", text(list.searchCountView));
        assertEquals(0f, list.expandCollapseButton.getRotation(), 0f);

        assertEquals("Filter Options", text(list.advancedTextView));
        list.filterExpanderLayout.performClick();
        idle();
        choose(list.filterByTypeSpinner, 3);
        assertTrue(list.filterExpanded);
        assertEquals(fullHeight(list.searchFilterLayout), list.searchFilterLayout.getLayoutParams().height);
        assertEquals(0f, list.filterExpandCollapseButton.getRotation(), 0f);
        list.filterExpandCollapseButton.performClick();
        idle();
        assertEquals(1, list.searchFilterLayout.getLayoutParams().height);
        assertEquals("Filter Options", text(list.advancedTextView));
    }

    @Test
    public void aFailingDatabaseCallShowsTheErrorAndTheScreenStaysUsable() {
        list.alarmAdapter.getWritableDatabase().execSQL("DROP TABLE CNC_Series_30i");
        choose(list.typeSpinner, MachineType.CNC.code);
        choose(list.controlSpinner, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: no such table"));

        choose(list.controlSpinner, 0);
        assertEquals(6, list.alarmRecycler.getAdapter().getItemCount());
    }
}
