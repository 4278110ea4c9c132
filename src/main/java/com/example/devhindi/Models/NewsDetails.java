/*
 * One news item parsed from JSON by Gson, and Parcelable so it can be put in Intent extras.
 * DatabaseHandler stores its bookmark and share flags under the text form of its id. All fields
 * are read only except shareCount, which has a setter.
 */
package com.example.devhindi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsDetails implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Parsed from category_id; no method here checks it against any Category.
     */
    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The video's URL for video news.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;
    @SerializedName("news_type")
    @Expose
    private String newsType;
    @SerializedName("source_name")
    @Expose
    private String sourceName;
    @SerializedName("news_url")
    @Expose
    private String newsUrl;
    /**
     * The share count arrives as a string, not a number, so a caller must parse it before doing
     * arithmetic.
     */
    @SerializedName("share_count")
    @Expose
    private String shareCount;

    /**
     * Reads the ten fields in exactly the order writeToParcel writes them, two ints and then eight
     * strings; a new field needs the same position in both methods.
     */
    protected NewsDetails(Parcel in) {
        id = in.readInt();
        categoryId = in.readInt();
        title = in.readString();
        description = in.readString();
        image = in.readString();
        thumbImage = in.readString();
        newsType = in.readString();
        sourceName = in.readString();
        newsUrl = in.readString();
        shareCount = in.readString();
    }

    /**
     * Parcelable requires this field, so getParcelable can rebuild a NewsDetails.
     */
    public static final Creator<NewsDetails> CREATOR = new Creator<NewsDetails>() {
        @Override
        public NewsDetails createFromParcel(Parcel in) {
            return new NewsDetails(in);
        }

        @Override
        public NewsDetails[] newArray(int size) {
            return new NewsDetails[size];
        }
    };

    /**
     * An int here, while DatabaseHandler turns it into text with String.valueOf before storing it.
     */
    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getShareCount() {
        return shareCount;
    }

    /**
     * The only setter, so a count can be updated after parsing; the new value goes with the object
     * into the next parcel.
     */
    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed here: Parcel.writeString writes null and readString gives it back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(thumbImage);
        dest.writeString(newsType);
        dest.writeString(sourceName);
        dest.writeString(newsUrl);
        dest.writeString(shareCount);
    }
}
