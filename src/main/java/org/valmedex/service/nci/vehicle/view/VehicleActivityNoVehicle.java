/*
 * Shows the dashboard screen for a user with no vehicles, with a title and image (a Japan variant
 * or the default), an add-vehicle button and a garage button. A pull-to-refresh footer calls
 * startRefresh, which asks the VehicleActivityModel to reload when the device is connected and
 * opens the no-connection screen when it is not. The result arrives as a GetDataEvent on the event
 * bus. Once the user has at least one vehicle, the list is stored in the user context and this
 * screen is replaced by VehicleActivity. Invitation lists passed to showItems and showAlerts
 * decide whether the garage button is visible, and showItems may also redirect to the home screen
 * once per session. populateView needs the binding from getContentLayout, so getContentLayout must
 * run before it.
 */
package org.valmedex.service.nci.vehicle.view;

import org.greenrobot.eventbus.Subscribe;

import app.dashboard.view.DashboardView;
import app.dashboard.view.ReloadableDataView;

import app.vehicle.dashboard.VehicleActivityModel;
import app.vehicle.dashboard.VehicleGarageView;

import resources.R;


import app.ui.binding.DetailPanelBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.CarData;
import org.valmedex.service.nci.ccs2.model.Invitation;
import org.valmedex.service.nci.ccs2.model.InvitationAttributes;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

import app.util.BrandRegion;

import app.analytics.EventTracker;

import app.logging.NciLog;

import app.bottomnavigation.BottomNavigationAddon;

import app.viewmodel.addon.ViewModelAddon;

import app.bottomsheet.GetDataEvent;

import refresh.PullRefreshAddon;

import refresh.RefreshAddon;


import refresh.RefreshListener;

import analytics3.AnalyticsScreen;

