/*
 * Defines the slider fragment's view and presenter. The presenter tracks a selected position and
 * an attachment list. The view can show the list, redraw one item by position and pass a position
 * on to the view pager fragment, so both fragments point at the same attachment.
 */
package interfaces.contract.Attachment;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

/**
 * This specifies the contract between the View and the Presenter.
 *
 */

public interface FragmentAttachmentSliderContract {

    interface View extends BaseView<Presenter> {
        void showAttachmentList(List<String> attachmentList);

        void updateAttachmentItemViewInRecyclerView(int position);

        void syncUpWithAttachmentViewPagerFragment(int position);
    }

    interface Presenter extends BasePresenter {
        void updateCurrentSelectedPosition(int currentSelectedPosition);

        void updateAttachmentList(List<String> attachmentList);

        void onAttachmentItemClicked(int currentSelectedPosition);

        void updateAttachmentViewAfterAttachmentViewPagerEventCompleted(int position);
    }
}
