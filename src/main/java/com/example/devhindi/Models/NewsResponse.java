/*
 * Either field may be null after parsing, because Gson leaves absent keys unset, so a caller
 * checks the one its request fills.
 */
package com.example.devhindi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of news (news, related-news) or a single news (news-detail).
 */
public class NewsResponse {

    @SerializedName("news")
    @Expose
    private News news;
    @SerializedName("news_details")
    @Expose
    private NewsDetails newsDetails;

    public News getNews() {
        return news;
    }

    public NewsDetails getNewsDetails() {
        return newsDetails;
    }

    /**
     * One page of results; with currentPage 2 and lastPage 5, pages 3 to 5 remain to be fetched.
     */
    public static class News {

        @SerializedName("current_page")
        @Expose
        private int currentPage;
        @SerializedName("last_page")
        @Expose
        private int lastPage;
        @SerializedName("data")
        @Expose
        private List<NewsDetails> data;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<NewsDetails> getData() {
            return data;
        }
    }
}
