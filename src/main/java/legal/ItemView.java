/*
 * Screen contract for checkable items. A click at a position arrives with an AccountCreationView,
 * a position's checked state can be set, and isValid returns a boolean verdict.
 */
package legal;

import app.accountcreation.AccountCreationView;

import org.valmedex.service.core.view.ScreenContract;

public interface ItemView extends ScreenContract {
    void onItemClicked(int pos, AccountCreationView accountCreationView);
    void setItemChecked(int pos, boolean isChecked);
    boolean isValid();
}
