/*
 * Runs one level of a spell-the-picture game. A picture is shown with its word as a row of letter
 * tiles in which one, two or three letters are replaced by "_", and below it a pool of letter
 * buttons holds the missing letters mixed with random ones. The "level" intent extra picks a
 * paired word and image list from GlobalVariable; the two lists are shuffled in step, and position
 * walks through them. For each word, Add_Line chooses the blank indices and stores the hidden
 * letters in blank, blank1 and blank2, and only then can randomtextset build the option pool from
 * those letters. Taps go through btnclick to setchar, which fills a matching blank and, once the
 * word reads complete, schedules a timed move to the next word on advanceHandler. Alongside the
 * game, a banner from a shared list loads once the network is up, text-to-speech reads words and
 * letters, and back may first show a full-screen image dialog.
 */
package com.dorsarex.fillintheblanks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorsarex.fillintheblanks.Classes.GlobalVariable;
import com.dorsarex.fillintheblanks.Classes.GlobleFun;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PlayActivity extends AppCompatActivity {
    /**
     * Picture for the current word plus the navigation, speech and help controls that onCreate
     * wires up.
     */
    ImageView image, next, back, help, speak, prev;
    /**
     * Most recently built option button; AddButton reuses this one field for every button, and
     * add_OptionsButtons styles whatever it holds at that moment.
     */
    Button et1;
    /**
     * Letter tiles of the current word, indexed by letter position; Add_Line rebuilds it for each
     * word, and setchar reads and fills it.
     */
    Button[] et;
    TextView txt_title;
    /**
     * Uppercase single-letter option pool built by randomtextset; each option button's id is an
     * index into this array, which is how btnclick recovers the tapped letter.
     */
    String[] temp;
    int[] imagearray;
    /**
     * Real letters hidden at random, random2 and random3. Levels with fewer blanks never assign
     * the unused ones, so those keep whatever they last held, starting empty.
     */
    String blank = "", blank1 = "", blank2 = "";
    /**
     * relative holds the word tiles; the two linearrandomltr rows hold the option buttons.
     */
    LinearLayout relative, linearrandomltr,linearrandomltr1,linearad;
    /**
     * j is a field rather than a loop local because add_OptionsButtons reads it to pick the
     * letter. position indexes both shuffled arrays, and screenWidth sizes every tile and button
     * to one twelfth of the display width.
     */
    int j, position, screenWidth;
    DisplayMetrics displayMetrics;
    String[] titlearray;
    /**
     * Index of the first blank in the current word; random2 and random3 are the second and third,
     * used only on levels with that many blanks.
     */
    int random = 0;
    int random2 = 0;
    int random3 = 0;
    /**
     * Option button tapped last, kept so setchar can hide it when its letter fills a blank.
     */
    View views;
    private static final String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    GlobalVariable gb;
    String child = "";
    /**
     * Set once a tap has filled a blank. Inside setchar it stops the same tap from filling a
     * second blank and gates the completion check.
     */
    boolean blankbool = false;
    String level;
    private TextToSpeech textToSpeech;
    ImageView bannerImgViewmatch;
    /**
     * Drives the banner retry loop started in onCreate; onBackPressed cancels it.
     */
    Handler handler;
    // Runs the delayed advance after a completed word; next and prev cancel it.
    Handler advanceHandler;

    // Swaps each element with one at a random index
    public static void shuffleArray(String[] ar) {
        Random rnd = new Random();
        for (int i = 0; i < ar.length; i++) {
            // Random index over the whole array.
            int index = rnd.nextInt(ar.length);

            // Simple swap
            String a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Applies each swap to both arrays at the same two indices, so arimg[k] stays the image for
     * ar[k]. arimg needs at least as many entries as ar, and both arrays are reordered in place.
     */
    public static void shuffleArrayimg(String[] ar, int[] arimg) {
        Random rnd = new Random();
        for (int i = 0; i < ar.length; i++) {
            // Random index over the whole array.
            int index = rnd.nextInt(ar.length);

            // Simple swap, keeping titles and images paired
            String a = ar[index];
            int b = arimg[index];
            ar[index] = ar[i];

            arimg[index] = arimg[i];

            ar[i] = a;
            arimg[i] = b;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play);
        txt_title = findViewById(R.id.txt_title);
        image = findViewById(R.id.image);
        next = findViewById(R.id.next);
        back = findViewById(R.id.back);

        speak = findViewById(R.id.speak);
        prev = findViewById(R.id.prev);
        help = findViewById(R.id.help);

        linearrandomltr = findViewById(R.id.linear);
        linearrandomltr1 = findViewById(R.id.linear1);

        relative = findViewById(R.id.relative);
        linearad = findViewById(R.id.linearad);

        bannerImgViewmatch = findViewById(R.id.bannerImgViewmatch);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels, later divided by 12 to size each letter tile and option button.
        screenWidth = displayMetrics.widthPixels;

        // The preference handle and mute flag live in Second_MainActivity's static fields; muted
        // decides here whether clicks play and whether tapped letters are spoken.
        Second_MainActivity.pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        Second_MainActivity.editor = Second_MainActivity.pref.edit();

        Second_MainActivity.muted = Second_MainActivity.pref.getBoolean("key_name", false);
        gb = new GlobalVariable();

        Intent i = getIntent();
        level = i.getStringExtra("level");

        Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_bottom);
        linearrandomltr.startAnimation(a);
        linearrandomltr1.startAnimation(a);

        handler = new Handler();
        advanceHandler = new Handler();
        // Polls every 3 seconds. While offline it reposts itself; once online it shows a random
        // banner if the shared list has any, then clears the handler so polling stops. An
        // exception is only logged, and that also ends the loop, since the catch does not repost.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (GlobleFun.isNetworkConnectionAvailable(getApplicationContext())) {
                        if (Second_MainActivity.modelArrayListBanner.size() != 0) {
                            // Shuffling the shared list puts a random banner at index 0, and the
                            // click listener below reads that same index, so the link it opens
                            // matches the image shown as long as the list is not reordered in
                            // between.
                            Collections.shuffle(Second_MainActivity.modelArrayListBanner);
                            Glide.with(getApplicationContext()).load(Second_MainActivity.modelArrayListBanner.get(0).getQimg()).into(bannerImgViewmatch);
                        }
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        handler.postDelayed(this, 3000);
                    }
                } catch (Exception e) {
                    Log.e("Exception : ", e.toString());
                }
            }
        }, 3000);

        bannerImgViewmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Second_MainActivity.modelArrayListBanner.size() != 0) {
                    String url = Second_MainActivity.modelArrayListBanner.get(0).getQlink();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            }
        });

        //text to speak--------------
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On successful init the engine speaks US English at 0.4 times normal speed. On
                // failure only a toast is shown, and the speak calls elsewhere still go to this
                // engine.
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                    textToSpeech.setSpeechRate(0.4f);
                } else
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
            }
        });

        Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        image.startAnimation(a2);

        // Every branch does the same four steps on its level's arrays. It shuffles words and
        // images together, shows the word at position (0 on first entry) in upper case, builds its
        // tiles with Add_Line, then builds the option pool with randomtextset, which relies on the
        // blanks Add_Line just chose.
        if (level.equals("one")) {
            //level 1------------------------------------
            titlearray = gb.level1;
            imagearray = gb.level1img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("two")) {
            //level 2 ----------------------------------
            titlearray = gb.level2;
            imagearray = gb.level2img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("three")) {
            //level 3 --------------------------------------
            titlearray = gb.level3;
            imagearray = gb.level3img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("four")) {
            //level 4
            titlearray = gb.level4;
            imagearray = gb.level4img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("five")) {
            //level 5
            titlearray = gb.level5;
            imagearray = gb.level5img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("six")) {
            //level6
            titlearray = gb.level6;
            imagearray = gb.level6img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("seven")) {
            //level7
            titlearray = gb.level7;
            imagearray = gb.level7img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("eight")) {
            //level8
            titlearray = gb.level8;
            imagearray = gb.level8img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        } else if (level.equals("nine")) {
            //level9
            titlearray = gb.level9;
            imagearray = gb.level9img;

            shuffleArrayimg(titlearray, imagearray);
            txt_title.setText(titlearray[position].toUpperCase());
            image.setImageResource(imagearray[position]);
            Add_Line(txt_title.getText().length());
            randomtextset();
        }
        //next------------
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaStartStop();
                // Cancels any auto-advance still pending from a completed word, so the word chosen
                // here is not replaced two seconds later.
                advanceHandler.removeCallbacksAndMessages(null);
                // Clears the fill guard so the first tap on the new word starts fresh.
                blankbool = false;
                child = "";

                position++;
                // Wraps past the last word back to the first; with 5 words, position 4 becomes 5
                // and then 0.
                if (position == imagearray.length) {
                    position = 0;
                }

                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_bottom);
                linearrandomltr.startAnimation(a);
                linearrandomltr1.startAnimation(a);


                Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                image.startAnimation(a2);
                // The answer stays hidden until help is pressed. Its text is still set below,
                // because Add_Line builds the tiles from it and setchar compares against it.
                txt_title.setVisibility(View.GONE);
                image.setImageResource(imagearray[position]);

                prev.setVisibility(View.VISIBLE);

                Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                next.startAnimation(a1);


                txt_title.setText(titlearray[position].toUpperCase());
                Add_Line(txt_title.getText().length());
                randomtextset();

            }
        });

        //back------------------------------------------
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaStartStop();
                Animation a3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                back.startAnimation(a3);

                // Goes through this activity's onBackPressed so the interstitial dialog gets its
                // chance to show first.
                PlayActivity.this.onBackPressed();
            }
        });

        //speak ---------------------------------------

        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation a4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                speak.startAnimation(a4);

                speekout();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation a4=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.button_rippleeffect);
                help.startAnimation(a4);

                mediaStartStop();
                // Reveals the answer word that next, prev and the auto-advance hide.
                txt_title.setVisibility(View.VISIBLE);
            }
        });

        //prev button only

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                prev.startAnimation(anim);


                mediaStartStop();
                // The cancelled advance would have made next clickable again.
                advanceHandler.removeCallbacksAndMessages(null);
                next.setClickable(true);

                blankbool = false;
                child = "";

                // Wraps backwards: from 0, position is set to the length, and the decrement lands
                // on the last index, so with 5 words it becomes 4.
                if (position == 0) {
                    position = imagearray.length;
                }

                position--;

                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_bottom);
                linearrandomltr.startAnimation(a);
                linearrandomltr1.startAnimation(a);


                Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                image.startAnimation(a2);
                txt_title.setVisibility(View.GONE);
                image.setImageResource(imagearray[position]);

                next.setVisibility(View.VISIBLE);

                txt_title.setText(titlearray[position].toUpperCase());
                Add_Line(txt_title.getText().length());
                randomtextset();

            }
        });
    }

    /**
     * When Second_MainActivity.muted is true the click player is stopped, and when false it is
     * started. The same flag stops setchar from speaking letters.
     */
    public void mediaStartStop() {

        if (Second_MainActivity.muted) {
            Second_MainActivity.mplyerbutton.stop();
        } else {
            Second_MainActivity.mplyerbutton.start();
        }
    }

    public void speekout() {
        // Speaks the full current word. QUEUE_FLUSH drops anything still being spoken, such as a
        // letter queued by setchar.
        String toSpeak = txt_title.getText().toString();

        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Builds the option pool for the current word from random letters plus the hidden letters
     * Add_Line stored, shuffles it, and hands it to AddButton. Levels one and two start from four
     * random letters; every other listed level starts from three.
     */
    public void randomtextset() {
        String edit_test_text = "";
        if (level.equals("one") || level.equals("two")) {
            edit_test_text = generateRandom(4);
        } else if (level.equals("three") || level.equals("four")) {
            edit_test_text = generateRandom(3);
        } else if (level.equals("five") || level.equals("six")) {
            edit_test_text = generateRandom(3);
        } else if (level.equals("seven")) {
            edit_test_text = generateRandom(3);
        } else if (level.equals("eight") || level.equals("nine")) {
            edit_test_text = generateRandom(3);
        }

        // A hidden letter is appended only when the random letters lack it, since one button
        // already covers it. For example, random QXAT with blank A stays QXAT, while with blank M
        // it becomes QXATM. An empty, unused blank is never appended, because every string
        // contains the empty string.
        if (!(edit_test_text.toUpperCase().contains(blank)))
            edit_test_text = edit_test_text + blank;
        if (!(edit_test_text.toUpperCase().contains(blank1)))
            edit_test_text = edit_test_text + blank1;
        if (!(edit_test_text.toUpperCase().contains(blank2)))
            edit_test_text = edit_test_text + blank2;
        // When two hidden letters are equal, the checks above added that letter at most once, so
        // another copy is appended here to give the letter a second button. On two-blank levels
        // blank2 stays empty, so a pair such as blank and blank1 both O is handled by the second
        // branch.
        if (blank2.equals(blank) || blank2.equals(blank1)) {
            edit_test_text = edit_test_text + blank2;
        } else if (blank.equals(blank1) || blank.equals(blank2)) {
            edit_test_text = edit_test_text + blank;
        } else if (blank1.equals(blank) || blank1.equals(blank2)) {
            edit_test_text = edit_test_text + blank1 + blank1;
        }

        // The lookahead split cuts between every pair of characters without producing a leading
        // empty element, so XAM becomes [X, A, M].
        temp = edit_test_text.toUpperCase().trim().split("(?!^)");

        // Arrays.asList is backed by temp, so Collections.shuffle reorders temp itself;
        // shuffleArray then reorders it a second time.
        List<String> test = Arrays.asList(temp);
        Collections.shuffle(test);
        shuffleArray(temp);

        AddButton(temp);
    }

    /**
     * Builds maxLength uppercase letters, each picked independently from characters, so repeats
     * can occur. Math.random() is below 1, so the index runs from 0 to 25.
     */
    public static String generateRandom( int maxLength) {
        if ( maxLength <= 0) {
            // Zero or negative lengths are rejected before anything is built.
            throw new IllegalArgumentException("String length must be a positive integer");
        }
        StringBuilder builder = new StringBuilder( maxLength);

        for (int i = 0; i <  maxLength; i++) {
            builder.append(characters.charAt((int) (characters.length() * Math.random())));
        }

        return builder.toString();
    }

    /**
     * Chooses the blank positions for a word of the given length, then rebuilds the tile row from
     * txt_title. Each chosen index shows "_", and its real letter is recorded in blank, blank1 or
     * blank2. Levels three, four and eight use two blanks; five, six, seven and nine use three;
     * one and two use a single blank.
     */
    public void Add_Line(int length) {
        // Math.random() is below 1, so for a length of 5 random is one of 0 to 4.
        random = (int) (length * Math.random());

        if (random > length)
            random = length;
        if (level.equals("three") || level.equals("four") || level.equals("eight")) {
            random2 = (int) (length * Math.random());
            // A clash with the first blank moves random2 one place right, or to index 1 when it is
            // already the last index. For length 5 and random 4, a random2 of 4 becomes 1; for
            // random 2, a random2 of 2 becomes 3.
            if (random2 == random) {
                if (random2 == (length - 1)) {
                    random2 = 1;
                } else if (random2 != (length - 1)) {
                    random2 = random2 + 1;
                }
            }
        }
        if (level.equals("five") || level.equals("six") || level.equals("seven") || level.equals("nine")) {
            random2 = (int) (length * Math.random());
            random3 = (int) (length * Math.random());

            // random2 is moved off random, then random3 off both, using the same shift-right,
            // wrap-to-1 rule, so the three blanks always differ.
            if (random2 == random) {
                if (random2 == (length - 1)) {
                    random2 = 1;
                } else if (random2 != (length - 1)) {
                    random2 = random2 + 1;
                }
            }
            // Loops until random3 avoids both other blanks, stepping one place right each time
            // with the same wrap to 1. For example, with length 5, random 1 and random2 2, a
            // random3 of 1 steps to 2 and then to 3.
            while (random3 == random2 || random3 == random) {
                if (random3 == (length - 1)) {
                    random3 = 1;
                } else if (random3 != (length - 1)) {
                    random3 = random3 + 1;
                }
            }
        }

        // Removes the previous word's tiles before the new ones are added.
        if (relative.getChildCount() > 0) {
            relative.removeAllViews();
        }
        String text = txt_title.getText().toString().trim();
        String[] str = text.split("(?!^)");

        // One slot more than the word length; the loop below fills only the first str.length
        // entries.
        et = new Button[length + 1];

        for (int i = 0; i < str.length; i++) {
            int buttonwidth = screenWidth / 12;

            et[i] = new Button(this);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parms.width = buttonwidth;
            et[i].setLayoutParams(parms);
            et[i].setTextSize(35);
            et[i].setPadding(2, 2, 2, 2);
            Typeface type = Typeface.defaultFromStyle(Typeface.BOLD);
            et[i].setTypeface(type);
            et[i].setTextColor(getResources().getColor(R.color.fontcolor));
            et[i].setBackgroundResource(R.drawable.zfillblanks);

            // The first blank shows an underscore, while blank keeps the real letter for
            // randomtextset and setchar.
            if (random == i) {

                et[i].setText("_");
                blank = str[i].toString();
                child += str[i].toString();
            } else {
                et[i].setText(str[i].toString());
                child += str[i].toString();
            }

            // On two-blank levels the second blank is placed only where it differs from the first;
            // every other index is given its letter again.
            if (level.equals("three") || level.equals("four") || level.equals("eight")) {
                if (random2 == i) {
                    if (random != i) {
                        et[i].setText("_");
                        blank1 = str[i].toString();
                        child += str[i].toString();
                    }
                } else if (random != i) {
                    et[i].setText(str[i].toString());
                    child += str[i].toString();
                }
            }
            if (level.equals("five") || level.equals("six") || level.equals("seven") || level.equals("nine")) {
                if (random2 == i) {
                    if (random != i) {
                        et[i].setText("_");
                        blank1 = str[i].toString();
                        child += str[i].toString();
                    }
                } else if (random != i) {
                    et[i].setText(str[i].toString());
                    child += str[i].toString();
                }
                // The third blank replaces a tile only at an index not used by the other two
                // blanks.
                if (random3 == i) {
                    if (random2 != i) {
                        if (random != i) {
                            et[i].setText("_");
                            blank2 = str[i].toString();
                            child += str[i].toString();
                        }
                    } else if (random != i) {
                        et[i].setText(str[i].toString());
                        child += str[i].toString();
                    }
                }
            }

            et[i].setFocusable(false);
            // Tile ids equal their letter index. The tiles get no click listener, so only the
            // option buttons react to taps.
            et[i].setId(i);
            relative.addView(et[i]);

        }

    }

    /**
     * Rebuilds the option rows from the pool. Indices 0 to 2 go to the top row and index 3 onward
     * to the second row. Each button's id is its index in temp, which is how btnclick finds its
     * letter, and its face is the letter image chosen by add_OptionsButtons.
     */
    public void AddButton(String[] temp) {
        int buttonwidth = screenWidth / 12;

        if (linearrandomltr.getChildCount() > 0) {
            linearrandomltr.removeAllViews();
        }
        if (linearrandomltr1.getChildCount() > 0) {
            linearrandomltr1.removeAllViews();
        }

        if (temp.length >= 2) {


            for (j = 0; j <= 2; j++) {
                // Empty entries get no button, but ids still match indices, so the later buttons
                // keep mapping to their own letters.
                if (!(temp[j].equals(""))) {
                    et1 = new Button(this);

                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parms.width = buttonwidth;

                    et1.setLayoutParams(parms);

                    // Must come after et1 is assigned and while j holds this index, since
                    // add_OptionsButtons reads both fields.
                    add_OptionsButtons(temp);
                    et1.setFocusable(false);
                    et1.setId(j);
                    et1.setOnClickListener(btnclick);
                    linearrandomltr.addView(et1);

                }
            }
        }

        for (j = 3; j < temp.length; j++) {
            if (!(temp[j].equals(""))) {
                et1 = new Button(this);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parms.width = buttonwidth;

                et1.setLayoutParams(parms);
                add_OptionsButtons(temp);

                et1.setFocusable(false);
                et1.setId(j);
                et1.setOnClickListener(btnclick);
                linearrandomltr1.addView(et1);
            }
        }
    }


    /**
     * Sets et1's background to the image for the letter temp[j]. These buttons are given no text,
     * so the image is all the player sees. A value outside A to Z keeps the default background.
     */
    public void add_OptionsButtons(String[] temp) {
        if (temp[j].equals("A")) {
            et1.setBackgroundResource(R.drawable.aa);
        } else if (temp[j].equals("B")) {
            et1.setBackgroundResource(R.drawable.bb);
        } else if (temp[j].equals("C")) {
            et1.setBackgroundResource(R.drawable.cc);
        } else if (temp[j].equals("D")) {
            et1.setBackgroundResource(R.drawable.dd);
        } else if (temp[j].equals("E")) {
            et1.setBackgroundResource(R.drawable.ee);
        } else if (temp[j].equals("F")) {
            et1.setBackgroundResource(R.drawable.ff);
        } else if (temp[j].equals("G")) {
            et1.setBackgroundResource(R.drawable.gg);
        } else if (temp[j].equals("H")) {
            et1.setBackgroundResource(R.drawable.hh);
        } else if (temp[j].equals("I")) {
            et1.setBackgroundResource(R.drawable.ii);
        } else if (temp[j].equals("J")) {
            et1.setBackgroundResource(R.drawable.jj);
        } else if (temp[j].equals("K")) {
            et1.setBackgroundResource(R.drawable.kk);
        } else if (temp[j].equals("L")) {
            et1.setBackgroundResource(R.drawable.ll);
        } else if (temp[j].equals("M")) {
            et1.setBackgroundResource(R.drawable.mm);
        } else if (temp[j].equals("N")) {
            et1.setBackgroundResource(R.drawable.nn);
        } else if (temp[j].equals("O")) {
            et1.setBackgroundResource(R.drawable.oo);
        } else if (temp[j].equals("P")) {
            et1.setBackgroundResource(R.drawable.pp);
        } else if (temp[j].equals("Q")) {
            et1.setBackgroundResource(R.drawable.qq);
        } else if (temp[j].equals("R")) {
            et1.setBackgroundResource(R.drawable.rr);
        } else if (temp[j].equals("S")) {
            et1.setBackgroundResource(R.drawable.ss);
        } else if (temp[j].equals("T")) {
            et1.setBackgroundResource(R.drawable.tt);
        } else if (temp[j].equals("U")) {
            et1.setBackgroundResource(R.drawable.uu);
        } else if (temp[j].equals("V")) {
            et1.setBackgroundResource(R.drawable.vv);
        } else if (temp[j].equals("W")) {
            et1.setBackgroundResource(R.drawable.ww);
        } else if (temp[j].equals("X")) {
            et1.setBackgroundResource(R.drawable.xx);
        } else if (temp[j].equals("Y")) {
            et1.setBackgroundResource(R.drawable.yy);
        } else if (temp[j].equals("Z")) {
            et1.setBackgroundResource(R.drawable.zz);
        }
    }

    /**
     * Maps a tapped option's id back to its letter in temp and passes it to setchar. Ids 0 to 6
     * are covered; any other id does nothing.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Animation a3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
            v.startAnimation(a3);

            // Stored before setchar runs, so a correct letter can hide the button that supplied
            // it.
            views = v;

            switch (v.getId()) {
                case 0:
                    setchar(temp[0]);
                    break;
                case 1:
                    setchar(temp[1]);
                    break;
                case 2:
                    setchar(temp[2]);
                    break;
                case 3:
                    setchar(temp[3]);
                    break;
                case 4:
                    setchar(temp[4]);
                    break;
                case 5:
                    setchar(temp[5]);
                    break;
                case 6:
                    setchar(temp[6]);
                    break;

            }
        }
    };

    /**
     * Checks the tapped letter against each blank at every tile index. It fills at most one
     * matching blank that still shows "_", and hides the tapped button when it does. A wrong
     * letter changes nothing on screen, and muted mode stops the letter from being spoken.
     */
    public void setchar(String val) {

        if (!Second_MainActivity.muted) {
            textToSpeech.speak(val, TextToSpeech.QUEUE_FLUSH, null);
        }
        String c = "";

        // Walks the tiles in order. The blank checks and the building of c share this loop, so c
        // already includes tile i when the completion check runs.
        for (int i = 0; i < txt_title.getText().length(); i++) {
            if(!blankbool){
            if (blank.equals(val)) {
                // The index check puts the letter only into its own blank, and the "_" check stops
                // a filled blank from matching again. In BOOK with O blanks at 1 and 2, the first
                // O tap fills index 1 and the second fills index 2.
                if (random == i && et[i].getText() == "_") {
                    et[i].setText(val);
                    views.setVisibility(View.GONE);
                    blankbool = true;
                }
            } else {
                blankbool = false;
            }}

            if(!blankbool){
            if (blank1.equals(val)) {
                if (random2 == i && et[i].getText() == "_") {
                    et[i].setText(val);
                    views.setVisibility(View.GONE);
                    blankbool = true;
                }
            } else {
                blankbool = false;
            }}

            if(!blankbool){
            if (blank2.equals(val)) {
                if (random3 == i && et[i].getText() == "_") {
                    et[i].setText(val);
                    views.setVisibility(View.GONE);
                    blankbool = true;
                }
            } else {
                blankbool = false;
            }}

            // c holds the tile text up to index i, so the comparison below can only match once c
            // covers the whole word, and blankbool limits it to the tap that filled the last blank.
            c += et[i].getText().toString();

            // No advance is scheduled on the last word of the shuffled list, so the player stays
            // on it.
            if (position != titlearray.length - 1) {
                if (blankbool && txt_title.getText().equals(c)) {

                    // After 500 ms the finished word is read aloud unless muted, the options slide
                    // out and the picture fades. next is disabled until the 2000 ms step below
                    // re-enables it.
                    advanceHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (!Second_MainActivity.muted) {
                                speekout();
                            }

                            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_top);
                            linearrandomltr.startAnimation(a);
                            linearrandomltr1.startAnimation(a);


                            Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                            image.startAnimation(a2);

                            next.setClickable(false);
                        }
                    }, 500);

                    // At 2000 ms the guard is cleared, next is re-enabled and the following word
                    // is loaded the same way the next button does it, with Add_Line before
                    // randomtextset. Both runnables sit on advanceHandler, so next and prev can
                    // cancel them.
                    advanceHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            blankbool = false;
                            next.setClickable(true);

                            child = "";

                            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_bottom);
                            linearrandomltr.startAnimation(a);
                            linearrandomltr1.startAnimation(a);

                            prev.setVisibility(View.VISIBLE);
                            position++;
                            if (position == imagearray.length) {
                                position = 0;
                            }
                            txt_title.setVisibility(View.GONE);

                            Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                            image.startAnimation(a2);
                            image.setImageResource(imagearray[position]);

                            txt_title.setText(titlearray[position].toUpperCase());
                            Add_Line(txt_title.getText().length());
                            randomtextset();
                        }
                    }, 2000);

                }
            }
        }
        // Cleared after every tap so the next tap can fill another blank.
        blankbool = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech engine created in onCreate.
        textToSpeech.shutdown();
    }

    @Override
    public void onBackPressed() {
        // Stops the banner polling before leaving.
        handler.removeCallbacksAndMessages(null);
        // With no interstitial entries, back goes straight through. Otherwise a full-screen dialog
        // shows a random entry first, and leaving happens from the dialog's click handlers.
        if(Second_MainActivity.modelArrayListInter.size()==0){
            super.onBackPressed();
        }else {
            final Dialog dialogs = new Dialog(PlayActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialogs.setContentView(R.layout.interstital_dialog);
            ImageView img_interstitial = dialogs.findViewById(R.id.img_interstitial);
            ImageView img_interstitialClose = dialogs.findViewById(R.id.img_interstitialClose);
            // Shuffling puts a random entry at index 0, which both the shown image and its link
            // use.
            Collections.shuffle(Second_MainActivity.modelArrayListInter);
            Glide.with(getApplicationContext()).load(Second_MainActivity.modelArrayListInter.get(0).getQimg()).into(img_interstitial);
            img_interstitial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    PlayActivity.super.onBackPressed();
                    String url = Second_MainActivity.modelArrayListInter.get(0).getQlink();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            });
            img_interstitialClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                    // Closing also leaves through the superclass back behaviour, bypassing this
                    // override.
                    PlayActivity.super.onBackPressed();
                }
            });
            dialogs.show();
        }
    }
}
