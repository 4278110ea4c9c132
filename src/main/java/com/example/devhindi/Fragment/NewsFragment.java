/*
 * Shows a paged, pull-to-refresh list of news for one category passed in the arguments.
 * onCreateView binds the views and starts a refresh, onActivityCreated attaches the adapter and a
 * scroll listener, and getNews runs the Retrofit request whose callback fills
 * newsDetailsArrayList. The isLoading flag, pageIndex and pageLastIndex are shared by getNews and
 * the scroll listener; they stop overlapping requests and stop paging after the last page. An
 * empty result swaps the list for the empty layout.
 */
package com.example.devhindi.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.devhindi.Adapter.NewsListingAdapter;
import com.example.devhindi.BaseActivity;
import com.example.devhindi.Models.Category;
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.Models.NewsResponse;
import com.example.devhindi.R;
import com.example.devhindi.Utils.AppLog;
import com.example.devhindi.Utils.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends BaseFragment {

    public static final String TAG = NewsFragment.class.getCanonicalName();
    private View view;
    private RecyclerView rcvNews;
    private LinearLayout llEmpty;
    /**
     * True while a request is in flight. It is set before enqueue and cleared in both callbacks,
     * so the scroll listener does not start a second page load.
     */
    public Boolean isLoading = false;
    private Category category;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    public ArrayList<NewsDetails> newsDetailsArrayList = new ArrayList<>();
    public NewsListingAdapter newsListingAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Next page to ask for, and the last page the server reported. Both start at 1 so the first
     * scroll check allows a load, and each successful response moves them forward.
     */
    public int pageIndex = 1;
    public int pageLastIndex = 1;

    /**
     * Stores the category under "data" and the position under "position"; onCreate reads back only
     * the category.
     */
    public static NewsFragment getInstance(Category category, int position) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", category);
        args.putInt("position", position);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getNews reads category.getId(), so the fragment expects to be built through getInstance
        // with a category in its arguments.
        if (getArguments() != null) {
            category = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_listing_fragment, container, false);
        llEmpty = view.findViewById(R.id.llEmpty);
        rcvNews = view.findViewById(R.id.rcvNews);
        progressBar = view.findViewById(R.id.progressBar);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNews(true);
            }
        });
        // Initial load; baseActivity is already set here because BaseFragment.onCreate runs before
        // onCreateView.
        getNews(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts from an empty list each time the activity is created, before the adapter is
        // attached.
        newsDetailsArrayList.clear();

        // One span makes the grid a single-column list; the scroll listener reads its child count,
        // item count and first visible position.
        gridLayoutManager = new GridLayoutManager(baseActivity, 1);
        rcvNews.setLayoutManager(gridLayoutManager);
        rcvNews.setHasFixedSize(true);

        // A click opens the detail screen for the item at that position, looked up in the
        // fragment's own list.
        newsListingAdapter = new NewsListingAdapter(baseActivity, newsDetailsArrayList) {
            @Override
            public void onClickItem(int position) {
                baseActivity.gotoDetailActivity(newsDetailsArrayList.get(position));
            }
        };

        rcvNews.setAdapter(newsListingAdapter);
        rcvNews.setItemAnimator(new DefaultItemAnimator());
        rcvNews.addOnScrollListener(recyclerViewOnScrollListener);
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            // Loads the next page once the last item is on screen, no request is running and pages
            // remain. For example, with 10 items, first visible 7 and 3 visible, 7 + 3 = 10 >= 10,
            // so page pageIndex is fetched. A position of -1 (nothing laid out) or fewer than 4
            // items skips the load.
            if (!isLoading && pageIndex <= pageLastIndex) {
                if (((visibleItemCount + firstVisibleItemPosition) >= totalItemCount)
                        && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                    getNews(false);
                }
            }
        }
    };

    /**
     * Fetches page pageIndex for the category. isRefresh starts again from page 1, shows the swipe
     * spinner instead of the bottom progress bar and empties the list before the results are
     * added. Without network, a Snackbar appears whose Retry repeats the same call.
     */
    public void getNews(Boolean isRefresh) {
        if (AppUtils.isNetworkAvailable(baseActivity)) {
            isLoading = true;
            if (isRefresh) {
                // A refresh always restarts at the first page. The old items are cleared only when
                // the response arrives, so they stay visible in the meantime.
                pageIndex = 1;
                swipeRefreshLayout.setRefreshing(true);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            Call<NewsResponse> call = BaseActivity.apiInterface.getNewsCategoriesWiseMore(pageIndex, category.getId());
            call.enqueue(new Callback<NewsResponse>() {
                @Override
                public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    AppLog.Log(TAG, "Url->" + response.raw().request().url());
                    AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                    AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));

                    // Cleared even when the body is null, so a refresh that returns no body ends
                    // on the empty layout.
                    if (isRefresh) {
                        newsDetailsArrayList.clear();
                        newsListingAdapter.notifyDataSetChanged();
                    }

                    if (response != null && response.body() != null) {
                        // The server's current page plus one becomes the next request. For
                        // example, currentPage 3 and lastPage 3 give pageIndex 4, which exceeds
                        // pageLastIndex and ends scroll paging until a refresh resets it to 1.
                        pageIndex = response.body().getNews().getCurrentPage() + 1;
                        pageLastIndex = response.body().getNews().getLastPage();
                        newsDetailsArrayList.addAll(response.body().getNews().getData());
                    }
                    isLoading = false;
                    newsListingAdapter.notifyDataSetChanged();

                    if (newsDetailsArrayList.size() > 0) {
                        updateUI(true);
                    } else {
                        updateUI(false);
                    }
                }

                @Override
                public void onFailure(Call<NewsResponse> call, Throwable t) {
                    // A failure only resets the loading state and the spinners. The list, the
                    // empty layout and pageIndex stay as they were, so further scrolling asks for
                    // the same page again.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    AppLog.Log(TAG, "Response Error->" + t.getMessage());
                }
            });
        } else {
            // No request is made offline; isLoading and pageIndex stay unchanged.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, baseActivity.getString(R.string.text_no_internet), Snackbar.LENGTH_LONG)
                    .setAction(baseActivity.getString(R.string.text_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getNews(isRefresh);
                        }
                    });
            // The action text is red, and the message text is yellow; the message view is found by
            // the design library's snackbar_text id.
            snackbar.setActionTextColor(Color.RED);
            View snBar = snackbar.getView();
            TextView snTextView = snBar.findViewById(R.id.snackbar_text);
            snTextView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows exactly one of the empty layout and the RecyclerView.
     */
    public void updateUI(Boolean isVisible) {
        if (isVisible) {
            llEmpty.setVisibility(View.GONE);
            rcvNews.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rcvNews.setVisibility(View.GONE);
        }
    }

    @Override
    public void makeAppropriateRequest() {
        // Fetches only when nothing is listed, so repeated calls leave pages that are already
        // loaded alone.
        if (newsDetailsArrayList.size() <= 0) {
            getNews(true);
        }
    }


}
