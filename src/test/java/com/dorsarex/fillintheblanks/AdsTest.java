/*
 * Checks the ad flow end to end against the local AdServer that AppTest points the app at: the
 * menu's delayed fetch, banner taps in the menu and in a level, and the interstitial shown when a
 * level is left. The fetched ads live in Second_MainActivity's static lists, so tests read and
 * even reorder them directly, and they outlive a single activity. Network replies arrive on other
 * threads and are posted back to the main looper, which Robolectric runs only when told to; await
 * bridges the two by sleeping and idling in turns.
 */
package com.dorsarex.fillintheblanks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AdsTest extends AppTest {

    /** Runs the main looper while the network threads answer, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit; the sleep lets background threads answer
        // and the idle then runs whatever they posted, and the final assert fails the test on
        // timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The menu after its delay, with the ad list fetched from the stand-in. */
    static Second_MainActivity menuWithAds() throws InterruptedException {
        Second_MainActivity menu = startMenu();
        // Moving the main looper's clock 3 s ahead fires the menu's delayed fetch; the expected
        // two banners and one interstitial are what ads.json holds.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        await(() -> Second_MainActivity.modelArrayListBanner.size() == 2 && Second_MainActivity.modelArrayListInter.size() == 1);
        return menu;
    }

    @Test
    public void menuFetchesAdsAfterItsDelayOnlyWithANetwork() throws InterruptedException {
        Second_MainActivity menu = startMenu();
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is taken away before the delay runs out, and the original info is kept so it
        // can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // Sleeping and idling give any request that started anyway time to land before the list is
        // checked as empty.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(Second_MainActivity.modelArrayListBanner.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, another 3 s is expected to bring a fresh attempt that fills the
        // banner image.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        ImageView banner = menu.findViewById(R.id.bannerImgView);
        await(() -> banner.getDrawable() != null);
        assertEquals(2, Second_MainActivity.modelArrayListBanner.size());
    }

    @Test
    public void bannerTapsOpenTheirLinksWithASchemeInFront() throws InterruptedException {
        Second_MainActivity menu = menuWithAds();
        for (int i = 0; i < 2; i++) {
            // Rotating by one swaps the two banners, so each pass taps a different one: [A, B]
            // becomes [B, A] and the tap must open B, then [A, B] again and it must open A, which
            // shows the tap uses whatever sits at index 0 when it happens.
            Collections.rotate(Second_MainActivity.modelArrayListBanner, 1);
            String link = Second_MainActivity.modelArrayListBanner.get(0).getQlink();
            menu.findViewById(R.id.bannerImgView).performClick();
            Intent view = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link.startsWith("https://") ? link : "http://" + link, view.getDataString());
        }

        PlayActivity play = openLevel(menu, R.id.one);
        // The level's banner also appears only after a delay, hence the same 3 s advance before
        // waiting for its image.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        ImageView banner = play.findViewById(R.id.bannerImgViewmatch);
        await(() -> banner.getDrawable() != null);
        String link = Second_MainActivity.modelArrayListBanner.get(0).getQlink();
        banner.performClick();
        assertEquals(link.startsWith("https://") ? link : "http://" + link, shadowOf(play).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialOpensItsLinkOrClosesAndEitherWayClosesTheLevel() throws InterruptedException {
        Second_MainActivity menu = menuWithAds();
        PlayActivity play = openLevel(menu, R.id.two);
        play.findViewById(R.id.back).performClick();
        // With an interstitial loaded, the back icon must not finish the level at once but show
        // the ad dialog first.
        assertFalse(play.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.img_interstitial);
        await(() -> image.getDrawable() != null);
        // Tapping the ad image must do three things together: finish the level, dismiss the dialog
        // and open the ad's link.
        image.performClick();
        assertTrue(play.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals("http://ads.example/picture-quiz", shadowOf(play).getNextStartedActivity().getDataString());

        play = openLevel(menu, R.id.two);
        pressBack(play);
        // The back key path reaches the same dialog; its close button finishes the level without
        // starting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_interstitialClose).performClick();
        assertTrue(play.isFinishing());
        assertNull(shadowOf(play).getNextStartedActivity());
    }
}
