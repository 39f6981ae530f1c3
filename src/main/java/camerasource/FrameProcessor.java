package camerasource;

import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import androidx.activity.result.TextDetector;

import java.nio.ByteBuffer;

import app.graphics.Frame;
import app.ui.FrameMetadata;
import app.ui.ViewActionHandler;

/**
 * Runs on the camera source's processing thread: takes the newest preview frame, builds a frame
 * of it and hands it to the detector. Frames that come while one is processed replace each other,
 * so the detector always gets the newest.
 */
public final class FrameProcessor implements Runnable, Camera.PreviewCallback {
    public final CameraSource source;
    public final TextDetector detector;
    public final Object lock = new Object();
    public boolean active = true;
    public byte[] pendingFrame;
    public Camera pendingCamera;
    public int frameCount;

    public FrameProcessor(CameraSource source, TextDetector detector) {
        this.source = source;
        this.detector = detector;
    }

    /**
     * Releases the detector: its processor gets no further results.
     */
    public final void release() {
        synchronized (detector.lock) {
            detector.processor = null;
        }
    }

    public final void setActive(boolean active) {
        synchronized (lock) {
            this.active = active;
            // A frame left when processing stops belongs to a camera that is about to be released.
            if (!active) {
                pendingFrame = null;
                pendingCamera = null;
            }
            lock.notifyAll();
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (lock) {
            // The skipped frame's buffer goes back to the camera at once.
            if (pendingFrame != null) {
                pendingCamera.addCallbackBuffer(pendingFrame);
            }
            pendingFrame = data;
            pendingCamera = camera;
            lock.notifyAll();
        }
    }

    @Override
    public final void run() {
        while (true) {
            byte[] data;
            Camera camera;
            synchronized (lock) {
                while (active && pendingFrame == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!active) {
                    return;
                }
                data = pendingFrame;
                camera = pendingCamera;
                pendingFrame = null;
            }
            try {
                ViewActionHandler builder = new ViewActionHandler();
                builder.setImageData(ByteBuffer.wrap(data), source.previewSize.width, source.previewSize.height);
                Frame frame = builder.requireImageData();
                FrameMetadata metadata = frame.metadata;
                metadata.count = frameCount++;
                metadata.timestamp = SystemClock.elapsedRealtime();
                detector.receiveFrame(frame);
            } catch (Exception e) {
                Log.e("OpenCameraSource", "Exception thrown from receiver.", e);
            } finally {
                camera.addCallbackBuffer(data);
            }
        }
    }
}
