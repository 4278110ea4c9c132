/*
 * A category id and name, filled from JSON by Gson or built by hand, and passable between Android
 * components as a Parcelable.
 */
package com.example.devhindi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Used to build entries by hand, as RashiDetailsActivity does for its tab titles.
     */
    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes, int then string; changing one order without the
     * other garbles the object.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Parcelable requires this field, so getParcelable can rebuild instances.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
