/*
 * Stores notifications in the SQLite table TBL_NOTIFICATION and turns its rows back into
 * Notification objects. One lazily created instance opens a single writable connection with
 * foreign key enforcement on, and every method runs its SQL on that shared connection. Saving
 * inserts a whole list inside one transaction. Reading builds each Notification from a row and
 * attaches the flysheets that FlysheetLocalDataSource holds for the same id. Each update method
 * rewrites one or a few columns of the rows matching a NotificationId. Each read, update and
 * delete catches IllegalStateException, logs it and returns what it has, so callers get an empty,
 * partial or null result rather than that exception.
 */
package database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import model.Flysheet;
import model.ModelResponseXML.FlysheetResponse;
import model.MyApp;
import model.Notification;
import model.ReassignUser;

public class NotificationLocalDataSource implements NotificationDataSource {

    private static final String TAG = "NotificationLocalSource";

    /**
     * Created on the first call to getInstance and then reused, so every caller shares one
     * connection.
     */
    private static NotificationLocalDataSource INSTANCE;

    /**
     * Set by MyApp.mDataModuleComponent.inject in the constructor. It must be present before the
     * DataBaseHelper is built, which is why the constructor checks it first.
     */
    @Inject
    Application mApplication;

    /**
     * Opened once in the constructor and used by every query, update and delete in this class.
     */
    private SQLiteDatabase mDb;
    private DataBaseHelper mDataBaseHelper;

    /**
     * Order matters here. Injection supplies mApplication, and the null check fails fast with a
     * NullPointerException if injection left it unset. Only after that can the helper open the
     * database.
     */
    private NotificationLocalDataSource() {
        MyApp.mDataModuleComponent.inject(this);
        Preconditions.checkNotNull(mApplication);

        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();

        // Enable foreign key constraints for this connection.
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object
     * with its already open connection.
     */
    public static NotificationLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationLocalDataSource();
        }

