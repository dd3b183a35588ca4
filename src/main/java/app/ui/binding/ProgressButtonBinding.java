package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

/**
 * Binding for the progress button layout. It has no inflate methods, so callers bind to a view
 * that already exists. layoutOne is the root itself, and only layoutTwo comes from a child lookup.
 */
public final class ProgressButtonBinding implements ViewBinding {
    public final AnimatedCompoundsButton buttonOne;
    public final FrameLayout container;
    public final ProgressBar progressBar;
    public final MaterialTextView textOne;
    /**
     * Same instance as root, because bind passes the cast root view for both slots.
     */
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final AnimatedCompoundsButton buttonTwo;
    public final MaterialTextView textFour;
    public final MaterialTextView textFive;
    public final MaterialTextView textSix;
    public final MaterialTextView textSeven;
    public final MaterialTextView textEight;
    public final MaterialTextView textNine;
    public final MaterialTextView textTen;
    public final MaterialTextView textEleven;

    public final MaterialTextView batteryLevelText;

    public final MaterialTextView vehicleTypeText;

    public final MaterialTextView rangeText;

    public final MaterialTextView hvacRangeText;

    public final AnimatedCompoundsButton remoteChargeButton;

    public final AnimatedCompoundsButton stopChargingButton;
    private final ConstraintLayout root;

