package app.battery.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import resources.R
import app.util.DateTimeUtils
import battery.ui.BatteryChargesView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormatSymbols
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.battery.model.Charge
import org.valmedex.service.nci.battery.model.ChargeHistoryCardModel
import org.valmedex.service.nci.battery.model.ChargeHistoryDataModel
import org.valmedex.service.nci.battery.model.ChargesListDataModel
import org.valmedex.service.nci.battery.model.TypeOfSummary
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Presenter for the Charge History View, handling user interactions and business logic for
 * charge history data.
 */
class ChargeHistoryPresenter : CoreViewModel<BatteryChargesView>(), ChargeHistoryView {

    /**
     * Replaced with a fresh pair on every refresh; the event handlers complete whichever pair is
     * current, and only with the first matching event.
     */
    private var chargeHistoryDeferred = CompletableDeferred<GetDataEvent>()
    private var chargesDeferred = CompletableDeferred<GetDataEvent>()
    private val monthLabel = MutableLiveData<String?>()
    private var fetchJob: Job? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable { refreshChargeHistory() }
    private var calendar = Calendar.getInstance()
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")

    private lateinit var selectedDate: Date

    override fun onViewCreated(view: Any?) {
        // The cast throws ClassCastException if the object is not a BatteryChargesView; null
        // passes through.
        onViewReady(view as BatteryChargesView?)
    }

    override fun onViewCreated(view: ScreenContract?) {
        onViewReady(view as BatteryChargesView?)
    }