        return INSTANCE;
    }

    @Override
    public void saveNotifications(List<Notification> notifications) {

        // The transaction makes all inserts commit together. If setTransactionSuccessful is never
        // reached, endTransaction in the finally block rolls every insert back.
        mDb.beginTransaction();
        try {
            // A null list throws inside the try, so the catch below absorbs it and the transaction
            // is rolled back with nothing written.
            Preconditions.checkNotNull(notifications);

            // INSERT OR IGNORE skips a row that conflicts with a table constraint instead of
            // overwriting it, so a stored row keeps its locally changed columns when the same
            // notification is saved again. The statement is compiled once and reused for every
            // list entry.
            SQLiteStatement insertStmt = mDb.compileStatement("INSERT OR IGNORE INTO TBL_NOTIFICATION ("
                    + "NotificationId, "
                    + "NotificationType, "
                    + "NotificationAccessKey, "
                    + "NotificationSubject, "
                    + "NotificationUserComment, "
                    + "NotificationBeginDate, "
                    + "NotificationMessageType, "
                    + "NotificationDocumentOraseq, "
                    + "NotificationItemKey, "
                    + "NotificationResponse, "
                    + "NotificationBody, "
                    + "NotificationReassignedUserId, "
                    + "NotificationReassignedUsername, "
                    + "NotificationIsRead, "
                    + "NotificationBodyIsDownloaded, "
                    + "NotificationIsToBeSubmitted) "
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            for (Notification notification : notifications) {
                // bindString rejects null with an IllegalArgumentException, so each entry needs a
                // non-null id. That exception is not caught and leaves the method after the
                // rollback. The optional columns below use bindNull for this reason.
                insertStmt.bindString(1, notification.getNotificationId());

                if (notification.getNotificationType() != null) {
                    insertStmt.bindString(2, notification.getNotificationType());
                } else {
                    insertStmt.bindNull(2);
                }

                if (notification.getNotificationAccessKey() != null) {
                    insertStmt.bindString(3, notification.getNotificationAccessKey());
                } else {
                    insertStmt.bindNull(3);
                }

                if (notification.getNotificationSubject() != null) {
                    insertStmt.bindString(4, notification.getNotificationSubject());
                } else {
                    insertStmt.bindNull(4);
                }

                if (notification.getNotificationUserComment() != null) {
                    insertStmt.bindString(5, notification.getNotificationUserComment());
                } else {
                    insertStmt.bindNull(5);
                }

                if (notification.getNotificationBeginDate() != null) {
                    insertStmt.bindString(6, notification.getNotificationBeginDate());
                } else {
                    insertStmt.bindNull(6);
                }

                if (notification.getNotificationMessageType() != null) {
                    insertStmt.bindString(7, notification.getNotificationMessageType());
                } else {
                    insertStmt.bindNull(7);
                }

                if (notification.getNotificationDocumentOraseq() != null) {
                    insertStmt.bindString(8, notification.getNotificationDocumentOraseq());
                } else {
                    insertStmt.bindNull(8);
                }

                if (notification.getNotificationItemKey() != null) {
                    insertStmt.bindString(9, notification.getNotificationItemKey());
                } else {
                    insertStmt.bindNull(9);
                }

                if (notification.getNotificationResponse() != null) {
                    insertStmt.bindString(10, notification.getNotificationResponse());
                } else {
                    insertStmt.bindNull(10);
                }

                if (notification.getNotificationBody() != null) {
                    insertStmt.bindString(11, notification.getNotificationBody());
                } else {
                    insertStmt.bindNull(11);
                }

                if (notification.getNotificationReassignedUserId() != null) {
                    insertStmt.bindString(12, notification.getNotificationReassignedUserId());
                } else {
                    insertStmt.bindNull(12);
                }

                if (notification.getNotificationReassignedUsername() != null) {
                    insertStmt.bindString(13, notification.getNotificationReassignedUsername());
                } else {
                    insertStmt.bindNull(13);
                }

                // Flags are stored as the text "1" or "0". The readers convert them back with
                // getInt and treat only 1 as true.
                insertStmt.bindString(14, notification.isNotificationIsRead() ? String.valueOf(1) : String.valueOf(0));
                insertStmt.bindString(15, notification.isNotificationBodyIsDownloaded() ? String.valueOf(1) : String.valueOf(0));
                insertStmt.bindString(16, notification.isNotificationIsToBeSubmitted() ? String.valueOf(1) : String.valueOf(0));

                insertStmt.executeInsert();
                // Clearing the bindings stops any value from this entry carrying over into the
                // next run of the reused statement.
                insertStmt.clearBindings();
            }
            insertStmt.close();

            // Reached only when every entry was inserted. An empty list commits an empty
            // transaction and changes nothing.
            mDb.setTransactionSuccessful();

        } catch (NullPointerException e) {
            // A null list or entry leaves the transaction uncommitted.
        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public List<Notification> getNotifications() {
        // Starts empty, so an empty table, or an IllegalStateException before the first row,
        // yields an empty list rather than null.
        List<Notification> notifications = new ArrayList<>();

        try {
            // Reads all columns of all rows. Because no ORDER BY is given, the order of the rows
            // is not specified.
            Cursor c = mDb.query("TBL_NOTIFICATION", null, null, null, null, null, null);

            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    String notificationId = c.getString(c.getColumnIndexOrThrow("NotificationId"));
                    String notificationType = c.getString(c.getColumnIndexOrThrow("NotificationType"));
                    String notificationAccessKey = c.getString(c.getColumnIndexOrThrow("NotificationAccessKey"));
                    String notificationSubject = c.getString(c.getColumnIndexOrThrow("NotificationSubject"));
                    String notificationUserComment = c.getString(c.getColumnIndexOrThrow("NotificationUserComment"));
                    String notificationBeginDate = c.getString(c.getColumnIndexOrThrow("NotificationBeginDate"));
                    String notificationMessageType = c.getString(c.getColumnIndexOrThrow("NotificationMessageType"));
                    String notificationDocumentOraseq = c.getString(c.getColumnIndexOrThrow("NotificationDocumentOraseq"));
                    String notificationItemKey = c.getString(c.getColumnIndexOrThrow("NotificationItemKey"));
                    String notificationResponse = c.getString(c.getColumnIndexOrThrow("NotificationResponse"));
                    String notificationBody = c.getString(c.getColumnIndexOrThrow("NotificationBody"));
                    String notificationReassignedUserId = c.getString(c.getColumnIndexOrThrow("NotificationReassignedUserId"));
                    String notificationReassignedUsername = c.getString(c.getColumnIndexOrThrow("NotificationReassignedUsername"));

                    // Written as "1" or "0". getInt reads them as numbers, and any value other
                    // than 1 counts as false.
                    boolean isNotificationRead = c.getInt(c.getColumnIndex("NotificationIsRead")) == 1;
                    boolean isNotificationBodyDownloaded = c.getInt(c.getColumnIndex("NotificationBodyIsDownloaded")) == 1;
                    boolean isNotificationToBeSubmitted = c.getInt(c.getColumnIndex("NotificationIsToBeSubmitted")) == 1;

                    // The arguments must follow the parameter order of the Notification
                    // constructor. Thirteen of them are Strings, so swapping two string fields
                    // would still compile and silently store data in the wrong place.
                    Notification notification = new Notification(notificationId, notificationType, notificationAccessKey, notificationSubject,
                            notificationUserComment, notificationBeginDate, notificationMessageType, notificationDocumentOraseq, notificationItemKey,
                            notificationResponse, notificationBody, notificationReassignedUserId, notificationReassignedUsername, isNotificationRead,
                            isNotificationBodyDownloaded, isNotificationToBeSubmitted);

                    // Each notification triggers its own flysheet lookup keyed by the same id. For
                    // example, reading 10 notifications runs 10 extra queries. An empty result
                    // still gets wrapped in a FlysheetResponse.
                    List<Flysheet> flysheetList = getFlysheetForNotification(notificationId);
                    notification.setFlysheetResponse(new FlysheetResponse(flysheetList));

                    notifications.add(notification);
                }
            }

            if (c != null) {
                c.close();
            }

        } catch (IllegalStateException ise) {
            // On this path the notifications built before the exception are returned.
            Log.d(TAG, "Illegal State Exception");
        }

        return notifications;
    }

    @Override
    public Notification getNotification(String notificationId) {
        // Stays null when no row has this id.
        Notification notification = null;

        try {
            String[] selectionArgs = {notificationId};

            // The id is bound as a parameter. A null id makes the query throw
            // IllegalArgumentException, which this catch does not handle.
            Cursor c = mDb.query("TBL_NOTIFICATION", null, "NotificationId = ?", selectionArgs, null, null, null);

            if (c != null && c.getCount() > 0) {

                // If several rows share the id, each pass replaces the result, so the last row
                // read wins.
                while (c.moveToNext()) {
                    String notificationType = c.getString(c.getColumnIndexOrThrow("NotificationType"));
                    String notificationAccessKey = c.getString(c.getColumnIndexOrThrow("NotificationAccessKey"));
                    String notificationSubject = c.getString(c.getColumnIndexOrThrow("NotificationSubject"));
                    String notificationUserComment = c.getString(c.getColumnIndexOrThrow("NotificationUserComment"));
                    String notificationBeginDate = c.getString(c.getColumnIndexOrThrow("NotificationBeginDate"));
                    String notificationMessageType = c.getString(c.getColumnIndexOrThrow("NotificationMessageType"));
                    String notificationDocumentOraseq = c.getString(c.getColumnIndexOrThrow("NotificationDocumentOraseq"));
                    String notificationItemKey = c.getString(c.getColumnIndexOrThrow("NotificationItemKey"));
                    String notificationResponse = c.getString(c.getColumnIndexOrThrow("NotificationResponse"));
                    String notificationBody = c.getString(c.getColumnIndexOrThrow("NotificationBody"));
                    String notificationReassignedUserId = c.getString(c.getColumnIndexOrThrow("NotificationReassignedUserId"));
                    String notificationReassignedUsername = c.getString(c.getColumnIndexOrThrow("NotificationReassignedUsername"));

                    boolean isNotificationRead = c.getInt(c.getColumnIndex("NotificationIsRead")) == 1;
                    boolean isNotificationBodyDownloaded = c.getInt(c.getColumnIndex("NotificationBodyIsDownloaded")) == 1;
                    boolean isNotificationToBeSubmitted = c.getInt(c.getColumnIndex("NotificationIsToBeSubmitted")) == 1;

                    // The id comes from the argument rather than the row, because the query
                    // matched on it exactly.
                    notification = new Notification(notificationId, notificationType, notificationAccessKey, notificationSubject,
                            notificationUserComment, notificationBeginDate, notificationMessageType, notificationDocumentOraseq, notificationItemKey,
                            notificationResponse, notificationBody, notificationReassignedUserId, notificationReassignedUsername, isNotificationRead,
                            isNotificationBodyDownloaded, isNotificationToBeSubmitted);

                    List<Flysheet> flysheetList = getFlysheetForNotification(notificationId);
                    notification.setFlysheetResponse(new FlysheetResponse(flysheetList));
                }
            }

            if (c != null) {
                c.close();
            }

        } catch (IllegalStateException ise) {
            Log.d(TAG, "Illegal State Exception");
        }

        return notification;
    }

    @Override
    public String getNotificationBody(String notificationId) {
        String notificationBody = null;

        // A null id returns at once, because it could not be bound as a selection argument.
        if (notificationId == null) {
            return null;
        }

        try {
            String[] selectionArgs = {notificationId};

            Cursor c = mDb.query("TBL_NOTIFICATION", null, "NotificationId = ?", selectionArgs, null, null, null);

            if (c != null && c.getCount() > 0) {

                // With duplicate ids, the body of the last row read is returned.
                while (c.moveToNext()) {
                    notificationBody = c.getString(c.getColumnIndexOrThrow("NotificationBody"));
                }
            }

            if (c != null) {
                c.close();
            }

        } catch (IllegalStateException ise) {
            Log.d(TAG, "Illegal State Exception");
        }

        // Null when the id is null, when no row matches, or when the stored body is NULL.
        return notificationBody;
    }

    /**
     * Returns the flysheets stored under the same notification id, using the
     * FlysheetLocalDataSource singleton.
     */
    private List<Flysheet> getFlysheetForNotification(String notificationId) {
        FlysheetLocalDataSource flysheetLocalDataSource = FlysheetLocalDataSource.getInstance();
        return flysheetLocalDataSource.getFlysheets(notificationId);
    }

    @Override
    public void updateNotificationReadStatus(String notificationId, boolean isNotificationRead) {
        try {
            ContentValues values = new ContentValues();
            // A Boolean in ContentValues is bound as the integer 1 or 0, which passes the readers'
            // getInt == 1 check.
            values.put("NotificationIsRead", isNotificationRead);

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            // Updates every row with this id. An id with no row changes nothing and raises no
            // error.
            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update NotificationIsToBeSubmitted failed - Illegal State Exception");
        }
    }

    @Override
    public void updateNotificationResponse(String notificationId, String notificationResponse) {
        try {
            ContentValues values = new ContentValues();
            values.put("NotificationResponse", notificationResponse);

            // The response also sets two flags. Exactly "Unread" sets read and downloaded to 0.
            // Any other text, including "unread" in lower case, sets both to 1.
            // notificationResponse must be non-null, because equals is called on it.
            values.put("NotificationIsRead", notificationResponse.equals("Unread") ? 0 : 1);
            values.put("NotificationBodyIsDownloaded", notificationResponse.equals("Unread") ? 0 : 1);

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update NotificationResponse failed - Illegal State Exception");
        }
    }

    @Override
    public void updateNotificationBody(String notificationId, String notificationBody) {
        try {
            ContentValues values = new ContentValues();
            // Overwrites only the body. The downloaded flag is set separately, through
            // updateNotificationBodyDownloadedStatus.
            values.put("NotificationBody", notificationBody);

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update NotificationBody failed - Illegal State Exception");
        }
    }

    @Override
    public void updateNotificationUserComments(String notificationId, String notificationUserComment) {
        // A null id returns early and leaves the table untouched.
        if (notificationId == null) {
            return;
        }

        try {
            ContentValues values = new ContentValues();

            // A null comment clears the stored comment to NULL rather than keeping the old value.
            if (notificationUserComment == null) {
                values.putNull("NotificationUserComment");
            } else {
                values.put("NotificationUserComment", notificationUserComment);
            }

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update Notification User Comments failed - Illegal State Exception");
        }
    }

    @Override
    public void updateNotificationReassignUser(String notificationId, ReassignUser reassignUser) {
        if (notificationId == null) {
            return;
        }

        try {
            ContentValues values = new ContentValues();

            // A null user clears both reassignment columns. In both branches the id and name are
            // written as a pair, so they cannot drift apart.
            if (reassignUser == null) {
                values.putNull("NotificationReassignedUserId");
                values.putNull("NotificationReassignedUsername");
            } else {
                values.put("NotificationReassignedUserId", reassignUser.getReassignUserId());
                values.put("NotificationReassignedUsername", reassignUser.getReassignUsername());
            }

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update Reassign User failed - Illegal State Exception");
        }
    }

    @Override
    public void updateNotificationBodyDownloadedStatus(String notificationId, boolean isNotificationBodyDownloaded) {
        try {
            ContentValues values = new ContentValues();
            // Bound as 1 or 0, matching the getInt == 1 check in the readers.
            values.put("NotificationBodyIsDownloaded", isNotificationBodyDownloaded);

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update NotificationBodyDownloaded failed - Illegal State Exception");
        }
    }

    @Override
    public void updateNotificationIsToBeSubmittedStatus(String notificationId, boolean isNotificationToBeSubmitted) {
        try {
            ContentValues values = new ContentValues();
            // Changes only this flag; the other columns of the matching rows stay as they are.
            values.put("NotificationIsToBeSubmitted", isNotificationToBeSubmitted);

            String whereClause = "NotificationId = ?";
            String[] whereArgs = {notificationId};

            mDb.update("TBL_NOTIFICATION", values, whereClause, whereArgs);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Update NotificationIsToBeSubmitted failed - Illegal State Exception");
        }
    }

    @Override
    public void deleteNotification(String notificationId) {
        try {
            String[] whereArgs = {notificationId};
            // Removes every row with this id. A missing id deletes nothing.
            mDb.delete("TBL_NOTIFICATION", "NotificationId = ?", whereArgs);

        } catch (IllegalStateException ise) {
            Log.d(TAG, "Deleting Notification Data with notificationId " + notificationId + " failed - Illegal State Exception");
        }
    }

    /**
     * Deletes the listed notifications in one statement, with each id bound as its own argument.
     * An empty list deletes nothing.
     */
    @Override
    public void deleteNotification(List<Notification> notifications) {
        try {
            // A null list or a null entry throws NullPointerException here, which this catch does
            // not handle.
            int count = notifications.size();
            String[] selectionArgs = new String[count];
            for (int i = 0; i < count; i++) {
                selectionArgs[i] = notifications.get(i).getNotificationId();
            }

            String selectionClause = null;

            if (count > 0) {
                // One "?" placeholder per id, comma separated.
                char[] placeholder = new char[count - 1];
                // For 3 ids the array holds 2 NUL characters. Each becomes "?,", and the trailing
                // "?" completes "?,?,?". For 1 id the array is empty and the list is just "?".
                selectionClause = "NotificationId IN (" +
                        new String(placeholder).replace("\0", "?,") + "?" +
                        ")";
            } else {
                // A null selection would delete every row.
                return;
            }

            // Each id is bound to its own placeholder in the same order as selectionArgs, so ids
            // need no quoting or escaping.
            mDb.delete("TBL_NOTIFICATION", selectionClause, selectionArgs);

        } catch (IllegalStateException ise) {
            Log.d(TAG, "Deleting Notification Data failed - Illegal State Exception");
        }
    }

    @Override
    public void deleteAllNotifications() {
        try {
            // A null where clause deletes every row in the table.
            mDb.delete("TBL_NOTIFICATION", null, null);
        } catch (IllegalStateException ise) {
            Log.d(TAG, "Deleting All Notifications failed - Illegal State Exception");
        }
    }
}
