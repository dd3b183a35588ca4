/*
 * Holds typed references to a panel made of a custom compound button, a checkbox, three radio
 * buttons, five ConstraintLayout sections, text views, a divider and a spacer, plus two included
 * sub-layouts that get bindings of their own. The inflate methods inflate the optionsPanel layout
 * and pass its root to bind. bind checks 20 ids in the same order the fields are declared. For
 * each include it finds the include's root by id and hands it to that layout's own bind before
 * moving on. A null lookup makes bind throw a NullPointerException naming that id; the root is
 * cast to ConstraintLayout only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

/**
 * includedRow and includedFooter hold binding objects rather than views, so the views inside those
 * includes are reached through those objects, one level deeper than the other fields.
 */
public final class OptionsPanelBinding implements ViewBinding {
    @NonNull
    public final AnimatedCompoundsButton compoundButton;

    @NonNull
    public final AppCompatCheckBox checkBox;

    /**
     * The three radio buttons are separate fields; bind neither groups them nor sets any checked
     * state.
     */
    @NonNull
    public final AppCompatRadioButton firstRadio;

    @NonNull
    public final AppCompatRadioButton secondRadio;

    @NonNull
    public final AppCompatRadioButton thirdRadio;

    @NonNull
    public final ConstraintLayout topSection;

    @NonNull
    public final ConstraintLayout middleSection;

    @NonNull
    public final ConstraintLayout bottomSection;

    @NonNull
    public final ConstraintLayout extraSection;

    @NonNull
    public final ConstraintLayout footerSection;

    /**
     * Bound through DistanceRowBinding.bind on the included row's root. A view missing inside
     * that row fails there, with that binding's own message, not here.
     */
    @NonNull
    public final DistanceRowBinding includedRow;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every widget it references in
     * the layout.
     */
    @NonNull
    public final Group group;

    /**
     * Found like includedRow: the include root is located by id and passed to AppBarBinding.bind,
     * whose checks run partway through this class's lookup sequence.
     */
    @NonNull
    public final AppBarBinding includedFooter;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView unitText;

    @NonNull
    public final MaterialTextView captionText;

    /**
     * divider and spacer are typed as plain View, so a view of any class with these ids is
     * accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View spacer;

    /**
     * The root has no public alias here; only getRoot returns it.
     */
    private final ConstraintLayout root;

