/*
 * Binds a LinearLayout that holds a nested header, a RecyclerView and an empty-state text view.
 * bind finds the header view and wraps it with ListHeaderBinding.bind, then finds the list and the
 * text. failBind throws on the first of these that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ListBinding implements ViewBinding {
    private final LinearLayout root;
    public final ListHeaderBinding header;
    public final RecyclerView list;
    public final MaterialTextView emptyText;

    private ListBinding(LinearLayout root,
            ListHeaderBinding header,
            RecyclerView list,
            MaterialTextView emptyText) {
        this.root = root;
        this.header = header;
        this.list = list;
        this.emptyText = emptyText;
    }

    public static ListBinding bind(View root) {
        // The header is looked up as a plain View, and its typed children come from the nested
        // binding.
        View header = ViewBindings.findChildViewById(root, R.id.listHeader);
        if (header == null) {
            return failBind(root, R.id.listHeader);
        }

        // The nested bind runs before the list lookup, so any exception it raises propagates
        // before a missing list could be reported.
        ListHeaderBinding headerBinding = ListHeaderBinding.bind(header);
        RecyclerView list = ViewBindings.findChildViewById(root, R.id.listRecyclerView);
        if (list == null) {
            return failBind(root, R.id.listRecyclerView);
        }

        MaterialTextView emptyText = ViewBindings.findChildViewById(root, R.id.listEmptyText);
        if (emptyText == null) {
            return failBind(root, R.id.listEmptyText);
        }

        // The cast runs last, so a root that is not a LinearLayout raises ClassCastException only
        // after all three children are found.
        return new ListBinding((LinearLayout) root, headerBinding, list, emptyText);
    }

    // Reports a required child view that is missing from the layout.
    private static ListBinding failBind(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        // The method never returns normally. The return type only lets bind write return
        // failBind(...).
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
