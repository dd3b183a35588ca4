/*
 * Binds a delete-success section whose root ConstraintLayout is exposed twice, as getRoot() and as
 * clContainsDeleteSuccess, next to its single required OK button.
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
 * (its root, clContainsDeleteSuccess) and its buttons.
 */
public final class FooterBinding6 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainsDeleteSuccess;

    @NonNull
    public final Button btnOk;

    private FooterBinding6(@NonNull ConstraintLayout rootView, @NonNull Button btnOk) {
        this.rootView = rootView;
        // Same object as rootView, so either reference may be used to show or hide the whole
        // section.
        this.clContainsDeleteSuccess = rootView;
        this.btnOk = btnOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding6 bind(@NonNull View rootView) {
        int id = R.id.btnOk;
        Button btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk != null) {
            // The cast runs only after btnOk is found, so a root of another type fails with
            // ClassCastException instead of the missing-view message.
            return new FooterBinding6((ConstraintLayout) rootView, btnOk);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
