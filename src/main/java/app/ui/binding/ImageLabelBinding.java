/*
 * Binds a layout of two images and six text labels under a ConstraintLayout root. inflate builds
 * the view tree from its layout resource, adds it to the parent if asked, and passes the root to
 * bind. bind finds each of the eight views by id in declaration order and stores them through the
 * private constructor. The first id that matches no descendant stops the lookups and is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * No field changes after construction; all are public final except the root, which is exposed
 * through getRoot.
 */
public final class ImageLabelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final MaterialTextView labelFive;

  @NonNull
  public final MaterialTextView labelSix;

  /**
   * The constructor only stores references and does no lookups or checks, so bind is the one path
   * that validates the views.
   */
  private ImageLabelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView imageOne, @NonNull final AppCompatImageView imageTwo,
      @NonNull final MaterialTextView labelOne, @NonNull final MaterialTextView labelTwo,
      @NonNull final MaterialTextView labelThree, @NonNull final MaterialTextView labelFour,
      @NonNull final MaterialTextView labelFive, @NonNull final MaterialTextView labelSix) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. A null parent with attachToParent false gives a detached
   * root with no parent-based layout params; attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ImageLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.image_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLabelBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.image_label_image_one;
      AppCompatImageView imageOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_label_image_two;
      AppCompatImageView imageTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_label_label_one;
      MaterialTextView labelOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      // labelTwo is found by the value_label id rather than an image_label_ id, so when it is
      // absent the exception message names value_label.
      id = R.id.value_label;
      MaterialTextView labelTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.image_label_label_three;
      MaterialTextView labelThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.image_label_label_four;
      MaterialTextView labelFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.image_label_label_five;
      MaterialTextView labelFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.image_label_label_six;
      MaterialTextView labelSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed. It throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ImageLabelBinding((ConstraintLayout) rootView, imageOne, imageTwo, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
