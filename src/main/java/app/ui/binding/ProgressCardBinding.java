/*
 * Looks up the views of a layout with a ConstraintLayout root that holds a FrameLayout, a close
 * button, a Lottie animation view and two text views. There is no inflate method: bind takes an
 * existing tree, finds the five children by ID in a fixed order, and casts the root only once all
 * of them are present. The first missing child is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import resources.R;

public final class ProgressCardBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final FrameLayout container;

    public final AppCompatImageButton closeButton;

    public final LottieAnimationView animation;

    public final MaterialTextView titleText;

    public final MaterialTextView messageText;

    private ProgressCardBinding(ConstraintLayout rootLayout, FrameLayout container,
                                AppCompatImageButton closeButton, LottieAnimationView animation,
                                MaterialTextView titleText, MaterialTextView messageText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.closeButton = closeButton;
        this.animation = animation;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static ProgressCardBinding bind(View rootView) {
        // id is reassigned before every lookup, so the error path below names the lookup that
        // failed.
        int id = R.id.wc;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.we;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.Pj;
                // The LottieAnimationView type is enforced by this assignment; a view of another
                // type under R.id.Pj throws ClassCastException.
                LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
                if (animation != null) {
                    id = R.id.Up;
                    MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.sJ;
                        MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
                        if (messageText != null) {
                            // The root cast is the last step, so a missing child is reported
                            // before a root of the wrong type.
                            return new ProgressCardBinding((ConstraintLayout) rootView, container, closeButton, animation, titleText, messageText);
                        }
                    }
                }
            }
        }
        // Example: if R.id.wc, R.id.we and R.id.Pj resolve but R.id.Up does not, id is R.id.Up and
        // the message names its resource; R.id.sJ is never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
