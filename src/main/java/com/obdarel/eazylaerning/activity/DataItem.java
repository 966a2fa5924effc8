package com.obdarel.eazylaerning.activity;

/**
 * The name is stored in animalsName but read and written through the birds-name accessors.
 */
public class DataItem {
    int index = 0;
    int drawableId = 0;
    String animalsName = "";

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getBirdsName() {
        return animalsName;
    }

    public void setBirdsName(String birdsName) {
        animalsName = birdsName;
    }

}
