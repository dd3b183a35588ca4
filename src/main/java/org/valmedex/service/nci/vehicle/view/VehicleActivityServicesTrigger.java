/*
 * Shows the activation, deactivation or status screen for one vehicle, chosen by the VIN and mode
 * passed as intent extras. onCreate reads both extras, finishes at once when no vehicle matches
 * the VIN, and hands the VIN and mode to the service activation view model. It then wires the
 * views and listeners and registers the two state configurations. Finally updateView fills the
 * layout for the current mode. The mode, vehicle and binding fields are shared by every later
 * step. The buttons submit an activation through the view model or reopen this same screen in
 * deactivate mode, and each also logs an analytics event.
 */
package org.valmedex.service.nci.vehicle.view;

import app.viewmodel.addon.ViewModelAddon;
import adapters.ServicesAdapter;
import analytics.vehicle.VehicleAnalytics;
import app.dashboard.view.UpdatableView;
import app.ui.binding.DetailPanelBinding2;
import app.logging.NciLog;
import app.util.BrandRegion;
import resources.R;
import app.vehicle.dashboard.ServiceActivationActions;
import app.vehicle.dashboard.ServiceActivationViewModel;
import app.lifecycle.ServiceStateUtils;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import analytics3.AnalyticsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;

public class VehicleActivityServicesTrigger extends BaseToolBarActivity implements UpdatableView {


    /**
     * Only MODE_ACTIVATE and MODE_DEACTIVATE are compared in this class; any other EXTRA_MODE
     * value, or none at all, falls through to the status layout.
     */
    public static String MODE_REACTIVATION = "MODE_REACTIVATION";
    public static String EXTRA_VIN = "EXTRA_VIN";
    public static String EXTRA_MODE = "EXTRA_MODE";
    public static String MODE_ACTIVATE = "MODE_ACTIVATE";
    public static String MODE_DEACTIVATE = "MODE_DEACTIVATE";

    private DetailPanelBinding2 binding;

    private StateViewAddon screenAddOn;
    private ViewModelAddon modelAddOn;

    private String vin = null;
    private String mode = null;
    private Vehicle vehicle = null;

    private ServicesAdapter servicesAdapter;
    /**
     * Raw list given to the services adapter at creation; updateView refills it in place and then
     * notifies the adapter.
     */
    private final ArrayList services = new ArrayList<>();

    @Override
    public View getContentLayout() {
        binding = DetailPanelBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        // TextUtils.equals accepts a null mode, so a screen opened without EXTRA_MODE reports
        // SERVICE_STATUS.
        if (TextUtils.equals(mode, MODE_ACTIVATE)) {
            return AnalyticsScreen.SERVICE_ACTIVATION;
        } else if (TextUtils.equals(mode, MODE_DEACTIVATE)) {
            return AnalyticsScreen.SERVICE_DEACTIVATION;
        }
        return AnalyticsScreen.SERVICE_STATUS;
    }

    @Override
    public void clearView() {
        finish();
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();

        addAddOn(screenAddOn = new StateViewAddon());

        addAddOn(modelAddOn = new ViewModelAddon(ServiceActivationViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        });
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent().hasExtra(EXTRA_VIN)) {
            vin = getIntent().getStringExtra(EXTRA_VIN);
        }

        if(getIntent().hasExtra(EXTRA_MODE)) {
            mode = getIntent().getStringExtra(EXTRA_MODE);
        }

        vehicle = NCIApplication.getInstance2().findVehicleByVin(vin);

        if(vehicle == null){
            finish();
            return;
        }

        // The nickname is used only when it is non-null, non-empty and not "-"; otherwise the
        // model name becomes the title.
        if(vehicle.getVehicleNickName() != null && !"-".equals(vehicle.getVehicleNickName()) && !TextUtils.isEmpty(vehicle.getVehicleNickName())) {
            setTitle(vehicle.getVehicleNickName());
        }else{
            setTitle(vehicle.getModelName());
        }

