/*
 * Robolectric tests of the local data source singletons against the SQLite database of each test's
 * application. They check that login keeps no plain password, that a notification is read back
 * with its flags and its versioned flysheets, that deleting an empty list removes nothing, and
 * that value lists and their timestamps round-trip with a null param string.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.Flysheet;
import model.FlysheetFields;
import model.LOV;
import model.LOVTimestamp;
import model.ModelResponseXML.FlysheetResponse;
import model.Notification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTestCase;

/**
 * The local data sources on the database of each test's application.
 */
public class LocalDataSourcesTest extends AppTestCase {

    @Test
    public void loginSucceedsOnlyWithTheStoredUsernameAndPasswordWhichIsNotStoredItself() {
        LoginLocalDataSource login = LoginLocalDataSource.getInstance();
        // The stored Password column must not contain the given password, yet a login with that
        // password must still succeed and one with another must fail.
        login.saveLoggedInUser("encUser", "encPassword");
        assertFalse(storedPassword().contains("encPassword"));
        assertTrue(login.isLoginSuccessful("encUser", "encPassword"));
        assertFalse(login.isLoginSuccessful("encUser", "encOther"));

        // The update path is checked the same way as the first save.
        login.updateLoggedInUser("encUser", "encPassword");
        assertFalse(storedPassword().contains("encPassword"));
        assertTrue(login.isLoginSuccessful("encUser", "encPassword"));
    }

    private static String storedPassword() {
        // Reads the first row of the user table, so at least one user must be saved first, since
        // getString fails on an empty cursor. The cursor is closed before returning.
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT Password FROM TBL_USER_INFO", null);
        c.moveToFirst();
        String password = c.getString(0);
        c.close();
        return password;
    }

    @Test
    public void notificationIsReadBackWithItsFlysheetsThatHaveOraseqAndVersion() {
        // The last three constructor booleans come back as read true, body downloaded false and to
        // be submitted true.
        Notification notification = new Notification("N1", "Approval", "key", "Invoice 7", null,
                "2020-03-05T14:07:09.000-0500", "APINV", "501", "item", "Approved", null, null, null,
                true, false, true);
        // Of the two flysheets, only the one with oraseq 77 and version 2 is read back, and the
        // one with a null version is dropped.
        notification.setFlysheetResponse(new FlysheetResponse(Arrays.asList(
                new Flysheet("N1", "77", "2", "Distributions", "TABULAR", "Y", "N", "9", null),
                new Flysheet("N1", "78", null, "No version", "FORM", "N", "N", null, null))));
        List<Notification> notifications = Collections.singletonList(notification);
        // The notifications are saved before their flysheets, which are keyed by notification id.
        NotificationLocalDataSource.getInstance().saveNotifications(notifications);
        FlysheetLocalDataSource.getInstance().saveNotificationFlysheets(notifications);

        Notification stored = NotificationLocalDataSource.getInstance().getNotification("N1");
        assertEquals("Invoice 7", stored.getNotificationSubject());
        assertEquals("Approved", stored.getNotificationResponse());
        assertTrue(stored.isNotificationIsRead());
        assertFalse(stored.isNotificationBodyIsDownloaded());
        assertTrue(stored.isNotificationIsToBeSubmitted());
        List<Flysheet> flysheets = stored.getFlysheetResponse().getFlysheetList();
        assertEquals(1, flysheets.size());
        assertEquals("77", flysheets.get(0).getFlysheetOraseq());
        assertEquals("2", flysheets.get(0).getVersionNumber());
        assertEquals("TABULAR", flysheets.get(0).getDisplayMode());
        assertEquals("9", flysheets.get(0).getDocTypeOraseq());
    }

    @Test
    public void deletingAnEmptyListOfNotificationsKeepsTheStoredNotificationsAndFields() {
        List<Notification> notifications = Collections.singletonList(notification("N2"));
        NotificationLocalDataSource.getInstance().saveNotifications(notifications);
        FlysheetLocalDataSource.getInstance().saveNotificationFlysheets(notifications);
        // The fields are stored under notification N2, flysheet oraseq 77 and version 2, the same
        // keys used to read them back below.
        FlysheetFieldsLocalDataSource.getInstance().saveFlysheetFields("N2", "501", "77", "2",
                Collections.singletonList(new FlysheetFields("AMOUNT", "Amount", "NUMBER", 1, "TEXT",
                        10, 2, "N", "Y", "N", "N", null, "N", null, "N", 0, "N", "N", null)));

        // An empty list deletes nothing, so the stored field row and notification both remain.
        FlysheetFieldsLocalDataSource.getInstance().deleteFlysheetFields(Collections.<Notification>emptyList());
        NotificationLocalDataSource.getInstance().deleteNotification(Collections.<Notification>emptyList());
        assertEquals(1, FlysheetFieldsLocalDataSource.getInstance().getFlysheetFields("N2", "77", "2").size());
        assertEquals(1, NotificationLocalDataSource.getInstance().getNotifications().size());
    }

    @Test
    public void valueListsSavedWithoutAParamStringAreReadBackWithoutOne() {
        // A null param string is used both to save and to read, for the value list and for its
        // timestamp alike.
        LOVLocalDataSource.getInstance().saveLOVData("31", null,
                Collections.singletonList(new LOV("31", "C1", "Cost centre 1", 1)));
        assertEquals("C1", LOVLocalDataSource.getInstance().getLOVData("31", null).get(0).getCode());

        LOVTimestampLocalDataSource.getInstance().saveLOVTimestampData(new LOVTimestamp("31", null, "1583435229"));
        assertEquals("1583435229", LOVTimestampLocalDataSource.getInstance().getLOVTimestampData("31", null).getTimestamp());
    }

    private static Notification notification(String id) {
        // An unread notification with every flag false and one versioned flysheet.
        Notification notification = new Notification(id, "Approval", "key", "Invoice 7", null,
                "2020-03-05T14:07:09.000-0500", "APINV", "501", "item", "Unread", null, null, null,
                false, false, false);
        notification.setFlysheetResponse(new FlysheetResponse(Collections.singletonList(
                new Flysheet(id, "77", "2", "Distributions", "TABULAR", "Y", "N", "9", null))));
        return notification;
    }
}
