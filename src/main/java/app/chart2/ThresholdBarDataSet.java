/*
 * Bar data set that colors each bar by comparing its y value with a fixed threshold. Bars at or
 * below the threshold take the first color in the list, and bars above it take the second.
 * getEntryIndex simply defers to the parent.
 */
package app.chart2;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ThresholdBarDataSet extends BarDataSet {
    /**
     * The low side is inclusive. With threshold 5, y = 5 gets color 0 and y = 5.1 gets color 1.
     */
    private final float threshold;

    public ThresholdBarDataSet(List<BarEntry> entries, String label, float threshold) {
        super(entries, label);
        this.threshold = threshold;
    }

    /**
     * Returns 0, the low color's slot, for every entry.
     */
    public int getLowColorIndex(BarEntry barEntry) {
        return 0;
    }

    // The first color is used for values up to the threshold, the second one above it.
    @Override
    public int getColor(int index) {
        // The color list must hold at least two colors; otherwise get(1) throws for any bar above
        // the threshold.
        if (getEntryForIndex(index).getY() <= this.threshold) {
            Object lowColor = this.mColors.get(0);
            Intrinsics.checkNotNullExpressionValue(lowColor, "get(...)");
            return ((Number) lowColor).intValue();
        }
        Object highColor = this.mColors.get(1);
        Intrinsics.checkNotNullExpressionValue(highColor, "get(...)");
        return ((Number) highColor).intValue();
    }

    @Override
    public int getEntryIndex(Entry entry) {
        return super.getEntryIndex(entry);
    }
}