    /**
     * Argument order follows field order, with the root appearing twice, in first and sixth
     * position. Adding a view means matching its position in bind's constructor call, and the
     * compiler won't catch a swap between same-typed parameters.
     */
    private ProgressButtonBinding(
            ConstraintLayout constraintLayout,
            AnimatedCompoundsButton animatedCompoundsButton,
            FrameLayout frameLayout,
            ProgressBar progressBar,
            MaterialTextView materialTextView,
            ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout3,
            MaterialTextView materialTextView2,
            MaterialTextView materialTextView3,
            AnimatedCompoundsButton animatedCompoundsButton2,
            MaterialTextView materialTextView4,
            MaterialTextView materialTextView5,
            MaterialTextView materialTextView6,
            MaterialTextView materialTextView7,
            MaterialTextView materialTextView8,
            MaterialTextView materialTextView9,
            MaterialTextView materialTextView10,
            MaterialTextView materialTextView11,
            MaterialTextView batteryLevelText,
            MaterialTextView vehicleTypeText,
            MaterialTextView rangeText,
            MaterialTextView hvacRangeText,
            AnimatedCompoundsButton remoteChargeButton,
            AnimatedCompoundsButton stopChargingButton) {
        this.root = constraintLayout;
        this.buttonOne = animatedCompoundsButton;
        this.container = frameLayout;
        this.progressBar = progressBar;
        this.textOne = materialTextView;
        this.layoutOne = constraintLayout2;
        this.layoutTwo = constraintLayout3;
        this.textTwo = materialTextView2;
        this.textThree = materialTextView3;
        this.buttonTwo = animatedCompoundsButton2;
        this.textFour = materialTextView4;
        this.textFive = materialTextView5;
        this.textSix = materialTextView6;
        this.textSeven = materialTextView7;
        this.textEight = materialTextView8;
        this.textNine = materialTextView9;
        this.textTen = materialTextView10;
        this.textEleven = materialTextView11;
        this.batteryLevelText = batteryLevelText;
        this.vehicleTypeText = vehicleTypeText;
        this.rangeText = rangeText;
        this.hvacRangeText = hvacRangeText;
        this.remoteChargeButton = remoteChargeButton;
        this.stopChargingButton = stopChargingButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Fifteen child lookups run in a fixed order, and the first null one ends the chain. id is
     * reassigned before each lookup so the error names that exact view. Children found before a
     * failure are discarded.
     */
    public static ProgressButtonBinding bind(View view) {
        String resourceName;
        int id = R.id.progressButtonButtonOne;
        AnimatedCompoundsButton animatedCompoundsButton = ViewBindings.findChildViewById(view, id);
        if (animatedCompoundsButton != null) {
            id = R.id.progressButtonContainer;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.progressButtonProgressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.progressButtonTextOne;
                    MaterialTextView materialTextView = ViewBindings.findChildViewById(view, id);
                    if (materialTextView != null) {
                        // The root is cast after the first four lookups. A root that is not a
                        // ConstraintLayout throws ClassCastException here only when those four
                        // were found, and the later lookups never run.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        // There is no lookup for layoutOne; it is filled from constraintLayout,
                        // the root.
                        id = R.id.progressButtonLayoutTwo;
                        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
                        if (constraintLayout2 != null) {
                            id = R.id.progressButtonTextTwo;
                            MaterialTextView materialTextView2 = ViewBindings.findChildViewById(view, id);
                            if (materialTextView2 != null) {
                                id = R.id.progressButtonTextThree;
                                MaterialTextView materialTextView3 = ViewBindings.findChildViewById(view, id);
                                if (materialTextView3 != null) {
                                    id = R.id.progressButtonButtonTwo;
                                    // Uses the same AnimatedCompoundsButton cast as buttonOne. A
                                    // view of another class under this id throws
                                    // ClassCastException before the null check is reached.
                                    AnimatedCompoundsButton animatedCompoundsButton2 = ViewBindings.findChildViewById(view, id);
                                    if (animatedCompoundsButton2 != null) {
                                        id = R.id.progressButtonTextFour;
                                        MaterialTextView materialTextView4 = ViewBindings.findChildViewById(view, id);
                                        if (materialTextView4 != null) {
                                            id = R.id.progressButtonTextFive;
                                            MaterialTextView materialTextView5 = ViewBindings.findChildViewById(view, id);
                                            if (materialTextView5 != null) {
                                                id = R.id.progressButtonTextSix;
                                                MaterialTextView materialTextView6 = ViewBindings.findChildViewById(view, id);
                                                if (materialTextView6 != null) {
                                                    id = R.id.progressButtonTextSeven;
                                                    MaterialTextView materialTextView7 = ViewBindings.findChildViewById(view, id);
                                                    if (materialTextView7 != null) {
                                                        id = R.id.progressButtonTextEight;
                                                        MaterialTextView materialTextView8 = ViewBindings.findChildViewById(view, id);
                                                        if (materialTextView8 != null) {
                                                            id = R.id.progressButtonTextNine;
                                                            MaterialTextView materialTextView9 = ViewBindings.findChildViewById(view, id);
                                                            if (materialTextView9 != null) {
                                                                id = R.id.progressButtonTextTen;
                                                                MaterialTextView materialTextView10 = ViewBindings.findChildViewById(view, id);
                                                                if (materialTextView10 != null) {
                                                                    id = R.id.progressButtonTextEleven;
                                                                    MaterialTextView materialTextView11 = ViewBindings.findChildViewById(view, id);
                                                                    if (materialTextView11 != null) {
                                                                        // constraintLayout appears twice, in the root and
                                                                        // layoutOne positions. constraintLayout2 goes to
                                                                        // layoutTwo.
                                                                        id = R.id.progressButtonBatteryLevelText;
                                                                        MaterialTextView batteryLevelText = ViewBindings.findChildViewById(view, id);
                                                                        if (batteryLevelText == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        id = R.id.progressButtonVehicleTypeText;
                                                                        MaterialTextView vehicleTypeText = ViewBindings.findChildViewById(view, id);
                                                                        if (vehicleTypeText == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        id = R.id.progressButtonRangeText;
                                                                        MaterialTextView rangeText = ViewBindings.findChildViewById(view, id);
                                                                        if (rangeText == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        id = R.id.progressButtonHvacRangeText;
                                                                        MaterialTextView hvacRangeText = ViewBindings.findChildViewById(view, id);
                                                                        if (hvacRangeText == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        id = R.id.progressButtonRemoteChargeButton;
                                                                        AnimatedCompoundsButton remoteChargeButton = ViewBindings.findChildViewById(view, id);
                                                                        if (remoteChargeButton == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        id = R.id.progressButtonStopChargingButton;
                                                                        AnimatedCompoundsButton stopChargingButton = ViewBindings.findChildViewById(view, id);
                                                                        if (stopChargingButton == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        return new ProgressButtonBinding(constraintLayout, animatedCompoundsButton, frameLayout, progressBar, materialTextView, constraintLayout, constraintLayout2, materialTextView2, materialTextView3, animatedCompoundsButton2, materialTextView4, materialTextView5, materialTextView6, materialTextView7, materialTextView8, materialTextView9, materialTextView10, materialTextView11, batteryLevelText, vehicleTypeText, rangeText, hvacRangeText, remoteChargeButton, stopChargingButton);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup, never after a failed root cast, since that cast
        // throws on its own. For example, a missing progressButtonTextSix reports that name, and
        // the five later texts are never looked up.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
