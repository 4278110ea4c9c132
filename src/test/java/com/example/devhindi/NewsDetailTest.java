/*
 * Robolectric tests of NewsDetailActivity and BookmarksActivity against the news server. Each
 * story is fetched with a direct Retrofit call and passed in as the "data" extra, the way the list
 * passes it. The bookmark tests change server state, so any bookmark a test adds is removed in a
 * finally block. The checks read back both from the server and from the activity's local db. The
 * last test ties MainActivity's resume to Constant.checkback and AdData.showrate, and expects the
 * rate prompt until Preferen holds isRated.
 */
package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.Models.SaveNewsResponse;
import com.example.devhindi.Retrofit.ApiClient;
import com.example.devhindi.Retrofit.ApiInterface;
import com.example.devhindi.network.AdData;
import com.example.devhindi.network.Constant;
import com.example.devhindi.network.Preferen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * News detail, bookmarks, sharing and the rate-us prompt (J8, J9, J10, J11, J18).
 */
public class NewsDetailTest extends AppTestBase {

    /**
     * A service on the same client the app uses, so the test's requests reach the same server.
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * The call runs synchronously on the test thread and returns the story inside the response
     * body.
     */
    private static NewsDetails news(int id) throws Exception {
        return api().getNewsDetails(id).execute().body().getNewsDetails();
    }

