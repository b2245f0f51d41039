/*
 * Keeps flysheet header rows in the TBL_FLYSHEET SQLite table, keyed by notification id, flysheet
 * oraseq and version number, through a lazily created single instance that opens one writable
 * database in its constructor. There are two save paths, each writing its rows in a single
 * transaction: saveNotificationFlysheets walks each notification's flysheet response, and
 * saveFlysheets takes flysheets that carry their own notification id. getFlysheets reads the
 * flysheets of one notification and loads each one's fields through FlysheetFieldsLocalDataSource,
 * so one call assembles flysheets complete with their fields. A failing save is rolled back and
 * not rethrown.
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

import model.Flysheet;
import model.FlysheetFields;
import model.ModelResponseXML.FlysheetResponse;
import model.MyApp;
import model.Notification;

/**
 * FlysheetLocalDataSource provide access data from
 * DataBase for Flysheet Table
 */

public class FlysheetLocalDataSource implements FlysheetDataSource {

    private static final String TAG = "FlysheetLocalDataSource";
    /**
     * The one shared instance, built on the first getInstance call and never reset here.
     */
    private static FlysheetLocalDataSource INSTANCE = null;
    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Set by the component's inject call in the constructor, before the database helper is built
     * from it.
     */
    @Inject
    Application mApplication;

