/*
 * Wraps an app bar view tree that has already been inflated and exposes its toolbar, title and
 * subtitle texts and clear button as final fields, which the static bind method resolves once.
 * There is no inflate method here, so callers must pass a view whose root is an AppBarLayout, and
 * that root is stored twice, as root and as appBarLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class AppBarBinding implements ViewBinding {
    private final AppBarLayout root;
    public final MaterialToolbar toolbar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final AppBarLayout appBarLayout;
    public final MaterialButton clearButton;
    private AppBarBinding(AppBarLayout root, MaterialToolbar toolbar, MaterialTextView titleText,
            MaterialTextView subtitleText, AppBarLayout appBarLayout, MaterialButton clearButton) {
        this.root = root;
        this.clearButton = clearButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    /**
     * Looks up each required child in a fixed order and sets id before each lookup, so a break out
     * of the labeled block leaves id naming the missing view. For example, if the toolbar is found
     * but the title text is not, the exception names app_bar_title_text.
     */
    public static AppBarBinding bind(View rootView) {
        int id = R.id.app_bar_toolbar;
        missingId: {
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.app_bar_title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This cast runs after the toolbar and title lookups succeed. If the root is not an
            // AppBarLayout, it throws ClassCastException instead of the missing-view error.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;

            id = R.id.app_bar_subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.app_bar_clear_button;
            MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            return new AppBarBinding(appBarLayout, toolbar, titleText, subtitleText, appBarLayout,
                    clearButton);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
