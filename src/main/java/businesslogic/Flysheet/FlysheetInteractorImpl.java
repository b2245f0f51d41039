/*
 * Looks up a notification by id in the local data source and reports it through the listener,
 * synchronously, before the method returns.
 */
package businesslogic.Flysheet;

import database.NotificationLocalDataSource;

import interfaces.Interactor.FlysheetInteractor;

import model.Notification;

public class FlysheetInteractorImpl implements FlysheetInteractor {

    @Override
    public void loadNotificationDataFromDatabase(String notificationId, final OnNotificationLoadFinishedListener listener)
    {
        Notification notification = NotificationLocalDataSource.getInstance().getNotification(notificationId);
        // When no notification is found (null), the listener gets the failure callback instead.
        if(notification != null)
        {
            listener.onNotificationLoadedSuccessFromDatabase(notification);
        }
        else
        {
            listener.onNotificationLoadedFailure();
        }
    }
}
