// Stand-in for MPAndroidChart's BarEntry (the library is not served): one bar.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A bar of one value is never stacked. */
    public boolean isStacked() {
        return false;
    }

    /** The spans of a stacked bar's values; a plain bar has none. */
    public Range[] getRanges() {
        return null;
    }

    public float getPositiveSum() {
        return Math.max(getY(), 0f);
    }

    /** The negative part of the value, as a positive number. */
    public float getNegativeSum() {
        return Math.max(-getY(), 0f);
    }
}
