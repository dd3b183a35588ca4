package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the info panel. root, layoutOne and layoutTwo are three distinct ConstraintLayouts:
 * the root is the view passed to bind, and the other two are found by id.
 */
public final class InfoPanelBinding implements ViewBinding {
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    /**
     * Typed as plain View, so any view class under infoPanelDivider is accepted.
     */
    public final View divider;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final MaterialTextView textFour;
    public final MaterialTextView textFive;
    private final ConstraintLayout root;

    /**
     * The root comes first, then the children in field order. bind's call must match this order,
     * because three parameters share the ConstraintLayout type and a swap would still compile.
     */
    private InfoPanelBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, ImageView imageView2, View view, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        this.root = constraintLayout;
        this.layoutOne = constraintLayout2;
        this.layoutTwo = constraintLayout3;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.divider = view;
        this.textOne = materialTextView;
        this.textTwo = materialTextView2;
        this.textThree = materialTextView3;
        this.textFour = materialTextView4;
        this.textFive = materialTextView5;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Ten lookups run in field order. The first null ends the chain, and id then names that view
     * in the exception. Every lookup runs before the root is cast.
     */
    public static InfoPanelBinding bind(View view) {
        String resourceName;
        int id = R.id.infoPanelLayoutOne;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.infoPanelLayoutTwo;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
            if (constraintLayout2 != null) {
                id = R.id.infoPanelImageOne;
                ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.infoPanelImageTwo;
                    ImageView imageView2 = ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.infoPanelDivider;
                        // There is no cast here, so only absence, not type, can fail this step.
                        View findChildViewById = ViewBindings.findChildViewById(view, id);
                        if (findChildViewById != null) {
                            id = R.id.infoPanelTextOne;
                            MaterialTextView materialTextView = ViewBindings.findChildViewById(view, id);
                            if (materialTextView != null) {
                                id = R.id.infoPanelTextTwo;
                                MaterialTextView materialTextView2 = ViewBindings.findChildViewById(view, id);
                                if (materialTextView2 != null) {
                                    id = R.id.infoPanelTextThree;
                                    MaterialTextView materialTextView3 = ViewBindings.findChildViewById(view, id);
                                    if (materialTextView3 != null) {
                                        id = R.id.infoPanelTextFour;
                                        MaterialTextView materialTextView4 = ViewBindings.findChildViewById(view, id);
                                        if (materialTextView4 != null) {
                                            id = R.id.infoPanelTextFive;
                                            MaterialTextView materialTextView5 = ViewBindings.findChildViewById(view, id);
                                            if (materialTextView5 != null) {
                                                // The root cast comes last, so a root that is not a
                                                // ConstraintLayout throws ClassCastException only
                                                // once all ten children were found.
                                                return new InfoPanelBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, imageView, imageView2, findChildViewById, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5);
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
        // getResourceName gives the full resource name of the id whose lookup returned null.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
