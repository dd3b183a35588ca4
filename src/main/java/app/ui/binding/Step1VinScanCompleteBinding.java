/*
 * Wraps a root of type Step1VinScanCompleteViewGroup and does no child lookups; inflate builds the
 * step1VinScanComplete layout and hands its root to bind, and getRoot returns that root with its
 * own type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import resources.R;

import org.valmedex.service.nci.addvehicle.view.page.Step1VinScanCompleteViewGroup;

public final class Step1VinScanCompleteBinding implements ViewBinding {
    private final Step1VinScanCompleteViewGroup root;

    private Step1VinScanCompleteBinding(final Step1VinScanCompleteViewGroup root) {
        this.root = root;
    }

    @Override
    public Step1VinScanCompleteViewGroup getRoot() {
        return root;
    }

    /**
     * A null rootView fails with a NullPointerException whose message is rootView; a root of
     * another class fails the cast with ClassCastException.
     */
    public static Step1VinScanCompleteBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new Step1VinScanCompleteBinding((Step1VinScanCompleteViewGroup) rootView);
    }

    public static Step1VinScanCompleteBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static Step1VinScanCompleteBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with false keeps root as the layout's own root for bind to cast; parent must
        // be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.step1VinScanComplete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
