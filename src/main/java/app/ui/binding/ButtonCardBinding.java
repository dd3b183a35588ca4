/*
 * Inflates or binds a card layout rooted at a FrameLayout and gathers its container, button, icon,
 * two text views and a nested footer binding. inflate creates the view tree and then hands the
 * root to bind, which resolves each child in a set order and throws on the first one that is
 * absent. The footer view is wrapped by AppBarToolbarBinding.bind, so its own children are reached
 * through the footer field rather than directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ButtonCardBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout constraintLayout;

  /**
   * Same object as the root; it is filled from the cast of rootView in bind.
   */
  public final FrameLayout frameLayout;

  public final MaterialButton button;

  public final AppCompatImageView icon;

  public final MaterialTextView titleText;

  public final MaterialTextView textView;

  public final AppBarToolbarBinding footer;

  private ButtonCardBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout,
      @NonNull MaterialButton button, @NonNull AppCompatImageView icon,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView textView,
      @NonNull AppBarToolbarBinding footer) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.button = button;
    this.icon = icon;
    this.titleText = titleText;
    this.textView = textView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout attributes on the root element
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it uses parent only for layout params; attaching is done by the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      id = R.id.container;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Cast only after the container is found, so a root of the wrong type throws
      // ClassCastException here rather than the missing-view message.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.card_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_title;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_text;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The footer is bound only once its view is known to exist, so a missing footer is reported
      // by this method with R.id.footer.
      AppBarToolbarBinding binding_footer = AppBarToolbarBinding.bind(footer);

      return new ButtonCardBinding((FrameLayout) rootView, constraintLayout, frameLayout, button,
          icon, titleText, textView, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
