package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.remote.view.MoreRemoteCardView;

/**
 * View binding for layout '{@link R.layout#remoteCard}'.
 */
public final class RemoteCardBinding implements ViewBinding {

    /**
     * Holds the same view as cardView, because the layout's root is the card itself.
     */
    @NonNull
    private final MoreRemoteCardView root;

    @NonNull
    public final ProgressCardBinding contentBinding;

    @NonNull
    public final MoreRemoteCardView cardView;

    private RemoteCardBinding(
            @NonNull MoreRemoteCardView root,
            @NonNull ProgressCardBinding contentBinding,
            @NonNull MoreRemoteCardView cardView) {
        this.root = root;
        this.contentBinding = contentBinding;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public MoreRemoteCardView getRoot() {
        return root;
    }

    /**
     * Binds the views of layout '{@link R.layout#remoteCard}'.
     *
     * @param view the view to bind to
     * @return the bound object
     */
    @NonNull
    public static RemoteCardBinding bind(@NonNull View view) {
        int id;
        id = R.id.remoteCardContent;
        // Looked up as a plain View because it is the root of an included layout;
        // ProgressCardBinding then binds that layout's children.
        View contentBindingSource = ViewBindings.findChildViewById(view, id);
        if (contentBindingSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ProgressCardBinding contentBinding = ProgressCardBinding.bind(contentBindingSource);
        // The root doubles as the card, so a view that is not a MoreRemoteCardView fails here with
        // ClassCastException.
        MoreRemoteCardView cardView = (MoreRemoteCardView) view;
        return new RemoteCardBinding((MoreRemoteCardView) view, contentBinding, cardView);
    }

    /**
     * Inflates layout '{@link R.layout#remoteCard}' and binds its views.
     *
     * @param inflater  the {@link LayoutInflater} to use for inflation
     * @param container the view group to add the inflated layout to
     * @return the bound object
     */
    @NonNull
    public static RemoteCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // Inflation never attaches, so bind receives the layout root; the container only supplies
        // layout params. With attachToContainer true the container must be non-null, or addView
        // throws.
        View view = inflater.inflate(R.layout.remoteCard, container, false);
        if (attachToContainer) {
            container.addView(view);
        }
        return bind(view);
    }
}
