/*
 * Routes the app to its first screen after startup, choosing it from an integer start context
 * carried as an extra of a launch intent. A caller stores that intent with setInitialIntent.
 * startNextActivity then reads its vin, timestamp and notificationId into static fields, adjusts
 * the start context, and dispatches through a switch to launch helpers, most of which copy the
 * initial intent's extras into the intent they start. Most branches also call
 * scheduleStartupActions, which posts vehicle and notification sync work to run three seconds
 * later on the calling thread's Looper. startNextActivity clears the stored intent when it
 * finishes, and createStartingIntent builds intents carrying the start context, title, message and
 * deep link extras that this routing reads.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.TaskStackBuilder;

import java.util.List;
import java.util.regex.Pattern;

import app.base.BaseApplication;
import app.di.registry.ServiceRegistry;
import app.logging.NciLog;
import resources.R;
import app.util.FeatureConfig;
import app.util.DateTimeUtils;
import app.util.FeatureAvailability;
import app.util.OneIdUtils;
import app.vehicle2.SvtManager;

import org.valmedex.service.core.view.OneIdWebViewActivity;
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity;
import org.valmedex.service.nci.ccs2.view.activity.InvitationListActivity;
import org.valmedex.service.nci.climate.view.ClimateActivity;
import org.valmedex.service.nci.climate.view.ClimateControlActivity;
import org.valmedex.service.nci.climate.view.HVACSettingsActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory;
import org.valmedex.service.nci.health.view.activity.HealthActivity;
import org.valmedex.service.nci.health.view.activity.VehicleStatusActivity;
import org.valmedex.service.nci.lastmiles.view.LastMilesActivity;
import org.valmedex.service.nci.notifications.activity.NotificationActivity;
import org.valmedex.service.nci.notifications.activity.NotificationHistoryActivity;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity;
import org.valmedex.service.nci.servicestore.view.ServiceStoreActivity;
import org.valmedex.service.nci.smartrouteplanner.view.RoutePlannerActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.RouteDetailInHouseActivity;
import org.valmedex.service.nci.vehicledata.view.AccountRolesSettingsActivity;
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaListActivity;
import org.valmedex.service.nci.vehicleservice.view.activity.VehicleServiceActivity;

/**
 * Holds only static members and static state, so every caller shares the one stored initial intent
 * and the extras captured from it, and no instance is needed.
 */
public abstract class StartNextActivityUtils {

    /**
     * Set by setInitialIntent and read by startNextActivity and by each launch helper that copies
     * extras; null sends startNextActivity down the default path. Cleared at the end of
     * startNextActivity or by clearInitialIntent.
     */
    private static Intent initialIntent = null;

    /**
     * Value of the "vin" extra of the initial intent, or null when absent; compared with the
     * current vehicle's vin and used to build the collision and predictive maintenance web view
     * URLs.
     */
    private static String vin = null;
    /**
     * Parsed from the "notificationId" string extra; 0 means absent or unparseable, and
     * syncVehiclesAndNotifications acts on the notification only when it is non-zero. It is not
     * cleared together with initialIntent, so the delayed sync still sees it.
     */
    private static int notificationId = 0;

    /**
     * Value of the "timestamp" extra, passed with vin into the collision URL; null when the extra
     * is absent.
     */
    private static String timestamp = null;

    // Reads the vin and timestamp extras of the starting intent and logs every extra
    private static void captureIntentExtras() {
        // Resets all three captured fields first so values from an earlier starting intent never
        // carry over when the new intent lacks those extras.
        vin = null;
        timestamp = null;
        notificationId = 0;
        NciLog.error("StartNextActivityUtils",
                "startNextActivity() called with: intent = [" + initialIntent + "]");
        if (initialIntent != null && initialIntent.getExtras() != null) {
            for (String key : initialIntent.getExtras().keySet()) {
                if (key.equals("vin")) {
                    // The cast expects a String; an extra of another type under this key throws
                    // ClassCastException here.
                    vin = (String) initialIntent.getExtras().get(key);
                }
                if (key.equals("timestamp")) {
                    timestamp = (String) initialIntent.getExtras().get(key);
                }
                NciLog.error("StartNextActivityUtils",
                        "startNextActivity() called has extra with key=" + key + ", and value=" + initialIntent.getExtras().get(key));
            }
        }
    }


