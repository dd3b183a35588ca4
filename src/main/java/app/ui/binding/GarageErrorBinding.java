/*
 * Resolves the two children of a garage error panel, a progress bar and the error content group,
 * and hands them to callers as typed final fields. bind checks them in that order and casts the
 * root to LinearLayout only after both are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binds garage_error, the panel a garage header shows when its vehicle list fails: a progress bar
 * while the list loads and the error content once it has failed.
 */
public final class GarageErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout errorContent;

  private GarageErrorBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout errorContent) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.errorContent = errorContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageErrorBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup, so the message names the progress bar when it is
    // absent, even if the content is absent too.
    missingId: {
      id = R.id.garage_error_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.garage_error_content;
      LinearLayout errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new GarageErrorBinding((LinearLayout) rootView, progressBar, errorContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
