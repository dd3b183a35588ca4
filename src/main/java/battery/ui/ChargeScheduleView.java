/*
 * Screen contract for charge schedules: it receives the selected schedules with a refreshing flag,
 * and it can toggle a loading state.
 */
package battery.ui;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;

public interface ChargeScheduleView extends ScreenContract {

  void showChargeSchedules(ArrayList<SelectedSchedule> chargeSchedules, boolean refreshingSchedules);

  void setLoading(boolean loading);
}
