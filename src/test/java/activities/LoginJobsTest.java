/*
 * Drives the login and settings screens through Robolectric against the `standIn` web service and
 * checks what the app stores in shared preferences, the local login and notification databases,
 * and `AppSingleton`. Most tests launch the app with `launchApp`, type credentials, click a
 * button, then poll the main looper with `idleUntil` until a dialog or the next activity appears.
 * The second service in `other` is started only by tests that must show which server the settings
 * point at, and `stopOther` shuts it down after each test. The helpers `type`, `message` and
 * `typeServer` fill the fields, read the alert and drive the server preference's edit dialog.
 */
package activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cmic.wnl.R;

import database.LoginLocalDataSource;
import database.NotificationLocalDataSource;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import model.AppSingleton;

import support.AppTestCase;

import util.ApplicationUtils;

import webservice.WebServiceStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestCase {

    /**
     * Text the login screen shows when the credentials are refused; both the online and the
     * offline button are expected to show it.
     */
    private static final String INVALID = "Invalid Username and Password";

    /** A second web service, to tell which server the app's settings point at. */
    private WebServiceStandIn other;

    /**
     * Runs after every test; JUnit builds a new test instance per test, so `other` is still null
     * in tests that never start it, hence the check.
     */
    @After
    public void stopOther() {
        if (other != null) {
            other.stop();
        }
    }

    @Test
    public void firstStartWritesDefaultsAndItsSnackbarOpensSettings() throws Exception {
        Activity login = launchApp(standIn);
        // The file name is the package name, a dot and a suffix resource, opened privately; the
        // test only sees the app's values if this matches the file the app writes.
        SharedPreferences settings = login.getSharedPreferences(login.getPackageName() + "." + login.getString(R.string.pref_file_suffix), Context.MODE_PRIVATE);
        for (int key : new int[]{R.string.pref_key_auto_login, R.string.pref_key_public_cloud, R.string.pref_key_enable_proxy, R.string.pref_key_v10x_environment}) {
            // Comparing the raw `getAll()` entry with `Boolean.FALSE` fails when the key is
            // missing, which `getBoolean(key, false)` would hide, so it proves the defaults were
            // written.
            assertEquals(Boolean.FALSE, settings.getAll().get(login.getString(key)));
        }
        // The snackbar is posted asynchronously, so the looper runs until its text view exists.
        idleUntil(() -> login.findViewById(R.id.snackbar_text) != null);
        assertEquals(login.getString(R.string.pref_check_settings), text(login, R.id.snackbar_text));
        login.findViewById(R.id.snackbar_action).performClick();
        // `getNextStartedActivity` consumes the recorded intent, so only the settings screen
        // started by the snackbar action is read here.
        assertEquals(SettingsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Activity again = launchApp(standIn);
        // Running the looper once lets any posted snackbar appear before the null check, so the
        // assertion is not passing only because nothing has run yet.
        shadowOf(getMainLooper()).idle();
        assertNull(again.findViewById(R.id.snackbar_text));
    }

    @Test
    public void onlineLoginChecksTheFieldsAndTheServerAnswer() throws Exception {
        AppCompatActivity login = (AppCompatActivity) launchApp(standIn);
        assertEquals(INVALID, message(login, "alice", "wrong", R.id.btn_login));
        assertEquals(login.getString(R.string.alert_message_empty_credentials), message(login, "", "", R.id.btn_login));
        assertEquals(login.getString(R.string.alert_message_enter_username), message(login, "", "secret", R.id.btn_login));
        assertEquals(login.getString(R.string.alert_message_enter_password), message(login, "alice", "", R.id.btn_login));

        // This user's flags make the two privilege checks below differ, one on and one off.
        assertTrue(logIn("bob", "builder1") instanceof NotificationListActivity);
        // The list's load read bob's flags from getWkfNtfSetting and getButtonPrivilege.
        assertTrue(AppSingleton.getInstance().isApproveCommentFlag());
        assertFalse(AppSingleton.getInstance().getReassignButtonPrivilegeFlag());
        // No request, whose param carries the credentials, went to the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("param="));
        }
    }

    @Test
    public void offlineLoginAdmitsOnlyTheCredentialsOfAnEarlierOnlineLogin() throws Exception {
        logIn("alice", "secret");
        // With the server stopped, the next launch and the offline button can only use the login
        // stored by the successful online login above.
        standIn.stop();
        AppCompatActivity login = (AppCompatActivity) launchApp(standIn);
        // A wrong password for the stored user is refused offline with the same text as online.
        assertEquals(INVALID, message(login, "alice", "wrong", R.id.btn_offlineAccess));

        type(login, "alice", "secret");
        login.findViewById(R.id.btn_offlineAccess).performClick();
        // `peekNextStartedActivity` does not consume the intent, so the `get` on the next line can
        // still read it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NotificationListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppSingleton.getInstance().isInOnlineMode());
    }

    @Test
    public void anotherUserConfirmsAndTheFormerUsersDataIsWiped() throws Exception {
        logIn("alice", "secret");
        // The earlier user's login left notifications in the local database, which the wipe below
        // must empty.
        assertFalse(NotificationLocalDataSource.getInstance().getNotifications().isEmpty());
        AppCompatActivity login = (AppCompatActivity) launchApp(standIn);
        type(login, "bob", "builder1");
        login.findViewById(R.id.btn_login).performClick();
        // A login by a user other than the stored one shows a confirmation alert instead of
        // logging in at once.
        AlertDialog confirm = alert(login);
        assertEquals(login.getString(R.string.alert_new_user), text(confirm.findViewById(R.id.tv_message)));

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NotificationListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(NotificationLocalDataSource.getInstance().getNotifications().isEmpty());
        // Exactly one record remains, so the new login replaced the old user's record and did not
        // add a second one.
        assertEquals(1, LoginLocalDataSource.getInstance().getLoginDatabaseRecordCount());
        // Credentials are stored encrypted, so the check encrypts the same plain strings first.
        assertTrue(LoginLocalDataSource.getInstance().isLoginSuccessful(ApplicationUtils.getEncryptedString("bob"), ApplicationUtils.getEncryptedString("builder1")));
    }

    @Test
    public void settingsServerFieldAndV10xSwitchDirectTheLogin() throws Exception {
        // The second service's port is read back with `getPort` to build the server address typed
        // below.
        other = WebServiceStandIn.start(0);
        launchApp(standIn);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(List.of(settings.getString(R.string.title_activity_settings)), texts(settings.findViewById(R.id.toolbar_settings)));
        PreferenceFragmentCompat preferences = preferences(settings);
        // The spaces around the address check that the stored value is trimmed.
        typeServer(settings, " 127.0.0.1:" + other.getPort() + " ");
        // Turns the v10x switch on, which changes the first request the login sends.
        preferences.findPreference(settings.getString(R.string.pref_key_v10x_environment)).performClick();
        // Leaving settings this way is the path the test expects to keep the typed values.
        settings.onBackPressed();
        // The server is saved trimmed, so it still works after the app starts again.
        assertEquals("127.0.0.1:" + other.getPort(), preferences.getPreferenceManager().getSharedPreferences()
                .getString(settings.getString(R.string.pref_key_server), null));

        // Up from settings leads to the login screen (Robolectric records no started activity for it).
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "alice", "secret");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NotificationListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The default service got no request at all, so the login used only the server typed in
        // settings.
        assertTrue(standIn.getRequests().isEmpty());
        // The first request on the typed server is the flags query.
        assertTrue(other.getRequests().get(0).startsWith("/MSPluginWebService/MSPlugin/MSPluginWS/getWebServiceFlags?"));
    }

    @Test
    public void publicCloudShowsTheTenantFieldAndTheProxySwitchEnablesItsFields() throws Exception {
        Activity login = launchApp(standIn);
        // The tenant field starts hidden because public cloud is stored false on first launch.
        assertEquals(View.GONE, login.findViewById(R.id.et_tenantId).getVisibility());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat preferences = preferences(settings);
        String publicServer = settings.getString(R.string.default_public_server_as_string);
        // Turning public cloud on sets both the server preference's summary and the `AppSingleton`
        // server name to the default public server.
        preferences.findPreference(settings.getString(R.string.pref_key_public_cloud)).performClick();
        assertEquals(publicServer, preferences.findPreference(settings.getString(R.string.pref_key_server)).getSummary());
        assertEquals(publicServer, AppSingleton.getInstance().getServerName());
        // A server typed in public cloud mode is used at once, but not kept as the private server.
        String privateServer = AppSingleton.getInstance().getLastSavedServerName();
        typeServer(settings, "tenant.example");
        assertEquals("tenant.example", AppSingleton.getInstance().getServerName());
        assertEquals(privateServer, AppSingleton.getInstance().getLastSavedServerName());

        Preference proxyUser = preferences.findPreference(settings.getString(R.string.pref_key_proxy_username));
        Preference proxyPassword = preferences.findPreference(settings.getString(R.string.pref_key_proxy_password));
        // Both proxy fields start disabled because the proxy switch is stored false.
        assertFalse(proxyUser.isEnabled() || proxyPassword.isEnabled());
        preferences.findPreference(settings.getString(R.string.pref_key_enable_proxy)).performClick();
        assertTrue(proxyUser.isEnabled() && proxyPassword.isEnabled());
        assertTrue(AppSingleton.getInstance().isProxyEnabled());

        settings.onBackPressed();
        // A login screen built after settings shows the tenant field, so it reads public cloud
        // mode when it is created.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.et_tenantId).getVisibility());
    }

    @Test
    public void settingsScreenComesBackAfterTheAppsProcessEnded() throws Exception {
        launchApp(standIn);
        Bundle saved = new Bundle();
        // Runs the settings screen through to destroy, saving its instance state into `saved` on
        // the way.
        Robolectric.buildActivity(SettingsActivity.class).setup().pause().saveInstanceState(saved).stop().destroy();
        // A new process starts without the screen's static state.
        SettingsActivity.sSettingsDefaultSummaryHashMap = null;
        // `setup(saved)` recreates the screen from the saved bundle, as Android does after the
        // process ends.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup(saved).get();
        // The proxy username preference must show the default summary again, which needs the
        // static map rebuilt.
        assertEquals(settings.getString(R.string.pref_summary_username),
                preferences(settings).findPreference(settings.getString(R.string.pref_key_proxy_username)).getSummary());
    }

    @Test
    public void managedConfigurationTakesEffectWhenTheLoginScreenResumes() throws Exception {
        other = WebServiceStandIn.start(0);
        Activity login = launchApp(standIn);
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("publicCloud", true);
        restrictions.putBoolean("v10xEnvironment", true);
        restrictions.putString("environmentUrl", other.getBaseUrl());
        // The shadow `RestrictionsManager` lets the test set the managed configuration the app
        // reads, keyed by the three names above.
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);
        // Pausing and then resuming the existing login screen is what makes it read the new
        // restrictions, without building a new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);

        // Public cloud from the managed configuration shows the tenant field just as the settings
        // switch does.
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_tenantId).getVisibility());
        ((EditText) login.findViewById(R.id.et_tenantId)).setText("acme");
        type(login, "alice", "secret");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NotificationListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.getRequests().get(0).startsWith("/MSPluginWebService/MSPlugin/MSPluginWS/getWebServiceFlags?"));
        // The stored username joins tenant and user with "||": tenant "acme" and user "alice" give
        // "acme||alice", which is then encrypted.
        assertTrue(LoginLocalDataSource.getInstance().isLoginSuccessful(ApplicationUtils.getEncryptedString("acme||alice"), ApplicationUtils.getEncryptedString("secret")));
    }

    @Test
    public void logoutFromTheListsMenuReturnsToLoginWithThePasswordCleared() throws Exception {
        Activity login = launchApp(standIn);
        type(login, "alice", "secret");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The list was started for a result, so its intent both builds the list here and carries
        // the result back to the login screen later.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        AppCompatActivity list = Robolectric.buildActivity(NotificationListActivity.class, started.intent).setup().get();
        // The list's menu is opened only after its first load stops refreshing.
        idleUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout_notification)).isRefreshing());

        ListView menu = openMenu(list);
        // Position 2 of the menu is the logout item, as the alert's message checked next shows;
        // the view, position and id are passed as the adapter would pass them.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        AlertDialog confirm = alert(list);
        assertEquals(list.getString(R.string.alert_message_logout), text(confirm.findViewById(R.id.tv_message)));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The confirmed logout finishes the list, so its result can be returned.
        assertTrue(list.isFinishing());

        // Returning the list's result to the login screen is what clears the password.
        returnResult(login, list);
        // The password is cleared both from the field and from the cached copy, while the username
        // stays filled in.
        assertEquals("", text(login, R.id.et_password));
        assertEquals("", AppSingleton.getInstance().getCachedPassWord());
        assertEquals("alice", text(login, R.id.et_username));
    }

    /**
     * Only fills the two fields; the caller clicks the button it wants to test.
     */
    private static void type(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    /** Tries a login with the button and returns the message the login screen shows, closing its dialog. */
    private static String message(AppCompatActivity login, String username, String password, int button) throws Exception {
        type(login, username, password);
        login.findViewById(button).performClick();
        AlertDialog dialog = alert(login);
        String text = text(dialog.findViewById(R.id.tv_message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the alert fragment is gone, so the next call does not read the previous
        // dialog.
        idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("fragment_alert") == null);
        return text;
    }

    /** Types the server in the settings' server field and confirms it. */
    private static void typeServer(SettingsActivity settings, String server) {
        // Clicking the server preference opens its edit dialog as a fragment.
        preferences(settings).findPreference(settings.getString(R.string.pref_key_server)).performClick();
        // The looper must run so the dialog fragment is committed before it is looked up by the
        // preference library's dialog tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment edit = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) edit.getDialog().findViewById(android.R.id.edit)).setText(server);
        // The positive button commits the typed text to the preference.
        click(((AlertDialog) edit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
