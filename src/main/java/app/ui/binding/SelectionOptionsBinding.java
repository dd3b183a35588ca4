/*
 * Binds the selectionOptions layout, rooted in a ConstraintLayout, into one object with a typed
 * field per child view. This includes a nested AppBarBinding3 for the view under R.id.headerItem.
 * The one inflate overload creates the tree and passes its root to bind, which looks up each child
 * by id in a fixed order. The first id with no view ends the lookups and is named in a
 * NullPointerException, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

/**
 * Only bind creates instances, through the private constructor, and every field is final, so the
 * set of views is fixed for the binding's life.
 */
public final class SelectionOptionsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AnimatedCompoundsButton optionButton;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    /**
     * A nested binding for the view under R.id.headerItem, not the view itself; its children are
     * reached through it.
     */
    public final AppBarBinding3 headerItem;

    public final AppCompatImageView badgeIcon;

    public final ConstraintLayout contentLayout;

    public final MaterialRadioButton firstRadio;

    public final MaterialRadioButton secondRadio;

    public final AnimatedCompoundsButton confirmButton;

    /**
     * The three text fields starting here are filled from option-prefixed ids, so a missing
     * titleText, subtitleText or priceText is reported as optionTitleText, optionSubtitleText or
     * optionPriceText.
     */
    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView priceText;

    public final MaterialTextView summaryText;

    private SelectionOptionsBinding(ConstraintLayout root, AnimatedCompoundsButton optionButton,
            MaterialCardView firstCard, MaterialCardView secondCard, AppBarBinding3 headerItem,
            AppCompatImageView badgeIcon, ConstraintLayout contentLayout,
            MaterialRadioButton firstRadio, MaterialRadioButton secondRadio,
            AnimatedCompoundsButton confirmButton, MaterialTextView titleText,
            MaterialTextView subtitleText, MaterialTextView priceText,
            MaterialTextView summaryText) {
        this.root = root;
        this.optionButton = optionButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.headerItem = headerItem;
        this.badgeIcon = badgeIcon;
        this.contentLayout = contentLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectionOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes the inflater return the layout's own root, which bind casts to
        // ConstraintLayout; with true it would return parent.
        View root = inflater.inflate(R.layout.selectionOptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectionOptionsBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.optionButton;
            AnimatedCompoundsButton optionButton = ViewBindings.findChildViewById(rootView, id);
            if (optionButton == null) {
                break missingId;
            }

            id = R.id.firstCard;
            MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.secondCard;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.headerItem;
            View headerItem = ViewBindings.findChildViewById(rootView, id);
            if (headerItem == null) {
                break missingId;
            }
            // Runs only after the null check above, so AppBarBinding3.bind always receives an
            // existing view; an exception from it ends this method with no binding built.
            AppBarBinding3 bindingHeaderItem = AppBarBinding3.bind(headerItem);

            id = R.id.badgeIcon;
            AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.firstRadio;
            MaterialRadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = R.id.secondRadio;
            MaterialRadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            AnimatedCompoundsButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.optionTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.optionSubtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.optionPriceText;
            MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.summaryText;
            MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new SelectionOptionsBinding((ConstraintLayout) rootView, optionButton, firstCard,
                    secondCard, bindingHeaderItem, badgeIcon, contentLayout, firstRadio, secondRadio,
                    confirmButton, titleText, subtitleText, priceText, summaryText);
        }
        // Only a break reaches here; id still holds the failing lookup, and getResourceName
        // expands it to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
