/*
 * Binds the summary layout from an already inflated view whose root is a LinearLayout. bind looks
 * up seventeen children in a fixed order: three section layouts, three image views, five labels,
 * four buttons and two plain views. It builds the binding only when all of them are present, and
 * the root fills both rootView and contentLayout. The first absent child stops the search, and its
 * resource name goes into a NullPointerException.
 */
package app.ui.binding;

import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SummaryBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * The root itself, cast in bind, so it and rootView are the same object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialTextView subtitleLabel;

  @NonNull
  public final MaterialTextView valueLabel;

  @NonNull
  public final MaterialTextView unitLabel;

  @NonNull
  public final MaterialTextView footnoteLabel;

  /**
   * Typed as a plain View, so any view class under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton personalisationButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton repeatButton;

  @NonNull
  public final AppCompatImageView arrowIcon;

  /**
   * Looked up as an AppCompatImageView, not a button class, so a different widget under this id
   * fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView infoButton;

  /**
   * Like divider, a plain View with no class requirement.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * The parameter order matches the argument order used in bind. Since many parameters share a
   * type, swapping two would still compile.
   */
  private SummaryBinding2(@NonNull LinearLayout rootView, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView icon,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialTextView subtitleLabel,
      @NonNull MaterialTextView valueLabel, @NonNull MaterialTextView unitLabel,
      @NonNull MaterialTextView footnoteLabel, @NonNull View divider, @NonNull MaterialButton personalisationButton, @NonNull MaterialButton deleteButton, @NonNull MaterialButton repeatButton, @NonNull AppCompatImageView arrowIcon, @NonNull AppCompatImageView infoButton, @NonNull View indicator, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.valueLabel = valueLabel;
    this.unitLabel = unitLabel;
    this.footnoteLabel = footnoteLabel;
    this.divider = divider;
    this.personalisationButton = personalisationButton;
    this.deleteButton = deleteButton;
    this.repeatButton = repeatButton;
    this.arrowIcon = arrowIcon;
    this.infoButton = infoButton;
    this.indicator = indicator;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findChildViewById looks only below the root, so the root cannot be found by id and is taken
    // by a cast further down.
    missingId: {
      id = R.id.summaryHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.summaryBody;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.summaryFooter;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which happens only after the
      // three section layouts were found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.summaryIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.summarySubtitle;
      MaterialTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The value, unit and footnote labels follow in this order. For example, if both summaryUnit
      // and summaryFootnote are absent, only summaryUnit is reported.
      id = R.id.summaryValue;
      MaterialTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.summaryUnit;
      MaterialTextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.summaryFootnote;
      MaterialTextView footnoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (footnoteLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      // Any View subclass satisfies this lookup, so only absence stops bind here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.personalisationButton;
      // Each MaterialButton lookup casts its result, so a view of another class under the id
      // throws ClassCastException rather than the missing-view error.
      MaterialButton personalisationButton = ViewBindings.findChildViewById(rootView, id);
      if (personalisationButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      MaterialButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
          break missingId;
      }

      id = R.id.infoButton;
      AppCompatImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
          break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
          break missingId;
      }

      // This is the last check, so reaching the return means all seventeen views were found.
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
          break missingId;
      }

      // rootView and contentLayout both receive the same LinearLayout.
      return new SummaryBinding2((LinearLayout) rootView, headerLayout, bodyLayout, footerLayout,
          contentLayout, icon, titleLabel, subtitleLabel, valueLabel, unitLabel, footnoteLabel, divider, personalisationButton, deleteButton, repeatButton, arrowIcon, infoButton, indicator, cancelButton);
    }
    // id holds the id assigned just before the failing lookup, since each step sets it first, and
    // its full resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
