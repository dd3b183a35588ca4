/*
 * Drives the manual VIN entry page of the add-vehicle flow. A parent AddVehicleFlowView is passed
 * in through setParentViewModel, and this group listens to its OTP-request, resend and submit
 * streams, which move the next button between the states registered in applyButtonStates or refill
 * the VIN field. Typed text has its spaces stripped, and the button is enabled only at 17
 * characters. Tapping it or pressing the keyboard action validates the VIN and asks the view model
 * for an OTP. onViewAdded must run before any observer fires, because the observers use stateAddon
 * and the looked-up views.
 */
package org.valmedex.service.nci.addvehicle.view.page;

import resources.R;

import app.base.BaseApplication;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;

import com.google.android.material.textview.MaterialTextView;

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

import app.vin.VinValidator;

public class Step1VinManualViewGroup extends BaseViewGroup implements ParentViewModelHolder {

    private View nextButton;
    private MaterialTextView vinNotFoundText;
    private PinEntryEditText vinInput;
    private MaterialTextView helpLink;

    private AddVehicleFlowView viewModel;
    private StateViewAddon stateAddon;

    /**
     * Observers are kept in final fields so that the same instances passed to observe can be
     * removed in onDetachedFromWindow.
     */
    private final Observer<Boolean> resendObserver = this::applyResendState;
    private final Observer<Boolean> otpRequestObserver = this::applyOtpRequestState;
    private final Observer<String> vinObserver = this::setVinText;

    public Step1VinManualViewGroup(Context context) {
        super(context);
    }

    public Step1VinManualViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step1VinManualViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    @Override
    public void setParentViewModel(AddVehicleFlowView model) {
        viewModel = model;
        // Subscriptions are made only when a global lifecycle owner exists; without one no
        // observer is attached, yet updateView still copies any stored OTP VIN into the field,
        // which needs vinInput from onViewAdded.
        if (BaseApplication.getLifecycleOwner() != null) {
            viewModel.observeOtpRequest().observe(BaseApplication.getLifecycleOwner(), otpRequestObserver);
            viewModel.observeResend().observe(BaseApplication.getLifecycleOwner(), resendObserver);
            viewModel.observeSubmit().observe(BaseApplication.getLifecycleOwner(), vinObserver);
        }
        updateView();
    }

