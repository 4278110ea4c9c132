/*
 * Runs a full-screen exit screen that shows a three-column grid of entries from the static list
 * SplashScreenActivity fills. The close icon opens a dialog that cannot be cancelled and offers
 * rate, exit and close. While online, it loads an ad into the dialog and replaces MainActivity's
 * static AdsClass.
 */
package com.example.devhindi.Exit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.devhindi.MainActivity;
import com.example.devhindi.R;
import com.example.devhindi.SplashScreenActivity;
import com.example.devhindi.network.AdsClass;
import com.example.devhindi.network.Constant;

import java.util.List;

public class Exit_Activity extends AppCompatActivity {

    private static final String TAG = "Exit_Activity";
    RecyclerView exitrecyclerview;
    ImageView close;
    ExitAdapter exitAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        close = findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showexitdialog();

            }
        });


        exitrecyclerview = findViewById(R.id.exitrecyclerview);
        exitrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(),3,GridLayoutManager.VERTICAL,false));
        exitrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the static list from SplashScreenActivity, so that list must already be
        // filled.
        exitAdapter = new ExitAdapter(getApplicationContext(),SplashScreenActivity.exitmodelArrayList);
        exitrecyclerview.setAdapter(exitAdapter);

    }



    private void showexitdialog()
    {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling turned off, back presses and outside taps do not dismiss the dialog;
        // only its buttons close it.
        dialog.setCancelable(false);

        Button btn_rateapp = dialog.findViewById(R.id.rateapp);
        TextView btn_exitapp = dialog.findViewById(R.id.exitapp);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout adlayout = dialog.findViewById(R.id.adlayout);

        //show the ad dynamically
        if(Constant.isOnline(getApplicationContext()))
        {
            // The ad is loaded only when online. A new AdsClass replaces the one shared through
            // MainActivity's static field.
            MainActivity.adsClass = new AdsClass(this);

            MainActivity.adsClass.loadFacebookNativeAds(adlayout,this,320,true);
        }

        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing the dialog also finishes this activity.
                finish();
            }
        });

        btn_rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toGooglePlay();

                dialog.dismiss();
            }
        });

        btn_exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();

                dialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The home screen is brought up first, and then System.exit(0) ends the whole
                // process, not just this activity.
                startActivity(intent);
                System.exit(0);
            }
        });




        dialog.show();
    }

    public void toGooglePlay() {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));

        // The intent is started only if some activity can resolve the market URI. Otherwise the
        // button does nothing, which avoids an ActivityNotFoundException.
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() >= 1)
        {
            startActivity(i);
        }


    }


}
