/*
 * Binds the search page layout, whose root is a CoordinatorLayout, into final references for its
 * app bar, toolbar, icons, text views, loading views, lists, pager and five included sub-layouts.
 * inflate creates the tree from the search_page layout and passes it to bind. bind walks the ids
 * one at a time in a fixed order, wraps each included section in its own nested binding as soon as
 * that section is found, and stops at the first id that is absent. The result is all or nothing:
 * either every field is set, or a NullPointerException names the missing id. resultsContainer and
 * root are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.nci.srpinhouse.utils.SearchLoadingView;

import resources.R;

public final class SearchPageBinding implements ViewBinding {
  public final AppBarLayout appBar;

  /**
   * Nested binding for the view with id header, produced by BottomNavBinding.bind while the
   * lookups are in progress.
   */
  public final BottomNavBinding headerLayout;

  /**
   * Typed as a plain View because bind looks it up without a narrower type, so only View methods
   * are available on it.
   */
  public final View headerDivider;

  /**
   * Nested binding for the filter_layout view, built by RecyclerBinding.bind right after that view
   * is found.
   */
  public final RecyclerBinding filterLayout;

  /**
   * Nested binding for the sort_layout view, built by DetailsPanelBinding2.bind right after that
   * view is found.
   */
  public final DetailsPanelBinding2 sortLayout;

  public final AppMaterialButton applyButton;

  public final AnimatedCompoundsButton toggleButton;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout bottomLayout;

  /**
   * Found by id among the root's children, unlike resultsContainer, which is the root itself.
   */
  public final CoordinatorLayout coordinatorContainer;

  public final ConstraintLayout emptyStateLayout;

  public final AppCompatImageView iconStart;

  public final AppCompatImageView iconEnd;

  public final AppCompatImageView iconTop;

  /**
   * Nested binding for the status_layout view, built by IconPairBinding.bind.
   */
  public final IconPairBinding statusLayout;

  public final FrameLayout frameContainer;

  public final AppCompatImageView iconBack;

  public final AppCompatImageView iconClose;

  public final AppCompatImageView iconSearch;

  public final AppCompatImageView iconFilter;

  /**
   * A constraint helper that is looked up by id like any other view, so it has to be present in
   * the layout or bind throws.
   */
  public final Group primaryGroup;

  public final Group secondaryGroup;

  public final LinearLayout listContainerA;

  public final ConstraintLayout contentFrame;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final RecyclerView resultsList;

  /**
   * Not looked up by id: bind casts the root to CoordinatorLayout and stores that same object both
   * here and as root.
   */
  public final CoordinatorLayout resultsContainer;

  /**
   * Looked up as the SearchLoadingView type, so the layout has to declare that class for this id.
   */
  public final SearchLoadingView primaryLoading;

  public final SearchLoadingView secondaryLoading;

  public final ConstraintLayout placeholderLayout;

  public final FrameLayout overlayFrame;

  /**
   * Nested binding for the header_include view, built by SpinnerFilterBinding.bind.
   */
  public final SpinnerFilterBinding headerInclude;

  public final MaterialToolbar toolbar;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView captionText;

  public final MaterialTextView footerText;

  public final ViewPager pager;

  public final MaterialTextView tabTitleText;

  private final CoordinatorLayout root;

  /**
   * Stores every argument as given, without checks. Only bind calls it, and bind reaches this call
   * only after every lookup has returned a non-null view.
   */
  private SearchPageBinding(CoordinatorLayout root, AppBarLayout appBar, BottomNavBinding headerLayout,
      View headerDivider, RecyclerBinding filterLayout, DetailsPanelBinding2 sortLayout,
      AppMaterialButton applyButton, AnimatedCompoundsButton toggleButton,
      ConstraintLayout contentLayout, ConstraintLayout bottomLayout,
      CoordinatorLayout coordinatorContainer, ConstraintLayout emptyStateLayout,
      AppCompatImageView iconStart, AppCompatImageView iconEnd, AppCompatImageView iconTop,
      IconPairBinding statusLayout, FrameLayout frameContainer, AppCompatImageView iconBack,
      AppCompatImageView iconClose, AppCompatImageView iconSearch, AppCompatImageView iconFilter,
      Group primaryGroup, Group secondaryGroup, LinearLayout listContainerA,
      ConstraintLayout contentFrame, LinearLayout rowOne, LinearLayout rowTwo,
      LinearLayout rowThree, RecyclerView resultsList, CoordinatorLayout resultsContainer,
      SearchLoadingView primaryLoading, SearchLoadingView secondaryLoading,
      ConstraintLayout placeholderLayout, FrameLayout overlayFrame,
      SpinnerFilterBinding headerInclude, MaterialToolbar toolbar, MaterialTextView titleText,
      MaterialTextView subtitleText, MaterialTextView captionText, MaterialTextView footerText,
      ViewPager pager, MaterialTextView tabTitleText) {
    this.root = root;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.applyButton = applyButton;
    this.toggleButton = toggleButton;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.coordinatorContainer = coordinatorContainer;
    this.emptyStateLayout = emptyStateLayout;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.iconTop = iconTop;
    this.statusLayout = statusLayout;
    this.frameContainer = frameContainer;
    this.iconBack = iconBack;
    this.iconClose = iconClose;
    this.iconSearch = iconSearch;
    this.iconFilter = iconFilter;
    this.primaryGroup = primaryGroup;
    this.secondaryGroup = secondaryGroup;
    this.listContainerA = listContainerA;
    this.contentFrame = contentFrame;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.resultsList = resultsList;
    this.resultsContainer = resultsContainer;
    this.primaryLoading = primaryLoading;
    this.secondaryLoading = secondaryLoading;
    this.placeholderLayout = placeholderLayout;
    this.overlayFrame = overlayFrame;
    this.headerInclude = headerInclude;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.pager = pager;
    this.tabTitleText = tabTitleText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root is detached.
   */
  public static SearchPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the inflated root itself. A
    // non-null parent still supplies the layout params, and attaching is done by hand below so
    // that bind always receives the root.
    View root = inflater.inflate(R.layout.search_page, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the inflated view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves 40 ids in the order they are written, plus one root cast. The order decides which id
   * the error reports when several are missing, and when the nested binds and the cast run
   * relative to the lookups.
   */
  public static SearchPageBinding bind(View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.header;
      // Included sections are fetched as plain Views and then wrapped, since the nested binding
      // class is the one that resolves their inner views.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs right after header is found and before header_divider is checked. Any exception from
      // BottomNavBinding.bind passes out of this method unchanged.
      BottomNavBinding headerLayout = BottomNavBinding.bind(headerView);
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }
      id = R.id.filter_layout;
      View filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }
      // Like the header, this nested bind happens mid-sequence, so it runs before any of the ids
      // that follow are checked.
      RecyclerBinding filterLayout = RecyclerBinding.bind(filterView);
      id = R.id.sort_layout;
      View sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }
      DetailsPanelBinding2 sortLayout = DetailsPanelBinding2.bind(sortView);
      id = R.id.apply_button;
      AppMaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      id = R.id.toggle_button;
      AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = R.id.coordinator_container;
      CoordinatorLayout coordinatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContainer == null) {
        break missingId;
      }
      id = R.id.empty_state_layout;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }
      id = R.id.icon_start;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }
      id = R.id.icon_end;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }
      id = R.id.icon_top;
      AppCompatImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }
      id = R.id.status_layout;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      // The fourth nested bind. By this point app_bar through status_layout, fifteen ids, have all
      // been found.
      IconPairBinding statusLayout = IconPairBinding.bind(statusView);
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }
      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }
      id = R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }
      id = R.id.icon_search;
      AppCompatImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }
      id = R.id.icon_filter;
      AppCompatImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }
      id = R.id.primary_group;
      Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryGroup == null) {
        break missingId;
      }
      id = R.id.secondary_group;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }
      id = R.id.list_container_a;
      LinearLayout listContainerA = ViewBindings.findChildViewById(rootView, id);
      if (listContainerA == null) {
        break missingId;
      }
      id = R.id.content_frame;
      ConstraintLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }
      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }
      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }
      // The root is cast here, between results_list and primary_loading. A root that is not a
      // CoordinatorLayout fails with ClassCastException, but only once the first 28 lookups have
      // succeeded.
      CoordinatorLayout resultsContainer = (CoordinatorLayout) rootView;
      id = R.id.primary_loading;
      SearchLoadingView primaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (primaryLoading == null) {
        break missingId;
      }
      id = R.id.secondary_loading;
      SearchLoadingView secondaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLoading == null) {
        break missingId;
      }
      id = R.id.placeholder_layout;
      ConstraintLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }
      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }
      id = R.id.header_include;
      View headerIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (headerIncludeView == null) {
        break missingId;
      }
      // The last of the five nested binds. Any failure inside it is thrown before toolbar and the
      // text views are looked up.
      SpinnerFilterBinding headerInclude = SpinnerFilterBinding.bind(headerIncludeView);
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.caption_text;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }
      id = R.id.footer_text;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.tab_title_text;
      MaterialTextView tabTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleText == null) {
        break missingId;
      }
      // resultsContainer is passed twice, first as root and again for the resultsContainer field,
      // so getRoot() and resultsContainer return the same view.
      return new SearchPageBinding(resultsContainer, appBar, headerLayout, headerDivider,
          filterLayout, sortLayout, applyButton, toggleButton, contentLayout, bottomLayout,
          coordinatorContainer, emptyStateLayout, iconStart, iconEnd, iconTop, statusLayout,
          frameContainer, iconBack, iconClose, iconSearch, iconFilter, primaryGroup, secondaryGroup,
          listContainerA, contentFrame, rowOne, rowTwo, rowThree, resultsList, resultsContainer,
          primaryLoading, secondaryLoading, placeholderLayout, overlayFrame, headerInclude, toolbar,
          titleText, subtitleText, captionText, footerText, pager, tabTitleText);
    }
    // For example, if tab_title_text is the only view missing, all 39 earlier lookups and the five
    // nested binds have already run, id holds R.id.tab_title_text, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
