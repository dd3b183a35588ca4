/*
 * Binds a progress-button panel whose root is a ConstraintLayout. It exposes four buttons, a
 * FrameLayout container, a ProgressBar, a nested ConstraintLayout and fifteen text views. Only
 * bind exists, so callers pass an already inflated view. bind makes twenty-two id lookups in two
 * styles: the first sixteen are nested ifs that fall through to one shared throw, and the last six
 * each throw on their own. layoutOne is never looked up; the root is stored in both root and
 * layoutOne.
 */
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

public final class ProgressButtonBinding implements ViewBinding {
    /**
     * Looked up first in bind, so a missing buttonOne is the first possible failure.
     */
    public final AnimatedCompoundsButton buttonOne;
    /**
     * A FrameLayout child found by R.id.progressButtonContainer, distinct from the root, unlike
     * the container fields in the FrameLayout-rooted bindings.
     */
    public final FrameLayout container;
    public final ProgressBar progressBar;
    public final MaterialTextView textOne;
    /**
     * Not found by id: bind passes the root ConstraintLayout here, so layoutOne and getRoot return
     * the same object.
     */
    public final ConstraintLayout layoutOne;
    /**
     * Filled by its own lookup of R.id.progressButtonLayoutTwo, so unlike layoutOne it is a
     * separate child.
     */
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

    /**
     * This and the five fields after it are checked by separate if statements after the nested
     * chain. A missing one throws from inside the chain rather than at its end.
     */
    public final MaterialTextView batteryLevelText;

    public final MaterialTextView vehicleTypeText;

    public final MaterialTextView rangeText;

    public final MaterialTextView hvacRangeText;

    /**
     * remoteChargeButton and stopChargingButton are AnimatedCompoundsButton like buttonOne and
     * buttonTwo, but they are checked with the inline throws.
     */
    public final AnimatedCompoundsButton remoteChargeButton;

    public final AnimatedCompoundsButton stopChargingButton;
    private final ConstraintLayout root;

