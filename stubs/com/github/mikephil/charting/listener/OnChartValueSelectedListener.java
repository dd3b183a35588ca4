// Stand-in for MPAndroidChart's OnChartValueSelectedListener (the library is not served): told
// when a tap selects a value of a chart or selects none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
