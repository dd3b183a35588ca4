/*
 * Binds an existing view whose root is a CoordinatorLayout to typed fields for two buttons, an
 * icon, a title and subtitle, a content container and a guideline. There is no inflate method, so
 * callers must already hold the inflated view and pass it to bind. bind looks each child up by id
 * in order and throws a NullPointerException naming the first id that is absent; an instance is
 * created only when all seven are found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class CoordinatorButtonsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppMaterialButton primaryButton;

  @NonNull
  public final AppMaterialButton secondaryButton;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Found as a child under R.id.content_layout; the CoordinatorLayout root is kept only in
   * rootView and has no field of its own.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Private, so bind is the only way in and every field is non-null.
   */
  private CoordinatorButtonsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppMaterialButton primaryButton, @NonNull AppMaterialButton secondaryButton,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout container,
      @NonNull Guideline guideline, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.icon = icon;
    this.container = container;
    this.guideline = guideline;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorButtonsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the view that was not found.
    int id;
    // Left with the id of the first missing view.
    missingId: {
      id = R.id.primary_button;
      AppMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      AppMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The icon is found under R.id.info_icon, and the title and subtitle under info_title and
      // info_subtitle; renaming those ids in the layout makes these lookups fail.
      id = R.id.info_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info_title;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups, so a root of another
      // type throws ClassCastException at this point instead of the missing-view error.
      return new CoordinatorButtonsBinding((CoordinatorLayout) rootView, primaryButton,
          secondaryButton, icon, container, guideline, titleText, subtitleText);
    }
    // For example, if info_icon and guideline are both absent, id still holds info_icon's value,
    // because that lookup runs first, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
