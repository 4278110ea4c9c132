/*
 * Reads a RasiFal from the data extra, shows its title, then fetches that sign's texts with an
 * asynchronous Retrofit call. When they arrive, one tab is made for each rasi_tabs entry, and the
 * pager shows the tabs through MainFragmentAdapter with the fetched RasiFalDesc. A failed call, or
 * a response without the texts, is only logged and leaves the pager empty.
 */
package com.example.devhindi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.devhindi.Adapter.MainFragmentAdapter;
import com.example.devhindi.Models.Category;
import com.example.devhindi.Models.RasiFal;
import com.example.devhindi.Models.RasiFalDetailResponse;
import com.example.devhindi.Utils.AppLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One sign's daily, weekly, monthly and yearly texts, a tab each.
 */
public class RashiDetailsActivity extends BaseActivity {

    public static final String TAG = RashiDetailsActivity.class.getName();
    private RasiFal rasiFal;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ImageView imgback;
    TextView txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rasifal_detail);

        // Precondition: the starting intent carries extras with a RasiFal under data; with no
        // extras getExtras returns null and this line throws, and with no such key the title line
        // below throws.
        rasiFal = getIntent().getExtras().getParcelable("data");
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        txt = findViewById(R.id.txt);
        txt.setText(rasiFal.getTitle());
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Called only after the views are bound, because its callback uses viewPager and
        // tabLayout.
        getRashiDetails();
    }

    public void getRashiDetails() {
        // apiInterface is inherited from BaseActivity; the sign's id chooses which texts are
        // fetched.
        Call<RasiFalDetailResponse> call = apiInterface.getRashiDetails(rasiFal.getId());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<RasiFalDetailResponse>() {
            @Override
            public void onResponse(Call<RasiFalDetailResponse> call, Response<RasiFalDetailResponse> response) {
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                // Logs the parsed body turned back into JSON; a null body logs as null.
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                // Without the sign's texts the pager stays empty.
                if (response.body() != null && response.body().getRasiFalDesc() != null) {
                    // Tab ids are the array indexes: a three-entry rasi_tabs gives ids 0, 1 and 2,
                    // each with its own title.
                    List<Category> tabs = new ArrayList<>();
                    String[] names = getResources().getStringArray(R.array.rasi_tabs);
                    for (int i = 0; i < names.length; i++) {
                        tabs.add(new Category(i, names[i]));
                    }
                    viewPager.setAdapter(new MainFragmentAdapter(tabs, RashiDetailsActivity.this, response.body().getRasiFalDesc()));
                    // Passing true makes the tab layout rebuild its tabs when the adapter's data
                    // changes.
                    tabLayout.setupWithViewPager(viewPager, true);
                }
            }

            @Override
            public void onFailure(Call<RasiFalDetailResponse> call, Throwable t) {
                // Network and parsing failures are only logged; the screen keeps its title and an
                // empty pager.
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
            }
        });
    }
}
