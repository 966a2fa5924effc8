/*
 * Shows a grid of pictures from one category, chosen by the "currentSelection" int extra, and
 * opens MainActivity1 with the picture the user taps. onCreate sets a custom action-bar title and
 * a banner ad, then fills five ImageHolder arrays from the Util drawable lists, giving each holder
 * its index and a category code. InitializeImage runs only after those arrays are filled and
 * imageThumb is found, because it hands one array to an ImageAdapter. Back and Up both close the
 * screen with the middle-out transition, and the menu opens an about page.
 */
package com.obdarel.eazylaerning.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.obdarel.eazylearning.adapters.ImageAdapter;
import com.obdarel.eazylearning.util.MyUtils;
import com.obdarel.eazylearning.view.ImageHolder;
import com.obdarel.eazylearning.view.Util;

public class SelectImageActivity extends AppCompatActivity {

    /**
     * There is one holder array per category, each sized to its Util list so the loops in onCreate
     * fill every slot.
     */
    ImageHolder[] holders_alphabet = new ImageHolder[Util.alphabet.length];
    ImageHolder[] holders_angel = new ImageHolder[Util.angel.length];
    ImageHolder[] holders_Number = new ImageHolder[Util.Number.length];
    ImageHolder[] holders_Animal = new ImageHolder[Util.Animal.length];
    ImageHolder[] holder_Fruit = new ImageHolder[Util.Fruit.length];

    /**
     * Category code read from the launching intent. Values 0 to 4 pick a grid; any other value
     * leaves the grid without an adapter.
     */
    public int currentSelection;
    GridView imageThumb;
    int lengthValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_selection);

        ActionBar actionBar = getSupportActionBar();
        TextView textView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("COLORING IS FUN");
        textView.setTextColor(Color.parseColor("#FFF5EE"));
        textView.setGravity(Gravity.CENTER);
        Typeface myTypeface =  Typeface.createFromAsset(getAssets(), "fonts/bubblegumsansregular.ttf");
        textView.setTypeface(myTypeface, Typeface.NORMAL);
        // ORing the underline flag into the current paint flags keeps the flags already set.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        textView.setShadowLayer(1, 2, 2, Color.parseColor("#FF8C00"));
        // Setting the options to DISPLAY_SHOW_CUSTOM alone clears the other display bits, which is
        // why the home and Up options are switched back on afterwards.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The banner is built in code and added to adParent, and its size and unit id are set
        // before loadAd.
        AdView mAdView = new AdView(this);
        LinearLayout adParent = findViewById(R.id.adParent);
        adParent.addView(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        Util.killAllProcess(this);
        // Category code 0 matches case 0 in InitializeImage. Each holder also keeps its index in
        // the list, so the third number gets position 2.
        for(int nCtr = 0; nCtr < Util.Number.length; nCtr++) {

            ImageHolder holder = new ImageHolder();
            holder.setTitle("Numbers");
            holder.setDrawableId(Util.Number[nCtr]);
            holder.setPostion(nCtr);
            holder.setCategory(0);
            holders_Number[nCtr] = holder;

        }



        // The codes assigned below do not follow the loop order: alphabet 1, angels 4, animals 3,
        // fruit 2. Each one matches the switch case that shows that array.
        for(int nCtr = 0; nCtr < Util.alphabet.length; nCtr++) {

            ImageHolder holder = new ImageHolder();
            holder.setTitle("Alphabates");
            holder.setDrawableId(Util.alphabet[nCtr]);
            holder.setPostion(nCtr);
            holder.setCategory(1);
            holders_alphabet[nCtr] = holder;

        }

        for(int nCtr = 0; nCtr < Util.angel.length; nCtr++) {

            ImageHolder holder = new ImageHolder();
            holder.setTitle("Angels");
            holder.setDrawableId(Util.angel[nCtr]);
            holder.setPostion(nCtr);
            holder.setCategory(4);
            holders_angel[nCtr] = holder;

        }

        for(int nCtr = 0; nCtr < Util.Animal.length; nCtr++) {

            ImageHolder holder = new ImageHolder();
            holder.setTitle("Animal");
            holder.setDrawableId(Util.Animal[nCtr]);
            holder.setPostion(nCtr);
            holder.setCategory(3);
            holders_Animal[nCtr] = holder;

        }

        for(int nCtr = 0; nCtr < Util.Fruit.length; nCtr++) {

            ImageHolder holder = new ImageHolder();
            holder.setTitle("Fruit");
            holder.setDrawableId(Util.Fruit[nCtr]);
            holder.setPostion(nCtr);
            holder.setCategory(2);
            holder_Fruit[nCtr] = holder;

        }






        imageThumb = findViewById(R.id.imageGrid);
        // This call must come after the holder loops and the grid lookup, because it passes one of
        // the filled arrays to the adapter.
        InitializeImage();

        //image click listeners
        imageThumb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The cast expects the adapter to have stored an ImageHolder as each cell's tag.
                // The whole holder is then sent as the "holder" extra, so ImageHolder must be a
                // type an Intent can carry.
                ImageHolder drawableHolder = (ImageHolder) view.getTag();

                Intent intent = new Intent(SelectImageActivity.this, MainActivity1.class);
                intent.putExtra("holder", drawableHolder);
                startActivity(intent);
               overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
            }
        });
    }

    public void InitializeImage()
    {

        // When the extra is missing this gives -1, which matches no case below, so the grid stays
        // empty.
        currentSelection = getIntent().getIntExtra("currentSelection",-1);
        switch (currentSelection)
        {
            case 0:
                imageThumb.setAdapter(new ImageAdapter(SelectImageActivity.this, holders_Number));
                break;

            case 1:
                imageThumb.setAdapter(new ImageAdapter(SelectImageActivity.this, holders_alphabet));
                break;

            case 2:
                imageThumb.setAdapter(new ImageAdapter(SelectImageActivity.this, holder_Fruit));
                break;
            case 3:
                imageThumb.setAdapter(new ImageAdapter(SelectImageActivity.this, holders_Animal));

                break;
            case 4:
                imageThumb.setAdapter(new ImageAdapter(SelectImageActivity.this, holders_angel));

                break;



        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every path returns true, including for ids not listed, so the base class never handles
        // an item here.
        switch (item.getItemId()) {
            case R.id.about_us:
                startActivity(new Intent(this, about_us.class));
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                return true;

            case android.R.id.home:
                // Up behaves the same as Back, including the middle-out transition.
                onBackPressed();
                break;



        }
        return true;
    }
}
