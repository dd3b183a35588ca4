/*
 * Binds a FrameLayout root holding two LinearLayout panels, a MaterialTextView and a RecyclerView.
 * The inflate methods inflate the recyclerPanel layout and hand its root to bind. bind checks four
 * ids in turn and reuses the root as the public container field.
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

public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final MaterialTextView emptyText;

    @NonNull
    public final RecyclerView itemList;

    private final FrameLayout root;

    private RecyclerPanelBinding(@NonNull FrameLayout root,
                                 @NonNull LinearLayout leftPanel,
                                 @NonNull FrameLayout container,
                                 @NonNull LinearLayout rightPanel,
                                 @NonNull MaterialTextView emptyText,
                                 @NonNull RecyclerView itemList) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.container = container;
        this.rightPanel = rightPanel;
        this.emptyText = emptyText;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    @NonNull
    public static RecyclerPanelBinding inflateAndBind(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent only provides layout parameters here; the view is added to it explicitly below,
        // which requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerLeftPanel;
        LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
        if (leftPanel != null) {
            // The root is cast after the left panel is found. So a missing left panel is reported
            // as a NullPointerException naming recyclerLeftPanel even when the root's class is
            // also wrong.
            FrameLayout container = (FrameLayout) rootView;
            id = R.id.recyclerRightPanel;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel != null) {
                id = R.id.recyclerEmptyText;
                MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
                if (emptyText != null) {
                    // emptyText and itemList are both required; bind does not choose which one is
                    // visible, it only confirms that both exist.
                    id = R.id.recyclerItemList;
                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                        // container is passed in both the root and container positions, so
                        // getRoot() and container are the same FrameLayout.
                        return new RecyclerPanelBinding(container, leftPanel, container, rightPanel,
                                emptyText, itemList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
