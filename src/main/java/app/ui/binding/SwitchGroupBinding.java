/*
 * Binds a FrameLayout holding three IndeterminateSwitchMaterial switches and three text labels.
 * inflate builds the view tree from R.layout.switchGroup, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the three switches and then the three labels, throwing
 * through failBind on the first one that is absent.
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
import org.valmedex.service.core.view.generic.switchprogress.IndeterminateSwitchMaterial;

public final class SwitchGroupBinding implements ViewBinding {
    private final FrameLayout root;
    public final IndeterminateSwitchMaterial firstSwitch;
    public final IndeterminateSwitchMaterial secondSwitch;
    public final IndeterminateSwitchMaterial thirdSwitch;
    public final MaterialTextView firstLabel;
    public final MaterialTextView secondLabel;
    public final MaterialTextView thirdLabel;

    private SwitchGroupBinding(FrameLayout root,
            IndeterminateSwitchMaterial firstSwitch,
            IndeterminateSwitchMaterial secondSwitch,
            IndeterminateSwitchMaterial thirdSwitch,
            MaterialTextView firstLabel,
            MaterialTextView secondLabel,
            MaterialTextView thirdLabel) {
        this.root = root;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * The switches are checked before the labels. For example, a layout missing both
     * switchGroupSecondSwitch and switchGroupFirstLabel reports only switchGroupSecondSwitch.
     */
    public static SwitchGroupBinding bind(View root) {
        IndeterminateSwitchMaterial firstSwitch = ViewBindings.findChildViewById(root, R.id.switchGroupFirstSwitch);
        if (firstSwitch == null) {
            return failBind(root, R.id.switchGroupFirstSwitch);
        }

        IndeterminateSwitchMaterial secondSwitch = ViewBindings.findChildViewById(root, R.id.switchGroupSecondSwitch);
        if (secondSwitch == null) {
            return failBind(root, R.id.switchGroupSecondSwitch);
        }

        IndeterminateSwitchMaterial thirdSwitch = ViewBindings.findChildViewById(root, R.id.switchGroupThirdSwitch);
        if (thirdSwitch == null) {
            return failBind(root, R.id.switchGroupThirdSwitch);
        }

        MaterialTextView firstLabel = ViewBindings.findChildViewById(root, R.id.switchGroupFirstLabel);
        if (firstLabel == null) {
            return failBind(root, R.id.switchGroupFirstLabel);
        }

        MaterialTextView secondLabel = ViewBindings.findChildViewById(root, R.id.switchGroupSecondLabel);
        if (secondLabel == null) {
            return failBind(root, R.id.switchGroupSecondLabel);
        }

        MaterialTextView thirdLabel = ViewBindings.findChildViewById(root, R.id.switchGroupThirdLabel);
        if (thirdLabel == null) {
            return failBind(root, R.id.switchGroupThirdLabel);
        }

        // The cast runs only after all six children are found, so a root that is not a FrameLayout
        // is reported after any missing child.
        return new SwitchGroupBinding((FrameLayout) root,
                firstSwitch,
                secondSwitch,
                thirdSwitch,
                firstLabel,
                secondLabel,
                thirdLabel);
    }

    // Reports a required child view that is missing from the layout.
    private static SwitchGroupBinding failBind(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        // The method never returns. A getResourceName failure on an unknown id would surface as
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates a new instance of the view from a layout inflater.
     */
    public static SwitchGroupBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root has no parent from which to generate layout
        // params, and it is left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the view from a layout inflater.
     */
    public static SwitchGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. Passing parent still lets it generate layout params for that root.
        View root = inflater.inflate(R.layout.switchGroup, parent, false);
        if (attach) {
            // attach set to true with a null parent makes this call throw NullPointerException.
            // Otherwise addView keeps the layout params already generated during inflation.
            parent.addView(root);
        }

        // bind runs after the view is attached, so a missing child throws while the root is
        // already added to parent.
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
