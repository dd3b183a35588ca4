/*
 * Binds a layout with a divider and two AppCompatImageView icons under a ConstraintLayout root.
 * bind checks the divider, casts the root, then checks the start and end icons, throwing a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class IconPairBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView startIcon;

    @NonNull
    public final AppCompatImageView endIcon;

    @NonNull
    public final ConstraintLayout content;

    private final ConstraintLayout root;

    /**
     * Parameter order differs from field order: content comes third, before the icons, so the call
     * in bind must follow this list.
     */
    private IconPairBinding(@NonNull ConstraintLayout root,
                            @NonNull View divider,
                            @NonNull ConstraintLayout content,
                            @NonNull AppCompatImageView startIcon,
                            @NonNull AppCompatImageView endIcon) {
        this.root = root;
        this.divider = divider;
        this.content = content;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconPairBinding bind(@NonNull View rootView) {
        int id = R.id.iconPairDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            // content is the root view itself, later passed as both root and content; the cast
            // runs only after the divider is found.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = R.id.iconPairStartIcon;
            AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon != null) {
                id = R.id.iconPairEndIcon;
                AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
                if (endIcon != null) {
                    return new IconPairBinding(content, divider, content, startIcon, endIcon);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
