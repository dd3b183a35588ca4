/*
 * Presents route-planning weather. The RouteActions request methods forward to the calendar
 * service. Tagged GetDataEvent results are routed to the view, with mView cast to RoutePlanView.
 * Hourly and daily weather lists are turned into dialogs that carry group boundaries and a
 * preselected position. Because every subscriber here receives all GetDataEvent posts, each one
 * filters by tag before touching the view.
 */
package app.route3

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.routeplanner.ui.HourlyWeatherDialog
import app.ui.routeplanner.RoutePlanView
import app.ui.routeplanner.WeatherClimateDialog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.smartrouteplanner.model.DayList
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyList
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanBffPost
import weather.icons.WeatherResources
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class SyraNixPresenter : CoreViewModel<ScreenContract>(), RouteActions {
    /**
     * These formatters are shared by showHourlyRoutes for parsing entry timestamps and for
     * building the display labels.
     */
    private val timeFormat = SimpleDateFormat("hh:mm:ss", Locale.getDefault())
    private val shortTimeFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd KK:mm:ss", Locale.getDefault())
    private val longDateTimeFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.getDefault())

    /**
     * Maps DAY_OF_WEEK to an English three-letter abbreviation. The null branch is reached only
     * for a value outside the seven Calendar constants.
     */
    private fun toDayAbbreviation(calendar: Calendar): String? {
        val retVal = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "Mon"
            Calendar.TUESDAY -> "Tue"
            Calendar.WEDNESDAY -> "Wed"
            Calendar.THURSDAY -> "Thu"
            Calendar.FRIDAY -> "Fri"
            Calendar.SATURDAY -> "Sat"
            Calendar.SUNDAY -> "Sun"

            else -> null
        }
        return retVal
    }

    /**
     * Sends a saved-route delete request for the given uuid and routeId to the calendar service.
     */
    override fun navigateRoute(uuid: String, routeId: String) {
        (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry).getCalendarService().requestSavedRouteDelete(uuid, routeId)
    }

    override fun fetchDayWeather(lat: String, long: String) {
        (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry).getCalendarService()
            .requestDayWeather(lat, long)
    }

    override fun removeRoute(vin: String, routeId: String) {
        (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry).getCalendarService()
            .requestRoutePlanDelete(vin, routeId)
    }

    override fun fetchHourlyWeather(lat: String, long: String) {
        (NCIApplication.getInstance2().getServiceManager() as ServiceRegistry).getCalendarService()
            .requestHourlyWeather(lat, long)
    }

    //region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDayWeather(event: GetDataEvent) {
        // A failed day-weather request switches the view to its empty state instead of showing
        // stale data.
        if (event.matchesTag("EVENT_GET_DAY_WEATHER")) {
            if (event.isSuccess()) {
                (mView as RoutePlanView).showDayWeather(event.getData() as DayWeather)
            } else (mView as RoutePlanView).showEmpty()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteRoute(deleteRouteEvent: GetDataEvent) {
        // The success flag of the delete is passed straight to setLoading.
        if (deleteRouteEvent.matchesTag("EVENT_DELETE_SMART_ROUTE_ITEM")) {
            (mView as RoutePlanView).setLoading(deleteRouteEvent.isSuccess())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun onResultHourlyWeather(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_HOURLY_WEATHER")) {
            if (event.isSuccess()) {
                (mView as RoutePlanView).showHourlyWeather(event.getData() as HourlyWeather)
            } else (mView as RoutePlanView).showEmpty()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostRoute(postRouteEvent: GetDataEvent) {
        // A failed post still calls showRoutePlan, with null, so the view must accept a missing
        // plan.
        if (postRouteEvent.matchesTag("EVENT_POST_SMART_ROUTE_ITEM")) {
            if (postRouteEvent.isSuccess())
                (mView as RoutePlanView).showRoutePlan(postRouteEvent.getData() as RoutePlanBffPost?)
            else (mView as RoutePlanView).showRoutePlan(null)
        }
    }
    //endregion

    override fun showHourlyRoutes(
        context: Context,
        hourlyWeather: HourlyWeather,
        routePlan: RoutePlan,
        arrivalTitle: String
    ) {
        // The dialog receives the decorated items, the list positions where a new day starts, and
        // the position matching the arrival hour.
        val hourlyWeatherListArrayList = ArrayList<HourlyList>()
        val dateSeparatorArray = ArrayList<Int>()
        var firstItemOfDate: String? = null
        var selectedDayIndex = 0
        val weatherDataSize: Int = hourlyWeather.list.size

        //get current date of route planner
        val currentLocalTimeWithMeridian: String = routePlan.calculateCurrentDateTimeMeridian()
        // Both route strings must have at least three space-separated tokens, date, time and
        // meridian marker; fewer tokens throw an index exception.
        val currentDate = currentLocalTimeWithMeridian.split(" ".toRegex()).toTypedArray()[0]
        val currentTime = currentLocalTimeWithMeridian.split(" ".toRegex()).toTypedArray()[1]
        val currentMeridianMarker =
            currentLocalTimeWithMeridian.split(" ".toRegex()).toTypedArray()[2]

        //get arrival date of route
        val arrivalDateWithMeridian: String = routePlan.calculateArrivalDateWithMeridian()
        val arrivalDate = arrivalDateWithMeridian.split(" ".toRegex()).toTypedArray()[0]
        val arrivalTime = arrivalDateWithMeridian.split(" ".toRegex()).toTypedArray()[1]
        val arrivalMeridianMarker = arrivalDateWithMeridian.split(" ".toRegex()).toTypedArray()[2]

        // Each entry's dtTxt is reparsed and reformatted into the same "date time marker" layout
        // as the route strings, so that the two can be compared token by token.
        for (i in 0 until weatherDataSize) {
            val calendar = Calendar.getInstance()
            val date = dateTimeFormat.parse(
                hourlyWeather.list[i].dtTxt
            )
            if (date != null) {
                calendar.time = date
                val dateWithMeridian =
                    longDateTimeFormat.format(date) + " " + WeatherResources.getAmPmMarker(calendar)
                val tempDate = dateWithMeridian.split(" ".toRegex()).toTypedArray()[0]
                val tempTime = dateWithMeridian.split(" ".toRegex()).toTypedArray()[1]
                val tempMeridian = dateWithMeridian.split(" ".toRegex()).toTypedArray()[2]

                //get index of selected day
                if (tempDate == arrivalDate && tempTime.split(":".toRegex())
                        .toTypedArray()[0] == arrivalTime.split(":".toRegex())
                        .toTypedArray()[0] && tempMeridian == arrivalMeridianMarker
                ) selectedDayIndex = i

                //check whether the item is on the current hour
                val forNow =
                    tempDate == currentDate && tempTime.split(":".toRegex())
                        .toTypedArray()[0] == currentTime.split(":".toRegex())
                        .toTypedArray()[0] && tempMeridian == currentMeridianMarker

                //separate date and time
                val dateSeparate =
                    dateTimeFormat.format(date).split("\\s".toRegex()).toTypedArray()[0]
                val timeSeparate =
                    dateTimeFormat.format(date).split("\\s".toRegex()).toTypedArray()[1]

                //parse day and time
                val dateAmPm = timeFormat.parse(timeSeparate)
                // Labels the current-hour entry "Now". Every other entry gets hh:mm followed
                // directly by the marker with no space, so 3 o'clock renders as "03:00" plus the
                // marker.
                val time =
                    if (forNow) "Now" else (if (dateAmPm != null) shortTimeFormat.format(dateAmPm) else null) + WeatherResources.getAmPmMarker(
                        calendar
                    )
                val dateTitle = SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault()
                ).parse(dateSeparate)
                val monthDayValue = SimpleDateFormat("LLLL dd", Locale.getDefault())
                val monthDay =
                    if (dateTitle != null) monthDayValue.format(dateTitle) else null

                //separate items by date to data, index
                if (i == 0) {
                    dateSeparatorArray.add(i)
                    firstItemOfDate = monthDay
                } else {
                    if (firstItemOfDate != monthDay) {
                        dateSeparatorArray.add(i)
                        firstItemOfDate = monthDay
                    }
                }

                //put items to new list to show in dialog
                val item: HourlyList = hourlyWeather.list[i]
                item.titleMonthDate = monthDay
                item.titleHourMinute = time
                hourlyWeatherListArrayList.add(item)
            }
        }

        //show popup
        val dialog: Dialog =
            HourlyWeatherDialog(
                context,
                hourlyWeatherListArrayList,
                arrivalTitle,
                selectedDayIndex,
                dateSeparatorArray
            )
        // The transparent window background lets the dialog's own layout define its visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Splits the daily forecast into groups of at most five. Groups are keyed 1, 2, 3 and so on,
     * and each group gets a date-range title. Item index i is labelled with today's date plus i
     * days.
     */
    override fun showDayRoutes(
        context: Context,
        dayWeather: DayWeather,
        routePlan: RoutePlan,
        arrivalTitle: String
    ) {
        //title of each group of days
        val dayListArray = ArrayList<String>()

        //groups of days keyed by group number
        val map: HashMap<Int, ArrayList<DayList>> = HashMap<Int, ArrayList<DayList>>()

        // Creating ArrayList to add maximum 5 items
        var dayList = ArrayList<DayList>()
        val dateFormat = SimpleDateFormat("dd-LLL-yyyy", Locale.getDefault())
        var selectedRotIndex = 0
        // The arrival date string must use the same dd-LLL-yyyy pattern as dateFormat, because the
        // two strings are compared for exact equality.
        val daysFor = routePlan.calculateArrivalDate()

        val dayWeatherSize: Int = dayWeather.list.size
        var week = 1 //Value of mapping keys
        for (index in 0 until dayWeatherSize) {
            val c = Calendar.getInstance()
            // A fresh Calendar per item starts from today, so item 0 is today and item 4 is four
            // days later.
            c.add(Calendar.DAY_OF_YEAR, index)
            val dayOfWeekStr = toDayAbbreviation(c)
            val dateTime = dateFormat.format(c.time)
            // On a match the day is expanded, and the key of its group is recorded, not its item
            // index. A value of 0 means the arrival date fell outside the forecast.
            val daysNow = dateTime == daysFor

            //get index of selected day
            if (daysNow) selectedRotIndex = week
            val day = dayWeather.list[index]
            day.isExpanded = daysNow
            day.date = dateTime
            day.day = dayOfWeekStr

            //add item to list
            dayList.add(day)

            //check the list has maximum items to split
            if (dayList.size % 5 == 0 || index == dayWeatherSize - 1) {
                // Creating the date range title of the group
                val item0Temp = dayList[0].date?.split("-".toRegex())?.toTypedArray()?.get(1)
                val item0 = dayList[0].date?.split("-".toRegex())?.toTypedArray()?.get(0)
                val itemLastIndex = dayList[dayList.size - 1].date?.split("-".toRegex())
                    ?.toTypedArray()?.get(0)
                var listItemItemString = "$item0Temp $item0 - $itemLastIndex"

                //check multiple months in the group
                for (i in dayList.indices) {
                    val item =
                        dayList[i].date?.split("-".toRegex())?.toTypedArray()?.get(1)
                    if (!item0Temp.equals(item, ignoreCase = false)) {
                        listItemItemString = "$item0Temp $item0 - $item $itemLastIndex"
                        break
                    }
                }
                dayListArray.add(listItemItemString)

                //put grouped items to map
                map[week] = dayList
                week++
                dayList = ArrayList<DayList>()
            }
        }

        //show popup
        val dialog: Dialog =
            WeatherClimateDialog(context,
                map,
                selectedRotIndex,
                dayListArray,
                arrivalTitle)
        // As in showHourlyRoutes, the window background is cleared before the dialog is shown.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
