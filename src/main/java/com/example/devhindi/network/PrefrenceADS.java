/*
 * Stores and reads strings in the private "ads_pref" preferences file. A key that was never saved
 * reads as the empty string. Writes go through apply, so a following read sees them.
 */
package com.example.devhindi.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad type that the splash saves and AdsClassnewOne.ShowADS reads.
 */
public class PrefrenceADS {

    private final SharedPreferences preferences;

    public PrefrenceADS(Context context) {
        preferences = context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    }

    public void save_STRING(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String get_STRING(String key) {
        return preferences.getString(key, "");
    }
}
