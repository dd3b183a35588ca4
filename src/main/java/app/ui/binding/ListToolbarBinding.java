/*
 * Wraps an existing list_toolbar view, a LinearLayout root with a toolbar, icon, content frame,
 * list and title, in typed fields. Instances come only from bind, which looks each child up by id
 * and throws naming the first one that is absent. The root is stored twice, as root and as
 * bottomBar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ListToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the root itself, not a looked-up child; bind assigns the cast root view here.
     */
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final MaterialTextView titleText;

    private ListToolbarBinding(
            @NonNull LinearLayout root,
            @NonNull MaterialToolbar toolbar,
            @NonNull AppCompatImageView icon,
            @NonNull FrameLayout contentFrame,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout bottomBar,
            @NonNull MaterialTextView titleText) {
        this.root = root;
        this.toolbar = toolbar;
        this.icon = icon;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListToolbarBinding bind(@NonNull View root) {
        // Declared before the block so the failing id survives the break.
        int id;
        missingId: {
            id = R.id.list_toolbar_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.list_toolbar_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.list_toolbar_content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(root, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.list_toolbar_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast runs after four lookups succeed. A root that is not a LinearLayout, with
            // one of those four absent, therefore reports the missing id instead of a
            // ClassCastException.
            LinearLayout bottomBar = (LinearLayout) root;
            id = R.id.list_toolbar_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            // bottomBar fills both the root and bottomBar slots.
            return new ListToolbarBinding(bottomBar, toolbar, icon, contentFrame, recyclerView, bottomBar, titleText);
        }
        // Example: if the title is absent, id holds list_toolbar_title; the earlier four views
        // were found, and the message names only that one.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
