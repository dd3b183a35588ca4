/*
 * Operations the help-and-support screen calls on its presenter: start phone-verification,
 * connected-service settings and country loading, test links and booking availability, and choose
 * or read the selected country.
 */
package feedback;

import java.util.List;

import org.valmedex.service.nci.helpandsupport.model.HelpAndSupport;

public interface HelpAndSupportContract {
    void onPhoneVerificationRequested();

    void onSvtSettingsRequested();

    Boolean isOnlineBookingAvailable(HelpAndSupport helpAndSupport);

    void onCountriesRequested();

    Boolean isWhatsAppLink(String whatsAppLink);

    void selectCountry(int index, boolean trackAnalytics);

    List<HelpAndSupport> getCountries();

    int getSelectedIndex();
}
