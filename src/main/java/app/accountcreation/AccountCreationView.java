/*
 * Screen contract for account creation: it takes a parent view model and displays an
 * account-creation model handed to it.
 */
package app.accountcreation;

import app.accountparent.AccountCreationParentViewModel;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.accountcreation.model.IAccountCreation;

public interface AccountCreationView extends ScreenContract {
    void setParentViewModel(AccountCreationParentViewModel parentViewModel);
    void showAccountCreation(IAccountCreation accountCreation);
}
