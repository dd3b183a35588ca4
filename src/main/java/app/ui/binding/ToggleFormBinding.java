/*
 * Holds typed references to five required child views and the ConstraintLayout root of an already
 * inflated form. Instances come only through bind, since the constructor is private and there is
 * no inflate method. bind looks up the children in a fixed order and throws a NullPointerException
 * naming the first missing id. It then casts the root, which also fills formLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ToggleFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedCompoundsButton compoundsButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final MaterialTextView formTextFirst;

  @NonNull
  public final MaterialTextView formTextSecond;

  @NonNull
  public final MaterialTextView formTextThird;

  /**
   * This is the same object as getRoot(), because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout formLayout;

  private ToggleFormBinding(@NonNull ConstraintLayout root,
      @NonNull AnimatedCompoundsButton compoundsButton, @NonNull AppCompatEditText editText,
      @NonNull MaterialTextView formTextFirst, @NonNull MaterialTextView formTextSecond,
      @NonNull MaterialTextView formTextThird, @NonNull ConstraintLayout formLayout) {
    this.rootView = root;
    this.compoundsButton = compoundsButton;
    this.editText = editText;
    this.formTextFirst = formTextFirst;
    this.formTextSecond = formTextSecond;
    this.formTextThird = formTextThird;
    this.formLayout = formLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleFormBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks straight to the throw below, with id still set to the lookup that
    // failed. For example, without R.id.formTextSecond the message names formTextSecond, even if
    // formTextThird is missing too.
    missingId: {
      id = R.id.compoundsButton;
      AnimatedCompoundsButton compoundsButton;
      compoundsButton = ViewBindings.findChildViewById(rootView, id);
      if (compoundsButton == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText;
      editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.formTextFirst;
      MaterialTextView formTextFirst;
      formTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (formTextFirst == null) {
        break missingId;
      }

      id = R.id.formTextSecond;
      MaterialTextView formTextSecond;
      formTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (formTextSecond == null) {
        break missingId;
      }

      id = R.id.formTextThird;
      MaterialTextView formTextThird;
      formTextThird = ViewBindings.findChildViewById(rootView, id);
      if (formTextThird == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass. A root of another type throws
      // ClassCastException here instead of the NullPointerException below.
      ConstraintLayout formLayout = (ConstraintLayout) rootView;

      return new ToggleFormBinding(formLayout, compoundsButton, editText, formTextFirst,
          formTextSecond, formTextThird, formLayout);
    }
    String resourceName;
    resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
