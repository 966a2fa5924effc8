/*
 * Feeds the six colouring options to a grid. The names and pictures arrays run in parallel and are
 * indexed by adapter position. getView reuses a recycled row when it is given one and otherwise
 * inflates grid_item, then fills that row's picture and label for the position.
 */
package com.obdarel.eazylearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.view.Util;

/**
 * Colouring options grid: six entries in the order Content_launcher maps its positions, each
 * shown with the first picture of its category and its name.
 */
public class grid_adapter extends BaseAdapter {

    String[] names = {"Fruits", "Numbers", "Alphabets", "Animals", "Angels", "Blank"};
    /**
     * Must keep the same length and order as names, since getView reads both arrays at one
     * position and getCount uses only names.
     */
    int[] pictures = {Util.Fruit[0], Util.Number[0], Util.alphabet[0], Util.Animal[0], Util.angel[0], Util.Blank[0]};

    Context ctx;

    public grid_adapter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a grid_item row. Both of its children are overwritten, so
        // nothing from the old position remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(ctx).inflate(R.layout.grid_item, parent, false);
        ((ImageView) view.findViewById(R.id.imgview)).setImageResource(pictures[position]);
        ((TextView) view.findViewById(R.id.name)).setText(names[position]);
        return view;
    }
}
