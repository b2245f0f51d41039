package activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import api.ApiClient;
import api.ApiListener;

import com.cmic.wnl.R;

import java.util.HashMap;
import java.util.Map;

import model.AppSingleton;

/**
 * Settings screen. It injects its own toolbar above the preference fragment, and tells the API
 * layer that settings changed whenever the user leaves by up or back.
 */
public class SettingsActivity extends AppCompatActivity {

    // Settings that are selected by default to be shown with their general Summary message
    public static Map<String, String> sSettingsDefaultSummaryHashMap;

    private ApiListener mApiListener;

    /**
     * @param source any string
     * @return masked it with stars (*) with the same length as the provided string
     */
    private static String toStars(String source) {
        StringBuilder output = new StringBuilder();
        // Produces one star per character, so "abc" gives "***" and an empty string gives "". A
        // null source throws.
        for (int i = 0; i < source.length(); i++) {
            output.append('*');
        }
        return output.toString();
    }

    /**
     * @param context accepts an {@link Context} object
     * @return true if the {@link Context} is x-large
     */
    private static boolean isXLargeTablet(Context context) {
        // The mask isolates the screen-size bits. Size constants increase from small to xlarge, so
        // >= XLARGE holds only for x-large screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value and keeping the hidden input in secret mode.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener =
            (preference, value) -> {
                // value is a String for text and list preferences and a Boolean for switches.
                // toString covers both before branching.
                String stringValue = value.toString();
                // listPreference
                if (preference instanceof ListPreference) {
                    //For list preference, look up the correct display value in the preference's 'entries' list
                    ListPreference listPreference = (ListPreference) preference;
                    // Returns -1 when the value is not one of the entry values, which leaves the
                    // summary empty (null).
                    int prefIndex = listPreference.findIndexOfValue(stringValue);

                    //Set the summary to reflect the new value
                    preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);

                    //For SwitchPreference
                } else if (preference instanceof SwitchPreference) {
                    Context context = preference.getContext();
                    if (preference.getKey().equals(context.getString(R.string.pref_key_public_cloud))) {
                        EditTextPreference pref_key_server = preference.getPreferenceManager()
                                .findPreference(context.getString(R.string.pref_key_server));
                        // Returning false rejects the change, so the switch keeps its previous
                        // state when the server preference is absent.
                        if (pref_key_server == null)
                            return false;
                        // The cast assumes a Boolean value. bindSwitchPreferenceToValue supplies
                        // one from getBoolean.
                        if ((Boolean) value) {
                            //public cloud should be used
                            String publicCloudServerName = context.getString(R.string.default_public_server_as_string);

                            pref_key_server.setSummary(publicCloudServerName);
                            pref_key_server.setDefaultValue(publicCloudServerName);
                            // setText persists the value without calling the server preference's
                            // change listener. This keeps the public name from being stored as the
                            // last saved private server.
                            pref_key_server.setText(publicCloudServerName);
                            AppSingleton.getInstance().setServerName(publicCloudServerName);
                        } else {
                            //private cloud should be used, retrieve latest saved server name
                            String lastSavedServerName = preference.getSharedPreferences()
                                    .getString(context.getString(R.string.pref_key_last_saved_server), "");

                            pref_key_server.setSummary(lastSavedServerName);
                            pref_key_server.setText(lastSavedServerName);
                            pref_key_server.setDefaultValue(lastSavedServerName);
                            AppSingleton.getInstance().setServerName(lastSavedServerName);
                        }
                    } else if (preference.getKey().equals(context.getString(R.string.pref_key_v10x_environment))) {
                        // Unboxing throws NullPointerException if value is null.
                        boolean isV10xMode = (boolean) value;
                        AppSingleton.getInstance().setV10xMode(isV10xMode); // Store V10x mode

                    } else if (preference.getKey().equals(context.getString(R.string.pref_key_enable_proxy))) {
                        Preference pref_key_proxy_username = preference
                                .getPreferenceManager()
                                .findPreference(context.getString(R.string.pref_key_proxy_username));
                        Preference pref_key_proxy_password = preference
                                .getPreferenceManager()
                                .findPreference(context.getString(R.string.pref_key_proxy_password));
                        if (pref_key_proxy_password == null || pref_key_proxy_username == null)
                            return false;
                        // The proxy credential fields are editable only while the proxy switch is
                        // on.
                        if ((Boolean) value) {
                            //proxy should be used
                            pref_key_proxy_username.setEnabled(true);
                            pref_key_proxy_password.setEnabled(true);
                        } else {
                            //proxy shouldn't be used
                            pref_key_proxy_username.setEnabled(false);
                            pref_key_proxy_password.setEnabled(false);
                        }
                    }

                    //For edit text preferences
                } else if (preference instanceof EditTextPreference) {
                    // get this context
                    Context context = preference.getContext();
                    EditTextPreference editTextPref = (EditTextPreference) preference;

                    //show just single line
                    editTextPref.setOnBindEditTextListener(
                            editText -> editText.setSingleLine(true)
                    );

                    boolean isServerPreference = preference.getKey().equals(context.getString(R.string.pref_key_server));
                    //store the latest server name, for further use by the switch public cloud
                    if (isServerPreference) {
                        if (!AppSingleton.getInstance().isInTenantMode())
                            AppSingleton.getInstance().setLastSavedServerName(stringValue.trim());
                        //always set the server name on EditText change
                        AppSingleton.getInstance().setServerName(stringValue.trim());
                    }

                    //for hidden input fields like password
                    if (preference.getKey().equals(context.getString(R.string.pref_key_proxy_password))) {
                        // The summary shows one star per trimmed character, so the stored password
                        // never appears as text.
                        preference.setSummary(toStars(stringValue.trim()));
                        // Overrides the plain single-line listener set above, so single-line has
                        // to be repeated here.
                        editTextPref.setOnBindEditTextListener(
                                editText -> {
                                    editText.setSingleLine(true);
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                }
                        );

                    } else {
                        preference.setSummary(stringValue.trim());
                    }

                    //set to default summary value from the hashmap
                    if (stringValue.trim().isEmpty()) {
                        preference.setSummary(sSettingsDefaultSummaryHashMap.get(preference.getKey()));
                    }
                    // The server is saved trimmed, as it is used, in place of the typed text
                    if (isServerPreference && !stringValue.equals(stringValue.trim())) {
                        editTextPref.setText(stringValue.trim());
                        return false;
                    }
                } else {
                    //for any other preference type
                    if (stringValue.trim().isEmpty()) {
                        // Other preference types refuse blank values, so the old value is kept.
                        return false;
                    }
                    // Set the summary to reflect the new value.
                    preference.setSummary(stringValue.trim());
                }

                return true;
            };

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Trigger the listener immediately with the preference's
        // current value.
        if (preference == null) // preference not found
            return;

