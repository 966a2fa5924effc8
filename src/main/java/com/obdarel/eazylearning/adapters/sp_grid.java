/*
 * Backs the splash grid with a list of bitmaps. The count and items come straight from the list,
 * and each position shows its bitmap in a plain ImageView, which is reused when the grid passes
 * one back.
 */
package com.obdarel.eazylearning.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Splash grid adapter: one ImageView for each tile of the cut logo, in the order of the list.
 */
public class sp_grid extends BaseAdapter {

    Context ctx;
    ArrayList<Bitmap> pieces;

    public sp_grid(Context ctx, ArrayList<Bitmap> pieces) {
        this.ctx = ctx;
        this.pieces = pieces;
    }

    @Override
    public int getCount() {
        return pieces.size();
    }

    @Override
    public Object getItem(int position) {
        return pieces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view was made here as an ImageView, so the cast holds, and its bitmap is
        // replaced for the new position.
        ImageView imageView = convertView == null ? new ImageView(ctx) : (ImageView) convertView;
        imageView.setImageBitmap(pieces.get(position));
        return imageView;
    }
}
