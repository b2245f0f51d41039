/*
 * Keeps one timestamp per list-of-values key, an Oraseq plus a parameter string, in
 * TBL_LOV_TIMESTAMP. A single lazily created instance owns one writable connection opened in the
 * constructor. Saving upserts the row, reading returns a LOVTimestamp or null, and deletes remove
 * one key or the whole table. A null parameter string is written and matched as "", the same way
 * the list-of-values table treats it.
 */
package database;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.base.Preconditions;

import javax.inject.Inject;

import model.LOVTimestamp;
import model.MyApp;

public class LOVTimestampLocalDataSource implements LOVTimestampDataSource {

    /**
     * The shared instance, created on first use and returned on every later call.
     */
    private static LOVTimestampLocalDataSource INSTANCE;

    private static final String TAG = "LOVParamLocalDataSource";
    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Package-private so the members injector can assign it before the constructor reads it.
     */
    @Inject
    Application mApplication;

    // Prevent direct instantiation.
    private LOVTimestampLocalDataSource() {
        // Has to run before checkNotNull; until injection, mApplication is null.
        MyApp.mDataModuleComponent.inject(this);

        Preconditions.checkNotNull(mApplication);

        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();
        // Switches on foreign key enforcement for this connection, which SQLite requires per
        // connection.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    public static LOVTimestampLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LOVTimestampLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Writes a single row inside a transaction. A null timestamp object fails checkNotNull; that
     * exception, like any other here, is caught, so the row is not committed and the caller sees
     * nothing.
     */
    @Override
    public void saveLOVTimestampData(LOVTimestamp timestamp) {
        mDb.beginTransaction();
        try {
            Preconditions.checkNotNull(timestamp);
            // INSERT OR REPLACE means saving a key again replaces its row when it conflicts on a
            // uniqueness constraint, instead of failing.
            String sql = "INSERT OR REPLACE INTO TBL_LOV_TIMESTAMP (LovOraseq, ParamString, TimeStamp)  VALUES (?, ?, ?)";
            SQLiteStatement statement = mDb.compileStatement(sql);
            statement.bindString(1, timestamp.getLovOraseq());
            if (timestamp.getParamString() != null)
                statement.bindString(2, timestamp.getParamString());
            else
                statement.bindString(2, "");
            // A missing timestamp value is stored as SQL NULL rather than as text.
            String timestamps = timestamp.getTimestamp();
            if(timestamps != null)
                statement.bindString(3, timestamps);
            else
                statement.bindNull(3);
            statement.executeInsert();
            statement.clearBindings();
            statement.close();

            mDb.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Returns null when no row matches or when an IllegalStateException is caught. The result
     * carries the caller's paramString, so null stays null even though "" is what is stored.
     */
    @Override
    public LOVTimestamp getLOVTimestampData(String lovOraseq, String paramString) {
        LOVTimestamp lovTimestamp = null;
        try {
            String selection = "LovOraseq = ? AND ParamString = ?";
            // save stores a null param string as "", so it is looked up as "" too.
            String[] selectionArgs = { lovOraseq, paramString != null ? paramString : "" };
            Cursor c = mDb.query(
                    "TBL_LOV_TIMESTAMP",       // The table to query
                    null,                   // The columns to return
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,               // don't group the rows
                    null,                // don't filter by row groups
                    null                // The sort order
            );
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int clmnIndex = c.getColumnIndexOrThrow("TimeStamp");
                    String timestamp = c.getString(clmnIndex);
                    // Every row read replaces the previous result, so if several rows match, the
                    // last one returned by the cursor wins.
                    lovTimestamp = new LOVTimestamp(lovOraseq, paramString, timestamp);
                }
            }
            if (c != null)
                c.close();

        } catch (IllegalStateException exception) {
            Log.d(TAG, "Illegal State Exception");
        }
        return lovTimestamp;
    }

    /**
     * Removes the row for one key. Deleting a key that has no row does nothing.
     */
    @Override
    public void deleteLOVTimestamp(String lovOraseq, String paramString) {
        try {
            String selection = "LovOraseq = ? AND ParamString = ?";
            // save stores a null param string as "", so "" is matched here too.
            String[] selectionArgs = { lovOraseq, paramString != null ? paramString : "" };
            // Issue SQL statement.
            mDb.delete("TBL_LOV_TIMESTAMP", selection, selectionArgs);
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Deleting LOVTimestamp with lovOraseq " + lovOraseq + " and paramString " + paramString + " failed - Illegal State Exception");
        }
    }

    /**
     * Empties TBL_LOV_TIMESTAMP for every key.
     */
    @Override
    public void deleteAllLOVTimestamp() {
        try {
            // Issue SQL statement.
            mDb.delete("TBL_LOV_TIMESTAMP", null, null);
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Deleting All LOVTimestamp failed - Illegal State Exception");
        }
    }
}
