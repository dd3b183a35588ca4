/*
 * Binds a time-and-weekday picker panel: a FrameLayout root whose tree holds header and body
 * sections, two guidelines, four NumberPickers, seven day toggles, a horizontal scroll view, three
 * dividers, thirteen text views and two time-picker containers. inflate builds the tree from the
 * layout resource and passes its root to bind. bind runs 36 id lookups in a fixed order and throws
 * a NullPointerException naming the first id that is absent; otherwise it hands every found view
 * to the private constructor. The class keeps no state beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class NumberPickerPanelBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is private, so the panel container is reached through the
   * ViewBinding interface, typed as FrameLayout.
   */
  private final FrameLayout rootView;

  /**
   * Header and body sections are both required, so a layout variant that lacks either one fails in
   * bind.
   */
  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  /**
   * Guidelines are views in the tree like any other, so they are looked up and required even
   * though they draw nothing.
   */
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  /**
   * Four pickers for hour, minute, second and the AM/PM slot; this class sets no ranges, values or
   * listeners on them.
   */
  public final NumberPicker hourPicker;

  public final NumberPicker minutePicker;

  public final NumberPicker secondPicker;

  public final NumberPicker amPmPicker;

  /**
   * One toggle per weekday, starting at Sunday; their checked state is neither read nor written
   * here.
   */
  public final AppCompatToggleButton sundayToggle;

  public final AppCompatToggleButton mondayToggle;

  public final AppCompatToggleButton tuesdayToggle;

  public final AppCompatToggleButton wednesdayToggle;

  public final AppCompatToggleButton thursdayToggle;

  public final AppCompatToggleButton fridayToggle;

  public final AppCompatToggleButton saturdayToggle;

  /**
   * The summary and detail sections, the scroll view and the three dividers are held as plain
   * references. The dividers are typed View, so a view of any class with those ids passes the
   * lookup.
   */
  public final ConstraintLayout summaryLayout;

  public final ConstraintLayout detailLayout;

  public final HorizontalScrollView dayScroll;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  /**
   * Ten general text views. They all share the MaterialTextView type, so a mix-up in constructor
   * argument order among them would still compile and would wire the wrong view.
   */
  public final MaterialTextView headingText;

  public final MaterialTextView captionText;

  public final MaterialTextView summaryText;

  public final MaterialTextView footnoteText;

  public final MaterialTextView hintText;

  public final MaterialTextView errorText;

  public final MaterialTextView helperText;

  public final MaterialTextView actionText;

  public final MaterialTextView cancelText;

  public final MaterialTextView confirmText;

  /**
   * Containers and texts for the start time, end time and period. Like every field here, they are
   * assigned only from lookups that bind has already checked for null.
   */
  @NonNull
  public final ConstraintLayout clContainsStartTimePicker;

  @NonNull
  public final ConstraintLayout clContainsEndTimePicker;

  @NonNull
  public final MaterialTextView startTimeText;

  @NonNull
  public final MaterialTextView endTimeText;

  @NonNull
  public final MaterialTextView periodText;

  /**
   * Takes the root plus 36 children in the same order bind looks them up. Because many parameters
   * share a type, argument order at the call in bind must stay aligned with this list.
   */
  private NumberPickerPanelBinding(@NonNull FrameLayout rootView,
                                   @NonNull ConstraintLayout headerLayout,
                                   @NonNull ConstraintLayout bodyLayout,
                                   @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
                                   @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
                                   @NonNull NumberPicker secondPicker, @NonNull NumberPicker amPmPicker,
                                   @NonNull AppCompatToggleButton sundayToggle, @NonNull AppCompatToggleButton mondayToggle,
                                   @NonNull AppCompatToggleButton tuesdayToggle,
                                   @NonNull AppCompatToggleButton wednesdayToggle,
                                   @NonNull AppCompatToggleButton thursdayToggle,
                                   @NonNull AppCompatToggleButton fridayToggle,
                                   @NonNull AppCompatToggleButton saturdayToggle,
                                   @NonNull ConstraintLayout summaryLayout,
                                   @NonNull ConstraintLayout detailLayout,
                                   @NonNull HorizontalScrollView dayScroll, @NonNull View topDivider,
                                   @NonNull View middleDivider, @NonNull View bottomDivider,
                                   @NonNull MaterialTextView headingText,
                                   @NonNull MaterialTextView captionText,
                                   @NonNull MaterialTextView summaryText,
                                   @NonNull MaterialTextView footnoteText, @NonNull MaterialTextView hintText,
                                   @NonNull MaterialTextView errorText, @NonNull MaterialTextView helperText,
                                   @NonNull MaterialTextView actionText, @NonNull MaterialTextView cancelText,
                                   @NonNull MaterialTextView confirmText,
                                   @NonNull ConstraintLayout clContainsStartTimePicker,
                                   @NonNull ConstraintLayout clContainsEndTimePicker,
                                   @NonNull MaterialTextView startTimeText,
                                   @NonNull MaterialTextView endTimeText,
                                   @NonNull MaterialTextView periodText) {
    // Assignments only; no view is modified, so binding has no visible effect on the layout.
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
    this.amPmPicker = amPmPicker;
    this.sundayToggle = sundayToggle;
    this.mondayToggle = mondayToggle;
    this.tuesdayToggle = tuesdayToggle;
    this.wednesdayToggle = wednesdayToggle;
    this.thursdayToggle = thursdayToggle;
    this.fridayToggle = fridayToggle;
    this.saturdayToggle = saturdayToggle;
    this.summaryLayout = summaryLayout;
    this.detailLayout = detailLayout;
    this.dayScroll = dayScroll;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.headingText = headingText;
    this.captionText = captionText;
    this.summaryText = summaryText;
    this.footnoteText = footnoteText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.helperText = helperText;
    this.actionText = actionText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.clContainsStartTimePicker = clContainsStartTimePicker;
    this.clContainsEndTimePicker = clContainsEndTimePicker;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.periodText = periodText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params come from it while the
    // returned view is the layout's own root. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.number_picker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown with the view
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static NumberPickerPanelBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out and is reported by its id.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so when several views are absent
      // only the earliest is reported. For example, with hour_picker and saturday_toggle both
      // gone, the message names hour_picker.
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // Guidelines must resolve too; removing one from the layout makes bind throw.
      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Each typed lookup casts its result at this assignment, so a view with this id that is not
      // a NumberPicker throws ClassCastException rather than the missing-id error.
      id = R.id.hour_picker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.second_picker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.am_pm_picker;
      NumberPicker amPmPicker = ViewBindings.findChildViewById(rootView, id);
      if (amPmPicker == null) {
        break missingId;
      }

      // Seven toggles, Sunday through Saturday, each a separate required lookup; dropping a day
      // from the layout fails here.
      id = R.id.sunday_toggle;
      AppCompatToggleButton sundayToggle = ViewBindings.findChildViewById(rootView, id);
      if (sundayToggle == null) {
        break missingId;
      }

      id = R.id.monday_toggle;
      AppCompatToggleButton mondayToggle = ViewBindings.findChildViewById(rootView, id);
      if (mondayToggle == null) {
        break missingId;
      }

      id = R.id.tuesday_toggle;
      AppCompatToggleButton tuesdayToggle = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayToggle == null) {
        break missingId;
      }

      id = R.id.wednesday_toggle;
      AppCompatToggleButton wednesdayToggle = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayToggle == null) {
        break missingId;
      }

      id = R.id.thursday_toggle;
      AppCompatToggleButton thursdayToggle = ViewBindings.findChildViewById(rootView, id);
      if (thursdayToggle == null) {
        break missingId;
      }

      id = R.id.friday_toggle;
      AppCompatToggleButton fridayToggle = ViewBindings.findChildViewById(rootView, id);
      if (fridayToggle == null) {
        break missingId;
      }

      id = R.id.saturday_toggle;
      AppCompatToggleButton saturdayToggle = ViewBindings.findChildViewById(rootView, id);
      if (saturdayToggle == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // The toggles are not checked as a group under this scroll view; each one is found by its
      // own id from the root.
      id = R.id.day_scroll;
      HorizontalScrollView dayScroll = ViewBindings.findChildViewById(rootView, id);
      if (dayScroll == null) {
        break missingId;
      }

      // Dividers are declared as plain View, so their lookups accept a view of any class.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.middle_divider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Ten text lookups follow; their order only decides which id is reported first when several
      // are absent.
      id = R.id.heading_text;
      MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      MaterialTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.action_text;
      MaterialTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      MaterialTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      MaterialTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // These ids use camel case, unlike the ones above; the error message shows whatever name
      // getResourceName returns for them.
      id = R.id.clContainsStartTimePicker;
      ConstraintLayout clContainsStartTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (clContainsStartTimePicker == null) {
        break missingId;
      }

      id = R.id.clContainsEndTimePicker;
      ConstraintLayout clContainsEndTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (clContainsEndTimePicker == null) {
        break missingId;
      }

      // startTimeText and endTimeText are separate lookups from the time containers, and each must
      // exist on its own.
      id = R.id.startTimeText;
      MaterialTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.endTimeText;
      MaterialTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.periodText;
      MaterialTextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      // The root is cast only after all 36 children are found, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new NumberPickerPanelBinding((FrameLayout) rootView, headerLayout, bodyLayout,
          startGuideline, endGuideline, hourPicker, minutePicker, secondPicker, amPmPicker,
          sundayToggle, mondayToggle, tuesdayToggle, wednesdayToggle, thursdayToggle, fridayToggle,
          saturdayToggle, summaryLayout, detailLayout, dayScroll, topDivider, middleDivider,
          bottomDivider, headingText, captionText, summaryText, footnoteText, hintText, errorText,
          helperText, actionText, cancelText, confirmText, clContainsStartTimePicker,
          clContainsEndTimePicker, startTimeText, endTimeText, periodText);
    }
    // id holds the last value assigned before the break, which is the missing view;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
