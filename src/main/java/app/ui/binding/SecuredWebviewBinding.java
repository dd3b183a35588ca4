/*
 * Binds a LinearLayout-rooted screen with a header sub-layout, a FrameLayout and a SecuredWebview
 * to typed fields. inflate inflates layout E0 and calls bind. bind resolves Cg, Qg and yn in that
 * order, wraps the Cg view with AppBarToolbarBinding.bind, and throws a NullPointerException
 * naming the first id not found. The root appears as both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.garritix.view.component.SecuredWebview;

public final class SecuredWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built by AppBarToolbarBinding.bind from the view under id Cg, not that raw view.
     */
    @NonNull
    public final AppBarToolbarBinding headerBinding;

    @NonNull
    public final FrameLayout frame;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SecuredWebview webview;

    private SecuredWebviewBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull AppBarToolbarBinding headerBinding,
            @NonNull FrameLayout frame,
            @NonNull SecuredWebview webview) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.frame = frame;
        this.webview = webview;
    }

    @NonNull
    public static SecuredWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecuredWebviewBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the inflated root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.E0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecuredWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.Cg;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // Runs before the Qg lookup. An exception from this nested bind propagates out
            // directly instead of becoming the missing-id message.
            AppBarToolbarBinding head = AppBarToolbarBinding.bind(headerBinding);

            id = R.id.Qg;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // The cast sits between lookups. If the root is not a LinearLayout, a
            // ClassCastException fires here even when yn is also missing.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.yn;
            SecuredWebview webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // contentLayout fills both the rootView and contentLayout parameters.
            return new SecuredWebviewBinding(contentLayout, contentLayout, head, frame, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
