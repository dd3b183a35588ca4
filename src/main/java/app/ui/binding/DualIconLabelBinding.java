/*
 * Wraps an inflated row layout whose LinearLayout root holds two constraint sections, each with an
 * icon and a label, and exposes those six children as final fields. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up every child by id, throws a
 * NullPointerException naming the first absent id, and only after all lookups succeed builds the
 * binding through the private constructor. Callers can also call bind directly on a view they
 * inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class DualIconLabelBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is private, so callers reach it only through the ViewBinding
   * interface.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout leadingLayout;

  public final ConstraintLayout trailingLayout;

  public final AppCompatImageView leadingIcon;

  public final AppCompatImageView trailingIcon;

  public final MaterialTextView leadingLabel;

  public final MaterialTextView trailingLabel;

  private DualIconLabelBinding(@NonNull LinearLayout rootView,
                               @NonNull ConstraintLayout leadingLayout,
                               @NonNull ConstraintLayout trailingLayout,
                               @NonNull AppCompatImageView leadingIcon,
                               @NonNull AppCompatImageView trailingIcon,
                               @NonNull MaterialTextView leadingLabel,
                               @NonNull MaterialTextView trailingLabel) {
    this.rootView = rootView;
    this.leadingLayout = leadingLayout;
    this.trailingLayout = trailingLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.leadingLabel = leadingLabel;
    this.trailingLabel = trailingLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualIconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while still returning the layout's own root, and attaching is then done by hand. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dual_icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualIconLabelBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.leading_layout;
      ConstraintLayout leadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadingLayout == null) {
        break missingId;
      }

      id = R.id.trailing_layout;
      ConstraintLayout trailingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailingLayout == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.leading_label;
      MaterialTextView leadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (leadingLabel == null) {
        break missingId;
      }

      id = R.id.trailing_label;
      MaterialTextView trailingLabel = ViewBindings.findChildViewById(rootView, id);
      if (trailingLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a root of another
      // type throws ClassCastException here instead of the missing-id error.
      return new DualIconLabelBinding((LinearLayout) rootView, leadingLayout, trailingLayout,
          leadingIcon, trailingIcon, leadingLabel, trailingLabel);
    }
    // id still holds the value set just before the failed lookup, so the reported name is the
    // missing view's; with leading_icon absent, the message ends in id/leading_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
