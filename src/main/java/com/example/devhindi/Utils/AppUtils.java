/*
 * Static helpers for a connectivity check, a short toast and one shared progress dialog kept in a
 * static field, which showSimpleProgressDialog and removeSimpleProgressDialog both use.
 */
package com.example.devhindi.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class AppUtils {

    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission; getActiveNetworkInfo returns null when there
        // is no network, and that counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One dialog at a time: a new one replaces the one still showing.
     */
    public static void showSimpleProgressDialog(Context context, String title, String message, boolean isCancelable) {
        removeSimpleProgressDialog();
        // ProgressDialog.show needs a context whose window is still showing, normally the current
        // Activity.
        progressDialog = ProgressDialog.show(context, title, message);
        progressDialog.setCancelable(isCancelable);
    }

    /**
     * Can be called when no dialog exists; then it only resets the field.
     */
    public static void removeSimpleProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the static field lets go of the dialog
        // and its context.
        progressDialog = null;
    }
}
