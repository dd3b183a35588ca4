/*
 * Contract for the account settings screen: loads invitations, returns stored payment methods and
 * the account role, and owns restriction state.
 */
package account.settings;

import app.restriction.RestrictionViewOwner;

import org.valmedex.service.nci.servicestore.model.PaymentMethods;
import org.valmedex.service.nci.vehicledata.model.AccountRole;

public interface AccountSettingsContract extends RestrictionViewOwner {
    void loadInvitations();
    PaymentMethods getPaymentMethods();

    AccountRole getAccountRole();
}
