/*
 * Drives the menu screen through its buttons and checks what each one starts, shows or saves. The
 * sound setting is a boolean under key_name in the MyPref preferences, true meaning muted, and
 * toggling it restarts the menu, so those tests rebuild the menu from the intent it fires and
 * check that the icons, the click sound and the spoken letters in a level all follow the saved
 * value. Other tests cover the slide-out panel, the share and rate intents, the exit dialog shared
 * by the exit button and the back key, and the intent extra each level button passes on.
 */
package com.dorsarex.fillintheblanks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {
    /**
     * The panel's views, which start INVISIBLE and show only after fabmenu is tapped.
     */
    static final int[] PANEL = {R.id.float1, R.id.privacy, R.id.shareapp, R.id.rateus, R.id.exit};

    static void assertVisibility(Second_MainActivity menu, int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, menu.findViewById(id).getVisibility());
    }

    @Test
    public void launcherOpensMenuWithLevelsTitleAndSavedSoundIcon() {
        // The launch intent comes from the manifest, so this checks that the menu is the activity
        // the launcher opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(Second_MainActivity.class.getName(), launch.getComponent().getClassName());
        Second_MainActivity menu = Robolectric.buildActivity(Second_MainActivity.class, launch).setup().get();
        assertVisibility(menu, View.VISIBLE, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
                R.id.seven, R.id.eight, R.id.nine, R.id.soundon);
        assertVisibility(menu, View.GONE, R.id.soundof);
        assertVisibility(menu, View.INVISIBLE, R.id.float1);
        // A STROKE paint style means the title is drawn in outline.
        assertEquals(Paint.Style.STROKE, ((TextView) menu.findViewById(R.id.select_title)).getPaint().getStyle());

        // commit() writes synchronously, so the next menu already reads true and must start muted.
        menu.getSharedPreferences("MyPref", 0).edit().putBoolean("key_name", true).commit();
        Second_MainActivity muted = startMenu();
        assertVisibility(muted, View.VISIBLE, R.id.soundof);
        assertVisibility(muted, View.GONE, R.id.soundon);
    }

    @Test
    public void soundToggleIsSavedAndClickSoundAndSpokenLettersFollowIt() {
        Second_MainActivity menu = startMenu();
        menu.findViewById(R.id.fabmenu).performClick();
        // mplyerbutton is static, so the player started by this menu's click can be checked
        // without a reference to the menu.
        assertTrue(Second_MainActivity.mplyerbutton.isPlaying());
        PlayActivity play = openLevel(menu, R.id.one);
        PlayTest.tile(play, play.temp[0]).performClick();
        // The shadow keeps the last text spoken by the newest TextToSpeech, so this shows the
        // tapped tile's letter was read aloud.
        assertEquals(play.temp[0], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The toggle saves true and restarts the menu by finishing it and starting a new one,
        // whose intent is taken next.
        menu.findViewById(R.id.soundon).performClick();
        assertTrue(menu.getSharedPreferences("MyPref", 0).getBoolean("key_name", false));
        assertTrue(menu.isFinishing());
        Intent reopen = shadowOf(menu).getNextStartedActivity();
        Second_MainActivity muted = Robolectric.buildActivity(Second_MainActivity.class, reopen).setup().get();
        assertVisibility(muted, View.VISIBLE, R.id.soundof);
        muted.findViewById(R.id.fabmenu).performClick();
        assertFalse(Second_MainActivity.mplyerbutton.isPlaying());
        play = openLevel(muted, R.id.one);
        PlayTest.tile(play, play.temp[0]).performClick();
        // A fresh TextToSpeech comes with the new level, so a null last text means nothing was
        // spoken while muted.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        muted.findViewById(R.id.soundof).performClick();
        assertFalse(muted.getSharedPreferences("MyPref", 0).getBoolean("key_name", true));
    }

    @Test
    public void menuButtonOpensAndClosesThePanel() {
        Second_MainActivity menu = startMenu();
        menu.findViewById(R.id.fabmenu).performClick();
        assertVisibility(menu, View.VISIBLE, PANEL);
        menu.findViewById(R.id.fabmenu).performClick();
        // A second tap hides the panel again as INVISIBLE, not GONE.
        assertVisibility(menu, View.INVISIBLE, PANEL);
    }

    @Test
    public void privacyOpensThePrivacyText() {
        Second_MainActivity menu = startMenu();
        menu.findViewById(R.id.fabmenu).performClick();
        menu.findViewById(R.id.privacy).performClick();
        // Choosing an item also closes the panel.
        assertVisibility(menu, View.INVISIBLE, PANEL);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        // The privacy text is expected as the first child of the layout's root view.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_text), text.getText().toString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        Second_MainActivity menu = startMenu();
        menu.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real intent in EXTRA_INTENT, which is where the send intent is
        // looked for.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only containment is checked, so the text may hold more than the app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.dorsarex.fillintheblanks"));
    }

    @Test
    public void rateOpensTheMarketOrSaysAppNotAvailable() {
        Second_MainActivity menu = startMenu();
        menu.findViewById(R.id.rateus).performClick();
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorsarex.fillintheblanks", market.getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; the menu is expected to catch it and show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.rateus).performClick();
        assertEquals("App Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAndBackKeyAskFirstNoKeepsMenuYesClosesIt() {
        Second_MainActivity menu = startMenu();
        menu.findViewById(R.id.exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No" must only dismiss the dialog and leave the menu running.
        dialog.findViewById(R.id.no_txt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // The back key is expected to open the same confirmation instead of leaving at once.
        pressBack(menu);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes_txt).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void eachLevelButtonOpensPlayWithItsLevel() {
        Second_MainActivity menu = startMenu();
        int[] buttons = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        String[] levels = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
            // The level travels as the English word for its number in the "level" extra, e.g. the
            // third button sends "three".
            assertEquals(levels[i], intent.getStringExtra("level"));
        }
    }
}
