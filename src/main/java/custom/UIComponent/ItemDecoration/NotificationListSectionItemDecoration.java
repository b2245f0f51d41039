package custom.UIComponent.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.ScreenUtils;

/**
 * Draws a header line above every row that opens a section (one day of notifications). With
 * sticky set, the header of the section at the top stays pinned while its rows scroll under it.
 */
public class NotificationListSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderHeight;
    private final boolean mSticky;
    private final SectionCallback mSectionCallback;
    private final TextView mHeaderView;

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }

    public NotificationListSectionItemDecoration(Context context, int headerHeight, boolean sticky,
                                                 @NonNull SectionCallback sectionCallback) {
        mHeaderHeight = headerHeight;
        mSticky = sticky;
        mSectionCallback = sectionCallback;

        // The header is drawn, never attached, so it is a plain view laid out by hand.
        mHeaderView = new TextView(context);
        mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderView.setTextColor(Color.DKGRAY);
        mHeaderView.setBackgroundColor(Color.rgb(238, 238, 238));
        mHeaderView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mHeaderView.setSingleLine(true);
        int padding = ScreenUtils.convertDIPToPixels(context, 16);
        mHeaderView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (isValidPosition(parent, position) && mSectionCallback.isSection(position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        boolean isFirstRow = true;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isValidPosition(parent, position)) {
                continue;
            }
            // When sticky, the first row on screen draws its section's header pinned at the top;
            // every row that opens a section draws its own header just above it.
            if (mSectionCallback.isSection(position) || (mSticky && isFirstRow)) {
                mHeaderView.setText(mSectionCallback.getSectionHeader(position));
                mHeaderView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(mHeaderHeight, View.MeasureSpec.EXACTLY));
                mHeaderView.layout(0, 0, parent.getWidth(), mHeaderHeight);
                int top = child.getTop() - mHeaderHeight;
                c.save();
                c.translate(0, mSticky ? Math.max(0, top) : top);
                mHeaderView.draw(c);
                c.restore();
            }
            isFirstRow = false;
        }
    }

    /**
     * The callback indexes its list directly, so positions that are not (or no longer) in the
     * adapter are skipped.
     */
    private boolean isValidPosition(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount();
    }
}
