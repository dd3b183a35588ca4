/*
 * Checks whether the current vehicle still has granular privacy on and, if it does not, switches
 * to NotificationActivity. startRefresh() records the current vehicle and posts
 * SyncMessageEvent(true); for a logged-in user it also calls the tracking service's removeVehicle
 * with the user id. onResultVehicles() handles the user-vehicles result: it posts
 * SyncMessageEvent(false), stores the list and looks up the recorded vehicle by VIN. mView is cast
 * both to NotificationDetailView and to AppCompatActivity, so the attached view must be an
 * activity that implements that interface.
 */
package app.notification.history

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import api.text.ActivityTransitions
import app.bottomsheet.BottomSheetVisibility
import app.bottomsheet.GetDataEvent
import app.events.SyncMessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.Vehicle
import app.notification.ui.NotificationDetailView
import org.valmedex.service.nci.notifications.activity.NotificationActivity
import org.valmedex.service.nci.service.manager.INCIServiceManager

class NotificationHistoryPrivacyModel : CoreViewModel<NotificationDetailView>(), Refreshable {

    /**
     * Snapshot of the current vehicle taken in startRefresh(), used to find the same vehicle in
     * the reloaded list.
     */
    private var vehicle: Vehicle? = null

    companion object

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRemoteConfigEvent(remoteConfigFetchCompletedEvent: BottomSheetVisibility) {
        NciLog.warn(
            "NotificationHistoryPrivacyModel",
            "remoteConfigFetchCompletedEvent: $remoteConfigFetchCompletedEvent"
        )
        (mView as NotificationDetailView).onDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicles(getVehiclesEvent: GetDataEvent) {
        if (getVehiclesEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            var userVehicle: Vehicle? = null
            NciLog.error("NotificationHistoryPrivacyModel", "onResultVehicles()")
            // Posted before the success check, so this false sync event pairs with the true one
            // from startRefresh() even when the request failed.
            EventBus.getDefault().post(SyncMessageEvent("NotificationHistoryPrivacyModel", false))
            if (getVehiclesEvent.isSuccess && getVehiclesEvent.data != null) {
                NCIApplication.getCurrentUserContext()
                    ?.setVehicles((getVehiclesEvent.data as CarsModel).data)
                NCIApplication.getCurrentUserContext()?.vehicles?.let {
                    it.forEach { v ->
                        if (vehicle?.vin.equals(v.vin)) {
                            userVehicle = v
                        }
                    }
                }
                userVehicle?.let { vehicle ->
                    if (!vehicle.isGranularPrivacyOn() ){
                        NciLog.error(
                            "NotificationHistoryPrivacyModel",
                            "onResultVehicles() : Launch NotificationHistoryActivityDefault"
                        )
                        val intent = Intent(mView as AppCompatActivity, NotificationActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        (mView as AppCompatActivity).startActivity(intent)
                        // Zero transitions suppress the animation, and the finish() that follows
                        // removes this screen so back does not return to it.
                        ActivityTransitions.overrideTransition(
                            (mView as AppCompatActivity),
                            0,
                            0
                        )
                        (mView as AppCompatActivity).finish()
                    }
                }
            }

        }
    }

    override fun startRefresh() {
        NciLog.warnSecondary(
            "NotificationHistoryPrivacyModel",
            "startRefresh() synch pattern started"
        )
        // Must be taken before the result arrives, since onResultVehicles() matches the reloaded
        // list against it.
        vehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        EventBus.getDefault().post(SyncMessageEvent("NotificationHistoryPrivacyModel", true))
        NciLog.error("NotificationHistoryPrivacyModel", "Vehicles: getVehicles list is called")
        if (NCIApplication.hasLoggedInUser()) {
            (NCIApplication.getInstance2().appComponent as INCIServiceManager).trackingService.removeVehicle(
                NCIApplication.userId()
            )
        }

    }
}
