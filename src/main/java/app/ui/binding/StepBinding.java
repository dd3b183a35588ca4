/*
 * Binds a step row from an already inflated view: a ConstraintLayout root with a toggle button, an
 * icon, a StepIndicator and a caption. bind finds the four children in order and throws with the
 * resource name of the first missing id. The root itself fills both rootView and container.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.view.component.StepIndicator;

import resources.R;

public final class StepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedCompoundsButton toggleButton;

  /**
   * Same object as rootView; bind sets it from the root by a cast.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final MaterialTextView caption;

  private StepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedCompoundsButton toggleButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView icon, @NonNull StepIndicator stepIndicator,
      @NonNull MaterialTextView caption) {
    this.rootView = rootView;
    this.toggleButton = toggleButton;
    this.container = container;
    this.icon = icon;
    this.stepIndicator = stepIndicator;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toggleButton;
      // A view of a different class under this id makes this assignment throw ClassCastException
      // instead of breaking out.
      AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails only after
      // toggleButton was found. It then fails with ClassCastException rather than the missing-view
      // message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.stepIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.stepCaption;
      MaterialTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new StepBinding((ConstraintLayout) rootView, toggleButton, container, icon,
          stepIndicator, caption);
    }
    // Each lookup sets id before testing the result, so the break leaves id on the missing view.
    // For example, a missing stepCaption yields its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
