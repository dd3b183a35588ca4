/*
 * Builds the list of account rows for one vehicle screen and pushes it to a VehicleDataView. It
 * rebuilds the list from scratch whenever vehicle data, insurance data, device details or a
 * sleep-dialog click arrives. showVehicle is the hub: it resolves the vehicle by VIN, fills the
 * shared accountItems list and calls addVehicleItems for the services and extra-service rows. The
 * event handlers update state fields such as insuranceAvailable, devicesAvailable and devicesText,
 * then call showVehicle again so the rows reflect them. Device details are requested through
 * showError, which raises lockUnlockPending, and only while that flag is up does the
 * device-details handler act.
 */
package app.zalmeria;

import kotlin.Unit;

import resources.R;

import app.lifecycle.DashboardHelper;
import app.lifecycle.ServiceStateUtils;
import app.lifecycle.ServiceStateUtils.ActivationState;

import app.di.registry.ServiceRegistry;

import app.base.BaseApplication;

import account.ops.AccountOperation;

import app.freeze.FreezeState;
import app.freeze.ProfileEditEvent;

import api.text.ApiClientModule;

import app.ui.SnackBarUtil;

import app.bottomsheet.GetDataEvent;

import views.VehicleDataView;

import charging.ChargeFeatures;

import app.util.BrandRegion;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.model.AccountItem;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.servicestore.model.PayloadNissanInsurance;
import org.valmedex.service.nci.srp.model.DeviceDetailsResponses;
import org.valmedex.service.nci.srp.model.DevicesDataList;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

public class VehicleAccountPresenter extends CoreViewModel implements VehicleActionsView {

    /**
     * Shared row list; showVehicle creates it on first use, then clears and refills the same
     * instance on each rebuild, and updateDevicesCount edits rows in it in place.
     */
    private ArrayList<AccountItem> accountItems = null;
    /**
     * Latest devices row built by showVehicle, kept so updateDevicesCount can find its position;
     * it stays null until a vehicle meeting the devices conditions has been shown.
     */
    private AccountItem devicesItem = null;
    /**
     * VIN last passed to showVehicle; the event handlers look up the vehicle and rebuild with it,
     * so before the first showVehicle call they work with null.
     */
    private String vin = null;
    private UserProfile profile;
    private MutableLiveData deviceDetailsLiveData = new MutableLiveData();
    /**
     * Starts as the unavailable text, the same text updateDevicesCount writes for a size of -1,
     * and becomes the devices row detail on every rebuild.
     */
    private String devicesText = NCIApplication.getInstance().getResources().getString(R.string.devices_unavailable_prefix) + " " +  NCIApplication.getInstance().getResources().getString(R.string.devices_unavailable_suffix);
    private Boolean devicesAvailable = false;
    /**
     * Raised by showError when it schedules a device-details request and lowered after the first
     * matching result, so device-details events not requested here are ignored.
     */
    private Boolean lockUnlockPending = false;
    /**
     * Only ever set to true, by the insurance handler, so once the insurance row appears it keeps
     * appearing on later rebuilds of this presenter.
     */
    private Boolean insuranceAvailable = false;
    /**
     * Tap counter for isActionAllowed, set back to 0 by resetAttemptTask.
     */
    private int attemptCount = 0;
    private Handler handler;
    private Runnable resetAttemptTask;

    /**
     * Both fields hold one object, assigned in the constructor: this one is posted to, and
     * stateData exposes it as read-only LiveData through getRestrictionLiveData.
     */
    private final MutableLiveData stateLiveData;
    private final LiveData stateData;

    @Override
    public void onViewCreated(ScreenContract view) {
        // The view is cast to VehicleDataView before reaching the superclass, so a view of another
        // type fails here.
        onViewCreatedInternal((VehicleDataView) view);
    }

    public VehicleAccountPresenter() {
        stateData = (stateLiveData = new MutableLiveData());
    }

