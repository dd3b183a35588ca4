/*
 * Resolves six typed children of an included header: a button, a switch, three text views and a
 * frame. It exposes them as final fields on an object whose root stays a plain View. bind checks
 * them in declaration order and throws on the first missing id, so a caller gets either every
 * field set or no binding at all.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class IncludeHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final SwitchCompat indeterminateSwitch;

    @NonNull
    public final MaterialTextView label5;

    @NonNull
    public final MaterialTextView label6;

    @NonNull
    public final MaterialTextView label7;

    @NonNull
    public final FrameLayout contentFrame;

    private IncludeHeaderBinding(@NonNull View rootView, @NonNull MaterialButton actionButton,
            @NonNull SwitchCompat indeterminateSwitch, @NonNull MaterialTextView label5,
            @NonNull MaterialTextView label6, @NonNull MaterialTextView label7,
            @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.indeterminateSwitch = indeterminateSwitch;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeHeaderBinding bind(@NonNull View rootView) {
        // The labeled block lets each check leave with a single break while id keeps the failing
        // value. For example, a layout with actionButton and indeterminateSwitch but no label5
        // ends the search at the third lookup and reports label5, leaving label6, label7 and
        // contentFrame unchecked.
        int id;
        missingId: {
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.indeterminateSwitch;
            SwitchCompat indeterminateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (indeterminateSwitch == null) {
                break missingId;
            }

            id = R.id.label5;
            MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = R.id.label6;
            MaterialTextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = R.id.label7;
            MaterialTextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // No cast is applied to the root, so unlike bindings that expose a typed root, any
            // view group containing these six ids can be bound.
            return new IncludeHeaderBinding(rootView, actionButton, indeterminateSwitch, label5, label6,
                    label7, contentFrame);
        }
        // Builds the message from the failing id's resource name, for example one ending in
        // id/label5 when label5 is the first missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
