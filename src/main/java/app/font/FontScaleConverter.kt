package app.font

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

/**
 * Maps between sp and dp by piecewise interpolation over paired sample points.
 */
class FontScaleConverter constructor(fromSpValues: FloatArray, toDpValues: FloatArray) : FontScaler {
    private val fromSpValues: FloatArray
    private val toDpValues: FloatArray

    /**
     * Create a new FontScaleConverter that maps between the given sp and dp sample points.
     * @param fromSpValues Array of values for sp
     * @param toDpValues Array of values for dp.
     */
    init {
        // Neither array is checked for increasing order, yet the binary search below depends on it
        // for both directions.
        require(!(fromSpValues.size != toDpValues.size
                || fromSpValues.isEmpty()
                ))  { "Array lengths must match and be nonzero" }
        this.fromSpValues = fromSpValues
        this.toDpValues = toDpValues
    }

    override fun convertDpToSp(px: Float): Float {
        return interpolate(px, toDpValues, fromSpValues)
    }

    override fun convertSpToDp(sp: Float): Float {
        return interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null) return false
        if (o !is FontScaleConverter) return false
        return  (Arrays.equals(fromSpValues, o.fromSpValues)
                && Arrays.equals(toDpValues, o.toDpValues))
    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(fromSpValues)
        result = 31 * result + Arrays.hashCode(toDpValues)
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + Arrays.toString(fromSpValues) +
                ", toDpValues=" + Arrays.toString(toDpValues) +
                '}'
    }

    companion object {
        /**
         * Performs linear interpolation, returning the value in arrayY corresponding to x if
         * that value were interpolated along the line formed by arrayX.
         * Negative values are mirrored and values above the max are scaled linearly.
         *
         * @param x The sample point
         * @param arrayX The function's sample points, which must be monotonically increasing
         * @param arrayY The function's values, in the same order as arrayX.
         * @return The value of the function interpolated at the value x.
         */
        private fun interpolate(x: Float, arrayX: FloatArray, arrayY: FloatArray): Float {
            val xPositive = abs(x)
            val xSign = sign(x)
            // A miss returns -(insertionPoint) - 1. For arrayX [1, 2, 4] and x = 3 this is -3, so
            // indexBelowX = 1.
            val indexAboveX = Arrays.binarySearch(arrayX, xPositive)
            val interpolatedY: Float
            if (indexAboveX >= 0) {
                interpolatedY = arrayY[indexAboveX]
            } else {
                val indexBelowX = -indexAboveX - 2
                // Above the last sample the result scales by the last pair's ratio. With a last
                // pair of (100, 200), x = 150 gives 300. The signed x is used, so the sign needs
                // no separate handling here.
                if (indexBelowX >= arrayX.size - 1) {
                    val largestX = arrayX[arrayX.size - 1]
                    val largestY = arrayY[arrayX.size - 1]
                    // A last sample of 0 would divide by zero, so 0 is returned instead.
                    return if (largestX == 0f) 0f else x * (largestY / largestX)
                } else {
                    val startX: Float
                    val endX: Float
                    val startY: Float
                    val endY: Float
                    // Below the first sample, interpolation starts from the origin (0, 0).
                    if (indexBelowX == -1) {
                        startX = 0f
                        startY = 0f
                        endX = arrayX[0]
                        endY = arrayY[0]
                    } else {
                        startX = arrayX[indexBelowX]
                        startY = arrayY[indexBelowX]
                        endX = arrayX[indexBelowX + 1]
                        endY = arrayY[indexBelowX + 1]
                    }
                    interpolatedY = FeatureFlags.mapRange(startY, endY, startX, endX, xPositive)
                }
            }
            // Negative inputs are mirrored, and an x of 0 gives 0.
            return xSign * interpolatedY
        }
    }
}
