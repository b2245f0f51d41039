/*
 * Keeps app-wide login and connection settings in one lazily created instance backed by
 * SharedPreferences. String settings are written both to a field and, through
 * SharedPreferenceHelper, to preferences; getters prefer the field and fall back to the stored
 * value. Boolean modes and privilege flags live only in preferences and are read afresh on each
 * call. The constructor relies on Dagger injection through MyApp's data module component, so that
 * component must exist before getInstance is first called.
 */
package model;

import android.app.Application;
import android.content.SharedPreferences;

import com.cmic.wnl.R;

import custom.Preferences.SharedPreferenceHelper;

import javax.inject.Inject;

import util.ApplicationUtils;

public class AppSingleton {

    private static AppSingleton mInstance;
    /**
     * In-memory copies of string settings; each starts null, so until its setter runs the getter
     * reads the stored preference instead.
     */
    private String mProxyUsername, mProxyPassword, mServerValue, mLastServerValue, mCachedUsername, mCachedTenantId, mCachedPassword;
    private static final String TAG = AppSingleton.class.getSimpleName();

    /**
     * Filled during construction by injection and used only to build the helper.
     */
    @Inject
    SharedPreferences mSharedPreference;

    /**
     * All preference reads and writes go through this helper, keyed by string resource ids.
     */
    private SharedPreferenceHelper mSharedPreferenceHelper;

    @Inject
    Application mApplication;

    /**
     * Private, so instances come only from getInstance.
     */
    private AppSingleton() {
        //The below line injects all the fields in this class and we are ready to use SharedPreference to initialised the SharedPreferenceHelper
        MyApp.mDataModuleComponent.inject(this);
        // Must follow the inject call, since both arguments come from injected fields that are
        // null until it returns.
        mSharedPreferenceHelper = new SharedPreferenceHelper(mApplication.getResources(), mSharedPreference);
    }

