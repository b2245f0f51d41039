/*
 * Pairs a view that shows a notification detail fragment with a presenter that declares no methods
 * of its own.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import model.Notification;

public interface NotificationDetailContract {

    interface Presenter extends BasePresenter {

    }
    interface View extends BaseView<Presenter> {

        /**
         * The two-pane flag travels with the notification.
         */
        void showNotificationDetailFragment(Notification notification, boolean isTwoPane);
    }
}
