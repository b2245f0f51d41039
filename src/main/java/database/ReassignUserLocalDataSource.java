/*
 * Keeps ReassignUser entries in the SQLite table TBL_REASSIGN_USER. One lazily created instance
 * holds its own writable connection with foreign key enforcement on. Saving writes the whole list
 * in one transaction, reading returns every row as a ReassignUser, and deleting empties the table.
 * Read and delete failures that raise IllegalStateException are logged, and the method returns
 * normally.
 */
package database;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import model.MyApp;
import model.ReassignUser;

public class ReassignUserLocalDataSource implements ReassignUserDataSource {

    private static final String TAG = "ReassignUserDataSource";

    private static ReassignUserLocalDataSource INSTANCE;

    @Inject
    Application mApplication;

    private SQLiteDatabase mDb;
    private DataBaseHelper mDataBaseHelper;

    /**
     * Injection must come before the null check, and both must come before the helper opens the
     * database with the application.
     */
    private ReassignUserLocalDataSource() {
        MyApp.mDataModuleComponent.inject(this);
        Preconditions.checkNotNull(mApplication);

        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();

        // Enable foreign key constraints for this connection.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    public static ReassignUserLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ReassignUserLocalDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void saveReassignUsers(List<ReassignUser> reassignUserList) {

        mDb.beginTransaction();
        try {
            Preconditions.checkNotNull(reassignUserList);

            // INSERT OR REPLACE deletes any stored row that conflicts with a constraint and
            // inserts the new values, so saving an entry again overwrites it instead of skipping
            // it.
            SQLiteStatement insertStmt = mDb.compileStatement("INSERT OR REPLACE INTO TBL_REASSIGN_USER ("
                    + "ReassignUserId, "
                    + "ReassignUsername) "
                    + " VALUES (?, ?)");

            for (ReassignUser reassignUser : reassignUserList) {
                // Both fields go through bindString, which throws IllegalArgumentException on
                // null. Unlike a NullPointerException, that exception is not caught here and
                // leaves the method after endTransaction rolls the batch back.
                insertStmt.bindString(1, reassignUser.getReassignUserId());

                insertStmt.bindString(2, reassignUser.getReassignUsername());

                insertStmt.executeInsert();
                insertStmt.clearBindings();
            }
            insertStmt.close();

            mDb.setTransactionSuccessful();

        } catch (NullPointerException e) {
            // A null list or entry leaves the transaction uncommitted.
        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public List<ReassignUser> getReassignUsers() {
        // An empty table, or an IllegalStateException before the first row, yields an empty list
        // and never null.
        List<ReassignUser> reassignUserList = new ArrayList<>();

        try {
            Cursor c = mDb.query("TBL_REASSIGN_USER", null, null, null, null, null, null);

            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    String reassignUserId = c.getString(c.getColumnIndexOrThrow("ReassignUserId"));
                    String reassignUsername = c.getString(c.getColumnIndexOrThrow("ReassignUsername"));

                    ReassignUser reassignUser = new ReassignUser(reassignUserId, reassignUsername);

                    reassignUserList.add(reassignUser);
                }
            }

            if (c != null) {
                c.close();
            }

        } catch (IllegalStateException ise) {
            Log.d(TAG, "Illegal State Exception");
        }
        return reassignUserList;
    }

    @Override
    public void deleteReassignUsers() {
        try {
            // A null where clause removes every row, leaving an empty table for the next save.
            mDb.delete("TBL_REASSIGN_USER", null, null);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Deleting All Reassign User failed - Illegal State Exception");
        }
    }
}
