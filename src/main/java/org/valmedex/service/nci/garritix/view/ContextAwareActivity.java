/*
 * Records the user's vehicle and privacy situation when an activity is created, so that subclasses
 * can branch on it. It reads connectivity, vehicle presence, privacy, ownership-confirmation, SVT
 * and dashboard activation state from NCIApplication and stores them in protected flags. The flags
 * are written only in onCreate, so subclasses must call super.onCreate before reading them, and
 * they are not refreshed later in this class. Two navigation helpers start another activity with
 * no transition and carry the current intent's extras along.
 */
package org.valmedex.service.nci.garritix.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.lifecycle.ServiceStateUtils;
import app.locale.WebViewLocaleReset;
import app.logging.NciLog;
import app.onboarding.OnboardingStep;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

public abstract class ContextAwareActivity extends AppCompatActivity {

    /**
     * Every flag below is written only in onCreate. When no vehicle is present, the
     * vehicle-dependent flags keep false, except hasNoEnabledUids, which is set to true.
     */
    protected boolean hasConnectivity;
    protected boolean noVehicles;
    protected boolean hasVehicle;
    protected boolean privacyOn;
    protected boolean dashboardFeaturePrivacyOn;
    protected boolean locationFeaturePrivacyOn;
    protected boolean vehicleFeaturePrivacy;
    protected boolean pooNotConfirmed;
    protected boolean pooNotConfirmedAndServiceNotActivated;
    protected boolean isRussia;
    protected boolean russiaContext =  false;
    protected boolean svtEnabled;
    protected boolean svtVehicleFound;
    protected boolean svtVehicleLost;
    protected boolean hasNoEnabledUids;
    protected boolean dashboardInProgress;
    protected boolean dashboardDeactivated;
    protected boolean isUserPreferenceOn;

    /**
     * For CCS2XFK or India cross-badge vehicles, the dashboard counts as restricted only when
     * privacyOn, feature privacy and location privacy are all on. For example, privacyOn true,
     * features true and location false gives false. For any other vehicle, or no vehicle, the
     * result equals privacyOn.
     */
    private boolean isDashboardRestricted() {
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle2();
        return vehicle != null && (vehicle.isCCS2XFKVehicle() || vehicle.isIndiaCrossBadgeVehicle()) ? (privacyOn && vehicle.isVehicleFeaturesPrivacyOn() && vehicle.isLocationPrivacyOn()) : (privacyOn);
    }

    /**
     * Same split as isDashboardRestricted, but only location privacy is combined with privacyOn.
     * Both helpers read privacyOn, so they must run after it is assigned.
     */
    private boolean isLocationRestricted() {
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle2();
        return vehicle != null && (vehicle.isCCS2XFKVehicle() || vehicle.isIndiaCrossBadgeVehicle()) ? (privacyOn && vehicle.isLocationPrivacyOn()) : privacyOn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        hasConnectivity = NCIApplication.getInstance().getAnalyticsTracker().isConnected();
        // True only when a user context exists and its vehicle list is null. An empty list gives
        // false.
        noVehicles = (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getVehicles() == null);
        hasVehicle = NCIApplication.hasVehicleVin();


        // These are reset before the vehicle branch so that the no-vehicle path leaves them all
        // false.
        privacyOn = false;
        dashboardFeaturePrivacyOn = false;
        locationFeaturePrivacyOn = false;
        vehicleFeaturePrivacy = false;
        pooNotConfirmed = false;
        pooNotConfirmedAndServiceNotActivated = false;
        isRussia = false;

        if(NCIApplication.isAnyCountryBrand()){
            new WebViewLocaleReset(this).reset();
        }

        if (hasVehicle) {
            // True only for a non-null, empty enabled-UID list. A null list gives false here,
            // while having no vehicle at all gives true in the else branch.
            hasNoEnabledUids = NCIApplication.getCurrentUserContext().getCurrentVehicle().getEnabledUIDs() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getEnabledUIDs().isEmpty();
            // privacyOn must be set before isLocationRestricted and isDashboardRestricted are
            // called below, because both depend on it.
            privacyOn = PrivacyManager.isPrivacyOnForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            locationFeaturePrivacyOn = isLocationRestricted();
            vehicleFeaturePrivacy = NCIApplication.getInstance().getCurrentVehicle2() != null && NCIApplication.getInstance().getCurrentVehicle2().getVehicleFeaturePrivacy();
            NciLog.warnLegacy("ContextAwareActivity", "isLocationFeaturePrivacyOn" + locationFeaturePrivacyOn);
            dashboardFeaturePrivacyOn = isDashboardRestricted();
            NciLog.warnLegacy("ContextAwareActivity","isDashboardFeaturePrivacyOn" + dashboardFeaturePrivacyOn);
            pooNotConfirmed = NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmed();
            pooNotConfirmedAndServiceNotActivated = NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooNotConfirmedAndServiceNotActivated();
            isRussia = NCIApplication.getInstance().isRussia();

            svtEnabled = SvtManager.Companion.isSvtOn2();
            svtVehicleFound = SvtManager.Companion.isSvtVehicleFound2();
            svtVehicleLost = SvtManager.Companion.isSvtVehicleLost2();
        } else {
            hasNoEnabledUids = true;
        }

        // The status is fetched even when no vehicle exists. The hasVehicle guard then forces both
        // dashboard flags to false. equals is called on the status, so it must not be null.
        ServiceStateUtils.ActivationState dashboardStatus = ServiceStateUtils.getActivationState(NCIApplication.getInstance().getCurrentVehicle2(), ServiceStateUtils.ServiceScope.DASHBOARD);
        dashboardInProgress = hasVehicle && dashboardStatus.equals(ServiceStateUtils.ActivationState.IN_PROGRESS);
        dashboardDeactivated = hasVehicle && dashboardStatus.equals(ServiceStateUtils.ActivationState.DEACTIVATED);
        isUserPreferenceOn = NCIApplication.getInstance().getBridge().isUserPreferenceOn();

        NciLog.warn("ContextAwareActivity", "Start Vehicle activity with the context: " + "hasConnectivity=" + hasConnectivity + ", hasVehicle=" + hasVehicle + ", isPrivacyOn=" + privacyOn + ", russiaContext=" + russiaContext +", isSvtOn=" + svtEnabled+ ", isSvtVehicleFound=" + svtVehicleFound+ ", isSvtVehicleLost=" + svtVehicleLost);
    }

    /**
     * The quick-start flag is set first and the incoming extras are copied afterwards. An incoming
     * extra with the same key therefore replaces the true value.
     */
    protected void openVehicleActivity(){
        Intent intent = new Intent(this, VehicleActivityDefault.class);
        intent.putExtra(OnboardingStep.ALLOW_QUICK_START_GUIDE.getKey(), true);
        intent.putExtras(getIntent());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target forward instead of stacking a new
     * one. The NO_ANIMATION flag and overridePendingTransition(0, 0) both suppress animation.
     */
    protected void openActivity(Class activity){
        Intent intent = new Intent(this, activity);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0); //There is no transition
    }
}
