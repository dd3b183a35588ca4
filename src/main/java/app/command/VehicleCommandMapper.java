/*
 * Translates vehicle command names in two steps: toActionConstant folds each accepted action-type
 * spelling, including several aliases, into one upper-case action constant, and toRemoteCommand
 * turns such a constant into a lower-case remote command name. For lights, lock, engine start and
 * HVAC, the second step also reads the optional response data to choose between two names. Both
 * methods are static and keep no state, so the singleton INSTANCE holds nothing. Input with no
 * matching case makes either method throw IllegalArgumentException.
 */
package app.command;

import kotlin.jvm.internal.Intrinsics;

import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.VehicleControlsRES;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse;

public final class VehicleCommandMapper {

    /**
     * Holds no state; the private constructor keeps this the only instance.
     */
    public static final VehicleCommandMapper INSTANCE = new VehicleCommandMapper();

    private VehicleCommandMapper() {
    }

    /**
     * Matching is exact and case-sensitive, so aliases must be listed literally:
     * "MinimumChargeLimit" and "MINIMUM_CHARGE" both give "MINIMUM_CHARGE", while "minimumcharge"
     * throws. A null argument is rejected by the check before the switch.
     */
    public static final String toActionConstant(String actionType) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        switch (actionType) {
            case "MINIMUM_CHARGE":
            case "MinimumCharge":
            case "MinimumChargeLimit":
                return "MINIMUM_CHARGE";
            // The default label sits in the middle of the switch but is taken only when no case
            // above or below matches; case order has no effect in a Java switch.
            default:
                throw new IllegalArgumentException("No correspondence for " + actionType + " yet");
            case "LanveVik":
                return "HORN_LIGHTS";
            case "SrpDelete":
                return "PINCodeDeletion";
            case "LockUnlock":
                return "LOCK_UNLOCK";
            case "ChargeSchedule":
                return "CHARGE_SCHEDULE";
            case "EngineStart":
                return "ENGINE_START";
            case "CreateAreaRestrictions":
                return "CREATE_AREA_RESTRICTIONS";
            case "DeleteAreaRestrictions":
                return "DELETE_AREA_RESTRICTIONS";
            case "CreateSpeedRestrictions":
                return "CREATE_SPEED_RESTRICTIONS";
            case "DeleteSpeedRestrictions":
                return "DELETE_SPEED_RESTRICTIONS";
            case "CreateCurfewRestrictions":
                return "CREATE_CURFEW_RESTRICTIONS";
            case "DeleteCurfewRestrictions":
                return "DELETE_CURFEW_RESTRICTIONS";
            // Both spellings, including the mixed-case "HvacStartOneTIme", map to the same
            // constant, so one-time and regular starts can no longer be told apart afterwards.
            case "HvacStart":
            case "HvacStartOneTIme":
                return "HVAC_START";
            case "EVSettings":
            case "PostEVSettings":
                return "EV_SETTINGS";
            case "OpenClose":
                return "OPEN_CLOSE";
            case "HvacSchedule":
                return "HVAC_SCHEDULE";
            case "DataReset":
                return "DATA_RESET";
            case "SrpSets":
                return "SRP_SETS";
            case "SrpInitiates":
                return "SRP_INITIATES";
            case "WakeUpVehicle":
                return "WAKE_UP_VEHICLE";
            case "RefreshHvacStatus":
                return "REFRESH_HVAC_STATUS";
            case "RefreshBatteryStatus":
                return "REFRESH_BATTERY_STATUS";
            case "RefreshLockStatus":
                return "REFRESH_LOCK_STATUS";
            case "RefreshLocation":
                return "REFRESH_LOCATION";
            case "ChargingStart":
                return "CHARGING_START";
            case "ChargingStop":
                return "CHARGING_STOP";
            case "RequestResStatus":
                return "REQUEST_RES_STATUS";
            case "SendNavigation":
                return "SEND_NAVIGATION";
            case "SocLimitation":
                return "V2L_SOCLIMITATIONLEVEL";
            case "VehicleToLoad":
                return "VEHICLE_TO_LOAD";
        }
    }

    /**
     * data may be null; only the lights, lock, engine-start and HVAC cases read it, and each falls
     * back to a default name when it is null. The other cases ignore data entirely.
     */
    public static final String toRemoteCommand(BaseResponseData data, String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        String commandName = null;
        switch (status) {
            // Defaults to lights only; any non-null data whose target is not exactly "lights",
            // including a null target, switches to horn plus lights. Non-null data must be a
            // VehicleControls, or the cast throws ClassCastException.
            case "HORN_LIGHTS":
                commandName = "remote_lights";
                if (data != null && !Intrinsics.areEqual(((VehicleControls) data).getTarget(), "lights")) {
                    commandName = "remote_horn_lights";
                }
                return commandName;
            // Null data or an action of "lock" gives remote_lock; any other action, null included,
            // gives remote_unlock.
            case "LOCK_UNLOCK":
                commandName = "remote_lock";
                if (data != null && !Intrinsics.areEqual(((VehicleControls) data).getAction(), "lock")) {
                    commandName = "remote_unlock";
                }
                return commandName;
            // With null data the name stays remote_engine_start. Otherwise, when the current
            // vehicle has HVAC pre-settings and data is a VehicleControlsRES, that object's action
            // decides. In every other case data must be a VehicleControls with action "start" to
            // keep the start name. For example, a VehicleControls with action "stop" becomes
            // remote_engine_stop, and so does data of any other type.
            case "ENGINE_START":
                commandName = "remote_engine_start";
                if (data != null) {
                    Vehicle currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2();
                    if (currentVehicle != null && currentVehicle.hasFeatureHvacPreSettings() && (data instanceof VehicleControlsRES)) {
                        if (!Intrinsics.areEqual(((VehicleControlsRES) data).getAction(), "start")) {
                            commandName = "remote_engine_stop";
                        }
                    } else if (!(data instanceof VehicleControls)
                            || !Intrinsics.areEqual(((VehicleControls) data).getAction(), "start")) {
                        commandName = "remote_engine_stop";
                    }
                }
                return commandName;
            case "ENGINE_STATE":
                return "remote_engine_state";
            case "CREATE_AREA_RESTRICTIONS":
                return "geo_area_create";
            case "DELETE_AREA_RESTRICTIONS":
                return "geo_area_delete";
            case "DELETE_CURFEW_RESTRICTIONS":
                return "geo_curfew_delete";
            case "DELETE_SPEED_RESTRICTIONS":
                return "geo_speed_delete";
            case "CREATE_CURFEW_RESTRICTIONS":
                return "geo_curfew_create";
            case "CREATE_SPEED_RESTRICTIONS":
                return "geo_speed_create";
            case "REFRESH_HVAC_STATUS":
                return "refresh_hvac_status";
            case "REFRESH_BATTERY_STATUS":
                return "refresh_battery_status";
            case "REFRESH_LOCK_STATUS":
                return "refresh_lock_status";
            case "REFRESH_LOCATION":
                return "refresh_location";
            case "CHARGING_START":
                return "remote_battery_charging";
            case "V2L_SOCLIMITATIONLEVEL":
                return "soc_limitation";
            // Starts from remote_hvac_off. A SilentResponse always turns it on, whatever it
            // carries, while other non-null data is cast to Temperature and turns it on only with
            // action "start"; a type that is neither throws ClassCastException.
            case "HVAC_START":
                commandName = "remote_hvac_off";
                if (data != null) {
                    if (data instanceof SilentResponse) {
                        commandName = "remote_hvac_on";
                    } else if (Intrinsics.areEqual(((Temperature) data).getAction(), "start")) {
                        commandName = "remote_hvac_on";
                    }
                }
                return commandName;
            case "SRP_INITIATES":
                return "srp_initiates";
            case "CHARGE_SCHEDULE":
                return "charge_schedule";
            case "HVAC_SCHEDULE":
                return "hvac_schedule";
            case "EV_SETTINGS":
                return "charge_hvac_schedule";
            case "MINIMUM_CHARGE":
                return "minimum_charge";
            case "REQUEST_RES_STATUS":
                return "request_res_status";
            case "SRP_SETS":
                return "srp_sets";
            case "WAKE_UP_VEHICLE":
                return "wakeup_vehicle";
            case "SEND_NAVIGATION":
                return "send_navigation";
            case "DATA_RESET":
                return "remote_data_wipe";
            case "VEHICLE_TO_LOAD":
                return "vehicle_to_load";
            default:
                throw new IllegalArgumentException("No correspondence for " + status + " yet");
        }
    }
}
