/*
 * Binds a ConstraintLayout root holding a TextInputEditText and two MaterialTextViews, and can
 * inflate the text_input_2 layout itself before binding. The root is kept both as the private root
 * and as the public container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class TextInputBinding2 implements ViewBinding {
    public final MaterialTextView text1;
    public final MaterialTextView text2;
    public final ConstraintLayout container;
    private final ConstraintLayout root;
    public final TextInputEditText textInput;

    private TextInputBinding2(final ConstraintLayout root, final TextInputEditText textInput,
                              final ConstraintLayout container, final MaterialTextView text1,
                              final MaterialTextView text2) {
        this.root = root;
        this.textInput = textInput;
        this.container = container;
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * Checks run textInput, text1, text2, each after reassigning id, so the exception names the
     * first one missing. The cast to ConstraintLayout happens only once textInput exists.
     */
    public static TextInputBinding2 bind(final View rootView) {
        int id = R.id.textInput;
        final TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
        if (textInput != null) {
            final ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.textInputText1;
            final MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 != null) {
                id = R.id.textInputText2;
                final MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
                if (text2 != null) {
                    // container fills both the root and the container parameters.
                    return new TextInputBinding2(container, textInput, container, text1, text2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, leaving the root detached for the caller to add.
     */
    public static TextInputBinding2 inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached while still letting parent supply layout params, then adds the root itself
     * when attachToParent is true, so parent must be non-null in that case. bind runs last, so a
     * layout lacking any of the three views throws here after the root may already have been added
     * to parent.
     */
    public static TextInputBinding2 inflate(final LayoutInflater inflater, final ViewGroup parent,
                                            final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.text_input_2, parent, false);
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
