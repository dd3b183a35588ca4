/*
 * Lambda that records a facility type under key "facility_type". ButtonEvents.logFacilityType
 * builds it after null-checking the type.
 */
package app.tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics3.AnalyticsTracker;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FacilityTypeAction extends Lambda implements Function1 {
    final String facilityType;

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
        // A type "cafe" becomes "type_cafe". The string is prefixed without validation.
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "facility_type", "type_" + facilityType);
    }

    FacilityTypeAction(String facilityType) {
        super(1);
        this.facilityType = facilityType;
    }
}
