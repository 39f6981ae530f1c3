/*
 * Handles the buttons of the camera text-recognition screen with one listener class, and the
 * action code given at construction chooses the branch. Action 0 returns the recognised text to
 * the calling activity, 1 puts the screen back into its searching state, 2 and 3 both call the
 * activity's showDetectedText, and any other value grows the on-screen focus box. Branches that
 * can fail catch any exception and report it in a toast, so a click never crashes the activity.
 */
package ui.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lorviza.cncalarms.CameraOcrActivity;
import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.camera.CameraSourcePreview;

import app.overlay.FocusBoxGraphic;

public final class OcrButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CameraOcrActivity activity;

    public OcrButtonClickListener(CameraOcrActivity cameraOcrActivity, int i) {
        this.action = i;
        this.activity = cameraOcrActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CameraOcrActivity activity = this.activity;
        switch (action) {
            case 0:
                // return the detected text to the caller
                try {
                    Intent intent = new Intent();
                    // The extra holds the text view's current contents, and result -1 is
                    // Activity.RESULT_OK, so the caller receives a successful result.
                    intent.putExtra("FragmentValue", activity.textView.getText());
                    activity.setResult(-1, intent);
                    activity.finish();
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                // restart the search
                try {
                    activity.isSearching = Boolean.FALSE;
                    activity.captureButton.setVisibility(View.VISIBLE);
                    activity.captureButtonLayout.setVisibility(View.VISIBLE);
                    activity.searchButton.setEnabled(false);
                    activity.resetButton.setEnabled(false);
                    activity.rootLayout.setBackgroundResource(R.color.colorFANUCYellow);
                    // The same string goes to detectedText and to the text view, so readers of
                    // either see the searching placeholder.
                    String text = activity.detectedText = activity.getString(R.string.searching_text);
                    activity.textView.setText(text);
                    activity.ocrProcessor.busy = true;
                } catch (Exception e) {
                    String message = activity.getString(R.string.error_tc) + ": " + e.getMessage();
                    Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                return;
            case 2:
                CameraOcrActivity.showDetectedText(activity);
                return;
            case 3:
                CameraOcrActivity.showDetectedText(activity);
                return;
            default:
                // grow the focus box, wrapping back to the smallest size
                try {
                    FocusBoxGraphic currentGraphic = activity.cameraPreview.getCurrentGraphic();
                    if (currentGraphic != null) {
                        float scale = currentGraphic.scale + 0.1F;
                        // Example: scale 0.45 becomes 0.55 and is kept, while 0.55 becomes 0.65,
                        // which reaches 0.6, so the box wraps to 0.05.
                        float newScale = scale >= 0.6 ? 0.05F : scale;
                        CameraSourcePreview preview = activity.cameraPreview;
                        // The overlay is cleared before the new box is added, so only one focus
                        // box is drawn; when there is no current graphic, nothing changes.
                        preview.graphicOverlay.clearGraphics();
                        FocusBoxGraphic graphic = new FocusBoxGraphic(preview.graphicOverlay, newScale);
                        preview.graphicOverlay.addGraphic(graphic);
                    }
                } catch (Exception e) {
                    String message = activity.getString(R.string.error_tc) + ": " + e.getMessage();
                    Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                return;
        }
    }
}
