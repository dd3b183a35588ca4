/*
 * Holds the state of a vehicle's charging and preconditioning schedule editor and moves it between
 * the scheduler service, the EventBus and the UI. A fetch result goes through
 * setProgramSchedulesResponse, which pads the programs to three slots and stores three independent
 * deep copies: programSchedulesResponse as the confirmed baseline, updatedSchedules as the
 * snapshot to send, and tempProgramSchedules as the working edit. Edits replace
 * tempProgramSchedules, saveChanges promotes it to updatedSchedules, and saveSchedules strips
 * placeholder programs and posts the request. A final PostEVSettings confirmation then makes
 * updatedSchedules the new baseline. The bus subscription starts in init and ends in onCleared.
 */
package app.xdd.schedules

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.BaseApplication
import map.camera.MapCameraListener
import app.charging.ChargeMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import events.ConnectivityEvent
import app.bottomsheet.GetDataEvent
import app.listener.ValueChangeListener
import app.logging.NciLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributesRequest
import org.valmedex.service.nci.xddschedules.model.ScheduleProgram
import org.valmedex.service.nci.xddschedules.model.ScheduleProgramViewItem
import resources.R
import ui.slider.SliderCardView
import app.ui.SnackBarUtil
import app.util.DateTimeUtils
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties

/**
 * Implements ValueChangeListener so that the attached SliderCardView reports temperature drags
 * into onValueChanged.
 */
class XddSchedulesViewModel : ViewModel(), ValueChangeListener {
    /**
     * Set true by sendSettingsRequest and cleared by onResultGetEvSettings on success and on
     * failure.
     */
    val loading = MediatorLiveData<Boolean>()
    /**
     * Set true after every final PostEVSettings status, whether it succeeded or not.
     */
    val actionCompleted = MediatorLiveData<Boolean>()
    val actionFailed = MediatorLiveData<Boolean>()
    val pendingChanges = MediatorLiveData<Boolean>()
    /**
     * Mirrors the isConnected flag of each ConnectivityEvent.
     */
    val connectivityStatus = MediatorLiveData<Boolean>()
    /**
     * True from the moment saveSchedules posts until the post fails or a final confirmation
     * arrives.
     */
    val saving = MediatorLiveData<Boolean>()
    /**
     * Receives the raw fetch result on success and receives updatedSchedules after a confirmed
     * save.
     */
    val fetchedSchedules = MediatorLiveData<ScheduleAttributes>()
    /**
     * Baseline for change detection and for the slider's starting value; it holds a deep copy, so
     * edits to the other two schedule fields do not reach it.
     */
    val programSchedulesResponse = MediatorLiveData<ScheduleAttributes>()
    /**
     * Raw list set by setPrograms; the observer in init turns every new value into view items.
     */
    private val programs = MutableLiveData<List<ScheduleProgram>>()

    // Display-ready items built from [programs].
    private val programsSource = MutableLiveData<List<ScheduleProgramViewItem>>()

    // Read-only view of [programsSource].
    val programsLive: LiveData<List<ScheduleProgramViewItem>> = programsSource
    /**
     * Departure time in "HH:mm" form, written only by updateProgramFields.
     */
    private val _departureTime = MutableLiveData<String>()
    val departureTime: LiveData<String> get() = _departureTime
    private val _activeDays = MutableLiveData<String>()
    val activeDays: LiveData<String> get() = _activeDays
    /**
     * Written only by setDayActivation, from getActiveDaysForAnalyticsEvent.
     */
    private val _activeDaysAnalytics = MutableLiveData<String>()
    val activeDaysAnalytics: LiveData<String> get() = _activeDaysAnalytics
    /**
     * Keyed by the localized full day name, the same strings that setDayActivation matches
     * against.
     */
    private val _dayActivation = MutableLiveData<Map<String, Boolean>>()
    val dayActivation: LiveData<Map<String, Boolean>> get() = _dayActivation
    private val _dayLabels = MutableLiveData<Map<String, String>>()
    val dayLabels: LiveData<Map<String, String>> get() = _dayLabels
    private val _chargeProgramFlag = MutableLiveData<Boolean>()
    val chargeProgramFlag: LiveData<Boolean> get() = _chargeProgramFlag
    private val _preconditioningEnabled = MutableLiveData<Boolean>()
    val preconditioningEnabled: LiveData<Boolean> get() = _preconditioningEnabled
    /**
     * Last value reported by the temperature slider, null until the first report.
     */
    private val _targetTemperatureLive = MutableLiveData<Double?>()
    val targetTemperatureLive: LiveData<Double?> get() = _targetTemperatureLive
    /**
     * Snapshot that a successful save confirmation promotes to the baseline.
     */
    var updatedSchedules: ScheduleAttributes? = null
    /**
     * Working copy. Every edit method replaces it with a new object and does nothing while it is
     * null.
     */
    var tempProgramSchedules: ScheduleAttributes? = null
    private var targetTemperature: Double? = null
    private var temperatureView: SliderCardView? = null
    /**
     * Created lazily by the first slider report.
     */
    private var temperature: Temperature? = null
    /**
     * Takes the first character of the localized name, so a name such as "Monday" yields "M".
     */
    private fun getDayInitial(resId: Int): String {
        return NCIApplication.getStringResource(resId)[0].toString()
    }

