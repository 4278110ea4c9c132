/*
 * Runs the home screen: on create it may show a promotional popup, sets the title from saved
 * preferences, loads a banner ad, wires the navigation drawer, then starts a network chain.
 * getSetting fetches ad settings for this package and, only on success, calls getCategory, whose
 * response and failure both lead to updateData, which builds the category list and hands one entry
 * to the pager through initLayout. Back presses close the drawer first, then route to an exit
 * screen or an exit dialog depending on connectivity and ad flags. Shared state lives in static
 * fields of Constant, AdData and SplashScreenActivity, which other screens also read and write.
 */
package com.example.devhindi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.devhindi.Adapter.MainFragmentAdapter;
import com.example.devhindi.Exit.DrawerFragment;
import com.example.devhindi.Exit.Exit_Activity;
import com.example.devhindi.Models.CategoriesResponse;
import com.example.devhindi.Models.Category;
import com.example.devhindi.Models.SettingResponse;
import com.example.devhindi.Retrofit.ApiClient;
import com.example.devhindi.Retrofit.ApiInterface;
import com.example.devhindi.Utils.AppLog;
import com.example.devhindi.Utils.AppUtils;
import com.example.devhindi.Utils.PreferenceHelper;
import com.example.devhindi.network.AdData;
import com.example.devhindi.network.AdsClass;
import com.example.devhindi.network.AdsClassnewOne;
import com.example.devhindi.network.Constant;
import com.example.devhindi.network.Preferen;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    /**
     * Static, so the drawer can be reached from outside this activity; it holds the layout of the
     * most recently created instance.
     */
    public static DrawerLayout dl;
    public static final String TAG = MainActivity.class.getCanonicalName();
    /**
     * Name of the private preferences file that holds the saved title; NewsDetailActivity reads
     * the same file name.
     */
    public static final String mypreference = "mypref";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * categoryList collects every category built by updateData, and categoryList1 holds the single
     * entry actually shown in the pager.
     */
    private List<Category> categoryList, categoryList1;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private MainFragmentAdapter mainFragmentAdapter;
    private boolean isOpenFisrtTime = false;
    /**
     * Set each time the exit dialog is shown while online, so it refers to the ad loader of the
     * last such dialog.
     */
    public static AdsClass adsClass;
    ImageView draweropen;
    ActionBarDrawerToggle toggle;

    TextView txt;
    String name;
    Preferen preferen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags go on before setContentView so the first layout pass already has no
        // status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        categoryList = new ArrayList<>();
        categoryList1 = new ArrayList<>();
        setContentView(R.layout.activity_main);


        preferen = new Preferen(this);

        AdsClassnewOne.ShowADS(this);
        if (Constant.isOnline(MainActivity.this)) {
            // The popup is offered only when online, when the splash screen left at least one
            // popup entry, and when AdData.showpopup is 1. The index is drawn uniformly from 0 to
            // size minus one, so with three entries it is 0, 1 or 2.
            if (SplashScreenActivity.popupdata.size() != 0) {
                int index = SplashScreenActivity.randomGenerator.nextInt(SplashScreenActivity.popupdata.size());
                Log.e(TAG, "onSuccessindex: " + index);
                if (AdData.showpopup == 1) {
                    adsDialog(index);
                }
            }
        }

        txt = findViewById(R.id.txt);
        // Constant.prefs is shared static state; here it points at the private mypref file, but
        // onResume later swaps it to the default preferences.
        Constant.prefs = MainActivity.this.getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        //code for getname from sharedpre

        name = Constant.prefs.getString(Constant.Name,
                "Hindi News");
        if (name != null) {

            txt.setText(name);
        } else {
            txt.setText("Hindi News");
        }


        Constant.editor = Constant.prefs.edit();
        // Records in the same private file that this screen has been reached; commit writes
        // synchronously before the method continues.
        Constant.editor.putBoolean(Constant.pref_check, true);
        Constant.editor.commit();


        final LinearLayout lyt_adView = findViewById(R.id.adsLayout);
        AdsClass.loadgooglenativeAdsFragment(MainActivity.this, lyt_adView, AdSize.LARGE_BANNER);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        dl = findViewById(R.id.drawer_layout);
        // Two toggles are attached to the drawer: this one also gets syncState and handles menu
        // items in onOptionsItemSelected, while the second one only listens to drawer events.
        actionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, dl, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        dl.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        draweropen = findViewById(R.id.iv_nav);
        toggle = new ActionBarDrawerToggle(MainActivity.this, dl, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        dl.addDrawerListener(toggle);

        // The custom icon opens the drawer from the start edge, which is the left side in
        // left-to-right layouts.
        draweropen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.openDrawer(Gravity.START);

            }
        });
        // Started last so that the views the callbacks touch, such as viewPager, already exist.
        getSetting();
    }

    /**
     * Shows only the element at index 3 of categoryList as a single pager page. Because updateData
     * puts the taza entry at 0, this is the third stored category: stored A, B, C, D gives taza,
     * A, B, C, D, and index 3 is C. With fewer than four entries get throws, the catch prints the
     * trace, and the pager keeps no adapter.
     */
    private void initLayout() {
        try {
            categoryList1 = Collections.singletonList(categoryList.get(3));
            mainFragmentAdapter = new MainFragmentAdapter(categoryList1, this, false);
            viewPager.setAdapter(mainFragmentAdapter);
            // The true argument lets the tab layout refresh its tabs when the adapter's data
            // changes.
            tabLayout.setupWithViewPager(viewPager, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches categories and caches the body through preferenceHelper. Both callbacks then call
     * updateData, so the screen is built from the latest cache even when the request fails. With
     * no network it shows a toast and returns without calling updateData, so nothing is built.
     */
    public void getCategory() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.text_no_internet));
            return;
        }
        AppUtils.showSimpleProgressDialog(this, "", "", true);

        Call<CategoriesResponse> call = apiInterface.getCategories("");
        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                // An empty or error body leaves the previously cached categories untouched.
                if (response != null && response.body() != null) {
                    preferenceHelper.setCategoryData(response.body());
                }
                updateData();
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // On failure updateData falls back to whatever was stored before too.
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Response Error->" + t.getMessage());
                updateData();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the drawer toggle consume the home button before the default handling runs.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the taza entry with id 0 first, then the cached categories if there are any, then
     * builds the pager and makes it visible.
     */
    public void updateData() {
        categoryList.add(new Category(0, getString(R.string.text_taza)));
        if (preferenceHelper.getCategoryData() != null) {
            categoryList.addAll(preferenceHelper.getCategoryData().getCategories());
        }
        initLayout();
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // A fresh lookup of the same drawer view by id; this local variable shadows the static
        // field.
        DrawerLayout dl = findViewById(R.id.drawer_layout);

        if (dl.isDrawerOpen(Gravity.START)) {
            dl.closeDrawer(Gravity.START);
        } else {

            // The full-screen exit activity opens only when online, AdData.showpopup is 1 and the
            // splash screen supplied exit entries; every other case falls back to the exit dialog.
            if (Constant.isOnline(getApplicationContext())) {
                if (AdData.showpopup == 1) {
                    if (SplashScreenActivity.exitmodelArrayList.size() != 0) {
                        Intent refresh = new Intent(getApplicationContext(), Exit_Activity.class);
                        startActivity(refresh);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        showexitdialog();
                    }
                } else {
                    showexitdialog();
                }

            } else {
                showexitdialog();
            }

        }
    }

    /**
     * Builds the non-cancelable promotion dialog for popupdata entry index. The index must lie
     * within the list, which onCreate ensures by drawing it from the list size.
     */
    public void adsDialog(final int index) {


        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ads_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView logo = dialog.findViewById(R.id.imgLogo);
        TextView txTitle = dialog.findViewById(R.id.txtTitle);
        RatingBar ratingbar = dialog.findViewById(R.id.ratingbar);
        TextView txDescription = dialog.findViewById(R.id.txtDescription);
        TextView btnInstall = dialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        TextView txFree = dialog.findViewById(R.id.txfree);

        final LinearLayout mainView = dialog.findViewById(R.id.mainView);

        // With forcetotap 1 the No Thanks button is hidden. The tap handler below dismisses only
        // when forcetotap is 0, so in that case the dialog stays on screen after the store page
        // opens.
        if (AdData.forcetotap == 1) {
            btnNoThanks.setVisibility(View.GONE);

        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }


        // The thumbnail address is this base followed by the entry's thumbnail file name.
        String BaseUrl = "http://thumbnails.example/App/Trending_Apps/thumbnail/";
        Glide.with(MainActivity.this)
                .load(BaseUrl + SplashScreenActivity.popupdata.get(index).getThumbnail())
                .into(logo);
        txTitle.setText(SplashScreenActivity.popupdata.get(index).getTitle());
        txFree.setText(SplashScreenActivity.popupdata.get(index).getFree_tag());
        txDescription.setText(SplashScreenActivity.popupdata.get(index).getMessage());


        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the store page of the promoted package.
                rateApp(SplashScreenActivity.popupdata.get(index).getPackage_name());

                if (AdData.forcetotap == 0) {
                    dialog.dismiss();
                }

            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void rateApp(String id) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));

        // open the store page only if some app can handle it
        if (getPackageManager().queryIntentActivities(rateIntent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            startActivity(rateIntent);
        }
    }

    @Override
    public void onResume() {

        // Re-reads the title each time the screen returns, so a name changed elsewhere shows up
        // here.
        Constant.prefs = MainActivity.this.getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        //code for getname from sharedpre

        name = Constant.prefs.getString(Constant.Name,
                "Hindi News");
        if (name != null) {

            txt.setText(name);
        } else {
            txt.setText("Hindi News");
        }


        // From here on, Constant.prefs points at the default preferences rather than the mypref
        // file, for any code that uses it until it is reassigned.
        Constant.prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);


        // Constant.checkback is set by NewsDetailActivity.onBackPressed, so this runs after
        // returning from a news detail. It is cleared only when AdData.showrate is 1, and the rate
        // dialog appears only if the isRated value in preferen is still 0.
        if (Constant.checkback) {
            if (AdData.showrate == 1) {
                Constant.checkback = false;
                if (preferen.getInt(Constant.isRated, 0) == 0) {
                    Constant.showRateUsDailog(MainActivity.this);
                }
            }
        }


        super.onResume();
    }

    /**
     * Shows the exit dialog with rate, close and exit actions; a native ad is loaded into its ad
     * area only when online.
     */
    private void showexitdialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final Button btnRateapp = dialog.findViewById(R.id.rateapp);
        final TextView btnExitapp = dialog.findViewById(R.id.exitapp);
        final ImageView iv_close = dialog.findViewById(R.id.close);
        final LinearLayout lin_ads = dialog.findViewById(R.id.adlayout);

        if (Constant.isOnline(getApplicationContext())) {
            adsClass = new AdsClass(MainActivity.this);
            adsClass.loadFacebookNativeAds(lin_ads, MainActivity.this, 320, true);
        }


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        btnRateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the user to this app's own store page and closes the dialog.
                DrawerFragment.toGooglePlay(getPackageName(), MainActivity.this);
                dialog.dismiss();
            }
        });
        btnExitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Exit finishes this activity, brings up the home screen in a new task, then
                // System.exit(0) ends the whole process.
                MainActivity.this.finish();
                dialog.dismiss();
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                System.exit(0);


            }


        });
        dialog.show();
    }

    /**
     * Requests ad settings keyed by this app's package name, using a separate client from
     * ApiClient.getClientKeys. On success the settings are stored and getCategory follows. On
     * failure or an empty body the chain stops and the pager is never built. Without network it
     * only shows a toast.
     */
    private void getSetting() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.text_no_internet));
            return;
        }
        AppUtils.showSimpleProgressDialog(this, "", "", true);

        Call<SettingResponse> call = ApiClient.getClientKeys().create(ApiInterface.class).adsSetting(getApplicationContext().getPackageName());
        call.enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Url->" + response.raw().request().url());
                AppLog.Log(TAG, "Param->" + response.raw().request().toString());
                AppLog.Log(TAG, "Response->" + new Gson().toJson(response.body()));
                if (response != null && response.body() != null) {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(MainActivity.this);
                    preferenceHelper.setSettingData(response.body().getSetting());
                    getCategory();
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                AppUtils.removeSimpleProgressDialog();
                AppLog.Log(TAG, "Response Error->" + t.getMessage());

            }
        });
    }

}
