/*
 * Shows a full-screen splash, starts the mobile ads SDK and sends two independent POST requests
 * keyed by the package name. One reads ad settings into shared static fields and starts ad
 * loading; the other fills the static promoted-app lists and then picks the next screen. Only the
 * second request's handler navigates, 2.5 s after its response or failure, so the ad-settings
 * request can still be running when the splash closes. After a successful response a saved flag
 * chooses the main screen or the location screen; after a failure the location screen is always
 * opened.
 */
package com.example.devhindi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.example.devhindi.Exit.Exitmodel;
import com.example.devhindi.Exit.Popupmodel;
import com.example.devhindi.network.AdData;
import com.example.devhindi.network.AdsClassnewOne;
import com.example.devhindi.network.Constant;
import com.example.devhindi.network.PrefrenceADS;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    private Activity activity;
    private static final String TAG = "Splesh_activity";


    /**
     * Set in onCreate because it is built from getPackageName, so each package fetches its own
     * promoted-app list.
     */
    String URL ;
    /**
     * Name of the shared preferences file read when choosing the next screen.
     */
    public static final String mypreference = "mypref";

    private static int SPLASH_TIME_OUT = 2500;

    /**
     * Static, so both lists outlive this activity; each successful promoted-app response clears
     * and refills them.
     */
    public static ArrayList<Exitmodel> exitmodelArrayList = new ArrayList<Exitmodel>();
    public static ArrayList<Popupmodel> popupdata = new ArrayList<Popupmodel>();
    public static Random randomGenerator;


    @Override


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        URL = "https://promo-server.example/App/Trending_Apps/json/" + getPackageName() + ".json";


        randomGenerator = new Random();

        // Started before either request, so ad loading triggered by the settings response finds
        // the SDK initialized.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // Both calls return at once; their handlers run in whatever order the responses arrive.
        getaddata();
        getexitdata();
    }

    public void getexitdata(){
        final AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms; once it expires the handler's onFailure runs, which schedules navigation to
        // the location screen.
        client.setTimeout(30000);
        client.post(URL, null, new getdata());
    }


    public void getaddata() {
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        String addurl = "https://promo-server.example/MoreApp/ManageAds/Services/ManageAds.php?appid=" + getPackageName();
        client.post(addurl, null, new getpriority());
    }

    /**
     * Each element of the settings array overwrites the same static fields in Constant and AdData,
     * so with several elements the last one's values remain, and ads are loaded once per element.
     */
    public class getpriority extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {

                String str = new String(responseBody);
                JSONArray jobj = new JSONArray(str);

                for (int i = 0; i < jobj.length(); i++) {
                    JSONObject jobj_in = jobj.getJSONObject(i);

                    String priority = jobj_in.getString("adspriority");
                    Log.e(TAG, "onSuccess: " + priority);
                    // A missing key, a non-numeric priority or bad JSON throws; the catch ends the
                    // loop, keeps fields already assigned, and skips ad loading for that element.
                    Constant.Priority = Integer.parseInt(priority);

                    AdData.showpopup = jobj_in.getInt("showpopup");
                    Log.e(TAG, "onSuccess: "+AdData.showpopup );
                    AdData.forcetotap = jobj_in.getInt("forcetotap");
                    AdData.showrate = jobj_in.getInt("showrate");


                    AdData.extraparameter = jobj_in.getInt("extraparameter");
                    Log.e(TAG, "onSuccessextra: "+AdData.extraparameter);
                    // 0 saves the Google ad type in preferences and calls both loaders, 1 calls
                    // only loadgoogle, 2 calls only loadfb, and any other value loads nothing.
                    if (AdData.extraparameter == 0)
                    {
                        new PrefrenceADS(SplashScreenActivity.this).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);

                        AdsClassnewOne.loadgoogle(SplashScreenActivity.this);
                        AdsClassnewOne.loadfb(SplashScreenActivity.this);
                    }

                    else if (AdData.extraparameter == 1)
                    {
                        AdsClassnewOne.loadgoogle(SplashScreenActivity.this);

                    }
                    else if (AdData.extraparameter == 2)
                    {

                        AdsClassnewOne.loadfb(SplashScreenActivity.this);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // No new settings arrive here, so the choice uses whatever extraparameter currently
            // holds, including a value left by an earlier success in this process.
            if (AdData.extraparameter == 0)
            {
                new PrefrenceADS(SplashScreenActivity.this).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);

                AdsClassnewOne.loadgoogle(SplashScreenActivity.this);
                AdsClassnewOne.loadfb(SplashScreenActivity.this);
            }

            else if (AdData.extraparameter == 1)
            {
                AdsClassnewOne.loadgoogle(SplashScreenActivity.this);

            }
            else if (AdData.extraparameter == 2)
            {
                AdsClassnewOne.loadfb(SplashScreenActivity.this);

            }
        }
    }

    public class getdata extends AsyncHttpResponseHandler {


        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // Cleared first so a repeated response replaces the lists instead of adding duplicate
            // apps.
            exitmodelArrayList.clear();
            popupdata.clear();
            try {
                String str = new String(responseBody);
                JSONObject objmain = new JSONObject(str);
                JSONArray jobj = objmain.getJSONArray("apps");


                for (int i = 0; i < jobj.length(); i++) {
                    JSONObject jobj_in = jobj.getJSONObject(i);

                    Exitmodel m = new Exitmodel();

                    m.setTitle(jobj_in.getString("title"));
                    m.setFree_tag(jobj_in.getString("free_tag"));
                    m.setThumbnail(jobj_in.getString("thumbnail"));
                    m.setPackage_name(jobj_in.getString("package_name"));
                    m.setSort(jobj_in.getInt("sort"));
                    m.setMessage(jobj_in.getString("message"));
                    m.setIs_popup_app(jobj_in.getInt("is_popup_app"));


                    exitmodelArrayList.add(m);
                    // Sorting after every add leaves the list in ascending sort order once the
                    // loop ends, for example sort 3 before sort 7.
                    Collections.sort(exitmodelArrayList, new Comparator<Exitmodel>() {
                        @Override
                        public int compare(Exitmodel o1, Exitmodel o2) {
                            return o1.sort - o2.sort;
                        }
                    });
                }

                // Walks the sorted list, so popupdata keeps the same order and holds only apps
                // whose is_popup_app is 1, copied without that flag.
                for (int j = 0; j < exitmodelArrayList.size(); j++) {

                    if (exitmodelArrayList.get(j).getIs_popup_app() == 1) {
                        Popupmodel m = new Popupmodel();
                        m.setTitle(exitmodelArrayList.get(j).getTitle());
                        m.setFree_tag(exitmodelArrayList.get(j).getFree_tag());
                        m.setThumbnail(exitmodelArrayList.get(j).getThumbnail());
                        m.setPackage_name(exitmodelArrayList.get(j).getPackage_name());
                        m.setSort(exitmodelArrayList.get(j).getSort());
                        m.setMessage(exitmodelArrayList.get(j).getMessage());
                        popupdata.add(m);


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The 2500 ms delay starts when the response arrives, even one that failed to parse.
            // Total splash time is network time plus 2.5 s.
            new Handler().postDelayed(new Runnable() {

                @SuppressLint("ResourceType")
                @Override
                public void run() {
                    // Kept in Constant.prefs, where it stays available to any class after this
                    // activity finishes.
                    Constant.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                    // If pref_check is true the user goes to MainActivity, otherwise to
                    // Locationmenualy.
                    if (Constant.prefs.getBoolean(Constant.pref_check, false)) {

                        Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(SplashScreenActivity.this, Locationmenualy.class);
                        startActivity(i);
                    }
                    // Back from the next screen leaves the app instead of returning here.
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            // The saved flag is not read on failure, and the promoted-app lists keep whatever they
            // already held.
            new Handler().postDelayed(new Runnable() {

                @SuppressLint("ResourceType")
                @Override
                public void run() {
                    Intent i = new Intent(SplashScreenActivity.this, Locationmenualy.class);
                    startActivity(i);
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }
    }

}
