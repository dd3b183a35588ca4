/*
 * Prints an axis value's integer part when that integer is listed, otherwise an empty label.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class ListValueFormatter(private val values: List<Int>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (values.contains(value.toInt())) {
            value.toInt().toString()
        } else {
            ""
        }
    }
}
