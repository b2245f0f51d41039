/*
 * Pairs a presenter and a view for flysheet screens as nested interfaces, with the view bound to
 * this presenter through BaseView. The presenter takes edited rows, the flysheet and an action
 * string, while the view switches between list and edit fragments and can pop itself.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.Flysheet;
import model.FlysheetRowModel;
import model.Notification;

public interface FlysheetContract {

    interface Presenter extends BasePresenter {

        void doEventOnFlysheetEdit(List<FlysheetRowModel> rowModelList, Flysheet flysheet, String
                flysheetAction);
    }

    interface View extends BaseView<Presenter> {

        void showFlysheetListFragment(Notification notification, String flysheetOraseq);

        void showFlysheetEditFragment(String documentOraseq, String flysheetAction,
                                             List<FlysheetRowModel> rowModelList, Flysheet flysheet);

        void popUpActivityFromStack();

        void setNotificationSubject(String notificationSubject);
    }
}
