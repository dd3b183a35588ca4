/*
 * Binds a list-item layout whose ConstraintLayout root holds a content area, two texts, two icons,
 * an action area, a list container and a nested header section. inflate creates the tree and
 * passes its root to bind. bind resolves eight children in field order and turns the header view
 * into an AppBarBinding2 along the way. Only the three-argument inflate exists here, so a caller
 * must always name a parent and say whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ListItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView titleText;

  /**
   * Binding for the nested header, built from the view found under list_item_header_section rather
   * than kept as a plain view reference.
   */
  public final AppBarBinding2 headerSection;

  public final AppCompatImageView iconView;

  public final MaterialTextView subtitleText;

  public final AppCompatImageView arrowIcon;

  public final ConstraintLayout actionLayout;

  public final LinearLayout listContainer;

  private ListItemBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      MaterialTextView titleText, AppBarBinding2 headerSection, AppCompatImageView iconView,
      MaterialTextView subtitleText, AppCompatImageView arrowIcon, ConstraintLayout actionLayout,
      LinearLayout listContainer) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.headerSection = headerSection;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.arrowIcon = arrowIcon;
    this.actionLayout = actionLayout;
    this.listContainer = listContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the item root itself; when attachToParent is true the
    // root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBinding bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.list_item_content_layout;
      // findChildViewById looks only among the descendants of rootView, so the content area is a
      // child distinct from the root, unlike the root-cast fields in the other bindings.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list_item_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_item_header_section;
      View _headerSection = ViewBindings.findChildViewById(rootView, id);
      if (_headerSection == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always receives a real view; anything it
      // throws propagates, and the remaining lookups are skipped.
      AppBarBinding2 headerSection = AppBarBinding2.bind(_headerSection);

      id = R.id.list_item_icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.list_item_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.list_item_arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.list_item_action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.list_item_list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The root cast happens only here, after every child has resolved, so a root of the wrong
      // type is reported last.
      return new ListItemBinding((ConstraintLayout) rootView, contentLayout, titleText, headerSection,
          iconView, subtitleText, arrowIcon, actionLayout, listContainer);
    }
    // id still holds the last ID assigned, so the message names the first required view found
    // missing; for example it names list_item_icon_view when the header and everything before it
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
