/*
 * Wraps a ConstraintLayout root and the single image found under R.id.singleImage; bind is the
 * only way to build it, and it throws NullPointerException naming that id when the image is
 * absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ImageOnlyBinding implements ViewBinding {
    public final AppCompatImageView image;
    private final ConstraintLayout root;

    private ImageOnlyBinding(final ConstraintLayout root, final AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageOnlyBinding bind(final View rootView) {
        final int imageId = R.id.singleImage;
        final View imageView = rootView;
        final AppCompatImageView image = ViewBindings.findChildViewById(imageView, imageId);
        if (image != null) {
            // The root is cast only after the image is found, so a missing image reports as
            // NullPointerException first, while a root of another class throws ClassCastException
            // here.
            return new ImageOnlyBinding((ConstraintLayout) rootView, image);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(imageId));
    }
}
