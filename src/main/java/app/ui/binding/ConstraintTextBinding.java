/*
 * Holds the single text view of the constraintText layout and can inflate that layout itself
 * before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binds the constraintText layout. The root must be a ConstraintLayout, and a MaterialTextView
 * with R.id.constraintText must sit under it.
 */
public final class ConstraintTextBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final MaterialTextView text;

    private ConstraintTextBinding(final ConstraintLayout root, final MaterialTextView text) {
        this.root = root;
        this.text = text;
    }

    /**
     * The cast runs only once the text view is found; otherwise the message names constraintText.
     */
    public static ConstraintTextBinding bind(final View rootView) {
        final int id = R.id.constraintText;
        final MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            return new ConstraintTextBinding((ConstraintLayout) rootView, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToParent false so the inflater can still use parent to build the root's
     * layout params, then adds the root to parent by hand when asked. parent must therefore be
     * non-null whenever attachToParent is true, or addView fails. bind runs on the new root
     * afterwards, so a layout without the text view throws here, after any attachment.
     */
    public static ConstraintTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.constraintText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
