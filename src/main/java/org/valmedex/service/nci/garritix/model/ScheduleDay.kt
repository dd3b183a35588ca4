/*
 * Maps English day names to string resources and turns a schedule summary string into localized
 * text. computeLocaleSpecificDayString translates four fixed phrases directly and sends anything
 * else to parsedString. parsedString splits on spaces: exactly two tokens are read as one full day
 * name, while more tokens are read as a comma-separated list of three-letter names. Names it does
 * not recognise fall back to Sunday's resource.
 */
package org.valmedex.service.nci.garritix.model

import resources.R
import app.util.BrandRegion
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * The id values number the days 1 for Sunday through 7 for Saturday.
 */
enum class ScheduleDay(val id: Int, val resId: Int, val dayName: String) {
    SUNDAY(1, R.string.sunday, "Sunday"),
    MONDAY(2, R.string.monday, "Monday"),
    TUESDAY(3, R.string.tuesday, "Tuesday"),
    WEDNESDAY(4, R.string.wednesday, "Wednesday"),
    THURSDAY(5, R.string.thursday, "Thursday"),
    FRIDAY(6, R.string.friday, "Friday"),
    SATURDAY(7, R.string.saturday, "Saturday");

    companion object {
        /**
         * The match is exact, so any unknown or differently cased name returns SUNDAY.resId
         * instead of failing.
         */
        private fun getResByDisplayName(displayName: String): Int {
            return when (displayName) {
                SUNDAY.dayName -> SUNDAY.resId
                MONDAY.dayName -> MONDAY.resId
                TUESDAY.dayName -> TUESDAY.resId
                WEDNESDAY.dayName -> WEDNESDAY.resId
                THURSDAY.dayName -> THURSDAY.resId
                FRIDAY.dayName -> FRIDAY.resId
                SATURDAY.dayName -> SATURDAY.resId
                else -> SUNDAY.resId
            }
        }

        /**
         * Matches only the three-letter form, such as "Mon". The full "Monday" would fall through
         * to Sunday.
         */
        private fun getResByDisplayNameShort(displayName: String): Int {
            return when (displayName) {
                SUNDAY.dayName.take(3) -> SUNDAY.resId
                MONDAY.dayName.take(3) -> MONDAY.resId
                TUESDAY.dayName.take(3) -> TUESDAY.resId
                WEDNESDAY.dayName.take(3) -> WEDNESDAY.resId
                THURSDAY.dayName.take(3) -> THURSDAY.resId
                FRIDAY.dayName.take(3) -> FRIDAY.resId
                SATURDAY.dayName.take(3) -> SATURDAY.resId
                else -> SUNDAY.resId
            }
        }

        /**
         * The first token is always dropped, and only the tokens after it are treated as days.
         */
        private fun parsedString(updatedDayString: String): String {
            val tokens = updatedDayString.split(" ")

            // For example, "On Monday" splits into ["On","Monday"] and gives the localized "on"
            // string, a space and the full localized name for Monday.
            if(tokens.size == 2){
                return NCIApplication.getStringFromResource(R.string.on) + " " + NCIApplication.getStringFromResource(getResByDisplayName(tokens[1]))
            }

            val listOfDay: MutableList<String>

            // For example, "On Mon, Wed, Fri" leaves "Mon,", "Wed," and "Fri". Commas are
            // stripped, each token is replaced by its localized resource string, and the results
            // are joined again with ", ".
            return if (BrandRegion.isDefaultRegion()) {
                listOfDay = tokens.subList(1, tokens.size).toMutableList()
                for (day in listOfDay) {
                    listOfDay[listOfDay.indexOf(day)] = NCIApplication.getStringFromResource(getResByDisplayNameShort(day.replace(",", "")))
                }
                NCIApplication.getStringFromResource(R.string.on) + " " + listOfDay.joinToString(", ")
            } else {
                listOfDay = tokens.subList(1, tokens.size).toMutableList()
                for (day in listOfDay) {
                    // Outside the default region, each localized name is cut to three characters.
                    // This requires every localized day name to be at least three characters long,
                    // since substring(0, 3) throws otherwise.
                    listOfDay[listOfDay.indexOf(day)] = NCIApplication.getStringFromResource(getResByDisplayNameShort(day.replace(",", ""))).substring(0, 3)
                }
                NCIApplication.getStringFromResource(R.string.on) + " " + listOfDay.joinToString(", ")
            }
        }

        /**
         * Only these four exact strings are translated directly; anything else, including other
         * casing, goes through parsedString.
         */
        fun computeLocaleSpecificDayString(updatedDayString: String): String {
            return when (updatedDayString) {
                "Weekdays" -> NCIApplication.getStringFromResource(R.string.weekdays)
                "Weekends" -> NCIApplication.getStringFromResource(R.string.weekend)
                "Please select days" -> NCIApplication.getStringFromResource(R.string.please_select_days)
                "Everyday" -> NCIApplication.getStringFromResource(R.string.everyday)
                else -> parsedString(updatedDayString)
            }
        }
    }
}
