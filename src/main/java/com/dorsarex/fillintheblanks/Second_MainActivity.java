/*
 * Runs a full-screen menu screen. Nine buttons each open PlayActivity with a "level" extra, a
 * floating menu shows privacy, share, rate and exit icons, and a sound toggle stores a mute flag
 * in preferences. Ad data is loaded only once a network is found: a Handler checks every 3
 * seconds, then GetAppDetails sends a Volley request whose JSON entries fill the static banner and
 * interstitial lists and show a shuffled banner image. onCreate sets up the shared static state
 * (click player, preferences, muted flag, ad lists) before any listener can use it. fabonoff and
 * invisibleicn keep isOpen in step with which menu icons are visible.
 */
package com.dorsarex.fillintheblanks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dorsarex.fillintheblanks.Classes.GlobleFun;
import com.dorsarex.fillintheblanks.Classes.Model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Second_MainActivity extends AppCompatActivity {

    Button one,two,three,four,five,six,seven,eight,nine;
    ImageView fabmenu,exit,privacy,shareapp,rateus,soundof,soundon,bannerImgView;

    RelativeLayout float1;
    LinearLayout linear2,linear1;
    /**
     * True while the floating menu icons are shown. fabonoff flips it, while invisibleicn and the
     * privacy handler always set it back to false.
     */
    boolean isOpen = false;
    /**
     * Holds the animations loaded most recently. invisibleicn reuses close as it is, so close is
     * still null if no close animation has been loaded yet.
     */
    Animation open, close;

    /**
     * These statics are shared by every instance of this screen. Each onCreate replaces the
     * player, and muted is read only in onCreate, so a new mute setting takes effect only after
     * the restart that the sound handlers trigger.
     */
    public static MediaPlayer mplyerbutton;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static boolean muted;
    Handler handler;
    RequestQueue requestQueue;
    /**
     * Filled only by the GetAppDetails response. onCreate recreates both lists, so each new
     * instance starts with no ads.
     */
    public static ArrayList<Model> modelArrayListBanner;
    public static ArrayList<Model> modelArrayListInter;

    TextView select_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws. The
        // flags make the window full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second__main);


        one=findViewById(R.id.one);
        two=findViewById(R.id.two);
        three=findViewById(R.id.three);
        four=findViewById(R.id.four);
        six=findViewById(R.id.six);
        five=findViewById(R.id.five);
        seven=findViewById(R.id.seven);
        eight=findViewById(R.id.eight);
        nine=findViewById(R.id.nine);
        fabmenu=findViewById(R.id.fabmenu);
        float1=findViewById(R.id.float1);
        privacy=findViewById(R.id.privacy);
        shareapp=findViewById(R.id.shareapp);
        rateus=findViewById(R.id.rateus);
        soundon=findViewById(R.id.soundon);
        soundof=findViewById(R.id.soundof);
        linear2=findViewById(R.id.linear2);
        linear1=findViewById(R.id.linear1);
        exit=findViewById(R.id.exit);
        select_title=findViewById(R.id.select_title);
        bannerImgView = findViewById(R.id.bannerImgView);

        // The lists are created before the network poll is scheduled, so the banner click listener
        // and the response handler never see a null list.
        modelArrayListBanner = new ArrayList<>();
        modelArrayListInter = new ArrayList<>();

        // Retry every 3 seconds until a network connection is available, then load the ads
        handler = new Handler();
        // The first check runs 3 seconds after onCreate. While offline, the Runnable reposts
        // itself with postDelayed(this, 3000). Once online, it calls GetAppDetails once and
        // removes any pending posts. For example, if the network appears at 7 s, the checks at 3 s
        // and 6 s fail and the one at 9 s loads the ads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(GlobleFun.isNetworkConnectionAvailable(getApplicationContext())) {
                        GetAppDetails();
                        handler.removeCallbacksAndMessages(null);
                    }else {
                        handler.postDelayed(this,3000);
                    }
                } catch (Exception e) {
                    // An exception here is only logged and the Runnable is not reposted, so
                    // polling stops for good.
                    Log.e("Exception : ", e.toString());
                }
            }
        }, 3000);

        bannerImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any banner has loaded do nothing. Index 0 is the entry that
                // GetAppDetails shuffled to the front and displayed, so the link opened matches
                // the image shown.
                if(modelArrayListBanner.size() != 0) {
                    String url = modelArrayListBanner.get(0).getQlink();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        Animation animationtitle= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.topbottombutton);
        linear1.setAnimation(animationtitle);

        Animation animationdialog= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtopbutton);
        linear2.setAnimation(animationdialog);

        // Draws the title as 5-pixel outlines instead of filled letters.
        select_title.getPaint().setStrokeWidth(5);
        select_title.getPaint().setStyle(Paint.Style.STROKE);


        isOpen=false;

        // The "key_name" entry holds the mute flag: true means muted. It defaults to false, so
        // sound is on at first run. Exactly one of soundon and soundof is made visible to match
        // it.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        muted = pref.getBoolean("key_name", false);
        if (muted==false){
            soundof.setVisibility(View.GONE);
            soundon.setVisibility(View.VISIBLE);
        }else {
            soundof.setVisibility(View.VISIBLE);
            soundon.setVisibility(View.GONE);
        }

        // Plays the click sound (or stops it when muted) and then toggles the floating menu.
        fabmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mediastartstop();
                fabonoff();
            }
        });

        soundon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping soundon mutes. commit writes the preference at once, so the relaunched
                // instance reads the new value. The activity then starts a new copy of itself with
                // no transition and finishes, so the new onCreate reloads muted and the player.
                editor.putBoolean("key_name", true);
                soundof.setVisibility(View.VISIBLE);
                soundon.setVisibility(View.GONE);
                editor.commit();

                fabonoff();
                Intent i = new Intent(Second_MainActivity.this,Second_MainActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        soundof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the soundon handler: it stores false (unmuted), then relaunches the
                // screen so onCreate picks up the change.
                editor.putBoolean("key_name", false);
                soundof.setVisibility(View.GONE);
                soundon.setVisibility(View.VISIBLE);
                editor.commit();
                fabonoff();

                Intent i = new Intent(Second_MainActivity.this,Second_MainActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy screen, then hides the menu icons the same way the close
                // branch of fabonoff does, but without calling Mediastartstop.
                Intent i = new Intent(getApplicationContext(), PrivacyActivity.class);
                startActivity(i);

                close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
                float1.setAnimation(close);
                privacy.setAnimation(close);
                shareapp.setAnimation(close);
                rateus.setAnimation(close);
                exit.setAnimation(close);
                float1.setVisibility(View.INVISIBLE);
                privacy.setVisibility(View.INVISIBLE);
                shareapp.setVisibility(View.INVISIBLE);
                rateus.setVisibility(View.INVISIBLE);
                soundon.setVisibility(View.INVISIBLE);
                exit.setVisibility(View.INVISIBLE);
                isOpen = false;
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabonoff();
                try {
                    // Builds a plain-text share message with the app's store page link from
                    // APPLICATION_ID and shows a chooser. Any exception is silently ignored.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you to Download this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabonoff();
                // The market URI needs a store app installed to handle it. If none exists,
                // ActivityNotFoundException is caught and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "App Not Available", Toast.LENGTH_LONG).show();
                }
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mediastartstop();
                // Goes through onBackPressed so the exit icon shows the same confirmation dialog
                // as the back key.
                onBackPressed();

            }
        });

        // A reopened menu (sound toggle) replaces the previous menu's player.
        if (mplyerbutton != null) mplyerbutton.release();
        // MediaPlayer.create returns a player that is already prepared, and it is shared through
        // the static field with every click handler.
        mplyerbutton = MediaPlayer.create(Second_MainActivity.this, R.raw.msc_colorbutton);

        // Each level button plays the ripple animation, plays the click sound, hides the menu and
        // starts PlayActivity with "level" set to its own word, "one" through "nine".
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect );
                one.startAnimation(anim);
                Mediastartstop();
                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","one");
                invisibleicn();
                startActivity(i);
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                two.startAnimation(anim);
                Mediastartstop();

                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","two");
                invisibleicn();
                startActivity(i);
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                three.startAnimation(anim);
                Mediastartstop();

                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","three");
                invisibleicn();
                startActivity(i);
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                four.startAnimation(anim);
                Mediastartstop();

                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","four");
                invisibleicn();
                startActivity(i);
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                five.startAnimation(anim);
                Mediastartstop();

                invisibleicn();
                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","five");

                startActivity(i);
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                six.startAnimation(anim);
                Mediastartstop();
                invisibleicn();

                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","six");

               startActivity(i);
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                seven.startAnimation(anim);
                Mediastartstop();

                invisibleicn();
                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","seven");
                // Only the seven button adds FLAG_ACTIVITY_NEW_TASK to its intent.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                eight.startAnimation(anim);
                Mediastartstop();
                invisibleicn();
                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","eight");
                startActivity(i);
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mediastartstop();

                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                nine.startAnimation(anim);

                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                i.putExtra("level","nine");
                startActivity(i);
                invisibleicn();

            }
        });

    }

    //Get All App Details banner and Inter Ad
    public void GetAppDetails(){
        // Each array element is sorted by its Qadtype. "Banner" entries go to the banner list,
        // "Interstitial" entries go to the inter list, and other types are skipped. A
        // JSONException is caught inside the loop, so one bad element skips only itself. Calling
        // this method again appends to the lists, because they are never cleared here.
        JsonArrayRequest jsonArrayRequests = new JsonArrayRequest("http://ads.example/Qureka/qureka-api.php", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject object = response.getJSONObject(i);
                        Model model = new Model();
                        if (object.getString("Qadtype").equals("Banner")){

                            model.setQadtype(object.getString("Qadtype"));
                            model.setQlink(object.getString("Qlink"));
                            model.setQimg(object.getString("Qimg"));
                            model.setQid(object.getString("Qid"));
                            modelArrayListBanner.add(model);
                        }
                        if (object.getString("Qadtype").equals("Interstitial")){

                            model.setQadtype(object.getString("Qadtype"));
                            model.setQlink(object.getString("Qlink"));
                            model.setQimg(object.getString("Qimg"));
                            model.setQid(object.getString("Qid"));
                            modelArrayListInter.add(model);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (modelArrayListBanner.size() != 0) {
                    // Shuffling puts a random banner at index 0, and Glide loads its Qimg into
                    // bannerImgView. With three banners, each one has a one-in-three chance of
                    // being shown.
                    Collections.shuffle(modelArrayListBanner);
                    Glide.with(getApplicationContext())
                            .load(modelArrayListBanner.get(0).getQimg())
                            .into(bannerImgView);
                }
            }



        }, new Response.ErrorListener() {
            // A failed request does nothing. The poll has already been removed, so there is no
            // retry, and the lists stay empty for this instance.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new queue is made on each call and kept in the field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequests);
    }

    /**
     * When muted, the player is stopped; otherwise playback starts. The muted value is the one
     * read in onCreate.
     */
    public void Mediastartstop()
    {
        if (muted==true){
            mplyerbutton.stop();

        }else {
            mplyerbutton.start();
        }
    }


   
    /**
     * Replays the slide-in animations every time the screen comes back into view, for example on
     * returning from PlayActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Animation animationtitle= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.topbottombutton);
        linear1.setAnimation(animationtitle);

        Animation animationdialog= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtopbutton);
        linear2.setAnimation(animationdialog);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending poll so the Runnable cannot call GetAppDetails after the activity is
        // gone. Stopping the queue halts its dispatchers.
        handler.removeCallbacksAndMessages(null);
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Toggles the menu based on isOpen. Opening loads fab_open, applies it to float1, privacy,
     * shareapp, rateus and exit, and makes those views and soundon visible. Closing does the same
     * with fab_close and INVISIBLE. isOpen is updated last in each branch.
     */
    public void fabonoff()
    {
        Mediastartstop();
        if (isOpen == true)
        {
            Mediastartstop();
            close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            float1.setAnimation(close);
            privacy.setAnimation(close);
            shareapp.setAnimation(close);
            rateus.setAnimation(close);
            exit.setAnimation(close);
            float1.setVisibility(View.INVISIBLE);
            privacy.setVisibility(View.INVISIBLE);
            shareapp.setVisibility(View.INVISIBLE);
            rateus.setVisibility(View.INVISIBLE);
            soundon.setVisibility(View.INVISIBLE);
            exit.setVisibility(View.INVISIBLE);
            isOpen = false;
        }
        else
        {
            Mediastartstop();
            open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            float1.setAnimation(open);
            privacy.setAnimation(open);
            shareapp.setAnimation(open);
            rateus.setAnimation(open);
            exit.setAnimation(open);
            float1.setVisibility(View.VISIBLE);
            privacy.setVisibility(View.VISIBLE);
            shareapp.setVisibility(View.VISIBLE);
            rateus.setVisibility(View.VISIBLE);
            soundon.setVisibility(View.VISIBLE);
            exit.setVisibility(View.VISIBLE);
            isOpen = true;
        }
    }

    /**
     * Hides the menu whatever its state. A new close animation is loaded only when the menu is
     * open; otherwise the last loaded one is reused.
     */
    public void invisibleicn()
    {
        if (isOpen == true)
        {
            close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        }
        float1.setAnimation(close);
        privacy.setAnimation(close);
        shareapp.setAnimation(close);
        rateus.setAnimation(close);
        exit.setAnimation(close);
        float1.setVisibility(View.INVISIBLE);
        privacy.setVisibility(View.INVISIBLE);
        shareapp.setVisibility(View.INVISIBLE);
        rateus.setVisibility(View.INVISIBLE);
        soundon.setVisibility(View.INVISIBLE);
        exit.setVisibility(View.INVISIBLE);
        isOpen = false;
    }


    /**
     * Replaces the default back behaviour with a confirmation dialog; super is never called. The
     * transparent window background lets the shape of the dialog layout show through.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialogs = new Dialog(this);
        dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogs.setContentView(R.layout.exit_dialog);

        ImageView no_txt = dialogs.findViewById(R.id.no_txt);
        ImageView yes_txt = dialogs.findViewById(R.id.yes_txt);


        no_txt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // "No" only closes the dialog and leaves the screen as it is.
                dialogs.dismiss();


            }
        });
        yes_txt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // "Yes" closes the dialog, removes any pending network poll and finishes the
                // activity.
                dialogs.dismiss();
                handler.removeCallbacksAndMessages(null);
                finish();


            }
        });


        dialogs.show();

    }


}
