/*
 * Binds the recyclerPanel layout: a FrameLayout root holding a LinearLayout header and a
 * RecyclerView. inflate creates the hierarchy and passes its root to bind, which finds the header,
 * then the list, and throws NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class RecyclerPanelBinding3 implements ViewBinding {
    public final LinearLayout header;
    public final RecyclerView list;
    private final FrameLayout root;

    /**
     * bind passes the same FrameLayout for root and contentFrame; header and list are the views it
     * found by id.
     */
    private RecyclerPanelBinding3(
            final FrameLayout root,
            final LinearLayout header,
            final FrameLayout contentFrame,
            final RecyclerView list
    ) {
        this.root = root;
        this.header = header;
        this.contentFrame = contentFrame;
        this.list = list;
    }

    /**
     * The same object getRoot returns, exposed as a public field.
     */
    public final FrameLayout contentFrame;

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The header is looked up under the shared R.id.content id. In this layout that id must
     * be a LinearLayout, or the assignment throws ClassCastException.
     */
    public static RecyclerPanelBinding3 bind(final View rootView) {
        final int headerId = R.id.content;
        final View headerView = rootView;
        final LinearLayout header = ViewBindings.findChildViewById(headerView, headerId);
        if (header != null) {
            // The root is cast only once the header exists; a root that is not a FrameLayout
            // throws ClassCastException here, before the list is looked up.
            final FrameLayout contentFrame = (FrameLayout) rootView;
            final int listId = R.id.panelList;
            final View listView = rootView;
            final RecyclerView list = ViewBindings.findChildViewById(listView, listId);
            if (list != null) {
                return new RecyclerPanelBinding3(contentFrame, header, contentFrame, list);
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(listId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(headerId));
    }

    public static RecyclerPanelBinding3 inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding3 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with false keeps root as the layout's own FrameLayout for bind to cast;
        // addView attaches it only when asked, and parent must then be non-null.
        final View root = inflater.inflate(R.layout.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
