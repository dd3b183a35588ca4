/*
 * Callbacks a country-editing profile screen exposes: receiving loaded countries, hearing profile
 * update success or failure, and toggling its enabled state.
 */
package org.valmedex.service.nci.profile.view;

import java.util.List;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.view.ScreenContract;

public interface IEditProfileCountryActivity extends ScreenContract {

    void onCountriesLoaded(List<Country> countryList);

    void onSuccessProfile();

    void onFailedProfile();

    void setState(boolean isEnabled);

}
