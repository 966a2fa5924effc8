/*
 * Hosts a paint screen. The launching intent's ImageHolder category picks which picture set the
 * DrawingPanel gets. The user colours it with swatch handlers, a brush-size dialog, undo, zoom,
 * clear and a flood-fill mode flag. Brush colour and stroke live in static fields, and applyBrush
 * pushes them into the panel after every image change, so they carry across paging and later
 * launches in the same process. Next and Prev wrap a static position around the panel's image
 * count and clear drawn paths before loading the new image. Saving runs on a worker thread after a
 * storage permission check, and the share sheet is opened from mHandler on the main thread.
 */
package com.obdarel.eazylaerning.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.util.MyUtils;
import com.obdarel.eazylearning.view.DrawingPanel;
import com.obdarel.eazylearning.view.ImageHolder;
import com.obdarel.eazylearning.view.Util;

public class MainActivity1 extends AppCompatActivity {


    DrawingPanel drawView;

    /**
     * Static, so position and drawable id outlive this activity instance; onCreate overwrites both
     * from the intent on each launch.
     */
    static int CurrentImagePos;
    static int CurrentImage;
    /**
     * Colour and stroke width are static so the last choice carries over to the next image and the
     * next launch; applyBrush reads both.
     */
    static  int lastColor = Color.RED;
    static float stroke = 3f;

    /**
     * img is the swatch just tapped and PreviousImg the one tapped before it; setColor uses the
     * pair to shrink the old swatch and enlarge the new one.
     */
    ImageView img, PreviousImg = null;
    int MaxImage = 7;

    Button next_btn, prev_btn;

    ProgressBar saveProgress;
    /**
     * Shared tool mode: BrushSelect writes 0 and floodFill writes 1.
     */
    public static int drawFlag;

    ImageHolder holder;

    int category = 0;

    float  initialX ;

    /**
     * Built during construction on the main thread, so this no-argument Handler is bound to the
     * main looper and handleMessage runs there even when messages are sent from SnapShot's worker
     * thread. msg.obj is cast to a Uri, so any other object there throws ClassCastException.
     */
    final Handler mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Hides the spinner that SnapShot showed before the save started.
            saveProgress.setVisibility(View.GONE);
            Toast.makeText(MainActivity1.this, "Drawing saved !", Toast.LENGTH_LONG).show();

            final Uri uri = (Uri) msg.obj;

