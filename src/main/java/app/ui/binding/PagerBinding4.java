/*
 * Inflates or binds a FrameLayout root holding a LinearLayout container and a LockableViewPager.
 * inflate creates the tree from pager4 and passes its root to bind, which looks up the container
 * and then the pager, stopping at the first absent one, before casting the root.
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

public final class PagerBinding4 implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout linearLayout;

  public final LockableViewPager pager;

  /**
   * Same object as the root returned by getRoot.
   */
  public final FrameLayout frame;

  private PagerBinding4(@NonNull FrameLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull LockableViewPager pager, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.pager = pager;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is not in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the container is missing, the message names container and the pager is never looked up; if
   * only the pager is missing, it names pager.
   */
  @NonNull
  public static PagerBinding4 bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      id = R.id.container;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Cast only after both children are found, so a wrong root type throws ClassCastException
      // instead of the missing-view message.
      FrameLayout frame = (FrameLayout) rootView;

      return new PagerBinding4((FrameLayout) rootView, linearLayout, pager, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
