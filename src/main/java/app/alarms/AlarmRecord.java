package app.alarms;

import android.database.Cursor;

/**
 * Represents a single alarm record from a database query.
 *
 * This class encapsulates all fields of an alarm record, providing
 * a structured representation that can be easily serialized and
 * passed between components.
 */
public final class AlarmRecord implements java.io.Serializable {

    /// Alarm code/number
    public String alarmNumber = "";

    /// Short description of the alarm
    public String alarmDescription = "";

    /// Detailed content/explanation of the alarm
    public String alarmContent = "";

    /// Quick tip for resolving the alarm
    public String quickTip = "";

    /**
     * Constructs an AlarmRecord by extracting fields from a database cursor.
     *
     * @param cursor Cursor positioned at the desired row. Must have columns:
     *               ID, AlarmNumber, AlarmDescription, AlarmContent, QuickTip, IsActive
     */
    public AlarmRecord(Cursor cursor) {
        // The ID and IsActive values are read but discarded; only the four strings are kept.
        cursor.getInt(cursor.getColumnIndex("ID"));
        // getString returns null for an SQL NULL, replacing the empty-string default;
        // getColumnIndex gives -1 for a missing column.
        this.alarmNumber = cursor.getString(cursor.getColumnIndex("AlarmNumber"));
        this.alarmDescription = cursor.getString(cursor.getColumnIndex("AlarmDescription"));
        this.alarmContent = cursor.getString(cursor.getColumnIndex("AlarmContent"));
        this.quickTip = cursor.getString(cursor.getColumnIndex("QuickTip"));
        cursor.getInt(cursor.getColumnIndex("IsActive"));
    }

}
