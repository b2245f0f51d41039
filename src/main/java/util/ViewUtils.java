/*
 * Offers two static helpers. One returns the view for a list position, reusing the visible row
 * when there is one. The other measures how wide a single-line centered label must be for given
 * text and size.
 */
package util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Returns null for a negative index, and callers must keep the index below the adapter's item
     * count.
     */
    public static View getViewByPosition(int index, ListView listView) {
        if (index < 0) {
            return null;
        }

        // The visible window runs from the first visible position across as many positions as the
        // list currently has children.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (index < firstListItemPosition || index > lastListItemPosition) {
            // For a position outside the window, the adapter builds the view with no recycled
            // view, so it is not one of the rows on screen.
            return listView.getAdapter().getView(index, null, listView);
        } else {
            // Child indexes count from the first visible row; for example, with first visible
            // position 5, index 7 gives child 2.
            final int childIndex = index - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    public static int getTextViewWidthBasedOnText(final Context context, String text, int textSizeSP) {
        // The view is never attached to a layout; it exists only to be measured.
        TextView tempTV = new TextView(context);
        tempTV.setText(text);
        tempTV.setGravity(Gravity.CENTER);
        tempTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        tempTV.setSingleLine(true);
        // Both dimensions are UNSPECIFIED, so the view reports its natural width with no upper
        // limit.
        tempTV.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The measured pixel width gets a fixed 50 added, so text measuring 120 returns 170.
        return tempTV.getMeasuredWidth() + 50;
    }
}
