/*
 * Drives the page that confirms a VIN read by the camera scanner. A scanned value comes in on the
 * view model's verification stream. It is upper-cased, any 'O' in its last seven characters
 * becomes '0', and the result is shown in an editable field. The next button follows the field
 * length through three StateViewAddon states. Submitting validates the VIN, sets submitPending and
 * requests an OTP, and the OTP-request observer stores the Otp and clears the flag. The scan
 * button re-opens the scanner after a camera permission check. onViewAdded must run before any
 * stream value arrives, since the observers touch vinInput and stateAddon.
 */
package org.valmedex.service.nci.addvehicle.view.page;

import resources.R;

import app.base.BaseApplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.addvehicle.model.Otp;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText;

import analytics3.AnalyticsScreen;

import addvehicle.AddVehicleFlowView;

import app.parent.ParentViewModelHolder;

import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import app.telemetry.VehicleEventLogger;

import app.util.KeyboardUtils;
import app.util.PermissionUtils;

import app.vin.VinValidator;

public class Step1VinScanCompleteViewGroup extends BaseViewGroup implements ParentViewModelHolder {

    private PinEntryEditText vinInput;
    private MaterialButton scanButton;
    private AnimatedCompoundsButton nextButton;
    private MaterialTextView enterCodeText;
    private MaterialTextView helpLink;

    /**
     * Set once a valid VIN is sent and cleared in applyOtpRequestResult; while it is true,
     * reaching 17 characters does not re-enable the button, so the in-flight state 2 is not
     * overwritten by text changes.
     */
    private boolean submitPending = false;
    /**
     * Holds the scanned value after upper-casing and normalizeVin; null or empty means the VIN was
     * typed, which submitVin and logVinScanStatus use to tell a scan from manual entry.
     */
    private String scannedVin;

    private AddVehicleFlowView viewModel;
    private StateViewAddon stateAddon;

    private final Observer<Boolean> otpRequestObserver = this::applyOtpRequestResult;
    private final Observer<String> vinObserver = this::applyScannedVin;

    public Step1VinScanCompleteViewGroup(Context context) {
        super(context);
    }

    public Step1VinScanCompleteViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step1VinScanCompleteViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    @Override
    public void setParentViewModel(AddVehicleFlowView model) {
        this.viewModel = model;
        // Subscribes with the global lifecycle owner; the field is filled only when the
        // verification stream delivers a value, not from any stored Otp.
        viewModel.observeOtpRequest().observe(BaseApplication.getLifecycleOwner(), otpRequestObserver);
        viewModel.observeVerification().observe(BaseApplication.getLifecycleOwner(), vinObserver);
    }

