// Stand-in for MPAndroidChart's LineChart (the library is not served): draws each LineDataSet as a
// straight or cubic line, with its fill, circles or entry icons, and a line at the selected value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /** The number of entries the x animation has reached. */
    private int drawnCount(LineDataSet set) {
        return Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float phaseY = mAnimator.getPhaseY();
        for (LineDataSet set : mData.getDataSets()) {
            int count = drawnCount(set);
            if (!set.isVisible() || count == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            Path line = new Path();
            Entry first = set.getEntryForIndex(0);
            line.moveTo(t.pixelX(first.getX()), t.pixelY(first.getY() * phaseY));
            // HORIZONTAL_BEZIER takes the same cubic path as CUBIC_BEZIER here, while the library
            // draws it with control points halfway between the two entries' x, each at its own
            // entry's y.
            boolean cubic = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;
            float intensity = set.getCubicIntensity();
            for (int j = 1; j < count; j++) {
                Entry prev = set.getEntryForIndex(j - 1);
                Entry cur = set.getEntryForIndex(j);
                if (cubic) {
                    Entry prevPrev = set.getEntryForIndex(Math.max(j - 2, 0));
                    Entry next = set.getEntryForIndex(Math.min(j + 1, count - 1));
                    float prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                    float prevDy = (cur.getY() - prevPrev.getY()) * intensity;
                    float curDx = (next.getX() - prev.getX()) * intensity;
                    float curDy = (next.getY() - prev.getY()) * intensity;
                    line.cubicTo(t.pixelX(prev.getX() + prevDx), t.pixelY((prev.getY() + prevDy) * phaseY),
                            t.pixelX(cur.getX() - curDx), t.pixelY((cur.getY() - curDy) * phaseY),
                            t.pixelX(cur.getX()), t.pixelY(cur.getY() * phaseY));
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(t.pixelX(cur.getX()), t.pixelY(prev.getY() * phaseY));
                    line.lineTo(t.pixelX(cur.getX()), t.pixelY(cur.getY() * phaseY));
                } else {
                    line.lineTo(t.pixelX(cur.getX()), t.pixelY(cur.getY() * phaseY));
                }
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, t, first, set.getEntryForIndex(count - 1));
            }
            // The whole line takes the set's first colour, while the library colours each segment
            // by its entry when the set has more than one colour.
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(line, mLinePaint);
            drawPoints(canvas, set, t, count, phaseY);
        }
    }

    /** Fills between the line and zero, or the axis end nearest to zero. */
    private void drawFill(Canvas canvas, LineDataSet set, Path line, Transformer t, Entry first, Entry last) {
        float axisMin = getAxis(set.getAxisDependency()).getAxisMinimum();
        float axisMax = getAxis(set.getAxisDependency()).getAxisMaximum();
        float fillY = t.pixelY(Math.max(axisMin, Math.min(axisMax, 0f)));
        Path fill = new Path(line);
        fill.lineTo(t.pixelX(last.getX()), fillY);
        fill.lineTo(t.pixelX(first.getX()), fillY);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // The fill takes the line colour here, while the library uses the set's separate fill
            // colour.
            paint.setColor(set.getColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
    }

    /** An entry's icon where it has one and icons are on, else a circle if circles are on. */
    private void drawPoints(Canvas canvas, LineDataSet set, Transformer t, int count, float phaseY) {
        float radius = Utils.convertDpToPixel(set.getCircleRadius());
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            float x = t.pixelX(e.getX());
            float y = t.pixelY(e.getY() * phaseY);
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                continue;
            }
            Drawable icon = e.getIcon();
            // An icon replaces the circle here, while the library draws the circle and also the
            // icon.
            if (icon != null && set.isDrawIconsEnabled()) {
                int halfWidth = Math.max(icon.getIntrinsicWidth(), 0) / 2;
                int halfHeight = Math.max(icon.getIntrinsicHeight(), 0) / 2;
                icon.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
                icon.draw(canvas);
            } else if (set.isDrawCirclesEnabled()) {
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole here is always white and half the circle radius, while the library
                    // takes both from the set's hole colour and hole radius.
                    mCirclePaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, mCirclePaint);
                }
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas, Highlight[] highlights) {
        for (Highlight h : highlights) {
            LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            MPPointF pos = getTransformer(set.getAxisDependency()).getPixelForValues(h.getX(), h.getY());
            h.setDraw(pos.x, pos.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            // Only a vertical line is drawn here, while the library by default also draws a
            // horizontal line through the value, 0.5 dp wide where this one is 1 dp.
            canvas.drawLine(pos.x, mViewPortHandler.contentTop(), pos.x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
