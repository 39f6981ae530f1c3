/*
 * Pairs a TextElement with candidate text that AlarmNumberParser tries after the element's own
 * text.
 */
package app.alarms;

import app.text.TextElement;

public final class AlarmQuery {
    public TextElement source = null;
    public String text = "";

    public AlarmQuery(TextElement source, String text) {
        this.source = source;
        this.text = text;
    }
}
