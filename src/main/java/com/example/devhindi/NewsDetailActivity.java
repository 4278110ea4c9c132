/*
 * Shows a news item with a list of related news under it. onCreate reads the item from the intent
 * extra data. If is_notification is set, getNewsDetail refreshes the item from the server and
 * related items load both before and after that refresh; otherwise getNews runs once. Each getNews
 * success replaces newsDetailsArrayList, and initAdapter builds a new adapter around that list and
 * the current item. Bookmark and share actions from the adapter call the server; on a reply
 * containing Success they update the local database and redraw the item.
 */
package com.example.devhindi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.devhindi.Adapter.RelatedNewsListingAdapter;
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.Models.NewsResponse;
import com.example.devhindi.Models.SimpleResponse;
import com.example.devhindi.Utils.AppConst;
import com.example.devhindi.Utils.AppLog;
import com.example.devhindi.Utils.AppUtils;
import com.example.devhindi.network.AdsClass;
import com.example.devhindi.network.AdsClassnewOne;
import com.example.devhindi.network.Constant;
import com.example.devhindi.network.Preferen;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailActivity extends BaseActivity {

    public static final String TAG = NewsDetailActivity.class.getCanonicalName();
    /**
     * The item whose details are shown. It is replaced when getNewsDetail gets a body, and saves
     * and shares always act on it.
     */
    public NewsDetails newsDetails;
    /**
     * Related items, filled only by getNews; the adapter is built over this same list object.
     */
    public ArrayList<NewsDetails> newsDetailsArrayList = new ArrayList<>();
    public RelatedNewsListingAdapter newsListingAdapter;
    public ProgressBar progressBar;
    private RecyclerView rcvNews;
    private GridLayoutManager gridLayoutManager;
    /**
     * Boxed Boolean holding the is_notification extra; Bundle.getBoolean gives false when the key
     * is absent.
     */
    private Boolean isNotification;

    ImageView imgback;
    TextView txt;
    String name;

    public static final String mypreference = "mypref";

    Preferen preferen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_news_detail);

        preferen = new Preferen(this);

        AdsClassnewOne.ShowADS(this);
        // Static counter of detail screens opened during the process, increased once per onCreate.
        AppConst.openCounter = AppConst.openCounter + 1;

        final LinearLayout lyt_adView = findViewById(R.id.adsLayout);
        AdsClass.loadgooglenativeAdsFragment(NewsDetailActivity.this, lyt_adView, AdSize.LARGE_BANNER);

        // The launching intent must carry extras. newsDetails is then used by getNews, onResume
        // and every action, so a missing data entry fails at its first use.
        newsDetails = getIntent().getExtras().getParcelable("data");
        isNotification = getIntent().getExtras().getBoolean("is_notification");
        rcvNews = findViewById(R.id.rcvNews);
        imgback = findViewById(R.id.imgback);
        txt = findViewById(R.id.txt);
        progressBar = findViewById(R.id.progressBar);
        Constant.prefs = NewsDetailActivity.this.getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        //code for getname from sharedpre
        name = Constant.prefs.getString(Constant.Name,
                "Hindi News");
        if (name != null) {

            txt.setText(name);
        } else {
            txt.setText("Hindi News");
        }


        if (isNotification) {
            getNewsDetail();
        } else {
            getNews();
        }

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (newsDetails.getNewsType().equalsIgnoreCase("video")) {

        }
    }

    /**
     * Creates a one-column grid, which lays rows out like a vertical list, and a new adapter over
     * newsDetailsArrayList and newsDetails. It runs after each getNews response, so the adapter
     * reflects the latest item.
     */
    public void initAdapter() {

        gridLayoutManager = new GridLayoutManager(this, 1);
        rcvNews.setLayoutManager(gridLayoutManager);
        rcvNews.setHasFixedSize(true);


        newsListingAdapter = new RelatedNewsListingAdapter(this, newsDetailsArrayList, newsDetails) {

            @Override
            public void onClickItem(int position) {
                // gotoDetailActivity is called with the tapped related item.
                gotoDetailActivity(NewsDetailActivity.this.newsDetailsArrayList.get(position));
            }

            @Override
            public void onClickSave(int position, Boolean isBookmark) {
                // The position is ignored, so the bookmark request always targets newsDetails. A
                // currently bookmarked item sends delete; otherwise it sends add.
                saveDeleteNews(!isBookmark ? "add" : "delete");
            }

            @Override
            public void onClickShare(int position, Boolean isBookmark) {
                Intent s = new Intent(Intent.ACTION_SEND);
                // The shared text is the title, the news link, the share message, and the store
                // link ending in this package name, one per line.
                s.putExtra(Intent.EXTRA_TEXT, NewsDetailActivity.this.newsDetails.getTitle() + "\n" + NewsDetailActivity.this.newsDetails.getNewsUrl() + "\n" + getString(R.string.text_Share_msg) + "\n" + AppConst.GOOGLE_APP_LINK + getApplicationContext().getPackageName());
                s.setType("text/plain");

                try {
                    startActivity(Intent.createChooser(s, "Share News via..."));
                } catch (ActivityNotFoundException ex) {

                }

                // The share count is sent whether or not a target was picked, and every share
                // adds one.
                updateShareNews("add");
            }
        };
        rcvNews.setAdapter(newsListingAdapter);
        rcvNews.setItemAnimator(new DefaultItemAnimator());
    }

    private void getNewsDetail() {
        // Related items load at once from the data in the parcel, then again after the details
        // arrive. Each successful response replaces newsDetailsArrayList and rebuilds the
        // adapter.
        getNews();
        progressBar.setVisibility(View.VISIBLE);
        Call<NewsResponse> call = apiInterface.getNewsDetails(newsDetails.getId());
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                progressBar.setVisibility(View.GONE);
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                if (response != null && response.body() != null) {
                    newsDetails = response.body().getNewsDetails();
                }
                getNews();
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
            }
        });
    }


    /**
     * Sends add or delete for the current user and item while a blocking progress dialog shows.
     * Only a reply whose message contains Success updates the bookmark in the local db, with true
     * for add, and refreshes the item in the adapter. Other replies and failures change nothing
     * locally.
     */
    public void saveDeleteNews(final String add) {
        AppUtils.showSimpleProgressDialog(this, "", "", true);

        Call<SimpleResponse> call = apiInterface.saveDeleteFavNews(preferenceHelper.getUserId(), newsDetails.getId(), add);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().contains("Success")) {
                    db.updateBookmark(newsDetails, add.equals("add"));
                    newsListingAdapter.updateData(newsDetails);
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
            }
        });
    }

    public void updateShareNews(String val) {

        // Reports the share to the server, passing val through as the action.
        Call<SimpleResponse> call = apiInterface.shareCount(newsDetails.getId(), val);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().contains("Success")) {
                    db.updateShare(newsDetails, val.equals("add"));
                    // The count is kept as a string: from 7, an add gives 8 and any other val
                    // gives 6. getShareCount must hold a decimal integer for parseInt to succeed.
                    int count = val.equals("add") ? Integer.parseInt(newsDetails.getShareCount()) + 1 : Integer.parseInt(newsDetails.getShareCount()) - 1;
                    newsDetails.setShareCount("" + count);
                    newsListingAdapter.updateData(newsDetails);
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
            }
        });
    }

    /**
     * Loads page 0 of related news for the item's category and id. A body replaces the list, and
     * the adapter is rebuilt even without a body, using the previous list. On failure only the
     * spinner is hidden, and any existing adapter stays.
     */
    public void getNews() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // newsDetails must already be set; any exception while building the call is caught and
            // printed.
            Call<NewsResponse> call = apiInterface.getRelatedNewsMore(0, newsDetails.getCategoryId(), newsDetails.getId());
            call.enqueue(new Callback<NewsResponse>() {
                @Override
                public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    AppLog.Log(TAG, "Url->" + response.raw().request().url());
                    AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                    AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                    if (response != null && response.body() != null) {
                        newsDetailsArrayList.clear();
                        newsDetailsArrayList.addAll(response.body().getNews().getData());

                    }
                    initAdapter();
                }

                @Override
                public void onFailure(Call<NewsResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    AppLog.Log(TAG, "Response Error->" + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter exists only after the first getNews response, hence the null check before
        // calling stopVideoPlaying when the screen pauses.
        if (newsListingAdapter != null) {
            newsListingAdapter.stopVideoPlaying();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen when an activity started with request code 101 returns OK.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Flag read by MainActivity.onResume to offer the rate dialog after returning from a
        // detail screen.
        Constant.checkback = true;
        super.onBackPressed();
    }
}
