/*
 * Keeps this text preference's value in storage as an int, converting between the edited text and
 * the stored int on each read and write.
 */
package custom.Preferences;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class IntegerEditTextPreference extends EditTextPreference {

    public IntegerEditTextPreference(Context context) {
        super(context);
    }

    public IntegerEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegerEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // Ignores the given default; with nothing stored the text read back is "-1".
        return String.valueOf(getPersistedInt(-1));
    }

    @Override
    protected boolean persistString(String value) {
        // Non-numeric text makes Integer.valueOf throw NumberFormatException.
        return persistInt(Integer.valueOf(value));
    }
}
