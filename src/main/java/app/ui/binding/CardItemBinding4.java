/*
 * Binds a card layout whose root is a CardView, looking up its top, body, footer and extra
 * sections, an icon, an action button and several text views by id. inflate builds the view tree
 * and hands its root to bind. bind walks the ids in a fixed order inside a labeled block, then
 * either returns a binding that holds every view or throws for the first id it cannot find. The
 * binding only holds references and never changes the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CardItemBinding4 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ConstraintLayout layoutBody;

    /**
     * Holds the same CardView as the private root; bind fills it with a cast of the bound view,
     * not with a lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout layoutFooter;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView captionText;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final ConstraintLayout layoutExtra;

    @NonNull
    public final MaterialTextView priceText;

    /**
     * Only stores references. It is private, so instances come only from bind, after every view
     * has been found.
     */
    private CardItemBinding4(
            @NonNull CardView rootView,
            @NonNull ConstraintLayout layoutTop,
            @NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout layoutBody,
            @NonNull CardView cardView,
            @NonNull ConstraintLayout layoutFooter,
            @NonNull MaterialButton actionButton,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView valueText,
            @NonNull MaterialTextView captionText,
            @NonNull MaterialTextView labelText,
            @NonNull ConstraintLayout layoutExtra
    , @NonNull MaterialTextView priceText) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.icon = icon;
        this.layoutBody = layoutBody;
        this.cardView = cardView;
        this.layoutFooter = layoutFooter;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.layoutExtra = layoutExtra;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent here only supplies layout params. Inflating without attaching returns the
        // card itself, which bind must cast to CardView. Attaching is done separately and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding4 bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, the throw below still sees
        // the id that was looked up last.
        int id;
        // Each lookup assigns id before searching and breaks out on null. Leaving the block early
        // therefore means id names the first missing view, and reaching the return means all views
        // were found.
        missingId: {
            id = R.id.cardTopLayout;
            // findChildViewById is generic, so this assignment casts its result. A view with this
            // id but of another class fails with ClassCastException rather than the missing-view
            // error.
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.cardIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.cardBodyLayout;
            ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
            if (layoutBody == null) {
                break missingId;
            }

            // The root itself serves as cardView. This cast, like the one in the return, throws
            // ClassCastException if bind is given a view that is not a CardView.
            CardView cardView = (CardView) rootView;

            id = R.id.cardFooterLayout;
            ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = R.id.cardActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cardValueText;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.cardCaptionText;
            MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.cardLabelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.cardExtraLayout;
            ConstraintLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtra == null) {
                break missingId;
            }

            // priceText is looked up last, so a layout missing both it and an earlier id reports
            // the earlier one.
            id = R.id.priceText;
            MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Several share the types
            // ConstraintLayout and MaterialTextView, so swapping two would still compile but would
            // wire fields to the wrong views.
            return new CardItemBinding4(
                    (CardView) rootView,
                    layoutTop,
                    icon,
                    layoutBody,
                    cardView,
                    layoutFooter,
                    actionButton,
                    titleText,
                    subtitleText,
                    valueText,
                    captionText,
                    labelText,
                    layoutExtra
            , priceText);
        }
        // Example: if cardIcon is absent, id still holds R.id.cardIcon from its assignment, and
        // the message ends with that id's full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
