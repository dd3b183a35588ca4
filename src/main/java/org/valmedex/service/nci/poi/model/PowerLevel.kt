/*
 * Ranks charging power in four steps numbered 0 to 3. getPowerLevelByIndex maps 0, 1 and 2
 * directly, and every other index, including negatives, to ULTRA_FAST.
 */
package org.valmedex.service.nci.poi.model

enum class PowerLevel(
    val level: Int
) {
    NORMAL(0),
    ACCELERATED(1),
    FAST(2),
    ULTRA_FAST(3);

    companion object {
        fun getPowerLevelByIndex(index: Int): PowerLevel {
            return when (index) {
                0 -> NORMAL
                1 -> ACCELERATED
                2 -> FAST
                else -> ULTRA_FAST
            }
        }
        const val POWERLEVELSTART = 10
        const val POWERLEVELEND = 50
    }
}
