package org.valmedex.service.nci.addvehicle.view.page;

import app.base.BaseApplication;
import app.parent.ParentViewModelHolder;
import resources.R;
import app.util.BrandRegion;

import addvehicle.AddVehicleFlowView;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * ViewGroup for Add Vehicle Step 5. Its views are looked up in onAttachedToWindow, so
 * setParentViewModel must run only after attach.
 */
public class Step5ActivateServiceViewGroup extends BaseViewGroup implements ParentViewModelHolder {
    /**
     * The main action button.
     */
    private View nextButton;

    /**
     * The description text.
     */
    private MaterialTextView descriptionText;

    /**
     * The learn more button.
     */
    private View learnMoreButton;

    /**
     * The parent view model to pass events back to the activity level.
     */
    private AddVehicleFlowView viewModel;

    /**
     * Observer on the error state of the view model.
     */
    private final Observer enabledObserver = new Observer<Boolean>() {
        // A null value counts as no error and enables the button.
        @Override
        public void onChanged(Boolean error) {

            // Toggle based on whether there was an error or not
            nextButton.setEnabled(error == null || !error);
        }
    };

    public Step5ActivateServiceViewGroup(Context context) {
        super(context);
    }

    public Step5ActivateServiceViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step5ActivateServiceViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LiveData delivers the current value to the observer right away while the owner is active, so
     * nextButton must already exist. Learn more visibility is computed only here and does not
     * follow later changes to the flags.
     */
    @Override
    public void setParentViewModel(AddVehicleFlowView parentViewModel) {
        // Store the view model reference
        viewModel = parentViewModel;

        // Observe the error state
        viewModel.observeError().observe(BaseApplication.getLifecycleOwner(), enabledObserver);

        updateLearnMoreVisibility();
    }

    /**
     * Shown only in the default region, when the vehicle is not valid and the terms are not
     * accepted. The listener is bound only when the button is visible.
     */
    private void updateLearnMoreVisibility() {

        // Only show in the default region when neither flag of the view model is set
        if (BrandRegion.INSTANCE.isDefaultRegion() && !viewModel.isVehicleValid() &&
                !viewModel.isTermsAccepted()) {

            // Show the button and bind its tap
            learnMoreButton.setVisibility(View.VISIBLE);
            learnMoreButton.setOnClickListener(this::onLearnMoreClicked);
        } else {
            learnMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Class getCardViewModelClass() {
        return null;
    }

    /**
     * Runs on every attach, so the views are looked up and the description is set again each time.
     */
    @Override
    protected void onAttachedToWindow() {
        // Call super
        super.onAttachedToWindow();

        // Initially find all views
        initializeViews();

        // Bind listeners for the pager
        bindListeners();
    }

    /**
     * Requires setParentViewModel to have run first, because viewModel is used here.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Remove error observer
        viewModel.observeError().removeObserver(enabledObserver);

        // Call super
        super.onDetachedFromWindow();
    }

    /**
     * Method that binds all event listeners.
     */
    private void bindListeners() {

        // Bind the tap on the next button
        nextButton.setOnClickListener(this::onNextClicked);
    }

    /**
     * Handles when the learn more button is pressed.
     *
     * @param view The clicked view that receives the event.
     */
    private void onLearnMoreClicked(View view) {

        // Open the service activity
        openServiceActivity();
    }

    /**
     * Handles when the launch button is pressed.
     *
     * @param view The clicked view that receives the event.
     */
    private void onNextClicked(View view) {

        // Go to the next step
        navigateToNext();
    }

    /**
     * Opens the service activity for the vehicle of the flow.
     */
    private void openServiceActivity() {

        viewModel.navigateNext();

        // Send in this step vehicle, as the current selected
        String vin = viewModel.getVehicleVin();

        // Build it with henson helper
        Intent intent = Henson.with(getContext())
                .gotoEvreZaActivity()
                .isAccessedFromAddVehicle(true)
                .isAccessedFromCcs2(false)
                .vin(vin)
                .build();

        // Open using the most appropriate activity
        getContext().startActivity(intent);
    }

    /**
     * Moves the flow to the next step.
     */
    private void navigateToNext() {
        viewModel.setStep(6);
    }

    /**
     * Method to find and assign all views to class properties.
     */
    private void initializeViews() {

        // Find the launch button
        nextButton = findViewById(R.id.button_launch);

        // Find the description text
        descriptionText = findViewById(R.id.text_description);

        // Find learn more action
        learnMoreButton = findViewById(R.id.button_learn);

        // Set the description text
        descriptionText.setText(Html.fromHtml(NCIApplication.getStringResource(
                R.string.text_launch_description)));
    }
}
