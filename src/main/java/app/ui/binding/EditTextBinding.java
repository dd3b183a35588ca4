/*
 * Wraps an edit_text layout whose root is itself the only view the binding exposes, so rootView
 * and pullRefresh are the same SwipeRefreshLayout. inflate creates the tree and hands it to bind,
 * which does no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import resources.R;

/**
 * Binding for layout edit_text: a SwipeRefreshLayout root, also exposed as pullRefresh, around the
 * text field that the edit-text screen looks up by id.
 */
public final class EditTextBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout pullRefresh;

    private EditTextBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout pullRefresh) {
        this.rootView = rootView;
        this.pullRefresh = pullRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params without
        // adding the view. Because the view is added afterwards by addView, a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a SwipeRefreshLayout.
        SwipeRefreshLayout pullRefresh = (SwipeRefreshLayout) rootView;
        return new EditTextBinding(pullRefresh, pullRefresh);
    }
}
