package org.valmedex.service.nci.vehicle.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Date;
import java.util.List;

import org.valmedex.service.core.view.cardview.BaseCardView;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.CarData;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory;
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity;
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

import analytics3.AnalyticsScreen;
import app.bottomnavigation.BottomNavigationAddon;
import app.dashboard.view.DashboardView;
import app.logging.NciLog;
import app.ui.binding.HeaderBinding;
import app.util.BrandRegion;
import app.vehicle.dashboard.VehicleActivityModel;
import app.vehicle.dashboard.VehicleGarageView;
import app.viewmodel.addon.ViewModelAddon;
import garage.GarageAdapter;
import kotlin.Unit;
import refresh.PullRefreshAddon;
import refresh.RefreshAddon;
import refresh.RefreshListener;
import resources.R;
import session.storage.SelectedVehicleStore;

/**
 * The dashboard of the selected vehicle: the status and command cards of vehicle_default, each of
 * which loads its own data once attached. A pull refreshes every card; so does the app coming back
 * to the foreground while this screen is current. The garage under the toolbar lists the user's
 * vehicles (VehicleActivityModel) and switches to the one picked; the toolbar shows the store
 * button, the lock state and the invitations that the model reports.
 */
public class VehicleActivityDefault extends VehicleToolbarActivity implements RefreshListener, DashboardView {

  private static final String TAG = "VehicleActivityDefault";

  /** Opens the profile web page from a card; the cards refresh when it returns. */
  public final ActivityResultLauncher<Intent> profileResultLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(), result -> refreshCards());

  private RefreshAddon refreshAddon;
  private ViewGroup cards;
  private HeaderBinding garage;
  private ViewModelAddon garageModelAddon;

  private VehicleGarageView getGarageModel() {
    return (VehicleGarageView) garageModelAddon.getModel(VehicleActivityModel.class);
  }

  @Override
  public View getContentLayout() {
    View root = getLayoutInflater().inflate(R.layout.vehicle_default, null, false);
    cards = root.findViewById(R.id.vehicle_default_cards);
    garage = HeaderBinding.bind(root.findViewById(R.id.vehicle_default_garage));
    refreshAddon = new PullRefreshAddon(this, root.findViewById(R.id.vehicle_default_scroll));
    addAddOn(refreshAddon);
    refreshAddon.addRefreshListener(this);
    return root;
  }

  @Override
  public void initializeAddons() {
    super.initializeAddons();
    addAddOn(new BottomNavigationAddon(this, 11021974));
    addAddOn(garageModelAddon = new ViewModelAddon(VehicleActivityModel.class) {
      @Override
      public ViewModelProvider.Factory getFactory(Class modelClass) {
        return null;
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    garage.titleText.setOnClickListener(v -> setGarageVisible(garage.garageLayout.getVisibility() != View.VISIBLE));
    garage.arrowIcon.setOnClickListener(v -> setGarageVisible(garage.garageLayout.getVisibility() != View.VISIBLE));
    garage.addVehicleButton.setOnClickListener(
        v -> startActivity(Henson.with(NCIApplication.getInstance2()).gotoAddVehicle().build()));
  }

  @Override
  protected void onStart() {
    super.onStart();
    updateVehicleName();
    getGarageModel().showVehicles();
    // The store is the owner brand's: the alternate brand's builds show no store button.
    updateStoreButton(!BrandRegion.INSTANCE.isAlternateBrand());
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

  private void setGarageVisible(boolean visible) {
    garage.garageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    garage.errorLayout.setVisibility(View.GONE);
    garage.arrowIcon.setImageResource(visible ? R.drawable.expandedArrow : R.drawable.collapsedArrow);
  }

  /** The garage's vehicles of status 0 and 1; status 1 opens the vehicle's home, the others switch to it. */
  @Override
  public void showStores(List items) {
    List<VehicleGarageList> vehicles = new java.util.ArrayList<>();
    for (Object item : items) {
      Integer status = ((VehicleGarageList) item).getConnectedStatus();
      if (status != null && (status == 0 || status == 1)) {
        vehicles.add((VehicleGarageList) item);
      }
    }
    garage.garageList.setLayoutManager(new LinearLayoutManager(this));
    garage.garageList.setAdapter(new GarageAdapter(vehicles, this::onVehicleSelected, this::onVehicleOpened));
    garage.errorLayout.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
  }

  private Unit onVehicleSelected(VehicleGarageList item) {
    setGarageVisible(false);
    Integer status = item.getConnectedStatus();
    if (status != null && status == 1) {
      startActivity(Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build().putExtra("vehicle_vin", item.getVin()));
      return Unit.INSTANCE;
    }
    Vehicle vehicle = NCIApplication.getInstance2().findVehicleByVin(item.getVin());
    if (vehicle != null) {
      SelectedVehicleStore.saveSelectedVin(item.getVin());
      NCIApplication.getInstance2().setCurrentVehicle(vehicle);
      getGarageModel().selectVehicle(vehicle);
      finish();
      startActivity(VehicleActivityIntentFactory.createVehicleIntent(this));
      overridePendingTransition(android.R.anim.fade_in, 0);
    }
    return Unit.INSTANCE;
  }

  private Unit onVehicleOpened(VehicleGarageList item) {
    Vehicle vehicle = NCIApplication.getInstance2().findVehicleByVin(item.getVin());
    if (vehicle != null) {
      Intent intent = Henson.with(this).gotoUserZalmeRia().build();
      intent.putExtra("vehicle_vin", item.getVin());
      intent.putExtra("user_role", vehicle.getRole());
      startActivity(intent);
    }
    return Unit.INSTANCE;
  }

  /** The user's vehicles: the model follows the current one. */
  @Override
  public void showVehicles(List vehicles) {
    Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
    if (vehicles != null && vehicle != null) {
      getGarageModel().selectVehicle(vehicle);
    }
  }

  @Override
  public void setLoading(boolean isLoading) {
    garage.errorState.progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  /** The lock state of the model's lock status call. */
  @Override
  public void setRefreshing(boolean locked) {
    updateLockIcon(locked);
  }

  @Override
  public void showItems(List invitations) {
    updateInvitationBanner(invitations);
  }

  @Override
  public void showAlerts(List invitations) {
    updateInvitationBanner(invitations);
  }

  @Override
  public void showMessage(String message) {}

  @Override
  public void showRetry() {}

  @Override
  public void showError() {}

  @Override
  public void showProgress() {}

  @Override
  public void hideProgress() {}

  @Override
  public void showBatteryStatus(BatteryStatus batteryStatus) {}

  @Override
  public void showCarData(CarData carData) {}

  @Override
  public void showVehicleLocation(VehicleLocation location) {}

  @Override
  public void showCockpit(CockPit cockpit) {}

  @Override
  public void showLastUpdated(Date date) {}

  @Override
  public void showEmptyState() {}

  @Override
  public void showPhoneNumber(String phoneNumber) {}

  @Override
  public void showSuccess(Boolean success) {}

  @Override
  public void setFavorite(boolean isFavorite) {}

  @Override
  public void setRefreshingState(boolean isSvtVisible) {}

  @Override
  public void showErrorCode(int errorCode) {}

  @Override
  public void hideContent() {}

  @Override
  public void showContent() {}

  @Override
  public AnalyticsScreen getScreenName() {
    return AnalyticsScreen.DASHBOARD;
  }

  @Override
  public boolean isHomeAsUpVisible() {
    return false;
  }
}
