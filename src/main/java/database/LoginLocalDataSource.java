package database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;
import android.util.Log;

import com.google.common.base.Preconditions;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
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
            statement.bindString(2, getPasswordHash(password, null));
            statement.executeInsert();
            statement.clearBindings();
            statement.close();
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

            // The stored hash carries its own salt, so the row is found by username and the
            // password is hashed with that salt to compare.
            String selection = "Username = ?";
            String[] selectionArgs = { userName };
            Cursor c = mDb.query(
                    "TBL_USER_INFO",           // The table to query
                    null,                   // The columns to return
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,           // don't group the rows
                    null,            // don't filter by row groups
                    null            // The sort order
            );
            if (c != null && c.getCount() == 1 && c.moveToFirst()) {
                String storedPassword = c.getString(c.getColumnIndexOrThrow("Password"));
                // A row saved before the hash, which has no salt, still holds the value itself
                // until the next online login updates it.
                result = storedPassword.indexOf(':') < 0 ? storedPassword.equals(password) : MessageDigest.isEqual(storedPassword.getBytes(StandardCharsets.UTF_8),
                        getPasswordHash(password, storedPassword.split(":")[0]).getBytes(StandardCharsets.UTF_8));
            }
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
            cv.put("Password", getPasswordHash(password, null));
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

    /**
     * The password is stored as "salt:hash", a PBKDF2 hash of it with a random salt, so the
     * database never holds the password itself. A null salt makes a new one; a stored salt gives
     * the value to compare with the stored one.
     */
    private static String getPasswordHash(String password, String salt) {
        if (salt == null) {
            byte[] saltBytes = new byte[16];
            new SecureRandom().nextBytes(saltBytes);
            salt = Base64.encodeToString(saltBytes, Base64.NO_WRAP);
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
