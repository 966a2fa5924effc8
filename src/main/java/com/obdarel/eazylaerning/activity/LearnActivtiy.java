/*
 * Runs a screen that steps through the alphabet one letter at a time, showing a letter pair, a
 * picture and playing recorded sounds. Four 26-entry arrays are indexed in parallel by index:
 * letter text, picture, word sound and letter sound. The next and previous buttons move index with
 * wraparound and play the letter sound. Tapping the letter or the meaning button reveals the
 * picture and plays the word sound. All playback goes through one shared mediaPlayer field, which
 * is released and recreated for each sound, and a delayed runnable plays the first letter one
 * second after creation.
 */
package com.obdarel.eazylaerning.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.util.MyUtils;

public class LearnActivtiy extends AppCompatActivity {

    /**
     * Shows the current letter pair, and its tag holds the resource id of that letter's sound.
     */
    TextView t1;
    ImageView owl, owl1;

    Button next, previous, isfor;
    ImageView image;
    /**
     * Position shared by all four arrays; the navigation handlers keep it within 0..25 by wrapping
     * at both ends.
     */
    int index = 0;
    /**
     * Sound resource id most recently chosen; it is a field so the delayed startup runnable reads
     * whatever value it holds when it fires.
     */
    int rawId;
    /**
     * At most one player is referenced at a time; each new sound releases the old one before
     * creating its replacement.
     */
    MediaPlayer mediaPlayer;
    final Handler handler = new Handler();

    Animation scalin;
    /**
     * The four arrays below must stay in the same letter order and length, since one index selects
     * from all of them.
     */
    String[] alphabate = {"A a", "B b", "C c", "D d", "E e", "F f", "G g", "H h",
            "I i", "J j", "K k", "L l", "M m", "N n", "O o", "P p",
            "Q q", "R r", "S s", "T t", "U u", "V v", "W w", "X x", "Y y", "Z z"};

    int[] Alphbateimage = new int[]{R.drawable.apple, R.drawable.boy, R.drawable.cat, R.drawable.dog,
            R.drawable.elephant, R.drawable.fish,
            R.drawable.grapes, R.drawable.horse, R.drawable.icecream, R.drawable.jug,
            R.drawable.kangaroo, R.drawable.lion, R.drawable.mango, R.drawable.nose,
            R.drawable.orange, R.drawable.peacocks, R.drawable.queen, R.drawable.rat,
            R.drawable.sun, R.drawable.tiger, R.drawable.umbrella, R.drawable.violin,
            R.drawable.watch, R.drawable.xylophone, R.drawable.yarn, R.drawable.zebra};

    int[] sound_for = {R.raw.a_for, R.raw.b_for, R.raw.c_for, R.raw.d_for, R.raw.e_for, R.raw.f_for,
            R.raw.g_for, R.raw.h_for, R.raw.i_for, R.raw.j_for, R.raw.k_for, R.raw.l_for, R.raw.m_for,
            R.raw.n_for, R.raw.o_for, R.raw.p_for, R.raw.q_for, R.raw.r_for, R.raw.s_for, R.raw.t_for,
            R.raw.u_for, R.raw.v_for, R.raw.w_for, R.raw.x_for, R.raw.y_for, R.raw.z_for};

