/*
 * Drives the alarm search screen in Robolectric. Each test opens the search tab, chooses a column
 * in the search-by spinner, types text and submits it by Enter, a tap or a direct call. It then
 * polls until the fragment's searching flag clears and reads the listed alarm numbers back through
 * the Screens helpers. awaitSearch is the only point where the background search and the main
 * looper are brought back in step, so every check on results must come after it. The tests cover
 * per-column matching, code padding, exact searches, the filter spinners, collapsing panels, the
 * camera round trip and opening a detail screen.
 */
package com.lorviza.cncalarms;

import static com.lorviza.cncalarms.Screens.choose;
import static com.lorviza.cncalarms.Screens.idle;
import static com.lorviza.cncalarms.Screens.shownNumbers;
import static com.lorviza.cncalarms.Screens.startOnTab;
import static com.lorviza.cncalarms.Screens.tapRow;
import static observers.GlobalLayoutListener.fullHeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.alarms.AlarmRecord;
import app.alarms.SearchField;

@RunWith(RobolectricTestRunner.class)
public class AlarmSearchTest {
    /**
     * Reassigned by openTheSearchTab before each test, and again in the right-to-left test after
     * the locale qualifiers change.
     */
    private MainActivity activity;
    private AlarmSearchFragment search;

    /**
     * The cast relies on startOnTab leaving the search fragment as the activity's currentFragment.
     */
    @Before
    public void openTheSearchTab() {
        activity = startOnTab(R.id.navigation_search);
        search = (AlarmSearchFragment) activity.currentFragment;
    }

