/*
 * Drives the reassign form: it holds the subject, the chosen user and the comment, fetches the
 * candidate users on demand and checks the form before handing it back to the view. A change in
 * the user field either filters a list that is already loaded or starts one server fetch. A
 * successful fetch is saved locally, read back, kept here and shown as a pop-up. The running flag
 * stops a second fetch while one is pending, and both completion callbacks clear it.
 */
package businesslogic.Reassign;

import interfaces.Interactor.IFragmentReassignInteractor;
import interfaces.contract.reassign.FragmentReassignContract;

import java.util.List;

import model.AppSingleton;
import model.ReassignUser;

import util.BusinessUtils;

public class FragmentReassignPresenterImpl implements FragmentReassignContract.Presenter, IFragmentReassignInteractor.OnReassignUserLoadFinishedListener {

    private FragmentReassignContract.View mView;

    /**
     * Null until a load from the store finishes; both filtering and validation depend on it.
     */
    private List<ReassignUser> mReassignUserList;
    private String mSubject;
    private ReassignUser mReassignUser;
    private String mReassignUserComment;
    /**
     * Set when a server fetch starts and cleared by the database success callback and by the
     * failure callback.
     */
    private boolean mIsReassignUserTaskRunning = false;

    private IFragmentReassignInteractor mIFragmentReassignInteractor;

    public FragmentReassignPresenterImpl(FragmentReassignContract.View view, String subject, ReassignUser reassignUser, String reassignUserComment) {
        this.mView = view;
        this.mSubject = subject;
        this.mReassignUser = reassignUser;
        this.mReassignUserComment = reassignUserComment;

        mIFragmentReassignInteractor = new FragmentReassignInteractorImpl();

        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.setSubject(mSubject);
            mView.setReassignUser(mReassignUser);
            mView.setReassignUserComment(mReassignUserComment);
            mView.hideReassignUserLoadingIndicator();
        }
    }

    @Override
    public void updateReassignComment(String comment) {
        mReassignUserComment = comment;
    }

    @Override
    public void updateReassignUser(ReassignUser reassignUser) {
        mReassignUser = reassignUser;
    }

    @Override
    public void doEventOnReassignUserValueChanged() {

        // With a non-empty cached list a change only filters the pop-up, while a null or empty
        // list starts a fetch instead.
        if ((mReassignUserList != null) && (!mReassignUserList.isEmpty())) {
            if (mView != null) {
                mView.filterReassignUserPopUpWindow();
            }
        } else {
            // While a fetch is pending, further changes are ignored rather than queued.
            if (!mIsReassignUserTaskRunning) {
                if (mIFragmentReassignInteractor != null) {
                    mIsReassignUserTaskRunning = true;
                    if (mView != null) {
                        mView.showReassignUserLoadingIndicator();
                    }

                    String username = AppSingleton.getInstance().getCachedTenantIdWithUsername();
                    String password = AppSingleton.getInstance().getCachedPassWord();
                    mIFragmentReassignInteractor.loadReassignUserDataFromServer(username, password, this);
                }
            }
        }
    }

    @Override
    public void checkValidationForUserReassigned(String reassignUserValue) {
        if (mView != null) {

            // The checks run in order and stop at the first problem, the user before the comment,
            // so only one field shakes per attempt.
            if (mReassignUser == null || !isReassignUserValid(reassignUserValue)) {
                mView.shakeReassignUserView();
                return;
            }

            // An empty string counts as missing, but a comment made only of spaces passes.
            if (mReassignUserComment == null || mReassignUserComment.isEmpty()) {
                mView.shakeReassignCommentEditText();
                return;
            }

            // The view receives the chosen user, which validation may have just replaced with a
            // matching list entry.
            mView.doEventOnReassignButtonClicked(mReassignUser, mReassignUserComment);
        }
    }

    /**
     * Returns false when nothing matches, including when no list has been loaded yet.
     */
    private boolean isReassignUserValid(String reassignUserValue) {

        // The typed value matches if it equals, ignoring case, the generalised string of the
        // chosen user or of any loaded user; a loaded user that matches becomes the chosen one.
        if (mReassignUser != null && BusinessUtils.getReassignUserGeneralisedStringValue(mReassignUser).equalsIgnoreCase(reassignUserValue)) {
            return true;
        }

        if (mReassignUserList != null) {
            for (ReassignUser reassignUser : mReassignUserList) {
                if (BusinessUtils.getReassignUserGeneralisedStringValue(reassignUser).equalsIgnoreCase(reassignUserValue)) {
                    mReassignUser = reassignUser;
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onReassignUserLoadedSuccessFromServer(List<ReassignUser> reassignUserList) {
        if (mIFragmentReassignInteractor != null) {
            // The server list is written to the store and read back, so the pop-up is filled
            // through the database callback rather than straight from the response.
            mIFragmentReassignInteractor.saveReassignUserDataToDatabase(reassignUserList);
            mIFragmentReassignInteractor. loadReassignUserDataFromDatabase(this);
        }
    }

    @Override
    public void onReassignUserLoadedSuccessFromDatabase(List<ReassignUser> reassignUserList) {
        mReassignUserList = reassignUserList;
        mIsReassignUserTaskRunning = false;
        if(mView != null) {
            mView.hideReassignUserLoadingIndicator();
            mView.showReassignUserPopUpWindow(reassignUserList);
        }
    }

    @Override
    public void onReassignUserLoadedFailure(String message) {
        // A failure only clears the flag and the loader, so the next value change can start a new
        // fetch; the message is not shown.
        mIsReassignUserTaskRunning = false;
        if(mView != null) {
            mView.hideReassignUserLoadingIndicator();
        }
    }


}
