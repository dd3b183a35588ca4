/*
 * A dashboard card whose climate button takes its look from numbered states registered in a
 * StateViewAddon. Inflation runs initializeView, which finds the views and registers the states;
 * attaching to the window then starts the state manager. A tap goes through sleep and service
 * checks, then by vehicle features either opens a climate panel, sends seat-heater defaults, or
 * toggles HVAC through the card's view model. State changes are mirrored into the bridge, and
 * every state except 4 removes the card from the refresh addon. A countdown text shows the
 * remaining minutes and seconds.
 */
package org.valmedex.service.nci.remote.view.climate.command;

import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import resources.R;

import app.base.BaseApplication;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.nci.climate.model.SeatHeaterDefault;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import app.logging.NciLog;
import app.climate.ClimateUtils;
import climate2.ClimateCardActions;
import climate2.ClimateCommandCardViewModel;
import app.lifecycle.DashboardHelper;
import refresh.RefreshListener;
import refresh.RefreshAddon;

import app.remote.ClimateCardView;

public class ClimateCommandCardView extends BaseErrorCardView implements ClimateCardView, RefreshListener {

    /**
     * Reused across taps; applySeatHeaterDefaults overwrites its fields before applyChanges sends
     * it.
     */
    private TemperatureStatus temperatureStatus = new TemperatureStatus();
    /**
     * Set by attachedToAddon and cleared by onAddonClear; null means there is no refresh listener
     * to remove.
     */
    private RefreshAddon addon;
    private final StateViewAddon stateManager = new StateViewAddon();
    /**
     * Read once from the showLabels XML attribute, defaulting to true when absent.
     */
    private final boolean showLabels;
    private AppCompatImageButton climateButton;
    private TextView timerText, titleText;

    /**
     * Invoked by openClimatePanel when the climate notice has not been dismissed.
     */
    public interface ClimateCommandActionListener {
        void onAction();
    }

    private ClimateCommandActionListener actionListener;

    public ClimateCommandCardView(Context context) {
        this(context, null);
    }

