package interfaces.Interactor;

import java.util.List;

import model.LOV;

/**
 * Each list of values is keyed by flysheet id and field name.
 */
public interface FlysheetFieldLOVInteractor {
    void loadFlysheetFieldLOVDataFromServer(String flysheetId, String fieldName, OnFlysheetFieldLOVLoadFinishedListener listener);

    void loadFlysheetFieldLOVDataFromDatabase(String flysheetId, String fieldName, OnFlysheetFieldLOVLoadFinishedListener listener);

    void saveFlysheetLOVDataIntoDatabase(String flysheetId, String fieldName, List<LOV> lovList);

    /**
     * Server and database loads report success separately but share one failure callback.
     */
    interface OnFlysheetFieldLOVLoadFinishedListener {
        void onFlysheetFieldLovDataFailure(String message);

        void onFlysheetFieldLovDataLoadedSuccessFromServer(List<LOV> list);

        void onFlysheetFieldLovDataLoadedSuccessFromDatabase(List<LOV> list);
    }
}
