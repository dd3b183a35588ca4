/*
 * Shows the data reset screen: a privacy toggle that enables or disables an action button, and a
 * button that, after a confirmation dialog, asks the view model to reset data for the vehicle.
 * Button looks are kept as three registered StateViewAddon configurations and switched through the
 * SettingsToggleView callbacks. The screen also listens for privacy change events on the main
 * thread, stores the new flag, pending state and dialog texts, and after a delay shows an info
 * dialog on whatever activity is in front. Confirming that dialog restarts at VehicleActivity in a
 * fresh task and pushes any pending privacy state to the bridge.
 */
package org.valmedex.service.nci.datareset.view;

import app.viewmodel.addon.ViewModelAddon;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import app.analytics8.RemoteWipeAnalytics;
import app.base.BaseApplication;
import dialog.ChoiceDialogFragment;
import choice.ChoiceDialogListener;
import app.lifecycle.DashboardHelper;
import app.ui.binding.ToggleItemBinding;
import app.di.registry.ServiceRegistry;
import app.events.PrivacyChangedEvent;
import app.logging.NciLog;
import app.vehicle2.PrivacyManager;
import resources.R;
import analytics3.AnalyticsScreen;
import settings.view.SettingsToggleView;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import org.greenrobot.eventbus.Subscribe;
import app.util.DateTimeUtils;
import app.datareset.presenter.DataResetActions;
import app.datareset.presenter.DataResetViewModel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.garritix.view.VehicleThemeActivity;
import org.valmedex.service.nci.datareset.model.DataResetState;
import org.valmedex.service.nci.vehicle.view.VehicleActivity;

/**
 * The implementation of the Data Reset screen
 */
public class DataResetActivity extends VehicleThemeActivity implements SettingsToggleView {

    /**
     * Provides the DataResetViewModel through getViewModel and is created in initializeAddons.
     */
    private ViewModelAddon viewModelAddOn;
    /**
     * Holds the button configurations registered in registerButtonStates and applies them by state
     * id.
     */
    private StateViewAddon stateAddOn;

    /**
     * Assigned only in getContentLayout, so every method that touches the button or switch depends
     * on that having run first.
     */
    private ToggleItemBinding binding;

    /**
     * VIN of the last privacy event accepted for the current vehicle; it is null until the first
     * one, so the first event always counts as a vehicle switch.
     */
    private String lastVin = null;
    /**
     * Privacy flag the screen treats as active, seeded from PrivacyManager in onCreate and
     * compared with each event to detect a change.
     */
    private boolean privacyEnabled = false;
    /**
     * Main-looper handler created in onCreate; while it is null, no info dialog is scheduled.
     */
    private Handler handler;
    /**
     * Title and text of the info dialog, copied from the last applied event; the dialog is shown
     * only if both are non-empty.
     */
    private String dialogTitle;
    private String dialogText;
    /**
     * Privacy state to push once the info dialog is confirmed; 0 means nothing is pending, 1 means
     * privacy on, and any other value means off.
     */
    private int pendingState = 0;
    /**
     * Intent extra set to true on the activity launched after a privacy change.
     */
    private final String privacyChangedKey = "privacyChanged";

    /**
     * Copies the event's flag, pending state and dialog texts into fields, then, when asked and
     * not in maintenance, shows the info dialog after 2000 ms on the main thread. The fields must
     * be set before the delayed call runs, because showPrivacyInfoDialog and dialogListener read
     * them then.
     */
    private void applyPrivacyChange(PrivacyChangedEvent event, boolean startDialog) {
        NciLog.warn("DateResetActivity", "applyPrivacyModeChange() " + event.isPrivacyOn());
        privacyEnabled = event.isPrivacyOn();
        pendingState = event.getPendingState();
        dialogTitle = event.getTitle();
        dialogText = event.getText();
        if (startDialog && !RemoteConfigManager.INSTANCE.isMaintenanceActive() && handler != null) {
            handler.postDelayed(this::showPrivacyInfoDialog, 2000);
        }
    }

    /**
     * Casts the model held by the view-model addon to the actions interface used for reset
     * requests.
     */
    private DataResetActions getViewModel() {
        return (DataResetActions) viewModelAddOn.getModel(DataResetViewModel.class);
    }

    /**
     * Registers the action button configuration for each view state.
     */
    private void registerButtonStates() {
        // Each state id gets its own config for the same action button, and applyState later
        // selects one by id; binding must already exist here.
        stateAddOn.registerConfig(DataResetState.ViewStates.STATE_DEFAULT, createButtonState(binding.actionButton, DataResetState.ViewStates.STATE_DEFAULT));
        stateAddOn.registerConfig(DataResetState.ViewStates.STATE_DISABLE, createButtonState(binding.actionButton, DataResetState.ViewStates.STATE_DISABLE));
        stateAddOn.registerConfig(DataResetState.ViewStates.STATE_LOADING, createButtonState(binding.actionButton, DataResetState.ViewStates.STATE_LOADING));
    }

