/*
 * Binds a tabbed panel whose ConstraintLayout root also serves as its header layout. inflate
 * builds the tree from its layout resource, attaches it if asked, and hands the root to bind. bind
 * casts the root first, then looks up eleven required children by id, including an included
 * toolbar sub-layout that is wrapped in its own binding. The first missing id stops the lookups
 * with a NullPointerException that names it. Otherwise the private constructor stores every
 * reference, with the root passed as both rootView and headerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class TabbedPanelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * headerLayout and getRoot return the same object, so layout changes made through one are
   * visible through the other.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * actionButton is typed as a custom button class from another package; bind requires the view at
   * panel_action_button to be of that type.
   */
  @NonNull
  public final AppMaterialButton actionButton;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final TabLayout tabs;

  /**
   * includedItem holds a ToolbarPanelBinding built from the view at panel_included_item, not the
   * raw view.
   */
  @NonNull
  public final ToolbarPanelBinding includedItem;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView captionText;

  private TabbedPanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final AppMaterialButton actionButton,
      @NonNull final ConstraintLayout bodyLayout, @NonNull final ConstraintLayout footerLayout,
      @NonNull final AppCompatImageView avatarImage, @NonNull final AppCompatImageView badgeImage,
      @NonNull final RecyclerView listRecycler, @NonNull final TabLayout tabs,
      @NonNull final ToolbarPanelBinding includedItem, @NonNull final MaterialTextView titleText,
      @NonNull final MaterialTextView subtitleText,
      @NonNull final MaterialTextView captionText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.listRecycler = listRecycler;
    this.tabs = tabs;
    this.includedItem = includedItem;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static TabbedPanelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPanelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is passed to inflate only for layout params. addView attaches afterwards and needs
    // parent to be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.tabbed_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
   * ClassCastException before any missing child is reported. findChildViewById searches only the
   * root's descendants, so the header, being the root, cannot be found by id and is taken by cast.
   */
  @NonNull
  public static TabbedPanelBinding bind(@NonNull View rootView) {
    // The root view doubles as the header layout.
    final ConstraintLayout headerLayout = (ConstraintLayout) rootView;

    // Each lookup sets id first, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.panel_action_button;
      AppMaterialButton actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.panel_body_layout;
      ConstraintLayout bodyLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.panel_footer_layout;
      ConstraintLayout footerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.panel_avatar_image;
      AppCompatImageView avatarImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.panel_badge_image;
      AppCompatImageView badgeImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.panel_list_recycler;
      RecyclerView listRecycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      // tabs is a Material TabLayout; bind only fetches it and adds no tabs or listeners.
      id = R.id.panel_tabs;
      TabLayout tabs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.panel_included_item;
      View includedItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The nested bind runs before the three text views are looked up, so a view missing inside
      // the include is reported by ToolbarPanelBinding rather than by this method.
      final ToolbarPanelBinding includedItemBinding = ToolbarPanelBinding.bind(includedItem);

      id = R.id.panel_title_text;
      MaterialTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.panel_subtitle_text;
      MaterialTextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.panel_caption_text;
      MaterialTextView captionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // headerLayout is passed twice, filling both the private root and the public headerLayout
      // field.
      return new TabbedPanelBinding(headerLayout, headerLayout, actionButton, bodyLayout, footerLayout, avatarImage, badgeImage, listRecycler, tabs, includedItemBinding, titleText, subtitleText, captionText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
