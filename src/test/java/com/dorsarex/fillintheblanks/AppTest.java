/*
 * Base for every Robolectric test here: before each test it makes sure the local ad server runs
 * and routes the app's plain-HTTP requests to it, and registers the click sound so the media
 * player can prepare it. Its static helpers start the menu, press the back key and open a level,
 * which is how the subclasses drive the app from one screen to the next.
 */
package com.dorsarex.fillintheblanks;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as its launcher does. The host knows the click sound, as a device would, and its
 * HTTP proxy setting points the ad server's URL at the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and started only once, so a single server on one port serves every test in the JVM;
     * it is never stopped.
     */
    static HttpServer adServer;

    @Before
    public void setUpHost() throws IOException {
        if (adServer == null) {
            // Port 0 lets the system pick a free port, whose number is then read back for the
            // proxy setting.
            adServer = AdServer.start(0);
            // Java's HTTP client sends every http: request through these proxy properties, so the
            // app's requests reach the local server whatever host their URL names; https: requests
            // are not affected.
            System.setProperty("http.proxyHost", adServer.getAddress().getHostString());
            System.setProperty("http.proxyPort", String.valueOf(adServer.getAddress().getPort()));
        }
        // ShadowMediaPlayer can only prepare a data source it has media info for, here 200 ms
        // long, and it is registered before every test because Robolectric resets shadow state
        // between tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + BuildConfig.APPLICATION_ID + "/" + R.raw.msc_colorbutton), new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    static Second_MainActivity startMenu() {
        // setup() takes the activity through create, start and resume and makes it visible, as
        // launching it would.
        return Robolectric.buildActivity(Second_MainActivity.class).setup().get();
    }

    /** The device's back key. */
    static void pressBack(Activity activity) {
        // Sends the key down and then up, as a real press does, so handlers that react to either
        // event see it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Taps a level button and runs the PlayActivity that its intent opens. */
    static PlayActivity openLevel(Second_MainActivity menu, int button) {
        menu.findViewById(button).performClick();
        // getNextStartedActivity also removes that intent from the queue, so each call sees only
        // the newest launch.
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }
}
