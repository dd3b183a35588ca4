/*
 * Each method builds or reuses a Function1 callback that fills an Android Bundle and hands it to
 * the shared AnalyticsTracker. Named events go through logEvent with an explicit name, and button
 * events go through logButtonTapEvent, which receives only the callback. Tap and button callbacks
 * are stateless singletons reused on every call. Status, error and selection callbacks are created
 * per call to capture their arguments.
 */
package app.analytics7;

import analytics3.AnalyticsTracker;

/**
 * Logs analytics events for the remote climate and seat controls.
 */
public final class HvacAnalytics {
   /**
    * The single instance; the private constructor below keeps other code from creating more.
    */
   public static final HvacAnalytics INSTANCE = new HvacAnalytics();

   private HvacAnalytics() {
   }

   /**
    * Wraps the long in a new callback that puts it under hvac_off, then logs
    * remote_hvac_off_complete.
    */
   public final void logRemoteHvacOffComplete(long status) {
      AnalyticsTracker.INSTANCE.logEvent("remote_hvac_off_complete", new HvacOffCompleteEvent(status));
   }

   /**
    * Arguments map by position, so duration becomes the callback's status and the string its
    * reason: calling with 1500 and "timeout" puts 1500 under hvac_off and "timeout" under reason.
    */
   public final void logRemoteHvacOffError(long duration, String status) {
      AnalyticsTracker.INSTANCE.logEvent("remote_hvac_off_error", new HvacOffErrorEvent(duration, status));
   }

   public final void logRemoteHvacOnComplete(long status) {
      AnalyticsTracker.INSTANCE.logEvent("remote_hvac_on_complete", new HvacOnCompleteEvent(status));
   }

   /**
    * As with the off error, duration lands under hvac_on and the string under reason.
    */
   public final void logRemoteHvacOnError(long duration, String status) {
      AnalyticsTracker.INSTANCE.logEvent("remote_hvac_on_error", new HvacOnErrorEvent(duration, status));
   }

   /**
    * Tap methods use logEvent with the fixed name tap_button; this callback puts
    * right_rear_seat_cooler as both key and value.
    */
   public final void logRightRearSeatCoolerTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", RightRearSeatCoolerTap.INSTANCE);
   }

   /**
    * Button methods pass only the callback; this one puts cooler under rear_right_seat.
    */
   public final void logRearRightSeatCoolerButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearRightSeatCoolerButton.INSTANCE);
   }

   public final void logRearRightSeatHeaterButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearRightSeatHeaterButton.INSTANCE);
   }

   public final void logRightRearSeatOffTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", RightRearSeatOffTap.INSTANCE);
   }

   public final void logRearRightSeatOffButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearRightSeatOffButton.INSTANCE);
   }

   public final void logSteeringHeaterTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", SteeringHeaterTap.INSTANCE);
   }

   /**
    * A new callback per call captures selectionType under steering_heater, the same key the
    * steering heater tap writes with the fixed value steering_heater.
    */
   public final void logSteeringHeaterSelection(String selectionType) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new SteeringHeaterSelection(selectionType));
   }

   /**
    * The rear center seat has only button methods here, writing rear_center_seat with cooler,
    * heater or off.
    */
   public final void logRearCenterSeatCoolerButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearCenterSeatCoolerButton.INSTANCE);
   }

   public final void logRearCenterSeatHeaterButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearCenterSeatHeaterButton.INSTANCE);
   }

   public final void logRearCenterSeatOffButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearCenterSeatOffButton.INSTANCE);
   }

   public final void logDefrosterTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", DefrosterTap.INSTANCE);
   }

   /**
    * Stores selectionType under hvac_defroster, while the defroster tap uses the key defroster.
    */
   public final void logHvacDefrosterSelection(String selectionType) {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(new HvacDefrosterSelection(selectionType));
   }

   public final void logDriverSeatCoolerTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", DriverSeatCoolerTap.INSTANCE);
   }

   /**
    * Driver, passenger and rear seat buttons share one pattern: a seat key with cooler, heater or
    * off as value.
    */
   public final void logDriverSeatCoolerButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(DriverSeatCoolerButton.INSTANCE);
   }

   public final void logDriverSeatHeaterTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", DriverSeatHeaterTap.INSTANCE);
   }

   public final void logDriverSeatHeaterButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(DriverSeatHeaterButton.INSTANCE);
   }

   public final void logDriverSeatOffTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", DriverSeatOffTap.INSTANCE);
   }

   public final void logDriverSeatOffButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(DriverSeatOffButton.INSTANCE);
   }

   public final void logLeftRearSeatCoolerTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", LeftRearSeatCoolerTap.INSTANCE);
   }

   public final void logRearLeftSeatCoolerButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearLeftSeatCoolerButton.INSTANCE);
   }

   public final void logLeftRearSeatHeaterTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", LeftRearSeatHeaterTap.INSTANCE);
   }

   public final void logRearLeftSeatHeaterButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearLeftSeatHeaterButton.INSTANCE);
   }

   public final void logLeftRearSeatOffTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", LeftRearSeatOffTap.INSTANCE);
   }

   public final void logRearLeftSeatOffButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(RearLeftSeatOffButton.INSTANCE);
   }

   public final void logPassengerSeatCoolerTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", PassengerSeatCoolerTap.INSTANCE);
   }

   public final void logPassengerSeatCoolerButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(PassengerSeatCoolerButton.INSTANCE);
   }

   public final void logPassengerSeatHeaterTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", PassengerSeatHeaterTap.INSTANCE);
   }

   public final void logPassengerSeatHeaterButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(PassengerSeatHeaterButton.INSTANCE);
   }

   public final void logPassengerSeatOffTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", PassengerSeatOffTap.INSTANCE);
   }

   public final void logPassengerSeatOffButton() {
      AnalyticsTracker.INSTANCE.logButtonTapEvent(PassengerSeatOffButton.INSTANCE);
   }

   public final void logRefreshHvacComplete(long status) {
      AnalyticsTracker.INSTANCE.logEvent("refresh_hvac_complete", new RefreshHvacCompleteEvent(status));
   }

   /**
    * As in the on and off errors, duration fills the callback's status slot and status fills its
    * reason.
    */
   public final void logRefreshHvacError(long duration, String status) {
      AnalyticsTracker.INSTANCE.logEvent("refresh_hvac_error", new RefreshHvacErrorEvent(duration, status));
   }

   /**
    * The refresh tap is the one tap callback whose key and value differ: remote_refresh holds
    * refresh_hvac.
    */
   public final void logRefreshHvacTap() {
      AnalyticsTracker.INSTANCE.logEvent("tap_button", RefreshHvacTap.INSTANCE);
   }
}
