package org.valmedex.service.nci.addvehicle.view.page;

import app.base.BaseApplication;
import app.parent.ParentViewModelHolder;
import resources.R;
import app.telemetry.VehicleEventLogger;

import addvehicle.AddVehicleFlowView;

import analytics3.AnalyticsScreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText;

/**
 * ViewGroup for Add Vehicle Step 3, allows the user to enter the pairing code to link the vehicle.
 */
public class Step3FormPairViewGroup extends BaseViewGroup implements ParentViewModelHolder {
    /**
     * The submit button.
     */
    private View submitButton;

    /**
     * View that contains the help text.
     */
    private MaterialTextView helpText;

    /**
     * The pairing code edit text.
     */
    private PinEntryEditText pinEntry;

    /**
     * The parent view model to pass events back to the activity level.
     */
    private AddVehicleFlowView flowViewModel;

    /**
     * Observer on the error state of the view model.
     */
    private final Observer enabledObserver = enabled -> onEnabledChanged((Boolean) enabled);

    /**
     * The last error state received from the view model.
     */
    private boolean hasError;

    /**
     * ViewGroup constructor.
     *
     * @param context The context of the model group.
     */
    public Step3FormPairViewGroup(Context context) {
        super(context);
    }

    /**
     * ViewGroup constructor.
     *
     * @param context The context of the model group.
     * @param attrs   The attributes set.
     */
    public Step3FormPairViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewGroup constructor.
     *
     * @param context  The context of the model group.
     * @param attrs    The attributes set.
     * @param defStyle The defStyle to use.
     */
    public Step3FormPairViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before the view is detached, because onDetachedFromWindow uses flowViewModel. The
     * observer is held in a field so that the same instance can be removed later.
     */
    @Override
    public void setParentViewModel(AddVehicleFlowView parentViewModel) {
        // Store the view model locally
        this.flowViewModel = parentViewModel;

        // Observe any errors that the state of the submit button can be updated accordingly
        flowViewModel.observeError().observe(BaseApplication.getLifecycleOwner(), enabledObserver);
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    /**
     * The observer is registered against the application lifecycle owner, so it outlives this view
     * unless it is removed here.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Remove observer
        flowViewModel.observeError().removeObserver(enabledObserver);

        // Call super
        super.onDetachedFromWindow();
    }

    /**
     * Runs once for every child added, so the lookup and binding repeat each time.
     * setOnClickListener replaces the earlier listener, but addTextChangedListener adds one more
     * watcher on every call.
     */
    @Override
    public void onViewAdded(View child) {
        // Call super
        super.onViewAdded(child);

        // Initially find all views
        initializeViews();

        // Bind listeners for the step
        bindListeners();
    }

    /**
     * Method that binds all event listeners.
     */
    private void bindListeners() {
        // Bind the tap on the submit button
        submitButton.setOnClickListener(this::onSubmitClicked);

        // Bind the tap on the help link
        helpText.setOnClickListener(this::onHelpClicked);

        // Add listener to handle text changes for the PIN entry
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only exactly 6 characters enable submit. Typing "123 45" reaches 6 and enables
                // it briefly. afterTextChanged then strips the space, and this runs again with
                // "12345" (5), which disables it.
                setSubmitEnabled(s.length() == 6);
            }

            // setText re-enters this watcher. The second pass finds no spaces, so the equality
            // check stops the recursion. replaceAll(" ", "") removes only the plain space
            // character, not tabs or other whitespace.
            @Override
            public void afterTextChanged(Editable s) {
                // Never allow whitespace, even from software keyboard
                String missingSpaceCode = s.toString().replaceAll(" ", "");

                // Detect if the code has whitespace and reset it
                if (!s.toString().equals(missingSpaceCode)) {

                    // Set the new text code without whitespace
                    pinEntry.setText(missingSpaceCode);

                    // Fix the cursor to bottom
                    pinEntry.setSelection(missingSpaceCode.length());
                }
            }
        });

        // Bind editor actions, for example when the software keyboard 'Done' button is pressed
        pinEntry.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Re-enables the submit button when the code is complete and there is no error.
     */
    private void enableSubmitButton() {
        setSubmitEnabled(!hasError && pinEntry.length() == 6);
    }

    /**
     * Method to find and assign all views to class properties.
     */
    private void initializeViews() {
        // The submit button
        submitButton = findViewById(R.id.button_pair);

        // The pairing code entry
        pinEntry = findViewById(R.id.edit_text_pin);

        // The help text view
        helpText = findViewById(R.id.text_help);

        // Toggle pair button to unavailable and transparent at the offset
        setSubmitEnabled(false);
    }

    /**
     * Event listener for when the submit button is pressed.
     *
     * @param view The view that was clicked.
     */
    private void onSubmitClicked(View view) {

        // Disable the submit button temporarily
        submitButton.setEnabled(false);

        // Call link vehicle
        linkVehicle();

        // Log input code tap event
        VehicleEventLogger.instance.logInputCodeTap();

        // Re-enable the button after 600ms
        new Handler(Looper.getMainLooper()).postDelayed(this::enableSubmitButton, 600);
    }

    /**
     * Event listener for when the help text is pressed.
     *
     * @param view The view that was clicked.
     */
    private void onHelpClicked(View view) {

        // Request the pairing help
        openPairingHelp();

        // Log code not found link event
        VehicleEventLogger.instance.logCodeNotFoundLinkTap(AnalyticsScreen.ADD_CAR_PAIRING_CAR);
    }

    /**
     * Event listener for when an editor action has been hit.
     *
     * @param v        The text view that is being pressed.
     * @param actionId The action that was hit.
     * @param event    The key event.
     * @return Whether the event was consumed or not.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Link the vehicle if the code can be submitted
        if (submitButton.isEnabled()) {
            // Uses the button's enabled state as the gate, so the keyboard action follows the same
            // length and error rules as a tap.
            linkVehicle();

            // Log input code tap event
            VehicleEventLogger.instance.logInputCodeTap();

            // return false to keep going to allow editor action to complete
            return false;
        }
        // Consuming the action when the code can't be submitted stops the editor's default
        // handling from running.
        return true;
    }

    /**
     * Handles what happens when the enabledObserver changes.
     *
     * @param enabled The boolean state of enabled.
     */
    private void onEnabledChanged(Boolean enabled) {
        // Toggle based on whether there was an error or not
        hasError = enabled != null && enabled;
        setSubmitEnabled(!hasError && pinEntry.length() == 6);
    }

    /**
     * Requests the pairing help from the parent view model.
     */
    private void openPairingHelp() {
        flowViewModel.setOtpAttempts(1);
    }

    /**
     * Triggers the process of linking the vehicle to the user.
     */
    private void linkVehicle() {

        // Check if otp was set, then proceed
        if (flowViewModel.getOtp() != null) {

            // Post the linking
            flowViewModel.linkVehicle(new LinkUserVehicle(flowViewModel.getOtp().getVin(),
                    NCIApplication.getCurrentUserId(), pinEntry.getText().toString(), flowViewModel.getEmail()));

            // Moves to step 4 right after posting, without waiting for the link result. With no
            // OTP, nothing is posted and the step stays unchanged.
            flowViewModel.setStep(4);
        }
    }

    /**
     * Handles enabling or disabling the submit button.
     *
     * @param enabled The enabled desired submit button state.
     */
    private void setSubmitEnabled(boolean enabled) {
        // Toggle pair button to unavailable and transparent at the offset
        submitButton.setEnabled(enabled);
        submitButton.setClickable(enabled);
    }
}
