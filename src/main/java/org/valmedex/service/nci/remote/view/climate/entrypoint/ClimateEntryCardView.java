package org.valmedex.service.nci.remote.view.climate.entrypoint;

import app.analytics.EventTracker;
import app.climate.ClimateUtils;
import climateview.ClimateCardView;
import app.logging.NciLog;
import refresh.RefreshAddon;
import refresh.RefreshListener;
import resources.R;
import app.util.DateTimeUtils;
import app.util.StringFormatter;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;

import climate.card.ClimateCardContract;
import climate.card.ClimateEntryCardPresenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.temperature.Temperature;

/**
 * Climate card on the dashboard. It is hidden when the vehicle lacks the HVAC feature, and privacy
 * mode disables it. Its text depends on the vehicle type, and a tap opens the climate screen that
 * fits the vehicle's pre-settings features.
 */
public class ClimateEntryCardView extends BaseErrorCardView implements ClimateCardView, RefreshListener {

    private static final String TAG = "ClimateEntryCardView";
    private IndeterminateStateWidgetDecorator indeterminateDecorator = null;
    /**
     * Stays null until the first setIndeterminateState call, and refreshOnAppResume does nothing
     * while it is null.
     */
    private Boolean indeterminateState = null;
    private TextView temperatureTextView;
    private TextView statusTextView;
    /**
     * Assigned only in bindViews. When true, updateView leaves the text alone, so the privacy
     * label set there stays on screen.
     */
    private boolean privacyEnabled = false;
    private RefreshAddon addon;

    public ClimateEntryCardView(Context context) {
        super(context);
    }

    public ClimateEntryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClimateEntryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onViewClicked(View v) {
        onTemperatureClicked();
    }

    private void onTemperatureClicked() {
        openClimateScreen();

        // Log Entry point card
        EventTracker.INSTANCE.logOpenCard("temperature");

    }

    private void setupClickListener() {
        setOnClickListener(this::onViewClicked);
    }

    /**
     * INVISIBLE rather than GONE keeps the space of both texts, so the card keeps its size while
     * the indeterminate decorator is shown.
     */
    private void setTextViewVisible(boolean show) {
        temperatureTextView.setVisibility(show ? VISIBLE : INVISIBLE);
        statusTextView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    private void bindViews() {
        temperatureTextView = findViewById(R.id.climate_temperature_text);
        statusTextView = findViewById(R.id.climate_status_text);
        // Without a VIN the card keeps its inflated visibility and enabled state, and privacy
        // stays off.
        if (NCIApplication.hasVehicleVin()) {
            Vehicle vehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            // Set the visibility of the climate card based on vehicle features.
            setVisibility(vehicle != null && vehicle.hasFeatureHvac() ? VISIBLE : GONE);
            // A null vehicle counts as privacy off, but the card is already hidden by the line
            // above.
            privacyEnabled = vehicle != null && vehicle.isVehicleFeaturesPrivacyOn();
            setEnabled(!privacyEnabled);
            if (privacyEnabled) {
                temperatureTextView.setText(NCIApplication.getStringResource(R.string.common_lbl_vehicle_privacy_on));
            }
        }
    }

    /**
     * Pre-settings with CCS2 EV opens the CCS2 EV screen with isRepeatView false. Pre-settings
     * without it opens the pre-settings screen. No vehicle, or no pre-settings, opens the basic
     * climate screen.
     */
    public void openClimateScreen() {
        Intent intent;
        if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettings()) {
            if (NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettingsCcs2Ev()) {
                intent = Henson.with(NCIApplication.getInstance2()).gotoHvacCcs2EvSettings().build();
                intent.putExtra("isRepeatView", false);
            } else {
                intent = Henson.with(NCIApplication.getInstance2()).gotoHvacPreSettings().build();
            }
        } else {
            intent = Henson.with(NCIApplication.getInstance2()).gotoClimateActivity().build();
        }
        getContext().startActivity(intent);
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        this.addon = addon;
    }

    @Override
    public Class getCardViewModelClass() {
        return ClimateEntryCardPresenter.class;
    }