    /**
     * The screen counts as ready once the adapter has bound its header row, so ivSave exists to
     * click.
     */
    private static NewsDetailActivity openDetail(NewsDetails news) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("data", news);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.newsListingAdapter != null && detail.newsListingAdapter.ivSave != null);
        return detail;
    }

    /**
     * True when the news id appears in the user's bookmark list on the server.
     */
    private static boolean savedOnServer(int userId, int newsId) throws Exception {
        SaveNewsResponse saved = api().getbookmarkNews(userId).execute().body();
        return saved.getData().stream().anyMatch(n -> n.getId() == newsId);
    }

    @Test
    public void detailShowsTitleBodyAndRelatedNewsWhoseTapOpensItsDetail() throws Exception {
        NewsDetailActivity detail = openDetail(news(301));
        RecyclerView list = detail.findViewById(R.id.rcvNews);
        assertEquals("नई फिल्म ने पहले दिन रिकॉर्ड बनाया", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        WebView body = list.findViewById(R.id.webView);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("दर्शकों ने फिल्म के गीतों को खूब सराहा।"));
        // One header row for the story plus five related rows; the first related story is 302.
        assertEquals(1 + 5, list.getAdapter().getItemCount());
        assertEquals(302, detail.newsDetailsArrayList.get(0).getId());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(302, ((NewsDetails) follow(detail, NewsDetailActivity.class).getIntent().getParcelableExtra("data")).getId());
        // Leaving with back sets checkback, which MainActivity reads when it resumes.
        detail.onBackPressed();
        assertTrue(Constant.checkback);

        // The video story 305 shows the player and hides the web body.
        NewsDetailActivity video = openDetail(news(305));
        assertEquals(View.VISIBLE, video.newsListingAdapter.videoPlayer.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.webView).getVisibility());

        // Opened from a notification, it fetches the details too and shows each related news once.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("data", news(301)).putExtra("is_notification", true);
        NewsDetailActivity notified = Robolectric.buildActivity(NewsDetailActivity.class, notification).setup().get();
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // This waits until the fetched details have reached the adapter and no call is running. A
        // further idle then fills the related list, and 5 rows show that none was added twice.
        waitFor(() -> notified.newsListingAdapter != null && notified.newsListingAdapter.newsDetails == notified.newsDetails
                && calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, notified.newsDetailsArrayList.size());
    }

    @Test
    public void saveBookmarksOnTheServerAndLocallyAndASecondSaveRemovesIt() throws Exception {
        NewsDetailActivity detail = openDetail(news(201));
        // The first click saves the story; the server, the local db and the selected state must
        // all agree.
        detail.newsListingAdapter.ivSave.performClick();
        waitFor(() -> detail.db.getSingleBookmarkById("201"));
        assertTrue(detail.newsListingAdapter.ivSave.isSelected());
        assertTrue(savedOnServer(0, 201));

        // A second click removes the bookmark in all three places.
        detail.newsListingAdapter.ivSave.performClick();
        waitFor(() -> !detail.db.getSingleBookmarkById("201"));
        assertFalse(detail.newsListingAdapter.ivSave.isSelected());
        assertFalse(savedOnServer(0, 201));
    }

    @Test
    public void aReplyWithoutSuccessChangesNothing() throws Exception {
        // With 202 already saved on the server, the app's own add gets a reply without success.
        // The finally block removes it, so later tests start clean.
        api().saveDeleteFavNews(0, 202, "add").execute();
        try {
            NewsDetailActivity detail = openDetail(news(202));
            detail.newsListingAdapter.ivSave.performClick();
            // The request is over once the latest dialog has been shown and then dismissed.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(detail.db.getSingleBookmarkById("202"));
            assertFalse(detail.newsListingAdapter.ivSave.isSelected());
        } finally {
            api().saveDeleteFavNews(0, 202, "delete").execute();
        }
    }

    @Test
    public void shareOpensTheChooserAndCountsTheShareOnTheServer() throws Exception {
        NewsDetails news = news(401);
        // The share count travels as a string, so it is parsed here to compute the expected
        // values.
        int before = Integer.parseInt(news.getShareCount());
        NewsDetailActivity detail = openDetail(news);
        detail.newsListingAdapter.ivShare.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title, the news URL, the share message and the store link, each
        // separated by a newline.
        assertEquals(news.getTitle() + "\n" + news.getNewsUrl() + "\n" + detail.getString(R.string.text_Share_msg)
                + "\nhttps://play.google.com/store/apps/details?id=com.example.devhindi", text);

        // The share record in the db shows that the count update has finished.
        waitFor(() -> detail.db.getSingleSharekById("401"));
        assertEquals(String.valueOf(before + 1), detail.newsDetails.getShareCount());
        assertEquals(String.valueOf(before + 1), news(401).getShareCount());

        // A second share is counted as well.
        detail.newsListingAdapter.ivShare.performClick();
        // A second share must raise the count to before + 2, both in the activity and on the
        // server.
        waitFor(() -> String.valueOf(before + 2).equals(detail.newsDetails.getShareCount()));
        assertEquals(String.valueOf(before + 2), news(401).getShareCount());
    }

    @Test
    public void bookmarksListTheUsersSavedNewsAndShowEmptyWithoutAny() throws Exception {
        // News 102 is added for user 0 before the screen opens, so the list holds exactly one row.
        api().saveDeleteFavNews(0, 102, "add").execute();
        try {
            BookmarksActivity bookmarks = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
            waitFor(() -> bookmarks.newsDetailsArrayList.size() == 1);
            RecyclerView list = bookmarks.findViewById(R.id.rcvNews);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(102, ((NewsDetails) shadowOf(bookmarks).getNextStartedActivity().getParcelableExtra("data")).getId());
        } finally {
            api().saveDeleteFavNews(0, 102, "delete").execute();
        }

        // User 99 has no bookmarks, so the screen must show its empty view.
        RuntimeEnvironment.getApplication().getSharedPreferences("news_pref", 0).edit().putInt("user_id", 99).commit();
        BookmarksActivity empty = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backFromADetailShowsTheRatePromptUntilRated() throws Exception {
        // A showrate of 1 enables the prompt.
        AdData.showrate = 1;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen is paused and then resumed, so its onResume runs after back from the
        // detail has set checkback.
        main.pause();
        openDetail(news(101)).onBackPressed();
        main.resume();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rating opens the store app's page and stores isRated as 1.
        assertEquals("com.android.vending", shadowOf(main.get()).getNextStartedActivity().getPackage());
        assertEquals(1, new Preferen(main.get()).getInt(Constant.isRated, 0));

        main.pause();
        openDetail(news(101)).onBackPressed();
        main.resume();
        // Once isRated is 1, no new dialog is created: the latest dialog is still the first
        // prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
