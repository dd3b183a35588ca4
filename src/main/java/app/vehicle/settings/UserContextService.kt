/*
 * Loads and refreshes the signed-in user's context, which covers the stored user context,
 * vehicles, profile and unit settings. It also sends vehicle service activation, deactivation,
 * reactivation and nickname edits to the server. Most public entry points hand a Runnable to the
 * application task executor. The private method behind each one makes a blocking Retrofit call and
 * either turns the response into a GetDataEvent posted on eventBus or passes the call through
 * handleCall. refreshUserContext drives the main path: it loads or creates the stored context, may
 * refresh the OneID token, and then fetches vehicles in coroutines that write into the current
 * user context later.
 */
package app.vehicle.settings

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.inappreview.InAppReviewManager
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import app.response.NcResponse
import app.response.ResponseStatus
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import app.units.UnitConverter
import app.vehicle2.PrivacyManager
import org.valmedex.service.nci.service.manager.INCIServiceManager
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import login2.AccountDataLoader
import login2.OneIdLoginFactory
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.cross.model.inappreview.InAppReview
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.ccs2.model.InvitationList
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.ServicesTrigger
import org.valmedex.service.nci.login.model.User
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.unitsettings.model.UnitSettings
import org.valmedex.service.nci.lannoro.view.LannoRoActivity
import org.valmedex.service.nci.vehicledata.model.EditCarNicknamePost
import retrofit2.Call
import session.storage.UserContextDao
import java.util.ConcurrentModificationException
import java.util.Locale

/**
 * The public overrides only schedule work. The private methods behind them block on network calls
 * and are reached through the task executor or a coroutine rather than on the caller's thread.
 */
class UserContextService : BaseService(), VehicleSettingsService {
    companion object

    /**
     * Stores the whole vehicle list as JSON through the bridge. It then sets
     * NCIApplication.hasPendingPolling from the entry whose VIN matches the current vehicle. If no
     * entry matches, the flag keeps its old value; if several match, the last one decides. Only
     * ConcurrentModificationException is caught and logged. A data value that is not a CarsModel
     * fails the cast, and that exception leaves the method.
     */
    private fun saveCarsModelData(carsModel: GetDataEvent) {
        try {
            val moshi = Moshi.Builder().build()
            val carsModelJsonAdapter = moshi.adapter(
                CarsModel::class.java
            )
            // The JSON is written before the null and empty checks below, so it is stored even
            // when the model holds no vehicles.
            val data: String? = carsModelJsonAdapter.toJson(carsModel.data as CarsModel?)
            BaseApplication.getInstance().bridge.setVehicleSpecData(data)

            if (carsModel.data as CarsModel? != null && (carsModel.data as CarsModel?)!!.data != null
                && (carsModel.data as CarsModel?)!!.data!!.isNotEmpty()
            ) {
                for (vehicle in (carsModel.data as CarsModel?)!!.data!!) {
                    // Example: if the current vehicle has VIN A and the entry for A has
                    // sunRoof.available true, the flag becomes true. If that entry has sunRoof
                    // false or a null sunRoof, the flag becomes false.
                    if (vehicle.vin.equals(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin)) {
                        NCIApplication.hasPendingPolling = vehicle.sunRoof?.available == true
                    }
                }
            }
        } catch (e: ConcurrentModificationException) {
            NciLog.errorDefault("vehicle specficiation data  recieved exception while accesing shared preference =" + e.message)
        }
    }

