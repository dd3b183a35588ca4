/*
 * Manages the delegated-access (sharing) screens for the one vehicle whose VIN is stored by
 * setCarNickname. The view first hands over state through the setters: VIN, pending create or
 * update requests, and role. Action methods then switch on a busy LiveData and send a request
 * through the ServiceRegistry services for that VIN. Results arrive as GetDataEvent objects in the
 * @Subscribe handlers on the main thread. Each handler filters by tag, updates LiveData, calls
 * back into the view cast to IAccountSharingListListener, and clears the busy state.
 * setCarNickname must run before onViewCreated and the action methods, because every request is
 * skipped while the VIN is null.
 */
package app.zalmeria

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import app.freeze.ProfileEditEvent
import app.freeze.FreezeState
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.network.OneIdApis
import app.oneid.login.OneIdLoginRepositoryImpl
import resources.R
import app.response.ResponseStatus
import app.util.BrandRegion
import api.text.ApiClientModule
import account.ops.AccountOperation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.validator.EmailValidator
import org.valmedex.service.core.cross.validator.NameValidator
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.ccs2.model.AuthorityAttributes
import org.valmedex.service.nci.ccs2.model.AuthorityData
import org.valmedex.service.nci.ccs2.model.CancelSharingRequest
import org.valmedex.service.nci.ccs2.model.DelegatedAuthority
import org.valmedex.service.nci.ccs2.model.DelegatedAuthorityForSecondaryUser
import org.valmedex.service.nci.ccs2.model.DelegationRequest
import org.valmedex.service.nci.ccs2.model.PostDelegatedAuthority
import org.valmedex.service.nci.ccs2.model.Roles
import org.valmedex.service.nci.ccs2.model.RolesList
import org.valmedex.service.nci.ccs2.model.UpdateDelegationRequest
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.srp.model.DeviceDetailsResponses
import org.valmedex.service.nci.srp.model.GenerateDeviceDetailsData
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaAddEditActivity
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaListActivity
import sharing.AuthorityUserItem
import listeners.IAccountSharingListListener

class ZalmeRiaViewModel : CoreViewModel<ScreenContract>(), VehicleViewModel {

    /**
     * Tag for the NciLog.warn calls in the result handlers; the token refresh path logs under its
     * own literal tag instead.
     */
    private val logTag = "ZalmeRiaViewModel"
    /**
     * The delegated property gets a generated getter. Renaming it keeps that getter from having
     * the same JVM signature as the getSharingLiveData() override, which returns the same type.
     */
    @get:JvmName("sharingLiveDataValue")
    private val sharingLiveData by lazy { MutableLiveData<List<Roles>>() }
    /**
     * Renamed for the same reason as sharingLiveData: getDelegationLiveData() returns the
     * identical type.
     */
    @get:JvmName("delegationLiveDataValue")
    private val delegationLiveData by lazy { MutableLiveData<List<AuthorityData>>() }
    /**
     * Busy state for loading delegated users or permissions. It is set on by the two load methods
     * and cleared by their handlers and by the token refresh.
     */
    private val loadingLiveData by lazy { MutableLiveData<ButtonState>() }
    /**
     * Busy state for the roles, delete, cancel and reset requests and for onVehicleUpdated. Each
     * matching handler sets it back to false.
     */
    private val vehicleListLiveData by lazy { MutableLiveData<ButtonState>() }
    /**
     * Holds true while a create or update delegation call is in flight; the post and update
     * handlers set it back to false.
     */
    private val errorLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Stored by addDelegation and only sent when resetState runs; it stays stored, so each
     * resetState call sends it again.
     */
    private var delegationRequest: DelegationRequest? = null
    /**
     * Stored by updateVehicleDelegation; selectCar sends it and does nothing while it is null.
     */
    private var updateRequest: UpdateDelegationRequest? = null
    /**
     * Every request method uses this VIN; while it is null they send nothing.
     */
    private var vin: String? = null
    /**
     * Set by removeCar. When it equals "OWNER", the user and permission handlers call onCompleted
     * instead of passing the list to onAuthorityDataLoaded.
     */
    private var currentRole: String? = null

    /**
     * EmailValidator subclass with empty callbacks. isCarSelected uses only the Boolean from
     * isValid.
     */
    private class ValidListener : EmailValidator() {
        override fun valid() {
        }

        override fun invalid() {
        }
    }

    private class ValidatorListener : NameValidator() {
        override fun valid() {
        }

        override fun invalid() {
        }
    }

    /**
     * Written only by the onVehicleUpdated callback and exposed read-only through carLiveDataView.
     */
    private val carLiveData = MutableLiveData<ProfileEditEvent>()
    private val carLiveDataView: LiveData<ProfileEditEvent> = carLiveData

