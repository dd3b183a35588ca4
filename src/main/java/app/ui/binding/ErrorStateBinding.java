/*
 * Finds the two child views of an error-state section and keeps them as plain Views, so callers
 * get no widget-specific type. HeaderBinding.bind also calls bind on the included section it
 * finds, and any exception thrown here passes out of that call unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of the error state of a garage header: the error view and the progress view that
 * replaces it while a retry runs.
 */
public final class ErrorStateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View errorView;

    @NonNull
    public final View progressView;

    private ErrorStateBinding(@NonNull View rootView, @NonNull View errorView, @NonNull View progressView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorStateBinding bind(@NonNull View rootView) {
        // id is overwritten only once the error view is found, so the message names whichever of
        // the two lookups failed first. No cast is applied to the root.
        int id = R.id.errorStateErrorView;
        View errorView = ViewBindings.findChildViewById(rootView, id);
        if (errorView != null) {
            id = R.id.errorStateProgressView;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView != null) {
                return new ErrorStateBinding(rootView, errorView, progressView);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
