package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels the x axis with the index of each value; positions between two values (zero-line
 * crossings) get no label.
 */
class XAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value == Math.floor(value.toDouble()).toFloat()) value.toInt().toString() else ""
    }
}
