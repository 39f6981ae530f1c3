package androidx.activity.result;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.TextRecognizer;

import app.graphics.Frame;
import app.overlay.OcrResultProcessor;
import app.ui.FrameMetadata;

/**
 * The text detector: runs the recognizer on each frame and hands the result to its processor,
 * which is set and read under the lock, on the main thread.
 */
public final class TextDetector {
    public final TextRecognizer recognizer;
    public final int kind;
    public final Object lock = new Object();
    public OcrResultProcessor processor;

    public TextDetector(TextRecognizer recognizer, int kind) {
        this.recognizer = recognizer;
        this.kind = kind;
    }

    public final void receiveFrame(Frame frame) {
        FrameMetadata metadata = new FrameMetadata(frame.metadata);
        SparseArray items = recognizer.detect(frame);
        OcrResultProcessor detections = new OcrResultProcessor(items, metadata, recognizer.engine() != null);
        OcrResultProcessor processor;
        synchronized (lock) {
            if (this.processor == null) {
                throw new IllegalStateException("Detector processor must first be set in order to receive detection results.");
            }
            processor = this.processor;
        }
        // The processor updates the screen's views, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> processor.processResults(detections));
    }
}
