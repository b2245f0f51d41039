/*
 * Callback for an attachment slider: one method handles a tap at a position, and the other
 * refreshes an item's view.
 */
package interfaces;

import android.view.View;

public interface OnAttachmentSliderItemListener {
    void onAttachmentSliderItemClicked(int position, View view);

    void updateAttachmentSliderItemView(int position, View view);
}
