/*
 * Binds the inputForm layout, whose root is a FrameLayout, to typed fields for its child views.
 * The inflate overloads create the tree and pass the root to bind. bind looks up children by id in
 * order and wraps the view under R.id.toolbar in a nested ToolbarBinding. It fails with a
 * NullPointerException naming the first id that finds no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class InputFormBinding implements ViewBinding {
    private final FrameLayout root;

    public final ConstraintLayout container;

    /**
     * Nested binding for the subtree found under R.id.toolbar; the field name differs from the id,
     * so a missing header is reported as toolbar.
     */
    public final ToolbarBinding header;

    public final TextInputEditText inputField;

    public final TextInputLayout inputLayout;

    /**
     * Same object as root: bind sets both from one cast of rootView.
     */
    public final FrameLayout frameLayout;

    public final MaterialTextView helperText;

    private InputFormBinding(FrameLayout root, ConstraintLayout container,
            ToolbarBinding header, TextInputEditText inputField,
            TextInputLayout inputLayout, FrameLayout frameLayout,
            MaterialTextView helperText) {
        this.root = root;
        this.container = container;
        this.header = header;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.frameLayout = frameLayout;
        this.helperText = helperText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attach makes the inflater return the layout root itself, which bind
        // requires. Attaching to parent happens below only on request, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.inputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            ToolbarBinding bindingHeader = ToolbarBinding.bind(header);

            id = R.id.inputField;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // Reuses the root rather than looking up a child, so this step cannot break out; a
            // root that is not a FrameLayout throws ClassCastException here.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = R.id.helperText;
            MaterialTextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            return new InputFormBinding((FrameLayout) rootView, container, bindingHeader,
                    inputField, inputLayout, frameLayout, helperText);
        }
        // Only a break reaches here; id holds the first failing lookup, such as R.id.inputField
        // when both the field and its layout are absent, and getResourceName turns it into its
        // full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
