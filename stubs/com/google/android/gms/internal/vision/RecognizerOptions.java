// Stand-in (stubs/): the options of Google Play services' on-device text recognizer (see
// TextRecognizer).
package com.google.android.gms.internal.vision;

public final class RecognizerOptions {
    /** The language hint; null for the recognizer's default. */
    public final String language;

    public RecognizerOptions(String language) {
        this.language = language;
    }
}
