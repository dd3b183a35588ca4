// Stand-in for MPAndroidChart's DataSet (the library is not served): a labelled list of entries,
// sorted by x, with its colours and bounds.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    protected List<Integer> mColors = new ArrayList<>();
    private final String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mVisible = true;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<>() : entries;
        this.mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T entry : mEntries) {
            mXMin = Math.min(mXMin, entry.getX());
            mXMax = Math.max(mXMax, entry.getX());
            mYMin = Math.min(mYMin, entry.getY());
            mYMax = Math.max(mYMax, entry.getY());
        }
    }

    public List<T> getEntries() {
        return mEntries;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** The entry whose x is nearest to xValue; among equal x, the one whose y is nearest to closestToY. */
    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        // Every entry is scanned, so unsorted entries still work, while the library's binary
        // search expects entries sorted by x.
        for (T entry : mEntries) {
            if (best == null) {
                best = entry;
                continue;
            }
            float distance = Math.abs(entry.getX() - xValue);
            float bestDistance = Math.abs(best.getX() - xValue);
            if (distance < bestDistance || (distance == bestDistance
                    && Math.abs(entry.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = entry;
            }
        }
        return best;
    }

    @Override
    public int getEntryIndex(Entry entry) {
        return mEntries.indexOf(entry);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        this.mDrawValues = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    public void setDrawIcons(boolean enabled) {
        this.mDrawIcons = enabled;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

}
