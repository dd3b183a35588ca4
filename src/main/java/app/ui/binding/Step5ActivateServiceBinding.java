/*
 * Wraps a layout whose root is itself a Step5ActivateServiceViewGroup with no child views bound by
 * ID. The binding only provides typed access to that root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import resources.R;
import org.valmedex.service.nci.addvehicle.view.page.Step5ActivateServiceViewGroup;

public final class Step5ActivateServiceBinding implements ViewBinding {
    private final Step5ActivateServiceViewGroup rootView;

    private Step5ActivateServiceBinding(Step5ActivateServiceViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public Step5ActivateServiceViewGroup getRoot() {
        return rootView;
    }

    public static Step5ActivateServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView rather than the inflater, so attachToParent set to true needs a
     * non-null parent.
     */
    public static Step5ActivateServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.step5ActivateService, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookups take place: a null root throws with the message rootView, and a root of any
     * other type fails the cast with ClassCastException.
     */
    public static Step5ActivateServiceBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new Step5ActivateServiceBinding((Step5ActivateServiceViewGroup) rootView);
    }
}
