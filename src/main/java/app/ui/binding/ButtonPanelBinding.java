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

/**
 * Binding for the button panel. container and root are the same FrameLayout, while layout is the
 * child found under the shared content id.
 */
public final class ButtonPanelBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final FrameLayout container;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    private final FrameLayout root;

    private ButtonPanelBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, FrameLayout frameLayout2, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialButton materialButton, MaterialButton materialButton2) {
        this.root = frameLayout;
        this.layout = constraintLayout;
        this.container = frameLayout2;
        this.textOne = materialTextView;
        this.textTwo = materialTextView2;
        this.buttonOne = materialButton;
        this.buttonTwo = materialButton2;
    }

    public static ButtonPanelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false and calls addView itself when z is true, so viewGroup must
     * be non-null in that case.
     */
    public static ButtonPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.buttonPanel, viewGroup, false);
        if (z) viewGroup.addView(inflate);
        return bind(inflate);
    }

    public static ButtonPanelBinding bind(View view) {
        String resourceName;
        int id = R.id.content;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            // The root is cast right after the content lookup and before the text and button
            // lookups. A root that is not a FrameLayout fails here even if those children exist.
            FrameLayout frameLayout = (FrameLayout) view;
            id = R.id.buttonPanelTextOne;
            MaterialTextView materialTextView = ViewBindings.findChildViewById(view, id);
            if (materialTextView != null) {
                id = R.id.buttonPanelTextTwo;
                MaterialTextView materialTextView2 = ViewBindings.findChildViewById(view, id);
                if (materialTextView2 != null) {
                    id = R.id.buttonPanelButtonOne;
                    MaterialButton materialButton = ViewBindings.findChildViewById(view, id);
                    if (materialButton != null) {
                        id = R.id.buttonPanelButtonTwo;
                        MaterialButton materialButton2 = ViewBindings.findChildViewById(view, id);
                        if (materialButton2 != null) {
                            // frameLayout fills both the root and container slots.
                            return new ButtonPanelBinding(frameLayout, constraintLayout, frameLayout, materialTextView, materialTextView2, materialButton, materialButton2);
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, so the message names the missing view.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
