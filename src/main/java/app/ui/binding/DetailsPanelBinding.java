/*
 * Binds an inflated details panel layout, rooted in a FrameLayout, to typed references for its
 * text sections, cards, eight icons, a scroll area and two containers, plus a nested
 * CardLayoutBinding for an included card. Callers either go through inflate or inflateWithParent,
 * which both end in bind, or call bind on a view they inflated themselves. bind looks up every
 * required child by id in a fixed order inside a labelled block. The first lookup that yields null
 * breaks out, and the id recorded for it becomes the text of a NullPointerException, so a returned
 * instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls, so
 * instances come from bind or from the inflate methods that delegate to it.
 */
public final class DetailsPanelBinding implements ViewBinding {
    /**
     * Root of the inflated layout, taken from rootView cast to FrameLayout in bind and handed back
     * by getRoot.
     */
    private final FrameLayout rootLayout;

    public final ConstraintLayout headerLayout;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView valueText;

    public final ConstraintLayout detailsLayout;

    public final MaterialTextView labelText;

    public final MaterialTextView unitText;

    /**
     * Unlike the other fields, this is a nested binding rather than a view: bind creates it with
     * CardLayoutBinding.bind on the child found under details_panel_info.
     */
    public final CardLayoutBinding infoIncluded;

    public final MaterialTextView statusText;

    public final MaterialTextView noteText;

    public final ConstraintLayout actionLayout;

    public final MaterialTextView buttonLabel;

    public final MaterialTextView buttonSubLabel;

    public final MaterialCardView actionCard;

    public final MaterialTextView actionText;

    public final ConstraintLayout footerLayout;

    public final MaterialTextView footerTitle;

    public final MaterialTextView footerSubtitle;

    public final MaterialTextView footerValue;

    public final ConstraintLayout summaryLayout;

    public final MaterialTextView summaryTitle;

    public final MaterialTextView summaryValue;

    public final AppCompatImageView iconA;

    public final AppCompatImageView iconB;

    public final AppCompatImageView iconC;

    public final AppCompatImageView iconD;

    public final AppCompatImageView iconE;

    public final AppCompatImageView iconF;

    public final AppCompatImageView iconG;

    public final AppCompatImageView iconH;

    public final MaterialCardView statusCard;

    public final MaterialTextView statusTitle;

    public final ConstraintLayout statusLayout;

    public final MaterialTextView statusLabel;

    public final MaterialTextView statusValue;

    public final MaterialTextView statusHint;

    public final MaterialTextView statusNote;

    public final ConstraintLayout extraLayout;

    public final MaterialTextView extraTitle;

    public final MaterialTextView extraValue;

    public final ScrollView scrollView;

    public final MaterialTextView scrollHeader;

    public final ConstraintLayout scrollLayout;

    public final MaterialTextView scrollFooter;

    public final MaterialTextView scrollNote;

    @NonNull
    public final ConstraintLayout nonZe1Container;

    /**
     * Looked up last in bind, so it is assigned only once every other required view of the panel
     * has been found.
     */
    @NonNull
    public final ConstraintLayout naviContainer;

