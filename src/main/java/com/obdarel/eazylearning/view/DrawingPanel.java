/*
 * A coloring and drawing surface: a resource picture is scaled to the view's size, and touches
 * either flood-fill a region (drawFlag 1), stroke a path (drawFlag 0) or, in zoom mode, open a
 * popup for editing a 100x100 crop. Each edit produces a new bitmap, held in newBmp and in a
 * bounded history list that undo, save and share read from. onDraw paints newBmp and then the
 * clean picture on top of it. setProperties must run before any touch, because it creates the
 * paint, path and point that touch handling uses and triggers the first drawImages.
 */
package com.obdarel.eazylearning.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.obdarel.eazylaerning.R;
import com.obdarel.eazylaerning.activity.MainActivity1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class DrawingPanel extends androidx.appcompat.widget.AppCompatImageView implements View.OnTouchListener
{
    /**
     * With a tolerance of zero, every move event extends the path, even one that does not change
     * position.
     */
    private static final float TOUCH_TOLERANCE = 0f;

    private Path mPath;
    private Paint mPaint;
    /**
     * Touch-down point, which drawOnBitmap also draws as a dot so that a touch without movement
     * still marks the picture.
     */
    private Point mPoint;
    private float mX, mY;
    private int color;
    private float stroke ;
    /**
     * Static, so the value is shared by all DrawingPanel instances, and setProperties loads this
     * image.
     */
    private  static int CurrentImage;
    private int CurrentImagePosition;
    String imageKey = "";
    int[] images = null ;

    Canvas  canvas = new Canvas();

    boolean isZoomOptionOn = false ;

    /**
     * Undo history, where the last entry is the latest state; it holds at most four entries, and
     * drawImages and clearPaths reset it to one.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Resource id of the current picture, also used as the memory-cache key through
     * String.valueOf.
     */
    int selectImage = 0 ;

    Paint whitePaint = new Paint();
    /**
     * Built during construction, before measurement, so it is empty until drawImages replaces it
     * with the measured size.
     */
    Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());


    // Get max available VM memory, exceeding this amount will throw an
    // OutOfMemory exception. Stored in kilobytes as LruCache takes an
    // int in its constructor.
    final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

    // Use 1/8th of the available memory for this memory cache.
    final int cacheSize = maxMemory / 8;

    /**
     * Keyed by the resource id as text, with sizes in kilobytes so that the 1/8 budget applies;
     * for example, a 1080x1920 ARGB_8888 bitmap counts as 1080*1920*4/1024 = 8100 KB.
     */
    private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return bitmap.getByteCount() / 1024;
        }
    };

    /**
     * Each constructor registers the view as its own touch listener and lets it take focus in
     * touch mode.
     */
    public DrawingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
    }

    /**
     * The fourth argument is not passed to the superclass.
     */
    public DrawingPanel(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
    }

    public DrawingPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
    }

    /**
     * getCount and getImageAtPosition read this array, so both need this call to have run first.
     */
    public void setImageArray(int[] images)
    {
        this.images = images ;

    }

    /**
     * Rebuilds the paint, path and touch point, so it must run before any touch event. The paint's
     * blue is replaced by color in drawOnBitmap, while flood fill uses color directly.
     */
    public void  setProperties(int color, float stroke)
    {
        this.color = color;
        this.stroke = stroke ;
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(this.stroke);
        mPath = new Path();
        mPoint = new Point();
        // Loads the static CurrentImage, so setCurrentImage must come before this call; loading
        // also resets the history.
        drawImages(CurrentImage) ;
    }

    Bitmap originalBitmap ,newBmp;

     /**
      * Posted so it runs after layout, because createScaledBitmap needs a nonzero measured width
      * and height.
      */
     public  void drawImages(int drawableId)
        {
            this.selectImage = drawableId;
            DrawingPanel.this.post(new Runnable() {

                @Override
                public void run() {
                    whitePaint.setColor(Color.WHITE);
                    whitePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(rect, whitePaint);
                    // Cache key; drawOnBitmap and the fill branch in onTouch look the picture up
                    // with the same text.
                    String imgP = String.valueOf(drawableId);
                    Log.i("TEST","Layout width : "+getMeasuredWidth() + "   height : "+getMeasuredHeight());

                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), drawableId);
                    Bitmap decodedBitmap = Bitmap.createScaledBitmap(bmp, getMeasuredWidth(), getMeasuredHeight(), true);
                    rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());

                    // The bitmap is stored only when the key is absent, so reloading the same
                    // picture keeps the first scaled copy in the cache even if the view size has
                    // since changed.
                    addBitmapToMemoryCache(imgP, decodedBitmap);
                    // A newly loaded picture starts its own history, so bitmaps.get(0) gives the
                    // base size used when newBmp is null.
                    bitmaps.clear();
                    bitmaps.add(decodedBitmap);

                    originalBitmap = decodedBitmap;
                    // newBmp starts as the same object as originalBitmap; touch edits replace it
                    // with copies rather than drawing into it.
                    newBmp = originalBitmap ;
                    invalidate();
                }
            });
        }

    /**
     * Keeps the first bitmap stored under a key and ignores later puts for that key.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Resets history to the clean picture alone. Saving and sharing read the last history entry,
     * so they need at least one entry, and undo stops at the clean picture.
     */
    public void clearPaths()
    {
        newBmp = originalBitmap ;
        bitmaps.clear();
        bitmaps.add(originalBitmap);
        invalidate();
    }

    /**
     * Also resets the path so that the next stroke starts fresh; it needs mPaint and mPath, which
     * setProperties creates.
     */
    public void colorChanged(int color)
    {
        this.color = color;
        mPaint.setColor(color);
        mPath.reset();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public float getStroke() {
        return stroke;
    }

    public void setStroke(float stroke) {
        this.stroke = stroke;
    }

    public int getCount() {
        return images.length;
    }

    /**
     * Reads the static field shared across all instances.
     */
    public  int getCurrentImage()
    {
        return CurrentImage ;

    }

    /**
     * Writes the static field, so it changes the image that every DrawingPanel instance loads in
     * setProperties.
     */
    public  void setCurrentImage(int image)
    {
        this.CurrentImage = image ;

    }

    public void setCurrentImagePos( int position)
    {

        this.CurrentImagePosition = position;
    }

    public  int getCurrentImagePos()
    {
        return CurrentImagePosition ;
    }

    /**
     * Fills rect with white, then draws the edited bitmap and then the clean picture over it, both
     * at the top-left corner. Only the white fill is drawn while both bitmaps are null.
     */
    @Override
    protected void onDraw(Canvas canvas)  {
        canvas.drawRect(rect, whitePaint);

        if (newBmp != null)
        {
            canvas.drawBitmap(newBmp, 0, 0, null);
            Log.i("TEST","Layout width : "+getMeasuredWidth() + "   height : "+getMeasuredHeight());
        }
        if(originalBitmap!=null)
            canvas.drawBitmap( originalBitmap, 0, 0, null);
        Runtime.getRuntime().gc();
    }


    /**
     * Scanline fill: each queued point fills leftward from itself and rightward from its
     * neighbour, and queues any matching pixels above and below the filled ones. src is changed in
     * place, so it must be mutable. The method returns null when the two colors are equal, because
     * filled pixels would otherwise still match and the queue would never empty. For example,
     * tapping (5,5) in a white run spanning x 2..9 fills that run and queues the white pixels in
     * rows 4 and 6.
     */
    private synchronized Bitmap FloodFill(Bitmap src, Point tappedPixel, int targetColor, int replacementColor)
    {

        if (targetColor == replacementColor)
        {
            return null ;
        }
        else
        {

            Queue<Point> queue = new LinkedList<>();
            queue.add(tappedPixel);

            while (queue.size() > 0)
            {
                Point p = queue.poll();

                // A point can be queued more than once; a later visit finds it already recolored
                // and skips it.
                if (src.getPixel(p.x, p.y) == targetColor)
                {
                    Point p1 = new Point(p.x + 1, p.y);

                    // The x >= 0 test runs before getPixel, so the leftward walk stops after
                    // column 0 without reading column -1.
                    while (p.x >= 0 && src.getPixel(p.x, p.y) == targetColor) {
                        src.setPixel(p.x, p.y, replacementColor);

                        if (p.y > 0 && src.getPixel(p.x, p.y - 1) == targetColor)
                            queue.add(new Point(p.x, p.y - 1));

                        if (p.y < src.getHeight() - 1 && src.getPixel(p.x, p.y + 1) == targetColor)
                            queue.add(new Point(p.x, p.y + 1));

                        p.x--;
                    }

                    // p1 starts one column to the right of p, so the tapped pixel is not handled
                    // twice.
                    while (p1.x < src.getWidth() && src.getPixel(p1.x, p1.y) == targetColor) {
                        src.setPixel(p1.x, p1.y, replacementColor);

                        if (p1.y > 0 && src.getPixel(p1.x, p1.y - 1) == targetColor)
                            queue.add(new Point(p1.x, p1.y - 1));

                        if (p1.y < src.getHeight() - 1 && src.getPixel(p1.x, p1.y + 1) == targetColor)
                            queue.add(new Point(p1.x, p1.y + 1));

                        p1.x++;
                    }
                }
            }
            queue.clear();
            return src;
        }
    }

    /**
     * Starts a new path at the touch point; mX and mY keep the last point for the curve smoothing
     * in touch_move.
     */
    private void touch_start(float x, float y)
    {

        mPath.reset();
        mPath.moveTo(x, y);
        mPoint.set((int)x, (int)y);
        mX = x;
        mY = y;
    }



    private void touch_move(float x, float y)
    {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
        {
            // Curves toward the midpoint of the previous and current points, with the previous
            // point as control, which smooths jagged move events; for example, moving from (0,0)
            // to (10,4) ends the segment at (5,2).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * The path is emptied here, so the drawOnBitmap call that follows on release adds only the
     * touch-down dot; the stroke itself was already drawn during the move events.
     */
    private void touch_up()
    {
        mPath.lineTo(mX, mY);
        mPath.reset();
    }

    /**
     * Returns 0 when getPixel throws, such as for a point outside the bitmap, so a touch off the
     * picture reads as fully transparent.
     */
    int getPixelColor(int x, int y, Bitmap bmp){
        int pixel = 0;
        try {
            pixel = bmp.getPixel(x,y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(pixel+"  ========color========    "+color);
        return pixel;
    }

    /**
     * Touch coordinates in view pixels; the zoom popup's close handler reuses downX and downY to
     * paste the edited crop back.
     */
    int downX ,downY, upX, upY ;

    /**
     * Returns true for every event so that the view receives the whole gesture.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent event)
    {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                downX = (int)x;
                downY = (int)y;

                if(!isZoomOptionOn) {
                    touch_start(x, y);
                    if(MainActivity1.drawFlag == 1) {
                        Point tappedPixel = new Point(downX, downY);
                        Bitmap backupBitmap;
                        String imgP = String.valueOf(selectImage);

                        // With no edited bitmap yet, the cached picture is rescaled to the size of
                        // the first history entry.
                        if(newBmp == null )
                        {
                            backupBitmap = getBitmapFromMemCache(imgP);
                            backupBitmap = Bitmap.createScaledBitmap(backupBitmap, bitmaps.get(0).getWidth() , bitmaps.get(0).getHeight(), true);
                            newBmp = backupBitmap ;

                        }else {
                            backupBitmap = newBmp ;
                        }

                        int tappedColor = getPixelColor(downX, downY , backupBitmap);
                        // Tapping a region that already has the fill color does nothing and leaves
                        // the history unchanged.
                        if(tappedColor == color){
                            return true ;
                        }else {
                            // The fill works on a mutable copy, so the bitmap already in history
                            // keeps its pixels.
                            Bitmap mBitmap = backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            tappedColor = getPixelColor(downX, downY , mBitmap);
                            Bitmap actualBmp = FloodFill(mBitmap, tappedPixel, tappedColor, color);

                            // A null result leaves both newBmp and the history unchanged.
                            if(actualBmp != null){
                                newBmp = actualBmp ;
                                addToHistory(actualBmp);
                            }
                        }

                    }
                    invalidate();
                }

                break;

            // In draw mode, each move draws the path so far onto a fresh copy of newBmp, so the
            // stroke shows while the finger moves; these in-between bitmaps are not added to
            // history.
            case MotionEvent.ACTION_MOVE:

               if(!isZoomOptionOn){
                   touch_move(x, y);
                   if(MainActivity1.drawFlag == 0) {
                       drawOnBitmap();
                   }
                   invalidate();
               }

               break;

            case MotionEvent.ACTION_UP:
                upX = (int)x;
                upY = (int)y;
                touch_up();

               // A release counts as a tap when both coordinates are unchanged. In zoom mode any
               // release opens the zoom popup at the down point, moved in so that the 100x100
               // crop stays inside the picture.
               if((downX == upX && downY == upY) || isZoomOptionOn){
                   if(isZoomOptionOn){
                       // For example, on a 720x1000 picture a press at (700, 20) becomes (670,
                       // 50).
                       downX = Math.max(50, Math.min(downX, newBmp.getWidth() - 50));
                       downY = Math.max(50, Math.min(downY, newBmp.getHeight() - 50));
                       try {
                           ColorDialogView(downX, downY);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }else{
                       invalidate();
                   }
               }

                else if(!isZoomOptionOn)
               {
                   // A release away from the down point records the finished stroke as a single
                   // history entry.
                   if(MainActivity1.drawFlag == 0) {
                       Bitmap mBitmap  = drawOnBitmap();
                       addToHistory(mBitmap);
                        invalidate();

                   }
               }
                break;
        }

        return true;
    }

    /**
     * Draws the current path and the touch-down dot onto a mutable copy of newBmp, or of the
     * cached picture when newBmp is null, and makes that copy the new newBmp. The caller decides
     * whether the result enters the history.
     */
    public Bitmap drawOnBitmap()
    {
        Bitmap workingBitmap;

        if(newBmp == null)
        {
            // Unlike the fill branch, this copy keeps the cached size and is not rescaled to
            // bitmaps.get(0).
            workingBitmap =  getBitmapFromMemCache(String.valueOf(selectImage));
            workingBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
            newBmp = workingBitmap ;

        }else {
            workingBitmap = newBmp.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas = new Canvas(workingBitmap);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(stroke);
        canvas.drawPath(mPath, mPaint);
        canvas.drawPoint(mPoint.x, mPoint.y, mPaint);
        newBmp = workingBitmap ;
        return newBmp;
    }

    /**
     * Needs setImageArray to have run first, and throws for a position outside the array.
     */
    public int getImageAtPosition(int position)
    {
        return images[position];

    }

    /**
     * Draws the clean picture over the newest history entry, in place and stretched to its size,
     * then saves and shares that entry; at least one history entry must exist.
     */
    public void saveFileTosdcard(final Handler handler)
    {
        Canvas canvas = new Canvas(bitmaps.get(bitmaps.size() - 1));
        Rect rect = new Rect();
        rect.set(0, 0, bitmaps.get(bitmaps.size() - 1).getWidth(), bitmaps.get(bitmaps.size() - 1).getHeight());
        canvas.drawBitmap(originalBitmap, null, rect, null);
        saveFileTosdcard( bitmaps.get(bitmaps.size() - 1) , handler);
    }


    /**
     * Uses the first unused img<i>.png counting from 0; e.g. with img0 and img1 present it writes
     * img2. Transparent pixels become white first. Sharing runs even if the write failed.
     */
    public String saveFileTosdcard(Bitmap mBitmap, Handler handler){
        int i=0;
        FileOutputStream out = null;
        // The recolored copy is what gets written; the caller's bitmap keeps its transparent
        // pixels.
        mBitmap = replaceColor(mBitmap, Color.TRANSPARENT, Color.WHITE);
        File imageFile = new File("/sdcard/EazyLearning/drwaings" + "/img" + i + ".png");
        try {
            File sdcardDirectory = new File("/sdcard/EazyLearning/drwaings");
            if (!sdcardDirectory.exists()) {
                sdcardDirectory.mkdirs();
            }
            new File("/sdcard/EazyLearning/drwaings").mkdirs();
            while (imageFile.exists()) {
                i++;
                imageFile = new File("/sdcard/EazyLearning/drwaings" + "/img" + i + ".png");
            }
            imageFile.createNewFile();
            out = new FileOutputStream(imageFile);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when file creation or compression failed.
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        shareImage(handler);
        // The path is returned even if the write failed.
        return imageFile.getAbsolutePath();
    }

    /**
     * Matches on the full ARGB value, so only pixels equal to Color.TRANSPARENT (zero alpha and
     * zero color channels) are replaced; 0x00FFFFFF, for example, stays as it is. Returns a new
     * bitmap with the same size and config, or null for null input.
     */
    public static Bitmap replaceColor(Bitmap src, int fromColor, int targetColor)
    {
        if(src == null) {
            return null;
        }
        // Source image size
        int width = src.getWidth();
        int height = src.getHeight();
        // Holds width * height ints at once; a 1080x1920 picture needs about 8 MB for this array
        // alone.
        int[] pixels = new int[width * height];

        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < pixels.length; ++x)
        {
            pixels[x] = pixels[x] == fromColor ? targetColor : pixels[x];
        }
        // create result bitmap output
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());

        // set pixels
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }


    /**
     * Sends the stored image's Uri to the handler as a message, with what set to 1 and the Uri as
     * obj.
     */
    public void shareImage(Handler handler) {
        Uri imageUri = imageShareOnFacebook(handler);
        Message message = new Message();
        message.obj = imageUri;
        message.what = 1 ;
        handler.sendMessage(message);
    }

    /**
     * Builds a copy of the newest history entry, then draws the clean picture over it, a caption
     * near the top-left and the launcher logo scaled into a 60x60 box, and stores the result as an
     * image.
     */
    public Uri imageShareOnFacebook(Handler handler)
    {

        Bitmap mutableBitmap = Bitmap.createBitmap(bitmaps.get(bitmaps.size() - 1));

        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(15);
        paint.setTextSize(30);

        Rect rect = new Rect();
        rect.set(0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight());
        Rect logoRect = new Rect(0, 0, 60, 60);
        canvas.drawBitmap(originalBitmap, null, rect, null);
        canvas.drawText("EazyLearning for kids on Play Store",20,20,paint);
        canvas.drawBitmap( bitmapLauncher(), null, logoRect, paint);

        return getImageUri(getContext(),mutableBitmap);

    }

    /**
     * Replaces transparent pixels with white, inserts the bitmap into the device's MediaStore
     * images and parses the returned string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Bitmap inImagex = replaceColor(inImage, Color.TRANSPARENT, Color.WHITE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImagex.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImagex, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that holds one. Otherwise it
     * renders the drawable into a new ARGB_8888 bitmap of its intrinsic size.
     */
    public  Bitmap bitmapLauncher()
    {

        Drawable drawableData = getContext().getResources().getDrawable(R.drawable.logo_main);
        if (drawableData instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawableData);
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap ;
        if (drawableData.getIntrinsicWidth() <= 0 || drawableData.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawableData.getIntrinsicWidth(), drawableData.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawableData.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawableData.draw(canvas);
        return bitmap;
    }
    /**
     * Adds an edit to the undo history and drops the oldest entry to keep four states.
     */
    private void addToHistory(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // For example, with entries A, B, C and D, adding E leaves B, C, D and E, so the freshly
        // loaded picture can drop out and undo then stops at B.
        if (bitmaps.size() > 4) {
            bitmaps.remove(0);
        }
    }

    /**
     * Removes the newest entry and shows the one before it, but never removes the last remaining
     * entry, so save and share still find one; for example, undo on A, B, C leaves A, B with
     * newBmp set to B.
     */
    public void onClickUndo () {
        if(bitmaps.size()>1) {
            bitmaps.remove(bitmaps.size()-1);
            newBmp = bitmaps.get(bitmaps.size()-1);
            invalidate();
        }
    }

    /**
     * Shows a centred popup holding a DrawingPanelDialog loaded with a 100x100 crop of newBmp. x
     * and y must lie at least 50 pixels inside newBmp or createBitmap throws, and onTouch clamps
     * them to ensure this. Pressing the close button pastes the edited crop back as a new history
     * entry and turns zoom mode off.
     */
    public void  ColorDialogView(int x, int y) throws Exception {
        final PopupWindow popupwindow = new PopupWindow();
        LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = layoutinflater.inflate(R.layout.color_dialog, null);
        popupwindow.setContentView(dialoglayout);
        popupwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        AppCompatImageView closeDialog = dialoglayout.findViewById(R.id.closeDialog);
        final DrawingPanelDialog colorDialog = dialoglayout.findViewById(R.id.ColorDialog);

        colorDialog.setDrawingCacheEnabled(true);
        colorDialog.buildDrawingCache(true);

        // 100x100 area centred on the touched point
        Bitmap bm =  Bitmap.createBitmap(newBmp, x - 50, y - 50, 100, 100);

        colorDialog.setProperties(color, stroke, bm);

        // The dialog's bitmap is rescaled to 100x100 so that, drawn with its corner at (downX -
        // 50, downY - 50), it covers exactly the area that was cropped.
        closeDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               isZoomOptionOn = false ;
               Bitmap bitmap =  colorDialog.getBitmap() ;
               Bitmap  decodedBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

               // Pastes onto a copy so that the previous history entry keeps its pixels.
               Bitmap latestBitmap = newBmp.copy(Bitmap.Config.ARGB_8888, true);
               Canvas mcanvas = new Canvas(latestBitmap);
               mcanvas.drawBitmap(decodedBitmap, downX - 50, downY - 50, null);
               newBmp = latestBitmap;
               addToHistory(latestBitmap);
                invalidate();
                popupwindow.dismiss();
            }
        });

        popupwindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Unlike colorChanged, this leaves mPaint and the path as they are; drawOnBitmap applies the
     * new color on the next stroke, and a fill uses it directly.
     */
    public void setColor(int color){
        this.color = color ;

    }

    /**
     * Only sets the flag and shows a hint. The next release in onTouch opens the zoom popup, and
     * touches draw nothing until the popup's close button clears the flag.
     */
    public void  zooming(){

        isZoomOptionOn = true ;
        Toast toast = Toast.makeText(getContext(), "Click on Image Point for ZOOM", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


}
