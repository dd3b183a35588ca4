/*
 * Wraps an existing slider_card view, a ConstraintLayout root with icons, a Slider, a thumbnail
 * and two texts, in typed fields. Instances come only from bind, which looks each required child
 * up by id in a fixed order and throws naming the first one that is absent. The root is stored
 * both as root and as container.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class SliderCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * The root itself rather than a looked-up child; the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Slider slider;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    private SliderCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull ConstraintLayout container,
            @NonNull Slider slider,
            @NonNull AppCompatImageView thumbnail,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.slider = slider;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SliderCardBinding bind(@NonNull View root) {
        // Kept outside the labeled block so that after any break it still names the lookup that
        // failed.
        int id;
        missingId: {
            id = R.id.slider_card_left_icon;
            // findChildViewById skips root itself and casts to the declared type. A view under
            // this id that is not an AppCompatImageView fails here with ClassCastException.
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(root, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.slider_card_right_icon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(root, id);
            if (rightIcon == null) {
                break missingId;
            }

            // The cast comes after the two icon lookups, so a wrong-type root fails with
            // ClassCastException only once both icons were found.
            ConstraintLayout container = (ConstraintLayout) root;
            id = R.id.slider_card_slider;
            Slider slider = ViewBindings.findChildViewById(root, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.slider_card_thumbnail;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(root, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.slider_card_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.slider_card_subtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) {
                break missingId;
            }

            // container fills both the root and container slots.
            return new SliderCardBinding(container, leftIcon, rightIcon, container, slider, thumbnail, titleText, subtitleText);
        }
        // Example: with the subtitle absent, every earlier lookup succeeded and id holds
        // slider_card_subtitle, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
