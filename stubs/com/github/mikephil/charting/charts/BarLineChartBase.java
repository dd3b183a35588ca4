// Stand-in for MPAndroidChart's BarLineChartBase (the library is not served): a chart with an x
// axis and two y axes; it lays out the content rectangle, draws the grid and labels, and turns a
// tap into a selected value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    // The chart always shows its whole range, so there is nothing to drag or zoom; the settings
    // are kept as given.
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected final Paint mGridBackgroundPaint = new Paint();
    /**
     * Every grid line and axis line uses this one gray paint here, whereas the library draws each
     * axis in its own grid and axis line colours and widths.
     */
    protected final Paint mGridPaint = new Paint();
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchStartX;
    private float mTouchStartY;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.mDrawGridBackground = enabled;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    /** Where the entry is drawn, in pixels of this view. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        return getTransformer(axis).getPixelForValues(e.getX(), e.getY());
    }

    public float getLowestVisibleX() {
        return mXAxis.getAxisMinimum();
    }

    public float getHighestVisibleX() {
        return mXAxis.getAxisMaximum();
    }

    /** Half the room each x value takes beyond its point: none for lines. */
    protected float getXSpaceHalf() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlights(Canvas canvas, Highlight[] highlights);

    /** Fits the axes to the data and the content rectangle to the view, less room for labels. */
    protected void prepareViewPort() {
        float xSpace = getXSpaceHalf();
        mXAxis.calculate(mData.getXMin() - xSpace, mData.getXMax() + xSpace);
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mAxisLeft.getTextSize()));
        float labelHeight = mAxisLabelPaint.getTextSize() * 1.5f;
        float padding = Utils.convertDpToPixel(8f);
        float offsetLeft = padding + (axisShowsLabels(mAxisLeft) ? widestLabel(mAxisLeft) + padding : 0f);
        float offsetRight = padding + (axisShowsLabels(mAxisRight) ? widestLabel(mAxisRight) + padding : 0f);
        boolean xLabels = axisShowsLabels(mXAxis);
        XAxis.XAxisPosition position = mXAxis.getPosition();
        float offsetTop = padding + (xLabels && position != XAxis.XAxisPosition.BOTTOM ? labelHeight : 0f);
        float offsetBottom = padding + (xLabels && position != XAxis.XAxisPosition.TOP ? labelHeight : 0f);
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), offsetLeft, offsetTop, offsetRight, offsetBottom);

        float xRange = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), xRange,
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum(), mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), xRange,
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum(), mAxisRight.isInverted());
    }

    private static boolean axisShowsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(AxisBase axis) {
        float widest = 0f;
        for (float value : axis.getLabelValues()) {
            widest = Math.max(widest, mAxisLabelPaint.measureText(axis.getValueFormatter().getAxisLabel(value, axis)));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        prepareViewPort();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        drawAxes(canvas);
        drawData(canvas);
        drawHighlights(canvas, mIndicesToHighlight);
        if (mMarker != null) {
            for (Highlight h : mIndicesToHighlight) {
                YAxis.AxisDependency axis = mData.getDataSetByIndex(h.getDataSetIndex()).getAxisDependency();
                MPPointF pos = getTransformer(axis).getPixelForValues(h.getX(), h.getY());
                // The marker gets a new Entry that carries only x and y here, not the data set's
                // own entry as in the library, so any data attached to that entry does not reach
                // it.
                mMarker.refreshContent(new Entry(h.getX(), h.getY()), h);
                mMarker.draw(canvas, pos.x, pos.y);
            }
        }
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mAxisLabelPaint.setColor(mDescription.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            // The description is drawn at the left axis label size with a fixed offset here, not
            // at its own text size and offsets as in the library.
            canvas.drawText(mDescription.getText(), mViewPortHandler.contentRight(), getHeight() - Utils.convertDpToPixel(4f), mAxisLabelPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
        Transformer transformer = mLeftAxisTransformer;
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        if (mXAxis.isEnabled()) {
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            for (float value : mXAxis.getLabelValues()) {
                float x = transformer.pixelX(value);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, top, x, bottom, mGridPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    String label = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
                    if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) {
                        canvas.drawText(label, x, bottom + mAxisLabelPaint.getTextSize() * 1.2f, mAxisLabelPaint);
                    }
                    if (mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM) {
                        canvas.drawText(label, x, top - mAxisLabelPaint.getTextSize() * 0.3f, mAxisLabelPaint);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(left, bottom, right, bottom, mGridPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, left, Paint.Align.RIGHT, -Utils.convertDpToPixel(4f));
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, right, Paint.Align.LEFT, Utils.convertDpToPixel(4f));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer transformer, float lineX, Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTextAlign(align);
        for (float value : axis.getLabelValues()) {
            float y = transformer.pixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), lineX + labelShift,
                        y + mAxisLabelPaint.getTextSize() / 3f, mAxisLabelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, mViewPortHandler.contentTop(), lineX, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    /** The value nearest to the touch point, in pixels, over all visible data sets. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer transformer = getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue(transformer.valueX(x), Float.NaN);
            MPPointF pos = transformer.getPixelForValues(e.getX(), e.getY());
            // No distance limit applies here, so the nearest value wins however far away the touch
            // is, whereas the library's highlighter drops candidates beyond the chart's maximum
            // highlight distance.
            float distance = (float) Math.hypot(pos.x - x, pos.y - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mGestureListener != null) {
                    mGestureListener.onChartTranslate(event, event.getX() - mTouchStartX, event.getY() - mTouchStartY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getX() - mTouchStartX) < slop && Math.abs(event.getY() - mTouchStartY) < slop;
                if (tap) {
                    performClick();
                    if (mHighLightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        // A second tap on the selected value clears the selection.
                        boolean same = h != null && mIndicesToHighlight.length > 0
                                && mIndicesToHighlight[0].getX() == h.getX()
                                && mIndicesToHighlight[0].getDataSetIndex() == h.getDataSetIndex();
                        highlightValue(same ? null : h, true);
                    }
                }
                if (mGestureListener != null) {
                    if (tap) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    mGestureListener.onChartGestureEnd(event, tap ? ChartTouchListener.ChartGesture.SINGLE_TAP : ChartTouchListener.ChartGesture.DRAG);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