    /**
     * Picks and launches the first screen for the stored initial intent, then clears it. The
     * vehicle and user-context checks decide whether start-context routing happens at all. With
     * neither a vehicle vin nor the context 201710, the user is sent to login or to the plain
     * vehicle screen instead.
     */
    public static void startNextActivity(Context context) {
        NciLog.warnLegacy(
                "StartNextActivityUtils",
                "startNextActivity() called with startContext" + (initialIntent != null ?
                        initialIntent.getIntExtra("startContextOfTheApplication", 197404)
                        : "null"));
        // Default used both when there is no initial intent and when the intent lacks the
        // start-context extra.
        int startContext = 197404;

        // use for collision Notification
        captureIntentExtras();

        if (initialIntent != null) {
            startContext = initialIntent.getIntExtra("startContextOfTheApplication", 197404);
            // A notification for another vehicle than the current one falls back to the default
            // start context, except for collision notifications
            if (vin != null && !vin.equals(NCIApplication.getInstance().getCurrentVin())
                    && startContext != 201415) {
                // Example: current vin "A", notification vin "B", start context 202005; the vins
                // differ and 202005 is not 201415, so the context becomes 197404 and only the
                // vehicle screen opens. With 201415 the same mismatch keeps 201415.
                startContext = 197404;
            }

            // The id arrives as a String extra; a missing or null value leaves notificationId at
            // 0, and a non-numeric one is logged and also leaves it at 0, so the delayed sync
            // marks nothing as read.
            if(initialIntent.hasExtra("notificationId")) {
                String notificationIdString = initialIntent.getStringExtra("notificationId");
                if(notificationIdString != null) {
                    try {
                        notificationId = Integer.parseInt(notificationIdString);
                    } catch (NumberFormatException pe) {
                        NciLog.error("StartNextActivityUtils", " NumberFormatException Notification Id Could not parse: " + notificationIdString);
                    }
                }
            }
        }

        // Routing by start context needs a vehicle vin, except for 201710, which passes without
        // one; the vin-mismatch rewrite above runs first, so a rewritten 201710 no longer passes
        // on its own.
        if(startContext==201710
                || NCIApplication.hasVehicleVin()){
            if (initialIntent != null) {
                NciLog.warn("StartNextActivityUtils", "When initialStartingIntent != null");
                // When the feature behind this start context is disabled, the requested screen is
                // skipped and the vehicle screen opens instead.
                if(!FeatureAvailability.isFeatureEnabledForStartContext(startContext)){
                    NciLog.warn("StartNextActivityUtils", "When !NotificationUtils.getDeactivationStatusByStartContext(startContext)");
                    // Put on the initial intent rather than a new one because
                    // launchVehicleActivity copies the initial intent's extras, which is how the
                    // flag reaches the vehicle screen.
                    initialIntent.putExtra("showDeactivatedDialog", true);
                    scheduleStartupActions();
                    launchVehicleActivity(context);
                }

                else {
                    NciLog.warn("StartNextActivityUtils", "startNextActivity: launch next activity with the startContext " + startContext);
                    // launchVehicleActivity starts its screen with NEW_TASK and CLEAR_TASK, which
                    // removes any activity already in the task, so cases that open a second screen
                    // call it first and the second screen stays on top.
                    switch (startContext) {
                        case 191700:
                            // nothing is launched for this start context
                            break;
                        case 197404:
                            scheduleStartupActions();
                            launchVehicleActivity(context);
                            NciLog.warn("StartNextActivityUtils", "startNextActivity: launch next activity launchVehicleActivity");
                            break;
                        case 201411:
                            scheduleStartupActions();
                            launchVehicleActivity(context);
                            break;
                        case 201412:
                            scheduleStartupActions();
                            launchVehicleActivity(context);
                            launchZalmeRiaList(context);
                            break;

                        // This context is exempt from the vin-mismatch rewrite, so vin here may
                        // belong to a vehicle other than the current one; it is stored on the
                        // application before the vehicle screen and the collision web view are
                        // started.
                        case 201415:
                            NciLog.warn("collisionNotification", "startNextActivity: next activity Collision support with vin = " + vin);
                            NCIApplication.getInstance().collisionNotificationVin=vin;
                            launchVehicleActivity(context);
                            scheduleStartupActions();
                            launchCollisionWebView(context);
                            break;

                        case 201416:
                            NciLog.warn("StartNextActivityUtils", "startNextActivity: launch next activity Pace vehicle maintenance");
                            launchVehicleActivity(context);
                            scheduleStartupActions();
                            launchWebView(context);
                            break;
                        // These two contexts open only the vehicle screen and, unlike most cases,
                        // post no startup actions.
                        case 201710:
                        case 201711:
                            launchVehicleActivity(context);
                            NciLog.warn("StartNextActivityUtils", "startNextActivity: Crash Case. launch next activity launchVehicleActivity");
                            break;

                        // Nothing is launched unless the intent carries a non-null
                        // "startContextDeepLink" extra; the id parsed from it goes to
                        // launchNotificationActivity, while the notification screen itself
                        // receives the initial intent's extras.
                        case 201712:

                            NciLog.warn("StartNextActivityUtils", "startNextActivity: launch next activity launchNotificationActivity");
                            scheduleStartupActions();
                            if (initialIntent.hasExtra("startContextDeepLink")) {
                                String deepLink = initialIntent.getStringExtra("startContextDeepLink");
                                if(deepLink != null) launchNotificationActivity(context, parseIdFromString(deepLink));
                            }
                            break;

                        case 201413:
                            scheduleStartupActions();
                            launchInvitationListActivity(context);
                            break;

                        // launchSharedAccessEdit opens a screen only for a matching vin and a
                        // "SECONDARY" role, so for other users this case just runs the startup
                        // actions.
                        case 201414:
                            scheduleStartupActions();
                            launchSharedAccessEdit(context);
                            break;

                        case 202002:
                            scheduleStartupActions();
                            launchRestrictionsActivity(context);
                            break;
                        case 202005:
                            scheduleStartupActions();
                            launchBatteryActivity(context);
                            break;
                        case 202006:
                            scheduleStartupActions();
                            launchClimateActivity(context);
                            break;
                        // Example: ccsGen "1" with role "OWNER" opens the vehicle service screen;
                        // ccsGen "1" with any other role opens the notification history with a
                        // cleared task; any other ccsGen, or no vehicle found, opens the vehicle
                        // service screen. The user context's current vehicle must be non-null, as
                        // it is dereferenced before any check.
                        case 202007: {

                            Vehicle veh = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
                            if (veh != null && veh.getCcsGen() != null && (veh.getCcsGen().equals("1"))) {
                                if ("OWNER".equals(veh.getRole())) {
                                    launchVehicleServiceActivity(context);
                                } else {
                                    launchActivityClass(NotificationHistoryActivity.class, context);
                                }
                            } else {
                                launchVehicleServiceActivity(context);
                            }
                            scheduleStartupActions();

                            break;
                        }
                        case 202004:
                            launchVehicleActivity(context);
                            scheduleStartupActions();
                            launchHealthActivity(context);
                            break;
                        case 202003:
                            scheduleStartupActions();
                            launchRemoteActivity(context);
                            break;
                        case 202008:
                            scheduleStartupActions();
                            launchRoutePlanner(context);
                            break;
                        case 202009:
                            scheduleStartupActions();
                            launchServiceStoreActivity(context);
                            break;
                        // No screen is started for this context; it only posts the startup actions
                        // and requests the SVT user settings.
                        case 202010:
                            scheduleStartupActions();
                            requestSvtRefresh();
                            break;
                        case 202011:
                            scheduleStartupActions();
                            launchVehicleHealthActivity(context);
                            break;
                        // The navigate flag is set on the bridge before either screen is launched.
                        case 202012:
                            BaseApplication.getInstance().getBridge().setRoutePlanNavigateFlag(true);
                            scheduleStartupActions();
                            launchVehicleActivity(context);
                            launchRoutePlanner(context);
                            break;
                        case 201806:
                            scheduleStartupActions();
                            launchLastMilesActivity(context);
                            break;
                        default:
                            // Fallback for all other start contexts
                            scheduleStartupActions();
                            launchVehicleActivity(context);
                            break;
                    }
                }

            }
            else {
                // Without an initial intent there is no start context to route on, so a user with
                // a vehicle gets the vehicle screen and the startup actions.
                scheduleStartupActions();
                launchVehicleActivity(context);
                NciLog.warn("StartNextActivityUtils", "startNextActivity: launch next activity launchVehicleActivity");
            }

        } else {
            NciLog.warn("StartNextActivityUtils", "startNextActivity: UserContext is null, or no vehicle");
            // Reached when there is no vehicle vin and the context is not 201710. A missing user
            // context leads to wiping stored and session data, marking the user logged out and
            // opening login with start context 201710.
            if ( NCIApplication.getCurrentUserContext() == null
            ) {
                NCIApplication.getInstance().resetDataStore();
                BaseApplication.getInstance().getBridge().setUserLoggedIn(false);
                NCIApplication.getInstance().clearAllSessionData();
                launchLoginActivity(context, 201710);
                // Set after launching login; launchLoginActivity finishes the calling activity
                // when it is one.
                BaseApplication.getInstance().getBridge().setLoginRequired(true);

            } else {
            // A user context without a vehicle still gets the vehicle screen; only start context
            // 201413 adds the invitation list on top.
            launchVehicleActivity(context);
                if (startContext == 201413) {
                    scheduleStartupActions();
                    launchInvitationListActivity(context);
                }
            }
        }

        // Cleared after every branch so a later call without a new setInitialIntent takes the
        // default path; the launch helpers above read it synchronously, so this must stay last.
        initialIntent = null;

    }