    /**
     * Letter sounds, played on navigation; sound_for above holds the word sounds played when the
     * picture is revealed.
     */
    int[] sound_alphabate = {R.raw.one_small_step_a, R.raw.one_small_step_b, R.raw.one_small_step_c, R.raw.one_small_step_d,
            R.raw.one_small_step_e, R.raw.one_small_step_f, R.raw.one_small_step_g, R.raw.one_small_step_h, R.raw.one_small_step_i,
            R.raw.one_small_step_j, R.raw.one_small_step_k, R.raw.one_small_step_l, R.raw.one_small_step_m, R.raw.one_small_step_n,
            R.raw.one_small_step_o, R.raw.one_small_step_p, R.raw.one_small_step_q, R.raw.one_small_step_r, R.raw.one_small_step_s,
            R.raw.one_small_step_t, R.raw.one_small_step_u, R.raw.one_small_step_v, R.raw.one_small_step_w, R.raw.one_small_step_x,
            R.raw.one_small_step_y, R.raw.one_small_step_z};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_activity);


        // A custom centred, underlined TextView replaces the normal title, so the theme must
        // provide an action bar or this reference is null.
        ActionBar actionBar = getSupportActionBar();
        TextView textView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("READ ABCD");
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bubblegumsansregular.ttf"), Typeface.NORMAL);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        textView.setShadowLayer(1, 2, 2, Color.parseColor("#FF8C00"));
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the up arrow has to
        // be re-enabled afterwards.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);
        actionBar.setDisplayHomeAsUpEnabled(true);

        scalin = AnimationUtils.loadAnimation(LearnActivtiy.this, R.anim.scale_in);

        // The banner is added to its parent before its size and unit id are set, and both are set
        // before loadAd is called.
        AdView adView = new AdView(this);
        LinearLayout adParent = findViewById(R.id.adParent);
        adParent.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MyUtils.AD_UNIT_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        t1 = findViewById(R.id.txt1);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/bubblegumsansregular.ttf");
        t1.setTypeface(custom_font);
        t1.setText(alphabate[index]);
        // Sounds are carried in view tags; navigation handlers rewrite these tags whenever index
        // changes.
        t1.setTag(sound_alphabate[index]);
        // The letter and the meaning button share eventclick, so tapping the letter plays the word
        // sound, not the letter sound.
        t1.setOnClickListener(eventclick);

        image = findViewById(R.id.image);
        next = findViewById(R.id.nxt);
        previous = findViewById(R.id.prev);
        isfor = findViewById(R.id.meaning);
        owl = findViewById(R.id.owlanim);

        isfor.setOnClickListener(eventclick);
        image.setTag(sound_for[index]);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraparound at the end: on Z, index is 25, which equals 26 - 1, so index resets
                // to 0 and A is shown with its sound.
                if (index == alphabate.length - 1) {
                    next.setClickable(true);
                    index = 0;
                    t1.setTag(sound_alphabate[index]);
                    rawId = (int) t1.getTag();
                    // The picture is hidden on every move and keeps the previous letter's drawable
                    // until eventclick sets the new one and shows it.
                    image.setVisibility(View.INVISIBLE);
                    t1.setText(alphabate[index]);
                    image.setTag(sound_for[index]);
                    previous.setClickable(true);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    } else {
                        // A new player is created for every sound. release() stops whatever is
                        // still playing, so sounds never overlap.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    }

                    previous.setClickable(true);
                } else {

                    // Within range: from index 3 (D), this becomes 4, showing E and playing its
                    // letter sound.
                    index++;
                    t1.setTag(sound_alphabate[index]);
                    rawId = (int) t1.getTag();
                    image.setVisibility(View.INVISIBLE);
                    t1.setText(alphabate[index]);
                    image.setTag(sound_for[index]);
                    previous.setClickable(true);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    } else {
                        // Releasing before creating stops any sound still playing, so a fast tap
                        // sequence never stacks players.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    }

                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraparound at the start: on A, index is 0, so it jumps to 25 and Z is shown with
                // its sound.
                if (index == 0) {
                    previous.setClickable(true);
                    index = alphabate.length - 1;
                    t1.setTag(sound_alphabate[index]);
                    rawId = (int) t1.getTag();
                    image.setVisibility(View.INVISIBLE);
                    t1.setText(alphabate[index]);
                    image.setTag(sound_for[index]);
                    previous.setClickable(true);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    }
                    // Unlike the other branches, this makes next visible rather than changing
                    // clickability.
                    next.setVisibility(View.VISIBLE);
                } else {
                    // Here the text is set before the tag, the reverse of the other branches; both
                    // read the same index so the result is the same.
                    index--;
                    image.setVisibility(View.INVISIBLE);
                    t1.setText(alphabate[index]);
                    t1.setTag(sound_alphabate[index]);
                    rawId = (int) t1.getTag();
                    image.setTag(sound_for[index]);
                    next.setClickable(true);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    }
                }
            }
        });


        // Startup plays the first letter's sound after a one-second delay rather than immediately.
        rawId = (int) t1.getTag();
        if (mediaPlayer == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // rawId is a field read when the runnable fires, not when it is posted. If the
                    // user navigates within that second, the sound of the newly shown letter plays
                    // instead of A, and the tap's own player is released first.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you
                }
            }, 1000L);


        } else {
            // Same delayed playback as above, but assumes a player already exists and releases it
            // unconditionally.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you
                }
            }, 1000L);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reveal handler: animates the picture, loads the drawable for the current index and plays the
     * word sound from the picture's tag.
     */
    View.OnClickListener eventclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The sound comes from the picture's tag, which each navigation step has already
            // updated to sound_for[index].
            rawId = (int) image.getTag();
            // The scale animation restarts on every tap, even when the picture is already visible.
            image.startAnimation(scalin);
            if (index != alphabate.length) {
                // The drawable is only set here, which is why navigation leaves the picture hidden
                // until this runs.
                image.setImageResource(Alphbateimage[index]);

                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you
                } else {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = MediaPlayer.create(LearnActivtiy.this, rawId);
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you
                }
                // Showing the picture after starting playback means the image and sound appear
                // together on the first tap.
                if (image.getVisibility() == View.INVISIBLE) {
                    image.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition is set right after the default back handling and before finish so
        // it applies to this exit.
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        LearnActivtiy.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The owl's background must be an AnimationDrawable, otherwise this cast throws; the frame
        // animation runs only while the screen is in the foreground.
        AnimationDrawable animationDrawable = (AnimationDrawable) owl.getBackground();
        animationDrawable.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the owl frames when the screen leaves the foreground; onResume restarts them.
        if (owl != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) owl.getBackground();
            animationDrawable.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so the one-second startup runnable cannot
        // create a player after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Frees the last player created by any handler; setting null keeps later checks
        // consistent.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
