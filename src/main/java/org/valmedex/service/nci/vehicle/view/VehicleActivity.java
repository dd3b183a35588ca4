/*
 * Decides at launch which screen to open from state flags held by its ContextAwareActivity base,
 * then finishes itself. The checks run in a fixed order, so an earlier condition wins. The order
 * is no connectivity, no vehicles, no current vehicle, then a chain of recovery, privacy, user
 * preference, enabled-service and pooNotConfirmed checks. Last come the default vehicle screen and
 * the quick start path.
 */
package org.valmedex.service.nci.vehicle.view;

import app.logging.NciLog;
import app.onboarding.OnboardingStep;

import android.os.Bundle;

import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.ContextAwareActivity;
import org.valmedex.service.nci.serviceupdate.view.ServicesDeactivatedActivity;
import org.valmedex.service.nci.ralratec.view.RecoveryProgressActivity;
import org.valmedex.service.nci.ralratec.view.VehicleRecoveredActivity;

/**
 * VehicleActivity is a launch detection class.
 */
public class VehicleActivity extends ContextAwareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags tested below are inherited fields, read only after super.onCreate has
        // returned.
        super.onCreate(savedInstanceState);
        if (!this.hasConnectivity) {
            NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityNoConnectivity");
            openActivity(VehicleActivityNoConnectivity.class);
        } else if (this.noVehicles) {
            NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityError");
            openActivity(VehicleActivityError.class);
        } else if (!this.hasVehicle) {
            NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityNoVehicle");
            openActivity(VehicleActivityNoVehicle.class);
        } else if (!this.svtEnabled && !this.svtVehicleLost) {
            if (this.svtVehicleFound) {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch RalraTecProgressActivity");
                openActivity(VehicleRecoveredActivity.class);
            } else if (this.dashboardFeaturePrivacyOn) {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityPrivacyOn");
                NciLog.warnLegacy("VehicleActivity", "isDashboardFeaturePrivacyOn" +
                        this.dashboardFeaturePrivacyOn);
                openActivity(VehicleActivityPrivacyOn.class);
            } else if (!this.isUserPreferenceOn) {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityNoService");
                openActivity(ServicesDeactivatedActivity.class);
            } else if (hasNoEnabledUids && !NCIApplication.getRciBuild()) {
                NciLog.warnLegacy("VehicleActivity","Start Vehicle activity launch VehicleActivityNoService");
                openActivity(VehicleActivityServicesStatus.class);
            } else if (hasNoEnabledUids && this.dashboardInProgress || this.dashboardDeactivated) {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityNoService");
                openActivity(VehicleActivityServicesStatus.class);
            } else if (pooNotConfirmed && !this.isRussia) {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivityPooStatus");
                openActivity(VehicleActivityPooStatus.class);
            } else if (pooNotConfirmedAndServiceNotActivated && !this.isRussia) {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch AddVehicleCCS2Activity");
                openActivity(AddVehicleCCS2Activity.class);
            } else {
                NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch VehicleActivity");
                // The quick start flag comes from this activity's own launch intent and is false
                // when the extra is absent.
                boolean allowQuickStartGuide = getIntent().getBooleanExtra(OnboardingStep.ALLOW_QUICK_START_GUIDE.getKey(), false);
                NciLog.warn("VehicleActivity", "allowQuickStartGuide = " + allowQuickStartGuide);
                if (allowQuickStartGuide) {
                    openVehicleActivity();
                } else {
                    openActivity(VehicleActivityDefault.class);
                }
            }
        } else {
            NciLog.warnLegacy("VehicleActivity", "Start Vehicle activity launch RalraTecProgressActivity");
            openActivity(RecoveryProgressActivity.class);
        }
        // Runs after whichever branch was taken, so this activity finishes in every case.
        finish();
    }
}
