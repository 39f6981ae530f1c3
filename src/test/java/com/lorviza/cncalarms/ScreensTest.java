/*
 * Opens About, Training, Contact and Alarm Detail on their own and checks their titles, shown text
 * and the intents their buttons start. Robolectric's shadow records started activities instead of
 * launching them, and clickAndGetIntent reads that record. The detail test takes the first alarm
 * of the first CNC category from AlarmsDatabase, passes both in the intent, and also starts the
 * screen with no extras.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

import app.alarms.AlarmsDatabase;
import app.alarms.AlarmCategory;
import app.alarms.AlarmRecord;
import app.alarms.MachineType;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click's intent is read once;
     * it is null if the click started nothing.
     */
    private static Intent clickAndGetIntent(AppCompatActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersionsAndGoesUpToMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("About", about.getSupportActionBar().getTitle());
        assertEquals("2.2", text(about, R.id.textViewRow1_Col2));
        assertEquals("1.2", text(about, R.id.textViewRow2_Col2));
        // Up from About starts MainActivity, while up from Training finishes the screen instead.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trainingButtonsOpenTheTrainingLinks() {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();

        assertEquals("Training", training.getSupportActionBar().getTitle());
        // The arrays run in parallel: button i must open link i.
        int[] buttons = {R.id.trainingButton, R.id.cncTrainingButton, R.id.cncELearnTrainingButton};
        String[] links = {"https://example.com/training", "https://example.com/training/courses",
                "https://example.com/training/elearning"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = clickAndGetIntent(training, buttons[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
        training.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(training.isFinishing());
    }

    @Test
    public void contactDialsAndOpensTheSalesAndSupportLinks() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();

        assertEquals("Contact Us", contact.getSupportActionBar().getTitle());
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        Intent dial = clickAndGetIntent(contact, R.id.contactUsButton);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5555550100", dial.getDataString());
        Intent sales = clickAndGetIntent(contact, R.id.contactCNCSalesButton);
        assertEquals(Intent.ACTION_VIEW, sales.getAction());
        assertEquals("https://example.com/sales", sales.getDataString());
        assertEquals("https://example.com/support", clickAndGetIntent(contact, R.id.contactCNCSupportButton).getDataString());
    }

    @Test
    public void detailShowsTheAlarmAndClosesByUpAndFab() {
        // The database is opened with a set-up MainActivity as its context and closed before the
        // detail screen starts.
        AlarmsDatabase db = new AlarmsDatabase(Robolectric.buildActivity(MainActivity.class).setup().get());
        AlarmCategory category = (AlarmCategory) db.getCategories(MachineType.CNC).get(0);
        AlarmRecord alarm = (AlarmRecord) db.getAlarms(category.alarmTable).get(0);
        db.close();
        // The detail screen takes the category under AlarmRoot and the alarm under Alarm.
        Intent intent = new Intent().putExtra("AlarmRoot", category).putExtra("Alarm", alarm);

        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, intent).setup().get();
        assertEquals("Alarm Detail", detail.getSupportActionBar().getTitle());
        // These values come from the database's first CNC category and its first alarm, so they
        // follow that data.
        assertEquals("CNC", text(detail, R.id.textview_Type));
        assertEquals("Series 0i", text(detail, R.id.textview_Control));
        assertEquals("SV0401", text(detail, R.id.textview_Number));
        assertEquals("Servo not ready", text(detail, R.id.textview_Description));
        assertEquals(alarm.alarmContent, text(detail, R.id.textview_Content));
        assertEquals(alarm.quickTip, text(detail, R.id.textview_QuickTip));
        assertTrue(detail.onSupportNavigateUp());
        assertTrue(detail.isFinishing());

        // Without extras the text fields stay empty rather than failing, and the floating button
        // closes the screen.
        AlarmDetailActivity bare = Robolectric.buildActivity(AlarmDetailActivity.class).setup().get();
        assertEquals("", text(bare, R.id.textview_Number));
        assertEquals("", text(bare, R.id.textview_Type));
        bare.findViewById(R.id.fab).performClick();
        assertTrue(bare.isFinishing());
    }
}