            // Trigger share
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The JPEG type together with EXTRA_STREAM attaches the saved image, and the chooser
            // lets the user pick the receiving app every time.
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "#paint #Colour #Learn_alphabets #quiz Kids_Learning. \nDownload: " + " \n https://play.google.com/store/apps/details?id=com.obdarel.eazylaerning");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Painted Image !"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_paint_activity_layout);

        saveProgress = findViewById(R.id.saveProgress);
        // The banner is created in code, placed in the adParent container, and loaded with a
        // default request.
        AdView mAdView = new AdView(this);
        LinearLayout parent = findViewById(R.id.adParent);
        parent.addView(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MyUtils.AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        next_btn=findViewById(R.id.next_btn);
        prev_btn=findViewById(R.id.prev_btn);
        drawView=findViewById(R.id.drawPanel);

        drawView.setDrawingCacheEnabled(true);
        drawView.buildDrawingCache(true);
        // The launching intent must carry an ImageHolder under "holder"; without it the next line
        // throws NullPointerException.
        holder = getIntent().getParcelableExtra("holder");

        // Seeds the static position and image from the holder so paging starts from the item that
        // was tapped.
        CurrentImage = holder.getDrawableId();
            CurrentImagePos = holder.getPostion();

            category = holder.getCategory();

        // Category picks the image set: 0 numbers, 1 alphabet, 2 fruit, 3 animals, 4 angel, 5
        // blank. Any other value leaves the panel without an image array or current image.
        switch(category){
            case 0:
                drawView.setImageArray(Util.Number);
                drawView.setCurrentImage(CurrentImage);
                 drawView.setCurrentImagePos(holder.getPostion());
                break;
            case 1:
                drawView.setImageArray(Util.alphabet);
                drawView.setCurrentImagePos(holder.getPostion());
                drawView.setCurrentImage(CurrentImage);

                break;
            case 2:
                drawView.setImageArray(Util.Fruit);
                drawView.setCurrentImagePos(holder.getPostion());
                drawView.setCurrentImage(CurrentImage);
                break;
            case 3:
                drawView.setImageArray(Util.Animal);
                drawView.setCurrentImagePos(holder.getPostion());
                drawView.setCurrentImage(CurrentImage);
                break;
            case 4:
                drawView.setImageArray(Util.angel);
                drawView.setCurrentImagePos(holder.getPostion());
                drawView.setCurrentImage(CurrentImage);
                break;
            case 5:
                drawView.setImageArray(Util.Blank);
                drawView.setCurrentImagePos(holder.getPostion());
                drawView.setCurrentImage(CurrentImage);

                // For the blank set both arrows are hidden; INVISIBLE keeps their layout space so
                // the screen does not shift.
                prev_btn.setVisibility(View.INVISIBLE);
                next_btn.setVisibility(View.INVISIBLE);
                break;
        }

        // Pushes the remembered static colour and stroke into the panel before any drawing starts.
        applyBrush();
    }


    /**
     * Puts the shared mode flag back to brush, then opens the size dialog.
     */
    public  void  BrushSelect(View view){
        drawFlag =0;
        createDialog();
    }

    public void onClickUndo (View view) {

        drawView.onClickUndo ();
    }
    public void Zooming (View view) {

        drawView.zooming ();
    }

    /**
     * Called after each image change so the newly loaded image draws with the same colour and
     * width as before.
     */
    private void applyBrush() {

        //set brush
        drawView.setProperties(lastColor, stroke);
    }

    /**
     * Wraps forward. With 5 images, position 2 becomes 3 and position 4 wraps to 0. An
     * out-of-range value such as -1 or 7 is clamped to the last index, 4. Drawn paths are cleared
     * before the new position and image are handed to the panel.
     */
    public void btn_Next(View view)
    {

        if((CurrentImagePos < drawView.getCount()-1) && CurrentImagePos >=0)
        {
            CurrentImagePos++;

        }
        else if(CurrentImagePos == drawView.getCount()-1)
        {
            CurrentImagePos = 0;

        }else
        {
            CurrentImagePos = drawView.getCount()-1;
        }
        drawView.clearPaths();
        drawView.setCurrentImagePos(CurrentImagePos);
        CurrentImage = drawView.getImageAtPosition(CurrentImagePos);
        drawView.setCurrentImage(CurrentImage);
        applyBrush();

    }

    /**
     * Wraps backward. With 5 images, position 3 becomes 2 and position 0 wraps to 4. A position
     * equal to the count passes the first test and becomes 4, a larger one falls to the else and
     * becomes 0, and so does a negative one.
     */
    public void btn_Prev(View button) {

        if((CurrentImagePos <= drawView.getCount()) && CurrentImagePos >0)
        {
            CurrentImagePos--;
        }
        else if(CurrentImagePos == 0)
        {
            CurrentImagePos = drawView.getCount()-1;
        }else
        {
            CurrentImagePos = 0;
        }
        drawView.clearPaths();
        drawView.setCurrentImagePos(CurrentImagePos);
        CurrentImage = drawView.getImageAtPosition(CurrentImagePos);
        drawView.setCurrentImage(CurrentImage);
        applyBrush();
    }


    /**
     * Marks the tapped swatch by resizing it, then records the colour. Heights are dp turned into
     * pixels and rounded: at density 2.0, 60 dp gives (int) 120.5 = 120 px in landscape and 90 dp
     * gives 180 px in portrait. The previous swatch takes the current swatch's height before that
     * is enlarged, which returns it to the unselected size. Tapping the same swatch twice makes
     * PreviousImg and img one view, so it stays enlarged.
     */
    public void setColor(int newColor) {

        final float density = getResources().getDisplayMetrics().density;

        int newHeightOrientLan = (int) (60 * density + .5f);
        int newHeightOrientPor = (int) (90 * density + .5f);
        if(img!=null){
            LinearLayout.LayoutParams vparams = (LinearLayout.LayoutParams)img.getLayoutParams();
            if(PreviousImg!=null){
                LinearLayout.LayoutParams vparamsprev = (LinearLayout.LayoutParams)PreviousImg.getLayoutParams();
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    vparamsprev.height = vparams.height;

                }else {
                    vparamsprev.height = vparams.height;
                }
                PreviousImg.setLayoutParams(vparamsprev);
            }
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                vparams.height = newHeightOrientLan;

            }else {
                vparams.height = newHeightOrientPor;
            }
            img.setLayoutParams(vparams);
            img.setAdjustViewBounds(true);
            // Remembered so the next selection can shrink this swatch back.
            PreviousImg = img;
        }
        // The colour is stored statically as well as sent to the panel, so applyBrush can restore
        // it after paging.
        lastColor = newColor;
        drawView.setColor(lastColor);
    }

    /**
     * Each swatch handler here follows one pattern: toast the colour name, record the tapped view
     * as img, then pass an opaque ARGB value or Color constant to setColor.
     */
    public  void imageView1(View view){
        Toast.makeText(getApplicationContext(),"Deep Blue",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(Color.BLUE);
    }

    public  void imageView20(View view){
        Toast.makeText(getApplicationContext(),"Rose Pink",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFFFB6C1);



    }

    public  void imageView21(View view){
        Toast.makeText(getApplicationContext(),"Navy Blue",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF232673);
    }
    public  void imageView22(View view){
        Toast.makeText(getApplicationContext(),"Grey",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFB4AFAC);
    }
    public  void imageView23(View view){
        Toast.makeText(getApplicationContext(),"Cottage Green",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF556B2F);
    }
    public  void imageView24(View view){
        Toast.makeText(getApplicationContext(),"Chocolate Brown",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF2C1503);
    }
    public  void imageView25(View view){
        Toast.makeText(getApplicationContext(),"Voilet",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF78009D);
    }
    public  void imageView2(View view){
        Toast.makeText(getApplicationContext()," Dark Green",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF006400);
    }
    /**
     * The eraser paints with white and shows no toast; it still counts as a swatch and is enlarged
     * like one.
     */
    public  void  eraserButton(View v){
        img = (ImageView) v;
        setColor(Color.WHITE);
    }

    public  void imageView3(View view){
        Toast.makeText(getApplicationContext(),"Light Blue",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF8FD8D8);
    }

    public  void imageView4(View view){
        Toast.makeText(getApplicationContext(),"Light Grean",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(Color.GREEN);
    }

    public  void imageView5(View view){
        Toast.makeText(getApplicationContext(),"Light Pink",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0XFFFFB6C1);

    }


    public  void imageView6(View view){
        Toast.makeText(getApplicationContext()," Dark Pink",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFFF69B4);
    }

    public  void imageView7(View view){
        Toast.makeText(getApplicationContext(),"Orange",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFFFA500);
    }

    public  void imageView8(View view){
        Toast.makeText(getApplicationContext(),"Purple",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF7A03C6);

    }

    public  void imageView9(View view){
        Toast.makeText(getApplicationContext(),"Red",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFFD0000);


    }


    /**
     * Saves only when both storage permissions are already granted. Otherwise checkPermission
     * starts the system request, and nothing is saved on this tap, so the user must tap again
     * after granting. The save runs off the main thread, and mHandler is passed in so the result
     * can come back on the main thread.
     */
    public  void SnapShot(View view){

        if(checkPermission()) {

                saveProgress.setVisibility(View.VISIBLE);

                new Thread() {
                    @Override
                    public void run() {

                        drawView.saveFileTosdcard(mHandler);
                    }
                }.start();

        }

    }

    public  void imageView11(View view){
        Toast.makeText(getApplicationContext(),"Brown",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFF944A18);
    }

    public  void imageView12(View view){
        Toast.makeText(getApplicationContext(),"Crimson",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFDC143C);
    }

    public  void imageView13(View view){
        Toast.makeText(getApplicationContext(),"Cyan",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(Color.CYAN);
    }

    public  void imageView14(View view){
        Toast.makeText(getApplicationContext(),"Golden",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0XFFB8860B);
    }

    public  void imageView15(View view){
        Toast.makeText(getApplicationContext(),"Cream",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0XFFF7D6B5);
    }



    public  void imageView16(View view){
        Toast.makeText(getApplicationContext(),"Gray",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0XFFDADAD8);
    }

    public  void imageView17(View view){
        Toast.makeText(getApplicationContext(),"Royal Blue",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0XFF03648F);

    }

    public  void imageView18(View view){
        Toast.makeText(getApplicationContext(),"Faded Brown",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0XFFDEB887);

    }

    public  void imageView19(View view){
        Toast.makeText(getApplicationContext()," Deep Yellow ",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(0xFFFAFC04);

    }
    public  void imageView10(View view){
        Toast.makeText(getApplicationContext(),"Black",Toast.LENGTH_SHORT).show();
        img = (ImageView) view;
        setColor(Color.BLACK);
    }

    /**
     * Clears drawn paths only; the current image, colour and stroke are left as they are.
     */
    public  void cleanCanvas(View view){
        drawView.clearPaths();
    }

    /**
     * Only switches the mode flag; no fill happens in this method.
     */
    public  void floodFill(View view){
        drawFlag = 1;
    }


    /**
     * Brush size dialog with a range of 0 to 50. Dragging writes stroke at once; OK applies it to
     * the panel, and Cancel puts back the panel's stroke.
     */
    public void createDialog(){

        final Dialog dialog = new Dialog(MainActivity1.this, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.setTitle("Brush Size");
        final Button okButton = dialog.findViewById(R.id.BtnOk);
        final Button cancelButton = dialog.findViewById(R.id.btnCancel);
        final SeekBar skbar = dialog.findViewById(R.id.seekBar1);
        // Progress is an int from 0 to 50, so the float stroke is truncated when shown; 3.7
        // appears as 3.
        skbar.setMax(50);
        skbar.setProgress((int)stroke);
        skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Fires for drags and for programmatic setProgress calls alike, so stroke follows
                // every change; the panel sees the new width only when OK is pressed.
                stroke = progress;
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                drawView.setStroke(stroke);
                // Setting the same value again makes onProgressChanged write the same stroke back,
                // so nothing changes.
                skbar.setProgress((int)stroke);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any drag by reading back the width the panel last received.
                stroke = drawView.getStroke();
                dialog.dismiss();
            }
        });
        drawView.invalidate();
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the middle-out transition as the screen closes; the same pair is used in
        // OneTwoActivity.
        overridePendingTransition(R.anim.from_middle,R.anim.to_middle);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every branch, and any unmatched id, reports the item as handled by returning true.
        switch (id) {
            case R.id.action_like:
                // If no installed app can handle the page URI, startActivity throws
                // ActivityNotFoundException, which is caught here and shown as a toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String facebookPageID = "100000000000000";

                    //Tries to make intent with FB's URI
                    //get the Uri for the FB fan page
                    String facebookUrl = "fb://page/" + facebookPageID;
                    Uri uri = Uri.parse(facebookUrl);
                    intent.setData(uri);
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(this, "Facebook app is not installed", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                return true;
            case R.id.action_rate:
                try {
                    // If no app handles market URIs this throws, and the toast asks the user to
                    // try again.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obdarel.eazylaerning")));
                } catch (Exception e) {
                    Toast.makeText(this, "Please Try Again", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                return true;
            case R.id.action_share:
                // Shares plain promotional text only; image sharing happens in mHandler after a
                // save.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "#paint #Colour #Learn_alphabets #quiz Kids_Learning. \nDownload: " + " \n https://play.google.com/store/apps/details?id=com.obdarel.eazylaerning");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share EazyLearn for Kids via"));

                return true;
            // The up arrow acts like back, including the transition.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return true;
    }
    /**
     * Both the write and the read storage permissions must be granted. If either is missing, the
     * request starts and false is returned at once. The user's answer arrives asynchronously under
     * request code 1 and cannot change this return value.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean value = (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED);
        if (!value )
            requestPermission();
        return value;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(MainActivity1.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
