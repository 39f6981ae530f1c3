// Stand-in (stubs/): the options of Google Play services' on-device text recognizer (see i_2).
package com.google.android.gms.internal.vision;

public final class h_2 {
    /** The language hint; null for the recognizer's default. */
    public final String language;

    public h_2(String language) {
        this.language = language;
    }
}
