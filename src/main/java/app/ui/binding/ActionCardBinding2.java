package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;


import resources.R;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

/**
 * Binding for the action card. The root is a CoordinatorLayout, while layout is a ConstraintLayout
 * child. It has no inflate methods, so it binds only to an existing view.
 */
public final class ActionCardBinding2 implements ViewBinding {
    public final ConstraintLayout layout;
    public final AnimatedCompoundsButton button;
    public final AppCompatImageView image;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    private final CoordinatorLayout root;

    private ActionCardBinding2(
            CoordinatorLayout coordinatorLayout,
            ConstraintLayout constraintLayout,
            AnimatedCompoundsButton animatedCompoundsButton,
            AppCompatImageView appCompatImageView,
            MaterialTextView materialTextView,
            MaterialTextView materialTextView2) {
        this.root = coordinatorLayout;
        this.layout = constraintLayout;
        this.button = animatedCompoundsButton;
        this.image = appCompatImageView;
        this.textOne = materialTextView;
        this.textTwo = materialTextView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Five lookups run in a fixed order. The first null ends the chain, and id then names that
     * view in the exception.
     */
    public static ActionCardBinding2 bind(View view) {
        String resourceName;
        int id = R.id.actionCardLayout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.actionCardButton;
            AnimatedCompoundsButton animatedCompoundsButton = ViewBindings.findChildViewById(view, id);
            if (animatedCompoundsButton != null) {
                id = R.id.actionCardImage;
                AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    id = R.id.actionCardTextOne;
                    MaterialTextView materialTextView = ViewBindings.findChildViewById(view, id);
                    if (materialTextView != null) {
                        id = R.id.actionCardTextTwo;
                        MaterialTextView materialTextView2 = ViewBindings.findChildViewById(view, id);
                        if (materialTextView2 != null) {
                            // The CoordinatorLayout cast happens only after all five children were
                            // found. A wrong root type therefore shows up as ClassCastException
                            // rather than as a missing-view message.
                            return new ActionCardBinding2((CoordinatorLayout) view, constraintLayout, animatedCompoundsButton, appCompatImageView, materialTextView, materialTextView2);
                        }
                    }
                }
            }
        }
        // id still holds the id of the failed lookup.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
