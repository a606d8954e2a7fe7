/*
 * Lazily creates one shared store on the first getInstance call and keeps the Context given then;
 * contexts passed to later calls are ignored. It reads and writes a single boolean, RateStatus, in
 * the app's default SharedPreferences, which reads as false until set.
 */
package com.fentalio.animalgameno1.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RateStore {
    private Context context;
    private static RateStore instance;

    public static RateStore getInstance(Context context) {
        synchronized (RateStore.class) {
            if (instance == null)
                instance = new RateStore(context);
            return instance;
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean setRateStatus(boolean hasRated) {
        SharedPreferences.Editor editor = editor();
        editor.putBoolean("RateStatus", hasRated);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    private RateStore(Context context) {
        this.context = context;
    }

    public boolean isRated() {
        return prefs().getBoolean("RateStatus", false);
    }
}
