/*
 * Wraps the view tree inflated from R.layout.u and holds typed references to its root and to each
 * required child, so callers can skip repeated findViewById lookups. Callers get an instance
 * through one of the two inflate methods or by calling bind directly. inflate builds the tree, may
 * attach it to a parent, and then passes it to bind. bind looks up each required child in a fixed
 * order and stops at the first one that is absent. When all are found, it passes every reference
 * to the private constructor, so an instance exists only when the whole set was found. The
 * included sub-layout gets its own ProgressButtonBinding, which is kept as a nested field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binding for the layout inflated from R.layout.u. Every field is non-null once an instance
 * exists, because bind never builds one while any required child is absent.
 */
public final class ItemDetailBinding implements ViewBinding {
    /**
     * Root view of the inflated layout, returned by getRoot. bind casts the passed view to
     * FrameLayout, so the layout's top element must be a FrameLayout.
     */
    private final FrameLayout root;

    /**
     * Public final fields give callers direct access without getters. Each is assigned once in the
     * constructor and refers to a view inside root's tree.
     */
    public final ConstraintLayout primaryLayout;
    public final ConstraintLayout secondaryLayout;
    public final AppCompatImageButton closeButton;
    public final AppCompatImageButton menuButton;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView captionText;
    /**
     * Typed as plain View, so without a cast only base View methods such as visibility and
     * background are available. The same holds for separator, topDivider, bottomDivider and
     * chargePowerDivider.
     */
    public final View divider;
    public final MaterialTextView footerText;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout centerPanel;
    public final ConstraintLayout rightPanel;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView badgeImage;
    public final FrameLayout frameContainer;
    public final MaterialTextView labelText;
    public final View separator;
    public final MaterialTextView valueText;
    /**
     * Binding of the included sub-layout found under R.id.bl. That sub-layout's own
     * required children are checked by ProgressButtonBinding.bind.
     */
    public final ProgressButtonBinding includedBinding;
    /**
     * Refers to the same object as root. bind takes it from a cast of the passed view rather than
     * from an id lookup, so it needs no null check.
     */
    public final FrameLayout bottomFrame;
    public final NestedScrollView scrollView;
    public final ConstraintLayout bottomLeftLayout;
    public final ConstraintLayout bottomRightLayout;
    public final MaterialTextView summaryText;
    public final MaterialTextView noteText;
    /**
     * detailText1 through detailText16 come from sixteen separate id lookups in bind, and their
     * numbering follows the order of those lookups.
     */
    public final MaterialTextView detailText1;
    public final MaterialTextView detailText2;
    public final MaterialTextView detailText3;
    public final MaterialTextView detailText4;
    public final MaterialTextView detailText5;
    public final MaterialTextView detailText6;
    public final MaterialTextView detailText7;
    public final MaterialTextView detailText8;
    public final MaterialTextView detailText9;
    public final MaterialTextView detailText10;
    public final MaterialTextView detailText11;
    public final MaterialTextView detailText12;
    public final MaterialTextView detailText13;
    public final MaterialTextView detailText14;
    public final MaterialTextView detailText15;
    public final MaterialTextView detailText16;
    public final ConstraintLayout footerLayout;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * This field and the ones below it are resolved last in bind. A layout missing one of them
     * therefore fails only after every earlier lookup has succeeded.
     */
    public final MaterialTextView errorText;

    public final MaterialTextView scheduleStatusText;

    public final MaterialTextView stateTextC;

    public final MaterialTextView stateTextB;

    public final MaterialTextView chargingStatusText;

    public final View chargePowerDivider;

    public final MaterialTextView chargePowerText;

    public final MaterialTextView remainingTimeText;

    public final MaterialTextView chargePowerLabel;

    public final MaterialTextView remainingTimeLabel;

    public final MaterialTextView limitValueText;

    public final MaterialTextView lastUpdatedText;

