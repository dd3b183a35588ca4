package org.valmedex.service.nci.vehicle.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import org.valmedex.service.core.view.cardview.BaseCardView;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity;
import org.valmedex.service.nci.remote.view.RemoteActivity;

import analytics3.AnalyticsScreen;
import app.bottomnavigation.BottomNavigationAddon;
import app.logging.NciLog;
import refresh.PullRefreshAddon;
import refresh.RefreshAddon;
import refresh.RefreshListener;
import resources.R;

/**
 * The dashboard of the selected vehicle: the status and command cards of vehicle_default, each of
 * which loads its own data once attached. A pull refreshes every card; so does the app coming back
 * to the foreground while this screen is current.
 */
public class VehicleActivityDefault extends VehicleToolbarActivity implements RefreshListener {

  private static final String TAG = "VehicleActivityDefault";

  /** Opens the profile web page from a card; the cards refresh when it returns. */
  public final ActivityResultLauncher<Intent> profileResultLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(), result -> refreshCards());

  private RefreshAddon refreshAddon;
  private ViewGroup cards;

  @Override
  public View getContentLayout() {
    View root = getLayoutInflater().inflate(R.layout.vehicle_default, null, false);
    cards = root.findViewById(R.id.vehicle_default_cards);
    refreshAddon = new PullRefreshAddon(this, root.findViewById(R.id.vehicle_default_scroll));
    addAddOn(refreshAddon);
    refreshAddon.addRefreshListener(this);
    return root;
  }

  @Override
  public void initializeAddons() {
    super.initializeAddons();
    addAddOn(new BottomNavigationAddon(this, 11021974));
  }

  @Override
  protected void onStart() {
    super.onStart();
    updateVehicleName();
  }

  /** A nickname of null, "" or "-" falls back to the model name. */
  private void updateVehicleName() {
    Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
    if (vehicle != null) {
      String nickname = vehicle.getVehicleNickName();
      String name =
          (nickname != null && !nickname.equals("-") && !TextUtils.isEmpty(nickname))
              ? nickname
              : vehicle.getModelName();
      setTitle(name);
    }
  }

  /** Called by the generated lifecycle adapter when the process comes to the foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  void onAppForeground() {
    NciLog.warn(TAG, "onAppForeground");
    updateVehicleName();
  }

  private void refreshCards() {
    for (int i = 0; i < cards.getChildCount(); i++) {
      View child = cards.getChildAt(i);
      if (child instanceof BaseCardView && child.getVisibility() == View.VISIBLE) {
        ((BaseCardView) child).refreshOnAppResume();
      }
    }
  }

  /**
   * A card asks for the swipe confirmation of its command (1 climate, 2 lock, 3 unlock); the
   * confirmation sheet lives on the remote screen, so that screen opens.
   */
  public void showBottomSheet(int swipedState) {
    NciLog.warn(TAG, "showBottomSheet " + swipedState);
    startActivity(new Intent(this, RemoteActivity.class));
  }

  /** Each card reloads its own data; cards follow the connectivity events themselves. */
  @Override
  public void startRefresh() {
    refreshCards();
    refreshAddon.finishRefresh(this);
  }

  @Override
  public void onAddonClear() {
    refreshAddon.removeRefreshListener(this);
  }

  @Override
  public void attachedToAddon(RefreshAddon addon) {
    if (addon != null) {
      refreshAddon = addon;
    }
  }

  @Override
  public AnalyticsScreen getScreenName() {
    return AnalyticsScreen.DASHBOARD;
  }

  @Override
  public boolean isHomeAsUpVisible() {
    return false;
  }
}
