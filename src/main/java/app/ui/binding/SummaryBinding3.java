/*
 * Binds a footer of two buttons. bind looks up R.id.allowButton as firstButton, then
 * R.id.closeButton as secondButton, and builds the binding only when both exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of the included footer that its enclosing binding looks up by id: its two buttons.
 */
public final class SummaryBinding3 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    private SummaryBinding3(@NonNull View rootView, @NonNull Button firstButton,
                            @NonNull Button secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryBinding3 bind(@NonNull View rootView) {
        int id = R.id.allowButton;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        // The nested checks leave id at the lookup that failed. A missing allowButton skips the
        // second lookup and is the id named; a found allowButton with no closeButton names
        // closeButton.
        if (firstButton != null) {
            id = R.id.closeButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                return new SummaryBinding3(rootView, firstButton, secondButton);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
