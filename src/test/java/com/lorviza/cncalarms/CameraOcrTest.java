/*
 * Exercises CameraOcrActivity's camera life cycle on Robolectric's shadow camera. addBackCamera
 * registers camera 0 with frame rate and zoom parameters, and OcrTest reuses it. surfaceReady
 * fires surfaceCreated on the preview's fake holder callbacks, and only then does a requested
 * start open the camera. The tests follow three paths: a granted permission through preview, frame
 * delivery, pause and resume with rotation, and destroy; a missing permission through the request
 * with code 2; and the rationale path, which shows a toast.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import app.overlay.FocusBoxGraphic;
import camerasource.CameraSource;

@RunWith(RobolectricTestRunner.class)
public class CameraOcrTest {
    /** A back camera with a frame rate range and zoom, as the shadow camera has neither by default. */
    @Before
    public void backCamera() {
        addBackCamera();
    }

    /**
     * Static so OcrTest can call it too. The camera is opened only to write its parameters and is
     * released at once, so the activity can open it itself.
     */
    static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The 90-degree mounting decides the display orientations checked later.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Strings in Camera.Parameters form; frame rates are in thousandths of a frame per second.
        // The test later expects requestedFps of 2.0, and OcrTest expects pinch zoom to stop at
        // max-zoom 30.
        parameters.set("preview-fps-range-values", "(1000,2000),(15000,30000)");
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        camera.setParameters(parameters);
        camera.release();
    }

    private static ActivityController<CameraOcrActivity> open(Intent intent) {
        return Robolectric.buildActivity(CameraOcrActivity.class, intent);
    }

    /**
     * The shadow surface view never creates its surface, so calling each registered callback by
     * hand does that part.
     */
    static void surfaceReady(CameraOcrActivity activity) {
        SurfaceHolder holder = activity.cameraPreview.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(activity.cameraPreview.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void withPermissionTheCameraStartsAndFramesReachTheProcessor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The "UseFlash" extra is what leads to the torch flash mode checked below.
        ActivityController<CameraOcrActivity> controller = open(new Intent().putExtra("UseFlash", true)).setup();
        CameraOcrActivity activity = controller.get();

        CameraSource source = activity.cameraSource;
        assertEquals(2.0f, source.requestedFps, 0f);
        assertEquals("torch", source.flashMode);
        assertEquals("continuous-picture", source.focusMode);
        assertTrue(source.previewWidth > 0 && source.previewHeight > 0);
        // Play services are not available here: the error dialog shows and the camera still starts.
        assertNotNull(ShadowDialog.getLatestDialog());
        // startRequested stays true until a surface exists, and becomes false once surfaceReady
        // lets the camera start.
        assertTrue(activity.cameraPreview.startRequested);

        surfaceReady(activity);
        assertNotNull(source.camera);
        assertTrue(shadowOf(source.camera).isPreviewing());
        // The back camera is mounted at 90 degrees: the upright display turns the preview by 90.
        assertEquals(90, shadowOf(source.camera).getDisplayOrientation());
        assertTrue(source.processingThread.isAlive());
        assertFalse(activity.cameraPreview.startRequested);
        FocusBoxGraphic focusBox = activity.cameraPreview.getCurrentGraphic();
        assertNotNull(focusBox);

        // Setting text to "pending" lets the empty string afterwards prove that a processed frame
        // came back. The buffer holds 1.5 bytes per pixel, the size of an NV21 frame.
        focusBox.text = "pending";
        shadowOf(source.camera).invokePreviewCallback(new byte[source.previewSize.width * source.previewSize.height * 3 / 2]);
        // Waits up to 200 rounds of 10 ms, idling the main looper each round so results posted
        // from the processing thread can be applied.
        for (int i = 0; i < 200 && !focusBox.text.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", focusBox.text);

        // Pausing releases the camera and ends the processing thread. Resuming reopens the camera
        // with the new display rotation.
        controller.pause();
        assertNull(source.camera);
        assertNull(source.processingThread);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        controller.resume();
        assertNotNull(source.camera);
        assertEquals(0, shadowOf(source.camera).getDisplayOrientation());
        controller.pause().stop().destroy();
        assertNull(activity.cameraPreview.cameraSource);
    }

    @Test
    public void withoutPermissionItIsRequestedAndAGrantStartsTheCamera() {
        // Without a granted permission no CameraSource is built and the permission is requested
        // with code 2. The "AutoFocus" extra later yields continuous-picture focus, and no flash
        // extra leaves flashMode null.
        CameraOcrActivity activity = open(new Intent().putExtra("AutoFocus", true)).setup().get();
        assertNull(activity.cameraSource);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denial keeps the source null. Only the grant that follows builds it.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(activity.cameraSource);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("continuous-picture", activity.cameraSource.focusMode);
        assertNull(activity.cameraSource.flashMode);
    }

    @Test
    public void aRationaleShowsTheToastInsteadOfARequest() {
        ActivityController<CameraOcrActivity> controller = open(new Intent());
        // Set before setup, because the permission check runs while the activity is being created.
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        controller.setup();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals("The camera permission is needed to read alarm codes", ShadowToast.getTextOfLatestToast());
    }
}
