/*
 * Wraps an inflated row layout whose root is a LinearLayout and holds typed references to its
 * action button and label text, which it finds by id. bind checks each required child in turn. If
 * one is absent it throws a NullPointerException naming that resource id, so a binding it returns
 * has every field set. The root view is stored twice, as the value getRoot returns and as
 * contentLayout, so both refer to the same LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ButtonRowBinding2 implements ViewBinding {
    private final LinearLayout rootLayout;

    public final AppCompatImageButton actionButton;

    public final LinearLayout contentLayout;

    public final MaterialTextView labelText;

    private ButtonRowBinding2(LinearLayout rootLayout, AppCompatImageButton actionButton,
            LinearLayout contentLayout, MaterialTextView labelText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    public static ButtonRowBinding2 bind(@NonNull View rootView) {
        Object target = rootView;
        AppCompatImageButton btn = ViewBindings.findChildViewById((View) target, R.id.button_row_action_button);
        if (btn == null) throw new NullPointerException("Missing required view with ID: ".concat(((View) target).getResources().getResourceName(R.id.button_row_action_button)));
        // The root is cast here, after the button check, so a missing button is reported before a
        // root that is not a LinearLayout raises ClassCastException.
        LinearLayout content = (LinearLayout) rootView;
        MaterialTextView tv = ViewBindings.findChildViewById((View) target, R.id.button_row_label_text);
        if (tv == null) throw new NullPointerException("Missing required view with ID: ".concat(((View) target).getResources().getResourceName(R.id.button_row_label_text)));
        return new ButtonRowBinding2(content, btn, content, tv);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
