/*
 * Loads delegation roles for a selected vehicle and exposes their permission settings as LiveData.
 * A VIN must be set through selectVehicle before the view is ready, because onViewReady starts the
 * fetch at once. The result does not come back from the call. It arrives later as a GetDataEvent
 * on the main thread, where it is matched by tag and pushed into the roles LiveData.
 */
package app.zalmeria

import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import pager.ClimateScheduleBinding
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.ccs2.model.RolesList
import org.valmedex.service.nci.ccs2.model.Roles
import org.valmedex.service.nci.vehicledata.view.AccountCompareFeatureActivity

class AccountCompareViewModel : CoreViewModel<ScreenContract>(), VehicleSelectionView {

    private val loadingState = MutableLiveData<Boolean>()
    private var logTag = "AccountCompareFeatureViewModel"

    override fun onViewCreated(view: ScreenContract) {
        // Routes the generic view callback into onViewReady, which starts loading.
        onViewReady(view as ClimateScheduleBinding)
    }

    private fun requestDelegationRoles() {
        // Set before the request and cleared only when the matching result event arrives; if vin
        // is null, no request is sent and the flag stays true.
        loadingState.value = true
        val serviceManager = BaseApplication.getInstance().appComponent as INCIServiceManager
        vin?.let { serviceManager.getAnalyticsService().fetchDelegations(it) }
    }

    private var vin: String? = null
    private var permissionSettingState = MutableLiveData<List<Roles>>()


    override fun selectVehicle(vin: String) { this.vin = vin }

    override fun getSelectedVehicleLiveData(): MutableLiveData<List<Roles>> = permissionSettingState

    fun onViewReady(view: ClimateScheduleBinding) {
        super.onViewCreated(view)
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetDelegationRolesConfig(event: GetDataEvent) {
        val activity = BaseApplication.getInstance().getCurrentActivity()
        // Events for other requests share this type, so only the delegation roles tag is handled
        // here.
        if (event.matchesTag("EVENT_GET_DELEGATION_ROLES_CONFIG")) {
            val data = event.data as RolesList?
            if (data != null) {
                NciLog.warn(
                    logTag,
                    "onResultGetDelegationRolesConfig :: ${(event.data as RolesList).data.attributes.permissionSetting}"
                )
                // Roles are published only while the current activity is
                // AccountCompareFeatureActivity; otherwise the result is logged and dropped.
                if (activity is AccountCompareFeatureActivity) {
                    permissionSettingState.value =
                        (event.data as RolesList).data.attributes.permissionSetting
                }
            }
            // Cleared for every matching event, including one that carries null data.
            loadingState.value = false
        }
    }

    fun loadData() {
        requestDelegationRoles()
    }

}