    @Override
    public void updateView(Temperature preferred, Temperature internal, Float degree, String nextHvacStartDate) {
        if (!privacyEnabled) {

            if (NCIApplication.getInstance2().isCrossBadgedCcs()) {
                String textTemp;
                // The view model must implement ClimateCardContract. A null HVAC status means
                // unknown and shows "---" in the status format.
                if (((ClimateCardContract) getViewModel()).getHvacStatus() != null) {
                    textTemp = getResources().getString(((ClimateCardContract) getViewModel()).getHvacStatus() ? R.string.climate_hvac_on : R.string.climate_hvac_off);
                } else {
                    textTemp = getResources().getString(R.string.climate_hvac_status_format, "---");
                }
                temperatureTextView.setText(String.format("%s %s", getResources().getString(R.string.climate_hvac_status_label), textTemp));
                NciLog.warn(TAG, "updateView" + textTemp);
            } else if (NCIApplication.getInstance2().isCcs2xfVehicle()) {
                statusTextView.setText(NCIApplication.getStringResource(R.string.climate_ccs2xf_status));
                String textTemp = getResources().getString(R.string.climate_target_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature())));
                temperatureTextView.setText(textTemp);
            } else {
                // degree <= 15.9 is cold, degree >= 26.0 is hot, anything else is mild. So 15.9 is
                // cold, 15.95 and 20.0 are mild, and 26.0 is hot. Lowercasing with Locale.ROOT
                // keeps the bridge text independent of the device locale.
                if (degree != null) {
                    String currentState = getResources().getString(R.string.climate_current_state_prefix) + getResources().getString(R.string.climate_temperature_mild).toLowerCase(Locale.ROOT);
                    currentState = degree <= 15.9f ? getResources().getString(R.string.climate_current_state_prefix) + getResources().getString(R.string.climate_temperature_cold).toLowerCase(Locale.ROOT) : currentState;
                    currentState = degree >= 26.0f ? getResources().getString(R.string.climate_current_state_prefix) + getResources().getString(R.string.climate_temperature_hot).toLowerCase(Locale.ROOT) : currentState;

                    NCIApplication.getInstance2().getBridge().setCabinTemperatureText(currentState);
                } else {
                    String currentState = getResources().getString(R.string.climate_current_state_prefix) + getResources().getString(R.string.climate_temperature_mild).toLowerCase(Locale.ROOT);
                    NCIApplication.getInstance2().getBridge().setCabinTemperatureText(currentState);
                }

                if (degree != null) {
                    String formatDegree = getResources().getString(R.string.climate_temperature_mild);
                    formatDegree = degree <= 15.9f ? getResources().getString(R.string.climate_temperature_cold) : formatDegree;
                    formatDegree = degree >= 26.0f ? getResources().getString(R.string.climate_temperature_hot) : formatDegree;
                    // Only a non-empty label is capitalized.
                    if (!TextUtils.isEmpty(formatDegree)) {
                        formatDegree = StringFormatter.INSTANCE.capitalize(formatDegree);
                    }
                    String setDesired;
                    if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettings()) {
                        String setTemperature = "";
                        if (ClimateUtils.getSavedTemperature() != 25.0) {

                            setTemperature = NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature());
                            setDesired = getResources().getString(R.string.climate_desired_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature())));
                            temperatureTextView.setText(setDesired);
                        } else {
                            setTemperature = NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature());
                        }

                        setDesired = getResources().getString(R.string.climate_desired_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, setTemperature));
                        temperatureTextView.setText(setDesired);
                    } else {
                        temperatureTextView.setText(formatDegree);
                        NciLog.warn(TAG, "updateView" + formatDegree);
                    }

                    // For CCS2 vehicles that are not CCS2XF, this replaces any text set above with
                    // a multi-line summary: current state, then the next start if known, then the
                    // target temperature.
                    if (NCIApplication.getInstance2() != null && NCIApplication.getInstance2().getCurrentVehicle2() != null) {
                        if (NCIApplication.getInstance2().getCurrentVehicle2().isCcs2Vehicle() && !NCIApplication.getInstance2().isCcs2xfVehicle()) {
                            // The next start line needs an EV, a start date, and the UID for the
                            // HVAC start date. Otherwise the summary leaves that line out.
                            if (NCIApplication.getInstance2().getCurrentVehicle2().isEvVehicle() && nextHvacStartDate != null && NCIApplication.getInstance2().getCurrentVehicle2().hasUidForHvacStartDate()) {
                                // The start date is parsed as "yyyy-MM-dd'T'HH:mm:ssZ" and shown
                                // as "dd MMM yyyy HH:mm".
                                setDesired = String.format(Locale.getDefault(), "%s", getResources().getString(R.string.climate_current_state_format, formatDegree)) + "\n" + getResources().getString(R.string.climate_next_start_label) + " " + DateTimeUtils.reformatDate(nextHvacStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMM yyyy HH:mm") + "\n" +
                                        getResources().getString(R.string.climate_target_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature())));
                                temperatureTextView.setText(setDesired);
                            } else {
                                setDesired = String.format(Locale.getDefault(), "%s", getResources().getString(R.string.climate_current_state_format, formatDegree)) + "\n" + getResources().getString(R.string.climate_target_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature())));
                                temperatureTextView.setText(setDesired);
                            }
                        }
                    }
                } else if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettings()) {
                    String setTemperature = "";
                    String setDesired = "";
                    if (ClimateUtils.getSavedTemperature() != 25.0) {
                        setDesired = getResources().getString(R.string.climate_desired_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, NCIApplication.getInstance2().formatDouble(ClimateUtils.getSavedTemperature())));
                        temperatureTextView.setText(setDesired);
                    } else {
                        setTemperature = NCIApplication.getInstance2().formatDouble(ClimateUtils.getDefaultTemperature());
                        setDesired = getResources().getString(R.string.climate_desired_temperature_label) + " " + String.format(Locale.getDefault(), "%s", getResources().getString(R.string.temperature_value_format, setTemperature));
                        temperatureTextView.setText(setDesired);
                    }
                } else {
                    // With no reading and no pre-settings, the card shows "not available".
                    temperatureTextView.setText(getResources().getString(R.string.status_not_available));
                }

            }
        }
    }

    @Override
    public void onAddonClear() {
        addon = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The decorator exists only after the first setIndeterminateState call.
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        setupClickListener();
    }

    @Override
    public void refreshOnAppResume() {
        // This refreshes only after a known determinate state, with both privacy flags off, no SVT
        // default id, and isPooConfirmed true on the current vehicle.
        if (indeterminateState != null && !indeterminateState && !PrivacyManager.isStoredPrivacyOn() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.Companion.getDefaultId() && NCIApplication.getCurrentUserContext().getCurrentVehicle().isPooConfirmed()) {
            NciLog.warn(TAG, "onAppForeground");
            ((ClimateCardContract) getViewModel()).refreshHvacStatus();
        }
    }

    @Override
    public void setIndeterminateState(boolean isIndeterminate) {
        indeterminateState = isIndeterminate;
        // The decorator is created on first use and then reused for every later call.
        if (indeterminateDecorator == null) {
            indeterminateDecorator = new IndeterminateStateWidgetDecorator(this);
        }

        // The card takes no taps while it is indeterminate.
        setClickable(!isIndeterminate);

        if (isIndeterminate) {
            // The getState checks skip repeated calls, so the visibility of the texts is only
            // changed on an actual switch.
            if (indeterminateDecorator.getState() != 1) {
                indeterminateDecorator.setIndeterminate();
                indeterminateDecorator.setType(1);
                setTextViewVisible(false);
            }
        } else {
            // Once a determinate state arrives, the card stops listening for refreshes. The addon
            // reference stays until onAddonClear.
            if (addon != null) {
                addon.removeRefreshListener(this);
                NciLog.warn(TAG, "Stop Refreshing the ClimateEntryCardView");
            }
            if (indeterminateDecorator.getState() != 0) {
                indeterminateDecorator.setDeterminate();
                setTextViewVisible(true);
            }
        }
    }

    @Override
    public void startRefresh() {
        // This only logs. The refresh itself comes through refreshOnAppResume.
        NciLog.warn(TAG, "Start Refreshing the ClimateEntryCardView");
    }
}
