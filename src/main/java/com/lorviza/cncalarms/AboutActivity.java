package com.lorviza.cncalarms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.i4_2;

import app.alarms.AlarmsDatabase;

import e.n_2;
import e.y0;

import i0.w0_2;

public class AboutActivity extends n_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Set the action bar title
        i4_2 titleWrapper = (i4_2) s().z;
        titleWrapper.g = true;
        titleWrapper.h = "About";
        // The title is kept in h either way; the toolbar and root view get it only while bit 8 of
        // b is set.
        if ((titleWrapper.b & 8) != 0) {
            Toolbar toolbar = titleWrapper.a;
            toolbar.setTitle("About");
            if (titleWrapper.g) {
                w0_2.q(toolbar.getRootView(), "About");
            }
        }

        y0 actionBar = s();
        actionBar.getClass();
        i4_2 homeWrapper = (i4_2) actionBar.z;
        int i = homeWrapper.b;
        actionBar.C = true;
        // -5 is ~4, so this clears then sets bit 4 and keeps the other bits: b = 3 becomes 7.
        homeWrapper.a((i & -5) | 4);

        i4_2 displayWrapper = (i4_2) s().z;
        displayWrapper.a((displayWrapper.b & ~2) | 2);

        TextView appVersionTextView = findViewById(R.id.textViewRow1_Col2);
        appVersionTextView.setText(String.format("%s", "2.2"));
        TextView dbVersionTextView = findViewById(R.id.textViewRow2_Col2);

        // Null until the constructor returns, so finally closes only an opened database; any
        // failure shows a short toast instead of ending onCreate.
        AlarmsDatabase db = null;
        try {
            db = new AlarmsDatabase(this);
            dbVersionTextView.setText(String.valueOf(db.getDatabaseVersion()));
        }
        catch (Exception e) {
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
                Intent Main = new Intent(this, MainActivity.class);
                startActivity(Main);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
