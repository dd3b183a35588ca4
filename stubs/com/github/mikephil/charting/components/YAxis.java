// Stand-in for MPAndroidChart's YAxis (the library is not served): a vertical axis, on the left or
// the right of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency mAxisDependency;
    private final boolean mInverted = false;

    public YAxis(AxisDependency position) {
        this.mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public boolean isInverted() {
        return mInverted;
    }

}