    /** Waits for the background search to hand its results to the screen. */
    private void awaitSearch() throws InterruptedException {
        // Polls at most 500 times at 10 ms, about five seconds. Each round idles the main looper
        // so that results posted back to the screen can run and clear searching.
        for (int i = 0; i < 500 && search.searching; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test when the search never finishes, rather than letting later checks read
        // stale results.
        assertFalse(search.searching);
    }

    private void pressEnter() {
        // Only the key-down event is sent, and the tests rely on that alone to submit.
        search.controlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The spinner is chosen by the enum's ordinal, so SearchField's constant order must match the
     * spinner's entries. The result lists numbers in list order, space separated, as "PS0010
     * PS0010" below shows.
     */
    private String searchFor(SearchField field, String text) throws InterruptedException {
        choose(search.searchBySpinner, field.ordinal());
        search.controlEditText.setText(text);
        pressEnter();
        awaitSearch();
        return shownNumbers(search.alarmListRecycler);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void searchListsMatchesWithCountAndFilters() throws InterruptedException {
        // The lower-case "ps0010" matches the same code in two categories, so matching ignores
        // case and a code appears once per category, Series 0i before Series 30i.
        assertEquals("PS0010 PS0010", searchFor(SearchField.AlarmCode, "ps0010"));
        assertEquals("Series 0i", search.results.get(0).category.displayName);
        assertEquals("Series 30i", search.results.get(1).category.displayName);
        assertEquals("Count: 2", text(search.countTextView));
        assertEquals(View.GONE, search.progressBar.getVisibility());
        assertEquals(View.GONE, search.emptyView.getVisibility());
        assertEquals(View.VISIBLE, search.filterExpanderLayout.getVisibility());
        // These entry counts belong to the filter spinners after this two-row result, not to the
        // full list of types.
        assertEquals(2, search.typeSpinner.getAdapter().getCount());
        assertEquals(3, search.controlSpinner.getAdapter().getCount());
    }

    @Test
    public void searchesTheChosenColumnAndListsARecordOnce() throws InterruptedException {
        // "coolant tank" finds nothing in Description but finds 2001 in Content, so each field
        // searches only its own column.
        assertEquals("OT0500", searchFor(SearchField.Description, "OVERTRAVEL"));
        assertEquals("", searchFor(SearchField.Description, "coolant tank"));
        assertEquals("2001", searchFor(SearchField.Content, "coolant tank"));
        assertEquals("4061", searchFor(SearchField.QuickTip, "mirrors"));
        // "coolant" stands in the description, content and tip of 2001, which is listed once.
        assertEquals("2001", searchFor(SearchField.All, "coolant"));
        assertEquals("", searchFor(SearchField.AlarmCode, "zz9999"));
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }

    @Test
    public void alarmCodeRulesPadPrefixedCodesAndKeepExactSearchesExact() throws InterruptedException {
        // "SV401" finds SV0401, so a lettered code's digits are padded with zeros. "SV04" is
        // searched as a part and lists three codes.
        assertEquals("SV0401", searchFor(SearchField.AlarmCode, "SV401"));
        assertEquals("SV0401 SV0410 SV0436", searchFor(SearchField.AlarmCode, "SV04"));

        // The second argument asks for an exact search: "SV04" now finds nothing and only the full
        // "SV0401" matches.
        search.searchAlarms("SV04", true);
        awaitSearch();
        assertEquals("", shownNumbers(search.alarmListRecycler));
        search.searchAlarms("SV0401", true);
        awaitSearch();
        assertEquals("SV0401", shownNumbers(search.alarmListRecycler));
        // A numeric code of at most 10 characters is searched as a part even when exact.
        search.searchAlarms("100", true);
        awaitSearch();
        assertEquals("1001 1002", shownNumbers(search.alarmListRecycler));
    }

    @Test
    public void emptyFieldShowsTheErrorAndASubmitWhileSearchingIsIgnored() throws InterruptedException {
        // With the field empty, submitting only shows the toast. The adapter is still null, so no
        // list was ever set.
        pressEnter();
        assertEquals("Enter a value to search for", ShadowToast.getTextOfLatestToast());
        assertFalse(search.searching);
        assertNull(search.alarmListRecycler.getAdapter());

        // The first submit leaves searching true. The second submit with "1001" is dropped while
        // it runs, so the list shows 4060.
        search.controlEditText.setText("4060");
        pressEnter();
        assertTrue(search.searching);
        search.controlEditText.setText("1001");
        search.submitSearch();
        awaitSearch();
        assertEquals("4060", shownNumbers(search.alarmListRecycler));
    }

    @Test
    public void tapOnTheSearchIconSubmitsAndOtherTouchesPassOn() throws InterruptedException {
        // The tap away from the icon must not search, and the tap on the icon must. The same text
        // then lists DS0300 in both layout directions.
        tapTheFieldAtItsEnds(false);
        assertEquals("DS0300", shownNumbers(search.alarmListRecycler));

        // Right to left, the icon is drawn at the field's left end.
        RuntimeEnvironment.setQualifiers("ar-ldrtl");
        // Reopening the tab builds a new activity and fragment under the right-to-left qualifiers,
        // replacing both fields.
        openTheSearchTab();
        tapTheFieldAtItsEnds(true);
        assertEquals("DS0300", shownNumbers(search.alarmListRecycler));
    }

    /** Taps the field at the side opposite its icon, then on the icon, which runs the search. */
    private void tapTheFieldAtItsEnds(boolean iconOnTheLeft) throws InterruptedException {
        View field = search.controlEditText;
        search.controlEditText.setText("DS0300");
        long now = SystemClock.uptimeMillis();
        // The points lie 2 px inside each end at a height of 5 px. Only ACTION_UP is sent, so the
        // field must react to the release alone.
        float left = 2, right = field.getWidth() - 2;
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, iconOnTheLeft ? right : left, 5, 0));
        assertFalse(search.searching);

        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, iconOnTheLeft ? left : right, 5, 0));
        assertTrue(search.searching);
        awaitSearch();
    }

    @Test
    public void filterSpinnersKeepTheirChoiceAndResetTheOtherOne() throws InterruptedException {
        // "0" matches many codes. all keeps the unfiltered count so that going back to Select can
        // be checked against it.
        searchFor(SearchField.AlarmCode, "0");
        int all = search.results.size();
        // typeSpinner holds [Select, CNC, Laser, RoboDrill]; controlSpinner the categories by name.
        choose(search.typeSpinner, 1);
        // The CNC filter keeps result order, not number order, and writes its count to
        // advancedTextView rather than countTextView.
        assertEquals("SV0401 SV0410 PS0010 PS0011 OT0500 SYS_ALM401 SV0436 PS0010 DS0300", shownNumbers(search.alarmListRecycler));
        assertEquals("Count: 9", text(search.advancedTextView));

        // Position 1 of controlSpinner is checked against typeItems, whose entry there is Laser_C.
        int laser = 1;
        assertEquals("Laser_C", search.typeItems.get(laser).name);
        choose(search.controlSpinner, laser);
        assertEquals("4060 4061", shownNumbers(search.alarmListRecycler));
        // Picking a control resets typeSpinner to its first entry, and flagU is false afterwards.
        assertEquals(0, search.typeSpinner.getSelectedItemPosition());
        assertFalse(search.flagU);

        choose(search.typeSpinner, 3);
        assertEquals("1001 1002 2001", shownNumbers(search.alarmListRecycler));
        // Picking a type resets controlSpinner the same way, and flagV is false afterwards.
        assertEquals(0, search.controlSpinner.getSelectedItemPosition());
        assertFalse(search.flagV);

        // Position 0 is Select, which lists every result again.
        choose(search.typeSpinner, 0);
        assertEquals(all, search.alarmListRecycler.getAdapter().getItemCount());
    }

    @Test
    public void panelsCollapseAndExpandTurningTheirOwnButtons() throws InterruptedException {
        searchFor(SearchField.AlarmCode, "0");
        // Measured before collapsing so the expand can be checked to restore exactly this height.
        int topHeight = search.topLayout.getHeight();

        search.expanderLayout.performClick();
        idle();
        // The collapsed top panel is set to a height of 1, not 0. The count label then reads
        // "Search Values" and the expand button turns to 180 degrees.
        assertEquals(1, search.topLayout.getLayoutParams().height);
        assertEquals("Search Values", text(search.countTextView));
        assertEquals(180f, search.expandButton.getRotation(), 0f);
        // Clicking the button rather than the layout also toggles the panel back.
        search.expandButton.performClick();
        idle();
        assertEquals(topHeight, search.topLayout.getLayoutParams().height);
        assertEquals(0f, search.expandButton.getRotation(), 0f);

        search.filterExpanderLayout.performClick();
        idle();
        assertTrue(search.filterExpanded);
        // The filter panel expands to fullHeight of its layout and its button rests at 0 degrees
        // when open and 180 degrees when closed.
        assertEquals(fullHeight(search.filterLayout), search.filterLayout.getLayoutParams().height);
        assertEquals(0f, search.filterExpandButton.getRotation(), 0f);
        search.filterExpandButton.performClick();
        idle();
        assertFalse(search.filterExpanded);
        assertEquals(180f, search.filterExpandButton.getRotation(), 0f);
        // The top panel's button stays at 0 degrees, so each panel turns only its own button.
        assertEquals(0f, search.expandButton.getRotation(), 0f);
    }

    @Test
    public void cameraResultRunsAnExactSearch() throws InterruptedException {
        // The camera button starts CameraOcrActivity for a result. A RESULT_OK reply carrying
        // "FragmentValue" fills the field and starts a search without a further submit.
        search.cameraButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraOcrActivity.class.getName(), started.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("FragmentValue", "SV0410"));
        assertEquals("SV0410", text(search.controlEditText));
        awaitSearch();
        assertEquals("SV0410", shownNumbers(search.alarmListRecycler));
    }

    @Test
    public void tappingAResultOpensItsDetail() throws InterruptedException {
        searchFor(SearchField.AlarmCode, "SV0436");
        // Tapping row 0 starts AlarmDetailActivity with that row's AlarmRecord as the serializable
        // "Alarm" extra.
        tapRow(search.alarmListRecycler, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SV0436", ((AlarmRecord) intent.getSerializableExtra("Alarm")).alarmNumber);
    }
}
