/*
 * Shows the dashboard for a selected vehicle whose privacy is on. The footer text names the
 * vehicle and describes which kind of privacy is active. The header holds a garage dropdown that
 * lists the user's garage vehicles in a sorted order, with a separate section for connected ones.
 * Whether the dropdown is open is never stored in a field: the visibility of the garage and error
 * layouts is the state, which isGarageShown reads back. A StateViewAddon switches the refresh
 * button between state 1 (idle) and state 2 (syncing) when a SyncMessageEvent arrives. Invitation
 * lists toggle two banners and can redirect to the home screen, and a pending
 * collision-notification VIN switches the selected vehicle on start.
 */
package org.valmedex.service.nci.vehicle.view;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

import app.vehicle.dashboard.VehicleActivityModel;
import app.vehicle.dashboard.VehicleGarageView;

import resources.R;

import app.ui.binding.SectionsBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.CarData;
import org.valmedex.service.nci.ccs2.model.Invitation;
import org.valmedex.service.nci.ccs2.model.InvitationAttributes;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.LocationActivity;
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory;
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

import app.base.BaseApplication;

import app.dashboard.view.DashboardView;

import garage.GarageAdapter;

import vehiclelist.VehicleListItem;

import app.state.view.StateViewAddon;

import app.state.view.StateViewConfig;

import app.viewmodel.addon.ViewModelAddon;

import app.bottomnavigation.BottomNavigationAddon;

import app.analytics.EventTracker;

import app.logging.NciLog;

import refresh.RefreshAddon;

import refresh.RefreshListener;

import session.storage.SelectedVehicleStore;

import app.util.BrandRegion;

import app.util.RelativeDateFormatter;

import app.events.SyncMessageEvent;

import analytics3.AnalyticsScreen;

