/*
 * Gives typed access to the views of the action_button layout. Both inflate overloads create the
 * layout, optionally attach it, and pass the new root to bind. bind looks up each required child
 * by id in a fixed order, and either builds the binding or throws for the first child it cannot
 * find. The CoordinatorLayout root is kept both as the private root and as the public content
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class ActionButtonBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Same object as root; bind passes the one cast view for both.
     */
    @NonNull
    public final CoordinatorLayout content;

    @NonNull
    public final AppMaterialButton actionButton;

    @NonNull
    public final AnimatedCompoundsButton toggleButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final AppCompatTextView bodyText;

    private ActionButtonBinding(
            @NonNull CoordinatorLayout root,
            @NonNull CoordinatorLayout content,
            @NonNull AppMaterialButton actionButton,
            @NonNull AnimatedCompoundsButton toggleButton,
            @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView titleText,
            @NonNull AppCompatTextView bodyText) {
        this.root = root;
        this.content = content;
        this.actionButton = actionButton;
        this.toggleButton = toggleButton;
        this.icon = icon;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the view is built detached, and its root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, because then the inflater returns the layout's
        // own root, which bind needs, rather than the parent; parent still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.action_button, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionButtonBinding bind(@NonNull View root) {
        CoordinatorLayout content = (CoordinatorLayout) root;
        // Declared outside the labeled block so that after a break it still holds the id that
        // failed.
        int id;
        missingId: {
            id = R.id.action_button_button;
            AppMaterialButton actionButton = ViewBindings.findChildViewById(root, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.action_button_toggle;
            AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(root, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.action_button_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.action_button_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_button_body;
            AppCompatTextView bodyText = ViewBindings.findChildViewById(root, id);
            if (bodyText == null) {
                break missingId;
            }

            return new ActionButtonBinding(content, content, actionButton, toggleButton, icon, titleText, bodyText);
        }
        // Example: with the toggle absent, id last held action_button_toggle, so the message names
        // that resource and the later lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
