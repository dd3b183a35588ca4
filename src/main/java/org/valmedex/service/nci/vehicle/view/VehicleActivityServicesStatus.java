/*
 * Runs the service-status screen for the selected vehicle, together with a slide-out garage panel
 * that lists the user's vehicles. A vehicle-status model pushes data in through the view callbacks
 * (showVehicles, showStores, setLoading, showVehicleSelection, showVehicle) and through two
 * observers: activation data is watched from start to stop and loading data from resume to pause.
 * Whether the garage panel is open is never kept in a field; it is read back from view
 * visibilities, so every click handler goes through isGarageShown and the set...State helpers.
 * Picking a vehicle either opens the activation screen or makes it the selected vehicle, then
 * finishes this screen and starts the vehicle screen.
 */
package org.valmedex.service.nci.vehicle.view;

import kotlin.Unit;

import app.vehicle.dashboard.VehicleStatusActions;
import app.vehicle.dashboard.VehicleStatusViewModel;

import resources.R;

import databinding.ServicesStatusBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import app.lifecycle.ServiceStateUtils.ActivationState;
import analytics3.AnalyticsScreen;
import app.base.BaseApplication;
import app.dashboard.view.VehicleView;
import garage.GarageAdapter;
import app.logging.NciLog;
import app.bottomnavigation.BottomNavigationAddon;
import refresh.PullRefreshAddon;
import refresh.RefreshAddon;
import refresh.RefreshListener;
import session.storage.SelectedVehicleStore;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import app.analytics.EventTracker;
import vehiclelist.VehicleListItem;
import app.viewmodel.addon.ViewModelAddon;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;
import org.valmedex.service.nci.ccs2.model.ActivationData;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory;
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity;
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList;

/**
 * Acts as both the view the status model drives and the pull-to-refresh listener; both roles share
 * binding and serviceState.
 */
public class VehicleActivityServicesStatus extends VehicleToolbarActivity implements VehicleView, RefreshListener {

    private ServicesStatusBinding binding;
    /**
     * Holds two button configs, keyed 1 (enabled) and 2 (solid, animated); applyState switches
     * between them by that key.
     */
    private StateViewAddon stateAddon;
    private ViewModelAddon viewModelAddon;
    /**
     * Created in getContentLayout, because it needs binding.refreshLayout, so it is null until the
     * layout exists.
     */
    private RefreshAddon garageAddon;
    private final String TAG="VehicleActivityServiceStatus";
    /**
     * Starts as DEACTIVATED and changes only in showVehicleSelection; handleServiceAction reads it
     * to choose between refreshing and opening account settings.
     */
    private ActivationState serviceState = ActivationState.DEACTIVATED;

