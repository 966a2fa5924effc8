/*
 * Runs a picture quiz over eight fruits: each round plays a spoken prompt followed by the item's
 * own sound, shows the item's name and offers four picture tiles, one of which matches. onCreate
 * builds the item list, wires every button and schedules the first prompt, while generateNextQuiz
 * picks a random starting item and generateOptions fills the tiles from shuffled indexes. The
 * fields counter and correctAns carry the current round between the click handlers. The tiles stay
 * disabled from the start of each prompt until the second prompt player reports completion through
 * onCompletion. Answer taps play right or wrong feedback, start a face animation and mark the
 * tapped tile, while next and previous move through the list and wrap at either end.
 */
package com.obdarel.eazylaerning.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.util.MyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for the speaker button only, and as the completion listener for the
 * second prompt player, whose end unlocks the answer tiles.
 */
public class FruitActivity extends AppCompatActivity implements View.OnClickListener , MediaPlayer.OnCompletionListener{
    /**
     * The four answer tiles; each holds three ImageView children that onCreate reads by position,
     * so the layout must keep that child order.
     */
    FrameLayout button1, button2, button3, button4;
    Button butnxt, butprv;
    /**
     * Joined with the current item's name to form the question text; with counter 3 this gives
     * "Identify Mango".
     */
    String quesp1 = "Identify ";
    TextView ques;
    TextView txt1;
    TextView txt2;
    /**
     * ob1 to ob4 show the option pictures, ob11 to ob44 are shown on a tile answered correctly,
     * and obx1 to obx4 on a tile answered wrongly; they are the tile children at positions 0, 1
     * and 2.
     */
    ImageView ob1, ob2, ob3, ob4, ob11, ob22, ob33, ob44, obx1, obx2, obx3, obx4;
    /**
     * Candidate item indexes for the current round before shuffling; generateOptions puts
     * correctAns in slot 0.
     */
    int[] options;
    /**
     * Player for the right or wrong feedback sound; each answer tap releases and replaces it, and
     * onStop releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * correctAns is the index of the item asked for and counter is its position in arrayList and
     * raw_sound; because each index equals its position, the two hold the same number once a round
     * is set.
     */
    int correctAns, counter;
    /**
     * Last animation started on mim4; next and previous stop it if it is still running and reset
     * mim4's background.
     */
    AnimationDrawable animationDrawable;
    /**
     * Its background switches to happy_anim after a right answer, to anim2 after a wrong one, and
     * back to simple170 on reset.
     */
    ImageView mim4;

    /**
     * initControls sets its range and position from the music stream and attaches the listener
     * that writes changes back to the stream.
     */
    SeekBar volumeSeekbar;
    AudioManager audioManager;
    /**
     * Panel that initControls makes visible on any tile or speaker tap and that next and previous
     * hide again.
     */
    LinearLayout layout;


    /**
     * Prompt player pair: mp[0] plays R.raw.identfy and is chained to mp[1], which plays the
     * current item's sound and whose completion enables the tiles. Every replay releases the old
     * pair and creates a new one.
     */
    MediaPlayer[] mp;
    /**
     * Delays the first prompt by one second after onCreate; onDestroy clears anything still
     * queued.
     */
    final Handler handler3 = new Handler();
    /**
     * Speaker button that replays the prompt through this class's onClick.
     */
    ImageButton sp_out;
    /**
     * Item sounds in the same order as arrayList, so raw_sound[counter] is the sound of the
     * current item.
     */
    int[] raw_sound = {R.raw.apple,
            R.raw.banana,

            R.raw.orange,
            R.raw.mango,
            R.raw.grapes,

            R.raw.pinapple,
            R.raw.pomogranate,
            R.raw.watemelon,
    };

    int index = 0;

    /**
     * The eight quiz items in fixed order, filled in onCreate; counter walks this list.
     */
    ArrayList<DataItem> arrayList = new ArrayList<>();

    /**
     * Item names in the same order as arrayList.
     */
    String[] names = new String[]{"Apple",
            "Banana",
            "Orange",
            "Mango",
            "Grapes",
            "Pinapple",
            "Pomegrante",
            "Watermelon",
    };
    /**
     * Option pictures looked up by item index in generateOptions, so this order must match the
     * index values given in arrayList.
     */
    int[] images=new int[]{
            R.drawable.apple,
            R.drawable.banana,
            R.drawable.orange,
            R.drawable.mangoo,
            R.drawable.grapes,
            R.drawable.pineapple,
            R.drawable.pomegranate,
            R.drawable.watermelon,};

