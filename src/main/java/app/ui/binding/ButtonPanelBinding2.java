/*
 * Holds typed references to the views of one inflated layout so callers reach them without
 * repeated lookups. Every instance comes from bind. bind searches below a FrameLayout root for
 * seven required IDs in a fixed order, throws a NullPointerException naming the first absent one,
 * and hands the results to the private constructor. The two inflate overloads only build the view
 * tree, optionally attach it, and then delegate to bind. No state exists beyond the final
 * references fixed at construction.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

/**
 * Typed references to the views of R.layout.buttonPanel2. The root is a FrameLayout and is held
 * twice: privately as rootView and publicly as parent.
 */
public final class ButtonPanelBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppMaterialButton actionButton;
    @NonNull
    public final ConstraintLayout actionContainer;
    @NonNull
    public final MaterialTextView contentTitle;
    @NonNull
    public final MaterialTextView contentSubtitle;
    @NonNull
    public final View dividerView;
    @NonNull
    public final FloatingActionButton floatingActionButton;
    @NonNull
    public final ConstraintLayout layoutFloating;
    /**
     * Filled from the same cast as rootView, so parent == getRoot() on every instance. A change
     * made through either, such as adding a child or hiding it, shows through the other.
     */
    @NonNull
    public final FrameLayout parent;

    /**
     * Private, so bind is the only source of instances, and each argument has already passed its
     * null check or cast before it is stored.
     */
    private ButtonPanelBinding2(
        @NonNull final FrameLayout rootView,
        @NonNull final AppMaterialButton actionButton,
        @NonNull final ConstraintLayout actionContainer,
        @NonNull final MaterialTextView contentTitle,
        @NonNull final MaterialTextView contentSubtitle,
        @NonNull final View dividerView,
        @NonNull final FloatingActionButton floatingActionButton,
        @NonNull final ConstraintLayout layoutFloating,
        @NonNull final FrameLayout parent) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionContainer = actionContainer;
        this.contentTitle = contentTitle;
        this.contentSubtitle = contentSubtitle;
        this.dividerView = dividerView;
        this.floatingActionButton = floatingActionButton;
        this.layoutFloating = layoutFloating;
        this.parent = parent;
    }

    /**
     * Returns FrameLayout rather than the interface's View, so callers can use FrameLayout methods
     * on the root without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so the root is attached nowhere and gets no layout params from a
     * container. The caller must place getRoot() in a hierarchy itself.
     */
    @NonNull
    public static ButtonPanelBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding2 inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return parent instead
        // of the layout's root, and bind would then search the wrong view. A non-null parent still
        // supplies layout params for the root.
        final View root = inflater.inflate(R.layout.buttonPanel2, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is absent, the exception is thrown
        // while the root already sits inside parent.
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding2 bind(@NonNull final View rootView) {
        // id is reassigned before each lookup and read again by the message, so the exception
        // names the view that failed. For a layout lacking actionContainer, the second check
        // throws with that ID's resource name, in the form package:id/actionContainer.
        int id;
        id = R.id.actionButton;
        // findChildViewById is generic and its result is cast on assignment, so a view of another
        // class under this ID throws ClassCastException instead of reaching the null check.
        final AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.actionContainer;
        final ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
        if (actionContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.contentTitle;
        final MaterialTextView contentTitle = ViewBindings.findChildViewById(rootView, id);
        if (contentTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.contentSubtitle;
        final MaterialTextView contentSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (contentSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.dividerView;
        final View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.floatingActionButton;
        final FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
        if (floatingActionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.layoutFloating;
        final ConstraintLayout layoutFloating = ViewBindings.findChildViewById(rootView, id);
        if (layoutFloating == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast rather than looked up because findChildViewById searches only the
        // root's descendants. A root that is not a FrameLayout throws ClassCastException here, and
        // only after all seven children were found.
        final FrameLayout parent = (FrameLayout) rootView;
        return new ButtonPanelBinding2(
            (FrameLayout) rootView,
            actionButton,
            actionContainer,
            contentTitle,
            contentSubtitle,
            dividerView,
            floatingActionButton,
            layoutFloating,
            parent
        );
    }
}
