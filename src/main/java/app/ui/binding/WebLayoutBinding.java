/*
 * Gives typed access to the web layout's views. inflate inflates the layout with attachToRoot
 * false, optionally adds it to the parent, and calls bind. bind checks four children by id, throws
 * a NullPointerException naming the first missing one, and casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebLayoutBinding implements ViewBinding {

    /**
     * The same object as containerLayout, because bind passes the cast root for both.
     */
    private final android.widget.LinearLayout rootLayout;

    public final android.widget.LinearLayout bodyLayout;

    public final com.google.android.material.textview.MaterialTextView messageText;

    public final android.webkit.WebView webView;

    public final android.widget.FrameLayout frameContainer;

    /**
     * Not looked up by id. It is the root view, so it equals what getRoot returns.
     */
    public final android.widget.LinearLayout containerLayout;

    private WebLayoutBinding(
            android.widget.LinearLayout rootLayout,
            android.widget.LinearLayout bodyLayout,
            com.google.android.material.textview.MaterialTextView messageText,
            android.webkit.WebView webView,
            android.widget.FrameLayout frameContainer,
            android.widget.LinearLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.bodyLayout = bodyLayout;
        this.messageText = messageText;
        this.webView = webView;
        this.frameContainer = frameContainer;
        this.containerLayout = containerLayout;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Without a parent, the root's layout params from XML are not applied and nothing is attached.
     */
    public static WebLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebLayoutBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View view = inflater.inflate(resources.R.layout.webLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The locals body and frame reach the fields bodyLayout and frameContainer purely through
     * constructor argument order.
     */
    public static WebLayoutBinding bind(View rootView) {
        int id = resources.R.id.webBodyLayout;
        android.widget.LinearLayout body = ViewBindings.findChildViewById(rootView, id);
        if (body == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.webMessageText;
        com.google.android.material.textview.MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.webView;
        android.webkit.WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.frameContainer;
        android.widget.FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            return missingId(rootView, id);
        }

        // The root is cast twice, once for rootLayout and once for containerLayout. A root of
        // another type fails here with ClassCastException.
        return new WebLayoutBinding(
                (android.widget.LinearLayout) rootView,
                body,
                messageText,
                webView,
                frame,
                (android.widget.LinearLayout) rootView
        );
    }

    /**
     * Always throws. The binding return type only lets callers write return missingId(...).
     */
    private static WebLayoutBinding missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
