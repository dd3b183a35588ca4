/*
 * Inflates or binds a layout whose root is a LinearLayout holding a FrameLayout container and a
 * SecuredWebview. bind casts the root first and then finds the container and the web view in that
 * order, throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.garritix.view.component.SecuredWebview;

import resources.R;

public final class SecuredWebviewBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as the root returned by getRoot.
   */
  public final LinearLayout frame;

  public final FrameLayout layout;

  public final SecuredWebview webview;

  private SecuredWebviewBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout frame,
      @NonNull FrameLayout layout, @NonNull SecuredWebview webview) {
    this.rootView = rootView;
    this.frame = frame;
    this.layout = layout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecuredWebviewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is returned outside any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecuredWebviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.secured_webview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecuredWebviewBinding2 bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children are also missing.
      LinearLayout frame = (LinearLayout) rootView;

      id = R.id.webview_container;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Reached only when webview_container exists; if it is the web view that is absent, the
      // message names secured_webview.
      id = R.id.secured_webview;
      SecuredWebview webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new SecuredWebviewBinding2((LinearLayout) rootView, frame, layout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
