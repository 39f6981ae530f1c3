/*
 * Shows one alarm's details taken from the launching intent's extras: the AlarmCategory serialized
 * under "AlarmRoot" fills the type and control views, and the AlarmRecord under "Alarm" fills
 * number, description, content and quick tip. Each group is filled only when its extra is present,
 * so a missing extra leaves those views as the layout defines them. The Up arrow finishes the
 * activity.
 */
package com.lorviza.cncalarms;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.alarms.AlarmCategory;
import app.alarms.AlarmRecord;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AlarmDetailActivity extends AppCompatActivity {

    /**
     * Both are set only from the extras in onCreate and stay null when the intent has no extras or
     * lacks the key.
     */
    public AlarmCategory alarmRoot = null;
    public AlarmRecord alarm = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_detail);

        ActionBar actionBar = getSupportActionBar();

        // Action bar setup, title included, is skipped when there is no action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.alarm_detail_title));
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new e.FinishClickListener(2, this));

        // getExtras returns null when the intent carries no extras, so both reads sit behind this
        // check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The casts assume each key holds that type; any other serializable object under
            // "AlarmRoot" or "Alarm" makes this throw ClassCastException.
            alarmRoot = (AlarmCategory) extras.getSerializable("AlarmRoot");
            alarm = (AlarmRecord) extras.getSerializable("Alarm");
        }

        if (alarmRoot != null) {
            TextView textviewType = findViewById(R.id.textview_Type);
            TextView textviewControl = findViewById(R.id.textview_Control);

            textviewType.setText(alarmRoot.alarmTypeName);
            textviewControl.setText(alarmRoot.displayName);
        }

        if (alarm != null) {
            TextView textviewNumber = findViewById(R.id.textview_Number);
            TextView textviewDescription = findViewById(R.id.textview_Description);
            TextView textviewContent = findViewById(R.id.textview_Content);
            TextView textviewQuickTip = findViewById(R.id.textview_QuickTip);

            textviewNumber.setText(alarm.alarmNumber);
            textviewDescription.setText(alarm.alarmDescription);
            textviewContent.setText(alarm.alarmContent);
            textviewQuickTip.setText(alarm.quickTip);
        }
    }

    // Handle the back arrow
    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        // Returning true reports that the Up navigation was handled.
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so returning true gives an empty options menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // No item is handled here; every selection is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
