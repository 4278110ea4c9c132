/*
 * Robolectric tests of the splash screen, the promo popup, the exit flow and the ad slots. The
 * tests run against StubServer's promo data. Some tests edit that live JsonObject to reach another
 * branch and put it back in finally, because later tests read the same object. Results are read
 * from static fields such as SplashScreenActivity.exitmodelArrayList and the AdData flags, which
 * the splash fills for the screens after it.
 */
package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.devhindi.Exit.Exit_Activity;
import com.example.devhindi.Exit.Exitmodel;
import com.example.devhindi.network.AdData;
import com.example.devhindi.network.AdsClassnewOne;
import com.example.devhindi.network.Constant;
import com.example.devhindi.network.PrefrenceADS;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.StubServer;

/**
 * Splash, promo popup, exit flow and ad slots (J1, J2, J16, J17, J19).
 */
public class SplashTest extends AppTestBase {

    @Test
    public void splashSortsPromoAppsKeepsPopupsThenOpensLocationOnFirstRun() throws Exception {
        SplashScreenActivity splash = splash();
        // The sort values are joined in list order, so "12345" proves both that five apps were
        // kept and that they are in ascending sort order.
        StringBuilder sorts = new StringBuilder();
        for (Exitmodel m : SplashScreenActivity.exitmodelArrayList) {
            sorts.append(m.sort);
        }
        assertEquals("12345", sorts.toString());
        assertEquals(2, SplashScreenActivity.popupdata.size());
        assertEquals("com.example.panchang", SplashScreenActivity.popupdata.get(0).getPackage_name());

        // Nothing starts before the splash delay has passed.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Advancing the main looper by 2.5 s runs the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        follow(splash, Locationmenualy.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedPromoRequestOpensLocationEvenWhenAPlaceWasSet() throws Exception {
        // With pref_check already true in "mypref", the test shows that the failed promo request
        // still leads to Locationmenualy.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putBoolean(Constant.pref_check, true).commit();
        // Without this package's entry, both promo paths of StubServer find no app and answer 404.
        // The entry is restored in finally for the tests that follow.
        JsonElement app = StubServer.promo().remove("com.example.devhindi");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The looper is advanced in 100 ms steps until a screen was started and the ad type
            // was saved, so both outcomes are in place before the checks.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shadowOf(splash).peekNextStartedActivity() != null && !new PrefrenceADS(splash).get_STRING(Constant.type_ads).isEmpty();
            });
            assertTrue(SplashScreenActivity.exitmodelArrayList.isEmpty());
            follow(splash, Locationmenualy.class);
            assertTrue(splash.isFinishing());
        } finally {
            StubServer.promo().add("com.example.devhindi", app);
        }
    }

    @Test
    public void aPromoListThatFailsToParseStillLeavesTheSplash() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putBoolean(Constant.pref_check, true).commit();
        // The first app loses its title, so the promo list no longer parses as the app expects;
        // the title is put back in finally.
        JsonObject first = StubServer.promo().getAsJsonObject("com.example.devhindi").getAsJsonArray("apps").get(0).getAsJsonObject();
        JsonElement title = first.remove("title");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Waiting on showrate as well keeps the check from racing the remaining settings
                // request.
                return shadowOf(splash).peekNextStartedActivity() != null && AdData.showrate == 1;
            });
            // The result here is MainActivity, not Locationmenualy as when the promo request
            // itself failed.
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            first.add("title", title);
        }
    }

    @Test
    public void splashReadsAdSettingsAndSavesGoogleAdType() throws Exception {
        SplashScreenActivity splash = splash();
        assertEquals(1, Constant.Priority);
        assertEquals(1, AdData.showpopup);
        assertEquals(0, AdData.forcetotap);
        assertEquals(Constant.ADS_GOOGLE, new PrefrenceADS(splash).get_STRING(Constant.type_ads));
    }

    @Test
    public void mainScreenShowsAPromoPopupWhoseTapOpensItsStorePage() throws Exception {
        MainActivity main = openMain();
        Dialog popup = dialogWith(R.id.mainView);
        String title = ((TextView) popup.findViewById(R.id.txtTitle)).getText().toString();
        // Either promo app may be shown, so its title decides which store page to expect.
        String pkg = title.equals("हिंदी पंचांग") ? "com.example.panchang" : "com.example.cricketscore";
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btnNoThanks).getVisibility());

        // A phone with a store app.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Robolectric resolves an intent only for a registered ResolveInfo, so this makes the
        // market link openable on the shadow package manager.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        popup.findViewById(R.id.mainView).performClick();
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(popup.isShowing());
    }

    @Test
    public void forcedPopupHasNoNoThanksAndStaysAfterATap() throws Exception {
        // openMain reads the changed ads setting. Resetting it to 0 in finally keeps the default
        // for later tests.
        promoAds().addProperty("forcetotap", 1);
        try {
            openMain();
            Dialog popup = dialogWith(R.id.mainView);
            assertEquals(View.GONE, popup.findViewById(R.id.btnNoThanks).getVisibility());
            popup.findViewById(R.id.mainView).performClick();
            assertTrue(popup.isShowing());
        } finally {
            promoAds().addProperty("forcetotap", 0);
        }
    }

    @Test
    public void backOpensTheExitGridWhoseAppsOpenTheStoreAndCloseShowsTheExitDialog() throws Exception {
        MainActivity main = openMain();
        main.onBackPressed();
        Exit_Activity exit = follow(main, Exit_Activity.class);
        RecyclerView grid = exit.findViewById(R.id.exitrecyclerview);
        // Five children means that every promo app from the first test is in the grid.
        waitFor(() -> grid.getChildCount() == 5);
        grid.getChildAt(0).performClick();
        // The store link is started from the application context, so it is read from the
        // application's shadow rather than the exit activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.panchang"), store.getData());

        exit.findViewById(R.id.close).performClick();
        assertTrue(dialogWith(R.id.rateapp).isShowing());
    }

    @Test
    public void backShowsTheExitDialogAtOnceWithoutPopupsOrOffline() throws Exception {
        // showpopup is 0 only while openMain reads it. Because it is restored right after, the
        // screen's behaviour shows that it kept what it read at startup.
        promoAds().addProperty("showpopup", 0);
        MainActivity main;
        try {
            main = openMain();
        } finally {
            promoAds().addProperty("showpopup", 1);
        }
        main.onBackPressed();
        // No exit grid starts; the exit dialog shows in place.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog exitDialog = dialogWith(R.id.rateapp);
        exitDialog.findViewById(R.id.rateapp).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        // The rate button aims its intent at the Play Store app's package.
        assertEquals("com.android.vending", rate.getPackage());
        assertFalse(exitDialog.isShowing());

        // The static flag is set directly, because editing the server's data no longer reaches a
        // screen that is already open.
        AdData.showpopup = 1;
        // Offline, back again shows a dialog at once instead of the exit grid; after its close is
        // tapped, no rate dialog is left showing.
        setOnline(false);
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        dialogWith(R.id.close).findViewById(R.id.close).performClick();
        assertNull(dialogWith(R.id.rateapp));
    }

    @Test
    public void adSlotsHoldTheirAdsAndStayEmptyWithoutAnAdServer() throws Exception {
        MainActivity main = openMain();
        AdView banner = (AdView) ((LinearLayout) main.findViewById(R.id.adsLayout)).getChildAt(0);
        // The banner is checked for its size and unit id as the app configured them.
        assertEquals(AdSize.LARGE_BANNER, banner.getAdSize());
        assertEquals(main.getString(R.string.admob_banner_id), banner.getAdUnitId());

        main.onBackPressed();
        Exit_Activity exit = follow(main, Exit_Activity.class);
        exit.findViewById(R.id.close).performClick();
        LinearLayout nativeSlot = dialogWith(R.id.adlayout).findViewById(R.id.adlayout);
        // The real sleep gives the native ad request time to fail off the main thread before the
        // looper runs what it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nativeSlot.getChildCount());
        // With no ad loaded, ShowADS starts no activity.
        AdsClassnewOne.ShowADS(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
