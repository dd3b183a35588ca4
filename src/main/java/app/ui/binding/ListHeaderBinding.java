package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ListHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        return new ListHeaderBinding(rootView);
    }
}
