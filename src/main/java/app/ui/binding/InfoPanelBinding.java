/*
 * Binds an info panel whose root is a ConstraintLayout, finding two nested ConstraintLayouts, two
 * images, a divider and five text views by id. Only bind is offered, so the caller supplies an
 * already inflated view. bind runs ten lookups in a fixed order. It either returns a binding
 * holding them with the root or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class InfoPanelBinding implements ViewBinding {
    /**
     * Found by their own ids, so these are child layouts separate from the root.
     */
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    /**
     * Typed as plain View, so any view type carrying R.id.infoPanelDivider satisfies the lookup;
     * only its presence is checked.
     */
    public final View divider;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final MaterialTextView textFour;
    public final MaterialTextView textFive;
    /**
     * Returned by getRoot and set from the cast at the end of bind.
     */
    private final ConstraintLayout root;

    private InfoPanelBinding(ConstraintLayout root, ConstraintLayout layoutOne, ConstraintLayout layoutTwo, ImageView imageOne, ImageView imageTwo, View divider, MaterialTextView textOne, MaterialTextView textTwo, MaterialTextView textThree, MaterialTextView textFour, MaterialTextView textFive) {
        this.root = root;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.divider = divider;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * id is reassigned before every lookup so the throw after the nested chain can report which
     * one failed. With infoPanelImageTwo missing, the first three lookups succeed, id becomes
     * R.id.infoPanelImageTwo, the null test fails, and the message names that id.
     */
    public static InfoPanelBinding bind(View view) {
        String resourceName;
        int id = R.id.infoPanelLayoutOne;
        ConstraintLayout layoutOne = ViewBindings.findChildViewById(view, id);
        if (layoutOne != null) {
            id = R.id.infoPanelLayoutTwo;
            ConstraintLayout layoutTwo = ViewBindings.findChildViewById(view, id);
            if (layoutTwo != null) {
                id = R.id.infoPanelImageOne;
                // ViewBindings.findChildViewById is generic, so each result is cast to the
                // declared type at the assignment. A view with the right id but a different class
                // fails there with ClassCastException, not with the missing-view error.
                ImageView imageOne = ViewBindings.findChildViewById(view, id);
                if (imageOne != null) {
                    id = R.id.infoPanelImageTwo;
                    ImageView imageTwo = ViewBindings.findChildViewById(view, id);
                    if (imageTwo != null) {
                        id = R.id.infoPanelDivider;
                        View divider = ViewBindings.findChildViewById(view, id);
                        if (divider != null) {
                            id = R.id.infoPanelTextOne;
                            MaterialTextView textOne = ViewBindings.findChildViewById(view, id);
                            if (textOne != null) {
                                id = R.id.infoPanelTextTwo;
                                MaterialTextView textTwo = ViewBindings.findChildViewById(view, id);
                                if (textTwo != null) {
                                    id = R.id.infoPanelTextThree;
                                    MaterialTextView textThree = ViewBindings.findChildViewById(view, id);
                                    if (textThree != null) {
                                        id = R.id.infoPanelTextFour;
                                        MaterialTextView textFour = ViewBindings.findChildViewById(view, id);
                                        if (textFour != null) {
                                            id = R.id.infoPanelTextFive;
                                            MaterialTextView textFive = ViewBindings.findChildViewById(view, id);
                                            if (textFive != null) {
                                                // The root cast comes last, after all ten children
                                                // are found.
                                                return new InfoPanelBinding((ConstraintLayout) view, layoutOne, layoutTwo, imageOne, imageTwo, divider, textOne, textTwo, textThree, textFour, textFive);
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
        // Shared fall-through for every failed check in the chain.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
