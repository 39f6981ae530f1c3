package com.lorviza.cncalarms;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.TextDetector;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorviza.cncalarms.camera.CameraSourcePreview;
import com.lorviza.cncalarms.camera.GraphicOverlay;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.vision.RecognizerOptions;
import com.google.android.gms.internal.vision.TextRecognizer;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import camerasource.CameraSource;
import camerasource.FrameProcessor;

import app.overlay.OcrResultProcessor;

import ui.listeners.DelayedEnableRunnable;
import ui.listeners.OcrButtonClickListener;
import ui.listeners.TapGestureListener;
import ui.listeners.ZoomScaleListener;

/**
 * Live OCR screen: camera frames go through the text recognizer to OcrResultProcessor, and
 * detectedText holds the text shown or the searching placeholder.
 */
public final class CameraOcrActivity extends AppCompatActivity  {
    private static final String TAG = "OcrCaptureActivity";

    public static final int DEFAULT_MODE = 0;

    public CameraSource cameraSource;
    public CameraSourcePreview cameraPreview;
    public GraphicOverlay graphicOverlay;
    public ScaleGestureDetector scaleGestureDetector = null;
    public GestureDetector gestureDetector = null;
    public OcrResultProcessor ocrProcessor = null;

    public TextView textView = null;
    public Button searchButton = null;
    public Button resetButton = null;
    public ConstraintLayout rootLayout = null;
    public Boolean isSearching = false;
    public ImageButton captureButton = null;
    public ImageButton resizeButton = null;
    public LinearLayout captureButtonLayout = null;
    /**
     * Empty until onCreate sets the searching placeholder; showDetectedText treats both values as
     * no result.
     */
    public String detectedText = "";
    /**
     * Null means nothing detected yet, and resetSearchIfStale then does nothing.
     */
    public Date lastDetectionTime = null;

