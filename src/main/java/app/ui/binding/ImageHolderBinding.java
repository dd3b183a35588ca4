/*
 * Wraps an already inflated ConstraintLayout root and its one image child for typed access. bind
 * casts the root, finds the child under ID holderImage, and throws a NullPointerException naming
 * that ID if it is absent. There is no inflate method, so callers must supply the view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ImageHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final AppCompatImageView imageView;

    private ImageHolderBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final ConstraintLayout contentContainer,
        @NonNull final AppCompatImageView imageView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageHolderBinding bind(@NonNull final View rootView) {
        int id;
        id = R.id.holderImage;
        // The cast runs before the lookup, so a root of another class fails with
        // ClassCastException even when holderImage is present.
        final ConstraintLayout contentContainer = (ConstraintLayout) rootView;
        final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The one cast root fills both rootView and contentContainer, so getRoot() ==
        // contentContainer.
        return new ImageHolderBinding(contentContainer, contentContainer, imageView);
    }
}
