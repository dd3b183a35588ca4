/*
 * Binds a layout rooted in a FrameLayout that holds an AppBarLayout, a toolbar subtree, a
 * TabLayout and a ViewPager2, and can inflate that layout itself. inflate produces the root view
 * and hands it to bind. bind resolves each child by id and passes the toolbar subtree to
 * ListToolbarBinding.bind, keeping that nested binding as a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import resources.R;

public final class TabPagerBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final AppBarLayout appBar;

  public final ListToolbarBinding toolbarBinding;

  /**
   * Same object as the root, since bind casts rootView for both this field and rootLayout.
   */
  public final FrameLayout pageContainer;

  public final TabLayout tabs;

  public final ViewPager2 pager;

  private TabPagerBinding(FrameLayout rootLayout, AppBarLayout appBar,
      ListToolbarBinding toolbarBinding, FrameLayout pageContainer, TabLayout tabs,
      ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.toolbarBinding = toolbarBinding;
    this.pageContainer = pageContainer;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static TabPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int resId = R.layout.tabPager;
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. parent is still used for layout parameters, and attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(resId, parent, false);
    if(attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  public static TabPagerBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from ListToolbarBinding.bind are not caught, so a problem within the toolbar
      // subtree is reported by that call rather than by the missing-id message here.
      ListToolbarBinding toolbarBinding = ListToolbarBinding.bind(toolbar);

      FrameLayout pageContainer = (FrameLayout) rootView;

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new TabPagerBinding((FrameLayout) rootView, appBar, toolbarBinding, pageContainer, tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
