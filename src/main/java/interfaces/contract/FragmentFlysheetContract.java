/*
 * Pairs a presenter and a view for a flysheet list. The presenter takes add, edit and delete
 * clicks and refreshed notification body text. The view shows the grouped rows, edits one group in
 * form or tabular mode, and toggles the add button.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.Flysheet;
import model.FlysheetFields;
import model.FlysheetRowModel;

public interface FragmentFlysheetContract {

    interface Presenter extends BasePresenter {

        void doEventOnFlysheetAddButtonClicked();

        void onNotificationDataRefreshed(String notificationBody);

        /**
         * The rows come with a group item position, so the edit names one group within the grouped
         * list that showFlysheetList receives.
         */
        void doEventOnEditIconClicked(List<FlysheetRowModel> rowModelList, int groupItemPosition);

        void doEventOnDeleteIconClicked(List<FlysheetRowModel> rowModelList);
    }

    interface View extends BaseView<Presenter> {

        /**
         * Takes a list of row-model lists, one inner list per entry, plus the fields to display
         * and two independent flags: isDeletable, then isEditable.
         */
        void showFlysheetList(List<List<FlysheetRowModel>> rowModelList, List<FlysheetFields>
                flysheetListFieldsToBeDisplayed, boolean isDeletable, boolean isEditable);

        void editFlysheetInFormMode(List<FlysheetRowModel> rowModelList, Flysheet flysheet, String
                flysheetAction);

        void updateAddFlysheetButtonVisibility(boolean editable);

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        /**
         * Takes the same list-and-position pair as doEventOnEditIconClicked, while
         * editFlysheetInFormMode takes rows, a flysheet and an action string instead.
         */
        void editFlysheetInTabularMode(List<FlysheetRowModel> rowModelList, int groupItemPosition);

        void showAlertMessage(String message);
    }
}