    /**
     * Waits for the charge history and charges results and updates the view.
     * If no data is found, shows an empty state.
     */
    private fun fetchChargeHistory() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            try {
                // Awaits both results in turn, so the view is updated only after both events have
                // arrived. If either event never comes, this coroutine stays suspended.
                val chargesEvent = chargeHistoryDeferred.await()
                val chargeListEvent = chargesDeferred.await()

                // Both requests must succeed before either section is shown. One failure routes
                // both sections to the error branch.
                if (chargesEvent.isSuccess && chargeListEvent.isSuccess) {
                    // A null model, or any missing nested field, counts as an empty list and shows
                    // the empty state.
                    val fetchedChargeSummaries = (chargesEvent.data as ChargeHistoryDataModel?)
                        ?.data
                        ?.attributes
                        ?.chargeSummaries
                        ?: emptyList()

                    val fetchedCharges = (chargeListEvent.data as ChargesListDataModel?)
                        ?.data
                        ?.attributes
                        ?.charges
                        ?: emptyList()

                    if (fetchedChargeSummaries.isNotEmpty()) {
                        mView?.showChargeHistory(chargesEvent.data as ChargeHistoryDataModel?)
                    } else {
                        mView?.showChargeHistoryEmpty()
                    }

                    if (fetchedCharges.isNotEmpty()) {
                        mView?.showChargesList(chargeListEvent.data as ChargesListDataModel?)
                    } else {
                        mView?.showChargesError()
                    }
                } else {
                    val chargesError: String? = chargesEvent.error?.httpStatusCode?.toString()
                    val chargeListError: String? =
                        chargeListEvent.error?.httpStatusCode?.toString()
                    when {
                        // A 404 from either request means no history: showChargesLoading shows
                        // the no-history section. Any other failure shows the error section.
                        chargesError == "404" || chargeListError == "404" -> {
                            mView?.showChargesLoading()
                        }

                        else -> {
                            mView?.hideChargesLoading()
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any exception, including a failed cast of the event data, only hides the loading
                // indicator.
                mView?.hideChargesLoading()
            }
        }
    }

    /** Drops cards whose start date can't be parsed and sorts the rest by date, newest first. */
    override fun filterChargeHistory(listOfChargeHistoryCardModel: List<ChargeHistoryCardModel>): List<ChargeHistoryCardModel?> {
        return listOfChargeHistoryCardModel
            .mapNotNull { card ->
                try {
                    // This uses the same pattern that createChargeHistoryCard writes. A card whose
                    // formatDate returned "" fails to parse and is dropped here.
                    val parsedDate =
                        LocalDateTime.parse(card.initialDateTime, dateTimeFormatter)
                    Pair(card, parsedDate)
                } catch (e: Exception) {
                    null
                }
            }
            .sortedWith(DateDescendingComparator())
            .map { (card, _) -> card }
    }

    /** Creates a ChargeHistoryCardModel with formatted date, duration, and energy details. */
    override fun createChargeHistoryCard(
        charge: Charge,
        cardId: Int,
        sequence: Int,
        chargeStartBatteryLevel: String,
        chargeEndBatteryLevel: String
    ): ChargeHistoryCardModel {
        return ChargeHistoryCardModel(
            cardId,
            sequence,
            chargeStartBatteryLevel,
            formatDate(charge.chargeStartDate, "dd/MM/yyyy HH:mm"),
            formatDuration(charge.chargeDuration),
            formatEnergyRecovered(
                charge
            ),
            chargeEndBatteryLevel,
            formatDate(charge.chargeEndDate, "dd/MM/yyyy HH:mm"),
            false
        )
    }

    /** Returns the corresponding resource ID for a given battery level. */
    override fun getChargeLevel(chargeAmount: Int): Int {
        val amount = chargeAmount

        return when {
            // Zero, negative values and anything above 100 fall through to the empty icon, while
            // 95 maps to the 99 icon.
            amount in 1..10 -> R.drawable.resBatteryLevel10
            amount in 11..20 -> R.drawable.resBatteryLevel20
            amount in 21..30 -> R.drawable.resBatteryLevel30
            amount in 31..40 -> R.drawable.resBatteryLevel40
            amount in 41..50 -> R.drawable.resBatteryLevel50
            amount in 51..60 -> R.drawable.resBatteryLevel60
            amount in 61..70 -> R.drawable.resBatteryLevel70
            amount in 71..80 -> R.drawable.resBatteryLevel80
            amount in 81..90 -> R.drawable.resBatteryLevel90
            amount in 91..99 -> R.drawable.resBatteryLevel99
            amount == 100 -> R.drawable.resBatteryLevel100
            else -> R.drawable.resBatteryLevel0
        }
    }

    /**
     * Formats charge duration in minutes.
     * Returns the not-available text if the value is negative, otherwise returns the duration in minutes.
     */
    override fun formatChargeDuration(chargeDuration: Int): String {
        if (chargeDuration < 0) {
            return NCIApplication.getStringResource(R.string.resNotAvailable)!!
        }

        return "$chargeDuration"
    }

    /**
     * Formats charge energy.
     * Returns the not-available text if the value is negative, otherwise rounds and returns the formatted value.
     */
    override fun formatEnergy(chargeEnergy: Double): String {
        if (chargeEnergy < 0) {
            return NCIApplication.getStringResource(R.string.resNotAvailable)!!
        }

        return formatRounded(chargeEnergy)
    }

    /** Updates the displayed month range and reloads charge history after a delay. */
    override fun showChargeLevel(months: Int) {
        // A negative count moves back. The label updates at once, but the reload waits 3000 ms on
        // the main thread, and each call replaces any reload still pending.
        calendar.add(Calendar.MONTH, months)
        mainHandler.removeCallbacks(refreshRunnable)
        mainHandler.postDelayed(refreshRunnable, 3000)
        setChargingEnabled(false)
    }

    override fun onCleared() {
        mainHandler.removeCallbacks(refreshRunnable)
        super.onCleared()
    }

    /** Refreshes charge history data based on the currently selected month and year. */
    override fun refreshChargeHistory() {
        // The new pair is created before the requests go out, so results from this round complete
        // the new pair.
        chargeHistoryDeferred = CompletableDeferred()
        chargesDeferred = CompletableDeferred()

        val selectedYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based; +1 gives 1..12 for getMonthBounds.
        val selectedMonth = calendar.get(Calendar.MONTH) + 1

        // Equal start and end ask for a single-month summary.
        requestSummary(
            TypeOfSummary.MONTH,
            DateTimeUtils.toYearMonthInt(calendar.getTime()),
            DateTimeUtils.toYearMonthInt(calendar.getTime())
        )

        requestCharges(
            DateTimeUtils.getMonthBounds(selectedYear, selectedMonth)[0].toInt(),
            DateTimeUtils.getMonthBounds(selectedYear, selectedMonth)[1].toInt()
        )
        fetchChargeHistory()
    }

    /** Sets the month label to the current month if [enable] is true, otherwise to the selected month. */
    override fun setChargingEnabled(enable: Boolean) {
        val formatter = DateTimeFormatter.ofPattern("MMMM yyyy")

        val monthLabelText = if (enable) {
            LocalDateTime.now().format(formatter).toString()
        } else {
            "${DateFormatSymbols().months[calendar.get(Calendar.MONTH)]} ${
                calendar.get(
                    Calendar.YEAR
                )
            }"
        }

        monthLabel.value = monthLabelText
    }

    /** Formats battery range percentage. */
    override fun formatChargeRange(batteryLevel: Int): String {
        // The percent sign is passed as an argument, so no format escape is needed, e.g. 80 gives
        // "80%".
        return String.format(Locale.getDefault(), "%d%s", batteryLevel, "%")
    }

    override fun getViewModel(): LiveData<String?> {
        return monthLabel
    }

    /**
     * Formats duration in minutes.
     * Returns the not-available text if the value is negative, otherwise formats the duration.
     */
    fun formatDuration(durationInMinutes: Int): String {
        if (durationInMinutes < 0) {
            return NCIApplication.getStringResource(R.string.resNotAvailable)!!
        }

        return DateTimeUtils.formatDurationAlternate(durationInMinutes, true)!!
    }

