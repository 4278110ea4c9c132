/*
 * The daily, weekly, monthly and yearly texts of one sign plus an image, parsed by Gson and
 * Parcelable; RashiDetailsActivity passes it to MainFragmentAdapter along with its tabs.
 */
package com.example.devhindi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RasiFalDesc implements Parcelable {

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Each period is one whole string from the server; nothing here splits or formats it.
     */
    @SerializedName("daily")
    @Expose
    private String daily;
    @SerializedName("weekly")
    @Expose
    private String weekly;
    @SerializedName("monthly")
    @Expose
    private String monthly;
    @SerializedName("yearly")
    @Expose
    private String yearly;

    /**
     * All five fields are strings, read in the order writeToParcel writes them: image, daily,
     * weekly, monthly, yearly; reordering either method alone mixes the texts up.
     */
    protected RasiFalDesc(Parcel in) {
        image = in.readString();
        daily = in.readString();
        weekly = in.readString();
        monthly = in.readString();
        yearly = in.readString();
    }

    /**
     * Parcelable requires this field, so getParcelable can rebuild a RasiFalDesc.
     */
    public static final Creator<RasiFalDesc> CREATOR = new Creator<RasiFalDesc>() {
        @Override
        public RasiFalDesc createFromParcel(Parcel in) {
            return new RasiFalDesc(in);
        }

        @Override
        public RasiFalDesc[] newArray(int size) {
            return new RasiFalDesc[size];
        }
    };

    public String getImage() {
        return image;
    }

    public String getDaily() {
        return daily;
    }

    public String getWeekly() {
        return weekly;
    }

    public String getMonthly() {
        return monthly;
    }

    public String getYearly() {
        return yearly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings come through the parcel round trip unchanged, so a period missing from the JSON
     * stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(daily);
        dest.writeString(weekly);
        dest.writeString(monthly);
        dest.writeString(yearly);
    }
}
