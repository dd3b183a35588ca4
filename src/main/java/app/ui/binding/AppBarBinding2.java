/*
 * Holds typed references to an app bar view tree whose root is itself an AppBarLayout: an icon, a
 * toolbar, a title text and an unpair button. bind looks the children up by id in a fixed order
 * and throws at the first one that is absent. Otherwise it builds a holder of final fields whose
 * getRoot returns the same AppBarLayout as the appBar field. With no inflate method, it is only
 * bound from an existing view, as ConstraintDetailBinding does for its app bar child.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class AppBarBinding2 implements ViewBinding {
    private final AppBarLayout root;

    public final AppCompatImageView icon;

    public final MaterialToolbar toolbar;

    public final AppBarLayout appBar;

    public final MaterialTextView titleText;

    public final MaterialButton unpairButton;

    private AppBarBinding2(
            AppBarLayout root,
            AppCompatImageView icon,
            MaterialToolbar toolbar,
            AppBarLayout appBar,
            MaterialTextView titleText,
            MaterialButton unpairButton
    ) {
        this.root = root;
        this.icon = icon;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.unpairButton = unpairButton;
    }

    /**
     * id is reassigned before each lookup, so when a check fails it still names the view just
     * searched. For example, if the toolbar is missing, the exception message ends with the
     * resource name of app_bar_toolbar.
     */
    public static AppBarBinding2 bind(View rootView) {
        int id = R.id.app_bar_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.app_bar_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                AppBarLayout appBar = (AppBarLayout) rootView;
                id = R.id.app_bar_title_text;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.app_bar_unpair_button;
                    MaterialButton unpairButton = ViewBindings.findChildViewById(rootView, id);
                    if (unpairButton != null) {
                        return new AppBarBinding2(appBar, icon, toolbar, appBar, titleText, unpairButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }
}