    /**
     * Formats energy recovered.
     * Returns the not-available text if the value is negative, otherwise rounds and returns the formatted value.
     */
    fun formatEnergyRecovered(charge: Charge): String {
        // Zero counts as available; only negative values show the not-available text.
        return if (charge.chargeEnergyRecovered >= 0) {
            val formattedTotalEnergy = NCIApplication.getFormattedString(
                R.string.resEnergyRecoveredFormat, formatTwoDecimals(charge.chargeEnergyRecovered)
            )!!
            formattedTotalEnergy
        } else {
            NCIApplication.getStringResource(R.string.resNotAvailable)!!
        }
    }

    /** Initializes the view with a selected date and fetches charge data. */
    fun onViewReady(view: BatteryChargesView?) {
        super.onViewCreated(view)
        // mView is set by super.onViewCreated. A null view throws here.
        mView!!.setLoading(true)
        // Holds the calendar's date at view creation; later month moves change calendar, not this
        // value.
        selectedDate = calendar.time
        refreshChargeHistory()
    }

    /** Formats energy by rounding to 2 decimal places, avoiding scientific notation. */
    fun formatTwoDecimals(number: Double): String {
        // Building from the string keeps the decimal as written. For example, 2.675 gives "2.675",
        // which rounds HALF_UP to 2.68. The raw double is slightly below 2.675 and would round to
        // 2.67.
        val bigDecimal = BigDecimal(number.toString())

        // Round to 2 decimal places
        val roundedBigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP)

        // Convert to double and format
        val roundedDouble = roundedBigDecimal.toDouble()
        // No locale is passed, so the default locale picks the decimal separator, e.g. "2,68".
        return String.format("%.2f", roundedDouble) // Format to two decimal places
    }

    /** Rounds to a whole number, rounding up only when the fraction is greater than 0.5. */
    fun formatRounded(number: Double): String {
        val whole = number.toInt()
        // toInt truncates, and only a fraction above 0.5 rounds up. For example, 2.5 gives "2" and
        // 2.51 gives "3".
        return (if (number % 1 > 0.5) whole + 1 else whole).toString()
    }

    /**
     * Compares LocalDateTime values in descending order.
     */
    class DateDescendingComparator :
        Comparator<Pair<ChargeHistoryCardModel, LocalDateTime>> {
        override fun compare(
            pair1: Pair<ChargeHistoryCardModel, LocalDateTime>,
            pair2: Pair<ChargeHistoryCardModel, LocalDateTime>
        ): Int {
            // The arguments are swapped to give newest first, e.g. 12:00 sorts before 09:30.
            return pair2.second.compareTo(pair1.second) // Descending order for dates
        }
    }

    /** Requests the charges for the given date range. */
    fun requestCharges(start: Int?, end: Int?) {
        mView?.setLoading(true)
        // Assumes the app component implements ServiceRegistry; otherwise the cast throws.
        val registry = NCIApplication.getInstance().appComponent as ServiceRegistry

        // Without a current vehicle no request is sent.
        NCIApplication.getCurrentUserContext()?.currentVehicle?.let { vehicle ->
            registry.downloadService.setChargeRange(
                vehicle.vin, start, end
            )
        }
    }

    /**
     * Both handlers receive every GetDataEvent, and the tag decides which deferred it completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetChargesEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_CHARGES")) {
            // Later events for the same tag are ignored until refreshChargeHistory creates a new
            // deferred.
            if (!chargesDeferred.isCompleted) {
                chargesDeferred.complete(event)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetChargingHistoryEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_CHARGE_HISTORY")) {
            if (!chargeHistoryDeferred.isCompleted) {
                chargeHistoryDeferred.complete(event)
            }
        }
    }

    /**
     * Calls service to get charge summary data.
     */
    fun requestSummary(typeOfSummary: TypeOfSummary, start: Int?, end: Int?) {
        mView?.setLoading(true)
        val registry = NCIApplication.getInstance()?.appComponent as ServiceRegistry
        NCIApplication.getCurrentUserContext()?.currentVehicle?.let { vehicle ->
            registry.downloadService.fetchSummary(
                vehicle.vin,
                typeOfSummary, start, end
            )
        }
    }

    /**
     * Formats the charge start and stop time string by converting from ISO date to [outputPattern].
     */
    fun formatDate(date: String, outputPattern: String): String {
        // An unparsable input yields "", not an exception.
        var formattedDate = ""
        try {
            formattedDate =
                ZonedDateTime.parse(date, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern(outputPattern, Locale.getDefault()))
        } catch (e: DateTimeParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formattedDate
    }
}
