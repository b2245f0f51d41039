package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cmic.wnl.R;

import interfaces.OnAttachmentSliderItemListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import viewholder.AttachmentSliderViewHolder;

/**
 * Shows one image row per attachment path. It tracks a set of toggled positions and one current
 * position, both as plain indices rather than paths.
 */
public class AttachmentSliderAdapter
        extends RecyclerView.Adapter<AttachmentSliderViewHolder> {

    private OnAttachmentSliderItemListener  mOnAttachmentSliderItemListener;
    private List<String>                    mAttachmentPathList;

    /**
     * Keyed by index, so after the list is replaced a stored index refers to whatever path now
     * sits there.
     */
    private Set<Integer> mSelectedPositionSet = new HashSet<>();
    /**
     * -1 means no current item.
     */
    private int mCurrentlySelectedItemPosition = -1;

    public AttachmentSliderAdapter(OnAttachmentSliderItemListener onAttachmentSliderItemListener, List<String> attachmentPathList) {
        mOnAttachmentSliderItemListener = onAttachmentSliderItemListener;
        // Keeps the caller's list reference without copying, so the caller's later changes show on
        // the next bind.
        setList(attachmentPathList);
    }

    @NonNull
    @Override
    public AttachmentSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_attachment_slider, parent, false);
        return new AttachmentSliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentSliderViewHolder holder, int position) {
        String attachmentPathForRow = mAttachmentPathList.get(position);

        Glide.with(holder.itemView.getContext())
             .load(attachmentPathForRow)
             .placeholder(R.drawable.ic_empty_photo_gray)
             .into(holder.iv_attachment_slider);

        // Rows are recycled, so the listener must reapply the selected or unselected look on every
        // bind, not only on click.
        mOnAttachmentSliderItemListener.updateAttachmentSliderItemView(position, holder.rl_attachment_slider);

        // The position is captured at bind time. After inserts or removals, a row must be rebound
        // before its clicks report the new index.
        holder.iv_attachment_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAttachmentSliderItemListener.onAttachmentSliderItemClicked(position, holder.rl_attachment_slider);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAttachmentPathList.size();
    }

    public void replaceAttachmentListData(List<String> attachmentPathList) {
        setList(attachmentPathList);
        notifyDataSetChanged();
    }

    /**
     * used to set current selected item position on {@link AttachmentSliderAdapter}.
     * @param currentlySelectedItemPosition position of currently selected item.
     */
    public void setCurrentSelectedItemPosition(int currentlySelectedItemPosition) {
        mCurrentlySelectedItemPosition = currentlySelectedItemPosition;
    }

    /**
     * current selected item position on {@link AttachmentSliderAdapter}.
     * @return  -1 if currently selected item position is incorrect or invalid
     *          selected item position if is correct.
     */
    public int getCurrentSelectedItemPosition() {
        // Only the upper bound is checked. For example, with 3 items a stored 5 returns -1, and a
        // stored -1 passes through unchanged.
        if (mCurrentlySelectedItemPosition >= getItemCount()) {
            return -1;
        }
        return mCurrentlySelectedItemPosition;
    }

    /**
     * marks item/unmarks item at item position as selected depending upon its current selection
     * @param position postion of item to be marked/unmarked
     */
    public void toggleAttachmentSelection(@IntRange(from = 0) int position) {
        // Toggling the same position twice leaves the set as it was.
        if(mSelectedPositionSet.contains(position)) {
            mSelectedPositionSet.remove(position);
        }else {
            mSelectedPositionSet.add(position);
        }
    }

    /**
     * indicates whether item is marked selected or not.
     * @param position position of item
     * @return  true if item is marked selected,
     *          false if item is not marked selected.
     */
    public boolean isPositionSelected(@IntRange(from = 0) int position) {
        if(mSelectedPositionSet.contains(position)) {
            return true;
        }
        return false;
    }

    /**
     * notify listener item has moved on curren selected position. This event is handled inside
     * {@link #onBindViewHolder(AttachmentSliderViewHolder, int)}
     * @param position  position of item to notify upon.
     */
    public void notifyItem(int position) {
        // Rebinds one row so that updateAttachmentSliderItemView restyles it for the new
        // selection.
        this.notifyItemChanged(position);
    }

    private void setList(List<String> attachmentPathList) {
        mAttachmentPathList = attachmentPathList;
    }
}
