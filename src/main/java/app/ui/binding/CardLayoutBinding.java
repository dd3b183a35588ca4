/*
 * Gives typed access to the views of a card layout whose root is a MaterialCardView. Only bind is
 * provided, so the caller supplies an already inflated tree. bind casts the root first, then looks
 * up nine required children in a fixed order and throws on the first one absent. root and cardView
 * end up as one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CardLayoutBinding implements ViewBinding {
    /**
     * Holds the same MaterialCardView as cardView; getRoot returns it.
     */
    private final MaterialCardView root;

    /** Android View */
    public final MaterialCardView cardView;

    /** Android View */
    public final ConstraintLayout contentLayout;

    /** Android View */
    public final ConstraintLayout footerLayout;

    /** Android View */
    public final FrameLayout frame;

    /** Android View */
    public final MaterialTextView titleText;

    /** Android View */
    public final MaterialTextView subtitleText;

    /** Android View */
    public final MaterialTextView valueText;

    /** Android View */
    public final MaterialTextView statusText;

    /** Android View */
    public final MaterialTextView detailText;

    /** Android View */
    public final AppCompatImageView icon;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private CardLayoutBinding(MaterialCardView root, MaterialCardView cardView,
            ConstraintLayout contentLayout, ConstraintLayout footerLayout, FrameLayout frame,
            MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView valueText,
            MaterialTextView statusText, MaterialTextView detailText, AppCompatImageView icon) {
        this.root = root;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.frame = frame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.icon = icon;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static CardLayoutBinding bind(View rootView) {
        // Cast before the labelled block, so a root of another class throws ClassCastException
        // before any child is checked.
        MaterialCardView cardView = (MaterialCardView) rootView;

        // Assigned inside every lookup call, so when a break jumps past the return it still holds
        // the id that produced null.
        int id;
        missingId: {
            // Each result is typed by the variable it is assigned to. A view with this id but of
            // another class throws ClassCastException here rather than reaching the null check.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id = R.id.cardContentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id = R.id.cardFooterLayout);
            if (footerLayout == null) {
                break missingId;
            }

            FrameLayout frame = ViewBindings.findChildViewById(rootView, id = R.id.cardFrame);
            if (frame == null) {
                break missingId;
            }

            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.cardTitleText);
            if (titleText == null) {
                break missingId;
            }

            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id = R.id.cardSubtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id = R.id.cardValueText);
            if (valueText == null) {
                break missingId;
            }

            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id = R.id.cardStatusText);
            if (statusText == null) {
                break missingId;
            }

            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id = R.id.cardDetailText);
            if (detailText == null) {
                break missingId;
            }

            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.cardIcon);
            if (icon == null) {
                break missingId;
            }

            // cardView fills both the root and cardView parameters. The other nine arguments must
            // follow the constructor's parameter order, and because five are MaterialTextView, a
            // swap among those compiles yet binds the wrong text.
            return new CardLayoutBinding(cardView, cardView, contentLayout, footerLayout, frame, titleText, subtitleText, valueText, statusText, detailText, icon);
        }
        // Only reachable through a break; if cardIcon is missing, the exception message ends with
        // id/cardIcon from getResourceName.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

}
