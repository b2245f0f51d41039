/*
 * Checks the first screens after launch: launching with standIn lands on LoginActivity, with three
 * text fields, a login button and an offline access button. The settings icon then opens
 * SettingsActivity, whose preferences show standIn's base URL as the server and offer a switch for
 * the public cloud.
 */
package activities;

import android.app.Activity;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.cmic.wnl.R;

import org.junit.Test;

import support.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestCase {

    @Test
    public void launcherOpensLoginWhoseGearOpensSettings() throws Exception {
        Activity login = launchApp(standIn);
        assertTrue(login instanceof LoginActivity);
        for (int id : new int[]{R.id.et_tenantId, R.id.et_username, R.id.et_password}) {
            assertTrue(login.findViewById(id) instanceof EditText);
        }
        assertEquals("Login", text(login, R.id.btn_login));
        assertNotNull(login.findViewById(R.id.btn_offlineAccess));

        assertEquals("Settings", text(login, R.id.tv_settings_icon));
        login.findViewById(R.id.tv_settings_icon).performClick();
        SettingsActivity settings = startedActivity(login);
        PreferenceFragmentCompat preferences = preferences(settings);
        // The server preference's summary must be exactly standIn's base URL.
        assertEquals(standIn.getBaseUrl(), preferences.findPreference(settings.getString(R.string.pref_key_server)).getSummary());
        assertTrue(preferences.findPreference(settings.getString(R.string.pref_key_public_cloud)) instanceof SwitchPreference);
    }
}
