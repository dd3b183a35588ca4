/*
 * Inflates or wraps the detail view and requires all five of its children. inflate adds the view
 * to the parent only on request, then hands the root to bind. bind looks the children up in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names it.
 * So a binding that exists always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

/**
 * Binds R.layout.detail_view: a subtitle, a value text, a footer text and two buttons.
 */
public final class DetailViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView subtitleText;

  public final MaterialTextView valueText;

  public final MaterialTextView footerText;

  public final AnimatedCompoundsButton buttonOne;

  public final AnimatedCompoundsButton buttonTwo;

  private DetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView valueText,
      @NonNull MaterialTextView footerText, @NonNull AnimatedCompoundsButton buttonOne,
      @NonNull AnimatedCompoundsButton buttonTwo) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent;
    // attaching is then done by hand. Because of that, parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailViewBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Every break jumps past the return to the throw below; reaching the return means all five
    // views were found.
    missingId: {
      id = R.id.subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // For example, with subtitle and value found but no footer_text, the block breaks here. The
      // message then ends with the resource name of footer_text, in the form
      // package:id/footer_text.
      id = R.id.footer_text;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.button_one;
      AnimatedCompoundsButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_two;
      AnimatedCompoundsButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException, not the missing-view error.
      return new DetailViewBinding((ConstraintLayout) rootView, subtitleText, valueText,
          footerText, buttonOne, buttonTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