    /**
     * Reacts only when activation is reported as not done, sending the user to the trigger screen
     * for that VIN; activated values are ignored.
     */
    private final Observer<ActivationData> isServiceActivationInitiated = vehicleActivationData -> {
        boolean activated = vehicleActivationData.isActivated();
        String vin = vehicleActivationData.getVehicleVin();
        if (!activated) {
            NciLog.warn(TAG,"isServiceActivationInitiated.onChanged. isServiceActivationInitiated: " + activated);
            openActivityForVin(vin);
            NciLog.warn(TAG,"vehicleVin=" + vin);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupListeners and setupStatusButtons read binding, garageAddon and stateAddon, so
        // getContentLayout and initializeAddons must already have assigned them.
        setupListeners();
        setupStatusButtons();
        // Starts in the enabled-button state (key 1) until loading data says otherwise.
        stateAddon.applyState(this, 1);
        EventTracker.INSTANCE.logServiceEmptyView(getScreenName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so activation changes open the trigger screen only
        // while this screen is visible.
        getViewModel().getActivationData().observe(this, isServiceActivationInitiated);
        getViewModel().loadVehicles();
        // May finish this screen and start another when a collision notification names a different
        // vehicle.
        checkCollisionNotification();
    }

    @Override
    protected void onStop() {
        getViewModel().getActivationData().removeObserver(isServiceActivationInitiated);
        super.onStop();
    }

    /**
     * Maps loading to button state: true applies key 2 and makes the button unclickable; false
     * applies key 1, makes it clickable and adds this listener to the refresh addon again; null
     * applies key 1 and makes it clickable with no listener added.
     */
    private final Observer<Boolean> isConnected = new Observer<Boolean> () {
        @Override
        public void onChanged(Boolean isConnected) {
            stateAddon.applyState(VehicleActivityServicesStatus.this, isConnected != null && isConnected ? 2 : 1);
            binding.serviceStatus.actionButton.setClickable(isConnected == null || !isConnected);
                if(isConnected != null && isConnected == false ){
                    garageAddon.addRefreshListener(VehicleActivityServicesStatus.this);
                }
        }
    };

    private void checkCollisionNotification(){
        //We need to check if this from a collision notification tap, because if so we should open the correct vehicle
        //instead of using the selected one
        NciLog.warn("collisionNotification", "checkCollisionNotification in vehicleActivityServiceStatus");
        NCIApplication app = NCIApplication.getNciInstance();
        if(app!=null){
            String notificationVin = app.collisionNotificationVin;
            String selectedVin = app.getAppId();
            NciLog.warn("collisionNotification",  "Selected Vin = " + selectedVin);
            NciLog.warn("collisionNotification",  "Collision Notification Vin = "+notificationVin);
            // Switches only when the notification VIN is non-empty, a VIN is selected and the two
            // differ ignoring case; "abc" against "ABC" does not switch.
            if(!notificationVin.isEmpty()&&selectedVin!=null && !selectedVin.equalsIgnoreCase(notificationVin)) {
                NciLog.warn("collisionNotification", "CollisionNotification is different");
                switchToVehicle(notificationVin);
                // Cleared only after a switch, so a notification VIN equal to the selected one
                // stays stored.
                app.collisionNotificationVin = "";//we clear the notification value
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading state is observed only between resume and pause; onPause removes it again.
        getViewModel().getLoadingData().observe(this, isConnected);
    }

    @Override
    protected void onPause() {
        getViewModel().getLoadingData().removeObserver(isConnected);
        super.onPause();
    }


    private void setupListeners() {
        // Returning true consumes every touch on the banner; performClick runs for each event, but
        // the garage toggles only on ACTION_UP.
        binding.bottomBanner.setOnTouchListener(((view, motionEvent) -> {
            onBannerTouch(view, motionEvent);
            return true;
        }));
        binding.serviceStatus.actionButton.setOnClickListener(this::onServiceActionClick);
        if (garageAddon != null) {
            garageAddon.addRefreshListener(this);
        }

        // With the initial DEACTIVATED state this fills in the idle image and texts, except on an
        // RCI build.
        showVehicleSelection(serviceState);

        // animatedButton is inherited; a tap asks the model to launch the garage again.
        animatedButton.setOnClickListener((v)->{
            onRetryClick(v);
        });
    }

    @Override
    public View getContentLayout() {
        // Creates binding here, which every other method depends on, and registers the
        // pull-to-refresh addon on its refresh layout.
        binding = ServicesStatusBinding.inflate(getLayoutInflater());
        garageAddon = new PullRefreshAddon(this, binding.refreshLayout);
        addAddOn(garageAddon);
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.DASHBOARD_SERVICE_STATUS;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(new BottomNavigationAddon(this, 11021974));
        addAddOn(stateAddon = new StateViewAddon());
        addAddOn(viewModelAddon = new ViewModelAddon(VehicleStatusViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        });
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    private void openAccountSettings() {
        Intent intent = new Intent(this, AccountSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, 0);
    }

    /**
     * Same toggle as a title tap: it opens the garage panel when it is closed and closes it when
     * it is open.
     */
    private void onBannerTouch(View view, MotionEvent event) {
        view.performClick();
        if (event.getAction() == MotionEvent.ACTION_UP) {
           boolean enable = !isGarageShown();
           setGarageButtonState(enable);
       }
    }

    private void onServiceActionClick(View v){
        handleServiceAction();
    }

    private void openActivityForVin(String vin) {
        // The Intent is built from the application instance but started from this activity.
        Intent serviceStatus = new Intent(NCIApplication.getNciInstance(), VehicleActivityServicesTrigger.class);
        serviceStatus.putExtra(VehicleActivityServicesTrigger.EXTRA_VIN, vin);
        startActivity(serviceStatus);

    }

    private void onRetryClick(View v){
        getViewModel().launchGarage();
    }

    public void addVehicle(){
        // The banner is hidden before the add-vehicle flow starts, so it is gone when the user
        // returns.
        binding.bottomBanner.setVisibility(View.GONE);
        startAddVehicleFlow();
    }

    private void onAddVehicleClick(View v){
        NciLog.warn("GarageCheck", "Add vehicle selected");
        addVehicle();
    }

    private void onGarageToggleClick(View v){
        // A tap on the header always closes the panel and never opens it.
        setGarageButtonState(false);
    }

    private void onGarageTitleClick(View v){
        NciLog.warn("GarageCheck", "title click listener garage list= " + isGarageShown());
        boolean enable = !isGarageShown();
        setGarageButtonState(enable);
    }

    private void onGarageListToggle(View v){
        // Flips only the owned-vehicles list and its chevron; the panel's open state is left
        // alone.
        boolean listIsVisible = binding.garageContent.garageList.getVisibility() == View.VISIBLE;
        NciLog.warn("GarageCheck", "title click listener = " + listIsVisible);
        showGarageList(!listIsVisible);
    }

    private void onErrorTitleClick(View v){
        NciLog.warn("GarageCheck", "title click listener error layout  = " + isGarageShown());
        boolean enable = !isGarageShown();
        // Toggles the error layout; progress is false, so the text is shown and the spinner icon
        // hidden.
        setErrorState(enable, false);
    }

    private void onProgressTitleClick(boolean enabled, View v){
        NciLog.warn("GarageCheck", "title click listener progress ");
        // Example: after setLoading(true) with the icon hidden, the first tap gives enable=true
        // and shows the error layout with the icon; the next tap sees the icon visible and returns
        // !isGarageShown(), which is false, closing it.
        boolean enable = binding.garageContent.progressContent.progressIcon.getVisibility() == View.VISIBLE?
                !isGarageShown(): enabled; //we invert the value only if the icon is visible
        setErrorState(enable, enabled);
    }


    /**
     * The panel counts as open if either the normal header or the error layout is visible.
     */
    boolean isGarageShown(){
       return binding.garageContent.garageHeader.getVisibility()==View.VISIBLE ||
                binding.garageContent.errorLayout.getVisibility()==View.VISIBLE;
    }

    /**
     * Opening or closing the normal panel always hides the error layout; the chevron and the
     * bottom banner follow enable.
     */
    private void setGarageButtonState(boolean enable){
        binding.garageContent.garageHeader.setVisibility(enable?View.VISIBLE:View.GONE);
        binding.garageContent.addVehicleButton.setVisibility(enable?View.VISIBLE:View.GONE);
        binding.garageContent.errorLayout.setVisibility(View.GONE);
        setImageForState(enable);
    }

    private void setErrorState(boolean enable, boolean progress){
        // The error view always hides the normal header; progress picks which one of spinner icon
        // and text is shown.
        binding.garageContent.garageHeader.setVisibility(View.GONE);
        binding.garageContent.errorLayout.setVisibility(enable?View.VISIBLE:View.GONE);
        binding.garageContent.progressContent.progressText.setVisibility(progress?View.GONE:View.VISIBLE);
        binding.garageContent.progressContent.progressIcon.setVisibility(progress?View.VISIBLE:View.GONE);
        setImageForState(enable);
    }

    private void showGarageList(boolean enable){
        binding.garageContent.garageList.setVisibility(enable?View.VISIBLE:View.GONE);
        setDrawableForState(enable);
    }

    private void setImageForState(boolean showGarage){
        binding.garageContent.garageIcon.setImageResource(showGarage ? R.drawable.oneid_chevr_drop_up : R.drawable.oneid_chevr_drop_down);
        // The bottom banner is shown only while the panel is open, so closing the panel also hides
        // it.
        binding.bottomBanner.setVisibility(showGarage ?View.VISIBLE:View.GONE);
    }

    private void setDrawableForState(boolean showList){
        int resId = showList ?  R.drawable.oneid_chevr_drop_up : R.drawable.oneid_chevr_drop_down;
        // Only the end drawable is set; the zeros remove any start, top or bottom drawable.
        binding.garageContent.garageChevron.setCompoundDrawablesRelativeWithIntrinsicBounds(/*start*/0, 0, /*end*/resId, /*bottom*/ 0);
    }

    private static boolean isConnected(VehicleGarageList vehicle){
        // Only status 2 counts; a null status is false.
        return vehicle.getConnectedStatus()!=null && vehicle.getConnectedStatus()==2;
    }

    private static String  getOwnership(VehicleGarageList vehicle){
        return Optional.ofNullable(vehicle.getOwnerShip()).orElse("");
    }

    /**
     * Only statuses 0 and 1 are listed in the main garage list, so it never shares a vehicle with
     * the status-2 list built by isConnected.
     */
    private static boolean isAvailable(VehicleGarageList vehicle){
        if(vehicle.getConnectedStatus()!=null){
           return vehicle.getConnectedStatus() == 0 || vehicle.getConnectedStatus() == 1;
        }
        return false;
    }

    private static int getConnectedStatusOrMax(VehicleGarageList vehicle){
       // A null status sorts after every real status.
       return Optional.ofNullable(vehicle.getConnectedStatus()).orElse(Integer.MAX_VALUE);
    }

    private void updateGarageList(List<VehicleGarageList> garageList){
        if(garageList != null && !garageList.isEmpty()){
        //Available vehicles are sorted by ownership, then by connected status
            List<VehicleGarageList> sortedGarage = garageList.stream().filter(VehicleActivityServicesStatus::isAvailable).
                    sorted(Comparator.comparing(VehicleActivityServicesStatus::getOwnership, Comparator.naturalOrder())).
                    sorted(Comparator.comparingInt(VehicleActivityServicesStatus::getConnectedStatusOrMax)).collect(Collectors.toList());
            List <VehicleGarageList> ownedVehicles = garageList.stream().filter(VehicleActivityServicesStatus::isConnected).collect(Collectors.toList());
            // The main list gets both selection callbacks; the second list's adapter gets none.
            GarageAdapter garageAdapter = new GarageAdapter(sortedGarage, this::onVehicleSelected, this::onOwnedVehicleSelected);
            binding.garageContent.garageRecycler.setLayoutManager(new LinearLayoutManager(this));
            binding.garageContent.garageRecycler.setAdapter(garageAdapter);
            //We create a separate adapter for the owned vehicles to be displayed in its own section of the garage
            if(!ownedVehicles.isEmpty()){
                binding.garageContent.ownedListContainer.setVisibility(View.VISIBLE);
                GarageAdapter ownedAdapter = new GarageAdapter(ownedVehicles);
                binding.garageContent.garageList.setLayoutManager(new LinearLayoutManager(this));
                binding.garageContent.garageList.setAdapter(ownedAdapter);
            } else {
                binding.garageContent.ownedListContainer.setVisibility(View.GONE);
            }
             // The listeners are set again on every update, replacing the error-title listeners
             // that an earlier empty result installed.
             binding.garageContent.garageHeader.setOnClickListener(this::onGarageToggleClick);
             binding.garageContent.garageTitle.setOnClickListener(this::onGarageTitleClick);
             binding.garageContent.garageIcon.setOnClickListener(this::onGarageTitleClick);
             binding.garageContent.garageChevron.setOnClickListener(this::onGarageListToggle);
             binding.garageContent.addVehicleButton.setOnClickListener(this::onAddVehicleClick);
             // Re-applying the current visibility keeps the panel open or closed across data
             // updates.
             boolean listIsDisplayed = isGarageShown();
             setGarageButtonState(listIsDisplayed);
        } else {
             NciLog.warn("GarageCheck", "Garage API error  = " + isGarageShown());
             // For a null or empty list, the error layout appears only if the panel was already
             // open, and adding a vehicle is hidden.
             boolean enable = isGarageShown();
             setErrorState(enable, false);
             binding.garageContent.garageTitle.setOnClickListener(this::onErrorTitleClick);
             binding.garageContent.garageIcon.setOnClickListener(this::onErrorTitleClick);
             binding.garageContent.addVehicleButton.setVisibility(View.GONE);
        }
    }


    private StateViewConfig buildStatusAddon(View buttonContainer, int status) {
        // Any status other than 2 gets the plain enabled config.
        if(status != 2){
            return new StateViewConfig.Builder()
                .setView(buttonContainer)
                .setEnabled()
                .build();
        } else {
            return new StateViewConfig.Builder()
                .setView(buttonContainer)
                .setDrawableRes(R.drawable.oneid_roundcorner_border_f0f2f3)
                .setSolid()
                .setAnimatedBottom()
                .build();
        }
    }

    private void setupStatusButtons(){
        stateAddon.registerConfig(1, buildStatusAddon(binding.serviceStatus.actionButton,1));
        stateAddon.registerConfig(2, buildStatusAddon(binding.serviceStatus.actionButton,2));
    }

    private VehicleStatusActions getViewModel() {
        // The model registered for VehicleStatusViewModel must implement VehicleStatusActions,
        // otherwise this cast throws.
        return (VehicleStatusActions)  viewModelAddon.getModel(VehicleStatusViewModel.class);
    }

    private void handleServiceAction() {
        // An RCI build always refreshes; otherwise only IN_PROGRESS refreshes, and any other state
        // opens account settings.
        if (NCIApplication.getRciBuild()){
            getViewModel().refreshVehicleList();
        }else if (serviceState == ActivationState.IN_PROGRESS){
            getViewModel().refreshVehicleList();
        }else {
            openAccountSettings();
        }
    }

    private void selectVehicle(VehicleGarageList vehicle){
        // Status 1 goes to activation; any other status, null included, switches to the vehicle.
        if (vehicle.getConnectedStatus() != null && vehicle.getConnectedStatus() == 1) {
            openVehicleActivation(vehicle.getVin());
        } else {
            switchToVehicle(vehicle.getVin());
        }
    }

    private void openVehicleActivation(String vin){
        // A null VIN does nothing.
        if (vin != null) {
            Intent intent = new Intent(NCIApplication.getNciInstance(), VehicleActivityServicesTrigger.class);
            intent.putExtra(VehicleActivityServicesTrigger.EXTRA_VIN, vin);
            startActivity(intent);
        }
    }

    private void openVehicleDetails(String vin){
        // The Intent is started from the application's current activity, cast to
        // AppCompatActivity, not from this one.
        Context context = (AppCompatActivity) NCIApplication.getNciInstance().getCurrentActivity();
        Vehicle vehicle = NCIApplication.getNciInstance().findVehicleByVin(vin);
        // A VIN with no known vehicle does nothing; otherwise the VIN and role go along as the
        // "vehicle_vin" and "user_role" extras.
        if (vehicle != null) {
            Intent intent;
            if ("OWNER".equals(vehicle.getRole())) {
                intent = Henson.with(context).gotoUserZalmeRia().build();
            } else {
                intent = Henson.with(context).gotoUserZalmeRia().build();
            }
            intent.putExtra("vehicle_vin", vin);
            intent.putExtra("user_role", vehicle.getRole());
            context.startActivity(intent);
        }
    }

    private void switchToVehicle(String vin){
        // A null or unknown VIN does nothing. The steps run in order: save the VIN, tell the model
        // with true, set the current vehicle, then finish and start the vehicle screen with a
        // fade.
        if (vin != null) {
            Vehicle vehicle = NCIApplication.getNciInstance().findVehicleByVin(vin);
            if (vehicle != null) {
                SelectedVehicleStore.saveSelectedVin(vin);
                getViewModel().handleVehicleChanged(vehicle, true);
                ((NCIApplication) BaseApplication.getInstance()).setCurrentVehicle(vehicle);
                finish();
                startActivity(VehicleActivityIntentFactory.createVehicleIntent(NCIApplication.getNciInstance().getCurrentActivity()));
                overridePendingTransition(android.R.anim.fade_in, 0);
            }
        }
    }

    @Override
    public void showVehicles(List vehicles) {
        ArrayList<VehicleListItem> vehicleList = new ArrayList<>();
        // A null list leaves the screen untouched; any non-empty list makes the model load
        // vehicles again.
        if(vehicles!=null){
            String sRole;
            for (Vehicle vehicle : (List<Vehicle>) vehicles){
                // Only "OWNER" gets the owner label; any other role, null included, the not-owner one.
                if(!"OWNER".equals(vehicle.getRole())){
                    sRole = getString(R.string.roleNotOwner);
                }else {
                    sRole=getString(R.string.roleOwner);
                }
                vehicleList.add(new VehicleListItem(NCIApplication.getNciInstance().resolveString(vehicle.getVin())
                        , vehicle, vehicle.getCcsGen(), sRole, vehicle.getVin()));
                if (TextUtils.equals(vehicle.getVin(), getViewModel().getVin2())) {
                    int index = vehicles.indexOf(vehicle);
                }
            }
            if(!vehicles.isEmpty()){
                getViewModel().loadVehicles();
            }
            refreshSelectedVehicle();
        }
    }

    private void refreshSelectedVehicle() {
        NCIApplication application = NCIApplication.getNciInstance();
        Vehicle vehicle = application.getCurrentVehicle();
        // With no current vehicle nothing changes; otherwise the title shows the resolved VIN
        // text, and the model is told with false, unlike the true in switchToVehicle.
        if (vehicle != null) {
            binding.garageContent.garageIcon.setVisibility(View.VISIBLE);
            NciLog.warn(TAG,"current selected vehicle =" + vehicle);
            String vehicleName = NCIApplication.getNciInstance().resolveString(vehicle.getVin());
            toolbarAddon.setTitle(vehicleName, this);
            getViewModel().handleVehicleChanged(vehicle, false);
        }
    }

    @Override
    public void setLoading(boolean inProgress) {
        // The lambda captures inProgress as it was when setLoading was called, so later taps use
        // that value.
        View.OnClickListener listener = v -> onProgressTitleClick(inProgress, v);
        binding.garageContent.garageHeader.setVisibility(View.GONE);
        binding.garageContent.garageIcon.setOnClickListener(listener);
        binding.garageContent.garageTitle.setOnClickListener(listener);
    }

    @Override
    public void showVehicle(Vehicle vehicle, boolean finish) {
        // Acts only when finish is true, starting the vehicle screen and closing this one; the
        // vehicle argument is not read.
        if(finish){
            Intent intent = VehicleActivityIntentFactory.createVehicleIntent(NCIApplication.getNciInstance().getCurrentActivity());
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, 0);
        }

    }

    private Unit onVehicleSelected(VehicleGarageList vehicle){
        selectVehicle(vehicle);
        // The panel closes after each selection; when the selection switches vehicles, this screen
        // has already been finished.
        setGarageButtonState(false);
        return Unit.INSTANCE;
    }

    private Unit onOwnedVehicleSelected(VehicleGarageList vehicle){
        openVehicleDetails(vehicle.getVin());
        setGarageButtonState(false);
        return Unit.INSTANCE;
    }

    @Override
    public void showStores(List garageList) {
        NciLog.warn("garageCheck", "update UI garage");
        // Each element must be a VehicleGarageList, or the stream in updateGarageList throws
        // ClassCastException.
        updateGarageList((List<VehicleGarageList>) garageList);
    }

    @Override
    public void showVehicleSelection(ActivationState state) {
        // The state is stored even on an RCI build, where the texts are left unchanged.
        serviceState = state;
        if (!NCIApplication.getRciBuild()){
            if (state == ActivationState.IN_PROGRESS){
                binding.serviceStatus.statusImage.setImageResource(R.drawable.oneid_tut_update_ph);
                binding.serviceStatus.statusTitle.setText(getString(R.string.inProgressTitle));
                binding.serviceStatus.statusSubtitle.setText(getString(R.string.inProgressSubtitle));
                binding.serviceStatus.actionButton.setText(getString(R.string.inProgressAction));
            }else {
                binding.serviceStatus.statusImage.setImageResource(R.drawable.oneid_labl_add);
                binding.serviceStatus.statusTitle.setText(getString(R.string.idleTitle));
                binding.serviceStatus.statusSubtitle.setText(getString(R.string.idleSubtitle));
                binding.serviceStatus.actionButton.setText(getString(R.string.idleAction));
            }
        }
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {

    }

    @Override
    public void startRefresh() {
        //Called by the pull-to-refresh addon: reloads the vehicle list.
        getViewModel().refreshVehicleList();
    }

    @Override
    public void onAddonClear() {

    }

    private void startAddVehicleFlow(){
        Intent intent = Henson.with(NCIApplication.getNciInstance()).gotoAddVehicle().build();
        startActivity(intent);
    }

    @Override
    public void showSuccess(Boolean respMessage) {
        // not used
    }
}
