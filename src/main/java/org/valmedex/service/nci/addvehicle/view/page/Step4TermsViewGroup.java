package org.valmedex.service.nci.addvehicle.view.page;

import app.base.BaseApplication;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import app.parent.ParentViewModelHolder;
import resources.R;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import app.telemetry.VehicleEventLogger;

import addvehicle.AddVehicleFlowView;

import analytics3.AnalyticsScreen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Locale;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.accountcreation.model.LegalContent;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdate;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.view.AddVehicleActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * ViewGroup for Add Vehicle Step 4, asks the user to accept the privacy terms.
 */

public class Step4TermsViewGroup extends BaseViewGroup implements ParentViewModelHolder {

    /**
     * Button state: disabled and waiting to be ready.
     */
    private static final int BUTTON_STATE_DISABLED = 1;

    /**
     * Button state: pressed and in progress.
     */
    private static final int BUTTON_STATE_PRESSED = 2;

    /**
     * Button state: enabled and ready to accept press.
     */
    private static final int BUTTON_STATE_ENABLED = 3;

    /**
     * The legal content type of the privacy terms.
     */
    private static final String VALUE_PRIVACY_TYPE = "PRIVACY_TERMS";

    /**
     * Fragment tag of the confirmation dialog.
     */
    private static final String TAG_ALERT_DIALOG_ACTIVATE = "TAG_ALERT_DIALOG_ACTIVATE";

    /**
     * The main action button.
     */
    private AnimatedCompoundsButton actionButton;

    /**
     * Controller for the visual states of the action button.
     */
    protected StateViewAddon buttonController;

    /**
     * The switch that toggles the acceptance of the terms.
     */
    private SwitchMaterial termsSwitch;

    /**
     * The parent view model to pass events back to the activity level.
     */
    private AddVehicleFlowView viewModel;

    /**
     * Tappable text that opens the privacy terms.
     */
    private MaterialTextView privacyLink;

    /**
     * Observer that restores the pressed button and may show the confirmation dialog.
     */
    private final Observer pairingObserver = new Observer<Boolean>() {
        // Registered on the vehicle stream. It acts only when the tag is PRESSED, which
        // submitLegalUpdates sets. Only the visual state changes here. The tag stays PRESSED, so
        // later true values can show the dialog again. A null value throws when unboxed.
        @Override
        public void onChanged(Boolean error) {

            // Toggle correctly the main button wrapper
            if (BUTTON_STATE_PRESSED == (int) actionButton.getTag()) {

                // Switch the background specifically
                buttonController.applyState(getContext(),
                        BUTTON_STATE_ENABLED);

                // Show the confirmation dialog when flagged
                if (error) {

                    // Show the confirmation dialog
                    showConfirmDialog();
                }
            }
        }
    };

    /**
     * Observer that submits the legal update or restores the button.
     */
    private final Observer legalTermsObserver = new Observer<Boolean>() {
        // Registered on the loading stream. True submits again only while a tap's submit is
        // pending (tag PRESSED), so the value held when this observer is attached sends nothing.
        // False only restores the enabled visual. A null value throws when unboxed.
        @Override
        public void onChanged(Boolean error) {
            if (error) {
                // Submit the legal update
                if (BUTTON_STATE_PRESSED == (int) actionButton.getTag()) submitLegalUpdates();
            } else {

                // Switch the background specifically
                buttonController.applyState(getContext(),
                        BUTTON_STATE_ENABLED);
            }
        }
    };

    /**
     * Observer that switches the button between pressed and enabled.
     */
    private final Observer updateObserver = new Observer<Boolean>() {
        // Registered on the error stream. It switches only the visual state and never touches the
        // tag, so pairingObserver's check is unaffected.
        @Override
        public void onChanged(Boolean loading) {

            // Switch the background specifically
            if (loading) {
                buttonController.applyState(getContext(),
                        BUTTON_STATE_PRESSED);
            } else {
                buttonController.applyState(getContext(),
                        BUTTON_STATE_ENABLED);
            }
        }
    };

