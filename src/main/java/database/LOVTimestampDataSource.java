/*
 * Declares storage for one timestamp per list-of-values key: save, read, delete one, delete all.
 */
package database;

import model.LOVTimestamp;

public interface LOVTimestampDataSource {

    void saveLOVTimestampData(LOVTimestamp timestamp);
    LOVTimestamp getLOVTimestampData(String lovOraseq, String paramString);
    void deleteLOVTimestamp(String oraSeq, String paramString);
    void deleteAllLOVTimestamp();
}
