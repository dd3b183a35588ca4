/*
 * Formats arrival date strings that may come in any of several patterns, and builds the paged day
 * list and the hourly list shown in two weather dialogs. For the day dialog, the start time
 * becomes an English "dd-LLL-yyyy" string, forecast days are grouped into pages of five with range
 * titles, and the page holding the arrival day is kept in todayPage. For the hourly dialog, both
 * the arrival time and the current time are rounded to the hour, each hourly entry gets month-day
 * and hour titles, and the index of the arrival hour is kept in arrivalPage. Both page values are
 * companion state that a grouping call writes and the dialog constructor then reads, so grouping
 * must run first.
 */
package app.charger.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import api.text.ActivityTransitions
import app.logging.NciLog
import app.routeplanner.ui.HourlyWeatherDialog
import app.ui.routeplanner.WeatherClimateDialog
import weather.icons.WeatherResources
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.StringTokenizer
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.valmedex.service.nci.smartrouteplanner.model.DayList
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyList
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather

/**
 * Has no instance members; callers use the companion, as in WeatherUtils.showHourlyDialog(...).
 */
abstract class WeatherUtils {

    /**
     * Input for roundOffTime: the date token, an "h:mm" time and a meridian marker.
     * needToChangeDate receives splitDate only when 11:31 to 11:59 pm rounds up to midnight, so
     * the caller can move its own date forward.
     */
    data class RoundOffDateAndTime(
        val splitDate: String,
        val splitTime: String,
        val splitMeridian: String,
        val needToChangeDate: (String) -> Unit
    )
    companion object DateFormatter {

        /**
         * Patterns are tried in this order and the first that parses wins.
         * SimpleDateFormat.parse(String) accepts a match that does not use the whole text, so an
         * earlier pattern can win on a longer input.
         */
        private val dateFormats = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyyMMdd",
            "MMdd",
            "yyyyMM",
            "HHmmss",
            "mmss",
            "HHmm",
            "HH:mm",
            "HH:mm:ss",
            "EEE MMM dd HH:mm:ss z yyyy"
        )
        /**
         * Companion-level state shared by every dialog call, reset at the start of each grouping.
         */
        private var arrivalPage = 0
        /**
         * 1-based page number of the arrival day, written by groupDaysIntoPages and passed to
         * WeatherClimateDialog.
         */
        private var todayPage: Int = 0

        /**
         * Parses with the device time zone, because no zone is set, and returns English
         * "dd-LLL-yyyy", the same form that groupDaysIntoPages compares against. It returns
         * "Invalid Date" when nothing parses and an error text on any other exception.
         */
        fun formatArrivalDate(arrivalDateInput: String?): String {
            return try {
                // 0 stands for "not parsed yet"; a null input also yields 0 through the elvis
                // operator and ends as "Invalid Date".
                var parsedTimeInMillis: Long = 0

                for (dateFormat in dateFormats) {

                    try {
                        val inputFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
                        parsedTimeInMillis = arrivalDateInput?.let { inputFormat.parse(it)?.time } ?: 0
                    } catch (e: ParseException) {
                        continue
                    }

                    // A pattern that throws moves on through continue; only a nonzero result stops
                    // the search.
                    if (parsedTimeInMillis != 0L) break
                }

                if (parsedTimeInMillis == 0L) {
                    return "Invalid Date"
                }

                val outputFormat = SimpleDateFormat("dd-LLL-yyyy", Locale.ENGLISH)
                val calendar = Calendar.getInstance().apply { timeInMillis = parsedTimeInMillis }
                outputFormat.format(calendar.time)
            } catch (e: Exception) {
                e.printStackTrace()
                "Error calculating arrival date"
            }
        }

