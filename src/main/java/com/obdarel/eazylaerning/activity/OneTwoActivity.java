/*
 * Shows a grid of twenty number buttons. Each button gets a random coloured background from eight
 * drawables and is wired by index to one of twenty audio clips. Tapping a button plays a wave
 * animation and its clip through one shared MediaPlayer, which is released before each new clip
 * and again in onDestroy. onCreate also sets a custom underlined action-bar title, runs an entry
 * animation on the main layout and loads a banner ad.
 */
package com.obdarel.eazylaerning.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class OneTwoActivity extends AppCompatActivity implements View.OnClickListener{
	private int[] drawables = {R.drawable.blue_button_draw,
			R.drawable.purple_button_draw,
			R.drawable.red_button_draw,
			R.drawable.yellow_button_drawable,
			R.drawable.green_button_draw,
			R.drawable.pink_button_draw,
			R.drawable.orange_button_draw,
			R.drawable.thai_button_draw
	};
	/**
	 * Button_id and audio_resource are paired by index, so both arrays must keep the same length
	 * and order; button i plays clip i.
	 */
	private int[]   Button_id= {R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4,R.id.btn5,R.id.btn6,R.id.btn7,R.id.btn8,R.id.btn9,R.id.btn10,R.id.btn11,R.id.btn12,R.id.btn13,R.id.btn14,R.id.btn15,R.id.btn16,R.id.btn17,R.id.btn18,R.id.btn19,R.id.btn20};
	private	int[] audio_resource={R.raw.d1,R.raw.d2,R.raw.d3,R.raw.d4,R.raw.d5,R.raw.d6,R.raw.d7,R.raw.d8,R.raw.d9,R.raw.d10,R.raw.d11,R.raw.d12,R.raw.d13,R.raw.d14,R.raw.d15,R.raw.d16,R.raw.d17,R.raw.d18,R.raw.d19,R.raw.d20};
	LinearLayout layout;
	Animation wave,animBounce;
	private MediaPlayer mp;
	/**
	 * Index of the background given to the previous button; since it starts at 0, the first button
	 * never gets the first drawable.
	 */
	private int previous=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onetwo_activity);
		final ActionBar actionBar = getSupportActionBar();
		TextView title = new TextView(getApplicationContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		title.setLayoutParams(lp);
		title.setText("Learn 1 2 3");
		title.setTextColor(Color.parseColor("#FFFFFF"));
		title.setGravity(Gravity.CENTER);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/bubblegumsansregular.ttf");
		title.setTypeface(myTypeface, Typeface.NORMAL);
		title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
		title.setShadowLayer(1,2,2, Color.parseColor("#FF8C00"));
		// DISPLAY_SHOW_CUSTOM swaps the default title for the styled TextView set just below.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		layout  = findViewById(R.id.layout);
		// Loads the entry animator from resources and runs it once on the whole button layout.
		AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this,R.animator.standup_anim);
		set.setTarget(layout);
		set.start();


		initialize();

		AdView mAdView = new AdView(this);
		LinearLayout parent = findViewById(R.id.adParent);
		parent.addView(mAdView);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.from_middle,R.anim.to_middle);
		finish();
	}

	private void initialize(){
		int randomInt ;
		Button mButton;
		Random rand;
		for(int i=0;i< Button_id.length;i++){
			mButton = findViewById(Button_id[i]) ;
			mButton.setOnClickListener(this);
			rand = new Random();
			randomInt = rand.nextInt(drawables.length);
			// Re-rolls until the pick differs from the previous button's, so buttons next to each
			// other in array order never share a colour; with eight choices each roll succeeds
			// with probability 7/8.
			while(previous == randomInt)
			{
				randomInt = new Random().nextInt(drawables.length);
			}
			previous = randomInt;
			mButton.setBackgroundResource(drawables[randomInt]);
			// Copy of i for the listener to capture, since the loop variable changes on each pass
			// and cannot be captured.
			final int finalI = i;
			// plays the sound for this button, replacing any sound still playing
			mButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					wave = AnimationUtils.loadAnimation(OneTwoActivity.this,R.anim.wave_anim);
					v.startAnimation(wave);
					try {
						// Stops and frees the player from the last tap before creating a new one,
						// so only one clip plays at a time.
						if (mp != null) {
							mp.stop();
							mp.release();
						}

						// MediaPlayer.create returns null if the clip cannot be prepared; start
						// then throws NullPointerException, which the catch below only logs.
						mp = MediaPlayer.create(OneTwoActivity.this,audio_resource[finalI]);
						mp.start();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

	}
	@Override
	public void onClick(View v) // parameter is the View that was clicked
	{
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.onetwo_frag, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last player when the screen goes away; setting it to null stops the field from
		// pointing at a released instance.
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}


}
