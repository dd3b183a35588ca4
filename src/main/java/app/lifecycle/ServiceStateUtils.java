/*
 * Counts and summarizes a vehicle's service states, comparing each state string against fixed
 * values such as ACTIVATED or DEACTIVATED. The count methods read vehicle.getServices() directly.
 * getActivationState folds that list into one ActivationState. Its rule depends on the
 * ServiceScope and, for VEHICLE_DATA, on NCIApplication.getRciBuild().
 */
package app.lifecycle;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.ServiceState;
import org.valmedex.service.nci.garritix.model.Vehicle;

public abstract class ServiceStateUtils {

    public enum ActivationState {
        ACTIVATED,
        IN_PROGRESS,
        PARTIAL,
        DEACTIVATED
    }

    public enum ServiceScope {
        DASHBOARD,
        VEHICLE_DATA,
        UNLINK_VEHICLE
    }

    /**
     * A null filter means no filter, so this returns the list size.
     */
    public static int countServices(Vehicle vehicle) {
        return countServicesInState(vehicle, null);
    }

    public static int countServicesInState(Vehicle vehicle, String str) {
        List<ServiceState> services = vehicle.getServices();
        int size;
        // A null or empty filter returns the full size; otherwise only exact, case-sensitive
        // matches are counted.
        if (TextUtils.isEmpty(str)) {
            size = services.size();
        } else {
            size = 0;
            for (ServiceState serviceState : services) {
                if (TextUtils.equals(serviceState.getState(), str)) {
                    size++;
                }
            }
        }
        return size;
    }

    public static int countInactiveServices(Vehicle vehicle) {
        Iterator<ServiceState> it = vehicle.getServices().iterator();
        int i = 0;
        while (it.hasNext()) {
            ServiceState next = it.next();
            // DEACTIVATION_IN_PROGRESS, UNDEFINED and NOT_APPLICABLE count as inactive along with
            // DEACTIVATED. ACTIVATED, ACTIVATION_IN_PROGRESS and any other string do not.
            if (TextUtils.equals(next.getState(), "DEACTIVATED") || TextUtils.equals(next.getState(), "DEACTIVATION_IN_PROGRESS") || TextUtils.equals(next.getState(), "UNDEFINED") || TextUtils.equals(next.getState(), "NOT_APPLICABLE")) {
                i++;
            }
        }
        return i;
    }

    public static ActivationState getActivationState(Vehicle vehicle, ServiceScope serviceScope) {
        ActivationState activationState = ActivationState.DEACTIVATED;
        // A null vehicle gives DEACTIVATED for every scope.
        if (vehicle == null) {
            return activationState;
        }
        int activated = 0;
        List<ServiceState> services = vehicle.getServices();
        switch (serviceScope) {
            case DASHBOARD:
            case UNLINK_VEHICLE:
                // A single ACTIVATED service returns ACTIVATED at once. Failing that, any
                // activating service gives IN_PROGRESS, and otherwise the result is DEACTIVATED,
                // which an empty list also gives. Example: states [ACTIVATION_IN_PROGRESS,
                // ACTIVATED] return ACTIVATED.
                for (ServiceState serviceState : services) {
                    if (TextUtils.equals(serviceState.getState(), "ACTIVATED")) {
                        return ActivationState.ACTIVATED;
                    }
                    if (TextUtils.equals(serviceState.getState(), "ACTIVATION_IN_PROGRESS")) {
                        activationState = ActivationState.IN_PROGRESS;
                    }
                }
                return activationState;
            case VEHICLE_DATA:
                if (NCIApplication.getRciBuild()) {
                    int activating = 0;
                    for (ServiceState serviceState2 : services) {
                        if (TextUtils.equals(serviceState2.getState(), "ACTIVATION_IN_PROGRESS")) {
                            activating++;
                        } else if (TextUtils.equals(serviceState2.getState(), "ACTIVATED")) {
                            activated++;
                        } else if (!TextUtils.equals(serviceState2.getState(), "DEACTIVATED") && !TextUtils.equals(serviceState2.getState(), "DEACTIVATION_IN_PROGRESS") && !TextUtils.equals(serviceState2.getState(), "UNDEFINED")) {
                            TextUtils.equals(serviceState2.getState(), "NOT_APPLICABLE");
                        }
                    }
                    // All services activated gives ACTIVATED and some activated gives PARTIAL.
                    // With none activated, any activating service gives IN_PROGRESS, else
                    // DEACTIVATED. Example: 3 services, 2 ACTIVATED and 1 ACTIVATION_IN_PROGRESS,
                    // give 2 != 3, so PARTIAL; an empty list fails activated > 0 and gives
                    // DEACTIVATED.
                    return activated == services.size() && activated > 0 ? ActivationState.ACTIVATED : activated > 0 ? ActivationState.PARTIAL : activating > 0 ? ActivationState.IN_PROGRESS : ActivationState.DEACTIVATED;
                }
                // Number of services that are deactivated or not applicable
                int inactive = 0;
                // When getRciBuild is false, any activating service returns IN_PROGRESS at once,
                // whatever the other states are.
                for (ServiceState serviceState3 : services) {
                    if (TextUtils.equals(serviceState3.getState(), "ACTIVATION_IN_PROGRESS")) {
                        return ActivationState.IN_PROGRESS;
                    }
                    if (TextUtils.equals(serviceState3.getState(), "ACTIVATED")) {
                        activated++;
                    } else if (TextUtils.equals(serviceState3.getState(), "DEACTIVATED") || TextUtils.equals(serviceState3.getState(), "DEACTIVATION_IN_PROGRESS") || TextUtils.equals(serviceState3.getState(), "UNDEFINED") || TextUtils.equals(serviceState3.getState(), "NOT_APPLICABLE")) {
                        inactive++;
                    }
                }
                // With nothing counted, as with an empty list or only unlisted states, the switch
                // breaks and DEACTIVATED is returned. Example: 4 services, 1 ACTIVATED and 3
                // DEACTIVATED, match neither size, so the result is PARTIAL.
                if (activated > 0 || inactive > 0) {
                    return activated == services.size() ? ActivationState.ACTIVATED : inactive == services.size() ? ActivationState.DEACTIVATED : ActivationState.PARTIAL;
                }
                break;
            default:
                break;
        }
        return activationState;
    }
}
