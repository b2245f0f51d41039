/*
 * Declares the storage of list-of-values parameters for a notification, flysheet Oraseq and
 * version. It covers saving, reading one column's parameters, and finding the columns that depend
 * on a given field.
 */
package database;

import java.util.List;

import model.FlysheetFields;
import model.LOVParam;

public interface LOVParamDataSource {

    void saveLOVParamDataForFlysheet(String notificationId, String flysheetOraseq, String flysheetVersionNumber, List<FlysheetFields> fields);
    void saveLOVParamData(String notificationId, String flysheetOraseq, String flysheetVersionNumber, List<LOVParam> lovParamList);
    List<LOVParam> getLOVParamData(String notificationId, String flysheetOraseq, String flysheetVersionNumber, String flysheetColumn);
    List<String> getDistinctDependentFieldsData(String notificationId, String flysheetOraseq, String flysheetVersionNumber, String paramField);

}
