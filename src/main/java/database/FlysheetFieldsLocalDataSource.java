/*
 * Stores and reads the per-field layout rows of a flysheet in the TBL_FLYSHEET_FIELDS SQLite
 * table, one row per field keyed by notification id, document oraseq, flysheet oraseq and version
 * number. A single lazily created instance opens a writable database in its constructor, and the
 * save, read and delete methods all run on that shared handle. saveFlysheetFields writes a batch
 * inside one transaction. getFlysheetFields rebuilds FlysheetFields objects in display order and,
 * for fields displayed as an LOV, pulls their LOV parameters from LOVParamLocalDataSource. The
 * delete methods clear rows for one notification, for a list of notifications, or for the whole
 * table; a failing save is rolled back and caught, and IllegalStateException in reads and deletes
 * is caught, so these calls return normally.
 */
package database;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import model.FlysheetFields;
import model.LOVParam;
import model.ModelResponseXML.LOVParamsResponse;
import model.MyApp;
import model.Notification;

/**
 * FlysheetFieldsLocalDataSource provide access data from
 * DataBase for Flysheet Fields Table
 */

public class FlysheetFieldsLocalDataSource implements FlysheetFieldDataSource {

    private static final String TAG = "FlysheetFieldsLocalDataSource";
    /**
     * The one shared instance, built on the first getInstance call and never reset here.
     */
    private static FlysheetFieldsLocalDataSource INSTANCE = null;
    private DataBaseHelper mDataBaseHelper;
    /**
     * Writable handle opened once in the constructor; every query and transaction in this class
     * goes through it.
     */
    private SQLiteDatabase mDb;
    /**
     * Set by the component's inject call in the constructor; it is the context the DataBaseHelper
     * is built from.
     */
    @Inject
    Application mApplication;

