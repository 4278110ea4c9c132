/*
 * Gson target wrapping a data array of NewsDetails; the list is null when the key is missing.
 */
package com.example.devhindi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveNewsResponse {

    @SerializedName("data")
    @Expose
    private List<NewsDetails> data;

    public List<NewsDetails> getData() {
        return data;
    }
}
