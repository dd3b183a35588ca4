package app.profile.view;

import org.valmedex.service.core.view.ScreenContract;

import java.util.ArrayList;

/**
 * View for displaying the profile address list.
 */
public interface ProfileAddressListView extends ScreenContract {

    /**
     * Shows the current address list on view
     * @param profileAddressList the address list
     */
    void showAddressList(ArrayList profileAddressList);


    /**
     * Sets indeterminate state of view
     * @param stopIndeterminateState the indeterminate state flag of the layout
     */
    void setIndeterminateStateForLayout(boolean stopIndeterminateState);
}
