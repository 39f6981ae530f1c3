/*
 * Shows a Contact Us screen with three buttons, each given a ContactClickListener bound to this
 * activity and a distinct index of 0, 1 or 2. The Up arrow starts MainActivity through a new
 * intent and then still passes the item on to the superclass.
 */
package com.lorviza.cncalarms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ui.listeners.ContactClickListener;

public class ContactActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Set the action bar title
        getSupportActionBar().setTitle("Contact Us");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Button contactUsButton = (Button)findViewById(R.id.contactUsButton);
        // The listener receives only this activity and the index, so the index is what tells the
        // three buttons' listeners apart.
        contactUsButton.setOnClickListener(new ContactClickListener(this, 0));

        Button contactCNCSalesButton = (Button)findViewById(R.id.contactCNCSalesButton);
        contactCNCSalesButton.setOnClickListener(new ContactClickListener(this, 1));

        Button contactCNCSupportButton = (Button)findViewById(R.id.contactCNCSupportButton);
        contactCNCSupportButton.setOnClickListener(new ContactClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // As on the About screen, Up starts a fresh MainActivity and then falls through to
                // the superclass.
                Intent Main = new Intent(this, MainActivity.class);
                startActivity(Main);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
