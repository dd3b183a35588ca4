/*
 * Builds a binding for the card_item layout, whose root must be a MaterialCardView, by resolving
 * fifteen required children and then a second group of optional ones. inflateAndAttach inflates
 * the layout, optionally attaches it and hands the root to bind. bind throws an exception naming
 * the first missing required id, and on success it calls withScreenViews to fill the mutable
 * optional fields. The required fields are final and non-null after a successful bind. The
 * optional fields may be null, and any holder of the binding can reassign them.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CardItemBinding implements ViewBinding {
    private final MaterialCardView root;
    public final MaterialButton actionButton;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView bodyText;
    public final MaterialTextView captionText;
    public final MaterialTextView footnoteText;
    public final MaterialTextView hintText;
    public final MaterialTextView errorText;
    public final MaterialTextView countText;
    public final MaterialTextView dateText;
    public final MaterialTextView timeText;
    public final MaterialTextView valueText;
    public final View divider;
    public final AppCompatImageView bottomLink;
    public final AppCompatImageView trailingIcon;
    /**
     * Same object as root, because bind passes the cast root view for both constructor parameters.
     */
    public final MaterialCardView cardView;
    /**
     * Private and free of checks, so the non-null guarantee for the final fields comes only from
     * bind, its single caller.
     */
    private CardItemBinding(MaterialCardView root, MaterialButton actionButton, MaterialTextView titleText,
            MaterialTextView subtitleText, MaterialTextView bodyText, MaterialTextView captionText,
            MaterialTextView footnoteText, MaterialTextView hintText, MaterialTextView errorText,
            MaterialTextView countText, MaterialTextView dateText, MaterialTextView timeText,
            MaterialTextView valueText, View divider, AppCompatImageView bottomLink,
            AppCompatImageView trailingIcon, MaterialCardView cardView) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.countText = countText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.valueText = valueText;
        this.divider = divider;
        this.bottomLink = bottomLink;
        this.trailingIcon = trailingIcon;
        this.cardView = cardView;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Inflates with parent only so the inflater can build layout params, and passes false so the
     * inflater does not attach. When attachToParent is true, the view is added to parent here
     * instead, so parent must be non-null in that case. Either way the result comes from bind, so
     * a missing required id fails here.
     */
    public static CardItemBinding inflateAndAttach(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Each lookup sets id first, so a break leaves id naming the missing view. The message reports
     * the first absent view in this lookup order, not in field order: with the action button found
     * and the trailing icon missing, it names card_trailing_icon.
     */
    public static CardItemBinding bind(View rootView) {
        int id = R.id.card_action_button;
        missingId: {
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // This cast follows the action button lookup. A root of another type therefore fails
            // with ClassCastException rather than the missing-view error, once that button has
            // been found.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.card_trailing_icon;
            AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = R.id.card_bottom_link;
            AppCompatImageView bottomLink = ViewBindings.findChildViewById(rootView, id);
            if (bottomLink == null) {
                break missingId;
            }

            id = R.id.card_title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.card_subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.card_body_text;
            MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.card_caption_text;
            MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.card_footnote_text;
            MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = R.id.card_hint_text;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.card_error_text;
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.card_count_text;
            MaterialTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.card_date_text;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.card_time_text;
            MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.card_value_text;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.card_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // withScreenViews runs only after every required view is found, so when bind throws,
            // the optional fields are never set.
            return new CardItemBinding(cardView, actionButton, titleText, subtitleText, bodyText, captionText,
                    footnoteText, hintText, errorText, countText, dateText, timeText, valueText, divider,
                    bottomLink, trailingIcon, cardView).withScreenViews();
        }
        // Reached only through a break. getResourceName converts the failing id into a readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Views of the health status card.
    public AppCompatImageView iconOne;
    public AppCompatImageView ivHsIcon;
    public MaterialTextView tvHsSolutions;
    public MaterialTextView tvHsSolutionsDesc;
    public MaterialTextView tvHsMeans;
    public MaterialTextView tvHsMeansDesc;
    public MaterialTextView tvHsDisclaimer;
    public MaterialTextView tvHsDisclaimerDesc;
    public MaterialTextView tvHsNote;
    public MaterialTextView tvHsNoteDesc;
    public MaterialTextView tvTPMSEquipped;
    public MaterialButton btnGetSupport;
    public View vSeparator;

    /**
     * Looks up each optional view under the root and stores the result without a null check. Any
     * of these fields is therefore null when the layout lacks that id, and callers must test
     * before use. Returns this so bind can chain the call onto the constructor.
     */
    private CardItemBinding withScreenViews() {
        View rootView = getRoot();
        iconOne = ViewBindings.findChildViewById(rootView, R.id.iconOne);
        ivHsIcon = ViewBindings.findChildViewById(rootView, R.id.ivHsIcon);
        tvHsSolutions = ViewBindings.findChildViewById(rootView, R.id.tvHsSolutions);
        tvHsSolutionsDesc = ViewBindings.findChildViewById(rootView, R.id.tvHsSolutionsDesc);
        tvHsMeans = ViewBindings.findChildViewById(rootView, R.id.tvHsMeans);
        tvHsMeansDesc = ViewBindings.findChildViewById(rootView, R.id.tvHsMeansDesc);
        tvHsDisclaimer = ViewBindings.findChildViewById(rootView, R.id.tvHsDisclaimer);
        tvHsDisclaimerDesc = ViewBindings.findChildViewById(rootView, R.id.tvHsDisclaimerDesc);
        tvHsNote = ViewBindings.findChildViewById(rootView, R.id.tvHsNote);
        tvHsNoteDesc = ViewBindings.findChildViewById(rootView, R.id.tvHsNoteDesc);
        tvTPMSEquipped = ViewBindings.findChildViewById(rootView, R.id.tvTPMSEquipped);
        btnGetSupport = ViewBindings.findChildViewById(rootView, R.id.btnGetSupport);
        vSeparator = ViewBindings.findChildViewById(rootView, R.id.vSeparator);
        return this;
    }
}
