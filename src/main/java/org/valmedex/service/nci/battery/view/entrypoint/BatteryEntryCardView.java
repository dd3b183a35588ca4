/*
 * Shows a dashboard card for the battery. After inflation it reads the current vehicle's features
 * to set its visibility, privacy state and whether the schedule and limit lines apply, then two
 * seconds later asks the view model, cast to BatteryStatusContract, to refresh. Results come back
 * through the BatterySettingsView callbacks, which fill the status, schedule and limit texts.
 * setIndeterminateState swaps the card into and out of a loading look and tells the attached
 * RefreshAddon when loading ends. The text views are bound in initializeView, so that must run
 * before any callback touches them; clicking the card opens the battery status screen.
 */
package org.valmedex.service.nci.battery.view.entrypoint;

import refresh.RefreshAddon;
import refresh.RefreshListener;

import app.battery.ui.BatterySettingsView;

import resources.R;

import app.base.BaseApplication;

import app.ui.SnackBarUtil;

import app.analytics.EventTracker;

import app.logging.NciLog;

import app.battery2.BatteryStatusContract;
import app.battery2.BatteryStatusPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings;
import org.valmedex.service.nci.battery.model.ChargeSchedules;
import org.valmedex.service.nci.battery.model.V2lSettings;
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;

/** Dashboard card showing the battery status; opens the battery status screen when clicked */
public class BatteryEntryCardView extends BaseErrorCardView implements BatterySettingsView, RefreshListener {

    private TextView statusText;
    private TextView headerText;
    private TextView scheduleText;
    private TextView limitText;
    /**
     * Set by attachedToAddon and cleared by onAddonClear; while null, ending the loading state
     * notifies no one.
     */
    private RefreshAddon addon;
    /**
     * Created lazily on the first setIndeterminateState call and stopped when the card leaves the
     * window.
     */
    private IndeterminateStateWidgetDecorator indeterminateDecorator = null;
    /**
     * True when the vehicle is in privacy mode; the card is then disabled, and onSaveClicked and
     * showError leave the status line alone so the privacy message stays.
     */
    private boolean privacyOn = false;
    /**
     * Copied from the vehicle's CCS2 battery feature; only when true do the schedule and limit
     * lines take part in visibility restores and schedule display.
     */
    private boolean ccs2Feature = false;
    /**
     * Remembers whether the last V2L result asked for the limit line, so setTextViewVisible can
     * bring it back after a loading state.
     */
    private boolean limitWarningShown = false;
    public BatteryEntryCardView(Context context) {
        super(context);
    }

    public BatteryEntryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryEntryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onCardClicked(View view) {
        openBatteryStatus();
        EventTracker.INSTANCE.logOpenCard("battery");
    }


    /**
     * Requests a refresh only when a view model exists and the app instance reports a vehicle that
     * is not isCcs2xfVehicle; otherwise the call does nothing.
     */
    private void refreshBatteryStatus() {
        if (this.getViewModel() != null && NCIApplication.getInstance2() != null && !NCIApplication.getInstance2().isCcs2xfVehicle()) {
            ((BatteryStatusContract)this.getViewModel()).refreshBatteryStatus();
        }
    }
    /** initialize UI */
    private void initializeView() {
        statusText = findViewById(R.id.battery_status_text);
        headerText = findViewById(R.id.battery_title_text);
        scheduleText = findViewById(R.id.battery_schedule_text);
        limitText = findViewById(R.id.battery_limit_text);
        // set Visibility based on vehicle Feature
        if (NCIApplication.hasVehicleVin()) {
            Vehicle vehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            // The card becomes GONE when there is no current vehicle or it lacks the battery
            // feature; a null vehicle then returns early with ccs2Feature and privacyOn still
            // false.
            setVisibility(vehicle != null && vehicle.hasFeatureBattery() ? VISIBLE : GONE);
            if (vehicle == null) return;
            ccs2Feature = vehicle.hasFeatureBatteryForCcs2Ev();
            // Assigns privacyOn and disables the card in one step, so a card in privacy mode
            // ignores clicks.
            setEnabled(!(privacyOn=vehicle.isVehicleFeaturesPrivacyOn()));
            if(privacyOn) statusText.setText(NCIApplication.getStringResource(R.string.privacy_mode_enabled));
        }
    }

    /**
     * Header and status use INVISIBLE so they keep their space while loading, whereas schedule and
     * limit collapse with GONE; the limit line returns only if limitWarningShown is true.
     */
    private void setTextViewVisible(boolean value) {
        headerText.setVisibility(value?VISIBLE:INVISIBLE);
        statusText.setVisibility(value?VISIBLE:INVISIBLE);
        if(ccs2Feature) {
            scheduleText.setVisibility(value?VISIBLE:GONE);
            limitText.setVisibility(value&&limitWarningShown?VISIBLE:GONE);
        }
    }
    /** Setup click listener on this view */
    private void setupClickListener() {
        setOnClickListener(this::onCardClicked);
    }
    @Override
    public void onSaveClicked() {
        if(!privacyOn) statusText.setText(NCIApplication.getStringResource(R.string.battery_status_default));
    }

