package com.gardetro.wuye.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings. The last argument picks the file: true the settings of the app,
 * false those of the user signed in.
 */
public class PreferenceUtils {
    private static final String APP_FILE = "app";
    private static final String USER_FILE = "user";

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ROLE = "role";
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences preferences(Context context, boolean app) {
        return context.getSharedPreferences(app ? APP_FILE : USER_FILE, Context.MODE_PRIVATE);
    }

    public static String getAccount(Context context) {
        return getString(context, KEY_ACCOUNT, "", false);
    }

    public static void setAccount(Context context, String account) {
        setString(context, KEY_ACCOUNT, account, false);
    }

    public static String getUserId(Context context) {
        return preferences(context, false).getString(KEY_USER_ID, null);
    }

    public static void setUserId(Context context, String userId) {
        setString(context, KEY_USER_ID, userId, false);
    }

    public static int getRole(Context context) {
        return getInt(context, KEY_ROLE, false);
    }

    public static void setRole(Context context, int role) {
        setInt(context, KEY_ROLE, role, false);
    }

    public static int getCompanyid(Context context) {
        return getInt(context, KEY_COMPANY_ID, false);
    }

    public static void setCompanyid(Context context, int companyid) {
        setInt(context, KEY_COMPANY_ID, companyid, false);
    }

    public static String getToken(Context context) {
        return preferences(context, false).getString(KEY_TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        setString(context, KEY_TOKEN, token, false);
    }

    public static String getString(Context context, String key, String defValue, boolean app) {
        return preferences(context, app).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value, boolean app) {
        preferences(context, app).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, boolean app) {
        return preferences(context, app).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value, boolean app) {
        preferences(context, app).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, boolean app) {
        return preferences(context, app).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value, boolean app) {
        preferences(context, app).edit().putInt(key, value).apply();
    }

    /**
     * Forgets the account signed in.
     */
    public static void clearLoginInfo(Context context) {
        preferences(context, false).edit()
                .remove(KEY_ACCOUNT)
                .remove(KEY_USER_ID)
                .remove(KEY_ROLE)
                .remove(KEY_COMPANY_ID)
                .remove(KEY_TOKEN)
                .apply();
    }
}
