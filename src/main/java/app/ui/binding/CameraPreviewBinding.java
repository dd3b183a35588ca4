/*
 * Binds a ConstraintLayout-rooted layout holding a button, a camera PreviewView and a text label
 * to typed fields. Either inflate overload inflates layout F0 and passes its root to bind. bind
 * looks up the three children by id and throws a NullPointerException naming the first id it
 * cannot find. getRoot returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class CameraPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AnimatedCompoundsButton button;

    @NonNull
    public final PreviewView preview;

    @NonNull
    public final MaterialTextView label;

    private CameraPreviewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AnimatedCompoundsButton button,
            @NonNull PreviewView preview,
            @NonNull MaterialTextView label) {
        this.rootView = rootView;
        this.button = button;
        this.preview = preview;
        this.label = label;
    }

    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is never attached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraPreviewBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // parent, while parent still supplies layout params. When attachToParent is true, parent
        // must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.F0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraPreviewBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so a break leaves it holding the first missing one. For
        // example, if z2 is found and C3 is absent, the message names C3's resource.
        missingId: {
            id = R.id.z2;
            AnimatedCompoundsButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.C3;
            PreviewView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.DF;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, which is checked
            // only after all three lookups succeed.
            return new CameraPreviewBinding((ConstraintLayout) rootView, button, preview, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
