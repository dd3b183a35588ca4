/*
 * Binds a layout whose root is an UnlockCardView holding one nested ProgressCardBinding under
 * R.id.unlockHeader. bind finds the header view, builds its binding, and stores the root both
 * privately and as the public card field; inflate builds the unlockCard layout and hands its root
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.UnlockCardView;

public final class UnlockCardBinding implements ViewBinding {
    public final UnlockCardView card;
    public final ProgressCardBinding header;
    private final UnlockCardView root;

    private UnlockCardBinding(final UnlockCardView root, final ProgressCardBinding header, final UnlockCardView card) {
        this.root = root;
        this.header = header;
        this.card = card;
    }

    @Override
    public UnlockCardView getRoot() {
        return root;
    }

    public static UnlockCardBinding bind(final View rootView) {
        final int headerId = R.id.unlockHeader;
        final View headerView = rootView;
        final View headerRoot = ViewBindings.findChildViewById(headerView, headerId);
        if (headerRoot != null) {
            final ProgressCardBinding header = ProgressCardBinding.bind(headerRoot);
            // The header binding is built before the root is cast, so a missing header reports
            // first, and a root that is not an UnlockCardView throws ClassCastException here.
            return new UnlockCardBinding((UnlockCardView) rootView, header, (UnlockCardView) rootView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(headerId));
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it;
     * inflating with false keeps root as the layout's own root for bind.
     */
    public static UnlockCardBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.unlockCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
