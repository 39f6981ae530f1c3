package camerasource;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.WindowManager;

import java.io.IOException;

import imaging.CameraSize;

/**
 * The camera that feeds the text detector: opens the camera facing the requested way with the
 * preview size, frame rate, flash and focus modes closest to those requested, and hands each
 * preview frame to its FrameProcessor. camera and processingThread change only under cameraLock.
 */
public final class CameraSource {
    public final Object cameraLock = new Object();
    public Context context;
    public int facing;
    public int previewWidth;
    public int previewHeight;
    public float requestedFps;
    public String flashMode;
    public String focusMode;
    public FrameProcessor frameProcessor;
    public Camera camera;
    public Thread processingThread;
    public CameraSize previewSize;

    /**
     * Opens and sets up the camera; previewSize is the size it delivers frames in.
     */
    public final Camera createCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId == -1; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera newCamera = Camera.open(cameraId);
        newCamera.setDisplayOrientation(displayOrientation(info));
        Camera.Parameters parameters = newCamera.getParameters();

        Camera.Size bestSize = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (bestSize == null || sizeDiff(size) < sizeDiff(bestSize)) {
                bestSize = size;
            }
        }
        if (bestSize == null) {
            newCamera.release();
            throw new IOException("Could not find suitable preview size.");
        }
        previewSize = new CameraSize(bestSize.width, bestSize.height);
        parameters.setPreviewSize(bestSize.width, bestSize.height);

        // Frame rate ranges are in frames per second times 1000.
        int requested = (int) (requestedFps * 1000.0f);
        int[] bestRange = null;
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            if (bestRange == null || rangeDiff(range, requested) < rangeDiff(bestRange, requested)) {
                bestRange = range;
            }
        }
        if (bestRange != null) {
            parameters.setPreviewFpsRange(bestRange[0], bestRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        newCamera.setParameters(parameters);

        // NV21 takes 12 bits a pixel; a few buffers let the camera fill one while another is read.
        for (int i = 0; i < 4; i++) {
            newCamera.addCallbackBuffer(new byte[previewSize.width * previewSize.height * 3 / 2 + 1]);
        }
        newCamera.setPreviewCallbackWithBuffer(frameProcessor);
        return newCamera;
    }

    /**
     * The clockwise turn that draws the preview upright on the display, from the display's rotation
     * and the camera's mounting; a front camera's preview is mirrored, so it turns the other way.
     */
    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 90 * ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int sizeDiff(Camera.Size size) {
        return Math.abs(size.width - previewWidth) + Math.abs(size.height - previewHeight);
    }

    private static int rangeDiff(int[] range, int requested) {
        return Math.abs(requested - range[0]) + Math.abs(requested - range[1]);
    }

    /**
     * Stops the frame thread and releases the camera; start can open it again.
     */
    public final void stop() {
        synchronized (cameraLock) {
            frameProcessor.setActive(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
        }
    }
}
