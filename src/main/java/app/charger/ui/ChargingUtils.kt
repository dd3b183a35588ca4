/*
 * Holds stateless helpers for the charging and map screens: formatting text with resource strings,
 * choosing drawables from charger status, parsing user-facing strings, and reading geocoding
 * results. Charger data flows from a DataItem's EVSEs into getCompatibleConnectors, then
 * findHighestPowerDcConnector and buildChargerInfo for a ChargerInfo. Separately, getSortedEvses
 * orders EVSEs by statusRank, and getSpotSummary reads the first one to pick a DC or AC icon or
 * label. The only shared state is the read-only thresholds list and the status comparator, so
 * calls can come in any order. Text comes from NCIApplication.getStringFromResource, and fallback
 * notification settings come from the application bridge.
 */
package app.charger.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.lifecycle.DashboardHelper
import resources.R
import app.units.UnitConverter
import app.util.ArabicNumeralUtil
import app.util.LocaleHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.searchlocation.model.placeAddress.Results
import org.valmedex.service.nci.srpinhouse.model.CategoryType
import org.valmedex.service.nci.srpinhouse.model.ChargerInfo
import org.valmedex.service.nci.srpinhouse.model.ConnectorItem
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.EvseItem
import org.valmedex.service.nci.srpinhouse.model.PowerGroupUi
import org.valmedex.service.nci.srpinhouse.model.RouteLeg
import org.valmedex.service.nci.srpinhouse.model.TypeOfPlace
import org.valmedex.service.nci.srpinhouse.model.WalkingDistance
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import kotlin.math.roundToInt

/**
 * Nothing here uses instance state; every helper lives in the companion and is called as
 * ChargingUtils.name.
 */
abstract class ChargingUtils {
    companion object {
        /**
         * Ascending list read by index in getThresholdAt and searched in nearestThresholdIndex;
         * its order is what makes the "first value at or above" search pick the nearest step
         * upward.
         */
        private val thresholds = listOf(0, 3, 7, 18, 43, 100, 350)

        fun getTintStateList(mContext: Context): ColorStateList {
            // DashboardHelper resolves the theme attribute to a color int, which is wrapped as a
            // single-color state list so every state gets the same tint.
            val tintColor = DashboardHelper.resolveThemeAttribute(mContext, R.attr.themeTintAttr)
            return ColorStateList.valueOf(tintColor)
        }

        fun getThemeTintData(context: Context): Int {
            // With resolveRefs set to true, an attribute that points at a color resource is
            // followed to its value. For a color attribute, data then holds the ARGB int.
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.themeTintAttr, typedValue, true)
            return typedValue.data
        }
        fun formatAvailableCount(item: PowerGroupUi, i: Int): String{
            // Appends "available/total", so available 2 with i 5 gives the label followed by "
            // 2/5".
            return  NCIApplication.getStringFromResource(R.string.resAvailableLabel)+" ${item.available}/$i"
        }

        /**
         * Groups raw status strings into four AC icons. Busy states share one icon, and
         * out-of-order states share another. Any status not listed returns null, so callers must
         * handle a missing icon.
         */
        fun statusIconRes(status: String): Int? =
            when (status) {
                "CHARGING", "OCCUPIED", "RESERVED" -> R.drawable.icStatusBusyAc
                "AVAILABLE" -> R.drawable.icStatusAvailableAc
                "UNKNOWN" -> R.drawable.icStatusUnknownAc
                "OUTOFORDER", "INOPERATIVE", "BLOCKED" -> R.drawable.icStatusOutOfOrderAc
                else -> null
            }

        /**
         * isQuickCharger is nullable here. True gives the DC label, false gives the AC label, and
         * null gives no prefix, which chargingSummary then drops.
         */
        fun chargerTypeLabel(item: RouteLeg): String? =
            when (item.isQuickCharger) {
                true -> NCIApplication.getStringFromResource(R.string.resDcLabel)
                false -> NCIApplication.getStringFromResource(R.string.resAcLabel)
                else -> null
            }

        /**
         * An index outside 0..6 yields 0 instead of throwing, so callers can pass an unchecked
         * index.
         */
        fun getThresholdAt(i: Int): Int = if (i in thresholds.indices) thresholds[i] else 0

