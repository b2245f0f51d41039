/*
 * Defines a reassign form's presenter and view. The presenter receives the chosen ReassignUser,
 * the typed user name to check, the comment and value-change events. The view shows the subject, a
 * loading indicator and a pop-up list of candidate users, shakes invalid fields, and reports the
 * reassign click with user and comment.
 */
package interfaces.contract.reassign;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.ReassignUser;

public interface FragmentReassignContract {

    interface Presenter extends BasePresenter {
        void updateReassignUser(ReassignUser reassignUser);

        void checkValidationForUserReassigned(String enteredUserName);

        void updateReassignComment(String enteredComment);

        void doEventOnReassignUserValueChanged();
    }

    interface View extends BaseView<FragmentReassignContract.Presenter> {
        void setSubject(String subject);

        void showReassignUserLoadingIndicator();

        void showReassignUserPopUpWindow(List<ReassignUser> reassignUserArrayList);

        void hideReassignUserLoadingIndicator();

        void setReassignUser(ReassignUser reassignUser);

        void setReassignUserComment(String comment);

        void shakeReassignUserView();

        void shakeReassignCommentEditText();

        void filterReassignUserPopUpWindow();

        void doEventOnReassignButtonClicked(ReassignUser reassignUser, String comment);
    }
}