    private StateViewConfig createButtonState(View stateView, @DataResetState.ViewStates int state) {
        StateViewConfig.Builder builder = new StateViewConfig.Builder()
                .setView(stateView);

        // Default and disabled differ only in enabled state; loading also swaps the bottom offset
        // and adds an animated loading drawable. Any id outside the three constants throws.
        switch (state) {
            case DataResetState.ViewStates.STATE_DEFAULT:
                return builder
                        .setBottomOffset(R.dimen.bottom_offset_normal)
                        .setEnabled()
                        .build();

            case DataResetState.ViewStates.STATE_DISABLE:
                return builder
                        .setBottomOffset(R.dimen.bottom_offset_normal)
                        .setDisabled()
                        .build();

            case DataResetState.ViewStates.STATE_LOADING:
                return builder
                        .setBottomOffset(R.dimen.bottom_offset_loading)
                        .setDisabled()
                        .setDrawableRes(R.drawable.loading_indicator)
                        .setSolid()
                        .setAnimatedBottom()
                        .build();

            default:
                throw new IllegalArgumentException("State " + state + " not implemented in getDataResetButtonStateFor().");
        }
    }

    private void bindListeners() {
        // A button click goes through the sleep check and the confirm dialog; switch changes drive
        // the button state.
        binding.actionButton.setOnClickListener(this::onDataResetClicked);
        binding.toggleSwitch.setOnCheckedChangeListener(this::onPrivacySwitchChanged);
    }

