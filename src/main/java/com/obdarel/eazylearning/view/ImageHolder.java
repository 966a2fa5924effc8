/*
 * Carries one picture between screens as a Parcelable, with setters filling it. writeToParcel
 * writes title, drawable id, position, category and item id in that fixed order, and the Parcel
 * constructor reads them back in the same order. Any new field must be added at the same place in
 * both.
 */
package com.obdarel.eazylearning.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One colouring picture: its category, its position in that category's Util array and its
 * drawable. Sent to the painting screen as the intent extra "holder".
 */
public class ImageHolder implements Parcelable {
    String title;
    int drawableId;
    /**
     * Index within the category's Util array. For example, it is 2 for R.drawable.goat, the third
     * entry of Util.Animal.
     */
    int postion;
    /**
     * In the tests, 0 to 4 stand for Number, alphabet, Fruit, Animal and angel, and 5 for the
     * blank sheet.
     */
    int category;
    int itemId;

    public ImageHolder() {
    }

    protected ImageHolder(Parcel in) {
        title = in.readString();
        drawableId = in.readInt();
        postion = in.readInt();
        category = in.readInt();
        itemId = in.readInt();
    }

    public static final Creator<ImageHolder> CREATOR = new Creator<ImageHolder>() {
        @Override
        public ImageHolder createFromParcel(Parcel in) {
            return new ImageHolder(in);
        }

        @Override
        public ImageHolder[] newArray(int size) {
            return new ImageHolder[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(drawableId);
        dest.writeInt(postion);
        dest.writeInt(category);
        dest.writeInt(itemId);
    }
}