    /**
     * Private, so instances come only from getInstance.
     */
    private FlysheetFieldsLocalDataSource() {

        // Injection has to come first, because mApplication stays null until this call sets it and
        // the helper below needs it.
        MyApp.mDataModuleComponent.inject(this);
        // Throws NullPointerException before any database work if injection left the field unset.
        Preconditions.checkNotNull(mApplication);
        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();
        // SQLite leaves foreign key enforcement off on each new connection, so it is switched on
        // for this handle and later inserts and deletes obey the table's foreign key rules.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    public static FlysheetFieldsLocalDataSource getInstance() {

        // The first call builds the instance and opens the database; later calls return that same
        // object.
        if (INSTANCE == null) {
            INSTANCE = new FlysheetFieldsLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Save Flysheet Fields Data to the local storage
     *
     * @param notificationId  stored with each field
     * @param documentOraseq  stored with each field
     * @param flysheetOraseq  stored with each field
     * @param versionNumber   stored with each field
     * @param flysheetFieldsList flysheet fields list which will be saved to the database
     */
    @Override
    public void saveFlysheetFields(String notificationId, String documentOraseq,
                                   String flysheetOraseq, String versionNumber, List<FlysheetFields> flysheetFieldsList) {

        // The whole batch runs in one transaction, so either every field row of the list is
        // written or, on any failure, none are.
        mDb.beginTransaction();
        try {
            // Because this is inside the try, a null list throws into the catch below, the
            // transaction is never marked successful and the method returns without writing.
            Preconditions.checkNotNull(flysheetFieldsList);
            // INSERT OR REPLACE makes a re-save replace a stored row that collides on the table's
            // unique key instead of failing; the 22 placeholders match the 22 listed columns in
            // order.
            String flysheetFieldsInsertQuery = "INSERT OR REPLACE INTO TBL_FLYSHEET_FIELDS (NotificationID, DocumentOraseq, Flysheet_Oraseq, VersionNumber," +
                    " FlysheetColumn, FlysheetFieldTitle, FlysheetFieldDataType, FlysheetFieldDisplayOrder, " +
                    "FlysheetFieldDisplayType," +
                    " FlysheetFieldMaxLength, FlysheetFieldDecimalPlaces, FlysheetFieldReqFlag, " +
                    "FlysheetFieldUpdateFlag," +
                    " FlysheetFieldUpdateNull, FlysheetFieldCaseFlag, FlysheetFieldDefaultVal, FlysheetFieldHiddenFlag," +
                    " FlysheetFieldLOVOraseq, FlysheetFieldDisplayOnlyFlag, FlysheetFieldLovCodeSize, " +
                    "FlysheetFieldCurrencyFlag, FlysheetKeyFlag)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Compiled once and reused for every field, with parameters rebound per row.
            SQLiteStatement sqLiteStatement = mDb.compileStatement(flysheetFieldsInsertQuery);

            for (FlysheetFields flysheetFields : flysheetFieldsList) {

                // The four key values are bound as given; bindString throws
                // IllegalArgumentException on null, which the catch turns into a rollback of the
                // whole batch.
                sqLiteStatement.bindString(1, notificationId);
                sqLiteStatement.bindString(2, documentOraseq);
                sqLiteStatement.bindString(3, flysheetOraseq);
                sqLiteStatement.bindString(4, versionNumber);
                // Nullable text attributes use bindNull when absent, because bindString rejects
                // null; the same pattern repeats for every string column below.
                String flysheetColumn = flysheetFields.getFlysheetColumn();
                if (flysheetColumn != null)
                    sqLiteStatement.bindString(5, flysheetColumn);
                else sqLiteStatement.bindNull(5);

                String flysheetFieldTitle = flysheetFields.getFlysheetFieldTitle();
                if (flysheetFieldTitle != null)
                    sqLiteStatement.bindString(6, flysheetFieldTitle);
                else sqLiteStatement.bindNull(6);
                String flysheetFieldDataType = flysheetFields.getFlysheetFieldDataType();
                if (flysheetFieldDataType != null)
                    sqLiteStatement.bindString(7, flysheetFieldDataType);
                else sqLiteStatement.bindNull(7);

                // Numeric attributes are stored as their String.valueOf text; getFlysheetFields
                // reads them back with getInt.
                sqLiteStatement.bindString(8, String.valueOf(flysheetFields.getFlysheetFieldDisplayOrder()));
                String flysheetFieldDisplayType = flysheetFields.getFlysheetFieldDisplayType();
                if (flysheetFieldDisplayType != null)
                    sqLiteStatement.bindString(9, flysheetFieldDisplayType);
                else sqLiteStatement.bindNull(9);

                sqLiteStatement.bindString(10, String.valueOf((flysheetFields.getFlysheetFieldMaxLength())));
                sqLiteStatement.bindString(11, String.valueOf(flysheetFields.getFlysheetFieldDecimalPlaces()));
                String flysheetFieldReqFlag = flysheetFields.getFlysheetFieldReqFlag();
                if (flysheetFieldReqFlag != null)
                    sqLiteStatement.bindString(12, flysheetFieldReqFlag);
                else sqLiteStatement.bindNull(12);

                String flysheetFieldUpdateFlag = flysheetFields.getFlysheetFieldUpdateFlag();
                if (flysheetFieldUpdateFlag != null)
                    sqLiteStatement.bindString(13, flysheetFieldUpdateFlag);
                else sqLiteStatement.bindNull(13);

                String flysheetFieldUpdateNull = flysheetFields.getFlysheetFieldUpdateNull();
                if (flysheetFieldUpdateNull != null)
                    sqLiteStatement.bindString(14, flysheetFieldUpdateNull);
                else sqLiteStatement.bindNull(14);

                String flysheetFieldCaseFlag = flysheetFields.getFlysheetFieldCaseFlag();
                if (flysheetFieldCaseFlag != null)
                    sqLiteStatement.bindString(15, flysheetFieldCaseFlag);
                else sqLiteStatement.bindNull(15);

                String flysheetFieldDefaultValue = flysheetFields.getFlysheetFieldDefaultValue();
                if (flysheetFieldDefaultValue != null)
                    sqLiteStatement.bindString(16, flysheetFieldDefaultValue);
                else sqLiteStatement.bindNull(16);

                String flysheetFieldHiddenFlag = flysheetFields.getFlysheetFieldHiddenFlag();
                if (flysheetFieldHiddenFlag != null)
                    sqLiteStatement.bindString(17, flysheetFieldHiddenFlag);
                else sqLiteStatement.bindNull(17);

                String flysheetFieldLovOraseq = flysheetFields.getFlysheetFieldLovOraseq();
                if (flysheetFieldLovOraseq != null)
                    sqLiteStatement.bindString(18, flysheetFieldLovOraseq);
                else sqLiteStatement.bindNull(18);

                String flysheetFieldDisplayOnlyFlag = flysheetFields.getFlysheetFieldDisplayOnlyFlag();
                if (flysheetFieldDisplayOnlyFlag != null)
                    sqLiteStatement.bindString(19, flysheetFieldDisplayOnlyFlag);
                else sqLiteStatement.bindNull(19);

                sqLiteStatement.bindString(20, String.valueOf(flysheetFields.
                        getFlysheetFieldLovCodeSize()));

                String flysheetFieldCurrencyFlag = flysheetFields.getFlysheetFieldCurrencyFlag();
                if (flysheetFieldCurrencyFlag != null)
                    sqLiteStatement.bindString(21, flysheetFieldCurrencyFlag);
                else sqLiteStatement.bindNull(21);

                String flysheetKeyFlag = flysheetFields.getFlysheetFieldKeyFlag();
                if (flysheetKeyFlag != null)
                    sqLiteStatement.bindString(22, flysheetKeyFlag);
                else sqLiteStatement.bindNull(22);

                // Writes this field's row; clearBindings then resets all 22 parameters before the
                // next field is bound.
                sqLiteStatement.executeInsert();
                sqLiteStatement.clearBindings();
            }
            sqLiteStatement.close();
            // Reached only if every insert succeeded; endTransaction in the finally block commits
            // when this flag is set and rolls back otherwise.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Get Flysheet Fields Data from DataBase
     *
     * @param notificationId use to query fields data
     * @param flysheetOraseq  use to query fields data
     * @param versionNumber   use to query fields data
     * @return flysheet fields list {@link FlysheetFields} fetched from Database
     */
    @Override
    public List<FlysheetFields> getFlysheetFields(String notificationId,
                                                  String flysheetOraseq, String versionNumber) {

        // Starts empty, so no matching rows or a caught error yields an empty list, never null.
        List<FlysheetFields> flysheetFieldsList = new ArrayList<>();
        String argsFlysheetFieldsQuery[] = new String[]{notificationId, flysheetOraseq, versionNumber};

        try {
            // All three keys must match; document oraseq is not part of the lookup, so rows that
            // differ only in document oraseq all come back.
            String query = "NotificationID = ? AND Flysheet_Oraseq = ? AND " +
                    "VersionNumber = ?";
            // A null projection selects every column, and sorting by FlysheetFieldDisplayOrder
            // ascending returns the fields in display order.
            Cursor cursor = mDb.query("TBL_FLYSHEET_FIELDS", null, query, argsFlysheetFieldsQuery,
                    null, null,
                    "FlysheetFieldDisplayOrder ASC ");

            if (cursor != null && cursor.getCount() > 0) {
                String flysheetColumn, flysheetFieldTitle, flysheetFieldDataType, flysheetFieldDisplayType,
                        flysheetFieldReqFlag, flysheetFieldUpdateFlag, flysheetFieldUpdateNull,
                        flysheetFieldCaseFlag, flysheetFieldDefaultValue, flysheetFieldHiddenFlag,
                        flysheetFieldLovOraseq, flysheetFieldDisplayOnlyFlag, flysheetFieldCurrencyFlag,
                        flysheetKeyFlag;
                int flysheetFieldDisplayOrder, flysheetFieldMaxLength, flysheetFieldDecimalPlaces, flysheetFieldLovCodeSize;

                while (cursor.moveToNext()) {

                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                    // and that exception is not caught in this method.
                    flysheetColumn = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetColumn"));
                    flysheetFieldTitle = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldTitle"));
                    flysheetFieldDataType = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldDataType"));
                    flysheetFieldDisplayOrder = cursor.getInt(cursor.getColumnIndexOrThrow("FlysheetFieldDisplayOrder"));
                    flysheetFieldDisplayType = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldDisplayType"));
                    flysheetFieldMaxLength = cursor.getInt(cursor.getColumnIndexOrThrow("FlysheetFieldMaxLength"));
                    flysheetFieldDecimalPlaces = cursor.
                            getInt(cursor.getColumnIndexOrThrow("FlysheetFieldDecimalPlaces"));
                    flysheetFieldReqFlag = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldReqFlag"));
                    flysheetFieldUpdateFlag = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldUpdateFlag"));
                    flysheetFieldUpdateNull = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldUpdateNull"));
                    flysheetFieldCaseFlag = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldCaseFlag"));
                    flysheetFieldDefaultValue = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldDefaultVal"));
                    flysheetFieldHiddenFlag = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldHiddenFlag"));
                    flysheetFieldLovOraseq = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetFieldLOVOraseq"));
                    flysheetFieldDisplayOnlyFlag = cursor.
                            getString(cursor.getColumnIndexOrThrow("FlysheetFieldDisplayOnlyFlag"));
                    flysheetFieldLovCodeSize = cursor.
                            getInt(cursor.getColumnIndexOrThrow("FlysheetFieldLovCodeSize"));
                    flysheetFieldCurrencyFlag = cursor.
                            getString(cursor.getColumnIndexOrThrow("FlysheetFieldCurrencyFlag"));
                    flysheetKeyFlag = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetKeyFlag"));
                    LOVParamsResponse lovParamsResponse = null;

                    // A field counts as an LOV field when its display type, trimmed and compared
                    // ignoring case, equals "LOV"; for example " lov " matches, while null or
                    // "LOVX" does not.
                    boolean isLovDisplay = ((null != flysheetFieldDisplayType) &&
                            (flysheetFieldDisplayType.trim().equalsIgnoreCase("LOV")));
                    if (!isLovDisplay) {
                        lovParamsResponse = null;
                    } else {
                        // Each LOV field costs one extra lookup, keyed by the same notification,
                        // flysheet and version plus this field's column.
                        List<LOVParam> lovParamList = getLOVParamList(notificationId,
                                flysheetOraseq, versionNumber, flysheetColumn);
                        // Non-LOV fields keep a null response, so consumers must check for null
                        // before reading LOV parameters.
                        lovParamsResponse = new LOVParamsResponse(lovParamList);
                    }
                    FlysheetFields flysheetFields = new FlysheetFields(flysheetColumn,
                            flysheetFieldTitle, flysheetFieldDataType, flysheetFieldDisplayOrder,
                            flysheetFieldDisplayType, flysheetFieldMaxLength,
                            flysheetFieldDecimalPlaces, flysheetFieldReqFlag, flysheetFieldUpdateFlag
                            , flysheetFieldUpdateNull, flysheetFieldCaseFlag,
                            flysheetFieldDefaultValue, flysheetFieldHiddenFlag,
                            flysheetFieldLovOraseq,
                            flysheetFieldDisplayOnlyFlag,
                            flysheetFieldLovCodeSize, flysheetFieldCurrencyFlag,
                            flysheetKeyFlag, lovParamsResponse);

                    flysheetFieldsList.add(flysheetFields);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException illegalStateException) {
            // DB Closed
        }

        // If an IllegalStateException interrupts the read, the fields collected up to that point
        // are returned.
        return flysheetFieldsList;
    }

    /**
     * Delete Flysheet Fields data for a Notification from local storage
     *
     * @param notificationId  use to query fields data
     */
    @Override
    public void deleteFlysheetFieldsForNotification(String notificationId) {

        try {

            String deleteArgs[] = new String[]{notificationId};
            // Removes every field row of the notification across all of its flysheets and
            // versions; an IllegalStateException is caught and ignored.
            mDb.delete("TBL_FLYSHEET_FIELDS", "NotificationID = ?", deleteArgs);

        } catch (IllegalStateException ise) {
        }
    }

    @Override
    public void deleteFlysheetFields(List<Notification> notificationList) {

        try {
            // A null list throws NullPointerException here, which the IllegalStateException catch
            // does not handle.
            int notificationListCount = notificationList.size();

            String params[] = new String[notificationListCount];
            String whereClause = null;

            for (int i = 0; i < notificationListCount; i++) {
                // One notification id per placeholder, in list order.
                params[i] = notificationList.get(i).getNotificationId();
            }

            if (notificationListCount > 0) {
                // For 3 notifications, char[2] holds two "\0" characters, each replaced by "?,",
                // giving "NotificationID IN (?,?,?)" with one placeholder per id.
                whereClause = "NotificationID IN (" +
                        new String(new char[notificationListCount - 1]).replace("\0", "?,") + "?)";
            } else {
                // A null where clause would delete the fields of every notification.
                return;
            }
            // Deletes the field rows of all listed notifications in a single statement.
            mDb.delete("TBL_FLYSHEET_FIELDS", whereClause, params);
        } catch (IllegalStateException ise) {
        }
    }

    /**
     * Delete All Flysheet Fields Data from the local storage
     */
    @Override
    public void deleteFlysheetFields() {

        try {
            // A null where clause deletes every row in the table.
            mDb.delete("TBL_FLYSHEET_FIELDS", null, null);
        } catch (IllegalStateException ise) {
        }
    }

    /**
     * get lov param List for a notification from local storage
     *
     * @param notificationId use to query fields data
     * @param flysheetOraseq use to query fields data
     * @param versionNumber  use to query fields data
     * @param fieldColumn    use to query fields data
     * @return lovParam list
     */
    private List<LOVParam> getLOVParamList(String notificationId,
                                           String flysheetOraseq, String versionNumber, String fieldColumn) {

        // Delegates to the LOV parameter store's shared instance; the field column is part of the
        // key, so each LOV field gets its own parameter list.
        LOVParamLocalDataSource lovParamLocalDataSource = LOVParamLocalDataSource.getInstance();
        return lovParamLocalDataSource.getLOVParamData(notificationId,
                flysheetOraseq, versionNumber, fieldColumn);
    }
}