/** Dashboard view when there are no vehicles selected by the user. */
public class VehicleActivityNoVehicle extends VehicleToolbarActivity
    implements DashboardView, RefreshListener, ReloadableDataView {

  /**
   * Created in getContentLayout together with the binding. populateView and reload check it for
   * null before using it.
   */
  private RefreshAddon refreshAddon;
  /**
   * Assigned in initializeAddons and read only through getVehicleModel.
   */
  private ViewModelAddon modelAddon;
  private DetailPanelBinding binding;

  @Override
  public boolean isHomeAsUpVisible() {
    return false;
  }

  private VehicleGarageView getVehicleModel() {
    // Casts the model registered for VehicleActivityModel to VehicleGarageView, so that model must
    // implement the interface or a ClassCastException is thrown.
    return (VehicleGarageView) modelAddon.getModel(VehicleActivityModel.class);
  }

  @Override
  public void showRetry() {

  }

  @Override
  public void showError() {
      // An error reported through this view starts a new refresh instead of showing an error
      // state.
      startRefresh();
  }

  @Override
  public void showMessage(String message) {}

  @Override
  public void showProgress() {}

  @Override
  public void hideProgress() {}

  @Override
  public void initializeAddons() {
    super.initializeAddons();
    addAddOn(new BottomNavigationAddon(this, 11021974));
    addAddOn(modelAddon = new ViewModelAddon(VehicleActivityModel.class) {
      @Override
      public ViewModelProvider.Factory getFactory(Class modelClass) {
        return null;
      }
    });
  }

  @Override
  public void onAddonClear() {}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate because populateView writes into the binding that getContentLayout
    // inflates.
    populateView();
    EventTracker.INSTANCE.logNoVehicleViewScreen(getScreenName());
  }

  @Override
  public ViewGroup getContentLayout() {
    binding = DetailPanelBinding.inflate(getLayoutInflater());
    // The pull-to-refresh gesture is attached to the footer of the freshly inflated layout, and
    // the addon is registered before the root view is returned.
    addAddOn(refreshAddon = new PullRefreshAddon(this, binding.footer));
    return binding.getRoot();
  }

  private void populateView() {
    // Only the Japan region gets its own title and image. Every other region uses the default
    // pair.
    if (BrandRegion.INSTANCE.isJapan()) {
      binding.headerBinding.titleText.setText(R.string.noVehicleTitleJapan);
      binding.contentBinding.vehicleImage.setImageResource(R.drawable.noVehicleImageJapan);

    } else {
      binding.headerBinding.titleText.setText(R.string.noVehicleTitle);
      binding.contentBinding.vehicleImage.setImageResource(R.drawable.noVehicleImage);
    }

    binding.headerBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
    // The header's own add button and secondary action are hidden, so the two content buttons
    // wired below are the only entry points on this screen.
    binding.headerBinding.addVehicleButton.setVisibility(View.GONE);
    binding.headerBinding.secondaryAction.setVisibility(View.GONE);
    binding.contentBinding.addVehicleText.setText(getString(R.string.addVehicleButtonText));
    binding.contentBinding.garageText.setText(getString(R.string.garageButtonText));

    binding.contentBinding.addVehicleButton.setOnClickListener(this::onAddVehicleClicked);
    binding.contentBinding.garageButton.setOnClickListener(this::onGarageClicked);

    // This screen is registered as a refresh listener only when getContentLayout has already
    // created the addon.
    if (refreshAddon != null) {
      refreshAddon.addRefreshListener(this);
    }
  }

  private void onAddVehicleClicked(View v) {
    openAddVehicle();
  }

  private void onGarageClicked(View v) {
    openFirstScreen();
  }

  private void openAddVehicle() {
    startActivity(Henson.with(NCIApplication.getInstance2()).gotoAddVehicle().build());
  }

  @Override
  public void setLoading(boolean isLoading) {

  }

  /**
   * Gathers the attributes of the non-null invitations that have attributes, then shows the garage
   * button only if Invitation.hasAwaitingAcceptance reports one awaiting acceptance, and hides it
   * otherwise. The list must be non-null, and each element must be an Invitation or the cast
   * throws.
   */
  private void updateInvitationBadge(List invitationAttributes) {
    List<InvitationAttributes> attributesList = new ArrayList<>();
    for (Invitation invitation : (List<Invitation>) invitationAttributes) {
      if (invitation != null && invitation.getAttributes() != null) {
        attributesList.add(invitation.getAttributes());
      }
    }

    if (Invitation.hasAwaitingAcceptance(attributesList)) {
      binding.contentBinding.garageButton.setVisibility(View.VISIBLE);
    } else {
      binding.contentBinding.garageButton.setVisibility(View.GONE);
    }
  }

  private void openFirstScreen() {
    startActivity(Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build());
  }

  @Override
  public void showBatteryStatus(BatteryStatus batteryStatus) {

  }

  @Override
  public void showCarData(CarData carData) {

  }

  @Override
  public void showVehicleLocation(VehicleLocation location) {

  }

  @Override
  public void showCockpit(CockPit cockpitData) {

  }

  @Override
  public void showLastUpdated(Date lastUpdateAt) {

  }

  @Override
  public AnalyticsScreen getScreenName() {
    return AnalyticsScreen.DASHBOARD_NO_VEHICLE;
  }

  @Override
  public void reload() {
    NciLog.error("VehicleActivityNoVehicl", "Start Refreshing the VehicleActivity: onRefreshDone");
    if (refreshAddon != null) {
      // A reload request only ends the pull-to-refresh animation. It does not fetch any data
      // itself.
      refreshAddon.finishRefresh(this);
    }
  }

  @Override
  public void showVehicles(List vehicles) {
    // not used
  }

  @Override
  public void showStores(List items) {
    // not used
  }

  /**
   * Filters the invitations the same way as updateInvitationBadge. If one is awaiting acceptance
   * and the session cache has not yet recorded the invitation screen, it opens the home screen and
   * sets that flag. For example, the first call with an awaiting invitation redirects and sets the
   * flag, while a second call in the same session only updates the badge.
   */
  @Override
  public void showItems(List invitationAttributes) {
    List<InvitationAttributes> attributesList = new ArrayList<>();
    for (Invitation invitation : (List<Invitation>) invitationAttributes) {
      if (invitation != null && invitation.getAttributes() != null) {
        attributesList.add(invitation.getAttributes());
      }
    }

    if (Invitation.hasAwaitingAcceptance(attributesList)
        && !NCIApplication.getInstance2().getSessionCache().isInvitationScreen()) {
      openFirstScreen();
      NCIApplication.getInstance2().getSessionCache().setInvitationScreen(true);
    }
    updateInvitationBadge(invitationAttributes);
  }

  @Override
  public void showEmptyState() {
    // not used
  }

  @Override
  public void showAlerts(List invitationAttributes) {
    // Alerts only update the garage button and never trigger the home-screen redirect.
    updateInvitationBadge(invitationAttributes);
  }

  @Override
  public void showPhoneNumber(String phoneNumber) {
    //not used
  }

  @Override
  public void showSuccess(Boolean respMessage) {
    // not used
  }

  @Override
  public boolean isRefreshEnabled() {
    return true;
  }

  @Override
  public void setRefreshing(boolean refreshing) {
    // Not used
  }

  @Override
  public void setFavorite(boolean isFav) {
    // not used
  }

  @Override
  public void setRefreshingState(boolean isSvtVisible) {
    // not used
  }

  @Override
  public void showErrorCode(int errorCode) {
    // not used
  }

  @Override
  public void hideContent() {
    // not used
  }

  @Override
  public void showContent() {
    // not used
  }

  @Override
  public void startRefresh() {
    NciLog.error("VehicleActivityNoVehicl", "Start Refreshing the VehicleActivity: Refresh Vehicles list");
    // Connectivity is read from the analytics tracker. When it reports no connection, the
    // no-connection screen opens and the model is not asked to refresh.
    if (NCIApplication.getInstance2().getAnalyticsTracker().isConnected()) {
      getVehicleModel().startRefresh();
    } else {
      launchNoConnectionActivity();
    }
  }

  /**
   * Delivered on the main thread because the handler may start an activity and finish this one.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetVehicleList(GetDataEvent vehicleList) {
    NciLog.warn("VehicleActivityNoVehicl", "onGetVehicleList: PPPPPP");
    // Ignores events with any other tag, as well as failed events.
    if (vehicleList.matchesTag("EVENT_GET_USER_VEHICLES") && vehicleList.isSuccess()) {
        CarsModel carsModel = (CarsModel) vehicleList.getData();
        // With an empty vehicle list the user stays on this screen. With at least one vehicle, the
        // list is saved to the user context before VehicleActivity starts, so that screen can read
        // it.
        if (carsModel.getData().size() > 0) {
            NCIApplication.getCurrentUserContext().setVehicles((carsModel).getData());
            NciLog.error("VehicleActivityNoVehicl", "Vehicles: refreshing UI::STATE_RESTART_ACTIVITY");

            final Intent intent = new Intent(this, VehicleActivity.class);

            // Add flags to clear the top of the activity stack
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // The transition animation is turned off and this screen is finished, so pressing back
            // does not return to the no-vehicle view.
            overridePendingTransition(0, 0);
            finish();
        }
    }
  }

  @Override
  public void attachedToAddon(RefreshAddon addon) {
  }
}
