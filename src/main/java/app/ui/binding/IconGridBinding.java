/*
 * Looks up a fixed set of child views under a FrameLayout root and keeps them as fields for
 * callers. bind finds the container, fifteen icons and four labels in a set order, and throws a
 * NullPointerException naming the first one that is absent. Once all are found it builds the
 * binding and chains withScreenViews, which fills fourteen more fields with lookups that are
 * allowed to come back null. The root FrameLayout is stored twice, as root and as rootFrame.
 * Instances come only from bind, since the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class IconGridBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same object as rootFrame, because bind passes frameRoot
     * for both.
     */
    private final FrameLayout root;

    public final ConstraintLayout container;

    /**
     * This is the root view itself, not a child found by id, so it never goes through a null
     * check.
     */
    public final FrameLayout rootFrame;

    /**
     * These fields hold the views bind found for iconGridIcon1 to iconGridIcon15. Their
     * declaration order matches the constructor's parameter order.
     */
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final AppCompatImageView icon3;
    public final AppCompatImageView icon4;
    public final AppCompatImageView icon5;
    public final AppCompatImageView icon6;
    public final AppCompatImageView icon7;
    public final MaterialTextView label1;
    public final AppCompatImageView icon8;
    public final MaterialTextView label2;
    public final AppCompatImageView icon9;
    public final AppCompatImageView icon10;
    public final AppCompatImageView icon11;
    public final AppCompatImageView icon12;
    public final AppCompatImageView icon13;
    public final MaterialTextView label3;
    public final AppCompatImageView icon14;
    public final MaterialTextView label4;
    public final AppCompatImageView icon15;

    /**
     * The arguments are positional and many share a type. Swapping two icons or two labels still
     * compiles, but binds each field to the wrong view.
     */
    private IconGridBinding(FrameLayout root,
            ConstraintLayout container,
            FrameLayout rootFrame,
            AppCompatImageView icon1,
            AppCompatImageView icon2,
            AppCompatImageView icon3,
            AppCompatImageView icon4,
            AppCompatImageView icon5,
            AppCompatImageView icon6,
            AppCompatImageView icon7,
            MaterialTextView label1,
            AppCompatImageView icon8,
            MaterialTextView label2,
            AppCompatImageView icon9,
            AppCompatImageView icon10,
            AppCompatImageView icon11,
            AppCompatImageView icon12,
            AppCompatImageView icon13,
            MaterialTextView label3,
            AppCompatImageView icon14,
            MaterialTextView label4,
            AppCompatImageView icon15) {
        this.root = root;
        this.container = container;
        this.rootFrame = rootFrame;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.label1 = label1;
        this.icon8 = icon8;
        this.label2 = label2;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.icon13 = icon13;
        this.label3 = label3;
        this.icon14 = icon14;
        this.label4 = label4;
        this.icon15 = icon15;
    }

    /**
     * All required lookups run in the order below, and the first missing one throws. For example,
     * if iconGridIcon3 is absent, the container, icon1 and icon2 are found, then failBind throws
     * for iconGridIcon3 and no binding is built.
     */
    public static IconGridBinding bind(View root) {
        // ViewBindings.findChildViewById searches below root, not root itself. The container is
        // checked before the cast below, so a missing container is reported even when root is not
        // a FrameLayout.
        ConstraintLayout container = ViewBindings.findChildViewById(root, R.id.iconGridContainer);
        if (container == null) {
            return failBind(root, R.id.iconGridContainer);
        }

        // This throws ClassCastException for a root of another type before any icon or label is
        // checked.
        FrameLayout frameRoot = (FrameLayout) root;
        AppCompatImageView icon1 = ViewBindings.findChildViewById(root, R.id.iconGridIcon1);
        if (icon1 == null) {
            return failBind(root, R.id.iconGridIcon1);
        }

        AppCompatImageView icon2 = ViewBindings.findChildViewById(root, R.id.iconGridIcon2);
        if (icon2 == null) {
            return failBind(root, R.id.iconGridIcon2);
        }

        AppCompatImageView icon3 = ViewBindings.findChildViewById(root, R.id.iconGridIcon3);
        if (icon3 == null) {
            return failBind(root, R.id.iconGridIcon3);
        }

        AppCompatImageView icon4 = ViewBindings.findChildViewById(root, R.id.iconGridIcon4);
        if (icon4 == null) {
            return failBind(root, R.id.iconGridIcon4);
        }

        AppCompatImageView icon5 = ViewBindings.findChildViewById(root, R.id.iconGridIcon5);
        if (icon5 == null) {
            return failBind(root, R.id.iconGridIcon5);
        }

        AppCompatImageView icon6 = ViewBindings.findChildViewById(root, R.id.iconGridIcon6);
        if (icon6 == null) {
            return failBind(root, R.id.iconGridIcon6);
        }

        AppCompatImageView icon7 = ViewBindings.findChildViewById(root, R.id.iconGridIcon7);
        if (icon7 == null) {
            return failBind(root, R.id.iconGridIcon7);
        }

        MaterialTextView label1 = ViewBindings.findChildViewById(root, R.id.iconGridLabel1);
        if (label1 == null) {
            return failBind(root, R.id.iconGridLabel1);
        }

        AppCompatImageView icon8 = ViewBindings.findChildViewById(root, R.id.iconGridIcon8);
        if (icon8 == null) {
            return failBind(root, R.id.iconGridIcon8);
        }

        MaterialTextView label2 = ViewBindings.findChildViewById(root, R.id.iconGridLabel2);
        if (label2 == null) {
            return failBind(root, R.id.iconGridLabel2);
        }

        AppCompatImageView icon9 = ViewBindings.findChildViewById(root, R.id.iconGridIcon9);
        if (icon9 == null) {
            return failBind(root, R.id.iconGridIcon9);
        }

        AppCompatImageView icon10 = ViewBindings.findChildViewById(root, R.id.iconGridIcon10);
        if (icon10 == null) {
            return failBind(root, R.id.iconGridIcon10);
        }

        AppCompatImageView icon11 = ViewBindings.findChildViewById(root, R.id.iconGridIcon11);
        if (icon11 == null) {
            return failBind(root, R.id.iconGridIcon11);
        }

        AppCompatImageView icon12 = ViewBindings.findChildViewById(root, R.id.iconGridIcon12);
        if (icon12 == null) {
            return failBind(root, R.id.iconGridIcon12);
        }

        AppCompatImageView icon13 = ViewBindings.findChildViewById(root, R.id.iconGridIcon13);
        if (icon13 == null) {
            return failBind(root, R.id.iconGridIcon13);
        }

        MaterialTextView label3 = ViewBindings.findChildViewById(root, R.id.iconGridLabel3);
        if (label3 == null) {
            return failBind(root, R.id.iconGridLabel3);
        }

        AppCompatImageView icon14 = ViewBindings.findChildViewById(root, R.id.iconGridIcon14);
        if (icon14 == null) {
            return failBind(root, R.id.iconGridIcon14);
        }

        MaterialTextView label4 = ViewBindings.findChildViewById(root, R.id.iconGridLabel4);
        if (label4 == null) {
            return failBind(root, R.id.iconGridLabel4);
        }

        AppCompatImageView icon15 = ViewBindings.findChildViewById(root, R.id.iconGridIcon15);
        if (icon15 == null) {
            return failBind(root, R.id.iconGridIcon15);
        }

        // frameRoot fills both the root and rootFrame slots. withScreenViews must be chained after
        // construction because it reads the root through getRoot.
        return new IconGridBinding(frameRoot,
                container,
                frameRoot,
                icon1,
                icon2,
                icon3,
                icon4,
                icon5,
                icon6,
                icon7,
                label1,
                icon8,
                label2,
                icon9,
                icon10,
                icon11,
                icon12,
                icon13,
                label3,
                icon14,
                label4,
                icon15).withScreenViews();
    }

    // Reports a required child view that is missing from the layout.
    private static IconGridBinding failBind(View root, int id) {
        // getResourceName throws Resources.NotFoundException for an id it cannot resolve, and that
        // exception would then replace the NullPointerException below.
        String resourceName = root.getResources().getResourceName(id);
        // The method never returns normally. Its return type exists only so bind can write return
        // failBind(...).
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same FrameLayout that is exposed as rootFrame.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    // Views of the health header.
    public AppCompatImageView hsFlTyre;
    /**
     * The tyre bar fields are typed AppCompatTextView, while the tyre icons are
     * AppCompatImageView. A view of another class under one of these ids fails the cast in
     * withScreenViews.
     */
    public AppCompatTextView hsFlTyreBar;
    public AppCompatImageView hsFrTyre;
    public AppCompatTextView hsFrTyreBar;
    public AppCompatImageView hsRlTyre;
    public AppCompatTextView hsRlTyreBar;
    public AppCompatImageView hsRrTyre;
    public AppCompatTextView hsRrTyreBar;
    public AppCompatImageView hsMilLamp;
    public AppCompatImageView hsBrake;
    public AppCompatImageView hsOilPressure;
    public AppCompatImageView hsAirbagLeft;
    public AppCompatImageView hsAirbagRight;
    public AppCompatImageView hsAbs;

    /**
     * Unlike bind, this method does no null checks. Any of these views the layout lacks leaves its
     * field null, so callers must check before use. The lookup result is cast on assignment, which
     * raises ClassCastException here if a view has an unexpected class.
     */
    private IconGridBinding withScreenViews() {
        // getRoot reads the field the constructor set, so this works only on a fully constructed
        // instance.
        View rootView = getRoot();
        hsFlTyre = ViewBindings.findChildViewById(rootView, R.id.hsFlTyre);
        hsFlTyreBar = ViewBindings.findChildViewById(rootView, R.id.hsFlTyreBar);
        hsFrTyre = ViewBindings.findChildViewById(rootView, R.id.hsFrTyre);
        hsFrTyreBar = ViewBindings.findChildViewById(rootView, R.id.hsFrTyreBar);
        hsRlTyre = ViewBindings.findChildViewById(rootView, R.id.hsRlTyre);
        hsRlTyreBar = ViewBindings.findChildViewById(rootView, R.id.hsRlTyreBar);
        hsRrTyre = ViewBindings.findChildViewById(rootView, R.id.hsRrTyre);
        hsRrTyreBar = ViewBindings.findChildViewById(rootView, R.id.hsRrTyreBar);
        hsMilLamp = ViewBindings.findChildViewById(rootView, R.id.hsMilLamp);
        hsBrake = ViewBindings.findChildViewById(rootView, R.id.hsBrake);
        hsOilPressure = ViewBindings.findChildViewById(rootView, R.id.hsOilPressure);
        hsAirbagLeft = ViewBindings.findChildViewById(rootView, R.id.hsAirbagLeft);
        hsAirbagRight = ViewBindings.findChildViewById(rootView, R.id.hsAirbagRight);
        hsAbs = ViewBindings.findChildViewById(rootView, R.id.hsAbs);
        // Returning this lets bind hand the constructed binding back in a single expression.
        return this;
    }
}
