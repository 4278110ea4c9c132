package com.example.devhindi.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.example.devhindi.Exit.DrawerFragment;
import com.example.devhindi.R;
import com.example.devhindi.Utils.AppUtils;

public class Constant {

    /**
     * Shared by the screens; each one points it at the file it reads before using it.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static final String pref_check = "pref_check";
    public static final String Name = "name";
    public static final String type_ads = "type_ads";
    public static final String ADS_GOOGLE = "google";
    public static final String isRated = "isRated";

    public static int Priority;
    /**
     * Set when a news detail is left with back; MainActivity.onResume reads it.
     */
    public static boolean checkback = false;

    public static boolean isOnline(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    /**
     * Rating opens this app's store page and saves isRated, so the prompt is not shown again.
     */
    public static void showRateUsDailog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.text_rate_msg)
                .setPositiveButton(R.string.text_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Preferen(activity).putInt(isRated, 1);
                        DrawerFragment.toGooglePlay(activity.getPackageName(), activity);
                    }
                })
                .setNegativeButton(R.string.text_later, null)
                .show();
    }
}
