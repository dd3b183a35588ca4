/*
 * Binds a layout rooted at a LinearLayout to a toolbar, an image, a frame, a RecyclerView and a
 * text view, all of them required. bind checks each id in turn, throws as soon as one is missing,
 * and builds the binding only when all five are present. There is no inflate method, so callers
 * supply an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ToolbarListBinding2 implements ViewBinding {
    private final LinearLayout rootLayout;

    public final MaterialToolbar toolbar;

    public final AppCompatImageView imageView;

    public final FrameLayout frameLayout;

    public final RecyclerView recyclerView;

    /**
     * Same object as rootLayout: bind passes the cast root view for both.
     */
    public final LinearLayout contentLayout;

    public final MaterialTextView textView;

    private ToolbarListBinding2(LinearLayout rootLayout,
            MaterialToolbar toolbar,
            AppCompatImageView imageView,
            FrameLayout frameLayout,
            RecyclerView recyclerView,
            LinearLayout contentLayout,
            MaterialTextView textView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }

    /**
     * Lookups run in the order toolbar, image, frame, recycler, text, and the exception names the
     * first id in that order with no view. For example, with both list_image and list_text absent,
     * the message names list_image.
     */
    public static ToolbarListBinding2 bind(View rootView) {
        int id = R.id.list_toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.list_image;
        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.list_frame;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.list_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This cast comes only after four lookups succeed. A root of another class throws
        // ClassCastException here, before list_text is checked.
        LinearLayout contentLayout = (LinearLayout) rootView;
        id = R.id.list_text;
        MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast root fills both the first and the sixth constructor parameter.
        return new ToolbarListBinding2(contentLayout, toolbar, imageView, frameLayout, recyclerView, contentLayout, textView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
