package dashboard

import java.text.NumberFormat

/**
 * Text helpers for dashboard values.
 */
object DashboardHelperUi {

    /** The value in the user's locale, between the prefix and the suffix. */
    fun formatValue(value: Int, prefix: String, suffix: String): String =
        prefix + NumberFormat.getIntegerInstance().format(value) + suffix
}
