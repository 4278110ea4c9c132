/*
 * Gson target for the sign list; getData is null when the data key is absent, and
 * RashiFallActivity checks for that.
 */
package com.example.devhindi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RasiFalResponse {

    @SerializedName("data")
    @Expose
    private List<RasiFal> data;

    public List<RasiFal> getData() {
        return data;
    }
}
