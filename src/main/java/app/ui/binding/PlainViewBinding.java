/*
 * Wraps any view as a binding without looking up children, so the same object serves as both root
 * and contentView.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PlainViewBinding implements ViewBinding {
    private final View root;

    public final View contentView;

    private PlainViewBinding(View root, View contentView) {
        this.root = root;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds to an existing root view. */
    public static PlainViewBinding bind(View rootView) {
        // No id lookup runs here, so this check is the only guard against a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlainViewBinding(rootView, rootView);
    }

}
