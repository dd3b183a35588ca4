/*
 * Wraps a LinearLayout-rooted layout that contains one included section bound through
 * PinEntryFormBinding. Both inflate overloads end in bind, which finds that include, binds it and
 * keeps it beside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class BarIncludeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PinEntryFormBinding includeBar;

    @NonNull
    public final LinearLayout contentLayout;

    private BarIncludeBinding(
            @NonNull LinearLayout rootView,
            @NonNull PinEntryFormBinding includeBar,
            @NonNull LinearLayout contentLayout
    ) {
        this.rootView = rootView;
        this.includeBar = includeBar;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarIncludeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the call return the layout's own root rather than the parent, so
        // bind can cast it. Attaching is then done by hand, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.barInclude, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarIncludeBinding bind(@NonNull View rootView) {
        int id = R.id.barInclude;
        View barView = ViewBindings.findChildViewById(rootView, id);
        if (barView == null) {
            // Thrown when no descendant carries the include's id; the message holds that id's full
            // resource name.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        PinEntryFormBinding includeBar = PinEntryFormBinding.bind(barView);

        // contentLayout is the root itself, so it and getRoot() refer to the same LinearLayout.
        LinearLayout contentLayout = (LinearLayout) rootView;

        return new BarIncludeBinding((LinearLayout) rootView, includeBar, contentLayout);
    }
}
