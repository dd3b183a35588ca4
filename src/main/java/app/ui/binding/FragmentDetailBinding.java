/*
 * Binds a detail screen whose ConstraintLayout root holds a content layout and three included
 * sub-layouts. Each include is found as a plain View and wrapped by its own binding class's bind:
 * toolbar_list, then scroll_detail, then detail_view. Only the included layouts and content_layout
 * are looked up. The root itself is exposed both as getRoot and as rootFrame. Any missing child
 * ends bind with NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind sets both from one cast.
   */
  @NonNull
  public final ConstraintLayout rootFrame;

  @NonNull
  public final ScrollDetailBinding scrollDetail;

  @NonNull
  public final ToolbarListBinding2 toolbarList;

  /**
   * Filled from the view with id R.id.content_layout, not from the toolbar include.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DetailViewBinding detailView;

  private FragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootFrame, @NonNull ScrollDetailBinding scrollDetail,
      @NonNull ToolbarListBinding2 toolbarList, @NonNull ConstraintLayout contentLayout,
      @NonNull DetailViewBinding detailView) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.scrollDetail = scrollDetail;
    this.toolbarList = toolbarList;
    this.contentLayout = contentLayout;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked.
      ConstraintLayout rootFrame = (ConstraintLayout) rootView;

      id = R.id.toolbar_list;
      // This local holds the toolbar_list include despite its name. It is wrapped into toolbarList
      // and is not stored in the contentLayout field.
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      ToolbarListBinding2 binding_toolbarList = ToolbarListBinding2.bind(contentLayout);

      id = R.id.scroll_detail;
      // This local holds the scroll_detail include; only the ScrollDetailBinding built from it is
      // kept.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ScrollDetailBinding binding_scrollDetail = ScrollDetailBinding.bind(progressLayout);

      id = R.id.content_layout;
      // This ConstraintLayout, with id content_layout, is what the contentLayout field receives.
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.detail_view;
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      DetailViewBinding binding_detailView = DetailViewBinding.bind(detailView);

      // Nested bindings are passed in constructor order (scroll, toolbar), which is the reverse of
      // the order they were looked up.
      return new FragmentDetailBinding((ConstraintLayout) rootView, rootFrame,
          binding_scrollDetail, binding_toolbarList, contentPanel, binding_detailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
