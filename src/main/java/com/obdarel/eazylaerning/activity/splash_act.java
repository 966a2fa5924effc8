/*
 * Splash screen that fades in the logo as a 4-by-4 grid of tiles, flies in the title letters, then
 * replaces itself with MainActivity after three seconds. onCreate applies the bubblegum font to
 * each letter view listed in titid, cuts the logo into tiles with splitImage, gives the tiles to
 * an sp_grid adapter, and attaches layout animations to the grid and the title container. The
 * Timer is the shared state that onDestroy cancels.
 */
package com.obdarel.eazylaerning.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.adapters.sp_grid;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class splash_act extends AppCompatActivity implements Animation.AnimationListener {

    TextView tv, lasttext;
    Animation anim,anim2;
    Long t;
    TextSwitcher switcher;
    List<Animation> anim_list;
    ScheduledFuture animstart;
    ImageView image,logo;
    int j = 0, currentIndex = -1;
    private int mIndex;
    private CharSequence mText;
    private long mDelay = 200;
    ArrayList<Bitmap> smallImages;
    StringBuilder st;
    LinearLayout titleContainer;
    RelativeLayout linearLayout;
    Timer timer = new Timer();

    String[] textToShow = {"E", "a", "z", "y"};
    String[] title = {"E", "a", "z", "y","L","e","a","r","n","i","n","g","F","o","r","K","i","d","s"};

    /**
     * Ids of the letter views. The font loop in onCreate looks up each one, so every id must exist
     * in the layout.
     */
    int[] titid = {R.id.ei, R.id.ai,R.id.zi, R.id.yi, R.id.li, R.id.ei2, R.id.ai2, R.id.ri, R.id.ni,R.id.ii,
            R.id.ni2,R.id.ni3,R.id.gi,R.id.fi,R.id.oi,R.id.ri2,R.id.ki,R.id.ii2,R.id.di};

    int messageCount = textToShow.length;
    TextView[] arrTxtView = new TextView[titid.length];
    int count =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_act);
        titleContainer = findViewById(R.id.titleContainer);

        //add custom font
        Typeface myTypeface =  Typeface.createFromAsset(getAssets(), "fonts/bubblegumsansregular.ttf");
        for (int i=0;i<titid.length;i++) {
            TextView letters = findViewById(titid[i]);
            letters.setTypeface(myTypeface);
        }


        anim_list = new ArrayList<>();
        anim_list.add(anim);
        anim_list.add(anim);
        anim_list.add(anim);
        anim_list.add(anim);
        image = new ImageView(this);
        image.setImageResource(R.drawable.logo_main);
        // Asking for 16 pieces gives a 4-by-4 split of the logo.
        smallImages = splitImage(image, 16);
        sp_grid gridview = new sp_grid(this, smallImages);
        final GridView simpleGrid = findViewById(R.id.gridView);
        simpleGrid.setAdapter(gridview);

        anim2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);


        // After 3000 ms MainActivity opens without a transition. finish removes the splash, so
        // Back never returns to it. A splash destroyed before then cancels it in onDestroy.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(splash_act.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        }, 3000);

        // A delay of 0.5 starts each tile half a fade-in duration after the previous one, and
        // ORDER_RANDOM shuffles the order in which the tiles appear.
        LayoutAnimationController controller2 = new LayoutAnimationController(anim2, 0.5f);
        controller2.setOrder(LayoutAnimationController.ORDER_RANDOM);
        simpleGrid.setLayoutAnimation(controller2);


        anim = AnimationUtils.loadAnimation(this, R.anim.fly_in);
        // Letters enter one after another, each starting half a fly-in duration after the one
        // before.
        LayoutAnimationController controller = new LayoutAnimationController(anim, 0.5f);
        titleContainer.setLayoutAnimation(controller);
    }


    /**
     * Cuts the drawable into a square grid of equal tiles in row-major order. The side is the
     * integer square root of piecesNumber: 16 gives 4 rows and 4 columns, so a 400x300 bitmap
     * gives 100x75 tiles at x 0, 100, 200 and 300. Pixels left over from the integer division are
     * dropped; a 402-wide image loses its rightmost 2 columns. The drawable must be a
     * BitmapDrawable or the cast throws.
     */
    private ArrayList<Bitmap> splitImage(ImageView iv, int piecesNumber) {

        ArrayList<Bitmap> pieces = new ArrayList<Bitmap>(piecesNumber);

        Drawable d = iv.getDrawable();
        Bitmap bitmap = ((BitmapDrawable)d).getBitmap();

        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        int rows,cols;
        int chunkHeight,chunkWidth;
        rows = cols = (int) Math.sqrt(piecesNumber);
        chunkHeight = bitmap.getHeight()/rows;
        chunkWidth = bitmap.getWidth()/cols;


        int yCoord = 0;
        // x counts rows and y counts columns, so the outer loop moves yCoord down and the inner
        // loop moves xCoord across.
        for(int x=0; x<rows; x++){
            int xCoord = 0;
            for(int y=0; y<cols; y++){
                pieces.add(Bitmap.createBitmap(bitmap, xCoord, yCoord, chunkWidth, chunkHeight));
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }

        return pieces;

    }



    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
