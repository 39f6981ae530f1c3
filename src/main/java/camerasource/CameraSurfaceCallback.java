package camerasource;

import android.util.Log;
import android.view.SurfaceHolder;

import com.lorviza.cncalarms.camera.CameraSourcePreview;

import java.io.IOException;

/**
 * Tells the preview when its surface can show the camera, and starts the camera then if a start
 * was requested.
 */
public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraSourcePreview preview;

    public CameraSurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        preview.surfaceReady = true;
        try {
            preview.startCameraIfReady();
        } catch (IOException | SecurityException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        preview.surfaceReady = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
