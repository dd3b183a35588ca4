/*
 * Static entry points that turn UI taps into analytics button-tap events. Each method null-checks
 * its reference arguments with Intrinsics.checkNotNullParameter, so a null throws before anything
 * is logged. It then wraps the arguments in one of this package's Function1 lambdas and passes
 * that lambda to AnalyticsTracker.INSTANCE.logButtonTapEvent. When invoked with a Bundle, each
 * lambda writes one key/value pair through putTruncatedString. No state is kept between calls, so
 * the methods can be called in any order. Several events share a key, such as "delete",
 * "charge_time", "favourite" and "set_as_destination", and are told apart only by the prefix of
 * their value.
 */
package app.tracking;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for the logging methods. Every method is static, so callers never need INSTANCE to use
 * them.
 */
public final class ButtonEvents {
    /**
     * Created once when the class loads. The private constructor below keeps this the only
     * instance.
     */
    public static final ButtonEvents INSTANCE = new ButtonEvents();

    private ButtonEvents() {
    }

    /**
     * Writes key "delete" with the plain screen value. logDeletePlan and logDeleteRoute reuse the
     * same key, with longer values, to tell the cases apart.
     */
    public static void logDeleteTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DeleteTapAction(screen));
    }

    /**
     * The plan name is appended after the screen key with an underscore. For example, screen key k
     * and plan "Trip" give "screen_k_Trip".
     */
    public static void logDeletePlan(AnalyticsScreen screen, String planName) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(planName, "planName");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DeletePlanAction(screen, planName));
    }

    public static void logEditTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new EditTapAction(screen));
    }

    public static void logSendPlanToCar(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SendPlanToCarAction(screen));
    }

    public static void logAddCharging(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new AddChargingAction(screen));
    }

    public static void logAddWaypoint(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new AddWaypointAction(screen));
    }

    /**
     * The dates string is appended unchanged after the screen key, giving "screen_k_" plus dates.
     * The key is "Departure_now", which starts with a capital D.
     */
    public static void logDepartureNow(AnalyticsScreen screen, String dates) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(dates, "dates");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DepartureNowAction(screen, dates));
    }

    /**
     * Elevation, more, option, favourite and filter taps below all follow the same screen-only
     * pattern, differing only in the key written.
     */
    public static void logElevationTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ElevationTapAction(screen));
    }

    public static void logMoreTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new MoreTapAction(screen));
    }

    /**
     * The key is "Option" with a capital O, while most other keys here are lower case.
     */
    public static void logOptionTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new OptionTapAction(screen));
    }

    /**
     * Writes key "favourite", which logFavouriteLocation also uses. logFavouritesTap further down
     * writes "favourites" instead.
     */
    public static void logFavouriteTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new FavouriteTapAction(screen));
    }

    public static void logFilterTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new FilterTapAction(screen));
    }

    /**
     * Shares key "set_as_destination" with logDestinationLocation. Here the value starts with
     * "screen_" and ends with "_" plus the destination name, while the other starts with
     * "destination_".
     */
    public static void logSetDestination(AnalyticsScreen screen, String destinationName) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(destinationName, "destinationName");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SetDestinationAction(screen, destinationName));
    }

    public static void logPreClimateTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new PreClimateTapAction(screen));
    }

    public static void logSaveTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SaveTapAction(screen));
    }

    /**
     * No screen is taken. The status alone forms the value, as "add_charge_" plus status.
     */
    public static void logAddChargeOption(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new AddChargeOptionAction(status));
    }

    public static void logArrivalBatteryLevel(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ArrivalBatteryLevelAction(screen));
    }

    public static void logDepartureBatteryLevel(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DepartureBatteryLevelAction(screen));
    }

    /**
     * Writes key "charge_time" with only the screen value. logChargeTimeFor uses the same key and
     * appends "_" plus its value.
     */
    public static void logChargeTimeTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ChargeTimeTapAction(screen));
    }

    /**
     * The charger value is logged as "speed_settings_" plus chargerValue under key
     * "charger_speed".
     */
    public static void logChargerSpeed(String chargerValue) {
        Intrinsics.checkNotNullParameter(chargerValue, "chargerValue");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ChargerSpeedAction(chargerValue));
    }

    public static void logClimateControl(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ClimateControlAction(status));
    }

    /**
     * Maps the int mode to a level word before logging: 0 gives "normal", 1 gives "low", and every
     * other value, including negatives and values above 1, gives "high". For example, mode 1 ends
     * up as "driving_efficiency_low". Nothing is null-checked because mode is a primitive.
     */
    public static void logDrivingEfficiency(int mode) {
        String level;
        switch (mode) {
            case 0:
                level = "normal";
                break;
            case 1:
                level = "low";
                break;
            // Out-of-range modes are logged as "high" rather than rejected, so callers get no
            // error for an unknown mode.
            default:
                level = "high";
                break;
        }
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DrivingEfficiencyAction(level));
    }

    public static void logQuickChargerOption(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new QuickChargerOptionAction(status));
    }

    public static void logSearchTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SearchTapAction(screen));
    }

    public static void logSendToCar(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SendToCarAction(screen));
    }

    public static void logVehicleLocationTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new VehicleLocationTapAction(screen));
    }

    /**
     * The value is logged unparsed as "charge_level_arrival_" plus value. logDepartureChargeLevel
     * below writes the departure version under its own key.
     */
    public static void logArrivalChargeLevel(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ArriveChargeLevelAction(value));
    }

    /**
     * Logged as "temperature_" plus value under key "outside_temp". For example, "20" becomes
     * "temperature_20".
     */
    public static void logOutsideTemp(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new OutsideTempAction(value));
    }

    public static void logDepartureChargeLevel(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DepartChargeLevelAction(value));
    }

    /**
     * The extra value follows the screen key. For example, screen key k and value "30" give
     * "screen_k_30" under "charge_time".
     */
    public static void logChargeTimeFor(AnalyticsScreen screen, String value) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(value, "value");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ChargeTimeForAction(screen, value));
    }

    public static void logBackTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new BackTapAction(screen));
    }

    public static void logCalendarTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new CalendarTapAction(screen));
    }

    public static void logChargeIconTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ChargeIconTapAction(screen));
    }

    /**
     * Goes through the same button-tap path as the taps, with key "charging_station_card_view".
     */
    public static void logStationCardView(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new StationCardViewAction(screen));
    }

    /**
     * Logged as "type_" plus facilityType under key "facility_type".
     */
    public static void logFacilityType(String facilityType) {
        Intrinsics.checkNotNullParameter(facilityType, "facilityType");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new FacilityTypeAction(facilityType));
    }

    /**
     * Logged as "favourite_" plus the location under key "favourite", the same key as
     * logFavouriteTap.
     */
    public static void logFavouriteLocation(String favouriteLocation) {
        Intrinsics.checkNotNullParameter(favouriteLocation, "favouriteLocation");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new FavouriteLocationAction(favouriteLocation));
    }

    public static void logWholeDayOpen(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new WholeDayOpenAction(status));
    }

    public static void logFilterSettings(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new FilterSettingsAction(screen));
    }

    public static void logChargerType(String chargerType) {
        Intrinsics.checkNotNullParameter(chargerType, "chargerType");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ChargerTypeAction(chargerType));
    }

    public static void logClearTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ClearTapAction(screen));
    }

    public static void logListViewTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ListViewTapAction(screen));
    }

    /**
     * Writes "destination_" plus locationName under "set_as_destination". No screen is recorded,
     * unlike logSetDestination.
     */
    public static void logDestinationLocation(String locationName) {
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DestinationLocationAction(locationName));
    }

    public static void logSpotCard(String spotName) {
        Intrinsics.checkNotNullParameter(spotName, "spotName");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SpotCardAction(spotName));
    }

    /**
     * Logged as "walking_in_" plus walkingDistance under key "walking_distance".
     */
    public static void logWalkingDistance(String walkingDistance) {
        Intrinsics.checkNotNullParameter(walkingDistance, "walkingDistance");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new WalkingDistanceAction(walkingDistance));
    }

    public static void logCurrentLocationTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new CurrentLocationTapAction(screen));
    }

    /**
     * categorySelection becomes the Bundle key itself, not part of the value, so each category
     * lands under its own key with value "screen_" plus the screen key. Unlike most methods here,
     * the category comes first and the screen second.
     */
    public static void logCategorySelection(String categorySelection, AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(categorySelection, "categorySelection");
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new CategorySelectionAction(categorySelection, screen));
    }

    public static void logDeleteRoute(String routeName, String routeType) {
        Intrinsics.checkNotNullParameter(routeName, "routeName");
        Intrinsics.checkNotNullParameter(routeType, "routeType");
        // The lambda constructor takes routeType before routeName, so the two arguments are
        // swapped on the way in. Type "saved" with name "Home" yields "delete_route_saved_Home"
        // under key "delete".
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new DeleteRouteAction(routeType, routeName));
    }

    /**
     * Key "favourites", the plural, is distinct from the "favourite" key used by logFavouriteTap.
     */
    public static void logFavouritesTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new FavouritesTapAction(screen));
    }

    public static void logRecentTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new RecentTapAction(screen));
    }

    public static void logSavedRouteTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new SavedRouteTapAction(screen));
    }

    public static void logLegendTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new LegendTapAction(screen));
    }

    public static void logRouteListTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new RouteListTapAction(screen));
    }

    public static void logCloseTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new CloseTapAction(screen));
    }
}
