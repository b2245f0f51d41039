/*
 * Presenter for the flysheet screen of one notification: start() loads that notification from the
 * local database. On success the view gets its subject and a flysheet list fragment for the given
 * flysheet oraseq. The loaded notification is kept so that an edit request can pass its document
 * oraseq to the edit fragment. The interactor delivers its result before the load call returns.
 */
package businesslogic.Flysheet;

import interfaces.Interactor.FlysheetInteractor;
import interfaces.contract.FlysheetContract;

import java.util.List;

import model.Flysheet;
import model.FlysheetRowModel;
import model.Notification;

public class FlysheetPresenter implements FlysheetContract.Presenter, FlysheetInteractor.OnNotificationLoadFinishedListener {

    private String mNotificationId, mFlysheetOraseq;
    private FlysheetContract.View mView;
    private FlysheetInteractor mFlysheetInteractor;
    private Notification mNotification;

    public FlysheetPresenter(FlysheetContract.View view, String notificationId, String flysheetOraseq) {

        this.mView = view;
        this.mNotificationId = notificationId;
        this.mFlysheetOraseq = flysheetOraseq;
        mFlysheetInteractor = new FlysheetInteractorImpl();

        if(this.mView != null) {
            this.mView.setPresenter(this);
        }
    }

    @Override
    public void start()
    {
        loadNotificationDataFromDatabase();
    }

    //Method to load the notification from database.
    private void loadNotificationDataFromDatabase()
    {
        if( mFlysheetInteractor != null )
        {
            mFlysheetInteractor.loadNotificationDataFromDatabase( mNotificationId, this);
        }
    }

    /**********************************Load LocalDatabase Callback Methods*************************************/

    @Override
    public void onNotificationLoadedSuccessFromDatabase(Notification notification)
    {
        // Kept for doEventOnFlysheetEdit; this callback is the only place the field is set.
        this.mNotification = notification;

        if(mView != null) {
            mView.setNotificationSubject(notification.getNotificationSubject());
            mView.showFlysheetListFragment(notification, mFlysheetOraseq);
        }
    }

    @Override
    public void onNotificationLoadedFailure() {
    }

    //Opens the flysheet edit screen to edit a cell.
    @Override
    public void doEventOnFlysheetEdit(List<FlysheetRowModel> flysheetRowList, Flysheet flysheet, String flysheetAction) {

        if( mView != null ) {
            // Needs a successful load from start() first, because mNotification is set only by the
            // success callback.
            mView.showFlysheetEditFragment(mNotification.getNotificationDocumentOraseq(), flysheetAction, flysheetRowList, flysheet );
        }
    }
}
