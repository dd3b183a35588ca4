/*
 * Binds a ConstraintLayout holding three text labels, found as firstLabel, secondLabel and
 * thirdLabel in that order. Only the three-argument inflate exists, so callers without a parent
 * pass null and false.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ThreeLabelBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout content;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;

    private ThreeLabelBinding(ConstraintLayout root, ConstraintLayout content, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3) {
        this.root = root;
        this.content = content;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    public static ThreeLabelBinding bind(View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException whether
        // or not the labels exist; the missing-view message is reached only for a ConstraintLayout
        // root.
        ConstraintLayout content = (ConstraintLayout)rootView;

        int id = R.id.firstLabel;
        MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 != null) {

            id = R.id.secondLabel;
            MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 != null) {

                id = R.id.thirdLabel;
                MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id);
                if (label3 != null) {
                    // content and root receive the same object.
                    return new ThreeLabelBinding(content, content, label1, label2, label3);
                }
            }
        }

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThreeLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since addView is called on it.
        View root = inflater.inflate(R.layout.threeLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
