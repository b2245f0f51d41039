/*
 * Opens the app's SQLite database through SQLiteOpenHelper, using the name and version from
 * DatabaseContract. The framework calls onCreate when the database file is new, and onCreate runs
 * each table's CREATE statement. When the stored version is lower than DATABASE_VERSION, the
 * framework calls onUpgrade, which drops every table and then reuses onCreate, so an upgrade
 * discards all stored rows rather than migrating them.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		super(context, DatabaseContract.DATABASE_NAME, null,DatabaseContract.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Parents are created before their children: notification, then flysheet, then flysheet
		// fields, then LOV parameters.
		db.execSQL(DatabaseContract.TABLE_USER.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_NOTIFICATION.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_REASSIGN_USER.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_FLYSHEET.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_FLYSHEET_FIELDS.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_LOV_PARAM.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_LOV.CREATE_TABLE);
		db.execSQL(DatabaseContract.TABLE_LOV_TIMESTAMP.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.w("DBAdapter", "Upgrading from version " + oldVersion
				+ " to " + newVersion
				+ ", which will destroy all old data");

		db.execSQL(DatabaseContract.TABLE_USER.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_NOTIFICATION.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_REASSIGN_USER.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_FLYSHEET.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_FLYSHEET_FIELDS.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_LOV_PARAM.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_LOV.DELETE_TABLE);
		db.execSQL(DatabaseContract.TABLE_LOV_TIMESTAMP.DELETE_TABLE);
		onCreate(db);

	}

}
