/*
 * Binds a delete-account confirmation section whose root ConstraintLayout doubles as
 * clContainsDeleteAccount and which has two required buttons, delete and cancel. bind finds both
 * before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of an included section that its enclosing binding looks up by id: the section itself
 * (its root, clContainsDeleteAccount) and its buttons.
 */
public final class HeaderBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainsDeleteAccount;

    @NonNull
    public final Button btnDeleteAccount;

    @NonNull
    public final Button btnCancel;

    private HeaderBinding4(@NonNull ConstraintLayout rootView, @NonNull Button btnDeleteAccount, @NonNull Button btnCancel) {
        this.rootView = rootView;
        // An alias of rootView rather than a separate child lookup, so it needs no id of its own
        // in the layout.
        this.clContainsDeleteAccount = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding4 bind(@NonNull View rootView) {
        // Nested checks take the place of a labeled block: id moves to btnCancel only after
        // btnDeleteAccount is found. A missing delete button is therefore reported even if cancel
        // is also missing.
        int id = R.id.btnDeleteAccount;
        Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
        if (btnDeleteAccount != null) {
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
                // The root cast comes last, so a root that is not a ConstraintLayout throws
                // ClassCastException only when both buttons exist.
                return new HeaderBinding4((ConstraintLayout) rootView, btnDeleteAccount, btnCancel);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
