/*
 * Wraps two SharedPreferences files: one records that the first run is over, and the other holds
 * display settings that restoreDefaults resets.
 */
package com.welreren.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    public SharedPreferences firstPrefs;
    public SharedPreferences settingPrefs;

    public PrefStore(Context context) {
        settingPrefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        firstPrefs = context.getSharedPreferences("first", Context.MODE_PRIVATE);
    }

    //是否首次运行
    public boolean isFirstRun() {
        // The key's presence, not its value, marks a finished first run; markFirstRunDone stores
        // false, which still counts as done.
        return !firstPrefs.contains("first");
    }

    public void markFirstRunDone() {
        SharedPreferences.Editor editor = firstPrefs.edit();
        editor.putBoolean("first", false);
        // commit writes synchronously, so the flag is on disk before the call returns.
        editor.commit();
    }

    public void restoreDefaults() {
        SharedPreferences.Editor editor = settingPrefs.edit();
        editor.putInt("txtSize", 1);
        editor.putBoolean("isNight", false);
        editor.commit();
    }
}
