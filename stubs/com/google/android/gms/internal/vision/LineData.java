// Stand-in (stubs/): a text line as Google Play services' on-device text recognizer reports it.
// The recognizer itself is not available here; see TextRecognizer.
package com.google.android.gms.internal.vision;

public final class LineData {
    /** The line's text. */
    public final String text;
    /** The line's words. */
    public final WordData[] words;

    public LineData(String text, WordData[] words) {
        this.text = text;
        this.words = words;
    }
}
