/*
 * Declares list-of-values loading for a flysheet field from the server or from a local database
 * cache, plus a save into that cache. Results come back through one listener whose callbacks tell
 * apart server success, database success and failure.
 */
package interfaces.Interactor;

import java.util.List;

import model.LOV;

/**
 * Each list of values is keyed by LOV oraseq and parameter string.
 */
public interface FlysheetFieldLOVInteractor {
    /**
     * The server call takes a ready XML request body and no param string, so a caller that caches
     * the result must supply the param string to the save itself.
     */
    void loadFlysheetFieldLOVDataFromServer(String xmlRequestBody, String lovOraseq, OnFlysheetFieldLOVLoadFinishedListener listener);

    void loadFlysheetFieldLOVDataFromDatabase(String lovOraseq, String paramString, OnFlysheetFieldLOVLoadFinishedListener listener);

    /**
     * Returns nothing and takes no listener, so the caller gets no signal when the save finishes
     * or fails.
     */
    void saveFlysheetLOVDataIntoDatabase(String lovOraseq, String paramString, List<LOV> lovList);

    interface OnFlysheetFieldLOVLoadFinishedListener {
        void onFlysheetFieldLovDataFailure(String message);

        void onFlysheetFieldLovDataLoadedSuccessFromServer(List<LOV> list);

        void onFlysheetFieldLovDataLoadedSuccessFromDatabase(List<LOV> list);
    }
}
