/*
 * Keeps the user's consent flag under "isAgreeProtocol" in the private SharedPreferences file
 * "huaweiad", false until set. One shared instance is made lazily, under a lock, from the first
 * caller's Context, and later Contexts are ignored. Writes use apply, so they reach storage
 * asynchronously.
 */
package com.renvanex.huaweiad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: keeps the consent flag across restarts.
 */
public class SharedInfoService {
    private static SharedInfoService instance;
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getSharedPreferences("huaweiad", Context.MODE_PRIVATE);
    }

    public static synchronized SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        return preferences.getBoolean("isAgreeProtocol", false);
    }

    public void setIsAgreeProtocl(boolean isAgree) {
        preferences.edit().putBoolean("isAgreeProtocol", isAgree).apply();
    }
}
