/*
 * Binds the item card layout to typed fields. inflate and inflateWithParent inflate the layout and
 * pass its root to bind. bind looks up each required child by id in a fixed order and wraps the
 * included header in its own binding. It fails with a NullPointerException naming the first id it
 * cannot find. The resulting object holds only final view references, so it is built once per
 * inflated view tree and only read afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ItemCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. The constructor call in bind casts the inflated root to FrameLayout, so
   * the layout's top element must be one, or bind throws a ClassCastException.
   */
  private final FrameLayout rootFrame;

  public final FrameLayout frameSlot;

  public final AppCompatImageView iconPrimary;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconSecondary;

  public final StatusRowBinding includedHeader;

  /**
   * bind does not look this up by id; it assigns the root view itself, so this is the same object
   * getRoot returns.
   */
  public final FrameLayout footerFrame;

  public final LinearLayout footerLayout;

  public final AppCompatImageView iconTertiary;

  public final AppCompatImageView iconQuaternary;

  public final MaterialTextView caption;

  private ItemCardBinding(FrameLayout rootFrame, FrameLayout frameSlot,
      AppCompatImageView iconPrimary, ConstraintLayout contentLayout,
      AppCompatImageView iconSecondary, StatusRowBinding includedHeader, FrameLayout footerFrame,
      LinearLayout footerLayout, AppCompatImageView iconTertiary,
      AppCompatImageView iconQuaternary, MaterialTextView caption) {
    this.rootFrame = rootFrame;
    this.frameSlot = frameSlot;
    this.iconPrimary = iconPrimary;
    this.contentLayout = contentLayout;
    this.iconSecondary = iconSecondary;
    this.includedHeader = includedHeader;
    this.footerFrame = footerFrame;
    this.footerLayout = footerLayout;
    this.iconTertiary = iconTertiary;
    this.iconQuaternary = iconQuaternary;
    this.caption = caption;
  }

  @Override
  public FrameLayout getRoot() {
    return rootFrame;
  }

  public static ItemCardBinding inflate(LayoutInflater inflater) {
    // Passing no parent inflates the layout without parent layout params and leaves it detached.
    return inflateWithParent(inflater, null, false);
  }

  public static ItemCardBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag stops inflate from attaching, so root is the layout's own view and not the
    // parent. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView, so every id must belong to a descendant. A view of another
   * class under a listed id surfaces as a ClassCastException at its assignment, not as the
   * missing-view message.
   */
  public static ItemCardBinding bind(View rootView) {
    // Each lookup leaves the block on a missing view, with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.frameSlot;
      FrameLayout frameSlot = ViewBindings.findChildViewById(rootView, id);
      if (frameSlot == null) {
        break missingId;
      }

      id = R.id.iconPrimary;
      AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      id = R.id.cardContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconSecondary;
      AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      View includedHeader$ = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader$ == null) {
        break missingId;
      }
      // The header's own bind runs before the remaining lookups here, so a view missing inside the
      // included layout throws from there first.
      StatusRowBinding includedHeader = StatusRowBinding.bind(includedHeader$);

      FrameLayout footerFrame = (FrameLayout) rootView;

      id = R.id.cardFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.iconTertiary;
      AppCompatImageView iconTertiary = ViewBindings.findChildViewById(rootView, id);
      if (iconTertiary == null) {
        break missingId;
      }

      id = R.id.iconQuaternary;
      AppCompatImageView iconQuaternary = ViewBindings.findChildViewById(rootView, id);
      if (iconQuaternary == null) {
        break missingId;
      }

      id = R.id.caption;
      MaterialTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ItemCardBinding((FrameLayout) rootView, frameSlot, iconPrimary, contentLayout,
          iconSecondary, includedHeader, footerFrame, footerLayout, iconTertiary, iconQuaternary,
          caption);
    }
    // Example: if iconTertiary is absent, id still holds R.id.iconTertiary at the break, so the
    // message names that resource, and iconQuaternary and caption are never looked up.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