    /**
     * Parameter order matters: root comes first, then the fields in declaration order with
     * layoutOne sixth. bind passes constraintLayout in both the first and sixth positions.
     */
    private ProgressButtonBinding(
            ConstraintLayout root,
            AnimatedCompoundsButton buttonOne,
            FrameLayout container,
            ProgressBar progressBar,
            MaterialTextView textOne,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            MaterialTextView textTwo,
            MaterialTextView textThree,
            AnimatedCompoundsButton buttonTwo,
            MaterialTextView textFour,
            MaterialTextView textFive,
            MaterialTextView textSix,
            MaterialTextView textSeven,
            MaterialTextView textEight,
            MaterialTextView textNine,
            MaterialTextView textTen,
            MaterialTextView textEleven,
            MaterialTextView batteryLevelText,
            MaterialTextView vehicleTypeText,
            MaterialTextView rangeText,
            MaterialTextView hvacRangeText,
            AnimatedCompoundsButton remoteChargeButton,
            AnimatedCompoundsButton stopChargingButton) {
        // Only copies references; no view is read or changed, so the binding reflects whatever
        // state the inflated views already hold.
        this.root = root;
        this.buttonOne = buttonOne;
        this.container = container;
        this.progressBar = progressBar;
        this.textOne = textOne;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.buttonTwo = buttonTwo;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.batteryLevelText = batteryLevelText;
        this.vehicleTypeText = vehicleTypeText;
        this.rangeText = rangeText;
        this.hvacRangeText = hvacRangeText;
        this.remoteChargeButton = remoteChargeButton;
        this.stopChargingButton = stopChargingButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * id is set before each lookup, so whichever path throws, the message names the view that was
     * null. Example: if progressButtonTextNine is missing, lookups one through thirteen succeed,
     * id is R.id.progressButtonTextNine, the if fails, and control unwinds to the shared throw at
     * the end.
     */
    public static ProgressButtonBinding bind(View view) {
        // Assigned only at the shared throw; the six inner throws build their message inline.
        String resourceName;
        int id = R.id.progressButtonButtonOne;
        // Generic lookups assign straight to the field type, so a child with the right id but
        // another class fails with ClassCastException instead of the missing-view message.
        AnimatedCompoundsButton buttonOne = ViewBindings.findChildViewById(view, id);
        if (buttonOne != null) {
            id = R.id.progressButtonContainer;
            FrameLayout container = ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.progressButtonProgressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.progressButtonTextOne;
                    MaterialTextView textOne = ViewBindings.findChildViewById(view, id);
                    if (textOne != null) {
                        // The root is cast after the first four lookups and before layoutTwo. A
                        // root that is not a ConstraintLayout throws ClassCastException here only
                        // if those four children exist.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        id = R.id.progressButtonLayoutTwo;
                        // No lookup for a layoutOne id comes before this one; the chain moves from
                        // textOne straight to layoutTwo.
                        ConstraintLayout layoutTwo = ViewBindings.findChildViewById(view, id);
                        if (layoutTwo != null) {
                            id = R.id.progressButtonTextTwo;
                            MaterialTextView textTwo = ViewBindings.findChildViewById(view, id);
                            if (textTwo != null) {
                                id = R.id.progressButtonTextThree;
                                MaterialTextView textThree = ViewBindings.findChildViewById(view, id);
                                if (textThree != null) {
                                    id = R.id.progressButtonButtonTwo;
                                    // buttonTwo sits between textThree and textFour in the chain,
                                    // matching its place in the field list.
                                    AnimatedCompoundsButton buttonTwo = ViewBindings.findChildViewById(view, id);
                                    if (buttonTwo != null) {
                                        id = R.id.progressButtonTextFour;
                                        MaterialTextView textFour = ViewBindings.findChildViewById(view, id);
                                        if (textFour != null) {
                                            id = R.id.progressButtonTextFive;
                                            MaterialTextView textFive = ViewBindings.findChildViewById(view, id);
                                            if (textFive != null) {
                                                id = R.id.progressButtonTextSix;
                                                MaterialTextView textSix = ViewBindings.findChildViewById(view, id);
                                                if (textSix != null) {
                                                    id = R.id.progressButtonTextSeven;
                                                    MaterialTextView textSeven = ViewBindings.findChildViewById(view, id);
                                                    if (textSeven != null) {
                                                        id = R.id.progressButtonTextEight;
                                                        MaterialTextView textEight = ViewBindings.findChildViewById(view, id);
                                                        if (textEight != null) {
                                                            id = R.id.progressButtonTextNine;
                                                            MaterialTextView textNine = ViewBindings.findChildViewById(view, id);
                                                            if (textNine != null) {
                                                                id = R.id.progressButtonTextTen;
                                                                MaterialTextView textTen = ViewBindings.findChildViewById(view, id);
                                                                if (textTen != null) {
                                                                    id = R.id.progressButtonTextEleven;
                                                                    MaterialTextView textEleven = ViewBindings.findChildViewById(view, id);
                                                                    // textEleven closes the nested chain, and everything
                                                                    // after it runs only when all sixteen earlier
                                                                    // children exist.
                                                                    if (textEleven != null) {
                                                                        // constraintLayout appears twice, in the root and
                                                                        // layoutOne positions.
                                                                        id = R.id.progressButtonBatteryLevelText;
                                                                        // From here on each lookup throws at once on null
                                                                        // instead of nesting. The message has the same form
                                                                        // as the shared throw, so callers see no difference.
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
                                                                        // rangeText and hvacRangeText are separate ids
                                                                        // looked up one after the other, and both must be
                                                                        // present.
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
                                                                        // If several of the six trailing views are missing,
                                                                        // only the earliest in this order is reported. For
                                                                        // example, with rangeText and stopChargingButton
                                                                        // both absent, the message names
                                                                        // R.id.progressButtonRangeText.
                                                                        AnimatedCompoundsButton remoteChargeButton = ViewBindings.findChildViewById(view, id);
                                                                        if (remoteChargeButton == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        id = R.id.progressButtonStopChargingButton;
                                                                        // Last lookup; once it passes, no further check can
                                                                        // fail before construction.
                                                                        AnimatedCompoundsButton stopChargingButton = ViewBindings.findChildViewById(view, id);
                                                                        if (stopChargingButton == null) {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                        }
                                                                        // Passes twenty-four arguments in constructor order.
                                                                        // constraintLayout fills both root and layoutOne,
                                                                        // and every other argument comes from a successful
                                                                        // lookup above.
                                                                        return new ProgressButtonBinding(constraintLayout, buttonOne, container, progressBar, textOne, constraintLayout, layoutTwo, textTwo, textThree, buttonTwo, textFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven, batteryLevelText, vehicleTypeText, rangeText, hvacRangeText, remoteChargeButton, stopChargingButton);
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
        // Reached only from the first sixteen lookups; the last six throw before getting here.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