    /**
     * The four option indexes after shuffling; position i is the item shown on tile i+1 and is
     * what that tile's click handler compares with correctAns.
     */
    List<Integer> optionList ;

    /**
     * Builds the screen in a set order: views and the ad banner, then the item list, then the
     * delayed prompt, then the tiles (disabled until the prompt ends), then the first round, and
     * finally the click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fruit_activity);

        // The top back button goes through onBackPressed so it gets the same exit transition.
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layout = findViewById(R.id.vl);
        volumeSeekbar = findViewById(R.id.seekBar);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);



        // The banner is created in code and added to the adParent container before its size, ad
        // unit and request are set.
        final AdView adView = new AdView(FruitActivity.this);
        LinearLayout parent = findViewById(R.id.adParent);
        parent.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MyUtils.AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        mim4 = findViewById(R.id.anim5);


        sp_out = findViewById(R.id.spout);

        // Both slots start null; the prompt code treats a non-null slot as a pair to release
        // before creating new players.
        mp = new MediaPlayer[2];
        sp_out.setOnClickListener(this);

        // Each DataItem.index equals its position in arrayList. Option values and the image lookup
        // in generateOptions depend on that.
        DataItem dataItem_a = new DataItem();
        dataItem_a.name = "Apple";
        dataItem_a.drawableId = R.drawable.apple;
        dataItem_a.index = 0;
        arrayList.add(dataItem_a);

        DataItem dataItem_b = new DataItem();
        dataItem_b.name = "Banana";
        dataItem_b.drawableId = R.drawable.banana;
        dataItem_b.index = 1;
        arrayList.add(dataItem_b);

        DataItem dataItem_c = new DataItem();
        dataItem_c.name = "Orange";
        dataItem_c.drawableId = R.drawable.orange;
        dataItem_c.index = 2;
        arrayList.add(dataItem_c);

        DataItem dataItem_d = new DataItem();
        dataItem_d.name = "Mango";
        dataItem_d.drawableId = R.drawable.mango;
        dataItem_d.index = 3;
        arrayList.add(dataItem_d);

        DataItem dataItem_e = new DataItem();
        dataItem_e.name = "Grapes";
        dataItem_e.drawableId = R.drawable.grapes;
        dataItem_e.index = 4;
        arrayList.add(dataItem_e);

        DataItem dataItem_f = new DataItem();
        dataItem_f.name = "Pinapple";
        dataItem_f.drawableId = R.drawable.pineapple;
        dataItem_f.index = 5;
        arrayList.add(dataItem_f);

        DataItem dataItem_g = new DataItem();
        dataItem_g.name = "Pomegrante";
        dataItem_g.drawableId = R.drawable.pomegranate;
        dataItem_g.index = 6;
        arrayList.add(dataItem_g);

        DataItem dataItem_h = new DataItem();
        dataItem_h.name = "Watermelon";
        dataItem_h.drawableId = R.drawable.watermelon;
        dataItem_h.index = 7;
        arrayList.add(dataItem_h);




        // Because this runs after onCreate returns, counter already holds the random item chosen
        // by generateNextQuiz below, so raw_sound[counter] matches the question shown.
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mp[0] != null || mp[1] != null) {

                    mp[0].release();
                    mp[1].release();
                    mp[0] = null;
                    mp[1] = null;

                // setNextMediaPlayer makes the item sound follow the prompt once mp[0] starts;
                // only mp[1] gets the completion listener, so the tiles unlock after both sounds.
                mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                mp[0].setNextMediaPlayer(mp[1]);
                mp[0].start();
                mp[1].setOnCompletionListener(FruitActivity.this);



                } else {
                    mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                    mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                    mp[0].setNextMediaPlayer(mp[1]);
                    mp[0].start();
                    mp[1].setOnCompletionListener(FruitActivity.this);
                }


            }
        }, 1000);



        butnxt = findViewById(R.id.frbtnnext);
        butprv = findViewById(R.id.frtbtnprv);
        button1 = findViewById(R.id.frtbtn1);
        button2 = findViewById(R.id.frtbtn2);
        button3 = findViewById(R.id.frtbtn3);
        button4 = findViewById(R.id.frtbtn4);
        ques = findViewById(R.id.ques);

        // Child 0 of each tile is the option picture, child 1 the mark for a right answer and
        // child 2 the mark for a wrong one; the casts require all three to be ImageViews.
        ob1 = (ImageView) button1.getChildAt(0);
        ob2 = (ImageView) button2.getChildAt(0);
        ob3 = (ImageView) button3.getChildAt(0);
        ob4 = (ImageView) button4.getChildAt(0);
        ob11 = (ImageView) button1.getChildAt(1);
        ob22 = (ImageView) button2.getChildAt(1);
        ob33 = (ImageView) button3.getChildAt(1);
        ob44 = (ImageView) button4.getChildAt(1);
        obx1 = (ImageView) button1.getChildAt(2);
        obx2 = (ImageView) button2.getChildAt(2);
        obx3 = (ImageView) button3.getChildAt(2);
        obx4 = (ImageView) button4.getChildAt(2);
        // Tiles stay disabled until onCompletion fires at the end of the prompt, so no answer can
        // be given before the prompt is heard.
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);

        // Must come after the findViewById calls, because it writes ques and the option images,
        // and after the list setup, because it reads arrayList.
        generateNextQuiz();

        // Tile 1 checks the item at optionList position 0; tiles 2 to 4 repeat this handler with
        // positions 1 to 3 and their own marks.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows the volume panel and attaches the seek bar listener; it must run before
                // the setProgress call below so that call reaches the listener.
                initControls();


                int val = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // When the music stream is muted, setting the bar to 5 fires the listener from
                // initControls, which ignores fromUser and so sets the stream volume to 5 and
                // makes the feedback audible.
                if (val == 0) {
                    int volume_level = 5;

                    volumeSeekbar.setProgress(volume_level);


                }


                // Example: with optionList [6, 3, 1, 5] and correctAns 3, this tile holds 6 and
                // counts as wrong, while tile 2 holds 3 and counts as right.
                int opt_index = optionList.get(0);
                if (correctAns == opt_index) {

                    // The cast to AnimationDrawable relies on happy_anim being an animation
                    // drawable, and getBackground must be read after the resource is set.
                    mim4.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();
                    animationDrawable.start();





                    // Only this tile's right-answer mark shows; every other mark, including one
                    // left by an earlier tap, is hidden.
                    ob11.setVisibility(View.VISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);

                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    // The feedback player is created on the first answer tap.
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();


                    } else {
                        // The previous feedback player is released and replaced, so a quick second
                        // tap cuts off the earlier sound instead of overlapping it.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();

                    }


                } else {

                    // A wrong answer swaps in anim2 and restarts the face animation from it.
                    mim4.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();

                    animationDrawable.start();
                    // Only this tile's wrong-answer mark is shown and every right-answer mark is
                    // hidden, so marks from earlier taps do not linger.
                    obx1.setVisibility(View.VISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);

                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);




                    // Follows the same release-and-replace rule as the right-answer branch,
                    // playing R.raw.wrong instead.
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();

                    }


                }

            }
        });

        // Tile 2 compares optionList position 1 with correctAns; the rest matches tile 1 with ob22
        // and obx2 as its marks.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                initControls();


                int val = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (val == 0) {
                    int volume_level = 5;

                    volumeSeekbar.setProgress(volume_level);


                }
                // Position 1 of the shuffled list is the item whose picture generateOptions put on
                // ob2.
                int opt_index = optionList.get(1);
                if (correctAns == opt_index) {

                    mim4.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();
                    animationDrawable.start();




                    ob22.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);

                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();

                    }


                } else {
                    mim4.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();

                    animationDrawable.start();

                    obx2.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);

                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);



                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();

                    }

                }

            }
        });

        // Tile 3 compares optionList position 2 with correctAns and marks ob33 or obx3.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                initControls();

                int val = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (val == 0) {
                    int volume_level = 5;


                    volumeSeekbar.setProgress(volume_level);


                }
                // Position 2 of the shuffled list is the item whose picture generateOptions put on
                // ob3.
                int opt_index = optionList.get(2);
                if (correctAns == opt_index) {

                    mim4.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();
                    animationDrawable.start();




                    ob33.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);

                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();

                    }


                } else {
                    mim4.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();

                    animationDrawable.start();

                    obx3.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);

                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);



                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();

                    }


                }

            }
        });

        // Tile 4 compares optionList position 3 with correctAns and marks ob44 or obx4.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initControls();


                int val = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (val == 0) {
                    int volume_level = 5;

                    volumeSeekbar.setProgress(volume_level);


                }
                // Position 3 of the shuffled list is the item whose picture generateOptions put on
                // ob4.
                int opt_index = optionList.get(3);
                if (correctAns == opt_index) {

                    mim4.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();
                    animationDrawable.start();




                    ob44.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);

                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.correct);
                        mediaPlayer.start();

                    }


                } else {

                    mim4.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim4.getBackground();

                    animationDrawable.start();
                    obx4.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);

                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);


                    if (mediaPlayer == null) {

                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(FruitActivity.this, R.raw.wrong);
                        mediaPlayer.start();

                    }

                }

            }
        });


        // Moves to the next item, wrapping from the last to the first; the tiles are disabled
        // first and enabled again only when the new prompt completes.
        butnxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button1.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);


                // Hides the volume panel that an earlier tap may have shown.
                if (layout != null) {
                    layout.setVisibility(View.INVISIBLE);
                }

                // A running face animation is stopped and the neutral simple170 background
                // restored; if none is running, the background is left as it is.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();


                    mim4.setBackgroundResource(R.drawable.simple170);


                }


                // Advances while counter is below the last position; with eight items, counter 6
                // goes to 7 and counter 7 takes the else branch back to 0.
                if (counter < arrayList.size() - 1) {
                    butprv.setEnabled(true);
                    butnxt.setEnabled(true);

                    // GONE clears every mark left from the previous round.
                    ob11.setVisibility(View.GONE);
                    ob22.setVisibility(View.GONE);
                    ob33.setVisibility(View.GONE);
                    ob44.setVisibility(View.GONE);
                    obx1.setVisibility(View.GONE);
                    obx2.setVisibility(View.GONE);

                    obx3.setVisibility(View.GONE);
                    obx4.setVisibility(View.GONE);
                    counter++;

                    ques.setText(quesp1+arrayList.get(counter).name);

                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    // correctAns follows counter so the answer checks and generateOptions use the
                    // new item.
                    correctAns = arrayList.get(counter).index;
                    // Releases the previous prompt pair and plays the identfy sound followed by
                    // raw_sound[counter] for the new item.
                    if (mp[0] != null || mp[1] != null) {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);


                    } else {
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);
                    }
                    butprv.setEnabled(true);


                } else {


                    // Wraps from the last item back to the first.
                    counter = 0;
                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.GONE);
                    ob22.setVisibility(View.GONE);
                    ob33.setVisibility(View.GONE);
                    ob44.setVisibility(View.GONE);
                    obx1.setVisibility(View.GONE);
                    obx2.setVisibility(View.GONE);

                    obx3.setVisibility(View.GONE);
                    obx4.setVisibility(View.GONE);

                    ques.setText(quesp1+arrayList.get(counter).name);

                    correctAns = arrayList.get(counter).index;
                    if (mp[0] != null || mp[1] != null) {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);


                    } else {
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);
                    }




                    butnxt.setEnabled(true);
                }

                // Builds fresh options in both branches; it must come after correctAns is updated,
                // because the options are built around it.
                generateOptions();
            }
        });


        // Steps back one item, wrapping from the first to the last, with the same tile locking and
        // mark clearing as next.
        butprv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button1.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                if (layout != null) {
                    layout.setVisibility(View.INVISIBLE);
                }

                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();


                    mim4.setBackgroundResource(R.drawable.simple170);


                }



                // At position 0, counter wraps to arrayList.size() - 1, which is 7 for the eight
                // items.
                if (counter == 0) {

                    butnxt.setEnabled(true);
                    butprv.setEnabled(true);

                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.GONE);
                    ob22.setVisibility(View.GONE);
                    ob33.setVisibility(View.GONE);
                    ob44.setVisibility(View.GONE);
                    obx1.setVisibility(View.GONE);
                    obx2.setVisibility(View.GONE);

                    obx3.setVisibility(View.GONE);
                    obx4.setVisibility(View.GONE);


                    counter = arrayList.size() - 1;


                    ques.setText(quesp1+arrayList.get(counter).name);
                    correctAns = arrayList.get(counter).index;
                    if (mp[0] != null || mp[1] != null) {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);


                    } else {
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);
                    }


                } else if (counter > 0) {
                    // Example: counter 4 becomes 3 and the question reads "Identify Mango".
                    counter--;
                    butprv.setEnabled(true);
                    butnxt.setEnabled(true);
                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.GONE);
                    ob22.setVisibility(View.GONE);
                    ob33.setVisibility(View.GONE);
                    ob44.setVisibility(View.GONE);
                    obx1.setVisibility(View.GONE);
                    obx2.setVisibility(View.GONE);

                    obx3.setVisibility(View.GONE);
                    obx4.setVisibility(View.GONE);
                    butprv.setEnabled(true);
                    ques.setText(quesp1+arrayList.get(counter).name);

                    // The prompt uses the decremented counter, so it names the item now shown.
                    if (mp[0] != null || mp[1] != null) {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);


                    } else {
                        mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(FruitActivity.this);
                    }


                    // correctAns is updated before generateOptions below, which builds the
                    // options from it.
                    correctAns = arrayList.get(counter).index;


                }

                generateOptions();
            }
        });


    }


    /**
     * Releases the feedback player and the prompt pair when the screen stops, and nulls the fields
     * so later taps create new players instead of reusing released ones; the pair is released only
     * when both slots are non-null.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mp[0] != null && mp[1] != null) {

            mp[0].release();
            mp[0] = null;
            mp[1].release();
            mp[1] = null;


        }

    }

    /**
     * A prompt still waiting in handler3 is dropped, so it does not play after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler3.removeCallbacksAndMessages(null);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts the quiz on a random item. getRandomNumber returns 0 to 7, so the opening item is any
     * of the eight.
     */
    public void generateNextQuiz() {

        // r is always 0 to 7, which is a valid arrayList position.
        int r = getRandomNumber();

        correctAns = arrayList.get(r).index;


        // Finds the item whose index matches and sets the question and counter from it; since each
        // index equals its position, the match is at position r.
        for (int i = 0; i < arrayList.size(); i++) {

            if (arrayList.get(i).index == correctAns) {


                ques.setText(quesp1 + arrayList.get(i).name);
                counter=i;
            }


        }

        // Options are generated after counter and correctAns are set, because they are built
        // around correctAns.
        generateOptions();
    }

