/*
 * Feeds made-up text detections to the OCR screen and checks how it picks, shows and returns an
 * alarm code. detect lays out words of one line inside the focus box, wraps them in a TextBlock
 * and an OcrResultProcessor, and hands them to the activity's ocrProcessor, so no camera frame is
 * needed. Setup grants the camera permission, adds the back camera through CameraOcrTest, and
 * places a FocusBoxGraphic on the overlay whose box decides where the words fall. The tests cover
 * letter-to-digit reading, which words count, which match wins, the stale-text timeout, capture,
 * search and reset states, resizing the box and pinch zoom limits.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.gms.internal.vision.LineData;
import com.google.android.gms.internal.vision.WordData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import app.overlay.FocusBoxGraphic;
import app.overlay.OcrResultProcessor;
import app.text.TextBlock;
import app.ui.FrameMetadata;
import ui.listeners.ZoomScaleListener;

/** The OCR screen's result processing and buttons, fed detections made of the recognizer's line and word types. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    private CameraOcrActivity activity;
    private FocusBoxGraphic focusBox;

    @Before
    public void openWithPermission() {
        CameraOcrTest.addBackCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(CameraOcrActivity.class).setup().get();
        // detect places its words from focusBox.box, so this graphic must be on the overlay before
        // any detection.
        focusBox = new FocusBoxGraphic(activity.graphicOverlay);
        activity.graphicOverlay.addGraphic(focusBox);
    }

    /** One block of one line whose words stand side by side, 20 px apart, at the given height in the focus box. */
    private void detect(float heightInBox, String... words) {
        WordData[] boxes = new WordData[words.length];
        // Words start 5 px inside the box's left edge. Their top is a fraction of the box height:
        // 0.3 is 30% down, and -1.5 lies above the box, outside it.
        int left = (int) focusBox.box.left + 5;
        int top = (int) (focusBox.box.top + heightInBox * focusBox.box.height());
        for (int i = 0; i < words.length; i++) {
            // Each word is 12 px per character and 20 px tall, with a 20 px gap. For example
            // "SV0401" is 72 px wide and the next word starts 92 px to the right.
            int width = 12 * words[i].length();
            boxes[i] = new WordData(words[i], new Rect(left, top, left + width, top + 20));
            left += width + 20;
        }
        SparseArray<LineData> lines = new SparseArray<>();
        lines.put(0, new LineData(String.join(" ", words), boxes));
        SparseArray<TextBlock> blocks = new SparseArray<>();
        blocks.put(0, new TextBlock(lines));
        activity.ocrProcessor.processResults(new OcrResultProcessor(blocks, new FrameMetadata(), false));
    }

    private int color(View view) {
        // Works only when the background is a ColorDrawable; any other background fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Whether the button measures at least a touch target, 48 dp square. */
    private boolean shownWhole(View button) {
        // Measures the button at its natural size. 48 dp becomes pixels through the screen
        // density, for example 96 px at a density of 2.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float touchTarget = 48 * activity.getResources().getDisplayMetrics().density;
        return button.getMeasuredWidth() >= touchTarget && button.getMeasuredHeight() >= touchTarget;
    }

    @Test
    public void aNumberInTheBoxIsShownAndTheCaptureButtonLightens() {
        assertTrue(shownWhole(activity.captureButton));
        // The letter O in "SVO4O1" is read as a zero. The code then shows in the focus box, the
        // text view and detectedText, and the capture button turns colorOffFANUCYellow.
        detect(0.3f, "SVO4O1");
        assertEquals("SV0401", focusBox.text);
        assertEquals("SV0401", activity.textView.getText().toString());
        assertEquals("SV0401", activity.detectedText);
        assertEquals(activity.getColor(R.color.colorOffFANUCYellow), color(activity.captureButton));
        assertTrue(shownWhole(activity.captureButton));
    }

    @Test
    public void aTwoLetterPrefixMatchWinsAtOnceElseTheLastMatchWins() {
        // With no lettered code, the last number on the line, 456, wins. A two-letter-prefixed
        // code such as PS0010 wins even with a number after it.
        detect(0.3f, "123", "456");
        assertEquals("456", activity.detectedText);
        detect(0.3f, "123", "PS0010", "456");
        assertEquals("PS0010", activity.detectedText);
    }

    @Test
    public void aLongSystemCodeIsReadFromTheWholeLine() {
        // The two words are joined from the whole line with an underscore, giving SYS_ALM401.
        detect(0.3f, "SYS", "ALM401");
        assertEquals("SYS_ALM401", activity.detectedText);
    }

    @Test
    public void wordsOutsideTheBoxOrOfOtherLengthsAreIgnoredAndTheTextResetsWhenStale() {
        // A word above the box and an 11-character word are both ignored, so nothing is detected
        // and the focus box text stays empty.
        detect(-1.5f, "SV0401");
        detect(0.3f, "SV0401XYZ12");
        assertEquals("Searching…", activity.detectedText);
        assertEquals("", focusBox.text);

        detect(0.3f, "PS0010");
        // Two seconds after the last detection a frame with no code keeps PS0010. Four seconds
        // after, the text resets to "Searching…" and the capture button returns to
        // colorFANUCYellow, so the timeout lies between the two.
        activity.lastDetectionTime = new Date(Calendar.getInstance().getTimeInMillis() - 2000);
        detect(0.3f, "nothing");
        assertEquals("PS0010", activity.textView.getText().toString());
        activity.lastDetectionTime = new Date(Calendar.getInstance().getTimeInMillis() - 4000);
        detect(0.3f, "nothing");
        assertEquals("Searching…", activity.textView.getText().toString());
        assertEquals(activity.getColor(R.color.colorFANUCYellow), color(activity.captureButton));
    }

    @Test
    public void captureShowsSearchAndResetAndSearchReturnsTheCode() {
        // Capturing before any code is detected does not enter the search state.
        activity.captureButton.performClick();
        assertFalse(activity.isSearching);

        detect(0.3f, "PS0010");
        // Clicking the layout around the button also captures. In the search state the capture
        // button hides, search and reset are enabled and the root turns colorFANUCGreen.
        activity.captureButtonLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isSearching);
        assertEquals(View.INVISIBLE, activity.captureButton.getVisibility());
        assertTrue(activity.searchButton.isEnabled() && activity.resetButton.isEnabled());
        assertEquals(activity.getColor(R.color.colorFANUCGreen), color(activity.rootLayout));
        assertFalse(activity.ocrProcessor.busy);
        // While captured, a new detection does not replace the held code.
        detect(0.3f, "SV0401");
        assertEquals("PS0010", activity.detectedText);

        // The reply carries the code as "FragmentValue" with RESULT_OK, the extra that
        // AlarmSearchTest feeds back into the search screen, and the screen finishes.
        activity.searchButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("PS0010", shadowOf(activity).getResultIntent().getStringExtra("FragmentValue"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetGoesBackToSearching() {
        detect(0.3f, "PS0010");
        activity.captureButton.performClick();
        activity.resetButton.performClick();
        assertFalse(activity.isSearching);
        assertEquals(View.VISIBLE, activity.captureButton.getVisibility());
        assertFalse(activity.searchButton.isEnabled() || activity.resetButton.isEnabled());
        assertEquals(activity.getColor(R.color.colorFANUCYellow), color(activity.rootLayout));
        assertEquals("Searching…", activity.textView.getText().toString());
        // busy is false in the search state and true again after reset.
        assertTrue(activity.ocrProcessor.busy);
    }

    @Test
    public void resizeGrowsTheFocusBoxAndWraps() {
        // Each click takes the focus box to the next scale, going from 0.5 back to 0.05.
        float[] scales = {0.4f, 0.5f, 0.05f, 0.15f};
        for (float scale : scales) {
            activity.resizeButton.performClick();
            assertEquals(scale, activity.cameraPreview.getCurrentGraphic().scale, 0.001f);
        }
    }

    @Test
    public void aPinchZoomsWithinTheCameraRange() {
        // Zoom needs an open camera, which only starts once the surface is ready.
        CameraOcrTest.surfaceReady(activity);

        float[] factors = {2f, 100f, 0.01f};
        // A factor of 2 gives zoom 6, 100 stops at the max-zoom of 30 set in addBackCamera, and
        // 0.01 stops at 0.
        int[] zooms = {6, 30, 0};
        for (int i = 0; i < factors.length; i++) {
            float factor = factors[i];
            ZoomScaleListener listener = new ZoomScaleListener(activity);
            // The overridden getScaleFactor lets onScaleEnd see the chosen factor without any
            // touch events.
            listener.onScaleEnd(new ScaleGestureDetector(activity, listener) {
                @Override
                public float getScaleFactor() {
                    return factor;
                }
            });
            assertEquals(zooms[i], activity.cameraSource.camera.getParameters().getZoom());
        }
    }
}
