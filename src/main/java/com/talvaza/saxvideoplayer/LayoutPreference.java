/*
 * Wraps the private preferences file "layoutPref"; getLayoutMode only reads key "layoutMode" and
 * returns 0 when no value is stored.
 */
package com.talvaza.saxvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the stored list layout: 0 a list (the default), 1 a grid.
 */
public class LayoutPreference {
    private SharedPreferences pref;

    public LayoutPreference(Context context) {
        pref = context.getSharedPreferences("layoutPref", Context.MODE_PRIVATE);
    }

    public int getLayoutMode() {
        return pref.getInt("layoutMode", 0);
    }
}
