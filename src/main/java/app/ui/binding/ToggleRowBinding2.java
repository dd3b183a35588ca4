/*
 * Binds the layout from R.layout.toggle_row: a FrameLayout root containing a ConstraintLayout, an
 * AnimatedCompoundsButton toggle, an icon, two text views and an included bottom navigation bound
 * through BottomNavBinding. bind checks the children in order and throws naming the first absent
 * id. The inflate overloads build the tree and delegate to bind. Field names and looked-up ids
 * differ in places, so bind, not the field name, fixes which id each field comes from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ToggleRowBinding2 implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * Bound from R.id.container.
     */
    @NonNull public final ConstraintLayout constraintLayout;

    @NonNull public final AnimatedCompoundsButton couponToggle;

    @NonNull public final AppCompatImageView discountIcon;

    /**
     * Bound from R.id.bottomNav and wrapped by BottomNavBinding, whose bind checks the views
     * inside the include.
     */
    @NonNull public final BottomNavBinding footer;

    /**
     * Same object as rootView, because bind assigns the cast root here.
     */
    @NonNull public final FrameLayout fragmentContainer;

    @NonNull public final MaterialTextView labelText;

    @NonNull public final MaterialTextView valueText;

    private ToggleRowBinding2(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull AnimatedCompoundsButton couponToggle,
            @NonNull AppCompatImageView discountIcon, @NonNull BottomNavBinding footer,
            @NonNull FrameLayout fragmentContainer, @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView valueText) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.couponToggle = couponToggle;
        this.discountIcon = discountIcon;
        this.footer = footer;
        this.fragmentContainer = fragmentContainer;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ConstraintLayout is the first lookup, so a root with no matching children
            // reports R.id.container.
            id = R.id.container;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.couponToggle;
            AnimatedCompoundsButton couponToggle = ViewBindings.findChildViewById(rootView, id);
            if (couponToggle == null) {
                break missingId;
            }

            id = R.id.discountIcon;
            AppCompatImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
            if (discountIcon == null) {
                break missingId;
            }

            id = R.id.bottomNav;
            // Fetched as a plain View so that its absence reports R.id.bottomNav before
            // BottomNavBinding.bind examines the include's contents.
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            BottomNavBinding footer = BottomNavBinding.bind(footerView);

            // The root cast sits between lookups. If all earlier children are present but the root
            // is not a FrameLayout, bind fails here with ClassCastException.
            FrameLayout fragmentContainer = (FrameLayout) rootView;
            id = R.id.labelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.valueText;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // rootView is cast again for the root argument, so it is the same object as
            // fragmentContainer.
            return new ToggleRowBinding2((FrameLayout) rootView, constraintLayout, couponToggle, discountIcon,
                    footer, fragmentContainer, labelText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToggleRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToggleRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params come from parent. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.toggle_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
