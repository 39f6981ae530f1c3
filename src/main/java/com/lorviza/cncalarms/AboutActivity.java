/*
 * Shows an About screen with a fixed app version string and the version number read from a newly
 * opened AlarmsDatabase, which is closed again after the read or on failure. The Up arrow opens
 * MainActivity through a new intent instead of finishing this screen.
 */
package com.lorviza.cncalarms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarms.AlarmsDatabase;

public class AboutActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Set the action bar title
        getSupportActionBar().setTitle("About");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView appVersionTextView = findViewById(R.id.textViewRow1_Col2);
        appVersionTextView.setText(String.format("%s", "2.2"));
        TextView dbVersionTextView = findViewById(R.id.textViewRow2_Col2);

        // db starts as null so that the finally block closes it only when the constructor
        // succeeded; if the constructor throws there is nothing to close.
        AlarmsDatabase db = null;
        try {
            db = new AlarmsDatabase(this);
            dbVersionTextView.setText(String.valueOf(db.getDatabaseVersion()));
        }
        catch (Exception e) {
            // Any failure, whether opening the database or reading its version, is only shown as a
            // short toast, and this method sets no database version text.
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up builds a fresh MainActivity intent; the switch has no return, so the item
                // still goes to the superclass and that result is returned.
                Intent Main = new Intent(this, MainActivity.class);
                startActivity(Main);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
