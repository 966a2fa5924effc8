/*
 * Runs an alphabet quiz: two letters are shown with a gap between them, and the player picks the
 * missing letter from three buttons. generateNextQuiz picks a random start letter, fills the
 * prefix and suffix views, stores the expected answer in correctAns and labels the buttons with
 * the answer and two random letters in shuffled order. eventClick checks a tapped label against
 * correctAns, shows the tick or cross, starts an animation and plays a sound. initialiseControls
 * must run before any click, because eventClick reads the sound ids that it stores as view tags.
 */
package com.obdarel.eazylaerning.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Random;

public class FillInTheBlanks extends AppCompatActivity {
    Button back, next;
    Button optionButton1, optionButton2, optionButton3;
    TextView prefixText, suffixText, answerText;
    int[] options;
    List<Integer> optionList;
    /**
     * A number whose letter, via getCharacter, is the expected answer. Each generateNextQuiz sets
     * it and eventClick reads it.
     */
    int correctAns;
    ImageView tick_text, wrong_text, animationImage;
    /**
     * Only one player is kept at a time. Each tap releases the previous one, and onDestroy
     * releases the last one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Holds the latest feedback animation so the next and back buttons can stop it. It is null
     * until the first answer is tapped.
     */
    AnimationDrawable animationDrawable;
 String charsequence;
  /**
   * All three option buttons share this listener. It compares the button's label with
   * getCharacter(correctAns), so when correctAns is 1, only a button labelled B counts as right.
   */
  View.OnClickListener eventClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           Button clickedButton = (Button) v;
            String buttonText = clickedButton.getText().toString();
            // These tags are the raw sound ids set in initialiseControls. They are unset until
            // that method has run.
            int correctSound = (Integer)tick_text.getTag();
            int wrongSound = (Integer)wrong_text.getTag();
            if (buttonText.equals("" + getCharacter(correctAns))) {
                animationImage.setBackgroundResource(R.drawable.happy_anim);
                // The background must be set first; getBackground then returns the animation built
                // from happy_anim, which is started here.
                animationDrawable = (AnimationDrawable) animationImage.getBackground();
                animationDrawable.start();
                answerText.setText("" + getCharacter(correctAns));
                tick_text.setVisibility(View.VISIBLE);
                wrong_text.setVisibility(View.GONE);

                if(mediaPlayer == null){
                    mediaPlayer = MediaPlayer.create(FillInTheBlanks.this, correctSound);
                    mediaPlayer.start();

                }
                else {

                    // Each tap releases the old player and creates a new one, so every tap plays
                    // its sound from the start.
                    mediaPlayer.release();
                    mediaPlayer=null;
                    mediaPlayer = MediaPlayer.create(FillInTheBlanks.this, correctSound);
                    mediaPlayer.start();


                }
            } else {
                animationImage.setBackgroundResource(R.drawable.anim2);
                animationDrawable = (AnimationDrawable) animationImage.getBackground();
                animationDrawable.start();
                // On a wrong pick, the gap shows the chosen letter, not the correct one, next to
                // the cross.
                answerText.setText(buttonText);
                wrong_text.setVisibility(View.VISIBLE);
                tick_text.setVisibility(View.GONE);

                if(mediaPlayer == null){
                    mediaPlayer = MediaPlayer.create(FillInTheBlanks.this, wrongSound);
                    mediaPlayer.start();

                }
                else {

                    mediaPlayer.release();
                    mediaPlayer=null;
                    mediaPlayer = MediaPlayer.create(FillInTheBlanks.this, wrongSound);
                    mediaPlayer.start();


                }
            }
        }
    };

    void initialiseControls() {
        optionButton1 = findViewById(R.id.button_1);
        optionButton2 = findViewById(R.id.button_2);
        optionButton3 = findViewById(R.id.button_3);
        next = findViewById(R.id.btnnext);
        back = findViewById(R.id.btnprv);
        prefixText = findViewById(R.id.prefix);
        answerText = findViewById(R.id.answer);
        suffixText = findViewById(R.id.suffix);
        animationImage = findViewById(R.id.anim);
        tick_text = findViewById(R.id.tick_text);
        // Storing the sound ids as tags lets eventClick find the correct and wrong sounds from the
        // two mark views alone.
        tick_text.setTag(R.raw.correct);
        wrong_text = findViewById(R.id.wrong_text);
        wrong_text.setTag(R.raw.wrong);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_activity);
        ImageButton imageButton=findViewById(R.id.button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AdView mAdView = new AdView(this);

        LinearLayout ll = findViewById(R.id.adParent);
        ll.addView(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // The views must be looked up before the listeners below are attached and before
        // generateNextQuiz writes to them.
        initialiseControls();

        optionButton1.setOnClickListener(eventClick);

        optionButton2.setOnClickListener(eventClick);

        optionButton3.setOnClickListener(eventClick);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running animation is stopped and its background replaced with simple170;
                // otherwise the background is left as it is.
                if(animationDrawable != null){
                    if(animationDrawable.isRunning()){
                        animationDrawable.stop();
                        animationImage.setBackgroundResource(R.drawable.simple170);
                            }
                }
                generateNextQuiz();
                tick_text.setVisibility(View.GONE);
                wrong_text.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back behaves like next: it does not return to an earlier question but draws a
                // new random one.
                if(animationDrawable != null){
                    if(animationDrawable.isRunning()){
                        animationDrawable.stop();
                        animationImage.setBackgroundResource(R.drawable.simple170);
                            }
                }

                generateNextQuiz();
                tick_text.setVisibility(View.GONE);
                wrong_text.setVisibility(View.GONE);
            }
        });

        // The first question is drawn only once the views and listeners are ready.
        generateNextQuiz();
    }

    /**
     * Worked example: num1 0 gives prefix A and suffix C and sets correctAns to 1, and
     * getCharacter(1) is B, the letter between them. num1 comes from getRandomNumber, so it lies
     * in 0 to 24.
     */
    private void generateNextQuiz() {

        int num1 = getRandomNumber();
        String charSequence = getCharSequence(num1);
        prefixText.setText("" +  charSequence.charAt(0));
        answerText.setText("_");
        suffixText.setText("" +  charSequence.charAt(2));

        int num = num1 == 25 ? -1 : num1;

        correctAns = (num + 1);
        options = new int[]{correctAns, getRandomNumber(), getRandomNumber()};
        optionList = new ArrayList<>(options.length);

        options = new int[]{correctAns, getRandomNumber(), getRandomNumber()};

        for (int option : options) {
            optionList.add(option);
        }

        // Shuffling puts the correct answer on a random button. The two other options are
        // independent random numbers, so they can match the answer or each other, and the checks
        // below catch that.
        Collections.shuffle(optionList);

        optionButton1.setText("" + getCharacter(optionList.get(0)));
        optionButton2.setText("" + getCharacter(optionList.get(1)));
        optionButton3.setText("" + getCharacter(optionList.get(2)));

        // Regenerate when options repeat or match the shown letters
        if(optionButton1.getText().toString().equals(optionButton2.getText().toString())){
            // Each retry redraws every view, and the remaining checks then run on the redrawn
            // labels. So when the method returns, the three labels differ from each other and from
            // both shown letters.
            generateNextQuiz();
        }

        if(optionButton2.getText().toString().equals(optionButton3.getText().toString())){
            generateNextQuiz();
        }
        if(optionButton3.getText().toString().equals(optionButton1.getText().toString())){
            generateNextQuiz();
        }
        // Comparing with the shown letters keeps, for A_C, the letters A and C off the buttons.
        if(optionButton1.getText().toString().equals(suffixText.getText().toString())||
                optionButton1.getText().toString().equals(prefixText.getText().toString())){
            generateNextQuiz();
        }
        if(optionButton2.getText().toString().equals(suffixText.getText().toString())||
                optionButton2.getText().toString().equals(prefixText.getText().toString())){
            generateNextQuiz();
        }
        if(optionButton3.getText().toString().equals(suffixText.getText().toString())||
                optionButton3.getText().toString().equals(prefixText.getText().toString())){
            generateNextQuiz();
        }
    }


    /**
     * Builds three characters: the letter for num1, an underscore, and the letter two places
     * later. So 0 gives A_C, 23 gives X_Z, and the letter Y (89) wraps to Y_A.
     */
    private String getCharSequence(int num1) {
        int numFirst = getCharacter(num1);

        switch (numFirst) {
            case 89:
                return Character.toString((char) numFirst)+"_A";
            case 90:
                return Character.toString((char) numFirst)+"_B";
            default:
                numFirst += 2;
                return Character.toString((char) (numFirst-2))+"_"+Character.toString((char) numFirst);
        }
    }


    /**
     * nextInt(25) returns 0 to 24, so getCharacter turns each result into a letter from A to Y.
     */
    private int getRandomNumber() {
        Random random = new Random();
        return random.nextInt(25);
    }

    /**
     * The remainder by 25 maps 25 back to 0, so 1 gives B and 25 gives A. For any non-negative
     * input the remainder is below 25, so 65 (A) is always added.
     */
    private char getCharacter(int number) {
       char value = (char) (number % 25);
        if (value < 25) {
            value += 65;
        }
        return value;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As on the grid screen, the custom transition runs after the default back handling, and
        // then the activity finishes.
        overridePendingTransition(R.anim.from_middle,R.anim.to_middle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last player that eventClick created, if any answer was tapped.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
