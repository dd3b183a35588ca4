/*
 * Decides whether the vehicle feature behind a notification is enabled, reading the current
 * vehicle from the application singleton on every call. Three lookups map a notification type, an
 * HVAC or remote-start message key, or a numeric start context to one vehicle feature flag. Each
 * lookup returns true when there is no vehicle or the input matches no case. The two string checks
 * below only match fixed lists and never touch the vehicle. isFeatureEnabled uses
 * isMaintenanceAlert to choose between two flags.
 */
package app.util;

import android.text.TextUtils;

import app.logging.NciLog;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;

public abstract class FeatureAvailability {
    private static Vehicle getVehicle() {
        return NCIApplication.getInstance().getCurrentVehicle();
    }

    // Without a vehicle, and for unlisted types, the feature counts as enabled.
    public static boolean isFeatureEnabled(String type, String messageKey) {
        if (getVehicle() != null) {
            // Once a vehicle exists, type must be non-null: a null type throws
            // NullPointerException here, before the switch is reached.
            type.hashCode();
            switch (type) {
                // Both battery-related types share one flag, so "chargeev" and "EVBattery" always
                // give the same answer for a given vehicle.
                case "chargeev":
                case "EVBattery":
                    return getVehicle().hasFeatureBattery();
                case "geofencing":
                    return getVehicle().hasFeatureRestrictions();
                case "navigation":
                    return getVehicle().hasFeatureNavigation();
                case "maintenance":
                    // A key in the maintenance alert list selects the maintenance flag, and any
                    // other key selects the health status flag. For example,
                    // "maintenance.due.final" checks hasFeatureMaintenance. A null, empty or
                    // unrelated key checks hasFeatureHealthStatus.
                    return (TextUtils.isEmpty(messageKey) || !isMaintenanceAlert(messageKey)) ? getVehicle().hasFeatureHealthStatus() : getVehicle().hasFeatureMaintenance();
                case "collision":
                    return getVehicle().hasFeatureCollision();
                case "aftersales":
                    return getVehicle().hasFeatureAfterSalesMaintenance();
                case "statusreminder":
                    return getVehicle().hasFeatureStatusReminderCheck();
            }
        }
        // Reached with no current vehicle, or with a type no case lists; for example, an unknown
        // type returns true even when a vehicle is present.
        return true;
    }

    public static boolean isRemoteStartOrHvacEnabled(String messageKey) {
        if (getVehicle() != null) {
            // As in isFeatureEnabled, a null messageKey throws NullPointerException once a vehicle
            // exists.
            messageKey.hashCode();
            // The six HVAC keys read the HVAC flag and the six remote-start keys read the
            // remote-start flag; any other key falls through to true.
            switch (messageKey) {
                case "hvac.autostop":
                case "hvac.autostart":
                case "hvac.technical.issue":
                case "hvac.traction.battery.low":
                case "hvac.vehicle.in.use":
                case "hvac.vehicle.not.connected.power":
                    return getVehicle().hasFeatureHvac();
                case "remote.start.phone.error":
                case "remote.left.time.cycle":
                case "remote.start.engine":
                case "remote.start.customer":
                case "remote.start.wait.presoak":
                case "remote.start.normal.only":
                    return getVehicle().hasFeatureRemoteStartEngine();
            }
        }
        return true;
    }

    public static boolean isFeatureEnabledForStartContext(int startContext) {
        // Logs the code on every call, including calls made when no vehicle is present.
        NciLog.warn("NotificationUtils", "getDeactivationStatusByStartContext()" + startContext);
        if (getVehicle() != null) {
            // Each code maps to exactly one flag. For example, 202004 and 202011 both read
            // hasFeatureHealthStatus, while a code not listed, such as 0, falls through to true.
            switch (startContext) {
                case 201415:
                    return getVehicle().hasFeatureCollision();
                case 201416:
                    return getVehicle().hasFeatureAfterSalesMaintenance();
                case 201806:
                    return getVehicle().hasFeatureNavigation();
                case 202002:
                    return getVehicle().hasFeatureRestrictions();
                case 202003:
                    return getVehicle().hasFeatureRemoteStartEngine();
                case 202004:
                case 202011:
                    return getVehicle().hasFeatureHealthStatus();
                case 202005:
                    return getVehicle().hasFeatureBattery();
                case 202006:
                    return getVehicle().hasFeatureHvac();
                case 202007:
                    return getVehicle().hasFeatureMaintenance();

            }
        }
        return true;
    }

    public static boolean isFeatureRelatedNotification(String type, String messageKey) {
        // TextUtils.equals accepts nulls, so either argument may be null. The result is true if
        // type is one of eight listed types or messageKey is one of the listed keys. The key list
        // is wider than the keys the lookups above handle; for example,
        // "delegate.invitation.receive" counts as feature-related even though no lookup maps it to
        // a flag.
        return (TextUtils.equals(type, "chargeev") || TextUtils.equals(type, "EVBattery") || TextUtils.equals(type, "geofencing") || TextUtils.equals(type, "maintenance") || TextUtils.equals(type, "navigation") || TextUtils.equals(type, "collision") || TextUtils.equals(type, "aftersales") || TextUtils.equals(messageKey, "hvac.autostart") || TextUtils.equals(messageKey, "hvac.autostop") || TextUtils.equals(messageKey, "hvac.technical.issue") || TextUtils.equals(messageKey, "hvac.traction.battery.low") || TextUtils.equals(messageKey, "hvac.vehicle.in.use") || TextUtils.equals(messageKey, "hvac.vehicle.not.connected.power") || TextUtils.equals(messageKey, "remote.start.engine") || TextUtils.equals(messageKey, "remote.start.wait.presoak") || TextUtils.equals(messageKey, "remote.start.customer") || TextUtils.equals(messageKey, "remote.left.time.cycle") || TextUtils.equals(messageKey, "remote.start.normal.only") || TextUtils.equals(messageKey, "remote.start.phone.error") || TextUtils.equals(messageKey, "svt.service.deactivation") || TextUtils.equals(type, "statusreminder") || TextUtils.equals(messageKey, "routeplan.departure.reminder") || TextUtils.equals(messageKey, "delegated.service.expired.primary") || TextUtils.equals(messageKey, "delegated.service.will.expire.primary") || TextUtils.equals(messageKey, "delegated.service.expired.secondary") || TextUtils.equals(messageKey, "delegated.service.will.expire.secondary") || TextUtils.equals(messageKey, "revoke.authority.secondary.notification") || TextUtils.equals(messageKey, "revoke.authority.primary.notification") || TextUtils.equals(messageKey, "delegate.invitation.accept") || TextUtils.equals(messageKey, "delegate.invitation.decline")) || TextUtils.equals(messageKey, "delegate.invitation.receive");
    }

    public static boolean isMaintenanceAlert(String messageKey) {
        // Exact, case-sensitive match against five keys; a null key returns false.
        return TextUtils.equals(messageKey, "maintenance.distance.prealert") || TextUtils.equals(messageKey, "maintenance.time.prealert") || TextUtils.equals(messageKey, "maintenance.due.date") || TextUtils.equals(messageKey, "maintenance.due.mileage") || TextUtils.equals(messageKey, "maintenance.due.final");
    }
}
