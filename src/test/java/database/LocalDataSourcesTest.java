package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.Flysheet;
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
        login.saveLoggedInUser("encUser", "encPassword");
        assertFalse(storedPassword().contains("encPassword"));
        assertTrue(login.isLoginSuccessful("encUser", "encPassword"));
        assertFalse(login.isLoginSuccessful("encUser", "encOther"));

        login.updateLoggedInUser("encUser", "encPassword");
        assertFalse(storedPassword().contains("encPassword"));
        assertTrue(login.isLoginSuccessful("encUser", "encPassword"));
    }

    private static String storedPassword() {
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT Password FROM TBL_USER_INFO", null);
        c.moveToFirst();
        String password = c.getString(0);
        c.close();
        return password;
    }

    @Test
    public void notificationIsReadBackWithItsFlysheetsThatHaveOraseqAndVersion() {
        Notification notification = new Notification("N1", "Approval", "key", "Invoice 7", null,
                "2020-03-05T14:07:09.000-0500", "APINV", "501", "item", "Approved", null, null, null,
                true, false, true);
        notification.setFlysheetResponse(new FlysheetResponse(Arrays.asList(
                new Flysheet("N1", "77", "2", "Distributions", "TABULAR", "Y", "N", "9", null),
                new Flysheet("N1", "78", null, "No version", "FORM", "N", "N", null, null))));
        List<Notification> notifications = Collections.singletonList(notification);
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
}
