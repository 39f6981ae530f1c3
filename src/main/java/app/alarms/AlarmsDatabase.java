/*
 * Keeps a prebuilt SQLite file of alarm data in the app's databases folder and reads from it.
 * updateDatabase checks for the file and reads its newest DBVer row. When that version is lower
 * than DATABASE_VERSION, it closes and deletes the file, and ensureDatabase copies the bundled
 * asset in its place. onCreate and onUpgrade do nothing, so every table comes from the copied
 * file. Call updateDatabase before getCategories or getAlarms, because without a file
 * getReadableDatabase would open an empty database that has none of the tables they query.
 */
package app.alarms;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class AlarmsDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Alarms.db";
    /**
     * Content version compared with the DBVer column. It is separate from the helper version 1
     * passed to the superclass, so raising it replaces the file instead of running onUpgrade.
     */
    private static final double DATABASE_VERSION = 1.2;

    public final Context context;

    public AlarmsDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    // Replaces the database with the bundled copy when it is missing or older than DATABASE_VERSION
    public final void updateDatabase() {
        String dbPath = getDatabasePath();
        System.out.println("Path: " + dbPath);
        // Gives the full file path, such as <dataDir>/databases/Alarms.db, because getDatabasePath
        // already ends with a slash.
        String dbFile = dbPath + DATABASE_NAME;

        if(databaseExists()){
            System.out.println("Database exists");
            double curVersion = getDatabaseVersion();
            System.out.println("Current Database version is: " + curVersion);
            System.out.println("App Database version is: " + DATABASE_VERSION);

            // Example: a stored DBVer of 1.1, or 0 when the version can't be read, is below 1.2
            // and causes a replacement, while 1.2 or higher keeps the file.
            if (curVersion < DATABASE_VERSION) {
                try {
                    System.out.println("Deleting Database");
                    // The version check opened the old file; closed, later reads open the copy.
                    close();
                    context.deleteDatabase(dbFile);

                    System.out.println("Creating Database");
                    ensureDatabase();
                } catch (Exception e) {
                    System.out.println("Error: " + e.getMessage());
                }
            }
        } else {
            try {
                //make sure the directories exist
                File fDir = new File(dbPath);
                System.out.println("Creating Directories");
                // Creates the databases folder when the app has never opened a database, so the
                // copy's FileOutputStream has a directory to write into.
                fDir.mkdirs();
                fDir.mkdir();

                System.out.println("Creating Database");
                ensureDatabase();

            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    /**
     * Checks only that the file is on disk, not that it holds the expected tables.
     */
    public final boolean databaseExists() {
        try {
            String dbFile = getDatabasePath() + DATABASE_NAME;
            File f = new File(dbFile);
            return f.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }

        return false;
    }

    /**
     * Copies the asset databases/Alarms.db byte for byte to the destination path. FileOutputStream
     * truncates any existing file there, and the loop stops when read returns -1 at the end of the
     * stream.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open("databases/" + DATABASE_NAME);

        // Path to the destination db
        String outFileName = getDatabasePath() + DATABASE_NAME;

        // Open the destination db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) != -1) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies only when no file exists, then opens it so the helper's connection uses the copied
     * file. An IOException is rethrown as an Error, which is not an Exception, so the catch blocks
     * in updateDatabase do not absorb it.
     */
    public final void ensureDatabase() {
        if (databaseExists()) {
            System.out.println(" Database exists.");
        } else {
            try {
                copyDatabaseFromAssets();
                //open the database
                this.getReadableDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database, Error: " + e.getMessage());
            }
        }
    }


    @Override
    public final synchronized void close() {
        super.close();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns one machine type's categories in DisplayOrder. Locale.US keeps the formatted code in
     * ASCII digits under any default locale. When no rows match, the cursor starts after the last
     * row and the list comes back empty.
     */
    public final ArrayList getCategories(MachineType type) {
        ArrayList <AlarmCategory> alarms = new ArrayList<>();

        context.getResources();

        SQLiteDatabase db = this.getReadableDatabase();

        if (db != null) {
            String query = String.format(Locale.US, "select * from AlarmsRoot where AlarmType = %d order by DisplayOrder", type.code);
            Cursor cursor = db.rawQuery(query, null);

            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AlarmCategory alarm = new AlarmCategory(cursor);
                alarms.add(alarm);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return alarms;
    }
    /**
     * Reads every row of the named table into AlarmRecords, and an empty table gives an empty
     * list.
     */
    public final ArrayList getAlarms(String tblName) {
        ArrayList<AlarmRecord> alarms = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // table names can't be bound as parameters, so escape the closing bracket of the quoted name
        String query = String.format("select * from [%s]", tblName.replace("]", "]]"));
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            AlarmRecord alarm = new AlarmRecord(cursor);
            alarms.add(alarm);
            cursor.moveToNext();
        }
        cursor.close();

        return alarms;
    }
    public final String getDatabasePath() {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String dataDir = applicationInfo.dataDir;
        String fullPath = String.format("%s/databases/", dataDir);
        return fullPath;
    }

    public final double getDatabaseVersion() {

        double version = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String tblName = "DBVersions";
        String queryVersion;

        if (db != null) {
            // Takes DBVer from the row with the highest ID, so the most recently inserted version
            // wins.
            queryVersion = String.format("SELECT DBVer FROM DBVERSIONS ORDER BY ID DESC LIMIT 1", tblName);

            // Any failure, such as a missing table or no rows, ends in the outer catch and leaves
            // version at 0, which updateDatabase treats as out of date. A NULL DBVer makes
            // parseDouble throw NullPointerException, so it ends there too.
            try (SQLiteStatement stmt = db.compileStatement(queryVersion)) {
                String value = stmt.simpleQueryForString();

                if (!"".equals(value)) {
                    boolean parsable;
                    try {
                        Double.parseDouble(value);
                        parsable = true;
                    } catch (NumberFormatException ex) {
                        parsable = false;
                    }

                    if (parsable) {
                        version = Double.parseDouble(value);
                    } else {
                        System.out.println(String.format("Error retrieving DBVer from table %s, Value is Unparasable as a double", tblName));
                    }
                } else {
                    System.out.println(String.format("Error retrieving DBVer from table %s, Value is Blank", tblName));
                }
            } catch (Exception e) {
                System.out.println(String.format("Error retrieving DBVer from table %s, Value is Blank, %s", tblName, e.getMessage())) ;
            }
        }

        return version;
    }

}
