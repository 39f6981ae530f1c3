package app.alarms;

import android.database.Cursor;

public final class AlarmCategory implements java.io.Serializable {

    /// Database row ID
    public int id = -1;

    /// Alarm type code (0=Select, 1=CNC, 2=PowerMate, 3=Laser, 4=RoboDrill, 5=Drive, 6=Misc)
    public int alarmType = 0;

    /// Internal name
    public String name = "";

    /// Human-readable display name
    public String displayName = "";

    /// Alarm type name
    public String alarmTypeName = "";

    /// Database table name containing records for this category
    public String alarmTable = "";

    /// Flag set only by the placeholder constructor
    public boolean active = false;

    /**
     * Returns the MachineType enum corresponding to this category's alarmType.
     *
     * @return The MachineType enum value, or CNC as default for unknown types
     */
    public MachineType getMachineType() {
        // Same mapping as MachineType.fromCode; any code outside 0..6 keeps the CNC default.
        // Change both switches together.
        MachineType machineType = MachineType.CNC;
        switch (alarmType) {
            case 0:
                machineType = MachineType.Select;
                break;
            case 1:
                machineType = MachineType.CNC;
                break;
            case 2:
                machineType = MachineType.PowerMate;
                break;
            case 3:
                machineType = MachineType.Laser;
                break;
            case 4:
                machineType = MachineType.RoboDrill;
                break;
            case 5:
                machineType = MachineType.Drive;
                break;
            case 6:
                machineType = MachineType.Misc;
                break;
        }
        return machineType;
    }

    /**
     * Returns the display name.
     * @return The display name.
     */
    @Override
    public String toString() {
        // The placeholder constructor never sets displayName, so a placeholder prints as an empty
        // string rather than its name.
        return displayName;
    }
    /**
     * Constructs an AlarmCategory from a database cursor.
     *
     * @param cursor Cursor positioned at the desired row. Must have columns:
     *               ID, AlarmType, Name, DisplayName, AlarmTypeName, AlarmTable,
     *               DisplayOrder, IsActive
     */
    public AlarmCategory(Cursor cursor) {
        // Columns are looked up by name, so their order in the query does not matter.
        this.id = cursor.getInt(cursor.getColumnIndex("ID"));
        this.alarmType = cursor.getInt(cursor.getColumnIndex("AlarmType"));
        this.name = cursor.getString(cursor.getColumnIndex("Name"));
        this.displayName = cursor.getString(cursor.getColumnIndex("DisplayName"));
        this.alarmTypeName = cursor.getString(cursor.getColumnIndex("AlarmTypeName"));
        this.alarmTable = cursor.getString(cursor.getColumnIndex("AlarmTable"));
        // DisplayOrder and IsActive are read but not stored, so active stays false for every
        // category built from a cursor.
        cursor.getInt(cursor.getColumnIndex("DisplayOrder"));
        cursor.getInt(cursor.getColumnIndex("IsActive"));
    }

    // Creates a placeholder category with the given flag and name
    public AlarmCategory(Boolean active, String name) {
        // Unboxing a null Boolean here throws NullPointerException.
        this.active = active;
        this.name = name;
    }
}
