/*
 * Binds a FrameLayout-rooted list screen made of a header LinearLayout, an included toolbar bound
 * through ToolbarBinding, a RecyclerView and a MaterialTextView. inflate builds the tree and
 * passes its root to bind. bind checks each id in order, throws naming the first missing one, and
 * otherwise returns a holder of all the references.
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

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class HeaderListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * A nested binding for the included toolbar, not a view; its children are reached through this
     * object.
     */
    @NonNull
    public final ToolbarBinding contentInclude;

    /**
     * The root itself, filled by a cast in bind, so it is identical to what getRoot returns.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MaterialTextView emptyText;

    private HeaderListBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull ToolbarBinding contentInclude,
            @NonNull FrameLayout container,
            @NonNull RecyclerView list,
            @NonNull MaterialTextView emptyText
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentInclude = contentInclude;
        this.container = container;
        this.list = list;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as the layout root that bind needs. Attaching afterwards
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.headerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // headerLayout is read from the mainLayout id, and list below from recyclerList.
            // Renaming either id in the layout means changing it here too.
            id = R.id.mainLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.toolbarInclude;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // Any exception from ToolbarBinding.bind leaves this method directly, skipping the
            // remaining lookups and this class's error message.
            ToolbarBinding contentInclude = ToolbarBinding.bind(contentView);

            // A root that is not a FrameLayout throws ClassCastException here, after the first two
            // lookups have already run.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.recyclerList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.emptyText;
            MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new HeaderListBinding((FrameLayout) rootView, headerLayout, contentInclude, container, list, emptyText);
        }
        // Example: with emptyText absent, the first three checks pass, id holds R.id.emptyText,
        // and the message ends in that id's resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
