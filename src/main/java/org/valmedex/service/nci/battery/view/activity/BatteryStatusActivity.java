/*
 * Drives a vehicle's battery screen. It shows the battery level and progress bar, range, plug and
 * charging status, remaining time, charge power and last update time, plus panels for minimum
 * charge, charge level notification, schedules and V2L. onCreate reads the view fields from the
 * binding made in getContentLayout, registers numbered StateViewConfig entries with the
 * StateViewAddon and attaches click listeners. Later, the V2lSettingsView callbacks fill the views
 * and pick states through applyState, while clicks reach the view model through getScheduleView.
 * For CCS2 EV vehicles, four LiveData streams also fill cached fields, which are passed as extras
 * to the activities opened from the panels. Most visibility choices read the current Vehicle from
 * NCIApplication at the moment of the call.
 */
package org.valmedex.service.nci.battery.view.activity;

import app.base.BaseApplication;
import app.analytics.EventTracker;
import app.analytics3.AnalyticsEvents;
import analytics3.AnalyticsScreen;
import app.analytics4.PowerAnalytics;
import app.battery.viewmodel.BatteryStatusViewModel;
import app.battery.viewmodel.ScheduleView;
import app.bottomnavigation.BottomNavigationAddon;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogFragment2;
import app.dialog.DialogClickListener;
import app.lifecycle.DashboardHelper;
import app.location2.NullableNumbers;
import app.location2.SpannableTextFactory;
import app.logging.NciLog;
import resources.R;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import app.ui.SnackBarUtil;
import app.ui.binding.ItemDetailBinding;
import app.units.UnitConverter;
import app.util.ArabicNumeralUtil;
import app.util.DateTimeUtils;
import app.util.LocaleHelper;
import app.util.RelativeDateFormatter;
import app.viewmodel.addon.ViewModelAddon;
import battery.ui.V2lSettingsView;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textview.MaterialTextView;

import java.util.Date;
import java.util.Locale;

import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.MinimumChargeData;
import org.valmedex.service.nci.battery.model.SetLimitResponse;
import org.valmedex.service.nci.battery.model.V2lSettings;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

/**
 * The show* callbacks from V2lSettingsView are how results reach this screen, and user actions
 * leave it through getScheduleView.
 */
