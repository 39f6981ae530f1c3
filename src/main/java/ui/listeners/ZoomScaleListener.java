/*
 * Zooms the camera when a pinch ends rather than while it is in progress. Because onScale returns
 * false, the detector keeps measuring from the start of the gesture, so onScaleEnd sees the factor
 * for the whole pinch. The zoom is then set once, under the camera source's lock, so the camera is
 * not released or replaced while its parameters change.
 */
package ui.listeners;

import android.hardware.Camera;
import android.util.Log;
import android.view.ScaleGestureDetector;

import camerasource.CameraSource;

import com.lorviza.cncalarms.CameraOcrActivity;

public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final CameraOcrActivity activity;

    public ZoomScaleListener(CameraOcrActivity cameraOcrActivity) {
        this.activity = cameraOcrActivity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        CameraSource cameraSource = this.activity.cameraSource;
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        synchronized (cameraSource.cameraLock) {
            Camera camera = cameraSource.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.isZoomSupported()) {
                    int maxZoom = parameters.getMaxZoom();
                    int zoom = parameters.getZoom() + 1;
                    // zooming in steps by a tenth of the range, zooming out scales the current level
                    int round = scaleFactor > 1.0f ? Math.round(scaleFactor * (maxZoom / 10) + zoom) - 1 : Math.round(zoom * scaleFactor) - 1;
                    if (round < 0) {
                        round = 0;
                    }
                    // Results above maxZoom fall back to maxZoom itself.
                    if (round <= maxZoom) {
                        maxZoom = round;
                    }
                    parameters.setZoom(maxZoom);
                    cameraSource.camera.setParameters(parameters);
                } else {
                    Log.w("OpenCameraSource", "Zoom is not supported on this device");
                }
            }
        }
    }
}
