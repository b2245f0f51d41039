/*
 * Supplies pop-up menu rows from a list of labels and calls back into NotificationListActivity
 * through PopUpAdapterInterface. Row 0 is a switch whose toggles are forwarded to that interface,
 * and every later row is a titled text row whose icon glyph is chosen by position.
 */
package adapters;

import activities.NotificationListActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cmic.wnl.R;

import java.util.List;

import util.Constants.Fonts;

public class NotificationListPopUpWindowAdapter extends BaseAdapter {

    private List<String> mPopUpList;
    private NotificationListActivity.PopUpAdapterInterface mPopUpAdapterInterface;

    public NotificationListPopUpWindowAdapter(NotificationListActivity.PopUpAdapterInterface popUpAdapterInterface, List<String> popUpList) {
        this.mPopUpList = popUpList;
        this.mPopUpAdapterInterface = popUpAdapterInterface;
    }

    @Override
    public int getCount() {
        return mPopUpList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPopUpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the labels carry no id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final String popupRowText = mPopUpList.get(position);
        final View rowView;
        // A fresh row is inflated on every call and the recycled view argument is ignored, so a
        // switch row is never reused as a text row or the other way round.
        if (position == 0) {
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_row_switch, parent, false);
            SwitchCompat switchCompat = rowView.findViewById(R.id.view_switch);
            switchCompat.setText(popupRowText);
            // Each toggle passes the button and its new state straight to the interface.
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    mPopUpAdapterInterface.onSwitchButtonPressed(compoundButton, isChecked);
                }
            });
        } else {
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_row, parent, false);
            TextView iconPopUpTv = rowView.findViewById(R.id.tv_icon_pop_up);
            TextView title = rowView.findViewById(R.id.tv_pop_up_title);
            title.setText(popupRowText);
            // Positions 1 to 3 get the delete, logout and user glyphs; rows after 3 show their
            // title with no icon text.
            if (position == 1)
                iconPopUpTv.setText(Fonts.FONT_AWESOME_ICON_DELETE);
            else if (position == 2)
                iconPopUpTv.setText(Fonts.FONT_AWESOME_ICON_NAVIGATION_LOGOUT);
            else if (position == 3)
                iconPopUpTv.setText(Fonts.FONT_AWESOME_ICON_USER);
        }
        return rowView;
    }
}