public class BatteryStatusActivity
        extends BaseToolBarActivity
        implements V2lSettingsView {
    /**
     * Assigned only in getContentLayout. initializeViews reads every view field from it, so it
     * must be set before onCreate reaches initializeViews.
     */
    private ItemDetailBinding binding;
    /**
     * Created only in initializeViews, and only for CCS2 EV vehicles; for other vehicles it stays
     * null. onPostCreate uses that null as its test for clearing schedules and showing the error.
     */
    private BatteryStatusViewModel batteryViewModel;
    /**
     * Holds the last schedule passed to showScheduleAttributes. onScheduleConfirm hands it back to
     * the view model when the dialog's positive button is pressed, and skips that step while it is
     * still null.
     */
    private ScheduleAttributes pendingSchedule;

    /**
     * Created in initializeAddons. The numbers passed to applyState throughout this class are the
     * keys registered on it by registerChargingStates and registerButtonStates.
     */
    private StateViewAddon stateViewAddon;
    private MaterialTextView chargePowerText;
    private MaterialTextView remainingTimeText;
    /**
     * An anonymous ViewModelAddon whose getFactory returns null. getScheduleView casts the model
     * it holds to ScheduleView.
     */
    private ViewModelAddon viewModelAddon;
    /**
     * Set at the end of updateMinSocDisplay and lazily in showScheduleAttributes, so whichever
     * runs first supplies the manager for the schedule dialog.
     */
    private FragmentManager fragmentManager;
    private MaterialTextView vehicleTypeText;
    private MaterialTextView footerText;
    private MaterialTextView chargePowerLabel;
    private MaterialTextView secondaryLabelText;
    private MaterialTextView errorText;
    private MaterialTextView stateTextC;
    private MaterialTextView stateTextB;
    private MaterialTextView batteryLevelText;
    private MaterialTextView remainingTimeLabel;
    private MaterialTextView lastUpdatedText;
    private MaterialTextView rangeText;
    private MaterialTextView chargingStatusText;
    private MaterialTextView minSocValueText;
    private MaterialTextView hvacRangeText;
    private MaterialTextView scheduleStatusText;
    private MaterialTextView limitValueText;
    private MaterialTextView socLimitText;
    /**
     * The charging state configs target either this button or stopChargingButton, depending on the
     * vehicle's hasStopChargingUidActive at registration time.
     */
    private AnimatedCompoundsButton remoteChargeButton;
    private View chargePowerDivider;
    private View remainingTimeDivider;
    private AnimatedCompoundsButton stopChargingButton;
    private AppCompatImageButton chargeButton;
    private ProgressBar batteryProgress;
    private ConstraintLayout scheduleLayout;
    private ConstraintLayout scheduleLayoutPz;
    private ConstraintLayout v2lLayout;
    private ConstraintLayout minSocLayout;
    private ConstraintLayout chargeLevelLayout;
    private View scheduleDivider;
    private MaterialTextView minSocLabel;
    private AppCompatImageView notificationIcon;
    private FrameLayout loadingContainer;
    private AppCompatImageButton closeButton;
    /**
     * Becomes true only when both plug status and charging status are 1, and false only when
     * plugged but not charging; other combinations leave it as it was. onStopChargingClick reads
     * it to choose between the stop dialog and the start path.
     */
    private boolean charging = false;
    /**
     * systemStatusDisplay starts at 0, so updateV2lLayout keeps the V2L panel hidden until
     * showV2lSettings stores a non-zero status. Both values are sent as extras by
     * openV2lPowerOutlets.
     */
    int systemStatusDisplay =0, chargeLimitationLevel=0;
    /**
     * stateValue and displayValue come from the CCS2 LiveData, and currentBatteryLevel comes from
     * the last non-zero battery level. All three start empty and are passed to
     * V2lPowerOutletActivity.
     */
    String stateValue ="",  displayValue="",  currentBatteryLevel="" ;
    /**
     * limitValue becomes the "key" extra for SetBatteryLimitActivity, and chargeLevelKey becomes
     * the "key" extra for ChargeLevelNotificationActivity. Each keeps its empty start value until
     * its LiveData delivers.
     */
    private String chargeTarget = "", limitValue = "", chargeLevelKey = "";
    private String socLimitValue = "";

    private void setStateValue(String state) {
        this.stateValue = state;
    }

    private void setDisplayValue(String display) {
        this.displayValue = display;
    }

    /**
     * Treats null, empty and "0" as no minimum level: the badge is hidden and, for vehicles with
     * the minimum SOC feature, the layout is enabled and shows the not-set text. Any other value,
     * such as "40", shows the badge, disables the layout and formats the value with
     * minimumChargeLevelFormat. The raw value is stored in chargeLevelKey before any check.
     */
    private void updateMinSocDisplay(String chargeLevel) {
        chargeLevelKey = chargeLevel;
        if (chargeLevel != null && !chargeLevel.isEmpty() && !chargeLevel.equals("0")) {
            notificationIcon.setVisibility(View.VISIBLE);
            // hasVehicleVin is checked before the vehicle is fetched; without that feature the
            // panel texts are left untouched in both branches.
            if (NCIApplication.hasVehicleVin()&& NCIApplication.getInstance2().getCurrentVehicle2()!=null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureMinimumSOCsetting()) {
                chargeLevelLayout.setVisibility(View.VISIBLE);
                chargeLevelLayout.setEnabled(false);
                minSocValueText.setVisibility(View.VISIBLE);
                minSocLabel.setVisibility(View.VISIBLE);
                String content = getString(R.string.minimumChargeLevelFormat, chargeLevel);
                minSocValueText.setText(content);
            }
        } else {
            notificationIcon.setVisibility(View.GONE);
            if (NCIApplication.hasVehicleVin()&& NCIApplication.getInstance2().getCurrentVehicle2()!=null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureMinimumSOCsetting()) {
                chargeLevelLayout.setVisibility(View.VISIBLE);
                chargeLevelLayout.setEnabled(true);
                minSocLabel.setVisibility(View.VISIBLE);
                minSocValueText.setVisibility(View.VISIBLE);
                minSocValueText.setText(getResources().getString(R.string.minimumChargeLevelNotSet));
            }
        }
        // Remote charge button only for vehicles with remote charging and without the CCS2 battery feature
        if (NCIApplication.getInstance2()!= null && NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureRemoteCharging() && !NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureBatteryForCcs2Ev()) {
            remoteChargeButton.setVisibility(View.VISIBLE);
        } else {
            remoteChargeButton.setVisibility(View.GONE);
        }


        // Refreshed on every call, so each target update from the LiveData re-reads the support
        // fragment manager.
        fragmentManager = getSupportFragmentManager();
    }


    /**
     * Formats the limit with limitPercentFormat; for example "80" is passed as the single format
     * argument.
     */
    private void updateSocLimitText(String limitValue) {
        socLimitValue = limitValue;
        String content = getString(R.string.limitPercentFormat, limitValue);
        socLimitText.setText(content);
    }

    /**
     * Registers refresh-button configs under 101 to 104 and lastUpdatedText configs under 102 and
     * 103, so keys 102 and 103 each receive two registrations, one per view.
     */
    private void registerButtonStates() {
        stateViewAddon.registerConfig(102, createButtonStateConfig(chargeButton, 102));
        stateViewAddon.registerConfig(103, createButtonStateConfig(chargeButton, 103));
        stateViewAddon.registerConfig(101, createButtonStateConfig(chargeButton, 101));
        stateViewAddon.registerConfig(104, createButtonStateConfig(chargeButton, 104));

        stateViewAddon.registerConfig(103, createSecondaryStateConfig(lastUpdatedText, 103));
        stateViewAddon.registerConfig(102, createSecondaryStateConfig(lastUpdatedText, 102));
    }

    /**
     * Builds the refresh button's look for each state. 101 and 102 share the refresh icon. 103
     * puts the refreshing icon on both sides, adds the refreshing text and sets hidden, disabled
     * and activated. 104 uses the disabled icon. Any other number throws, so a new state needs a
     * case here before it is registered.
     */
    private StateViewConfig createButtonStateConfig(View button, int state) {
        switch (state) {
            case 101:
            case 102:
                return new StateViewConfig.Builder()
                        .setView(button)
                        .setLeftOffset(R.drawable.refreshIcon)
                        .build();

            case 103:
                return new StateViewConfig.Builder()
                        .setView(button)
                        .setLeftOffset(R.drawable.refreshingIcon)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .setRightOffset(R.drawable.refreshingIcon)
                        .setBottomOffset(R.string.lastUpdateRefreshing)
                        .build();

            case 104:
                return new StateViewConfig.Builder()
                        .setView(button)
                        .setLeftOffset(R.drawable.refreshDisabledIcon)
                        .setDisabled()
                        .build();

            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }

    /**
     * Reapplies the dialog type, the title and message resources and the listener, so a newly
     * created dialog and a reused one end up configured the same way.
     */
    private void configureDialog(int titleRes, int messageRes, int fragmentType,
                                 AlertDialogFragment dialog, DialogClickListener listener) {
        dialog.setDialogType(fragmentType);
        dialog.setDialogResIds(titleRes, messageRes);
        dialog.setListener(listener);
    }

    /**
     * Needs binding from getContentLayout and stateViewAddon from initializeAddons. The view
     * fields must be assigned before the configs are registered, because the config builders
     * capture these views and cases 1 and 2 set visibilities on them immediately.
     */
    private void initializeViews() {
        batteryLevelText = binding.includedBinding.batteryLevelText;
        socLimitText = binding.valueText;
        vehicleTypeText = binding.includedBinding.vehicleTypeText;
        batteryProgress = binding.includedBinding.progressBar;
        rangeText = binding.includedBinding.rangeText;
        errorText = binding.errorText;
        scheduleStatusText = binding.scheduleStatusText;
        stateTextC = binding.stateTextC;
        stateTextB = binding.stateTextB;
        hvacRangeText = binding.includedBinding.hvacRangeText;
        closeButton = binding.closeButton;
        remoteChargeButton = binding.includedBinding.remoteChargeButton;
        stopChargingButton = binding.includedBinding.stopChargingButton;
        chargingStatusText = binding.chargingStatusText;
        chargePowerDivider = binding.chargePowerDivider;
        chargePowerText = binding.chargePowerText;
        remainingTimeDivider = binding.bottomDivider;
        remainingTimeText = binding.remainingTimeText;
        chargePowerLabel = binding.chargePowerLabel;
        remainingTimeLabel = binding.remainingTimeLabel;
        limitValueText = binding.limitValueText;
        secondaryLabelText = binding.labelText;
        chargeButton = binding.menuButton;
        notificationIcon = binding.badgeImage;
        lastUpdatedText = binding.lastUpdatedText;
        minSocLabel = binding.titleText;
        minSocValueText = binding.subtitleText;
        footerText = binding.footerText;
        scheduleLayout = binding.leftPanel;
        scheduleLayoutPz = binding.bottomLeftLayout;
        v2lLayout = binding.primaryLayout;
        minSocLayout = binding.centerPanel;
        chargeLevelLayout = binding.bottomRightLayout;
        scheduleDivider = binding.divider;
        loadingContainer = binding.frameContainer;


        binding.includedBinding.getRoot().setBackgroundColor(ContextCompat.getColor(this, R.color.headerBackground));

        // Registration comes before the applyState calls below, which use keys from these configs.
        registerChargingStates();
        registerButtonStates();
        // In sleep mode the charge button takes state 7 and the refresh button takes 104;
        // otherwise the refresh button takes 102 and the charge button takes 3.
        if (DashboardHelper.isSleepModeEnabled()) {
            applyChargingStates();
        } else {
            stateViewAddon.applyState(this, 102);
            stateViewAddon.applyState(this, 3);
        }

        // Both the minimum SOC and the charge level panels depend on the minimum SOC feature of
        // the current vehicle.
        if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2()!=null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureMinimumSOCsetting()) {
            minSocLayout.setVisibility(View.VISIBLE);
            chargeLevelLayout.setVisibility(View.VISIBLE);
        } else {
            minSocLayout.setVisibility(View.GONE);
            chargeLevelLayout.setVisibility(View.GONE);
        }


        // The PZ1D schedule wins: a vehicle with both schedule features shows only
        // scheduleLayoutPz. Neither branch hides anything, so without either feature the layouts
        // keep the visibility they were inflated with.
        if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2()!=null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureBatteryChargeSchedulePZ1D()) {
            scheduleLayoutPz.setVisibility(View.VISIBLE);
        } else if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2()!=null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureBatteryChargeSchedule()) {
            scheduleLayout.setVisibility(View.VISIBLE);
            scheduleDivider.setVisibility(View.VISIBLE);

        }

        if(isZe1Vehicle()) {
            vehicleTypeText.setText(getString(R.string.ze1RangeTitle));
            vehicleTypeText.setVisibility(View.VISIBLE);
        }

        // Only CCS2 EV vehicles create batteryViewModel and observe its four LiveData streams.
        // Each observer is tied to this activity's lifecycle and caches a value used by the panels
        // or their child activities.
        if(NCIApplication.getInstance2()!= null && NCIApplication.getInstance2().getCurrentVehicle2()!=null &&
                NCIApplication.getInstance2().getCurrentVehicle2().isCcs2EvVehicle()) {
            batteryViewModel = new ViewModelProvider(this).get(BatteryStatusViewModel.class);
            batteryViewModel.getNotificationTargetLiveData().observe(this, this::onChargeTargetChanged);
            batteryViewModel.getStopChargingLiveData().observe(this, this::onStopTargetChanged);
            batteryViewModel.getSocLimitLiveData().observe(this, this::onStateChanged);
            batteryViewModel.getSocLimitDisplayLiveData().observe(this, this::onDisplayChanged);
            if(NCIApplication.getInstance2().getCurrentVehicle2().hasStopChargingUidActive()) {
                stopChargingButton.setVisibility(View.VISIBLE);
            } else {
                remoteChargeButton.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the CCS2 block, so a vehicle without the charge schedule feature hides both
        // charging buttons, even one that was just made visible.
        if(NCIApplication.getInstance2()!= null && NCIApplication.getInstance2().getCurrentVehicle2()!=null && !NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureChargeSchedule()) {
            remoteChargeButton.setVisibility(View.GONE);
            stopChargingButton.setVisibility(View.GONE);
        }
        // Unless showV2lSettings has already run, systemStatusDisplay is still 0 at this point, so
        // the V2L panel starts hidden.
        updateV2lLayout();


    }
    /**
     * Logs and caches the target, then lets updateMinSocDisplay update the badge, the minimum SOC
     * texts and the remote charge button.
     */
    private void onChargeTargetChanged(String target) {
        NciLog.warnDefault("target>>"+target);
        chargeTarget = String.valueOf(target);
        updateMinSocDisplay(chargeTarget);
    }

    /**
     * Caches the value as limitValue for SetBatteryLimitActivity and shows it in socLimitText.
     */
    private void onStopTargetChanged(String target) {
        NciLog.warnDefault("targetonstop>>"+target);
        limitValue = target;
        updateSocLimitText(limitValue);
    }

    /**
     * Stores the value sent as the "state" extra to V2lPowerOutletActivity.
     */
    private void onStateChanged(String target) {
        stateValue = target;
        setStateValue(target);
    }


    /**
     * Stores the value sent as the "display" extra to V2lPowerOutletActivity.
     */
    private void onDisplayChanged(String target) {
        displayValue = target;
        setDisplayValue(target);
    }

    /**
     * Runs from the positive button of the stop-charging dialog. It disables schedule 5 through
     * the view model, then applies state 11, the stop button's animated, disabled progress look.
     * The application object is passed as the context here.
     */
    protected void onStopChargingConfirmed() {
        getScheduleView().setScheduleEnabled(5, false);
        stateViewAddon.applyState(NCIApplication.getInstance2(), 11);
    }
    /**
     * Positive button of the schedule dialog: it re-sends pendingSchedule to the view model when
     * one is held, then dismisses the dialog.
     */
    private void onScheduleConfirm (DialogInterface dialog, int which) {
        if (pendingSchedule != null) {
            getScheduleView().showScheduleAttributes(pendingSchedule);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * With a non-null dialog, it applies charging state 2 and then dismisses; a null dialog makes
     * it do nothing.
     */
    private void onScheduleCancel ( DialogInterface dialog, int which) {
        if (dialog != null) {
            showChargeLimit(2);
            dialog.dismiss();
        }
    }
    /**
     * Registers charging-button configs under 1 to 7, 9 and 11, with no 8 or 10.
     * createChargingStateConfig throws for any other number, so the two lists must change
     * together.
     */
    private void registerChargingStates() {
        stateViewAddon.registerConfig(1, createChargingStateConfig(stopChargingButton, remoteChargeButton, 1));
        stateViewAddon.registerConfig(2, createChargingStateConfig(stopChargingButton, remoteChargeButton, 2));
        stateViewAddon.registerConfig(4, createChargingStateConfig(stopChargingButton, remoteChargeButton, 4));
        stateViewAddon.registerConfig(11, createChargingStateConfig(stopChargingButton, remoteChargeButton, 11));
        stateViewAddon.registerConfig(3, createChargingStateConfig(stopChargingButton, remoteChargeButton, 3));
        stateViewAddon.registerConfig(5, createChargingStateConfig(stopChargingButton, remoteChargeButton, 5));
        stateViewAddon.registerConfig(6, createChargingStateConfig(stopChargingButton, remoteChargeButton, 6));
        stateViewAddon.registerConfig(9, createChargingStateConfig(stopChargingButton, remoteChargeButton, 9));
        stateViewAddon.registerConfig(7, createChargingStateConfig(stopChargingButton, remoteChargeButton, 7));
    }

    /**
     * The vehicle is read once per call, so the choice between the stop and remote button is fixed
     * when the config is registered. Cases 1 and 2 also make a button visible while building, as a
     * side effect of registration.
     */
    private StateViewConfig createChargingStateConfig(View stopButton,
                                                      View remoteButton, int state) {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        // A missing vehicle counts as having no stop button, which sends every vehicle-dependent
        // case to remoteButton.
        boolean hasStopChargingButton = vehicle != null && vehicle.hasStopChargingUidActive();

        switch (state) {
            // With a stop button, state 1 offers the stop label and stays enabled; without one,
            // the remote button shows the charging label and is disabled.
            case 1:
                StateViewConfig.Builder builder = new StateViewConfig.Builder()
                        .setTopOffset(R.color.chargeButtonBackground)
                        .setCornerRadius(R.color.chargeButtonForeground);

                if (hasStopChargingButton) {
                    // Visibility is set on the fields, while setView uses the parameters;
                    // registerChargingStates passes these same two fields.
                    stopChargingButton.setVisibility(View.VISIBLE);
                    builder.setView(stopButton)
                            .setBottomOffset(R.string.stopChargingLabel);
                } else {
                    remoteChargeButton.setVisibility(View.VISIBLE);
                    builder.setView(remoteButton)
                            .setBottomOffset(R.string.chargingLabel)
                            .setDisabled();
                }

                return builder.build();

            // State 2 is the enabled start-charging look, on whichever button the vehicle uses.
            case 2:
                if (hasStopChargingButton) {
                    stopChargingButton.setVisibility(View.VISIBLE);
                }
                return new StateViewConfig.Builder()
                        .setView(hasStopChargingButton ? stopButton : remoteButton)
                        .setTopOffset(R.color.chargeButtonBackground)
                        .setCornerRadius(R.color.chargeButtonForeground)
                        .setBottomOffset(R.string.startChargingLabel)
                        .build();

            // States 3 and 5 share the inactive colours, the unavailable label and the disabled
            // flag.
            case 3: // fallthrough
            case 5:
                View targetButton = hasStopChargingButton ? stopButton : remoteButton;
                return new StateViewConfig.Builder()
                        .setView(targetButton)
                        .setTopOffset(R.color.chargeButtonInactiveBackground)
                        .setCornerRadius(R.color.chargeButtonInactiveForeground)
                        .setBottomOffset(R.string.chargingUnavailableLabel)
                        .setDisabled()
                        .build();

            // States 4, 6 and 9 share the progress look: a transparent background, the progress
            // drawable, solid and animated-bottom flags, and the request label, all disabled.
            case 4: // fallthrough
            case 6:
            case 9:
                return new StateViewConfig.Builder()
                        .setTopOffset(android.R.color.transparent)
                        .setCornerRadius(R.color.chargeButtonProgressForeground)
                        .setDrawableRes(R.drawable.chargeProgressDrawable)
                        .setSolid()
                        .setAnimatedBottom()
                        .setView(hasStopChargingButton ? stopButton : remoteButton)
                        .setBottomOffset(R.string.chargingRequestLabel)
                        .setDisabled()
                        .build();

            // State 7 always uses remoteButton, whatever the vehicle supports; applyChargingStates
            // applies it in sleep mode.
            case 7:
                return new StateViewConfig.Builder()
                        .setView(remoteButton)
                        .setTopOffset(R.color.chargeButtonInactiveBackground)
                        .setCornerRadius(R.color.chargeButtonInactiveForeground)
                        .setBottomOffset(R.string.chargingDisabledLabel)
                        .setDisabled()
                        .build();

            // State 11 always uses stopButton, with the progress look and the stop label;
            // onStopChargingConfirmed applies it.
            case 11:
                return new StateViewConfig.Builder()
                        .setTopOffset(android.R.color.transparent)
                        .setCornerRadius(R.color.chargeButtonProgressForeground)
                        .setDrawableRes(R.drawable.chargeProgressDrawable)
                        .setSolid()
                        .setAnimatedBottom()
                        .setView(stopButton)
                        .setBottomOffset(R.string.stopChargingLabel)
                        .setDisabled()
                        .build();

            default:
                throw new IllegalArgumentException("State " + state
                        + " not implemented in getChargingButtonStateFor().");
        }
    }

    /**
     * Configs for lastUpdatedText: 103 shows the refreshing text disabled, 102 shows the
     * unavailable text, and any other state throws.
     */
    private StateViewConfig createSecondaryStateConfig(View buttonLayout, int state) {
        switch (state) {
            case 103:
                return new StateViewConfig.Builder()
                        .setView(buttonLayout)
                        .setBottomOffset(R.string.lastUpdateRefreshing)
                        .setDisabled()
                        .build();

            case 102:
                return new StateViewConfig.Builder()
                        .setView(buttonLayout)
                        .setBottomOffset(R.string.lastUpdateUnavailable)
                        .build();


            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }



    /**
     * Gives the limit label, the limit value and the error text the same colour and alpha;
     * showV2lLoading uses it with alpha 0.5.
     */
    private void applyTextColorAlpha(int colorResId, float alpha) {
        secondaryLabelText.setTextColor(ContextCompat.getColor(this, colorResId));
        secondaryLabelText.setAlpha(alpha);
        limitValueText.setTextColor(ContextCompat.getColor(this, colorResId));
        limitValueText.setAlpha(alpha);
        errorText.setTextColor(ContextCompat.getColor(this, colorResId));
        errorText.setAlpha(alpha);
    }

    /**
     * True when isCurrentVehicle matches "ZE1" or "ZE1-P"; a null vehicle gives false.
     */
    private boolean isZe1Vehicle() {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        return vehicle != null &&
                (vehicle.isCurrentVehicle("ZE1") ||
                        vehicle.isCurrentVehicle("ZE1-P"));
    }



    /**
     * For a null range, it sets vehicleTypeText's top margin to 0 and shows the unit title text.
     * That path needs vehicleTypeText's layout params to be ConstraintLayout params, or the cast
     * throws ClassCastException. A non-null range becomes a value span and a unit span joined by a
     * space.
     */
    private void updateHvacRange(Integer hvacRange) {
        if (hvacRange == null) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) vehicleTypeText.getLayoutParams();
            layoutParams.topMargin = 0;
            vehicleTypeText.setLayoutParams(layoutParams);
            hvacRangeText.setText(getResources().getString(
                    UnitConverter.getUnitTitleResId()));
        } else {
            // Each span covers its whole text, from 0 to that text's length, so the style applies
            // to every character.
            hvacRangeText.setText(TextUtils.concat(
                    SpannableTextFactory.createFormattedStyledSpan(
                            this, R.style.hvacRangeValueStyle, R.string.spanTextFormat,
                            UnitConverter.formatWholeNumber(hvacRange),
                            0, UnitConverter.formatWholeNumber(hvacRange).length(), 0),
                    " ",
                    SpannableTextFactory.createFormattedStyledSpan(
                            this, R.style.hvacRangeUnitStyle, R.string.spanTextFormat,
                            UnitConverter.getDistanceUnitName(this, hvacRange),
                            0, UnitConverter.getDistanceUnitName(this, hvacRange).length(), 0)
            ));
        }
    }

    /**
     * Above 1440 minutes, it shows the over-one-day format. Otherwise it splits the time into
     * hours and minutes: 135 gives 2 and 15 and shows both parts joined by a space, 120 shows
     * hours only, and 45 shows minutes only.
     */
    private void formatRemainingTime(int minutes) {
        int hours, remainingMinutes;

        // 1440 itself falls through: 1440 / 60 gives 24 hours with remainder 0, so only the hours
        // text is shown.
        if (minutes > 1440) { // Over 24 hours
            // The styled range here uses the fixed offsets 1 to 3 instead of a length computed
            // from the value.
            remainingTimeText.setText(SpannableTextFactory.createStyledSpan(
                    this, R.style.remainingTimeStyle, R.string.remainingOverOneDayFormat, minutes, 1, 3, 0));
            return;
        }

        // Integer division and remainder, for example 75 minutes gives 1 hour and 15 minutes.
        hours = minutes / 60;
        remainingMinutes = minutes % 60;

        if (hours == 0) { // Under 1 hour
            // The span length is the digit count, so 5 styles one character and 45 styles two.
            remainingTimeText.setText(SpannableTextFactory.createStyledSpan(
                    this, R.style.remainingTimeStyle, R.string.remainingMinutesFormat, remainingMinutes,
                    0, String.valueOf(remainingMinutes).length(), 0));
        } else { // At least 1 hour
            if (remainingMinutes == 0) {
                remainingTimeText.setText(SpannableTextFactory.createStyledSpan(
                        this, R.style.remainingTimeStyle, R.string.remainingHoursFormat, hours,
                        0, String.valueOf(hours).length(), 0));
            } else { // Hours and minutes
                remainingTimeText.setText(TextUtils.concat(
                        SpannableTextFactory.createStyledSpan(
                                this, R.style.remainingTimeStyle, R.string.remainingHoursFormat, hours,
                                0, String.valueOf(hours).length(), 0),
                        " ",
                        SpannableTextFactory.createStyledSpan(
                                this, R.style.remainingTimeStyle, R.string.remainingMinutesFormat, remainingMinutes,
                                0, String.valueOf(remainingMinutes).length(), 0)
                ));
            }
        }
    }

    /**
     * Shows or hides the loading overlay that covers the content.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a new binding on every call and replaces the field, so the views read in
     * initializeViews come from the latest inflation.
     */
    @Override
    public View getContentLayout() {
        binding = ItemDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    /**
     * Must run before initializeViews, which uses stateViewAddon, and before any getScheduleView
     * call, which uses viewModelAddon.
     */
    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(stateViewAddon = new StateViewAddon());
        addAddOn(new BottomNavigationAddon(this, 11021974));
        addAddOn(viewModelAddon = new ViewModelAddon(BatteryStatusViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        });
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.BATTERY;
    }

    /**
     * Views come before listeners, because initializeListeners attaches handlers to the fields
     * that initializeViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
        initializeListeners();
    }

    /**
     * The minimum charge and V2L settings of a CCS2 EV are fetched once onStart has registered the
     * view model on the event bus, so that it hears their answers however soon they come.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // batteryViewModel is non-null only for CCS2 EV vehicles, so only those call
        // clearSchedules and then showError on the schedule view.
        if (batteryViewModel != null) {
            getScheduleView().clearSchedules();
            getScheduleView().showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the base teardown, so viewModelAddon must still return a model at this
        // point.
        getScheduleView().showSaveSuccess();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NciLog.warnLegacy("BatteryStatusActivity", "onNewIntent()");
        // Sends the same request as refreshBatteryStatus, using the key "get_battery_status" and
        // false; the new intent's extras are not read.
        getScheduleView().showScheduleStatus("get_battery_status", false);
    }

    /**
     * A non-null status first puts the refresh button in state 101, then fills the level,
     * progress, range, charging status and last update. A null status only hides the minimum SOC
     * and charge level panels. In both cases applyViewState runs last with viewState.
     */
    @Override
    public void showBatteryStatus(BatteryStatus batteryStatus, int viewState) {
        NciLog.warnLegacy("BatteryStatusActivity", "Now switching to the state=" + viewState
                + ", Battery=" + batteryStatus);
        if(batteryStatus !=null) {
            stateViewAddon.applyState(this, 101);
            Integer batteryLevel = batteryStatus.getBatteryLevel();

            // A null or 0 level shows the placeholder and leaves the progress bar and
            // currentBatteryLevel unchanged, so a 0 reading looks the same as an unknown one.
            if (batteryLevel != null && batteryLevel != 0) {

                // The value is formatted with Locale.ENGLISH, which gives Western digits in any
                // locale. At 20 or below, both the value and the percent unit take the low-battery
                // styles; for example, 15 styles two characters in the low-battery style.
                batteryLevelText.setText(
                        TextUtils.concat(
                                SpannableTextFactory.createFormattedStyledSpan(
                                        this,
                                        batteryLevel <= 20 ? R.style.lowBatteryValueStyle : R.style.valueStyle,
                                        R.string.spanTextFormat,
                                        String.format(Locale.ENGLISH, "%d", batteryLevel),
                                        0,
                                        batteryLevel.toString().length(),
                                        0
                                ),
                                " ",
                                SpannableTextFactory.createFormattedStyledSpan(
                                        this,
                                        batteryLevel <= 20 ? R.style.lowBatteryUnitStyle : R.style.unitStyle,
                                        R.string.spanTextFormat,
                                        getString(R.string.percentUnit),
                                        0,
                                        getString(R.string.percentUnit).length(),
                                        0
                                )
                        )
                );


                batteryProgress.setProgress(batteryLevel);
                currentBatteryLevel = String.valueOf(batteryLevel);
                // The threshold is inclusive: 20 gets the low tint and 21 gets the normal tint.
                if(batteryLevel <= 20) {
                    // Low battery
                    batteryLevelText.setTextColor(ContextCompat.getColor(NCIApplication.getInstance2(), R.color.batteryLowTint));
                    batteryProgress.setProgressTintList(ColorStateList.valueOf(
                            ContextCompat.getColor(NCIApplication.getInstance2(), R.color.batteryLowTint)));
                } else {
                    // Normal battery level - check if vehicle is FE0
                    int normalColor = R.color.batteryNormalTint;
                    // Vehicles matching "FE0" or "FE0-24" get their own normal tint; all others
                    // keep batteryNormalTint.
                    if (NCIApplication.getInstance2() != null
                            && NCIApplication.getInstance2().getCurrentVehicle2() != null) {
                        if (NCIApplication.getInstance2().getCurrentVehicle2().isCurrentVehicle("FE0")
                                || NCIApplication.getInstance2().getCurrentVehicle2().isCurrentVehicle("FE0-24")) {
                            normalColor = R.color.batteryFe0Tint;
                        }
                    }
                    batteryProgress.setProgressTintList(ColorStateList.valueOf(
                            ContextCompat.getColor(NCIApplication.getInstance2(), normalColor)));
                }
            } else {
                batteryLevelText.setText(getString(R.string.valuePlaceholder));
            }
            Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            // The main range defaults to the battery autonomy. For ZE1 and ZE1-P it becomes the
            // HVAC-on range, and the HVAC-off range goes to hvacRangeText.
            Integer batteryAuto = batteryStatus.getBatteryAutonomy();

            if (vehicle != null) {
                if (vehicle.isCurrentVehicle("ZE1") || vehicle.isCurrentVehicle("ZE1-P")) {
                    vehicleTypeText.setVisibility(View.VISIBLE);
                    hvacRangeText.setVisibility(View.VISIBLE);
                    batteryAuto = batteryStatus.getRangeHvacOn();
                    updateHvacRange(batteryStatus.getRangeHvacOff());
                } else {
                    batteryAuto =batteryStatus.getBatteryAutonomy();
                }
            }

            // A null range shows the unit title text in place of a number.
            if (batteryAuto == null) {
                rangeText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
            } else {
                rangeText.setText(TextUtils.concat(
                        SpannableTextFactory.createFormattedStyledSpan(
                                this, R.style.valueStyle, R.string.spanTextFormat,
                                UnitConverter.formatWholeNumber(batteryAuto),
                                0, UnitConverter.formatWholeNumber(batteryAuto).length(), 0),
                        " ",
                        SpannableTextFactory.createFormattedStyledSpan(
                                this, R.style.unitStyle, R.string.spanTextFormat,
                                UnitConverter.getDistanceUnitName(this, batteryAuto),
                                0, UnitConverter.getDistanceUnitName(this, batteryAuto).length(), 0)
                ));
            }

            // For states 1 and 2, applyViewState calls updateChargingStatus again with the same
            // status.
            updateChargingStatus(batteryStatus);
            if (batteryStatus.getLastUpdateTime() != null) {
                // The pattern expects six fractional-second digits and a zone offset. A null parse
                // result or a missing time shows the unavailable text.
                Date date = DateTimeUtils.parseDate(batteryStatus.getLastUpdateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");

                if (date != null) {
                    // Date.getHours returns the hour in the device's default time zone, and that
                    // hour is passed along with the date.
                    String lastUpdatedTime = RelativeDateFormatter.getRelativeTime(date, date.getHours(),
                            getString(R.string.lastUpdateDateFormat));
                    // In Arabic locale, the whole formatted text is passed through
                    // ArabicNumeralUtil.toWesternDigits before it is displayed.
                    if (LocaleHelper.isArabic()) {
                        lastUpdatedText.setText(ArabicNumeralUtil.toWesternDigits(
                                getString(R.string.lastUpdatedFormat, lastUpdatedTime)));
                    } else {
                        lastUpdatedText.setText(getString(R.string.lastUpdatedFormat, lastUpdatedTime));
                    }
                } else {
                    lastUpdatedText.setText(getString(R.string.lastUpdateUnavailable));
                }
            } else {
                lastUpdatedText.setText(getString(R.string.lastUpdateUnavailable));
            }
        } else {
            minSocLayout.setVisibility(View.GONE);
            chargeLevelLayout.setVisibility(View.GONE);
        }
        applyViewState(viewState, batteryStatus);
    }

    /**
     * Applies viewState, reruns the charging update for states 1 and 2, and then, in sleep mode,
     * applies states 7 and 104 after it. A null batteryStatus reaches updateChargingStatus, which
     * ignores it.
     */
    private void applyViewState(int viewState, BatteryStatus batteryStatus) {
        stateViewAddon.applyState(this, viewState);

        if (viewState == 1 || viewState == 2) {
            updateChargingStatus(batteryStatus);
      }
        if (DashboardHelper.isSleepModeEnabled()) {
            applyChargingStates();
        }

    }

    /**
     * Maps the pair of plug status and charging status to the status text, then updates the detail
     * rows. Only (1,0) and (1,1) change the charging field.
     */
    private void updateChargingStatus(BatteryStatus batteryStatus) {
        if (batteryStatus != null) {
            int plugStatus = batteryStatus.getPlugStatus();
            // Charging status is a float compared with 0, 1 and -1, so a value such as 0.5 matches
            // none of them and gets the placeholder.
            float chargingStatus = batteryStatus.getChargingStatus();

            if (plugStatus == 0 && chargingStatus == 0) {
                chargingStatusText.setText(
                        getResources().getString(R.string.unpluggedStatusFormat,
                                NCIApplication.getStringResource(R.string.notPluggedInLabel)));
            } else if (plugStatus == 1 && chargingStatus == 0) {
                // Plugged but not charging also shows the remote charge button and clears
                // charging.
                chargingStatusText.setText(
                        getResources().getString(R.string.pluggedStatusFormat,
                                NCIApplication.getStringResource(R.string.pluggedInLabel),
                                NCIApplication.getStringResource(R.string.notChargingLabel)));
                remoteChargeButton.setVisibility(View.VISIBLE);
                charging = false;
            } else if (plugStatus == 0 && chargingStatus == 1) {
                chargingStatusText.setText(
                        getResources().getString(R.string.notPluggedInLabel));
            } else if (plugStatus == 1 && chargingStatus == 1) {
                // When both are 1, the remaining time picks the text: above 0 shows the charging
                // label, 0 shows the no-time-left label, and below 0 shows the placeholder. A null
                // time leaves the earlier text in place.
                charging = true;
                if (batteryStatus.getChargingRemainingTime() != null) {
                    chargingStatusText.setText(getResources().getString(batteryStatus.getChargingRemainingTime() > 0
                            ? R.string.chargingLabel
                            : batteryStatus.getChargingRemainingTime() == 0
                            ? R.string.chargingNoTimeLeftLabel
                            : R.string.valuePlaceholder));
                }
            } else if ((plugStatus == 1 && chargingStatus == -1)
                    || (plugStatus == -1 && chargingStatus == -1)
                    || (plugStatus == -1 && chargingStatus == 0)) {
                // These three combinations with -1 get the same placeholder as the final else.
                chargingStatusText.setText(getResources().getString(R.string.valuePlaceholder));
            } else {
                chargingStatusText.setText(getResources().getString(R.string.valuePlaceholder));
            }
            // Runs for every non-null status, so the detail rows follow the same plug and charging
            // values.
            updateChargingDetails(batteryStatus, chargingStatus, plugStatus);
        }
    }

    /**
     * Unless both the plug status and the charging status are 1, it hides all six detail views and
     * returns. When charging, a null or non-positive remaining time leaves those views with
     * whatever visibility they already had.
     */
    private void updateChargingDetails(BatteryStatus batteryStatus, float chargingStatus, int plugStatus) {
        if (batteryStatus == null || chargingStatus != 1 || plugStatus != 1) {
            remainingTimeLabel.setVisibility(View.GONE);
            remainingTimeText.setVisibility(View.GONE);
            chargePowerLabel.setVisibility(View.GONE);
            chargePowerText.setVisibility(View.GONE);
            chargePowerDivider.setVisibility(View.GONE);
            remainingTimeDivider.setVisibility(View.GONE);
            return;
        }

        // setText with a resource id: the estimated-time title for Ccs2xf vehicles that have a
        // current vehicle, and the remaining-time title for all others.
        remainingTimeLabel.setText(
                NCIApplication.getInstance2().getCurrentVehicle2() != null
                        && NCIApplication.getInstance2().isCcs2xfVehicle()
                        ? R.string.estimatedChargeTimeTitle
                        : R.string.remainingChargeTimeTitle);

        if (batteryStatus.getChargingRemainingTime() != null
                && batteryStatus.getChargingRemainingTime() > 0) {
            remainingTimeLabel.setVisibility(View.VISIBLE);
            remainingTimeText.setVisibility(View.VISIBLE);
            remainingTimeDivider.setVisibility(View.VISIBLE);
            // At this point the time is non-null and positive, for example 90 minutes, which shows
            // as 1 hour and 30 minutes.
            formatRemainingTime(NullableNumbers.unboxInt(batteryStatus.getChargingRemainingTime()));
        }

        // Charge power is hidden for ZE1 vehicles. A value of 3 shows level three, 2 shows level
        // two, and any other value, including 1, 0 or a negative number, shows level one.
        if (batteryStatus.getChargePower() != null && !isZe1Vehicle()) {
            chargePowerLabel.setVisibility(View.VISIBLE);
            chargePowerText.setVisibility(View.VISIBLE);
            chargePowerDivider.setVisibility(View.VISIBLE);
            if (batteryStatus.getChargePower() == 3) {
                chargePowerText.setText(getResources().getString(R.string.chargePowerLevelThree));
            } else if (batteryStatus.getChargePower() == 2) {
                chargePowerText.setText(getResources().getString(R.string.chargePowerLevelTwo));
            } else {
                chargePowerText.setText(getResources().getString(R.string.chargePowerLevelOne));
            }
        } else {
            chargePowerLabel.setVisibility(View.GONE);
            chargePowerText.setVisibility(View.GONE);
            chargePowerDivider.setVisibility(View.GONE);
        }
    }
   
/**
 * Resets the level, range and charging texts to the placeholder and the progress bar to 0; the
 * last-updated text and the button states are not changed.
 */
@Override
    public void showBatteryLoading() {
        batteryLevelText.setText(getResources().getString(R.string.valuePlaceholder));
        rangeText.setText(getResources().getString(R.string.valuePlaceholder));
        batteryProgress.setProgress(0);
        chargingStatusText.setText(getResources().getString(R.string.valuePlaceholder));
    }

    /**
     * The V2L error display shows the placeholder limit and the error text, hides the state texts
     * and dims the texts to half alpha. It then removes the panel's click listener, which a later
     * non-null showV2lSettings result sets again.
     */
    @Override
    public void showV2lLoading() {
        NciLog.warn("BatteryStatusActivity", "updateV2lErrorStatus");
        // Visibility here depends only on the V2L feature and not on systemStatusDisplay, so the
        // error panel can appear before any status has arrived.
        updateV2lVisibility();
        limitValueText.setText(getResources().getString(R.string.valuePlaceholder));
        errorText.setVisibility(View.VISIBLE);
        scheduleStatusText.setVisibility(View.GONE);
        stateTextC.setVisibility(View.GONE);
        stateTextB.setVisibility(View.GONE);
        applyTextColorAlpha(R.color.v2lErrorText, 0.5f);
        v2lLayout.setOnClickListener(null);
        SnackBarUtil.getInstance().showLongRes(false, R.string.v2lErrorMessage);
    }
    /**
     * Shows the V2L panel for any vehicle with the V2L feature.
     */
    private void updateV2lVisibility() {
        if(NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureV2l()) {
            v2lLayout.setVisibility(View.VISIBLE);
        } else {
            v2lLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null result stores the limit level and the system status for the extras and shows the
     * limit, for example 80 as the format argument "80". It then updates the state texts and the
     * panel visibility, restores full alpha and reattaches the click listener that showV2lLoading
     * removed.
     */
    @Override
    public void showV2lSettings(V2lSettings v2lSettings) {
        if(v2lSettings != null){
            NciLog.warnDefault("V2LSETTINGS>>" + v2lSettings + v2lSettings.getStateOfChargeLimitationLevelState());
            // The level is unboxed into an int field, so a null level throws NullPointerException
            // at this line.
            chargeLimitationLevel = v2lSettings.getStateOfChargeLimitationLevelState();
            systemStatusDisplay = v2lSettings.getSystemStatusDisplay();
            String content = getString(R.string.limitPercentFormat, v2lSettings.getStateOfChargeLimitationLevelState().toString());
            limitValueText.setText(content);
            updateV2lState(systemStatusDisplay);
            // Runs after updateV2lState, so a vehicle without the V2L feature ends with the panel
            // hidden even when the status alone would show it.
            updateV2lLayout();
            v2lLayout.setAlpha(1f);
            secondaryLabelText.setAlpha(1f);
            v2lLayout.setOnClickListener(v -> openV2lPowerOutlets(v));
        } else {
            // On the null path, chargeLimitationLevel and systemStatusDisplay keep their earlier
            // values, so visibility follows the last status received.
            updateV2lLayout();
            // The int overload resolves the string resource. The null path also dims the panel and
            // label to half alpha, until a non-null result restores it.
            limitValueText.setText(R.string.v2lLimitUnavailable);
            v2lLayout.setAlpha(0.5f);
            secondaryLabelText.setAlpha(0.5f);
        }
    }

    /**
     * Status 0 hides the panel. 1 shows stateTextC at 0.2 alpha, and 2, 4 and 5 show stateTextB at
     * 0.2 alpha. 3 shows scheduleStatusText, and any other value only hides the texts. Each call
     * first hides all status texts, so a text shown for an earlier status does not stay visible.
     */
    private void updateV2lState(int stateSystemStatus) {
        errorText.setVisibility(View.GONE);
        stateTextC.setVisibility(View.GONE);
        stateTextB.setVisibility(View.GONE);
        scheduleStatusText.setVisibility(View.GONE);
        // With no default case, any other status leaves the panel's visibility unchanged.
        switch (stateSystemStatus) {
            case 0:
                v2lLayout.setVisibility(View.GONE);
                break;
            case 1:
                stateTextC.setAlpha(0.2f);
                v2lLayout.setVisibility(View.VISIBLE);
                stateTextC.setVisibility(View.VISIBLE);
                break;

            case 2:
            case 4:
            case 5:
                v2lLayout.setVisibility(View.VISIBLE);
                stateTextB.setVisibility(View.VISIBLE);
                stateTextB.setAlpha(0.2f);
                break;

            case 3:
                v2lLayout.setVisibility(View.VISIBLE);
                scheduleStatusText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The panel is shown only when the vehicle has the V2L feature and the last status is
     * non-zero, which matches case 0 of updateV2lState.
     */
    private void updateV2lLayout(){
        if(NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureV2l()&& systemStatusDisplay != 0) {
            v2lLayout.setVisibility(View.VISIBLE);
        } else {
            v2lLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setLimitResponse must be non-null. Its id becomes the action id of a silent MINIMUM_CHARGE
     * record for the current VIN, which is handed to the push manager before the sent snackbar
     * appears.
     */
    @Override
    public void showSetLimitResponse(SetLimitResponse setLimitResponse) {
        String saveActionId = setLimitResponse.getId();
        // The same id is passed both to the constructor and to setActionId.
        BaseResponseData silentResponseSyncUp = new MinimumChargeData.SilentResponseSetLimit(saveActionId);
        silentResponseSyncUp.setActionId(saveActionId);
        silentResponseSyncUp.setActionType("MINIMUM_CHARGE");
        silentResponseSyncUp.setVehicleVIN(NCIApplication.getInstance2().getVin());
        BaseApplication.getPushManagerInstance().addRequestResponse(silentResponseSyncUp, false);
        SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.setLimitRequestSent);
    }

    /**
     * Writes into SetBatteryLimitActivity's companion. On success it re-enables and recolours the
     * header button held there, if there is one. The message is stored as the saved limit whether
     * or not the update succeeded.
     */
    @Override
    public void showV2lSettingsUpdate(boolean success, String message) {
        SetBatteryLimitActivity.Companion companion = SetBatteryLimitActivity.Companion;
        if(success){
            if(companion.getHeaderButton() != null){
                companion.getHeaderButton().setEnabled(true);
                companion.getHeaderButton().setClickable(true);
                companion.getHeaderButton().setTextColor(ResourcesCompat.getColor(getResources(), R.color.headerButtonEnabledText,  null));
            }
        }
        companion.setSavedLimit(message);

    }
    /**
     * Same pattern for ChargeLevelNotificationActivity's companion: the header button is
     * re-enabled only on success, and the value is always stored as the saved level.
     */
    @Override
    public void showSetLimitSuccess(boolean success, String value) {
        ChargeLevelNotificationActivity.Companion companion = ChargeLevelNotificationActivity.Companion;
        if(success){
            if(companion.getHeaderButton() != null){
                companion.getHeaderButton().setEnabled(true);
                companion.getHeaderButton().setClickable(true);
                companion.getHeaderButton().setTextColor(ResourcesCompat.getColor(getResources(), R.color.headerButtonEnabledText,  null));
            }
        }
        companion.setSavedLevel(value);
    }

    /**
     * Same pattern for V2lPowerOutletActivity's companion: the header button is re-enabled only
     * when success is true, and the value is always stored as the charge limit.
     */
    @Override
    public void showSetLimitFailure(boolean success, String value) {
        V2lPowerOutletActivity.Companion companion = V2lPowerOutletActivity.Companion;
        if(success){
            if(companion.getHeaderButton() != null){
                companion.getHeaderButton().setEnabled(true);
                companion.getHeaderButton().setClickable(true);
                companion.getHeaderButton().setTextColor(ResourcesCompat.getColor(getResources(), R.color.headerButtonEnabledText,  null));
            }
        }
        companion.setStateOfChargeLimit(value);
    }

    /**
     * Logs the state, then applies it like showChargeLimit does.
     */
    @Override
    public void showChargeLevel(int viewState) {
        NciLog.warnLegacy("BatteryStatusActivity", "View switch to a new state : " + viewState);
        stateViewAddon.applyState(this, viewState);

    }

    /**
     * Applies the charge state; onScheduleCancel calls it with 2.
     */
    @Override
    public void showChargeLimit(int viewState) {
        stateViewAddon.applyState(this, viewState);
    }

    /**
     * The model registered for BatteryStatusViewModel must implement ScheduleView, or this cast
     * throws ClassCastException.
     */
    private ScheduleView getScheduleView() {
        return (ScheduleView) viewModelAddon.getModel(BatteryStatusViewModel.class);
    }



    /**
     * Stores the schedule and shows a non-cancellable confirmation dialog tagged
     * "get_ev_settings_alert". Positive re-sends pendingSchedule and negative applies state 2.
     * Each call builds and shows a new dialog without looking for an existing one.
     */
    @Override
    public void showScheduleAttributes(ScheduleAttributes scheduleAttributes) {
        pendingSchedule = scheduleAttributes;
        // Covers the case where updateMinSocDisplay has not run yet, which happens for vehicles
        // without the CCS2 LiveData.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        new AlertDialogFragment2.Builder()
                .setDialogType(2)
                .setTitle(getResources().getString(R.string.scheduleDialogTitle))
                .setMessage(getResources().getString(R.string.scheduleDialogMessage))
                .setPositiveButtonText(getResources().getString(R.string.scheduleDialogPositive))
                .setNegativeButtonText(getResources().getString(R.string.scheduleDialogNegative))
                .setShowNegativeButton(true)
                .setPositiveClickListener((dialog, id) -> {
                    this.onScheduleConfirm(dialog,id);
                })
                .setNegativeClickListener((dialog, id) -> {
                    this.onScheduleCancel(dialog,id);
                })
                .setButtonCancellable(false)
                .build().show(fragmentManager, "get_ev_settings_alert");
    }


    /**
     * The badge icon asks the view model to show loading.
     */
    private void onLoadingClick(View v) {
        getScheduleView().showLoading();
    }
    /**
     * Unless the sleep dialog is shown, Ccs2xf vehicles call hideError and others call
     * hideLoading. The analytics event is logged in every case, including when the sleep dialog
     * appears.
     */
    private void onChargeStartClick(View view) {
        if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
            if(NCIApplication.getInstance2().isCcs2xfVehicle()) {
                getScheduleView().hideError();
            } else {
                getScheduleView().hideLoading();
            }
        }
        AnalyticsEvents.INSTANCE.logChargeStartTapped();
    }


    /**
     * This handler and onScheduleSecondaryClick both call showEmptyState, whichever schedule
     * layout is tapped.
     */
    private void onScheduleClick(View v) {
        getScheduleView().showEmptyState();
    }

    private void onScheduleSecondaryClick(View v) {
        getScheduleView().showEmptyState();
    }

    /**
     * Unless the sleep dialog is shown, non-Ccs2xf vehicles call navigateBack. Ccs2xf vehicles
     * apply state 103 right away and request the status 2000 ms later through a Handler on the
     * current thread's Looper.
     */
    private void onChargeButtonClick(View view) {
        if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
            if (!NCIApplication.getInstance2().isCcs2xfVehicle()) {
                getScheduleView().navigateBack();
            } else {
                stateViewAddon.applyState(this, 103);
                new Handler().postDelayed(this::refreshBatteryStatus, 2000);
            }
        }
        AnalyticsEvents.INSTANCE.logRemoteRefreshTapped();

    }

    /**
     * Sends the same status request as onNewIntent.
     */
    private void refreshBatteryStatus() {
        getScheduleView().showScheduleStatus("get_battery_status", false);
    }

    /**
     * While charging and not asleep, it shows the stop dialog only if the service is available,
     * and logs logRemoteChargeStart whether or not the dialog appeared. When not charging, it
     * behaves like the start path: hideLoading, unless asleep, and the charge-start event.
     */
    private void onStopChargingClick(View view) {
        if(charging) {
            if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
                if(DashboardHelper.isServiceAvailable()) {
                    showStopChargingDialog(R.string.stopChargingDialogTitle, R.string.stopChargingDialogMessage, dialogListener);
                }
            }

            EventTracker.INSTANCE.logRemoteChargeStart();

            } else {
            if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
                getScheduleView().hideLoading();
            }

            AnalyticsEvents.INSTANCE.logChargeStartTapped();
        }
    }

    /**
     * Positive runs onStopChargingConfirmed; negative does nothing here.
     */
    private final DialogClickListener dialogListener = new DialogClickListener() {
        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {
            onStopChargingConfirmed();
        }
        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {}
    };


    /**
     * Looks up the dialog by the tag "Dialog_stop_charging" so repeated taps reuse one fragment. A
     * new dialog is created with confirm and cancel buttons and added; an existing one is
     * reconfigured and shown. Both paths use commit(), which throws IllegalStateException if
     * called after the activity state is saved.
     */
    protected void showStopChargingDialog(int titleResId, int messageResId, DialogClickListener listener) {
        FragmentManager dialogManager = getSupportFragmentManager();
        // The fragment under this tag is cast to AlertDialogFragment, so the tag must only ever be
        // used for that type.
        AlertDialogFragment existingDialog = (AlertDialogFragment) dialogManager
                .findFragmentByTag("Dialog_stop_charging");

        if (existingDialog == null) {
            AlertDialogFragment newDialog = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                    titleResId,
                    messageResId,
                    R.string.stopChargingDialogConfirm,
                    android.R.string.cancel);

            configureDialog(titleResId, messageResId, 2,
                    newDialog, listener);
            dialogManager.beginTransaction()
                    .add(newDialog, "Dialog_stop_charging")
                    .commit();
        } else {
            configureDialog(titleResId, messageResId, 2,
                    existingDialog, listener);
            dialogManager.beginTransaction()
                    .show(existingDialog)
                    .commit();
        }
    }

    /**
     * v2lLayout's handler set here is the one showV2lLoading removes and showV2lSettings attaches
     * again. In right-to-left layouts the close button is scaled by -1 on both axes, which turns
     * it through 180 degrees.
     */
    private void initializeListeners() {
        remoteChargeButton.setOnClickListener(v -> onChargeStartClick(v));
        chargeButton.setOnClickListener(v -> onChargeButtonClick(v));
        scheduleLayout.setOnClickListener(v -> onScheduleClick(v));
        scheduleLayoutPz.setOnClickListener(v -> onScheduleSecondaryClick(v));
        if (NCIApplication.getInstance2().isRightToLeft()) {
            closeButton.setScaleX((float) -1);
            closeButton.setScaleY((float) -1);
        }
        minSocLayout.setOnClickListener(v -> openBatteryLimit(v));
        v2lLayout.setOnClickListener(v -> openV2lPowerOutlets(v));
        chargeLevelLayout.setOnClickListener(v -> openChargeLevelNotification(v));
        notificationIcon.setOnClickListener(v -> onLoadingClick(v));
        stopChargingButton.setOnClickListener(v -> onStopChargingClick(v));

    }
    /**
     * Sends chargeLevelKey as "key", which is empty until the notification target LiveData
     * delivers.
     */
    private void openChargeLevelNotification(View v) {
        Intent intent = new Intent(getApplicationContext(), ChargeLevelNotificationActivity.class);
        intent.putExtra("key", chargeLevelKey);
        startActivity(intent);
    }

    /**
     * Sends the last cached values: empty strings and 0 if nothing has arrived yet, and
     * currentBatteryLevel from the last non-zero level. The analytics tap is logged after the
     * activity is started.
     */
    private void openV2lPowerOutlets(View v) {
        Intent intent = new Intent(getApplicationContext(), V2lPowerOutletActivity.class);
        intent.putExtra("state", stateValue);
        intent.putExtra("display", displayValue);
        intent.putExtra("current_battery_level", currentBatteryLevel);
        intent.putExtra("stateOfChargeLimitationLevelState", chargeLimitationLevel);
        intent.putExtra("systemStatusDisplay", systemStatusDisplay);
        startActivity(intent);
        PowerAnalytics.INSTANCE.logPowerOutletsTap(AnalyticsScreen.V2L_POWER_OUTLETS);
    }

    /**
     * Sends limitValue as "key", which is empty until the stop-charging LiveData delivers.
     */
    private void openBatteryLimit(View v) {
        Intent intent = new Intent(getApplicationContext(), SetBatteryLimitActivity.class);
        intent.putExtra("key", limitValue);
        startActivity(intent);
    }

    /**
     * Sleep mode look: state 7 on the remote button and 104 on the refresh button; initializeViews
     * and applyViewState call it when sleep mode is on.
     */
    public void applyChargingStates() {
        stateViewAddon.applyState(this, 7);
        stateViewAddon.applyState(this, 104);
    }

}
