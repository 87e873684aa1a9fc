package com.dorsarex.fillintheblanks;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as its launcher does; the host knows the click sound, as a device would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void registerClickSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + BuildConfig.APPLICATION_ID + "/" + R.raw.msc_colorbutton), new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    static Second_MainActivity startMenu() {
        return Robolectric.buildActivity(Second_MainActivity.class).setup().get();
    }

    /** Taps a level button and runs the PlayActivity that its intent opens. */
    static PlayActivity openLevel(Second_MainActivity menu, int button) {
        menu.findViewById(button).performClick();
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }
}
