/*
 * Wraps an already inflated view whose root is a ConstraintLayout and exposes its guideline, icon
 * and three text views. bind checks each required child in turn and throws naming the first
 * missing id. Otherwise it stores the root twice, as the root returned by getRoot and as
 * contentLayout. No inflate method exists, so the layout is always created elsewhere and handed
 * in.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ConstraintGuidelineBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Guideline guideline;

    public final AppCompatImageView icon;

    /**
     * Holds the same object as root, so changes made through contentLayout apply to the root view.
     */
    public final ConstraintLayout contentLayout;

    public final MaterialTextView text1;

    public final MaterialTextView text2;

    public final MaterialTextView text3;

    private ConstraintGuidelineBinding(
            ConstraintLayout root,
            Guideline guideline,
            AppCompatImageView icon,
            ConstraintLayout contentLayout,
            MaterialTextView text1,
            MaterialTextView text2,
            MaterialTextView text3
    ) {
        this.root = root;
        this.guideline = guideline;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    public static ConstraintGuidelineBinding bind(View rootView) {
        int id = R.id.constraint_guideline_guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = R.id.constraint_guideline_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The cast happens after the guideline and icon are found. A root of the wrong
                // type that also lacks a guideline or icon therefore reports the missing id rather
                // than a ClassCastException.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = R.id.constraint_guideline_text1;
                MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
                if (text1 != null) {
                    id = R.id.constraint_guideline_text2;
                    MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
                    if (text2 != null) {
                        id = R.id.constraint_guideline_text3;
                        MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
                        if (text3 != null) {
                            return new ConstraintGuidelineBinding(contentLayout, guideline, icon, contentLayout, text1, text2, text3);
                        }
                    }
                }
            }
        }
        // id holds whichever lookup failed last, for example constraint_guideline_text2 when text1
        // exists but text2 does not.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
