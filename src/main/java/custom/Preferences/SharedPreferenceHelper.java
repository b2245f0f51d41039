/*
 * Wraps a SharedPreferences store so callers name keys by string resource id; each getter and
 * setter resolves the id to its key text through Resources before reading or writing.
 */
package custom.Preferences;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Map;

// Class to help with setting/getting data from shared preference
public class SharedPreferenceHelper {

    private SharedPreferences mPref;
    private Resources mRes;

    public SharedPreferenceHelper(Resources res, SharedPreferences pref) {
        mRes = res;
        mPref = pref;
    }

    public Map<String, ?> getAll() {
        return mPref.getAll();
    }

    public String getString(int id, String defValue) {
        return mPref.getString(mRes.getString(id), defValue);
    }

    public String getString(int id) {
        return getString(id, null);
    }

    public void applyString(int id, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background,
        // returning no success result.
        mPref.edit().putString(mRes.getString(id), value).apply();
    }

    public boolean getBoolean(int id, boolean defValue) {
        return mPref.getBoolean(mRes.getString(id), defValue);
    }

    public void applyBoolean(int id, boolean value) {
        mPref.edit().putBoolean(mRes.getString(id), value).apply();
    }

    public int getInt(int id, int defValue) {
        return mPref.getInt(mRes.getString(id), defValue);
    }

    public int getInt(int id) {
        // Integer.MIN_VALUE serves as the no-value result when the key is absent.
        return getInt(id, Integer.MIN_VALUE);
    }
}
