package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Holds the title and value labels and the unverified indicator of the label layout. The root
 * ConstraintLayout is also exposed as container. Only the three-argument inflate exists.
 */
public final class TwoLabelBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final MaterialTextView titleLabel;
    public final MaterialTextView valueLabel;
    public final View unverifiedIndicator;
    public final ConstraintLayout container;

    private TwoLabelBinding(ConstraintLayout root, MaterialTextView titleLabel, MaterialTextView valueLabel,
            View unverifiedIndicator, ConstraintLayout container) {
        this.root = root;
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
        this.unverifiedIndicator = unverifiedIndicator;
        this.container = container;
    }

    /**
     * Looks up primaryLabel, secondaryLabel, then unverifiedIndicator. The first one missing is the
     * one named in the exception.
     */
    public static TwoLabelBinding bind(View rootView) {
        int id = R.id.primaryLabel;
        MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel != null) {

            id = R.id.secondaryLabel;
            MaterialTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueLabel != null) {

                id = R.id.unverifiedIndicator;
                View unverifiedIndicator = ViewBindings.findChildViewById(rootView, id);
                if (unverifiedIndicator != null) {
                    // The root is cast only after all views were found. A missing view is reported
                    // before a wrong root type.
                    ConstraintLayout container = (ConstraintLayout)rootView;
                    return new TwoLabelBinding(container, titleLabel, valueLabel, unverifiedIndicator, container);
                }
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
