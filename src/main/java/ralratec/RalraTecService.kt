/*
 * Calls a remote vehicle-settings backend on background tasks and reports each outcome as an
 * event. Each public request method wraps a private fetch or put in a small Runnable and queues it
 * on the app's task executor. The task builds a Retrofit call from the server provider and hands
 * it, with a cache key and an event name, to handleCall. The user-settings fetch is the exception:
 * it executes the call itself and posts a GetDataEvent whose name depends on the question type.
 */
package ralratec

import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.EventBus
import app.logging.NciLog
import network.JsonMediaTypes
import app.server2.ServerProvider
import com.squareup.moshi.JsonDataException
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import retrofit2.Response
import java.util.Locale

class RalraTecService : BaseService(), RalraTecApi {

    /**
     * Builds a one-field JSON body holding the cooling-off flag, typed with the JSON media type,
     * for the POST in postCoolingPeriod.
     */
    private fun buildCoolingOffBody(coolingOff: Boolean): RequestBody {
        val json = JSONObject().apply {
            put("coolingOffStatus", coolingOff)
        }.toString()

        return json.toRequestBody(JsonMediaTypes.jsonMediaType())

    }

    /**
     * The lookup is keyed by brand, region and the supported language for the device locale, all
     * upper-cased; its cache key has no VIN.
     */
    private fun fetchSecurityQuestion() {
        val brandString = NCIApplication.getBrand2().uppercase()
        val countryString: String = NCIApplication.getRegion2().uppercase()
        val locale = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language).uppercase()
        val key = getApiKey(null, "get_svt_security_question")
        val call = (application.serverManager as ServerProvider).getRalraTecServer(true).getSvtSecurityQuestion(brandString, countryString, locale)
        handleCall(call, key, "get_svt_security_question", "GET_SVT_SECURITY_QUESTION_EVENT")
    }

    private fun fetchVehicleColor() {
        val locale: String = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language)
        val key = getApiKey(null, "get_svt_vehicle_color")
        val call = (application.serverManager as ServerProvider).getRalraTecServer(true).getSvtVehicleColor(locale)
        val event = handleCall(call, key, "get_svt_vehicle_color", "GET_SVT_VEHICLE_COLOR_EVENT")
        NciLog.warn("RalraTecService", event.toString())
    }

    /**
     * The cache is checked first: a hit is posted straight to the event bus and no request is
     * sent; only a miss goes to the server.
     */
    private fun fetchPhoneNumber(vin: String) {
        val key = getApiKey(vin, "get_svt_phone_number")
        val event = getDataEventFromCache(key, "GET_SVT_PHONE_NUMBER_EVENT")
        if (event != null) {
            eventBus.post(event)
        } else {
            val call = (application.serverManager as ServerProvider).getRalraTecServer(false).getSVTPhoneNumber(vin)
            handleCall(call, key, "get_svt_phone_number", "GET_SVT_PHONE_NUMBER_EVENT")
        }
    }

    private fun fetchUserSettings(vin: String, questionType: Int) {
        val call = (application.serverManager as ServerProvider).getRalraTecServer(false).getSvtUserSettings(vin)

        // Picks the event name subscribers match on. For example, type 2 gives
        // EVENT_GET_SVT_SETTINGS_QUESTION, while any unlisted type, such as 0 or 3, gets
        // EVENT_GET_SVT_SETTINGS_HELP_EVENT.
        val event = when (questionType) {
            2 -> "EVENT_GET_SVT_SETTINGS_QUESTION"
            1 -> "EVENT_GET_SVT_SETTINGS_HELP"
            4 -> "EVENT_GET_SVT_SETTINGS_HELP_EVENT_BATCH_PUSH"
            else -> "EVENT_GET_SVT_SETTINGS_HELP_EVENT"
        }
        var getDataEvent: GetDataEvent? = null
        try {
            // execute blocks this thread until the response arrives; this method is reached
            // through UserSettingsTask on the executor.
            val response: Response<SvtUserSettings> = call.execute()
            // A success code with an empty body counts as an error and goes to parsing of the
            // error body.
            if (response.isSuccessful && response.body() != null) {
                getDataEvent = GetDataEvent("SUCCESS", null, response.body(), event)
            } else {
                try {
                    val errResponse = response.errorBody()
                    getDataEvent = GetDataEvent("ERROR", AppError.fromJson(errResponse, response.code()), null, event)
                } catch (jsonException: JsonDataException) {
                    // When the error body cannot be parsed, the parse exception becomes the
                    // reported error and the response code is lost.
                    getDataEvent = GetDataEvent("ERROR", AppError.fromException(jsonException), null, event)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            getDataEvent = GetDataEvent("ERROR", AppError.fromException(e), null, event)
        } finally {
            // Posting in finally means subscribers hear back on both success and failure; the
            // default bus is used when this service has none.
            if (eventBus != null) {
                eventBus.post(getDataEvent)
            } else {
                EventBus.getDefault().post(getDataEvent)
            }
        }
    }

    private fun putUserSettings(vin: String, svtUserSettings: SvtUserSettings) {
        val key = getApiKey(vin, "put_svt_user_setting")
        val call = (application.serverManager as ServerProvider).getRalraTecServer(false).putSvtUserSettings(vin, svtUserSettings.createRequestBody())
        handleCall(call, key, "put_svt_user_setting", "PUT_SVT_USER_SETTINGS_EVENT")
    }

    override fun requestVehicleColor(modelCode: String) {
        application.getAppComponent().taskExecutor.execute(0, VehicleColorTask(modelCode))
    }

    private inner class VehicleColorTask(private val modelCode: String) : Runnable {

        override fun run() {
            fetchVehicleColor()
        }

    }

    /**
     * Without a logged-in user no request is sent and nothing is posted from here.
     */
    fun fetchCoolingPeriod(vin: String) {
        val key = getApiKey(vin, "get_svt_cooling_period")
        if (NCIApplication.hasLoggedInUser()) {
            val call = (application.serverManager as ServerProvider).getRalraTecServer(true).getCoolingOffStatus(vin)
            handleCall(call, key, "get_svt_cooling_period", "EVENT_GET_SVT_COOLING_PERIOD")
        }
    }

    override fun postCoolingPeriodAsync(vin: String, coolingOff: Boolean) {
        // The null-safe chain skips the task without notice when the application instance, its
        // component or its executor is missing.
        NCIApplication.getInstance()?.appComponent?.taskExecutor?.execute(0, PostCoolingPeriodTask(vin, coolingOff))
    }

    fun postCoolingPeriod(vin: String, coolingOff: Boolean) {
        // Unlike fetchCoolingPeriod, this builds its key without the VIN.
        val key = getApiKey(null, "post_svt_cooling_period")
        val call = (application.serverManager as ServerProvider).getRalraTecServer(true).postCoolingOffStatus(vin, buildCoolingOffBody(coolingOff))
        handleCall(call, key, "post_svt_cooling_period", "EVENT_POST_SVT_COOLING_PERIOD")
    }

    override fun requestSecurityQuestion() {
        application.getAppComponent().taskExecutor.execute(0, SecurityQuestionTask())
    }

    override fun requestCoolingPeriod(vin: String) {
        application.getAppComponent().taskExecutor.execute(0, CoolingPeriodTask(vin))
    }

    override fun requestPutUserSettings(vin: String, svtUserSettings: SvtUserSettings) {
        application.getAppComponent().taskExecutor.execute(0, PutUserSettingsTask(vin, svtUserSettings))
    }

    override fun requestUserSettings(vin: String, questionType: Int) {
        // Settings are requested only while the application is not ready for sync; otherwise the
        // method returns without queuing a task.
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.getAppComponent().taskExecutor.execute(0, UserSettingsTask(vin, questionType))
        }
    }

    override fun requestPhoneNumber(vin: String) {
        // Follows the same sync gate as requestUserSettings.
        if (!NCIApplication.getInstance().isReadyForSync) {
            application.getAppComponent().taskExecutor.execute(0, PhoneNumberTask(vin))
        }
    }

    private inner class SecurityQuestionTask : Runnable {

        override fun run() {
            fetchSecurityQuestion()
        }
    }

    private inner class CoolingPeriodTask(private val vin: String) : Runnable {

        override fun run() {
            fetchCoolingPeriod(vin)
        }
    }

    private inner class PutUserSettingsTask(private val vin: String, private val svtUserSettings: SvtUserSettings) : Runnable {

        override fun run() {
            putUserSettings(vin, svtUserSettings)
        }
    }

    private inner class UserSettingsTask(private val vin: String, private val questionType: Int) : Runnable {

        override fun run() {
            fetchUserSettings(vin, questionType)
        }
    }

    private inner class PhoneNumberTask(private val vin: String) : Runnable {

        override fun run() {
            fetchPhoneNumber(vin)
        }
    }

    private inner class PostCoolingPeriodTask(private val vin: String, private val coolingOff: Boolean) : Runnable {

        override fun run() {
            postCoolingPeriod(vin, coolingOff)
        }
    }

    companion object
}
