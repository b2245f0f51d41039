package interfaces.contract.reassign;

import base.BasePresenter;
import base.BaseView;

import model.ReassignUser;

public interface ReassignContract {

    //This is the major dialog which is the parent container of reassign
    interface Presenter extends BasePresenter {

    }

    //This is the parent view for the major dialog
    interface View extends BaseView<Presenter> {
        void showReassignFragment(String subject, ReassignUser reassignUser, String comment);
    }
}
