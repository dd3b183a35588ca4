/*
 * Binds an inflated button card whose root is a ConstraintLayout, checking for a button, an icon
 * and two text views and exposing them as final fields. The root is stored twice: as the private
 * root returned by getRoot and as the public container.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class ButtonCardBinding2 implements ViewBinding {
    public final ConstraintLayout container;
    public final AppMaterialButton button;
    public final AppCompatImageView icon;
    /**
     * Same object as container; kept private for getRoot.
     */
    private final ConstraintLayout root;
    public final MaterialTextView text1;
    public final MaterialTextView text2;

    private ButtonCardBinding2(final ConstraintLayout root, final AppMaterialButton button,
                               final ConstraintLayout container, final AppCompatImageView icon,
                               final MaterialTextView text1, final MaterialTextView text2) {
        this.root = root;
        this.button = button;
        this.container = container;
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * Lookups run button, icon, text1, text2, and id holds the one last tried, so the message
     * names the first missing view. The root is cast to ConstraintLayout only after the button is
     * found, so a missing button is reported as a missing view even when the root has another
     * type.
     */
    public static ButtonCardBinding2 bind(final View rootView) {
        int id = R.id.buttonCardButton;
        final AppMaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            final ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.buttonCardIcon;
            final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.buttonCardText1;
                final MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
                if (text1 != null) {
                    id = R.id.buttonCardText2;
                    final MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
                    if (text2 != null) {
                        // container fills both the first and the third constructor parameters,
                        // which is why root and container are the same object.
                        return new ButtonCardBinding2(container, button, container, icon, text1, text2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
