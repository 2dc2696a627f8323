/*
 * Reads and writes one private SharedPreferences file, with each value under its own key and users
 * stored as Gson JSON. Writes use apply, so reads see the new value at once while the disk write
 * finishes in the background. saveAccount works as read, modify, write over the whole account
 * list.
 */
package com.dalbetra.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbetra.baselib.entity.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored state: login flag, current user, accounts used on this device, first-launch
 * flag and the cached web address. Users are kept as JSON.
 */
public class SpUtils {

    /**
     * Renaming the file or any key makes the values already stored unreachable.
     */
    private static final String NAME = "baselib_sp";
    private static final String LOGIN_STATE = "login_state";
    private static final String USER_INFO = "user_info";
    private static final String ACCOUNT = "account";
    private static final String IS_FIRST = "is_first";
    private static final String WEB_URL = "web_url";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getLoginState(Context context) {
        return sp(context).getBoolean(LOGIN_STATE, false);
    }

    public static void saveLoginState(boolean login, Context context) {
        sp(context).edit().putBoolean(LOGIN_STATE, login).apply();
    }

    /**
     * Null when no user is stored.
     */
    public static User getUserInfo(Context context) {
        // With nothing stored, getString returns null, and Gson returns null for null text.
        return new Gson().fromJson(sp(context).getString(USER_INFO, null), User.class);
    }

    /**
     * A null user removes the stored one.
     */
    public static void saveUserInfo(Context context, User user) {
        if (user == null) {
            sp(context).edit().remove(USER_INFO).apply();
        } else {
            sp(context).edit().putString(USER_INFO, new Gson().toJson(user)).apply();
        }
    }

    /**
     * Adds the user to the account list, replacing the entry with the same id.
     */
    public static void saveAccount(Context context, User user) {
        // getAccount never returns null, so the list can be edited directly.
        List<User> list = getAccount(context);
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            // Matches by id only; if several entries share an id, the loop keeps the last one.
            if (list.get(i).getId() == user.getId()) {
                index = i;
            }
        }
        if (index >= 0) {
            list.set(index, user);
        } else {
            list.add(user);
        }
        // Rewrites the whole list as one JSON array.
        sp(context).edit().putString(ACCOUNT, new Gson().toJson(list)).apply();
    }

    /**
     * The stored accounts; an empty list when there are none.
     */
    public static List<User> getAccount(Context context) {
        // The TypeToken carries the generic type, so Gson builds User objects rather than maps.
        List<User> list = new Gson().fromJson(sp(context).getString(ACCOUNT, null),
                new TypeToken<List<User>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static boolean getFirst(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until saveIsFirst(false)
        // is called.
        return sp(context).getBoolean(IS_FIRST, true);
    }

    public static void saveIsFirst(boolean first, Context context) {
        sp(context).edit().putBoolean(IS_FIRST, first).apply();
    }

    /**
     * The cached web address, "" when none.
     */
    public static String getURL(Context context) {
        return sp(context).getString(WEB_URL, "");
    }

    public static void saveURL(Context context, String url) {
        sp(context).edit().putString(WEB_URL, url).apply();
    }
}
