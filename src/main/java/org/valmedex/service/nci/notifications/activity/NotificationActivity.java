/*
 * Acts as a routing screen that shows nothing of its own. On creation it reads vehicle and privacy
 * state, opens exactly one notification-history screen, and then finishes. The checks run in a
 * fixed order and the first true one wins, so a vehicle with dashboard privacy on never reaches
 * the feature-flag check.
 */
package org.valmedex.service.nci.notifications.activity;

import android.os.Bundle;

import app.logging.NciLog;

import org.valmedex.service.nci.garritix.view.ContextAwareActivity;

import app.addvehicle.FeatureFlags;

public class NotificationActivity extends ContextAwareActivity {
    private static final String TAG = "NotifHistoryActi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (noVehicles){
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityNoVehicle");
            openActivity(NotificationActivityNoVehicle.class);
        }else if (!hasVehicle){
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityNoVehicle");
            openActivity(NotificationActivityNoVehicle.class);
        } else if (dashboardFeaturePrivacyOn || vehicleFeaturePrivacy){
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityPrivacyOn");
            openActivity(NotificationHistoryActivityPrivacyOn.class);
        }else if (locationFeaturePrivacyOn){
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault 1");
            openActivity(NotificationHistoryActivityDefault.class);
        }else if(hasNoEnabledUids){
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault");
            openActivity(NotificationHistoryActivity.class);
        }else if (FeatureFlags.INSTANCE.isNotificationHistoryEnabled()){
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault");
            openActivity(NotificationHistoryActivity.class);
        }else {
            NciLog.warnLegacy(TAG,"Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault");
            openActivity(NotificationHistoryActivityDefault.class);
        }
        // Runs after every branch, so this routing screen leaves the back stack and Back returns
        // past it rather than to it.
        finish();
    }
}
