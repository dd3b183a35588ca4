/*
 * Binds the text rows layout: inflate creates R.layout.textRows and bind finds six text views and
 * one nested ConstraintLayout under the ConstraintLayout root. The lookups run in a fixed nested
 * order, and any null ends the chain with a NullPointerException naming that id. Otherwise the
 * private constructor stores the seven children and the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class TextRowsBinding implements ViewBinding {
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final MaterialTextView textFour;
    /**
     * A child ConstraintLayout found by R.id.textRowsLayout, separate from the root; it is the
     * fifth lookup, between textFour and textFive.
     */
    public final ConstraintLayout layout;
    public final MaterialTextView textFive;
    public final MaterialTextView textSix;
    /**
     * Set from the root cast at the end of bind and returned by getRoot.
     */
    private final ConstraintLayout root;

    private TextRowsBinding(
            ConstraintLayout root,
            MaterialTextView textOne,
            MaterialTextView textTwo,
            MaterialTextView textThree,
            MaterialTextView textFour,
            ConstraintLayout layout,
            MaterialTextView textFive,
            MaterialTextView textSix) {
        this.root = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.layout = layout;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    /**
     * Passes null and false, the only argument pair the three-argument form accepts without a
     * parent.
     */
    public static TextRowsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates detached and attaches by hand only when attachToParent is true, so a null parent is allowed
     * only with attachToParent false.
     */
    public static TextRowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout's own root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.textRows, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each step stores the id it is about to look up, so on failure the fall-through throw names
     * it. For example, with textRowsLayout absent, the first four text lookups pass and the
     * message names R.id.textRowsLayout.
     */
    public static TextRowsBinding bind(View view) {
        String resourceName;
        int id = R.id.textRowsTextOne;
        MaterialTextView textOne = ViewBindings.findChildViewById(view, id);
        if (textOne != null) {
            id = R.id.textRowsTextTwo;
            MaterialTextView textTwo = ViewBindings.findChildViewById(view, id);
            if (textTwo != null) {
                id = R.id.textRowsTextThree;
                MaterialTextView textThree = ViewBindings.findChildViewById(view, id);
                if (textThree != null) {
                    id = R.id.textRowsTextFour;
                    MaterialTextView textFour = ViewBindings.findChildViewById(view, id);
                    if (textFour != null) {
                        id = R.id.textRowsLayout;
                        ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
                        if (layout != null) {
                            id = R.id.textRowsTextFive;
                            MaterialTextView textFive = ViewBindings.findChildViewById(view, id);
                            if (textFive != null) {
                                id = R.id.textRowsTextSix;
                                MaterialTextView textSix = ViewBindings.findChildViewById(view, id);
                                if (textSix != null) {
                                    // The root cast is the last step, after all seven children are
                                    // found, so a root of another type throws ClassCastException
                                    // only then.
                                    return new TextRowsBinding((ConstraintLayout) view, textOne, textTwo, textThree, textFour, layout, textFive, textSix);
                                }
                            }
                        }
                    }
                }
            }
        }
        // One throw serves every failed lookup in the chain.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
