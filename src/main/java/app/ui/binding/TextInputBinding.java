/*
 * Binds a text input layout rooted in a FrameLayout: bind finds the container, the edit text and
 * its TextInputLayout, and inflate builds the layout before binding it. A missing view throws a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.R;

public final class TextInputBinding implements ViewBinding {
    private final FrameLayout root;
    public final LinearLayout container;
    /**
     * frame and root are the same object, the cast rootView.
     */
    public final FrameLayout frame;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;

    private TextInputBinding(FrameLayout root, LinearLayout container, FrameLayout frame, TextInputEditText input, TextInputLayout inputLayout) {
        this.root = root;
        this.container = container;
        this.frame = frame;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    public static TextInputBinding bind(View rootView) {
        int id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            // Cast right after container is found, so a wrong root type throws ClassCastException
            // before input and inputLayout are checked.
            FrameLayout frame = (FrameLayout)rootView;

            id = R.id.input;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {

                id = R.id.inputLayout;
                TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    return new TextInputBinding(frame, container, frame, input, inputLayout);
                }
            }
        }

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TextInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root; the optional attach
        // follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.textInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
