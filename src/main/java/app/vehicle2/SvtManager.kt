package app.vehicle2

import android.text.TextUtils
import app.events.SvtActivationEvent
import app.events.SvtStatusChangeEvent
import app.logging.NciLog
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle

abstract class SvtManager {

    companion object {
        /** The notification id of a status change that no push brought. */
        private const val noNotificationId: Int = 0

        /** Whether SVT is on for the current vehicle: the check that the screens call under this name. */
        fun getDefaultId(): Boolean = isSvtOn2()

        val tag: String = "SvtManager"

        /**
         * Updates SVT status of the vehicle with [vin] in Vehicle list
         */
        private fun updateVehicleSvtStatus(svtOn: Boolean, vin: String?) {
            // Does nothing without a current user context or vehicle list. TextUtils.equals treats
            // two nulls as equal, so a null vin matches a vehicle with a null vin.
            NCIApplication.getCurrentUserContext()?.let { userContext ->
                val vehicles = userContext.vehicles ?: return
                // Only the first vehicle with a matching vin is updated.
                for (vehicle in vehicles) {
                    if (TextUtils.equals(vin, vehicle.vin)) {
                        vehicle.updateSvtStatus(svtOn)
                        NciLog.warn(tag, "setSvtStatusToVehicle, new state=$svtOn")
                        break
                    }
                }
                NCIApplication.getInstance2().userContext?.vehicles = vehicles
                return
            }
        }

        /**
         * Posts SVT vehicle event for [vinReadyForPickup] to event bus
         */
        fun postSvtVehicleEvent(vinReadyForPickup: String) {
            val event = SvtActivationEvent(vinReadyForPickup)
            org.greenrobot.eventbus.EventBus.getDefault().post(event)
        }

        /**
         * Check if SVT is on for current SVT vehicle
         * return true if SVT vehicle available and active
         * return false otherwise
         */
        fun isSvtOn2(): Boolean {
            NciLog.warn(tag, "isSvtOn(), svtOn=" + NCIApplication.getInstance2().bridge.isSvtActivated)
            // && binds tighter than ||. Owners need the session SVT flag and the SVT feature.
            // Non-owners, including an unknown owner flag, need only the session flag.
            return (NCIApplication.getInstance2() != null) && (NCIApplication.getInstance2().currentVehicle2 != null) &&
                (NCIApplication.getInstance2().currentVehicle2?.isOwner == true &&
                NCIApplication.getInstance2().bridge.isSvtActivated &&
                NCIApplication.getInstance2().currentVehicle2?.hasFeatureSVT() == true ||
                NCIApplication.getInstance2().currentVehicle2?.isOwner != true &&
                NCIApplication.getInstance2().bridge.isSvtActivated)
        }

        /**
         * Check if SVT vehicle has been found
         * return true if SVT vehicle has been found
         * return false otherwise
         */
        fun isSvtVehicleFound2(): Boolean {
            NciLog.warn(tag, "isSvtVehicleFound(), svtOn=" + NCIApplication.getInstance2().bridge.isSvtVehicleFound)
            // Same owner and non-owner rule as isSvtOn2, applied to the vehicle-found flag.
            return (NCIApplication.getInstance2() != null) && (NCIApplication.getInstance2().currentVehicle2 != null) &&
                ((NCIApplication.getInstance2().currentVehicle2?.isOwner == true) &&
                (NCIApplication.getInstance2().bridge.isSvtVehicleFound) &&
                (NCIApplication.getInstance2().currentVehicle2?.hasFeatureSVT() == true) ||
                (NCIApplication.getInstance2().currentVehicle2?.isOwner != true) &&
                (NCIApplication.getInstance2().bridge.isSvtVehicleFound))
        }

        /**
         * Check if SVT vehicle has been lost
         * return true if SVT vehicle has been lost
         * return false otherwise
         */
        fun isSvtVehicleLost2(): Boolean {
            NciLog.warn(tag, "isSvtVehicleLost() false")
            // Always false; only a log line is written.
            return false
        }

        /**
         * Sets SVT on/off to [state]
         * notify event bus if SVT state is changing from on to off and vice versa
         */
        fun setSvtStatus2(state: Boolean, vin: String, ready: Boolean, pushNotification: Boolean, id: Int, title: String, message: String) {
            NciLog.warn(tag, "setSvtStatus(), svtOn=$state")
            // current state
            val currentState = NCIApplication.getInstance2().bridge.isSvtActivated
            NciLog.warn(tag, "currentState, svtOn=$currentState")
            //update current state when current state and [state] are different
            if (currentState == state) {
                //Notify any event subscriber without changing current state
                if (ready) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(SvtStatusChangeEvent(state, vin, ready, pushNotification, id, title, message))
                } else {
                    NciLog.warn(tag, "currentState, svtOn=$currentState not equal to$state")
                }
            } else {
                NciLog.warn(tag, "currentState, updated=" + state)
                //Save SVT status to User Session cache
                NCIApplication.getInstance2().bridge.setSvtActivated(state)
                // Update SVT status to VehicleList
                updateVehicleSvtStatus(state, vin)
                // Notify any subscriber
                org.greenrobot.eventbus.EventBus.getDefault().post(SvtStatusChangeEvent(state, vin, ready, pushNotification, id, title, message))
            }
        }

        /**
         * Applies the SVT status of the given [vehicle]
         */
        fun onCurrentVehicleChanged(vehicle: Vehicle?) {
            NciLog.warn(tag, "onCurrentVehicleChanged")
            vehicle?.let { v ->
                v.vin?.let {
                    // ready is false, so a vehicle whose state already matches the cache posts
                    // nothing. A null vehicle or vin is ignored.
                    setSvtStatus2(v.isSVTOn,
                                     it,
                                     false,
                                     false,
                                     noNotificationId,
                                     "",
                                     "")
                }
            }
        }
    }
}