        // The listener is called directly with the stored value so the summary is correct when the
        // screen opens. A direct call does not persist anything.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                // get this preference manager
                preference.getSharedPreferences()
                        // Returns null if SharedPreferences are unavailable
                        .getString(preference.getKey(), ""));
    }

    /**
     * Binds a switch preference to the change listener, enables it and
     * immediately triggers the listener with its current value.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindSwitchPreferenceToValue(Preference preference) {
        // Trigger the listener immediately with the preference's
        // current value.
        if (preference == null) // preference not found
            return;

        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        // Switches are forced enabled on every bind, whatever the XML declares.
        preference.setEnabled(true);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                // get this preference manager
                preference.getSharedPreferences()
                        // Returns null if SharedPreferences are unavailable
                        .getBoolean(preference.getKey(), false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //default summaries shown for empty values
        sSettingsDefaultSummaryHashMap = new HashMap<>();
        sSettingsDefaultSummaryHashMap.put(getString(R.string.pref_key_server), getString(R.string.pref_summary_server));
        sSettingsDefaultSummaryHashMap.put(getString(R.string.pref_key_proxy_username), getString(R.string.pref_summary_username));
        sSettingsDefaultSummaryHashMap.put(getString(R.string.pref_key_proxy_password), getString(R.string.pref_summary_password));
        super.onCreate(savedInstanceState);
        mApiListener = new ApiClient();
        setupToolbar();
        setUpWindowsStatusBar();

        // The fragment, new or restored by super.onCreate, is created only after the
        // default-summary map is filled, because binding empty text preferences reads that map.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                new MyPreferenceFragment()).commit();
    }

    // inserts the custom toolbar layout as the first child of the action bar root
    private void setupToolbar() {
        ViewGroup rootContentView = findViewById(R.id.action_bar_root);
        // attachToRoot is false, and the toolbar layout is added explicitly at index 0 so it sits
        // above the action bar root's content.
        rootContentView.addView(getLayoutInflater().inflate(R.layout.activity_settings, rootContentView, false), 0);
        Toolbar bar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(bar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        TextView toolbarTitle = bar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.title_activity_settings));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is consumed once navigateBack has finished the activity; other items go to super.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpWindowsStatusBar() {
        // set color of status bar
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
    }


    @Override
    public void onBackPressed() {
        // super is not called. Back goes through the same path as up, so settings-changed is
        // always reported before leaving.
        navigateBack();
    }

    private void navigateBack() {
        // Notifies the API layer before navigating away.
        mApiListener.onSettingsChanged();
        // Requires a parent activity declared in the manifest. Without one, navigateUpFromSameTask
        // throws IllegalArgumentException.
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Inner fragment for settings preferences
     */
    public static class MyPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // The name becomes "<package>.<suffix>". It must be set before the preferences are
            // added so they read and write that file instead of the default one.
            getPreferenceManager().setSharedPreferencesName(getActivity().getPackageName() + "." + getString(R.string.pref_file_suffix));

            addPreferencesFromResource(R.xml.preferences);
            //set the summaries to reflect the current values
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_server)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_proxy_username)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_proxy_password)));

            // Switches are bound after the text fields on purpose. The public-cloud switch then
            // overwrites the server text and summary, and the proxy switch sets the credential
            // fields' enabled state last.
            bindSwitchPreferenceToValue(findPreference(getString(R.string.pref_key_public_cloud)));
            bindSwitchPreferenceToValue(findPreference(getString(R.string.pref_key_v10x_environment)));
            bindSwitchPreferenceToValue(findPreference(getString(R.string.pref_key_enable_proxy)));
        }
    }
}
