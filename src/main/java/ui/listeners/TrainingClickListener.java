/*
 * Opens one of three training web pages from the training screen, and the action code fixed at
 * construction picks which: 0 the training link, 1 the courses link, and any other value the
 * e-training link. Each link comes from a string resource and is opened with a VIEW intent, so the
 * system chooses the app. Errors, such as no app being able to handle the URI, are caught and
 * shown in a short toast.
 */
package ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.TrainingActivity;

public final class TrainingClickListener implements View.OnClickListener {
    public final int action;
    public final TrainingActivity activity;

    public TrainingClickListener(TrainingActivity trainingActivity, int i) {
        this.action = i;
        this.activity = trainingActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        TrainingActivity trainingActivity = this.activity;
        switch (i) {
            case 0:
                try {
                    // Uri.parse does not validate its input, so a malformed resource value only
                    // shows up when startActivity fails and lands in the catch below.
                    Uri parse = Uri.parse(trainingActivity.getString(R.string.cnc_training_hyperlink));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(parse);
                    trainingActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    String message = e.getMessage();
                    // A null exception message is printed as Error: null.
                    Toast.makeText(trainingActivity.getApplicationContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                try {
                    Uri parse2 = Uri.parse(trainingActivity.getString(R.string.cnc_training_courses_hyperlink));
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(parse2);
                    trainingActivity.startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    String message2 = e2.getMessage();
                    Toast.makeText(trainingActivity.getApplicationContext(), "Error: " + message2, Toast.LENGTH_SHORT).show();
                    return;
                }
            // Every action value except 0 and 1 reaches this branch.
            default:
                try {
                    Uri parse3 = Uri.parse(trainingActivity.getString(R.string.cnc_e_training_hyperlink));
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setData(parse3);
                    trainingActivity.startActivity(intent3);
                    return;
                } catch (Exception e7) {
                    String message3 = e7.getMessage();
                    Toast.makeText(trainingActivity.getApplicationContext(), "Error: " + message3, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
