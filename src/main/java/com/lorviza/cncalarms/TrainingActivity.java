/*
 * Shows a Training screen with three buttons, each given a TrainingClickListener bound to this
 * activity and a distinct index of 0, 1 or 2. Unlike the About and Contact screens, Up calls
 * onBackPressed, so it behaves like the Back key instead of starting MainActivity.
 */
package com.lorviza.cncalarms;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ui.listeners.TrainingClickListener;

public class TrainingActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        // Set the action bar title
        getSupportActionBar().setTitle("Training");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button trainingButton = (Button)findViewById(R.id.trainingButton);
        // The listener receives only this activity and the index, so the index is what tells the
        // three buttons' listeners apart.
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
                // After onBackPressed the item still falls through to the superclass, and that
                // result is returned.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
