package app.alarms;

/**
 * Machine/control type identifiers with their numeric codes.
 */
public enum MachineType {
    Select(0),
    CNC(1),
    PowerMate(2),
    Laser(3),
    RoboDrill(4),
    Drive(5),
    Misc(6);

    /**
     * fromCode matches literal values, not this field, so changing a code here also means editing
     * fromCode.
     */
    public int code = 0;

    private MachineType(int code) {
        this.code = code;
    }

    /**
     * Returns the MachineType corresponding to the given code.
     *
     * @param code The numeric code.
     * @return The corresponding MachineType enum value, or CNC for unknown codes.
     */
    public static MachineType fromCode(int code) {
        // Unknown codes such as -1 or 7 return CNC and cannot be told apart from code 1.
        MachineType machineType = MachineType.CNC;
        switch (code) {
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
}
