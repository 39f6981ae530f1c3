// Stand-in (stubs/): the on-device text recognizer of Google Play services. Its OCR engine is a
// native library that Play services downloads to a device and that cannot be had here, so this
// recognizer reports itself not operational (engine() is null) and finds no text in any frame.
package com.google.android.gms.internal.vision;

import android.content.Context;
import android.util.SparseArray;

import app.graphics.Frame;
import app.text.TextBlock;

public final class TextRecognizer {
    public TextRecognizer(Context context, RecognizerOptions options) {
    }

    /** The loaded engine; null while it is not operational, as always here. */
    public final Object engine() {
        return null;
    }

    /** The text blocks found in the frame, by block id: none without the engine. */
    public final SparseArray<TextBlock> detect(Frame frame) {
        return new SparseArray<>();
    }
}