    /**
     * Synchronized so two threads making the first call at once cannot build two instances; later
     * calls return the same object.
     */
    public static synchronized AppSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new AppSingleton();
        }
        return mInstance;
    }

    @SuppressWarnings("unused")
    public void setServerName(String serverName) {
        // Both the field and the preference are updated, so the value survives a process restart,
        // when the field starts null again.
        mServerValue = serverName;
        mSharedPreferenceHelper.applyString(R.string.pref_key_server, serverName);
    }

    public String getServerName() {
        // A null or empty field falls back to the stored server, with a fixed default address when
        // none is stored. After setServerName(""), the field is empty, so the stored value is
        // read, and that is also "".
        if (mServerValue == null || mServerValue.isEmpty()) {
            return mSharedPreferenceHelper.getString(R.string.pref_key_server, "https://erp.example/prod");
        }
        return mServerValue;
    }

    public void setLastSavedServerName(String serverName) {
        mLastServerValue = serverName;
        mSharedPreferenceHelper.applyString(R.string.pref_key_last_saved_server, serverName);
    }

    public String getLastSavedServerName() {
        // Same fallback rule as the current server, under a separate key.
        if (null == mLastServerValue || mLastServerValue.isEmpty()) {
            return mSharedPreferenceHelper.getString(R.string.pref_key_last_saved_server, "https://erp.example/prod");
        }
        return mLastServerValue;
    }

    public void setProxyUsername(String username) {
        mProxyUsername = username;
        mSharedPreferenceHelper.applyString(R.string.pref_key_proxy_username, username);
    }

    public String getProxyUsername() {
        // A non-empty in-memory value wins; otherwise the stored proxy username is returned, or ""
        // when none was saved.
        if (null != mProxyUsername && !mProxyUsername.isEmpty()) {
            return mProxyUsername;
        } else {
            return mSharedPreferenceHelper.getString(R.string.pref_key_proxy_username, "");
        }
    }

    public void setProxyPassword(String password) {
        mProxyPassword = password;
        mSharedPreferenceHelper.applyString(R.string.pref_key_proxy_password, password);
    }

    public String getProxyPassword() {
        if (null != mProxyPassword && !mProxyPassword.isEmpty()) {
            return mProxyPassword;
        } else {
            return mSharedPreferenceHelper.getString(R.string.pref_key_proxy_password, "");
        }
    }

    public void setCachedTenantId(String tenantId) {
        mCachedTenantId = tenantId;
        mSharedPreferenceHelper.applyString(R.string.pref_key_cache_tenant_id, tenantId);
    }

    public String getCachedTenantId() {
        // Only null triggers the fallback: after setCachedTenantId("") the field is "" and is
        // returned directly, whereas the server and proxy getters also treat "" as missing.
        return mCachedTenantId == null ? mSharedPreferenceHelper.getString(R.string.pref_key_cache_tenant_id, "") : mCachedTenantId;
    }

    public void setCachedUsername(String username) {
        mCachedUsername = username;
        mSharedPreferenceHelper.applyString(R.string.pref_key_cache_username, username);
    }

    public String getCachedUsername() {
        return mCachedUsername == null ? mSharedPreferenceHelper.getString(R.string.pref_key_cache_username, "") : mCachedUsername;
    }

    public String getCachedTenantIdWithUsername() {
        // Joins tenant and username with "||" only in tenant mode: tenant "t1" and user "u1" give
        // "t1||u1", otherwise just "u1".
        return isInTenantMode() ? getCachedTenantId() + "||" + getCachedUsername() : getCachedUsername();
    }

    public void setCachedPassword(String password) {
        mCachedPassword = password;
        mSharedPreferenceHelper.applyString(R.string.pref_key_cache_password, password);
    }

    public String getCachedPassWord() {
        return mCachedPassword == null ? mSharedPreferenceHelper.getString(R.string.pref_key_cache_password, "") : mCachedPassword;
    }

    public void setTenantMode(boolean tenantMode) {
        // Boolean modes keep no field; the helper check turns the setter into a no-op when the
        // helper is absent.
        if (mSharedPreferenceHelper != null) {
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_public_cloud, tenantMode);
        }
    }

    public boolean isInTenantMode() {
        // Gives false when nothing is stored or the helper is absent.
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_public_cloud, false);
    }

    public void setLoginMode(boolean onlineMode) {
        if (mSharedPreferenceHelper != null) {
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_mode_login, onlineMode);
        }
    }

    public boolean isInOnlineMode() {
        // Unlike the other modes, online login defaults to true when no value is stored.
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_mode_login, true);
    }

    public void setProxyMode(boolean isProxy) {
        if (mSharedPreferenceHelper != null) {
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_enable_proxy, isProxy);
        }
    }

    public boolean isProxyEnabled() {
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_enable_proxy, false);
    }

    public boolean isSharedPreferenceFileEmpty() {
        // True only when the helper exists and the preference file holds no entries at all.
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getAll().isEmpty();
    }

    public boolean isAppOpenedFirstTime() {
        if (mSharedPreferenceHelper != null) {
            // Reading this consumes the flag: the first call sees the default true and stores
            // false. It returns true once and false on every later call, unless the stored entry
            // is removed.
            boolean isFirstTime = mSharedPreferenceHelper.getBoolean(R.string.pref_key_check_settings, true);
            if (isFirstTime) {
                mSharedPreferenceHelper.applyBoolean(R.string.pref_key_check_settings, false);
            }
            return isFirstTime;
        }
        return false;
    }

    public void setAutoLoginMode(boolean isAutoLogin) {
        if (mSharedPreferenceHelper != null) {
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_auto_login, isAutoLogin);
        }
    }

    public boolean isInAutoLoginMode() {
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_auto_login, false);
    }

    public void setV10xMode(boolean isV10x) {
        if (mSharedPreferenceHelper != null) {
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_v10x_environment, isV10x);
        }
    }

    public boolean isInV10xMode() {
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_v10x_environment, false);
    }

    public boolean isApproveCommentFlag(){
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_approve_comment, false);

    }

    public void setApproveCommentFlag(String approveCommentFlagValue){
        // The string is converted by ApplicationUtils before it is stored; reads of this flag
        // default to false.
        boolean value = ApplicationUtils.getBooleanValueForBooleanString(approveCommentFlagValue);
        if(mSharedPreferenceHelper != null){
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_approve_comment ,value);
        }

    }
    public boolean isRejectCommentFlag(){
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_reject_comment, false);

    }

    public void setRejectCommentFlag(String rejectCommentFlagValue){
        boolean value = ApplicationUtils.getBooleanValueForBooleanString(rejectCommentFlagValue);
        if(mSharedPreferenceHelper != null){
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_reject_comment ,value);
        }

    }

    public boolean isReadBodyFlag(){
        return mSharedPreferenceHelper != null && mSharedPreferenceHelper.getBoolean(R.string.pref_key_read_body, false);

    }

    public void setReadBodyFlag(String readBodyFlagValue){
        boolean value = ApplicationUtils.getBooleanValueForBooleanString(readBodyFlagValue);
        if(mSharedPreferenceHelper != null){
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_read_body ,value);
        }

    }

    /**
     * Defaults to true when no value is stored, but gives false when the helper is absent.
     */
    public boolean getReassignButtonPrivilegeFlag() {
        if (mSharedPreferenceHelper != null) {
            return mSharedPreferenceHelper.getBoolean(R.string.pref_key_reassign_button_privilege_flag, true);
        }
        return false;
    }

    public void setReassignButtonPrivilegeFlag(String reassignFlagValue) {
        boolean value = ApplicationUtils.getBooleanValueForBooleanString(reassignFlagValue);
        if (mSharedPreferenceHelper != null) {
            mSharedPreferenceHelper.applyBoolean(R.string.pref_key_reassign_button_privilege_flag, value);
        }
    }
}