    /**
     * Private, so an instance can only come from bind, which guarantees that every argument is
     * non-null. The constructor checks nothing itself and only stores each reference.
     */
    private ItemDetailBinding(FrameLayout root, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout, AppCompatImageButton closeButton, AppCompatImageButton menuButton, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView captionText, View divider, MaterialTextView footerText, ConstraintLayout leftPanel, ConstraintLayout centerPanel, ConstraintLayout rightPanel, AppCompatImageView iconImage, AppCompatImageView badgeImage, FrameLayout frameContainer, MaterialTextView labelText, View separator, MaterialTextView valueText, ProgressButtonBinding includedBinding, FrameLayout bottomFrame, NestedScrollView scrollView, ConstraintLayout bottomLeftLayout, ConstraintLayout bottomRightLayout, MaterialTextView summaryText, MaterialTextView noteText, MaterialTextView detailText1, MaterialTextView detailText2, MaterialTextView detailText3, MaterialTextView detailText4, MaterialTextView detailText5, MaterialTextView detailText6, MaterialTextView detailText7, MaterialTextView detailText8, MaterialTextView detailText9, MaterialTextView detailText10, MaterialTextView detailText11, MaterialTextView detailText12, MaterialTextView detailText13, MaterialTextView detailText14, MaterialTextView detailText15, MaterialTextView detailText16, ConstraintLayout footerLayout, View topDivider, View bottomDivider, MaterialTextView errorText, MaterialTextView scheduleStatusText, MaterialTextView stateTextC, MaterialTextView stateTextB, MaterialTextView chargingStatusText, View chargePowerDivider, MaterialTextView chargePowerText, MaterialTextView remainingTimeText, MaterialTextView chargePowerLabel, MaterialTextView remainingTimeLabel, MaterialTextView limitValueText, MaterialTextView lastUpdatedText) {
        this.root = root;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.divider = divider;
        this.footerText = footerText;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.frameContainer = frameContainer;
        this.labelText = labelText;
        this.separator = separator;
        this.valueText = valueText;
        this.includedBinding = includedBinding;
        this.bottomFrame = bottomFrame;
        this.scrollView = scrollView;
        this.bottomLeftLayout = bottomLeftLayout;
        this.bottomRightLayout = bottomRightLayout;
        this.summaryText = summaryText;
        this.noteText = noteText;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.detailText16 = detailText16;
        this.footerLayout = footerLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.errorText = errorText;
        this.scheduleStatusText = scheduleStatusText;
        this.stateTextC = stateTextC;
        this.stateTextB = stateTextB;
        this.chargingStatusText = chargingStatusText;
        this.chargePowerDivider = chargePowerDivider;
        this.chargePowerText = chargePowerText;
        this.remainingTimeText = remainingTimeText;
        this.chargePowerLabel = chargePowerLabel;
        this.remainingTimeLabel = remainingTimeLabel;
        this.limitValueText = limitValueText;
        this.lastUpdatedText = lastUpdatedText;
    }

