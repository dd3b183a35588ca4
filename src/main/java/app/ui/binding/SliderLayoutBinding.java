/*
 * Binds the sliderLayout: a ConstraintLayout root with a slider frame, top and bottom panels, a
 * Material Slider, a nested control bar and five text labels. inflate and inflateWithParent
 * produce the view and pass it to bind. bind looks up ten children in a fixed order, wraps the
 * sliderControls view in a ToolbarBinding, and throws a NullPointerException naming the first id
 * whose lookup returns null. No field here aliases the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SliderLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout sliderFrame;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final Slider slider;

    /**
     * Wraps the view with id sliderControls; its own children are reached through this nested
     * binding.
     */
    @NonNull
    public final ToolbarBinding controlBinding;

    @NonNull
    public final MaterialTextView valueLabel;

    @NonNull
    public final MaterialTextView minLabel;

    @NonNull
    public final MaterialTextView maxLabel;

    @NonNull
    public final MaterialTextView stepLabel;

    @NonNull
    public final MaterialTextView unitLabel;

    private SliderLayoutBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout sliderFrame, @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomPanel, @NonNull Slider slider, @NonNull ToolbarBinding controlBinding, @NonNull MaterialTextView valueLabel, @NonNull MaterialTextView minLabel, @NonNull MaterialTextView maxLabel, @NonNull MaterialTextView stepLabel, @NonNull MaterialTextView unitLabel) {
        this.root = root;
        this.sliderFrame = sliderFrame;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.slider = slider;
        this.controlBinding = controlBinding;
        this.valueLabel = valueLabel;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.stepLabel = stepLabel;
        this.unitLabel = unitLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is inflated detached and its root layout attributes
        // get no container to build parameters from.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SliderLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so inflate returns the layout's own root, which bind needs.
        // Attaching happens afterwards and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.sliderLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SliderLayoutBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.sliderFrame;
            FrameLayout sliderFrame = ViewBindings.findChildViewById(rootView, id);
            if (sliderFrame == null) {
                break missingId;
            }

            id = R.id.topPanel;
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            // The lookup's type comes from the variable, so a view of another type with this id
            // fails with a ClassCastException rather than the missing-id message.
            id = R.id.slider;
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.sliderControls;
            View controlBinding = ViewBindings.findChildViewById(rootView, id);
            if (controlBinding == null) {
                break missingId;
            }
            // Runs as soon as the controls view is found, before the five labels are checked.
            ToolbarBinding binding_controlBinding = ToolbarBinding.bind(controlBinding);

            id = R.id.valueLabel;
            MaterialTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }

            id = R.id.minLabel;
            MaterialTextView minLabel = ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = R.id.maxLabel;
            MaterialTextView maxLabel = ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            id = R.id.stepLabel;
            MaterialTextView stepLabel = ViewBindings.findChildViewById(rootView, id);
            if (stepLabel == null) {
                break missingId;
            }

            id = R.id.unitLabel;
            MaterialTextView unitLabel = ViewBindings.findChildViewById(rootView, id);
            if (unitLabel == null) {
                break missingId;
            }

            // Argument order must match the constructor. The five labels share one type, so
            // swapping any two still compiles but binds the wrong view to a field.
            return new SliderLayoutBinding((ConstraintLayout) rootView, sliderFrame, topPanel,
                    bottomPanel, slider, binding_controlBinding, valueLabel, minLabel, maxLabel,
                    stepLabel, unitLabel);
        }
        // Reached only by break, with id holding the failed lookup. A layout lacking only
        // stepLabel passes eight lookups, sets id to stepLabel and reports that name, and
        // unitLabel is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
