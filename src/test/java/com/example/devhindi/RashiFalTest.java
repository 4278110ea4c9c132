/*
 * Robolectric tests of the sign list screen and of one sign's detail screen. The list loads its
 * signs by itself, and a tap on a row starts the detail screen. The tests reach that screen with
 * follow, or build it directly with openSign. waitFor polls until an asynchronous request has
 * visibly landed, so no assertion runs against a half-loaded screen.
 */
package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.devhindi.Models.RasiFal;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Rashi-fal: the list of signs and each sign's four texts (J12, J13).
 */
public class RashiFalTest extends AppTestBase {

    /**
     * The sign goes in the "data" extra, and setup takes the activity through create, start and
     * resume, so the returned screen already has its views.
     */
    private static RashiDetailsActivity openSign(RasiFal sign) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RashiDetailsActivity.class).putExtra("data", sign);
        return Robolectric.buildActivity(RashiDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void signsListFromTheServerAndATapOpensTheSign() throws Exception {
        RashiFallActivity list = Robolectric.buildActivity(RashiFallActivity.class).setup().get();
        // The signs arrive asynchronously, so this waits for all twelve rather than for a fixed
        // time.
        waitFor(() -> list.rasiFalArrayList.size() == 12);
        RecyclerView signs = list.findViewById(R.id.rcvNews);
        // Idling the main looper lets the RecyclerView lay out its rows;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("मिथुन", ((TextView) signs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvTitle)).getText().toString());
        signs.findViewHolderForAdapterPosition(2).itemView.performClick();
        RashiDetailsActivity detail = follow(list, RashiDetailsActivity.class);
        assertEquals("मिथुन", ((TextView) detail.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void aSignShowsItsFourTextsInFourTabs() throws Exception {
        // Gson fills only id and title, and leaves every other field of RasiFal at its default.
        RashiDetailsActivity detail = openSign(new Gson().fromJson("{\"id\": 1, \"title\": \"मेष\"}", RasiFal.class));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The adapter is set only once the detail request has answered.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("साप्ताहिक", pager.getAdapter().getPageTitle(1));
        String[] texts = {"मेष: आज धन लाभ के योग हैं।", "मेष: इस सप्ताह यात्रा मिलेगा।",
                "मेष: इस महीने धैर्य रखें, धन लाभ संभव है।", "मेष: यह वर्ष धन लाभ और यात्रा लाएगा।"};
        for (int i = 0; i < 4; i++) {
            // Each tab is selected and the looper idled before its page is read, so that page's
            // fragment has a view to search.
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(texts[i], ((TextView) page.getView().findViewById(R.id.tvDetails)).getText().toString());
        }
    }

    @Test
    public void aFailedDetailRequestLeavesThePagerEmpty() throws Exception {
        RashiDetailsActivity detail = openSign(new Gson().fromJson("{\"id\": 99, \"title\": \"x\"}", RasiFal.class));
        // Waiting for a log entry under the screen's TAG shows that the failing request has
        // finished, so a null adapter below is final rather than not yet set.
        waitFor(() -> !ShadowLog.getLogsForTag(RashiDetailsActivity.TAG).isEmpty());
        assertNull(((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter());
    }
}