        // Passes the VIN and the raw mode string to the view model before anything reads its
        // activation state.
        getVehicleModel().setPendingCode(vin);
        getVehicleModel().setTrigger(mode);

        initializeViews();

        initializeListeners();

        // Runs after initializeViews has unchecked the checkbox, so in deactivate mode the main
        // button starts disabled.
        updateToggleState();

        registerTrackers();

        // Applies state 1 at once; updateView then reapplies 1 or 2 depending on whether the view
        // model reports the services as activated.
        screenAddOn.applyState(this, 1);

        updateView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id ==  android.R.id.home) {
            onBackPressed();
            // The home item is handled here by going back and returning false instead of
            // delegating to the superclass.
            return false;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(View view) {

        // Reads the VIN extra again rather than trusting the field, so the vehicle lookup here
        // does not depend on onCreate having run first.
        if(getIntent().hasExtra(EXTRA_VIN))
            vin = getIntent().getStringExtra(EXTRA_VIN);

        vehicle = NCIApplication.getInstance2().findVehicleByVin(vin);

        // Without a vehicle the activity finishes and the superclass never receives the view.
        if(vehicle == null){
            finish();
            return;

        }


        // The default theme is kept unless the application has a vehicle VIN. Infiniti builds then
        // get the premium theme; otherwise FE0 is checked before EV, so an FE0 model that is also
        // electric gets the FE0 theme.
        int theme = R.style.defaultTheme;

        if (NCIApplication.hasVehicleVin()) {
            if (NCIApplication.isInfiniti() || NCIApplication.isInfinitiGom()) {
                theme = R.style.premiumTheme;
            }else {
                if(vehicle.isCurrentVehicle("FE0") || vehicle.isCurrentVehicle("FE0-24")){
                    theme = R.style.fe0Theme;
                    NciLog.error("VehicleActivityServicesTrigger", "EV Theme set");
                }else if(vehicle.isEvVehicle()) {
                    theme = R.style.evTheme;
                    NciLog.error("VehicleActivityServicesTrigger", "EV Theme set");
                } else {
                    theme = R.style.iceTheme;
                    NciLog.error("VehicleActivityServicesTrigger", "ICE Theme set");
                }
            }
        }
        // The theme is set before the view is handed to the superclass.
        setTheme(theme);

        super.setContentView(view);


    }


    private void onPrimaryButtonClick(View view) {
        // Submits the activation through the view model, then logs activation or deactivation
        // according to the mode.
        refreshVehicleData();
        trackScreenAction();
    }

    private void onSecondaryButtonClick(View view) {
        refreshVehicleData();
        VehicleAnalytics.instance.logServiceReactivation(getScreenName());
    }

    private void onTertiaryButtonClick(View view) {
        openDeactivateScreen();
        VehicleAnalytics.instance.logServiceDeactivation(getScreenName());
    }

    private void onToggleChecked(CompoundButton view, boolean checked) {
        updateToggleState();
    }

    private void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        updateToggleState();
    }

    private void trackScreenAction() {
        if (TextUtils.equals(mode, MODE_ACTIVATE)) {
            VehicleAnalytics.instance.logServiceActivation(getScreenName());
        } else if (TextUtils.equals(mode, MODE_DEACTIVATE)) {
            VehicleAnalytics.instance.logServiceDeactivation(getScreenName());
        }
    }

    private void openDeactivateScreen() {
        // Opens a new instance of this same activity for the same VIN, forced into deactivate
        // mode.
        Intent intent = new Intent(getApplicationContext(), VehicleActivityServicesTrigger.class);
        intent.putExtra(EXTRA_VIN, vin);
        intent.putExtra(EXTRA_MODE, MODE_DEACTIVATE);
        startActivity(intent);
        overridePendingTransition(R.anim.enterAnim, 0);
    }

    private void refreshVehicleData() {
        getVehicleModel().submitActivation();
    }

    private void registerTrackers() {
        // Registers a config for states 1 and 2 on both buttons; only the toggle button gets the
        // variant drawable in state 2.
        screenAddOn.registerConfig(1, buildTrackerConfig(binding.secondToggle, 1, false));
        screenAddOn.registerConfig(2, buildTrackerConfig(binding.secondToggle, 2, false));
        screenAddOn.registerConfig(1, buildTrackerConfig(binding.toggleButton, 1, true));
        screenAddOn.registerConfig(2, buildTrackerConfig(binding.toggleButton, 2, true));
    }

    private void initializeListeners() {
        // RCI builds wire only the checkbox. The other builds also attach the three click
        // handlers.
        if (NCIApplication.isRCIBuild()) {
            binding.checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> onSwitchChecked(checkBox, isChecked));
        } else {
            binding.secondToggle.setOnClickListener(view -> onPrimaryButtonClick(view));
            binding.checkBox.setOnCheckedChangeListener((toggleButton, isChecked) -> onToggleChecked(toggleButton, isChecked));
            binding.toggleButton.setOnClickListener(view -> onSecondaryButtonClick(view));
            binding.summaryLayout.setOnClickListener(view -> onTertiaryButtonClick(view));
        }
    }

    private void initializeViews() {
        binding.checkBox.setChecked(false);

        servicesAdapter = new ServicesAdapter(services);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(servicesAdapter);
        // The subtitle is shown only for type-two IVI vehicles.
        if (NCIApplication.getInstance2().isIviTypeTwo()) {
            binding.subtitleView.setVisibility(View.VISIBLE);
        } else {
            binding.subtitleView.setVisibility(View.GONE);
        }
    }

    private void updateToggleState() {
        // Only the deactivate screen gates its main button this way. For example, with the
        // checkbox ticked and the services not yet activated the button is enabled; once activated
        // it stays disabled whatever the checkbox shows.
        if (TextUtils.equals(mode, VehicleActivityServicesTrigger.MODE_DEACTIVATE)) {
            final boolean isActive = getVehicleModel().isActivated();
            boolean switchChecked = binding.checkBox.isChecked();
            binding.secondToggle.setEnabled(switchChecked && !isActive);
            binding.secondToggle.setClickable(switchChecked && !isActive);
        }
    }

    // state 2 gets the drawable styling, any other state only enables the view
    private StateViewConfig buildTrackerConfig(View view, int state, boolean variation) {
        switch (state) {
            case 2:
                return new StateViewConfig
                        .Builder()
                        .setView(view)
                        .setDrawableRes(variation ? R.drawable.variantDrawable : R.drawable.defaultDrawable)
                        .setSolid()
                        .setAnimatedBottom()
                        .build();
            default:
                return new StateViewConfig
                        .Builder()
                        .setView(view)
                        .setEnabled()
                        .build();
        }
    }

    /**
     * Fetches the model registered in initializeAddons and uses it through the
     * ServiceActivationActions type.
     */
    private ServiceActivationActions getVehicleModel() {
        return (ServiceActivationActions) modelAddOn.getModel(ServiceActivationViewModel.class);
    }



    @Override
    public void updateView() {
        // Hides all three optional sections first, so each call shows only what the current mode
        // needs and no earlier section stays visible.
        binding.footerView.setVisibility(View.GONE);
        binding.rowLayoutA.setVisibility(View.GONE);
        binding.detailLayout.setVisibility(View.GONE);

        if (!NCIApplication.isRCIBuild()) {
            binding.summaryLayout.setVisibility(View.VISIBLE);
            binding.toggleButton.setVisibility(View.VISIBLE);
            binding.secondToggle.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mode, MODE_ACTIVATE)) {
                binding.footerView.setVisibility(View.VISIBLE);
                binding.badgeView.setText(R.string.activateTitle);
                binding.rowLayoutB.setText(R.string.activateDescription);
                binding.secondToggle.setText(R.string.activateButton);

            } else if (TextUtils.equals(mode, VehicleActivityServicesTrigger.MODE_DEACTIVATE)) {
                binding.footerView.setVisibility(View.VISIBLE);
                binding.rowLayoutA.setVisibility(View.VISIBLE);
                binding.badgeView.setText(R.string.deactivateTitle);
                binding.secondToggle.setText(R.string.deactivateButton);
                if (BrandRegion.INSTANCE.isAustralia() || BrandRegion.INSTANCE.isIndia()) {
                    binding.rowLayoutB.setText(R.string.deactivateDescriptionRegional);
                } else {
                    binding.rowLayoutB.setText(R.string.deactivateDescription);
                }
            } else {
                binding.detailLayout.setVisibility(View.VISIBLE);
                // Builds the status text from two counts, the services in state "ACTIVATED" and
                // all services, for example 2 of 5.
                final String status = NCIApplication.getFormattedString(R.string.servicesStatusFormat,
                        ServiceStateUtils.countServicesInState(vehicle, "ACTIVATED"), ServiceStateUtils.countServices(vehicle));
                binding.labelView.setText(status);

                // A null service list leaves the list's previous contents in place.
                if (vehicle.getServices() != null) {
                    services.clear();
                    services.addAll(vehicle.getServices());
                    servicesAdapter.notifyDataSetChanged();
                }
                binding.secondToggle.setText(R.string.statusButton);
            }

            final boolean isActive = getVehicleModel().isActivated();
            // Inactive services use state 1, which only enables the views; activated services use
            // state 2, which applies the drawable styling.
            this.screenAddOn.applyState(this, !isActive ? 1 : 2);
            binding.secondToggle.setEnabled(!isActive);
            binding.secondToggle.setClickable(!isActive);
            binding.checkBox.setEnabled(!isActive);
            binding.checkBox.setClickable(!isActive);
            binding.toggleButton.setEnabled(!isActive);
            binding.toggleButton.setClickable(!isActive);
            binding.summaryLayout.setEnabled(!isActive);
            binding.summaryLayout.setClickable(!isActive);
            // Runs after the blanket enable above, so in deactivate mode an unticked checkbox can
            // still disable the main button.
            updateToggleState();
            // When no service is inactive, the toggle button is disabled even if the block above
            // enabled it; only the enabled flag changes here.
            if(ServiceStateUtils.countInactiveServices(vehicle) == 0){
                binding.toggleButton.setEnabled(false);
            }

        } else {
            // The RCI layout uses the same section choice but sets no button text, and only the
            // checkbox follows the activation state.
            if (TextUtils.equals(mode, MODE_ACTIVATE)) {
                binding.footerView.setVisibility(View.VISIBLE);
                binding.badgeView.setText(R.string.activateTitle);
                binding.rowLayoutB.setText(R.string.activateDescription);

            } else if (TextUtils.equals(mode, VehicleActivityServicesTrigger.MODE_DEACTIVATE)) {
                binding.footerView.setVisibility(View.VISIBLE);
                binding.rowLayoutA.setVisibility(View.VISIBLE);
                binding.badgeView.setText(R.string.deactivateTitle);
                if (BrandRegion.INSTANCE.isAustralia() || BrandRegion.INSTANCE.isIndia()) {
                    binding.rowLayoutB.setText(R.string.deactivateDescriptionRegional);
                } else {
                    binding.rowLayoutB.setText(R.string.deactivateDescription);
                }
            } else {
                binding.detailLayout.setVisibility(View.VISIBLE);
                final String status = NCIApplication.getFormattedString(R.string.servicesStatusFormat,
                        ServiceStateUtils.countServicesInState(vehicle, "ACTIVATED"), ServiceStateUtils.countServices(vehicle));
                binding.labelView.setText(status);

                if (vehicle.getServices() != null) {
                    services.clear();
                    services.addAll(vehicle.getServices());
                    servicesAdapter.notifyDataSetChanged();
                }
            }

            final boolean isActive = getVehicleModel().isActivated();
            this.screenAddOn.applyState(this, !isActive ? 1 : 2);
            binding.checkBox.setEnabled(!isActive);
            binding.checkBox.setClickable(!isActive);
        }

    }

}