    /**
     * Initializes the UI and creates the detector pipeline.
     * @param savedInstanceState Bundled instance.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.actvity_camera_ocr);
        detectedText = this.getString(R.string.searching_text);

        cameraPreview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.graphicOverlay);

        // set OnTapListener
        gestureDetector = new GestureDetector(this, new TapGestureListener(this));

        // set OnScaleListener
        scaleGestureDetector = new ScaleGestureDetector(this, new ZoomScaleListener(this));

        // Get the Reset and Search Buttons
        resetButton = (Button)findViewById(R.id.reset_Button);
        searchButton = (Button)findViewById(R.id.search_Button);
        textView = (TextView) findViewById(R.id.text_view);
        rootLayout = findViewById(R.id.rootLinearLayout);
        captureButton = findViewById(R.id.captureButton);
        captureButtonLayout = findViewById(R.id.captureButtonLayout);
        resizeButton = findViewById(R.id.resizeButton);

        // set button listeners
        searchButton.setOnClickListener(new OcrButtonClickListener(this, 0));
        resetButton.setOnClickListener(new OcrButtonClickListener(this, 1));
        captureButton.setOnClickListener(new OcrButtonClickListener(this, 2));
        captureButtonLayout.setOnClickListener(new OcrButtonClickListener(this, 3));
        resizeButton.setOnClickListener(new OcrButtonClickListener(this, 4));



        // read parameters from the intent used to launch the activity.
        boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);


        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        final int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            // Autofocus is always on when permission was already granted; the permission-result
            // path reads it from the AutoFocus extra instead.
            startCameraSource(true, useFlash);
        } else {
            Log.w(TAG, "Camera permission is not granted. Requesting permission");
            final String[] permissions = new String[]{Manifest.permission.CAMERA};
            // Request the permission unless a rationale should be shown to the user first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Request code 2 must match the check in onRequestPermissionsResult, which hands
                // any other code to the superclass.
                ActivityCompat.requestPermissions(this, permissions, 2);
            }
            else {
                Toast helpToast = Toast.makeText(this, getString(R.string.camera_permissions_error), Toast.LENGTH_SHORT);
                helpToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                helpToast.show();
            }

        }
    }

    /**
     * Restarts the camera.
     */
    @Override
    public final void onResume() {
        super.onResume();

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(getApplicationContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // A nonzero code shows the dialog with request code 9001; the camera start below runs
        // either way.
        if (code != 0) {
            Dialog dlg =
                    apiAvailability.getErrorDialog(this, code, 9001, null);
            dlg.show();
        }

        if (cameraSource != null) {
            try {
                // Re-armed on every resume because onPause stops the source but keeps it.
                CameraSourcePreview preview = cameraPreview;
                preview.graphicOverlay = graphicOverlay;
                preview.cameraSource = cameraSource;
                preview.startRequested = true;
                preview.startCameraIfReady();
            } catch (IOException e) {
                // Stop, then release, under cameraLock as in onDestroy; nulling the field makes
                // later resumes skip the start.
                Log.e(TAG, "Unable to start camera source.", e);
                CameraSource source = cameraSource;
                synchronized (source.cameraLock) {
                    source.stop();
                    source.frameProcessor.release();
                }
                cameraSource = null;
            }
        }
    }

    /**
     * Stops the camera.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            CameraSource source = cameraPreview.cameraSource;
            // Only stopped, not released, so onResume can restart the same source.
            if (source != null) {
                source.stop();
            }
        }
    }

    /**
     * Releases the resources associated with the camera source and its frame processor.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            CameraSource source = cameraPreview.cameraSource;
            if (source != null) {
                synchronized (source.cameraLock) {
                    source.stop();
                    source.frameProcessor.release();
                }
                // Cleared so a repeated call finds no source and does nothing.
                cameraPreview.cameraSource = null;
            }
        }
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link ActivityCompat#requestPermissions(android.app.Activity,
     * String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(android.app.Activity, String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see ActivityCompat#requestPermissions(android.app.Activity, String[], int)
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result is read because only CAMERA was requested; an empty array counts
        // as not granted.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            // we have permission, so create the camera source
            boolean autoFocus = getIntent().getBooleanExtra("AutoFocus",false);
            boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);
            startCameraSource(autoFocus, useFlash);
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The ternary avoids indexing an empty array from an interrupted request.
        builder.append("Permission not granted: results len = ").append(grantResults.length).append(" Result code = ").append(grantResults.length > 0 ? grantResults[0] : "(empty)");
        Log.e(TAG, builder.toString());
    }

    /**
     * Creates the text detector pipeline and the camera source that feeds it.
     */
    public final void startCameraSource(boolean autoFocus, boolean useFlash) {

        // A text recognizer is created to find text. The OCR result processor is set
        // to receive the text recognition results.

        Context context = getApplicationContext();

        ocrProcessor = new OcrResultProcessor( this, graphicOverlay);
        // Starts busy; showDetectedText sets busy to false once it displays a result.
        ocrProcessor.busy = true;
        RecognizerOptions textRecognizerOptions = new RecognizerOptions(null);
        TextRecognizer textRecognizer = new TextRecognizer(context, textRecognizerOptions);
        TextDetector detector = new TextDetector(textRecognizer, 0);
        // Replace the detector's processor, clearing the overlay of the previous one.
        synchronized (detector.lock) {
            OcrResultProcessor previous = detector.processor;
            if (previous != null) {
                ((GraphicOverlay) previous.source).clearGraphics();
            }
            detector.processor = ocrProcessor;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The full display size in pixels for the current orientation, e.g. 1080x2340, becomes the
        // preview size.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        if (textRecognizer.engine() == null) {
            // Note: The first time that an app using a Vision API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any text.
            //
            // The detector will automatically become operational once the library
            // download completes on device.
            Log.w(TAG, "Detector dependencies are not yet available.");
        }

        // Create the cameraSource using the camera API.
        CameraSource source = new CameraSource();
        Context context1 = getApplicationContext();
        // Verify that the context is not null.
        if (context1 == null) {
            // Thrown before any field of source is set, so no half-built source is stored.
            throw new IllegalArgumentException("No context supplied.");
        }

        source.context = context1;
        source.facing = 0;

        // Set the preview width & height
        if (!((((width <= 0) ? 0 : 1) & ((width <= 1000000) ? 1 : 0) & ((height > 0) ? 1 : 0) & ((height <= 1000000) ? 1 : 0)) == 1)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid preview size: ");
            sb.append(width);
            sb.append("x");
            sb.append(height);
            throw new IllegalArgumentException(sb.toString());
        }
        source.previewWidth = width;
        source.previewHeight = height;
        // About two frames per second are requested for OCR. torch and continuous-picture are
        // Camera.Parameters mode strings; null requests neither.
        source.requestedFps = 2.0F;
        source.flashMode = useFlash ? "torch" : null;
        source.focusMode = autoFocus ? "continuous-picture" : null;

        // Frames are handed to the text detector
        source.frameProcessor  = new FrameProcessor(source, detector);
        // Stored only after full setup; onResume starts the preview only when this field is
        // non-null.
        cameraSource = source;
    }

    /**
     * Resets the detected text if no new text was detected within the last three seconds.
     */
    public final void resetSearchIfStale() {
        Calendar cal = Calendar.getInstance();
        Date currentTime = cal.getTime();

        if (lastDetectionTime != null) {
            // Milliseconds: last detection at 5000 and now 8001 gives 3001, so the text resets; a
            // gap of exactly 3000 does not.
            if ((currentTime.getTime() - lastDetectionTime.getTime()) > 3000) {
                detectedText = this.getString(R.string.searching_text);
                textView.setText(detectedText);
                captureButton.setBackgroundResource(R.color.colorFANUCYellow);
            }
        }
    }

    /**
     * All state comes from owner. Nothing happens for an empty string or the searching
     * placeholder, compared ignoring case.
     */
    public static void showDetectedText(CameraOcrActivity owner) {
        String detectedText = owner.detectedText;

        if (!detectedText.isEmpty() && !detectedText.equalsIgnoreCase(owner.getString(R.string.searching_text))) {
            owner.isSearching = true;

            // Show Reset and Search Buttons
            owner.captureButton.setVisibility(View.INVISIBLE);
            owner.captureButtonLayout.setVisibility(View.INVISIBLE);
            // post queues each enable to run on the button's UI thread after the current message,
            // not inline.
            owner.searchButton.post(new DelayedEnableRunnable(owner, 0));
            owner.resetButton.post(new DelayedEnableRunnable(owner, 1));
            // Disable processor
            owner.ocrProcessor.busy = false;
            owner.textView.setText(detectedText);
            owner.captureButton.setBackgroundResource(R.color.colorFANUCYellow);
            owner.rootLayout.setBackgroundResource(R.color.colorFANUCGreen);
        }
    }

    /**
     * Touch event to work with pinch-zoom and taps.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e2) {
        // Both detectors always receive the event; it then propagates downwards.
        boolean scaleHandled = scaleGestureDetector.onTouchEvent(e2);
        // Assigning both results before the || is what keeps short-circuiting from skipping the
        // gesture detector.
        boolean gestureHandled = gestureDetector.onTouchEvent(e2);
        return scaleHandled ||
                gestureHandled ||
                super.onTouchEvent(e2);
    }
}