    /**
     * Opens the vehicle status screen when the current vehicle has that feature, otherwise the
     * health screen, and does nothing when there is no current vehicle. Both the extras and the
     * action of the initial intent are copied.
     */
    private static void launchHealthActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchHealthActivity() called ");
        if(NCIApplication.getInstance().getCurrentVehicle() !=null) {
            Intent intent = null;
            if (NCIApplication.getInstance().getCurrentVehicle().hasFeatureVehicleStatus()) {

                intent = new Intent(context, VehicleStatusActivity.class);
            } else {
                intent = new Intent(context, HealthActivity.class);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            if (initialIntent != null && initialIntent.getExtras() != null) {
                intent.putExtras(initialIntent.getExtras());
                intent.setAction(initialIntent.getAction());
            }

            startActivityWithTransition(context, intent);
        }
    }

    /**
     * Unlike launchHealthActivity, targets the vehicle status screen without a feature or vehicle
     * check, and copies extras but not the action.
     */
    private static void launchVehicleHealthActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchVehicleHealthActivity() called");
        Intent intent = new Intent(context, VehicleStatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    /**
     * Opens the account roles screen only when the notification vin equals the current vin and the
     * current vehicle's role is "SECONDARY". The initial extras are copied after vehicle_vin and
     * user_role are put, so same-named keys in the initial intent replace them.
     */
    private static void launchSharedAccessEdit(Context context) {
        if(vin != null && vin.equals(NCIApplication.getInstance().getCurrentVin()) && NCIApplication.hasVehicleVin() &&
                NCIApplication.getInstance().getCurrentVehicle().getRole() != null &&
                NCIApplication.getInstance().getCurrentVehicle().getRole().equals("SECONDARY")) {
            NciLog.error("StartNextActivityUtils", "launchDeleteSharedAccess() called");
            Intent intent = new Intent(context, AccountRolesSettingsActivity.class);
            intent.putExtra("vehicle_vin",
                    NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            intent.putExtra("user_role",NCIApplication.getInstance().getCurrentVehicle().getRole());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            if (initialIntent != null && initialIntent.getExtras() != null) {
                intent.putExtras(initialIntent.getExtras());
            }

            startActivityWithTransition(context, intent);
        }
    }
    /**
     * Starts the class with reorder and clear-task flags, without copying the initial intent's
     * extras and without the custom transition.
     */
    protected static void launchActivityClass(Class myClass, Context context) {
        Intent intent = new Intent(context, myClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }
    private static void launchRemoteActivity(Context context) {

        NciLog.error("StartNextActivityUtils",
                "launchRemoteActivity() called ");
        Intent intent = new Intent(context, RemoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }
    private static void launchVehicleServiceActivity(Context context) {
        NciLog.error("StartNextActivityUtils", "launchVehicleServiceActivity called ");
        Intent intent = new Intent(context, VehicleServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    private static void launchLastMilesActivity(Context context) {
        NciLog.error("StartNextActivityUtils", "launchLastMilesActivity() called");
        Intent intent = new Intent(context, LastMilesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }
        startActivityWithTransition(context, intent);

    }

    /**
     * Loads the predictive maintenance URL for the notification vin; the initial extras are copied
     * after EXTRA_URL is put, so an EXTRA_URL already in the initial intent takes its place.
     */
    private static void launchWebView(Context context) {

        NciLog.error("StartNextActivityUtils", "launchWso2 Collision WebView() called");
        Intent intent = new Intent(context, OneIdWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EXTRA_URL",
                OneIdUtils.INSTANCE.getPredictiveMaintenanceUrl(vin));
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }
        startActivityWithTransition(context, intent);

    }


    /**
     * TaskStackBuilder places the notification screen's declared parent activities beneath it, so
     * Back returns through them. The notificationId parameter is only logged here.
     */
    private static void launchNotificationActivity(Context context, int notificationId) {
        NciLog.error("StartNextActivityUtils", "launchNotificationActivity() called with: notificationId = [" + notificationId + "]");
        Intent intent = new Intent(context, NotificationActivity.class);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        TaskStackBuilder sb = TaskStackBuilder.create(context);
        sb.addNextIntentWithParentStack(intent);
        sb.startActivities();

    }

    private static void launchRestrictionsActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchMonitoringActivity() called ");
        Intent intent = new Intent(context, RestrictionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    private static void launchBatteryActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchBatteryActivity() called ");
        Intent intent = new Intent(context, BatteryStatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    /**
     * Chooses among three climate screens from two feature flags: with HVAC pre-settings and the
     * CCS2 EV variant it opens HVACSettingsActivity with isRepeatView false, with pre-settings
     * alone ClimateControlActivity, and otherwise ClimateActivity. The current vehicle must be
     * non-null, as it is read without a check.
     */
    private static void launchClimateActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchClimateActivity() called ");
        Intent intent = null;

        if(NCIApplication.getInstance().getCurrentVehicle().hasFeatureHvacPreSettings()){
            if(NCIApplication.getInstance().getCurrentVehicle().hasFeatureHvacPreSettingsCcs2Ev()){
                intent = new Intent(context, HVACSettingsActivity.class);
                intent.putExtra("isRepeatView", false);
            }
            else intent = new Intent(context, ClimateControlActivity.class);
        }
        else
            intent = new Intent(context, ClimateActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
            intent.setAction(initialIntent.getAction());
        }
        startActivityWithTransition(context, intent);
    }

    /**
     * Passes the current vehicle's vin and role but, unlike most helpers, none of the initial
     * intent's extras; the user context's current vehicle must be non-null.
     */
    private static void launchZalmeRiaList(Context context) {
        Intent intent = new Intent(context, ZalmeRiaListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("vehicle_vin",
                NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        intent.putExtra("user_role",NCIApplication.getInstance().getCurrentVehicle().getRole());

        startActivityWithTransition(context, intent);
    }
    private static void launchInvitationListActivity(Context context) {

        Intent intent = new Intent(context, InvitationListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    private static void launchInhouseSrpActivity(Context context) {
        NciLog.error("StartNextActivityUtils", "launchInhouseSrpActivty() called");
        Intent intent = new Intent(context, RouteDetailInHouseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    /**
     * Must be called before startNextActivity, which reads and then clears the stored intent;
     * passing null sends the next startNextActivity down the default path.
     */
    public static void setInitialIntent(Intent newInitialIntent) {
        initialIntent = newInitialIntent;
    }

    private static void launchServiceStoreActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchExampleStoreActivity() called ");
        Intent intent = new Intent(context, ServiceStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }
        startActivityWithTransition(context, intent);
    }

    /**
     * Opens login with the given start context and a fixed start-context parameter, clearing
     * activities above it, and finishes the calling activity so it does not stay in the back
     * stack.
     */
    private static void launchLoginActivity(Context context, int startContext) {
        NciLog.error("StartNextActivityUtils",
                "launchLoginActivity() called ]");
        Intent intent = new Intent(context, OneIdLoginActivity.class);
        NciLog.error( "Login flow"
                , "StartNextUtils launchLoginActivity() LoginActivity new intent" + startContext);
        intent.putExtra("startContextOfTheApplication", startContext);
        intent.putExtra("startContextParameter", 201410);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityWithTransition(context, intent);

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The in-house route detail screen needs a vehicle vin, a current vehicle and that vehicle's
     * in-house flag; if any of these is missing, RoutePlannerActivity opens instead.
     */
    private static void launchRoutePlanner(Context context) {
        if (NCIApplication.hasVehicleVin() &&
                NCIApplication.getInstance().getCurrentVehicle() != null &&
                NCIApplication.getInstance().getCurrentVehicle().isLaunchSrpInHouseSrp()) {
            launchInhouseSrpActivity(context);
        } else {
            launchSyraNixActivity(context);
        }
    }

    private static void launchSyraNixActivity(Context context) {

            NciLog.error("StartNextActivityUtils", "launchSyraNixActivity() called");
            Intent intent  = new Intent(context, RoutePlannerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            if (initialIntent != null && initialIntent.getExtras() != null) {
                intent.putExtras(initialIntent.getExtras());
            }

            startActivityWithTransition(context, intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the vehicle screen the root of a fresh task, so anything
     * started before it is removed and screens meant to sit above it must be started after it.
     */
    private static void launchVehicleActivity(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchVehicleActivity() called");

        Intent intent = VehicleActivityIntentFactory.createVehicleIntent(context);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }

        startActivityWithTransition(context, intent);
    }

    /**
     * Drops the stored intent so the next startNextActivity takes the default path.
     */
    public static void clearInitialIntent() {
        initialIntent = null;
    }

    /**
     * Builds the collision URL from both vin and timestamp captured from the initial intent;
     * either may be null when its extra is absent.
     */
    private static void launchCollisionWebView(Context context) {
        NciLog.error("StartNextActivityUtils",
                "launchWso2 Collision WebView() called");
        Intent intent = new Intent(context, OneIdWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getCollisionUrl(vin,timestamp));
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        if (initialIntent != null && initialIntent.getExtras() != null) {
            intent.putExtras(initialIntent.getExtras());
        }
        startActivityWithTransition(context, intent);
    }

    // when deeplink contains string parameter, just ignore those non digits character and try again
    // return 0 when no digits are left

    private static int parseIdFromString(String str) {
        // quick return for most common case
        if(isDigitsOnly(str)) {
            // Fast path for a string made only of digits; for example "42" returns 42 at once.
            return Integer.parseInt(str);
        }

        // try to remove all nondigits from 2 ends
        while (str.length() > 0
                && !isDigitsOnly(str)) {
            // Each pass shortens the string from its ends until only digits or nothing remain.
            // Example: "a12b" becomes "12" after one pass and yields 12.
            str = trimStringEnds(str);
        }
        // Drops the cached pattern, so the next isDigitsOnly call compiles it again.
        nonDigitPattern = null;

        // make sure what leave is not empty string
        if(0 == str.length()) {
            // For "abc" one pass of trimStringEnds gives the empty string, so the result is 0.
            return 0;
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * Removes non-digit characters from one or both ends, trying the smallest cut that leaves only
     * digits first. Examples: "12a" becomes "12", "a12b" becomes "12", "ab" becomes "", and "abcd"
     * matches none of the earlier cases and becomes "b".
     */
    private static String trimStringEnds(String str) {
        int last = str.length() -1;
        if(last == -1) {
            // length is 0, return empty string
            return "";
        } else if(last == 0) {
            // length is 1, check if this one character is digit only
            if(isDigitsOnly(str)) {
                return str;
            } else {
                return "";
            }

        } else if(isDigitsOnly(str.substring(0, last))) {
            // without the last character only digits are left
            return str.substring(0, last) ;

        } else if(isDigitsOnly(str.substring(1, last))) {
            // without the first and the last character only digits are left
            return str.substring(1, last);
        } else if(last == 1) {
            // remove both ends would cause later the next step's index bound issue
            return "";
        } else {
            // drop the first and the last two characters
            return str.substring(1, last -1);
        }
    }

    /**
     * Lazily compiled pattern matching any string that contains at least one non-digit;
     * parseIdFromString resets it to null after its loop.
     */
    private static Pattern nonDigitPattern;
    private static boolean isDigitsOnly(String str) {
        if (nonDigitPattern == null) {
            nonDigitPattern = Pattern.compile(".*[^0-9].*");
        }
        // The pattern needs one non-digit character to match, so an empty string counts as digits
        // only and this returns true. Example: "12" gives true, "1a" gives false.
        return !nonDigitPattern.matcher(str).matches();
    }
    /**
     * Task posted by scheduleStartupActions; it runs 3000 ms after posting, on the Looper of the
     * thread that posted it.
     */
    private static void runVehicleSync() {
        syncVehiclesAndNotifications();
    }

    private static void runVehicleReport() {
        reportVehicleVins();
    }

    /**
     * Requests user settings for the current vin only when a vehicle vin exists and the current
     * vehicle has the SVT feature.
     */
    private static void requestSvtRefresh() {
        if(NCIApplication.hasVehicleVin()
                && NCIApplication.getInstance().getCurrentVehicle().hasFeatureSVT()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getSecurityService().requestUserSettings(NCIApplication.getInstance().getCurrentVin(), 4);

        }
    }

    private static void reportVehicleVins() {
        if (NCIApplication.getCurrentUserContext() != null) {
            ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            List<Vehicle> vehicles = NCIApplication.getCurrentUserContext().getVehicles();
            if (vehicles != null && !vehicles.isEmpty()) {
                for (Vehicle vehicle : vehicles) {
                    if(vehicle.isPrivacyOn()){
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a user context. For each vehicle with privacy off, and only while
     * SvtManager's getDefaultId returns false, it calls showSuccessMessage with that vehicle's
     * vin, then handles the captured notification id.
     */
    private static void syncVehiclesAndNotifications() {
        if (NCIApplication.getCurrentUserContext() != null) {
            ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            List<Vehicle> vehicles = NCIApplication.getCurrentUserContext().getVehicles();
            if (vehicles != null && !vehicles.isEmpty()) {
                // Locks the list returned by the user context while iterating, so other code that
                // synchronizes on the same list cannot change it mid-loop.
                synchronized (vehicles) {

                    for (Vehicle vehicle : vehicles) {
                        if (!vehicle.isPrivacyOn() && !SvtManager.Companion.getDefaultId()) {
                            serviceRegistry.getDatabaseService().showSuccessMessage(vehicle.getVin());

                        }
                    }
                }
            }

            // notificationId was captured by the last startNextActivity and is non-zero only when
            // a numeric notificationId extra was present.
            if(notificationId != 0
                    && NCIApplication.hasVehicleVin()) {
                // mark the notification as read
                serviceRegistry.getDatabaseService().showProgress(notificationId);
                // The current time is formatted in UTC at second precision, with a literal T
                // between date and time and a trailing Z.
                String nowString = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

                // Recorded against the user context's current vehicle rather than the
                // notification's vin, so that vehicle must be non-null here.
                BaseApplication.getInstance().getBridge().setLastReadNotifications(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),nowString);
            }
        }
    }

    /**
     * Each call posts new delayed tasks, and startNextActivity calls it at most once per branch.
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one.
     */
    private static void scheduleStartupActions() {
        NciLog.warn("StartNextActivityUtils", "launchApplicationStartUpActions is called");
        new android.os.Handler().postDelayed(() -> runVehicleSync(), 3000L);

        // The report task is posted only when FeatureConfig is enabled; both tasks use the same
        // 3000 ms delay.
        if(FeatureConfig.INSTANCE.isEnabled()) {
            new android.os.Handler().postDelayed(() -> runVehicleReport(), 3000L);
        }

    }

    /**
     * From an Activity, R.anim.exitTransition replaces the default exit animation and no enter
     * animation is used; other contexts start the intent without a transition override.
     */
    private static void startActivityWithTransition(Context context, Intent intent) {
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(0, R.anim.exitTransition);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Builds a launch intent carrying the keys startNextActivity reads: the package's launcher
     * intent when the PackageManager provides one, otherwise the login activity. Extras of the
     * given intent are copied after the start context, title and message, so same-named keys in it
     * replace them. Example: if intent holds startContextOfTheApplication 202005 and startContext
     * is 197404, the result carries 202005.
     */
    public static Intent createStartingIntent(Context context, Intent intent, int startContext, String title, String message, String deepLink) {

        Intent startingIntent = null;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            startingIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        }
        if (startingIntent == null) {
            NciLog.error( "Login flow", "StartNextUtils createStartingIntent LoginActivity" );
            startingIntent = new Intent(context, OneIdLoginActivity.class);
        }
        startingIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startingIntent.putExtra("startContextOfTheApplication", startContext);
        startingIntent.putExtra("startContextTitle", title);
        startingIntent.putExtra("startContextMessage", message);

        if (intent.getExtras() != null) {
            startingIntent.putExtras(intent.getExtras());
        }
        // Put last, so the deepLink argument replaces any startContextDeepLink copied from the
        // given intent's extras.
        startingIntent.putExtra("startContextDeepLink", deepLink);
        return startingIntent;

    }


}
