/*
 * Holds typed references to the views of an inflated layout whose root is a CoordinatorLayout: two
 * AnimatedCompoundsButton instances, an icon, a ConstraintLayout and two MaterialTextView fields.
 * There is no inflate method, so the caller passes a view that is already inflated. bind looks up
 * each child by id, and the private constructor only stores the results, so each public field is
 * set once and holds a view found under that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class AnimatedButtonsBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot returns this same object.
   */
  private final CoordinatorLayout rootView;

  public final AnimatedCompoundsButton firstButton;

  public final AnimatedCompoundsButton secondButton;

  public final AppCompatImageView icon;

  public final ConstraintLayout layout;

  public final MaterialTextView titleText;

  public final MaterialTextView textView;

  private AnimatedButtonsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AnimatedCompoundsButton firstButton,
      @NonNull AnimatedCompoundsButton secondButton, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout layout, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.icon = icon;
    this.layout = layout;
    this.titleText = titleText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view, so id always holds the id of
   * the last lookup tried and the exception names exactly that view. For example, if first_button
   * is found but second_button is not, the break leaves id at R.id.second_button and the message
   * carries that resource name.
   */
  @NonNull
  public static AnimatedButtonsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      id = R.id.first_button;
      AnimatedCompoundsButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AnimatedCompoundsButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a CoordinatorLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new AnimatedButtonsBinding((CoordinatorLayout) rootView, firstButton, secondButton,
          icon, layout, titleText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
