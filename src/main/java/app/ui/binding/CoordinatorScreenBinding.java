/*
 * Binds the coordinator_screen layout into one object whose final fields hold each child. The
 * layout has a CoordinatorLayout root holding text views, image views, buttons, cards and nested
 * layouts. inflate creates the view tree and passes it to bind, which resolves every child by
 * resource id and fails on the first missing one. bind also delegates two included sections to
 * StatusRowBinding and ButtonRowBinding2 and keeps their results as nested bindings. Every field
 * is final and set once in the private constructor, so a binding exists only when all lookups,
 * both nested binds and the root cast have succeeded.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class CoordinatorScreenBinding implements ViewBinding {
    /**
     * Same instance as coordinatorLayout, since bind passes the cast root view for both
     * parameters.
     */
    private final CoordinatorLayout root;

    public final AppCompatImageView badgeIcon;

    public final MaterialTextView amountText;

    public final MaterialTextView rateText;

    public final MaterialTextView feeText;

    public final MaterialTextView taxText;

    public final MaterialTextView totalText;

    public final MaterialTextView noteText;

    public final MaterialTextView remarkText;

    public final FloatingActionButton fab;

    public final View divider;

    public final AppMaterialButton secondButton;

    public final AppMaterialButton thirdButton;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconTwo;

    public final AppCompatImageView iconThree;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout detailsLayout;

    public final AppCompatImageView iconImage;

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

    public final AppMaterialButton firstButton;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    public final ConstraintLayout contentLayout;

    public final LinearLayout topSection;

    public final ConstraintLayout topLayout;

    /**
     * A nested binding rather than a view. bind hands the child found at screen_status_section to
     * StatusRowBinding.bind and keeps what that call returns.
     */
    public final StatusRowBinding statusSection;

    /**
     * Also a nested binding. It is built by ButtonRowBinding2.bind from the view found at
     * screen_summary_section, so callers reach that section's children through this object.
     */
    public final ButtonRowBinding2 summarySection;

    public final LinearLayout bottomSection;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Private, so instances come only from bind, which supplies every argument after its null
     * checks. The parameter order differs from the lookup order in bind. Adding a view therefore
     * means editing the field list, this signature and the single constructor call together,
     * keeping argument positions aligned by type and meaning.
     */
    private CoordinatorScreenBinding(CoordinatorLayout root, AppCompatImageView badgeIcon,
            MaterialTextView amountText, MaterialTextView rateText,
            MaterialTextView feeText, MaterialTextView taxText,
            MaterialTextView totalText, MaterialTextView noteText,
            MaterialTextView remarkText, FloatingActionButton fab, View divider,
            AppMaterialButton secondButton, AppMaterialButton thirdButton,
            AppCompatImageView iconOne, AppCompatImageView iconTwo,
            AppCompatImageView iconThree, ConstraintLayout footerLayout,
            ConstraintLayout headerLayout, ConstraintLayout detailsLayout,
            AppCompatImageView iconImage, MaterialTextView titleText,
            MaterialTextView subtitleText, MaterialTextView bodyText,
            MaterialTextView captionText, MaterialTextView footnoteText,
            MaterialTextView hintText, MaterialTextView errorText,
            MaterialTextView countText, MaterialTextView dateText,
            MaterialTextView timeText, AppMaterialButton firstButton,
            MaterialCardView firstCard, MaterialCardView secondCard,
            ConstraintLayout contentLayout, LinearLayout topSection,
            ConstraintLayout topLayout, StatusRowBinding statusSection,
            ButtonRowBinding2 summarySection,
            LinearLayout bottomSection, CoordinatorLayout coordinatorLayout) {
        this.root = root;
        this.badgeIcon = badgeIcon;
        this.amountText = amountText;
        this.rateText = rateText;
        this.feeText = feeText;
        this.taxText = taxText;
        this.totalText = totalText;
        this.noteText = noteText;
        this.remarkText = remarkText;
        this.fab = fab;
        this.divider = divider;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.detailsLayout = detailsLayout;
        this.iconImage = iconImage;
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
        this.firstButton = firstButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.contentLayout = contentLayout;
        this.topSection = topSection;
        this.topLayout = topLayout;
        this.statusSection = statusSection;
        this.summarySection = summarySection;
        this.bottomSection = bottomSection;
        this.coordinatorLayout = coordinatorLayout;
    }

    /**
     * Returns the same object as coordinatorLayout, typed as CoordinatorLayout to satisfy the
     * ViewBinding contract.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Form for callers with no parent: it passes null and false, so the root is inflated without
     * parent layout params and is not attached.
     */
    public static CoordinatorScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater, so parent is used only to build layout params. When attachment
     * is requested it is done afterwards with addView, which needs a non-null parent. The inflated
     * tree then goes to bind, so a missing id or a failing nested bind surfaces from this call.
     */
    public static CoordinatorScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.coordinator_screen, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Looks up children in the order below rather than field order, setting id before each lookup
     * so the labeled break leaves id on the absent view. For example, if every view through
     * screen_divider is found but screen_status_section is missing, the exception names
     * screen_status_section and no later lookup runs.
     */
    public static CoordinatorScreenBinding bind(View rootView) {
        int id = R.id.screen_top_layout;
        missingId: {
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.screen_first_button;
            AppMaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.screen_first_card;
            MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.screen_second_card;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.screen_details_layout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.screen_fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.screen_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The included view is only checked for presence here. Resolving its own children is
            // left to the nested bind that follows.
            id = R.id.screen_status_section;
            View statusSection = ViewBindings.findChildViewById(rootView, id);
            if (statusSection == null) {
                break missingId;
            }
            // The included section is bound as soon as it is found, before the remaining lookups.
            // Any exception from StatusRowBinding.bind therefore propagates from here, even if a
            // later view of this layout is also missing.
            StatusRowBinding statusBinding = StatusRowBinding.bind(statusSection);

            id = R.id.screen_icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.screen_top_section;
            LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
            if (topSection == null) {
                break missingId;
            }

            id = R.id.screen_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.screen_bottom_section;
            LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
            if (bottomSection == null) {
                break missingId;
            }

            // Cast in the middle of the sequence. If the root is not a CoordinatorLayout, this
            // throws ClassCastException instead of the missing-view error, and only after every
            // lookup above has succeeded.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // Checked like any other view, so a missing summary container is reported by name
            // before ButtonRowBinding2 is ever called.
            id = R.id.screen_summary_section;
            View summarySection = ViewBindings.findChildViewById(rootView, id);
            if (summarySection == null) {
                break missingId;
            }
            // Same pattern as the status section: the summary view is wrapped by
            // ButtonRowBinding2.bind, and the field holds that nested binding, not the view.
            ButtonRowBinding2 summaryBinding = ButtonRowBinding2.bind(summarySection);

            id = R.id.screen_title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.screen_subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.screen_body_text;
            MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.screen_caption_text;
            MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.screen_footnote_text;
            MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = R.id.screen_hint_text;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.screen_error_text;
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.screen_count_text;
            MaterialTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.screen_date_text;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.screen_time_text;
            MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.screen_second_button;
            AppMaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.screen_third_button;
            AppMaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.screen_icon_one;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.screen_icon_two;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.screen_icon_three;
            AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.screen_footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.screen_header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.screen_badge_icon;
            AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.screen_amount_text;
            MaterialTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.screen_rate_text;
            MaterialTextView rateText = ViewBindings.findChildViewById(rootView, id);
            if (rateText == null) {
                break missingId;
            }

            id = R.id.screen_fee_text;
            MaterialTextView feeText = ViewBindings.findChildViewById(rootView, id);
            if (feeText == null) {
                break missingId;
            }

            id = R.id.screen_tax_text;
            MaterialTextView taxText = ViewBindings.findChildViewById(rootView, id);
            if (taxText == null) {
                break missingId;
            }

            id = R.id.screen_total_text;
            MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.screen_note_text;
            MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.screen_remark_text;
            MaterialTextView remarkText = ViewBindings.findChildViewById(rootView, id);
            if (remarkText == null) {
                break missingId;
            }

            // Reached only when every lookup, both nested binds and the root cast succeeded.
            // coordinatorLayout is passed twice, as root and as the public field, and the two
            // nested bindings take the place of their container views.
            return new CoordinatorScreenBinding(coordinatorLayout, badgeIcon, amountText, rateText, feeText,
                    taxText, totalText, noteText, remarkText, fab, divider, secondButton, thirdButton, iconOne,
                    iconTwo, iconThree, footerLayout, headerLayout, detailsLayout, iconImage, titleText,
                    subtitleText, bodyText, captionText, footnoteText, hintText, errorText, countText, dateText,
                    timeText, firstButton, firstCard, secondCard, contentLayout, topSection, topLayout,
                    statusBinding, summaryBinding, bottomSection, coordinatorLayout);
        }
        // Reached only through a break, with id holding the first absent view in lookup order.
        // getResourceName turns it into a readable name, and the message is prefixed so the
        // failing resource is identifiable from the stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
