package com.lorviza.cncalarms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.i4_2;

import e.n_2;
import e.y0;

import i0.w0_2;

import ui.listeners.ContactClickListener;

public class ContactActivity extends n_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Set the action bar title
        i4_2 titleWrapper = (i4_2) s().z;
        titleWrapper.g = true;
        titleWrapper.h = "Contact Us";
        // The title is kept in h either way; the toolbar and root view get it only while bit 8 of
        // b is set.
        if ((titleWrapper.b & 8) != 0) {
            Toolbar toolbar = titleWrapper.a;
            toolbar.setTitle("Contact Us");
            if (titleWrapper.g) {
                w0_2.q(toolbar.getRootView(), "Contact Us");
            }
        }

        y0 actionBar = s();
        actionBar.getClass();
        i4_2 homeWrapper = (i4_2) actionBar.z;
        int i = homeWrapper.b;
        actionBar.C = true;
        // (i & -5) | 4 sets bit 4 and keeps the others: b = 3 becomes 7.
        homeWrapper.a((i & -5) | 4);

        i4_2 displayWrapper = (i4_2) s().z;
        // Same pattern for bit 2: b = 5 becomes 7.
        displayWrapper.a((displayWrapper.b & ~2) | 2);

        Button contactUsButton = (Button)findViewById(R.id.contactUsButton);
        // Each button passes its own index, 0 to 2, the only value telling the listeners apart.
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
                Intent Main = new Intent(this, MainActivity.class);
                startActivity(Main);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
