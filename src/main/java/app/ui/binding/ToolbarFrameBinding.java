/*
 * Binds a FrameLayout-rooted layout with a ConstraintLayout bar and two included sections, bound
 * through TitleButtonBinding and CoordinatorButtonsBinding. inflate builds it and hands the root
 * to bind. bind checks each id in order, binds the includes through their own classes and throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ToolbarFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Read from the mainLayout id in bind.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;

    /**
     * Same object as the root, set by a cast rather than a lookup.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Nested bindings for the two includes; their child views are reached through these objects,
     * not through fields here.
     */
    @NonNull
    public final TitleButtonBinding firstInclude;

    @NonNull
    public final CoordinatorButtonsBinding secondInclude;

    private ToolbarFrameBinding(
            @NonNull FrameLayout rootView,
            @NonNull ConstraintLayout toolbarLayout,
            @NonNull FrameLayout contentFrame,
            @NonNull TitleButtonBinding firstInclude,
            @NonNull CoordinatorButtonsBinding secondInclude
    ) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.contentFrame = contentFrame;
        this.firstInclude = firstInclude;
        this.secondInclude = secondInclude;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated unattached so the call returns this layout's root. When attachToParent is true,
        // a non-null parent is required for the addView.
        View root = inflater.inflate(R.layout.toolbarFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mainLayout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the
            // mainLayout lookup.
            FrameLayout contentFrame = (FrameLayout) rootView;

            id = R.id.titleButtonInclude;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }
            // An exception from either nested bind leaves this method directly, without this
            // class's missing-view message.
            TitleButtonBinding first = TitleButtonBinding.bind(firstView);

            id = R.id.coordinatorButtonsInclude;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }
            CoordinatorButtonsBinding second = CoordinatorButtonsBinding.bind(secondView);

            return new ToolbarFrameBinding((FrameLayout) rootView, toolbarLayout, contentFrame, first, second);
        }
        // Example: if the coordinatorButtonsInclude id is absent, the first two steps succeed and
        // the message names that include's id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