    // region Lifecycle
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded runs once per added child, so the lookups, listeners and a fresh
        // StateViewAddon are redone each time and the last call's objects are the ones kept.
        initializeViews();
        setListeners();
        stateAddon = new StateViewAddon();
        stateAddon.onStart(null);
        applyButtonStates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the exact instances added in setParentViewModel, so that method must have set
        // viewModel before the view is detached.
        viewModel.observeOtpRequest().removeObserver(otpRequestObserver);
        viewModel.observeResend().removeObserver(resendObserver);
        viewModel.observeSubmit().removeObserver(vinObserver);
    }
    // endregion

    private void initializeViews() {
        nextButton = findViewById(R.id.button_add_vehicle_vin_manual_submit);
        vinNotFoundText = findViewById(R.id.text_add_vehicle_vin_manual_not_found);
        vinInput = findViewById(R.id.input_add_vehicle_vin_manual_vin);
        helpLink = findViewById(R.id.text_add_vehicle_vin_manual_help);
        setHtmlText(helpLink, R.string.add_vehicle_get_vin_help_link);
        // Visibility only ever changes to VISIBLE here; with the flag off the help link keeps the
        // visibility the layout gives it.
        if (NCIApplication.isHelpLinkEnabled()) helpLink.setVisibility(VISIBLE);
    }

    private void applyButtonStates() {
        // Key 1 enables the button, key 2 disables it and shows the animated drawable used by
        // submitVin during the OTP request, and key 3 disables it; state 3 is applied first, so
        // the button stays off until a full VIN is typed.
        stateAddon.registerConfig(1, buildStateConfig(nextButton, 1));
        stateAddon.registerConfig(2, buildStateConfig(nextButton, 2));
        stateAddon.registerConfig(3, buildStateConfig(nextButton, 3));

        stateAddon.applyState(getContext(), 3);
    }

    private StateViewConfig buildStateConfig(View view, int stateKey) {
        // Any key other than 1, 2 or 3 throws IllegalArgumentException, so a new state needs a
        // case here before it is registered.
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
        //Next Button
        nextButton.setOnClickListener(this::onNextClicked);

        // Vin not found
        vinNotFoundText.setOnClickListener(this::onVinNotFoundClicked);

        // Input Vin
        vinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Exactly 17 characters enables the button (state 1); any other length, for
                // example 16 while typing or 18 after a paste, disables it (state 3).
                if (charSequence.length() == 17) {
                    stateAddon.applyState(getContext(), 1);
                } else {
                    stateAddon.applyState(getContext(), 3);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String normalizedVin = text.replaceAll(" ", ""); // Spaces are stripped from the VIN.
                // Rewriting the field runs this watcher again; the second pass finds no spaces and
                // stops, so "1HG CM82" becomes "1HGCM82" after one extra call, with the caret
                // placed after the last character.
                if (!s.toString().equals(normalizedVin)) {
                    vinInput.setText(normalizedVin);
                    vinInput.setSelection(normalizedVin.length());
                }
            }

        });

        // Keyboard action
        vinInput.setOnEditorActionListener(this::onEditorAction);

        // Help Link
        helpLink.setOnClickListener(this::onHelpClicked);
    }

    private void onNextClicked(View view) {
        submitVin();
        VehicleEventLogger.instance.logInputVinTap();
    }

    private void onVinNotFoundClicked(View view) {
        resetOtpAttempts();
        VehicleEventLogger.instance.logVinNotFoundLinkTap(AnalyticsScreen.ADD_CAR_INPUT);
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Reuses the watcher's length gate through the button's enabled flag: false lets the
        // editor continue its default handling after submitting, true consumes the action while
        // the VIN is incomplete.
        if (nextButton.isEnabled()) {
            submitVin();
            VehicleEventLogger.instance.logInputVinTap();
            return false;
        } else {
            return true;
        }
    }

    private void onHelpClicked(View view) {
        openHelpLink();
    }

    private void setHtmlText(TextView view, @StringRes int resourceId) {
        view.setText(Html.fromHtml(getContext().getString(resourceId), Html.FROM_HTML_MODE_LEGACY));
    }

    private void openHelpLink() {

        // Opens a web view titled with the VIN help string, using the view model's getOtpCode
        // value as the address.
        Intent intent = Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity()
                .title(getResources().getString(R.string.add_vehicle_get_vin_title))
                .url(viewModel.getOtpCode())
                .build();

        getContext().startActivity(intent);
    }

    private void submitVin() {
        // The length and validator checks repeat the button gate because the keyboard path also
        // lands here; only a valid 17-character VIN shows state 2 and calls requestOtp with the
        // manual tag, while the manual-input event is logged for any non-null text.
        if (vinInput.getText() != null) {
            String vin = vinInput.getText().toString();
            if (vin.length() == 17) {
                if (VinValidator.INSTANCE.validateManualVin(vin, getContext())) {
                    stateAddon.applyState(getContext(), 2);
                    viewModel.requestOtp(vin, "get_vin_identity_manual");
                }
            }
            VehicleEventLogger.instance.logInputVinManual();
        }
    }

    private void updateView() {
        if (viewModel.getOtp() != null && viewModel.getOtp().getVin() != null) {
            vinInput.setText(viewModel.getOtp().getVin());
        }
    }

    private void applyResendState(Boolean result) {
        // A true resend value disables the button (state 3), and false enables it (state 1).
        if (result) {
            stateAddon.applyState(getContext(), 3);
        } else {
            stateAddon.applyState(getContext(), 1);
        }
    }

    private void applyOtpRequestState(Boolean result) {
        // On success a non-empty field is stored as an Otp together with the current user id;
        // whatever the result, the button returns to state 1 so it can be pressed again.
        if (result) {
            if (vinInput.getText() != null && !vinInput.getText().toString().isEmpty()) {
                viewModel.setOtp(new Otp(vinInput.getText().toString(), NCIApplication.getCurrentUserId()));
            }
        }
        stateAddon.applyState(getContext(), 1);
    }

    private void setVinText(String vin) {
        // Setting text here also runs the TextWatcher, so the button follows the submitted VIN's
        // length and any spaces are stripped.
        vinInput.setText(vin);
    }

    private void resetOtpAttempts() {
        // Zeroing the attempt counter is the only change the VIN-not-found tap makes here; its
        // effect lives in the view model.
        viewModel.setOtpAttempts(0);
    }

}
