/*
 * Binds the card item layout, rooted at a FrameLayout, to typed fields for its header row, icon,
 * content container, and title, subtitle and caption texts. inflate creates the layout and defers
 * to bind. bind resolves each child by id in order and throws a NullPointerException naming the
 * first id it cannot find. The root is held twice, as rootView and as frame, and both refer to the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Filled from R.id.content_layout; despite its name, this field is not the view with
   * R.id.container, which fills header instead.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The root itself, identical to what getRoot returns.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView caption;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ItemCardBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout container,
      @NonNull FrameLayout frame, @NonNull MaterialTextView title,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView caption) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.container = container;
    this.frame = frame;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent, while
    // the returned view is still the card itself.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    int id;
    // Left with the id of the first missing view.
    missingId: {
      // header is looked up under R.id.container and must be a LinearLayout. A view of
      // another type with that id throws ClassCastException at this assignment, not the
      // missing-view exception.
      id = R.id.container;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.card_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Taken by casting the root, not by a lookup. This runs after header, icon and container are
      // found, so a root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.card_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.card_caption;
      MaterialTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ItemCardBinding2((FrameLayout) rootView, header, icon, container, frame, title,
          subtitle, caption);
    }
    // Reached only through a break. For example, when card_icon is absent, id still holds
    // R.id.card_icon and the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
