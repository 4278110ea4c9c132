/*
 * Wraps the news_pref SharedPreferences file: the category and setting objects are stored as Gson
 * JSON strings, and the user id is read as an int.
 */
package com.example.devhindi.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.devhindi.Models.CategoriesResponse;
import com.example.devhindi.Models.SettingResponse;
import com.google.gson.Gson;

/**
 * Server data kept between runs, as JSON.
 */
public class PreferenceHelper {

    private static final String CATEGORY_DATA = "category_data";
    private static final String SETTING_DATA = "setting_data";
    private static final String USER_ID = "user_id";

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("news_pref", Context.MODE_PRIVATE);
    }

    public void setCategoryData(CategoriesResponse categoriesResponse) {
        // apply writes to disk asynchronously, but the stored value is visible to getCategoryData
        // at once.
        preferences.edit().putString(CATEGORY_DATA, new Gson().toJson(categoriesResponse)).apply();
    }

    /**
     * null until categories were saved once.
     */
    public CategoriesResponse getCategoryData() {
        // Each call parses a new object from the stored JSON, so changes to the returned object
        // are not saved unless setCategoryData is called again.
        return new Gson().fromJson(preferences.getString(CATEGORY_DATA, null), CategoriesResponse.class);
    }

    public void setSettingData(SettingResponse.Setting setting) {
        preferences.edit().putString(SETTING_DATA, new Gson().toJson(setting)).apply();
    }

    public int getUserId() {
        // Returns 0 when no user id is stored.
        return preferences.getInt(USER_ID, 0);
    }
}