    private val nameValidator = ValidatorListener()
    private val emailValidator = ValidListener()

    /**
     * The cast to a nullable type lets a null view through, but a non-null view of any other type
     * throws ClassCastException.
     */
    override fun onViewCreated(view: ScreenContract?) {
        initView(view as IAccountSharingListListener?)
    }

    override fun getSharingLiveData(): MutableLiveData<List<Roles>> {
        return sharingLiveData
    }

    override fun getCarLiveData(): LiveData<ProfileEditEvent> {
        return carLiveDataView
    }

    override fun getVehicleListLiveData(): LiveData<ButtonState> {
        return vehicleListLiveData
    }

    override fun getLoadingLiveData(): LiveData<ButtonState> {
        return loadingLiveData
    }

    override fun getErrorLiveData(): LiveData<Boolean> {
        return errorLiveData
    }

    override fun getDelegationLiveData(): MutableLiveData<List<AuthorityData>> {
        return delegationLiveData
    }

    /**
     * Looks up the vehicle by the stored VIN, then picks the fetch by the foreground activity and
     * the vehicle role. On the list activity, an OWNER loads permissions and may register the
     * device, and anyone else loads users. On the add/edit activity, only non-owners load users.
     * For example, with vin still null, vehicle is null, so role != "OWNER" and only the
     * user-loading branches can run.
     */
    fun initView(view: IAccountSharingListListener?) {
        // Calls the base implementation directly, since this class's own onViewCreated would just
        // call back into initView.
        super.onViewCreated(view)
        val vehicle =
            vin?.let { (BaseApplication.getInstance() as NCIApplication).findVehicleByVin(it) }
        // The branch depends on the application's current activity, not on the view passed in.
        if (NCIApplication.getNciInstance().currentActivity is ZalmeRiaListActivity) {
            if (vehicle?.role == "OWNER") {
                fetchDelegatedPermissions()
                registerDeviceIfNeeded()
            } else {
                fetchDelegatedUsers()
            }
        }
        // An OWNER on the add/edit activity triggers no fetch here.
        if ((NCIApplication.getNciInstance().currentActivity is ZalmeRiaAddEditActivity) && vehicle?.role != "OWNER") {
            fetchDelegatedUsers()
        }
    }

    override fun setVehicleListener(item: AuthorityUserItem) {
    }

    /**
     * Only stores the VIN; nothing is fetched until onViewCreated or an action method runs.
     */
    override fun setCarNickname(vin: String) {
        this.vin = vin
    }

    /**
     * Only stores the request; resetState is what sends it.
     */
    override fun addDelegation(info: DelegationRequest) {
        delegationRequest = info
    }

    override fun updateVehicleDelegation(info: UpdateDelegationRequest) {
        updateRequest = info
    }

    override fun cancelVehicleSharing(cancelSharingRequest: CancelSharingRequest) {
        cancelSharing(cancelSharingRequest)
    }

    override fun onVehicleUpdated(userAction: AccountOperation) {
        // Both spinners are turned on here and off in the callback. The callback must pass a
        // non-null state, or the cast throws.
        loadingLiveData.value = ButtonState.IndeterminateForButtonClick(true)
        vehicleListLiveData.value = ButtonState.IndeterminateForButtonClick(true)
        val apiClient = ApiClientModule.INSTANCE.provideApiClient()
        // The callback records which action finished together with its resulting state, then turns
        // off both busy values.
        apiClient.execute(userAction) { freezeState ->
            carLiveData.value = ProfileEditEvent(userAction, freezeState as FreezeState)
            loadingLiveData.value = ButtonState.IndeterminateForButtonClick(false)
            vehicleListLiveData.value = ButtonState.IndeterminateForButtonClick(false)
        }
    }

    /**
     * The roles list comes back through onResultGetDelegationRolesConfig.
     */
    override fun refreshVehicles() {
        requestDelegationRoles()
    }


    override fun deleteVehicle(secondaryUserId: String) {
        deleteDelegatedUser(secondaryUserId)
    }

    /**
     * Sends the stored update for this secondary user; without a prior updateVehicleDelegation
     * call, nothing happens.
     */
    override fun selectCar(secondaryUserId: String) {
        updateRequest?.let { updateDelegatedUser(it, secondaryUserId) }
    }

    override fun removeCar(userRole: String) {
        currentRole = userRole
    }

    /**
     * Checks only that the id is non-null and non-empty; no lookup is made.
     */
    override fun isVehicleOwned(vehicleId: String?): Boolean {
        return !TextUtils.isEmpty(vehicleId)
    }

