/*
 * Loads one notification by its id from the local database and hands it to the view. The
 * constructor wires the view to this presenter. start() asks the interactor for the record and
 * passes this object as the listener. The success callback then gives the loaded notification to
 * the view.
 */
package businesslogic.NotificationDetail;

import interfaces.Interactor.NotificationDetailInteractor;
import interfaces.contract.NotificationDetailContract;

import model.Notification;

public class NotificationDetailPresenterImpl implements NotificationDetailContract.Presenter, NotificationDetailInteractor.OnNotificationDetailLoadFinishedListener {

    private NotificationDetailContract.View mView;

    private NotificationDetailInteractor mNotificationDetailInteractor;
    private String mNotificationId;

    public NotificationDetailPresenterImpl(String notificationId, NotificationDetailContract.View view) {
        mView = view;
        this.mNotificationId = notificationId;
        this.mNotificationDetailInteractor = new NotificationDetailInteractorImpl();

        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {

        if (mNotificationDetailInteractor != null) {
            // The interactor answers through one of this class's two listener methods, and only
            // the success method reaches the view.
            mNotificationDetailInteractor.loadNotificationDataFromDatabase(mNotificationId, this);
        }
    }

    @Override
    public void onNotificationDetailLoadedSuccessFromDatabase(Notification notification) {
        if (mView != null) {
            mView.showNotificationDetailFragment(notification, false);
        }
    }

    @Override
    public void onNotificationDetailLoadedFailure() {

    }
}