    private FlysheetLocalDataSource() {

        // Must run before the null check and the helper below, since it is what fills
        // mApplication.
        MyApp.mDataModuleComponent.inject(this);
        Preconditions.checkNotNull(mApplication);
        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();
        // Enables SQLite foreign key enforcement, which is off by default on each connection.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    public static FlysheetLocalDataSource getInstance() {

        // The first call builds the instance and opens the database; later calls reuse it.
        if (INSTANCE == null) {
            INSTANCE = new FlysheetLocalDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void saveNotificationFlysheets(List<Notification> notificationList) {

        // One transaction covers every notification in the list, so a failure on any row rolls
        // back all of them.
        mDb.beginTransaction();
        SQLiteStatement sqLiteStatement = null;
        try {
            Preconditions.checkNotNull(notificationList);

            // INSERT OR REPLACE replaces a stored row that collides on the table's unique key
            // instead of failing the insert.
            String flysheetInsertQuery = "INSERT OR REPLACE INTO TBL_FLYSHEET (NotificationID, " +
                    "FlysheetOraseq, VersionNumber, FlysheetName, DisplayMode, InsertFlag, " +
                    "DeleteFlag, DocTypeOraseq)  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            sqLiteStatement = mDb.compileStatement(flysheetInsertQuery);

            /**
             *  Iterating all notifications
             */
            for (Notification notification : notificationList) {

                /**
                 *  splitting notification object for getting the flysheet list
                 */
                FlysheetResponse flysheetResponse = notification.getFlysheetResponse();
                // Notifications without a flysheet response, or with a null flysheet list, are
                // skipped and add no rows.
                if (flysheetResponse != null) {

                    List<Flysheet> flysheetList = flysheetResponse.getFlysheetList();
                    if (flysheetList != null) {

                        /**
                         * Iterating over flysheet list
                         */
                        for (Flysheet flysheet : flysheetList) {

                            String flysheetOraSeq = flysheet.getFlysheetOraseq();
                            String versionNumber = flysheet.getVersionNumber();
                            String flysheetName;
                            String displayMode;
                            String insertFlag;
                            String deleteFlag;
                            String docTypeOraseq;

                            // Flysheets missing their oraseq or version are skipped, because
                            // binding null with bindString would throw and roll back the whole
                            // batch.
                            if (flysheetOraSeq != null && versionNumber != null) {

                                // The notification id has no null check, so a null id throws and
                                // the catch below rolls back every row of this call.
                                sqLiteStatement.bindString(1, notification.
                                        getNotificationId());
                                sqLiteStatement.bindString(2, flysheetOraSeq);
                                sqLiteStatement.bindString(3, versionNumber);

                                flysheetName = flysheet.getFlysheetName();
                                if (flysheetName != null)
                                    sqLiteStatement.bindString(4, flysheetName);
                                else sqLiteStatement.bindNull(4);

                                displayMode = flysheet.getDisplayMode();
                                if (displayMode != null)
                                    sqLiteStatement.bindString(5, displayMode);
                                else sqLiteStatement.bindNull(5);

                                insertFlag = flysheet.getInsertFlag();
                                if (insertFlag != null)
                                    sqLiteStatement.bindString(6, insertFlag);
                                else sqLiteStatement.bindNull(6);

                                deleteFlag = flysheet.getDeleteFlag();
                                if (deleteFlag != null)
                                    sqLiteStatement.bindString(7, deleteFlag);
                                else sqLiteStatement.bindNull(7);

                                docTypeOraseq = flysheet.getDocTypeOraseq();
                                if (docTypeOraseq != null)
                                    sqLiteStatement.bindString(8, docTypeOraseq);
                                else sqLiteStatement.bindNull(8);

                                // Writes the row, then clears the parameters before the next
                                // flysheet.
                                sqLiteStatement.executeInsert();
                                sqLiteStatement.clearBindings();
                            }
                        }
                    }
                }
            }
            sqLiteStatement.close();
            // Set only when every row was written; endTransaction commits if set and rolls back
            // otherwise.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public void saveFlysheets(List<Flysheet> flysheetList) {

        mDb.beginTransaction();
        SQLiteStatement sqLiteStatement = null;
        try {
            // A null list throws inside the try, so the catch absorbs it and the transaction rolls
            // back.
            Preconditions.checkNotNull(flysheetList);
            String flysheetInsertQuery = "INSERT OR REPLACE INTO TBL_FLYSHEET (NotificationID, " +
                    "FlysheetOraseq, VersionNumber, FlysheetName, DisplayMode, InsertFlag, " +
                    "DeleteFlag, DocTypeOraseq)  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            sqLiteStatement = mDb.compileStatement(flysheetInsertQuery);

            /**
             * Iterating over flysheet list
             */
            for (Flysheet flysheet : flysheetList) {

                // Unlike saveNotificationFlysheets, the three key columns are bound without null
                // checks, so one flysheet with a null key rolls back the whole list.
                sqLiteStatement.bindString(1, flysheet.getNotificationId());
                sqLiteStatement.bindString(2, flysheet.getFlysheetOraseq());
                sqLiteStatement.bindString(3, flysheet.getVersionNumber());

                String flysheetName = flysheet.getFlysheetName();
                if (flysheetName != null)
                    sqLiteStatement.bindString(4, flysheetName);
                else sqLiteStatement.bindNull(4);

                String displayMode = flysheet.getDisplayMode();
                if (displayMode != null)
                    sqLiteStatement.bindString(5, displayMode);
                else sqLiteStatement.bindNull(5);

                String insertFlag = flysheet.getInsertFlag();
                if (insertFlag != null)
                    sqLiteStatement.bindString(6, insertFlag);
                else sqLiteStatement.bindNull(6);

                String deleteFlag = flysheet.getDeleteFlag();
                if (deleteFlag != null)
                    sqLiteStatement.bindString(7, deleteFlag);
                else sqLiteStatement.bindNull(7);

                String docTypeOraseq = flysheet.getDocTypeOraseq();
                if (docTypeOraseq != null)
                    sqLiteStatement.bindString(8, docTypeOraseq);
                else sqLiteStatement.bindNull(8);

                sqLiteStatement.executeInsert();
                sqLiteStatement.clearBindings();
            }
            sqLiteStatement.close();
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
        } finally {
            mDb.endTransaction();
        }
    }


    @Override
    public List<Flysheet> getFlysheets(String notificationId) {

        List<Flysheet> flysheetList = new ArrayList<>();
        String argsFlysheetQuery[] = new String[]{notificationId};
        try {

            String query = "NotificationID = ?";
            // No sort order is given, so rows arrive in whatever order SQLite returns them.
            Cursor cursor = mDb.query("TBL_FLYSHEET", null, query,
                    argsFlysheetQuery, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // Reused across rows; each value is overwritten from the current row.
                String flysheetOraseq = null, versionNumber = null, flysheetName = null,
                        displayMode = null, insertFlag = null, deleteFlag = null, docTypeOraseq = null;

                while (cursor.moveToNext()) {

                    flysheetOraseq = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetOraseq"));
                    versionNumber = cursor.getString(cursor.getColumnIndexOrThrow("VersionNumber"));
                    flysheetName = cursor.getString(cursor.getColumnIndexOrThrow("FlysheetName"));
                    displayMode = cursor.getString(cursor.getColumnIndexOrThrow("DisplayMode"));
                    insertFlag = cursor.getString(cursor.getColumnIndexOrThrow("InsertFlag"));
                    deleteFlag = cursor.getString(cursor.getColumnIndexOrThrow("DeleteFlag"));
                    docTypeOraseq = cursor.getString(cursor.getColumnIndexOrThrow("DocTypeOraseq"));

                    // Each flysheet costs one fields query, plus one LOV parameter query for each
                    // LOV field inside it.
                    List<FlysheetFields> flysheetFieldsForFlysheetList =
                            getFlysheetFieldsOfFlysheet(notificationId, flysheetOraseq, versionNumber);

                    // The notification id comes from the argument rather than the row; it equals
                    // the value the query matched on.
                    Flysheet flysheet = new Flysheet(notificationId, flysheetOraseq, versionNumber,
                            flysheetName, displayMode, insertFlag, deleteFlag, docTypeOraseq,
                            flysheetFieldsForFlysheetList
                    );
                    flysheetList.add(flysheet);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException illegalStateException) {
            // DB Closed
            Log.d(TAG, "Illegal State Exception");
        }
        // Empty when no rows match or when an IllegalStateException occurs before any row is read.
        return flysheetList;
    }

    /**
     * get Flysheet Fields Of Flysheet from Database for a notification
     *
     * @param notificationId use to query fields data
     * @param flysheetOraseq use to query fields data
     * @param versionNumber  use to query fields data
     * @return flysheet fields list {@link FlysheetFields} fetched from Database
     */
    private List<FlysheetFields> getFlysheetFieldsOfFlysheet(String notificationId,
                                                             String flysheetOraseq, String versionNumber) {


        // Uses the fields store's shared instance, which opens its own database handle on first
        // use.
        FlysheetFieldsLocalDataSource fieldsLocalDataSource = FlysheetFieldsLocalDataSource.getInstance();
        return fieldsLocalDataSource.getFlysheetFields(notificationId, flysheetOraseq, versionNumber);

    }

    @Override
    public void deleteAllFlysheets() {
    }
}
