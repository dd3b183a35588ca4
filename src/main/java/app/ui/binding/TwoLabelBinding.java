package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Holds the two labels of the label layout. The root ConstraintLayout is also exposed as
 * container. Only the three-argument inflate exists.
 */
public final class TwoLabelBinding implements BindingSupport.ViewBinding {
    private final ConstraintLayout root;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final ConstraintLayout container;

    private TwoLabelBinding(ConstraintLayout root, MaterialTextView label1, MaterialTextView label2, ConstraintLayout container) {
        this.root = root;
        this.label1 = label1;
        this.label2 = label2;
        this.container = container;
    }

    /**
     * Looks up primaryLabel, then secondaryLabel. The first one missing is the one named in the
     * exception.
     */
    public static TwoLabelBinding bind(View rootView) {
        int id = R.id.primaryLabel;
        MaterialTextView label1 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
        if (label1 != null) {

            id = R.id.secondaryLabel;
            MaterialTextView label2 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
            if (label2 != null) {
                // The root is cast only after both labels were found. A missing label is reported
                // before a wrong root type.
                ConstraintLayout container = (ConstraintLayout)rootView;
                return new TwoLabelBinding(container, label1, label2, container);
            }
        }

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing false makes inflate return the inflated root for bind. attachToParent true requires
     * a non-null parent.
     */
    public static TwoLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.twoLabel, parent, false);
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
