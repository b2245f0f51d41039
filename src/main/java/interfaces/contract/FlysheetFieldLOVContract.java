package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.LOV;

public interface FlysheetFieldLOVContract {

    interface Presenter extends BasePresenter {

        void refreshFlysheetFieldLOVFromServer();

        void updateCurrentlySelectedFlysheetFieldLOV(LOV flysheetFieldLOV);

        void onFlysheetFieldLOVSelectionDone();

        void onFlysheetFieldLOVSelectionCancelled();

    }

    interface View extends BaseView<Presenter> {

        void showFlysheetFieldLOVList(List<LOV> flysheetFieldLOVList);

        /**
         * The selection-done flag and the chosen LOV go back in one call, so the caller gets the
         * selection and whether it was made together.
         */
        void navigateBack(boolean selectionDone, LOV currentlySelectedFlysheetFieldLOV);

        void showLoadingCircularProgressBar();

        void hideLoadingCircularProgressBar();

        void showSnackBar(String alertMessage);

        void invalidateOptionsMenu();
    }
}
