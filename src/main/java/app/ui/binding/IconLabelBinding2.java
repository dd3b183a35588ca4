/*
 * Binds a small ConstraintLayout row that holds an icon and a label. inflate builds the row,
 * optionally attaches it, and passes it to bind, which finds both views or throws naming the first
 * one missing. Only the three-argument inflate exists, so callers always choose a parent and
 * whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class IconLabelBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView labelText;

    private IconLabelBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView labelText
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only lends layout params. Because attachToRoot is false the call returns the
        // row itself, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.iconLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding2 bind(@NonNull View rootView) {
        int id;
        // The icon is checked first, so if both views are missing the message names rowIcon.
        missingId: {
            id = R.id.rowIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.rowLabelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a wrong root class shows up as
            // ClassCastException here, not earlier.
            return new IconLabelBinding2((ConstraintLayout) rootView, icon, labelText);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
