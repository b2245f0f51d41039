package businesslogic.NotificationDetail;

import database.NotificationLocalDataSource;

import interfaces.Interactor.NotificationDetailInteractor;

import model.Notification;

/**
 * Reads one notification from the local store and reports the result on the given listener before
 * returning.
 */
public class NotificationDetailInteractorImpl implements NotificationDetailInteractor {

    /*
    @param notificationId -> unique notification id corresponding to which we are fetching the data
    @param listener -> listener on which we give callback after successfully loading the data or error in it.
     */
    @Override
    public void loadNotificationDataFromDatabase(
            String notificationId ,
            final OnNotificationDetailLoadFinishedListener listener)
    {
        // Fetching data from the database
        Notification notification = NotificationLocalDataSource.getInstance().getNotification(notificationId);

        // A missing notification is reported as a failure; the listener is called on both paths.
        if (notification != null)
        {
            listener.onNotificationDetailLoadedSuccessFromDatabase(notification);
        }
        else
        {
            listener.onNotificationDetailLoadedFailure();
        }
    }
}
