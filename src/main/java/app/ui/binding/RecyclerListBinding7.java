/*
 * Gives typed access to six child views under a ConstraintLayout root. inflate builds
 * R.layout.recyclerList7, optionally adds it to parent, and calls bind. bind looks up each ID in
 * order and throws a NullPointerException naming the first absent one. Every lookup is required
 * and only bind reaches the private constructor, so no field is null on an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Typed references to the views of R.layout.recyclerList7. Here contentContainer is a looked-up
 * child with the listContainer ID, not the root itself.
 */
public final class RecyclerListBinding7 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final AppCompatImageView emptyImageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialTextView emptyText;

    public final AppCompatImageView headerIcon;

    /**
     * Same as headerIcon: unannotated but always set, because bind treats an absent listView ID as
     * an error.
     */
    public final RecyclerView listView;

    private RecyclerListBinding7(
        @NonNull final ConstraintLayout rootView,
        @NonNull final ConstraintLayout contentContainer,
        @NonNull final AppCompatImageView emptyImageView,
        @NonNull final RecyclerView recyclerView,
        @NonNull final MaterialTextView emptyText, AppCompatImageView headerIcon, RecyclerView listView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.emptyImageView = emptyImageView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.headerIcon = headerIcon;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload; a caller wanting a detached view passes null and false, then
     * places getRoot() itself.
     */
    @NonNull
    public static RecyclerListBinding7 inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root, which bind
        // needs. parent, if given, only supplies layout params.
        final View root = inflater.inflate(R.layout.recyclerList7, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding7 bind(@NonNull final View rootView) {
        int id;
        id = R.id.listContainer;
        // Checked first, so a layout lacking listContainer reports that ID even when later IDs are
        // absent too.
        final ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.emptyImage;
        final AppCompatImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
        if (emptyImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.recyclerView;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.emptyText;
        final MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.headerIcon;
        AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
        if (headerIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.listView;
        RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast comes last, so a root that is not a ConstraintLayout throws
        // ClassCastException only after all six lookups succeed.
        return new RecyclerListBinding7(
            (ConstraintLayout) rootView,
            contentContainer,
            emptyImageView,
            recyclerView,
            emptyText, headerIcon, listView);
    }
}