    /**
     * A null or empty email returns false before the validator is consulted.
     */
    override fun isCarSelected(email: String?): Boolean {
        return !TextUtils.isEmpty(email) && emailValidator.isValid(email)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostDelegateAuthority(event: GetDataEvent) {

        // Every handler receives every GetDataEvent, so each checks its tag before touching the
        // data.
        if (event.matchesTag("EVENT_POST_DELEGATED_AUTHORITY")) {

            (event.data as PostDelegatedAuthority?)?.let {
                if (event.isSuccess) {
                    NciLog.warn(
                        logTag,
                        "onResultPostDelegateAuthority = ${event.data}"
                    )
                    (mView as IAccountSharingListListener?)?.showMessage(R.string.sharing_request_success_message)
                }
                errorLiveData.value = false
            }

            // With no data, code "409008" shows add_user_error_message, "409001" shows
            // add_role_error_message, and any other code, or no error, shows the default message.
            if (event.data == null) {
                if (TextUtils.equals(event.error?.code, "409008")) {
                    (mView as IAccountSharingListListener?)?.showErrorMessage(R.string.add_user_error_message)
                } else if (TextUtils.equals(event.error?.code, "409001")) {
                    (mView as IAccountSharingListListener?)?.showErrorMessage(R.string.add_role_error_message)
                } else {
                    (mView as IAccountSharingListListener?)?.showErrorMessage(R.string.error_message_default)
                }
                errorLiveData.value = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetDelegationRolesConfig(event: GetDataEvent) {
        // Read before the tag check; only the add/edit activity gets the roles pushed to
        // sharingLiveData.
        val activity = BaseApplication.getInstance().currentActivity
        if (event.matchesTag("EVENT_GET_DELEGATION_ROLES_CONFIG")) {

            (event.data as RolesList?)?.let {
                NciLog.warn(
                    logTag,
                    "onResultGetDelegationRolesConfig :: ${(event.data as RolesList).data.attributes.permissionSetting}"
                )
                if (activity is ZalmeRiaAddEditActivity) {
                    sharingLiveData.value = (event.data as RolesList).data.attributes.permissionSetting
                }
            }
            // Cleared for every event with this tag, including ones with null data.
            vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultRevokeDelegatedAuthority(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_DELEGATED_AUTHORITY")) {
            if (event.isSuccess) {
                NciLog.warn(logTag, "onResultRevokeDelegatedAuthority = $event")
                // On success the token is refreshed, and that path resets loadingLiveData. In
                // both cases the spinner set by deleteDelegatedUser is cleared here.
                refreshTokenFormUrl()
                vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(false)
            } else {
                vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(false)
            }
        }
    }

    /**
     * On failure, only code "404000" shows a message; other failures clear the busy state
     * silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultRevokeUserAuthority(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_AUTHORITY_FOR_DELEGATED_USER")) {
            if (event.isSuccess) {
                NciLog.warn(logTag, "onResultRevokeUserAuthority = $event")
                (mView as IAccountSharingListListener?)?.showMessage(R.string.remove_role_success_message)
            } else {
                if (TextUtils.equals(event.error?.code, "404000")) {
                    (mView as IAccountSharingListListener?)?.showErrorMessage(R.string.error_message_remove_role)
                }
            }
            vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(false)
        }
    }

    fun fetchDelegatedUsers() {
        loadDelegatedUsers()
    }

    fun fetchDelegatedPermissions() {
        loadDelegatedPermissions()
    }

    /**
     * Copies the returned users into a new list. For example, two users from the server give a
     * list of three items with the placeholder last. This list is published and passed to the
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetDelegatedUsers(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_DELEGATED_USERS")) {
            (event.data as DelegatedAuthority?)?.let {
                NciLog.warn(logTag, "onResultGgetDelegatedUsers = ${(event.data as DelegatedAuthority?)?.data.toString()}")
                val data = mutableListOf<AuthorityData>().apply {
                    (event.data as DelegatedAuthority?)?.data?.let { addAll(it) }
                }
                // An empty entry is always appended after the delegated users
                data.add(
                    AuthorityData(
                        "",
                        "",
                        "", AuthorityAttributes("", "", arrayListOf())
                    )
                )
                delegationLiveData.value = data
                // The view is cast to a non-null type here, so this path needs the view to be
                // attached.
                if (currentRole == "OWNER") {
                    (mView as IAccountSharingListListener).onCompleted()
                } else {
                    (mView as IAccountSharingListListener).onAuthorityDataLoaded(ArrayList(data))
                }
            }
            // Cleared even when the event carries no data.
            loadingLiveData.value = ButtonState.IndeterminateForLaunch(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetDelegatedPermissions(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_DELEGATED_PERMISSIONS")) {
            (event.data as DelegatedAuthorityForSecondaryUser?)?.let {
                NciLog.warn(
                    logTag,
                    "onResultGetDelegatedPermissions = ${(event.data as DelegatedAuthorityForSecondaryUser?)?.data.toString()}"
                )
                // Builds attributes labelled "My Account" with the server's expiry date and
                // permission settings. If permissionSetting is null, attributes stays null.
                val attributes: AuthorityAttributes? = (event.data as DelegatedAuthorityForSecondaryUser?)?.data?.attributes?.permissionSetting?.let {
                    val attribute = (event.data as DelegatedAuthorityForSecondaryUser).data.attributes
                    AuthorityAttributes("My Account", attribute?.expiryDate, it)
                }
                // Wraps the current user's own grant as a single AuthorityData with an empty third
                // field. A null data field yields an empty list below.
                val permission = (event.data as DelegatedAuthorityForSecondaryUser?)?.data?.let {
                    AuthorityData(
                        it.type,
                        (event.data as DelegatedAuthorityForSecondaryUser).data.id,
                        "",
                        attributes
                    )
                }
                val data = mutableListOf<AuthorityData>()
                permission?.let { data.add(it) }
                delegationLiveData.value = data
                if (currentRole == "OWNER") {
                    (mView as IAccountSharingListListener).onCompleted()
                } else {
                    (mView as IAccountSharingListListener).onAuthorityDataLoaded(ArrayList(data))
                }

            }
            loadingLiveData.value = ButtonState.IndeterminateForLaunch(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeviceDetailsStatus(event: GetDataEvent) {
        // Nothing happens unless a view is attached.
        if (event.matchesTag("EVENT_GET_DEVICE_DETAILS")) {
            mView?.let {
                if (event.isSuccess) {
                    (mView as IAccountSharingListListener).onError("")
                    val application = BaseApplication.getInstance() as NCIApplication
                    // Looks up the application's current vehicle, not the stored vin; the !! calls
                    // throw if there is no user context or current vehicle.
                    val vehicle = application.findVehicleByVin(NCIApplication.getCurrentUserContext()!!.getCurrentVehicle()!!.getVin())

                    // Only vehicles with ccsGen "1" get a list, holding zero or one item. Any
                    // other vehicle, or an unknown one, gets null.
                    if (vehicle != null && vehicle.ccsGen == "1") {
                        val items = mutableListOf<GenerateDeviceDetailsData?>().apply {
                            (event.data as DeviceDetailsResponses?)?.data?.let {
                                addAll(listOf(it))
                            }
                        }
                        (mView as IAccountSharingListListener).onVehicleDeviceData(ArrayList(items))
                    } else {
                        (mView as IAccountSharingListListener).onVehicleDeviceData(null)
                    }
                } else if (event.error.code == "404020") {
                    (mView as IAccountSharingListListener).onError("404020")
                } else {
                    (mView as IAccountSharingListListener).onError("0")
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetVehicles(event: GetDataEvent) {

        if (event.matchesTag("EVENT_GET_USER_VEHICLES")) {
            // onCompleted fires only when a view is attached and the event succeeded with a
            // non-null CarsModel and non-null inner data.
            if (mView != null && event.isSuccess && event.data != null && (event.data as CarsModel).data != null) {
                (mView as IAccountSharingListListener?)?.onCompleted()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultUpdateDelegatedUser(event: GetDataEvent) {
        if (event.matchesTag("EVENT_PATCH_UPDATE_DELEGATED_USER")) {

            if (event.isSuccess) {
                NciLog.warn(logTag, "onResultUpdateDelegatedUser = $event")
                (mView as IAccountSharingListListener?)?.showMessage(R.string.permission_update_success_message)
            } else {
                (mView as IAccountSharingListListener?)?.showErrorMessage(R.string.error_message_default)
            }
            // Cleared on both success and failure so the update can be retried.
            errorLiveData.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCancelSharing(event: GetDataEvent) {
        if (event.matchesTag("EVENT_PATCH_CANCEL_SHARING_FOR_DELEGATED_USER")) {
            if (event.isSuccess) {
                NciLog.warn(logTag, "onResultCancelSharing = $event")
                (mView as IAccountSharingListListener?)?.showMessage(R.string.confirmation_screen_cancel_share_msg)
            }
            // A failed cancel shows no message; only the busy state is cleared.
            vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(false)
        }
    }

    /**
     * The busy state is set before the VIN check, and the request goes through analyticsService
     * keyed by VIN and user id.
     */
    private fun deleteDelegatedUser(secondaryUserId: String) {
        vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(true)
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.deleteAuthorityForDelegatedUser(
                it,
                secondaryUserId
            )
        }
    }

    private fun updateDelegatedUser(
        updateDelegation: UpdateDelegationRequest,
        secondaryUserId: String
    ) {
        // Raised before sending; onResultUpdateDelegatedUser lowers it.
        errorLiveData.value = true
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.updateDelegation(
                it,
                secondaryUserId,
                updateDelegation
            )
        }
    }

    /**
     * Loads the delegated users through fetchSharing for the stored VIN.
     */
    private fun loadDelegatedUsers() {
        loadingLiveData.value = ButtonState.IndeterminateForLaunch(true)
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.fetchSharing(
                it
            )
        }
    }

    /**
     * Sends removeSharing for the stored VIN; initView uses this path for OWNER vehicles on the
     * list activity.
     */
    private fun loadDelegatedPermissions() {
        loadingLiveData.value = ButtonState.IndeterminateForLaunch(true)
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.removeSharing(
                it
            )
        }
    }

    /**
     * Sends fetchDelegations for the stored VIN while vehicleListLiveData shows busy.
     */
    private fun requestDelegationRoles() {
        vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(true)
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.fetchDelegations(
                it
            )
        }
    }

