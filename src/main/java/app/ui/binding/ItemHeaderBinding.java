/*
 * Holds typed references to the FrameLayout root of R.layout.u0 and its three required children.
 * inflate builds the tree, may add it to parent, and then calls bind. bind looks up each child in
 * order and throws NullPointerException naming the first missing id, rather than returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binding for R.layout.u0. The root is a FrameLayout and all three children are required, so no
 * field is ever null.
 */
public final class ItemHeaderBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Found by id below the passed view and separate from root, which is the passed view itself.
     */
    public final FrameLayout contentFrame;
    public final MaterialTextView labelText;
    public final MaterialTextView valueText;

    private ItemHeaderBinding(FrameLayout root, FrameLayout contentFrame, MaterialTextView labelText, MaterialTextView valueText) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is this layout's root rather than
        // parent. A given parent only supplies LayoutParams until the manual addView.
        View view = inflater.inflate(R.layout.u0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemHeaderBinding bind(View view) {
        int id;
        missingId: {
        id = R.id.Qg;
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
        if (contentFrame == null) break missingId;
        id = R.id.LN;
        MaterialTextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) break missingId;
        id = R.id.MN;
        MaterialTextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) break missingId;
        // The cast requires the layout's root to be a FrameLayout. Otherwise ClassCastException is
        // thrown here, after all three lookups have succeeded.
        return new ItemHeaderBinding((FrameLayout) view, contentFrame, labelText, valueText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
