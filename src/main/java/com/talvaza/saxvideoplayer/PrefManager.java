/*
 * Wraps the private preferences file "themePref"; getTheme only reads key "theme", and
 * MainScreenTest writes 2 and 0 there before opening screens.
 */
package com.talvaza.saxvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the stored theme choice: 0 SecondTheme, 1 AppTheme (the default), 2 GreenTheme.
 */
public class PrefManager {
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("themePref", Context.MODE_PRIVATE);
    }

    public int getTheme() {
        return pref.getInt("theme", 1);
    }
}
