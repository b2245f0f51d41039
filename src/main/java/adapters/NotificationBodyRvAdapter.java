/*
 * Each entry of the notification-details list becomes one RecyclerView row, as either an
 * invoice-header row or a default body row. Each section's open/closed state and table/form choice
 * live on its NotificationDetails object, not in the holder. A click flips the flag and calls
 * notifyHolderChanged, and the rebind then redraws the row from those flags. Because the same
 * objects are mutated, the caller's list sees the new flags too. setApprovalFlag and replaceList
 * only store their value, so the caller must trigger the redraw. Edit-icon clicks go out through
 * the listener passed to the constructor.
 */
package adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;

import fragments.FragmentNotificationDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.NotificationDetails;
import model.NotificationDetailsGroup;

import util.Constants.Fonts;
import util.ScreenUtils;

import viewholder.BodyDefaultViewHolder;
import viewholder.InvoiceHeaderViewHolder;

/**
 * Adapter for the sections of a notification body. The "Invoice Header" section is a collapsible
 * list of title/value lines; every other section can also switch between a table (one column per
 * title) and a form, and an editable flysheet section of an Approval shows an edit icon.
 */
public class NotificationBodyRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder; the holder class
     * created for each type is what onBindViewHolder later tests with instanceof.
     */
    private static final int VIEW_TYPE_INVOICE_HEADER = 0;
    private static final int VIEW_TYPE_BODY_DEFAULT = 1;

    /**
     * May be null, which getItemCount reports as zero rows, so the binding methods are never
     * reached for a null list.
     */
    private List<NotificationDetails> mNotificationDetailsList;
    /**
     * May be null; the edit-icon click checks for this before calling it.
     */
    private FragmentNotificationDetail.OnNotificationBodyHeaderItemClickListener mOnNotificationBodyHeaderItemClickListener;
    /**
     * False until setApprovalFlag is called, so edit icons stay hidden by default.
     */
    private boolean mIsApproval;

    /**
     * The list is held by reference, not copied, so the expand and view-mode flags set by clicks
     * land on the caller's own objects.
     */
    public NotificationBodyRvAdapter(List<NotificationDetails> notificationDetailsList,
                                     FragmentNotificationDetail.OnNotificationBodyHeaderItemClickListener onNotificationBodyHeaderItemClickListener) {
        mNotificationDetailsList = notificationDetailsList;
        mOnNotificationBodyHeaderItemClickListener = onNotificationBodyHeaderItemClickListener;
    }

    /**
     * Flysheet sections can be edited only on an Approval notification. The caller redraws.
     */
    public void setApprovalFlag(boolean isApproval) {
        mIsApproval = isApproval;
    }

    /**
     * The caller calls notifyDataSetChanged.
     */
    public void replaceList(List<NotificationDetails> notificationDetailsList) {
        mNotificationDetailsList = notificationDetailsList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any header equal to HEADER_INVOICE, ignoring letter case, gets the invoice layout; every
        // other header gets the default layout. A null header would throw here.
        return mNotificationDetailsList.get(position).getNotificationHeader()
                .equalsIgnoreCase(NotificationDetails.HEADER_INVOICE) ? VIEW_TYPE_INVOICE_HEADER : VIEW_TYPE_BODY_DEFAULT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_INVOICE_HEADER) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new InvoiceHeaderViewHolder(inflater.inflate(R.layout.row_item_notification_body_invoice_header, parent, false));
        }
        return new BodyDefaultViewHolder(inflater.inflate(R.layout.row_item_notification_body_default, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationDetails notificationDetails = mNotificationDetailsList.get(position);
        // The holder class always matches the view type picked from the same entry, so the cast in
        // the else branch holds.
        if (holder instanceof InvoiceHeaderViewHolder) {
            bindInvoiceHeader((InvoiceHeaderViewHolder) holder, notificationDetails);
        } else {
            bindBodyDefault((BodyDefaultViewHolder) holder, notificationDetails);
        }
    }

    @Override
    public int getItemCount() {
        return mNotificationDetailsList == null ? 0 : mNotificationDetailsList.size();
    }

    private void bindInvoiceHeader(final InvoiceHeaderViewHolder holder, final NotificationDetails notificationDetails) {
        holder.tv_invoice_header.setText(notificationDetails.getNotificationHeader());
        // Sets the arrow and attaches the click listeners before the lines below are shown or
        // hidden.
        bindExpandCollapse(holder, notificationDetails, holder.tv_icon_up_down, holder.rl_invoice_header_top);
        holder.ll_invoice_header.setVisibility(notificationDetails.isExpanded() ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the lines of the previous section are cleared first.
        holder.ll_invoice_header.removeAllViews();
        // The lines are rebuilt even while collapsed; a toggle rebinds the row anyway, so hiding
        // the container is enough.
        addFormRows(holder.ll_invoice_header, notificationDetails.getNotificationDetailsGroupList());
    }

    private void bindBodyDefault(final BodyDefaultViewHolder holder, final NotificationDetails notificationDetails) {
        holder.tv_body_default_header.setText(notificationDetails.getNotificationHeader());
        bindExpandCollapse(holder, notificationDetails, holder.tv_icon_up_down, holder.rl_body_default_header);
        // Collapsing hides the whole detail area, whichever of table or form it currently shows.
        holder.rl_body_default_header_detail.setVisibility(notificationDetails.isExpanded() ? View.VISIBLE : View.GONE);

        // The switch names the view it offers: "Form" while the table shows, "Table" while the
        // form shows.
        boolean isInFormView = notificationDetails.isInFormView();
        holder.tv_icon_header_mode.setText(isInFormView ? R.string.action_table_view : R.string.action_form_view);
        // Exactly one of the sideways-scrolling table and the form layout is visible at a time.
        holder.hsv_body_default_header.setVisibility(isInFormView ? View.GONE : View.VISIBLE);
        holder.ll_body_form_view.setVisibility(isInFormView ? View.VISIBLE : View.GONE);
        // Both containers are emptied, because a recycled holder may have shown the other mode for
        // another section last time.
        holder.ll_body_default_header.removeAllViews();
        holder.ll_body_form_view.removeAllViews();
        if (isInFormView) {
            addFormRows(holder.ll_body_form_view, notificationDetails.getNotificationDetailsGroupList());
        } else {
            addTableColumns(holder.ll_body_default_header, notificationDetails.getNotificationDetailsGroupList());
        }

        // The edit icon needs all four conditions: an Approval, a flysheet section, the flysheet
        // marked editable, and a non-null oraseq.
        boolean isEditable = mIsApproval && notificationDetails.isFlysheet()
                && notificationDetails.isFlysheetEditable() && notificationDetails.getFlysheetOraseq() != null;
        holder.tv_icon_edit.setText(R.string.action_edit);
        holder.tv_icon_edit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind so that it captures this section; a recycled
        // holder therefore never reports the section it showed before.
        holder.tv_icon_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNotificationBodyHeaderItemClickListener != null) {
                    mOnNotificationBodyHeaderItemClickListener.onNotificationHeaderEditIconClicked(notificationDetails);
                }
            }
        });

        holder.tv_icon_header_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; the views are rebuilt for the new mode in the rebind
                // that notifyHolderChanged triggers.
                notificationDetails.setInFormView(!notificationDetails.isInFormView());
                // A collapsed section opens to show the view chosen.
                notificationDetails.setExpanded(true);
                notifyHolderChanged(holder);
            }
        });
    }

    /**
     * The arrow shows whether the section is open; the arrow and the header bar open or close it.
     */
    private void bindExpandCollapse(final RecyclerView.ViewHolder holder, final NotificationDetails notificationDetails,
                                    TextView upDownIcon, View header) {
        // An up arrow means the section is open, a down arrow means it is closed.
        upDownIcon.setText(notificationDetails.isExpanded() ? Fonts.FONT_AWESOME_ICON_UP_ARROW : Fonts.FONT_AWESOME_ICON_DOWN_ARROW);
        // One listener is shared by the header bar and the arrow, so tapping either toggles the
        // same flag.
        View.OnClickListener onExpandCollapseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationDetails.setExpanded(!notificationDetails.isExpanded());
                notifyHolderChanged(holder);
            }
        };
        header.setOnClickListener(onExpandCollapseClickListener);
        upDownIcon.setOnClickListener(onExpandCollapseClickListener);
    }

    private void notifyHolderChanged(RecyclerView.ViewHolder holder) {
        // getAdapterPosition gives NO_POSITION while the holder is being removed or a data change
        // is still pending layout; in that case the click changes the flag but nothing is redrawn
        // until the next full bind.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    /**
     * One line per group: the title on the left, the value on the right.
     */
    private void addFormRows(LinearLayout container, List<NotificationDetailsGroup> groupList) {
        // A null list adds no lines; an empty list adds none either, by the loop.
        if (groupList == null) {
            return;
        }
        Context context = container.getContext();
        // The same 8dp is used above and below each line and as the gap after the title.
        int padding = ScreenUtils.convertDIPToPixels(context, 8);
        for (NotificationDetailsGroup group : groupList) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            row.setPadding(0, padding, 0, padding);

            // Title in the thin font, value in the regular font; the title's right padding keeps
            // the two halves apart.
            TextView title = formCell(context, group.getNotificationDetailTitle(), R.font.roboto_thin);
            title.setPadding(0, 0, padding, 0);
            row.addView(title);
            row.addView(formCell(context, group.getNotificationDetailValue(), R.font.roboto_regular));

            container.addView(row);
        }
    }

    /** One half of a form row: the title or the value, in the given font. */
    private static TextView formCell(Context context, String text, int font) {
        TextView cell = new TextView(context);
        // Width 0 with weight 1 splits the row evenly, so the title and value each take half of it
        // whatever their text.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cell.setTextSize(14);
        cell.setTypeface(ResourcesCompat.getFont(context, font));
        cell.setTextColor(ContextCompat.getColor(context, R.color.flsh_edit_column_text));
        cell.setText(text);
        return cell;
    }

    /**
     * A table with one column per distinct title, headed by the title, with that title's values
     * below in order. A flysheet's groups repeat its titles once per row, so each row of the
     * flysheet becomes one table row. Built like the comments table in FragmentComments.
     */
    private void addTableColumns(LinearLayout container, List<NotificationDetailsGroup> groupList) {
        // Returning on an empty list also prevents the width division below, where Math.min(3, 0)
        // would be zero.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps titles in first-seen order, and a repeated title appends to its
        // existing column. For example, groups A=1, B=2, A=3, B=4 give column A [1, 3] and column
        // B [2, 4], which is two table rows.
        Map<String, List<String>> columnMap = new LinkedHashMap<>();
        for (NotificationDetailsGroup group : groupList) {
            List<String> values = columnMap.get(group.getNotificationDetailTitle());
            if (values == null) {
                values = new ArrayList<>();
                columnMap.put(group.getNotificationDetailTitle(), values);
            }
            values.add(group.getNotificationDetailValue());
        }

        Context context = container.getContext();
        int padding = ScreenUtils.convertDIPToPixels(context, 10);
        // The minimum column width is the full screen width divided by at most three. With a width
        // that converts to 1080 pixels, two columns each get at least 540, and five columns each
        // get 360, so three fill the screen and two scroll.
        Point screenDimensionsInDIP = ScreenUtils.getScreenDimensionsInDIP(context);
        // At most three columns share the width of the screen; the rest scroll sideways.
        int minColumnWidth = ScreenUtils.convertDIPToPixels(context, screenDimensionsInDIP.x) / Math.min(3, columnMap.size());

        // Each column is a vertical stack: its title cell first, then that title's values in the
        // order they arrived.
        for (Map.Entry<String, List<String>> columnEntry : columnMap.entrySet()) {
            List<String> values = columnEntry.getValue();
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            // The column wraps its content; the cells' minimum width and their longest text set
            // how wide it is.
            column.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The header cell differs from the value cells only in font and background drawable.
            column.addView(tableCell(context, columnEntry.getKey(), minColumnWidth, padding, R.font.roboto_thin, R.drawable.flsh_col_bg_gray_border_b_r_gray));
            for (String value : values) {
                column.addView(tableCell(context, value, minColumnWidth, padding, R.font.roboto_regular, R.drawable.flsh_col_bg_bottom_right_gray));
            }

            container.addView(column);
        }
    }

    /**
     * Single-line cells with equal text size and padding have equal heights, so rows stay aligned
     * across the separate column layouts. MATCH_PARENT width stretches every cell in a column to
     * the widest one, and setMinWidth keeps a column from being narrower than minWidth.
     */
    private static TextView tableCell(Context context, String text, int minWidth, int padding, int font, int background) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setMinWidth(minWidth);
        cell.setTextSize(16);
        cell.setSingleLine(true);
        cell.setTypeface(ResourcesCompat.getFont(context, font));
        cell.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        cell.setTextColor(ContextCompat.getColor(context, R.color.flsh_edit_column_text));
        cell.setPadding(padding, padding, padding, padding);
        cell.setBackgroundResource(background);
        cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
