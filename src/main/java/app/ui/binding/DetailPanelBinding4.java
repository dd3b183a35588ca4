/*
 * Binds an already-inflated view tree to typed references. bind looks up 22 required children of
 * the given root by resource id, in a fixed order, and passes them with the root to the private
 * constructor, whose final fields expose them to callers. The root must itself be a
 * ConstraintLayout, since it is cast before any lookup. If a required child is missing, no object
 * is built and bind throws a NullPointerException naming the first missing id. The class has no
 * inflate method, so the caller inflates the layout and passes in its root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Implements the ViewBinding contract, so getRoot hands back the view that bind received.
 */
public final class DetailPanelBinding4 implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as contentLayout, because bind passes the cast root view for both arguments.
     * Changes made through either reference affect one view.
     */
    private final ConstraintLayout root;

    /**
     * This is not found by a child lookup. It is the root view itself, cast to ConstraintLayout in
     * bind.
     */
    public final ConstraintLayout contentLayout;
    public final MaterialButton actionButton;
    public final ConstraintLayout rowLayout1;
    public final ConstraintLayout rowLayout2;
    public final ConstraintLayout rowLayout3;
    public final ConstraintLayout rowLayout4;
    public final ConstraintLayout rowLayout5;
    public final AppCompatImageView iconImage1;
    public final AppCompatImageView iconImage2;
    public final AppCompatImageView iconImage3;
    public final AppCompatImageView iconImage4;
    public final AppCompatImageView iconImage5;
    public final AppCompatImageView iconImage6;
    public final AppCompatImageView iconImage7;
    /**
     * textLabel1 to textLabel9 hold the views with ids detail_text1 to detail_text9, in matching
     * order.
     */
    public final MaterialTextView textLabel1;
    public final MaterialTextView textLabel2;
    public final MaterialTextView textLabel3;
    public final MaterialTextView textLabel4;
    public final MaterialTextView textLabel5;
    public final MaterialTextView textLabel6;
    public final MaterialTextView textLabel7;
    public final MaterialTextView textLabel8;
    public final MaterialTextView textLabel9;

    /**
     * Only bind calls this, after every child lookup has succeeded, so each argument is non-null.
     * Several parameters share a type, so the argument order in bind must match this list exactly;
     * a swap would still compile.
     */
    private DetailPanelBinding4(ConstraintLayout root, ConstraintLayout contentLayout, MaterialButton actionButton,
            ConstraintLayout rowLayout1, ConstraintLayout rowLayout2, ConstraintLayout rowLayout3,
            ConstraintLayout rowLayout4, ConstraintLayout rowLayout5, AppCompatImageView iconImage1,
            AppCompatImageView iconImage2, AppCompatImageView iconImage3, AppCompatImageView iconImage4,
            AppCompatImageView iconImage5, AppCompatImageView iconImage6, AppCompatImageView iconImage7,
            MaterialTextView textLabel1, MaterialTextView textLabel2, MaterialTextView textLabel3,
            MaterialTextView textLabel4, MaterialTextView textLabel5, MaterialTextView textLabel6,
            MaterialTextView textLabel7, MaterialTextView textLabel8, MaterialTextView textLabel9) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.iconImage5 = iconImage5;
        this.iconImage6 = iconImage6;
        this.iconImage7 = iconImage7;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
    }

    /**
     * Returns the root passed to bind, which is also the contentLayout field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Takes the root of a layout the caller has already inflated. rootView must be non-null and a
     * ConstraintLayout, or the cast below fails before any child is checked.
     */
    @NonNull
    public static DetailPanelBinding4 bind(@NonNull View rootView) {
        // The cast happens before the lookups. A root of the wrong type therefore fails with
        // ClassCastException rather than the missing-view NullPointerException.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // Holds the id of the lookup in progress; after the labeled block it is read only when a
        // break left it there.
        int id;
        // Left at the first required child that is missing; id then holds its resource id.
        missingId: {
            // Each id is assigned before its lookup, so a break leaves it naming exactly the child
            // that failed. findChildViewById is generic, so its result is cast to the declared
            // type, and a view with this id but another class throws ClassCastException here
            // instead of breaking.
            id = R.id.action_button;
            MaterialButton actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Lookups stop at the first miss. If row_layout3 is absent, action_button, row_layout1
            // and row_layout2 have already been found, and the error names row_layout3 even when
            // later children are missing too.
            id = R.id.row_layout1;
            ConstraintLayout rowLayout1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowLayout1 == null) {
                break missingId;
            }

            id = R.id.row_layout2;
            ConstraintLayout rowLayout2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowLayout2 == null) {
                break missingId;
            }

            id = R.id.row_layout3;
            ConstraintLayout rowLayout3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowLayout3 == null) {
                break missingId;
            }

            id = R.id.row_layout4;
            ConstraintLayout rowLayout4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowLayout4 == null) {
                break missingId;
            }

            id = R.id.row_layout5;
            ConstraintLayout rowLayout5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowLayout5 == null) {
                break missingId;
            }

            id = R.id.icon_image1;
            AppCompatImageView iconImage1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage1 == null) {
                break missingId;
            }

            id = R.id.icon_image2;
            AppCompatImageView iconImage2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage2 == null) {
                break missingId;
            }

            id = R.id.icon_image3;
            AppCompatImageView iconImage3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage3 == null) {
                break missingId;
            }

            id = R.id.icon_image4;
            AppCompatImageView iconImage4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage4 == null) {
                break missingId;
            }

            id = R.id.icon_image5;
            AppCompatImageView iconImage5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage5 == null) {
                break missingId;
            }

            id = R.id.icon_image6;
            AppCompatImageView iconImage6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage6 == null) {
                break missingId;
            }

            id = R.id.icon_image7;
            AppCompatImageView iconImage7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage7 == null) {
                break missingId;
            }

            // The label fields are filled from ids detail_text1 to detail_text9; field numbers and
            // id numbers match one to one.
            id = R.id.detail_text1;
            MaterialTextView textLabel1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel1 == null) {
                break missingId;
            }

            id = R.id.detail_text2;
            MaterialTextView textLabel2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel2 == null) {
                break missingId;
            }

            id = R.id.detail_text3;
            MaterialTextView textLabel3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel3 == null) {
                break missingId;
            }

            id = R.id.detail_text4;
            MaterialTextView textLabel4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel4 == null) {
                break missingId;
            }

            id = R.id.detail_text5;
            MaterialTextView textLabel5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel5 == null) {
                break missingId;
            }

            id = R.id.detail_text6;
            MaterialTextView textLabel6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel6 == null) {
                break missingId;
            }

            id = R.id.detail_text7;
            MaterialTextView textLabel7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel7 == null) {
                break missingId;
            }

            id = R.id.detail_text8;
            MaterialTextView textLabel8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel8 == null) {
                break missingId;
            }

            id = R.id.detail_text9;
            MaterialTextView textLabel9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel9 == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeed. contentLayout is passed twice, once as the
            // private root and once as the public field.
            return new DetailPanelBinding4(contentLayout, contentLayout, actionButton,
                    rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, iconImage1, iconImage2,
                    iconImage3, iconImage4, iconImage5, iconImage6, iconImage7, textLabel1, textLabel2, textLabel3,
                    textLabel4, textLabel5, textLabel6, textLabel7, textLabel8, textLabel9);
        }
        // Reached only through a break. getResourceName turns the failed id into its full
        // package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers of bind never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
