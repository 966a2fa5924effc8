/*
 * Feeds a grid with the ImageHolder array passed in. Each cell inflates single_grid_item and shows
 * the holder's drawable resource as a 150x150 bitmap. It also tags the cell with its holder so
 * click handlers can read the holder back from the view. The count and the items come straight
 * from that array.
 */
package com.obdarel.eazylearning.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdarel.eazylaerning.R;
import com.obdarel.eazylearning.view.ImageHolder;

public class ImageAdapter extends BaseAdapter
{

	ImageHolder[] drawables;

	Context ctx;

	public ImageAdapter(Context ctx, ImageHolder[] drawables)
	{
		this.ctx = ctx ;
		this.drawables = drawables ;
	}

	@Override
	public int getCount() {
		return drawables.length ;
	}

    @Override
    public Object getItem(int position) {
        return drawables[position];
    }

    @Override
	public long getItemId(int position) {
		return drawables[position].getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View viewx;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view is inflated on every call, and convertView is never reused.
		viewx = inflater.inflate(R.layout.single_grid_item,null);
		ImageView imageView = viewx.findViewById(R.id.imgview);
        Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), drawables[position].getDrawableId());
        Bitmap decodedBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        imageView.setImageBitmap(decodedBitmap);
		// getItemId returns this stored value, so it reflects the last view built for that
		// position.
		drawables[position].setItemId(viewx.getId());
		viewx.setTag(drawables[position]);
		return viewx;
	}



}
