/*
 * Shows a grid of coloring choices and opens the screen that matches the tapped cell. onCreate
 * fills the grid from grid_adapter, registers this activity as the grid's item listener, puts a
 * styled title into the action bar and loads a banner ad into the l1 layout. onItemClick turns the
 * tapped position into a launch of SelectImageActivity with a currentSelection extra, or, for
 * position 5, a launch of MainActivity1 with a blank image.
 */
package com.obdarel.eazylaerning.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.adapters.grid_adapter;
import com.obdarel.eazylearning.util.MyUtils;
import com.obdarel.eazylearning.view.ImageHolder;

public class Content_launcher extends AppCompatActivity implements AdapterView.OnItemClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pain_grid);
        GridView gridView=findViewById(R.id.gridView);

        // The adapter decides how many cells exist, but onItemClick only handles positions 0 to 5,
        // so a tap on any other position starts nothing.
        gridView.setAdapter(new grid_adapter(this));
        gridView.setOnItemClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        // This TextView becomes the whole action bar title once DISPLAY_SHOW_CUSTOM is set below.
        TextView textView=new TextView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);

        textView.setText("COLORING OPTIONS");
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);

        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/bubblegumsansregular.ttf");
        textView.setTypeface(typeface, Typeface.NORMAL);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already set and adds an underline.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
        textView.setShadowLayer(1,2,2, Color.parseColor("#FF8C00"));
        // setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears the other display flags, so the
        // standard title is hidden; the two calls after it turn the home and up arrow back on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);





        // The banner is created in code and added to the l1 container. Its size and unit id are
        // set before loadAd is called.
        AdView mAdView = new AdView(this);

        LinearLayout ll = findViewById(R.id.l1);
        ll.addView(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition override follows super.onBackPressed, so the closing animation uses
        // from_middle and to_middle instead of the default.
        overridePendingTransition(R.anim.from_middle,R.anim.to_middle);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(getBaseContext(), SelectImageActivity.class);


        // The position is not the extra: cells 0, 1 and 2 send currentSelection 2, 0 and 1, while
        // cells 3 and 4 send their own position.
        switch (position) {
            case 0: {
                intent.putExtra("currentSelection", 2);
               startActivity(intent);
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                break;
            }
            case 1: {
                intent.putExtra("currentSelection", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                break;
            }
            case 2: {
                intent.putExtra("currentSelection", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                break;
            }
            case 3: {
                intent.putExtra("currentSelection", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                break;
            }
            case 4: {
                intent.putExtra("currentSelection", 4);
                startActivity(intent);
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                break;
            }
            case 5:{
                // This cell skips the image picker. It builds a holder titled Blank with the
                // tranceparent drawable, category 5 and position 0, and passes it under the key
                // holder straight to MainActivity1.
                ImageHolder imageHolder = new ImageHolder();
                imageHolder.setTitle("Blank");
                imageHolder.setDrawableId(R.drawable.tranceparent);
                imageHolder.setCategory(5);
                imageHolder.setPostion(0);
                // The intent built before the switch is replaced here, so this branch does not
                // target SelectImageActivity.
                intent = new Intent(this, MainActivity1.class);
                intent.putExtra("holder", imageHolder);
                startActivity(intent);
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                break;
            }

        }
    }
}
