/*
 * Holds typed references to a divider and two icons inside a layout rooted in a ConstraintLayout.
 * bind finds each child by id, in the order divider, start icon, end icon. It throws a
 * NullPointerException naming the first one that is missing. Only when all three are found does it
 * cast the root and build the binding, whose root getRoot then returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ImagePairBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final View divider;

    public final AppCompatImageView iconStart;

    public final AppCompatImageView iconEnd;

    private ImagePairBinding(ConstraintLayout rootLayout, View divider, AppCompatImageView iconStart,
            AppCompatImageView iconEnd) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
    }

    public static ImagePairBinding bind(@NonNull View rootView) {
        Object target = rootView;
        View divider = ViewBindings.findChildViewById((View) target, R.id.image_pair_divider);
        if (divider == null) throw new NullPointerException("Missing required view with ID: ".concat(((View) target).getResources().getResourceName(R.id.image_pair_divider)));
        AppCompatImageView iconStart = ViewBindings.findChildViewById((View) target, R.id.image_pair_icon_start);
        if (iconStart == null) throw new NullPointerException("Missing required view with ID: ".concat(((View) target).getResources().getResourceName(R.id.image_pair_icon_start)));
        AppCompatImageView iconEnd = ViewBindings.findChildViewById((View) target, R.id.image_pair_icon_end);
        if (iconEnd == null) throw new NullPointerException("Missing required view with ID: ".concat(((View) target).getResources().getResourceName(R.id.image_pair_icon_end)));
        // rootView is cast only here, so a root that is not a ConstraintLayout fails with
        // ClassCastException after all three lookups have succeeded.
        return new ImagePairBinding((ConstraintLayout) rootView, divider, iconStart, iconEnd);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
