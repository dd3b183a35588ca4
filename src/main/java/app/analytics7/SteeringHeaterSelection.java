/*
 * Builds a per-call callback that captures the caller's steering heater selection and writes it
 * into the event Bundle.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SteeringHeaterSelection extends Lambda<Unit> implements Function1<Bundle, Unit> {
   final String selectionType;

   SteeringHeaterSelection(String selectionType) {
      super(1);
      this.selectionType = selectionType;
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Shares the key steering_heater with SteeringHeaterTap, so the two events differ only in
      // value under that key.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "steering_heater",
         this.selectionType
      );
      return Unit.INSTANCE;
   }
}
