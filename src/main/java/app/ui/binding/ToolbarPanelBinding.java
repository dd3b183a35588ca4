/*
 * Finds the toolbar and title text of a layout whose root is a LinearLayout. It reads the same two
 * IDs as AppBarHeaderBinding but expects a different root type. There is no inflate method, so
 * bind takes an existing view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import resources.R;

public final class ToolbarPanelBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final MaterialToolbar toolbar;

    public final LinearLayout contentLayout;

    public final MaterialTextView titleText;

    private ToolbarPanelBinding(LinearLayout rootLayout, MaterialToolbar toolbar,
                                LinearLayout contentLayout, MaterialTextView titleText) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    public static ToolbarPanelBinding bind(View rootView) {
        int id = R.id.WA;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            // The cast waits until the toolbar exists, so a missing toolbar is reported before a
            // wrong root type.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.yB;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The root fills both rootLayout and contentLayout.
                return new ToolbarPanelBinding(root, toolbar, root, titleText);
            }
        }
        // id is R.id.WA if the toolbar was missing, otherwise R.id.yB.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
