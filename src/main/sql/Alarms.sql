-- The alarm database that the app ships as assets/databases/Alarms.db (the build runs this file
-- through sqlite3). AlarmsRoot lists the categories, each with its own table of alarms; DBVersions
-- holds the database version that AlarmsDatabase.updateDatabase compares with the app's.
CREATE TABLE DBVersions (ID INTEGER PRIMARY KEY, DBVer TEXT);
INSERT INTO DBVersions VALUES (1, '1.0');
INSERT INTO DBVersions VALUES (2, '1.2');

CREATE TABLE AlarmsRoot (ID INTEGER PRIMARY KEY, AlarmType INTEGER, Name TEXT, DisplayName TEXT,
    AlarmTypeName TEXT, AlarmTable TEXT, DisplayOrder INTEGER, IsActive INTEGER);
INSERT INTO AlarmsRoot VALUES (1, 1, 'Series_0i', 'Series 0i', 'CNC', 'CNC_Series_0i', 1, 1);
INSERT INTO AlarmsRoot VALUES (2, 1, 'Series_30i', 'Series 30i', 'CNC', 'CNC_Series_30i', 2, 1);
INSERT INTO AlarmsRoot VALUES (3, 3, 'Laser_C', 'Laser C Series', 'Laser', 'Laser_C', 3, 1);
INSERT INTO AlarmsRoot VALUES (4, 4, 'RoboDrill_A', 'RoboDrill A Series', 'RoboDrill', 'RoboDrill_A', 4, 1);
INSERT INTO AlarmsRoot VALUES (5, 5, 'Servo_Amp', 'Servo Amplifier', 'Drive', 'Drive_Servo_Amp', 5, 1);
INSERT INTO AlarmsRoot VALUES (6, 2, 'PowerMate_iD', 'Power Mate i-D', 'PowerMate', 'PowerMate_iD', 6, 1);
INSERT INTO AlarmsRoot VALUES (7, 6, 'IO_Link', 'I/O Link', 'Misc', 'Misc_IO_Link', 7, 1);

CREATE TABLE CNC_Series_0i (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO CNC_Series_0i VALUES (1, 'SV0401', 'Servo not ready', 'The servo amplifier did not report ready after power on.', 'Check the emergency stop chain and the amplifier power.', 1);
INSERT INTO CNC_Series_0i VALUES (2, 'SV0410', 'Excess position error at stop', 'An axis drifted further from its commanded stop position than allowed.', 'Look for a binding axis or a loose coupling.', 1);
INSERT INTO CNC_Series_0i VALUES (3, 'PS0010', 'Improper G code', 'The program uses a G code that this control does not accept.', 'Check the G code at the block shown and the enabled options.', 1);
INSERT INTO CNC_Series_0i VALUES (4, 'PS0011', 'Feed zero', 'A cutting move was commanded with a feed rate of zero.', 'Give an F word before the first cutting move.', 1);
INSERT INTO CNC_Series_0i VALUES (5, 'OT0500', 'Positive overtravel (soft limit 1)', 'An axis passed its positive stored stroke limit.', 'Jog the axis back in the negative direction and reset.', 1);
INSERT INTO CNC_Series_0i VALUES (6, 'SYS_ALM401', 'System memory fault', 'The control found a fault in its system memory at start up.', 'Note the screen and call service before powering off.', 1);

CREATE TABLE CNC_Series_30i (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO CNC_Series_30i VALUES (1, 'SV0436', 'Soft thermal overload', 'The motor current stayed above its rating long enough to trip the thermal model.', 'Reduce the cutting load or check the axis for friction.', 1);
INSERT INTO CNC_Series_30i VALUES (2, 'PS0010', 'Improper G code', 'A G code in the program is not available on this control.', 'Compare the program with the option list.', 1);
INSERT INTO CNC_Series_30i VALUES (3, 'DS0300', 'Reference return needed', 'The absolute position of an axis was lost.', 'Return the axis to its reference position.', 1);

CREATE TABLE Laser_C (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO Laser_C VALUES (1, '4060', 'Laser gas pressure low', 'The laser gas supply pressure fell below its limit.', 'Check the gas cylinder and the regulator.', 1);
INSERT INTO Laser_C VALUES (2, '4061', 'Laser power drop', 'The measured beam power is well below the commanded power.', 'Clean the optics and check the resonator mirrors.', 1);

CREATE TABLE RoboDrill_A (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO RoboDrill_A VALUES (1, '1001', 'Air pressure low', 'The machine air supply dropped below the set pressure.', 'Check the compressor and the air filter.', 1);
INSERT INTO RoboDrill_A VALUES (2, '1002', 'Tool changer not at origin', 'The turret was not at its home position when a tool change began.', 'Run the tool changer recovery from the maintenance screen.', 1);
INSERT INTO RoboDrill_A VALUES (3, '2001', 'Coolant level low', 'The coolant tank level switch is open.', 'Top up the coolant tank.', 1);

CREATE TABLE Drive_Servo_Amp (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO Drive_Servo_Amp VALUES (1, '1', 'Fan stopped', 'The amplifier cooling fan stopped turning.', 'Replace the fan unit.', 1);
INSERT INTO Drive_Servo_Amp VALUES (2, '8', 'Overcurrent', 'The amplifier detected a current above its limit.', 'Check the motor cable for a short circuit.', 1);
INSERT INTO Drive_Servo_Amp VALUES (3, '11', 'DC link low voltage', 'The DC link voltage fell below its limit.', 'Check the input power and the power supply module.', 1);

CREATE TABLE PowerMate_iD (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO PowerMate_iD VALUES (1, 'SV5136', 'Too few amplifiers', 'Fewer servo amplifiers answered than the axis settings expect.', 'Check the amplifier cables and the number of axes set.', 1);
INSERT INTO PowerMate_iD VALUES (2, 'PS5111', 'Value out of range', 'A value in the program is outside the range that the axis accepts.', 'Check the value in the block shown.', 1);

CREATE TABLE Misc_IO_Link (ID INTEGER PRIMARY KEY, AlarmNumber TEXT, AlarmDescription TEXT,
    AlarmContent TEXT, QuickTip TEXT, IsActive INTEGER);
INSERT INTO Misc_IO_Link VALUES (1, 'ER97', 'I/O link failure', 'A unit on the I/O link stopped answering.', 'Check the link cables and the power of each unit.', 1);
INSERT INTO Misc_IO_Link VALUES (2, 'ER98', 'Memory battery low', 'The memory backup battery voltage is low.', 'Replace the battery with the power on.', 1);
