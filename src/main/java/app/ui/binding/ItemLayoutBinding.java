/*
 * Wraps the item layout's views in typed fields. inflate inflates the layout, optionally adds it
 * to the parent, and passes it to bind. bind checks nine children by id in order, throws a
 * NullPointerException naming the first missing one, and only then casts the root and builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and they hold no state beyond
 * the view references.
 */
public final class ItemLayoutBinding implements ViewBinding {

    /**
     * Set from rootView, which is cast at the end of bind, and returned unchanged by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references.
     */
    public final androidx.constraintlayout.widget.Group groupContent;

    public final androidx.appcompat.widget.AppCompatImageView imageLeft;

    public final androidx.appcompat.widget.AppCompatImageView imageCenter;

    public final androidx.appcompat.widget.AppCompatImageView imageRight;

    /**
     * Held as a plain View, so a view of any class with this id is accepted.
     */
    public final View dividerView;

    public final com.google.android.material.textview.MaterialTextView titleText;

    public final com.google.android.material.textview.MaterialTextView subtitleText;

    public final com.google.android.material.textview.MaterialTextView descriptionText;

    public final com.google.android.material.textview.MaterialTextView timeText;

    /**
     * Performs no checks. bind passes values in exactly this order, and four parameters are
     * MaterialTextViews, so a misordered call would still compile.
     */
    private ItemLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            androidx.constraintlayout.widget.Group groupContent,
            androidx.appcompat.widget.AppCompatImageView imageLeft,
            androidx.appcompat.widget.AppCompatImageView imageCenter,
            androidx.appcompat.widget.AppCompatImageView imageRight,
            View dividerView,
            com.google.android.material.textview.MaterialTextView titleText,
            com.google.android.material.textview.MaterialTextView subtitleText,
            com.google.android.material.textview.MaterialTextView descriptionText,
            com.google.android.material.textview.MaterialTextView timeText) {
        this.rootLayout = rootLayout;
        this.groupContent = groupContent;
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false and adds the view itself. attachToParent true with a null
     * parent fails at addView. Since the view is added before bind runs, a bind failure leaves it
     * attached.
     */
    public static ItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(resources.R.layout.itemLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root cast comes last here, so a missing child id is reported even when the root is not a
     * ConstraintLayout.
     */
    public static ItemLayoutBinding bind(View rootView) {
        int id = resources.R.id.itemGroupContent;
        androidx.constraintlayout.widget.Group groupContent = ViewBindings.findChildViewById(rootView, id);
        if (groupContent == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemImageLeft;
        androidx.appcompat.widget.AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
        if (imageLeft == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemImageCenter;
        androidx.appcompat.widget.AppCompatImageView imageCenter = ViewBindings.findChildViewById(rootView, id);
        if (imageCenter == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemImageRight;
        androidx.appcompat.widget.AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
        if (imageRight == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemDividerView;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemTitleText;
        com.google.android.material.textview.MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemSubtitleText;
        com.google.android.material.textview.MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemDescriptionText;
        com.google.android.material.textview.MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.itemTimeText;
        com.google.android.material.textview.MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
        if (timeText == null) {
            return missingId(rootView, id);
        }

        // Throws ClassCastException if the root is not a ConstraintLayout. By this point every
        // child has already been found.
        return new ItemLayoutBinding(
                (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                groupContent,
                imageLeft,
                imageCenter,
                imageRight,
                dividerView,
                titleText,
                subtitleText,
                descriptionText,
                timeText
        );
    }

    /**
     * Declared to return the binding type so that callers can write return missingId(...), but it
     * always throws.
     */
    private static ItemLayoutBinding missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
