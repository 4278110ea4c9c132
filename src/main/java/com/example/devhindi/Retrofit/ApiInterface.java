/*
 * Retrofit service declaring the app's endpoints. Each method sends a form-encoded POST to a path
 * relative to the base URL of the Retrofit instance that creates it, and returns a Call to run
 * with execute or enqueue.
 */
package com.example.devhindi.Retrofit;

import com.example.devhindi.Models.CategoriesResponse;
import com.example.devhindi.Models.NewsResponse;
import com.example.devhindi.Models.RasiFalDetailResponse;
import com.example.devhindi.Models.RasiFalResponse;
import com.example.devhindi.Models.SaveNewsResponse;
import com.example.devhindi.Models.SettingResponse;
import com.example.devhindi.Models.SimpleResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("api/v3/news-detail")
    Call<NewsResponse> getNewsDetails(
            @Field("news_id") int newsId);

    /**
     * Page numbers go in the URL query string, while the other values go in the form body.
     */
    @FormUrlEncoded
    @POST("api/v3/news")
    Call<NewsResponse> getLatestNews(
            @Query("page") int page,
            @Field("userId") String userId);

    /**
     * Same path as getLatestNews but filtered by category_id instead of userId; NewsFragment
     * passes its pageIndex and the category's id.
     */
    @FormUrlEncoded
    @POST("api/v3/news")
    Call<NewsResponse> getNewsCategoriesWiseMore(
            @Query("page") int page,
            @Field("category_id") int categoryId);

    @FormUrlEncoded
    @POST("api/v3/related-news")
    Call<NewsResponse> getRelatedNewsMore(
            @Query("page") int page,
            @Field("category_id") int categoryId,
            @Field("news_id") int newsId);

    @FormUrlEncoded
    @POST("api/v3/categories")
    Call<CategoriesResponse> getCategories(
            @Field("userId") String userId);

    /**
     * Replies are parsed into RasiFalDetailResponse, which holds one RasiFalDesc.
     */
    @FormUrlEncoded
    @POST("api/v3/rasi-fal-desc")
    Call<RasiFalDetailResponse> getRashiDetails(
            @Field("rasi_id") int rasiId);

    @FormUrlEncoded
    @POST("api/v3/rasi-fal-list")
    Call<RasiFalResponse> getRashiList(
            @Field("userId") String userId);

    /**
     * Uses a path without the v3 segment, unlike the other endpoints.
     */
    @FormUrlEncoded
    @POST("api/ads-setting")
    Call<SettingResponse> adsSetting(
            @Field("package_name") String packageName);

    @FormUrlEncoded
    @POST("api/v3/save-news")
    Call<SimpleResponse> saveDeleteFavNews(
            @Field("user_id") int userId,
            @Field("news_id") int newsId,
            @Field("type") String type);

    @FormUrlEncoded
    @POST("api/v3/save-news-list")
    Call<SaveNewsResponse> getbookmarkNews(
            @Field("user_id") int userId);

    @FormUrlEncoded
    @POST("api/v3/share-count")
    Call<SimpleResponse> shareCount(
            @Field("news_id") int newsId,
            @Field("type") String type);
}
