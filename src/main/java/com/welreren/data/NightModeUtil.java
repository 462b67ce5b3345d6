/*
 * Stores a two-valued display mode, 1 or 2, under one SharedPreferences key, and getMode falls
 * back to 1 when nothing is saved. toggleMode only computes the opposite value, so a caller must
 * pass it to setMode to keep it.
 */
package com.welreren.data;

import android.content.Context;
import android.content.SharedPreferences;

public class NightModeUtil {
    /**
     * 计算切换后的模式（不保存）
     * @param context
     * @return value of the other mode
     */
    public static int toggleMode(Context context) {
        int currentMode = getMode(context);
        // Any stored value other than 1, such as 2 or 0, toggles to 1.
        if (currentMode == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    public static void setMode(Context context, int mode) {
        SharedPreferences pref = getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("SUN_NIGHT_MODE", mode);
        // apply writes to disk in the background, but getMode sees the new value at once.
        editor.apply();
    }

    public static int getMode(Context context) {
        SharedPreferences pref = getPrefs(context);
        return pref.getInt("SUN_NIGHT_MODE", 1);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("NightModeDemo", Context.MODE_APPEND);
    }
}
