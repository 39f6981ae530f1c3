// Stand-in (stubs/): a text line as Google Play services' on-device text recognizer reports it.
// The recognizer itself is not available here; see i_2.
package com.google.android.gms.internal.vision;

public final class e_2 {
    /** The line's text. */
    public final String f;
    /** The line's words. */
    public final j_2[] b;

    public e_2(String text, j_2[] words) {
        this.f = text;
        this.b = words;
    }
}
