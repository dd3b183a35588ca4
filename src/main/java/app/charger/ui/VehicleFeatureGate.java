/*
 * Stateless singleton that answers vehicle feature questions and runs one of two callbacks based
 * on the answer. A null vehicle counts as lacking every feature. Each if-method then takes its
 * false branch, or does nothing in the one method that has no false callback.
 */
package app.charger.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.valmedex.service.nci.garritix.model.Vehicle;

public final class VehicleFeatureGate {
   @NotNull
   public static final VehicleFeatureGate instance = new VehicleFeatureGate();

   private VehicleFeatureGate() {
   }

   public final boolean isPreDepartureAcAvailable(@Nullable Vehicle vehicle) {
      // Requires a vehicle that is not an EV and that reports the pre-departure air conditioning
      // feature, so an EV with the feature still gets false.
      return vehicle != null && !vehicle.isEvVehicle() && vehicle.hasFeaturePreDepartureAirConditioning();
   }

   /**
    * Exactly one of onTrue and onFalse runs, and both must be non-null even though only one is
    * used.
    */
   public final void ifPreDepartureAcAvailable(@Nullable Vehicle vehicle, @NotNull Function0 onTrue, @NotNull Function0 onFalse) {
      Intrinsics.checkNotNullParameter(onTrue, "onTrue");
      Intrinsics.checkNotNullParameter(onFalse, "onFalse");
      if (this.isPreDepartureAcAvailable(vehicle)) {
         onTrue.invoke();
      } else {
         onFalse.invoke();
      }

   }

   public final boolean hasTrafficSettings(@Nullable Vehicle vehicle) {
      return vehicle != null && vehicle.hasFeatureTrafficSettings();
   }

   public final void ifHasTrafficSettings(@Nullable Vehicle vehicle, @NotNull Function0 onTrue, @NotNull Function0 onFalse) {
      Intrinsics.checkNotNullParameter(onTrue, "onTrue");
      Intrinsics.checkNotNullParameter(onFalse, "onFalse");
      if (this.hasTrafficSettings(vehicle)) {
         onTrue.invoke();
      } else {
         onFalse.invoke();
      }

   }

   /**
    * Tests the feature inline rather than through a boolean helper, with the same null handling as
    * the other methods.
    */
   public final void ifHasVehicleLocation(@Nullable Vehicle vehicle, @NotNull Function0 onTrue, @NotNull Function0 onFalse) {
      Intrinsics.checkNotNullParameter(onTrue, "onTrue");
      Intrinsics.checkNotNullParameter(onFalse, "onFalse");
      if (vehicle != null && vehicle.hasFeatureVehicleLocation()) {
         onTrue.invoke();
      } else {
         onFalse.invoke();
      }
   }

   /**
    * Has no false branch, so without the feature nothing runs.
    */
   public final void ifHasFirstMileNavigation(@Nullable Vehicle vehicle, @NotNull Function0 onTrue) {
      Intrinsics.checkNotNullParameter(onTrue, "onTrue");
      if (vehicle != null && vehicle.hasFeatureFirstMileNavigation()) {
         onTrue.invoke();
      }
   }

   public final void ifHasInHouseSrpPreClimate(@Nullable Vehicle vehicle, @NotNull Function0 onTrue, @NotNull Function0 onFalse) {
      Intrinsics.checkNotNullParameter(onTrue, "onTrue");
      Intrinsics.checkNotNullParameter(onFalse, "onFalse");
      if (vehicle != null && vehicle.hasFeatureInHouseSrpPreClimate()) {
         onTrue.invoke();
      } else {
         onFalse.invoke();
      }
   }
}
