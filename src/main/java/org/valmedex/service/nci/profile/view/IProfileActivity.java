/*
 * Contract for the profile screen: showing a progress bar, setting its indeterminate state, and
 * rendering the user's account items.
 */
package org.valmedex.service.nci.profile.view;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.view.model.AccountItem;

public interface IProfileActivity extends ScreenContract {

    void displayProgressBar(boolean isDisplayed);

    void updateUIForUserProfile(ArrayList<AccountItem> ideas);

    void setIndeterminateState(boolean isIndeterminate);

}
