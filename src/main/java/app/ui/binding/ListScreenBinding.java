/*
 * Inflates or wraps the list_screen layout, a ConstraintLayout root holding a header bar, texts, a
 * list and a footer, and exposes those views as typed fields. Both inflate overloads end in bind,
 * which checks each required child by id and throws naming the first one that is absent. On
 * success the root is cast and stored as both root and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final MaterialTextView firstText;

    @NonNull
    public final MaterialTextView secondText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout footer;

    /**
     * The layout root itself, not a child found by id; identical to what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    private ListScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout headerBar,
            @NonNull MaterialTextView firstText,
            @NonNull MaterialTextView secondText,
            @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout footer,
            @NonNull ConstraintLayout container) {
        this.root = root;
        this.headerBar = headerBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.recyclerView = recyclerView;
        this.footer = footer;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view detached, with no parent to supply layout params for its root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root for bind; attaching,
        // when asked, is done by hand on the next lines.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View root) {
        // Tracks the id being looked up so the exception can name the one that was missing.
        int id;
        missingId: {
            id = R.id.list_screen_header_bar;
            LinearLayout headerBar = ViewBindings.findChildViewById(root, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.list_screen_first_text;
            MaterialTextView firstText = ViewBindings.findChildViewById(root, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.list_screen_second_text;
            MaterialTextView secondText = ViewBindings.findChildViewById(root, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.list_screen_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.list_screen_footer;
            FrameLayout footer = ViewBindings.findChildViewById(root, id);
            if (footer == null) {
                break missingId;
            }

            // The root cast runs only after every child was found, so a wrong-type root with all
            // children present fails here with ClassCastException.
            return new ListScreenBinding((ConstraintLayout) root, headerBar, firstText, secondText, recyclerView, footer, (ConstraintLayout) root);
        }
        // Example: with no footer, id is list_screen_footer and the message ends with that
        // resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
