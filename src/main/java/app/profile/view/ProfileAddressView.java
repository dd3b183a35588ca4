package app.profile.view;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.profile.model.UserAddress;

/**
 * View contract for the profile address screen.
 */
public interface ProfileAddressView extends ScreenContract {

    /**
     * Fetches the current home address
     * @return the current home address
     */
    UserAddress getHomeAddress();

    /**
     * Fetches the current work address
     * @return the current work address
     */
    UserAddress getWorkAddress();

    /**
     * Refreshes the address list.
     */
    void refreshAddresses();

    /**
     * Sets indeterminate state of view
     * @param stopIndeterminateState the indeterminate state flag of the layout
     */
    void setIndeterminateStateForLayout(boolean stopIndeterminateState);
}
