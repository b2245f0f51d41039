/*
 * Pairs a presenter and a view for a comment screen. The presenter takes save and cancel clicks
 * and the edited text. The view offers progress, alerts, back navigation, loading, data and
 * empty-record views, and user, date and comment setters.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;
import java.util.Map;

public interface FragmentCommentContract {

    interface Presenter extends BasePresenter {

        void doEventOnCommentSaveButtonClicked();

        void doEventOnCommentCancelButtonClicked();

        void updateComments(String updatedComment);
    }

    interface View extends BaseView<Presenter> {

        void showProgressSnackBar(String message);

        void hideProgressSnackBar();

        void navigateBack();

        void showMessageAlertDialog(String message);

        void showCommentsLoadingIndicator();

        void hideCommentsLoadingIndicator();

        void hideCommentsDataView();

        void hideNoCommentRecordFoundView();

        /**
         * The data arrives as a map from a string key to a list of strings.
         */
        void showCommentsDataView(Map<String, List<String>> commentDateAndUserMap);

        void showNoCommentRecordFoundView();

        void setUserValue(String userValue);

        void setDateValue(String dateValue);

        void setCommentValue(String commentValue);
    }
}
