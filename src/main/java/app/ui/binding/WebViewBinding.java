/*
 * Binds a LinearLayout root, inflated from R.layout.web_view_layout, to an AppMaterialButton and a
 * WebView found beneath it. inflate produces the root and passes it to bind. bind checks the
 * button, casts the root, then checks the WebView, throwing with the missing id's name on failure.
 * The root is stored both privately and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class WebViewBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final AppMaterialButton actionButton;

    /**
     * Same object as rootLayout, since bind passes its cast root for both arguments.
     */
    public final LinearLayout container;

    public final WebView webView;

    private WebViewBinding(LinearLayout layout, AppMaterialButton actionButton, LinearLayout root,
            WebView webView) {
        this.rootLayout = layout;
        this.actionButton = actionButton;
        this.container = root;
        this.webView = webView;
    }

    public static WebViewBinding bind(View rootView) {
        int id = R.id.web_view_action_button;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            // Cast between the two lookups: a wrong root type passes the button check, then fails
            // with ClassCastException before the WebView is searched.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                // root fills both the root and container arguments.
                return new WebViewBinding(root, actionButton, root, webView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return WebViewBinding.inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; parent, if given, only shapes the layout params.
        View root = inflater.inflate(R.layout.web_view_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        // The inflated root must contain both ids, or bind throws here.
        return WebViewBinding.bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
