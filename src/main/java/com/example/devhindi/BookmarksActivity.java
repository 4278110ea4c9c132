/*
 * Shows the user's bookmarked news in a single-column list, reloaded from the server on every
 * resume and on pull-to-refresh. onCreate sets up ads, the back button, the refresh listener and
 * the adapter. getNews then refills the shared list in place, and updateUI switches between the
 * list and the empty layout based on its size.
 */
package com.example.devhindi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.devhindi.Adapter.NewsListingAdapter;
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.Models.SaveNewsResponse;
import com.example.devhindi.Utils.AppLog;
import com.example.devhindi.network.AdsClass;
import com.example.devhindi.network.AdsClassnewOne;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class BookmarksActivity extends BaseActivity {

    public static final String TAG = BookmarksActivity.class.getName();

    /**
     * The adapter holds this same list instance, so it must be changed with clear and addAll,
     * never reassigned.
     */
    public ArrayList<NewsDetails> newsDetailsArrayList = new ArrayList<>();
    public NewsListingAdapter newsListingAdapter;

    private RecyclerView rcvNews;
    private LinearLayout llEmpty;
    public SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager gridLayoutManager;
    ImageView imgback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bookmark);

        AdsClassnewOne.ShowADS(this);

        AdsClass.loadgooglenativeAdsFragment(this,
                findViewById(R.id.adsLayout), AdSize.LARGE_BANNER);
        llEmpty = findViewById(R.id.llEmpty);
        rcvNews = findViewById(R.id.rcvNews);
        imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getNews();
            }
        });

        // Must run in onCreate, before onResume triggers getNews, because the response callback
        // notifies this adapter.
        initAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs after onCreate on first launch, so this is the initial load as well; returning
        // from an article reloads the list too.
        getNews();
    }


    private void initAdapter() {

        newsDetailsArrayList.clear();
        // A span count of 1 gives one item per row.
        gridLayoutManager = new GridLayoutManager(this, 1);
        rcvNews.setLayoutManager(gridLayoutManager);
        rcvNews.setHasFixedSize(true);

        // Item taps reach the activity through this anonymous override, which opens the detail
        // screen for the tapped position.
        newsListingAdapter = new NewsListingAdapter(BookmarksActivity.this, newsDetailsArrayList) {
            @Override
            public void onClickItem(int pos) {
                gotoDetailActivity(newsDetailsArrayList.get(pos));
            }
        };
        rcvNews.setAdapter(newsListingAdapter);
        rcvNews.setItemAnimator(new DefaultItemAnimator());

    }


    public void getNews() {
        // The spinner is shown here and cleared in both callbacks, so the refresh gesture and a
        // resume share the same indicator.
        swipeRefreshLayout.setRefreshing(true);
        Call<SaveNewsResponse> call = apiInterface.getbookmarkNews(preferenceHelper.getUserId());

        call.enqueue(new retrofit2.Callback<SaveNewsResponse>() {
            @Override
            public void onResponse(Call<SaveNewsResponse> call, Response<SaveNewsResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                // If the body is missing, for example on an HTTP error, the old items are kept and
                // the checks below run on them.
                if (response != null && response.body() != null) {
                    newsDetailsArrayList.clear();
                    newsDetailsArrayList.addAll(response.body().getData());
                }
                newsListingAdapter.notifyDataSetChanged();
                // Example: three bookmarks returned shows the list; an empty data list shows
                // llEmpty instead.
                if (newsDetailsArrayList.size() > 0) {
                    updateUI(true);
                } else {
                    updateUI(false);
                }
            }

            @Override
            public void onFailure(Call<SaveNewsResponse> call, Throwable t) {
                // On a network failure only the spinner stops; the list and which view is visible
                // stay as they were.
                swipeRefreshLayout.setRefreshing(false);
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
            }
        });
    }

    public void updateUI(Boolean isData) {
        if (isData) {
            llEmpty.setVisibility(View.GONE);
            rcvNews.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rcvNews.setVisibility(View.GONE);
        }
    }

}
