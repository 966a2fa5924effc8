package com.obdarel.eazylaerning.activity;

/**
 * One quiz item: the name it is asked by, its picture and its position in the quiz's tables.
 */
public class DataItem {
    int index = 0;
    int drawableId = 0;
    String name = "";

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
