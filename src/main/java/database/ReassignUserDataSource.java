/*
 * Contract for saving, listing and deleting all stored ReassignUser entries.
 */
package database;

import java.util.List;

import model.ReassignUser;

public interface ReassignUserDataSource {

    void saveReassignUsers(List<ReassignUser> reassignUserList);
    List<ReassignUser> getReassignUsers();
    void deleteReassignUsers();
}
