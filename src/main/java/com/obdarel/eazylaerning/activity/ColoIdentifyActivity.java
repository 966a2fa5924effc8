/*
 * Runs an eight-color listening quiz in which each question plays a spoken prompt followed by a
 * color name, and the player then taps one of four color swatches. onCreate fills the color table,
 * picks a random first question through generateNextQuiz, and wires the four option frames, the
 * speak button and the previous and next buttons. generateOptions fills the swatches from
 * correctAns plus three distinct random colors in shuffled order. counter, correctAns, optionList
 * and the players mp and mediaPlayer are shared by every handler, and wherever a question is
 * announced the two-player prompt is released and rebuilt in the same way. The option frames stay
 * disabled while a prompt plays and are enabled only in onCompletion, which fires when the
 * color-name player finishes.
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
 * The activity is its own click listener for the speak button and its own completion listener for
 * the color-name player; both callbacks are near the end of the class.
 */
public class ColoIdentifyActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * For each option frame n, obn is child 0 and shows the option swatch, obnn is child 1 and is
     * made visible only after a correct tap on that frame, and obxn is child 2 and is made visible
     * only after a wrong tap on it.
     */
    ImageView ob1, ob2, ob3, ob4, ob11, ob22, ob33, ob44, image, obx1, obx2, obx3, obx4;
    TextView ques;
    SeekBar volumeSeekbar;
    AudioManager audioManager;
    AnimationDrawable animationDrawable;
    /**
     * mp[0] plays the shared prompt clip and is chained with setNextMediaPlayer to mp[1], which
     * plays the color name from raw_sound[counter]. Every prompt site either creates both players
     * or releases both, so the two slots are meant to be null or set together.
     */
    MediaPlayer[] mp;
    /**
     * Plays the correct or wrong sound after a tap, separately from the prompt pair, and is
     * replaced by a fresh player on every tap.
     */
    MediaPlayer mediaPlayer;
    /**
     * Created as a field while the activity is built on the main thread, so the delayed first
     * prompt posted to it runs on the UI thread.
     */
    final Handler handler = new Handler();
    ImageView image2, image1, mim3;
    /**
     * The color name is appended to this prefix, e.g. counter 1 gives "Identify Red".
     */
    String quesp1 = "Identify ";
    Button butnxt, butprv;
    FrameLayout button1, button2, button3, button4;
    LinearLayout vl_layout;
    /**
     * Index of the color being asked; each frame's tap compares its optionList entry with this
     * value, and generateOptions places it in options[0].
     */
    int correctAns;
    /**
     * Four color indexes in shuffled order; entry i is drawn in option frame i + 1 and is the
     * value that frame's tap handler checks.
     */
    List<Integer> optionList;
    /**
     * Position of the current question in arrayList, 0 to 7; it also selects the raw_sound clip
     * for the prompt.
     */
    int counter;
    ImageButton sp_out;
    /**
     * raw_sound, names, images and arrayList are parallel tables, all indexed by the
     * same color position 0 to 7.
     */
    int[] raw_sound = {R.raw.blue, R.raw.redd1, R.raw.black, R.raw.yellow, R.raw.green, R.raw.pinkk1, R.raw.orange, R.raw.white};
    /**
     * Read only by generateNextQuiz; the other handlers take the question text from the DataItem
     * names, which hold the same strings in the same order.
     */
    String[] names = {"Blue",
            "Red",
            "Black",
            "Yellow",
            "Green",
            "Pink",
            "Orange",
            "White"};

    /**
     * Looked up by option value, not by frame position: an option value of 3 shows yellow_color in
     * whichever frame it was shuffled into.
     */
    int[] images = {R.drawable.blue_color,
            R.drawable.red_color,
            R.drawable.black_color,
            R.drawable.yellow_color,
            R.drawable.green_color,
            R.drawable.pink_color,
            R.drawable.orange_color,
            R.drawable.white};
    /**
     * Unshuffled source for optionList; after generateOptions, options[0] is correctAns and slots
     * 1 to 3 hold the distinct distractors.
     */
    int[] options;
    /**
     * One DataItem per color, filled in onCreate; its size, 8, sets the wrap points of the
     * previous and next buttons.
     */
    ArrayList<DataItem> arrayList = new ArrayList<DataItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_identifiy);
        vl_layout = findViewById(R.id.vl);
        mim3 = findViewById(R.id.anim4);
        sp_out = findViewById(R.id.speak);
        sp_out.setOnClickListener(this);
        // Two slots: the prompt clip and the color name that follows it.
        mp = new MediaPlayer[2];
        ImageButton back_btn = findViewById(R.id.button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the closing transition animation is applied
                // here as well.
                onBackPressed();
            }
        });
        ques = findViewById(R.id.questv);
        // The first prompt waits one second. The posted Runnable runs only after onCreate returns,
        // so generateNextQuiz further down has already set counter by the time raw_sound[counter]
        // is read.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the first run both slots are null, so the create branch is taken. The other
                // branch first releases the old pair so that its playback stops and its resources
                // are freed before new players are made.
                if (mp[0] == null && mp[1] == null) {
                    mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                    mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                    // Chaining makes mp[1] start as soon as mp[0] ends, so the prompt and the
                    // color name play back to back without a completion callback on mp[0].
                    mp[0].setNextMediaPlayer(mp[1]);
                    mp[0].start();
                    // Only mp[1] reports completion, so the frames become tappable when the color
                    // name ends, not when the prompt clip ends. Setting the listener after
                    // mp[0].start() is enough because mp[1] starts only once mp[0] has finished.
                    mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                } else {
                    mp[0].release();
                    mp[1].release();
                    mp[0] = null;
                    mp[1] = null;
                    mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                    mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                    mp[0].setNextMediaPlayer(mp[1]);
                    mp[0].start();
                    mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                }
            }
        }, 1000);

        // The banner is created in code, added to the adParent layout, then given its size and ad
        // unit id before loadAd sends the request.
        AdView adView = new AdView(this);
        LinearLayout linearLayout = findViewById(R.id.adParent);
        linearLayout.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MyUtils.AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        image = findViewById(R.id.frtimgvew);
        butnxt = findViewById(R.id.frbtnnext);
        butprv = findViewById(R.id.frtbtnprv);
        button1 = findViewById(R.id.frtbtn1);
        button2 = findViewById(R.id.frtbtn2);
        button3 = findViewById(R.id.frtbtn3);
        button4 = findViewById(R.id.frtbtn4);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSeekbar = findViewById(R.id.seekBar);

        // Each option frame must hold ImageViews as children 0, 1 and 2; a layout that places
        // another view type there would fail these casts.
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
        // The frames start disabled, so no answer can be tapped before the first prompt finishes
        // and onCompletion enables them.
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
        // The DataItems are added in the same order as raw_sound, names and images, and
        // each index equals its list position. Questions, sounds and option images all rely on
        // this alignment, so a new color has to go in at the same position in all four.
        DataItem dataItem = new DataItem();
        dataItem.name = "Blue";
        dataItem.drawableId = R.drawable.blue_color;
        dataItem.index = 0;
        arrayList.add(dataItem);

        DataItem dataItem1 = new DataItem();
        dataItem1.name = "Red";
        dataItem1.drawableId = R.drawable.red_color;
        dataItem1.index = 1;
        arrayList.add(dataItem1);
        DataItem dataItem2 = new DataItem();
        dataItem2.name = "Black";
        dataItem2.drawableId = R.drawable.black_color;
        dataItem2.index = 2;
        arrayList.add(dataItem2);
        DataItem dataItem3 = new DataItem();
        dataItem3.name = "Yellow";
        dataItem3.drawableId = R.drawable.yellow_color;
        dataItem3.index = 3;
        arrayList.add(dataItem3);
        DataItem dataItem4 = new DataItem();
        dataItem4.name = "Green";
        dataItem4.drawableId = R.drawable.green_color;
        dataItem4.index = 4;
        arrayList.add(dataItem4);
        DataItem dataItem5 = new DataItem();
        dataItem5.name = "Pink";
        dataItem5.drawableId = R.drawable.pink_color;
        dataItem5.index = 5;
        arrayList.add(dataItem5);
        DataItem dataItem6 = new DataItem();
        dataItem6.name = "Orange";
        dataItem6.drawableId = R.drawable.orange_color;
        dataItem6.index = 6;
        arrayList.add(dataItem6);
        DataItem dataItem7 = new DataItem();
        dataItem7.name = "White";
        dataItem7.drawableId = R.drawable.white;
        dataItem7.index = 7;
        arrayList.add(dataItem7);
        // Must run after arrayList is filled, because it reads entries from it; on an empty list
        // get would throw.
        generateNextQuiz();
        // The four frame handlers differ only in the optionList position they read (0 to 3) and in
        // which frame's overlays they show, so a change to one should be made to all four.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the volume panel and syncs the seek bar with the current music volume
                // before the feedback sound plays.
                initControls();
                // When music is muted, setProgress(5) fires the seek bar listener installed by
                // initControls, which sets the stream volume to 5 so the feedback sound can be
                // heard.
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }
                // For example, with optionList [6, 2, 0, 4] and correctAns 2, this frame reads 6
                // and takes the wrong branch, while button2 reads 2 and takes the correct branch.
                int optionValue = optionList.get(0);
                if (correctAns == optionValue) {
                    // The happy_anim background is read back as an AnimationDrawable and started;
                    // the reference is kept so that the previous and next buttons can stop it.
                    mim3.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Only this frame's child-1 overlay is shown and every other overlay is
                    // hidden, so a later tap on a different frame clears the earlier mark.
                    ob11.setVisibility(View.VISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    // On the first tap since start or since onStop, no player exists yet, so one
                    // is simply created.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        // The previous answer sound is stopped with release, and a new player is
                        // created for this tap, so each tap starts its sound from the beginning.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    // The wrong branch mirrors the correct one, using anim2, this frame's child-2
                    // overlay and the wrong sound.
                    mim3.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    obx1.setVisibility(View.VISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        // Same release and recreate as in the correct branch, so the wrong sound
                        // always starts from its beginning.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initControls();
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }
                // Position 1 matches the second swatch drawn by generateOptions.
                int optionValueTwo = optionList.get(1);
                if (correctAns == optionValueTwo) {
                    mim3.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Only the second frame's child-1 overlay becomes visible.
                    ob22.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    mim3.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Marks the second frame with its child-2 overlay and hides every other
                    // overlay.
                    obx2.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }

            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initControls();
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }

                // Position 2 matches the third swatch drawn by generateOptions.
                int optionValueThree = optionList.get(2);
                if (correctAns == optionValueThree) {
                    mim3.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Only the third frame's child-1 overlay becomes visible.
                    ob33.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    mim3.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Marks the third frame with its child-2 overlay.
                    obx3.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initControls();
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }

                // Position 3 matches the fourth swatch drawn by generateOptions.
                int optionValueFour = optionList.get(3);
                if (correctAns == optionValueFour) {
                    mim3.setBackgroundResource(R.drawable.happy_anim);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Only the fourth frame's child-1 overlay becomes visible.
                    ob44.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);

                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    mim3.setBackgroundResource(R.drawable.anim2);
                    animationDrawable = (AnimationDrawable) mim3.getBackground();
                    animationDrawable.start();
                    // Marks the fourth frame with its child-2 overlay.
                    obx4.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }

        });

        // Previous question: disables the frames until the new prompt completes, hides the volume
        // panel, stops any feedback animation, steps counter back (wrapping from 0 to the last
        // color), replays the prompt and rebuilds the options.
        butprv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button1.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                // The volume panel is hidden again here; initControls shows it on the next tap.
                vl_layout.setVisibility(View.INVISIBLE);
                ColoIdentifyActivity.this.audioManager.getRingerMode();
                // The animation is stopped only if one has been started and is still running, and
                // mim3 then returns to the simple170 image.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    mim3.setBackgroundResource(R.drawable.simple170);
                }
                // Wrap-around case: from the first question the button jumps to arrayList.size() -
                // 1, which is 7, asking White.
                if (counter == 0) {
                    butnxt.setEnabled(true);
                    butprv.setEnabled(true);
                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    // Overlays are set to GONE to clear any mark from the previous question; the
                    // tap handlers later switch them between VISIBLE and INVISIBLE.
                    ob11.setVisibility(View.GONE);
                    ob22.setVisibility(View.GONE);
                    ob33.setVisibility(View.GONE);
                    ob44.setVisibility(View.GONE);
                    obx1.setVisibility(View.GONE);
                    obx2.setVisibility(View.GONE);
                    obx3.setVisibility(View.GONE);
                    obx4.setVisibility(View.GONE);
                    counter = arrayList.size() - 1;
                    // The text is read from arrayList using the new counter, e.g. "Identify
                    // White".
                    ques.setText("" + quesp1 + arrayList.get(counter).name);
                    if (mp[0] == null && mp[1] == null) {
                        mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                    } else {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                    }
                    // correctAns is updated before generateOptions at the end of this handler,
                    // which builds the options from it.
                    correctAns = arrayList.get(counter).index;
                } else {
                    if (counter > 0) {
                        // For example, counter 3 becomes 2, so the question asks Black and the
                        // prompt plays raw_sound[2].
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
                        ques.setText("" + quesp1 + arrayList.get(counter).name);
                        if (mp[0] == null && mp[1] == null) {
                            mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                            mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                            mp[0].setNextMediaPlayer(mp[1]);
                            mp[0].start();
                            mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                        } else {
                            mp[0].release();
                            mp[1].release();
                            mp[0] = null;
                            mp[1] = null;
                            mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                            mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                            mp[0].setNextMediaPlayer(mp[1]);
                            mp[0].start();
                            mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                        }
                        correctAns = arrayList.get(counter).index;
                    }
                }
                // Runs after either branch, so the swatches are rebuilt from the correctAns just
                // assigned.
                generateOptions();
            }
        });

        // Next question mirrors the previous button: counter moves forward and wraps from the last
        // entry back to 0.
        butnxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button1.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                vl_layout.setVisibility(View.INVISIBLE);
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    mim3.setBackgroundResource(R.drawable.simple170);
                }
                // With eight entries, counter values 0 to 6 advance by one; at 7 the else branch
                // resets counter to 0, asking Blue.
                if (counter < arrayList.size() - 1) {
                    butprv.setEnabled(true);
                    butnxt.setEnabled(true);
                    ob11.setVisibility(View.GONE);
                    ob22.setVisibility(View.GONE);
                    ob33.setVisibility(View.GONE);
                    ob44.setVisibility(View.GONE);
                    obx1.setVisibility(View.GONE);
                    obx2.setVisibility(View.GONE);
                    obx3.setVisibility(View.GONE);
                    obx4.setVisibility(View.GONE);
                    // counter is incremented after the overlays are cleared but before the
                    // question text, correctAns and the prompt clip read it.
                    counter++;
                    ques.setText("" + quesp1 + arrayList.get(counter).name);
                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    // correctAns must follow counter before generateOptions runs below.
                    correctAns = arrayList.get(counter).index;
                    if (mp[0] == null && mp[1] == null) {
                        mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                    } else {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                    }
                    butprv.setEnabled(true);
                } else {
                    // Wrap-around: after the last color the quiz restarts at the first one.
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
                    ques.setText("" + quesp1 + arrayList.get(counter).name);
                    // Set before the prompt and before generateOptions below, both of which depend
                    // on the new question.
                    correctAns = arrayList.get(counter).index;
                    if (mp[0] == null && mp[1] == null) {
                        mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                    } else {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(ColoIdentifyActivity.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(ColoIdentifyActivity.this, raw_sound[counter]);
                        mp[0].setNextMediaPlayer(mp[1]);
                        mp[0].start();
                        mp[1].setOnCompletionListener(ColoIdentifyActivity.this);
                    }
                    butnxt.setEnabled(true);
                }
                generateOptions();
            }
        });
    }

    /**
     * Picks a random starting question. Every DataItem's index equals its position in arrayList,
     * so the loop finds itr == randomPosition, and counter and correctAns end up equal. raw_sound
     * and names are looked up with that same number. The start question is any of the eight
     * entries, since getRandomNumber returns 0 to 7.
     */
    public void generateNextQuiz() {
        // A value from 0 to 7, so any of the eight colors can be asked first.
        int randomPosition = getRandomNumber();
        correctAns = arrayList.get(randomPosition).index;
        // Because the indexes are unique, exactly one entry matches, and it sets both the question
        // text and counter.
        for (int itr = 0; itr < arrayList.size(); itr++) {
            if (arrayList.get(itr).index == correctAns) {
                ques.setText("" + quesp1 + names[itr]);
                counter = itr;
            }
        }
        // correctAns is already set above, which generateOptions requires.
        generateOptions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Players are released once the activity is no longer visible. The prompt pair is released
        // only when both exist. The fields are nulled so the next prompt takes the create branch
        // instead of releasing a released player again.
        if (mediaPlayer != null) {
            // Nulling the field makes the next tap take the create branch instead of releasing an
            // already released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // After the pair is released and nulled, the next prompt site sees both slots null and
        // creates a fresh pair.
        if (mp[0] != null && mp[1] != null) {
            mp[0].release();
            mp[0] = null;
            mp[1].release();
            mp[1] = null;
        }
    }

    /**
     * A prompt still waiting in handler is dropped, so it does not play after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on handler, including the
        // delayed first prompt.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the four choices for the current question: correctAns plus three distinct values from
     * getRandomNumber, shuffled so the right answer moves between positions. Each value indexes
     * images. correctAns must already match counter before this is called.
     */
    public void generateOptions() {
        // 10 marks an option slot that is not filled yet
        options = new int[]{correctAns, 10, 10, 10,};
        // Each call sees the slots filled so far, so the three distractors differ from correctAns
        // and from each other. For example, with correctAns 4, options could become [4, 1, 7, 0].
        options[1] = getUniqueRandom(options);
        options[2] = getUniqueRandom(options);
        options[3] = getUniqueRandom(options);

        // The values are copied into a list so that Collections.shuffle can reorder them while the
        // options array keeps its original order.
        optionList = new ArrayList<Integer>(options.length);
        for (int i = 0; i < options.length; ++i) {
            optionList.add(options[i]);
        }
        // After the shuffle the correct answer can sit in any of the four frames.
        Collections.shuffle(optionList);
        System.out.println(options.length + "  ==================  " + optionList.size());
        Log.e("FOOOO", "... optionList...." + optionList + ".....correctAns = " + correctAns);

        // Swatch n shows images[optionList.get(n - 1)], which is the same value that frame n's tap
        // handler compares with correctAns.
        ob1.setImageResource(images[optionList.get(0)]);
        ob2.setImageResource(images[optionList.get(1)]);
        ob3.setImageResource(images[optionList.get(2)]);
        ob4.setImageResource(images[optionList.get(3)]);
        Log.e("FOOOO", "... shuffled optionList...." + optionList + ".....correctAns = " + correctAns);
    }

    /**
     * Returns a number from getRandomNumber that is not yet in the given options array, drawing
     * again until a free one comes up. At most three values are taken out of eight, so a free
     * value always exists and the loop ends.
     */
    int getUniqueRandom(int[] values) {

        int number = getRandomNumber();
        // The do-while draws at least once and draws again whenever the number already fills a
        // slot in values.
        do {
            number = getRandomNumber();
        } while (isRandomExist(values, number));
        return number;
    }

    /**
     * Returns true when number equals a filled slot; slots still holding 10 are treated as
     * unfilled and skipped.
     */
    boolean isRandomExist(int[] list, int number) {
        System.out.println(list + "  +++++++++++++++++++++++++++++");
        for (int itr = 0; itr < list.length; itr++) {
            if (list[itr] != 10) {
                if (list[itr] == number) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Math.random() lies in [0, 1), so with max 8 the result is 0 to 7 inclusive, one value for
     * each of the eight colors. For example, 0.999 * 8 = 7.992, which truncates to 7. min is added
     * after the cast.
     */
    int getRandomNumber() {
        int min = 0, max = 8;
        System.out.println("(int)(Math.random() * range) + min" + (int) (Math.random() * max) + min);
        // Because min is 0, the result is just the truncated product.
        return (int) (Math.random() * max) + min;
    }

    /**
     * Finishes without the transition animation that onBackPressed applies.
     */
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The from_middle and to_middle animations are applied as this activity closes.
        overridePendingTransition(R.anim.from_middle,
                R.anim.to_middle);
        finish();
    }


    /**
     * Speak button: disables the frames, sends the volume keys to the music stream, shows the
     * volume panel, replays the prompt pair for the current counter and clears the feedback image
     * and overlays. The frames are enabled again when mp[1] completes.
     */
    @Override
    public void onClick(View v) {
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
        // The hardware volume keys then adjust STREAM_MUSIC, the same stream that the seek bar
        // controls.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initControls();
        if (mp[0] == null && mp[1] == null) {
            mp[0] = MediaPlayer.create(this, R.raw.identfy);
            mp[1] = MediaPlayer.create(this, raw_sound[counter]);
            mp[0].setNextMediaPlayer(mp[1]);
            mp[0].start();
            mp[1].setOnCompletionListener(this);
        } else {
            mp[0].release();
            mp[1].release();
            mp[0] = null;
            mp[1] = null;
            mp[0] = MediaPlayer.create(this, R.raw.identfy);
            mp[1] = MediaPlayer.create(this, raw_sound[counter]);
            mp[0].setNextMediaPlayer(mp[1]);
            mp[0].start();
            mp[1].setOnCompletionListener(this);
        }
        // Replacing the background drops any feedback animation from mim3 and shows the simple170
        // image.
        mim3.setBackgroundResource(R.drawable.simple170);
        obx4.setVisibility(View.INVISIBLE);
        obx1.setVisibility(View.INVISIBLE);
        obx2.setVisibility(View.INVISIBLE);
        ob11.setVisibility(View.INVISIBLE);
        ob22.setVisibility(View.INVISIBLE);
        ob33.setVisibility(View.INVISIBLE);
        ob44.setVisibility(View.INVISIBLE);
        obx3.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call reads the music stream's maximum and current volume, so the bar reflects changes
     * made outside the app, and replaces the seek bar listener. Any exception is printed and the
     * method returns normally.
     */
    private void initControls() {
        try {
            vl_layout.setVisibility(View.VISIBLE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Applied on every progress change, including programmatic ones such as
                    // setProgress(5); flag 0 shows no system volume UI.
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

    @Override
    public void onCompletion(MediaPlayer mp) {
        button1.setEnabled(true);
        button2.setEnabled(true);
        button3.setEnabled(true);
        button4.setEnabled(true);
    }
}
