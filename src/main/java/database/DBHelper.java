/*
 * Builds SQL text fragments by joining strings: column names qualified with a table prefix, column
 * aliases, and a GROUP_CONCAT over a COALESCE-wrapped column, using the punctuation and function
 * constants of DatabaseContract.
 */
package database;

import static database.DatabaseContract.COALESCE;
import static database.DatabaseContract.COMMA_SEP;
import static database.DatabaseContract.DEFAULT_COALESCE_VALUE;
import static database.DatabaseContract.GROUP_CONCAT;
import static database.DatabaseContract.OPERATOR_SINGLE_CODE;
import static database.DatabaseContract.ROUND_LEFT_BRACKET;
import static database.DatabaseContract.ROUND_RIGHT_BRACKET;

/*
 * This class contain the helper functions for sql queries
 */
public class DBHelper {
    public static final String ALIAS_JOINER ="_";
	/**
	 * For example, "TBL_LOV" and "LovCode" give "TBL_LOV.LovCode"; getColumnAlias joins the same
	 * pair as "TBL_LOV_LovCode".
	 */
	public static String addPrefix (String prefix, String column) {
        return prefix + "." + column;
    }

    public static String getColumnAlias(String table, String column) {
		return table + ALIAS_JOINER +column;
	}

    /**
     * Produces GROUP_CONCAT(COALESCE(table.column,'DEFAULT_COALESCE_VALUE'),'separator'). COALESCE
     * replaces NULL values with the quoted default, so those rows still take a slot in the joined
     * string instead of being skipped by GROUP_CONCAT.
     */
    public static String getGroupConcatColumnWithCoalesce(String table, String column, String separator){
		return GROUP_CONCAT + ROUND_LEFT_BRACKET +COALESCE
				+ ROUND_LEFT_BRACKET + addPrefix(table, column) + COMMA_SEP
				+ OPERATOR_SINGLE_CODE + DEFAULT_COALESCE_VALUE + OPERATOR_SINGLE_CODE
				+ ROUND_RIGHT_BRACKET + COMMA_SEP + OPERATOR_SINGLE_CODE + separator
				+ OPERATOR_SINGLE_CODE + ROUND_RIGHT_BRACKET;

	}
}
