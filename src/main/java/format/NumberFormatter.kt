package format

import java.util.Locale

/**
 * Whole numbers as the clock labels print them: two digits at least, in Western digits.
 */
object NumberFormatter {

    fun format(value: Int): String = String.format(Locale.ENGLISH, "%02d", value)
}