    /**
     * Appends the services block and the extra-service rows to accountItems; showVehicle calls it
     * after the vehicle rows and before the management header, which fixes their position.
     * servicesUpdateTitleId and servicesUpdateTitleRes hold the follow-up action picked per
     * activation state, and only owners on non-RCI builds use them.
     */
    private void addVehicleItems(Vehicle vehicle) {

        String servicesDetail;
        int servicesTitleRes = R.string.services_section_title;
        String servicesUpdateTitleId = null;
        int servicesUpdateTitleRes = 0;

        // Without a vehicle nothing is added, not even the insurance or charge row.
        if (vehicle == null) {
            return;
        }


        NCIApplication app = NCIApplication.getInstance();
        // Only the services block needs connectivity for this VIN; the insurance and charge rows
        // below are added either way.
        if (app.getBridge().hasConnectivity(vehicle.getVin())) {
            accountItems.add(new AccountItem.Builder()
                    .setTypeItem(0)
                    .setResTitle(servicesTitleRes)
                    .create());

            // The state picks the detail text and the follow-up action; in every state an RCI
            // build uses the rci title and other builds the plain services title.
            ActivationState vehicleDataState = ServiceStateUtils.getActivationState(vehicle, ServiceStateUtils.ServiceScope.VEHICLE_DATA);
            switch (vehicleDataState) {
                case ACTIVATED:
                    if (NCIApplication.getRciBuild()){
                        servicesDetail = NCIApplication.getStringResource(R.string.services_activated_text);
                        accountItems.add(new AccountItem.Builder()
                                .setTypeItem(1)
                                .setResTitle(R.string.services_rci_title)
                                .setResText(servicesDetail)
                                .create());
                    }else{
                        // Only non-RCI builds set a deactivate action here; on RCI builds the id
                        // stays null, which the RCI owner branch below never reads.
                        servicesUpdateTitleId = "services_deactivate";
                        servicesUpdateTitleRes = R.string.services_deactivate_title;
                        servicesDetail = NCIApplication.getStringResource(R.string.services_activated_text);
                        accountItems.add(new AccountItem.Builder()
                                .setTypeItem(1)
                                .setResTitle(R.string.services_title)
                                .setResText(servicesDetail)
                                .create());
                    }
                    break;
                case PARTIAL: {
                    servicesUpdateTitleId = "services_reactivate";
                    servicesUpdateTitleRes = R.string.services_reactivate_title;
                    // Example: 3 of 5 services in ACTIVATED state formats the partial text with 3
                    // and 5. On RCI builds this row itself carries the reactivate id and an arrow;
                    // on other builds a separate critical row added below for owners carries them.
                    servicesDetail = NCIApplication.getFormattedString(R.string.services_partial_format, ServiceStateUtils.countServicesInState(vehicle, "ACTIVATED"), ServiceStateUtils.countServices(vehicle));
                    if (NCIApplication.getRciBuild()){
                        accountItems.add(new AccountItem.Builder()
                                .setIdItem(servicesUpdateTitleId)
                                .setTypeItem(1)
                                .setDisplayArrow(true)
                                .setResTitle(R.string.services_rci_title)
                                .setResText(servicesDetail)
                                .create());
                    }else{
                        accountItems.add(new AccountItem.Builder()
                                .setTypeItem(1)
                                .setResTitle(R.string.services_title)
                                .setResText(servicesDetail)
                                .create());
                    }
                    break;
                }
                // In progress, both build types put the reactivate id and an arrow on the status
                // row itself.
                case IN_PROGRESS:
                    servicesUpdateTitleId = "services_reactivate";
                    servicesUpdateTitleRes = R.string.services_reactivate_title;
                    servicesDetail = NCIApplication.getStringResource(R.string.services_in_progress_text);
                    if (NCIApplication.getRciBuild()){
                        accountItems.add(new AccountItem.Builder()
                                .setIdItem("services_reactivate")
                                .setTypeItem(1)
                                .setResTitle(R.string.services_rci_title)
                                .setResText(servicesDetail)
                                .setDisplayArrow(true)
                                .create());
                    }else{
                        accountItems.add(new AccountItem.Builder()
                                .setIdItem("services_reactivate")
                                .setTypeItem(1)
                                .setResTitle(R.string.services_title)
                                .setResText(servicesDetail)
                                .setDisplayArrow(true)
                                .create());
                    }
                    break;
                // Any other state is treated as inactive and offers the activate action.
                default: {
                    servicesUpdateTitleId = "services_activate";
                    servicesUpdateTitleRes = R.string.services_activate_title;
                    servicesDetail = NCIApplication.getStringResource(R.string.services_inactive_text);
                    if (NCIApplication.getRciBuild()){
                        accountItems.add(new AccountItem.Builder()
                                .setTypeItem(1)
                                .setResTitle(R.string.services_rci_title)
                                .setResText(servicesDetail)
                                .create());
                    }else{
                        accountItems.add(new AccountItem.Builder()
                                .setTypeItem(1)
                                .setResTitle(R.string.services_title)
                                .setResText(servicesDetail)
                                .create());
                    }
                    break;
                }
            }
            // RCI builds add one fixed owner text row whatever the activation state.
            if (NCIApplication.getRciBuild()){
                if (vehicle.getRole().equals("OWNER")) {
                    accountItems.add(new AccountItem.Builder()
                            .setTypeItem(3)
                            .setResTitle(R.string.services_rci_owner_text)
                            .create());
                }
            }else{
                if (vehicle.getRole().equals("OWNER")) {
                    // While activation is in progress an owner gets a text row instead of an
                    // action row; otherwise the action picked above becomes a critical arrow row,
                    // e.g. PARTIAL gives id services_reactivate with the reactivate title.
                    if (vehicleDataState == ActivationState.IN_PROGRESS) {
                        accountItems.add(new AccountItem.Builder()
                                .setTypeItem(3)
                                .setResTitle(R.string.services_in_progress_owner_text)
                                .create());
                    } else {
                        // Every switch case sets both values on non-RCI builds, so this row is
                        // added for every owner whose state is not IN_PROGRESS.
                        if (servicesUpdateTitleId != null && servicesUpdateTitleRes != 0) {
                            accountItems.add(new AccountItem.Builder()
                                    .setIdItem(servicesUpdateTitleId)
                                    .setTypeItem(1)
                                    .setResTitle(servicesUpdateTitleRes)
                                    .setDisplayArrow(true)
                                    .setCritical(true)
                                    .create());
                        }

                    }
                }
            }
        }

        // insuranceAvailable comes from onGetVehicleInsurance, so this row appears only on
        // rebuilds after a matching insurance result.
        if (insuranceAvailable) {
            accountItems.add(new AccountItem.Builder()
                    .setIdItem("vehicle_insurance")
                    .setTypeItem(8)
                    .setEnabled(true)
                    .setNavigatable(true)
                    .setDisplayArrow(true)
                    .setResTitle(R.string.additional_services_title)
                    .setResText(NCIApplication.getStringResource(R.string.insurance_text))
                    .create());
        }

        // When the insurance row is present it already carries the section title, so the charge
        // row gets title 0 and zero padding to sit under it; otherwise the charge row carries the
        // title itself.
        if (BrandRegion.INSTANCE.isDefaultRegion() && vehicle.isEvVehicle() && ChargeFeatures.isChargeEligible()) {
            accountItems.add(new AccountItem.Builder()
                    .setIdItem("nissan_charge")
                    .setTypeItem(8)
                    .setEnabled(true)
                    .setNavigatable(true)
                    .setDisplayArrow(true)
                    .setResTitle(insuranceAvailable ? 0 : R.string.additional_services_title)
                    .setResText(NCIApplication.getStringResource(R.string.charge_text))
                    .setZeroPadding(insuranceAvailable)
                    .create());
        }
    }

