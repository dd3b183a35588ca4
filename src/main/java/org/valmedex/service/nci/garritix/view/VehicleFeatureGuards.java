/*
 * Answers questions about vehicle context on demand: each call reads NCIApplication's current
 * state instead of caching it. All checks are final, so subclasses use them as they are. Most of
 * them depend on hasVehicle, and several return false without a vehicle before any vehicle data is
 * touched.
 */
package org.valmedex.service.nci.garritix.view;

import app.lifecycle.ServiceStateUtils;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;

public abstract class VehicleFeatureGuards {

    protected final boolean hasConnectivity() {
        return NCIApplication.getInstance().getAnalyticsTracker().isConnected();
    }

    /**
     * The result is true when there is no user context or no current vehicle. It is also true when
     * a vehicle VIN exists and the enabled-UID list is non-null but empty.
     */
    protected final boolean isVehicleDisabled() {
        UserContext userContext = NCIApplication.getCurrentUserContext();
        if (userContext != null) {
            Vehicle vehicle = userContext.getCurrentVehicle();
            return vehicle == null || (hasVehicle() && vehicle.getEnabledUIDs() != null && vehicle.getEnabledUIDs().isEmpty());
        } else {
            return true;
        }
    }

    /**
     * True only for a null vehicle list; an empty list gives false.
     */
    public final boolean hasNoVehicles() {
        return NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getVehicles() == null;
    }


    protected final boolean hasVehicle() {
        return NCIApplication.hasVehicleVin();
    }

    /**
     * Dereferences the user context and current vehicle directly, so both must exist before this
     * is called.
     */
    protected final boolean isPooNotConfirmed() {
        return NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmed();
    }

    protected final boolean isPooNotConfirmedAndServiceNotActivated() {
        return NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmedAndServiceNotActivated();
    }

    /**
     * hasVehicle short-circuits first, so without a VIN the current vehicle is not read.
     */
    protected final boolean isPrivacyOn() {
        return hasVehicle() && PrivacyManager.isPrivacyOnForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
    }

    /**
     * Uses the VEHICLE_DATA scope. The == comparison means a null state simply gives false.
     */
    protected final boolean isVehicleDataInProgress() {
        ServiceStateUtils.ActivationState dashboardStatus = ServiceStateUtils.getActivationState(NCIApplication.getInstance().getCurrentVehicle2(), ServiceStateUtils.ServiceScope.VEHICLE_DATA);
        return (hasVehicle() && dashboardStatus == ServiceStateUtils.ActivationState.IN_PROGRESS);
    }

    protected final boolean isDashboardDeactivated() {
        ServiceStateUtils.ActivationState dashboardStatus = ServiceStateUtils.getActivationState(NCIApplication.getInstance().getCurrentVehicle2(), ServiceStateUtils.ServiceScope.DASHBOARD);
        return (hasVehicle() && dashboardStatus == ServiceStateUtils.ActivationState.DEACTIVATED);
    }

    protected final boolean isSvtOn() {
        return hasVehicle() && SvtManager.Companion.isSvtOn2();
    }

    protected final boolean isSvtVehicleFound() {
        return hasVehicle() && SvtManager.Companion.isSvtVehicleFound2();
    }

    protected final boolean isSvtVehicleLost() {
        return hasVehicle() && SvtManager.Companion.isSvtVehicleLost2();
    }

    /**
     * Only CCS2XFK vehicles need privacy, feature privacy and location privacy all on. Every other
     * case falls back to isPrivacyOn.
     */
    protected final boolean isFeaturesPrivacyOn() {
        UserContext context = NCIApplication.getCurrentUserContext();
        Vehicle vehicle = context != null ? context.getCurrentVehicle() : null;
        return vehicle != null && vehicle.isCCS2XFKVehicle() ? (isPrivacyOn() && vehicle.isVehicleFeaturesPrivacyOn() && vehicle.isLocationPrivacyOn()) : isPrivacyOn();
    }

    protected final boolean isRussiaContext() {
        return NCIApplication.getInstance().isRussia();
    }
}
