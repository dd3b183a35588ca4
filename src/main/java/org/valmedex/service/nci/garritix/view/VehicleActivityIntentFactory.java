/*
 * Picks which vehicle screen to open by testing the account and vehicle state guards inherited
 * from VehicleFeatureGuards in a fixed order and building an Intent for the first one that holds.
 * createVehicleIntent is the only public entry point. Each private builder pairs one target
 * activity with its launch flags. Because the first true branch wins, reordering the checks
 * changes which screen a user sees when several states hold together.
 */
package org.valmedex.service.nci.garritix.view;

import kotlin.jvm.internal.Intrinsics;
import app.logging.NciLog;

import android.content.Context;
import android.content.Intent;

import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vehicle.view.VehicleActivityError;
import org.valmedex.service.nci.vehicle.view.VehicleActivityNoConnectivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityNoVehicle;
import org.valmedex.service.nci.vehicle.view.VehicleActivityPooStatus;
import org.valmedex.service.nci.vehicle.view.VehicleActivityPrivacyOn;
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesStatus;
import org.valmedex.service.nci.ralratec.view.RecoveryProgressActivity;
import org.valmedex.service.nci.ralratec.view.VehicleRecoveredActivity;

public final class VehicleActivityIntentFactory extends VehicleFeatureGuards {
    /**
     * The single shared instance. The private constructor keeps it the only one. The static
     * createVehicleIntent must go through it because the guards are instance methods.
     */
    public static final VehicleActivityIntentFactory INSTANCE = new VehicleActivityIntentFactory();

    private VehicleActivityIntentFactory() {
    }

    public static Intent createVehicleIntent(Context sourceContext) {
        // A null context is rejected here, before any guard runs or any Intent is built.
        Intrinsics.checkNotNullParameter(sourceContext, "sourceContext");
        VehicleActivityIntentFactory factory = INSTANCE;
        // The checks run top to bottom, and an earlier match hides all later ones. For example,
        // when hasNoVehicles is true, the error screen is returned even if connectivity is also
        // missing.
        if (factory.hasNoVehicles()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityError");
            return factory.createErrorIntent(sourceContext);
        } else if (!factory.hasConnectivity()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityError");
            return factory.createNoConnectivityIntent(sourceContext);
        } else if (!factory.hasVehicle()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityNoVehicle");
            return factory.createNoVehicleIntent(sourceContext);
        } else if (factory.isSvtOn() || factory.isSvtVehicleLost()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start launch RalraTecProgressActivity");
            return factory.createRecoveryProgressIntent(sourceContext);
        } else if (factory.isSvtVehicleFound()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start launch RalraTecProgressActivity");
            return factory.createRecoveredIntent(sourceContext);
        } else if (factory.isFeaturesPrivacyOn()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityPrivacyOn");
            return factory.createPrivacyOnIntent(sourceContext);
        } else if (factory.isVehicleDisabled() && !NCIApplication.getRciBuild()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityNoService");
            return factory.createServicesStatusIntent(sourceContext);
        } else if (factory.isVehicleDisabled() && factory.isVehicleDataInProgress()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityNoService");
            return factory.createServicesStatusIntent(sourceContext);
        } else if (factory.isDashboardDeactivated()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityNoService");
            return factory.createServicesStatusIntent(sourceContext);
        } else if (factory.isPooNotConfirmed() && !factory.isRussiaContext()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityPooStatus");
            return factory.createPooStatusIntent(sourceContext);
        } else if (!factory.isPooNotConfirmedAndServiceNotActivated() || factory.isRussiaContext()) {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch VehicleActivityDefault");
            return factory.createDefaultIntent(sourceContext);
        } else {
            NciLog.warnLegacy("VehicleActivityIntentFactory", "Start Vehicle activity launch AddVehicleCCS2Activity");
            return factory.createAddVehicleIntent(sourceContext);
        }
    }

    private Intent createErrorIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityError.class);
        // setFlags replaces all flags rather than adding to them, so zero leaves this launch with
        // no flags, as in the other zero-flag builders.
        intent.setFlags(0);
        return intent;
    }

    private Intent createNoConnectivityIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityNoConnectivity.class);
        intent.setFlags(0);
        return intent;
    }

    private Intent createNoVehicleIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityNoVehicle.class);
        intent.setFlags(0);
        return intent;
    }

    private Intent createPooStatusIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityPooStatus.class);
        // NEW_TASK together with CLEAR_TASK clears the target task and makes this activity its
        // root, so Back does not return to earlier screens in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private Intent createPrivacyOnIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityPrivacyOn.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private Intent createServicesStatusIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityServicesStatus.class);
        intent.setFlags(0);
        return intent;
    }

    private Intent createDefaultIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleActivityDefault.class);
        // Sets NEW_TASK, REORDER_TO_FRONT and CLEAR_TASK. It is the only builder combining all
        // three, so the default screen starts a cleared task like the poo status screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private Intent createAddVehicleIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, AddVehicleCCS2Activity.class);
        intent.setFlags(0);
        return intent;
    }

    private Intent createRecoveredIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, VehicleRecoveredActivity.class);
        intent.setFlags(0);
        return intent;

    }

    private Intent createRecoveryProgressIntent(Context sourceContext) {
        Intent intent = new Intent(sourceContext, RecoveryProgressActivity.class);
        intent.setFlags(0);
        return intent;
    }
}
