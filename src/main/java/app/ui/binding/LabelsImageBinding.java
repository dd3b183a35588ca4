/*
 * Binds an already inflated layout whose ConstraintLayout root holds three text labels and an
 * icon. There is no inflate method, so callers inflate elsewhere and pass the view to bind. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class LabelsImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as root, set from the same cast of rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final AppCompatImageView iconView;

    private LabelsImageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView labelOne, @NonNull MaterialTextView labelTwo, @NonNull MaterialTextView labelThree, @NonNull AppCompatImageView iconView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LabelsImageBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with a ClassCastException even if every child id is present.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.labelOne;
            MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            MaterialTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelsIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            return new LabelsImageBinding((ConstraintLayout) rootView, contentLayout, labelOne,
                    labelTwo, labelThree, iconView);
        }
        // id is assigned before each break, so it holds the failed lookup. If labelOne and
        // labelTwo exist but labelThree does not, labelThree's name is reported and labelsIcon is
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
