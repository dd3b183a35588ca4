/*
 * Holds typed references to the views of the details layout so callers can reach them without
 * repeated lookups. The static inflate method inflates that layout and hands the result to bind,
 * which looks up each required child by its resource id in a fixed order and stops at the first
 * absent one by throwing a NullPointerException that names the id. Only after every lookup
 * succeeds does bind call the private constructor, so any instance that exists has every field set
 * to a non-null view. The binding keeps no other state: each call to bind walks the tree again and
 * returns a new object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.core.view.generic.AppMaterialButton;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot. The constructor is
 * private, which leaves inflate and bind as the only ways to build one.
 */
public final class DetailsLayoutBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind stores the same cast root view here and in contentLayout, so the
     * two fields always refer to one view.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Not looked up by id. It is the root view itself, cast in bind, so changing its layout params
     * or visibility affects the whole details layout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references as a set, so
     * toggling it shows or hides all of them together.
     */
    public final androidx.constraintlayout.widget.Group groupPanel;

    public final androidx.appcompat.widget.AppCompatImageView iconOne;

    public final androidx.appcompat.widget.AppCompatImageView iconTwo;

    public final androidx.appcompat.widget.AppCompatImageView iconThree;

    public final androidx.appcompat.widget.AppCompatImageView iconFour;

    public final androidx.appcompat.widget.AppCompatImageView iconFive;

    public final androidx.appcompat.widget.AppCompatImageView iconSix;

    public final com.google.android.material.textview.MaterialTextView labelTop;

    public final com.google.android.material.textview.MaterialTextView labelSecond;

    public final com.google.android.material.textview.MaterialTextView labelThird;

    public final com.google.android.material.textview.MaterialTextView labelFourth;

    public final com.google.android.material.textview.MaterialTextView labelFifth;

    public final com.google.android.material.textview.MaterialTextView labelSixth;

    public final com.google.android.material.textview.MaterialTextView labelSeventh;

    public final com.google.android.material.textview.MaterialTextView labelEighth;

    public final com.google.android.material.textview.MaterialTextView labelNinth;

    public final com.google.android.material.textview.MaterialTextView labelTenth;

    public final AppMaterialButton actionButton;

    public final com.google.android.material.textview.MaterialTextView footerText;

    /**
     * These six icons and constraintMoreGroup are checked in bind with inline throws rather than
     * missingId. A missing view still produces the same exception type and message.
     */
    public final AppCompatImageView imvTypeChademo;

    public final AppCompatImageView imvTypeCcs;

    public final AppCompatImageView imvTypeType2;

    public final AppCompatImageView imvTypeEf;

    public final AppCompatImageView imvTypeType3;

    public final AppCompatImageView imvTypeOther;

    /**
     * Typed as a ConstraintLayout rather than a Group. It is found among the root's descendants,
     * so it is a different view from rootLayout.
     */
    public final ConstraintLayout constraintMoreGroup;

    /**
     * Stores each reference as given, with no checks. Many parameters share a type, so swapping
     * two arguments in bind would still compile and silently bind the wrong views. The argument
     * order there must match this list exactly.
     */
    private DetailsLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            androidx.constraintlayout.widget.Group groupPanel,
            androidx.appcompat.widget.AppCompatImageView iconOne,
            androidx.appcompat.widget.AppCompatImageView iconTwo,
            androidx.appcompat.widget.AppCompatImageView iconThree,
            androidx.appcompat.widget.AppCompatImageView iconFour,
            androidx.appcompat.widget.AppCompatImageView iconFive,
            androidx.appcompat.widget.AppCompatImageView iconSix,
            com.google.android.material.textview.MaterialTextView labelTop,
            com.google.android.material.textview.MaterialTextView labelSecond,
            com.google.android.material.textview.MaterialTextView labelThird,
            com.google.android.material.textview.MaterialTextView labelFourth,
            com.google.android.material.textview.MaterialTextView labelFifth,
            com.google.android.material.textview.MaterialTextView labelSixth,
            com.google.android.material.textview.MaterialTextView labelSeventh,
            com.google.android.material.textview.MaterialTextView labelEighth,
            com.google.android.material.textview.MaterialTextView labelNinth,
            com.google.android.material.textview.MaterialTextView labelTenth,
            AppMaterialButton actionButton,
            com.google.android.material.textview.MaterialTextView footerText, AppCompatImageView imvTypeChademo, AppCompatImageView imvTypeCcs, AppCompatImageView imvTypeType2, AppCompatImageView imvTypeEf, AppCompatImageView imvTypeType3, AppCompatImageView imvTypeOther, ConstraintLayout constraintMoreGroup) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.groupPanel = groupPanel;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.labelTop = labelTop;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
        this.labelEighth = labelEighth;
        this.labelNinth = labelNinth;
        this.labelTenth = labelTenth;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.imvTypeChademo = imvTypeChademo;
        this.imvTypeCcs = imvTypeCcs;
        this.imvTypeType2 = imvTypeType2;
        this.imvTypeEf = imvTypeEf;
        this.imvTypeType3 = imvTypeType3;
        this.imvTypeOther = imvTypeOther;
        this.constraintMoreGroup = constraintMoreGroup;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Always inflates with attachToRoot false, so a non-null parent only supplies layout params.
     * The view is then added by hand if asked. With attachToParent true, a null parent throws a
     * NullPointerException at addView. Because addView runs before bind, a bind failure leaves the
     * inflated view attached to parent.
     */
    public static DetailsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(resources.R.layout.detailsLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any inflated tree whose root is a ConstraintLayout. The single local id is
     * reassigned before each lookup so that the exception, when thrown, names the id that just
     * failed.
     */
    public static DetailsLayoutBinding bind(View rootView) {
        // The cast runs before any lookup. A root of another type therefore fails with
        // ClassCastException before any missing id can be reported.
        androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        int id = resources.R.id.detailsGroupPanel;
        // findChildViewById searches only the children of rootView and their descendants, never
        // rootView itself. Its generic result is cast at this assignment, so a view with this id
        // but a different class throws ClassCastException here instead of yielding null.
        androidx.constraintlayout.widget.Group groupPanel = ViewBindings.findChildViewById(rootView, id);
        if (groupPanel == null) {
            // missingId never returns; the return statement only satisfies the compiler. The
            // exception ends bind before later ids are checked, so with several views missing only
            // the first in this order is reported.
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsIconOne;
        androidx.appcompat.widget.AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
        if (iconOne == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsIconTwo;
        androidx.appcompat.widget.AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
        if (iconTwo == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsIconThree;
        androidx.appcompat.widget.AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
        if (iconThree == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsIconFour;
        androidx.appcompat.widget.AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
        if (iconFour == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsIconFive;
        androidx.appcompat.widget.AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
        if (iconFive == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsIconSix;
        androidx.appcompat.widget.AppCompatImageView iconSix = ViewBindings.findChildViewById(rootView, id);
        if (iconSix == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelTop;
        com.google.android.material.textview.MaterialTextView labelTop = ViewBindings.findChildViewById(rootView, id);
        if (labelTop == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelSecond;
        com.google.android.material.textview.MaterialTextView labelSecond = ViewBindings.findChildViewById(rootView, id);
        if (labelSecond == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelThird;
        com.google.android.material.textview.MaterialTextView labelThird = ViewBindings.findChildViewById(rootView, id);
        if (labelThird == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelFourth;
        com.google.android.material.textview.MaterialTextView labelFourth = ViewBindings.findChildViewById(rootView, id);
        if (labelFourth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelFifth;
        com.google.android.material.textview.MaterialTextView labelFifth = ViewBindings.findChildViewById(rootView, id);
        if (labelFifth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelSixth;
        com.google.android.material.textview.MaterialTextView labelSixth = ViewBindings.findChildViewById(rootView, id);
        if (labelSixth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelSeventh;
        com.google.android.material.textview.MaterialTextView labelSeventh = ViewBindings.findChildViewById(rootView, id);
        if (labelSeventh == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelEighth;
        com.google.android.material.textview.MaterialTextView labelEighth = ViewBindings.findChildViewById(rootView, id);
        if (labelEighth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelNinth;
        com.google.android.material.textview.MaterialTextView labelNinth = ViewBindings.findChildViewById(rootView, id);
        if (labelNinth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsLabelTenth;
        com.google.android.material.textview.MaterialTextView labelTenth = ViewBindings.findChildViewById(rootView, id);
        if (labelTenth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsActionButton;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.detailsFooterText;
        com.google.android.material.textview.MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            return missingId(rootView, id);
        }

        // From here on, the checks throw inline instead of calling missingId. The exception type
        // and message format match, so callers see no difference.
        id = resources.R.id.imvTypeChademo;
        AppCompatImageView imvTypeChademo = ViewBindings.findChildViewById(rootView, id);
        if (imvTypeChademo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.R.id.imvTypeCcs;
        AppCompatImageView imvTypeCcs = ViewBindings.findChildViewById(rootView, id);
        if (imvTypeCcs == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.R.id.imvTypeType2;
        AppCompatImageView imvTypeType2 = ViewBindings.findChildViewById(rootView, id);
        if (imvTypeType2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.R.id.imvTypeEf;
        AppCompatImageView imvTypeEf = ViewBindings.findChildViewById(rootView, id);
        if (imvTypeEf == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.R.id.imvTypeType3;
        AppCompatImageView imvTypeType3 = ViewBindings.findChildViewById(rootView, id);
        if (imvTypeType3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.R.id.imvTypeOther;
        AppCompatImageView imvTypeOther = ViewBindings.findChildViewById(rootView, id);
        if (imvTypeOther == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Found as a descendant like the other views, so it is a nested layout and never the root
        // held in rootLayout and contentLayout.
        id = resources.R.id.constraintMoreGroup;
        ConstraintLayout constraintMoreGroup = ViewBindings.findChildViewById(rootView, id);
        if (constraintMoreGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Passes the cast root twice, filling both rootLayout and contentLayout with the same
        // view. The remaining arguments follow the constructor's parameter order one to one.
        return new DetailsLayoutBinding(
                contentLayout,
                contentLayout,
                groupPanel,
                iconOne,
                iconTwo,
                iconThree,
                iconFour,
                iconFive,
                iconSix,
                labelTop,
                labelSecond,
                labelThird,
                labelFourth,
                labelFifth,
                labelSixth,
                labelSeventh,
                labelEighth,
                labelNinth,
                labelTenth,
                actionButton,
                footerText, imvTypeChademo, imvTypeCcs, imvTypeType2, imvTypeEf, imvTypeType3, imvTypeOther, constraintMoreGroup);
    }

    /**
     * Builds the message from the resource name, which takes the form package:type/entry rather
     * than a raw integer. If the id is unknown to rootView's resources, getResourceName throws
     * Resources.NotFoundException, and that exception replaces the NullPointerException.
     */
    private static DetailsLayoutBinding missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
