// Stand-in for MPAndroidChart's AxisBase (the library is not served): an axis's range, labels,
// grid and line.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mValueFormatter;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter();
        }
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.mValueFormatter = formatter;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        this.mGranularity = granularity;
        this.mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.mGranularityEnabled = enabled;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Kept between 2 and 25. */
    public void setLabelCount(int count) {
        this.mLabelCount = Math.max(2, Math.min(25, count));
        this.mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        this.mForceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.mDrawLabels = enabled;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.mCustomAxisMin = true;
        this.mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        this.mCustomAxisMax = true;
        this.mAxisMaximum = max;
    }

    /** Takes the data's range where no minimum or maximum was set; an empty range is widened by 1. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (min == max) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** The values that get a label: forced ones spread evenly, else steps of a multiple of the granularity. */
    public float[] getLabelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        int count = mLabelCount;
        if (mForceLabels) {
            float[] values = new float[count];
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = mAxisMinimum + step * i;
            }
            return values;
        }
        // The step is used unrounded, so labels can land on values such as 1.6667, while the
        // library rounds the step to one significant digit first.
        float step = range / count;
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        }
        // Here this gives one label at the minimum, while the library gives no labels when the
        // range is not positive.
        if (step <= 0f) {
            return new float[]{mAxisMinimum};
        }
        int first = (int) Math.ceil(mAxisMinimum / step);
        int last = (int) Math.floor(mAxisMaximum / step);
        float[] values = new float[Math.max(0, last - first + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (first + i) * step;
        }
        return values;
    }
}
