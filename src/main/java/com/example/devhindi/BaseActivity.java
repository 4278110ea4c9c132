/*
 * Base screen that the app's activities extend for shared setup and helpers. onCreate builds a
 * preference helper, a Retrofit API interface and a database handler. The first two go into static
 * fields, so whichever activity was created most recently supplies them to all screens. onResume
 * sets AppConst.isMobile. The other methods open detail screens, load images with Glide, and start
 * store rating or text sharing.
 */
package com.example.devhindi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.Models.RasiFal;
import com.example.devhindi.Retrofit.ApiClient;
import com.example.devhindi.Retrofit.ApiInterface;
import com.example.devhindi.Utils.AppConst;
import com.example.devhindi.Utils.DatabaseHandler;
import com.example.devhindi.Utils.PreferenceHelper;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public BaseActivity baseActivity;
    public ActionBar actionBar;
    /**
     * Static, so it is replaced each time any subclass runs onCreate and is shared by every
     * screen.
     */
    public static PreferenceHelper preferenceHelper;
    public static ApiInterface apiInterface;
    public DatabaseHandler db;

    static {
        // Runs once when the class loads, before any onCreate, so compat widgets can inflate
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = BaseActivity.this;
        actionBar = getSupportActionBar();
        preferenceHelper = new PreferenceHelper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        db = new DatabaseHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again each time any subclass screen resumes.
        AppConst.isMobile=true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the item as the "data" extra, with is_notification false. All three launchers use
     * request code 101, so a result handler cannot tell them apart by code.
     */
    public void gotoDetailActivity(NewsDetails newsDetails) {
        Intent intent = new Intent(BaseActivity.this, NewsDetailActivity.class);
        intent.putExtra("data", newsDetails);
        intent.putExtra("is_notification", false);
        startActivityForResult(intent, 101);
    }

    public void gotoRasiFalActivity() {
        Intent intent = new Intent(BaseActivity.this, RashiFallActivity.class);
        startActivityForResult(intent, 101);
    }

    public void gotoRasiFalDetailActivity(RasiFal rasiFal) {
        Intent intent = new Intent(BaseActivity.this, RashiDetailsActivity.class);
        intent.putExtra("data", rasiFal);
        startActivityForResult(intent, 101);
    }

    /**
     * A 20%-size thumbnail loads first and cross-fades into the full image, center-cropped to the
     * view. Memory caching stays on, and the disk cache keeps both the original and the
     * transformed image. Each apply merges its options into the request.
     */
    public void loadImageUsingGlide(String url, ImageView imageView) {
        Glide.with(this)
                .load(url)
                .thumbnail(0.2f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop())
                .apply(new RequestOptions().skipMemoryCache(false))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }



    /**
     * Tries the store app's URI first. If no app can handle it, ActivityNotFoundException sends
     * the user to the web store page for the same package.
     */
    public void rateApp(){
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConst.PLAY_STORE_LINK + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // Fall back to the web store page
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        }
    }

    public void shareApp(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The text is the localized share message, a newline, then the app link with this package
        // name appended.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_Share_msg) +"\n"+ AppConst.GOOGLE_APP_LINK + getApplicationContext().getPackageName() );
        shareIntent.setType("text/plain");
        try {
            // The chooser lets the user pick a target app. If none exists, the exception is
            // swallowed and nothing is shown.
            startActivity(Intent.createChooser(shareIntent, "Share App via..."));
        } catch (ActivityNotFoundException ex) {
            // No application can handle sharing.
        }
    }

}