    private void onDataResetClicked(View v) {
        // If the sleep dialog was shown, the confirm dialog is skipped for this click.
        if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
            showConfirmDialog();
        }
    }

    /**
     * A checked switch maps to the default (enabled) button state and an unchecked one to
     * disabled; each toggle is logged.
     */
    private void onPrivacySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setContentVisible(isChecked);
        RemoteWipeAnalytics.instance.logSwitchToggle(isChecked);
    }

    private void launchTargetActivity(Class targetActivity) {
        if (targetActivity != null) {
            NciLog.warn("DateResetActivity", "launchTargetActivity() " + targetActivity.getName());
            Intent intent = new Intent(this, targetActivity);
            intent.putExtra(privacyChangedKey, true);
            // NEW_TASK with CLEAR_TASK drops every activity in the current task, including this
            // one, so the target becomes the only screen; the transition animation is suppressed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    private void launchVehicleActivity() {
        launchTargetActivity(VehicleActivity.class);
    }

    /**
     * Sets the texts, type 1, non-cancelable, and the listener; it is used for both new and reused
     * instances, so both show the latest texts.
     */
    private void configureInfoDialog(String title, String text, AlertDialogFragment dialogFragment, DialogClickListener listener) {
        dialogFragment.setTitleAndMessage(title, text);
        dialogFragment.setDialogType(1);
        dialogFragment.setCancelable2(false);
        dialogFragment.setListener(listener);
    }

    /**
     * Confirming the info dialog restarts at VehicleActivity, then sends the pending state once;
     * resetting it to 0 keeps a second confirm from sending it again.
     */
    private final DialogClickListener dialogListener = new DialogClickListener() {
        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {
            NciLog.error("DateResetActivity", "Privacy Dialog called positive button click");
            launchVehicleActivity();
            if (DataResetActivity.this.pendingState != 0) {
                DataResetActivity.this.sendPrivacyState(DataResetActivity.this.pendingState);
                DataResetActivity.this.pendingState = 0;
            }

        }

        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {
        }
    };

    /**
     * Hooks up the logic in the view and waits for the user to confirm the removal of the personal data.
     */
    private void showConfirmDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // Showing a fragment after state is saved would throw, so the request is dropped.
        if (fm.isStateSaved()) {
            // App is in the background, do not show the dialog.
            return;
        }

        // Looks up by the class's simple name, the same tag used when showing, so a second dialog
        // is not stacked on the first.
        Fragment existingDialog = (ChoiceDialogFragment) fm.findFragmentByTag(ChoiceDialogFragment.class.getSimpleName());
        if (existingDialog != null && existingDialog.isAdded()) {
            // Dialog is already shown.
            return;
        }

        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        dialog.setListener(new ChoiceDialogListener() {
            @Override
            public void onConfirmClicked() {
                // Only confirmation starts the reset, using this screen's vin; cancel just logs.
                getViewModel().requestDataReset(vin);
                RemoteWipeAnalytics.instance.logDeleteDialog();
            }

            @Override
            public void onCancelClicked() {
                RemoteWipeAnalytics.instance.logCancelDialog();
            }
        });

        dialog.show(getSupportFragmentManager(), ChoiceDialogFragment.class.getSimpleName());
    }

    private void showPrivacyInfoDialog() {
        // Uses the application's current foreground activity rather than this one, because another
        // screen may be in front when the delayed call runs; nothing happens if that activity is
        // not a BaseActivity.
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            FragmentActivity fragmentActivity = (BaseActivity) activity;
            if (!TextUtils.isEmpty(dialogTitle) && !TextUtils.isEmpty(dialogText)) {
                AlertDialogFragment dialogFragment = (AlertDialogFragment) fragmentActivity.getSupportFragmentManager()
                        .findFragmentByTag("info");
                // A fragment tagged "info" is reused and shown again with fresh texts; otherwise a
                // new one is created with placeholder strings that configureInfoDialog overwrites.
                // The commits allow state loss because the target activity may already have saved
                // its state.
                if (dialogFragment == null) {
                    dialogFragment = AlertDialogFragment.newInstanceWithStrings(" ", " ");
                    configureInfoDialog(dialogTitle, dialogText, dialogFragment, dialogListener);
                    fragmentActivity.getSupportFragmentManager().beginTransaction()
                            .add(dialogFragment, "info")
                            .commitAllowingStateLoss();
                } else {
                    configureInfoDialog(dialogTitle, dialogText, dialogFragment, dialogListener);
                    fragmentActivity.getSupportFragmentManager().beginTransaction().show(dialogFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Passes privacy on only when newState is 1, so 1 gives true and 2 gives false. It then
     * records the change time as the current UTC time in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern,
     * both keyed by the current vehicle's VIN.
     */
    private void sendPrivacyState(int newState) {
        BaseApplication.getInstance().getBridge().setPrivacyOn(
                NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), newState == 1);
        String ts = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
        BaseApplication.getInstance().getBridge().updatePrivacyChangeDate(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), ts);
    }

    @Override
    public void setContentVisible(boolean visible) {
        stateAddOn.applyState(this, visible
                ? DataResetState.ViewStates.STATE_DEFAULT
                : DataResetState.ViewStates.STATE_DISABLE);
    }

    @Override
    public void setErrorVisible(boolean visible) {
        // Whatever the argument, the button is disabled and the switch unchecked; if the switch
        // was checked, unchecking fires onPrivacySwitchChanged, which applies disabled again and
        // logs a toggle.
        stateAddOn.applyState(this, DataResetState.ViewStates.STATE_DISABLE);
        binding.toggleSwitch.setChecked(false);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Hiding the loading state returns to default, not disabled.
        stateAddOn.applyState(this, visible
                ? DataResetState.ViewStates.STATE_LOADING
                : DataResetState.ViewStates.STATE_DEFAULT);
    }

    @Override
    public View getContentLayout() {
        // The rest of the screen reads actionButton and toggleSwitch from the binding set here.
        binding = ToggleItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.DATA_RESET;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();

        // Both addon fields are set here, and getViewModel and every state call rely on them.
        addAddOn(viewModelAddOn = new ViewModelAddon(DataResetViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        });
        addAddOn(stateAddOn = new StateViewAddon());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, listeners and configs are set up and the screen starts disabled
        // until the switch turns on.
        super.onCreate(savedInstanceState);
        bindListeners();
        registerButtonStates();
        stateAddOn.applyState(this, DataResetState.ViewStates.STATE_DISABLE);
        binding.actionButton.setEnabled(false);
        // Seeds the comparison flag, so a first privacy event opens a dialog only when it differs
        // from the stored value.
        privacyEnabled = PrivacyManager.isStoredPrivacyOn();
        // Created last, so a privacy change applied before this point updates the fields but
        // schedules no dialog.
        handler = new Handler(Looper.getMainLooper());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivacyChangedEvent(PrivacyChangedEvent privacyChangeEvent) {
        // Events for other vehicles, or with no VIN set, are ignored. A first event for this VIN
        // is recorded and opens the dialog only if its flag differs from privacyEnabled; later
        // events for the same VIN apply only on a change. For example, with privacyEnabled false,
        // an event with privacy on applies and shows the dialog, and a repeat does nothing because
        // privacyEnabled is now true.
        if (NCIApplication.hasVehicleVin() && TextUtils.equals(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), privacyChangeEvent.getVin())) {
            NciLog.warn("DateResetActivity", "Privacy concerns the current vehicle");
            if (!TextUtils.equals(lastVin, privacyChangeEvent.getVin())) {
                NciLog.warn("DateResetActivity",
                        "Privacy a vehicle switch: Privacy is now = " + privacyChangeEvent.isPrivacyOn());
                lastVin = privacyChangeEvent.getVin();
                applyPrivacyChange(privacyChangeEvent, privacyEnabled != privacyChangeEvent.isPrivacyOn());
            } else if (privacyEnabled != privacyChangeEvent.isPrivacyOn()){
                NciLog.warn("DateResetActivity", "Privacy has switched and is set to " + privacyChangeEvent.isPrivacyOn());
                applyPrivacyChange(privacyChangeEvent, true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen starts, handing this vin to the view model so it can resume
        // any pending reset.
        getViewModel().resumePendingReset(vin);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
