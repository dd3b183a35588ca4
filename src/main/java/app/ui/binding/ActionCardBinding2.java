/*
 * Wraps an already inflated action card view. It looks up five required children by id and exposes
 * them as final fields next to the CoordinatorLayout root. The constructor is private, so bind is
 * the only factory. There is no inflate method here, so callers must inflate the layout themselves
 * and pass its root in.
 */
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

public final class ActionCardBinding2 implements ViewBinding {
    public final ConstraintLayout layout;
    public final AnimatedCompoundsButton button;
    public final AppCompatImageView image;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    /**
     * Held privately and returned through getRoot, typed as CoordinatorLayout to narrow the
     * ViewBinding return type.
     */
    private final CoordinatorLayout root;

    private ActionCardBinding2(
            CoordinatorLayout root,
            ConstraintLayout layout,
            AnimatedCompoundsButton button,
            AppCompatImageView image,
            MaterialTextView textOne,
            MaterialTextView textTwo) {
        this.root = root;
        this.layout = layout;
        this.button = button;
        this.image = image;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Checks the children in a fixed order and stops at the first one that is null. Because id
     * always holds the id of the lookup that failed, the message names that view. For example, if
     * actionCardImage is missing, id is R.id.actionCardImage when control drops to the throw.
     */
    public static ActionCardBinding2 bind(View view) {
        String resourceName;
        int id = R.id.actionCardLayout;
        ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
        if (layout != null) {
            id = R.id.actionCardButton;
            AnimatedCompoundsButton button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.actionCardImage;
                AppCompatImageView image = ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = R.id.actionCardTextOne;
                    MaterialTextView textOne = ViewBindings.findChildViewById(view, id);
                    if (textOne != null) {
                        id = R.id.actionCardTextTwo;
                        MaterialTextView textTwo = ViewBindings.findChildViewById(view, id);
                        if (textTwo != null) {
                            // The root cast runs only after all five children are found, so a root
                            // of another type passes every lookup and then fails with
                            // ClassCastException.
                            return new ActionCardBinding2((CoordinatorLayout) view, layout, button, image, textOne, textTwo);
                        }
                    }
                }
            }
        }
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
