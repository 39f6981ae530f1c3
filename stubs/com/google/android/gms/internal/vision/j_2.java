// Stand-in (stubs/): a word as Google Play services' on-device text recognizer reports it.
// The recognizer itself is not available here; see i_2.
package com.google.android.gms.internal.vision;

import android.graphics.Rect;

public final class j_2 {
    /** The word's text. */
    public final String e;
    /** The word's box in frame pixels. */
    public final Rect c;

    public j_2(String text, Rect box) {
        this.e = text;
        this.c = box;
    }
}
