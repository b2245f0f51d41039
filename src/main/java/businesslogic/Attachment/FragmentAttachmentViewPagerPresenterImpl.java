/*
 * Presenter for an attachment pager: it holds the attachment path list and a remembered page
 * position, and drives the view through its contract. The view gets the presenter in the
 * constructor, start() fills the pager, and later events either refresh only the page text or also
 * move the pager. The stored position changes only through updateCurrentPagePosition.
 */
package businesslogic.Attachment;

import interfaces.contract.Attachment.FragmentAttachmentViewPagerContract;

import java.util.List;

public class FragmentAttachmentViewPagerPresenterImpl implements FragmentAttachmentViewPagerContract.Presenter {


    private List<String> mAttachmentPathList;
    private int mCurrentPagePosition = 0;
    private String mCurrentPageTitle = "";
    private FragmentAttachmentViewPagerContract.View mView;

    public FragmentAttachmentViewPagerPresenterImpl(FragmentAttachmentViewPagerContract.View view, List<String> attachmentPathList) {
        this.mAttachmentPathList = attachmentPathList;
        this.mView = view;
        if(mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if(mView != null) {
            mView.showAttachmentListInViewPager(mAttachmentPathList);
            // Uses the stored position, which stays 0 until updateCurrentPagePosition is called.
            mView.updatePageScrollingText(mCurrentPagePosition);
        }
    }


    @Override
    public void updateViewPagerAfterAttachmentSliderEventCompleted(int selectedAttachmentPosition) {

        if(mView != null) {
            // The stored position is not changed here, so callers that want it kept must also call
            // updateCurrentPagePosition.
            mView.updatePageScrollingText(selectedAttachmentPosition);
            mView.setCurrentPagerPosition(selectedAttachmentPosition);
        }
    }

    @Override
    public void doEventOnPageChanged(int pagePosition) {
        if(mView != null) {
            mView.updatePageScrollingText(pagePosition);
        }
    }

    @Override
    public void updateCurrentPagePosition(int currentPagePosition) {
        this.mCurrentPagePosition = currentPagePosition;
    }

    @Override
    public int getCurrentPagePosition() {
        return mCurrentPagePosition;
    }

    @Override
    public void updateAttachmentList(List<String> attachmentPathList) {
        // Replaces the list but keeps the old position, so the pager returns to the same index in
        // the new list.
        this.mAttachmentPathList = attachmentPathList;

        if(mView != null) {
            mView.showAttachmentListInViewPager(attachmentPathList);
            mView.updatePageScrollingText(mCurrentPagePosition);
            mView.setCurrentPagerPosition(mCurrentPagePosition);
        }
    }

}
