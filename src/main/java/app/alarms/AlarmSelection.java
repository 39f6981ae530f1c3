/*
 * Pairs an AlarmCategory with an AlarmRecord; the constructor stores both as given, null included.
 */
package app.alarms;

public final class AlarmSelection {
    public AlarmSelection(AlarmCategory category, AlarmRecord record) {
        this.category = category;
        this.record = record;
    }

    public AlarmCategory category = null;
    public AlarmRecord record = null;
}
