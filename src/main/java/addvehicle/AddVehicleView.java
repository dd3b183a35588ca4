package addvehicle;

import androidx.lifecycle.y_2;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

/**
 * Screen contract for the add-vehicle form. The observe methods return the streams a caller
 * subscribes to; the getters and setters hold the form state between steps.
 */
public interface AddVehicleView {
    void clearErrors();

    y_2 observeError();
    y_2 observeOtpState();
    y_2 observeValidation();
    y_2 observeLoading();
    y_2 observeVehicle();

    LegalContents getLegalContents();

    void setStep(int step);

    void setVehicleIdentity(VehicleIdentity identity);

    void setVin(String vin);

    void setTermsAccepted(boolean accepted);

    void setVehicleName(String name);

    void setStepState(int step, boolean state);

    void navigateNext();

    void updateLegalContents(LegalContentUpdates updates);

    /**
     * Boxed return type, so a null result is possible and callers must check before unboxing.
     */
    Boolean isVehicleValid();

    Boolean isTermsAccepted();

    String getVehicleVin();

    void showProgress();

    void hideProgress();
}
