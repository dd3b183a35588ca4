/*
 * Holds the lock card's state in two LiveData values, updated by main-thread handlers marked with
 * @Subscribe. refreshLockStatus asks the remote config service to fetch the lock status for the
 * current vehicle's VIN. The reply arrives later as a GetDataEvent tagged EVENT_GET_LOCK_STATUS,
 * which sets both values or shows an error on the card. Final LockUnlock action results, from
 * polling or push, update only the lock value, and a dashboard refresh event re-runs the fetch.
 */
package app.dashboard.lock;

import org.greenrobot.eventbus.Subscribe;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bottomsheet.GetDataEvent;

import app.dashboard.view.LockCardView;
import app.di.registry.ServiceRegistry;
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.remote.model.LockStatus;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;

public class LockStatusViewModel extends CardViewModel implements
    DashboardLockContract {

  /**
   * Boolean lock state, true when locked; written by both action results and status fetches.
   */
  private final MutableLiveData lockStatusData = new MutableLiveData();

  /**
   * Boolean door-open state, written only by a successful fetch that carries a lock value.
   */
  private final MutableLiveData doorStatusData = new MutableLiveData();


  public LockStatusViewModel(){
    super();
  }

  @Override
  public void refreshLockStatus() {

    ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2()
        .getAppComponent();
    // Without a VIN no fetch is made, so neither value changes and no error is shown.
    if (NCIApplication.hasVehicleVin()) {

      registry.getRemoteConfigService()
          .fetchLockStatus(
              NCIApplication.getCurrentUserContext()
                  .getCurrentVehicle()
                  .getVin());
    }
  }

  @Override
  public LiveData getDoorStatus() {

    return doorStatusData;
  }


  @Override
  public LiveData getLockStatus() {
    return lockStatusData;
  }



  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onActionStatusSetLockUnlock(ActionMatchEvent actionMatchEvent) {

    // Other action types and intermediate statuses are ignored; only a final LockUnlock result can
    // change the lock value.
    if (!actionMatchEvent.getActionType().equals("LockUnlock")) {
      return;
    }
    if (!actionMatchEvent.isFinalStatus()) {
      return;
    }

    // A failed final result leaves the previous lock value in place.
    if (actionMatchEvent.isSuccess()) {
      VehicleControls vehicleControls = (VehicleControls) actionMatchEvent
          .getResponse();
      // Action "lock" maps to true; any other action, such as an unlock, maps to false.
      lockStatusData.setValue(
          TextUtils.equals("lock", vehicleControls.getAction()));
    }

  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDashboradRefreshEvent(DashboardRefreshEvent dashboardRefreshEvent) {

    this.refreshLockStatus();

  }

  /**
   * Same filtering and mapping as the polling handler, applied to push results, so either path can
   * deliver the outcome.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResultActionSetLockUnlock(PushMatchEvent pushEvent) {

    if (!pushEvent.getActionType().equals("LockUnlock")) {
      return;
    }
    if (!pushEvent.isFinalStatus()) {
      return;
    }

    if (pushEvent.isSuccess()) {
      VehicleControls control = (VehicleControls) pushEvent
          .getResponse();
      lockStatusData.setValue(TextUtils.equals("lock", control.getAction()));
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResultLockStatus(GetDataEvent getDataEvent) {

    // Only the reply to the lock-status fetch is handled; other data events pass through
    // untouched.
    if (getDataEvent.matchesTag("EVENT_GET_LOCK_STATUS")) {

      // On failure, or when no lock value is available, neither LiveData changes and the card
      // shows an error instead.
      if (getDataEvent.isSuccess()) {
        LockStatus lockStatus = (LockStatus) getDataEvent.getData();

        if (lockStatus.isLockValueAvailable()) {

          // A reported status of "locked" maps to true; any other string maps to false.
          lockStatusData.setValue(TextUtils.equals(
                  "locked", lockStatus.getVehicleLockStatus()));
          // India cross-badge vehicles read the door state from a separate field; with no current
          // vehicle, the standard field is used.
          if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().isIndiaCrossBadgeVehicle()){
            doorStatusData.setValue(lockStatus.isDoorOpenedForIndia());
          }
          else {
            doorStatusData.setValue(lockStatus.isDoorOpened());
          }
        } else {
          ((LockCardView) mCardView).showError();
        }
      } else {
        ((LockCardView) mCardView).showError();
      }
    }
  }
}
