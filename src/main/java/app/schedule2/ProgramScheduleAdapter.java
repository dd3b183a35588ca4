/*
 * Binds a list of schedule programs into RecyclerView rows, each showing a schedule id, time,
 * active days, two optional icons and an on/off switch. onBindViewHolder forwards to bindProgram,
 * which fills a ProgramViewHolder from the view item at that index and wires the switch and row
 * click to the two callbacks passed to the constructor. Each interaction also logs a 1-based
 * position to analytics. The row count comes from programs while row content comes from
 * programViewItems, so both lists must line up index by index; replaceList swaps only the view
 * items and redraws every row.
 */
package app.schedule2;

import app.analytics2.EldaZo;
import kotlin.jvm.internal.Intrinsics;
import resources.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import analytics3.AnalyticsScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import org.valmedex.service.nci.xddschedules.model.ScheduleProgram;
import org.valmedex.service.nci.xddschedules.model.ScheduleProgramViewItem;

public final class ProgramScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the item count and the program type that gates the switch; replaceList never
     * replaces it.
     */
    private final List programs;
    private final Function2<? super ScheduleProgram, ? super Integer, Unit> onScheduleClick;
    private final Function2<? super Integer, ? super Boolean, Unit> onScheduleActivation;
    /**
     * Must hold at least as many entries as programs, because bindProgram reads it at each
     * position up to getItemCount().
     */
    private List programViewItems;
    /**
     * Holds the last bound or touched position plus one, shared by binding and both tracking
     * methods.
     */
    private int selectedPosition;

    public ProgramScheduleAdapter(List programList, Function2<? super ScheduleProgram, ? super Integer, Unit> scheduleClick,
                                  Function2<? super Integer, ? super Boolean, Unit> onScheduleActivation,
                                  List programViewItemList) {
        Intrinsics.checkNotNullParameter(programList, "programList");
        Intrinsics.checkNotNullParameter(scheduleClick, "scheduleClick");
        Intrinsics.checkNotNullParameter(onScheduleActivation, "onScheduleActivation");
        Intrinsics.checkNotNullParameter(programViewItemList, "programViewItemList");
        programs = programList;
        onScheduleClick = scheduleClick;
        this.onScheduleActivation = onScheduleActivation;
        programViewItems = programViewItemList;
    }

    public void bindProgram(ProgramViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ScheduleProgramViewItem item = (ScheduleProgramViewItem) programViewItems.get(position);
        holder.getScheduleIdText().setText(item.getScheduleId());
        holder.getTimeText().setText(item.getFormattedTime());
        // A recycled holder still carries the previous row's listener, so it is removed first;
        // otherwise the programmatic setChecked below would fire the activation callback and log
        // analytics for the wrong row.
        holder.getActiveSwitch().setOnCheckedChangeListener(null);
        // Comparing against Boolean.TRUE makes a null active flag show as off.
        holder.getActiveSwitch().setChecked(Intrinsics.areEqual(item.isProgramActive(), Boolean.TRUE));
        holder.getActiveDaysText().setText(item.getActiveDaysText());
        holder.getChargePlanIcon().setVisibility(
                Intrinsics.areEqual(item.isChargePlanVisible(), Boolean.TRUE) ? View.VISIBLE : View.GONE);
        holder.getTemperatureIcon().setVisibility(
                Intrinsics.areEqual(item.isTemperatureVisible(), Boolean.TRUE) ? View.VISIBLE : View.GONE);
        // The switch is enabled exactly when the program at this position has a non-null type,
        // whether empty or not.
        holder.getActiveSwitch().setEnabled(
                (((ScheduleProgram) programs.get(position)).getProgramType() != null
                        && ((ScheduleProgram) programs.get(position)).getProgramType().length() == 0)
                        || ((ScheduleProgram) programs.get(position)).getProgramType() != null);
        // Position 0 becomes 1, matching the 1-based numbering the tracking methods use.
        selectedPosition = position + 1;
        // The lambda captures the position at bind time, so a toggle reports that index to the
        // callback and to analytics.
        holder.getActiveSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            Intrinsics.checkNotNullParameter(buttonView, "<anonymous parameter 0>");
            onScheduleActivation.invoke(position, isChecked);
            trackActivationChange(isChecked, position);
        });
        // The click callback only runs when the view item carries a program, but the click is
        // logged either way.
        holder.getItemLayout().setOnClickListener((v) -> {
            Intrinsics.checkNotNullParameter(item, "$currentItem");
            Intrinsics.checkNotNullParameter(this, "this$0");
            ScheduleProgram program = item.getProgram();
            if (program != null) {
                onScheduleClick.invoke(program, position);
            }
            trackProgramClick(position);
        });
    }

    // Analytics positions are reported 1-based.
    private void trackProgramClick(int position) {
        selectedPosition = position + 1;
        EldaZo.INSTANCE.logScheduleScreen(selectedPosition, AnalyticsScreen.PROGRAM);
    }

    /**
     * Logs the toggle as "on" or "off" with the 1-based position; for example, switching off row 4
     * logs position 5 with "off".
     */
    private void trackActivationChange(boolean isChecked, int position) {
        String state = isChecked ? "on" : "off";
        selectedPosition = position + 1;
        EldaZo.INSTANCE.logProgramEnabler(selectedPosition, state);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.programScheduleItem, parent, false);
        Intrinsics.checkNotNull(view);
        return new ProgramViewHolder(view);
    }

    /**
     * Replaces only the view items, leaving programs and therefore the item count unchanged, then
     * rebinds every row.
     */
    public final void replaceList(List newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        programViewItems = newList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProgram((ProgramViewHolder) holder, position);
    }

    /**
     * Looks up all seven row views once, when the holder is created, so binding a recycled row
     * needs no further lookups.
     */
    public static final class ProgramViewHolder extends RecyclerView.ViewHolder {
        private final MaterialTextView scheduleIdView;
        private final MaterialTextView timeView;
        private final MaterialTextView activeDaysView;
        private final AppCompatImageView chargePlanIcon;
        private final AppCompatImageView temperatureIcon;
        private final SwitchMaterial activeSwitch;
        private final ConstraintLayout itemLayout;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is null-checked and cast, so a layout missing one of these ids or
            // holding a different view type fails here, at creation time.
            View scheduleIdRef = itemView.findViewById(R.id.scheduleIdText);
            Intrinsics.checkNotNullExpressionValue(scheduleIdRef, "findViewById(...)");
            scheduleIdView = (MaterialTextView) scheduleIdRef;

            View timeRef = itemView.findViewById(R.id.timeText);
            Intrinsics.checkNotNullExpressionValue(timeRef, "findViewById(...)");
            timeView = (MaterialTextView) timeRef;

            View activeDaysRef = itemView.findViewById(R.id.activeDaysText);
            Intrinsics.checkNotNullExpressionValue(activeDaysRef, "findViewById(...)");
            activeDaysView = (MaterialTextView) activeDaysRef;

            View chargePlanRef = itemView.findViewById(R.id.chargePlanIcon);
            Intrinsics.checkNotNullExpressionValue(chargePlanRef, "findViewById(...)");
            chargePlanIcon = (AppCompatImageView) chargePlanRef;

            View temperatureRef = itemView.findViewById(R.id.temperatureIcon);
            Intrinsics.checkNotNullExpressionValue(temperatureRef, "findViewById(...)");
            temperatureIcon = (AppCompatImageView) temperatureRef;

            View switchRef = itemView.findViewById(R.id.activeSwitch);
            Intrinsics.checkNotNullExpressionValue(switchRef, "findViewById(...)");
            activeSwitch = (SwitchMaterial) switchRef;

            View itemLayoutRef = itemView.findViewById(R.id.itemLayout);
            Intrinsics.checkNotNullExpressionValue(itemLayoutRef, "findViewById(...)");
            itemLayout = (ConstraintLayout) itemLayoutRef;
        }

        public final ConstraintLayout getItemLayout() {
            return itemLayout;
        }

        public final AppCompatImageView getChargePlanIcon() {
            return chargePlanIcon;
        }

        public final AppCompatImageView getTemperatureIcon() {
            return temperatureIcon;
        }

        public final MaterialTextView getScheduleIdText() {
            return scheduleIdView;
        }

        public final SwitchMaterial getActiveSwitch() {
            return activeSwitch;
        }

        public final MaterialTextView getTimeText() {
            return timeView;
        }

        public final MaterialTextView getActiveDaysText() {
            return activeDaysView;
        }
    }
}
