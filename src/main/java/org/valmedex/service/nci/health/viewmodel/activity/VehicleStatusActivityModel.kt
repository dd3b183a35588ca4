/*
 * Drives the vehicle health screen by asking the health service for the current vehicle's status.
 * The result arrives later as an EventBus GetDataEvent on the main thread. It is then sorted into
 * a tab state (health, security, both or none) and passed to the view, which every call casts to
 * IVehicleHealthActivity. A pull-down refresh records a start time, so the next successful
 * response logs the refresh duration to analytics and then clears it. A separate subscription
 * expands the bottom sheet when a lock event asks for it.
 */
package org.valmedex.service.nci.health.viewmodel.activity

import org.valmedex.service.core.view.ScreenContract
import analytics3.AnalyticsScreen
import app.bottomsheet.BottomSheetLockEvent
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import android.os.SystemClock
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.view.activity.IVehicleHealthActivity
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData

class VehicleStatusActivityModel : CoreViewModel<IVehicleHealthActivity>(), IVehicleHealthActivityModel {

    /**
     * Holds the last successful response; while it is null, onViewCreated sends a new request, so
     * a recreated view with cached data does not refetch.
     */
    private var healthStatus: VehicleStatus? = null
    /**
     * Elapsed-realtime value in milliseconds recorded at pull-down refresh; 0 means no timed
     * refresh is pending.
     */
    private var startTime: Long = 0

    companion object {
        /**
         * Tab state codes for updateTabHealthStatus; HEALTH_SECURITY_ISSUES (3) equals
         * HEALTH_ISSUES plus SECURITY_ISSUES.
         */
        const val HEALTH_ISSUES = 1
        const val SECURITY_ISSUES = 2
        const val HEALTH_SECURITY_ISSUES = 3
        const val NO_ISSUES = 0
    }

    /**
     * Set only through updateMilOnNotifReceivedStatus and read only through
     * hasMilOnNotificationReceived.
     */
    private var hasMilOnNotificationReceived = false

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
        if (healthStatus == null) {
            launchGetHealthStatus(true)
        }
    }

    /**
     * The method [launchGetHealthStatus] requests the vehicle health status of the current vehicle
     * if the app isn't in Privacy Mode and SVT is not enabled.
     * @param showSpinner dictate the visibility of the progress loader
     */
    private fun launchGetHealthStatus(showSpinner: Boolean) {
        // If there is no VIN, privacy mode is on or SVT is on, nothing is requested and no loader
        // is shown.
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isStoredPrivacyOn() && !SvtManager.isSvtOn2()) {
            (mView as IVehicleHealthActivity).showLoader(showSpinner)
            val serviceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
            val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
            // The result is not returned here; it comes back through onEventHealthStatus.
            vin?.let { serviceRegistry.healthService.getVehicleHealthStatusAsync(it) }
        }
    }

    /**
     * checkForIssues changes the state of the [IVehicleHealthActivity] tabs
     * based on if there are issues that need to be displayed
     */
    fun checkForIssues(data: VehicleStatus) {
        // Health issues count only if the lamp check passes and the current vehicle allows the
        // health card; a null anywhere in either chain counts as false.
        val showHealthIssues =
            data.healthStatus?.malfunctionIndicatorLamps?.attributes?.hasHealthIssuesOnCCS2(data) == true && (NCIApplication.getInstance().currentVehicle2?.shouldDisplayHealthCardAndContent()?:false)
        val showSecurityIssue = data.lockStatus?.attributes?.hasSecurityIssue() == true

        // The combined case is checked first, so health and security both true gives 3 rather than
        // 1.
        when {
            showHealthIssues && showSecurityIssue -> (mView as IVehicleHealthActivity).updateTabHealthStatus(
                HEALTH_SECURITY_ISSUES,
                data
            )
            showHealthIssues -> (mView as IVehicleHealthActivity).updateTabHealthStatus(HEALTH_ISSUES, data)
            showSecurityIssue -> (mView as IVehicleHealthActivity).updateTabHealthStatus(SECURITY_ISSUES, data)
            else -> (mView as IVehicleHealthActivity).updateTabHealthStatus(NO_ISSUES, data)
        }
    }

    override fun getStatusCardViewDataList(): MutableList<StatusCardViewData> {
        return TODO("Not yet implemented")
    }

    override fun hasMilOnNotificationReceived(): Boolean {
        return hasMilOnNotificationReceived
    }

    //Subscribing to the health status GetDataEvent. If end point to update vehicle health status succeeds, update the vehicle health.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHealthStatus(healthStatusEvent: GetDataEvent) {
        // GetDataEvents with other tags are ignored by this handler.
        if (healthStatusEvent.matchesTag("EVENT_GET_VEHICLE_HEALTH_STATUS")) {
            if (healthStatusEvent.isSuccess) {
                healthStatus = healthStatusEvent.data as VehicleStatus?
                checkForIssues(healthStatusEvent.data as VehicleStatus)
                // Only pullDownRefresh sets startTime, so initial loads log nothing; for example,
                // a start at 10,000 ms and a response at 10,850 ms logs 850.
                if (startTime != 0L) {
                    val elapsedTime = SystemClock.elapsedRealtime() - startTime
                    HealthAnalytics.logRefreshComplete(AnalyticsScreen.VEHICLE_HEALTH, elapsedTime)
                    startTime = 0L
                }
            } else {
                (mView as IVehicleHealthActivity).updateHealthStatusError()
            }
            (mView as IVehicleHealthActivity).showLoader(false)
        }
    }

    override fun pullDownRefresh() {
        startRefresh()
        HealthAnalytics.logPullDownRefresh(AnalyticsScreen.VEHICLE_HEALTH)
        // Starts the timer that the next successful onEventHealthStatus reads and resets.
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * [setLock] will alert the [IVehicleHealthActivity] to expand the BottomSheet
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setLock(lockEvent: BottomSheetLockEvent) {
        // Events with showBottomSheet false are ignored, and so are events that arrive while the
        // view is null.
        if (lockEvent.showBottomSheet) {
            (mView as IVehicleHealthActivity?)?.expandBottomSheet()
        }
    }


    override fun startRefresh() {
        // Runs the same guarded request as the first load, but without the spinner.
        launchGetHealthStatus(false)
    }

    override fun updateMilOnNotifReceivedStatus(status: Boolean) {
        hasMilOnNotificationReceived = status
    }
}
