/*
 * Binds a card form layout whose root is a ConstraintLayout to typed view references, so callers
 * reach each child view through a field instead of repeated lookups. The static bind method looks
 * up every required child by its R.id value in a fixed order, stops at the first one that is
 * absent and throws with that ID's resource name. When all are found it passes them to the private
 * constructor, which only stores them. The three detail rows are held as DetailRowsBinding objects
 * built from their own views, and getRoot hands back the root layout the binding was made from.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.R;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

/**
 * Holds the views of one inflated card form; instances come only from bind, so every public field
 * points at a view that was found under the root when the binding was made.
 */
public final class CardFormBinding implements ViewBinding {
    public final AnimatedCompoundsButton toggleButton;

    /**
     * Set in bind to the root view itself, so container and getRoot refer to the same
     * ConstraintLayout object.
     */
    public final ConstraintLayout container;

    /**
     * The three row fields are nested bindings built by DetailRowsBinding.bind from the views
     * found under card_form_row_one, two and three, not the raw views.
     */
    public final DetailRowsBinding rowOne;

    public final DetailRowsBinding rowTwo;

    public final DetailRowsBinding rowThree;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconTwo;

    public final MaterialTextView titleText;

    public final MaterialCardView cardOne;

    public final MaterialCardView cardTwo;

    public final MaterialTextView descriptionText;

    public final AppCompatImageView arrowIcon;

    public final ConstraintLayout sectionOne;

    public final ConstraintLayout sectionTwo;

    public final ConstraintLayout sectionThree;

    public final ConstraintLayout sectionFour;

    public final ConstraintLayout sectionFive;

    public final ConstraintLayout sectionSix;

    public final MaterialTextView valueOne;

    public final MaterialTextView valueTwo;

    public final ConstraintLayout footerSection;

    public final MaterialTextView footerTitle;

    public final MaterialTextView footerValue;

    /**
     * Kept private and returned through getRoot, whose return type is narrowed to ConstraintLayout
     * so callers need no cast.
     */
    private final ConstraintLayout root;

    /**
     * Only stores the references it is given; bind calls it only after every lookup has returned
     * non-null, which is what lets callers use the public fields without null checks.
     */
    private CardFormBinding(ConstraintLayout root, AnimatedCompoundsButton toggleButton,
            ConstraintLayout container, DetailRowsBinding rowOne, DetailRowsBinding rowTwo,
            DetailRowsBinding rowThree, AppCompatImageView iconOne, AppCompatImageView iconTwo,
            MaterialTextView titleText, MaterialCardView cardOne, MaterialCardView cardTwo,
            MaterialTextView descriptionText, AppCompatImageView arrowIcon,
            ConstraintLayout sectionOne, ConstraintLayout sectionTwo,
            ConstraintLayout sectionThree, ConstraintLayout sectionFour,
            ConstraintLayout sectionFive, ConstraintLayout sectionSix, MaterialTextView valueOne,
            MaterialTextView valueTwo, ConstraintLayout footerSection, MaterialTextView footerTitle,
            MaterialTextView footerValue) {
        this.root = root;
        this.toggleButton = toggleButton;
        this.container = container;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.titleText = titleText;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.descriptionText = descriptionText;
        this.arrowIcon = arrowIcon;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.footerSection = footerSection;
        this.footerTitle = footerTitle;
        this.footerValue = footerValue;
    }