        /**
         * Unlike formatArrivalDate, input is read as UTC and written in the device zone, since
         * Calendar.getInstance() uses the default zone. The result has the shape "dd MMMM yyyy
         * hh:mm a" followed by a space and the marker from WeatherResources; toDashedDate later
         * reads it back.
         */
        fun formatArrivalDateWithMeridian(arrivalDateInput: String?): String {
            if (arrivalDateInput.isNullOrEmpty()) {
                return "Invalid Date"
            }

            // Null means no pattern matched; a null or empty input has already returned "Invalid
            // Date".
            var parsedTimeInMillis: Long? = null

            for (dateFormat in dateFormats) {
                try {
                    val inputFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
                    // Patterns without an offset, such as "yyyyMMdd", are therefore read as UTC.
                    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                    NciLog.warn("WeatherUtils", "Trying format: $dateFormat")
                    val inputDate = inputFormat.parse(arrivalDateInput)
                    if (inputDate != null) {
                        parsedTimeInMillis = inputDate.time
                        NciLog.warn("WeatherUtils", "Successfully parsed with format: $dateFormat, time: $parsedTimeInMillis")
                        break
                    }
                } catch (e: Exception) {
                    NciLog.warn("WeatherUtils", "Failed to parse with format: $dateFormat, error: ${e.message}")
                }
            }

            if (parsedTimeInMillis == null) {
                return "Invalid Date"
            }

            return try {
                val outputFormat = SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.ENGLISH)
                val calendar = Calendar.getInstance().apply { timeInMillis = parsedTimeInMillis }
                outputFormat.format(calendar.time) + " " + WeatherResources.getAmPmMarker(calendar)
            } catch (e: Exception) {
                e.printStackTrace()
                "Error calculating arrival date with meridian"
            }
        }


        /**
         * The result splits on spaces into a date token, a "KK:mm" time and a marker, which
         * groupHoursIntoPages reads by index. KK counts hours 0 to 11, so twelve o'clock shows as
         * "00".
         */
        private fun currentDateTime(): String {
            return try {
                val outputFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.ENGLISH)
                val calendar = Calendar.getInstance()
                outputFormat.format(calendar.time) + " " + WeatherResources.getAmPmMarker(calendar)
            } catch (e: Exception) {
                e.printStackTrace()
                "Error calculating current date and time with meridian"
            }
        }


        /**
         * Day i is labelled as today plus i days whatever the forecast entry holds. The English
         * date1 is compared with arrivalDate, and the device-locale date2 is stored for display.
         * Entries are edited in place and collected into pages of five, keyed from 1 in
         * pageSwitching, with one title per page added to headers.
         */
        private fun groupDaysIntoPages(dayWeather: DayWeather,arrivalDate:String,finalDayList: ArrayList<DayList>,headers:ArrayList<String>,pageSwitching: HashMap<Int, ArrayList<DayList>>){
            val dateFormat1 = SimpleDateFormat("dd-LLL-yyyy", Locale.ENGLISH)
            val dateFormat2 = SimpleDateFormat("dd-LLL-yyyy", Locale.getDefault())
            var pageNum = 1
            // Stays 1 when no day matches the arrival date.
            todayPage = 1
            for (i in 0 until dayWeather.list.size){
                // A fresh calendar on each pass keeps the offset at i days rather than adding up.
                var calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, i)
                val day = dayAbbreviation(calendar)
                val date = calendar.time
                val date1 =dateFormat1.format(date)
                val date2 =dateFormat2.format(date)
                var isExpanded = false
                if(date1 == arrivalDate){
                    isExpanded = true
                    // todayPage is shared companion state, reset before the loop and set only on
                    // a match.
                    todayPage = pageNum
                }
                dayWeather.list[i].isExpanded = isExpanded
                dayWeather.list[i].date = date2
                dayWeather.list[i].day = day
                finalDayList.add(dayWeather.list[i])
                // Full groups of five become pages here. With 7 days, days 0-4 form page 1, and
                // days 5-6 become page 2 after the loop.
                if(finalDayList.size % 5 ==0){
                    addDayRangeTitle(finalDayList = finalDayList, headerDays = headers)
                    // A copy is stored because finalDayList is cleared right after and reused for
                    // the next page.
                    pageSwitching[pageNum]= ArrayList(finalDayList)
                    pageNum++
                    finalDayList.clear()

                }
            }
            // Handles the last partial page; a multiple of five leaves the list empty and adds no
            // extra page.
            if (finalDayList.isNotEmpty()) {
                addDayRangeTitle(finalDayList = finalDayList, headerDays = headers)
                pageSwitching[pageNum] = ArrayList(finalDayList)
                finalDayList.clear()
            }
        }

        /**
         * arrivalDate must have the form from formatArrivalDateWithMeridian and currentDateAndTime
         * the form from currentDateTime, because both are split on spaces by index.
         */
        private fun groupHoursIntoPages(hourlyWeather: HourlyWeather,finalHourList: java.util.ArrayList<HourlyList>,headerHours:java.util.ArrayList<Int>,arrivalDate: String,currentDateAndTime: String ){
            val dateFormatOutput = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
            val dateFormat = java.text.SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("hh:mm:ss", Locale.getDefault())
            val hourFormat = SimpleDateFormat("h", Locale.getDefault())

            var splitCurrentDate = currentDateAndTime.split(" ")[0]
            var splitCurrentTime = currentDateAndTime.split(" ")[1]
            var splitCurrentMeridian = currentDateAndTime.split(" ")[2]

             // Joins the date into one token of the form dd-MMMM-yyyy, matching split1 below;
             // toDashedDate drops the trailing marker, so the meridian here is the "a" field.
             val dashedArrivalDate = toDashedDate(arrivalDate)
             var splitArrivalDate = dashedArrivalDate.split(" ")[0]
             var splitArrivalTime = dashedArrivalDate.split(" ")[1]
             var splitArrivalMeridian = dashedArrivalDate.split(" ").getOrNull(2)

            val arrivalRoundsToNoon = roundsToNoon(splitArrivalTime, splitArrivalMeridian ?: "")
            val arrivalTime = roundOffTime(RoundOffDateAndTime(splitArrivalDate,splitArrivalTime,splitArrivalMeridian ?: "", needToChangeDate = {
                splitArrivalMeridian = "am"
                splitArrivalDate = addOneDay(it)
            }))

            // The empty callback leaves the current date unchanged, even when 11:31 to 11:59 pm
            // rounds up to hour 12.
            val currentTime = roundOffTime(RoundOffDateAndTime(splitCurrentDate,splitCurrentTime,splitCurrentMeridian, needToChangeDate = {}))
            if (arrivalRoundsToNoon) splitArrivalMeridian = "pm"
            if (roundsToNoon(splitCurrentTime, splitCurrentMeridian)) splitCurrentMeridian = "pm"
            // Index 0 is the default when no hourly entry matches the arrival hour.
            arrivalPage = 0
            val hours = hourlyWeather.list.size

            var tmpDate: String? = null
            for (i in 0 until hours ){
                val calendar = Calendar.getInstance()
                // dtTxt is read as UTC and rewritten in the device zone before any comparison, so
                // titles and matches use local hours.
                val dateCreatedAt = convertToLocalTime(hourlyWeather.list[i].dtTxt, "yyyy-MM-dd HH:mm:ss")
                var date = dateFormatOutput.parse(dateCreatedAt)
                if (date != null) {
                    calendar.time = date
                }
                // Gives tokens in the same format as currentDateTime, so the date, "KK:mm" time
                // and marker below can be compared with both rounded times.
                val formattedDate = date?.let { dateFormat.format(it) } + " " + WeatherResources.getAmPmMarker(calendar)


                val split1 = formattedDate.split(" ")[0]
                val split2 = formattedDate.split(" ")[1]
                val split3 = formattedDate.split(" ")[2]

                val safeArrivalMeridian = splitArrivalMeridian?.lowercase() ?: ""
                // -1 stands in for a time that roundOffTime could not round because it has no
                // minute part.
                checkArrivalMatch(split1, splitArrivalDate, split2, arrivalTime ?: -1, split3, safeArrivalMeridian,i)


                val safeCurrentMeridian = splitCurrentMeridian.lowercase()
                // Despite its name, this checks the current rounded hour; that entry's hour title
                // becomes "Now".
                val isArrivalTime = isSameArrivalTime(split1,splitCurrentDate,split2, currentTime ?: -1, split3, safeCurrentMeridian)


                // Formats the local time back to "yyyy-MM-dd HH:mm:ss", so the tokenizer yields a
                // date token and a time token.
                val apiDate = date?.let { dateFormatOutput.format(it) } ?: ""
                val apiCalendar = StringTokenizer(apiDate)
                val apiSplitDate = apiCalendar.nextToken()
                 val apiSplitTime = apiCalendar.nextToken()
                val formatTime = formatTimeToken(outputFormat, apiSplitTime, isArrivalTime, hourFormat, calendar)
                val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(apiSplitDate)
                val apiOutputDate = apiDateFormat?.let { SimpleDateFormat("LLLL dd", Locale.getDefault()).format(it) }


                // headerHours gets index 0 and every index where the month-day title changes. For
                // example, local hours 22:00, 23:00 and 00:00 give [0, 2].
                if(i == 0){
                    headerHours.add(i)
                    tmpDate = apiOutputDate
                }
                if(tmpDate != apiOutputDate) {
                    headerHours.add(i)
                    tmpDate = apiOutputDate
                }
                hourlyWeather.list[i].titleMonthDate = apiOutputDate
                hourlyWeather.list[i].titleHourMinute = formatTime
                finalHourList.add(hourlyWeather.list[i])
            }
        }

         /**
          * Only checkArrivalMatch calls this; a later matching index overwrites an earlier one.
          */
         fun markArrivalPage(index: Int) {
            arrivalPage = index
        }
         /**
          * Read by showHourlyDialog right after groupHoursIntoPages has set it.
          */
         fun getArrivalPageIndex(): Int {
            return arrivalPage
        }

        /**
         * Dates are "dd-LLL-yyyy", so part [1] is the month and part [0] is the day. The title is
         * "Mon first - last", or "Mon1 first - Mon2 last" when the page crosses into a new month.
         * For example, days 30, 31, 01 give "M1 30 - M2 01". The list must not be empty, because
         * index 0 is read.
         */
        private fun addDayRangeTitle(
            finalDayList: ArrayList<DayList>,
            headerDays: ArrayList<String>
        ) {
            var currentDate: String?
            var tmpDate = finalDayList[0].date?.split("-")?.get(1)
            var dayNumber = finalDayList[0].date?.split("-")?.get(0)
            val lastDayNumber = finalDayList[finalDayList.size - 1].date?.split("-")?.get(0)
            var numberMonthText = tmpDate+" "+dayNumber+" - "+lastDayNumber
            val dropIndex = finalDayList.size
            for (day in 0 until dropIndex) {
                currentDate = finalDayList[day].date?.split("-")?.get(1)
                if (tmpDate != currentDate) {
                    numberMonthText = tmpDate+" "+dayNumber+" - "+currentDate+" "+lastDayNumber
                    break
                }
            }
            headerDays.add(numberMonthText)
        }
        /**
         * Uses Calendar's DAY_OF_WEEK values, SUNDAY = 1 to SATURDAY = 7, and gives English names
         * whatever the device locale.
         */
        fun dayAbbreviation(calendar: Calendar): String? {
            return when (calendar[Calendar.DAY_OF_WEEK]) {
                1 -> "Sun"
                2 -> "Mon"
                3 -> "Tue"
                4 -> "Wed"
                5 -> "Thu"
                6 -> "Fri"
                7 -> "Sat"
                else -> null
            }
        }

        /**
         * Expects "dd-MMMM-yyyy", the date token from toDashedDate. Calendar.add rolls the month
         * and year over, and on failure the input is logged and returned unchanged.
         */
        fun addOneDay(date: String): String {
            try {
                val locale = Locale.ENGLISH
                val inputFormat = SimpleDateFormat("dd-MMMM-yyyy", locale)
                val outputFormat = SimpleDateFormat("dd-MMMM-yyyy", locale)
                val parsedDate = inputFormat.parse(date)
                val calendar = Calendar.getInstance()
                calendar.time = parsedDate!!
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                return outputFormat.format(calendar.time)
            } catch (e: Exception) {
                NciLog.warnDefault(e.message)
            }
            return date
        }

        /**
         * A "00" hour becomes "12" because KK prints twelve o'clock as 00, and minutes are
         * ignored. Date, hour and marker must all match before index i is recorded.
         */
        fun checkArrivalMatch(
            splitDate: String,
            splitArrivalDate: String,
            splitTime: String,
            arrivalTime: Int,
            splitMeridian: String,
            splitArrivalMeridian: String,
            i: Int
        ) {
            if (splitDate == splitArrivalDate &&
                (if (splitTime.split(":")[0] == "00") "12" else splitTime.split(":")[0]) == ActivityTransitions.formatTwoDigits(
                    arrivalTime
                ) &&
                splitMeridian == splitArrivalMeridian
            ) {
                // arrivalPage only changes on a match, so with no matching hour it keeps the value
                // set before the loop.
                markArrivalPage(i)
            }
        }


        /**
         * Source and target use the same pattern and differ only in time zone. For example,
         * 10:00:00 UTC on a UTC+2 device becomes 12:00:00. Failures return "Invalid Date" or an
         * error text instead of throwing.
         */
        fun convertToLocalTime(gmtTimeString: String, pattern: String): String {
            try{
                val sourceFormat = SimpleDateFormat(pattern,  Locale.getDefault())
                sourceFormat.timeZone = TimeZone.getTimeZone("UTC")
                val sourceDate = sourceFormat.parse(gmtTimeString)?:return "Invalid Date"
                val localFormat = SimpleDateFormat(pattern,  Locale.getDefault())
                val localTimeZone = TimeZone.getDefault()
                localFormat.timeZone = localTimeZone
                return localFormat.format(sourceDate)
            }catch (ex:Exception){
                ex.printStackTrace()
                return "Error converting Local Time"
            }
        }


        // Rounds the time to the nearest hour (12-hour clock); rounding up past 11 pm moves the date to the next day.
        fun roundOffTime(roundOffDateAndTime: RoundOffDateAndTime): Int? {
            var finalHour = roundOffDateAndTime.splitTime.split(":").getOrNull(1)?.let {
                if (it.toInt() > 30) {
                    if (roundOffDateAndTime.splitTime.split(":").getOrNull(0)?.toInt() == 11) {
                        val meridian = roundOffDateAndTime.splitMeridian.lowercase()
                        if (meridian == "pm") {
                            roundOffDateAndTime.needToChangeDate(roundOffDateAndTime.splitDate)
                        }
                    }
                    (roundOffDateAndTime.splitTime.split(":").getOrNull(0)?.toInt()?.plus(1))?.rem(12) ?: -1
                } else {
                    roundOffDateAndTime.splitTime.split(":").getOrNull(0)?.toInt() ?: -1
                }
            }

            // Puts 0 back on the 12-hour scale; a null result stays null.
            finalHour = if (finalHour == 0) 12 else finalHour
            return finalHour
        }

        /**
         * Uses the same round-up condition as roundOffTime, limited to am, so the caller knows to
         * switch the meridian to pm for the rounded hour 12.
         */
        private fun roundsToNoon(time: String, meridian: String): Boolean {
            val parts = time.split(":")
            return parts.getOrNull(0)?.toIntOrNull() == 11 &&
                    (parts.getOrNull(1)?.toIntOrNull() ?: 0) > 30 &&
                    meridian.lowercase() == "am"
        }

        /**
         * Reads "dd MMMM yyyy hh:mm a" and ignores any trailing marker, then writes the date with
         * dashes so that it stays one token when the result is split on spaces.
         */
        fun toDashedDate(input: String): String {
            return try {
                val inputFormat = SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.ENGLISH)
                val outputFormat = SimpleDateFormat("dd-MMMM-yyyy hh:mm a", Locale.ENGLISH)
                val inputDate = inputFormat.parse(input)
                inputDate?.let { outputFormat.format(it) } ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                "Error calculating arrival date"
            }
        }


        /**
         * Same rule as checkArrivalMatch, including the "00" to "12" mapping, but it returns the
         * result instead of recording an index.
         */
        fun isSameArrivalTime(
            splitDate: String,
            splitCurrentDate: String,
            splitTime: String,
            arrivalTime: Int,
            splitMeridian:String,
            splitCurrentMeridian:String,
        ): Boolean{
            return splitDate == splitCurrentDate &&
                    (if (splitTime.split(":")[0] == "00") "12" else splitTime.split(":")[0]) == ActivityTransitions.formatTwoDigits(arrivalTime) &&
                    splitMeridian == splitCurrentMeridian

        }

        /**
         * The token is parsed even when the result is "Now", so a token that does not parse throws
         * either way. Otherwise the label is the hour from formatTimeWithMeridian with the
         * WeatherResources marker appended and no space between them.
         */
        @Throws(ParseException::class)
        fun formatTimeToken(
            formatTimeWithSeconds: SimpleDateFormat,
            timeToken: String,
            isArrivalTime: Boolean,
            formatTimeWithMeridian: SimpleDateFormat,
            calendar: Calendar
        ): String {
            val tempDate = formatTimeWithSeconds.parse(timeToken)
            return if (isArrivalTime) {
                "Now"
            } else {
                tempDate?.let { formatTimeWithMeridian.format(it) } + WeatherResources.getAmPmMarker(calendar)
            }
        }

        /**
         * Nothing is shown when the start time cannot be parsed. todayPage is read only after
         * groupDaysIntoPages has reset and set it.
         */
        fun showDayDialog(
            context:Context,
            dayWeather: DayWeather,
            startTime:String?,
            arrivalTitle:String
        ){
            val headers = ArrayList<String>()
            val pageSwitching: HashMap<Int, ArrayList<DayList>> = HashMap<Int, ArrayList<DayList>>()
            val finalDayList = ArrayList<DayList>()
            val arrivalDate = formatArrivalDate(startTime)
            if (arrivalDate != "Invalid Date") {
                groupDaysIntoPages(dayWeather,arrivalDate,finalDayList,headers,pageSwitching)

                val dialog = WeatherClimateDialog(context, pageSwitching, todayPage, headers, arrivalTitle)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

            }
        }

        /**
         * The current time is taken once here, so every hourly entry is compared with the same
         * "Now" hour.
         */
        fun showHourlyDialog(
            context: Context,
            hourlyWeather: HourlyWeather,
            startTime:String?,
            arrivalTitle:String
        ){
            val finalHourList = ArrayList<HourlyList>()
            val headerHours = ArrayList<Int>()
            val currentDateAndTime = currentDateTime()
            val arrivalDate = formatArrivalDateWithMeridian(startTime)
            NciLog.warn("WeatherUtils", "arrivalDate = $arrivalDate")
            if (arrivalDate != "Invalid Date") {

                groupHoursIntoPages(hourlyWeather,finalHourList,headerHours,arrivalDate,currentDateAndTime)

                val dialog = HourlyWeatherDialog(context, finalHourList, arrivalTitle, getArrivalPageIndex(), headerHours)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        }

        /**
         * Returns whole hours from now, truncated toward zero, and negative for past times. For
         * example, 90 minutes ahead gives 1. An input that is empty or that no pattern parses
         * gives 0. Unlike SimpleDateFormat, ZonedDateTime.parse must use the whole text.
         */
        fun hoursUntil(arrivalDateInput: String?): Long {
            if (arrivalDateInput.isNullOrEmpty()) {
                return 0
            }

            var parsedTimeInMillis: Long? = null
            for (dateFormat in dateFormats) {
                try {
                    val formatter = DateTimeFormatter.ofPattern(dateFormat).withZone(ZoneId.of("UTC"))
                    parsedTimeInMillis = ZonedDateTime.parse(arrivalDateInput, formatter).toInstant().toEpochMilli()
                    break
                } catch (e: Exception) {
                }
            }

            if (parsedTimeInMillis == null) return 0

            val currentTime = System.currentTimeMillis()
            val diffMillis = parsedTimeInMillis - currentTime
            return TimeUnit.MILLISECONDS.toHours(diffMillis)
        }

    }
}
