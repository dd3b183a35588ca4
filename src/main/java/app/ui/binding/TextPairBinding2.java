/*
 * Binds a ConstraintLayout root holding two icons and two text views. inflate builds
 * R.layout.textPair2 and hands the root to bind. bind looks up firstIcon and secondIcon, casts the
 * root, then looks up titleText and subtitleText. It throws a NullPointerException with the
 * resource name of the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Typed references to the views of R.layout.textPair2. textContainer is the root itself, not a
 * separate child view.
 */
public final class TextPairBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final ConstraintLayout textContainer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    private TextPairBinding2(
        @NonNull final ConstraintLayout rootView,
        @NonNull final AppCompatImageView firstIcon,
        @NonNull final AppCompatImageView secondIcon,
        @NonNull final ConstraintLayout textContainer,
        @NonNull final AppCompatTextView titleText,
        @NonNull final AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.textContainer = textContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns ConstraintLayout rather than the interface's View, so callers can use
     * ConstraintLayout methods on the root directly.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload; for a detached view, pass null and false and place getRoot()
     * yourself.
     */
    @NonNull
    public static TextPairBinding2 inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot stays false so the result is the layout's own root, as bind requires; a
        // given parent still supplies layout params.
        final View root = inflater.inflate(R.layout.textPair2, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextPairBinding2 bind(@NonNull final View rootView) {
        int id;
        // Lookups run in the order firstIcon, secondIcon, titleText, subtitleText, and the first
        // absent ID is the one named. For example, a layout lacking both icons reports firstIcon.
        id = R.id.firstIcon;
        final AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.secondIcon;
        final AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast sits between the icon and text lookups. A root that is not a ConstraintLayout
        // therefore throws ClassCastException after both icons are found but before titleText is
        // checked. id still holds secondIcon at that point, but the cast does not use it.
        final ConstraintLayout textContainer = (ConstraintLayout) rootView;
        id = R.id.titleText;
        final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.subtitleText;
        final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The same cast root is passed as both rootView and textContainer, so getRoot() ==
        // textContainer on every instance.
        return new TextPairBinding2(
            textContainer,
            firstIcon,
            secondIcon,
            textContainer,
            titleText,
            subtitleText
        );
    }
}
