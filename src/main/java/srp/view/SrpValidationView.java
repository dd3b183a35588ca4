/*
 * Screen contract for SRP submission: it toggles a submitting state, shows a validation model, and
 * shows a result with a success flag, both models and a message.
 */
package srp.view;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.srp.model.SRPBModel;
import org.valmedex.service.nci.srp.model.SRPValidateModel;

public interface SrpValidationView extends ScreenContract {
    void setSubmitting(boolean submitting);

    void showSrpResult(boolean success, SRPBModel srpBModel, SRPValidateModel srpValidateModel, String message);

    void showValidation(SRPValidateModel srpValidateModel);
}
