package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class appbar_toolbar implements ViewBinding {
    @NonNull
    private final View rootView;

    private appbar_toolbar(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static appbar_toolbar bind(@NonNull View rootView) {
        return new appbar_toolbar(rootView);
    }
}
