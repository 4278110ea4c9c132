package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.devhindi.Retrofit.ApiClient;
import com.example.devhindi.network.AdData;
import com.example.devhindi.network.Constant;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubs.StubServer;

/**
 * Starts the stand-in server once, resets the app's static state that outlives an activity, and
 * does the host's part: running the looper, launching the activity that the app started, taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetApp() throws Exception {
        StubServer.start();
        // No Play services app on this host: its advertising-id service can't be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The Audience Network SDK binds it from its own threads, so a bind can reach Robolectric
        // between two tests, before the line above, and leave a connection with no binder on the
        // looper, which throws when it runs: what earlier tests left there is run and dropped now.
        for (boolean done = false; !done; ) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                done = true;
            } catch (NullPointerException leftover) {
                // a connection with no binder, as said above
            }
        }
        SplashScreenActivity.exitmodelArrayList.clear();
        SplashScreenActivity.popupdata.clear();
        SplashScreenActivity.randomGenerator = new Random();
        AdData.showpopup = AdData.forcetotap = AdData.showrate = AdData.extraparameter = 0;
        Constant.checkback = false;
    }

    /**
     * No request of a test may answer into the next one: waits for the app's Retrofit calls.
     */
    @After
    public void finishRequests() throws InterruptedException {
        Dispatcher news = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        Dispatcher keys = ((OkHttpClient) ApiClient.getClientKeys().callFactory()).dispatcher();
        waitFor(() -> news.runningCallsCount() + keys.runningCallsCount() == 0);
    }

    /**
     * Runs the main looper until the condition holds, for 10 s at most.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The activity that from started last, launched as the system would.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The splash, once both of its requests came back.
     */
    static SplashScreenActivity splash() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> !SplashScreenActivity.exitmodelArrayList.isEmpty() && AdData.showrate == 1);
        return splash;
    }

    /**
     * From the splash to the main screen of a user who set a place before.
     */
    static MainActivity openMain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putBoolean(Constant.pref_check, true).commit();
        SplashScreenActivity splash = splash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return follow(splash, MainActivity.class);
    }

    /**
     * The showing dialog that holds the view viewId, or null.
     */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The promo server's live ad settings of this app.
     */
    static JsonObject promoAds() {
        return StubServer.promo().getAsJsonObject("com.example.devhindi").getAsJsonArray("ads").get(0).getAsJsonObject();
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * A finger's tap on the row at position, for the lists whose taps a touch listener takes.
     */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
