/*
 * Binds a FrameLayout list screen, resolving a LinearLayout header and a RecyclerView by ID, while
 * the container field is the root itself. bind does the lookups, and inflate inflates
 * R.layout.listScreen before calling bind. Either way, the first missing view ends construction
 * with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ListScreenBinding3 implements ViewBinding {

    private final FrameLayout root;

    public final LinearLayout header;

    public final FrameLayout container;

    public final RecyclerView list;

    private ListScreenBinding3(FrameLayout rootView, LinearLayout header,
            FrameLayout container, RecyclerView list) {
        this.root = rootView;
        this.header = header;
        this.container = container;
        this.list = list;
    }

    @NonNull
    public static ListScreenBinding3 bind(@NonNull View rootView) {
        int id;
        idMissing: {
            id = R.id.listHeader;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break idMissing;
            }

            // Not a lookup: the container is the root view cast to FrameLayout. Because this cast
            // runs after the header lookup, a missing header is reported before a wrong root type
            // would raise ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.listRecycler;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break idMissing;
            }

            return new ListScreenBinding3((FrameLayout) rootView, header, container, list);
        }
        // If the header is found but listRecycler is not, id holds R.id.listRecycler and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.listScreen, parent, false);
        // Requires a non-null parent when attaching, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
