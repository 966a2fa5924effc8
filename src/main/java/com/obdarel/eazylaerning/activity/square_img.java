/*
 * ImageView that always measures as a square, taking its height from its measured width.
 */
package com.obdarel.eazylaerning.activity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class square_img extends AppCompatImageView {
    public square_img(Context context) {
        super(context);
    }

    public square_img(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public square_img(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Normal measurement runs first, then the height is replaced by the measured width, so a
        // view 120 px wide becomes 120x120 whatever the image's shape.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
