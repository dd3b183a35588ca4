/*
 * Shows an hour picker and a minute picker in an alert dialog and reports the chosen time to a
 * two-argument callback when the positive button is pressed. onCreateDialog inflates the layout
 * and stores both pickers, then sets their ranges, applies the initial time string and attaches
 * change listeners, in that order. When either picker changes and the selected date is the
 * fragment's creation day, an earlier selection is pushed up to the time captured when the
 * listeners were attached. The pickers are assigned only in onCreateDialog, and every helper that
 * reads them throws if called earlier.
 */
package app.charger.ui;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.Pair;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resources.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class TimePickerDialogFragment extends DialogFragment {
   /**
    * Time-of-day text that ChargingUtils parses into the pickers' starting hour and minute.
    */
   private final String initialTime;
   /**
    * The day the time is for. Only its year and day of year are compared with currentDate.
    */
   private final Calendar selectedDate;
   /**
    * Called with the hour and then the minute as boxed integers. It is not final because the
    * no-argument constructor leaves it null.
    */
   private Function2 onTimeSelected;
   /**
    * Captured at construction, so "today" means the day the fragment was built, not the day the
    * dialog is shown.
    */
   private final Calendar currentDate;
   private NumberPicker hourPicker;
   private NumberPicker minutePicker;

   public TimePickerDialogFragment(String initialTime, Calendar selectedDate, Function2 onTimeSelected) {
      super();
      Intrinsics.checkNotNullParameter(initialTime, "initialTime");
      Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
      Intrinsics.checkNotNullParameter(onTimeSelected, "onTimeSelected");
      this.initialTime = initialTime;
      this.selectedDate = selectedDate;
      this.onTimeSelected = onTimeSelected;
      Calendar now = Calendar.getInstance();
      Intrinsics.checkNotNullExpressionValue(now, "getInstance(...)");
      this.currentDate = now;
   }

   /**
    * The fragment manager's constructor, used when it re-creates the dialog after a rotation or a
    * process restore. No callback comes with it, so onCreate closes the dialog.
    */
   public TimePickerDialogFragment() {
      super();
      this.initialTime = "";
      this.selectedDate = Calendar.getInstance();
      this.currentDate = Calendar.getInstance();
   }

   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.onTimeSelected == null) {
         this.dismiss();
      }
   }

   /**
    * Reads both pickers when the positive button is clicked and passes hour then minute to the
    * callback.
    */
   private static final void onOkClicked(TimePickerDialogFragment fragment, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      NumberPicker picker = fragment.hourPicker;
      NumberPicker checkedPicker = null;
      if (picker == null) {
         // throwUninitializedPropertyAccessException always throws, so the assignment after it is
         // never reached. The same check guards every picker read in this class.
         Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
         picker = null;
      }

      int selectedHour = picker.getValue();
      picker = fragment.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
      } else {
         checkedPicker = picker;
      }

      int selectedMinute = checkedPicker.getValue();
      fragment.onTimeSelected.invoke(selectedHour, selectedMinute);
   }

   private final void applyInitialTime() {
      // parseTimeOfDay must return a Pair whose first component is the hour and whose second is
      // the minute, both Numbers, or the casts below throw ClassCastException.
      Pair parsedTime = ChargingUtils.Companion.parseTimeOfDay(this.initialTime);
      int parsedHour = ((Number)parsedTime.component1()).intValue();
      int parsedMinute = ((Number)parsedTime.component2()).intValue();
      NumberPicker picker = this.hourPicker;
      NumberPicker checkedPicker = null;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
         picker = null;
      }

      // The ranges must already be set here, since NumberPicker adjusts any value that falls
      // outside its min and max.
      picker.setValue(parsedHour);
      picker = this.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
      } else {
         checkedPicker = picker;
      }

      checkedPicker.setValue(parsedMinute);
   }

   private final void configurePickers() {
      NumberPicker picker = this.hourPicker;
      NumberPicker checkedPicker = null;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
         picker = null;
      }

      // Hours span 0 to 23 and minutes 0 to 59, giving a 24-hour clock.
      picker.setMinValue(0);
      picker = this.hourPicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
         picker = null;
      }

      picker.setMaxValue(23);
      picker = this.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
         picker = null;
      }

      picker.setMinValue(0);
      picker = this.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
         picker = null;
      }

      picker.setMaxValue(59);
      picker = this.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
      } else {
         checkedPicker = picker;
      }

      // Only the minute picker is zero-padded, so 5 minutes shows as 05 while hour 5 shows as 5.
      checkedPicker.setFormatter(new NumberPicker.Formatter() {
         public final String format(int it) {
            return TimePickerDialogFragment.formatTwoDigits(it);
         }
      });
   }

   private static final String formatTwoDigits(int number) {
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      // %02d pads to two digits using the default locale's digits, so 7 becomes 07. Values of 100
      // or more keep all their digits.
      String formatted = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{number}, 1));
      Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
      return formatted;
   }

   private final void attachListeners() {
      // The minimum is read once here, so a dialog left open keeps the time it was built at as its
      // floor.
      Calendar calendar = Calendar.getInstance();
      int minHour = calendar.get(Calendar.HOUR_OF_DAY);
      int minMinute = calendar.get(Calendar.MINUTE);
      NumberPicker picker = this.hourPicker;
      NumberPicker checkedPicker = null;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
         picker = null;
      }

      NumberPicker.OnValueChangeListener hourListener = new NumberPicker.OnValueChangeListener() {
         public final void onValueChange(NumberPicker changedPicker, int oldVal, int newVal) {
            // Both listeners ignore which picker changed and re-check the combined hour and
            // minute.
            TimePickerDialogFragment.onHourChanged(TimePickerDialogFragment.this, minHour, minMinute, changedPicker, oldVal, newVal);
         }
      };
      picker.setOnValueChangedListener(hourListener);
      picker = this.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
      } else {
         checkedPicker = picker;
      }

      NumberPicker.OnValueChangeListener minuteListener = new NumberPicker.OnValueChangeListener() {
         public final void onValueChange(NumberPicker changedPicker, int oldVal, int newVal) {
            TimePickerDialogFragment.onMinuteChanged(TimePickerDialogFragment.this, minHour, minMinute, changedPicker, oldVal, newVal);
         }
      };
      checkedPicker.setOnValueChangedListener(minuteListener);
   }

   private static final void onHourChanged(TimePickerDialogFragment fragment, int minHour, int minMinute, NumberPicker picker, int oldVal, int newVal) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.enforceMinimumTime(minHour, minMinute);
   }

   private static final void onMinuteChanged(TimePickerDialogFragment fragment, int minHour, int minMinute, NumberPicker picker, int oldVal, int newVal) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.enforceMinimumTime(minHour, minMinute);
   }

   // When the selected date is today, resets the pickers to the given time if the selection is earlier
   private final void enforceMinimumTime(int minHour, int minMinute) {
      NumberPicker picker = this.hourPicker;
      NumberPicker checkedPicker = null;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
         picker = null;
      }

      int selectedHour = picker.getValue();
      picker = this.minutePicker;
      if (picker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
         picker = null;
      }

      int selectedMinute = picker.getValue();
      // Compares minutes since midnight. With a minimum of 14:30 (870), choosing 13:45 (825)
      // resets both pickers to 14:30, while 14:45 (885) stands.
      int selectedTime = selectedHour * 60 + selectedMinute;
      int minTime = minHour * 60 + minMinute;
      // The floor applies only when selectedDate has the same year and day of year as currentDate.
      // On any other day, earlier or later, every time is allowed.
      if (this.selectedDate.get(Calendar.YEAR) == this.currentDate.get(Calendar.YEAR) && this.selectedDate.get(Calendar.DAY_OF_YEAR) == this.currentDate.get(Calendar.DAY_OF_YEAR) && selectedTime < minTime) {
         picker = this.hourPicker;
         if (picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
            picker = null;
         }

         picker.setValue(minHour);
         picker = this.minutePicker;
         if (picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
         } else {
            checkedPicker = picker;
         }

         checkedPicker.setValue(minMinute);
      }

   }

   @NotNull
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
      LayoutInflater layoutInflater = this.requireActivity().getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
      LayoutInflater inflater = layoutInflater;
      // Inflated without a parent because the AlertDialog supplies its own container through
      // setView.
      View view = inflater.inflate(R.layout.dialog_time_picker, null);
      View found = view.findViewById(R.id.hour_picker);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.hourPicker = (NumberPicker)found;
      found = view.findViewById(R.id.minute_picker);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.minutePicker = (NumberPicker)found;
      // Ranges come first so the parsed time can be set. Listeners are attached last, after the
      // pickers hold their starting values.
      this.configurePickers();
      this.applyInitialTime();
      this.attachListeners();
      // The negative button has no listener, so it only closes the dialog and never calls the
      // callback.
      builder.setView(view).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            TimePickerDialogFragment.onOkClicked(TimePickerDialogFragment.this, dialog, which);
         }
      }).setNegativeButton(17039360, (DialogInterface.OnClickListener)null);
      AlertDialog dialog = builder.create();
      Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
      return (Dialog)dialog;
   }
}
