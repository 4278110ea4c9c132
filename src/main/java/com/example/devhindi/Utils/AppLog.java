/*
 * Thin wrapper that writes each message at debug level through android.util.Log.
 */
package com.example.devhindi.Utils;

public class AppLog {

    public static void Log(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
