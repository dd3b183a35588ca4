/*
 * Fetches, shows and posts reminder settings for one selected vehicle to a VehicleReminderView.
 * The selected vin is held in a LiveData that a permanent observer mirrors into selectedVin.
 * loadReminderSettings uses that vin to request the settings, and the reply arrives as a
 * GetDataEvent that fills the view or shows the empty state. Posting goes through sendReminder,
 * and its reply only switches the view between the empty state and the content.
 */
package app.notifications2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.notificationsettings.VehicleReminderView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest
import org.valmedex.service.nci.notificationsettings.model.VehicleReminderSettings
import org.valmedex.service.nci.service.manager.INCIServiceManager

internal class VehicleReminderViewModel : CoreViewModel<ScreenContract>(), ReminderRequestListener {
    /**
     * Source of the selected vin. The observer registered in init copies every value into
     * selectedVin.
     */
    private val vinLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var selectedVin: String? = null
    override fun onViewCreated(viewContract: ScreenContract?) {
        attachView(viewContract as VehicleReminderView)
    }

    private fun showReminderSettings(settings: VehicleReminderSettings) {
        (mView as VehicleReminderView).showReminderSettings(settings)
    }

    /**
     * Without a user context, loading just ends. With one, no request is sent until a vin has been
     * selected.
     */
    fun loadReminderSettings() {
        if (NCIApplication.getCurrentUserContext() != null) {

            val serviceManager = NCIApplication.getInstance2().serviceManager as INCIServiceManager
            selectedVin?.let { serviceManager.getMapService().fetchReminder(it) }
        } else {
            val notificationListView: VehicleReminderView? = mView as VehicleReminderView?
            notificationListView?.hideLoading()
        }
    }

    /**
     * An attach before selectVehicle fetches nothing, so loadReminderSettings must be called again
     * once a vin is set.
     */
    fun attachView(view: VehicleReminderView) {
        super.onViewCreated(view)
        loadReminderSettings()
    }

    /**
     * setValue must run on the main thread. The forever observer updates selectedVin at once, but
     * no fetch is started here.
     */
    fun selectVehicle(vin: String) {
        NciLog.warnDefault("REMIDMEVIEWMODEL$vinLiveData")
        vinLiveData.setValue(vin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultUpdateNotificationSettings(notificationUpdateEvent: GetDataEvent) {
        if (notificationUpdateEvent.matchesTag("EVENT_POST_VEHICLEREMAINDER_SETTINGS")) {
            if (notificationUpdateEvent.isSuccess) {
                val view = mView as VehicleReminderView?
                if (view != null) {
                    view.showEmptyState()
                }
            } else {
                val view = mView as VehicleReminderView?
                if (view != null) {
                    view.showContent()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultVehicleRemainderSettings(notificationSettingsEvent: GetDataEvent) {
        if (notificationSettingsEvent.matchesTag("EVENT_GET_VEHICLEREMAINDER_SETTINGS")) {
            // On success the settings are shown, otherwise the empty state. The indeterminate
            // state is cleared in both cases.
            if (notificationSettingsEvent.isSuccess) {
                NciLog.warnDefault("RESULT_VEHICLEREMAINDERSETTINGS>>" + notificationSettingsEvent.data)
                showReminderSettings(notificationSettingsEvent.data as VehicleReminderSettings)
            } else {
                (mView as VehicleReminderView?)?.showEmptyState()
            }
            val view = mView as VehicleReminderView?
            if (view != null) {
                view.setIndeterminateStateForLayout(false)
            }
        }
    }

    /**
     * Uses the vin passed in, not selectedVin, and sends nothing if either argument is null.
     */
    override fun sendReminder(request: PostVehicleRemainderRequest?, vin: String?) {
        val serviceManager = NCIApplication.getInstance2().serviceManager as INCIServiceManager
        if (request != null) {
            vin?.let { serviceManager.getMapService().postVehicleReminder(it, request) }
        }
    }

    /**
     * observeForever needs no lifecycle owner, so selectedVin follows every selectVehicle call
     * even with no view attached.
     */
    init {
        // keep the selected VIN in sync with the live data
        vinLiveData.observeForever(Observer { s ->
            selectedVin = s
        })
    }

    companion object
}