    public void openBatteryStatus() {
        Intent intent = Henson.with(getContext())
                .gotoBatteryStatus()
                .build();
        // REORDER_TO_FRONT brings an existing battery status activity forward instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getContext().startActivity(intent);
    }
    @Override
    public void showV2lSettings(final V2lSettings v2lSettings, Boolean qcsCpoiFeature) {
        // The display code is read only when settings, the code and the feature flag are all
        // present and true; any miss falls to the else branch and shows the warning.
        if (v2lSettings != null && v2lSettings.getSystemStatusDisplay() != null && qcsCpoiFeature) {
            final int systemStatusDisplay = v2lSettings.getSystemStatusDisplay();

            // Codes 3, 2, 4 and 5 each show the limit line; any other code hides it, clears its
            // text and resets limitWarningShown.
            switch (systemStatusDisplay) {
                case 3: {
                    limitWarningShown = true;
                    final String notApplicable = getResources().getString(R.string.not_applicable);
                    // Falls back to the not-applicable string when the limitation level is null,
                    // so the formatted line always gets a value.
                    String socLimitation = notApplicable;
                    if (v2lSettings.getStateOfChargeLimitationLevelState() != null)
                        socLimitation = v2lSettings.getStateOfChargeLimitationLevelState().toString();
                    String limitString = getResources().getString(R.string.soc_limitation_level, socLimitation);
                    limitText.setText(limitString);
                    limitText.setVisibility(VISIBLE);
                    break;
                }
                case 2:
                case 4:
                case 5: {
                    limitWarningShown = true;
                    limitText.setText(R.string.v2l_status_warning);
                    limitText.setVisibility(VISIBLE);
                    break;
                }
                default: {
                    limitWarningShown = false;
                    limitText.setText("");
                    limitText.setVisibility(GONE);
                    break;
                }
            }
        }else {
            // This branch shows the limit line with the V2L warning regardless of ccs2Feature.
            limitWarningShown = true;
            limitText.setText(R.string.v2l_status_warning);
            limitText.setVisibility(VISIBLE);
            // show snackbar only when the battery status screen is not in front
            Activity activity = BaseApplication.getInstance().getCurrentActivity();
            // The snackbar is skipped when no activity is current or the battery status screen is
            // already in front.
            if(activity!=null && !(activity instanceof BatteryStatusActivity))
                SnackBarUtil.getInstance().showLongRes(false, R.string.v2l_settings_error);
        }
    }

    @Override
    public void setChargingEnabled(boolean show) {
        statusText.setVisibility(show?GONE:VISIBLE);
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        this.addon = addon;
    }

    @Override
    public Class getCardViewModelClass() {
        return BatteryStatusPresenter.class;
    }

    @Override
    public void onAddonClear() {
        addon = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeView();
        setupClickListener();
        NciLog.warn("BatteryEntryCardView", "onFinishInflate");
        // Delays the first refresh by 2000 ms; refreshBatteryStatus rechecks the view model when
        // the delay expires, not now.
        new Handler().postDelayed(() -> refreshBatteryStatus(),2000);
    }

    @Override
    public void refreshOnAppResume() {
        // Intentionally does nothing
    }

    @Override
    public void showChargeSchedule(ChargeScheduleSettings chargeScheduleSettings) {
        // Does nothing for vehicles without the CCS2 feature; otherwise the schedule line is made
        // visible and a null settings object yields the unavailable message.
        if(ccs2Feature) {
            scheduleText.setVisibility(VISIBLE);
            if(chargeScheduleSettings!=null) {
                // Counts schedules whose activated flag is true; with three schedules of which two
                // are active, the line reads active_schedules_count formatted with "2".
                long activated = chargeScheduleSettings.getSchedules().stream().filter(ChargeSchedules::getActivated).count();
                if(activated>0) {
                    String schedulesAvailableString = getResources().getString(R.string.active_schedules_count,String.valueOf(activated));
                    scheduleText.setText(schedulesAvailableString);
                }else {
                    scheduleText.setText(R.string.no_active_schedules);
                }
            }else {
                scheduleText.setText(R.string.schedules_unavailable);
            }
        }
    }

    /**
     * Sets the dashboard card in indeterminate mode if a refresh is occurring, vice versa
     *
     * @param active if true, set the card in indeterminate state, else, set it in determinate state
     */
    @Override
    public void setIndeterminateState(boolean active) {
        // Creating the decorator here guarantees the state checks below have an object even before
        // any other call.
        if (indeterminateDecorator == null) {
            indeterminateDecorator = new IndeterminateStateWidgetDecorator(this);
        }
        // Clicks are blocked for as long as the card is loading.
        setClickable(!active);
        if (active) {
            // Comparing getState with 1 here and 0 below makes repeated calls with the same flag
            // do nothing, so decorator and text visibility change only on a real transition.
            if (indeterminateDecorator.getState() != 1) {
               indeterminateDecorator.setIndeterminate();
                indeterminateDecorator.setType(1);
                setTextViewVisible(!active);
            }
        } else {
            // finishRefresh runs on every inactive call, even when the decorator was already
            // determinate.
            if (addon != null) {
                addon.finishRefresh(this);
                NciLog.warn("BatteryEntryCardView", "Stop Refreshing the BatteryEntryCardView");
            }
            if (indeterminateDecorator.getState() != 0) {
                indeterminateDecorator.setDeterminate();
                setTextViewVisible(!active);
            }
        }
    }

    @Override
    public void startRefresh() {
        NciLog.warn("BatteryEntryCardView", "Start Refreshing the BatteryEntryCardView");
    }

    @Override
    public void showError(String errorText) {
        // In privacy mode the error text is dropped so the privacy message stays visible.
        if(!privacyOn) statusText.setText(errorText);
    }
}
