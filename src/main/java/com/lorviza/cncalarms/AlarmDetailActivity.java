package com.lorviza.cncalarms;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.i4_2;

import app.alarms2.AlarmCategory;
import app.alarms2.AlarmRecord;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import e.n_2;
import e.y0;

import i0.w0_2;

public class AlarmDetailActivity extends n_2 {

    /**
     * Both stay null when the intent has no extras or lacks the key; onCreate then leaves the
     * matching text views as laid out.
     */
    public AlarmCategory alarmRoot = null;
    public AlarmRecord alarm = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_detail);

        y0 actionBar = s();

        // Action bar setup, title included, is skipped when s() returns null.
        if (actionBar != null) {
            i4_2 homeWrapper = (i4_2) actionBar.z;
            int i = homeWrapper.b;
            actionBar.C = true;
            // Sets bit 4 and keeps the rest, as (i & ~4) | 4: b = 8 becomes 12.
            homeWrapper.a((i & -5) | 4);

            String x = getString(R.string.alarm_detail_title);

            i4_2 titleWrapper = (i4_2) actionBar.z;
            titleWrapper.g = true;
            titleWrapper.h = x;
            if ((titleWrapper.b & 8) != 0) {
                Toolbar toolbar = titleWrapper.a;
                toolbar.setTitle(x);
                if (titleWrapper.g) {
                    w0_2.q(toolbar.getRootView(), x);
                }
            }
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new e.b_2(2, this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // These casts throw ClassCastException if another Serializable type was stored under
            // either key.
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
    public final boolean u() {
        // finish() returns to the activity below in the task instead of starting a new one.
        finish();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
