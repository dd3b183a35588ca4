/*
 * Binds a ConstraintLayout root to a Guideline, two text views, a RecyclerView and a plain View,
 * all found by id beneath it. bind checks the five lookups in order and builds the instance only
 * when all succeed. Otherwise it throws with the name of the first id not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class RecyclerListBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final Guideline guideline;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final RecyclerView recyclerView;

    /**
     * Typed only as View, so any view class under recycler_list_divider is accepted.
     */
    public final View dividerView;

    private RecyclerListBinding2(ConstraintLayout layout, Guideline guideline, MaterialTextView titleText, MaterialTextView subtitleText, RecyclerView recyclerView, View dividerView) {
        this.rootLayout = layout;
        this.guideline = guideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
    }

    /**
     * There is no inflate here, so callers must supply an already inflated view containing these
     * ids.
     */
    public static RecyclerListBinding2 bind(View rootView) {
        // id is updated before each lookup. For example, if the guideline and title are found but
        // recycler_list_subtitle is not, the throw names recycler_list_subtitle.
        int id = R.id.recycler_list_guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = R.id.recycler_list_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.recycler_list_subtitle;
                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.recycler_list_recycler;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.recycler_list_divider;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            // The root is cast only after all five children exist, so a wrong root
                            // type throws ClassCastException here.
                            return new RecyclerListBinding2((ConstraintLayout) rootView, guideline, titleText, subtitleText, recyclerView, dividerView);
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; id still names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
