/*
 * Screen contract for battery charges: callers push the charges list, charge history or its empty
 * state, errors, and loading state through these calls.
 */
package battery.ui;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.battery.model.ChargeHistoryDataModel;
import org.valmedex.service.nci.battery.model.ChargesListDataModel;

public interface BatteryChargesView extends ScreenContract {

  void showChargesList(ChargesListDataModel charges);

  void showChargesLoading();

  void showChargeHistory(ChargeHistoryDataModel data);

  void showChargeHistoryEmpty();

  void hideChargesLoading();

  void showChargesError();

  void setLoading(boolean loading);
}
