/*
 * Builds a per-call callback that captures the caller's defroster selection and writes it into the
 * event Bundle.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class HvacDefrosterSelection extends Lambda<Unit> implements Function1<Bundle, Unit> {
   final String selectionType;

   HvacDefrosterSelection(String selectionType) {
      super(1);
      this.selectionType = selectionType;
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // The key is hvac_defroster and the value is the captured string, so "front" gives
      // hvac_defroster=front.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "hvac_defroster",
         this.selectionType
      );
      return Unit.INSTANCE;
   }
}
