/*
 * Shows a horizontal strip of attachments and keeps one item marked as selected. A presenter,
 * handed in through setPresenter, fills the list through showAttachmentList and is told of each
 * item tap. It can also ask the strip to move the selection and scroll there. The adapter holds
 * the selection as a current position plus a per-item toggle, and each change notifies the old and
 * the new item so the item listener can repaint their backgrounds. Page indexes are passed on to
 * the host activity when it implements the view-pager sync listener.
 */
package fragments;

import adapters.AttachmentSliderAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import interfaces.OnAttachmentSliderItemListener;
import interfaces.contract.Attachment.FragmentAttachmentSliderContract;
import interfaces.contract.Attachment.FragmentAttachmentSliderViewPagerSyncListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FragmentAttachmentSlider extends Fragment implements FragmentAttachmentSliderContract.View {

    @BindView(R.id.rv_attachment_slider)
    RecyclerView rv_attachment_slider;

    private static FragmentAttachmentSlider mInstance = null;

    /**
     * Returns the same object once created, so state set on it stays until onDestroy releases it
     * with its screen.
     */
    public static FragmentAttachmentSlider newInstance() {
        if (mInstance == null) {
            mInstance = new FragmentAttachmentSlider();
        }
        return mInstance;
    }

    private AttachmentSliderAdapter mAttachmentSliderAdapter;
    /**
     * Must be set before any item is tapped, as the tap handler calls it directly.
     */
    private FragmentAttachmentSliderContract.Presenter mPresenter;

    //attachment viewpager interface instances
    private FragmentAttachmentSliderViewPagerSyncListener mAttachmentSliderViewPagerSyncListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity attachedActivity = getActivity();
        if(context instanceof Activity){
            attachedActivity=(Activity) context;
        }

        if(attachedActivity != null){
            // The listener is optional: a host without it is accepted, and page syncs are then
            // dropped.
            if(attachedActivity instanceof FragmentAttachmentSliderViewPagerSyncListener){
                mAttachmentSliderViewPagerSyncListener = (FragmentAttachmentSliderViewPagerSyncListener) attachedActivity;
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no sync call reaches a detached activity.
        mAttachmentSliderViewPagerSyncListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would keep the views of a closed activity.
        mInstance = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_attachment_slider, container, false);
        ButterKnife.bind(this, root);

        // The list starts empty; the presenter fills it later through showAttachmentList.
        mAttachmentSliderAdapter = new AttachmentSliderAdapter(mOnAttachmentSliderItemListener, new ArrayList<>(0));
        // Position 0 is marked both toggled and current before any data exists, so the first
        // selection change after items load has a previous position to unselect.
        mAttachmentSliderAdapter.toggleAttachmentSelection(0);
        mAttachmentSliderAdapter.setCurrentSelectedItemPosition(0);
        rv_attachment_slider.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_attachment_slider.setAdapter(mAttachmentSliderAdapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter starts only after onCreateView has built the adapter, which its calls to
        // showAttachmentList need.
        if(mPresenter != null){
            mPresenter.start();
        }
    }

    private OnAttachmentSliderItemListener mOnAttachmentSliderItemListener = new OnAttachmentSliderItemListener() {

        @Override
        public void onAttachmentSliderItemClicked(int position, View actionView) {
            updateAttachmentSliderItemViewSelection(position);
            mPresenter.onAttachmentItemClicked(position);
        }

        @Override
        public void updateAttachmentSliderItemView(int position, View actionView) {
            // Picks the selected or deselected background from the adapter's state for this
            // position.
            if(mAttachmentSliderAdapter.isPositionSelected(position)){
                actionView.setBackground(ContextCompat.getDrawable(actionView.getContext(), R.drawable.bg_attachment_slider_selected));
            }else{
                actionView.setBackground(ContextCompat.getDrawable(actionView.getContext(), R.drawable.bg_attachment_slider_deselected));
            }
        }
    };

    @Override
    public void setPresenter(FragmentAttachmentSliderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void syncUpWithAttachmentViewPagerFragment(int newCurrentPageIndex) {
        // Skipped before attach, after detach, or when the host does not implement the listener.
        if(mAttachmentSliderViewPagerSyncListener != null){
            mAttachmentSliderViewPagerSyncListener.communicateWithFragmentAttachmentViewPager(newCurrentPageIndex);
        }
    }

    @Override
    public void showAttachmentList(List<String> attachmentList) {
        mAttachmentSliderAdapter.replaceAttachmentListData(attachmentList);
    }

    @Override
    public void updateAttachmentItemViewInRecyclerView(int position) {
        updateAttachmentSliderItemViewSelection(position);
        // A negative position still becomes the adapter's current position, but it is neither
        // notified nor scrolled to.
        if(position >= 0){
            rv_attachment_slider.scrollToPosition(position);
        }
    }

    /**
     * Moves the selection from the adapter's current position to the given one. Example: with 8
     * items, current 2 and a tap on 5, item 2 is notified and toggled, the current becomes 5, and
     * item 5 is toggled and notified. A previous position outside 0 to itemCount-1, such as the
     * initial 0 on an empty list, is left alone.
     */
    private void updateAttachmentSliderItemViewSelection(int position){
        int prevSelectedPosition = mAttachmentSliderAdapter.getCurrentSelectedItemPosition();
        if(prevSelectedPosition >= 0 && prevSelectedPosition < mAttachmentSliderAdapter.getItemCount()){
            mAttachmentSliderAdapter.notifyItem(prevSelectedPosition);
            mAttachmentSliderAdapter.toggleAttachmentSelection(prevSelectedPosition);
        }
        mAttachmentSliderAdapter.setCurrentSelectedItemPosition(position);
        mAttachmentSliderAdapter.toggleAttachmentSelection(position);
        if(position >= 0) {
            mAttachmentSliderAdapter.notifyItem(position);
        }
    }
}
