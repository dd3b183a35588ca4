// Stand-in for MPAndroidChart's BarChart (the library is not served): draws BarData through a
// BarChartRenderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    private final BarChartRenderer mRenderer;
    /**
     * Both flags are fixed at false with no setter here, whereas the library's BarChart lets
     * setDrawBarShadow and setHighlightFullBarEnabled change them.
     */
    private final boolean mDrawBarShadow = false;
    private final boolean mHighlightFullBarEnabled = false;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    /**
     * This always widens the x range by half a bar, whereas the library's BarChart does so only
     * after setFitBars(true).
     */
    @Override
    protected float getXSpaceHalf() {
        return mData.getBarWidth() / 2f;
    }

    /** Bars grow from zero, so zero stays on the y axes. */
    @Override
    protected void prepareViewPort() {
        super.prepareViewPort();
        mAxisLeft.calculate(Math.min(0f, mAxisLeft.getAxisMinimum()), Math.max(0f, mAxisLeft.getAxisMaximum()));
        mAxisRight.calculate(Math.min(0f, mAxisRight.getAxisMinimum()), Math.max(0f, mAxisRight.getAxisMaximum()));
        float xRange = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), xRange,
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum(), mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), xRange,
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum(), mAxisRight.isInverted());
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderer.initBuffers();
        mRenderer.drawData(canvas);
    }

    @Override
    protected void drawHighlights(Canvas canvas, Highlight[] highlights) {
        mRenderer.drawHighlighted(canvas, highlights);
    }
}