    /**
     * Arguments are positional and several share a type (five ConstraintLayouts, five
     * MaterialTextViews, three radio buttons), so the call in bind must follow this exact order or
     * fields silently swap views.
     */
    private OptionsPanelBinding(@NonNull ConstraintLayout root,
                                @NonNull AnimatedCompoundsButton compoundButton,
                                @NonNull AppCompatCheckBox checkBox,
                                @NonNull AppCompatRadioButton firstRadio,
                                @NonNull AppCompatRadioButton secondRadio,
                                @NonNull AppCompatRadioButton thirdRadio,
                                @NonNull ConstraintLayout topSection,
                                @NonNull ConstraintLayout middleSection,
                                @NonNull ConstraintLayout bottomSection,
                                @NonNull ConstraintLayout extraSection,
                                @NonNull ConstraintLayout footerSection,
                                @NonNull DistanceRowBinding includedRow,
                                @NonNull Group group,
                                @NonNull AppBarBinding includedFooter,
                                @NonNull MaterialTextView titleText,
                                @NonNull MaterialTextView subtitleText,
                                @NonNull MaterialTextView valueText,
                                @NonNull MaterialTextView unitText,
                                @NonNull MaterialTextView captionText,
                                @NonNull View divider,
                                @NonNull View spacer) {
        // Assignments are unconditional; the non-null guarantees come from bind, which calls this
        // only after every lookup succeeded and both nested bind calls returned.
        this.root = root;
        this.compoundButton = compoundButton;
        this.checkBox = checkBox;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.topSection = topSection;
        this.middleSection = middleSection;
        this.bottomSection = bottomSection;
        this.extraSection = extraSection;
        this.footerSection = footerSection;
        this.includedRow = includedRow;
        this.group = group;
        this.includedFooter = includedFooter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.captionText = captionText;
        this.divider = divider;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout parameters from a parent and is
     * attached nowhere; the caller adds the returned root itself.
     */
    @NonNull
    public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, parent.addView throws a NullPointerException before bind runs.
     */
    @NonNull
    public static OptionsPanelBinding inflateAndBind(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent. parent still supplies layout parameters for that root, and attaching is done
        // separately below.
        View view = inflater.inflate(R.layout.optionsPanel, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view remains in parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each later lookup is nested inside the previous success. The two include ids resolve to
     * plain Views that are handed to their own binding classes before the walk continues.
     */
    @NonNull
    public static OptionsPanelBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the final throw can name it. For example, with every
        // view present except optionsCaptionText, id is R.id.optionsCaptionText when its null
        // check fails.
        int id = R.id.optionsCompoundButton;
        AnimatedCompoundsButton compoundButton = ViewBindings.findChildViewById(rootView, id);
        if (compoundButton != null) {
            id = R.id.optionsCheckBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.optionsFirstRadio;
                AppCompatRadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
                if (firstRadio != null) {
                    id = R.id.optionsSecondRadio;
                    AppCompatRadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
                    if (secondRadio != null) {
                        id = R.id.optionsThirdRadio;
                        AppCompatRadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
                        if (thirdRadio != null) {
                            id = R.id.optionsTopSection;
                            ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
                            if (topSection != null) {
                                id = R.id.optionsMiddleSection;
                                ConstraintLayout middleSection = ViewBindings.findChildViewById(rootView, id);
                                if (middleSection != null) {
                                    id = R.id.optionsBottomSection;
                                    ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
                                    if (bottomSection != null) {
                                        id = R.id.optionsExtraSection;
                                        ConstraintLayout extraSection = ViewBindings.findChildViewById(rootView, id);
                                        if (extraSection != null) {
                                            id = R.id.optionsFooterSection;
                                            ConstraintLayout footerSection = ViewBindings.findChildViewById(rootView, id);
                                            if (footerSection != null) {
                                                id = R.id.optionsIncludedRow;
                                                // Only the include's root is fetched by this id. It
                                                // is passed on as a plain View, so this method does
                                                // not check its class.
                                                View includedRowView = ViewBindings.findChildViewById(rootView, id);
                                                if (includedRowView != null) {
                                                    DistanceRowBinding includedRow = DistanceRowBinding.bind(includedRowView);
                                                    // id is reassigned only after the nested bind
                                                    // returns. Any exception from
                                                    // DistanceRowBinding.bind leaves this method
                                                    // directly, without reaching the throw at the end.
                                                    id = R.id.optionsGroup;
                                                    Group group = ViewBindings.findChildViewById(rootView, id);
                                                    if (group != null) {
                                                        id = R.id.optionsIncludedFooter;
                                                        View includedFooterView = ViewBindings.findChildViewById(rootView, id);
                                                        if (includedFooterView != null) {
                                                            // AppBarBinding.bind runs before titleText and the
                                                            // later views are looked up. Anything it throws
                                                            // surfaces ahead of a missing view later in this
                                                            // sequence.
                                                            AppBarBinding includedFooter = AppBarBinding.bind(includedFooterView);
                                                            id = R.id.optionsTitleText;
                                                            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = R.id.optionsSubtitleText;
                                                                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleText != null) {
                                                                    id = R.id.optionsValueText;
                                                                    MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (valueText != null) {
                                                                        id = R.id.optionsUnitText;
                                                                        MaterialTextView unitText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (unitText != null) {
                                                                            id = R.id.optionsCaptionText;
                                                                            MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (captionText != null) {
                                                                                id = R.id.optionsDivider;
                                                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                                                if (divider != null) {
                                                                                    id = R.id.optionsSpacer;
                                                                                    View spacer = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (spacer != null) {
                                                                                        // The root is cast here, after all lookups. A
                                                                                        // missing view is therefore always reported as a
                                                                                        // NullPointerException first, and a root of the
                                                                                        // wrong class shows up as ClassCastException only
                                                                                        // once every required view is found.
                                                                                        return new OptionsPanelBinding((ConstraintLayout) rootView,
                                                                                                compoundButton,
                                                                                                checkBox,
                                                                                                firstRadio,
                                                                                                secondRadio,
                                                                                                thirdRadio,
                                                                                                topSection,
                                                                                                middleSection,
                                                                                                bottomSection,
                                                                                                extraSection,
                                                                                                footerSection,
                                                                                                includedRow,
                                                                                                group,
                                                                                                includedFooter,
                                                                                                titleText,
                                                                                                subtitleText,
                                                                                                valueText,
                                                                                                unitText,
                                                                                                captionText,
                                                                                                divider,
                                                                                                spacer);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup in this method. getResourceName renders the int as
        // package:id/name; for example, if only the spacer is missing, the message names
        // R.id.optionsSpacer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
