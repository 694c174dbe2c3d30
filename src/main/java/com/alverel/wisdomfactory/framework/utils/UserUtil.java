package com.alverel.wisdomfactory.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alverel.wisdomfactory.framework.bean.UserInfo;
import com.alverel.wisdomfactory.framework.f.StorageKeys;

/**
 * The logged-in user, token and user settings, kept in the "user" SharedPreferences.
 */
public final class UserUtil {
    private static final String PREFERENCES_NAME = "user";

    private UserUtil() {
    }

    private static SharedPreferences preferences() {
        return AppContextHolder.get().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return preferences().getString(StorageKeys.TOKEN_KEY, "");
    }

    public static void saveToken(String token) {
        preferences().edit().putString(StorageKeys.TOKEN_KEY, token).apply();
    }

    public static String getUserId() {
        String id = getSavedUserInfo().getId();
        return id == null ? "" : id;
    }

    public static UserInfo getSavedUserInfo() {
        String json = preferences().getString(StorageKeys.USER_INFO_KEY, null);
        UserInfo userInfo = null;
        if (json != null) {
            try {
                userInfo = JsonUtil.fromJson(json, UserInfo.class);
            } catch (RuntimeException e) {
                LogUtils.logException(e);
            }
        }
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            preferences().edit().remove(StorageKeys.USER_INFO_KEY).apply();
        } else {
            preferences().edit().putString(StorageKeys.USER_INFO_KEY, JsonUtil.toJson(userInfo)).apply();
        }
    }

    // Logging out: the saved user and its token go together.
    public static void clearUserInfo() {
        preferences().edit()
                .remove(StorageKeys.USER_INFO_KEY)
                .remove(StorageKeys.TOKEN_KEY)
                .apply();
    }

    public static void setLogin(boolean login) {
        preferences().edit().putBoolean(StorageKeys.BOOLEAN_LOGIN_KEY, login).apply();
    }

    public static boolean isLogin() {
        return preferences().getBoolean(StorageKeys.BOOLEAN_LOGIN_KEY, false);
    }

    public static String getRegistrationId() {
        return preferences().getString(StorageKeys.JPUSH_REGISTER_ID_KEY, "");
    }

    public static void saveSkin(String skin) {
        preferences().edit().putString(StorageKeys.SKIN_COLOR_KEY, skin).apply();
    }

    public static String getSkin() {
        return preferences().getString(StorageKeys.SKIN_COLOR_KEY, "yellow");
    }

    // Whether the privacy-consent popup was agreed to; until then the main screen shows it on each start.
    public static boolean isUserAgreementAccepted() {
        return preferences().getBoolean(StorageKeys.USERAGREEMENT_POP_DIALOG_SHOW_KEY, false);
    }

    public static void setUserAgreementAccepted(boolean accepted) {
        preferences().edit().putBoolean(StorageKeys.USERAGREEMENT_POP_DIALOG_SHOW_KEY, accepted).apply();
    }

    // The server's "launched" flag of this version; StorageKeys has no key of its own for it, so
    // it is kept under CONFIG_KEY. Null removes it.
    public static void saveLaunched(Boolean launched) {
        if (launched == null) {
            preferences().edit().remove(StorageKeys.CONFIG_KEY).apply();
        } else {
            preferences().edit().putBoolean(StorageKeys.CONFIG_KEY, launched).apply();
        }
    }

    // Whether the guide was gone through; until then the splash opens it on each start.
    public static boolean isGuideShown() {
        return preferences().getBoolean(StorageKeys.GUIDE_SHOW_KEY, false);
    }

    public static void setGuideShown(boolean shown) {
        preferences().edit().putBoolean(StorageKeys.GUIDE_SHOW_KEY, shown).apply();
    }

    public static void setBookingRulesAccepted(boolean accepted) {
        preferences().edit().putBoolean(StorageKeys.BOOKING_RULE_KEY, accepted).apply();
    }

    public static boolean isBookingRulesAccepted() {
        return preferences().getBoolean(StorageKeys.BOOKING_RULE_KEY, false);
    }
}
