/*
 * Binds the type_one_item row. inflate builds the row from the layout, optionally adds it to the
 * parent and passes it to bind. bind looks up the icon, the four texts and the three buttons one
 * by one in a fixed order, stopping at the first that is missing. When all eight exist it casts
 * the root to ConstraintLayout and builds the binding; otherwise it throws a NullPointerException
 * naming the missing id's resource name. Only the three-argument inflate is offered, so callers
 * always state the parent and whether to attach.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binding for the store's product row: icon, title, content, price, pending badge and the
 * details, view and extend buttons.
 */
public final class TypeOneItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView contentText;

    @NonNull
    public final MaterialTextView priceText;

    @NonNull
    public final MaterialTextView pendingBadge;

    @NonNull
    public final MaterialButton detailsButton;

    @NonNull
    public final MaterialButton viewButton;

    @NonNull
    public final MaterialButton extendButton;

    private TypeOneItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView contentText,
            @NonNull MaterialTextView priceText, @NonNull MaterialTextView pendingBadge,
            @NonNull MaterialButton detailsButton, @NonNull MaterialButton viewButton,
            @NonNull MaterialButton extendButton) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.contentText = contentText;
        this.priceText = priceText;
        this.pendingBadge = pendingBadge;
        this.detailsButton = detailsButton;
        this.viewButton = viewButton;
        this.extendButton = extendButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TypeOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the parent's layout params apply without attaching.
        // Attaching is done separately by addView, so bind always receives the inflated row itself
        // rather than the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.type_one_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TypeOneItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a lookup returns null the break leaves id on
        // exactly that view. For example, a row with icon, title and content but no priceText
        // fails with the message naming priceText, and the later lookups never run.
        missingId: {
            id = R.id.iconView;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.contentText;
            MaterialTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.priceText;
            MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.pendingBadge;
            MaterialTextView pendingBadge = ViewBindings.findChildViewById(rootView, id);
            if (pendingBadge == null) {
                break missingId;
            }

            id = R.id.detailsButton;
            MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsButton == null) {
                break missingId;
            }

            id = R.id.viewButton;
            MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
            if (viewButton == null) {
                break missingId;
            }

            id = R.id.extendButton;
            MaterialButton extendButton = ViewBindings.findChildViewById(rootView, id);
            if (extendButton == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed. A root that is not a
            // ConstraintLayout but has every child present fails here with ClassCastException
            // rather than with the missing-view message.
            return new TypeOneItemBinding((ConstraintLayout) rootView, iconView, titleText, contentText,
                    priceText, pendingBadge, detailsButton, viewButton, extendButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
