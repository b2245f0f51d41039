/*
 * Declares loading the users a notification can be reassigned to, from the server or the database,
 * and saving them locally. Both loads report through one listener, and the callback that fires
 * tells the caller which source answered.
 */
package interfaces.Interactor;

import java.util.List;

import model.ReassignUser;

public interface IFragmentReassignInteractor {
    void loadReassignUserDataFromServer(String username, String password, OnReassignUserLoadFinishedListener listener);

    void loadReassignUserDataFromDatabase(OnReassignUserLoadFinishedListener listener);

    /**
     * Synchronous with no listener, so a failed save is not reported.
     */
    void saveReassignUserDataToDatabase(List<ReassignUser> data);

    interface OnReassignUserLoadFinishedListener {
        void onReassignUserLoadedFailure(String message);

        void onReassignUserLoadedSuccessFromServer(List<ReassignUser> users);

        void onReassignUserLoadedSuccessFromDatabase(List<ReassignUser> users);
    }
}
