/*
 * Gives typed access to the views of the detail_screen layout. inflate and inflateInto create the
 * view tree and pass it to bind. bind finds each required child by id, stops at the first one that
 * is absent, and otherwise builds a holder whose fields are all final and non-null. The root must
 * be a ConstraintLayout. getRoot and the footerLayout field return the same root object. Callers
 * that already have an inflated tree can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Holds the root of the bound tree; footerLayout points to this same object, because bind passes
   * the cast root for both arguments.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView valueText;

  public final MaterialTextView detailText;

  public final MaterialTextView captionText;

  public final MaterialTextView noteText;

  public final MaterialTextView hintText;

  public final View dividerView;

  public final AppMaterialButton actionButton;

  public final MaterialTextView statusText;

  public final MaterialTextView footnoteText;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ConstraintLayout footerLayout;

  /**
   * Only bind calls this constructor, and only after every argument has been checked non-null. The
   * arguments are positional and most share the type MaterialTextView, so reordering them still
   * compiles but binds the wrong views.
   */
  private DetailScreenBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, MaterialTextView titleText,
      MaterialTextView subtitleText, MaterialTextView valueText,
      MaterialTextView detailText, MaterialTextView captionText,
      MaterialTextView noteText, MaterialTextView hintText, View dividerView,
      AppMaterialButton actionButton, MaterialTextView statusText,
      MaterialTextView footnoteText, Guideline startGuideline, Guideline endGuideline,
      ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.captionText = captionText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.dividerView = dividerView;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.footnoteText = footnoteText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.footerLayout = footerLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  public static DetailScreenBinding inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  public static DetailScreenBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layout = R.layout.detail_screen;
    // Inflation always passes false for attaching, so the returned View is the layout's own root
    // and not the parent; attaching is then done by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing child, a root that is not a ConstraintLayout
   * throws ClassCastException at the cast below.
   */
  public static DetailScreenBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    int id;
    // id is assigned before each search, so a break out of this labelled block leaves id holding
    // the missing one. Only the return inside the block skips the message code after it.
    missingId: {
      id = R.id.detail_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail_action_button;
      AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detail_start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.detail_end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The root itself fills footerLayout. This cast runs before the remaining lookups, so a root
      // of the wrong type fails here even if later children are also missing.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = R.id.detail_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detail_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_value_text;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detail_detail_text;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detail_caption_text;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detail_note_text;
      MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.detail_hint_text;
      MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.detail_status_text;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.detail_footnote_text;
      MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = R.id.detail_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new DetailScreenBinding((ConstraintLayout) rootView, contentLayout, titleText,
          subtitleText, valueText, detailText, captionText, noteText, hintText, dividerView,
          actionButton, statusText, footnoteText, startGuideline, endGuideline, footerLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
