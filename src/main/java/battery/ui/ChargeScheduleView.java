package battery.ui;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Screen that lists charge schedules and shows a loading state.
 */
public interface ChargeScheduleView extends ScreenContract {

  void showChargeSchedules(ArrayList chargeSchedules, boolean refreshingSchedules);

  void setLoading(boolean loading);
}
