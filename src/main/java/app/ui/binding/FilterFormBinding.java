/*
 * Wraps an already created filter_form view, whose root is a RelativeLayout, with typed references
 * to its toggles, spinners, labels and other required children. Instances come only from bind,
 * which looks each child up by id in a fixed order and stops at the first one that is absent. The
 * root is stored both as the private root and as the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class FilterFormBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AnimatedCompoundsButton firstToggle;

    @NonNull
    public final AnimatedCompoundsButton secondToggle;

    @NonNull
    public final LinearLayout optionsRow;

    /**
     * Not a looked-up child: bind assigns the root itself here, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final MaterialTextView firstLabel;

    @NonNull
    public final MaterialTextView secondLabel;

    private FilterFormBinding(
            @NonNull RelativeLayout root,
            @NonNull AnimatedCompoundsButton firstToggle,
            @NonNull AnimatedCompoundsButton secondToggle,
            @NonNull LinearLayout optionsRow,
            @NonNull RelativeLayout container,
            @NonNull AppCompatImageView icon,
            @NonNull Spinner firstSpinner,
            @NonNull Spinner secondSpinner,
            @NonNull MaterialTextView firstLabel,
            @NonNull MaterialTextView secondLabel) {
        this.root = root;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.optionsRow = optionsRow;
        this.container = container;
        this.icon = icon;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FilterFormBinding bind(@NonNull View root) {
        // Holds the id of the current lookup; after a break it names the missing view in the
        // exception.
        int id;
        missingId: {
            id = R.id.filter_form_first_toggle;
            // findChildViewById searches the views below root, not root itself, and casts its
            // result to the declared type. A view found under this id but of another class
            // therefore fails here with ClassCastException, not at the throw below.
            AnimatedCompoundsButton firstToggle = ViewBindings.findChildViewById(root, id);
            if (firstToggle == null) {
                break missingId;
            }

            id = R.id.filter_form_second_toggle;
            AnimatedCompoundsButton secondToggle = ViewBindings.findChildViewById(root, id);
            if (secondToggle == null) {
                break missingId;
            }

            id = R.id.filter_form_options_row;
            LinearLayout optionsRow = ViewBindings.findChildViewById(root, id);
            if (optionsRow == null) {
                break missingId;
            }

            // The cast happens only after the first three lookups succeed. A root of the wrong
            // type with one of those children absent therefore reports the missing id, not a
            // ClassCastException.
            RelativeLayout container = (RelativeLayout) root;
            id = R.id.filter_form_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.filter_form_first_spinner;
            Spinner firstSpinner = ViewBindings.findChildViewById(root, id);
            if (firstSpinner == null) {
                break missingId;
            }

            id = R.id.filter_form_second_spinner;
            Spinner secondSpinner = ViewBindings.findChildViewById(root, id);
            if (secondSpinner == null) {
                break missingId;
            }

            id = R.id.filter_form_first_label;
            MaterialTextView firstLabel = ViewBindings.findChildViewById(root, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.filter_form_second_label;
            MaterialTextView secondLabel = ViewBindings.findChildViewById(root, id);
            if (secondLabel == null) {
                break missingId;
            }

            // container is passed twice, once as the root and once for the container field.
            return new FilterFormBinding(container, firstToggle, secondToggle, optionsRow, container, icon, firstSpinner, secondSpinner, firstLabel, secondLabel);
        }
        // Example: if firstSpinner is absent, id still holds filter_form_first_spinner and the
        // message ends with that resource's name; secondSpinner and the labels are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
