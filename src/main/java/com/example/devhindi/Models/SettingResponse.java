package com.example.devhindi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingResponse {

    @SerializedName("setting")
    @Expose
    private Setting setting;

    public Setting getSetting() {
        return setting;
    }

    /**
     * The ad setting of this package, kept as it came by PreferenceHelper.setSettingData.
     */
    public static class Setting {

        @SerializedName("package_name")
        @Expose
        private String packageName;
        @SerializedName("ads_type")
        @Expose
        private String adsType;
    }
}