    public ClimateCommandCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClimateCommandCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.climateCommandCardView, 0, 0);
        try {
            showLabels = typedArray.getBoolean(R.styleable.climateCommandCardView_showLabels, true);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // fails.
            typedArray.recycle();
        }
    }

    /**
     * Registers one config for each state 1 to 6, all bound to climateButton. buildState throws
     * for any other number, so this list and its switch must stay in step.
     */
    private void registerStates() {
        stateManager.registerConfig(1, buildState(climateButton, 1));
        stateManager.registerConfig(2, buildState(climateButton, 2));
        stateManager.registerConfig(4, buildState(climateButton, 4));
        stateManager.registerConfig(3, buildState(climateButton, 3));
        stateManager.registerConfig(5, buildState(climateButton, 5));
        stateManager.registerConfig(6, buildState(climateButton, 6));
    }

    private StateViewConfig buildState(View view, int state) {
        switch (state) {
            case 1:
                // State 1 depends on the cross-badged flag: cross-badged apps show it like states
                // 4 and 5, others show the enabled icon hidden.
                if (NCIApplication.getNciInstance().isCrossBadgedCcs()) {
                    return new StateViewConfig
                            .Builder()
                            .setView(view)
                            .setLeftOffset(R.drawable.climateIconDefault)
                            .setHidden()
                            .setDisabled()
                            .setActivated()
                            .build();
                } else {
                    return new StateViewConfig
                            .Builder()
                            .setView(view)
                            .setLeftOffset(R.drawable.climateIconEnabled)
                            .setHidden()
                            .build();
                }
            case 2:
                // State 2 shows the active icon with no hidden or disabled flags.
                return new StateViewConfig
                        .Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.climateIconActive)
                        .build();

            case 3:
                // State 3 shows the same active icon as state 2 but disabled.
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDisabled()
                        .setLeftOffset(R.drawable.climateIconActive)
                        .build();

            case 4:
            case 5:
                // States 4 and 5 share one config: default icon, hidden, disabled and activated.
                return new StateViewConfig
                        .Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.climateIconDefault)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .build();

            case 6:
                // State 6 shows the disabled icon; updateState uses this state whenever sleep mode
                // is on.
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDisabled()
                        .setLeftOffset(R.drawable.climateIconDisabled)
                        .setDisabled()
                        .build();

            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }

    private void initializeView() {
        // Visibility is only changed when a VIN exists; otherwise the card keeps its XML
        // visibility. With a VIN it is shown only if the current vehicle supports HVAC remote
        // commands.
        if (NCIApplication.hasVehicleVin()) {
            Vehicle currentVin = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            this.setVisibility(currentVin != null && currentVin.hasFeatureHvacForRemoteCommands() ? VISIBLE : GONE);
        }
        climateButton = findViewById(R.id.climateButton);
        titleText = findViewById(R.id.climateTitle);
        timerText = findViewById(R.id.climateTimer);

        //set label state
        if (!showLabels) {
            // applyCommandState, updateRemainingTime and onAttachedToWindow set the timer's
            // visibility again later without checking showLabels.
            titleText.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
        }

        // Must run after climateButton is found, since every config holds that view.
        registerStates();
        titleText.setText(NCIApplication.getStringResource(R.string.climateTitle));
        climateButton.setOnClickListener(view -> onButtonClicked(view));

    }

    /**
     * This is called when the user tap the remote button
     */
    private void onButtonClicked(View view) {
        // Each guard returns silently: a shown sleep dialog, an unavailable service or a missing
        // view model all end the tap.
        if (DashboardHelper.showSleepDialogIfNeeded(getContext())) {
            return;
        }
        if (!DashboardHelper.isServiceAvailable()) {
            return;
        }

        if (getViewModel() == null) {
            return;
        }
        // Pre-settings without CCS2 EV opens the panel; CCS2 EV loads seat-heater defaults into
        // temperatureStatus and applies them; any other vehicle just toggles HVAC.
        if (NCIApplication.getNciInstance().getCurrentVehicle2().hasFeatureHvacPreSettings() && !NCIApplication.getNciInstance().getCurrentVehicle2().hasFeatureHvacPreSettingsCcs2Ev()) {
            openClimatePanel();
        } else if (NCIApplication.getNciInstance().getCurrentVehicle2().hasFeatureHvacPreSettingsCcs2Ev()) {
            applySeatHeaterDefaults();
            ((ClimateCommandCardViewModel) getViewModel()).applyChanges(temperatureStatus);
        } else {
            ((ClimateCommandCardViewModel) getViewModel()).toggleHvac();
        }
    }

    private void applySeatHeaterDefaults() {
        JsonAdapter<SeatHeaterDefault> seatHeaterJsonAdapter = new Moshi.Builder().build().adapter(SeatHeaterDefault.class);
        // When this string is null nothing is changed, so applyChanges sends whatever
        // temperatureStatus last held, initially a fresh TemperatureStatus.
        String seatHeaterJsonString = BaseApplication.getInstance().getBridge().getClimateDefaultSeatHeater();
        SeatHeaterDefault defaultSeats;
        if (seatHeaterJsonString != null) {
            try {
                defaultSeats = seatHeaterJsonAdapter.fromJson(seatHeaterJsonString);
                // fromJson can return null, for instance on the JSON literal null; the fallback
                // uses the saved temperature with every other value zero or false.
                if (defaultSeats == null)
                    defaultSeats = new SeatHeaterDefault(ClimateUtils.getSavedTemperature(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false);
                // The target temperature always comes from the saved value, never from the parsed
                // defaults.
                temperatureStatus.setTargetTemperature(ClimateUtils.getSavedTemperature());
                temperatureStatus.setFrontDefrost(defaultSeats.getFrontDefrost());
                temperatureStatus.setRearDefrost(defaultSeats.getRearDefrost());
                temperatureStatus.setFrontLeftSeat(defaultSeats.getFrontLeftSeat());
                temperatureStatus.setFrontRightSeat(defaultSeats.getFrontRightSeat());
                temperatureStatus.setRearLeftSeat(defaultSeats.getRearLeftSeat());
                temperatureStatus.setRearRightSeat(defaultSeats.getRearRightSeat());
                temperatureStatus.setRearCenterSeat(defaultSeats.getRearCenterSeat());
                temperatureStatus.setThirdLeftSeat(defaultSeats.getThirdLeftSeat());
                temperatureStatus.setThirdRightSeat(defaultSeats.getThirdRightSeat());
                temperatureStatus.setSteeringHeater(defaultSeats.getSteeringHeater());
                NciLog.warnDefault("SEATHEATERPREF>>>" + defaultSeats);
            } catch (IOException e) {
                // On a parse error the fields keep their previous values and the caller still
                // sends them.
                NciLog.error("ClimateCommandCardView", "Seat heater defaults could not be parsed: " + e.getMessage());
            }
        }
    }

    /**
     * Transition via a command between service states.
     * Also used to toggle between ClimateStatus 1 ("Climate is on")
     * and ClimateStatus 2 ("Climate is off").
     */
    public void toggleRemoteCommand() {
        if (DashboardHelper.showSleepDialogIfNeeded(getContext())) {
            return;
        }
        if (!DashboardHelper.isServiceAvailable()) {
            return;
        }
        ClimateCommandCardViewModel viewModel = (ClimateCommandCardViewModel) getViewModel();
        // The bridge's stored climate state chooses the command: 1 sends "stop", 2 sends "start",
        // and any other value sends nothing.
        int status = NCIApplication.getNciInstance().getBridge().getClimateState();
        switch (status) {
            case 1:
                if (viewModel == null) {
                    return;
                }
                viewModel.sendStatusToVehicle("stop");
                break;
            case 2:
                if (viewModel == null) {
                    return;
                }
                viewModel.sendStatusToVehicle("start");
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The state manager runs only while the card is attached; onDetachedFromWindow stops it.
        stateManager.onStart(null);
        if (NCIApplication.getNciInstance().getCurrentActivity() instanceof VehicleActivityDefault) {
            // On the vehicle screen the timer is hidden, and updateRemainingTime returns early
            // there as well.
            timerText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateManager.onStop(null);
    }

    @Override
    public Class getCardViewModelClass() {
        return ClimateCommandCardViewModel.class;
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        this.addon = addon;
    }

    @Override
    public void onAddonClear() {
        this.addon = null;
    }

    @Override
    public void applyCommandState(Integer appState) {
        // A command state always hides the countdown before the new look is applied.
        timerText.setVisibility(View.INVISIBLE);
        stateManager.applyState(getContext(), appState);
    }

    @Override
    public void updateState(Integer appState) {
        // sleep mode always shows state 6
        stateManager.applyState(getContext(),
                DashboardHelper.isSleepModeEnabled() ? 6 : appState);
    }

    @Override
    public void updateRemainingTime(Long remainingMillis) {
        // On the vehicle screen a countdown changes neither the timer nor the state.
        if (NCIApplication.getNciInstance().getCurrentActivity() instanceof VehicleActivityDefault) {
            return;
        }
        if (NCIApplication.getNciInstance().getCurrentVehicle2() != null) {
            Vehicle selectedVehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(NCIApplication.getNciInstance().getCurrentVehicle2().getVin());
            // The timer is made visible only for a CCS generation "1", non-EV vehicle with HVAC
            // pre-settings; otherwise its visibility is left as it was.
            if (selectedVehicle != null && selectedVehicle.getCcsGen().equals("1") && selectedVehicle.hasFeatureHvacPreSettings() && !selectedVehicle.isEvVehicle())
                timerText.setVisibility(View.VISIBLE);
        }
        // A running countdown means state 1, so the button is forced into it when it shows
        // anything else.
        if (stateManager.getCurrentState() != 1) {
            stateManager.applyState(getContext(), 1);
        }
        long min = TimeUnit.MILLISECONDS.toMinutes(remainingMillis);
        // The seconds are the remainder after whole minutes: 125000 ms gives min 2 and sec 125 -
        // 120 = 5.
        Object sec = TimeUnit.MILLISECONDS.toSeconds(remainingMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMillis)); //remaining time
        // Single digits are zero-padded, so 5 becomes "05" and the text reads 2 and 05.
        if (String.valueOf(sec).length() != 2)
            sec = "0" + sec;
        timerText.setText(getContext().getString(R.string.climateTimerFormat, min, sec));
    }

    /**
     * Passes the status to the view model.
     *
     * @param status to pass to the view model
     */
    @Override
    public void sendStatus(String status) {
        // Cast to the ClimateCardActions interface rather than the concrete view model class used
        // by onButtonClicked.
        ClimateCardActions viewModel = (ClimateCardActions) getViewModel();
        if (viewModel != null) {
            viewModel.sendStatusToVehicle(status);
        }
    }

    @Override
    public void onStateChanged(int appStatus) {
        NciLog.error("ClimateCommandCardView", "View switch to a new state : " + appStatus);
        stateManager.applyState(getContext(), appStatus);
        // State 4 keeps the card registered for refreshes. Every other state removes it; states 1,
        // 2, 3 and 6 are then written to the bridge, while state 5 only updates the look.
        if (appStatus != 4) {
            if (addon != null) {
                addon.removeRefreshListener(this);
                NciLog.error("ClimateCommandCardView", "Stop Refreshing the ClimateCommandCardView");
            }
            // For state 2 on the remote screen with a view model, the timer is hidden through
            // applyCommandState and the countdown is cancelled.
            if (appStatus == 2) {
                NCIApplication.getNciInstance().getBridge().setClimateState(2);
                if (NCIApplication.getNciInstance().getCurrentActivity() instanceof RemoteActivity) {
                    ClimateCardActions viewModel = (ClimateCardActions) getViewModel();
                    if (viewModel != null) {
                        applyCommandState(2);
                        viewModel.cancelCountdown();
                    }
                }
                NCIApplication.getNciInstance().getBridge().setClimateState(2);
            }

            // For state 1 on the remote screen the view model is asked to check the remaining time
            // instead of cancelling.
            if (appStatus == 1) {
                NCIApplication.getNciInstance().getBridge().setClimateState(1);
                if (NCIApplication.getNciInstance().getCurrentActivity() instanceof RemoteActivity) {
                    ClimateCardActions viewModel = (ClimateCardActions) getViewModel();
                    if (viewModel != null) {
                        viewModel.checkRemainingTime();
                    }
                }
                NCIApplication.getNciInstance().getBridge().setClimateState(1);
            }

            // States 6 and 3 both cancel the countdown on the remote screen, but leave the timer
            // text as it is.
            if (appStatus == 6) {
                NCIApplication.getNciInstance().getBridge().setClimateState(6);
                if (NCIApplication.getNciInstance().getCurrentActivity() instanceof RemoteActivity) {
                    ClimateCardActions viewModel = (ClimateCardActions) getViewModel();
                    if (viewModel != null) {
                        viewModel.cancelCountdown();
                    }
                }
            }

            if (appStatus == 3) {
                NCIApplication.getNciInstance().getBridge().setClimateState(3);
                if (NCIApplication.getNciInstance().getCurrentActivity() instanceof RemoteActivity) {
                    ClimateCardActions viewModel = (ClimateCardActions) getViewModel();
                    if (viewModel != null) {
                        viewModel.cancelCountdown();
                    }
                }
            }
        }
    }

    @Override
    public void startRefresh() {
        // Starting a refresh only writes a log entry.
        NciLog.error("ClimateCommandCardView", "Start Refreshing the ClimateCommandCardView");
    }

    void openClimatePanel() {
        UserContext currentUserContext = NCIApplication.getCurrentUserContext();
        // Without a user context or current vehicle the tap does nothing.
        if (currentUserContext == null || currentUserContext.getCurrentVehicle() == null) {
            return;
        }
        Vehicle currentVehicle = currentUserContext.getCurrentVehicle();
        Vehicle vehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(currentVehicle.getVin());
        // The notice path needs all of: notice not dismissed, bridge state 2, the vehicle found by
        // VIN, and a non-EV vehicle. With no listener set, that path does nothing.
        if (!NCIApplication.getNciInstance().getBridge().isClimateNoticeDismissed() && NCIApplication.getNciInstance().getBridge().getClimateState() == 2 && vehicle != null && !vehicle.isEvVehicle()) {
            if (actionListener != null) {
                actionListener.onAction();
            }

        } else {
            // Otherwise the panel opens as a sheet on the vehicle or remote screen; any other
            // current activity gets nothing.
            if (BaseApplication.getInstance().getCurrentActivity() instanceof VehicleActivityDefault) {
                VehicleActivityDefault vehicleActivityDefault = (VehicleActivityDefault) BaseApplication.getInstance().getCurrentActivity();

                if (vehicleActivityDefault != null) {
                    vehicleActivityDefault.showBottomSheet(1);
                }
            } else if (BaseApplication.getInstance().getCurrentActivity() instanceof RemoteActivity) {
                RemoteActivity remoteActivity = (RemoteActivity) BaseApplication.getInstance().getCurrentActivity();
                if (remoteActivity != null) {
                    remoteActivity.showRemoteSheet(1);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the notice action.
     */
    public void setClimateCommandCardViewActionListener(ClimateCommandActionListener actionListener) {
        this.actionListener = actionListener;
    }

}