    /**
     * Expects the inflated card form root: it must be a ConstraintLayout, or the cast below throws
     * ClassCastException, and it must contain every required child ID. Each lookup is nested
     * inside the previous null check, so the search stops at the first missing view and falls
     * through to the throw at the end.
     */
    public static CardFormBinding bind(View root) {
        // The same id variable is reassigned before each lookup, so when a check fails it still
        // holds the ID of the view that was not found.
        int id = R.id.card_form_toggle_button;
        // ViewBindings.findChildViewById searches the views below root and returns null when the
        // ID is absent; its result is generic and assigned to the field's type, so a view of
        // another class under that ID fails with ClassCastException here.
        AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(root, id);
        if (toggleButton != null) {
            // The root doubles as the container field; this cast runs only after the toggle button
            // is found, so a root of another class that does hold that button fails here rather
            // than with the missing-view error.
            ConstraintLayout container = (ConstraintLayout) root;
            id = R.id.card_form_row_one;
            View rowOneView = ViewBindings.findChildViewById(root, id);
            if (rowOneView != null) {
                // Each row view is wrapped by DetailRowsBinding.bind as soon as it is found,
                // before the next ID is looked up; rowTwo and rowThree follow the same pattern.
                DetailRowsBinding rowOne = DetailRowsBinding.bind(rowOneView);
                id = R.id.card_form_row_two;
                View rowTwoView = ViewBindings.findChildViewById(root, id);
                if (rowTwoView != null) {
                    DetailRowsBinding rowTwo = DetailRowsBinding.bind(rowTwoView);
                    id = R.id.card_form_row_three;
                    View rowThreeView = ViewBindings.findChildViewById(root, id);
                    if (rowThreeView != null) {
                        DetailRowsBinding rowThree = DetailRowsBinding.bind(rowThreeView);
                        id = R.id.card_form_icon_one;
                        AppCompatImageView iconOne = ViewBindings.findChildViewById(root, id);
                        if (iconOne != null) {
                            id = R.id.card_form_icon_two;
                            AppCompatImageView iconTwo = ViewBindings.findChildViewById(root, id);
                            if (iconTwo != null) {
                                id = R.id.card_form_title_text;
                                MaterialTextView titleText = ViewBindings.findChildViewById(root, id);
                                if (titleText != null) {
                                    id = R.id.card_form_card_one;
                                    MaterialCardView cardOne = ViewBindings.findChildViewById(root, id);
                                    if (cardOne != null) {
                                        id = R.id.card_form_card_two;
                                        MaterialCardView cardTwo = ViewBindings.findChildViewById(root, id);
                                        if (cardTwo != null) {
                                            id = R.id.card_form_description_text;
                                            MaterialTextView descriptionText = ViewBindings.findChildViewById(root, id);
                                            if (descriptionText != null) {
                                                id = R.id.card_form_arrow_icon;
                                                AppCompatImageView arrowIcon = ViewBindings.findChildViewById(root, id);
                                                if (arrowIcon != null) {
                                                    // The six section layouts, the two value texts and
                                                    // the footer group are all required too; removing
                                                    // any of these IDs from the layout makes bind throw,
                                                    // even if the caller never uses that field.
                                                    id = R.id.card_form_section_one;
                                                    ConstraintLayout sectionOne = ViewBindings.findChildViewById(root, id);
                                                    if (sectionOne != null) {
                                                        id = R.id.card_form_section_two;
                                                        ConstraintLayout sectionTwo = ViewBindings.findChildViewById(root, id);
                                                        if (sectionTwo != null) {
                                                            id = R.id.card_form_section_three;
                                                            ConstraintLayout sectionThree = ViewBindings.findChildViewById(root, id);
                                                            if (sectionThree != null) {
                                                                id = R.id.card_form_section_four;
                                                                ConstraintLayout sectionFour = ViewBindings.findChildViewById(root, id);
                                                                if (sectionFour != null) {
                                                                    id = R.id.card_form_section_five;
                                                                    ConstraintLayout sectionFive = ViewBindings.findChildViewById(root, id);
                                                                    if (sectionFive != null) {
                                                                        id = R.id.card_form_section_six;
                                                                        ConstraintLayout sectionSix = ViewBindings.findChildViewById(root, id);
                                                                        if (sectionSix != null) {
                                                                            id = R.id.card_form_value_one;
                                                                            MaterialTextView valueOne = ViewBindings.findChildViewById(root, id);
                                                                            if (valueOne != null) {
                                                                                id = R.id.card_form_value_two;
                                                                                MaterialTextView valueTwo = ViewBindings.findChildViewById(root, id);
                                                                                if (valueTwo != null) {
                                                                                    id = R.id.card_form_footer_section;
                                                                                    ConstraintLayout footerSection = ViewBindings.findChildViewById(root, id);
                                                                                    if (footerSection != null) {
                                                                                        id = R.id.card_form_footer_title;
                                                                                        MaterialTextView footerTitle = ViewBindings.findChildViewById(root, id);
                                                                                        if (footerTitle != null) {
                                                                                            id = R.id.card_form_footer_value;
                                                                                            MaterialTextView footerValue = ViewBindings.findChildViewById(root, id);
                                                                                            if (footerValue != null) {
                                                                                                // Reached only when all 22 lookups succeeded; root
                                                                                                // is cast again for the root field, so root and
                                                                                                // container end up holding the same object.
                                                                                                return new CardFormBinding((ConstraintLayout) root, toggleButton, container, rowOne, rowTwo, rowThree, iconOne, iconTwo, titleText, cardOne, cardTwo, descriptionText, arrowIcon, sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix, valueOne, valueTwo, footerSection, footerTitle, footerValue);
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
            }
        }
        // Only reached after a failed check, with id naming the first missing view. For example,
        // if the layout has everything up to cardOne but no card_form_card_two, the checks stop at
        // cardTwo and the message ends with the full resource name for card_form_card_two.
        String missingId = root.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // partly bound form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the stored root, the same view that was passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
