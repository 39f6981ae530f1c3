// Stand-in (stubs/): a word as Google Play services' on-device text recognizer reports it.
// The recognizer itself is not available here; see TextRecognizer.
package com.google.android.gms.internal.vision;

import android.graphics.Rect;

public final class WordData {
    /** The word's text. */
    public final String text;
    /** The word's box in frame pixels. */
    public final Rect box;

    public WordData(String text, Rect box) {
        this.text = text;
        this.box = box;
    }
}