    /**
     * Reached only through resetState, with the request stored by addDelegation.
     */
    private fun postDelegation(request: DelegationRequest) {
        errorLiveData.value = true
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.createDelegation(
                it,
                request
            )
        }
    }

    /**
     * Sends the cancel request for the stored VIN while vehicleListLiveData shows busy.
     */
    private fun cancelSharing(cancelSharingRequest: CancelSharingRequest) {
        vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(true)
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.cancelSharing(
                it,
                cancelSharingRequest
            )
        }
    }

    override fun clearSelection() {
        resetSelection()
    }

    /**
     * Sends deleteDelegation for the stored VIN with the list busy state on.
     */
    private fun resetSelection() {
        vehicleListLiveData.value = ButtonState.IndeterminateForLaunch(true)
        val registry = BaseApplication.getInstance().appComponent as ServiceRegistry
        vin?.let {
            registry.analyticsService.deleteDelegation(
                it
            )
        }
    }

    /**
     * Does nothing if addDelegation has not been called.
     */
    override fun resetState() {
        delegationRequest?.let {
            postDelegation(it)
        }
    }


    fun registerDeviceIfNeeded() {
        // Device registration runs only in the default brand region.
        if (BrandRegion.isDefaultRegion()) {
            ensureDeviceRegistered()
        }
    }

    private fun ensureDeviceRegistered() {
        // The check precedes the !! chain on the current vehicle; the VIN sent is the current
        // vehicle's, not the stored vin.
        if (NCIApplication.hasVehicleVin()) {
            val registry = NCIApplication.getNciInstance().appComponent as ServiceRegistry
            registry.userService.scheduleDeviceDetails(NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin)
        }
    }

    // Refreshes the OneID token; on failure the user is logged out
    private fun refreshTokenFormUrl() {
        NciLog.error("LannoRoActivityModel", "ONEID refreshTokenFormUrl() called")
        // A new repository is built on each call from the shared OneID API instances.
        val authNRepository = OneIdLoginRepositoryImpl(OneIdApis.instance.envLoginApi, OneIdApis.instance.loginApi, NCIApplication.getNciInstance().bridge)
        // The coroutine runs on the IO dispatcher in a scope not tied to this view model, so
        // LiveData is updated with postValue rather than value.
        CoroutineScope(Dispatchers.IO).launch {
            val response = authNRepository.refreshToken(KmrRefreshTokenRequest("openid profile vehicles"))
            // On success, the current user's vehicle is removed before the busy state clears. On
            // failure, the busy state clears and then logout(true) runs.
            if (response?.status == ResponseStatus.SUCCESS) {
                removeCurrentUserVehicle()
                loadingLiveData.postValue(ButtonState.IndeterminateForLaunch(false))
            } else {
                NciLog.error("LannoRoActivityModel", "The call refreshTokenFormCall failed")
                loadingLiveData.postValue(ButtonState.IndeterminateForLaunch(false))
                NCIApplication.getNciInstance()?.logout(true)
            }
        }
    }

    private fun removeCurrentUserVehicle() {
        // Removes the vehicle only when a user is logged in, passing that user's id to
        // trackingService.
        if (NCIApplication.hasLoggedInUser()) (NCIApplication.getNciInstance().appComponent as ServiceRegistry).trackingService.removeVehicle(NCIApplication.userId())
    }

}
