/*
 * Shows a vehicle's account screen as a recycler list and turns each tapped row action into a
 * navigation, a Bluetooth check or a restriction request. The view model, obtained through the
 * ViewModelAddon, pushes state in through the VehicleDataView setters (items, devices, insurance,
 * busy flag). These are stored in fields that the open* methods read later when they build
 * intents. onCreate builds the list and subscribes to restriction events, and each onStart asks
 * the model for the current vin's vehicle and error state. Remove-vehicle and delete-data taps
 * first go through bindRestrictionState, and they only proceed when handleEvent receives a
 * Dismissed freeze state.
 */
package org.valmedex.service.nci.vehicledata.view;

import views.VehicleDataView;

import app.zalmeria.VehicleAccountPresenter;
import app.zalmeria.VehicleActionsView;

import app.account.list.AccountListAdapter;

import app.analytics.EventTracker;

import analytics.vehicle.VehicleAnalytics;

import analytics3.AnalyticsScreen;

import account.ops.AccountOperation;

import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;

import app.freeze.FreezeState;
import app.freeze.ProfileEditEvent;

import app.lifecycle.DashboardHelper;

import resources.R;

import app.ui.SnackBarUtil;
import app.ui.binding.RecyclerListBinding3;

import app.util.BrandRegion;

import app.viewmodel.addon.ViewModelAddon;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.companion.view.CompanionMainActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.VehicleThemeActivity;
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem;
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesTrigger;

public class VehicleDataActivity extends VehicleThemeActivity implements VehicleDataView, IOnClickAccountItem{

    /**
     * Assigned only in getContentLayout; every later use of binding (list setup, item updates,
     * busy flag) depends on that having run first.
     */
    private RecyclerListBinding3 binding;
    /**
     * Assigned inside initializeAddons; getViewModel reads it, so no model call can work before
     * the add-ons are initialized.
     */
    private ViewModelAddon modelAddOn;

    /**
     * Filled by checkCompanionDevice. The settings-return callback reads bluetoothAdapter, and
     * every path to the dialog that opens settings passes through checkCompanionDevice with a
     * non-null adapter first.
     */
    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    AccountListAdapter adapter;
    /**
     * Used only to post successRunnable with a delay after a successful nickname edit.
     */
    final Handler handler  = new Handler();
    /**
     * Stays null until setDeviceDetails runs; openDevicesList casts it to ArrayList, so the list
     * handed in must be an ArrayList.
     */
    List deviceDetails = null;
    ArrayList insuranceDetails = null;
    /**
     * Guards openDevicesList: while false, tapping the devices row does nothing.
     */
    Boolean hasDevices = false;
    /**
     * Backing list shared with the adapter; setAccountItems refills it in place so the adapter
     * keeps seeing the same list object.
     */
    ArrayList items = new ArrayList<>();

    /**
     * Static, so the posted runnable keeps no reference to the activity instance.
     */
    private static void showSuccessSnackbar() {
        Snackbar snackbar = SnackBarUtil.getInstance().buildShortSnackBar(true, NCIApplication.getStringResource(R.string.successMessage));
        if (snackbar != null) {
            snackbar.show();
        }
    }

    /**
     * Posted 1000 ms after the nickname screen reports success.
     */
    final Runnable successRunnable = VehicleDataActivity::showSuccessSnackbar;

