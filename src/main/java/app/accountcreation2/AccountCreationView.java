/*
 * Declares the operations a sign-up screen's controller offers: submitting, storing and reading
 * account information and terms, reading legal contents, reporting per-page progress, setting the
 * country and clearing collected data.
 */
package app.accountcreation2;

import org.valmedex.service.nci.accountcreation.model.AccountInformation;
import org.valmedex.service.nci.accountcreation.model.AccountTerms;
import org.valmedex.service.nci.accountcreation.model.LegalContents;

public interface AccountCreationView {
    void submitAccount();

    void setAccountInformation(AccountInformation accountInformation);

    void updateProgress(int currentPage, boolean valid);

    void setCountryCode(String countryCode);

    AccountTerms getAccountTerms();

    LegalContents getLegalContents3();

    void clearSubscription();

    void setAccountTerms(AccountTerms accountTerms2);

    AccountInformation getAccountInformation();
}
