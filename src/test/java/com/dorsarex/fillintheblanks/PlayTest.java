/*
 * Plays levels through their views: the answer sits in txt_title even while hidden, the word row
 * relative holds one button per letter with "_" for a blank, and the option rows linear and
 * linear1 hold letter tiles whose view id is their index into the activity's temp array. The
 * helpers read these to find the current word, count blanks and tap the right tile, and the tests
 * use them to check blanks, pictures, the move to the next word and the next, prev, help and speak
 * buttons. Timed steps are driven by advancing the main looper's clock.
 */
package com.dorsarex.fillintheblanks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarex.fillintheblanks.Classes.GlobalVariable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

public class PlayTest extends AppTest {

    static String word(PlayActivity play) {
        // txt_title keeps the current answer even while GONE, so this reads it whether or not help
        // was pressed.
        return ((TextView) play.findViewById(R.id.txt_title)).getText().toString();
    }

    static int blanks(PlayActivity play) {
        LinearLayout tiles = play.findViewById(R.id.relative);
        int n = 0;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Every child of the word row is cast to Button, one per letter, and "_" is what marks
            // a blank.
            if (((Button) tiles.getChildAt(i)).getText().toString().equals("_")) n++;
        }
        return n;
    }

    /** The visible option tile that shows the given letter, or null. */
    static View tile(PlayActivity play, String letter) {
        for (int row : new int[] {R.id.linear, R.id.linear1}) {
            LinearLayout tiles = play.findViewById(row);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View t = tiles.getChildAt(i);
                // A tile's id is its index into temp, the letters on offer; tiles already used are
                // hidden and skipped, so a letter wanted twice needs a second visible tile.
                if (t.getVisibility() == View.VISIBLE && play.temp[t.getId()].equals(letter)) return t;
            }
        }
        return null;
    }

    /** Fills each blank by tapping the tile with its letter. */
    static void solve(PlayActivity play) {
        String word = word(play);
        LinearLayout tiles = play.findViewById(R.id.relative);
        for (int i = 0; i < word.length(); i++) {
            if (((Button) tiles.getChildAt(i)).getText().toString().equals("_")) {
                // Fills blanks left to right; if no visible tile shows a needed letter, tile gives
                // null and the click throws, failing the test.
                tile(play, word.substring(i, i + 1)).performClick();
            }
        }
    }

    @Test
    public void levelShowsItsWordsPicturesAndBlanks() {
        GlobalVariable gb = new GlobalVariable();
        // Each row gives the level button, its words, its images and the expected blank count,
        // e.g. level 1 ("CAT" and the others) has one blank.
        Object[][] levels = {{R.id.one, gb.level1, gb.level1img, 1}, {R.id.three, gb.level3, gb.level3img, 2},
                {R.id.five, gb.level5, gb.level5img, 3}};
        for (Object[] level : levels) {
            PlayActivity play = openLevel(startMenu(), (Integer) level[0]);
            List<String> words = Arrays.asList((String[]) level[1]);
            int index = words.indexOf(word(play));
            assertTrue(word(play), index >= 0);
            // getCreatedFromResId gives the drawable's resource id, which must sit at the word's
            // index in the level's image array.
            int picture = shadowOf(((ImageView) play.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
            assertEquals(((int[]) level[2])[index], picture);
            assertEquals(level[3], blanks(play));
            // The word row has exactly one button per letter, so a six-letter word gives six
            // buttons.
            assertEquals(word(play).length(), ((LinearLayout) play.findViewById(R.id.relative)).getChildCount());
            for (int i = 0; i < word(play).length(); i++) {
                Button t = (Button) ((LinearLayout) play.findViewById(R.id.relative)).getChildAt(i);
                if (t.getText().toString().equals("_")) assertNotNull(tile(play, word(play).substring(i, i + 1)));
            }
        }
    }

    @Test
    public void threeBlankLevelsBlankThreeLettersThatTheTilesCanFill() {
        PlayActivity play = openLevel(startMenu(), R.id.five);
        // A hundred rounds go round the five words about twenty times, so blanks chosen afresh on
        // each visit are checked many times over.
        for (int round = 0; round < 100; round++) {
            assertEquals(word(play), 3, blanks(play));
            solve(play);
            assertEquals(0, blanks(play));
            play.findViewById(R.id.next).performClick();
        }
    }

    @Test
    public void rightTileFillsBlankWrongTileDoesNotAndCompletedWordMovesOn() throws InterruptedException {
        PlayActivity play = openLevel(startMenu(), R.id.one);
        String first = word(play);
        String wrong = null;
        // Picks a letter on offer that is not in the word; the last such letter wins, and the test
        // assumes at least one exists.
        for (String letter : play.temp) if (!first.contains(letter)) wrong = letter;
        View wrongTile = tile(play, wrong);
        wrongTile.performClick();
        // Level 1 starts with one blank, and a wrong tile must leave it empty and stay visible.
        assertEquals(1, blanks(play));
        assertEquals(View.VISIBLE, wrongTile.getVisibility());

        solve(play);
        assertEquals(0, blanks(play));
        // A tap after the word is complete must not change it; the 2 s advance then lets the level
        // move to the second word, with one blank and the answer hidden again.
        wrongTile.performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(play.titlearray[1], word(play));
        assertEquals(1, blanks(play));
        assertEquals(View.GONE, play.findViewById(R.id.txt_title).getVisibility());

        // Next, tapped before the completed word moves on, is the only move.
        solve(play);
        play.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Starting from the second word, Next leads to index 2; the pending automatic move must
        // not push it on to index 3.
        assertEquals(play.titlearray[2], word(play));
        // The menu's ad fetch came due meanwhile; its answer lands here, not in a later test.
        AdsTest.await(() -> Second_MainActivity.modelArrayListInter.size() == 1);
    }

    @Test
    public void nextAndPrevWrapAndHideTheAnswer() {
        PlayActivity play = openLevel(startMenu(), R.id.two);
        String[] words = play.titlearray;
        // Help shows the answer first, so the GONE check after the loop shows that moving on hides
        // it again.
        play.findViewById(R.id.help).performClick();
        for (int i = 1; i <= words.length; i++) {
            play.findViewById(R.id.next).performClick();
            // i % length wraps: with five words the fifth tap brings back words[0].
            assertEquals(words[i % words.length], word(play));
        }
        assertEquals(View.GONE, play.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.prev).getVisibility());
        play.findViewById(R.id.prev).performClick();
        // From words[0], prev wraps round to the last word, which again shows one blank.
        assertEquals(words[words.length - 1], word(play));
        assertEquals(1, blanks(play));
    }

    @Test
    public void helpShowsAndSpeakSaysTheAnswer() {
        PlayActivity play = openLevel(startMenu(), R.id.four);
        play.findViewById(R.id.help).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.txt_title).getVisibility());
        assertEquals(play.titlearray[0], word(play));
        play.findViewById(R.id.speak).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Speak is expected to read out the current answer, here the first word of level 4.
        assertEquals(play.titlearray[0], tts.getLastSpokenText());
    }

    @Test
    public void backIconAndBackKeyCloseTheLevelWithoutAnInterstitial() {
        Second_MainActivity menu = startMenu();
        PlayActivity play = openLevel(menu, R.id.six);
        // The menu's clock is never advanced, so no ad fetch has run, and both back routes are
        // expected to finish the level at once.
        play.findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
        play = openLevel(menu, R.id.six);
        pressBack(play);
        assertTrue(play.isFinishing());
    }
}
