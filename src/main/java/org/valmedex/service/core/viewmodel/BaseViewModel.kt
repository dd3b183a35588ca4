/*
 * Base view model that subscribes itself to the default EventBus when created and unsubscribes
 * when cleared, so its @Subscribe handler lives as long as the view model does. Vehicle lists are
 * loaded through a lazily built VehicleRepository and published by updating the current user
 * context and flagging vehiclesLiveData. Privacy changes arriving on the bus are forwarded to
 * collectors of events. Vehicle selection writes the index and a last-read timestamp through the
 * application bridge.
 */
package org.valmedex.service.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.text.ApiErrorReporter
import api.text.UserContextApiProvider
import app.base.BaseApplication
import app.events.PrivacyChangedEvent
import app.events.SyncMessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.util.DateTimeUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import store.VehicleRepository
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.service.model.NCApiResponse
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager

/**
 * Base view model
 */
open class BaseViewModel() : ViewModel() {
    /**
     * Has no replay or buffer, so a value emitted while nothing collects is dropped, and emit
     * waits until active collectors have taken it. In this class the only values emitted are
     * PrivacyChangedEvent instances.
     */
    private val _events = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = _events

    // vehicles
    val vehiclesLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    // Repository
    val repository: VehicleRepository by lazy {
        // Built on first access, so a view model that never fetches never calls
        // createUserContextServer.
        VehicleRepository(
            UserContextApiProvider.INSTANCE.createUserContextServer(),
            NCIApplication.getInstance()?.bridge,
            ApiErrorReporter()
        )
    }

    init {
        registerEventBus()
    }

    private fun registerEventBus() {
        // The isRegistered check stops the same instance from being registered twice, and
        // unregisterEventBus uses the same check the other way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Fetch vehicles
     */
    fun fetchVehicles() {
        viewModelScope.launch {
            // Without a signed-in user id the coroutine ends and no request is made.
            NCIApplication.getCurrentUserId()?.let { userId ->
                val vinCount = NCIApplication.getInstance()?.bridge?.getVinCounts()
                // Each emitted response first posts a SyncMessageEvent with false, whatever its
                // outcome. Only a Success with non-null data replaces the user context's vehicles
                // and sets vehiclesLiveData to true, and other outcomes change no state. Setting
                // value directly works because collection runs on viewModelScope's main
                // dispatcher.
                repository.fetchVehicles(userId, vinCount).collect { apiResp ->
                    EventBus.getDefault().post(SyncMessageEvent("NCBaseViewModel", false))
                    NciLog.warn("NCBaseViewModel", "onResultVehicles")
                    when (apiResp) {
                        is NCApiResponse.Success -> {
                            apiResp.data?.run {
                                NCIApplication.getCurrentUserContext()?.vehicles = this
                                vehiclesLiveData.value = true
                            }
                        }
                        is NCApiResponse.Error -> {
                        }
                        is NCApiResponse.Exception -> {
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Save vehicle selection
     *
     * @param vehicleIndex
     */
    fun saveVehicleSelection(vehicleIndex: Int) {
        // The index is stored first. The timestamp, a UTC time in year-month-day T
        // hour:minute:second Z form, is saved under the vin the user context reports for its
        // current vehicle; with no current vehicle or vin, only the index is saved.
        NCIApplication.getInstance().bridge.setSelectedVehicleIndex(vehicleIndex)
        val timeStamp =
            DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'")
        NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
            BaseApplication.getInstance().bridge.setLastReadNotifications(vin, timeStamp!!)
        }
    }


    /**
     * Unregisters from the event bus when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterEventBus()
    }

    /**
     * Delivered on the main thread, and nothing is forwarded while maintenance is active or the
     * bridge reports isMinimumOs as false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivacyChangedEvent(privacyChangedEvent: PrivacyChangedEvent) {
        NciLog.warn("NCBaseViewModel", "applyPrivacyModeChange() " + privacyChangedEvent.isPrivacyOn)
        if (!RemoteConfigManager.isMaintenanceActive() && NCIApplication.getInstance().bridge.isMinimumOs) {
            viewModelScope.launch {
                // Only events that carry a vin, while a user is signed in, reach collectors.
                if (privacyChangedEvent.vin != null && NCIApplication.getCurrentUserId() != null) {
                    _events.emit(privacyChangedEvent)
                }
            }
        }
    }

    companion object


}
