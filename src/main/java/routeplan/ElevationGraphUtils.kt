package routeplan

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * The elevation chart's y axis: its lowest and highest values and the labelled points between
 * them, which LineChartHelper spreads evenly from the lowest to the highest.
 */
object ElevationGraphUtils {

    private const val SEGMENTS = 4

    private const val ROUNDING = 10

    /**
     * The axis starts at the lowest elevation rounded down to tens and rises in SEGMENTS equal
     * steps, each a multiple of ten, so that the top reaches the highest elevation. For 12, 48
     * and 95 it gives 10 and 130 with the points 10, 40, 70, 100, 130.
     */
    fun getGraphRange(elevations: List<Double>): Triple<Int, Int, List<Double>> {
        val lowest = elevations.minOrNull() ?: 0.0
        val highest = elevations.maxOrNull() ?: 0.0
        val min = floor(lowest / ROUNDING).toInt() * ROUNDING
        val step = max(ROUNDING, ceil((highest - min) / SEGMENTS / ROUNDING).toInt() * ROUNDING)
        val points = (0..SEGMENTS).map { (min + it * step).toDouble() }
        return Triple(min, min + SEGMENTS * step, points)
    }
}