    /**
     * Picks three distinct wrong indexes, places them with correctAns, shuffles the four and shows
     * their pictures on the tiles. The value 10 fills the unset slots because it lies outside 0 to
     * 7, so isRandomExist can skip them and a drawn 0 is not taken for a filled slot.
     */
    public void generateOptions() {
        options = new int[]{correctAns, 10, 10, 10};
        // Example: with correctAns 3, the draws might give 5, then a rejected 3 followed by 1,
        // then 6, leaving options as {3, 5, 1, 6}.
        options[1] = getUniqueRandom(options);
        options[2] = getUniqueRandom(options);
        options[3] = getUniqueRandom(options);
        //creating list from options and shuffling it to compare the answers
        optionList = new ArrayList<Integer>(options.length);
        for (int i = 0; i < options.length; i++)
            optionList.add(options[i]);
        // Shuffling moves the right answer to a random tile; {3, 5, 1, 6} could become [6, 3, 1,
        // 5], putting the answer on tile 2.
        Collections.shuffle(optionList);


        // Console and log output only; neither line changes the options.
        System.out.println(options.length + "  ==================  " + optionList.size());
        Log.e("FOOOO", "... optionList...." + optionList+".....correctAns = "+correctAns);




        // Each tile shows the picture of the item index in its slot. Values must stay within 0 to
        // 7 for images.
        ob1.setImageResource(images[optionList.get(0)]);
        ob2.setImageResource(images[optionList.get(1)]);
        ob3.setImageResource(images[optionList.get(2)]);
        ob4.setImageResource(images[optionList.get(3)]);


        Log.e("FOOOO", "... shuffled optionList...." + optionList+".....correctAns = "+correctAns);


    }

