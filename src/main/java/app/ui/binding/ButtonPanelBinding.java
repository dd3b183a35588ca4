/*
 * Binds the button panel layout: inflate creates the view tree from R.layout.buttonPanel and hands
 * its root to bind. bind finds the content ConstraintLayout, two text views and two buttons and
 * stores them with the root FrameLayout. The root FrameLayout is stored twice, as root and as
 * container, so both fields refer to one instance.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding implements ViewBinding {
    public final ConstraintLayout layout;
    /**
     * Same object as root, since bind passes the root FrameLayout for both.
     */
    public final FrameLayout container;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    private final FrameLayout root;

    private ButtonPanelBinding(FrameLayout root, ConstraintLayout layout, FrameLayout container, MaterialTextView textOne, MaterialTextView textTwo, MaterialButton buttonOne, MaterialButton buttonTwo) {
        this.root = root;
        this.layout = layout;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }

    /**
     * Passes a null parent with false, the one argument pair the three-argument form accepts
     * without a parent.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false and calls addView itself when attachToParent is true, so parent must
     * be non-null in that case.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.buttonPanel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ButtonPanelBinding bind(View view) {
        String resourceName;
        // ViewBindings.findChildViewById searches the root's descendants and does not match the
        // root itself, and the child under R.id.content must be a ConstraintLayout here.
        int id = R.id.content;
        ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
        if (layout != null) {
            // The cast happens as soon as content is found and before the remaining lookups. A
            // root that is not a FrameLayout therefore throws ClassCastException even when later
            // children are missing.
            FrameLayout frameLayout = (FrameLayout) view;
            id = R.id.buttonPanelTextOne;
            MaterialTextView textOne = ViewBindings.findChildViewById(view, id);
            if (textOne != null) {
                id = R.id.buttonPanelTextTwo;
                MaterialTextView textTwo = ViewBindings.findChildViewById(view, id);
                if (textTwo != null) {
                    id = R.id.buttonPanelButtonOne;
                    MaterialButton buttonOne = ViewBindings.findChildViewById(view, id);
                    if (buttonOne != null) {
                        id = R.id.buttonPanelButtonTwo;
                        MaterialButton buttonTwo = ViewBindings.findChildViewById(view, id);
                        if (buttonTwo != null) {
                            return new ButtonPanelBinding(frameLayout, layout, frameLayout, textOne, textTwo, buttonOne, buttonTwo);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, with id still holding that lookup's id, for
        // example R.id.buttonPanelButtonOne if the first button is absent.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
