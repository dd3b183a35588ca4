/*
 * Screen contract for the help-and-support view: show a country by index, toggle online booking,
 * and show country errors.
 */
package helpandsupport.view;

import org.valmedex.service.core.view.ScreenContract;

public interface HelpAndSupportViewContract extends ScreenContract {

    void showCountryIndex(int index);

    void setOnlineBookingEnabled(Boolean isAvailable);

    void showCountryError(int resTitle, String resMessage);

}
