/*
 * Bar-chart renderer that draws bars, bar shadows and highlights as rounded rectangles, all using
 * the single cornerRadius passed to the constructor. initBuffers creates one BarBuffer per data
 * set. drawData passes each visible set to drawDataSet together with its index. drawDataSet fills
 * that set's buffer, converts it to pixels and draws each on-screen bar, adding an optional
 * gradient and border. drawHighlighted rebuilds the rectangle of each highlighted bar and fills it
 * with the highlight paint.
 */
package app.chart2;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class RoundedBarRenderer extends BarChartRenderer {
    /**
     * Reused for every shadow bar. Left and right come from values and are converted to pixels;
     * top and bottom are then set to the content area.
     */
    private final RectF bufferRect;
    /**
     * Used as both the x and the y radius of every rounded rectangle this renderer draws.
     */
    private final int cornerRadius;

    public RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int cornerRadius) {
        super(chart, animator, viewPortHandler);
        this.cornerRadius = cornerRadius;
        this.bufferRect = new RectF();
    }

    @Override
    public void drawData(Canvas canvas) {
        BarData barData = this.mChart.getBarData();
        int dataSetCount = barData.getDataSetCount();
        for (int i = 0; i < dataSetCount; i++) {
            IBarDataSet barDataSet = barData.getDataSetByIndex(i);
            if (barDataSet.isVisible()) {
                Intrinsics.checkNotNull(canvas);
                Intrinsics.checkNotNull(barDataSet);
                // The index i selects mBarBuffers[i], so initBuffers must have run for the current
                // data-set count.
                drawDataSet(canvas, barDataSet, i);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] highlightArr) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(highlightArr, "indices");
        BarData barData = this.mChart.getBarData();
        for (Highlight highlight : highlightArr) {
            IBarDataSet barDataSet = barData.getDataSetByIndex(highlight.getDataSetIndex());
            // Highlights that point at a missing set, or at a set with highlighting turned off,
            // are skipped.
            if (barDataSet != null && barDataSet.isHighlightEnabled()) {
                BarEntry barEntry = barDataSet.getEntryForXValue(highlight.getX(), highlight.getY());
                if (isInBoundsX(barEntry, barDataSet)) {
                    Transformer transformer = this.mChart.getTransformer(barDataSet.getAxisDependency());
                    this.mHighlightPaint.setColor(barDataSet.getHighLightColor());
                    this.mHighlightPaint.setAlpha(barDataSet.getHighLightAlpha());
                    float y1;
                    float y2;
                    if (highlight.getStackIndex() >= 0 && barEntry.isStacked()) {
                        // Without full-bar highlight, only the selected stack segment is highlighted.
                        if (!this.mChart.isHighlightFullBarEnabled()) {
                            Range range = barEntry.getRanges()[highlight.getStackIndex()];
                            y1 = range.from;
                            y2 = range.to;
                        } else {
                        // With full-bar highlight, the range covers the whole stack. The library
                        // keeps the negative sum as a magnitude, so segments 3, -2 and 4 give y1 =
                        // 7 and y2 = -2.
                        y1 = barEntry.getPositiveSum();
                        y2 = -barEntry.getNegativeSum();
                        }
                    } else {
                        // A plain bar is highlighted from its value down to zero.
                        y1 = barEntry.getY();
                        y2 = 0.0f;
                    }
                    // Half the bar width is passed, so the rectangle spans x minus half the width
                    // to x plus half the width.
                    prepareBarHighlight(barEntry.getX(), y1, y2, barData.getBarWidth() / 2.0f, transformer);
                    setHighlightDrawPos(highlight, this.mBarRect);
                    canvas.drawRoundRect(this.mBarRect, (float) this.cornerRadius, (float) this.cornerRadius, this.mHighlightPaint);
                }
            }
        }
    }

    @Override
    public void initBuffers() {
        BarData barData = this.mChart.getBarData();
        this.mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        int length = this.mBarBuffers.length;
        for (int i = 0; i < length; i++) {
            IBarDataSet barDataSet = barData.getDataSetByIndex(i);
            // Each rectangle needs four floats (left, top, right, bottom) per stack segment. Ten
            // entries stacked three high need 120 floats; ten unstacked entries need 40.
            this.mBarBuffers[i] = new BarBuffer(barDataSet.getEntryCount() * 4 * (barDataSet.isStacked() ? barDataSet.getStackSize() : 1), barData.getDataSetCount(), barDataSet.isStacked());
        }
    }

    @Override
    protected void drawDataSet(Canvas canvas, IBarDataSet barDataSet, int index) {
        int singleColor;
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(barDataSet, "dataSet");
        Transformer transformer = this.mChart.getTransformer(barDataSet.getAxisDependency());
        this.mBarBorderPaint.setColor(barDataSet.getBarBorderColor());
        this.mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(barDataSet.getBarBorderWidth()));
        // A border is drawn only when the set's border width is positive.
        boolean drawBorder = barDataSet.getBarBorderWidth() > 0.0f;
        float phaseX = this.mAnimator.getPhaseX();
        float phaseY = this.mAnimator.getPhaseY();
        if (this.mChart.isDrawBarShadowEnabled()) {
            this.mShadowPaint.setColor(barDataSet.getBarShadowColor());
            float barWidth = this.mChart.getBarData().getBarWidth() / 2.0f;
            // During the x animation only the first ceil(count × phaseX) entries get a shadow,
            // capped at count. Ten entries at phase 0.35 give 4.
            int min = Math.min((int) Math.ceil((double) (((float) barDataSet.getEntryCount()) * phaseX)), barDataSet.getEntryCount());
            for (int entryIndex = 0; entryIndex < min; entryIndex++) {
                float x = barDataSet.getEntryForIndex(entryIndex).getX();
                this.bufferRect.left = x - barWidth;
                this.bufferRect.right = x + barWidth;
                transformer.rectValueToPixel(this.bufferRect);
                // Bars lying wholly left of the viewport are skipped. The first bar that starts
                // past the right edge ends the loop, which assumes the entries are ordered by x.
                if (this.mViewPortHandler.isInBoundsLeft(this.bufferRect.right)) {
                    if (!this.mViewPortHandler.isInBoundsRight(this.bufferRect.left)) {
                        break;
                    }
                    // Shadows fill the whole content height behind the bar.
                    this.bufferRect.top = this.mViewPortHandler.contentTop();
                    this.bufferRect.bottom = this.mViewPortHandler.contentBottom();
                    canvas.drawRoundRect(this.bufferRect, (float) this.cornerRadius, (float) this.cornerRadius, this.mShadowPaint);
                }
            }
        }
        BarBuffer barBuffer = this.mBarBuffers[index];
        barBuffer.setPhases(phaseX, phaseY);
        barBuffer.setDataSet(index);
        barBuffer.setInverted(this.mChart.isInverted(barDataSet.getAxisDependency()));
        barBuffer.setBarWidth(this.mChart.getBarData().getBarWidth());
        // feed writes the rectangles in value space, scaled by the animation phases, and
        // pointValuesToPixel then converts the buffer in place.
        barBuffer.feed(barDataSet);
        transformer.pointValuesToPixel(barBuffer.buffer);
        if (barDataSet.getColors().size() == 1) {
            singleColor = 1;
        } else {
            singleColor = 0;
        }
        // With a single color the paint is set once; otherwise each rectangle takes its own color
        // inside the loop.
        if (singleColor != 0) {
            this.mRenderPaint.setColor(barDataSet.getColor());
        }
        // Each step of 4 moves to the next rectangle, and j / 4 is that rectangle's position in
        // the buffer.
        for (int j = 0; j < barBuffer.size(); j += 4) {
            if (this.mViewPortHandler.isInBoundsLeft(barBuffer.buffer[j + 2])) {
                // This return ends drawing for the whole data set, not just the current bar.
                if (!this.mViewPortHandler.isInBoundsRight(barBuffer.buffer[j])) {
                    return;
                }
                if (singleColor == 0) {
                    this.mRenderPaint.setColor(barDataSet.getColor(j / 4));
                }
                barDataSet.getGradientColor();
                // Gradient fills run from the bottom of each bar to its top.
                if (barDataSet.getGradientColors() != null) {
                    float left = barBuffer.buffer[j];
                    float top = barBuffer.buffer[j + 1];
                    float bottom = barBuffer.buffer[j + 3];
                    this.mRenderPaint.setShader(new LinearGradient(left, bottom, left, top, barDataSet.getGradientColor(j / 4).getStartColor(), barDataSet.getGradientColor(j / 4).getEndColor(), Shader.TileMode.MIRROR));
                }
                float[] buffer = barBuffer.buffer;
                int topIndex = j + 1;
                int bottomIndex = j + 3;
                int rightIndex = j + 2;
                // The rectangle's corners come from the pixel buffer in the order left, top,
                // right, bottom.
                canvas.drawRoundRect(buffer[j], buffer[topIndex], buffer[rightIndex], buffer[bottomIndex], (float) this.cornerRadius, (float) this.cornerRadius, this.mRenderPaint);
                if (drawBorder) {
                    // The border uses the same rectangle and radius, drawn over the fill.
                    canvas.drawRoundRect(barBuffer.buffer[j], barBuffer.buffer[topIndex], barBuffer.buffer[rightIndex], barBuffer.buffer[bottomIndex], (float) this.cornerRadius, (float) this.cornerRadius, this.mBarBorderPaint);
                }
            }
        }
    }
}
