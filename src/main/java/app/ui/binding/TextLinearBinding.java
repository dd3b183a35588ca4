/*
 * Inflates or binds a LinearLayout-rooted layout whose one required child is a MaterialTextView
 * under R.id.textLabel, exposed as label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class TextLinearBinding implements ViewBinding {
    private final LinearLayout root;

    public final MaterialTextView label;

    private TextLinearBinding(LinearLayout root, MaterialTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * There is no overload without a parent, so callers always choose one. attachToParent true
     * with a null parent throws NullPointerException at addView.
     */
    public static TextLinearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.textLinear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextLinearBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.textLabel;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            // A null lookup leaves the block early, with id still set to R.id.textLabel for the
            // exception below.
            if (label == null) {
                break missingId;
            }

            // The cast follows the lookup, so a root that is not a LinearLayout fails with
            // ClassCastException only when the label exists.
            return new TextLinearBinding((LinearLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
