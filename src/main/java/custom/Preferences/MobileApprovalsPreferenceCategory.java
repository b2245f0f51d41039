/*
 * Styles the title of this preference category each time its row is bound, after the base class
 * has filled the row in, so every category header shows in the app's accent colour at a smaller
 * size.
 */
package custom.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.cmic.wnl.R;

public class MobileApprovalsPreferenceCategory extends PreferenceCategory {

    public MobileApprovalsPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MobileApprovalsPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileApprovalsPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Assumes the bound layout has a TextView with the platform title id; setTextSize(float)
        // reads 14 as scaled pixels.
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        titleView.setTextSize(14);
    }
}
