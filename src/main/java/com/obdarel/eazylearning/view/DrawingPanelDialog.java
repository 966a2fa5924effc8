/*
 * Keeps one bitmap that it both shows and draws into. setProperties stores the paint and the crop.
 * The crop is scaled to the view's size at once if the view is laid out, or later from
 * onSizeChanged. Touches then extend a smoothed path and paint it straight into that bitmap, so
 * getBitmap hands back the edited, enlarged image.
 */
package com.obdarel.eazylearning.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom view: shows a crop of the picture enlarged to its own size and draws freehand strokes on
 * it in the colour and width it is given. getBitmap returns the edited, enlarged crop.
 */
public class DrawingPanelDialog extends androidx.appcompat.widget.AppCompatImageView implements View.OnTouchListener
{
    private Path mPath = new Path();
    private Paint mPaint;
    private float mX, mY;
    private Bitmap bitmap;

    public DrawingPanelDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public void setProperties(int color, float stroke, Bitmap bm)
    {
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(stroke);
        bitmap = bm;
        // Before layout, getWidth and getHeight are zero, so enlarge returns early and
        // onSizeChanged does the scaling once the size is known.
        enlarge(getWidth(), getHeight());
    }

    /**
     * Scales the crop onto a mutable bitmap of the view's size; before layout it stays as given.
     */
    private void enlarge(int w, int h)
    {
        if (bitmap == null || w == 0 || h == 0)
            return;
        Bitmap enlarged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(enlarged).drawBitmap(bitmap, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap = enlarged;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        enlarge(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        Canvas canvas = new Canvas(bitmap);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                canvas.drawPoint(x, y, mPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve bends toward the previous point and ends midway between it and the new
                // one. For example, previous (100,40) and now (110,50) give the end point
                // (105,45), which smooths jagged input.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                // Each move draws the whole path so far onto the bitmap again, over the pixels it
                // already covered.
                canvas.drawPath(mPath, mPaint);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                canvas.drawPath(mPath, mPaint);
                mPath.reset();
                break;
        }
        // mX and mY must hold the last point for the next quadTo. They are set after the switch so
        // that ACTION_DOWN seeds them for the first move.
        mX = x;
        mY = y;
        invalidate();
        return true;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }
}