    /**
     * Run by resetAttemptTask 1500 ms after the first tap of a burst, so the count has to reach
     * seven within that time.
     */
    private void resetAttempts() {
        attemptCount = 0;
    }

    /**
     * Callback for bindRestrictionState: posts the operation and its FreezeState as a
     * ProfileEditEvent and turns off the indeterminate state bindRestrictionState turned on.
     * postValue allows this to run off the main thread, and the null return satisfies the
     * Unit-returning callback type.
     */
    private Unit handleResult(AccountOperation operation, FreezeState state) {

        stateLiveData.postValue(new ProfileEditEvent(operation, state));
        if (mView != null) {
            ((VehicleDataView)mView).setIndeterminateStateForLayout(false);
        }

        return null;
    }

    /**
     * Applies a device count to the devices row text and the view. Above 0 marks devices
     * available, e.g. 2 formats the count text with 2; 0 formats it with 0 and -1 restores the
     * unavailable text, both marking devices unavailable; other negative values change nothing
     * before the rebuild. The closing showVehicle rebuilds the devices row from devicesAvailable
     * and devicesText, so its type also follows the new count.
     */
    private void updateDevicesCount(int size){


        if (size >0){
            devicesAvailable = true;
            if (mView != null) {
                ((VehicleDataView) mView).setHasDevices(devicesAvailable);
            }
            devicesText = NCIApplication.getInstance().getResources().getString(R.string.devices_count_format,size);
            // Writes the new text into the current devices_list rows before showVehicle rebuilds
            // them.
            for (int i = 0; i < accountItems.size() ; i++) {
                if (accountItems.get(i).getIdItem() != null) {
                    if (accountItems.get(i).getIdItem().equals("devices_list")){
                        accountItems.get(i).setResText(devicesText);
                    }
                }
            }
            // The selection index is taken from the current list, before showVehicle replaces its
            // rows.
            if (devicesItem != null){
                if (mView != null) {
                    ((VehicleDataView)mView).setItemSelected(true,accountItems.indexOf(devicesItem));
                }
            }
        }else if (size == 0 || size == -1){
            devicesAvailable = false;
            if (mView != null) {
                ((VehicleDataView) mView).setHasDevices(devicesAvailable);
            }
            if (size == 0){
                devicesText = NCIApplication.getInstance().getResources().getString(R.string.devices_count_format,size);
            }else{
                devicesText = NCIApplication.getInstance().getResources().getString(R.string.devices_unavailable_prefix) + " " +  NCIApplication.getInstance().getResources().getString(R.string.devices_unavailable_suffix);
            }
            for (int i = 0; i < accountItems.size() ; i++) {
                if (accountItems.get(i).getIdItem() != null) {
                    if (accountItems.get(i).getIdItem().equals("devices_list")){
                        accountItems.get(i).setResText(devicesText);
                    }
                }
            }
            // This branch has no devicesItem check; if devicesItem is null or not in the list,
            // indexOf passes -1 to the view.
            if (mView != null) {
                ((VehicleDataView)mView).setItemSelected(true,accountItems.indexOf(devicesItem));
            }
        }
        showVehicle(vin);
    }

