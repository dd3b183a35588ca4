/*
 * Maps each weekday to the number the server uses for it, from 1 for Monday to 7 for Sunday, and
 * to a string resource id for its short display name. The lookups either take a zero-based
 * position or search by the server number.
 */
package org.valmedex.service.nci.poi.model

import org.valmedex.service.nci.garritix.NCIApplication

enum class DayOfWeek(val nameOnServer: Int, val displayName: Int) {
    MONDAY(1, resources.R.string.common_weekday_short_monday),
    TUESDAY(2, resources.R.string.common_weekday_short_tuesday),
    WEDNESDAY(3, resources.R.string.common_weekday_short_wednesday),
    THURSDAY(4, resources.R.string.common_weekday_short_thursday),
    FRIDAY(5, resources.R.string.common_weekday_short_friday),
    SATURDAY(6, resources.R.string.common_weekday_short_saturday),
    SUNDAY(7, resources.R.string.common_weekday_short_sunday)
    ;

    companion object {
        /**
         * The index is the ordinal, not the server number: 0 gives MONDAY. Any value outside 0 to
         * 6 throws.
         */
        fun getByPosition(position: Int): DayOfWeek = values()[position]

        fun getDayValue(nameOnServer: Int): DayOfWeek {
            // A linear search; first throws NoSuchElementException for a number with no match,
            // such as 0 or 8.
            return DayOfWeek.values().first { it.nameOnServer == nameOnServer }
        }
    }

    fun getDisplayNameText(): String = NCIApplication.getStringFromResource(displayName)
}
