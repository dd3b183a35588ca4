package views;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.core.view.ScreenContract;

/**
 * The vehicle data screen as its presenter drives it: the title, the account items and their
 * selection, the insurance and device details, and the busy state.
 */
public interface VehicleDataView extends ScreenContract {

    void setScreenTitle(String title);

    void setInsuranceDetails(ArrayList insuranceDetails);

    void setItemSelected(boolean isSelected, int position);

    void setAccountItems(ArrayList items);

    void setHasDevices(Boolean hasDevices);

    void setDeviceDetails(List deviceDetails);

    void setIndeterminateStateForLayout(boolean isBusy);
}
