/*
 * Wraps a layout whose only bound view is its FrameLayout root: inflate creates the view from
 * R.layout.simple_frame and bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resources.R;

public final class SimpleFrameBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    private SimpleFrameBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleFrameBinding bind(@NonNull View rootView) {
        // With no children to look up, this is bind's only validation. A non-null root that is not
        // a FrameLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SimpleFrameBinding((FrameLayout) rootView);
    }

    @NonNull
    public static SimpleFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attaching happens below. That step requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.simple_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