    /**
     * Shared by dialog creation and configureDialog, so a reused dialog gets the same labels as a
     * new one.
     */
    private final int positiveText = R.string.button_dialog_primary;
    private final int negativeText = R.string.button_dialog_secondary;

    /**
     * The positive button advances to step 5 only if the switch is still checked. Otherwise the
     * tap does nothing and logs nothing. The negative button only logs, and the flow stays on this
     * step.
     */
    private final DialogClickListener dialogListener = new DialogClickListener() {
        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {

            // Only proceed when the terms are accepted
            if (termsSwitch.isChecked()) {

                // Move to the next step
                viewModel.setStep(5);

                // Log event tap
                VehicleEventLogger.instance.logServiceActivate();
            }
        }

        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {

            // Log event tap
            VehicleEventLogger.instance.logServiceCancel();
        }
    };

    /**
     * Terms step constructor.
     */
    public Step4TermsViewGroup(Context context) {
        super(context);
    }

    /**
     * Terms step constructor.
     */
    public Step4TermsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Terms step constructor.
     */
    public Step4TermsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The views must already be found through onViewAdded. LiveData delivers the current value to
     * a new observer while the owner is active, and these observers use actionButton and
     * buttonController.
     */
    @Override
    public void setParentViewModel(AddVehicleFlowView parentViewModel) {
        // Store the view model locally
        viewModel = parentViewModel;

        // Observe the vehicle state
        viewModel.observeVehicle().observe(BaseApplication
                .getLifecycleOwner(), pairingObserver);

        // Observe the loading state
        viewModel.observeLoading().observe(BaseApplication
                .getLifecycleOwner(), legalTermsObserver);

        // Observe the error state
        viewModel.observeError().observe(BaseApplication
                .getLifecycleOwner(), updateObserver);
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    /**
     * buttonController is created in initializeViews, so a child must have been added before the
     * view is attached.
     */
    @Override
    protected void onAttachedToWindow() {

        // Call super
        super.onAttachedToWindow();

        // Start the button controller
        buttonController.onStart(null);
    }

    /**
     * Observers are removed before the tag is reset, so no late emission sees the reset tag. After
     * reattaching, pairingObserver and legalTermsObserver ignore emissions until a new submit tags
     * the button PRESSED.
     */
    @Override
    protected void onDetachedFromWindow() {

        // Remove the vehicle state observer
        viewModel.observeVehicle().removeObserver(pairingObserver);

        // Remove the loading state observer
        viewModel.observeLoading().removeObserver(legalTermsObserver);

        // Remove the error state observer
        viewModel.observeError().removeObserver(updateObserver);

        // Reset the button state
        actionButton.setTag(BUTTON_STATE_DISABLED);

        // Call super
        super.onDetachedFromWindow();

        // Stop the button controller
        buttonController.onStop(null);
    }

    /**
     * Each added child creates a new StateViewAddon, registers the states again and resets the
     * switch to unchecked and the button to DISABLED.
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

    @Override
    public void onViewRemoved(View child) {
        // Call super
        super.onViewRemoved(child);
    }

    /**
     * Builds the button configuration for the given state.
     *
     * @param background The view to style.
     * @param state      The state to build.
     */
    private StateViewConfig buildChargingButtonState(View background, int state) {
        // Only states 1 to 3 are valid. Enabled and disabled differ in top offset. Pressed is
        // configured as disabled and shows the progress icon while an update runs.
        switch (state) {

            // Enabled state
            case BUTTON_STATE_ENABLED:
                return new StateViewConfig.Builder()
                        .setView(background)
                        .setTopOffset(R.dimen.offsetProviderTicker)
                        .setEnabled()
                        .build();

            // Pressed state
            case BUTTON_STATE_PRESSED:
                return new StateViewConfig.Builder()
                        .setView(background)
                        .setDrawableRes(R.drawable.ic_progress_white)
                        .setTopOffset(R.dimen.offsetProviderTicker)
                        .setDisabled()
                        .setSolid()
                        .setAnimatedBottom()
                        .build();

            // Disabled state
            case BUTTON_STATE_DISABLED:
                return new StateViewConfig.Builder()
                        .setView(background)
                        .setTopOffset(R.dimen.offsetProviderShadow)
                        .setDisabled()
                        .build();

            // Throw any other
            default:
                // Any state other than DISABLED, PRESSED or ENABLED reaches here.
                throw new IllegalArgumentException("State " + state +
                        " not implemented in getChargingButtonStateFor().");
        }
    }

    /**
     * Method that binds all event listeners.
     */
    private void bindListeners() {

        // Handle when the state changes
        termsSwitch.setOnCheckedChangeListener(this::onTermsToggled);

        // Bind the tap on the privacy link
        privacyLink.setOnClickListener(this::onPrivacyClicked);

        // Bind the tap one the action button
        actionButton.setOnClickListener(this::onActionClicked);
    }

    /**
     * Register for all the valid button states.
     */
    private void registerChargingStates() {

        // Disabled and waiting to be ready
        buttonController.registerConfig(BUTTON_STATE_DISABLED, buildChargingButtonState(
                actionButton, BUTTON_STATE_DISABLED));

        // Pressed and in progress State
        buttonController.registerConfig(BUTTON_STATE_PRESSED, buildChargingButtonState(
                actionButton, BUTTON_STATE_PRESSED));

        // Enabled and ready to accept press
        buttonController.registerConfig(BUTTON_STATE_ENABLED, buildChargingButtonState(
                actionButton, BUTTON_STATE_ENABLED));
    }

    /**
     * Method to find and assign all views to class properties.
     */
    private void initializeViews() {

        // Create instance of the button controller
        buttonController = new StateViewAddon();

        // Find the main action button
        actionButton = findViewById(R.id.button_main_4);

        // Find the switch that toggles the acceptance of the terms
        termsSwitch = findViewById(R.id.switch_main_4);

        // Find the privacy link that is tappable
        privacyLink = findViewById(R.id.text_privacy);

        // Initially uncheck the switch
        termsSwitch.setChecked(false);

        // Register all the valid button states from above
        registerChargingStates();

        // Toggle correctly the main button wrapper
        updateButtonState(false);
    }

    /**
     * Handles toggling the terms switch.
     *
     * @param button The button view that is created.
     * @param checked  The boolean state of enabled.
     */
    private void onTermsToggled(CompoundButton button, boolean checked) {

        // Call toggle function
        onTermsCheckedChanged(checked);
    }

    /**
     * Handles when the privacy link is pressed.
     *
     * @param view The clicked view that receives the event.
     */
    private void onPrivacyClicked(View view) {

        // Open the privacy terms
        openLegalContent(getResources().getString(
                R.string.settings_privacy), VALUE_PRIVACY_TYPE);
    }

    /**
     * Submits and logs on every tap this listener receives. The switch is checked later, in the
     * dialog's positive handler.
     */
    private void onActionClicked(View view) {

        submitLegalUpdates();

        // Log event tap
        VehicleEventLogger.instance.logFinishScreenTap(AnalyticsScreen.ADD_CAR_TERMS);
    }

    /**
     * If the user context has a profile, its country code replaces the locale fallback and must be
     * non-null before toUpperCase. Locale.ROOT keeps the result independent of the device locale.
     * For example, "it" becomes "IT", whereas a Turkish default locale would give "İT".
     */
    private void openLegalContent(String title, String type) {

        // ERROR FALLBACK is the default locale country code
        String countryCode = Locale.getDefault().getCountry();

        // Do have a user context and profile to update from?
        if (NCIApplication.getCurrentUserContext() != null &&
                NCIApplication.getCurrentUserContext().getProfile() != null) {

            // Store the country code from the current profile
            countryCode = NCIApplication.getCurrentUserContext().getProfile().getCountryCode();
        }

        // Build it with henson helper
        Intent intent = Henson
                .with(NCIApplication.getInstance())
                .gotoLegalContentsActivity()
                .title(title)
                .type(type)
                .countryCode(countryCode.toUpperCase(Locale.ROOT))
                .legalContents(viewModel.getLegalContents())
                .build();

        // Open using the most appropriate activity
        getContext().startActivity(intent);
    }

    /**
     * Handles what happens when the terms switch changes.
     *
     * @param on The boolean state of the switch.
     */
    private void onTermsCheckedChanged(boolean on) {

        // Apply the current tapped (not pressed) tag
        updateButtonState(on);
    }

    /**
     * Method that submits the accepted privacy terms to the view model.
     */
    private void submitLegalUpdates() {

        // Switch the button to the pressed state
        buttonController.applyState(getContext(), BUTTON_STATE_PRESSED);
        // The tag is set after the visual state so that pairingObserver recognizes a pending
        // submit.
        actionButton.setTag(BUTTON_STATE_PRESSED);

        // Check if available
        LegalContents legalContents = viewModel.getLegalContents();

        // Only if existing
        if (legalContents != null) {

            // Store language and country
            String language = legalContents.getLanguage();
            String country = legalContents.getCountry();

            // Store list of update ids
            LegalContent legalData = legalContents.getForType(VALUE_PRIVACY_TYPE);
            // legalData must be non-null, because getVersion is called on it directly.
            LegalContentUpdate update = new LegalContentUpdate(
                    VALUE_PRIVACY_TYPE, legalData.getVersion(), 1);
            // The list holds only the privacy update.
            ArrayList<LegalContentUpdate> ids = new ArrayList<>();
            ids.add(update);

            // Create a contents update for the view model to update
            LegalContentUpdates updates = new LegalContentUpdates(
                    language, country, ids, NCIApplication.getCurrentUserId());
            // Results arrive through the observers. The button stays PRESSED until one of them
            // applies the enabled state.
            viewModel.updateLegalContents(updates);
        } else {
            // With no legal contents, nothing is sent. The PRESSED tag and visual state set above
            // remain until an observer changes them.
            viewModel.clearErrors();
        }
    }

    /**
     * Method that configures the dialog that will be opened.
     *
     * @param fragment The alert dialog fragment to update.
     */
    private void configureDialog(AlertDialogFragment fragment) {

        // Correctly set the type of dialog
        fragment.setDialogType(2);

        // Update the dialog configuration
        fragment.setDialogResIds(positiveText, negativeText);

        // Configure the proper listener
        fragment.setListener(dialogListener);
    }

    /**
     * Handles updating the button state.
     *
     * @param on The boolean state of enabled.
     */
    private void updateButtonState(boolean on) {

        // Tag the button with its new state
        actionButton.setTag(on ? BUTTON_STATE_ENABLED : BUTTON_STATE_DISABLED);

        // Apply the matching visual state
        buttonController.applyState(getContext(), on ? BUTTON_STATE_ENABLED : BUTTON_STATE_DISABLED);
    }

    /**
     * Navigation helper method that launches a confirmation dialog.
     */
    protected void showConfirmDialog() {

        // Get the current activity
        Activity activity = NCIApplication.getInstance().getCurrentActivity();

        // Only for activity that binds this functionality
        if (activity instanceof AddVehicleActivity) {

            // Cast to an AppCompat activity to handle fragment transactions
            AppCompatActivity fx = (AppCompatActivity) activity;

            // Find the tag in the backstack
            AlertDialogFragment existing = (AlertDialogFragment) fx.getSupportFragmentManager()
                    .findFragmentByTag(TAG_ALERT_DIALOG_ACTIVATE);

            // Create a new dialog if none exists yet
            if (existing == null) {

                // Create a new instance
                AlertDialogFragment fragment = AlertDialogFragment
                        .newInstanceWithTitleMessageButtons(positiveText, negativeText,
                                R.string.text_alert_description, android.R.string.cancel);

                // Configure the dialog
                configureDialog(fragment);

                // Create a fragment transaction and perform it
                fx.getSupportFragmentManager()
                        .beginTransaction()
                        .add(fragment, TAG_ALERT_DIALOG_ACTIVATE)
                        .commit();

            } else {

                // Configure the dialog
                configureDialog(existing);

                // Show the existing
                fx.getSupportFragmentManager()
                        .beginTransaction()
                        .show(existing)
                        .commit();
            }
        }
    }
}
