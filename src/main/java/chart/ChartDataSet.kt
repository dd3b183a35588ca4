package chart

/**
 * The values of one chart series, in the order they are drawn along the x axis.
 */
class ChartDataSet(private val points: Array<Double>) {
    fun values(): Array<Double> = points
}