    /**
     * Redraws until the value is not already in values. At most three of the eight possible values
     * are taken, so the loop ends.
     */
    int getUniqueRandom(int[] values) {
        int r;
        // The result of this first draw is discarded; only draws made inside the loop can be
        // returned.
        getRandomNumber();
        do {
            r = getRandomNumber();

        } while (isRandomExist(values, r));
        return r;
    }

    /**
     * Reports whether r already occurs among the filled slots of values, skipping the placeholder
     * 10. Example: values {3, 5, 10, 10} with r 5 gives true, and with r 2 gives false.
     */
    boolean isRandomExist(int[] values, int r) {
        // String.valueOf on an int array prints its type and identity hash, not its contents.
        System.out.println(String.valueOf(values) + "  +++++++++++++++++++++++++++++");
        for (int j = 0; j < values.length; j++) {
            if (values[j] == 10) continue;
            if (values[j] == r)
                return true;
        }
        return false;
    }

    /**
     * Math.random() is in [0, 1), so scaling by 8 and truncating yields 0 to 7 inclusive, one
     * value for each of the eight fruits. For example, 0.99 gives 7.
     */
    int getRandomNumber() {

        // The printed number comes from its own Math.random call, so it is not the value returned
        // below.
        System.out.println("(int)(Math.random() * range) + min" + (int) (Math.random() * 8) + "0");
        return ((int) (Math.random() * (8-0)) + 0);
    }
    /**
     * Finishes without the transition that onBackPressed applies.
     */
    public void onBackClick(View view){
        finish();
    }
    /**
     * Replaces the default exit animation with from_middle and to_middle, then finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        finish();
    }
    /**
     * Replays the prompt for the current item when the speaker button is tapped. The tiles are
     * locked first and unlocked by onCompletion when the item sound ends, and all marks are hidden
     * and the face reset, so the round looks unanswered.
     */
    @Override
    public void onClick(View v) {
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);

