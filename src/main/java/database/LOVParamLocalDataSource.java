/*
 * Stores list-of-values parameters in TBL_LOV_PARAM. Each row ties a flysheet column, within one
 * notification, flysheet Oraseq and version, to a parameter field and that field's position. One
 * lazily created instance holds a single writable connection opened in its constructor. Both save
 * methods feed the same INSERT OR REPLACE statement: one walks flysheet fields and their nested
 * parameter lists, the other takes LOVParam objects directly. getLOVParamData returns one column's
 * parameters in ParamOrder. getDistinctDependentFieldsData goes the other way and lists the
 * columns that use a given parameter field.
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

import model.FlysheetFields;
import model.LOVParam;
import model.ModelResponseXML.LOVParamsResponse;
import model.MyApp;

public class LOVParamLocalDataSource implements LOVParamDataSource {

    /**
     * The shared instance, created by the first getInstance call.
     */
    private static LOVParamLocalDataSource INSTANCE;

    private static final String TAG = "LOVParamLocalDataSource";
    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Package-private so the members injector can set it; it is read by the constructor right
     * after injection.
     */
    @Inject
    Application mApplication;

    // Prevent direct instantiation.
    private LOVParamLocalDataSource() {
        // Injection must run first, or mApplication is null and checkNotNull throws.
        MyApp.mDataModuleComponent.inject(this);

        Preconditions.checkNotNull(mApplication);

        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();
        // Foreign key enforcement in SQLite is set per connection, so it is switched on for this
        // one right after opening.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    public static LOVParamLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LOVParamLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Flattens two levels into rows. Each field that has a non-null response and a non-empty
     * parameter list yields one row per LOVParam, all carrying that field's column; fields without
     * parameters add nothing. For example, a field with parameters A (order 1) and B (order 2),
     * followed by a field with none, produces two rows. Everything runs in one transaction, and
     * any exception rolls back the whole batch.
     */
    @Override
    public void saveLOVParamDataForFlysheet(String notificationId, String flysheetOraseq, String flysheetVersionNumber, List<FlysheetFields> fields) {
        mDb.beginTransaction();
        try {
            Preconditions.checkNotNull(fields);
            String sql = "INSERT OR REPLACE INTO TBL_LOV_PARAM (NotificationID, FlysheetOraseq, VersionNumber, FlysheetColumn, ParamOrder, ParamField)  VALUES (?, ?, ?, ?, ?, ?)";
            SQLiteStatement statement = mDb.compileStatement(sql);

            for (final FlysheetFields flysheetFields : fields) {
                LOVParamsResponse lovParamsResponse = flysheetFields.getLOVParamsResponse();
                if (lovParamsResponse != null) {
                    List<LOVParam> lovParamList = lovParamsResponse.getLOVParamList();
                    if (lovParamList != null && !lovParamList.isEmpty()) {
                        for (final LOVParam lovParam : lovParamList) {
                            // Android's bindString rejects null with IllegalArgumentException. A
                            // null id, Oraseq or version therefore ends up in the catch block and
                            // the whole batch is rolled back.
                            statement.bindString(1, notificationId);
                            statement.bindString(2, flysheetOraseq);
                            statement.bindString(3, flysheetVersionNumber);

                            // The column belongs to the outer field, so every parameter of that
                            // field is stored under the same column. A null column is stored as
                            // SQL NULL.
                            String flysheetColumn = flysheetFields.getFlysheetColumn();
                            if (flysheetColumn != null)
                                statement.bindString(4, flysheetColumn);
                            else
                                statement.bindNull(4);
                            // The parameter order is bound as decimal text; getLOVParamData sorts
                            // on it and reads it back with getInt.
                            statement.bindString(5, String.valueOf(lovParam.getParamOrder()));
                            String paramField = lovParam.getParamField();

                            if (paramField != null)
                                statement.bindString(6, paramField);
                            else
                                statement.bindNull(6);
                            statement.executeInsert();
                            // Clears this row's values before the statement is rebound for the
                            // next parameter.
                            statement.clearBindings();
                        }
                    }
                }
            }
            statement.close();
            // Set only after every insert has run; endTransaction in finally commits only when
            // this flag is set.
            mDb.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Same table and statement as the flysheet variant, but each row takes its column from the
     * LOVParam itself. Here the column goes through bindString with no null check, so a null
     * column throws, is caught, and rolls back every row of the call.
     */
    @Override
    public void saveLOVParamData(String notificationId, String flysheetOraseq, String flysheetVersionNumber, List<LOVParam> lovParamList) {
        mDb.beginTransaction();
        try {
            Preconditions.checkNotNull(lovParamList);
            String sql = "INSERT OR REPLACE INTO TBL_LOV_PARAM (NotificationID, FlysheetOraseq, VersionNumber, FlysheetColumn, ParamOrder, ParamField)  VALUES (?, ?, ?, ?, ?, ?)";
            SQLiteStatement statement = mDb.compileStatement(sql);

            for (final LOVParam lovParam : lovParamList) {
                statement.bindString(1, notificationId);
                statement.bindString(2, flysheetOraseq);
                statement.bindString(3, flysheetVersionNumber);
                statement.bindString(4, lovParam.getFlysheetColumn());
                statement.bindString(5, String.valueOf(lovParam.getParamOrder()));
                final String paramField = lovParam.getParamField();
                if (paramField != null)
                    statement.bindString(6, paramField);
                else
                    statement.bindNull(6);
                statement.executeInsert();
                statement.clearBindings();
            }
            statement.close();
            mDb.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public List<LOVParam> getLOVParamData(String notificationId, String flysheetOraseq, String flysheetVersionNumber, String flysheetColumn) {
        List<LOVParam> lovParamList = new ArrayList<>();
        try {
            // The join puts NotificationID, VersionNumber and FlysheetColumn in both tables, so
            // each name is passed through DBHelper.addPrefix with its own table rather than
            // written bare. SQLite rejects a bare name that both tables share as ambiguous.
            String selection =
                    DBHelper.addPrefix("TBL_LOV_PARAM", "NotificationID") + " = ? AND " +
                    DBHelper.addPrefix("TBL_LOV_PARAM", "FlysheetOraseq") + " = ? AND " +
                    DBHelper.addPrefix("TBL_LOV_PARAM", "VersionNumber") + " = ? AND " +
                    DBHelper.addPrefix("TBL_LOV_PARAM", "FlysheetColumn")  + " = ?";
            // These values follow the order of the four placeholders above: notification, Oraseq,
            // version, column.
            String[] selectionArgs = { notificationId, flysheetOraseq, flysheetVersionNumber, flysheetColumn };
            // The LEFT JOIN keeps a parameter row even when no matching flysheet field row exists,
            // and FlysheetFieldDataType is then NULL. The join pairs FlysheetOraseq with the
            // differently spelled Flysheet_Oraseq.
            String query = "SELECT " +
                    DBHelper.addPrefix("TBL_LOV_PARAM", "ParamOrder") + "," +
                    DBHelper.addPrefix("TBL_LOV_PARAM", "ParamField") + "," +
                    DBHelper.addPrefix("TBL_FLYSHEET_FIELDS", "FlysheetFieldDataType") +
                    " FROM TBL_LOV_PARAM" +
                    " LEFT JOIN TBL_FLYSHEET_FIELDS" +
                    " ON " + DBHelper.addPrefix("TBL_LOV_PARAM", "NotificationID") +
                    " = " +  DBHelper.addPrefix("TBL_FLYSHEET_FIELDS", "NotificationID") +
                    " AND " +  DBHelper.addPrefix("TBL_LOV_PARAM", "FlysheetOraseq") +
                    " = " +  DBHelper.addPrefix("TBL_FLYSHEET_FIELDS", "Flysheet_Oraseq") +
                    " AND " +  DBHelper.addPrefix("TBL_LOV_PARAM", "VersionNumber") +
                    " = " +  DBHelper.addPrefix("TBL_FLYSHEET_FIELDS", "VersionNumber") +
                    " AND " +  DBHelper.addPrefix("TBL_LOV_PARAM", "FlysheetColumn") +
                    " = " +  DBHelper.addPrefix("TBL_FLYSHEET_FIELDS", "FlysheetColumn") +
                    " WHERE " + selection + " ORDER BY ParamOrder ASC ";
            // rawQuery binds the four arguments to the placeholders in the WHERE clause, so the
            // values are never spliced into the SQL text.
            Cursor c = mDb.rawQuery(query, selectionArgs );
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int clmnIndex = c.getColumnIndexOrThrow("ParamOrder");
                    int paramOrder = c.getInt(clmnIndex);

                    clmnIndex = c.getColumnIndexOrThrow("ParamField");
                    String paramField = c.getString(clmnIndex);

                    clmnIndex = c.getColumnIndexOrThrow("FlysheetFieldDataType");
                    c.getString(clmnIndex);

                    // Each LOVParam is built with the caller's column plus the stored order and
                    // field.
                    LOVParam lovParam = new LOVParam(flysheetColumn, paramOrder, paramField);
                    lovParamList.add(lovParam);
                }
            }
            // The cursor is closed on the normal path, even when it has no rows.
            if (c != null)
                c.close();

        } catch (IllegalStateException exception) {
            Log.d(TAG, "Illegal State Exception");
        }
        return lovParamList;
    }

    /**
     * Reverse lookup: finds every column of this notification, flysheet and version whose
     * parameters include paramField. DISTINCT lists a column once, even if it uses the field at
     * several orders. For example, column X with field P at orders 1 and 2 yields just "X".
     * Without an ORDER BY, the order of the result is unspecified.
     */
    @Override
    public List<String> getDistinctDependentFieldsData(String notificationId, String flysheetOraseq, String flysheetVersionNumber, String paramField) {
        List<String> flysheetFieldsnames = new ArrayList<>();
        try {
            String[] columns = {
                    "FlysheetColumn"
            };
            String selection = "NotificationID = ? AND FlysheetOraseq = ? AND VersionNumber = ? AND ParamField = ?";
            String[] selectionArgs = {notificationId, flysheetOraseq, flysheetVersionNumber, paramField};
            Cursor c = mDb.query(
                    true,
                    "TBL_LOV_PARAM",       // The table to query
                    columns,                   // The columns to return
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,               // don't group the rows
                    null,                // don't filter by row groups
                    null,                // The sort order
                    null
            );

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int clmnIndex = c.getColumnIndexOrThrow("FlysheetColumn");
                    String flysheetColumn = c.getString(clmnIndex);
                    flysheetFieldsnames.add(flysheetColumn);
                }
            }
            if (c != null)
                c.close();

        } catch (IllegalStateException exception) {
            Log.d(TAG, "Illegal State Exception");
        }
        // The list is empty when nothing matches or when an IllegalStateException was caught.
        return flysheetFieldsnames;
    }



}
