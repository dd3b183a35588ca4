/*
 * Binds a pager frame layout: a FrameLayout root with a left panel, a content frame, a lockable
 * view pager and a center container. inflate builds the views from R.layout.pager_frame,
 * optionally attaches the root, and passes it to bind. bind finds four children by id and returns
 * the binding, or throws NullPointerException naming the first id it could not find. The root is
 * exposed as both getRoot and rightLayout.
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

import org.valmedex.service.core.view.generic.pager.LockableViewPager;

import resources.R;

public final class PagerBinding6 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.content_layout.
   */
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Filled from R.id.left_panel.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LockableViewPager pagerMain;

  /**
   * Same object as rootView; bind fills both from one cast.
   */
  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final FrameLayout centerContainer;

  private PagerBinding6(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout leftLayout,
      @NonNull LockableViewPager pagerMain, @NonNull FrameLayout rightLayout,
      @NonNull FrameLayout centerContainer) {
    this.rootView = rootView;
    // Assignment order does not matter here, since each field is final and set once from its own
    // parameter.
    this.centerContainer = centerContainer;
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.pagerMain = pagerMain;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding6 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_frame, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding6 bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.left_panel;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pager_main;
      LockableViewPager pagerMain = ViewBindings.findChildViewById(rootView, id);
      if (pagerMain == null) {
        break missingId;
      }

      // The cast follows three lookups. A missing left_panel, content_layout or pager_main is
      // reported before a non-FrameLayout root would fail here.
      FrameLayout rightLayout = (FrameLayout) rootView;

      id = R.id.center_container;
      FrameLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      // The second and third arguments are content before left, matching the constructor rather
      // than the lookup order.
      return new PagerBinding6((FrameLayout) rootView, contentLayout, leftLayout,
          pagerMain, rightLayout, centerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
