/*
 * Plays a letter sound when one of 26 buttons is tapped; button i and audio clip i are linked by
 * their shared index. onCreate sets a custom title, runs a stand-up animator on the root layout,
 * wires the buttons in initialize and loads a banner ad. Only one MediaPlayer is kept in mp at a
 * time. Each tap stops and releases the previous player before creating the next, and onDestroy
 * releases whatever player is left.
 */
package com.obdarel.eazylaerning.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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

import java.util.Random;

public class SoundActivity extends AppCompatActivity {


    LinearLayout layout;
    Animation wave;
    Animation animBounce;
    private MediaPlayer mp;

    /**
     * Eight button backgrounds; initialize picks one at random for each button.
     */
    private int[] drawables = new int[] { R.drawable.blue_button_draw, R.drawable.purple_button_draw, R.drawable.red_button_draw,
            R.drawable.yellow_button_drawable, R.drawable.green_button_draw, R.drawable.pink_button_draw,
            R.drawable.orange_button_draw, R.drawable.thai_button_draw };


    /**
     * Button_id and audio_resource must stay the same length and in the same order, since index i
     * of one is paired with index i of the other.
     */
    private int[] Button_id = new int[] {
            R.id.btn1, R.id.btn2, R.id.btn3,R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9,R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14, R.id.btn15
    ,R.id.btn16, R.id.btn17, R.id.btn18,R.id.btn19, R.id.btn20, R.id.btn21, R.id.btn22, R.id.btn23, R.id.btn24 ,R.id.btn25, R.id.btn26};


    private int[] audio_resource = new int[] {
            R.raw.one_small_step_a, R.raw.one_small_step_b, R.raw.one_small_step_c,R.raw.one_small_step_d, R.raw.one_small_step_e, R.raw.one_small_step_f,R.raw.one_small_step_g, R.raw.one_small_step_h, R.raw.one_small_step_i,R.raw.one_small_step_j, R.raw.one_small_step_k, R.raw.one_small_step_l,R.raw.one_small_step_m, R.raw.one_small_step_n, R.raw.one_small_step_o,
            R.raw.one_small_step_p, R.raw.one_small_step_q, R.raw.one_small_step_r,R.raw.one_small_step_s, R.raw.one_small_step_t, R.raw.one_small_step_u,R.raw.one_small_step_v, R.raw.one_small_step_w, R.raw.one_small_step_x,R.raw.one_small_step_y, R.raw.one_small_step_z

    };
    /**
     * Index of the last background chosen. It persists across loop iterations so that neighbouring
     * buttons get different backgrounds.
     */
    private int previous = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_main);
        ActionBar actionBar = getSupportActionBar();
        TextView textView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(" Learn ABCD");
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        Typeface myTypeface =  Typeface.createFromAsset(getAssets(), "fonts/bubblegumsansregular.ttf");
        textView.setTypeface(myTypeface, Typeface.NORMAL);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        textView.setShadowLayer(1, 2, 2, Color.parseColor("#FF8C00"));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);
        actionBar.setDisplayHomeAsUpEnabled(true);

        layout = findViewById(R.id.layout);
        // The loaded animator is cast to AnimatorSet, so the standup_anim resource must have a set
        // at its root.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.standup_anim);
        set.setTarget(layout);
        set.start();
        initialize();



        AdView mAdView = new AdView(this);
        LinearLayout adParent = findViewById(R.id.adParent);
        adParent.addView(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);

    }

    private void initialize() {
        for ( int i=0; i<Button_id.length; i++)
        {
            // A copy of i that the click listener captures to pick this button's clip.
            final int finalI = i;
            Button btn = findViewById(Button_id[i]);

            Random anotherRandomGenerator = new Random();

            // The following loop rerolls until the pick differs from the previous one, so two
            // buttons in a row never share a background. With 8 choices each reroll succeeds 7
            // times in 8. Because previous starts at 0, the first button never gets drawables[0].
            int randomNumber = anotherRandomGenerator.nextInt(drawables.length);
            while (previous == randomNumber) { randomNumber = anotherRandomGenerator.nextInt(drawables.length); };
            previous = randomNumber;
            btn.setBackgroundResource(drawables[randomNumber]);


            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new wave animation is loaded on every tap.
                    wave = AnimationUtils.loadAnimation(SoundActivity.this,R.anim.wave_anim);
                    v.startAnimation(wave);
                    try {
                        // Stopping and releasing the earlier player cuts off a clip that is still
                        // playing, so taps never overlap.
                        if (mp != null) {
                            mp.stop();
                            mp.release();
                        }

                        // create prepares the player synchronously. Any exception thrown here or
                        // by start goes to the catch, which only prints it.
                        mp =
                                MediaPlayer.create(SoundActivity.this,audio_resource[finalI]);
                        mp.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting mp to null after release makes any later null check see that no player is left.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }
}
