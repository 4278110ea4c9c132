package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.devhindi.Exit.Exitmodel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    @Test
    public void splashSortsPromoAppsKeepsPopupsThenOpensLocationOnFirstRun() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> SplashScreenActivity.exitmodelArrayList.size() == 5);
        StringBuilder sorts = new StringBuilder();
        for (Exitmodel m : SplashScreenActivity.exitmodelArrayList) {
            sorts.append(m.sort);
        }
        assertEquals("12345", sorts.toString());
        assertEquals(2, SplashScreenActivity.popupdata.size());
        assertEquals("com.example.panchang", SplashScreenActivity.popupdata.get(0).getPackage_name());

        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        follow(splash, Locationmenualy.class);
    }
}
