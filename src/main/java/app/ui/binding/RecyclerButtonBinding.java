/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView and an action button. bind checks
 * that both exist before casting the root, and the inflate overloads create the layout and then
 * delegate to bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class RecyclerButtonBinding implements ViewBinding {

    private final ConstraintLayout root;
    public final RecyclerView list;
    public final AppMaterialButton actionButton;

    private RecyclerButtonBinding(ConstraintLayout root,
            RecyclerView list,
            AppMaterialButton actionButton) {
        this.root = root;
        this.list = list;
        this.actionButton = actionButton;
    }

    /**
     * The list is checked before the button, so if both are absent the error names the list id.
     */
    public static RecyclerButtonBinding bind(View rootView) {
        int listId = R.id.recycler_button_list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, listId);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listId));
        }
        int actionButtonId = R.id.recycler_button_action_button;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionButtonId));
        }
        return new RecyclerButtonBinding((ConstraintLayout) rootView, list, actionButton);
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params and stays
     * unattached.
     */
    public static RecyclerButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation rather than by the inflater, so attachToRoot
     * true requires a non-null root.
     */
    public static RecyclerButtonBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root,
                                                 boolean attachToRoot) {
        View view = inflater.inflate(R.layout.recycler_button, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Covariant override, so callers get the ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