    /**
     * Launchers are registered as fields, because the Activity Result API requires registration
     * before the activity is started. The settings result itself is ignored and only the adapter
     * state is re-read.
     */
    private final ActivityResultLauncher<Intent> bluetoothEnableLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> { launchCompanionIfEnabled(result); });

    /**
     * Starts CompanionMainActivity; whatever it returns is handled by onBluetoothStateChanged.
     */
    ActivityResultLauncher<Intent> companionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> { onBluetoothStateChanged(result); });

    private void launchCompanionIfEnabled(ActivityResult result) {
        if (bluetoothAdapter.isEnabled()){
            launchCompanion();
        }
    }

    private void onBluetoothStateChanged(ActivityResult result) {
        // The info dialog appears only when the companion screen returns RESULT_OK with data whose
        // "BLE" extra equals "BluetoothStateChanged"; any other result is ignored.
        if(result.getResultCode() == RESULT_OK && result.getData() != null &&
                result.getData().getStringExtra("BLE").equals("BluetoothStateChanged")) showInfoDialog(new AlertDialogFragment(), getString(R.string.bluetoothStateChangedMessage));
    }

    private void openZalmeRia() {
        Vehicle vehicle = NCIApplication.getInstance().findVehicleByVin(vin);
        if (vehicle == null) return;
        // Objects.equals also sends a null role to the user-sharing screen. Nothing opens if the
        // vin matches no known vehicle.
        if (Objects.equals(vehicle.getRole(), "OWNER")){
            // Both extras are added to the intent after build(), because the builder chain here
            // takes no arguments.
            Intent intent = Henson.with(NCIApplication.getInstance()).gotoUserZalmeRia().build();
            intent.putExtra("vehicle_vin", vin);
            intent.putExtra("user_role", vehicle.getRole());
            startActivity(intent);
            overridePendingTransition(R.anim.enter, 0);
        } else {
            Intent intent = Henson.with(NCIApplication.getInstance()).gotoUserZalmeRia().build();
            intent.putExtra("vehicle_vin", vin);
            intent.putExtra("user_role", vehicle.getRole());
            startActivity(intent);
            overridePendingTransition(R.anim.enter, 0);
        }

    }

    private void checkCompanionDevice() {
        // The adapter comes from the system BluetoothManager; a null adapter means the device has
        // no Bluetooth hardware.
        bluetoothManager = getSystemService(BluetoothManager.class);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                // With Bluetooth off, the companion screen is not launched; the dialog's negative
                // button leads to settings instead.
                showInfoDialog(new AlertDialogFragment(), getString(R.string.bluetoothDisabledMessage));
            } else {
                launchCompanion();
            }
        } else {
            // No adapter: the user gets a short toast and nothing is launched.
            Toast.makeText(this, "Bluetooth is not available in this device", Toast.LENGTH_SHORT).show();
        }
    }

    private void launchCompanion() {
        companionLauncher.launch(new Intent(this, CompanionMainActivity.class));
    }

    private void openDeleteVehicleData() {
        // The builder's vin step must come before build(), so the delete screen always receives
        // this vin.
        startActivity(Henson.with(NCIApplication.getInstance()).gotoDeleteVehicleData()
                .vin(vin)
                .build());
        overridePendingTransition(R.anim.enter, 0);
    }

    private void openDevicesList(){
        if (hasDevices) {
            Intent intent = Henson.with(NCIApplication.getInstance()).gotoDevicesList().build();
            // Device details travel as a parcelable list extra alongside the vin.
            intent.putParcelableArrayListExtra("DEVICE_DETAILS", (ArrayList) deviceDetails);
            intent.putExtra("vehicle_vin", vin);
            startActivity(intent);
        }
    }

    private void openEditNickname() {
        Vehicle vehicle = NCIApplication.getInstance().findVehicleByVin(vin);
        if (vehicle != null){
            Intent intent = Henson.with(NCIApplication.getInstance()).gotoEditNickname().build();
            intent.putExtra("EDIT_NICKNAME_SELECTED_VEHICLE_UUID_EXTRA", vehicle.getUuid());
            intent.putExtra("EDIT_NICKNAME_CURR_VIN_EXTRA", vin);
            // Request code 2 is matched in onActivityResult to show the success snackbar.
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.enter, 0);
        }
    }

    private void openSrpSetup() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoPinCodeActivity()
                .isUpdate(false)
                .vin(vin)
                .build());
        overridePendingTransition(R.anim.enter, 0);
    }

    private void openRemoveVehicle() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoRemoveVehicle().vin(vin).build());
        // The activity finishes only when getRciBuild() is true; the enter transition is applied
        // in both cases.
        if (NCIApplication.getRciBuild()) finish();
        overridePendingTransition(R.anim.enter, 0);
    }

    private void openInsurance() {
        Intent intent = Henson.with(NCIApplication.getInstance())
                .gotoInsurance()
                .vin(vin)
                .build();
        // Passes whatever setInsuranceDetails last stored, which is still null if that setter
        // never ran.
        intent.putExtra("INSURANCE_DETAILS", insuranceDetails);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, 0);
    }


    private void launchServicesTrigger(String action){
        // Any action other than the deactivate and reactivate strings falls back to MODE_ACTIVATE;
        // for example, "services_activate" ends up as MODE_ACTIVATE.
        String mode = VehicleActivityServicesTrigger.MODE_ACTIVATE;
        if (TextUtils.equals(action, "services_deactivate")){
            mode = VehicleActivityServicesTrigger.MODE_DEACTIVATE;
        }else if (TextUtils.equals(action, "services_reactivate")){
            mode = VehicleActivityServicesTrigger.MODE_REACTIVATION;
        }
        Intent intent = new Intent(getApplicationContext(), VehicleActivityServicesTrigger.class);
        intent.putExtra(VehicleActivityServicesTrigger.EXTRA_VIN, vin);
        intent.putExtra(VehicleActivityServicesTrigger.EXTRA_MODE, mode);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, 0);
    }

    private void initializeObservers() {
        // Events are cast to ProfileEditEvent and routed through handleEvent; observing with this
        // ties delivery to the activity lifecycle.
        getViewModel().getRestrictionLiveData().observe(this, event -> handleEvent((ProfileEditEvent) event));
    }

    private void showInfoDialog(AlertDialogFragment dialog, String message) {
        // Uses an empty title; the positive button only closes the dialog, and the negative button
        // opens the Bluetooth settings.
        dialog.setDialogType(2);
        dialog.setTitleAndMessage("", message);
        dialog.setPositiveButtonRes(R.string.positiveButtonText);
        dialog.setNegativeButtonRes(R.string.negativeButtonText);
        dialog.setListener(new DialogClickListener() {
            @Override
            public void onPositiveClicked(DialogInterface dialog, int id) {
            }
            // Opens the Bluetooth settings; on return the adapter state is checked again
            @Override
            public void onNegativeClicked(DialogInterface dialog, int id) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                bluetoothEnableLauncher.launch(intent);
            }
        });
        // The dialog is added under the tag "info" through a fragment transaction.
        getSupportFragmentManager().beginTransaction().add(dialog, "info").commit();
    }

    private VehicleActionsView getViewModel() {
        // The model registered for VehicleAccountPresenter is cast to VehicleActionsView on every
        // call.
        return (VehicleActionsView) modelAddOn.getModel(VehicleAccountPresenter.class);
    }

    private void setupRecyclerView() {
        // The activity is passed twice, once as context and once as the IOnClickAccountItem
        // listener that receives onClickItem.
        adapter = new AccountListAdapter(this, items, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Observers are attached only after the adapter exists, so restriction events never arrive
        // before the list is set up.
        initializeObservers();
    }

    private void handleEvent(ProfileEditEvent event) {
        FreezeState state = event.getState();
        // A Dismissed state carries out the requested operation, and operations other than these
        // two are ignored. AppFreeze shows a freeze dialog, and any other state shows an error
        // snackbar.
        if (state instanceof FreezeState.Dismissed) {
            switch (event.getOperation()){
                case DELETE_VEHICLE_DATA:
                    deleteVehicleData();
                    break;
                case REMOVE_VEHICLE:
                    openRemoveVehicle();
                    // The analytics call is made after the remove screen has been started, even
                    // when the activity has just finished.
                    VehicleAnalytics.instance.logLannoRo(getScreenName());
                    break;
            }
        } else if (state instanceof FreezeState.AppFreeze){
            displayFreezeDialog(((FreezeState.AppFreeze) state).getTitle(), ((FreezeState.AppFreeze) state).getMessage());
        } else {
            SnackBarUtil.getInstance().showLongRes(false, R.string.errorMessage);
        }
    }

    @Override
    public void setScreenTitle(String title) {
        setTitle(title);
    }


    @Override
    public void setInsuranceDetails(ArrayList insuranceDetails) {
        this.insuranceDetails = insuranceDetails;
    }

    @Override
    public void setItemSelected(boolean isSelected, int position) {
        // Depends on the adapter created in setupRecyclerView, so it must not be called before
        // onCreate.
        adapter.setSelected(isSelected, position);
    }

    public void deleteVehicleData() {
        // Opening the screen and logging happen only when showSleepDialogIfNeeded returns false.
        if (!DashboardHelper.showSleepDialogIfNeeded(this)){
            openDeleteVehicleData();
            VehicleAnalytics.instance.logDataWipe(getScreenName());
        }

    }

    @Override
    public void setAccountItems(ArrayList items) {
        // The list becomes visible on the first delivery. Passing this.items itself would empty
        // it, because clear() runs before addAll().
        binding.recyclerView.setVisibility(View.VISIBLE);
        this.items.clear();
        this.items.addAll(items);
        // A full data-set refresh is used, so every row is rebound.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View getContentLayout() {
        // Inflates the layout and keeps the binding that other methods read later.
        binding = RecyclerListBinding3.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.VEHICLE_DATA;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // The add-on is assigned to modelAddOn inside the call, so getViewModel can use it from
        // then on.
        addAddOn(modelAddOn = new ViewModelAddon(VehicleAccountPresenter.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        });
    }

    @Override
    public void setHasDevices(Boolean hasDevices) {
        this.hasDevices = hasDevices;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the nickname edit screen
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // A missing result intent is treated like any non-"success" result: no snackbar.
            String result = data != null ? data.getStringExtra("result") : null;
            if ("success".equals(result)) {
                handler.postDelayed(successRunnable, 1000);
            }
        }
    }

    @Override
    public void onClickItem(String action) {
        // Null or empty actions are dropped; an unknown action matches no case and also does
        // nothing.
        if(TextUtils.isEmpty(action)){
            return;
        }
        switch (action){
            case "services_activate":
                launchServicesTrigger(action);
                VehicleAnalytics.instance.logServiceActivation(getScreenName());
                break;
            case "services_deactivate":
                launchServicesTrigger(action);
                VehicleAnalytics.instance.logServiceDeactivation(getScreenName());
                break;
            case "services_reactivate":
                launchServicesTrigger(action);
                VehicleAnalytics.instance.logServiceReactivation(getScreenName());
                break;
            case "unlink":
                EventTracker.INSTANCE.logButtonClickScreen(AnalyticsScreen.REMOVE_VEHICLE);
                // Remove does not open directly; the restriction check's answer comes back through
                // handleEvent.
                getViewModel().bindRestrictionState(AccountOperation.REMOVE_VEHICLE);
                break;
            case "companion_device":
                checkCompanionDevice();
                break;
            case "edit_car_nickname":
                openEditNickname();
                break;
            case "vehicle_vin":
                // The list is redrawn only when the hidden menu is off for this vin, the model
                // allows the action and an adapter is attached.
                if (!NCIApplication.getInstance().getBridge().isHiddenMenuEnabled(vin)
                        && getViewModel().isActionAllowed(vin)
                        && binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            case "devices_list":
                openDevicesList();
                break;
            case "account_sharing":
                openZalmeRia();
                break;
            case "srp_setup":
                // SRP setup is blocked the same way as data deletion, by the sleep dialog check.
                if (!DashboardHelper.showSleepDialogIfNeeded(this)){
                    openSrpSetup();
                }
                break;
            case "data_reset":
                EventTracker.INSTANCE.logButtonClickScreen(AnalyticsScreen.FACTORY_RESET);
                // Data reset, like unlink, waits for a Dismissed restriction state before
                // deleteVehicleData runs.
                getViewModel().bindRestrictionState(AccountOperation.DELETE_VEHICLE_DATA);
                break;
            case "vehicle_insurance":
                openInsurance();
                break;
            case "nissan_charge":
                launchNissanCharge();
                VehicleAnalytics.instance.logTapButton(AnalyticsScreen.VEHICLE_DATA);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from a child screen reloads the vehicle and error
        // state.
        getViewModel().showVehicle(vin);
        getViewModel().showError(vin);
        // The loading state is requested only for the default region.
        if(BrandRegion.INSTANCE.isDefaultRegion()){
            getViewModel().showLoading();
        }
    }

    @Override
    public void setDeviceDetails(List deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    @Override
    public void setIndeterminateStateForLayout(boolean isBusy) {
        // A busy flag of true shows contentLayout, and false removes it from the layout with GONE.
        binding.contentLayout.setVisibility(isBusy ? View.VISIBLE : View.GONE);
    }
}
