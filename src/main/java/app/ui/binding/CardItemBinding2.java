/*
 * Holds typed references to a card layout whose root is a MaterialCardView containing a close
 * button and two text views. The static bind method casts the root, looks up each child by id in a
 * fixed order, and either returns a fully populated binding or throws an exception naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull private final MaterialCardView rootView;

    /**
     * Same object as rootView, because bind assigns the cast root itself to this field instead of
     * searching for a child.
     */
    @NonNull public final MaterialCardView cardView;

    @NonNull public final AppCompatImageButton closeButton;

    @NonNull public final MaterialTextView subtitleText;

    @NonNull public final MaterialTextView titleText;

    private CardItemBinding2(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
            @NonNull AppCompatImageButton closeButton, @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.closeButton = closeButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
            // ClassCastException rather than with the missing-view exception.
            MaterialCardView cardView = (MaterialCardView) rootView;
            id = R.id.closeButton;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The titleText field is filled from the titleText2 id, not from titleText.
            id = R.id.titleText2;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new CardItemBinding2((MaterialCardView) rootView, cardView, closeButton, subtitleText,
                    titleText);
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, if closeButton is found but subtitleText is not, id is R.id.subtitleText and
        // getResourceName returns it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
