/*
 * Checks how AlarmsDatabase installs, replaces or keeps its database file. writeDatabase plants a
 * minimal file at the helper's path holding only a DBVersions row with the given version text.
 * updateAndReadVersion then runs updateDatabase and reads the version through a second helper. The
 * tests expect a missing, older or unreadable file to end up as version 1.2 with seven AlarmsRoot
 * rows, and a 1.2 file to be left alone.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.alarms.AlarmsDatabase;

@RunWith(RobolectricTestRunner.class)
public class AlarmsDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes a database file of the given version in place of the installed one. */
    private File writeDatabase(String version) {
        // The path is getDatabasePath() with "Alarms.db" appended directly, so that string must
        // end in a separator for the file to land where the helper looks. The directory may not
        // exist yet on a fresh run, and the old file is deleted so openOrCreateDatabase starts
        // empty.
        File file = new File(new AlarmsDatabase(context).getDatabasePath() + "Alarms.db");
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE DBVersions (ID INTEGER PRIMARY KEY, DBVer TEXT)");
        // The version is stored as TEXT and bound as a parameter, so non-numeric values such as
        // "n/a" can be written.
        db.execSQL("INSERT INTO DBVersions (ID, DBVer) VALUES (1, ?)", new Object[]{version});
        db.close();
        return file;
    }

    /** Updates as MainActivity does at start, then reads the version back as AboutActivity does. */
    private double updateAndReadVersion() {
        // The update helper is closed before a new helper reads, so the read opens whatever file
        // the update left behind.
        AlarmsDatabase updater = new AlarmsDatabase(context);
        updater.updateDatabase();
        updater.close();
        AlarmsDatabase reader = new AlarmsDatabase(context);
        double version = reader.getDatabaseVersion();
        reader.close();
        return version;
    }

    @Test
    public void installsTheDatabaseWhenMissing() {
        assertEquals(1.2, updateAndReadVersion(), 0.0);
        AlarmsDatabase db = new AlarmsDatabase(context);
        assertTrue(db.databaseExists());
        assertEquals(7, db.getReadableDatabase().rawQuery("select * from AlarmsRoot", null).getCount());
        db.close();
    }

    @Test
    public void replacesAnOlderDatabase() {
        writeDatabase("1.1");
        assertEquals(1.2, updateAndReadVersion(), 0.0);

        // Run again with the same helper, to check that after replacing the file it reads the new
        // copy.
        writeDatabase("1.1");
        AlarmsDatabase updater = new AlarmsDatabase(context);
        updater.updateDatabase();
        // The helper that replaced the file reads the new copy, not the deleted one.
        assertEquals(1.2, updater.getDatabaseVersion(), 0.0);
        updater.close();
    }

    @Test
    public void keepsACurrentDatabase() {
        // A current version must not trigger a copy, which the missing AlarmsRoot table below
        // shows.
        writeDatabase("1.2");
        updateAndReadVersion();
        AlarmsDatabase db = new AlarmsDatabase(context);
        // The file written here has no AlarmsRoot, so it was not replaced by the bundled one.
        assertEquals(0, db.getReadableDatabase().rawQuery(
                "select name from sqlite_master where name = 'AlarmsRoot'", null).getCount());
        db.close();
    }

    @Test
    public void anUnreadableVersionReadsAsZeroAndIsReplaced() {
        // "n/a" cannot be read as a number and gives 0.0, which is older than 1.2, so the update
        // replaces the file.
        writeDatabase("n/a");
        AlarmsDatabase db = new AlarmsDatabase(context);
        assertEquals(0.0, db.getDatabaseVersion(), 0.0);
        db.close();
        assertEquals(1.2, updateAndReadVersion(), 0.0);
    }
}
