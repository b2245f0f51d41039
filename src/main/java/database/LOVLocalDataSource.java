/*
 * Caches list-of-values rows in the SQLite table TBL_LOV, keyed by an Oraseq value plus a
 * parameter string. One lazily created instance opens a single writable database through
 * DataBaseHelper, and every save, query and delete goes through that connection. Saves write a
 * whole list inside one transaction with INSERT OR REPLACE. Reads return rows ordered by sort
 * order and then by description. Deletes remove either one key's rows or the whole table. A null
 * parameter string is stored and matched as the empty string, so callers may pass null on either
 * side.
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

import model.LOV;
import model.MyApp;

public class LOVLocalDataSource implements LOVDataSource {

    /**
     * The shared instance, created by the first getInstance call and returned on every later call.
     */
    private static LOVLocalDataSource INSTANCE;
    private static final String TAG = "LOVLocalDataSource";

    private DataBaseHelper mDataBaseHelper;
    /**
     * Opened once in the constructor and kept for the life of the instance; every method uses it
     * without reopening it.
     */
    private SQLiteDatabase mDb;

    /**
     * Package-private rather than private so the members injector can assign it directly; it is
     * null until injection runs.
     */
    @Inject
    Application mApplication;

    // Prevent direct instantiation.
    private LOVLocalDataSource() {
        // Injection has to come before everything else, because mApplication stays null until it
        // runs and checkNotNull would then throw.
        MyApp.mDataModuleComponent.inject(this);

        Preconditions.checkNotNull(mApplication);

        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();
        // SQLite turns foreign key enforcement on per connection, so it is set right after this
        // connection opens; statements here are then checked against foreign key constraints.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    /**
     * Lazy creation: the first call runs the constructor, which injects dependencies and opens the
     * database; later calls return the same object.
     */
    public static LOVLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LOVLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Reuses one compiled statement for every item and runs all inserts in a single transaction,
     * so the list is committed together or not at all. Any exception, including the
     * NullPointerException from a null list, is caught here; setTransactionSuccessful is then
     * skipped, the batch rolls back, and the caller is not told.
     */
    @Override
    public void saveLOVData(String lovSeq, String paramString, List<LOV> lov) {
        mDb.beginTransaction();
        try {
            Preconditions.checkNotNull(lov);
            // INSERT OR REPLACE makes a row that hits a uniqueness constraint replace the stored
            // row instead of aborting the batch, so saving the same list again updates it in
            // place.
            String sql = "INSERT OR REPLACE INTO TBL_LOV (LovOraseq, ParamString, LovCode, LovDesc, LovSortOrder)  VALUES (?, ?, ?, ?, ?)";
            SQLiteStatement statement = mDb.compileStatement(sql);
            for (final LOV lovItem : lov) {
                statement.bindString(1, lovSeq);
                // A null parameter string is written as "" so that lookups and deletes, which also
                // map null to "", find the row.
                if (paramString != null)
                    statement.bindString(2, paramString);
                else
                    statement.bindString(2, "");
                String code = lovItem.getCode();
                if(code != null)
                    statement.bindString(3, code);
                else
                    statement.bindNull(3);
                String description = lovItem.getDescription();
                if(description != null)
                    statement.bindString(4, description);
                else
                    statement.bindNull(4);
                // The integer sort order is bound as its decimal text, for example 3 becomes "3".
                statement.bindString(5, String.valueOf(lovItem.getSortOrder()));
                statement.executeInsert();
                // Clears the previous item's values before the statement is rebound for the next
                // item.
                statement.clearBindings();
            }
            statement.close();
            // Reached only when every insert succeeded; the endTransaction in finally commits only
            // if this flag is set.
            mDb.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Returns a new list on every call. The list is empty when nothing matches or when an
     * IllegalStateException is caught. Each LOV carries the caller's lovSeq and paramString, so a
     * null argument comes back as null even though "" is what is stored.
     */
    @Override
    public List<LOV> getLOVData(String lovSeq, String paramString) {
        List<LOV> lov = new ArrayList<>();
        try {
            String selection = "LovOraseq = ? AND ParamString = ?";
            // save stores a null param string as "", so it is looked up as "" too.
            String[] selectionArgs = { lovSeq, paramString != null ? paramString : "" };
            // sorting the LOV list
            String orderBy = "LovSortOrder ASC ,LovDesc ASC ";
            // The leading true makes this a SELECT DISTINCT, so identical rows collapse into one
            // entry.
            Cursor c = mDb.query(
                    true,
                    "TBL_LOV",              // The table to query
                    null,                   // The columns to return
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,               // don't group the rows
                    null,                // don't filter by row groups
                    orderBy,                // The sort order
                    null
            );
            // The sort is applied in SQL. For example, rows (2,"B"), (1,"Z") and (2,"A") come back
            // as (1,"Z"), (2,"A"), (2,"B").
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int clmnIndex = c.getColumnIndexOrThrow("LovCode");
                    String lovCode = c.getString(clmnIndex);
                    clmnIndex = c.getColumnIndexOrThrow("LovDesc");
                    String description = c.getString(clmnIndex);
                    clmnIndex = c.getColumnIndexOrThrow("LovSortOrder");
                    // The sort order is read back as an int, which reverses the String.valueOf
                    // used when saving.
                    int sortOrder = c.getInt(clmnIndex);
                    LOV lovData = new LOV(
                            lovSeq,
                            lovCode,
                            description,
                            sortOrder,
                            paramString
                    );
                    lov.add(lovData);
                }
            }
            // The cursor is closed on the normal path, including when it has no rows.
            if (c != null)
                c.close();
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Illegal State Exception");
        }
        return lov;
    }

    /**
     * Removes every row for one Oraseq and parameter-string pair. Deleting a key that has no rows
     * does nothing.
     */
    @Override
    public void deleteLOVData(String lovSeq, String paramString) {
        try {
            String selection = "LovOraseq = ? AND ParamString = ?";
            // save stores a null param string as "", so "" is matched here too.
            String[] selectionArgs = { lovSeq, paramString != null ? paramString : "" };
            // Issue SQL statement.
            mDb.delete("TBL_LOV", selection, selectionArgs);
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Deleting LOV with oraseq " + lovSeq + " and paramsString " + paramString + " failed - Illegal State Exception");
        }
    }

    /**
     * Delete all LOV
     */
    @Override
    public void deleteLOVData() {
        // Empties TBL_LOV for every key.
        try {
            // Issue SQL statement.
            mDb.delete("TBL_LOV", null, null);
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Deleting All LOV failed - Illegal State Exception");
        }
    }
}
