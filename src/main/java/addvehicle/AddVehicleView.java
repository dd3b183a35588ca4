/*
 * Declares the contract for the vehicle-entry step. It has setters for the VIN, name, terms
 * acceptance, identity and per-step state, boxed Boolean checks that read them back, raw LiveData
 * streams for errors, OTP state, validation, loading and the vehicle, and explicit calls to show
 * and hide progress.
 */
package addvehicle;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

public interface AddVehicleView {
    void clearErrors();

    LiveData observeError();
    LiveData observeOtpState();
    LiveData observeValidation();
    LiveData observeLoading();
    LiveData observeVehicle();

    LegalContents getLegalContents();

    void setStep(int step);

    void setVehicleIdentity(VehicleIdentity identity);

    void setVin(String vin);

    void setTermsAccepted(boolean accepted);

    void setVehicleName(String name);

    void setStepState(int step, boolean state);

    void navigateNext();

    void updateLegalContents(LegalContentUpdates updates);

    Boolean isVehicleValid();

    Boolean isTermsAccepted();

    String getVehicleVin();

    void showProgress();

    void hideProgress();
}
