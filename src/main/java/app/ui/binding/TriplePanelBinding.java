/*
 * Binds a FrameLayout-rooted panel layout to six RecyclerViews, two ConstraintLayout containers
 * and a footer that has its own binding. inflate creates the layout and passes the root to bind.
 * bind looks up nine children by id in order and stops at the first absent one with a
 * NullPointerException that names it. The footer is found as a plain View and handed to
 * AppBarToolbarBinding2.bind, and the resulting binding, not the view, is stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class TriplePanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView firstList;

  /**
   * A nested binding; the footer's views are reached through this object's fields rather than
   * directly.
   */
  @NonNull
  public final AppBarToolbarBinding2 footer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final RecyclerView serviceStoreRvProductCatalog;

  @NonNull
  public final RecyclerView serviceStoreRvBanner;

  @NonNull
  public final RecyclerView serviceStoreRvRciBanner;

  /**
   * Private; bind is the only caller. The parameter order differs from the lookup order, so new
   * arguments must be placed to match this list.
   */
  private TriplePanelBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView firstList,
      @NonNull AppBarToolbarBinding2 footer, @NonNull ConstraintLayout bottomContainer,
      @NonNull RecyclerView secondList, @NonNull ConstraintLayout topContainer,
      @NonNull RecyclerView thirdList, @NonNull RecyclerView serviceStoreRvProductCatalog, @NonNull RecyclerView serviceStoreRvBanner, @NonNull RecyclerView serviceStoreRvRciBanner) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.footer = footer;
    this.bottomContainer = bottomContainer;
    this.secondList = secondList;
    this.topContainer = topContainer;
    this.thirdList = thirdList;
    this.serviceStoreRvProductCatalog = serviceStoreRvProductCatalog;
    this.serviceStoreRvBanner = serviceStoreRvBanner;
    this.serviceStoreRvRciBanner = serviceStoreRvRciBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TriplePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TriplePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the panel root for bind; attaching is
    // done below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_triple_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TriplePanelBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Left with the id of the first missing view.
    missingId: {
      // Lookups run in this order. For example, if both top_container and third_list are absent,
      // the message names top_container, because the first null ends the search.
      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.third_list;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Called only once the footer view exists. Any exception it throws is not caught here and
      // propagates as is, without this method's missing-id message.
      AppBarToolbarBinding2 footerBinding = AppBarToolbarBinding2.bind(footer);

      // The last three lists are looked up after the footer binding is built, so a failure inside
      // that binding is reported before any of them is checked.
      id = R.id.serviceStoreRvProductCatalog;
      RecyclerView serviceStoreRvProductCatalog = ViewBindings.findChildViewById(rootView, id);
      if (serviceStoreRvProductCatalog == null) {
          break missingId;
      }

      id = R.id.serviceStoreRvBanner;
      RecyclerView serviceStoreRvBanner = ViewBindings.findChildViewById(rootView, id);
      if (serviceStoreRvBanner == null) {
          break missingId;
      }

      id = R.id.serviceStoreRvRciBanner;
      RecyclerView serviceStoreRvRciBanner = ViewBindings.findChildViewById(rootView, id);
      if (serviceStoreRvRciBanner == null) {
          break missingId;
      }

      // The root is cast to FrameLayout only here, after all nine lookups, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new TriplePanelBinding((FrameLayout) rootView, firstList, footerBinding,
          bottomContainer, secondList, topContainer, thirdList, serviceStoreRvProductCatalog, serviceStoreRvBanner, serviceStoreRvRciBanner);
    }
    // For example, if serviceStoreRvBanner is absent, id still holds R.id.serviceStoreRvBanner,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
