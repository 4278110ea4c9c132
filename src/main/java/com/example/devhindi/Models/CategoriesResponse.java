/*
 * Gson target for a response whose categories array becomes a list of Category; PreferenceHelper
 * saves and restores it as JSON.
 */
package com.example.devhindi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {

    @SerializedName("categories")
    @Expose
    private List<Category> categories;

    /**
     * null when the JSON has no categories key, since Gson leaves absent fields unset.
     */
    public List<Category> getCategories() {
        return categories;
    }
}
