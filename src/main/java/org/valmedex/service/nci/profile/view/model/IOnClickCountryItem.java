/*
 * Callback a country row fires with the tapped country's code and list position.
 */
package org.valmedex.service.nci.profile.view.model;

public interface IOnClickCountryItem {
    void onClickItem(final String selectedCountryCode, final int position);
}
