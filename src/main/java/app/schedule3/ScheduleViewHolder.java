/*
 * Binds one schedule row: bind stores the SelectedSchedule, renders its day, 1-based position,
 * time text and activation switch, and wires the card and switch to the ScheduleItemListener. The
 * time text is rebuilt by updateTimeText on bind and again after each switch toggle, and both
 * times it reads the stored schedule field, so bind must run first. A read-only holder ignores
 * card clicks and disables the switch and texts. The type string decides whether battery schedules
 * show an end time.
 */
package app.schedule3;

import resources.R;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.ScheduleDay;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;

import app.util.DateTimeUtils;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    private final ScheduleItemListener listener;
    private final boolean readOnly;
    private final String type;
    private final MaterialTextView dayView;
    private final MaterialTextView positionView;
    private final MaterialTextView timeView;
    private final SwitchMaterial activeSwitch;
    private final AppCompatImageButton expandButton;
    /**
     * Set by bind and read by updateTimeText; before the first bind it is null and updateTimeText
     * throws.
     */
    private SelectedSchedule schedule;

    public ScheduleViewHolder(View itemView, ScheduleItemListener onItemListener, boolean readOnly, String type) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        Intrinsics.checkNotNullParameter(type, "type");
        this.listener = onItemListener;
        this.readOnly = readOnly;
        this.type = type;
        View view = itemView.findViewById(R.id.schedule_day);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.dayView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.schedule_position);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.positionView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.schedule_time);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.timeView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.schedule_switch);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.activeSwitch = (SwitchMaterial)view;
        view = itemView.findViewById(R.id.schedule_expand);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.expandButton = (AppCompatImageButton)view;
    }

    /**
     * Card clicks pass only the schedule id and are dropped when the holder is read-only.
     */
    private static final void onCardClick(ScheduleViewHolder this$0, SelectedSchedule $selectedSchedule, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($selectedSchedule, "$selectedSchedule");
        if (!this$0.readOnly) {
            this$0.listener.onScheduleClicked($selectedSchedule.getId());
        }

    }

    /**
     * Reports the new state first, then redraws the time, so the range rule is checked against the
     * schedule as it stands after the listener has run.
     */
    private static final void onSwitchChanged(ScheduleViewHolder this$0, SelectedSchedule $selectedSchedule, CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($selectedSchedule, "$selectedSchedule");
        Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
        this$0.listener.onActivationChanged($selectedSchedule.getId(), isChecked);
        this$0.updateTimeText();
    }

    /**
     * Cross-badged and ccs2xf vehicles use reformatDateInDefaultZone, other vehicles use
     * reformatDate. In both paths every "T" is removed from the stored time before reformatting,
     * and a null result throws at checkNotNull.
     */
    private final void updateTimeText() {
        String startTime;
        if (!NCIApplication.getInstance2().isCrossBadgedCcs() && !NCIApplication.getInstance2().isCcs2xfVehicle()) {
            if (this.schedule == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedSchedule");
            }

            startTime = this.schedule.getSelectedTime();
            startTime = DateTimeUtils.reformatDate(StringsKt.replace(startTime, "T", "", false), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern);
            Intrinsics.checkNotNull(startTime);
        } else {
            if (this.schedule == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedSchedule");
            }

            startTime = this.schedule.getSelectedTime();
            startTime = DateTimeUtils.reformatDateInDefaultZone(StringsKt.replace(startTime, "T", "", false), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern);
            Intrinsics.checkNotNull(startTime);
        }

        // battery schedules show a start-end range, except an untouched inactive default schedule
        if (Intrinsics.areEqual(type, "SCHEDULER_TYPE_BATTERY") && (this.schedule.isUserChanged() || this.schedule.isActivated() || !this.schedule.isDefaultSchedule())) {
            String endTime;
            if (!NCIApplication.getInstance2().isCrossBadgedCcs() && !NCIApplication.getInstance2().isCcs2xfVehicle()) {
                if (this.schedule == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedSchedule");
                }

                endTime = this.schedule.getSelectedEndTime();
                endTime = DateTimeUtils.reformatDate(StringsKt.replace(endTime, "T", "", false), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern);
                Intrinsics.checkNotNull(endTime);
            } else {
                if (this.schedule == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedSchedule");
                }

                endTime = this.schedule.getSelectedEndTime();
                endTime = DateTimeUtils.reformatDateInDefaultZone(StringsKt.replace(endTime, "T", "", false), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern);
                Intrinsics.checkNotNull(endTime);
            }

            // For example, a start of 08:00 and an end of 10:00 after reformatting show as
            // 08:00-10:00, with no spaces.
            this.timeView.setText(startTime + "-" + endTime);
        } else {
            // Non-battery types show the start time alone, and so do battery schedules that are
            // default, inactive and unchanged.
            this.timeView.setText(startTime);
        }

    }

    /**
     * position is the adapter's 0-based index.
     */
    public final void bind(SelectedSchedule selectedSchedule, int position) {
        Intrinsics.checkNotNullParameter(selectedSchedule, "selectedSchedule");
        this.schedule = selectedSchedule;
        // Must come after the field assignment above, since updateTimeText reads the field and not
        // the argument.
        this.updateTimeText();
        this.dayView.setText(ScheduleDay.Companion.computeLocaleSpecificDayString(selectedSchedule.getDayString()));
        // The old listener is cleared before setChecked, so restoring a recycled switch's state
        // does not report a change for the previously bound schedule.
        this.activeSwitch.setOnCheckedChangeListener(null);
        this.activeSwitch.setChecked(selectedSchedule.isActivated());
        // Read-only rows still show the activation state, but the switch ignores taps and the day
        // and time appear disabled.
        this.activeSwitch.setClickable(!this.readOnly);
        this.dayView.setEnabled(!this.readOnly);
        this.timeView.setEnabled(!this.readOnly);
        this.itemView.setClickable(!this.readOnly);
        // The listeners capture this bind's schedule, so each callback names the row currently
        // shown.
        this.itemView.setOnClickListener((view) -> {
            onCardClick( this, selectedSchedule, view );
        });
        this.activeSwitch.setOnCheckedChangeListener( (button, isChecked) -> {
            onSwitchChanged( this, selectedSchedule, button, isChecked );
        });
        if (NCIApplication.getInstance2().isRightToLeft()) {
            this.expandButton.setScaleX(-1.0F);
            this.expandButton.setScaleY(-1.0F);
        }

        // Index 0 shows "1" and index 4 shows "5"; the default locale decides which digits are
        // used.
        String positionFormat = "%d";
        Object[] formatArgs = new Object[]{position + 1};
        String positionText = String.format(Locale.getDefault(), positionFormat, Arrays.copyOf(formatArgs, 1));
        Intrinsics.checkNotNullExpressionValue(positionText, "format(...)");
        this.positionView.setText(positionText);
    }
}
