package database;

import java.util.List;

import model.LOV;

/**
 * Storage contract for LOV rows, keyed by LOV oraseq and parameter string.
 */
public interface LOVDataSource {

    void saveLOVData(String lovSeq, String paramString,
                     List<LOV> lovList);

    List<LOV> getLOVData(String lovSeq, String paramString);

    void deleteLOVData(String lovSeq, String paramString);

    void deleteLOVData();
}
