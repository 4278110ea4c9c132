/*
 * Robolectric tests of MainActivity, NewsFragment's paged list, the side drawer and
 * NewsWebActivity, run against the server that AppTestBase starts. The helpers drive what
 * Robolectric does not do by itself: waiting for the tab adapter, hosting one category's
 * NewsFragment in a bare BaseActivity, scrolling so the paging listener fires, and stepping the
 * drawer's animation. The paging test points the static BaseActivity.apiInterface at broken base
 * URLs, then restores the normal client before it goes on.
 */
package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.devhindi.Fragment.NewsFragment;
import com.example.devhindi.Models.Category;
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.Retrofit.ApiClient;
import com.example.devhindi.Retrofit.ApiInterface;
import com.example.devhindi.Utils.PreferenceHelper;
import com.example.devhindi.network.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Main screen, news list, side drawer and privacy page (J6, J7, J14, J15).
 */
public class MainScreenTest extends AppTestBase {

    /**
     * The pager gets its adapter after setup returns, so this waits up to 10 s for it.
     */
    private static MainActivity mainWithTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        return main;
    }

    /**
     * The first NewsFragment among the host's fragments, or null when none is attached.
     */
    private static NewsFragment newsFragment(BaseActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                return (NewsFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Only the category id decides what the server returns here: 9 gives an empty list and 1 gives
     * three rows. The name "x" is never checked.
     */
    private static NewsFragment hostNews(int categoryId) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NewsFragment fragment = NewsFragment.getInstance(new Category(categoryId, "x"), 0);
        // commitNow attaches the fragment at once, so getView is already usable when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Scrolls to the top, then to the fifth row, so the list's scroll listener sees the end.
     */
    private static void scrollToTheEnd(RecyclerView list) {
        // Jumping from row 0 to row 4 makes a real scroll reach the last loaded row. If the list
        // were already at row 4, scrolling there again would not move it and no listener call
        // would follow.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric draws no frames, so the drawer's slide runs its frames here.
     */
    private static void slide(DrawerLayout drawer) {
        // 30 steps of 20 ms give 600 ms of animation time, and each step is followed by
        // computeScroll to move the drawer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void mainScreenShowsThePlaceAndTheTabOfTheFourthEntry() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putString(Constant.Name, "आगरा").commit();
        MainActivity main = mainWithTabs();
        assertEquals("आगरा", ((TextView) main.findViewById(R.id.txt)).getText().toString());
        // Opening the main screen stores pref_check as true.
        assertTrue(main.getSharedPreferences("mypref", 0).getBoolean(Constant.pref_check, false));
        // Four categories are saved, yet the pager shows a single page, and that page is titled
        // from the fourth entry.
        assertEquals(4, new PreferenceHelper(main).getCategoryData().getCategories().size());
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("मनोरंजन", pager.getAdapter().getPageTitle(0));
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void offlineMainScreenSaysSoAndRequestsNothing() throws Exception {
        setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.text_no_internet), ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any background request time to answer; with the device offline,
        // no categories may have been stored.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new PreferenceHelper(main).getCategoryData());
        assertNull(((ViewPager) main.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void newsListLoadsPagesOnScrollUntilTheLastAndATapOpensTheDetail() throws Exception {
        MainActivity main = mainWithTabs();
        NewsFragment news = newsFragment(main);
        // The first load brings 5 rows and a pageLastIndex of 2, so one more page exists.
        waitFor(() -> news.newsDetailsArrayList.size() == 5);
        assertEquals(2, news.pageLastIndex);
        RecyclerView list = main.findViewById(R.id.rcvNews);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("नई फिल्म ने पहले दिन रिकॉर्ड बनाया", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("मनोरंजन डेस्क", ((TextView) first.findViewById(R.id.tvLogo)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tvVideo).getVisibility());
        // A request that fails, or is answered without a body, lets a later scroll load again.
        for (String broken : new String[]{"https://news.example/none/", "https://offline.example/"}) {
            // Each broken base URL must still set isLoading on scroll and clear it when the call
            // ends without data.
            BaseActivity.apiInterface = new Retrofit.Builder().baseUrl(broken)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
            scrollToTheEnd(list);
            assertTrue(news.isLoading);
            waitFor(() -> !news.isLoading);
        }
        // The normal client is restored, because this static field is shared with every screen and
        // later test.
        BaseActivity.apiInterface = ApiClient.getClient().create(ApiInterface.class);
        scrollToTheEnd(list);
        // The second page adds 2 rows, for 7 in all, and row 4 carries a video badge.
        waitFor(() -> news.newsDetailsArrayList.size() == 7);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvVideo).getVisibility());
        assertEquals(3, news.pageIndex);
        // With pageIndex 3 now past pageLastIndex 2, reaching the last row starts no further load.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(news.isLoading);

        // Tapping the last row opens the detail screen with that story, id 307, as the "data"
        // extra.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(307, ((NewsDetails) detail.getParcelableExtra("data")).getId());

        // Pulling down at the top refreshes the list from page 1. Robolectric never ends the
        // spinner's animation, which would call the listener, so the test calls it.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !news.isLoading);
        assertEquals(5, news.newsDetailsArrayList.size());
        assertEquals("नई फिल्म ने पहले दिन रिकॉर्ड बनाया", news.newsDetailsArrayList.get(0).getTitle());
        // After the refresh, pageIndex is back to 2, just as after the first load.
        assertEquals(2, news.pageIndex);

        // A view made again starts from page 1 too.
        main.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        waitFor(() -> !news.isLoading);
        assertEquals("नई फिल्म ने पहले दिन रिकॉर्ड बनाया", news.newsDetailsArrayList.get(0).getTitle());
    }

    @Test
    public void emptyCategoryShowsTheEmptyViewAndOfflineListOffersRetry() throws Exception {
        // Category 9 has no news, so the list is hidden and the empty view is shown instead.
        NewsFragment empty = hostNews(9);
        waitFor(() -> empty.getView().findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getView().findViewById(R.id.rcvNews).getVisibility());

        setOnline(false);
        // While offline, the list shows a snackbar whose action retries the load.
        NewsFragment offline = hostNews(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = offline.getView().findViewById(R.id.snackbar_text);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_no_internet), message.getText().toString());
        setOnline(true);
        // Once the device is back online, the retry loads the three rows of category 1.
        offline.getView().findViewById(R.id.snackbar_action).performClick();
        waitFor(() -> offline.newsDetailsArrayList.size() == 3);
    }

    @Test
    public void drawerOpensFromTheMenuAndEachRowLeadsToItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The menu icon opens the drawer, and slide plays its animation to the end.
        main.findViewById(R.id.iv_nav).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        RecyclerView rows = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.drawer).getView();
        // The seven drawer rows in order. Rows that start a screen are identified by class, store
        // links by their URL, and the share row by its chooser action.
        String[] expected = {Locationmenualy.class.getName(), RashiFallActivity.class.getName(), BookmarksActivity.class.getName(),
                Intent.ACTION_CHOOSER, "https://play.google.com/store/apps/details?id=com.example.devhindi",
                "https://play.google.com/store/apps/developer?id=Example+Studio", NewsWebActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            tap(rows, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            String got = next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getData() != null ? next.getData().toString() : next.getAction();
            assertEquals(expected[i], got);
            // Each tap closes the drawer, so it is reopened before the next row is tapped.
            slide(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            drawer.openDrawer(Gravity.START);
            slide(drawer);
        }
        // Back closes an open drawer before anything else.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Closing the drawer starts nothing and shows no rate dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(dialogWith(R.id.rateapp));
    }

    @Test
    public void privacyPageLoadsItsUrl() throws Exception {
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The page loads the privacy URL on setup, and imgback finishes the screen.
        assertEquals("https://news.example/privacy-policy", shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.imgback).performClick();
        assertTrue(web.isFinishing());
    }
}
