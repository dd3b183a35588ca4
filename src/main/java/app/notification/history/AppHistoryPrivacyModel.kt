/*
 * Refreshes the user's vehicle list and checks the current vehicle's privacy flag for a
 * NotificationDetailView. startRefresh remembers the current vehicle, posts SyncMessageEvent(true)
 * and, for a logged-in user, calls removeVehicle on trackingService with the user id.
 * onResultVehicles handles GetDataEvent tagged EVENT_GET_USER_VEHICLES: it posts
 * SyncMessageEvent(false), stores the new list and, when the remembered vehicle's entry has
 * isPrivacyOn false, opens NotificationActivity and finishes the current screen.
 */
package app.notification.history

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import api.text.ActivityTransitions
import app.bottomsheet.GetDataEvent
import app.events.SyncMessageEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.notification.ui.NotificationDetailView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.notifications.activity.NotificationActivity

class AppHistoryPrivacyModel : CoreViewModel<NotificationDetailView>(), Refreshable{

    /**
     * Vehicle that was current at startRefresh; onResultVehicles matches the refreshed list
     * against its VIN. While it is null, only an entry with a null VIN matches.
     */
    private var vehicle: Vehicle? = null
    /**
     * The cast means any ScreenContract other than NotificationDetailView throws
     * ClassCastException.
     */
    override fun onViewCreated(view: ScreenContract) {
        attachView(view as NotificationDetailView)
    }

    fun attachView(view: NotificationDetailView) {
        super.onViewCreated(view)
    }

    fun subscribeToGetVehicles() {
        EventBus.getDefault().post(SyncMessageEvent("AppHistoryPrivacyModel", true))
        NciLog.error("AppHistoryPrivacyModel", "Vehicles: getVehicles list is called")
        // subscribe to Vehicles details
        if (NCIApplication.hasLoggedInUser()) {
            (NCIApplication.getInstance2().appComponent as ServiceRegistry).trackingService.removeVehicle(NCIApplication.getCurrentUserId())
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun startRefresh() {
        NciLog.warnSecondary("AppHistoryPrivacyModel", "startRefresh() synch pattern started")
        vehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        subscribeToGetVehicles()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicles(getVehiclesEvent: GetDataEvent) {
        if (getVehiclesEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            NciLog.error("AppHistoryPrivacyModel", "onResultVehicles()")
            EventBus.getDefault().post(SyncMessageEvent("AppHistoryPrivacyModel", false))
            // The list is stored even when the later checks find no matching vehicle.
            if (getVehiclesEvent.isSuccess && getVehiclesEvent.data != null) {
                NCIApplication.getCurrentUserContext()?.vehicles = (getVehiclesEvent.data as CarsModel).data
                var reqCar: Vehicle? = null
                val userContext = NCIApplication.getCurrentUserContext()
                val vehicles = userContext?.vehicles
                if (userContext != null) {
                    if (vehicles != null) {
                        for (car in vehicles) {
                            // If several entries share the VIN, the last one wins.
                            if (TextUtils.equals(vehicle?.vin, car.vin)) {
                                reqCar = car
                            }
                        }
                    }
                }
                // A null flag or no matching vehicle leaves the screen unchanged; only an explicit
                // false switches screens.
                val isPrivacyOn = reqCar?.isPrivacyOn
                if (isPrivacyOn == false) {
                    NciLog.error("AppHistoryPrivacyModel", "onResultVehicles() : Launch NotificationHistoryActivityDefault")
                    // mView must be an AppCompatActivity. The animation is turned off with 0, 0
                    // before this screen finishes.
                    val intent = Intent(mView as AppCompatActivity, NotificationActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    (mView as AppCompatActivity).startActivity(intent)
                    ActivityTransitions.overrideTransition(mView as AppCompatActivity, 0, 0)
                    (mView as AppCompatActivity).finish()
                }
            }
        }
    }
    companion object
}
