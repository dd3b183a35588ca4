/*
 * Looks up the three children of the restrictions header in order (button, divider and icon) and
 * stores them with the root cast to ConstraintLayout. The divider is held as a plain View, so any
 * view type under offensesHeaderDivider satisfies bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.R;

/**
 * Binding of the restrictions screen's header: its add button, divider and icon.
 */
public final class OffensesHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View divider;

    /**
     * Holds the view found under offensesHeaderIcon, typed as an AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView labelFour;

    private OffensesHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
            @NonNull View divider, @NonNull AppCompatImageView labelFour) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.divider = divider;
        this.labelFour = labelFour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OffensesHeaderBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out with id naming it. The root is cast only once all three are
        // found, so a wrong root type surfaces as ClassCastException rather than the missing-view
        // message.
        missingId: {
            id = R.id.offensesHeaderActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.offensesHeaderDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.offensesHeaderIcon;
            AppCompatImageView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            return new OffensesHeaderBinding((ConstraintLayout) rootView, actionButton, divider, labelFour);
        }
        // The message is the fixed prefix plus the id's full resource name, such as one ending in
        // id/offensesHeaderDivider.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
