/*
 * Sends the app's Firebase Analytics events and user properties through one object whose handles
 * init() must set before any other call. Named events pass through logEvent or logRawEvent, and
 * both first refresh the vehicle user properties from the application's current vehicle, so events
 * carry that vehicle's uuid, model and fuel type whenever a VIN is known. Tap, toggle and dialog
 * events fill a Bundle from the caller's lambda, while the api, push and app lifecycle events cast
 * this package's bundle builder objects through builder(). logScreen keeps the last screen in
 * currentScreen, both to skip repeats and to name the previous screen.
 */
package analytics3

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.logging.NciLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R

object AnalyticsTracker {

    const val LOG_LIMIT = 8
    private lateinit var crashlytics: FirebaseCrashlytics

    /**
     * Unset until init() assigns it; every accessor below throws instead of dereferencing it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The last screen that logScreen accepted; it stays null until the first one, so the first
     * screen event carries no previous_screen.
     */
    private var currentScreen: AnalyticsScreen? = null

    /**
     * Keeps the first limit characters: a 130-character value with limit 100 becomes its first
     * 100, and a value of 100 or fewer characters comes back as is.
     */
    private fun truncate(text: String, limit: Int): String =
        if (text.length > limit) text.substring(0, limit) else text

    // Default-argument entry points for Java: each set bit in the mask replaces that argument
    // with its default.
    @JvmStatic
    fun logEventDefault(tracker: AnalyticsTracker, name: String, bundleBuilder: (Bundle.() -> Unit)?, mask: Int, obj: Any?) {
        // Bit 2 stands for the second parameter, bundleBuilder: mask 2 sends the event with no
        // bundle, and mask 0 uses the given builder.
        tracker.logEvent(name, if (mask and 2 != 0) null else bundleBuilder)
    }

    @JvmStatic
    fun logSilentPushDefault(tracker: AnalyticsTracker, silentPushType: String, status: String?, ruleKey: String?, actionId: String?, errorCode: String?, mask: Int, obj: Any?) {
        // Bits 2, 4, 8 and 16 null out status, ruleKey, actionId and errorCode in that order. For
        // example, mask 12 keeps status and errorCode and drops ruleKey and actionId.
        // silentPushType has no bit and is always passed.
        tracker.logSilentPush(
            silentPushType,
            if (mask and 2 != 0) null else status,
            if (mask and 4 != 0) null else ruleKey,
            if (mask and 8 != 0) null else actionId,
            if (mask and 16 != 0) null else errorCode
        )
    }

    @JvmStatic
    fun logScreenDefault(tracker: AnalyticsTracker, screen: AnalyticsScreen, logFbEvent: Boolean, mask: Int, obj: Any?) {
        // Bit 2 restores the default of true, so a Java call with mask 2 sends the per-screen
        // event whatever logFbEvent holds.
        tracker.logScreen(screen, if (mask and 2 != 0) true else logFbEvent)
    }

