/*
 * Serves a prebuilt SQLite database that ships in the app's assets. The constructor copies the
 * asset to the database path if no file exists there yet. A schema version bump deletes the old
 * file and copies the asset again. No tables are ever created in code, because the copied file
 * supplies both schema and rows. The upgrading flag tells the copy routine that it is running
 * inside onUpgrade.
 */
package app.devices;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DeviceDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_FILE = "android-devices.db";
    public final Context appContext;
    public final File databaseFile;
    private boolean upgrading;

    public DeviceDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares version 18 with the stored version. Raising this number is
        // what triggers onUpgrade and a fresh asset copy.
        super(context, DATABASE_FILE, null, 18);
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.databaseFile = context.getDatabasePath(DATABASE_FILE);
        // appContext and databaseFile are assigned before this check because the copy reads both
        // of them.
        if (!this.databaseFile.exists()) {
            copyDatabaseFromAssets();
        }
    }

    /**
     * Nothing is created here; the tables come from the asset file.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // The bundled copy is only restored once the old database file is gone.
            if (this.appContext.deleteDatabase(DATABASE_FILE) || this.databaseFile.delete() || !this.databaseFile.exists()) {
                this.upgrading = true;
                try {
                    copyDatabaseFromAssets();
                } finally {
                    this.upgrading = false;
                }
            }
        }
    }

    // Overwrites the database file with the copy shipped in the assets.
    public final void copyDatabaseFromAssets() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Outside an upgrade, opening and closing once lets SQLiteOpenHelper create the
            // database file and its directory before they are overwritten. Inside onUpgrade the
            // helper is already opening the database, so a nested getReadableDatabase call would
            // fail as recursive.
            if (!this.upgrading) {
                getReadableDatabase();
                close();
            }
            inputStream = this.appContext.getAssets().open(DATABASE_FILE);
            fileOutputStream = new FileOutputStream(this.databaseFile);
            byte[] buffer = new byte[2048];
            while (true) {
                int read = inputStream.read(buffer);
                // A read of -1 marks the end of the stream, and a read of 0 is also treated as
                // done.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            throw new SQLException("Error creating android-devices.db database", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
