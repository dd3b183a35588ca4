/*
 * Declares the calls the service update screen makes on its view model: language and country
 * loading, legal contents, terms acceptance, token refresh and a shared flow of update states it
 * collects.
 */
package serviceupdate2;

import kotlinx.coroutines.flow.SharedFlow;

import org.valmedex.service.nci.accountcreation.model.LegalContents;

/** What the service update screen asks of its view model. */
public interface ServiceUpdateContract {
    String getLanguageCode();

    void requestServiceUpdateUi();

    LegalContents getLegalContents();

    void loadCountryLanguage(boolean reload);

    void setLanguage(String languageCode);

    void updateCountryLanguage();

    SharedFlow<Boolean> getUpdateState();

    void submitTermsAcceptance(boolean accepted);

    void refreshToken(boolean cancelAfterRefresh);
}
