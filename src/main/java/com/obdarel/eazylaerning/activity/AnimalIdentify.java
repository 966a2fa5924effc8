/*
 * Runs an animal-naming quiz: the screen shows "Identify" plus an animal name, plays a spoken
 * prompt chained into that animal's sound, and offers four picture buttons, one of which is the
 * named animal. onCreate picks a random first question through generateNextQuiz, and the previous
 * and next buttons step through the eight animals in list order, wrapping at both ends. Every
 * question change sets counter and correctAns and then calls generateOptions, which draws three
 * other distinct animals, shuffles them with the answer into optionList and puts their images on
 * the buttons. The answer buttons are enabled only by onCompletion, which fires when the animal
 * sound ends. A tap compares the button's optionList entry with correctAns to show a mark, start a
 * mascot animation and play a right or wrong sound. Each play path releases the old players before
 * creating new ones, and onStop releases them all.
 */
package com.obdarel.eazylaerning.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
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
 * The class is the click listener only for the speak_out button; the other buttons get their own
 * anonymous listeners. It is the completion listener only for mp[1], the player of the animal
 * sound, and that callback is what unlocks the answers.
 */
public class AnimalIdentify extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Option values for the current question before shuffling. Slot 0 always holds correctAns, and
     * slots 1 to 3 hold other distinct indexes into images. A new array is built on every
     * generateOptions call.
     */
    int[] options;
    /**
     * Index into images of the animal being asked for. It is set from arrayList.get(counter).index
     * on every question change and compared with the tapped button's optionList entry.
     */
    int correctAns;
    /**
     * Shuffled copy of options. Entry k is the image index shown on answer button k+1, so the tap
     * handlers read positions 0 to 3 to learn which animal was chosen.
     */
    List<Integer> optionList;
    Button butnxt;
    Button butprv;
    /**
     * Position of the current question in arrayList and raw_sound. Previous and next move it by
     * one, and it stays within 0 to arrayList.size() - 1 by wrapping at both ends.
     */
    int counter;
    /**
     * Answer buttons. Their children are read by position further down, so the layout must keep
     * the option image at child 0, the correct-answer mark at child 1 and the wrong-answer mark at
     * child 2.
     */
    FrameLayout button1;
    FrameLayout button2;
    FrameLayout button3;
    FrameLayout button4;
    /**
     * Mascot view. Its background switches to the happy_anim or anim2 AnimationDrawable on an
     * answer and is reset to R.drawable.simple170 on previous, next and speak out.
     */
    ImageView mim2;
    ImageView im;
    /**
     * Child 2 of each answer button. It is made visible on the tapped button when the answer is
     * wrong.
     */
    ImageView obx1;
    ImageView obx2;
    ImageView obx3;
    ImageView obx4;
    /**
     * Child 0 of each answer button. It shows images[optionList.get(k)] for button k+1 and is made
     * visible again on every question change.
     */
    ImageView ob1;
    ImageView ob2;
    ImageView ob3;
    ImageView ob4;
    /**
     * Child 1 of each answer button. It is made visible on the tapped button when the answer is
     * right.
     */
    ImageView ob11;
    ImageView ob22;
    ImageView ob33;
    ImageView ob44;
    TextView ques;
    /**
     * Player for the correct or wrong feedback sound. One instance is held at a time; it is
     * released before each replacement and in onStop.
     */
    MediaPlayer mediaPlayer;
    /**
     * Two-player chain for the question prompt. mp[0] plays the spoken prompt and hands over to
     * mp[1], which plays the animal's sound. Both slots are created, released and nulled together.
     */
    MediaPlayer[] mp;
    /**
     * Created during field initialisation on the main thread, so the delayed first prompt runs on
     * the UI thread after onCreate has returned.
     */
    final Handler handler = new Handler();
    MediaPlayer player2;
    /**
     * Last mascot animation that was started. Previous and next stop it only if it is still
     * running.
     */
    AnimationDrawable animationDrawable;
    GridLayout ans_grid;
    AudioManager audioManager;
    /**
     * Controls the STREAM_MUSIC volume; its range and listener are set by initControls.
     */
    SeekBar volumeSeekbar = null;
    /**
     * Container of the volume bar. initControls shows it, and previous and next hide it.
     */
    LinearLayout vo_layout;
    ImageButton back;
    ImageButton speak_out;

    /**
     * raw_sound, images and arrayList share one order. counter indexes raw_sound and
     * arrayList, and correctAns indexes images. A new animal must go in at the same
     * position in all of them, with its index field equal to that position.
     */
    int[] raw_sound = {R.raw.cat, R.raw.dog, R.raw.goat, R.raw.horse, R.raw.monkey, R.raw.donkey, R.raw.lion, R.raw.giraffe};
    /**
     * Prefix of the question text. Entries of names start with a space and the name fields of
     * arrayList do not, and either is appended directly after this prefix.
     */
    String quesp1 = "Identify ";
    /**
     * Read only for the first question text in onCreate, which generateNextQuiz replaces before
     * onCreate ends.
     */
    String[] names = {" Cat", " Dog", " Goat", " Horse", " Monkey", " Donkey", " Lion", " Giraffe"};
    int i = 0;
    /**
     * Indexed by correctAns and by every optionList value, so it must hold exactly as many entries
     * as getRandomNumber can return.
     */
    int[] images = {R.drawable.cat, R.drawable.dog, R.drawable.goat, R.drawable.horse, R.drawable.monkey, R.drawable.donkey, R.drawable.lion, R.drawable.giraffe};
    /**
     * One DataItem per animal, filled in onCreate. Its size sets the wrap points of previous and
     * next.
     */
    ArrayList<DataItem> arrayList = new ArrayList<>();

    /**
     * Builds the screen, schedules the first prompt, loads a banner ad, wires the answer and
     * navigation buttons, and finally picks the random first question.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_identity);

        // This listener is the activity's own onClick, which replays the prompt for the current
        // question.
        speak_out = findViewById(R.id.sp_out);
        speak_out.setOnClickListener(this);

        // Both slots start as null. Every play path checks for this state and takes the
        // create-only branch on the first play.
        mp = new MediaPlayer[2];
        back = findViewById(R.id.button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // An idle player with no data source exists from the start, so the first answer tap takes
        // the release-and-recreate branch.
        mediaPlayer = new MediaPlayer();
        mim2 = findViewById(R.id.animkid);
        vo_layout = findViewById(R.id.vl);
        im = findViewById(R.id.i1);
        volumeSeekbar = findViewById(R.id.seekBar);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        ques = findViewById(R.id.ques);
        // Temporary text. generateNextQuiz, called later in onCreate, overwrites it with the
        // random question.
        ques.setText(quesp1 + names[0]);

        // The prompt waits one second. It reads counter when it runs, which is after
        // generateNextQuiz has set it, so the sound matches the random question shown in the text.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // On the first play, or after onStop has released both players, fresh players are
                // created. Otherwise the old pair is released and replaced, so a new prompt never
                // plays over the previous one.
                if (mp[0] == null && mp[1] == null) {
                    mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                    // MediaPlayer.create returns a prepared player, so mp[1] is ready to start
                    // when mp[0] hands over to it.
                    mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                    // When mp[0] ends, mp[1] starts on its own, so only mp[0] is started
                    // explicitly.
                    mp[0].setNextMediaPlayer(mp[1]);

                    mp[0].start();

                    // enable the answer buttons once mp[1] finishes
                    mp[1].setOnCompletionListener(AnimalIdentify.this);
                } else {
                    mp[0].release();
                    mp[1].release();
                    mp[0] = null;
                    mp[1] = null;
                    mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                    mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                    mp[0].setNextMediaPlayer(mp[1]);


                    mp[0].start();

                    // enable the answer buttons once mp[1] finishes
                    mp[1].setOnCompletionListener(AnimalIdentify.this);
                }
            }
        }, 1000);

        // The banner is built in code and added to adParent; the ad unit id comes from MyUtils.
        AdView mAdView = new AdView(this);
        LinearLayout adParent = findViewById(R.id.adParent);
        adParent.addView(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);
        AdRequest adr = new AdRequest.Builder().build();
        mAdView.loadAd(adr);

        butnxt = findViewById(R.id.frbtnnext);
        butprv = findViewById(R.id.frtbtnprv);

        button1 = findViewById(R.id.frtbtn1);
        button2 = findViewById(R.id.frtbtn2);
        button3 = findViewById(R.id.frtbtn3);
        button4 = findViewById(R.id.frtbtn4);

        // The casts require each child at these positions to be an ImageView; any other view type
        // throws a ClassCastException while the screen is being created.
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

        // Answers stay locked until onCompletion fires at the end of the first prompt's animal
        // sound.
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);


        // Each index field equals its position in arrayList. Code below uses counter and
        // correctAns both as list positions and as indexes into images, which relies on this.
        DataItem dataItem = new DataItem();
        dataItem.name = "Cat";
        dataItem.drawableId = R.drawable.cat;
        dataItem.index = 0;
        arrayList.add(dataItem);

        DataItem dataItem1 = new DataItem();
        dataItem1.name = "Dog";
        dataItem1.drawableId = R.drawable.dog;
        dataItem1.index = 1;
        arrayList.add(dataItem1);

        DataItem dataItem2 = new DataItem();
        dataItem2.name = "Goat";
        dataItem2.drawableId = R.drawable.goat;
        dataItem2.index = 2;
        arrayList.add(dataItem2);

        DataItem dataItem3 = new DataItem();
        dataItem3.name = "Horse";
        dataItem3.drawableId = R.drawable.horse;
        dataItem3.index = 3;
        arrayList.add(dataItem3);

        DataItem dataItem4 = new DataItem();
        dataItem4.name = "Monkey";
        dataItem4.drawableId = R.drawable.monkey;
        dataItem4.index = 4;
        arrayList.add(dataItem4);

        DataItem dataItem5 = new DataItem();
        dataItem5.name = "Donkey";
        dataItem5.drawableId = R.drawable.donkey;
        dataItem5.index = 5;
        arrayList.add(dataItem5);

        DataItem dataItem6 = new DataItem();
        dataItem6.name = "Lion";
        dataItem6.drawableId = R.drawable.lion;
        dataItem6.index = 6;
        arrayList.add(dataItem6);

        DataItem dataItem7 = new DataItem();
        dataItem7.name = "Giraffe";
        dataItem7.drawableId = R.drawable.giraffe;
        dataItem7.index = 7;
        arrayList.add(dataItem7);


        // Sets counter, correctAns and the question text, then fills the four option images.
        generateNextQuiz();

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the volume bar and loads the current music volume into it. This also
                // registers the seek bar listener that the next step relies on.
                initControls();

                // A muted stream is raised here: setProgress triggers the listener registered by
                // initControls, which writes the value to STREAM_MUSIC. setProgress clamps to the
                // bar's max, so a device whose max is below 5 is set to its max.
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }

                // Animal shown on button1. For example, optionList [5, 3, 0, 6] with correctAns 3
                // makes button1 wrong and button2 right.
                int optionIndex = optionList.get(0);

                // The answer buttons stay enabled after a tap, so the child can try other
                // pictures; each tap replaces the marks, the animation and the feedback sound.
                if (correctAns == optionIndex) {
                    mim2.setBackgroundResource(R.drawable.happy_anim);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();

                    // Only the tapped button's correct mark shows. The other marks are INVISIBLE
                    // rather than GONE, so they keep their place in the layout.
                    ob11.setVisibility(View.VISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);

                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);

                    // The previous feedback sound is released before a new player is created, so
                    // quick taps do not play over each other. mediaPlayer is null only after
                    // onStop; otherwise it holds the player from onCreate or from the last tap.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    // The wrong branch mirrors the right one, using the anim2 animation, this
                    // button's wrong mark and the wrong sound.
                    mim2.setBackgroundResource(R.drawable.anim2);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();

                    obx1.setVisibility(View.VISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);

                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }
        });
        // Same steps as button1, for optionList position 1 and the second button's marks.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initControls();
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }
                // A match here means the second picture is the named animal.
                int optionIndex = optionList.get(1);

                if (correctAns == optionIndex) {
                    mim2.setBackgroundResource(R.drawable.happy_anim);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();

                    ob22.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);


                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    mim2.setBackgroundResource(R.drawable.anim2);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();
                    obx2.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);


                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }
        });
        // Same steps as button1, for optionList position 2 and the third button's marks.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initControls();
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }
                // A match here means the third picture is the named animal.
                int optionIndex = optionList.get(2);

                if (correctAns == optionIndex) {
                    mim2.setBackgroundResource(R.drawable.happy_anim);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();

                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.VISIBLE);

                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    mim2.setBackgroundResource(R.drawable.anim2);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();


                    // set visibility
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.VISIBLE);


                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }
        });
        // Same steps as button1, for optionList position 3 and the fourth button's marks.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initControls();
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeSeekbar.setProgress(5);
                }
                // A match here means the fourth picture is the named animal.
                int optionIndex = optionList.get(3);

                if (correctAns == optionIndex) {
                    mim2.setBackgroundResource(R.drawable.happy_anim);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();

                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.VISIBLE);

                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);
                    obx4.setVisibility(View.INVISIBLE);


                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.correct);
                        mediaPlayer.start();
                    }
                } else {
                    mim2.setBackgroundResource(R.drawable.anim2);
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    animationDrawable = (AnimationDrawable) mim2.getBackground();
                    // Start the animation.
                    animationDrawable.start();

                    obx4.setVisibility(View.VISIBLE);
                    obx1.setVisibility(View.INVISIBLE);
                    obx2.setVisibility(View.INVISIBLE);
                    ob11.setVisibility(View.INVISIBLE);
                    ob22.setVisibility(View.INVISIBLE);
                    ob33.setVisibility(View.INVISIBLE);
                    ob44.setVisibility(View.INVISIBLE);
                    obx3.setVisibility(View.INVISIBLE);


                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = MediaPlayer.create(AnimalIdentify.this, R.raw.wrong);
                        mediaPlayer.start();
                    }
                }
            }
        });
        // Steps back one question, wrapping from the first to the last. The answers stay locked
        // until the new prompt's animal sound ends.
        butprv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The volume bar is hidden on each question change and appears again on the next
                // answer tap or speak-out tap.
                vo_layout.setVisibility(View.INVISIBLE);
                // Only a running animation is stopped and replaced with the resting image;
                // otherwise the mascot keeps its current background.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    mim2.setBackgroundResource(R.drawable.simple170);
                }

                // Wrap case: from position 0 it jumps to the last item, which is 7 for the eight
                // animals.
                if (counter == 0) {
                    butnxt.setEnabled(true);
                    butprv.setEnabled(true);
                    // Option images come back on and every mark becomes GONE, so the new question
                    // starts with no feedback showing.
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

                    counter = (arrayList.size() - 1);

                    ques.setText(quesp1 + arrayList.get(counter).name);

                    // correctAns must be set before generateOptions at the end of this handler,
                    // which places it in options[0].
                    correctAns = arrayList.get(counter).index;

                    // Replays the prompt for the new counter and locks nothing further, because
                    // the answers were already disabled at the top of this handler.
                    if (mp[0] == null && mp[1] == null) {
                        mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                        mp[0].setNextMediaPlayer(mp[1]);

                        mp[0].start();

                        // enable the answer buttons once mp[1] finishes
                        mp[1].setOnCompletionListener(AnimalIdentify.this);
                    } else {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                        mp[0].setNextMediaPlayer(mp[1]);


                        mp[0].start();

                        // enable the answer buttons once mp[1] finishes
                        mp[1].setOnCompletionListener(AnimalIdentify.this);
                    }
                } else {
                    // In this branch counter lies between 1 and 7, so the decrement stays in
                    // range; for example, 3 becomes 2.
                    if (counter > 0) {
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

                        ques.setText(quesp1 + arrayList.get(counter).name);


                        // Set here so that generateOptions at the end of the handler places the
                        // new answer among the options.
                        correctAns = arrayList.get(counter).index;

                        if (mp[0] == null && mp[1] == null) {
                            mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                            mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                            mp[0].setNextMediaPlayer(mp[1]);

                            mp[0].start();

                            // enable the answer buttons once mp[1] finishes
                            mp[1].setOnCompletionListener(AnimalIdentify.this);
                        } else {
                            mp[0].release();
                            mp[1].release();
                            mp[0] = null;
                            mp[1] = null;
                            mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                            mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                            mp[0].setNextMediaPlayer(mp[1]);


                            mp[0].start();

                            // enable the answer buttons once mp[1] finishes
                            mp[1].setOnCompletionListener(AnimalIdentify.this);
                        }
                    }
                }
                // Runs on both branches after correctAns has been set, so the new question gets
                // fresh, shuffled options.
                generateOptions();
            }
        });
        // Steps forward one question, wrapping from the last to the first, and locks the answers
        // until the new prompt's animal sound ends.
        butnxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                vo_layout.setVisibility(View.INVISIBLE);
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    mim2.setBackgroundResource(R.drawable.simple170);
                }
                // With eight animals this holds for positions 0 to 6; at position 7 the else
                // branch wraps to 0.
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

                    // The increment comes after the marks are cleared and before the text and
                    // correctAns are read, so both use the new position.
                    counter++;
                    ques.setText(quesp1 + arrayList.get(counter).name);

                    ob1.setVisibility(View.VISIBLE);
                    ob2.setVisibility(View.VISIBLE);
                    ob3.setVisibility(View.VISIBLE);
                    ob4.setVisibility(View.VISIBLE);
                    // Read from the list entry, which equals counter because each index field
                    // matches its position.
                    correctAns = arrayList.get(counter).index;

                    if (mp[0] == null && mp[1] == null) {
                        mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                        mp[0].setNextMediaPlayer(mp[1]);

                        mp[0].start();

                        // enable the answer buttons once mp[1] finishes
                        mp[1].setOnCompletionListener(AnimalIdentify.this);
                    } else {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                        mp[0].setNextMediaPlayer(mp[1]);


                        mp[0].start();

                        // enable the answer buttons once mp[1] finishes
                        mp[1].setOnCompletionListener(AnimalIdentify.this);
                    }

                    butprv.setEnabled(true);
                } else {

                    // Wrap case from the last position back to the first animal.
                    counter = 0;
                    // Set before generateOptions below, as in the other branches.
                    correctAns = arrayList.get(counter).index;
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

                    ques.setText(quesp1 + arrayList.get(counter).name);

                    if (mp[0] == null && mp[1] == null) {
                        mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                        mp[0].setNextMediaPlayer(mp[1]);

                        mp[0].start();

                        // enable the answer buttons once mp[1] finishes
                        mp[1].setOnCompletionListener(AnimalIdentify.this);
                    } else {
                        mp[0].release();
                        mp[1].release();
                        mp[0] = null;
                        mp[1] = null;
                        mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
                        mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

                        mp[0].setNextMediaPlayer(mp[1]);


                        mp[0].start();

                        // enable the answer buttons once mp[1] finishes
                        mp[1].setOnCompletionListener(AnimalIdentify.this);
                    }

                    butnxt.setEnabled(true);
                }
                // Runs on both branches, after correctAns has been set for the new question.
                generateOptions();
            }
        });


    }

    /**
     * Releases every player so none keeps playing or holding resources while the screen is
     * stopped. Nulling them sends the next play through the create-only branches.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Both slots are set and cleared together everywhere in this class, so this check covers
        // the pair.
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
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks a random animal for the question. The loop finds the list position whose index field
     * equals correctAns; because index equals position, counter ends equal to the draw, so a draw
     * of 4 gives Monkey at position 4.
     */
    public void generateNextQuiz() {
        int index = getRandomNumber();

        correctAns = arrayList.get(index).index;
        // The loop scans the whole list and has no break; the index fields are distinct, so only
        // one item matches.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).index == correctAns) {
                ques.setText(quesp1 + arrayList.get(i).name);
                counter = i;
            }
        }

        // Must run after correctAns is set, because generateOptions copies it into options[0].
        generateOptions();
    }

    /**
     * Builds four distinct image indexes that include the answer, shuffles them and shows them on
     * the buttons. For example, correctAns 2 may give options [2, 7, 0, 4] and, after shuffling,
     * optionList [0, 4, 2, 7], so button3 shows the goat and is the right answer.
     */
    public void generateOptions() {

        options = new int[4];
        options[0] = correctAns;
        // 10 marks the unfilled slots. getRandomNumber returns only 0 to 7, so a placeholder can
        // never collide with a real draw.
        options[1] = 10;
        options[2] = 10;
        options[3] = 10;
        // Each call sees the slots filled so far, so the three other animals differ from the
        // answer and from each other.
        options[1] = getUniqueRandom(options);
        options[2] = getUniqueRandom(options);
        options[3] = getUniqueRandom(options);


        // A new list is built on each call, so the tap handlers always read the options of the
        // current question.
        optionList = new ArrayList<>(options.length);
        for (int i : options) {
            optionList.add(i);
        }

        // Shuffling moves the answer to a random button, while options itself keeps it in slot 0.
        Collections.shuffle(optionList);
        System.out.println(options.length + "  ==================  " + optionList.size());
        Log.e("FOOOO", "... optionList...." + optionList + ".....correctAns = " + correctAns);


        // Each option value indexes images, so every value must stay within 0 to 7.
        ob1.setImageResource(images[optionList.get(0)]);
        ob2.setImageResource(images[optionList.get(1)]);
        ob3.setImageResource(images[optionList.get(2)]);
        ob4.setImageResource(images[optionList.get(3)]);

        Log.e("FOOOO", "... shuffled optionList...." + optionList + ".....correctAns = " + correctAns);

    }

    /**
     * Draws until the value is not among the filled slots of values. At most three of the
     * eight possible values 0 to 7 are taken when this is called, so a free value always exists.
     * The loop ends with certainty, but the number of draws has no fixed bound.
     */
    int getUniqueRandom(int[] values) {
        getRandomNumber();
        int random;

        // At least one value is drawn, and drawing repeats while the value is already taken.
        do {
            random = getRandomNumber();
        } while (isRandomExist(values, random));
        return random;
    }

    /**
     * Scans all four slots and returns true at the first filled slot equal to random. For example,
     * with values [3, 6, 10, 10], random 6 gives true and random 1 gives false.
     */
    boolean isRandomExist(int[] values, int random) {
        System.out.println(values + "  +++++++++++++++++++++++++++++");

        // 10 marks a slot that has not been filled yet
        for (int i = 0; i < values.length; i++) {
            if (values[i] != 10 && values[i] == random) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 to 7, one value for each of the eight animals. Math.random() is in [0, 1), so
     * multiplying by range 8 gives [0, 8), and the int cast truncates toward zero: 0.99 * 8 = 7.92
     * becomes 7.
     */
    int getRandomNumber() {

        // max is exclusive. To change the number of animals, max must match the lengths of images,
        // raw_sound and arrayList.
        int max = 8;
        int min = 0;
        int range = max;

        System.out.println("(int)(Math.random() * range) + min" + (int) (Math.random() * range) + min);

        return (int) (Math.random() * range) + min;
    }

    /**
     * The back ImageButton calls this method too. The transition set here replaces the default
     * animation for leaving the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        finish();
    }

    /**
     * Handler for speak_out only. It replays the prompt for the current question, locks the
     * answers until the animal sound ends, and clears the mascot and all marks.
     */
    @Override
    public void onClick(View view) {
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
        // While this screen is in front, the hardware volume keys then adjust the music stream,
        // the same one the seek bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Shows the volume bar with the current level, so the volume can be adjusted while the
        // prompt replays.
        initControls();

        if (mp[0] == null && mp[1] == null) {
            mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
            mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

            mp[0].setNextMediaPlayer(mp[1]);

            mp[0].start();

            // enable the answer buttons once mp[1] finishes
            mp[1].setOnCompletionListener(AnimalIdentify.this);
        } else {
            mp[0].release();
            mp[1].release();
            mp[0] = null;
            mp[1] = null;
            mp[0] = MediaPlayer.create(AnimalIdentify.this, R.raw.identfy);
            mp[1] = MediaPlayer.create(AnimalIdentify.this, raw_sound[counter]);

            mp[0].setNextMediaPlayer(mp[1]);


            mp[0].start();

            // enable the answer buttons once mp[1] finishes
            mp[1].setOnCompletionListener(AnimalIdentify.this);
        }

        // Marks are set INVISIBLE here rather than GONE as on previous and next, so each keeps its
        // space; the option images are left as they are.
        mim2.setBackgroundResource(R.drawable.simple170);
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
     * Shows the volume bar and syncs it to STREAM_MUSIC. Each call sets a new listener, replacing
     * the earlier one on the same SeekBar. Any exception is printed and the rest of the setup is
     * skipped.
     */
    private void initControls() {
        vo_layout.setVisibility(View.VISIBLE);
        try {

            volumeSeekbar.setVisibility(View.VISIBLE);
            // Max and progress are read from the music stream, so one step of the bar equals one
            // device volume step.
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Flag 0 shows no system volume UI. fromUser is ignored, so a setProgress call
                    // from code also changes the volume.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered only on mp[1], so the answers unlock after the animal sound rather than after the
     * spoken prompt. The player argument is not read.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        button1.setEnabled(true);
        button2.setEnabled(true);
        button3.setEnabled(true);
        button4.setEnabled(true);
    }
}
