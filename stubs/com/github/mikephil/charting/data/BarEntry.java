// Stand-in for MPAndroidChart's BarEntry (the library is not served): one bar, plain or stacked
// from several values.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {
    private float[] mYVals;
    private Range[] mRanges;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.mYVals = vals;
        float from = 0f;
        float fromNegative = 0f;
        mRanges = new Range[vals.length];
        for (int i = 0; i < vals.length; i++) {
            float value = vals[i];
            if (value < 0) {
                mRanges[i] = new Range(fromNegative, fromNegative - value);
                fromNegative -= value;
                mNegativeSum -= value;
            } else {
                mRanges[i] = new Range(from, from + value);
                from += value;
                mPositiveSum += value;
            }
        }
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float value : vals) {
            total += value;
        }
        return total;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public Range[] getRanges() {
        return mRanges;
    }

    public float getPositiveSum() {
        return isStacked() ? mPositiveSum : Math.max(getY(), 0f);
    }

    /** The sum of the negative values, as a positive number. */
    public float getNegativeSum() {
        return isStacked() ? mNegativeSum : Math.max(-getY(), 0f);
    }
}