    /**
     * Narrows the ViewBinding return type from View to FrameLayout, so callers get the concrete
     * root type without casting.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached anywhere. The caller must add getRoot to a hierarchy.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With a null parent and attachToParent
     * true, the addView call throws NullPointerException.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root instead of
        // parent. parent is still passed so that LayoutInflater can build matching LayoutParams
        // before the optional addView below.
        View view = inflater.inflate(R.layout.u, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attachment. If a required child is missing, the exception is thrown
        // while the view is already added to parent.
        return bind(view);
    }

    /**
     * Works on any view whose tree holds every required id, including one inflated elsewhere. In
     * that case it can be called directly instead of inflate.
     */
    public static ItemDetailBinding bind(View view) {
        // Declared outside the labeled block so the throw below can read the id of the lookup that
        // failed.
        int id;
        // Each lookup stores its id in id before searching, and any null result breaks out of this
        // block to the throw. Reaching the return at the end means every required child was found.
        // Example: if R.id.b and R.id.H0 resolve but R.id.d1 does not, id still equals R.id.d1
        // when the break happens, so the message names that resource and no later lookup runs.
        missingId: {
        id = R.id.b;
        ConstraintLayout primaryLayout = ViewBindings.findChildViewById(view, id);
        if (primaryLayout == null) break missingId;
        id = R.id.H0;
        ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(view, id);
        if (secondaryLayout == null) break missingId;
        id = R.id.d1;
        AppCompatImageButton closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) break missingId;
        id = R.id.e1;
        AppCompatImageButton menuButton = ViewBindings.findChildViewById(view, id);
        if (menuButton == null) break missingId;
        id = R.id.e5;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) break missingId;
        id = R.id.f5;
        MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) break missingId;
        id = R.id.g5;
        MaterialTextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) break missingId;
        id = R.id.h5;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) break missingId;
        id = R.id.i5;
        MaterialTextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) break missingId;
        id = R.id.P5;
        ConstraintLayout leftPanel = ViewBindings.findChildViewById(view, id);
        if (leftPanel == null) break missingId;
        id = R.id.w8;
        ConstraintLayout centerPanel = ViewBindings.findChildViewById(view, id);
        if (centerPanel == null) break missingId;
        id = R.id.y8;
        ConstraintLayout rightPanel = ViewBindings.findChildViewById(view, id);
        if (rightPanel == null) break missingId;
        id = R.id.B8;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) break missingId;
        id = R.id.H9;
        AppCompatImageView badgeImage = ViewBindings.findChildViewById(view, id);
        if (badgeImage == null) break missingId;
        id = R.id.Qg;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) break missingId;
        id = R.id.wj;
        MaterialTextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) break missingId;
        id = R.id.yj;
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) break missingId;
        id = R.id.Mk;
        MaterialTextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) break missingId;
        // The included sub-layout is first looked up as a plain View. Only after it proves
        // non-null is it handed to ProgressButtonBinding.bind, so that call never receives null
        // from here.
        id = R.id.bl;
        View includedView = ViewBindings.findChildViewById(view, id);
        if (includedView == null) break missingId;
        ProgressButtonBinding includedBinding = ProgressButtonBinding.bind(includedView);
        // No lookup happens here: the passed view itself becomes bottomFrame. The cast throws
        // ClassCastException if view is not a FrameLayout, and it does so before any of the
        // remaining ids is searched.
        FrameLayout bottomFrame = (FrameLayout) view;
        id = R.id.on;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) break missingId;
        id = R.id.ms;
        ConstraintLayout bottomLeftLayout = ViewBindings.findChildViewById(view, id);
        if (bottomLeftLayout == null) break missingId;
        id = R.id.Gu;
        ConstraintLayout bottomRightLayout = ViewBindings.findChildViewById(view, id);
        if (bottomRightLayout == null) break missingId;
        id = R.id.Iu;
        MaterialTextView summaryText = ViewBindings.findChildViewById(view, id);
        if (summaryText == null) break missingId;
        id = R.id.Ju;
        MaterialTextView noteText = ViewBindings.findChildViewById(view, id);
        if (noteText == null) break missingId;
        id = R.id.XN;
        MaterialTextView detailText1 = ViewBindings.findChildViewById(view, id);
        if (detailText1 == null) break missingId;
        id = R.id.YN;
        MaterialTextView detailText2 = ViewBindings.findChildViewById(view, id);
        if (detailText2 == null) break missingId;
        id = R.id.ZN;
        MaterialTextView detailText3 = ViewBindings.findChildViewById(view, id);
        if (detailText3 == null) break missingId;
        id = R.id.aO;
        MaterialTextView detailText4 = ViewBindings.findChildViewById(view, id);
        if (detailText4 == null) break missingId;
        id = R.id.cO;
        MaterialTextView detailText5 = ViewBindings.findChildViewById(view, id);
        if (detailText5 == null) break missingId;
        id = R.id.dO;
        MaterialTextView detailText6 = ViewBindings.findChildViewById(view, id);
        if (detailText6 == null) break missingId;
        id = R.id.hO;
        MaterialTextView detailText7 = ViewBindings.findChildViewById(view, id);
        if (detailText7 == null) break missingId;
        id = R.id.iO;
        MaterialTextView detailText8 = ViewBindings.findChildViewById(view, id);
        if (detailText8 == null) break missingId;
        id = R.id.BO;
        MaterialTextView detailText9 = ViewBindings.findChildViewById(view, id);
        if (detailText9 == null) break missingId;
        id = R.id.CO;
        MaterialTextView detailText10 = ViewBindings.findChildViewById(view, id);
        if (detailText10 == null) break missingId;
        id = R.id.SO;
        MaterialTextView detailText11 = ViewBindings.findChildViewById(view, id);
        if (detailText11 == null) break missingId;
        id = R.id.TO;
        MaterialTextView detailText12 = ViewBindings.findChildViewById(view, id);
        if (detailText12 == null) break missingId;
        id = R.id.UO;
        MaterialTextView detailText13 = ViewBindings.findChildViewById(view, id);
        if (detailText13 == null) break missingId;
        id = R.id.VO;
        MaterialTextView detailText14 = ViewBindings.findChildViewById(view, id);
        if (detailText14 == null) break missingId;
        id = R.id.WO;
        MaterialTextView detailText15 = ViewBindings.findChildViewById(view, id);
        if (detailText15 == null) break missingId;
        id = R.id.XO;
        MaterialTextView detailText16 = ViewBindings.findChildViewById(view, id);
        if (detailText16 == null) break missingId;
        id = R.id.YO;
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) break missingId;
        id = R.id.yQ;
        View topDivider = ViewBindings.findChildViewById(view, id);
        if (topDivider == null) break missingId;
        id = R.id.zQ;
        View bottomDivider = ViewBindings.findChildViewById(view, id);
        if (bottomDivider == null) break missingId;
        // These ids are resolved the same way as the earlier ones. When several children are
        // missing, the order of these checks only decides which id the error message names.
        id = R.id.itemDetailErrorText;
        MaterialTextView errorText = ViewBindings.findChildViewById(view, id);
        if (errorText == null) break missingId;
        id = R.id.itemDetailScheduleStatusText;
        MaterialTextView scheduleStatusText = ViewBindings.findChildViewById(view, id);
        if (scheduleStatusText == null) break missingId;
        id = R.id.itemDetailStateTextC;
        MaterialTextView stateTextC = ViewBindings.findChildViewById(view, id);
        if (stateTextC == null) break missingId;
        id = R.id.itemDetailStateTextB;
        MaterialTextView stateTextB = ViewBindings.findChildViewById(view, id);
        if (stateTextB == null) break missingId;
        id = R.id.itemDetailChargingStatusText;
        MaterialTextView chargingStatusText = ViewBindings.findChildViewById(view, id);
        if (chargingStatusText == null) break missingId;
        id = R.id.itemDetailChargePowerDivider;
        View chargePowerDivider = ViewBindings.findChildViewById(view, id);
        if (chargePowerDivider == null) break missingId;
        id = R.id.itemDetailChargePowerText;
        MaterialTextView chargePowerText = ViewBindings.findChildViewById(view, id);
        if (chargePowerText == null) break missingId;
        id = R.id.itemDetailRemainingTimeText;
        MaterialTextView remainingTimeText = ViewBindings.findChildViewById(view, id);
        if (remainingTimeText == null) break missingId;
        id = R.id.itemDetailChargePowerLabel;
        MaterialTextView chargePowerLabel = ViewBindings.findChildViewById(view, id);
        if (chargePowerLabel == null) break missingId;
        id = R.id.itemDetailRemainingTimeLabel;
        MaterialTextView remainingTimeLabel = ViewBindings.findChildViewById(view, id);
        if (remainingTimeLabel == null) break missingId;
        id = R.id.itemDetailLimitValueText;
        MaterialTextView limitValueText = ViewBindings.findChildViewById(view, id);
        if (limitValueText == null) break missingId;
        id = R.id.itemDetailLastUpdatedText;
        MaterialTextView lastUpdatedText = ViewBindings.findChildViewById(view, id);
        if (lastUpdatedText == null) break missingId;
        // Arguments are matched by position, and many share a type. Swapping two MaterialTextView
        // or ConstraintLayout arguments would still compile but bind fields to the wrong views.
        // The passed view goes in both as root and, through bottomFrame, as a field.
        return new ItemDetailBinding((FrameLayout) view, primaryLayout, secondaryLayout, closeButton, menuButton, titleText, subtitleText, captionText, divider, footerText, leftPanel, centerPanel, rightPanel, iconImage, badgeImage, frameContainer, labelText, separator, valueText, includedBinding, bottomFrame, scrollView, bottomLeftLayout, bottomRightLayout, summaryText, noteText, detailText1, detailText2, detailText3, detailText4, detailText5, detailText6, detailText7, detailText8, detailText9, detailText10, detailText11, detailText12, detailText13, detailText14, detailText15, detailText16, footerLayout, topDivider, bottomDivider, errorText, scheduleStatusText, stateTextC, stateTextB, chargingStatusText, chargePowerDivider, chargePowerText, remainingTimeText, chargePowerLabel, remainingTimeLabel, limitValueText, lastUpdatedText);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name, so the message shows the failing child by name rather than as a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
