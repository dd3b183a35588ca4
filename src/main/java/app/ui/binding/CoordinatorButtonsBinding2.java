/*
 * Gives typed access to a CoordinatorLayout-rooted layout with one AnimatedCompoundsButton, an
 * icon, a ConstraintLayout and two text views. There is no inflate method: bind takes a view
 * inflated by the caller, checks five children in order and passes them to the private
 * constructor, so each field holds a view found under that root.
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

public final class CoordinatorButtonsBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Filled from the view with id action_button.
   */
  public final AnimatedCompoundsButton firstButton;

  public final AppCompatImageView icon;

  public final ConstraintLayout layout;

  public final MaterialTextView titleText;

  public final MaterialTextView textView;

  private CoordinatorButtonsBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull AnimatedCompoundsButton firstButton, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout layout, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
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
   * The first absent view ends the block with id still set to its id: if action_button and icon
   * exist but content_layout does not, the message names content_layout and the title and body
   * lookups never run.
   */
  @NonNull
  public static CoordinatorButtonsBinding2 bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      id = R.id.action_button;
      AnimatedCompoundsButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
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

      // The cast to CoordinatorLayout happens only after all five lookups succeed, so a wrong root
      // type surfaces as ClassCastException.
      return new CoordinatorButtonsBinding2((CoordinatorLayout) rootView, firstButton, icon,
          layout, titleText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
