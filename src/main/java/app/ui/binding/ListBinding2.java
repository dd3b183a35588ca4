/*
 * Binds a LinearLayout root that must contain a RecyclerView under listRecycler. The root is
 * exposed both as linearLayout and as the private root for getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ListBinding2 implements ViewBinding {
    public final LinearLayout linearLayout;
    public final RecyclerView recycler;
    private final LinearLayout root;

    private ListBinding2(final LinearLayout root, final RecyclerView recycler,
                         final LinearLayout linearLayout) {
        this.root = root;
        this.recycler = recycler;
        this.linearLayout = linearLayout;
    }

    /**
     * Only the recycler is checked. The root is then cast once per constructor slot, and either
     * cast throws ClassCastException if the root is not a LinearLayout, but only after the
     * recycler was found.
     */
    public static ListBinding2 bind(final View rootView) {
        final int id = R.id.listRecycler;
        final RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler != null) {
            return new ListBinding2((LinearLayout) rootView, recycler, (LinearLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
