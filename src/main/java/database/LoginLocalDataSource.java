package database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.base.Preconditions;

import javax.inject.Inject;

import model.MyApp;

public class LoginLocalDataSource implements LoginDataSource {

    private static LoginLocalDataSource INSTANCE;
    private static final String TAG = "LoginLocalDataSource";

    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mDb;

    @Inject
    Application mApplication;

    // Prevent direct instantiation.
    private LoginLocalDataSource() {
        MyApp.mDataModuleComponent.inject(this);

        Preconditions.checkNotNull(mApplication);

        mDataBaseHelper = new DataBaseHelper(mApplication);
        mDb = mDataBaseHelper.getWritableDatabase();
        mDb.execSQL("PRAGMA foreign_keys=ON");
    }

    public static LoginLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginLocalDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void saveLoggedInUser(String userName, String password) {
        mDb.beginTransaction();
        try {
            String sql = "INSERT INTO TBL_USER_INFO (Username, Password)  VALUES (?, ?)";
            SQLiteStatement statement = mDb.compileStatement(sql);
            statement.bindString(1, userName);
            statement.bindString(2, password);
            statement.executeInsert();
            statement.clearBindings();
            mDb.setTransactionSuccessful();
        } catch (NullPointerException ex) {
        } finally {
            mDb.endTransaction();
        }

    }

    @Override
    public boolean isLoginSuccessful(String userName, String password) {
        boolean result = false;
        try {

            String selection = "Username = ? AND Password = ?";
            String[] selectionArgs = { userName, password };
            Cursor c = mDb.query(
                    "TBL_USER_INFO",           // The table to query
                    null,                   // The columns to return
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,           // don't group the rows
                    null,            // don't filter by row groups
                    null            // The sort order
            );
            if (c != null && c.getCount() == 1)
                result = true;
            if (c != null)
                c.close();
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Illegal State Exception");
        }
        return result;
    }

    @Override
    public int getLoginDatabaseRecordCount() {
        int result = 0;
        try {

            Cursor c = mDb.query(
                    "TBL_USER_INFO",           // The table to query
                    null,                   // The columns to return
                    null,                   // The columns for the WHERE clause
                    null,                   // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null                    // The sort order
            );
             result  = c.getCount();
            if (c != null)
                c.close();
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Illegal State Exception");
        }
        return result;
    }

    @Override
    public void updateLoggedInUser(String userName, String password) {
        try {
            ContentValues cv=new ContentValues();
            cv.put("Username", userName);
            cv.put("Password", password);
            String selection = "Username = ?";
            String[] selectionArgs = { userName };
            mDb.update("TBL_USER_INFO", cv, selection, selectionArgs);
        } catch (IllegalStateException exception) {
            Log.d(TAG, "Update User Data failed - Illegal State Exception");
        }
    }

    @Override
    public void deleteAllLoggedInUserData() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Delete From ");
        stringBuilder.append("TBL_USER_INFO");
        String query = stringBuilder.toString();
        mDb.execSQL(query);
    }

}
