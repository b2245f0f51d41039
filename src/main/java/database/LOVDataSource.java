package database;

import java.util.List;

import model.LOV;

/**
 * Storage contract for LOV rows, keyed by notification id and flysheet sequence.
 */
public interface LOVDataSource {

    void saveLOVData(String notificationId, String flysheetOraseq,
                     List<LOV> lovList);

    List<LOV> getLOVData(String notificationId, String flysheetOraseq);

    void deleteLOVData(String notificationId, String flysheetOraseq);

    void deleteLOVData();
}