    /**
     * Private so that instances are built only by bind after all lookups succeed. The argument
     * order must match the order bind passes values. Many parameters share a type, so a swapped
     * pair would still compile and quietly bind the wrong views.
     */
    private DetailsPanelBinding(
            FrameLayout rootLayout,
            ConstraintLayout headerLayout,
            MaterialTextView titleText,
            MaterialTextView subtitleText,
            MaterialTextView valueText,
            ConstraintLayout detailsLayout,
            MaterialTextView labelText,
            MaterialTextView unitText,
            CardLayoutBinding infoIncluded,
            MaterialTextView statusText,
            MaterialTextView noteText,
            ConstraintLayout actionLayout,
            MaterialTextView buttonLabel,
            MaterialTextView buttonSubLabel,
            MaterialCardView actionCard,
            MaterialTextView actionText,
            ConstraintLayout footerLayout,
            MaterialTextView footerTitle,
            MaterialTextView footerSubtitle,
            MaterialTextView footerValue,
            ConstraintLayout summaryLayout,
            MaterialTextView summaryTitle,
            MaterialTextView summaryValue,
            AppCompatImageView iconA,
            AppCompatImageView iconB,
            AppCompatImageView iconC,
            AppCompatImageView iconD,
            AppCompatImageView iconE,
            AppCompatImageView iconF,
            AppCompatImageView iconG,
            AppCompatImageView iconH,
            MaterialCardView statusCard,
            MaterialTextView statusTitle,
            ConstraintLayout statusLayout,
            MaterialTextView statusLabel,
            MaterialTextView statusValue,
            MaterialTextView statusHint,
            MaterialTextView statusNote,
            ConstraintLayout extraLayout,
            MaterialTextView extraTitle,
            MaterialTextView extraValue,
            ScrollView scrollView,
            MaterialTextView scrollHeader,
            ConstraintLayout scrollLayout,
            MaterialTextView scrollFooter,
            MaterialTextView scrollNote
    , @NonNull ConstraintLayout nonZe1Container, @NonNull ConstraintLayout naviContainer) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailsLayout = detailsLayout;
        this.labelText = labelText;
        this.unitText = unitText;
        this.infoIncluded = infoIncluded;
        this.statusText = statusText;
        this.noteText = noteText;
        this.actionLayout = actionLayout;
        this.buttonLabel = buttonLabel;
        this.buttonSubLabel = buttonSubLabel;
        this.actionCard = actionCard;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.footerValue = footerValue;
        this.summaryLayout = summaryLayout;
        this.summaryTitle = summaryTitle;
        this.summaryValue = summaryValue;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.iconF = iconF;
        this.iconG = iconG;
        this.iconH = iconH;
        this.statusCard = statusCard;
        this.statusTitle = statusTitle;
        this.statusLayout = statusLayout;
        this.statusLabel = statusLabel;
        this.statusValue = statusValue;
        this.statusHint = statusHint;
        this.statusNote = statusNote;
        this.extraLayout = extraLayout;
        this.extraTitle = extraTitle;
        this.extraValue = extraValue;
        this.scrollView = scrollView;
        this.scrollHeader = scrollHeader;
        this.scrollLayout = scrollLayout;
        this.scrollFooter = scrollFooter;
        this.scrollNote = scrollNote;
        this.nonZe1Container = nonZe1Container;
        this.naviContainer = naviContainer;
    }

    /**
     * Resolves every required child of rootView and builds the binding, or throws a
     * NullPointerException naming the first missing id. rootView must be the details panel root.
     * It is cast to FrameLayout only at construction, so a root of another type fails with
     * ClassCastException, but only after all lookups pass.
     */
    public static DetailsPanelBinding bind(@NonNull View rootView) {
        // Declared before the labelled block so they stay in scope for the constructor call. Each
        // starts as null and is overwritten by its lookup.
        ConstraintLayout headerLayout = null;
        MaterialTextView titleText = null;
        MaterialTextView subtitleText = null;
        MaterialTextView valueText = null;
        ConstraintLayout detailsLayout = null;
        MaterialTextView labelText = null;
        MaterialTextView unitText = null;
        MaterialTextView statusText = null;
        MaterialTextView noteText = null;
        ConstraintLayout actionLayout = null;
        MaterialTextView buttonLabel = null;
        MaterialTextView buttonSubLabel = null;
        MaterialCardView actionCard = null;
        MaterialTextView actionText = null;
        ConstraintLayout footerLayout = null;
        MaterialTextView footerTitle = null;
        MaterialTextView footerSubtitle = null;
        MaterialTextView footerValue = null;
        ConstraintLayout summaryLayout = null;
        MaterialTextView summaryTitle = null;
        MaterialTextView summaryValue = null;
        AppCompatImageView iconA = null;
        AppCompatImageView iconB = null;
        AppCompatImageView iconC = null;
        AppCompatImageView iconD = null;
        AppCompatImageView iconE = null;
        AppCompatImageView iconF = null;
        AppCompatImageView iconG = null;
        AppCompatImageView iconH = null;
        MaterialCardView statusCard = null;
        MaterialTextView statusTitle = null;
        ConstraintLayout statusLayout = null;
        MaterialTextView statusLabel = null;
        MaterialTextView statusValue = null;
        MaterialTextView statusHint = null;
        MaterialTextView statusNote = null;
        ConstraintLayout extraLayout = null;
        MaterialTextView extraTitle = null;
        MaterialTextView extraValue = null;
        ScrollView scrollView = null;
        MaterialTextView scrollHeader = null;
        ConstraintLayout scrollLayout = null;
        MaterialTextView scrollFooter = null;
        MaterialTextView scrollNote = null;
        // Holds the id of the lookup in progress. It is assigned before each search, so when a
        // search fails and control leaves the block it still names the missing view for the error
        // message.
        int id;
        // Labelled block used as the single failure exit. Any break skips the return and lands on
        // the throw at the end, so each check needs only a null test and no error-building code of
        // its own.
        missing_id: {
            // Lookup order decides which id is reported when several views are missing. For
            // example, if both the header layout and the title text are absent, only the header
            // layout's name appears in the message, because its check runs first.
            id = R.id.details_panel_header_layout;
            // ViewBindings.findChildViewById returns null when no view with this id is found under
            // rootView. The check below turns that null into a break.
            headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_title_text;
            titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missing_id;
            }

            id = R.id.details_panel_subtitle_text;
            subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missing_id;
            }

            id = R.id.details_panel_value_text;
            valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missing_id;
            }

            // The details section follows the same three steps as the header: set id, search,
            // break on null.
            id = R.id.details_panel_details_layout;
            detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_label_text;
            labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missing_id;
            }

            id = R.id.details_panel_unit_text;
            unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missing_id;
            }

            // The included card is first fetched as a plain View, because its concrete type and
            // children are handled by its own binding class.
            id = R.id.details_panel_info;
            View infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missing_id;
            }
            // Delegates to CardLayoutBinding.bind, which runs its own checks on the card's
            // children. Any exception from it propagates straight out of this bind, not through
            // the labelled-block exit, so its message comes from the card binding.
            CardLayoutBinding infoIncluded = CardLayoutBinding.bind(infoView);

            // Lookups resume only after the nested binding succeeds, so a problem inside the card
            // is reported ahead of any later missing view in this panel.
            id = R.id.details_panel_status_text;
            statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missing_id;
            }

            id = R.id.details_panel_note_text;
            noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missing_id;
            }

            // The action section's layout, two labels, card and card text are checked in that
            // order, and the first one absent is the one named in the exception.
            id = R.id.details_panel_action_layout;
            actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_button_label;
            buttonLabel = ViewBindings.findChildViewById(rootView, id);
            if (buttonLabel == null) {
                break missing_id;
            }

            id = R.id.details_panel_button_sub_label;
            buttonSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubLabel == null) {
                break missing_id;
            }

            id = R.id.details_panel_action_card;
            actionCard = ViewBindings.findChildViewById(rootView, id);
            if (actionCard == null) {
                break missing_id;
            }

            id = R.id.details_panel_action_text;
            actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missing_id;
            }

            // The footer layout and its three texts are each required. Removing any of them from
            // the layout makes bind throw instead of returning a partial binding.
            id = R.id.details_panel_footer_layout;
            footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_footer_title;
            footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missing_id;
            }

            id = R.id.details_panel_footer_subtitle;
            footerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (footerSubtitle == null) {
                break missing_id;
            }

            id = R.id.details_panel_footer_value;
            footerValue = ViewBindings.findChildViewById(rootView, id);
            if (footerValue == null) {
                break missing_id;
            }

            // The summary layout, title and value use the same set-id, search, break pattern as
            // the sections above.
            id = R.id.details_panel_summary_layout;
            summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_summary_title;
            summaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle == null) {
                break missing_id;
            }

            id = R.id.details_panel_summary_value;
            summaryValue = ViewBindings.findChildViewById(rootView, id);
            if (summaryValue == null) {
                break missing_id;
            }

            // The eight icons are checked from a to h, each as a separate required view. If, say,
            // icon_c and icon_f are both absent, the message names icon_c.
            id = R.id.details_panel_icon_a;
            iconA = ViewBindings.findChildViewById(rootView, id);
            if (iconA == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_b;
            iconB = ViewBindings.findChildViewById(rootView, id);
            if (iconB == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_c;
            iconC = ViewBindings.findChildViewById(rootView, id);
            if (iconC == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_d;
            iconD = ViewBindings.findChildViewById(rootView, id);
            if (iconD == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_e;
            iconE = ViewBindings.findChildViewById(rootView, id);
            if (iconE == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_f;
            iconF = ViewBindings.findChildViewById(rootView, id);
            if (iconF == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_g;
            iconG = ViewBindings.findChildViewById(rootView, id);
            if (iconG == null) {
                break missing_id;
            }

            id = R.id.details_panel_icon_h;
            iconH = ViewBindings.findChildViewById(rootView, id);
            if (iconH == null) {
                break missing_id;
            }

            // The status card and the status views after it are all searched from rootView, not
            // from the card, so the lookup does not depend on how they are nested.
            id = R.id.details_panel_status_card;
            statusCard = ViewBindings.findChildViewById(rootView, id);
            if (statusCard == null) {
                break missing_id;
            }

            id = R.id.details_panel_status_title;
            statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missing_id;
            }

            id = R.id.details_panel_status_layout;
            statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_status_label;
            statusLabel = ViewBindings.findChildViewById(rootView, id);
            if (statusLabel == null) {
                break missing_id;
            }

            id = R.id.details_panel_status_value;
            statusValue = ViewBindings.findChildViewById(rootView, id);
            if (statusValue == null) {
                break missing_id;
            }

            id = R.id.details_panel_status_hint;
            statusHint = ViewBindings.findChildViewById(rootView, id);
            if (statusHint == null) {
                break missing_id;
            }

            id = R.id.details_panel_status_note;
            statusNote = ViewBindings.findChildViewById(rootView, id);
            if (statusNote == null) {
                break missing_id;
            }

            // The extra layout and its two texts are checked before the scroll area, so a missing
            // extra view is reported ahead of any missing scroll view.
            id = R.id.details_panel_extra_layout;
            extraLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_extra_title;
            extraTitle = ViewBindings.findChildViewById(rootView, id);
            if (extraTitle == null) {
                break missing_id;
            }

            id = R.id.details_panel_extra_value;
            extraValue = ViewBindings.findChildViewById(rootView, id);
            if (extraValue == null) {
                break missing_id;
            }

            // The scroll view and the header, layout, footer and note that follow are all searched
            // from rootView rather than from the scroll view itself.
            id = R.id.details_panel_scroll_view;
            scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missing_id;
            }

            id = R.id.details_panel_scroll_header;
            scrollHeader = ViewBindings.findChildViewById(rootView, id);
            if (scrollHeader == null) {
                break missing_id;
            }

            id = R.id.details_panel_scroll_layout;
            scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missing_id;
            }

            id = R.id.details_panel_scroll_footer;
            scrollFooter = ViewBindings.findChildViewById(rootView, id);
            if (scrollFooter == null) {
                break missing_id;
            }

            id = R.id.details_panel_scroll_note;
            scrollNote = ViewBindings.findChildViewById(rootView, id);
            if (scrollNote == null) {
                break missing_id;
            }

            // Unlike the earlier views, these two containers are declared inside the block,
            // because they are needed only for the constructor call that follows.
            id = R.id.nonZe1Container;
            ConstraintLayout nonZe1Container = ViewBindings.findChildViewById(rootView, id);
            if (nonZe1Container == null) {
                break missing_id;
            }

            id = R.id.naviContainer;
            ConstraintLayout naviContainer = ViewBindings.findChildViewById(rootView, id);
            if (naviContainer == null) {
                break missing_id;
            }

            // Reached only when every lookup above succeeded. rootView is cast to FrameLayout here
            // and becomes the value getRoot returns.
            return new DetailsPanelBinding((FrameLayout) rootView,
                    headerLayout,
                    titleText,
                    subtitleText,
                    valueText,
                    detailsLayout,
                    labelText,
                    unitText,
                    infoIncluded,
                    statusText,
                    noteText,
                    actionLayout,
                    buttonLabel,
                    buttonSubLabel,
                    actionCard,
                    actionText,
                    footerLayout,
                    footerTitle,
                    footerSubtitle,
                    footerValue,
                    summaryLayout,
                    summaryTitle,
                    summaryValue,
                    iconA,
                    iconB,
                    iconC,
                    iconD,
                    iconE,
                    iconF,
                    iconG,
                    iconH,
                    statusCard,
                    statusTitle,
                    statusLayout,
                    statusLabel,
                    statusValue,
                    statusHint,
                    statusNote,
                    extraLayout,
                    extraTitle,
                    extraValue,
                    scrollView,
                    scrollHeader,
                    scrollLayout,
                    scrollFooter,
                    scrollNote, nonZe1Container, naviContainer);
        }
        // Reached only through a break. getResourceName turns the recorded int id into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate and bind with {@code inflater}, without attaching to a parent view.
     */
    @NonNull
    public static DetailsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflate and bind with {@code inflater}, attaching to {@code parent} when {@code isAttached} is set.
     */
    @NonNull
    public static DetailsPanelBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean isAttached) {
        // attachToRoot is always false here, so parent only supplies layout params for the root.
        // Attaching is done separately below, so that bind always receives the panel root and
        // never the parent.
        View view = inflater.inflate(R.layout.details_panel, parent, false);
        if (isAttached) {
            // parent must be non-null whenever isAttached is true, because addView is called on it
            // directly.
            parent.addView(view);
        }

        // Binding happens after attachment. If a required view is missing, the panel has already
        // been added to parent when isAttached is true.
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout captured at bind time, which is the same object that was passed
        // to bind.
        return rootLayout;
    }
}
