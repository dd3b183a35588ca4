// Stand-in for MPAndroidChart's Highlight (the library is not served): the selected value of a
// chart and where it was drawn.
package com.github.mikephil.charting.highlight;

/**
 * Unlike the library's Highlight, this keeps no pixel position, data index or axis: only values,
 * data set, stack index and draw position.
 */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private final int mStackIndex;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this(x, y, dataSetIndex, -1);
    }

    public Highlight(float x, float y, int dataSetIndex, int stackIndex) {
        this.mX = x;
        this.mY = y;
        this.mDataSetIndex = dataSetIndex;
        this.mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }

    public void setDraw(float x, float y) {
        this.mDrawX = x;
        this.mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex + ", stackIndex: " + mStackIndex;
    }
}
