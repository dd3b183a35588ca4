/*
 * Chooses the text colour span for the current vehicle's label, using app-wide state in
 * NCIApplication. A highlight colour for vehicles that isCurrentVehicle matches to "FE0" or
 * "FE0-24" wins over the EV colour, which in turn wins over the plain vehicle colour. The default
 * text colour is used when the app has no VIN or either of the two NCIApplication flag checks
 * holds.
 */
package app.subscription;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;

public final class VehicleColors {
    public static final VehicleColors INSTANCE = new VehicleColors();

    private VehicleColors() {
    }

    public final ForegroundColorSpan vehicleTextColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This span is built up front but is returned only when the outer condition fails, and
        // every call returns a new span.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getColor(R.color.defaultText));
        if (NCIApplication.hasVehicleVin() && !NCIApplication.isInfiniti() && !NCIApplication.isInfinitiGom()) {
            if (NCIApplication.getCurrentUserContext() != null) {
                UserContext currentUserContext = NCIApplication.getCurrentUserContext();
                Intrinsics.checkNotNull(currentUserContext);
                if (currentUserContext.getCurrentVehicle() != null) {
                    UserContext currentUserContext2 = NCIApplication.getCurrentUserContext();
                    Vehicle vehicle2;
                    NCIApplication instance;
                    Vehicle vehicle;
                    // "FE0" and "FE0-24" models get their own highlight colour
                    if ((currentUserContext2 != null && (vehicle2 = currentUserContext2.getCurrentVehicle()) != null && vehicle2.isCurrentVehicle("FE0")) || ((instance = NCIApplication.getInstance2()) != null && (vehicle = instance.getCurrentVehicle2()) != null && vehicle.isCurrentVehicle("FE0-24"))) {
                        return new ForegroundColorSpan(context.getColor(R.color.highlightedModelText));
                    }
                }
            }
            if (NCIApplication.getCurrentUserContext() != null) {
                UserContext currentUserContext3 = NCIApplication.getCurrentUserContext();
                Intrinsics.checkNotNull(currentUserContext3);
                if (currentUserContext3.getCurrentVehicle() != null) {
                    UserContext currentUserContext4 = NCIApplication.getCurrentUserContext();
                    Intrinsics.checkNotNull(currentUserContext4);
                    Vehicle currentVehicle = currentUserContext4.getCurrentVehicle();
                    Intrinsics.checkNotNull(currentVehicle);
                    // Reached only for vehicles not matched above, so an EV that isCurrentVehicle
                    // matches to "FE0" gets the highlight colour, not the EV colour.
                    if (currentVehicle.isEvVehicle()) {
                        return new ForegroundColorSpan(context.getColor(R.color.evVehicleText));
                    }
                }
            }
            // An app with a VIN but no user context or current vehicle still lands here, so it
            // gets the vehicle colour rather than the default.
            return new ForegroundColorSpan(context.getColor(R.color.vehicleText));
        }
        return foregroundColorSpan;
    }
}
