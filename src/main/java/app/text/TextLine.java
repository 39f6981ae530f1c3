/*
 * Wraps one recognised line; elements caches its TextElement wrappers, which OcrResultProcessor
 * fills on first use.
 */
package app.text;

import com.google.android.gms.internal.vision.LineData;

import java.util.ArrayList;

public final class TextLine {

    public final LineData line;

    public ArrayList<TextElement> elements;

    public TextLine(LineData t) {
        line = t;
    }

}