/** Dashboard view shown when privacy is ON for the selected vehicle. */
public class VehicleActivityPrivacyOn extends LocationActivity
    implements DashboardView, RefreshListener {

  private final String screenTag = "VehicleActivityPrivacyOn";
  private SectionsBinding binding;
  private ViewModelAddon garageModelAddon;

  /**
   * Holds either the default last-updated string or the relative time that showLastUpdated
   * computes.
   */
  private String lastUpdatedText;
  /**
   * The local-time hour of the last update, which is passed to RelativeDateFormatter.
   */
  private int hourOfDay;
  /**
   * Drives the refresh button: state 1 enables it, and state 2 shows the animated refresh drawable
   * while a sync runs.
   */
  private StateViewAddon garageAddon;
  /**
   * Both banners are looked up in bindViews, so showItems needs bindViews to have run first.
   */
  private View invitationBanner;
  private LinearLayout addVehicleBanner;

  private VehicleGarageView getGarageModel() {
    return (VehicleGarageView) garageModelAddon.getModel(VehicleActivityModel.class);
  }

  /**
   * The dropdown counts as open when either the garage list or the error layout is visible. The
   * toggle handlers below flip it based on this value.
   */
  boolean isGarageShown() {
    return binding.headerSection.garageLayout.getVisibility() == View.VISIBLE
        || binding.headerSection.errorLayout.getVisibility() == View.VISIBLE;
  }

  @Override
  public void initializeAddons() {
    super.initializeAddons();
    addAddOn(garageAddon = new StateViewAddon());
    addAddOn(new BottomNavigationAddon(this, 11021974));
    addAddOn(garageModelAddon = new ViewModelAddon(VehicleActivityModel.class) {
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
    bindViews();
    // The configs for states 1 and 2 must be registered before applyState asks for state 1 on the
    // next line.
    setupGarageAddons();
    garageAddon.applyState(this, 1);
    EventTracker.INSTANCE.logPrivacyViewScreen(getScreenName());
  }

  @Override
  public void onPause() {
    super.onPause();
    // The model is told to show loading while the screen is paused. It then switches to
    // showVehicles in onStart and showNoVehicles in onResume.
    getGarageModel().showLoading();
  }

  @Override
  public void onResume() {
    super.onResume();
    getGarageModel().showNoVehicles();
    updateVehicleName();
  }

  /** Called by the generated lifecycle adapter when the process comes to the foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  void onAppForeground() {
    updateVehicleName();
  }

  @Override
  protected void onStart() {
    super.onStart();
    getGarageModel().showVehicles();
    // Every start hides the touch overlay, so the dropdown's overlay is closed whenever the screen
    // returns to the foreground.
    binding.contentView.setVisibility(View.GONE);
    checkCollisionNotification();
  }

  @Override
  public View getContentLayout() {
    binding = SectionsBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  private void checkCollisionNotification() {
    NciLog.warn(
        "collisionNotification", "checkCollisionNotification in VehicleActivityPrivacyOn");
    NCIApplication application = NCIApplication.getInstance2();
    if (application != null) {
      // An empty string means no collision notification is pending. The field must be non-null,
      // because isEmpty is called on it.
      String collisionNotificationVin = application.collisionNotificationVin;
      String currentSelectedVin = application.getCurrentVin();
      NciLog.warn("collisionNotification", "Selected Vin = " + currentSelectedVin);
      NciLog.warn("collisionNotification", "Collision Notification Vin = " + collisionNotificationVin);

      if (!collisionNotificationVin.isEmpty() && currentSelectedVin != null) {
        // Switches only when the VINs differ, ignoring case. For example, with "abc" selected and
        // "ABC" pending, nothing happens and the pending VIN is not cleared. With "abc" selected
        // and "XYZ" pending, selectVehicle("XYZ") runs and the field is reset to "".
        if (!currentSelectedVin.equalsIgnoreCase(collisionNotificationVin)) {
          NciLog.warn("collisionNotification", "CollisionNotification is different");
          selectVehicle(collisionNotificationVin);
          application.collisionNotificationVin = "";
        }
      }
    }
  }

  private void setupGarageAddons() {
    garageAddon.registerConfig(1, createGarageAddon(binding.footerSection.refreshButton, 1));
    garageAddon.registerConfig(2, createGarageAddon(binding.footerSection.refreshButton, 2));
  }

  /**
   * Uses the nickname unless it is null, empty or "-", and falls back to the model name otherwise.
   * For example, nickname "-" with model name "M1" gives "M1". The name fills the string chosen by
   * privacyTextRes. When there is no current vehicle, the text is left unchanged.
   */
  private void updateVehicleName() {
    Vehicle currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2();

    if (currentVehicle != null) {
      String nickname = currentVehicle.getVehicleNickName();
      String modelName = currentVehicle.getModelName();
      String vehicleName = modelName;

      if (nickname != null
          && !nickname.equals("-")
          && !TextUtils.isEmpty(nickname)) {
        vehicleName = nickname;
      }

      CharSequence privacyString =
          NCIApplication.getFormattedString(privacyTextRes(currentVehicle), vehicleName);

      binding.footerSection.privacyText.setText(privacyString);
    }
  }

  private StateViewConfig createGarageAddon(View button, int state) {
    // State 2 gets the solid, animated refresh drawable. Any other state only enables the button.
    if (state == 2) {
      return new StateViewConfig.Builder()
          .setView(button)
          .setDrawableRes(R.drawable.refreshDrawable)
          .setSolid()
          .setAnimatedBottom()
          .build();
    }
    return new StateViewConfig.Builder().setView(button).setEnabled().build();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncMessage(SyncMessageEvent syncEvent) {
    // Only sync events from VehicleActivityModel change the button: syncing maps to state 2, and
    // finished maps to state 1.
    if (TextUtils.equals(syncEvent.getSyncType(), "VehicleActivityModel")) {
      garageAddon.applyState(this, syncEvent.isSyncing() ? 2 : 1);
    }
  }

  /**
   * Shows or hides the garage list and the add button together, and always hides the error layout.
   * updateStatusIcon then flips the arrow and the touch overlay to match.
   */
  private void setGarageVisible(boolean visible) {
    binding.headerSection.garageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    binding.headerSection.addVehicleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    binding.headerSection.errorLayout.setVisibility(View.GONE);
    updateStatusIcon(visible);
  }

  /**
   * Always hides the garage list. The error layout's visibility follows visible, and isProgress
   * picks whether it shows the spinner or the error view inside it.
   */
  private void setErrorVisible(boolean visible, boolean isProgress) {
    binding.headerSection.garageLayout.setVisibility(View.GONE);
    binding.headerSection.errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    binding.headerSection.errorState.errorView.setVisibility(isProgress ? View.GONE : View.VISIBLE);
    binding.headerSection.errorState.progressView.setVisibility(isProgress ? View.VISIBLE : View.GONE);
    updateStatusIcon(visible);
  }

  private void setAddVehicleVisible(boolean visible) {
    binding.headerSection.connectedList.setVisibility(visible ? View.VISIBLE : View.GONE);
    updateSideIcon(visible);
  }

  private void updateStatusIcon(boolean visible) {
    binding.headerSection.arrowIcon.setImageResource(
        visible ? R.drawable.expandedArrow : R.drawable.collapsedArrow);
    binding.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void updateSideIcon(boolean visible) {
    int drawable = visible ? R.drawable.expandedArrow : R.drawable.collapsedArrow;
    // Sets only the end drawable. The relative argument order is start, top, end, bottom.
    binding.headerSection.connectedToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0);
  }

  private void onToggleGarage(View view) {
    NciLog.warn("GarageCheck", "title click listener garage list= " + isGarageShown());
    boolean currValue = isGarageShown();
    setGarageVisible(!currValue);
  }

  private void onToggleAddVehicle(View view) {
    boolean currValue = binding.headerSection.connectedList.getVisibility() == View.VISIBLE;
    NciLog.warn("GarageCheck", "title click listener = " + currValue);
    setAddVehicleVisible(!currValue);
  }

  private void onErrorClicked(View view) {
    NciLog.warn("GarageCheck", "title click listener error layout  = " + isGarageShown());
    boolean currValue = isGarageShown();
    setErrorVisible(!currValue, false);
  }

  private void onCloseGarage(View view) {
    setGarageVisible(false);
  }

  private void onAddVehicleClicked(View view) {
    NciLog.warn("GarageCheck", "Add vehicle selected");
    hideAndOpenAddVehicle();
  }

  /**
   * Toggles the dropdown only when the finger lifts. Returning true consumes every event of the
   * gesture on the overlay.
   */
  private boolean onGarageTouched(View v, MotionEvent event) {
    v.performClick();

    if (event.getAction() == MotionEvent.ACTION_UP) {
      boolean currValue = isGarageShown();
      setGarageVisible(!currValue);
    }
    return true;
  }

  private void onRefreshClicked(View view) {
    getGarageModel().startRefresh();
    EventTracker.INSTANCE.logPrivacyRefresh();
  }

  /**
   * Returns Unit so the method can be the body of the Kotlin-typed callbacks given to
   * GarageAdapter. The dropdown closes after the selection is handled.
   */
  private Unit onVehicleSelected(VehicleGarageList vehicleGarage) {
    openGarageVehicle(vehicleGarage);
    setGarageVisible(false);
    return Unit.INSTANCE;
  }

  private Unit onVehicleOpened(VehicleGarageList vehicleGarage) {
    openVehicleDetail(vehicleGarage.getVin());
    setGarageVisible(false);
    return Unit.INSTANCE;
  }

  private void onTitleProgressClicked(boolean loading, View view) {
    NciLog.warn("GarageCheck", "title click listener progress ");
    // While the spinner is visible, each click toggles the error layout against isGarageShown.
    // Otherwise the layout's visibility follows loading. For example, with loading true and the
    // spinner hidden, the call is setErrorVisible(true, true), which shows it. The next click sees
    // the spinner and an open layout and calls setErrorVisible(false, true).
    boolean isErrorVisible = binding.headerSection.errorState.progressView.getVisibility() == View.VISIBLE;
    setErrorVisible(isErrorVisible ? !isGarageShown() : loading, loading);
  }

  private void bindViews() {
    invitationBanner = findViewById(R.id.invitationBanner);
    addVehicleBanner = findViewById(R.id.addVehicleBanner);

    updateVehicleName();

    binding.contentView.setOnTouchListener(this::onGarageTouched);
    binding.footerSection.refreshButton.setOnClickListener(this::onRefreshClicked);

    // Sets the default last-updated text before any data arrives.
    showLastUpdated(null);
    binding.headerSection.statusText.setVisibility(View.GONE);
  }

  private void openAddVehicle() {
    startActivity(Henson.with(NCIApplication.getInstance2()).gotoAddVehicle().build());
  }

  @Override
  public void setLoading(boolean isLoading) {
    // The listener captures isLoading as it is at this call. The listeners that showGarageList
    // installs later replace it.
    View.OnClickListener listener =
        (v -> onTitleProgressClicked(isLoading, v));
    binding.headerSection.garageLayout.setVisibility(View.GONE);

    binding.headerSection.titleText.setOnClickListener(listener);
    binding.headerSection.arrowIcon.setOnClickListener(listener);
  }

  @Override
  public void showMessage(String message) {}

  @Override
  public void showRetry() {}

  @Override
  public void showError() {
    // As on the no-vehicle screen, an error starts another refresh or, when offline, opens the
    // no-connection screen.
    startRefresh();
  }

  @Override
  public void showProgress() {}

  @Override
  public void showBatteryStatus(BatteryStatus batteryStatus) {}

  @Override
  public void showCarData(CarData carData) {
    // not used
  }

  @Override
  public void showVehicleLocation(VehicleLocation location) {}

  @Override
  public void showCockpit(CockPit cockpitData) {
    // not used
  }

  @Override
  public void showLastUpdated(Date lastUpdateAt) {
    lastUpdatedText = getString(R.string.lastUpdatedDefault);
    if (lastUpdateAt != null) {
      // Date.getHours returns the hour in the device's default time zone.
      hourOfDay = lastUpdateAt.getHours();
      lastUpdatedText =
          RelativeDateFormatter.getRelativeTime(lastUpdateAt, hourOfDay, lastUpdatedText);
    }
  }

  @Override
  public AnalyticsScreen getScreenName() {
    return AnalyticsScreen.DASHBOARD_PRIVACY_ON;
  }

  /**
   * Each element must be a Vehicle. The role text is roleOwner only for the exact role "OWNER",
   * and anything else, including null, gets roleNotOwner. After a non-null list, the header is
   * refreshed from the application's current vehicle rather than from this list.
   */
  @Override
  public void showVehicles(List vehicles) {
    ArrayList<VehicleListItem> garageItems = new ArrayList<>();
    if (vehicles != null) {
      Iterator<Vehicle> it = vehicles.iterator();
      while (it.hasNext()) {
        Vehicle vehicle = it.next();
        String privacyText;

        if (!"OWNER".equals(vehicle.getRole())) {
          privacyText =
              getString(R.string.roleNotOwner);
        } else {
          privacyText = getString(R.string.roleOwner);
        }
        String name = NCIApplication.getInstance2().resolveString(vehicle.getVin());
        garageItems.add(new VehicleListItem(name, vehicle, vehicle.getCcsGen(), privacyText, vehicle.getVin()));

        if (TextUtils.equals(vehicle.getVin(), getGarageModel().getSelectedVin())) {
          vehicles.indexOf(vehicle);
        }
      }
      refreshSelectedVehicle();
    }
  }

  /**
   * Shows the arrow, sets the toolbar title to the resolved VIN string and tells the model which
   * vehicle is selected. Nothing happens when there is no current vehicle.
   */
  private void refreshSelectedVehicle() {
    Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
    if (vehicle != null) {
      binding.headerSection.arrowIcon.setVisibility(View.VISIBLE);
      NciLog.warn("VehicleActivityPrivacyOn", "current selected vehicle =" + vehicle);
      String vin = NCIApplication.getInstance2().resolveString(vehicle.getVin());
      toolbarAddon.setTitle(vin, this);

      getGarageModel().selectVehicle(vehicle);
    }
  }

  @Override
  public void showEmptyState() {
  }

  @Override
  public void showAlerts(List invitationAttributes) {
    // Alerts go through showItems, so they can show the banners and redirect home as well.
    showItems(invitationAttributes);
  }

  @Override
  public void showPhoneNumber(String phoneNumber) {
    // not used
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
  public void hideProgress() {
  }

  @Override
  public boolean isHomeAsUpVisible() {
    return false;
  }

  @Override
  public void showErrorCode(int errorCode) {
    // not used
  }

  @Override
  public void startRefresh() {
    if (NCIApplication.getInstance2().getAnalyticsTracker().isConnected()) {
      getGarageModel().startRefresh();
    } else {
      launchNoConnectionActivity();
    }
  }

  @Override
  public void showStores(List items) {
    NciLog.warn("VehicleActivityPrivacyOn", "update UI garage");
    showGarageList(items);
  }

  private void showGarageList(List items) {
    // A null or empty list shows the error layout, keeping whatever open or closed state the
    // dropdown had. The title and arrow then toggle that layout, and the add button is hidden.
    if (items == null || items.isEmpty()) {
      NciLog.warn("GarageCheck", "Garage API error  = " + isGarageShown());
      boolean garageCurrValue = isGarageShown();
      setErrorVisible(garageCurrValue, false);

      View.OnClickListener listener = (v -> onErrorClicked(v));

      binding.headerSection.titleText.setOnClickListener(listener);
      binding.headerSection.arrowIcon.setOnClickListener(listener);
      binding.headerSection.addVehicleButton.setVisibility(View.GONE);
    } else {
      List<VehicleGarageList> garageVehicles = (List<VehicleGarageList>) items;
      // Keeps statuses 0 and 1. Stream sorting is stable, so the second sort by status keeps the
      // ownership order within each status. For example, [(1,"B"), (0,"C"), (0,"A")] becomes A, C,
      // B after ownership sorting and A(0), C(0), B(1) after status sorting.
      List<VehicleGarageList> unconnectedVehicleList =
          garageVehicles.stream()
              .filter(vehicles -> isVisibleInGarage(vehicles))
              .sorted(
                  Comparator.comparing(
                      vehicleGarage -> ownerShipOf(vehicleGarage), Comparator.naturalOrder()))
              .sorted(Comparator.comparingInt(vehicleGarage -> connectedRank(vehicleGarage)))
              .collect(Collectors.toList());

      // Status 2 only, so this list never overlaps the one above. Vehicles with any other status,
      // or none, appear in neither list.
      List<VehicleGarageList> connectedVehicleList =
          garageVehicles.stream().filter(vehicles -> isConnected(vehicles)).collect(Collectors.toList());

      // Only the main list gets callbacks: one selects a vehicle and one opens its detail. The
      // connected adapter is built with the list alone.
      final GarageAdapter garageAdapter =
          new GarageAdapter(
              unconnectedVehicleList,
              item -> onVehicleSelected((VehicleGarageList) item),
              item -> onVehicleOpened((VehicleGarageList) item));
      binding.headerSection.garageList.setLayoutManager(new LinearLayoutManager(this));
      binding.headerSection.garageList.setAdapter(garageAdapter);

      if (!connectedVehicleList.isEmpty()) {
        binding.headerSection.connectedSection.setVisibility(View.VISIBLE);
        final GarageAdapter connectedGarageAdapter = new GarageAdapter(connectedVehicleList);
        binding.headerSection.connectedList.setLayoutManager(new LinearLayoutManager(this));
        binding.headerSection.connectedList.setAdapter(connectedGarageAdapter);
      } else {
        binding.headerSection.connectedSection.setVisibility(View.GONE);
      }

      // These listeners replace the ones set by setLoading or by the error branch.
      binding.headerSection.garageLayout.setOnClickListener(this::onCloseGarage);
      binding.headerSection.titleText.setOnClickListener(this::onToggleGarage);
      binding.headerSection.arrowIcon.setOnClickListener(this::onToggleGarage);
      binding.headerSection.connectedToggle.setOnClickListener(this::onToggleAddVehicle);
      binding.headerSection.addVehicleButton.setOnClickListener(this::onAddVehicleClicked);

      // Reapplies the current open state so the arrow, the add button and the overlay match the
      // new list. Because the error layout is hidden here, an error layout that was open becomes
      // an open garage list.
      boolean currValue = isGarageShown();
      setGarageVisible(currValue);
    }
  }

  private static boolean isConnected(VehicleGarageList vehicleGarage) {
    // The null check comes first, because comparing the Integer with 2 unboxes it.
    return vehicleGarage.getConnectedStatus() != null && vehicleGarage.getConnectedStatus() == 2;
  }

  private static boolean isVisibleInGarage(VehicleGarageList vehicleGarage) {
    return vehicleGarage.getConnectedStatus() != null
        && (vehicleGarage.getConnectedStatus() == 0 || vehicleGarage.getConnectedStatus() == 1);
  }

  private static int connectedRank(VehicleGarageList vg) {
    // vehicles without a status are sorted last
    return Optional.ofNullable(vg.getConnectedStatus()).orElse(Integer.MAX_VALUE);
  }

  /**
   * A null ownership becomes "", which sorts ahead of every non-empty value in natural order.
   */
  private static String ownerShipOf(VehicleGarageList vehicleGarage) {
    String ownerShip = vehicleGarage.getOwnerShip();
    return Optional.ofNullable(ownerShip).orElse("");
  }

  public void hideAndOpenAddVehicle() {
    // The overlay is hidden before leaving, so the dropdown is closed when the user returns.
    binding.contentView.setVisibility(View.GONE);
    openAddVehicle();
  }

  private void selectVehicle(String vin) {
    // A null VIN, or a VIN with no matching vehicle, does nothing. Otherwise the VIN is saved, the
    // vehicle becomes the application's current one and this screen is replaced by a freshly built
    // vehicle intent with a fade-in.
    if (vin != null) {
      Vehicle vehicle = NCIApplication.getInstance2().findVehicleByVin(vin);

      if (vehicle != null) {
        SelectedVehicleStore.saveSelectedVin(vin);

        ((NCIApplication) BaseApplication.getInstance()).setCurrentVehicle(vehicle);

        finish();
        Intent intent =
            VehicleActivityIntentFactory.createVehicleIntent(
                NCIApplication.getInstance2().getCurrentActivity());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
        getGarageModel().selectVehicle(vehicle);
      }
    }
  }

  private void openVehicleDetail(String vin) {

    // Launches from the application's current activity, which must be an AppCompatActivity for
    // this cast to succeed.
    AppCompatActivity activity =
            (AppCompatActivity) NCIApplication.getInstance2().getCurrentActivity();

    Vehicle vehicle = NCIApplication.getInstance2().findVehicleByVin(vin);

    if (vehicle != null) {
      Intent intent;
      if ("OWNER".equals(vehicle.getRole())) {
        intent = Henson.with(activity).gotoUserZalmeRia().build();

      } else {
        intent = Henson.with(activity).gotoUserZalmeRia().build();
      }
      // The detail screen receives the VIN and the vehicle's role as extras. When the VIN is
      // unknown, nothing is launched.
      intent.putExtra("vehicle_vin", vin);
      intent.putExtra("user_role", vehicle.getRole());

      activity.startActivity(intent);
    }
  }

  private void openVehicleHome(String vin) {
    if (vin != null) {
      Intent intent = Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build();
      intent.putExtra("vehicle_vin", vin);
      startActivity(intent);
    }
  }

  private void openGarageVehicle(VehicleGarageList vehicle) {
    // Status 1 opens the home screen for that VIN. Any other status, which from the garage list
    // means 0, makes it the selected vehicle and reloads the dashboard.
    if (vehicle.getConnectedStatus() != null && vehicle.getConnectedStatus() == 1) {
      openVehicleHome(vehicle.getVin());
    } else {
      selectVehicle(vehicle.getVin());
    }
  }

  private void openFirstScreen() {
    startActivity(Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build());
  }

  @Override
  public void showItems(List invitationAttributes) {
    // Unlike the no-vehicle screen, this loop also keeps null attributes from non-null
    // invitations.
    List<InvitationAttributes> attributesList = new ArrayList<>();
    for (Invitation invitation : (List<Invitation>) invitationAttributes) {
      if (invitation != null) {
        attributesList.add(invitation.getAttributes());
      }
    }

    // There is no session flag here: every call that finds an invitation awaiting acceptance shows
    // the banner and opens the home screen.
    if (Invitation.hasAwaitingAcceptance(attributesList)) {
      invitationBanner.setVisibility(View.VISIBLE);
      openFirstScreen();
    } else {
      invitationBanner.setVisibility(View.GONE);
    }

    // The add-vehicle banner appears when shouldDisplayInvitation returns at least 1, and tapping
    // it opens the home screen.
    if (Invitation.shouldDisplayInvitation(attributesList) >= 1) {
      addVehicleBanner.setVisibility(View.VISIBLE);
      addVehicleBanner.setOnClickListener(this::onGarageClicked);
    } else {
      addVehicleBanner.setVisibility(View.GONE);
    }
  }

  private void onGarageClicked(View view) {
    openFirstScreen();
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
  public void attachedToAddon(RefreshAddon addon) {
    // not used
  }

  public int privacyTextRes(Vehicle currentVehicle) {
    // The full text appears only when both feature privacy and location privacy are on, with a
    // separate string for India. Anything less, for example features on and location off, gives
    // the limited text.
    if (currentVehicle.isVehicleFeaturesPrivacyOn() && currentVehicle.isLocationPrivacyOn()) {
      if (BrandRegion.INSTANCE.isIndia()) {
        return R.string.privacyTextIndia;
      }
      return R.string.privacyTextFull;
    }
    return R.string.privacyTextLimited;
  }
}
