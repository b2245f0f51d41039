/*
 * Defines the view pager fragment's view and presenter. The presenter stores and reports the
 * current page position, and reacts to page changes and to events from the slider. The view shows
 * the attachment list, jumps to a position and updates the page scrolling text.
 */
package interfaces.contract.Attachment;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

/**
 * This specifies the contract between the View and the Presenter.
 *
 */

public interface FragmentAttachmentViewPagerContract {

    interface View extends BaseView<Presenter> {
        void showAttachmentListInViewPager(List<String> attachmentList);

        void updatePageScrollingText(int currentSelectedPosition);

        void setCurrentPagerPosition(int currentSelectedPosition);
    }

    interface Presenter extends BasePresenter {
        void updateCurrentPagePosition(int currentSelectedPosition);

        int getCurrentPagePosition();

        void updateViewPagerAfterAttachmentSliderEventCompleted(int currentSelectedPosition);

        void updateAttachmentList(List<String> attachmentList);

        void doEventOnPageChanged(int position);
    }
}
