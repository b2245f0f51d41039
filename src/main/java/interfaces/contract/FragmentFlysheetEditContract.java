/*
 * Pairs a presenter and a view for editing flysheet fields, which hold either text or LOV values.
 * The presenter takes typed filter text, text edits, drop-down clicks, an LOV chosen elsewhere and
 * the save click. The view shows the edit list, filters or opens an LOV pop-up, opens a separate
 * LOV screen, and returns a notification body after insert or update.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.FlysheetRowModel;
import model.LOV;

public interface FragmentFlysheetEditContract {

    interface Presenter extends BasePresenter {

        /**
         * The filter text comes with its row model and list position, and that position is the
         * same int the view's LOV progress, update and pop-up methods take.
         */
        void doEventOnFlysheetFieldLOVValueChanged(String filterQuery, FlysheetRowModel rowModel,
                                                   int position);

        void updateFlysheetFieldEditTextValue(String flysheetFieldValue, FlysheetRowModel rowModel);

        void doEventOnLOVDropDownItemClicked(FlysheetRowModel rowModel, int position);

        /**
         * Takes only the chosen LOV with no row or position, unlike the other LOV calls here.
         */
        void updateFlysheetFieldLOVValue(LOV flysheetLOVModel);

        void doEventOnSaveButtonClicked();
    }

    interface View extends BaseView<Presenter> {

        void showFlysheetEditList(List<FlysheetRowModel> flysheetEditList);

        /**
         * Both leading arguments are strings, so keep the order: LOV body XML, then parameter
         * string.
         */
        void navigateToFlysheetFieldLOVActivity(String lovBodyXml, String lovParamString, FlysheetRowModel
                flysheetRowModel);

        void filterFlysheetFieldLOVPopUpWindow(String filterQuery);

        void hideLOVLoadingProgressBar(int position);

        void showLOVLoadingProgressBar(int position);

        void hideLoadingCircularProgressBar();

        void showLoadingCircularProgressBar();

        void updateFlysheetFieldLOVView(int position, FlysheetRowModel flysheetRowModel);

        /**
         * The pop-up gets the LOV list, the currently selected LOV and the row position together.
         */
        void showFlysheetFieldLOVPopUpWindow(List<LOV> uniqueLOVList,
                                             LOV selectedLOVModel, int position);

        void showAlertForRequiredFields();

        void navigateToFragmentFlysheetAfterInsertUpdate(String notificationBody);

        void showAlertMessage(String alertMessage);
    }
}
