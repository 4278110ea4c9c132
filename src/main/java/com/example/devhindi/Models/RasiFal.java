/*
 * One sign of the rashi-fal list, an id, a title and an image, parsed by Gson and read back by
 * RashiDetailsActivity from its data extra as a Parcelable.
 */
package com.example.devhindi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RasiFal implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Reads id, title and image in the same order writeToParcel writes them; the two methods must
     * change together.
     */
    protected RasiFal(Parcel in) {
        id = in.readInt();
        title = in.readString();
        image = in.readString();
    }

    /**
     * Parcelable requires this field, so getParcelable can rebuild a RasiFal.
     */
    public static final Creator<RasiFal> CREATOR = new Creator<RasiFal>() {
        @Override
        public RasiFal createFromParcel(Parcel in) {
            return new RasiFal(in);
        }

        @Override
        public RasiFal[] newArray(int size) {
            return new RasiFal[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(image);
    }
}
