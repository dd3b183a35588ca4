/*
 * Binds a card layout whose root is a ConstraintLayout. bind looks up five required children by id
 * in a fixed order and hands them, with the root, to the private constructor, which only stores
 * them. The root appears three times in the result: as the private root returned by getRoot, as
 * contentLayout and as container. A missing child stops the lookups at that point and throws a
 * NullPointerException naming its resource id. There is no inflate method here, so callers must
 * inflate the layout themselves and pass its root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CardActionBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton continueButton;

  private CardActionBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final MaterialTextView titleText,
      @NonNull final MaterialTextView subtitleText, @NonNull final AppCompatImageView iconImage,
      @NonNull final MaterialButton actionButton, @NonNull ConstraintLayout container, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.container = container;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast below throws ClassCastException if rootView is not a ConstraintLayout, before any
   * child lookup runs. findChildViewById searches only the root's descendants, not the root
   * itself, so the root is taken by cast rather than looked up by id.
   */
  @NonNull
  public static CardActionBinding2 bind(@NonNull View rootView) {
    // The root view doubles as the content layout.
    final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // Each lookup sets id first, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.card_title_text;
      MaterialTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      MaterialTextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_icon_image;
      AppCompatImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card_action_button;
      MaterialButton actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is passed twice, so contentLayout and getRoot() are the same object. Changing one
      // changes the other.
      // The root is the panel's container too, as in the other panels.
      ConstraintLayout container = contentLayout;

      // continueButton is looked up last, so if the layout lacks both it and an earlier view, the
      // earlier view's id is the one reported.
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
          break missingId;
      }

      // Argument order follows the constructor: root, contentLayout, the four views found first,
      // then container and continueButton.
      return new CardActionBinding2(contentLayout, contentLayout, titleText, subtitleText, iconImage, actionButton, container, continueButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
