/*
 * Callbacks that a caller drives through account creation: progress, an error for a named field,
 * confirmation with the account details, terms and legal contents, success, or a titled message.
 * Shutdown comes from Shutdownable.
 */
package account.view;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.accountcreation.model.AccountInformation;
import org.valmedex.service.nci.accountcreation.model.AccountTerms;
import org.valmedex.service.nci.accountcreation.model.LegalContents;

public interface AccountCreationView extends Shutdownable {
    void showProgress();
    void showFieldError(final String name, final String error);
    void showConfirmation(AccountInformation accountDetails, AccountTerms accountObjects, final LegalContents legalContents);
    void showSuccess();
    void showMessage(final String title, final String description);
}
