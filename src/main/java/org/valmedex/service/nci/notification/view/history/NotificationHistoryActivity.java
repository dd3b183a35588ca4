/*
 * Routing screen that opens one notification history screen, chosen by flags inherited from
 * VehicleRoutingActivity, and then finishes itself. The checks run in a fixed order: no vehicle,
 * no selected vehicle, privacy mode, then primary or secondary user. Both of the first two open
 * the no-vehicle screen, and both user kinds open the default screen.
 */
package org.valmedex.service.nci.notification.view.history;

import android.os.Bundle;

import app.common.base.core.util.Logger;

import org.valmedex.service.nci.garritix.view.VehicleRoutingActivity;

public class NotificationHistoryActivity extends VehicleRoutingActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //No more vehicle: NotificationHistoryActivityNoVehicle
        if (hasNoVehicle) {
            // The order of checks matters, since privacy mode is only considered once a vehicle
            // exists and is selected; for example, no selected vehicle with privacy on still opens
            // the no-vehicle screen.
            Logger.info(LOG_TAG, "Start NotificationHistoryActivity activity launch NotificationHistoryActivityNoVehicle");
            launchActivity(NotificationHistoryActivityNoVehicle.class);
        }
        //Vehicle not selected:
        else if (!hasSelectedVehicle) { //NotificationHistoryActivityNoVehicle
            Logger.info(LOG_TAG, "Start NotificationHistoryActivity activity launch NotificationHistoryActivityNoVehicle");
            launchActivity(NotificationHistoryActivityNoVehicle.class);
        }
        //Privacy mode ON :NotificationHistoryActivityPrivacyOn
        else if (isPrivacyModeOn) {
            Logger.info(LOG_TAG, "Start NotificationHistoryActivity activity launch NotificationHistoryActivityPrivacyOn");
            launchActivity(NotificationHistoryActivityPrivacyOn.class);
        }

        //User is Primary and not in privacy mode : NotificationHistoryActivityDefault
        else if (isPrimaryUser) {
            // Primary and secondary users reach the same default screen, through this branch and
            // the else below.
            Logger.info(LOG_TAG, "Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault");
            launchActivity(NotificationHistoryActivityDefault.class);
        } else {
            //User is secondary and not in privacy mode: NotificationHistoryActivityDefault
            Logger.info(LOG_TAG, "Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault");
            launchActivity(NotificationHistoryActivityDefault.class);

        }
        // Finishing right after the launch keeps this routing screen out of the back stack, so
        // Back does not return to it.
        finish();

    }

    private static final String LOG_TAG = "NotifHistoryActi";
}
