/*
 * Inflates the recycler list layout, or binds an existing root. It exposes typed references to the
 * layout's toolbar, list, refresh and text children, plus a nested binding built from the header
 * child. inflate always goes through bind. bind checks 12 required children by id in a fixed
 * order, stops at the first missing one and throws a NullPointerException naming it. The
 * FrameLayout root is exposed twice, as the private root and as the public secondFrame field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class RecyclerListBinding8 implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as secondFrame; both are the view bind received, cast to FrameLayout.
     */
    private final FrameLayout root;

    public final ConstraintLayout toolbarLayout;
    public final ConstraintLayout contentLayout;
    public final MaterialTextView titleText;
    public final MaterialCheckBox selectCheckBox;
    /**
     * firstFrame is a child found by id first_frame, while secondFrame is the root itself, not a
     * child.
     */
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    /**
     * Not a view reference: a nested binding produced by IncludeBinding.bind from the view with id
     * header.
     */
    public final IncludeBinding headerBinding;
    public final ConstraintLayout listLayout;
    public final AppCompatImageView iconImage;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final MaterialTextView emptyText;
    /**
     * Declared as plain TextView, so a MaterialTextView or other TextView subclass with id
     * subtitle_text is accepted.
     */
    public final TextView subtitleText;

    private RecyclerListBinding8(FrameLayout root, ConstraintLayout toolbarLayout, ConstraintLayout contentLayout,
            MaterialTextView titleText, MaterialCheckBox selectCheckBox, FrameLayout firstFrame,
            FrameLayout secondFrame, IncludeBinding headerBinding, ConstraintLayout listLayout,
            AppCompatImageView iconImage, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            MaterialTextView emptyText, TextView subtitleText) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.selectCheckBox = selectCheckBox;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.headerBinding = headerBinding;
        this.listLayout = listLayout;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding8 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root unattached so it can be returned. parent only supplies
        // layout parameters until addView below, which needs a non-null parent when attachToParent
        // is true.
        View rootView = inflater.inflate(R.layout.layout_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Runs after attaching, so if a child is missing, the view is already in parent when bind
        // throws.
        return bind(rootView);
    }

    @NonNull
    public static RecyclerListBinding8 bind(@NonNull View rootView) {
        int id;
        // Left at the first required child that is missing; id then holds its resource id.
        missingId: {
            // Assigning id before each lookup lets a break leave it on the failing child. The
            // generic result is cast to the declared type, so a view of another class with this id
            // throws ClassCastException.
            id = R.id.toolbar_layout;
            ConstraintLayout toolbarLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            MaterialTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.select_checkbox;
            MaterialCheckBox selectCheckBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (selectCheckBox == null) {
                break missingId;
            }

            id = R.id.first_frame;
            FrameLayout firstFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            // The root is cast here, after five lookups have passed. A non-FrameLayout root
            // missing title_text reports the missing view, while one that has the first five
            // children throws ClassCastException at this cast.
            FrameLayout secondFrame = (FrameLayout) rootView;

            id = R.id.header;
            View headerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header view is bound through IncludeBinding.bind before the remaining lookups,
            // so any exception that call throws comes ahead of later missing-view reports.
            IncludeBinding headerBinding = IncludeBinding.bind(headerView);

            id = R.id.list_layout;
            ConstraintLayout listLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.icon_image;
            AppCompatImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.empty_text;
            MaterialTextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // secondFrame is passed twice: as the private root returned by getRoot and as the
            // public secondFrame field.
            return new RecyclerListBinding8(secondFrame, toolbarLayout, contentLayout, titleText, selectCheckBox,
                    firstFrame, secondFrame, headerBinding, listLayout, iconImage, recyclerView, refreshLayout, emptyText,
                    subtitleText);
        }
        // Reached only through a break; id holds the first missing child, named in full for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
