/*
 * Binds the framedButtonImage layout: an animated button, two icons, a nested detail section and
 * two text views under a FrameLayout root. inflate delegates to inflateWithParent, which inflates
 * detached, optionally adds the view to parent and calls bind. bind looks up each child in a fixed
 * order and wraps the detail view in a MainScreenBinding. On the first absent id it throws a
 * NullPointerException carrying that id's resource name, so a returned binding never has an empty
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class FramedButtonImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AnimatedCompoundsButton button;

    @NonNull
    public final AppCompatImageView leftIcon;

    /**
     * Same object as root; no separate view with its own id backs it.
     */
    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Wraps the view found by id detailContainer, so its children are reached through this nested
     * binding rather than through fields here.
     */
    @NonNull
    public final MainScreenBinding detailBinding;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    private FramedButtonImageBinding(@NonNull FrameLayout root, @NonNull AnimatedCompoundsButton button, @NonNull AppCompatImageView leftIcon, @NonNull FrameLayout iconContainer, @NonNull AppCompatImageView rightIcon, @NonNull MainScreenBinding detailBinding, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
        this.root = root;
        this.button = button;
        this.leftIcon = leftIcon;
        this.iconContainer = iconContainer;
        this.rightIcon = rightIcon;
        this.detailBinding = detailBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FramedButtonImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FramedButtonImageBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.framedButtonImage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FramedButtonImageBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.framedButton;
            AnimatedCompoundsButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.leftIcon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            // The root is cast twice, here and in the return, to the same FrameLayout. This cast
            // runs only after button and leftIcon were found.
            FrameLayout iconContainer = (FrameLayout) rootView;

            id = R.id.rightIcon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.detailContainer;
            View detailBinding = ViewBindings.findChildViewById(rootView, id);
            if (detailBinding == null) {
                break missingId;
            }
            // Runs before framedTitleText is looked up, so the detail section is bound even if a
            // later text view is absent and bind then throws.
            MainScreenBinding binding_detailBinding = MainScreenBinding.bind(detailBinding);

            id = R.id.framedTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.framedSubtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new FramedButtonImageBinding((FrameLayout) rootView, button, leftIcon,
                    iconContainer, rightIcon, binding_detailBinding, titleText, subtitleText);
        }
        // id names the lookup that failed. For a layout missing only framedSubtitleText, the five
        // earlier lookups succeed, id is reassigned to framedSubtitleText, and the break lands
        // here with that value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
