/*
 * Binds a layout whose root is an UnlockCardView and whose one required child, found under
 * unlockCardContent, is wrapped in a nested binding. The class can also inflate the unlockCard
 * layout itself before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.UnlockCardView;

/**
 * root and card are the same UnlockCardView. content wraps the child with
 * R.id.unlockCardContent in a nested ProgressCardBinding.
 */
public final class UnlockCardBinding2 implements ViewBinding {
    public final ProgressCardBinding content;
    private final UnlockCardView root;
    public final UnlockCardView card;

    private UnlockCardBinding2(final UnlockCardView root, final ProgressCardBinding content,
                               final UnlockCardView card) {
        this.root = root;
        this.content = content;
        this.card = card;
    }

    /**
     * The child is looked up as a plain View, so any view type passes this check. Its own views
     * are then handled by ProgressCardBinding.bind, and any exception thrown there propagates out
     * of this method. The cast to UnlockCardView runs only after the child is found.
     */
    public static UnlockCardBinding2 bind(final View rootView) {
        final int id = R.id.unlockCardContent;
        final View content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            return new UnlockCardBinding2((UnlockCardView) rootView, ProgressCardBinding.bind(content),
                    (UnlockCardView) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent must be non-null when attachToParent is true; otherwise the root stays detached, and
     * bind runs on it either way.
     */
    public static UnlockCardBinding2 inflate(final LayoutInflater inflater, final ViewGroup parent,
                                             final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.unlockCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public UnlockCardView getRoot() {
        return root;
    }
}
