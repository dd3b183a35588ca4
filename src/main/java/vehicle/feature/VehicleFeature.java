/*
 * Lists the vehicle feature kinds as plain constants with no fields or behavior of their own.
 */
package vehicle.feature;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VehicleFeature {
    SVT_FEATURE,
    BATTERY_FEATURE,
    TEMPERATURE_FEATURE,
    OWNER_SHIP_FEATURE,
    HEALTH_FEATURE,
    RESTRICTION_FEATURE,
    DRIVING_HISTORY_FEATURE,
    VEHICLE_SERVICE_FEATURE,
    XDD_SCHEDULE_FEATURE,
    CHARGING_HISTORY_FEATURE;

    /**
     * Holds all ten constants as an EnumEntries list in declaration order, built once from
     * values() when the enum is initialized.
     */
    private static final EnumEntries<VehicleFeature> featureLookup = EnumEntriesKt.enumEntries(values());
}
