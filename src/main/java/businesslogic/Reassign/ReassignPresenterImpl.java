/*
 * Keeps the subject, the chosen user and the comment given at construction. On start() it passes
 * all three to the view to show the reassign fragment; it loads no data and changes no state of
 * its own.
 */
package businesslogic.Reassign;

import interfaces.contract.reassign.ReassignContract;

import model.ReassignUser;

public class ReassignPresenterImpl implements ReassignContract.Presenter {

    private ReassignContract.View mView;

    private String mSubject;
    private ReassignUser mReassignUser;
    private String mComment;

    public ReassignPresenterImpl(ReassignContract.View view, String subject, ReassignUser reassignUser, String comment) {
        this.mView = view;
        this.mSubject = subject;
        this.mReassignUser = reassignUser;
        this.mComment = comment;

        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void start() {

        if (mView != null) {
            mView.showReassignFragment(mSubject, mReassignUser, mComment);
        }
    }
}
