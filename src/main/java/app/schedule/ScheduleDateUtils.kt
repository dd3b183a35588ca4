package app.schedule

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date checks for scheduled trips.
 */
object ScheduleDateUtils {
    /**
     * True when the date, written as "MMM dd, yyyy h:mm:ss a" in English, lies before now. A date
     * in any other form counts as not past.
     */
    fun isPastDate(dateTime: String): Boolean = try {
        SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH).parse(dateTime)?.before(Date()) ?: false
    } catch (e: ParseException) {
        false
    }
}
