/*
 * Drives the pairing page of the add-vehicle flow. setParentViewModel wires observers for cancel,
 * which carries a pairing step number, for resend and for OTP-request results. A successful OTP
 * request makes updateView attach the button listeners and choose the info, pairing or OTP layout.
 * That choice depends on the region and on the view model's getPhoneNumber value compared with
 * PairingMethod names. Each cancel value drives applyPairingResult, which swaps between the
 * progress info and the error panel. View lookups happen in onViewAdded, so it must come before
 * setParentViewModel.
 */
package org.valmedex.service.nci.addvehicle.view.page;

import resources.R;

import app.base.BaseApplication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.nci.addvehicle.model.PairingMethod;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import addvehicle.AddVehicleFlowView;

import app.parent.ParentViewModelHolder;

import app.state.view.StateViewAddon;

import app.telemetry.VehicleEventLogger;

import app.util.BrandRegion;

public class Step2PairViewGroup extends BaseViewGroup implements ParentViewModelHolder {

    private AnimatedCompoundsButton pairButton;
    private AnimatedCompoundsButton retryButton;
    private AnimatedCompoundsButton pairWithOtpButton;
    private AnimatedCompoundsButton pairWithIviButton;

    private MaterialTextView statusText;
    private MaterialTextView detailText;
    private MaterialTextView footerText;

    private ProgressBar progressBar;

    private ConstraintLayout errorLayout;
    private ConstraintLayout progressLayout;
    private ConstraintLayout infoLayout;
    private CoordinatorLayout pairingLayout;
    private CoordinatorLayout otpLayout;


    private AddVehicleFlowView viewModel;
    private StateViewAddon stateAddon;

    private final Observer<Boolean> resendObserver = this::applyResendState;
    private final Observer<Boolean> otpRequestObserver = this::onOtpRequested;
    /**
     * Each cancel value is cast to Integer, so the stream must emit Integers; a null would fail
     * when unboxed in applyPairingResult's comparisons.
     */
    private final Observer<Object> cancelObserver = it -> applyPairingResult(viewModel, (Integer) it);

    public Step2PairViewGroup(Context context) {
        super(context);
    }

    public Step2PairViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step2PairViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    @Override
    public void setParentViewModel(AddVehicleFlowView parentViewModel) {
        // Removing the old cancel observer first means a second call does not leave this observer
        // attached to a previous view model.
        if (viewModel != null) {
            viewModel.observeCancel().removeObserver(cancelObserver);
        }
        viewModel = parentViewModel;
        if (BaseApplication.getLifecycleOwner() != null) {
            // Shows the spinner and hides the progress layout until the first cancel value reaches
            // applyPairingResult.
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            // observeForever ignores lifecycle, so the cancel and OTP-request observers stay
            // active until onDetachedFromWindow removes them; resend is tied to the lifecycle
            // owner instead.
            parentViewModel.observeCancel().observeForever(cancelObserver);
            parentViewModel.observeResend().observe(BaseApplication.getLifecycleOwner(), resendObserver);
            parentViewModel.observeOtpRequest().observeForever(otpRequestObserver);
            // The retry listener captures this parentViewModel argument rather than reading the
            // field later.
            retryButton.setOnClickListener(it -> onRetryClicked(parentViewModel, it));

        }
    }

