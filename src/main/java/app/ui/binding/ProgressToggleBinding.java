/*
 * Binds a progress-toggle layout rooted in a CoordinatorLayout that carries an animated toggle
 * button, a nested header, an icon, a progress bar and two texts. inflate builds the tree and
 * passes its root to bind. bind checks six children in field order and wraps the header view in an
 * AppBarHeaderBinding. A missing child, or a root that is not a CoordinatorLayout, makes bind
 * throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ProgressToggleBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final AnimatedCompoundsButton toggleButton;

  /**
   * Nested binding for the header, created from the view found under
   * progress_toggle_header_section.
   */
  public final AppBarHeaderBinding headerSection;

  public final AppCompatImageView iconView;

  public final ProgressBar progressBar;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  private ProgressToggleBinding(CoordinatorLayout root, AnimatedCompoundsButton toggleButton,
      AppBarHeaderBinding headerSection, AppCompatImageView iconView, ProgressBar progressBar,
      MaterialTextView titleText, MaterialTextView subtitleText) {
    this.root = root;
    this.toggleButton = toggleButton;
    this.headerSection = headerSection;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ProgressToggleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate's return value the toggle root; attaching happens by hand below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.progress_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressToggleBinding bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.progress_toggle_toggle_button;
      // The declared type is applied as a cast on assignment, so a view with this ID but another
      // class raises ClassCastException here instead of taking the null break.
      AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.progress_toggle_header_section;
      View _headerSection = ViewBindings.findChildViewById(rootView, id);
      if (_headerSection == null) {
        break missingId;
      }
      // Called only once the header view is known to exist; an exception from the nested bind
      // skips the icon, progress bar and text lookups.
      AppBarHeaderBinding headerSection = AppBarHeaderBinding.bind(_headerSection);

      id = R.id.progress_toggle_icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progress_toggle_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_toggle_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_toggle_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast happens only here, after every child has resolved, so a wrong root type
      // surfaces only once all six lookups succeed.
      return new ProgressToggleBinding((CoordinatorLayout) rootView, toggleButton, headerSection,
          iconView, progressBar, titleText, subtitleText);
    }
    // When everything but the progress bar exists, id is progress_toggle_progress_bar, and the
    // resolved name ends in id/progress_toggle_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
