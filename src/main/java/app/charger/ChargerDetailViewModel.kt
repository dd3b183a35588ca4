/*
 * Holds one charging location for a detail screen and turns it into display text and grouped
 * connector data. requestLocation posts a loading state and then starts the service call on the IO
 * dispatcher. The answer comes back as a GetDataEvent on the main thread. When its tag matches,
 * the handler stores the location in station and posts success or error to statusLiveData. Until
 * that event arrives, every getter reads a null station and returns an empty or default value, and
 * getPowerGroups uses the nested comparators to order its output.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.charger.ui.ChargingUtils
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.response.NcResponse
import app.util.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.ConnectorItem
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.EvseItem
import org.valmedex.service.nci.srpinhouse.model.LocationByIdResponse
import org.valmedex.service.nci.srpinhouse.model.PowerGroupUi
import org.valmedex.service.nci.srpinhouse.model.PowerTypeGroupUiModel
import org.valmedex.service.nci.srpinhouse.model.RegularHour

class ChargerDetailViewModel : BaseViewModel() {
    /**
     * Renames the getter generated for this private delegated property, so its JVM name does not
     * clash with the public getStatusLiveData() below.
     */
    @get:JvmName("statusLiveDataValue")
    private val statusLiveData by lazy {
        MutableLiveData<NcResponse<Any>>()
    }

    /**
     * Puts the DC group first: a DC entry maps to false, anything else to true, and false sorts
     * before true; a null model also counts as non-DC.
     */
    class PowerTypeComparator : Comparator<PowerTypeGroupUiModel> {
        override fun compare(
            o1: PowerTypeGroupUiModel?,
            o2: PowerTypeGroupUiModel?
        ): Int {
            return compareValues(o1?.powerType != NCIApplication.getStringResource(R.string.powerTypeDc),o2?.powerType != NCIApplication.getStringResource(R.string.powerTypeDc))
        }
    }

    /**
     * Arguments are swapped, so connector pairs sort by connector power from highest to lowest.
     */
    class ConnectorPowerComparator : Comparator<Pair<EvseItem, ConnectorItem>> {
        override fun compare(p1: Pair<EvseItem, ConnectorItem>, p2: Pair<EvseItem, ConnectorItem>): Int {
            return compareValues(p2.second.power, p1.second.power)
        }
    }

    /**
     * Swapped arguments give descending power, so the strongest power row is listed first.
     */
    class PowerGroupComparator : Comparator<PowerGroupUi> {
        override fun compare(p1: PowerGroupUi, p2: PowerGroupUi): Int {
            return compareValues(p2.power, p1.power)
        }
    }

    /**
     * Written only by the event handler; every getter below derives its result from this snapshot.
     */
    private var station: DataItem? = null


    /**
     * Maps 1 through 7 to Monday through Sunday; null or any other value yields 0.
     */
    private fun weekdayStringRes(weekday: Int?): Int = when (weekday) {
        1 -> R.string.weekdayMonday
        2 -> R.string.weekdayTuesday
        3 -> R.string.weekdayWednesday
        4 -> R.string.weekdayThursday
        5 -> R.string.weekdayFriday
        6 -> R.string.weekdaySaturday
        7 -> R.string.weekdaySunday
        else -> 0
    }

    // Weekday 7 is sorted to the front of the week
    class WeekdayComparator : Comparator<RegularHour> {
        override fun compare(p1: RegularHour, p2: RegularHour): Int {
            // Example: weekdays 1, 7, 3 become keys 1, 0, 3, so the order is 7, 1, 3.
            val w1 = if (p1.weekday == 7) 0 else p1.weekday
            val w2 = if (p2.weekday == 7) 0 else p2.weekday
            return compareValues(w1, w2)
        }
    }

    fun getStatusLiveData(): MutableLiveData<NcResponse<Any>> {
        return statusLiveData
    }

    /**
     * Returns an empty list when no station or no regular hours are loaded. Example: weekday 1
     * with begin "8" and end "17:30" gives the Monday label paired with "08:00 - 17:30".
     */
    fun getOpeningHours(): List<Pair<String, String>> {
        val raw = station?.openingTimes?.regularHours
        val sorted = raw?.sortedWith(WeekdayComparator())
        val hours = mutableListOf<Pair<String, String>>()
        sorted?.forEach { podRegularHour ->
            val dayLabelRes = weekdayStringRes(podRegularHour.weekday)
            val dayLabel = NCIApplication.getStringResource(dayLabelRes)
            val timeRange = "${formatTime(podRegularHour.periodBegin)} - ${formatTime(podRegularHour.periodEnd)}"
            hours.add(dayLabel to timeRange)
        }
        return hours
    }

    /**
     * True if any exceptional opening or closing has a non-blank begin or end; false before a
     * station is loaded.
     */
    fun hasExceptionalHours(): Boolean {
        val exceptional = station?.openingTimes
        val openings = exceptional?.exceptionalOpenings ?: emptyList()
        val closings = exceptional?.exceptionalClosings ?: emptyList()
        return (openings + closings).any { period ->
            !period.periodBegin.isNullOrBlank() || !period.periodEnd.isNullOrBlank()
        }
    }

    fun requestLocation(locationId: String, eventName: String) {
        // Set synchronously before the background call, so observers see loading first. The result
        // never returns from this method; it arrives only through the @Subscribe handler below.
        statusLiveData.value = NcResponse.loading(null)

        (NCIApplication.getInstance().serviceManager as INCIServiceManager).calendarService.also { calendarService ->
            viewModelScope.launch(Dispatchers.IO) {
                calendarService.requestPostLocation(locationId, eventName)
            }
        }
    }

    /**
     * Every GetDataEvent reaches this subscriber, so the tag check filters out events meant for
     * other screens; those fall into the empty branch and are ignored.
     */
    private val onResultPostLocationById: (getLocationEvent: GetDataEvent) -> Unit = { getLocationEvent ->
        when (getLocationEvent.matchesTag("EVENT_POST_LOCATION_BY_ID_DETAIL")) {
            true -> {
                if (getLocationEvent.isSuccess) {
                    // On success, data is cast to LocationByIdResponse; any other payload type
                    // would throw here.
                    NciLog.warnDefault("onEventReceived from postLocationById. with data${(getLocationEvent.data as LocationByIdResponse).data}")

                    // Stored before the success value is posted, so observers reacting to success
                    // already read the new station through the getters.
                    station = (getLocationEvent.data as LocationByIdResponse).data

                    statusLiveData.value =
                        NcResponse.success((getLocationEvent.data as LocationByIdResponse).data)
                } else {
                    // A failure leaves station at its previous value and posts an error with an
                    // empty message.
                    statusLiveData.value =
                        NcResponse.errorWithMessage("")
                }
            }
            else -> {

            }
        }
    }

    /**
     * Delivered on the main thread, which LiveData.value assignment requires; EventBus calls it
     * only while this object is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostLocationById(getLocationEvent: GetDataEvent) {
        onResultPostLocationById.invoke(getLocationEvent)
    }


    /**
     * Pads the hour and minute to two digits and drops anything after the minutes. Examples: "8"
     * gives "08:00", "9:5" gives "09:05", "08:30:00" gives "08:30". Null or blank input gives "".
     */
    fun formatTime(time: String?): String {
        if (time.isNullOrBlank()) return ""
        val parts = time.trim().split(":")
        return try {
            if (parts.size == 1) {
                "${parts[0].padStart(2, '0')}:00"
            } else {
                val hh = parts[0].padStart(2, '0')
                val mm = parts[1].padStart(2, '0')
                "$hh:$mm"
            }
        } catch (_: Exception) {
            // If formatting throws, the raw input is shown unchanged.
            time
        }
    }


    fun getAddress() : String? {
        return station?.address
    }

    /**
     * Returns an empty string until a station is loaded.
     */
    fun getPlaceLabel() : String {
        return station?.let { ChargingUtils.getDisplayName(it) } ?: ""
    }


    /**
     * Only the first EVSE's timestamp is used. It is parsed with a zone offset, rewritten as
     * "yyyy/MM/dd HH:mm" and inserted into the lastUpdatedFormat string; a missing EVSE or
     * timestamp gives "".
     */
    fun getLastUpdatedText(): String {
        return if (station?.evses?.firstOrNull()?.lastUpdated != null) {
            NCIApplication.getFormattedString(
                R.string.lastUpdatedFormat,
                DateTimeUtils.reformatDate(
                    station?.evses?.firstOrNull()?.lastUpdated!!,
                    "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd HH:mm"
                )
            )
        } else {
            ""
        }
    }

    /**
     * Keeps only connectors whose standard is IEC_62196_T2 or IEC_62196_T2_COMBO and pairs each
     * one with its EVSE, because availability status lives on the EVSE.
     */
    fun getPowerGroups(): List<PowerTypeGroupUiModel> {
        val evseItems = station?.evses ?: emptyList()
        val connectorPairs: List<Pair<EvseItem, ConnectorItem>> = evseItems.flatMap { evse ->
            (evse.connectors ?: emptyList())
                .filter { ct ->
                    ct.standard == "IEC_62196_T2" || ct.standard == "IEC_62196_T2_COMBO"
                }
                .map { ct -> evse to ct }
        }

        // No matching connector means no groups at all, not empty DC or AC groups.
        if (connectorPairs.isEmpty()) return emptyList()

        // A power type containing "DC" in any case goes to the DC group; everything else goes to
        // the AC group, including a null power type.
        val groups = connectorPairs.groupBy { (_, connector) ->
            if (connector.powerType?.contains("DC", ignoreCase = true) == true) {
                NCIApplication.getStringResource(R.string.powerTypeDc)
            } else {
                NCIApplication.getStringResource(R.string.powerTypeAc)
            }
        }

        val uiGroups = groups.map { (groupName, list) ->
            val sample = list.sortedWith((ConnectorPowerComparator())).firstOrNull()
            val logoRes = if (sample?.second?.standard == "IEC_62196_T2_COMBO") {
                R.drawable.comboConnectorIcon
            } else {
                R.drawable.type2ConnectorIcon
            }

            // One entry per power. Its counts run over that power's connector pairs, not distinct
            // EVSEs. An EVSE with two kept connectors is counted twice.
            val items = list
                .groupBy { (_, connector) -> connector.power }
                .map { (power, connectors) ->
                    val available = connectors.count { (evse, _) -> evse.status == "AVAILABLE" }
                    // Statuses other than these five are counted only in the total. Example: two
                    // 50 kW pairs with EVSEs AVAILABLE and OUTOFORDER give total 2, available 1,
                    // unknown 0, faulted 1.
                    val unknown = connectors.count { (evse, _) -> evse.status == "UNKNOWN" }
                    val faulted = connectors.count { (evse, _) ->
                        evse.status in listOf("BLOCKED", "INOPERATIVE", "OUTOFORDER")
                    }
                    PowerGroupUi(power, connectors.size, available, unknown, faulted)
                }
                .sortedWith(PowerGroupComparator())

            PowerTypeGroupUiModel(
                connectorIcon = logoRes,
                powerType = groupName,
                powerGroups = items
            )
        }
        // The DC group comes before the AC group.
        return uiGroups.sortedWith(PowerTypeComparator())
    }

    /**
     * With no operator name, the result is the label followed by a trailing space.
     */
    fun getOperatorLabel(): String {
        return "${NCIApplication.getStringResource(R.string.operatorLabel)} ${station?.operator?.name ?: ""}"
    }

    /**
     * False both before loading and when the flag is absent.
     */
    fun isOpenTwentyFourSeven() : Boolean {
        return station?.openingTimes?.twentyFourSeven ?: false
    }

    /**
     * Describes only the first exceptional closing. A missing or blank end shows as "-"; with no
     * closing at all, the text is the label followed by " - - -".
     */
    fun getExceptionalClosingText(): String {
        val ex = station?.openingTimes?.exceptionalClosings?.firstOrNull()

        val start = ex?.periodBegin
                ?.takeIf { it.isNotBlank() }
                ?.let { DateTimeUtils.formatWithOutputPattern(it) }
        val end = ex?.periodEnd
                ?.takeIf { it.isNotBlank() }
                ?.let { DateTimeUtils.formatWithOutputPattern(it) }


        val s = start ?: "-"
        val e = end ?: "-"

        return "${NCIApplication.getStringResource(R.string.exceptionalClosingLabel)} $s - $e"
    }


    /**
     * Same as the closing text, but for the first exceptional opening.
     */
    fun getExceptionalOpeningText(): String {
        val ex = station?.openingTimes?.exceptionalOpenings?.firstOrNull()

        val start = ex?.periodBegin?.takeIf { it.isNotBlank() }
            ?.let { DateTimeUtils.formatWithOutputPattern(it) }

        val end = ex?.periodEnd?.takeIf { it.isNotBlank() }
            ?.let { DateTimeUtils.formatWithOutputPattern(it) }

        val s = start ?: "-"
        val e = end ?: "-"
        return "${NCIApplication.getStringResource(R.string.exceptionalOpeningLabel)} $s - $e"
    }
}
