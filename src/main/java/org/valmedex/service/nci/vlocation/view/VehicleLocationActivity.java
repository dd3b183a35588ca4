/*
 * Routes a vehicle location request to one screen chosen from the vehicle and privacy flags, then
 * finishes. It first reads an optional privacyChanged flag from the intent extras. Without a
 * vehicle it opens the no-vehicle screen. Otherwise isNavigationCapable decides between the route
 * planner and the plain map screens, and isLaunchSrpInHouseSrp chooses the in-house root page over
 * RoutePlannerActivity.
 */
package org.valmedex.service.nci.vlocation.view;

import android.content.Intent;
import android.os.Bundle;

import app.logging.NciLog;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.ContextAwareActivity;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.smartrouteplanner.view.RoutePlannerActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.RoutePlannerInHouseActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.RouteSearchActivity;

// Opens the screen that matches the vehicle and privacy state, then finishes itself.
public class VehicleLocationActivity extends ContextAwareActivity {

    /**
     * Intent extra key for the privacy change flag that onCreate reads.
     */
    private final String privacyChangedKey = "privacyChanged";

    /**
     * This field and the next three are assigned by VehicleLocationActivity$$ExtraInjector from
     * the extras of the same names.
     */
    LatLng vehicleLocation;

    String locationMarker;

    int locationType;

    SearchLocation searchLocation;

    /**
     * False unless the extra is present. True forces the route planner to open even when a planner
     * activity is already current.
     */
    private Boolean privacyChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        //Extract the data
        if (extras != null && getIntent().hasExtra(privacyChangedKey)) {
            // getBoolean is reached only when the key exists, so an absent key keeps the false
            // default.
            privacyChanged = extras.getBoolean(privacyChangedKey);
            NciLog.warn("VehicleLocationActivity", "Get the privacy value changes from the BottomNavigationAddon" + privacyChanged);
        }

        // A vehicle must exist by both hasVehicle and noVehicles; otherwise the no-vehicle screen
        // opens.
        if (hasVehicle && !noVehicles) {
            if (locationFeaturePrivacyOn) {
                NciLog.error("VehicleLocationActivity", "Start Vehicle activity launch VehicleLocationActivityPrivacyOn");
                // Navigation-capable apps go to route planning even with location privacy on,
                // while others get the privacy-on map screen.
                if (NCIApplication.getInstance2().isNavigationCapable()) {
                    // The in-house root page needs a VIN, an application instance and a current
                    // vehicle that asks for the in-house planner. If any of these is missing,
                    // RoutePlannerActivity opens instead.
                    if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2() != null
                            && NCIApplication.getInstance2().getCurrentVehicle2() != null &&
                            NCIApplication.getInstance2().getCurrentVehicle2().isLaunchSrpInHouseSrp()) {
                        openRootPage();
                    } else {
                        openActivity(RoutePlannerActivity.class);
                    }
                } else {
                    openActivity(VehicleLocationActivityPrivacyOn.class);
                }
            } else if (hasNoEnabledUids) {
                NciLog.warnLegacy("VehicleLocationActivity", "Start Vehicle activity launch VehicleActivityNoService");
                // With hasNoEnabledUids, navigation-capable apps open the root page directly,
                // without the in-house vehicle check.
                if (NCIApplication.getInstance2().isNavigationCapable()) {
                    openRootPage();
                } else {
                    openActivity(VehicleLocationActivityDefault.class);
                }

            } else {
                NciLog.error("VehicleLocationActivity", "Start Vehicle activity launch VehicleLocationActivityDefault" + privacyChanged);
                if (NCIApplication.getInstance2().isNavigationCapable()) {
                    // A planner opens only when neither planner activity is current or
                    // privacyChanged is set. If a planner is already current and nothing changed,
                    // no screen opens and this activity just finishes.
                    if ((!(NCIApplication.getInstance2().getCurrentActivity() instanceof RoutePlannerActivity) &&
                            !(NCIApplication.getInstance2().getCurrentActivity() instanceof RoutePlannerInHouseActivity)) ||
                            privacyChanged) {
                        //autoset to false right away
                        privacyChanged = false;
                        if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2() != null
                                && NCIApplication.getInstance2().getCurrentVehicle2() != null &&
                                NCIApplication.getInstance2().getCurrentVehicle2().isLaunchSrpInHouseSrp()) {
                            openRootPage();
                        } else {
                            openActivity(RoutePlannerActivity.class);
                        }
                        NciLog.error("VehicleLocationActivity", "Start Vehicle activity launch RoutePlannerActivity when privacy OFF");
                    }
                } else {
                    openActivity(VehicleLocationActivityDefault.class);
                }

            }
        } else {
            NciLog.error("VehicleLocationActivity", "Start Vehicle activity launch VehicleLocationActivityNoVehicle");
            openActivity(VehicleLocationActivityNoVehicle.class);
        }
        // Reached after every branch, so this activity only dispatches and does not stay open.
        finish();
    }

    /**
     * Finishes a RouteSearchActivity instance that is still alive, then starts the route planner
     * with navigation_type set to rootPage.
     */
    private void openRootPage() {
        if (RouteSearchActivity.Companion.getInstance() != null && !RouteSearchActivity.Companion.getInstance().isFinishing() && !RouteSearchActivity.Companion.getInstance().isDestroyed()) {
            RouteSearchActivity.Companion.getInstance().finish();
        }
        Intent intent = Henson.with(this)
                .gotoRoutePlanner()
                .build();
        //open the route planner root page
        intent.putExtra("navigation_type", "rootPage");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