    @Override
    public void showLoading() {

        // Reaches the settings service through the application's app component, cast to
        // ServiceRegistry, and clears its pending request; nothing on screen changes here.
        ServiceRegistry registry = (ServiceRegistry) BaseApplication.getInstance().getAppComponent();
        registry.getSettingsService().clearPendingRequest();
    }

    @Override
    public void showError(String vin) {


        NCIApplication applicationInsurance = (NCIApplication) BaseApplication.getInstance();
        Vehicle vehicle = applicationInsurance.findVehicleByVin(vin);
        // Device details are requested only for a known generation "1" vehicle in the default
        // region that is not cross-badged and has the lock/unlock feature, the same vehicle
        // conditions under which showVehicle adds the devices row, which also needs an RCI build.
        if(NCIApplication.hasVehicleVin() && vehicle != null && vehicle.getCcsGen().equals("1") &&
                 BrandRegion.INSTANCE.isDefaultRegion() && !vehicle.isCrossBadged()
                && vehicle.hasFeatureLockUnlockBtn()) {
            // Raised before the request is scheduled, so the result handler accepts the
            // EVENT_GET_DEVICE_DETAILS answer.
            lockUnlockPending = true;
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            registry.getUserService().scheduleDeviceDetails(vin);
        }
    }

    @Override
    public boolean isActionAllowed(String vin) {

        initHandler();

        attemptCount+=1;

        // seven taps before the counter is reset set the flag for this vehicle
        if(attemptCount == 1) {
            // The first tap of a burst schedules the counter reset 1500 ms later.
            handler.postDelayed(resetAttemptTask, 1500);
        }
        else if(attemptCount == 7) {
            handler.removeCallbacks(resetAttemptTask);
            // The flag is set for the vin passed in, while the rebuild uses the VIN stored by the
            // last showVehicle call.
            NCIApplication.getInstance().getBridge().setHiddenMenuEnabled(vin, true);
            showVehicle(this.vin);
            // Only the seventh tap returns true; later taps return false until the counter is
            // reset.
            return true;
        }
        return false;

    }