    // region Lifecycle
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // stateAddon is created in onViewAdded, so a child must have been added before the view is
        // attached.
        stateAddon.onStart(null);
        if (viewModel != null) {
            // Re-adds the cancel observer on reattach because detaching removed it; the resend and
            // OTP-request observers are not added again here.
            viewModel.observeCancel().observeForever(cancelObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateAddon.onStop(null);
        // Requires viewModel to have been set by setParentViewModel before the view detaches.
        viewModel.observeResend().removeObserver(resendObserver);
        viewModel.observeCancel().removeObserver(cancelObserver);
        viewModel.observeOtpRequest().removeObserver(otpRequestObserver);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Lookups are redone for each added child; setParentViewModel uses progressBar,
        // progressLayout and retryButton, so it must follow.
        stateAddon = new StateViewAddon();
        progressBar = findViewById(R.id.progress_add_vehicle_pair);
        errorLayout = findViewById(R.id.layout_add_vehicle_pair_error);
        infoLayout = findViewById(R.id.layout_add_vehicle_pair_info);
        pairingLayout = findViewById(R.id.layout_add_vehicle_pair);
        retryButton = findViewById(R.id.button_add_vehicle_pair_retry);
        pairButton = findViewById(R.id.button_add_vehicle_pair_submit);
        statusText = findViewById(R.id.text_add_vehicle_pair_status);
        detailText = findViewById(R.id.text_add_vehicle_pair_error_detail);
        footerText = findViewById(R.id.text_add_vehicle_pair_error_footer);
        progressLayout = findViewById(R.id.layout_add_vehicle_progress);
        pairWithOtpButton = findViewById(R.id.button_add_vehicle_connect_otp);
        pairWithIviButton = findViewById(R.id.button_add_vehicle_connect_ivi);
        otpLayout = findViewById(R.id.layout_add_vehicle_otp);
    }
    // endregion

    private void initializeViews() {
        resetState();
    }

    private void setListeners() {
        pairButton.setOnClickListener(this::onPairButtonClicked);
        pairWithOtpButton.setOnClickListener(this::onPairWithOtpClicked);
        pairWithIviButton.setOnClickListener(this::onPairWithIviClicked);
    }

    private void enablePairButton() {
        pairButton.setEnabled(true);
    }

    /**
     * All three pair buttons lead to startPairing, and the path taken depends on the view model's
     * value, not on which button was tapped.
     */
    private void onPairButtonClicked(View view) {
        startPairing();
    }

    private void onPairWithOtpClicked(View view) {
        startPairing();
    }

    private void onPairWithIviClicked(View view) {
        startPairing();
    }

    private void onOtpRequested(Boolean result) {
        // Only a true OTP-request result updates the layout; false leaves the page unchanged.
        if (result) {
            updateView();
        }
    }

    private void applyResendState(Boolean result) {
        if (result) {
            stateAddon.applyState(getContext(), 3);
        } else {
            stateAddon.applyState(getContext(), 1);
        }
    }

    private void updateView() {
        if (viewModel != null) {
            // Nothing changes until getPhoneNumber returns a value; the pair button listeners are
            // attached only here, so before then the buttons do nothing.
            if (viewModel.getPhoneNumber() != null) {
                if (BrandRegion.INSTANCE.isDefaultRegion()) {
                    viewModel.setErrorMessage(viewModel.getVehicleVin());
                }
                initializeViews();
                setListeners();

                // In the default region the info layout is always shown; elsewhere a value equal
                // to PairingMethod.OTP, ignoring case, shows the OTP layout and any other value
                // shows the pairing layout.
                if (BrandRegion.INSTANCE.isDefaultRegion()) {
                    infoLayout.setVisibility(View.VISIBLE);
                    pairingLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.GONE);
                } else {
                    if (viewModel.getPhoneNumber().equalsIgnoreCase(PairingMethod.OTP.toString())) {
                        infoLayout.setVisibility(View.GONE);
                        pairingLayout.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                    } else {
                        infoLayout.setVisibility(View.GONE);
                        pairingLayout.setVisibility(View.VISIBLE);
                        otpLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void applyPairingResult(AddVehicleFlowView viewModel, Integer step) {
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        // A non-negative step shows the info panel with the view model's label for it, for example
        // step 2 shows getStepLabel(2); a negative step shows the error panel, and each branch
        // logs its own analytics screen.
        if (step >= 0) {
            infoLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            statusText.setText(viewModel.getStepLabel(step));
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.PAIRING_PROCESS_INFO, false);
        } else {
            infoLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.PAIRING_PROCESS_INFO_ERROR, false);
        }

        // Step 3 also hides the error detail and footer texts, and nothing here makes them visible
        // again.
        if (step == 3) {
            detailText.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        }
    }

    private void onRetryClicked(AddVehicleFlowView viewModel, View view) {
        // Hides the error panel and shows the spinner; the next cancel value hides the spinner
        // again through applyPairingResult.
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        viewModel.setErrorMessage(viewModel.getVehicleVin());
        VehicleEventLogger.instance.logRetryTap(AnalyticsScreen.PAIRING_PROCESS_INFO_ERROR);
    }

    private void startPairing() {
        // Disables the pair button against repeated taps; the Handler below re-enables it 600 ms
        // later on the main thread, whatever path was taken.
        pairButton.setEnabled(false);
        if (viewModel.getPhoneNumber() != null) {
            if (viewModel.getPhoneNumber().equalsIgnoreCase(PairingMethod.OTP_IVI.toString())) {
                // OTP_IVI goes straight to step 3 without sending credentials
                viewModel.setStep(3);
            } else {
                // Other methods show state 2 and send the getPhoneNumber value and the VIN to
                // setCredentials; with a null value, only the log and the delayed re-enable
                // happen.
                stateAddon.applyState(getContext(), 2);
                viewModel.setCredentials(viewModel.getPhoneNumber(), viewModel.getVehicleVin());
            }
        }

        VehicleEventLogger.instance.logEnterCodeTap();
        new Handler(Looper.getMainLooper())
                .postDelayed(this::enablePairButton, 600L);
    }

    private void resetState() {
        stateAddon.applyState(getContext(), 1);
    }
}
