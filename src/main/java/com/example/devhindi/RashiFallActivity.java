/*
 * Shows the sign list in a one-column grid. The adapter is bound at once to an empty list, which a
 * Retrofit call fills later. The adapter and the callback share rasiFalArrayList, which is
 * refilled in place and then notified. A tap passes the tapped RasiFal to
 * gotoRasiFalDetailActivity.
 */
package com.example.devhindi;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.devhindi.Adapter.RashiListingAdapter;
import com.example.devhindi.Models.RasiFal;
import com.example.devhindi.Models.RasiFalResponse;
import com.example.devhindi.Utils.AppLog;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the rashi-fal signs; a tap opens the sign's texts.
 */
public class RashiFallActivity extends BaseActivity {

    public static final String TAG = RashiFallActivity.class.getName();

    /**
     * The same list object is given to the adapter, so refilling it in place, not replacing it,
     * keeps the adapter showing the current data.
     */
    public ArrayList<RasiFal> rasiFalArrayList = new ArrayList<>();
    public RashiListingAdapter rashiListingAdapter;
    private RecyclerView rcvNews;
    ImageView imgback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rasifal);

        rcvNews = findViewById(R.id.rcvNews);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A span count of 1 makes the grid a single-column list.
        rcvNews.setLayoutManager(new GridLayoutManager(this, 1));
        // Anonymous subclass that supplies onClickItem; position indexes rasiFalArrayList, the
        // list the adapter shows, so the tapped row and the passed sign match.
        rashiListingAdapter = new RashiListingAdapter(RashiFallActivity.this, rasiFalArrayList) {
            @Override
            public void onClickItem(int position) {
                gotoRasiFalDetailActivity(rasiFalArrayList.get(position));
            }
        };
        rcvNews.setAdapter(rashiListingAdapter);

        getRashiList();
    }

    public void getRashiList() {
        Call<RasiFalResponse> call = apiInterface.getRashiList("");
        call.enqueue(new Callback<RasiFalResponse>() {
            @Override
            public void onResponse(Call<RasiFalResponse> call, Response<RasiFalResponse> response) {
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                if (response.body() != null && response.body().getData() != null) {
                    // Clearing before addAll replaces the old entries, so calling getRashiList
                    // again does not add the signs twice.
                    rasiFalArrayList.clear();
                    rasiFalArrayList.addAll(response.body().getData());
                }
                // Notifies even when the body or its data was null, which only redraws the list as
                // it was.
                rashiListingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RasiFalResponse> call, Throwable t) {
                // On failure the list is left as it was and nothing is shown to the user.
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
            }
        });
    }
}