    /**
     * Build the day-label map keyed by day name.
     */
    private val dayLabelMap: Map<String, String>
        get() = mapOf(
            NCIApplication.getStringResource(R.string.sunday) to getDayInitial(R.string.sunday),
            NCIApplication.getStringResource(R.string.monday) to getDayInitial(R.string.monday),
            NCIApplication.getStringResource(R.string.tuesday) to getDayInitial(R.string.tuesday),
            NCIApplication.getStringResource(R.string.wednesday) to getDayInitial(R.string.wednesday),
            NCIApplication.getStringResource(R.string.thursday) to getDayInitial(R.string.thursday),
            NCIApplication.getStringResource(R.string.friday) to getDayInitial(R.string.friday),
            NCIApplication.getStringResource(R.string.saturday) to getDayInitial(R.string.saturday),
        )

    /**
     * Registers for bus events as soon as the ViewModel exists, so results of requests made
     * afterwards are not missed.
     */
    init {
        registerEventBus()
        // Rebuilds all view items on every new program list; list positions become the item ids,
        // starting at 1.
        programs.observeForever { schedules ->
            programsSource.value = schedules.mapIndexed { index, it -> toViewItem(it, index) }
        }
    }

    private fun registerEventBus() {
        // The check keeps a second register call off the bus, since EventBus refuses to register
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Does nothing until attachView supplies a view. Without a baseline temperature the slider
     * starts at 21.0.
     */
    private fun applyTemperatureToView() {
        temperatureView?.apply {
            // Routes slider changes to onValueChanged of this ViewModel.
            setListener(this@XddSchedulesViewModel)
            setRange(Temperature.minTemperature, Temperature.getMaxTemperature())
            setValue(programSchedulesResponse.value?.preconditioningTemperature?.toDouble() ?: 21.0)
            setInteractive(true)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Parses time as "HH:mm", adds the minutes and prints "HH:mm" again, so the result wraps past
     * midnight: "23:30" plus 90 gives "01:00".
     */
    private fun addMinutesToTime(time: String?, minutesToAdd: Int): String? {
        return try {
            val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date = if (time != null) {
                format.parse(time)
            } else {
                // A null time leaves the calendar at the current moment, so the result is now plus
                // minutesToAdd.
                null
            }
            val calendar: Calendar = Calendar.getInstance()
            if (date != null) {
                calendar.time = date
            }
            calendar.add(Calendar.MINUTE, minutesToAdd)
            format.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse or format failure is reported as null.
            null
        }
    }

    /**
     * Map from day name string -> activation state (Boolean) for the whole week.
     */
    private fun getDayActivationMap(program: ScheduleProgram): Map<String, Boolean> {
        // A null day flag counts as inactive, just as false does.
        return mapOf(
            NCIApplication.getStringResource(R.string.sunday) to (program.programActivationSunday == true),
            NCIApplication.getStringResource(R.string.monday) to (program.programActivationMonday == true),
            NCIApplication.getStringResource(R.string.tuesday) to (program.programActivationTuesday == true),
            NCIApplication.getStringResource(R.string.wednesday) to (program.programActivationWednesday == true),
            NCIApplication.getStringResource(R.string.thursday) to (program.programActivationThursday == true),
            NCIApplication.getStringResource(R.string.friday) to (program.programActivationFriday == true),
            NCIApplication.getStringResource(R.string.saturday) to (program.programActivationSaturday == true),
        )
    }

    /**
     * A driver position of 0 means a left seat, and every other value is treated as right.
     */
    fun getDriverSeat(): DriverSeat {
        return if (NCIApplication.getInstance2().bridge.getDriverPosition() == 0) {
            DriverSeat.DRIVER_SEAT_LEFT
        } else {
            DriverSeat.DRIVER_SEAT_RIGHT
        }
    }

    fun getPreconditioningLabel(context: Context, response: ScheduleAttributes?): String {
        return response?.preconditioningTemperature?.let {
            // Without a response temperature the label falls back to 21.0.
            String.format(context.getString(R.string.preconditioningLabel), it)
        } ?: String.format(context.getString(R.string.preconditioningLabel), 21.0)
    }

    fun getPreconditioningStatusText(context: Context, response: ScheduleAttributes?): String {
        return response?.preconditioningTemperature?.let {
            String.format(context.getString(R.string.preconditioningStatus), it)
        } ?: String.format(context.getString(R.string.preconditioningStatusDefault), 21.0)
    }

    /**
     * Removes the empty default programs, clears the default flag of the rest
     * and sends the settings to the service.
     */
    fun saveSchedules(scheduleAttributes: ScheduleAttributes) {
        // The argument is modified in place: its programs list is replaced twice before the
        // request is built.
        NciLog.warn(TAG, "scheduleAttributes: $scheduleAttributes")
        // Drops the placeholder programs added by setProgramSchedulesResponse or
        // createDefaultPrograms, so only real programs are sent.
        scheduleAttributes.programs =
            scheduleAttributes.programs?.filterNot { isEmptyDefaultProgram(it) }?.toMutableList()
        NciLog.warn(TAG, "scheduleAttributes.programs: ${scheduleAttributes.programs}")
        // Copies each remaining program with isDefaultProgram cleared to null, so no sent program
        // keeps the placeholder marker.
        scheduleAttributes.programs =
            scheduleAttributes.programs?.map { it.copy(isDefaultProgram = null) }?.toMutableList()
        NciLog.warn(TAG, "scheduleAttributes.programs default removed: ${scheduleAttributes.programs}")

        val setEvSettingRequest = buildScheduleRequest(
            lastSettingsUpdateTimestamp = scheduleAttributes.lastSettingsUpdateTimestamp,
            delegatedActivated = scheduleAttributes.delegatedActivated,
            chargeModeRq = scheduleAttributes.chargeModeRq,
            chargeTimeStart = scheduleAttributes.chargeTimeStart,
            chargeDuration = scheduleAttributes.chargeDuration,
            preconditioningTemperature = scheduleAttributes.preconditioningTemperature,
            preconditioningHeatedStrgWheel = scheduleAttributes.preconditioningHeatedStrgWheel,
            preconditioningHeatedRightSeat = scheduleAttributes.preconditioningHeatedRightSeat,
            preconditioningHeatedLeftSeat = scheduleAttributes.preconditioningHeatedLeftSeat,
            programs = scheduleAttributes.programs,
        )
        NciLog.warn(TAG, "request: $setEvSettingRequest")
        // The application component is cast to the service manager in order to reach the scheduler
        // service.
        val serviceRegistry =
            NCIApplication.getInstance2().appComponent as INCIServiceManager
        //Update ev settings only when there is a vin available
        if (NCIApplication.hasVehicleVin()) {
            // Set before the post. onResultPostEvSettings clears it on failure, and the
            // confirmation handlers clear it otherwise.
            saving.value = true
            val userContext = NCIApplication.getCurrentUserContext()
            userContext?.let {
                it.currentVehicle?.let { vehicle ->
                    if (vehicle.vin != null) {
                        serviceRegistry.schedulerService.postEvSettings(setEvSettingRequest)
                    }
                }
            }
        }
    }

    /**
     * Decodes the cached vehicle spec JSON and returns the first vehicle whose vin equals the
     * current vehicle's vin. A missing cache, an IOException or no match all give null.
     */
    fun getCurrentVehicleFromCache(): Vehicle? {
        val moshi: Moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<CarsModel> =
            moshi.adapter(CarsModel::class.java)
        val jsonData = BaseApplication.getInstance().bridge.vehicleSpecData

        if (jsonData != null) {
            try {
                val cars = adapter.fromJson(jsonData)
                cars?.data?.forEach { vehicle ->
                    if (vehicle.vin.equals(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin)) {
                        return vehicle
                    }
                }
            } catch (exception: IOException) {
            }

        }
        return null
    }

    fun hasScheduleChanged(
        updated: ScheduleAttributes?,
        original: ScheduleAttributes?,
    ): Boolean {
        // A missing side on either argument always counts as a change.
        if (updated == null || original == null) return true
        // Compares every scalar setting, then the program lists by element equality.
        return updated.lastSettingsUpdateTimestamp != original.lastSettingsUpdateTimestamp ||
                updated.delegatedActivated != original.delegatedActivated ||
                updated.chargeModeRq != original.chargeModeRq ||
                updated.chargeTimeStart != original.chargeTimeStart ||
                updated.chargeDuration != original.chargeDuration ||
                updated.preconditioningTemperature != original.preconditioningTemperature ||
                updated.preconditioningHeatedStrgWheel != original.preconditioningHeatedStrgWheel ||
                updated.preconditioningHeatedRightSeat != original.preconditioningHeatedRightSeat ||
                updated.preconditioningHeatedLeftSeat != original.preconditioningHeatedLeftSeat ||
                programsDiffer(updated.programs, original.programs)
    }

    /**
     * Extracts and formats the derived UI data of [programSchedule] into LiveData,
     * so the observers only need to observe values.
     */
    fun updateProgramFields(programSchedule: ScheduleProgram) {
        // Shortens the service form "07:30:00.000000" to "07:30". A string in any other form is
        // kept unchanged.
        val formattedTime =
            programSchedule.programDepartureTime?.let { time ->
                if (isValidTimeFormat(time, "HH:mm:ss.SSSSSS")) {
                    reformatTime(programSchedule.programDepartureTime, "HH:mm:ss.SSSSSS", "HH:mm")
                } else {
                    time
                }
            }
        // A null departure time, or a reformat failure, leaves the previous departureTime value in
        // place.
        formattedTime?.let { _departureTime.value = it }

        // An inactive program shows the inactive text instead of its day list.
        _activeDays.value =
            if (programSchedule.programActivationStatus == true) {
                programSchedule.getActiveDays(programSchedule)
            } else {
                NCIApplication.getStringResource(R.string.programInactive)
            }
        _dayActivation.value = getDayActivationMap(programSchedule)
        _dayLabels.value = dayLabelMap
        // CHARGE_AND_PRECONDITIONING sets both this flag and the preconditioning flag.
        _chargeProgramFlag.value =
            programSchedule.programType == ChargeMode.CHARGE.value ||
                    programSchedule.programType == ChargeMode.CHARGE_AND_PRECONDITIONING.value
        _preconditioningEnabled.value =
            programSchedule.programType == ChargeMode.PRECONDITIONING.value ||
                    programSchedule.programType == ChargeMode.CHARGE_AND_PRECONDITIONING.value
    }

    /**
     * Matches exactly the placeholder shape built by createDefaultPrograms and the padding in
     * setProgramSchedulesResponse. A null day flag makes it fail, because each flag must equal
     * false.
     */
    fun isEmptyDefaultProgram(program: ScheduleProgram): Boolean {
        return program.isDefaultProgram == true &&
                program.programActivationStatus == false &&
                program.programType == null &&
                program.programDepartureTime == "00:00:00.000000" &&
                program.programActivationMonday == false &&
                program.programActivationTuesday == false &&
                program.programActivationWednesday == false &&
                program.programActivationThursday == false &&
                program.programActivationFriday == false &&
                program.programActivationSaturday == false &&
                program.programActivationSunday == false
    }

    /**
     * Only two format names are known, and any other name returns false. The check covers digit
     * layout alone, so "99:99" passes as "HH:mm".
     */
    fun isValidTimeFormat(time: String, format: String): Boolean {
        return when (format) {
            "HH:mm:ss.SSSSSS" -> {
                time.matches(Regex("^\\d{2}:\\d{2}:\\d{2}\\.\\d{6}$"))
            }

            "HH:mm" -> {
                time.matches(Regex("^\\d{2}:\\d{2}$"))
            }

            else -> false
        }
    }

    /**
     * Asks the scheduler service for the settings; onResultGetEvSettings handles the result and
     * clears loading.
     */
    fun sendSettingsRequest() {
        val serviceRegistry =
            NCIApplication.getInstance2().appComponent as INCIServiceManager
        //Get ev settings only when there is a vin available
        if (NCIApplication.hasVehicleVin()) {
            // As with saving, loading is raised once a VIN exists, before the current vehicle and
            // its vin are checked.
            loading.value = true
            val userContext = NCIApplication.getCurrentUserContext()
            userContext?.let {
                it.currentVehicle?.let { vehicle ->
                    if (vehicle.vin != null) {
                        serviceRegistry.schedulerService.getEvSettings(true)
                    }
                }
            }
        }
    }

    /**
     * Requires dayActivation to be filled first by updateProgramFields; while it is null the map
     * copy is null and the LiveData value stays null.
     */
    fun setDayActivation(day: String, isActive: Boolean, programSchedule: ScheduleProgram) {
        // Create a new map copy so the LiveData value reference changes
        val currentMap = _dayActivation.value?.toMutableMap()
        // A day name outside the seven localized names still enters the map, but no program flag
        // matches it in the when block below.
        currentMap?.set(day, isActive)
        _dayActivation.value = currentMap

        when (day) {
            // Writes the flag straight into the given program, so the caller's object changes.
            NCIApplication.getStringResource(R.string.sunday) -> programSchedule.programActivationSunday = isActive
            NCIApplication.getStringResource(R.string.monday) -> programSchedule.programActivationMonday = isActive
            NCIApplication.getStringResource(R.string.tuesday) -> programSchedule.programActivationTuesday = isActive
            NCIApplication.getStringResource(R.string.wednesday) -> programSchedule.programActivationWednesday = isActive
            NCIApplication.getStringResource(R.string.thursday) -> programSchedule.programActivationThursday = isActive
            NCIApplication.getStringResource(R.string.friday) -> programSchedule.programActivationFriday = isActive
            NCIApplication.getStringResource(R.string.saturday) -> programSchedule.programActivationSaturday = isActive
        }

        // Both summaries are rebuilt from the modified program, so they reflect the toggle at
        // once.
        _activeDays.value = programSchedule.getActiveDays(programSchedule)
        _activeDaysAnalytics.value = programSchedule.getActiveDaysForAnalyticsEvent(programSchedule)
    }

    fun saveChanges() {
        // Shares the reference rather than copying it. Later edits replace tempProgramSchedules
        // with new objects, so updatedSchedules keeps this snapshot.
        tempProgramSchedules?.let { updatedSchedules = it }
        NciLog.warn(TAG, "saveChanges :: updatedSchedulesResponse = $updatedSchedules")
    }

    /**
     * Produces a display-ready [ScheduleProgramViewItem] from a raw [ScheduleProgram],
     * pre-formatting the departure time. The original [program] is carried along unchanged.
     */
    fun toViewItem(program: ScheduleProgram, index: Int): ScheduleProgramViewItem {
        // Uses the same time shortening as updateProgramFields.
        val formattedTime = program.programDepartureTime?.let { time ->
            if (isValidTimeFormat(time, "HH:mm:ss.SSSSSS")) {
                reformatTime(time, "HH:mm:ss.SSSSSS", "HH:mm")
            } else {
                time
            }
        }
        // A null departure time, or a failed reformat, gives an empty default view item with no
        // program attached.
        if (formattedTime == null) {
            return ScheduleProgramViewItem()
        }
        return ScheduleProgramViewItem(
            scheduleId = (index + 1).toString(),
            formattedTime = formattedTime,
            activeDaysText = program.getActiveDays(program),
            isProgramActive = program.programActivationStatus == true,
            isChargePlanVisible = program.programType == ChargeMode.CHARGE.value ||
                    program.programType == ChargeMode.CHARGE_AND_PRECONDITIONING.value,
            isTemperatureVisible = program.programType == ChargeMode.PRECONDITIONING.value ||
                    program.programType == ChargeMode.CHARGE_AND_PRECONDITIONING.value,
            program = program,
        )
    }

    /**
     * The slider and fromUser arguments are ignored. The value goes to the LiveData and to a
     * lazily created Temperature, not into tempProgramSchedules.
     */
    override fun onValueChanged(slider: MapCameraListener?, value: Double, fromUser: Boolean?) {
        _targetTemperatureLive.value = value
        targetTemperature = value
        if (temperature == null) {
            temperature = Temperature()
        }
        temperature?.targetTemperature = targetTemperature
    }

    /**
     * Setting the value runs the observer from init, which rebuilds programsLive; LiveData
     * setValue must be called on the main thread.
     */
    fun setPrograms(programs: List<ScheduleProgram>) {
        this.programs.value = programs
    }

    fun setProgramSchedulesResponse(newResponse: ScheduleAttributes) {
        // Guarantees three program slots. A missing or empty list is replaced by three fresh
        // placeholders and a shorter one is padded. newResponse is modified in place, so any
        // caller still holding it sees the padded list.
        if (newResponse.programs.isNullOrEmpty()) {
            // A null or empty list gets three separate placeholder instances.
            newResponse.programs = createDefaultPrograms()
        } else if (newResponse.programs?.size ?: 0 < 3) {
            // The one instance is added for each missing slot, so a single-program list ends with
            // two references to the same placeholder; the deep copies below separate them.
            val defaultProgram = ScheduleProgram(
                isDefaultProgram = true,
                programType = null,
                programDepartureTime = "00:00:00.000000",
                programActivationStatus = false,
                programActivationSunday = false,
                programActivationMonday = false,
                programActivationTuesday = false,
                programActivationWednesday = false,
                programActivationThursday = false,
                programActivationFriday = false,
                programActivationSaturday = false
            )
            // The loop stops at three, so a list that already holds three or more programs is not
            // touched.
            while ((newResponse.programs?.size ?: 0) < 3) {
                newResponse.programs?.add(defaultProgram)
            }
        }
        // Each of the three fields gets its own JSON round trip. Editing one of them therefore
        // never changes the baseline or the others.
        programSchedulesResponse.value =
            deepCopy(newResponse, ScheduleAttributes::class.java) as ScheduleAttributes?
        updatedSchedules =
            deepCopy(newResponse, ScheduleAttributes::class.java) as ScheduleAttributes?
        tempProgramSchedules =
            deepCopy(newResponse, ScheduleAttributes::class.java) as ScheduleAttributes?
        NciLog.warn(
            TAG,
            "setProgramSchedulesResponse :: programSchedulesResponse = ${programSchedulesResponse.value}"
        )
    }

    /**
     * Replaces the snapshot directly, bypassing deepCopy and the three-slot padding.
     */
    fun setUpdatedScheduleResponse(newResponse: ScheduleAttributes) {
        updatedSchedules = newResponse.copy()
        NciLog.warn(
            TAG,
            "setUpdatedScheduleResponse :: programSchedulesResponse = ${programSchedulesResponse.value}"
        )
        NciLog.warn(TAG, "setUpdatedScheduleResponse :: updatedSchedulesResponse = $updatedSchedules")
    }

    /**
     * A start of "22:00" and an end of "06:00" store 480. Nothing happens while
     * tempProgramSchedules is null.
     */
    fun updateChargeDuration(startTime: String, endTime: String) {
        val duration = computeChargeDuration(startTime, endTime)
        tempProgramSchedules = tempProgramSchedules?.copy(chargeDuration = duration)
        NciLog.warn(TAG, "updateChargeDuration :: tempProgramSchedules = $tempProgramSchedules")
    }

    fun updateChargeTimeStart(newChargeTimeStart: String) {
        // A picked "HH:mm" value is stored in the long form, so "07:30" becomes
        // "07:30:00.000000". Any other string is stored unchanged.
        val updatedTime = if (isValidTimeFormat(newChargeTimeStart, "HH:mm")) {
            // The long format prints milliseconds with six digits, which gives the ".000000"
            // suffix.
            reformatTime(newChargeTimeStart, "HH:mm", "HH:mm:ss.SSSSSS")
        } else {
            newChargeTimeStart
        }
        tempProgramSchedules = tempProgramSchedules?.copy(chargeTimeStart = updatedTime)
        NciLog.warn(TAG, "updateChargeTimeStart :: tempProgramSchedules = $tempProgramSchedules")
    }

    /**
     * Serializes original with the adapter for clazz and parses the JSON back, so the result
     * shares no objects with the input. The type of original plays no part in choosing the
     * adapter.
     */
    fun <T> deepCopy(
        original: T,
        clazz: Class<*>,
    ): Any {
        // Reflection-based Kotlin adapters are needed so that Moshi can build the Kotlin classes.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val jsonAdapter = moshi.adapter<Any>(clazz)
        // A null parse result becomes an IllegalArgumentException; any exception thrown by the
        // adapter propagates.
        return jsonAdapter.fromJson(jsonAdapter.toJson(original))
            ?: throw IllegalArgumentException("Cloning failed")
    }

    /**
     * Reads every ScheduleAttributes property through reflection, swaps in newValue for the
     * property named attributeName, and rebuilds the object. For example, ("chargeDuration", 120)
     * yields a copy with a duration of 120.
     */
    fun updateTempAttribute(attributeName: String, newValue: Any?) {
        // An unknown attributeName leaves every value as it was, so the result is an equal copy.
        tempProgramSchedules?.let { response ->
            val updatedResponse = ScheduleAttributes::class.memberProperties
                .associate { prop ->
                    prop.name to if (prop.name == attributeName) newValue else prop.get(response)
                }
                .let { updatedData ->
                    ScheduleAttributes(
                        updatedData["lastSettingsUpdateTimestamp"] as String,
                        updatedData["delegatedActivated"] as Boolean?,
                        updatedData["chargeModeRq"] as String?,
                        updatedData["chargeTimeStart"] as String?,
                        updatedData["chargeDuration"] as Int?,
                        updatedData["preconditioningTemperature"] as Double?,
                        updatedData["preconditioningHeatedStrgWheel"] as Boolean?,
                        updatedData["preconditioningHeatedRightSeat"] as Boolean?,
                        updatedData["preconditioningHeatedLeftSeat"] as Boolean?,
                        (updatedData["programs"] as? List<*>)?.filterIsInstance<ScheduleProgram>()?.toMutableList()
                            ?: ArrayList()
                    )
                }

            tempProgramSchedules = updatedResponse
        }
        NciLog.warn(TAG, "tempProgramSchedules = $tempProgramSchedules")
        NciLog.warn(TAG, "programSchedulesResponse = ${programSchedulesResponse.value}")
    }

    fun programsDiffer(
        a: List<ScheduleProgram>?,
        b: List<ScheduleProgram>?,
    ): Boolean {
        // Two null lists count as equal; one null list and one empty list count as different.
        if (a == null && b == null) return false
        if (a == null || b == null) return true
        if (a.size != b.size) return true
        // Order matters, so the same programs in a different order count as a change.
        for (i in a.indices) {
            if (a[i] != b[i]) return true
        }
        return false
    }

    /**
     * Returns the number of minutes from start to end, both in "HH:mm".
     */
    fun computeChargeDuration(startTime: String, endTime: String): Int? {
        val dateFormat = DateTimeUtils.newEnglishFormat("HH:mm")
        return try {
            val startDate: Date? = dateFormat.parse(startTime)
            var endDate: Date? = dateFormat.parse(endTime)
            // When the helper reports that start is not before end, the window is taken to cross
            // midnight: "22:00" to "06:00" moves the end to the next day and gives 480.
            if (DateTimeUtils.isFirstNotBeforeSecond(startTime, endTime)) {
                val calendar = Calendar.getInstance()
                if (endDate != null) {
                    calendar.time = endDate
                }
                calendar.add(Calendar.DATE, 1)
                endDate = calendar.time
            }
            // Both dates are on the same parse day unless the end was moved, so the difference is
            // the window length.
            val durationMillis: Long = (endDate?.time ?: 0) - (startDate?.time ?: 0)
            TimeUnit.MILLISECONDS.toMinutes(durationMillis).toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            // An unparsable time gives 0 minutes.
            0
        }
    }

    /**
     * Converts between two SimpleDateFormat patterns: "07:30:00.000000" from the long form to
     * "HH:mm" gives "07:30". A null time returns null, and a parse failure also returns null.
     */
    fun reformatTime(time: String?, inputTimeFormat: String, outputTimeFormat: String): String? {
        return try {
            val inputFormat: DateFormat = SimpleDateFormat(inputTimeFormat, Locale.getDefault())
            val outputFormat: DateFormat = SimpleDateFormat(outputTimeFormat, Locale.getDefault())
            val date: Date? = if (time != null) {
                inputFormat.parse(time)
            } else {
                null
            }
            if (date != null) {
                outputFormat.format(date)
            } else {
                time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Used when the fetch fails. It has an empty timestamp and three placeholder programs.
     */
    fun createEmptySchedule() = ScheduleAttributes(
        lastSettingsUpdateTimestamp = "",
        programs = createDefaultPrograms()
    )

    // it is necessary to always have 3 elements in programs array
    fun createDefaultPrograms(): ArrayList<ScheduleProgram> {
        // Three distinct instances, unlike the padding path, which repeats one.
        return arrayListOf(
            ScheduleProgram(
                isDefaultProgram = true,
                programType = null,
                programDepartureTime = "00:00:00.000000",
                programActivationStatus = false,
                programActivationSunday = false,
                programActivationMonday = false,
                programActivationTuesday = false,
                programActivationWednesday = false,
                programActivationThursday = false,
                programActivationFriday = false,
                programActivationSaturday = false
            ),
            ScheduleProgram(
                isDefaultProgram = true,
                programType = null,
                programDepartureTime = "00:00:00.000000",
                programActivationStatus = false,
                programActivationSunday = false,
                programActivationMonday = false,
                programActivationTuesday = false,
                programActivationWednesday = false,
                programActivationThursday = false,
                programActivationFriday = false,
                programActivationSaturday = false
            ),
            ScheduleProgram(
                isDefaultProgram = true,
                programType = null,
                programDepartureTime = "00:00:00.000000",
                programActivationStatus = false,
                programActivationSunday = false,
                programActivationMonday = false,
                programActivationTuesday = false,
                programActivationWednesday = false,
                programActivationThursday = false,
                programActivationFriday = false,
                programActivationSaturday = false
            )
        )
    }

    companion object {
        private const val TAG = "XddSchedulesViewModel"
    }

    /**
     * Copies each argument into the request object field by field, with no conversion.
     */
    fun buildScheduleRequest(
        lastSettingsUpdateTimestamp: String,
        delegatedActivated: Boolean?,
        chargeModeRq: String?,
        chargeTimeStart: String?,
        chargeDuration: Int?,
        preconditioningTemperature: Double?,
        preconditioningHeatedStrgWheel: Boolean?,
        preconditioningHeatedRightSeat: Boolean?,
        preconditioningHeatedLeftSeat: Boolean?,
        programs: List<ScheduleProgram>?
    ): ScheduleAttributesRequest {
        return ScheduleAttributesRequest(
            lastSettingsUpdateTimestamp = lastSettingsUpdateTimestamp,
            delegatedActivated = delegatedActivated,
            chargeModeRq = chargeModeRq,
            chargeTimeStart = chargeTimeStart,
            chargeDuration = chargeDuration,
            preconditioningTemperature = preconditioningTemperature,
            preconditioningHeatedStrgWheel = preconditioningHeatedStrgWheel,
            preconditioningHeatedRightSeat = preconditioningHeatedRightSeat,
            preconditioningHeatedLeftSeat = preconditioningHeatedLeftSeat,
            programs = programs
        )
    }

    /**
     * Handles the final status of the PostEVSettings action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackActionMatchActionConfirmation(event: ActionMatchEvent) {
        NciLog.warn(TAG, "onCallBackActionMatchConfirmation_core()$event")
        // Every other action type is ignored.
        if (!TextUtils.equals(event.actionType, "PostEVSettings")) {
            return
        }
        // Intermediate statuses change nothing, including saving.
        if (!event.isFinalStatus) {
            return
        }
        if (event.isSuccess) {
            // The baseline and fetchedSchedules take the same object as updatedSchedules, not
            // copies, so later writes through updatedSchedules show in both.
            programSchedulesResponse.value = updatedSchedules
            actionFailed.value = false
            fetchedSchedules.value = updatedSchedules
            SnackBarUtil.getInstance().showLongRes(true, R.string.scheduleSaved)
            NciLog.warn(
                TAG,
                "onCallBackActionMatchConfirmation_core() is success()" + event + ".isSuccess"
            )
        } else {
            actionFailed.value = true
            NciLog.warn(
                TAG,
                "onCallBackActionMatchConfirmation_core() is not success()" + event + ".isSuccess"
            )
        }
        // Runs for success and for failure, so the UI always leaves its saving state on a final
        // status.
        saving.value = false
        actionCompleted.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackSilentPushActionConfirmation(event: PushMatchEvent) {
        // Same handling as onCallbackActionMatchActionConfirmation, for confirmations that arrive
        // as a silent push.
        NciLog.warn(TAG, "onCallbackSilentPushActionConfirmation_core()$event")
        if (!TextUtils.equals(event.actionType, "PostEVSettings")) {
            return
        }
        if (!event.isFinalStatus) {
            return
        }
        if (event.isSuccess) {
            programSchedulesResponse.value = updatedSchedules
            actionFailed.value = false
            fetchedSchedules.value = updatedSchedules
            SnackBarUtil.getInstance().showLongRes(true, R.string.scheduleSaved)
            NciLog.warn(
                TAG,
                "onCallbackSilentPushActionConfirmation_core() is success()" + event + ".isSuccess"
            )
        } else {
            actionFailed.value = true
            NciLog.warn(
                TAG,
                "onCallbackSilentPushActionConfirmation_core() is not success()" + event + ".isSuccess"
            )
        }
        saving.value = false
        actionCompleted.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetEvSettings(eventData: GetDataEvent) {
        // Both GetDataEvent subscribers receive every such event, so each one filters by tag.
        if (eventData.matchesTag("EVENT_GET_EV_SETTINGS_FOR_PROGRAMME_SCHEDULE")) {
            NciLog.warn(TAG, "onResultGetEvSettings :: event = $eventData")
            if (eventData.isSuccess) {
                // Observers see the raw result first. setProgramSchedulesResponse then pads this
                // same object in place.
                fetchedSchedules.value = eventData.data as ScheduleAttributes
                setProgramSchedulesResponse(eventData.data as ScheduleAttributes)
            } else {
                // Even after a failure the editor gets three empty slots to work with.
                setProgramSchedulesResponse(createEmptySchedule())
                SnackBarUtil.getInstance().showLongRes(false, R.string.scheduleLoadFailed)
            }
            loading.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostEvSettings(eventData: GetDataEvent) {
        // Only the post result is handled here; the final outcome arrives later through the
        // confirmation handlers.
        if (eventData.matchesTag("EVENT_POST_EV_SETTINGS")) {
            NciLog.warn(TAG, "onResultPostEvSettings :: event = $eventData")
            if (eventData.isSuccess) {
                val scheduleAttributes = eventData.data as ScheduleAttributes
                // Marks the response with the action type that the confirmation handlers filter on
                // before it goes to the push manager.
                scheduleAttributes.actionType = "PostEVSettings"
                BaseApplication.getPushManagerInstance().addRequestResponse(scheduleAttributes, false)
            } else {
                // A failed post clears only saving. actionCompleted and actionFailed stay
                // unchanged.
                saving.value = false
            }
        }
    }

    /**
     * Cleans up the event bus subscription.
     */
    override fun onCleared() {
        // Without this the bus would keep delivering events to a cleared ViewModel.
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectivityChangedEvent(eventNotification: ConnectivityEvent) {
        NciLog.warnLegacy(TAG, "onConnectivityChangedEvent " + eventNotification.isConnected)
        connectivityStatus.value = eventNotification.isConnected
    }

    /**
     * Formats the charge window text as "start-end".
     */
    fun getChargeWindowText(context: Context, response: ScheduleAttributes?): String {
        // A start of "07:30" with a duration of 120 gives "07:30-09:30".
        return formatChargeWindow(context, response) { start, end -> "$start-$end" }
    }

    /**
     * Formats the charge window as a localized label.
     */
    fun getChargeWindowLabel(context: Context, response: ScheduleAttributes?): String {
        return formatChargeWindow(context, response) { start, end ->
            String.format(context.getString(R.string.chargeWindowLabel), start, end)
        }
    }

    // Shared charge-window formatting used by getChargeWindowText and getChargeWindowLabel.
    fun formatChargeWindow(
        context: Context,
        response: ScheduleAttributes?,
        formatter: (start: String?, end: String?) -> String,
    ): String {
        // A missing start or a missing duration shows the not-set text rather than a partial
        // window.
        if (response?.chargeTimeStart == null || response.chargeDuration == null) {
            return context.getString(R.string.chargeWindowNotSet)
        }
        // Shortens the long service form to "HH:mm" before the end is computed.
        val start = response.chargeTimeStart?.let { time ->
            if (isValidTimeFormat(time, "HH:mm:ss.SSSSSS")) {
                reformatTime(time, "HH:mm:ss.SSSSSS", "HH:mm")
            } else {
                time
            }
        }
        val end = start?.let {
            // The end wraps past midnight: a start of "22:00" plus 180 minutes gives "01:00".
            addMinutesToTime(it, response.chargeDuration ?: 0)
        }
        return formatter(start, end)
    }

    /**
     * Keeps the view and configures it at once; until this is called, slider updates have no
     * source.
     */
    fun attachView(view: SliderCardView) {
        temperatureView = view
        applyTemperatureToView()
    }
}