    /**
     * Stores both Firebase handles and sets whether collection is enabled. Later calls replace
     * the handles and recompute the flag.
     */
    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        crashlytics = FirebaseCrashlytics.getInstance()
        // For a standard EU account (the STANDARD_EU_RES flag that the application reads too),
        // collection is always on. Any other account follows NCIApplication.getFeatureEnabled(),
        // and a null result there throws.
        val isStandardEuAccount = context.resources.getBoolean(R.bool.STANDARD_EU_RES)
        val isEnableAnalytics = if (!isStandardEuAccount) NCIApplication.getFeatureEnabled()!! else true
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnableAnalytics)
    }

    fun putTruncatedString(bundle: Bundle, name: String, value: String?) {
        if (value != null) {
            // String values are capped at 100 characters. A null value removes any earlier entry
            // under the name rather than storing null.
            bundle.putString(name, truncate(value, 100))
        } else {
            bundle.remove(name)
        }
    }

    fun resetVehicleParams() {
        // Writes the "NO_VALUE" placeholder to five properties. "user_country" is among them, and
        // setVehicleProperties never writes it back.
        firebaseAnalytics.setUserProperty("user_country", "NO_VALUE")
        firebaseAnalytics.setUserProperty("vehicle_uuid", "NO_VALUE")
        firebaseAnalytics.setUserProperty("model_code", "NO_VALUE")
        firebaseAnalytics.setUserProperty("model_name", "NO_VALUE")
        firebaseAnalytics.setUserProperty("vehicle_type", "NO_VALUE")
    }

    fun putIntIfNotNull(bundle: Bundle, name: String, value: Int?) {
        // Follows the same null rule as putTruncatedString, without truncation.
        if (value != null) bundle.putInt(name, value) else bundle.remove(name)
    }

    fun logApiCall(apiName: String, staticDataModel: String?) {
        logEvent("api_call", builder(ApiCallBundle(apiName, staticDataModel)))
    }

    fun logApiCallComplete(apiName: String, staticDataModel: String?, httpStatusCode: Int, timeInMillis: Long, actionId: String?) {
        logEvent("api_call_complete", builder(ApiCallCompleteBundle(apiName, staticDataModel, httpStatusCode, timeInMillis, actionId)))
    }

    fun logApiCallError(apiName: String, staticDataModel: String?, httpStatusCode: Int, errorCode: String?, errorMsg: String?, timeInMillis: Long) {
        logEvent("api_call_error", builder(ApiCallErrorBundle(apiName, staticDataModel, httpStatusCode, errorCode, errorMsg, timeInMillis)))
    }

    fun logAppClose(openedDurationInSec: Long) {
        logEvent("app_close", builder(AppCloseBundle(openedDurationInSec)))
    }

    fun logAppOpen(trigger: AppOpenTrigger) {
        logEvent("app_open", builder(AppOpenBundle(trigger)))
    }

    fun logButtonTapEvent(bundleBuilder: (Bundle.() -> Unit)?) {
        // A null builder sends the event with no parameters; otherwise a fresh Bundle is filled by
        // the lambda.
        logRawEvent("tap_button", bundleBuilder?.let { Bundle().apply(it) })
    }

    fun logCardTapEvent(bundleBuilder: (Bundle.() -> Unit)?) {
        logRawEvent("tap_card", bundleBuilder?.let { Bundle().apply(it) })
    }

    // Refreshes the vehicle user properties before the event is sent.
    fun logEvent(name: String, bundleBuilder: (Bundle.() -> Unit)? = null) {
        updateVehicleProperties()
        // The bundle is built only after the properties are updated.
        firebaseAnalytics.logEvent(name, bundleBuilder?.let { Bundle().apply(it) })
    }

    fun logRawEvent(name: String, bundle: Bundle?) {
        updateVehicleProperties()
        // The caller's Bundle goes out exactly as given.
        firebaseAnalytics.logEvent(name, bundle)
    }

    private fun updateVehicleProperties() {
        // Without a VIN or a current vehicle, the properties are left untouched. The previous
        // vehicle's values then stay on later events until resetVehicleParams runs.
        if (NCIApplication.hasVehicleVin()) {
            val vehicle = NCIApplication.getInstance2().currentVehicle2
            if (vehicle != null) {
                val vehicleType = NCIApplication.resolveFuelType(vehicle)
                setVehicleProperties(vehicle.uuid, vehicle.modelCode, vehicle.modelName, vehicleType)
            }
        }
    }

    fun logFcmToken(fcmValue: String) {
        logEvent("firebase_token", builder(FcmTokenBundle(fcmValue)))
    }

    fun logLinkTapEvent(bundleBuilder: (Bundle.() -> Unit)?) {
        logRawEvent("tap_link", bundleBuilder?.let { Bundle().apply(it) })
    }

    fun logProductTapEvent(bundleBuilder: (Bundle.() -> Unit)?) {
        logRawEvent("tap_product", bundleBuilder?.let { Bundle().apply(it) })
    }

    /**
     * Cancel and OK send the same event name, "tap_os_alert"; only their bundle builders tell them
     * apart.
     */
    fun logOsAlertCancel(pushType: String, ruleKey: String) {
        logEvent("tap_os_alert", builder(OsAlertCancelBundle(pushType, ruleKey)))
    }

    fun logOsAlertOk(pushType: String, ruleKey: String) {
        logEvent("tap_os_alert", builder(OsAlertOkBundle(pushType, ruleKey)))
    }

    fun logPushAction(pushAction: PushAction, pushType: String, ruleKey: String) {
        // The event name is the action's label; for example, PushAction.OPEN sends "open_push".
        logEvent(pushAction.label, builder(PushActionBundle(pushType, ruleKey)))
    }

    fun logSilentPush(silentPushType: String, status: String? = null, ruleKey: String? = null, actionId: String? = null, errorCode: String? = null) {
        // The local log line leaves out ruleKey and errorCode, which reach only the analytics
        // event.
        NciLog.warnLegacy("SilentPushManager", "logSilentPush: $silentPushType $status $actionId")
        logEvent("receive_silent_push", builder(SilentPushBundle(silentPushType, status, ruleKey, actionId, errorCode)))
    }

    fun logSwitchToggleEvent(bundleBuilder: (Bundle.() -> Unit)?) {
        logRawEvent("switch_toggle", bundleBuilder?.let { Bundle().apply(it) })
    }

    fun logSystemDialogEvent(bundleBuilder: (Bundle.() -> Unit)?) {
        logRawEvent("system_dialog", bundleBuilder?.let { Bundle().apply(it) })
    }

    fun putLongIfNotNull(bundle: Bundle, name: String, value: Long?) {
        if (value != null) bundle.putLong(name, value) else bundle.remove(name)
    }

    fun logScreen(screen: AnalyticsScreen, logFbEvent: Boolean = true) {
        // A screen logged twice in a row is counted once.
        if (currentScreen == screen) {
            return
        }
        // screen_view is sent even when logFbEvent is false; only the screen-specific event
        // depends on that flag.
        firebaseAnalytics.logEvent("screen_view", bundleOf("screen_name" to screen.key))
        if (logFbEvent) {
            val bundle = Bundle()
            // This is read before currentScreen is replaced below, so it names the screen being
            // left. Going from key "home" to "map" sends "screen_map" with previous_screen "home".
            currentScreen?.let { bundle.putString("previous_screen", it.key) }
            // Each of the screen's properties becomes a string parameter; a null map adds none.
            screen.properties?.forEach { (key, value) -> bundle.putString(key, value) }
            firebaseAnalytics.logEvent("screen_" + screen.key, bundle)
        }
        // This is set even when logFbEvent is false, so the next screen still gets this one as
        // previous_screen.
        currentScreen = screen
        firebaseAnalytics.logEvent("screen_event", bundleOf("item_name" to "screen_" + screen.key))
    }

    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    fun setVehicleProperties(uuid: String?, modelCode: String?, modelName: String?, vehicleType: String?) {
        // Null or empty values are stored as "NO_VALUE", the same placeholder that
        // resetVehicleParams writes.
        setUserProperty("vehicle_uuid", if (uuid.isNullOrEmpty()) "NO_VALUE" else uuid)
        setUserProperty("model_code", if (modelCode.isNullOrEmpty()) "NO_VALUE" else modelCode)
        setUserProperty("model_name", if (modelName.isNullOrEmpty()) "NO_VALUE" else modelName)
        setUserProperty("vehicle_type", if (vehicleType.isNullOrEmpty()) "NO_VALUE" else vehicleType)
    }

    // The bundle builders of this package are Java lambdas over a raw Function1.
    @Suppress("UNCHECKED_CAST")
    private fun builder(function: Function1<*, *>): Bundle.() -> Unit = function as Bundle.() -> Unit

    enum class AppOpenTrigger(val label: String) {
        LAUNCH("launch"),
        FOREGROUND("foreground")
    }

    /**
     * Labels are the event names used by logPushAction. SYSTEM_DIALOG shares "system_dialog" with
     * the event name sent by logSystemDialogEvent.
     */
    enum class PushAction(val label: String) {
        RECEIVE("receive_push"),
        OPEN("open_push"),
        SYSTEM_DIALOG("system_dialog")
    }
}
