/*
 * Binds an already inflated step screen, whose root must be a CoordinatorLayout, into typed final
 * fields. There is no inflate method, so callers create the tree themselves and pass its root to
 * bind. bind checks nine children in a fixed order and throws on the first one that is absent.
 * Otherwise it builds a holder whose fields are all non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.view.component.StepIndicator;

public final class StepScreenBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AnimatedCompoundsButton backButton;

  public final AppCompatImageView logoImage;

  public final StepIndicator stepIndicator;

  public final MaterialTextView labelOne;

  public final MaterialTextView labelTwo;

  public final MaterialTextView labelThree;

  public final MaterialTextView labelFour;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  /**
   * Called only from bind, with non-null arguments. The four label parameters share a type, so
   * their position alone decides which field each fills.
   */
  private StepScreenBinding(CoordinatorLayout rootView,
      AnimatedCompoundsButton backButton, ConstraintLayout headerLayout,
      AppCompatImageView logoImage, StepIndicator stepIndicator,
      ConstraintLayout bodyLayout, MaterialTextView labelOne,
      MaterialTextView labelTwo, MaterialTextView labelThree,
      MaterialTextView labelFour) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.stepIndicator = stepIndicator;
    this.bodyLayout = bodyLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id. A root that is not a
   * CoordinatorLayout throws ClassCastException at the final cast, after all lookups have
   * succeeded.
   */
  public static StepScreenBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    int id;
    // id is updated before every search, so a break leaves it on the absent child.
    missingId: {
      id = R.id.step_back_button;
      AnimatedCompoundsButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.step_header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.step_logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.step_indicator;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.step_body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.step_label_one;
      MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.step_label_two;
      MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.step_label_three;
      MaterialTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.step_label_four;
      MaterialTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      return new StepScreenBinding((CoordinatorLayout) rootView, backButton, headerLayout,
          logoImage, stepIndicator, bodyLayout, labelOne, labelTwo, labelThree, labelFour);
    }
    // getResourceName turns the stored id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
