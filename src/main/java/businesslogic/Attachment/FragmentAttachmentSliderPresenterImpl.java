/*
 * Drives an attachment thumbnail list and tracks which item is selected. The constructor binds
 * itself to the view, and start shows the path list given at construction. updateAttachmentList
 * shows a new list and re-highlights the position last stored by updateCurrentSelectedPosition,
 * which starts at 0. Clicks are passed to the view so it can sync the pager, and every view call
 * is skipped when the view is null.
 */
package businesslogic.Attachment;

import interfaces.contract.Attachment.FragmentAttachmentSliderContract;

import java.util.List;

public class FragmentAttachmentSliderPresenterImpl implements FragmentAttachmentSliderContract.Presenter {

    private FragmentAttachmentSliderContract.View mView;

    private List<String> mAttachmentPathList;

    private int mCurrentSelectedPosition;

    public FragmentAttachmentSliderPresenterImpl(List<String> attachmentPathList,
                                                 FragmentAttachmentSliderContract.View view) {

        mView = view;
        // updateAttachmentList never replaces this field, so a later start shows the constructor's
        // list again.
        mAttachmentPathList = attachmentPathList;

        if (mView != null){
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if (mView != null){
            mView.showAttachmentList(mAttachmentPathList);
        }
    }

    @Override
    public void onAttachmentItemClicked(int position) {
        // Also sync up with view pager
        if (mView != null){
            mView.syncUpWithAttachmentViewPagerFragment(position);
        }
    }

    @Override
    public void updateCurrentSelectedPosition(int position) {
        // Only recorded here; the view changes when updateAttachmentList next reuses this
        // position.
        mCurrentSelectedPosition = position;
    }

    @Override
    public void updateAttachmentViewAfterAttachmentViewPagerEventCompleted(int position) {
        if (mView != null){
            mView.updateAttachmentItemViewInRecyclerView(position);
        }
    }

    @Override
    public void updateAttachmentList(List<String> attachmentPathList) {
        if (mView != null){
            // Show list in recycler view
            mView.showAttachmentList(attachmentPathList);
            // Update the currently selected item view in recycler view
            mView.updateAttachmentItemViewInRecyclerView(mCurrentSelectedPosition);
        }
    }
}
