/*
 * Looks up a user address for the given address type.
 */
package app.profile;

import org.valmedex.service.nci.profile.model.UserAddress;

public interface AddressProvider {
    UserAddress getAddress(UserAddress.AddressType addressType);
}
