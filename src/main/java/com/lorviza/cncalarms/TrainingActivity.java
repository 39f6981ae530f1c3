package com.lorviza.cncalarms;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.i4_2;

import e.n_2;
import e.y0;

import i0.w0_2;

import ui.listeners.TrainingClickListener;

public class TrainingActivity extends n_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        // Set the action bar title
        i4_2 titleWrapper = (i4_2) s().z;
        titleWrapper.g = true;
        titleWrapper.h = "Training";
        // The title is kept in h either way; the toolbar gets it only while bit 8 of b is set.
        if ((titleWrapper.b & 8) != 0) {
            Toolbar toolbar = titleWrapper.a;
            toolbar.setTitle("Training");
            if (titleWrapper.g) {
                w0_2.q(toolbar.getRootView(), "Training");
            }
        }

        y0 actionBar = s();
        actionBar.getClass();
        i4_2 homeWrapper = (i4_2) actionBar.z;
        int i = homeWrapper.b;
        actionBar.C = true;
        // Sets bit 4, keeping the rest: b = 8 becomes 12.
        homeWrapper.a((i & -5) | 4);

        Button trainingButton = (Button)findViewById(R.id.trainingButton);
        // Indices 0 to 2 are the only per-button value given to the listeners.
        trainingButton.setOnClickListener(new TrainingClickListener(this, 0));

        Button cncTrainingButton = (Button)findViewById(R.id.cncTrainingButton);
        cncTrainingButton.setOnClickListener(new TrainingClickListener(this, 1));

        Button cncElearnTrainingButton = (Button)findViewById(R.id.cncELearnTrainingButton);
        cncElearnTrainingButton.setOnClickListener(new TrainingClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike About and Contact, home goes back through onBackPressed instead of
                // starting MainActivity; the item still reaches the superclass.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