    // region Lifecycle
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        initializeViews();
        setListeners();
        stateAddon = new StateViewAddon();
        stateAddon.onStart(null);
        registerStates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the instances added in setParentViewModel, so viewModel must already be set when
        // the view detaches.
        viewModel.observeOtpRequest().removeObserver(otpRequestObserver);
        viewModel.observeVerification().removeObserver(vinObserver);
    }
    // endregion

    private void initializeViews() {
        nextButton = findViewById(R.id.button_add_vehicle_vin_scan_complete_submit);
        scanButton = findViewById(R.id.button_add_vehicle_vin_scan_complete_scan);
        enterCodeText = findViewById(R.id.text_add_vehicle_vin_scan_complete_not_found);
        vinInput = findViewById(R.id.input_add_vehicle_vin_manual_vin);
        setHtmlText(enterCodeText, R.string.add_vehicle_get_vin_scan_complete_vin_enter_code_not_found_link);
        helpLink = findViewById(R.id.text_add_vehicle_vin_manual_help);
        setHtmlText(helpLink, R.string.add_vehicle_get_vin_help_link);
        if (NCIApplication.isHelpLinkEnabled()) helpLink.setVisibility(VISIBLE);
    }

    private void registerStates() {
        // Same three keys as the manual page: 1 enabled, 2 disabled with the animated drawable
        // during the OTP request, 3 disabled, and 3 is applied first.
        stateAddon.registerConfig(1, buildStateConfig(nextButton, 1));
        stateAddon.registerConfig(2, buildStateConfig(nextButton, 2));
        stateAddon.registerConfig(3, buildStateConfig(nextButton, 3));

        stateAddon.applyState(getContext(), 3);
    }

    private StateViewConfig buildStateConfig(View view, int stateKey) {
        // Any key other than 1, 2 or 3 throws IllegalArgumentException.
        switch (stateKey) {
            case 1:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setEnabled()
                        .build();

            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDrawableRes(R.drawable.round_lower_o)
                        .setSolid()
                        .setAnimatedBottom()
                        .setDisabled()
                        .build();

            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDisabled()
                        .build();

            default:
                throw new IllegalArgumentException(
                        "State " + stateKey + " not implemented in getChargingButtonStateFor().");
        }
    }

    private void setListeners() {
        // Next Button
        nextButton.setOnClickListener(this::onNextClicked);

        // Enter Code Link
        enterCodeText.setOnClickListener(this::onEnterCodeClicked);

        // Scan Button
        scanButton.setOnClickListener(this::onScanClicked);

        // Input Vin
        vinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // beforeTextChanged sees the old text: if it was not 17 characters the button is
                // disabled before the edit lands, and onTextChanged then sets the state for the
                // new text.
                if (charSequence.length() != 17) {
                    stateAddon.applyState(getContext(), 3);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // With submitPending set, a 17-character text leaves the button as it is, so state
                // 2 stays until the OTP result arrives; any other length always disables it.
                if (charSequence.length() == 17) {
                    if (!submitPending) {
                        stateAddon.applyState(getContext(), 1);
                    }
                } else {
                    stateAddon.applyState(getContext(), 3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });

        // Help Link
        helpLink.setOnClickListener(this::onHelpClicked);
    }

    private void onNextClicked(View view) {
        // submitVin runs before logVinScanStatus, and both read the current field text and
        // scannedVin.
        submitVin();
        VehicleEventLogger.instance.logScannedVinTap();
        logVinScanStatus();
    }

    private void onEnterCodeClicked(View view) {
        requestEnterCode();
    }

    private void onScanClicked(View view) {
        requestCameraPermission();
        VehicleEventLogger.instance.logScanVinAgainTap(AnalyticsScreen.ADD_CAR_CONFIRM_SCAN);
    }

    private void onHelpClicked(View view) {
        openHelpLink();
    }

    private void setHtmlText(TextView view, @StringRes int resourceId) {
        view.setText(Html.fromHtml(getContext().getString(resourceId), Html.FROM_HTML_MODE_LEGACY));
    }

    private void openHelpLink() {

        Intent intent = Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity()
                .title(getResources().getString(R.string.add_vehicle_get_vin_title))
                .url(viewModel.getOtpCode())
                .build();

        getContext().startActivity(intent);
    }

    /**
     * Called after pressing Next. Reports an edited scanned VIN and submits the VIN
     * when it has 17 characters and passes validation.
     */
    private void submitVin() {
        String updatedScannedVin = vinInput.getText().toString();
        // Only when a scan exists and the field differs from it, ignoring case, is the edited text
        // passed to setOtpCode; "abc" against a scanned "ABC" counts as unchanged.
        if (!TextUtils.isEmpty(scannedVin) && !TextUtils.isEmpty(updatedScannedVin)) {
            if (!scannedVin.equalsIgnoreCase(updatedScannedVin)) {
                viewModel.setOtpCode(updatedScannedVin);
            }
        }

        // Only a 17-character VIN that passes validation moves the button to state 2, sends
        // requestOtp with the scan tag and sets submitPending; otherwise nothing is sent and the
        // watcher's state stays.
        if (updatedScannedVin.length() == 17) {
            if (VinValidator.INSTANCE.validateManualVin(updatedScannedVin, getContext())) {
                stateAddon.applyState(getContext(), 2);
                viewModel.requestOtp(updatedScannedVin, "get_vin_identity_scan");
                submitPending = true;
            }
        }
    }

    private void requestEnterCode() {
        // Sets the attempt counter to 2 when the enter-code link is tapped; what that value
        // triggers is decided in the view model.
        viewModel.setOtpAttempts(2);
    }

    private void applyOtpRequestResult(Boolean result) {
        // True stores the field text as an Otp with the current user id and disables the button
        // (state 3), while false enables it (state 1); unlike the manual page, success leaves the
        // button off.
        if (result) {
            viewModel.setOtp(new Otp(vinInput.getText().toString(), NCIApplication.getCurrentUserId()));
            stateAddon.applyState(getContext(), 3);
        } else {
            stateAddon.applyState(getContext(), 1);
        }
        // Cleared on both outcomes so that later edits reaching 17 characters can enable the
        // button again.
        submitPending = false;
    }

    private void applyScannedVin(String vin) {
        // A null or empty scan result clears the field, focuses it and shows the keyboard so the
        // VIN can be typed.
        if (TextUtils.isEmpty(vin)) {
            vinInput.getText().clear();
            vinInput.requestFocus();
            KeyboardUtils.showKeyboard(vinInput);
        } else {
            // Upper-casing comes first so that normalizeVin only has to replace a capital 'O';
            // scannedVin ends up holding the normalized value, the same text the field shows and
            // later comparisons use.
            vin = vin.toUpperCase(Locale.ROOT);
            scannedVin = vin;
            vin = normalizeVin(vin);
            scannedVin = vin;
            vinInput.setText(vin);
        }
    }

    private String normalizeVin(String vin) {
        // Automatically correct 'O' to zeros for the last seven characters of the VIN.
        int startOfNumeric = vin.length() - 7;
        String firstHalf = vin.substring(0, startOfNumeric);
        String secondHalf = vin.substring(startOfNumeric).replace("O", "0");
        return firstHalf.concat(secondHalf);
    }

    private void requestCameraPermission() {
        // getContext() is cast to Activity, so the view must be inflated with an Activity context;
        // without permission CAMERA is requested with code 100, and the scanner is not opened by
        // this call.
        if (PermissionUtils.hasPermission((Activity) getContext(), Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            PermissionUtils.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.CAMERA}, 100);
        }
    }

    private void openCamera() {
        // The scanner is started for a result with request code 1000, which Android delivers to
        // the hosting Activity's onActivityResult.
        Intent intent = Henson.with(NCIApplication.getInstance())
                .toVinScanner()
                .build();

        ((Activity) getContext()).startActivityForResult(intent, 1000);
    }

    // region Logging
    private void logVinScanStatus() {
        // Upper-cases the typed text so it compares with the upper-cased scannedVin: no scan logs
        // manual input, an unchanged scan logs success, and an edited scan logs an update error.
        String manualVin = vinInput.getText().toString().toUpperCase(Locale.ROOT);
        if (TextUtils.isEmpty(scannedVin)) {
            VehicleEventLogger.instance.logInputVinManual();
        } else if (TextUtils.equals(manualVin, scannedVin)) {
            VehicleEventLogger.instance.logVinScanSuccess();
        } else {
            VehicleEventLogger.instance.logUpdateVinError();
        }
    }
    // endregion
}
