/*
 * Binds a detail layout with a ConstraintLayout root that contains five icons, two LinearLayout
 * rows, two RecyclerViews, a NestedScrollView, a divider, a heading and eight labels. bind casts
 * the root first, then resolves twenty child views by id in a fixed order and stops at the first
 * one missing. The cast root is stored twice, as root and as container. Instances come only from
 * bind, so code holding one can rely on every field being non-null and of its declared class.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ScrollDetailBinding2 implements ViewBinding {

    /**
     * Same object as container; exposed through getRoot.
     */
    private final ConstraintLayout root;
    /**
     * Not looked up by id: bind stores the root view itself here, so container and getRoot()
     * return the same object.
     */
    public final ConstraintLayout container;
    public final AppCompatImageView iconFirst;
    public final AppCompatImageView iconSecond;
    public final AppCompatImageView iconThird;
    public final AppCompatImageView iconFourth;
    public final AppCompatImageView iconFifth;
    public final LinearLayout sectionRow;
    public final RecyclerView listPrimary;
    public final RecyclerView listSecondary;
    public final LinearLayout detailRow;
    public final MaterialTextView headingText;
    public final NestedScrollView scrollView;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View divider;
    public final MaterialTextView labelOne;
    public final MaterialTextView labelTwo;
    public final MaterialTextView labelThree;
    public final MaterialTextView labelFour;
    public final MaterialTextView labelFive;
    public final MaterialTextView labelSix;
    public final MaterialTextView labelSeven;
    public final MaterialTextView labelEight;

    /**
     * bind passes the same view as both root and container, which is what makes getRoot() and
     * container agree.
     */
    private ScrollDetailBinding2(ConstraintLayout root,
            ConstraintLayout container,
            AppCompatImageView iconFirst,
            AppCompatImageView iconSecond,
            AppCompatImageView iconThird,
            AppCompatImageView iconFourth,
            AppCompatImageView iconFifth,
            LinearLayout sectionRow,
            RecyclerView listPrimary,
            RecyclerView listSecondary,
            LinearLayout detailRow,
            MaterialTextView headingText,
            NestedScrollView scrollView,
            View divider,
            MaterialTextView labelOne,
            MaterialTextView labelTwo,
            MaterialTextView labelThree,
            MaterialTextView labelFour,
            MaterialTextView labelFive,
            MaterialTextView labelSix,
            MaterialTextView labelSeven,
            MaterialTextView labelEight) {
        this.root = root;
        this.container = container;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.sectionRow = sectionRow;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.detailRow = detailRow;
        this.headingText = headingText;
        this.scrollView = scrollView;
        this.divider = divider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
    }

    /**
     * The root cast happens before any lookup, so a wrong root type throws ClassCastException
     * immediately, ahead of any missing-view NullPointerException.
     */
    public static ScrollDetailBinding2 bind(View rootView) {
        ConstraintLayout container = (ConstraintLayout) rootView;
        // Each following block has the same shape: read the id, search the descendants of
        // rootView, and throw a NullPointerException with the id's resource name if nothing is
        // found. The generic lookup result is cast to the declared type on assignment, so a view
        // with the right id but a different class throws ClassCastException.
        int iconFirstId = R.id.scroll_detail_icon_first;
        AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, iconFirstId);
        if (iconFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconFirstId));
        }
        int iconSecondId = R.id.scroll_detail_icon_second;
        AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, iconSecondId);
        if (iconSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconSecondId));
        }
        int iconThirdId = R.id.scroll_detail_icon_third;
        AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, iconThirdId);
        if (iconThird == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconThirdId));
        }
        int iconFourthId = R.id.scroll_detail_icon_fourth;
        AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, iconFourthId);
        if (iconFourth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconFourthId));
        }
        int iconFifthId = R.id.scroll_detail_icon_fifth;
        AppCompatImageView iconFifth = ViewBindings.findChildViewById(rootView, iconFifthId);
        if (iconFifth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconFifthId));
        }
        int sectionRowId = R.id.scroll_detail_section_row;
        LinearLayout sectionRow = ViewBindings.findChildViewById(rootView, sectionRowId);
        if (sectionRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(sectionRowId));
        }
        int listPrimaryId = R.id.scroll_detail_list_primary;
        RecyclerView listPrimary = ViewBindings.findChildViewById(rootView, listPrimaryId);
        if (listPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listPrimaryId));
        }
        int listSecondaryId = R.id.scroll_detail_list_secondary;
        RecyclerView listSecondary = ViewBindings.findChildViewById(rootView, listSecondaryId);
        if (listSecondary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listSecondaryId));
        }
        int detailRowId = R.id.scroll_detail_detail_row;
        LinearLayout detailRow = ViewBindings.findChildViewById(rootView, detailRowId);
        if (detailRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(detailRowId));
        }
        int headingTextId = R.id.scroll_detail_heading_text;
        MaterialTextView headingText = ViewBindings.findChildViewById(rootView, headingTextId);
        if (headingText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(headingTextId));
        }
        int scrollViewId = R.id.scroll_detail_scroll_view;
        // The lookup walks the whole subtree from rootView, so any of the bound views that sit
        // inside this scroll view are still found by their ids from the root.
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(scrollViewId));
        }
        int dividerId = R.id.scroll_detail_divider;
        // The target type is View, so this lookup can fail only when the id is absent, never
        // because of the view's class.
        View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
        }
        int labelOneId = R.id.scroll_detail_label_one;
        // Labels one to eight share the MaterialTextView type, and each id maps to exactly one
        // field. If two of these ids were swapped in the layout, binding would still succeed and
        // the texts would simply land in the wrong places.
        MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, labelOneId);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelOneId));
        }
        int labelTwoId = R.id.scroll_detail_label_two;
        MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, labelTwoId);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelTwoId));
        }
        int labelThreeId = R.id.scroll_detail_label_three;
        MaterialTextView labelThree = ViewBindings.findChildViewById(rootView, labelThreeId);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelThreeId));
        }
        int labelFourId = R.id.scroll_detail_label_four;
        MaterialTextView labelFour = ViewBindings.findChildViewById(rootView, labelFourId);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelFourId));
        }
        int labelFiveId = R.id.scroll_detail_label_five;
        MaterialTextView labelFive = ViewBindings.findChildViewById(rootView, labelFiveId);
        if (labelFive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelFiveId));
        }
        int labelSixId = R.id.scroll_detail_label_six;
        MaterialTextView labelSix = ViewBindings.findChildViewById(rootView, labelSixId);
        if (labelSix == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelSixId));
        }
        int labelSevenId = R.id.scroll_detail_label_seven;
        MaterialTextView labelSeven = ViewBindings.findChildViewById(rootView, labelSevenId);
        if (labelSeven == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelSevenId));
        }
        int labelEightId = R.id.scroll_detail_label_eight;
        MaterialTextView labelEight = ViewBindings.findChildViewById(rootView, labelEightId);
        if (labelEight == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelEightId));
        }
        // Argument order must match the constructor's parameter list. With eight labels of one
        // type and five icons of another, a transposed pair still compiles and quietly binds the
        // wrong views.
        return new ScrollDetailBinding2(container, container, iconFirst, iconSecond, iconThird, iconFourth, iconFifth, sectionRow, listPrimary, listSecondary, detailRow, headingText, scrollView, divider, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight);
    }

    /**
     * Covariant override, so callers get the ConstraintLayout without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