        /**
         * Uses the default locale and the device time zone at the moment of the call, so two calls
         * around midnight can disagree.
         */
        fun currentDate(): String =
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date())

        fun currentTime(): String =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

        /**
         * An empty name counts as missing, so the address is used, and an absent address yields
         * "".
         */
        fun getDisplayName(location: DataItem): String =
            location.name?.takeIf { it.isNotEmpty() } ?: location.address.orEmpty()

        /**
         * Maps state of charge in percent to one of eleven range drawables in ten-point bands.
         * Zero, negative values and anything above 100 fall to the default drawable; for example,
         * 0 and 101 both give icRangeDefault.
         */
        fun rangeResource(soc: Int): Int = when (soc) {
            in 1..10 -> R.drawable.icRange1To10
            in 11..20 -> R.drawable.icRange11To20
            in 21..30 -> R.drawable.icRange21To30
            in 31..40 -> R.drawable.icRange31To40
            in 41..50 -> R.drawable.icRange41To50
            in 51..60 -> R.drawable.icRange51To60
            in 61..70 -> R.drawable.icRange61To70
            in 71..80 -> R.drawable.icRange71To80
            in 81..90 -> R.drawable.icRange81To90
            in 91..99 -> R.drawable.icRange91To99
            // Only exactly 100 gets the full icon, because the band above stops at 99.
            100 -> R.drawable.icRangeFull
            else -> R.drawable.icRangeDefault
        }

        /**
         * Each argument goes through joinToString's toString, so a null argument adds the text
         * "null".
         */
        fun concatAll(vararg values: Any?): String =
            values.joinToString(separator = "")

        fun placeIconRes(typeSelected: TypeOfPlace): Int? =
            when (typeSelected) {
                // Place types other than these three have no icon and return null.
                TypeOfPlace.CAFE -> R.drawable.icPlaceCafe
                TypeOfPlace.SHOP -> R.drawable.icPlaceShop
                TypeOfPlace.RESTAURANTS -> R.drawable.icPlaceRestaurant
                else -> null
            }

        fun chargingSummary(
            item: RouteLeg
        ): String? {
            // Builds up to three parts, each optional. Example: a quick charger with power 50.7
            // and endChargingTime 30 gives DC label, "50" plus kWh unit, then " ･ ", then "30"
            // plus minutes unit, because toInt truncates 50.7 to 50.
            val prefix = chargerTypeLabel(item)
            val powerText = item.evsAndLocationModel
                ?.power
                ?.let { formatValueWithResource(it.toInt(), R.string.resKwhUnit) }

            val minutesText = item.endChargingTime
                ?.let { "${it.toInt()}${NCIApplication.getStringFromResource(R.string.resMinutesUnit)}" }

            // Charger type and power are joined with a space. If both are missing, the group
            // becomes null and only the minutes remain.
            val typeAndPower = listOfNotNull(prefix, powerText).takeIf { it.isNotEmpty() }

            // Returns null when all three parts are missing, not an empty string.
            return listOfNotNull(typeAndPower?.joinToString(" "), minutesText)
                .takeIf { it.isNotEmpty() }
                ?.joinToString(" ･ ")
        }

        /**
         * Status and power type come from the highest-ranked EVSE's first connector.
         */
        fun getSpotStatusIcon(chargerSpot: DataItem): Int? =
            getSpotSummary(chargerSpot).let {
                // A null status yields no icon. A known status with no power type falls back to
                // the AC icon set.
                it.first?.let { status ->
                    it.second?.let { powerType ->
                        statusIconForPower(status, powerType)
                    } ?: statusIconRes(status)
                }
            }

        /**
         * Appends the out-of-order count after a space, as in the label followed by " 3".
         */
        fun formatOutOfOrder(item: PowerGroupUi): String =
            NCIApplication.getStringFromResource(R.string.resOutOfOrderLabel) + " ${item.outOfOrder}"

        /**
         * Counts connector pairs, not EVSEs, so one available EVSE with two compatible connectors
         * adds 2.
         */
        private fun countAvailable(list: List<Pair<EvseItem, ConnectorItem>>): Int =
            list.count { (evse, _) -> evse.status == "AVAILABLE" }

        fun toLatLng(dataItem: DataItem): LatLng {
            val cord = dataItem.coordinates
            // Coordinates are read without a null check, so DataItem must carry them.
            return toLatLngValues(cord.latitude, cord.longitude)
        }

        /**
         * The first argument is used as latitude and the second, lat1, as longitude.
         */
        fun toLatLngValues(lat: Double, lat1: Double): LatLng {
            return LatLng(lat, lat1)
        }

        /**
         * Divides by 60 as a Double and rounds half up. For example, 90 becomes 1.5, which rounds
         * to 2, and 89 rounds to 1. A null input stays null.
         */
        fun minutesToHours(minutes: Int?): Int? =
            minutes?.let { (it.toDouble() / 60).roundToInt() }

        fun getDepartureNotificationSetting(departureEnabled: Boolean, routePlanAttributes: DepartureArrivalAttributes): Int? {
            // When departure is enabled the per-route value wins. Otherwise the app-wide setting
            // from the bridge is used. The three methods below follow the same rule for their own
            // field.
            return if (departureEnabled){
                routePlanAttributes.notificationOnOffSetting
            }else{
                NCIApplication.getInstance2().getBridge().notificationOnOffSetting
            }
        }

        fun getDepartureNotificationTiming(departureEnabled: Boolean, routePlanAttributes: DepartureArrivalAttributes): Int? {
            return if (departureEnabled){
                routePlanAttributes.notificationTiming
            }else{
                NCIApplication.getInstance2().getBridge().notificationTiming
            }
        }

        fun formatPower(item: PowerGroupUi): String? =
            item.power?.let { formatWithSeparator(metersToKmString(it.toDouble()).toDouble().toInt(), " ", R.string.resUnitSuffix) }

        fun getReservationNotificationSetting(departureEnabled: Boolean, routePlanAttributes: DepartureArrivalAttributes): Int? {
            return if (departureEnabled){
                routePlanAttributes.resNotificationOnOffSetting
            }else{
                NCIApplication.getInstance2().getBridge().resNotificationSettings
            }
        }

        fun getReservationNotificationTiming(departureEnabled: Boolean, routePlanAttributes: DepartureArrivalAttributes): Int? {
            return if (departureEnabled){
                routePlanAttributes.resNotificationTiming
            }else{
                NCIApplication.getInstance2().getBridge().resNotificationTiming
            }
        }

        /**
         * Produces the resource text, a space, then "first/second"; for example, 3 and 8 give the
         * text followed by " 3/8".
         */
        fun formatRange(first: Int, second: Int, resId: Int) =
            formatTriple(resId, " ", first, "/", second)

        /**
         * An exhaustive when with no else, so a new CategoryType constant will not compile until
         * it gets a key here.
         */
        fun categoryKey(type: CategoryType): String =
            when (type) {
                CategoryType.HOME -> "home"
                CategoryType.WORK -> "work"
                CategoryType.PIN_ON_MAP -> "pin_on_map"
                CategoryType.CURRENT_LOCATION -> "current_location"
                CategoryType.EDIT -> "edit"
            }

        private fun countOf(list: List<*>): Int = list.size

        /**
         * Unlike statusIconRes, busy and out-of-order statuses share the single unavailable label.
         * Unlisted statuses return null.
         */
        fun statusLabelRes(status: String): Int? =
            when (status) {
                "UNKNOWN" -> R.drawable.labelUnknownAc
                "AVAILABLE" -> R.drawable.labelAvailableAc
                "CHARGING", "OCCUPIED", "RESERVED",
                "BLOCKED", "OUTOFORDER", "INOPERATIVE" ->
                    R.drawable.labelUnavailableAc
                else -> null
            }

        /**
         * Uses the same null rules as getSpotStatusIcon, but for labels: no status gives null, and
         * no power type gives the AC label.
         */
        fun getSpotLabelRes(chargerSpot: DataItem): Int? =
            getSpotSummary(chargerSpot).let {
                it.first?.let { status ->
                    it.second?.let { powerType ->
                        statusLabelResForPower(status, powerType)
                    } ?: statusLabelRes(status)
                }
            }

        /**
         * Each string is followed by a space, so two ids give "A B " with a trailing space.
         */
        fun joinResources(vararg resIds: Int): String =
            resIds.fold(StringBuilder()) { sb, id ->
                sb.append(NCIApplication.getStringFromResource(id)).append(" ")
            }.toString()

        fun placeTitleRes(typeSelected: TypeOfPlace): Int? =
            when (typeSelected) {
                // Returns title drawables for the same three place types as placeIconRes. Other
                // types return null.
                TypeOfPlace.CAFE -> R.drawable.icPlaceCafeTitle
                TypeOfPlace.SHOP -> R.drawable.icPlaceShopTitle
                TypeOfPlace.RESTAURANTS -> R.drawable.icPlaceRestaurantTitle
                else -> null
            }

        /**
         * A null operand counts as 0, so null minus 5 is -5 and null minus null is 0.
         */
        private fun subtractNullableInts(a: Int?, b: Int?): Int {
            val aNonNull = a ?: 0
            val bNonNull = b ?: 0
            return aNonNull - bNonNull
        }

        private fun countUnknown(list: List<Pair<EvseItem, ConnectorItem>>): Int =
            list.count { (evse, _) -> evse.status == "UNKNOWN" }

        /**
         * Returns null when the spot has no Type 2 or Combo connector. Otherwise it describes the
         * chosen connector, with counts taken over all compatible pairs.
         */
        fun getChargerInfo(chargingSpot: DataItem): ChargerInfo? {
            val compatibleConnectors = getCompatibleConnectors(chargingSpot)

            if (compatibleConnectors.isEmpty()) return null

            // maxByOrNull only returns null on an empty list, which the check above rules out, so
            // the let always runs here.
            val chooseDc = findHighestPowerDcConnector(compatibleConnectors)

            return chooseDc?.let { (evse, connector) ->
                buildChargerInfo(
                    evse,
                    connector,
                    countOf(compatibleConnectors),
                    countAvailable(compatibleConnectors),
                    countUnknown(compatibleConnectors)
                )
            }
        }

        /**
         * The DC label depends on powerType containing "DC" in any case. The icon is Combo only
         * for the exact combo standard, so every other compatible connector gets the Type 2 icon.
         */
        private fun buildChargerInfo(
            evse: EvseItem,
            connector: ConnectorItem,
            total: Int,
            available: Int,
            unknown: Int
        ) = ChargerInfo(
            if (connector.powerType?.contains("DC", ignoreCase = true) == true)
                NCIApplication.getStringFromResource(R.string.resDcLabel) else
                NCIApplication.getStringFromResource(R.string.resAcLabel),
            connector.power,
            evse.status,
            if (connector.standard == "IEC_62196_T2_COMBO")
                R.drawable.icConnectorCombo else R.drawable.icConnectorType2,
            total,
            available,
            unknown
        )

        /**
         * Prefers DC pairs. If none exist it falls back to the whole list. A null power counts as
         * 0.0, so it loses to any positive value. For example, a 22 AC pair and a 50 DC pair give
         * the DC pair, while 22 AC and 11 AC give the 22.
         */
        private fun findHighestPowerDcConnector(list: List<Pair<EvseItem, ConnectorItem>>) =
            list.filter { it.second.powerType?.contains("DC", ignoreCase = true) == true }
                .ifEmpty { list }
                .maxByOrNull { it.second.power ?: 0.0 }

        /**
         * Puts the number, the separator and the resource text in that order, as in 5, " ", unit
         * giving "5 unit".
         */
        fun formatWithSeparator(value: Int, separator: String, resId: Int): String =
            "$value$separator${NCIApplication.getStringFromResource(resId)}"

        /**
         * Reads the first EVSE after sorting by status and that EVSE's first connector. With no
         * EVSEs or no connectors, the matching fields are null.
         */
        fun getSpotSummary(chargerSpot: DataItem): Triple<String?, String?, Double?> {
            val evses = getSortedEvses(chargerSpot)
            val firstConnector = evses.firstOrNull()?.connectors?.firstOrNull()
            return Triple(
                evses.firstOrNull()?.status,
                firstConnector?.powerType,
                firstConnector?.power
            )
        }

        fun getSortedEvses(chargingSpot: DataItem): List<EvseItem> =
            sortEvsesByStatus(chargingSpot.evses)

        /**
         * A lower rank sorts first, so available EVSEs lead, then busy, then out-of-order, then
         * any other string.
         */
        fun statusRank(status: String): Int =
            when (status) {
                "AVAILABLE" -> 0
                "CHARGING", "OCCUPIED", "RESERVED" -> 1
                "OUTOFORDER", "INOPERATIVE", "BLOCKED" -> 2
                else -> 3
            }

        /**
         * The resource text comes first, then separator1, first, separator2 and second;
         * formatRange is the one caller here.
         */
        fun formatTriple(i: Int, separator1: String,first: Int, separator2: String,second: Int): String =
            "${NCIApplication.getStringFromResource(i)}$separator1$first$separator2$second"

        /**
         * No separator is added, so 50 with a unit resource gives "50" followed directly by the
         * unit text.
         */
        fun formatValueWithResource(value: Any, resId: Int): String =
            "$value${NCIApplication.getStringFromResource(resId)}"

        /**
         * Only a power type exactly equal to "DC" selects the DC icons. Any other value, including
         * lowercase, uses the AC set.
         */
        fun statusIconForPower(status: String, powerType: String): Int? =
            if (powerType == "DC") {
                when (status) {
                    "CHARGING", "OCCUPIED", "RESERVED" -> R.drawable.icStatusBusyDc
                    "AVAILABLE" -> R.drawable.icStatusAvailableDc
                    "UNKNOWN" -> R.drawable.icStatusUnknownDc
                    "OUTOFORDER", "INOPERATIVE", "BLOCKED" -> R.drawable.icStatusOutOfOrderDc
                    else -> null
                }
            } else statusIconRes(status)

        /**
         * Matches the label groups of statusLabelRes, with the same exact "DC" check as
         * statusIconForPower.
         */
        fun statusLabelResForPower(status: String, powerType: String): Int? =
            if (powerType == "DC") {
                when (status) {
                    "UNKNOWN" -> R.drawable.labelUnknownDc
                    "AVAILABLE" -> R.drawable.labelAvailableDc
                    "CHARGING", "OCCUPIED", "RESERVED",
                    "BLOCKED", "OUTOFORDER", "INOPERATIVE" ->
                        R.drawable.labelUnavailableDc
                    else -> null
                }
            } else statusLabelRes(status)

        /**
         * The ETA prefix and the given time are joined with one space. The time is used as given.
         */
        fun formatArrivalTime(time: String) =
            "${NCIApplication.getStringFromResource(R.string.resEtaPrefix)} $time"

        /**
         * Returns the index of an exact match, else the first threshold above the value. Examples:
         * 7 gives index 2. 10 gives the index of 18, which is 3. A negative value gives 0, and
         * anything above 350 gives 6.
         */
        fun nearestThresholdIndex(currentSoc: Int): Int {
            val index = thresholds.indexOf(currentSoc)
            return if (index != -1) index else
                thresholds.indexOf(thresholds.firstOrNull { it >= currentSoc } ?: thresholds.last())
        }

        /**
         * Picks between two unit label resources based only on whether the current locale is
         * English.
         */
        fun getUnitLabel(): String =
            if (LocaleHelper.INSTANCE.isEnglishIgnoreCase())
                NCIApplication.getStringFromResource(R.string.resUnitLabelEn)
            else NCIApplication.getStringFromResource(R.string.resUnitLabelOther)

        /**
         * sortedWith returns a new list and keeps the input order among equal ranks.
         */
        fun sortEvsesByStatus(evses: List<EvseItem>): List<EvseItem> =
            evses.sortedWith(Comparator(StatusRankComparator))

        /**
         * Only an argument equal to 1 counts as selected; null, 0 and other values do not.
         * Example: devices 1, amenities 0, addressBased 1 gives title, ": ", prefix, " ", first,
         * ", ", third.
         */
        fun buildFilterSummary(
            devices: Int?,
            amenities: Int?,
            addressBased: Int?
        ): StringBuilder {
            val filterBuilder = StringBuilder()
            filterBuilder.append(NCIApplication.getStringFromResource(R.string.resFilterTitle)).append(":")
                .append(" ")

            val isAnySelected = listOf(
                devices to R.string.resFilterFirst,
                amenities to R.string.resFilterSecond,
                addressBased to R.string.resFilterThird
            ).filter { it.first == 1 }

            // Every item is followed by ", ", so the final setLength cuts the two trailing
            // characters.
            if (isAnySelected.isNotEmpty()) {
                filterBuilder.append(NCIApplication.getStringFromResource(R.string.resFilterPrefix)).append(" ")
                isAnySelected.forEach { (_, resId) ->
                    filterBuilder.append(NCIApplication.getStringFromResource(resId)).append(",").append(" ")
                }
                filterBuilder.setLength(filterBuilder.length - 2)
            } else {
                // With nothing selected, "-, " is appended and trimmed, leaving "Title: -".
                filterBuilder.append("-").append(",").append(" ")
                filterBuilder.setLength(filterBuilder.length - 2)
            }
            // A mutable builder is returned, so callers can keep appending to it.
            return filterBuilder
        }

        /**
         * Returns "" for types other than the three listed, while placeTypeTag returns null and
         * also covers parking and gas stations.
         */
        fun placeTypeKeyword(type: TypeOfPlace) = when (type) {
            TypeOfPlace.CAFE -> "cafe"
            TypeOfPlace.SHOP -> "store"
            TypeOfPlace.RESTAURANTS -> "restaurant"
            else -> ""
        }

        /**
         * Removing each marker takes it off the map. Clearing the list then keeps stale handles
         * out of it for later calls.
         */
        fun removeMarkers(markerList: MutableList<Marker>) {
            if (markerList.isNotEmpty()) {
                markerList.forEach { it.remove() }
                markerList.clear()
            }
        }

        // An EVSE without status sorts after every EVSE that has one
        private val StatusRankComparator = { a: EvseItem, b: EvseItem ->
            (a.status?.let { statusRank(it) } ?: Int.MAX_VALUE).compareTo(
                // A missing status counts as a rank below every listed one.
                b.status?.let { status -> statusRank(status) } ?: Int.MAX_VALUE
            )
        }

        fun placeTypeTag(type: TypeOfPlace) = when (type) {
            TypeOfPlace.CAFE -> "cafe"
            TypeOfPlace.SHOP -> "store"
            TypeOfPlace.RESTAURANTS -> "restaurant"
            TypeOfPlace.PARKING -> "parking"
            TypeOfPlace.GAS_STATION -> "gas_station"
            else -> null
        }

        /**
         * Splits seconds into whole hours and minutes and drops leftover seconds. For example,
         * 3700 gives hours 1 and minutes 1.
         */
        fun formatDurationSeconds(seconds: Int): String {
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val builder = StringBuilder()
            builder.append(NCIApplication.getStringFromResource(R.string.resEtaPrefix)).append(" ")
            if (hours > 0) {
                builder.append(hours).append(NCIApplication.getStringFromResource(R.string.resHoursUnit)).append(" ")
            }
            if (minutes > 0) {
                builder.append(minutes).append(NCIApplication.getStringFromResource(R.string.resMinutesUnit))
            }
            // When both parts are zero, "0" and the minutes unit are written, so 45 seconds shows
            // a zero-minute ETA instead of a bare prefix.
            if (hours <= 0 && minutes <= 0) {
                builder.append(minutes).append(NCIApplication.getStringFromResource(R.string.resMinutesUnit))
            }
            return builder.toString()
        }

        /**
         * Zero or negative input gives an empty string. For example, 3 gives prefix, " 3 ",
         * suffix.
         */
        fun formatMinutes(minutes: Int): String {
            val builder = StringBuilder()
            if (minutes > 0) {
                builder.append(NCIApplication.getStringFromResource(R.string.resStopsPrefix)).append(" ")
                    .append(minutes).append(" ")
                    .append(NCIApplication.getStringFromResource(R.string.resStopsSuffix))
            } else {
                builder.append("")
            }
            return builder.toString()
        }

        /**
         * Pairs each EVSE with each of its connectors and keeps only Type 2 and Combo standards.
         * An EVSE with null connectors adds nothing.
         */
        fun getCompatibleConnectors(
            chargingSpot: DataItem
        ): List<Pair<EvseItem, ConnectorItem>> =
            chargingSpot.evses
                .flatMap { evse -> evse.connectors?.map { evse to it } ?: emptyList() }
                .filter { (_, connector) ->
                    connector.standard == "IEC_62196_T2" ||
                            connector.standard == "IEC_62196_T2_COMBO"
                }

        /**
         * Null passes through as null. Otherwise 1500 meters becomes 1.5.
         */
        fun metersToKilometers(meters: Double?): Double? =
            meters?.div(1_000.0)

        fun boolToInt(value: Boolean): Int =
            if (value) 1 else 0

        /**
         * Unlike formatDurationSeconds, zero minutes leave only the prefix and a space. For
         * example, 125 gives prefix, " 2", hours unit, " 5", minutes unit.
         */
        fun formatHoursMinutes(totalMinutes: Int): String {
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            val builder = StringBuilder()
            builder.append(NCIApplication.getStringFromResource(R.string.resEtaPrefix)).append(" ")
            if (hours > 0) {
                builder.append(hours).append(NCIApplication.getStringFromResource(R.string.resHoursUnit)).append(" ")
            }
            if (minutes > 0) {
                builder.append(minutes).append(NCIApplication.getStringFromResource(R.string.resMinutesUnit))
            }
            return builder.toString()
        }

        /**
         * An exhaustive when over WalkingDistance, so a new constant must get a key here before
         * this compiles.
         */
        fun walkingDistanceKey(type: WalkingDistance): String =
            when (type) {
                WalkingDistance.NO_SETTINGS -> "No_settings"
                WalkingDistance.WITHIN_10MIN -> "Within_10mins"
                WalkingDistance.WITHIN_5MIN -> "Within_5mins"
                WalkingDistance.WITHIN_1MIN -> "Within_1min"
            }

        /**
         * Same split as formatHoursMinutes, with no prefix. Zero gives "", and exactly 60 gives
         * "1" plus the unit and a trailing space.
         */
        fun formatDurationShort(totalMinutes: Int): String {
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            val builder = StringBuilder()
            if (hours > 0) {
                builder.append(hours).append(NCIApplication.getStringFromResource(R.string.resHoursUnit)).append(" ")
            }
            if (minutes > 0) {
                builder.append(minutes).append(NCIApplication.getStringFromResource(R.string.resMinutesUnit))
            }
            return builder.toString()
        }

        /**
         * A null calendar never matches. Seconds and milliseconds are ignored, and each field is
         * read in its own calendar's time zone.
         */
        fun isSameMinute(currentDateTime: Calendar, calendar: Calendar?): Boolean {
            if (calendar == null) return false

            val sameYear = currentDateTime.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            val sameMonth = currentDateTime.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
            val sameDay = currentDateTime.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
            val sameHour = currentDateTime.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY)
            val sameMinute = currentDateTime.get(Calendar.MINUTE) == calendar.get(Calendar.MINUTE)

            return sameYear && sameMonth && sameDay && sameHour && sameMinute
        }

        /**
         * Produces Double.toString text, so 1000 gives "1.0" and 1500 gives "1.5".
         */
        fun metersToKmString(meters: Double): String {
            val kmValue = meters / 1000.0
            return kmValue.toString()
        }

        fun isPastDate(dateString: String): Boolean {

            // Parses with English month names in the formatter's default time zone; an unparsable
            // string is logged and treated as not past.
            val formatter = SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH)
            return try {
                val date = formatter.parse(dateString) as Date
                date.before(Date())
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Reads the number before the first space and converts it through UnitConverter. The
         * result is one decimal digit plus the unit name, or "-" when no name is found. If parsing
         * or conversion throws, the input is returned unchanged.
         */
        fun convertDistanceLabel(distanceWithUnits: String): String {
            var removeUnits = distanceWithUnits

            try{
                val removeAlpha: String? = distanceWithUnits.split(" ").getOrNull(0)
                val extractedDouble = removeAlpha?.toFloat() ?: 0f
                val unitRaw = UnitConverter.getDistanceUnitName(
                    NCIApplication.getInstance2(), extractedDouble
                )
                val unit = unitRaw ?: "-"
                val convertedValue = UnitConverter.toDisplayDistanceRounded(extractedDouble)
                removeUnits = String.format(Locale.ENGLISH, "%.1f", convertedValue) + " $unit"
            }catch (_: Exception){}

            return removeUnits
        }

        fun getDefaultColorStateList(): ColorStateList {
            // Reads the color through the application context, so no Activity is needed.
            return ColorStateList.valueOf(ContextCompat.getColor(NCIApplication.getInstance2(), R.color.defaultTint))
        }

        /**
         * Returns the formatted address of the first result typed street_address or route. If
         * there is no such result, or its address is null, it falls back to the first result's
         * address. An empty list gives null.
         */
        fun getFormattedAddress(resultsList: List<Results>): String? {
            var formattedAddress: String? = null

            for (result in resultsList) {
                // Destructuring takes the second component as the types and the third as the
                // formatted address, following the Results declaration order.
                val (_, types, formattedAddress2) = result

                if (!types.isNullOrEmpty() && (types.contains("street_address") || types.contains("route"))) {
                    formattedAddress = formattedAddress2
                    break
                }
            }

            return formattedAddress
                ?: resultsList.firstOrNull()
                    ?.formattedAddress
        }

        /**
         * Used as an Int-as-flag check, the counterpart of boolToInt.
         */
        fun isOne(i: Int): Boolean {
            return i==1
        }

        /**
         * Multiplies by the feet-per-meter factor, so 1 meter gives 3.28084.
         */
        fun metersToFeet(meters: Double): Double = meters * 3.28084

        /**
         * Empty text or the "none" text gives null. Otherwise all digits are joined into one
         * number, and text containing the hours unit is counted in hours. For example, "2" plus
         * the hours unit gives 120, and "45" plus the minutes unit gives 45.
         */
        fun parseDurationMinutes(timeString: String): Int? {
            return when {
                timeString.isEmpty() -> null
                timeString.equals(NCIApplication.getStringFromResource(R.string.resNoneText),ignoreCase = true) -> null
                else -> {
                    val number = timeString.filter { it.isDigit() }.toIntOrNull()

                    if (number != null) {
                        if (timeString.contains(NCIApplication.getStringFromResource(R.string.resHoursUnit),ignoreCase = true)) {
                            val hours = number
                            hours * 60
                        } else {
                            number
                        }
                    } else {
                        null
                    }
                }
            }
        }

        /**
         * Does nothing when the bridge has no vehicle location. Otherwise it jumps, without
         * animation, to the vehicle at zoom level 5.
         */
        fun moveCameraToVehicle(mGoogleMap: GoogleMap) {
            val lastLocationModel: VehicleLocation? = NCIApplication.getInstance2().getBridge().getVehicleLocation()

            lastLocationModel?.let {
                val lat = lastLocationModel.gpsLatitude
                val newLatLng = LatLng(lat, lastLocationModel.gpsLongitude)
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(newLatLng, 5f)
                mGoogleMap.moveCamera(cameraUpdate)
            }
        }

        /**
         * Scans components across all results, and a later match overwrites an earlier one until
         * both parts are found. So a route from one result can pair with a street number from the
         * next, as "number, route". If neither is found, the first formatted address is used.
         */
        fun buildStreetAddress(resultsList: List<Results>): String? {
            var streetNumber: String? = null
            var route: String? = null

            for (result in resultsList) {
                val comps = result.addressComponents ?: continue

                for (component in comps) {
                    val types = component?.types ?: continue
                    if (types.contains("street_number")) {
                        streetNumber = component.longName
                    } else if (types.contains("route")) {
                        route = component.longName
                    }
                    if (streetNumber != null && route != null) break
                }
                if (streetNumber != null && route != null) break
            }

            return when {
                streetNumber != null && route != null -> "$streetNumber, $route"
                streetNumber != null -> streetNumber
                route != null -> route
                else -> resultsList.firstOrNull()?.formattedAddress
            }
        }

        /**
         * The city is the long name of the first "locality" component across the results, or
         * null when none has one.
         */
        fun extractCity(resultsList: List<Results>): String? =
            resultsList.asSequence()
                .flatMap { it.addressComponents.orEmpty().asSequence() }
                .firstOrNull { it?.types?.contains("locality") == true }
                ?.longName

        /**
         * Expects "hour:minute" with integer parts, as in "07:30" giving 7 and 30.
         */
        fun parseTimeOfDay(timeString: String): Pair<Int, Int> {
            val parts = timeString.split(":")
            val hour = parts[0].toInt()
            val minute = parts[1].toInt()
            return Pair(hour, minute)
        }

        /**
         * Both branches round to one decimal, so 3.14159 gives "3.1". The non-Arabic branch
         * formats in the default locale, while the Arabic branch converts digits to Western and
         * formats in English.
         */
        fun formatOneDecimal(value: Double): String {
            return if (LocaleHelper.isArabic()) {
                val convertedValue = ArabicNumeralUtil.toWesternDigits(value.toString()).toDouble()

                String.format(Locale.ENGLISH, "%.1f", convertedValue)
            } else {
                "%.1f".format(value)
            }
        }

        /**
         * Takes the first run of digits, so "abc12def34" gives 12. No digits, or a run too large
         * for Int, gives -1.
         */
        fun parseFirstNumber(input: String): Int {
            val match = Regex("(\\d+)").find(input)
            return match?.groupValues?.get(1)?.toIntOrNull() ?: -1
        }

        /**
         * The empty string, "-" and the empty-temperature resource mean no reading. Other text
         * keeps only digits and minus signs, so "-5°" gives -5.
         */
        fun parseTemperature(temperatureString: String): Int? {
            if (temperatureString == "" || temperatureString == "-" || temperatureString == NCIApplication.getStringFromResource(R.string.resTempEmpty)) return null

            val cleanTemp = temperatureString.filter { it.isDigit() || it == '-' }

            return cleanTemp.toInt()
        }

        fun alphaForState(state: Boolean): Float {
            // Enabled state is fully opaque; disabled state is drawn at 20% opacity.
            return if (state) 1.0f else 0.2f
        }

        /**
         * The map screens draw their own location and compass controls, so the map's own are off.
         */
        fun applyMapSettings(map: GoogleMap) {
            // Only toolbar, tilt, compass, rotation and my-location controls are switched off;
            // zoom and scroll settings are not touched here.
            map.uiSettings.apply {
                isMapToolbarEnabled = false
                isTiltGesturesEnabled = false
                isCompassEnabled = false
                isRotateGesturesEnabled = false
                isMyLocationButtonEnabled = false
            }
        }
    }

}