    /**
     * Fetches the user's vehicles in an IO task. For a current vehicle that is not an India
     * cross-badge vehicle, it also fetches the secondary-user invitation list at the same time,
     * all under a coroutine on the Default dispatcher. Nothing happens unless a user is logged in.
     * The method returns at once, and results are applied later inside the coroutine.
     * EVENT_USER_CONTEXT is posted when the vehicle call fails, or when it succeeds with a
     * non-null list. A null event, or a success without a list, posts nothing.
     */
    private fun fetchUserVehicles(userId: String) {
        // This key belongs to the vehicles request; the invitation request below looks up its own
        // with a null user id.
        val apiKey = getApiKey(userId, "get_user_vehicles")
        if (NCIApplication.hasLoggedInUser()) {
            CoroutineScope(Dispatchers.Default).launch {
                val getVehiclesDeferred = async(Dispatchers.IO) {
                    // The stored VIN count is sent with the request, except that -1 sends null.
                    // After a successful fetch the count is replaced by the size of the returned
                    // list, so a reply with 3 vehicles makes the next request send 3.
                    val vinCounts = NCIApplication.getInstance().bridge.getVinCounts()
                    val userContextServerCall: Call<CarsModel?>?
                    val serverProvider = application.appSettings as INCIServerManager
                    if (vinCounts != -1) {
                        userContextServerCall =
                            serverProvider.getUserContextServer().getVehicles(userId, vinCounts)
                    } else {
                        userContextServerCall =
                            serverProvider.getUserContextServer().getVehicles(userId, null)
                    }
                    // handleCall performs the request on this IO task, and its GetDataEvent
                    // becomes the result that is awaited further down.
                    handleCall(
                        userContextServerCall, apiKey,
                        "get_user_vehicles",
                        "EVENT_GET_USER_VEHICLES"
                    )
                }

                // Runs after the vehicles request has been launched, so both requests overlap. The
                // invitation list is awaited first, so vehicle results are applied only after it
                // finishes or is skipped.
                val currentVehicle = NCIApplication.getInstance().currentVehicle2
                if (currentVehicle != null && !currentVehicle.isIndiaCrossBadgeVehicle) {
                    val deferred = async<GetDataEvent?>(Dispatchers.IO) {
                        val serverProvider = application.appSettings as INCIServerManager
                        val call = serverProvider.getMultiUserServer()
                            .getInvitationListForSecondaryUser(userId)
                        val apiKey = getApiKey(null, "get_secondary_user_list")
                        handleCall(
                            call, apiKey, "get_secondary_user_list",
                            "EVENT_GET_SECONDARY_USER_LIST_DATA"
                        )
                    }
                    // Logs the Deferred object itself, before it has completed, not the invitation
                    // result.
                    NciLog.warn("UserContextService", "invitationEvent = $deferred")

                    val invitationEvent = deferred.await()
                    // A null or failed invitation event leaves the application's vehicle list
                    // untouched.
                    if (invitationEvent != null && invitationEvent.isSuccess) {
                        NCIApplication.getInstance().setVehicleList(
                            (invitationEvent.data as InvitationList?)!!.data
                        )
                    }
                }

                val event = getVehiclesDeferred.await()

                // Handle the results
                if (event != null) {
                    if (event.isSuccess) {
                        val carsModel = event.data as CarsModel?
                        if (carsModel != null && carsModel.data != null) {
                            // saveCarsModelData is given the whole event and reads the model again
                            // from event.data.
                            saveCarsModelData(event)
                            val vehicles = carsModel.data
                            // Each change of the stored context is read and written under the
                            // lock that storeUserContext takes, so that a profile stored meanwhile
                            // by another thread is not overwritten with this copy.
                            synchronized(UserContextDao::class.java) {
                                NCIApplication.getCurrentUserContext()?.setVehicles(vehicles)
                            }
                            // Stores the list size for the next request; for example, two returned
                            // vehicles make the next fetch send 2.
                            carsModel.data?.size?.let { vinCounts ->
                                NCIApplication.getInstance().bridge.setVinCounts(vinCounts)
                            }
                            // currentVehicle2 is read after setVehicles has run. Privacy counts as
                            // on only when privacyMode lowercases to "on", so "ON" gives true and
                            // a null mode gives false.
                            val currentVehicle2 = NCIApplication.getInstance()?.currentVehicle2
                            synchronized(UserContextDao::class.java) {
                                currentVehicle2?.let {
                                    PrivacyManager.updateVehiclePrivacy(
                                        it.privacyMode?.lowercase(Locale.ROOT) == "on",
                                        it.vin
                                    )
                                }

                            }

                            val driverSeatPosition = carsModel.driverSeatPosition
                            if (driverSeatPosition != null) {
                                NCIApplication.getInstance().bridge
                                    .setDriverPosition(carsModel.driverSeatPosition)
                            } else {
                                // A missing driver seat position falls back to 1.
                                NCIApplication.getInstance().bridge.setDriverPosition(1)
                            }

                            // When the server flags refreshToken, the OneID token is refreshed
                            // with showEvent false, so no vehicle step follows. A failed refresh
                            // still logs the user out.
                            if (carsModel.refreshToken == true) {
                                refreshOneIdToken(false, null, null, null)
                            }
                            // Listeners receive the current context after the vehicles, VIN count,
                            // privacy and seat position have been applied.
                            eventBus?.post(
                                GetDataEvent(
                                    "SUCCESS", null, NCIApplication.getCurrentUserContext(),
                                    "EVENT_USER_CONTEXT"
                                )
                            )
                        }
                    } else {
                        // A failed vehicle call still posts EVENT_USER_CONTEXT with status SUCCESS
                        // and the context as it stands, so listeners get the earlier vehicle list
                        // rather than an error.
                        eventBus?.post(
                            GetDataEvent(
                                "SUCCESS",
                                null, NCIApplication.getCurrentUserContext(), "EVENT_USER_CONTEXT"
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * Sends the deactivation request for one country and VIN and blocks until the response
     * arrives. The finally block then posts one EVENT_POST_DE_ACTIVATE event, whichever branch
     * ran. A 2xx reply posts SUCCESS with the body. Code 12023 builds an AppError with code "0",
     * the response message and httpStatusCode 12023, and passes it to handleErrorEvents with 1.
     * Any Exception, including one thrown from an error handler inside the try, replaces the event
     * with an error built from that exception.
     */
    private fun deactivateServices(country: String, vin: String) {
        val serverProvider = application.appSettings as INCIServerManager
        val userContextServerCall = serverProvider.getUserContextServer()
        var dataEvent: GetDataEvent? = null
        try {
            val vehicleServicesCall =
                userContextServerCall.deactivateVehicleServices(ServicesTrigger(country, vin))
            val response = vehicleServicesCall.execute()
            when {
                response.isSuccessful -> {
                    dataEvent = GetDataEvent(
                        "SUCCESS", null,
                        response.body(),
                        "EVENT_POST_DE_ACTIVATE"
                    )
                }
                // Checked before the generic error branch, so a 12023 reply never reaches
                // AppError.fromJson.
                response.code() == 12023 -> {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    dataEvent = GetDataEvent(
                        "ERROR", appError, null,
                        "EVENT_POST_DE_ACTIVATE"
                    )
                    handleErrorEvents(1, dataEvent, "post_de_activate")
                }
                else -> {
                    // The error body is parsed together with the HTTP code into an AppError; its
                    // code field decides the LannoRoActivity case below.
                    val appError = AppError.fromJson(response.errorBody(), response.code())
                    // On LannoRoActivity, error code "400101" is reported as SUCCESS.
                    // Retrofit gives a null body for unsuccessful responses, so the event carries
                    // no data.
                    if (NCIApplication.getInstance().currentActivity is LannoRoActivity && appError?.code == "400101") {
                        dataEvent = GetDataEvent(
                            "SUCCESS", null, response.body(),
                            "EVENT_POST_DE_ACTIVATE"
                        )
                    } else {
                        dataEvent = GetDataEvent(
                            "ERROR",
                            appError,
                            null, "EVENT_POST_DE_ACTIVATE"
                        )
                        handleErrorEvents(2, dataEvent, "post_de_activate")
                    }
                }
            }
        } catch (e: Exception) {
            dataEvent =
                GetDataEvent(
                    "ERROR", AppError.fromException(e), null,
                    "EVENT_POST_DE_ACTIVATE"
                )
            this.handleExceptionEvents(e, dataEvent, "post_de_activate")
        } finally {
            // Posting in finally means a listener for EVENT_POST_DE_ACTIVATE hears back even after
            // an exception.
            eventBus.post(dataEvent)
        }
    }

    /**
     * Same flow as deactivateServices, but for the reactivation request and
     * EVENT_POST_RE_ACTIVATE. No error code is turned into success here: every non-2xx reply other
     * than 12023 goes to handleErrorEvents with 2.
     */
    private fun reactivateServices(country: String, vin: String) {
        val serverProvider = application.appSettings as INCIServerManager
        val userContextServerCall = serverProvider.getUserContextServer()
        var dataEvent: GetDataEvent? = null
        try {
            val vehicleServicesCall =
                userContextServerCall.reactivateVehicleServices(ServicesTrigger(country, vin))
            val response = vehicleServicesCall.execute()
            when {
                response.isSuccessful -> {
                    dataEvent = GetDataEvent(
                        "SUCCESS", null,
                        response.body(),
                        "EVENT_POST_RE_ACTIVATE"
                    )
                }
                response.code() == 12023 -> {
                    val appError = AppError("0", response.message())
                    appError.httpStatusCode = 12023
                    dataEvent = GetDataEvent(
                        "ERROR", appError, null,
                        "EVENT_POST_RE_ACTIVATE"
                    )
                    handleErrorEvents(1, dataEvent, "post_re_activate")
                }
                else -> {
                    dataEvent = GetDataEvent(
                        "ERROR",
                        AppError.fromJson(response.errorBody(), response.code()),
                        null, "EVENT_POST_RE_ACTIVATE"
                    )
                    handleErrorEvents(2, dataEvent, "post_re_activate")
                }
            }
        } catch (e: Exception) {
            dataEvent =
                GetDataEvent(
                    "ERROR", AppError.fromException(e), null,
                    "EVENT_POST_RE_ACTIVATE"
                )
            this.handleExceptionEvents(e, dataEvent, "post_re_activate")
        } finally {
            eventBus.post(dataEvent)
        }
    }

    /**
     * These Runnables let the task executor run the blocking calls. As inner classes, they call
     * the private methods of this service instance.
     */
    private inner class ActivateServicesTask(val country: String, val vin: String) : Runnable {
        override fun run() {
            activateServices(country, vin)
        }
    }

    /**
     * Lets requestAppReview's caller chain run on the executor; forceReload is handed on to the
     * InAppReviewManager date lookups.
     */
    private inner class InAppReviewTask(val forceReload: Boolean) : Runnable {
        override fun run() {
            requestInAppReview(forceReload)
        }
    }

    private inner class ReactivateServicesTask(
        val country: String,
        val vin: String
    ) : Runnable {
        override fun run() {
            reactivateServices(country, vin)
        }
    }

    /**
     * Same three-way split as reactivateServices, applied to the activation request. The finally
     * block posts EVENT_POST_ACTIVATE with whichever event was built.
     */
    private fun activateServices(country: String, vin: String) {
        val serverProvider = application.appSettings as INCIServerManager
        val userContextServerCall = serverProvider.getUserContextServer()
        var dataEvent: GetDataEvent? = null
        var response: retrofit2.Response<okhttp3.ResponseBody?>? = null
        try {
            val vehicleServicesCall =
                userContextServerCall.activateVehicleServices(ServicesTrigger(country, vin))
            response = vehicleServicesCall.execute()
            if (response.isSuccessful()) {
                dataEvent =
                    GetDataEvent("SUCCESS", null, response.body(), "EVENT_POST_ACTIVATE")
            } else if (response.code() == 12023) {
                val appError: AppError = AppError("0", response.message())
                appError.httpStatusCode = 12023
                dataEvent = GetDataEvent(
                    "ERROR",
                    appError,
                    null,
                    "EVENT_POST_ACTIVATE"
                )
                handleErrorEvents(1, dataEvent, "post_activate")
            } else {
                dataEvent = GetDataEvent(
                    "ERROR",
                    AppError.fromJson(response.errorBody(), response.code()),
                    null, "EVENT_POST_ACTIVATE"
                )
                handleErrorEvents(2, dataEvent, "post_activate")
            }
        } catch (e: Exception) {
            dataEvent = GetDataEvent(
                "ERROR",
                AppError.fromException(e),
                null, "EVENT_POST_ACTIVATE"
            )
            this.handleExceptionEvents(e, dataEvent, "post_activate")
        } finally {
            eventBus.post(dataEvent)
        }
    }

    /**
     * Posts the edited car nickname to the server.
     */
    private fun postVehicleNickname(postData: EditCarNicknamePost) {
        // handleCall runs the nickname request using the key looked up for "post_vehicle_details"
        // and reports it under EVENT_POST_EDIT_CAR_NICKNAME.
        val apiKey = getApiKey(null, "post_vehicle_details")
        val serverProvider = application.appSettings as INCIServerManager
        val userContextServerCall = serverProvider.getUserContextServer()
        val postEditCarNickName =
            userContextServerCall.postAddEditCarNickName(postData.createRequestBody())
        handleCall(
            postEditCarNickName,
            apiKey, "post_vehicle_nick_name",
            "EVENT_POST_EDIT_CAR_NICKNAME"
        )
    }

    /**
     * Asks AccountDataLoader to refresh the profile when a user is logged in. The callback only
     * logs on a SUCCESS status; a null or other status is ignored here.
     */
    private fun fetchUserProfile() {
        AccountDataLoader.refreshIfLoggedIn( { ncResponse: NcResponse<*> ->
            if (ncResponse.status != null) {
                if (ncResponse.status == ResponseStatus.SUCCESS) {
                    NciLog.error("profile", "fetch user details" + ncResponse.status)
                }
            }
        })
    }

    /**
     * Reading this Unit-typed property makes a blocking unit-settings request and copies the
     * result into the bridge; GetUnitSettingsTask reads it only for that effect. On success the
     * distance unit is always replaced through unitIndexFromName. Fuel consumption and pressure
     * units are written only when the server sent them, so a missing one keeps its stored value. A
     * failed reply, or one without data, changes nothing.
     */
    val unitSettings: Unit
        get() {
            val serverProvider = application.appSettings as INCIServerManager
            val call = serverProvider.getUnitSettingsServer().getUnitSettings()
            val event = handleCall(call, getApiKey(null, "get_unit_settings"), "get_unit_settings", "EVENT_GET_UNIT_SETTINGS")
            if (event != null && event.isSuccess && event.data != null) {
                val settings = event.data as UnitSettings
                BaseApplication.getInstance().bridge.distanceUnit =
                    UnitConverter.unitIndexFromName(settings.distanceUnits)
                if (settings.fuelConsumptionUnit != null) {
                    BaseApplication.getInstance().bridge.fuelConsumptionUnit =
                        UnitConverter.normalizeFuelUnit(settings.fuelConsumptionUnit)
                }
                if (settings.pressureUnits != null)
                {
                    BaseApplication.getInstance().bridge.pressureUnit = settings.pressureUnits
                }
            }
        }

    /**
     * Asks the health records service from the app component to schedule an in-app review fetch.
     * It is called only from requestInAppReview, when appReviewLastUpdatedTime is 0.
     */
    private fun requestAppReview() {
        NciLog.warn("App Review", "getInAppReview")
        val APPLICATION = BaseApplication.getInstance()
        val componentBase = APPLICATION.appComponent as INCIServiceManager
        val healthRecordsService = componentBase.healthRecordsService
        healthRecordsService.scheduleInAppReviewFetch("")
    }

    /**
     * Refreshes the OneID token in an IO coroutine, but only when the KMR login object exists and
     * has a refresh token. Otherwise nothing runs and no vehicle step follows. On SUCCESS,
     * manageVehicles runs only if showEvent is true and the context, token flag and user are all
     * non-null. Any other status, or a null response, logs out with true.
     */
    private fun refreshOneIdToken(
        showEvent: Boolean,
        userContext: UserContext?,
        validToken: Boolean?,
        user: User?
    ) {
        NciLog.error("UserContextService", "OneID refreshTokenFormUrl() called")
        val valmedex = OneIdLoginFactory.createKmrLogin()

        valmedex?.refreshToken?.let { refreshToken ->
            val api = OneIdApis.instance.envLoginApi
            val logoutApi = OneIdApis.instance.loginApi
            val repository = OneIdLoginRepositoryImpl(api, logoutApi, NCIApplication.getInstance().bridge)

            CoroutineScope(Dispatchers.IO).launch {
                val response = repository.refreshToken(
                    KmrRefreshTokenRequest("openid profile vehicles")
                )
                when(response?.status){
                    ResponseStatus.SUCCESS -> {
                        if (showEvent && user != null && userContext != null && validToken != null) {
                            manageVehicles(userContext, validToken, user)
                        }
                    }
                    else -> {
                        NciLog.error("UserContextService", "The call refreshTokenFormCall failed")
                        NCIApplication.getInstance()?.logout(true)
                    }
                }

            }
        }
    }
    /**
     * Decides whether the vehicle list must be fetched. The fetch is skipped only when the token
     * flag is false and the context already holds at least one vehicle. Example: with forceReload
     * false and a stored context of two vehicles, it returns here. With forceReload true, or with
     * a null or empty list, it calls removeVehicle, which fetches only when the application is not
     * ready for sync.
     */
    private fun manageVehicles(
        userContext: UserContext,
        validToken: Boolean,
        user: User
    ) {
        val vehicles = userContext.vehicles
        val vehicleExistForUser = vehicles != null && !vehicles.isEmpty()
        NciLog.error("UserContextService", "getUserContext Manage the vehicle")
        if (!validToken && vehicleExistForUser) {
            return
        }
        NciLog.error("UserContextService", "getUserContext Retrieving the vehicle from server")
        val userId = user.userId
        removeVehicle(userId)
    }

    /**
     * Refreshes the token first when the bridge asks for a refresh and isKmrTokenValid is true. In
     * that case manageVehicles runs later from the refresh coroutine, and only after a successful
     * refresh. Otherwise the refresh flag is cleared and manageVehicles runs at once. On the
     * refresh path the flag is left set.
     */
    private fun getUserContextWithTokenCheck(
        userContext: UserContext,
        validToken: Boolean,
        user: User
    ) {
        val isTokenValid = OneIdLoginFactory.INSTANCE.isKmrTokenValid()
        NciLog.warn("UserContextService", "isTokenValid = $isTokenValid")
        if (NCIApplication.getInstance().bridge.isShouldRefreshToken && isTokenValid) refreshOneIdToken(
            true,
            userContext,
            validToken,
            user
        ) else {
            NCIApplication.getInstance().bridge.isShouldRefreshToken = false
            manageVehicles(userContext, validToken, user)
        }
    }

    /**
     * Queues a DeactivateServicesTask with first argument 0; the outcome arrives later as
     * EVENT_POST_DE_ACTIVATE.
     */
    override fun validateCredentials(country: String, vin: String) {
        NCIApplication.getInstance().appComponent.taskExecutor.execute(0, DeactivateServicesTask(country, vin))
    }

    /**
     * Queues a ReactivateServicesTask with first argument 0; the outcome arrives as
     * EVENT_POST_RE_ACTIVATE.
     */
    override fun updateProfileField(
        country: String, vin: String) {
        NCIApplication.getInstance().appComponent.taskExecutor.execute(0, ReactivateServicesTask(country, vin))
    }

    /**
     * GlobalScope.launch without a dispatcher uses Dispatchers.Default, so the coroutine is not
     * tied to any lifecycle. The method returns before the request completes.
     */
    override fun updateCarNickname(editCarNicknamePost: EditCarNicknamePost) {
        GlobalScope.launch {
            // Launching a coroutine
            postVehicleNickname(editCarNicknamePost)
        }
    }

    /**
     * Queues GetUnitSettingsTask with first argument 3; refreshUserContext calls this only on a
     * forced reload.
     */
    fun fetchUnitSettingsAsync() {
        NCIApplication.getInstance().appComponent.taskExecutor.execute(3, GetUnitSettingsTask())
    }

    /**
     * Queues an ActivateServicesTask with first argument 0; the outcome arrives as
     * EVENT_POST_ACTIVATE.
     */
    override fun updateVehicleField(country: String, vin: String) {
        NCIApplication.getInstance().appComponent.taskExecutor.execute(0, ActivateServicesTask(country, vin))
    }

    fun requestInAppReviewAsync(forceReload: Boolean) {
        NCIApplication.getInstance().appComponent.taskExecutor.execute(3, InAppReviewTask(forceReload))
    }

    /**
     * Posts the two review dates from InAppReviewManager, computed with forceReload, as an
     * InAppReview with a null second field, platform "Android" and a fixed version string.
     * handleCall blocks while the request runs. Only a successful post whose stored
     * appReviewLastUpdatedTime is 0 goes on to requestAppReview; any other outcome ends here.
     */
    fun requestInAppReview(forceReload: Boolean) {
        val appReviewManager = InAppReviewManager
        val dateIfNotSkipped = appReviewManager.dateIfNotSkipped(forceReload)
        val dateIfSkipped = appReviewManager.dateIfSkipped(forceReload)

        val inAppReview = InAppReview(
            dateIfNotSkipped,
            null,
            dateIfSkipped,
            "4.0.0",
            "Android"
        )


        val serverProvider = application.appSettings as INCIServerManager
        val dataEvent = handleCall(
            serverProvider.inAppReviewServer.postInAppReview(inAppReview),
            getApiKey(null, "post_in_app_review"),
            "post_in_app_review",
            "EVENT_POST_IN_APP_REVIEW"
        )
        if (dataEvent != null && dataEvent.isSuccess) {
            val sessionCache = NCIApplication.getInstance().bridge
            NciLog.warn(
                "App Review",
                "getInAppReview" + sessionCache.appReviewLastUpdatedTime
            )
            if (sessionCache.appReviewLastUpdatedTime == 0L) {
                requestAppReview()
            }
        }
    }

    /**
     * Reached through UserContextTask on the task executor. It loads the stored context, publishes
     * it on the application, and then starts the token check and vehicle fetch, which finish later
     * in coroutines. The profile is filled in afterwards. With forceReload, unit settings and the
     * review post are queued as well.
     */
    fun refreshUserContext(user: User, forceReload: Boolean) {
        NciLog.error(
            "UserContextService",
            "getUserContext" + "(User = " + user.userId + ", and force=" + forceReload
        )


        var userContext: UserContext? = UserContextDao.getUserContext()
        // -1 stands for no stored context or no vehicle list and is only logged; a stored context
        // with 3 vehicles logs 3.
        var size = -1
        if (userContext != null && userContext.vehicles != null) size =
            userContext.vehicles!!.size
        NciLog.error(
            "UserContextService",
            "getUserContext the userContext is reloaded from death with its list of vehicle:$size"
        )
        var profile: UserProfile? = null
        if (forceReload || userContext == null) {
            NciLog.error("UserContextService", "getUserContext Creating an user Context if doesn't exist")
            // A forced reload, or a missing stored context, replaces the stored one with a new
            // UserContext built from the user before anything below reads it.
            userContext = UserContext(user, null, null)
            NciLog.error("UserContextService", "getUserContext Storing trhe UserContext")
            UserContextDao.storeUserContext(userContext)
        }
        NciLog.error("UserContextService", "getUserContext Setting the new UserContext at the Application level")
        (BaseApplication.getInstance() as NCIApplication).userContext = userContext
        // The token flag is simply forceReload, so a forced reload makes manageVehicles go on to
        // removeVehicle even when vehicles are cached.
        val validToken: Boolean = forceReload

        getUserContextWithTokenCheck(userContext, validToken, user)

        if (forceReload || userContext.profile == null) {
            NciLog.error("UserContextService", "getUserContext Loading Profile in background")
            fetchUserProfile()
            // The profile is copied from whatever context the application currently holds once
            // fetchUserProfile returns. It may still be null. Copied and stored under the store
            // lock, so that a profile that the fetch stores meanwhile is not overwritten.
            synchronized(UserContextDao::class.java) {
                val currentUserContext = NCIApplication.getCurrentUserContext()
                if (currentUserContext != null) {
                    profile = currentUserContext.profile
                }
                userContext.profile = profile
            }
        }
        NCIApplication.getInstance().userContext = userContext

        // Both follow-ups below are queued only on a forced reload, each with first argument 3.
        if (forceReload) {
            fetchUnitSettingsAsync()
        }

        if(forceReload) {
            requestInAppReviewAsync(false)
        }

    }

    /**
     * Queues refreshUserContext through UserContextTask with first argument 0.
     */
    override fun updateUserPreference(user: User, forceReload: Boolean) {
        NCIApplication.getInstance().appComponent.taskExecutor.execute(0, UserContextTask(user, forceReload))
    }

    /**
     * Starts fetchUserVehicles for this user id unless the application reports it is ready for
     * sync; in that case the call does nothing.
     */
    override fun removeVehicle(userId: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            fetchUserVehicles(userId)
        }
    }

    private inner class UserContextTask(val user: User, val forceReload: Boolean) : Runnable {
        override fun run() {
            NciLog.error("UserContextService", "RunnableGetUserContext in the run ")
            refreshUserContext(user, forceReload)
        }
    }

    /**
     * Reading unitSettings runs its getter, which makes the request and stores the units.
     */
    private inner class GetUnitSettingsTask : Runnable {
        override fun run() {
            unitSettings
        }
    }

    /**
     * Runs deactivateServices on the executor thread; validateCredentials queues it.
     */
    private inner class DeactivateServicesTask(val country: String, val vin: String) : Runnable {
        override fun run() {
            deactivateServices(country, vin)
        }
    }
}