    @Override
    public void bindRestrictionState(AccountOperation accountOperation) {

        // The indeterminate state stays on until handleResult runs from the API client's callback.
        if (mView != null) {
            ((VehicleDataView)mView).setIndeterminateStateForLayout(true);
        }
        // The result is cast to FreezeState, so the client has to answer this operation with one.
        ApiClientModule.INSTANCE.provideApiClient().execute(accountOperation, r ->
                handleResult(accountOperation, (FreezeState) r));
    }

    @Override
    public LiveData getRestrictionLiveData() {
        return stateData;
    }

    /**
     * Has to run before handler is used; isActionAllowed calls it at the start of every tap,
     * replacing both fields each time.
     */
    public void initHandler() {

        handler = new Handler();
        resetAttemptTask = () -> resetAttempts();

    }

    /**
     * All three GetDataEvent subscribers receive every GetDataEvent, so each filters by tag; this
     * one handles insurance results on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleInsurance(GetDataEvent event) {

        if (event.matchesTag("EVENT_NISSAN_INSURANCE")) {
            if (event.isSuccess() && event.getData() != null) {

                // Only the first entry whose country code equals the profile's is kept;
                // Objects.equals also counts two null codes as a match.
                final String countryCode = NCIApplication.getInstance().getUserContext().getProfile().getCountryCode();
                List<PayloadNissanInsurance> vehicleInsuranceModel = (List<PayloadNissanInsurance>) event.getData();
                ArrayList<PayloadNissanInsurance> vehicleInsuranceList = new ArrayList<>();

                for (final PayloadNissanInsurance specificInsurance : vehicleInsuranceModel) {
                    if (Objects.equals(countryCode, specificInsurance.getCountryCode())) {
                        vehicleInsuranceList.add(specificInsurance);
                        break;
                    }
                }

                // The entry counts only if at least one of its three URLs is present; then the
                // view gets the list and the rebuild below adds the insurance row.
                if (!vehicleInsuranceList.isEmpty() && (vehicleInsuranceList.get(0).getAccidentUrl() != null || vehicleInsuranceList.get(0).getMyPageUrl() != null || vehicleInsuranceList.get(0).getNissanInsuranceURL() != null)) {
                    if (mView != null) {
                        ((VehicleDataView)mView).setInsuranceDetails(vehicleInsuranceList);
                    }
                    insuranceAvailable = true;
                }
            }

            // Rebuilds even on failure or no match, so the screen is refreshed after every
            // insurance result.
            showVehicle(vin);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleList(GetDataEvent event) {
        // A successful result with vehicle data replaces the user context's vehicles before the
        // rebuild re-reads the vehicle for the stored VIN.
        if (event.matchesTag("EVENT_GET_USER_VEHICLES")) {
            if(event.isSuccess() && event.getData() != null){
                if (((CarsModel) event.getData()).getData() != null) {
                    NCIApplication.getCurrentUserContext().setVehicles(((CarsModel)event.getData()).getData());
                }
            }
            showVehicle(vin);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultDeviceDetailsStatus(GetDataEvent event) {

        // The profile is refreshed on every GetDataEvent, before the tag check, because the email
        // comparison below reads it.
        if(NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getProfile() != null) {
            profile = NCIApplication.getCurrentUserContext().getProfile();
        }

        // Acts only on a result showError asked for; the flag is lowered at the end whatever the
        // outcome, so each request is handled once.
        if (lockUnlockPending && event.matchesTag("EVENT_GET_DEVICE_DETAILS")) {
            if (event.isSuccess()){
                Vehicle vehicle = null;
                NCIApplication application = (NCIApplication) BaseApplication.getInstance();
                vehicle = application.findVehicleByVin(vin);
             
                // The vehicle is found by the stored vin; a missing vehicle or a generation other
                // than "1" drops the result, yet the flag is still cleared.
                if (vehicle != null && vehicle.getCcsGen().equals("1")) {
                    // The owner and non-owner branches do the same work: details count only when
                    // their mail id equals the profile email, and only a non-null device list
                    // updates the view, the count and deviceDetailsLiveData.
                    if ("OWNER".equals(vehicle.getRole())) {
                        if (Objects.equals(profile.getEmail(), ((DeviceDetailsResponses)event.getData()).getData().getAttributes().getMailId() )) {
                            List<DevicesDataList> devices = ((DeviceDetailsResponses)event.getData()).getData().getAttributes().getDevices();
                            if (devices != null) {
                                if (mView != null) {
                                    ((VehicleDataView)mView).setDeviceDetails(devices);
                                }
                                updateDevicesCount(devices.size());
                                // setValue is used, which fits this subscriber's main-thread
                                // delivery.
                                deviceDetailsLiveData.setValue(((DeviceDetailsResponses) event.getData()).getData());
                            }
                        }
                    } else {
                        if (Objects.equals(profile.getEmail(), ((DeviceDetailsResponses)event.getData()).getData().getAttributes().getMailId() )) {
                            List<DevicesDataList> devices = ((DeviceDetailsResponses)event.getData()).getData().getAttributes().getDevices();
                            if (devices != null) {
                                if (mView != null) {
                                    ((VehicleDataView)mView).setDeviceDetails(devices);
                                }
                                updateDevicesCount(devices.size());
                                deviceDetailsLiveData.setValue(((DeviceDetailsResponses) event.getData()).getData());
                            }
                        }
                    }
                }
            } else {
                // This error code is handled as an answer with no devices and shows a count of 0;
                // every other failure shows the unavailable text and, if the vehicle data screen
                // is in front, an error snackbar.
                if (Objects.equals(event.getError().getCode(), "404020")) {
                    updateDevicesCount(0);
                    if (mView != null) {
                        ((VehicleDataView) mView).setHasDevices(false);
                    }
                } else {
                    updateDevicesCount(-1);
                    if (mView != null) {
                        ((VehicleDataView) mView).setHasDevices(false);
                    }
                    if (NCIApplication.getInstance().getCurrentActivity() instanceof VehicleDataActivity) {
                        String message = NCIApplication.getStringResource(R.string.devices_error_message);
                        SnackBarUtil.getInstance().showLong(false, message);
                    }
                }
            }
            lockUnlockPending = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(SleepDialogClickEvent event) {
        // A click rebuilds so the SRP and data reset rows re-read
        // DashboardHelper.isSleepModeEnabled for their enabled state; without a stored VIN nothing
        // is rebuilt.
        if (event.isClicked() && !TextUtils.isEmpty(vin)) {
            showVehicle(vin);
        }
    }
    public void onViewCreatedInternal(VehicleDataView view) {
        super.onViewCreated(view);
    }

    /**
     * Rebuilds accountItems for the given VIN and stores that VIN for the event handlers. Rows
     * follow a fixed order: vehicle header, model, VIN, owner nickname, account sharing, the block
     * from addVehicleItems, owner management header, SRP setup, devices, then owner data reset and
     * unlink. If no vehicle matches, the list is left empty and the view is not updated, so it
     * keeps its previous rows.
     */
    @Override
    public void showVehicle(String vin) {

        if (accountItems == null) {
            accountItems = new ArrayList<>();
        }
        accountItems.clear();
        this.vin = vin;
        Vehicle vehicle = null;
        NCIApplication application = (NCIApplication) BaseApplication.getInstance();
        vehicle = application.findVehicleByVin(vin);

        if(vehicle != null) {
            accountItems.clear();

            accountItems.add(new AccountItem.Builder()
                    .setTypeItem(0)
                    .setResTitle(R.string.vehicle_section_title)
                    .create());

            accountItems.add(new AccountItem.Builder()
                    .setTypeItem(1)
                    .setResTitle(R.string.model_title)
                    .setResText(vehicle.getModelName())
                    .create());

            accountItems.add(new AccountItem.Builder()
                    .setIdItem("vehicle_vin")
                    .setTypeItem(1)
                    .setResTitle(R.string.vin_title)
                    .setResText(vehicle.getVin())
                    .create());

            // Only owners get the editable nickname row with an arrow.
            if (vehicle.getRole().equals("OWNER")) {
                accountItems.add(new AccountItem.Builder()
                        .setIdItem("edit_car_nickname")
                        .setTypeItem(7)
                        .setResTitle(R.string.nickname_title)
                        .setResText(vehicle.getVehicleNickName())
                        .setEnabled(true)
                        .setNavigatable(true)
                        .setDisplayArrow(true)
                        .create());
            }

            // Account sharing needs generation "1" and excludes CCS2XFK vehicles.
            if (vehicle.getCcsGen().equals("1") && !vehicle.isCCS2XFKVehicle()) {
                accountItems.add(new AccountItem.Builder()
                        .setIdItem("account_sharing")
                        .setTypeItem(7)
                        .setResTitle(R.string.account_sharing_title)
                        .setResText(NCIApplication.getStringResource(R.string.account_sharing_title))
                        .setEnabled(true)
                        .setNavigatable(true)
                        .setDisplayArrow(true)
                        .create());
            }

            if (vehicle.getCcsGen().equals("1") && BrandRegion.INSTANCE.isDefaultRegion() && TextUtils.equals(vehicle.getModelCode(), "ZE2")) {

            }

            addVehicleItems(vehicle);
            if (vehicle.getRole().equals("OWNER")) {
                accountItems.add(new AccountItem.Builder()
                        .setTypeItem(0)
                        .setResTitle(R.string.management_section_title)
                        .create());
            }

            // SRP setup is disabled while sleep mode is on; onSleepDialogClickEvent rebuilds to
            // refresh this.
            if (vehicle.isSrpFunctionalitySupported()) {
                accountItems.add(new AccountItem.Builder()
                        .setIdItem("srp_setup")
                        .setTypeItem(5)
                        .setResTitle(R.string.srp_setup_title)
                        .setDisplayArrow(true)
                        .setNavigatable(true)
                        .setEnabled(!DashboardHelper.isSleepModeEnabled())
                        .create());
            }
            if (vehicle.getCcsGen().equals("1") && BrandRegion.INSTANCE.isDefaultRegion() && NCIApplication.getRciBuild()) {
                if (!vehicle.isCrossBadged() && vehicle.hasFeatureLockUnlockBtn()) {
                    // With devices available the row is navigable with an arrow, otherwise it is a
                    // plain type 1 row; either way devicesItem points at the new row, whose text
                    // is devicesText as last set by updateDevicesCount or its initial unavailable
                    // text.
                    if (devicesAvailable) {

                        devicesItem = new AccountItem.Builder()
                                .setIdItem("devices_list")
                                .setTypeItem(7)
                                .setResTitle(R.string.devices_title)
                                .setResText(devicesText)
                                .setEnabled(devicesAvailable)
                                .setNavigatable(devicesAvailable)
                                .setDisplayArrow(devicesAvailable)
                                .create();
                        accountItems.add(devicesItem);
                    } else {

                        devicesItem = new AccountItem.Builder()
                                .setIdItem("devices_list")
                                .setTypeItem(1)
                                .setResTitle(R.string.devices_title)
                                .setResText(devicesText)
                                .create();
                        accountItems.add(devicesItem);
                    }
                }
            }

            if (vehicle.getRole().equals("OWNER")) {

                if (vehicle.hasFeatureRemoteDataWipe()) {
                    accountItems.add(new AccountItem.Builder()
                            .setIdItem("data_reset")
                            .setTypeItem(5)
                            .setResTitle(R.string.data_reset_title)
                            .setDisplayArrow(true)
                            .setNavigatable(true)
                            .setEnabled(!DashboardHelper.isSleepModeEnabled())
                            .create());
                }

                // Every owner gets the critical unlink row after all other rows.
                accountItems.add(new AccountItem.Builder()
                        .setIdItem("unlink")
                        .setTypeItem(1)
                        .setResTitle(R.string.unlink_title)
                        .setDisplayArrow(true)
                        .setCritical(true)
                        .create());

            }


            // The title is resolved from the VIN, and the view receives the same accountItems
            // instance that the next rebuild clears.
            if (mView != null) {
                ((VehicleDataView)mView).setScreenTitle(NCIApplication.getInstance().resolveString(vin));
                ((VehicleDataView)mView).setAccountItems(accountItems);
            }
        }
    }
}
