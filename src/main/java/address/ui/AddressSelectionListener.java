/*
 * Callback invoked with the LocationItem whose row the user clicked.
 */
package address.ui;

import app.location3.LocationItem;

public interface AddressSelectionListener {
    void onAddressSelected(LocationItem item);
}