        // From here on, the hardware volume keys adjust the music stream, the same stream the seek
        // bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        // Shows the volume panel and resyncs the seek bar with the current stream volume.
        initControls();

        if (mp[0] != null || mp[1] != null) {
            mp[0].release();
            mp[1].release();
            mp[0] = null;
            mp[1] = null;
            mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
            // counter selects the item sound, so the replay matches the question currently shown.
            mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
            mp[0].setNextMediaPlayer(mp[1]);
            mp[0].start();
            mp[1].setOnCompletionListener(FruitActivity.this);


        } else {
            mp[0] = MediaPlayer.create(FruitActivity.this, R.raw.identfy);
            mp[1] = MediaPlayer.create(FruitActivity.this, raw_sound[counter]);
            mp[0].setNextMediaPlayer(mp[1]);
            mp[0].start();
            mp[1].setOnCompletionListener(FruitActivity.this);
        }


        // Resets the face to the neutral simple170 background.
        mim4.setBackgroundResource(R.drawable.simple170);

        obx4.setVisibility(View.INVISIBLE);
        obx1.setVisibility(View.INVISIBLE);
        obx2.setVisibility(View.INVISIBLE);


        ob11.setVisibility(View.INVISIBLE);
        ob22.setVisibility(View.INVISIBLE);
        ob33.setVisibility(View.INVISIBLE);
        ob44.setVisibility(View.INVISIBLE);

        obx3.setVisibility(View.INVISIBLE);


    }

    //Controling The Volume//
    private void initControls() {

        // Shows the volume panel, sets the seek bar range to the stream maximum and its position
        // to the current volume, then attaches a listener that writes each change to the music
        // stream. Any exception is printed and otherwise ignored.
        try {
            layout.setVisibility(View.VISIBLE);
            // The range and position are read again on every call, so the bar reflects volume
            // changes made elsewhere, such as with the hardware keys.
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));


            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flag 0 changes the volume without showing the system volume UI, and the
                    // value is applied whether it comes from the user or from setProgress, which
                    // is how a tile tap raises a muted stream to 5.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * Runs when mp[1], the item sound, finishes; this is the only place the tiles are enabled, so
     * the player can answer only after a prompt plays to its end.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        button1.setEnabled(true);
        button2.setEnabled(true);
        button3.setEnabled(true);
        button4.setEnabled(true);
    }
}
