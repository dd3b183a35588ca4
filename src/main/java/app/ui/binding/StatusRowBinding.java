/*
 * Looks up the views of a row layout with a ConstraintLayout root, two image views and a title
 * text view. There is no inflate method, so bind works on an existing tree. It finds R.id.YR,
 * R.id.aS and R.id.bS in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import resources.R;

public final class StatusRowBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Set to the root by bind, not looked up by ID.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconStart;

    public final MaterialTextView titleText;

    public final AppCompatImageView iconEnd;

    /**
     * The row's root, which the screens hide or make non-clickable as a whole.
     */
    public final ConstraintLayout container;

    /**
     * Takes no container argument: container is filled from rootLayout. So rootLayout, container
     * and, when built through bind, contentLayout are one ConstraintLayout.
     */
    private StatusRowBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
                             AppCompatImageView iconStart, MaterialTextView titleText, AppCompatImageView iconEnd) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconStart = iconStart;
        this.titleText = titleText;
        this.iconEnd = iconEnd;
        this.container = rootLayout;
    }

    public static StatusRowBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of another type throws ClassCastException
        // even if all children exist.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.YR;
        AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
        if (iconStart != null) {
            id = R.id.aS;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.bS;
                AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
                if (iconEnd != null) {
                    return new StatusRowBinding(root, root, iconStart, titleText, iconEnd);
                }
            }
        }
        // Example: if R.id.YR is found but R.id.aS is not, id is R.id.aS and the message names
        // that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
