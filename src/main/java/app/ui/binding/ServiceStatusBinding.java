/*
 * Binds the service status section. bind takes the root itself as the container and requires
 * continueButton beneath it, throwing a NullPointerException with that id's resource name when it
 * is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.R;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class ServiceStatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialButton continueButton;

    private ServiceStatusBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
            @NonNull MaterialButton continueButton) {
        this.rootView = rootView;
        this.container = container;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root must itself be a ConstraintLayout, or the cast fails with ClassCastException before
     * any lookup. container and rootView are then the same object.
     */
    @NonNull
    public static ServiceStatusBinding bind(@NonNull View rootView) {
        // The root is the section's container.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id = R.id.continueButton;
        MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
        // Only the button is looked up, so its absence is the only failure that is reported by id.
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ServiceStatusBinding(rootView, container, continueButton);
    }
}
