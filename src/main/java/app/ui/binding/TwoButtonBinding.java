/*
 * Binds a layout with two buttons and two panels, each panel paired with a text view, to typed
 * final fields under a ConstraintLayout root. inflate creates the layout and passes its root to
 * bind. bind resolves the six child IDs in order and throws a NullPointerException naming the
 * first one it does not find, and only then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class TwoButtonBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final ConstraintLayout firstPanel;

    public final ConstraintLayout secondPanel;

    /**
     * A plain MaterialButton, unlike the AppMaterialButton buttons in the other bindings of this
     * package.
     */
    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    /**
     * Parameters come grouped as the button pair, then each panel followed by its text. bind must
     * follow this order, and swapped arguments of the same type would still compile.
     */
    private TwoButtonBinding(
            ConstraintLayout root,
            MaterialButton primaryButton, MaterialButton secondaryButton,
            ConstraintLayout firstPanel, MaterialTextView firstText,
            ConstraintLayout secondPanel, MaterialTextView secondText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstPanel = firstPanel;
        this.firstText = firstText;
        this.secondPanel = secondPanel;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent for addView. Inflation never attaches on its
     * own, so bind always receives the inflated root.
     */
    @NonNull
    public static TwoButtonBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.twoButton, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout with all six IDs among its descendants. A rootView that
     * is not a ViewGroup makes the first lookup return null, so the error names primaryButton.
     */
    @NonNull
    public static TwoButtonBinding bind(@NonNull View rootView) {

        int id;

        id = R.id.primaryButton;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException(missing(rootView, id));
        }

        id = R.id.secondaryButton;
        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw new NullPointerException(missing(rootView, id));
        }

        id = R.id.firstPanel;
        ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
        if (firstPanel == null) {
            throw new NullPointerException(missing(rootView, id));
        }

        id = R.id.firstText;
        MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            throw new NullPointerException(missing(rootView, id));
        }

        id = R.id.secondPanel;
        ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
        if (secondPanel == null) {
            throw new NullPointerException(missing(rootView, id));
        }

        id = R.id.secondText;
        MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            throw new NullPointerException(missing(rootView, id));
        }

        // The cast runs only after all six lookups, so a wrong root class with every child present
        // throws ClassCastException.
        return new TwoButtonBinding(
                (ConstraintLayout) rootView,
                primaryButton, secondaryButton,
                firstPanel, firstText,
                secondPanel, secondText
        );
    }

    /**
     * getResourceName throws Resources.NotFoundException for an ID that does not resolve, and that
     * exception replaces the intended message.
     */
    @NonNull
    private static String missing(@NonNull View view, @IdRes int id) {
        return "Missing required view with ID: " + view.getResources().getResourceName(id);
    }
}
