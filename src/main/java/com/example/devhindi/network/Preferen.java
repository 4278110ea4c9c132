/*
 * Reads and writes ints in the private "rate_pref" preferences file; Constant.showRateUsDailog
 * stores isRated here. putInt uses apply, so later reads see the value at once.
 */
package com.example.devhindi.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the rate-us state.
 */
public class Preferen {

    private final SharedPreferences preferences;

    public Preferen(Context context) {
        preferences = context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
