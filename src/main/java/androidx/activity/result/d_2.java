package androidx.activity.result;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.i_2;

import app.graphics.ShapeDrawable;
import app.overlay.OcrResultProcessor;
import app.ui.PositionState;

/**
 * The text detector: runs the recognizer on each frame and hands the result to its processor c,
 * which is set and read under the lock b, on the main thread.
 */
public final class d_2 {
    public final i_2 recognizer;
    public final int kind;
    public final Object b = new Object();
    public OcrResultProcessor c;

    public d_2(i_2 recognizer, int kind) {
        this.recognizer = recognizer;
        this.kind = kind;
    }

    public final void receiveFrame(ShapeDrawable frame) {
        PositionState metadata = new PositionState((PositionState) frame.metadata);
        SparseArray items = recognizer.detect(frame);
        OcrResultProcessor detections = new OcrResultProcessor(items, metadata, recognizer.d() != null);
        OcrResultProcessor processor;
        synchronized (b) {
            if (c == null) {
                throw new IllegalStateException("Detector processor must first be set in order to receive detection results.");
            }
            processor = c;
        }
        // The processor updates the screen's views, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> processor.processResults(detections));
    }
}
