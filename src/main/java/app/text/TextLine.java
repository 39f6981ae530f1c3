package app.text;

import com.google.android.gms.internal.vision.e_2;

import java.util.ArrayList;

public final class TextLine {

    public final e_2 line;

    /**
     * Stays null until a caller builds and caches the wrapped elements.
     */
    public ArrayList<TextElement> elements;

    public TextLine(e_2 t) {
        line = t;
    }

}
