package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the text rows layout. The root is a ConstraintLayout, and layout is a separate
 * nested ConstraintLayout found by textRowsLayout, not the root itself.
 */
public final class TextRowsBinding implements ViewBinding {
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final MaterialTextView textFour;
    public final ConstraintLayout layout;
    public final MaterialTextView textFive;
    public final MaterialTextView textSix;
    private final ConstraintLayout root;

    private TextRowsBinding(
            ConstraintLayout constraintLayout,
            MaterialTextView materialTextView,
            MaterialTextView materialTextView2,
            MaterialTextView materialTextView3,
            MaterialTextView materialTextView4,
            ConstraintLayout constraintLayout2,
            MaterialTextView materialTextView5,
            MaterialTextView materialTextView6) {
        this.root = constraintLayout;
        this.textOne = materialTextView;
        this.textTwo = materialTextView2;
        this.textThree = materialTextView3;
        this.textFour = materialTextView4;
        this.layout = constraintLayout2;
        this.textFive = materialTextView5;
        this.textSix = materialTextView6;
    }

    public static TextRowsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates detached and attaches by hand only when z is true, so a null viewGroup is allowed
     * only with z false.
     */
    public static TextRowsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.textRows, viewGroup, false);
        if (z) viewGroup.addView(inflate);
        return bind(inflate);
    }

    /**
     * Resolves the six texts and the inner layout in field order. The first null lookup ends the
     * chain, and id keeps that view's id for the error message.
     */
    public static TextRowsBinding bind(View view) {
        String resourceName;
        int id = R.id.textRowsTextOne;
        MaterialTextView materialTextView = ViewBindings.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.textRowsTextTwo;
            MaterialTextView materialTextView2 = ViewBindings.findChildViewById(view, id);
            if (materialTextView2 != null) {
                id = R.id.textRowsTextThree;
                MaterialTextView materialTextView3 = ViewBindings.findChildViewById(view, id);
                if (materialTextView3 != null) {
                    id = R.id.textRowsTextFour;
                    MaterialTextView materialTextView4 = ViewBindings.findChildViewById(view, id);
                    if (materialTextView4 != null) {
                        id = R.id.textRowsLayout;
                        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                            id = R.id.textRowsTextFive;
                            MaterialTextView materialTextView5 = ViewBindings.findChildViewById(view, id);
                            if (materialTextView5 != null) {
                                id = R.id.textRowsTextSix;
                                MaterialTextView materialTextView6 = ViewBindings.findChildViewById(view, id);
                                if (materialTextView6 != null) {
                                    // The root is cast only here, after all seven lookups succeed.
                                    // A root of another type therefore surfaces as
                                    // ClassCastException rather than as a missing-view error.
                                    return new TextRowsBinding((ConstraintLayout) view, materialTextView, materialTextView2, materialTextView3, materialTextView4, constraintLayout, materialTextView5, materialTextView6);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the exception text.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
