package app.charger.ui

import kotlin.math.ceil

abstract class ElevationScale {

    companion object {

        private const val STEP_METERS = 500

        /**
         * Returns floor, ceiling and LABEL_COUNT + 1 evenly spaced labels. Example: elevations 120
         * to 1730 give 0, 2000 and labels 0, 400, 800, 1200, 1600, 2000. An empty list gives 0 to
         * 500.
         */
        fun buildScale(elevations: List<Double>): Triple<Int, Int, List<Int>> {
            val minElevation = elevations.minOrNull()
            val maxElevation = elevations.maxOrNull()
            val floor = if (minElevation != null) roundDownElevation(minElevation) else 0
            val ceiling = if (maxElevation != null) roundUpElevation(maxElevation) else STEP_METERS
            val span = ceiling - floor
            val step = span / LABEL_COUNT.toDouble()
            val labels = (0..LABEL_COUNT).map { index -> (floor + index * step).toInt() }

            return Triple(floor, ceiling, labels)
        }

        /**
         * Rounds elevation up to the next multiple of 500. Negative elevation rounds to 0;
         * exact zero rounds to 500.
         */
        fun roundUpElevation(value: Double): Int = when {
            value < 0.0 -> 0
            value == 0.0 -> STEP_METERS

            else -> (ceil(value / STEP_METERS) * STEP_METERS).toInt()
        }

        /**
         * Rounds elevation down to the previous multiple of 500.
         * Negative elevation always floors to -500.
         */
        fun roundDownElevation(value: Double): Int = if (value < 0.0) {
            -STEP_METERS
        } else {
            (value.toInt() / STEP_METERS) * STEP_METERS
        }

        /**
         * Number of intervals; the scale has one more label than this.
         */
        private const val LABEL_COUNT = 5
    }
}
