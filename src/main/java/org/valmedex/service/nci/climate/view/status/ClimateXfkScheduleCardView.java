/*
 * Shows a schedule-only climate card. After inflation it binds the list, empty text, controls
 * layout and a loading decorator, then displays the schedules that the view model pushes through
 * showScheduleList. Tapping a schedule opens the schedule screen through the hosting
 * ClimateXfkActivity's result launcher. Activation toggles update the local list and go to the
 * view model as ClimateScheduleActions. When the card is attached with an empty list it asks for a
 * refresh, and since it has no slider it reports a fixed 21.0 as the current temperature.
 */
package org.valmedex.service.nci.climate.view.status;

import app.state.view.StateViewAddon;

import resources.R;

import app.temperature.view.ScheduleControlView;

import app.schedule3.ScheduleItemListener;

import schedulelist.ScheduleAdapter;

import climate.card2.ClimateScheduleActions;
import climate.card2.ClimateStatusCardViewModel2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.climate.view.ClimateXfkActivity;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;

/**
 * The view model drives the card through ScheduleControlView, and the adapter calls back through
 * ScheduleItemListener.
 */
public class ClimateXfkScheduleCardView extends BaseErrorCardView implements ScheduleControlView, ScheduleItemListener {
    /**
     * reference to its children views
     */
    private IndeterminateStateWidgetDecorator loadingDecorator = null;
    private RecyclerView scheduleList;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Starts empty so that onAttachedToWindow triggers a refresh; showScheduleList stores the
     * caller's list here.
     */
    private List schedules = new ArrayList<>();
    private MaterialTextView emptyText = null;
    private ConstraintLayout controlsLayout = null;
    /**
     * The fixed value returned by getCurrentTemperatureValue.
     */
    private static final Double defaultTemperature = 21.0d;
    /**
     * state manager
     */
    private final StateViewAddon stateManager = new StateViewAddon();

    public ClimateXfkScheduleCardView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ClimateXfkScheduleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClimateXfkScheduleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Class getCardViewModelClass() {
        // Every getViewModel() result here is cast to ClimateScheduleActions, with no null check.
        return ClimateStatusCardViewModel2.class;
    }

    @Override
    public CardViewLayout getNormalCardViewLayout() {
        return this;
    }


    /**
     * Binds ui elements to respective view reference.
     */
    private void bindViews() {
        controlsLayout = findViewById(R.id.climate_controls_layout);
        emptyText = findViewById(R.id.climate_empty_text);
        if (loadingDecorator == null) {
            // The decorator wraps the schedule loading view and is created only once.
            loadingDecorator = new IndeterminateStateWidgetDecorator(findViewById(R.id.climate_schedule_loading), 0);
        }
        scheduleList = findViewById(R.id.schedule_list);
        scheduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        setRippleColorResource(R.color.card_ripple);
    }

    /**
     * open schedule item to edit
     */
    private void openSchedule(int scheduleId) {
        SelectedSchedule schedule;
        if (schedules.size() > 0) {
            // Takes the first schedule with a matching id; no match opens nothing.
            schedule = (SelectedSchedule) schedules.stream().filter(selectedSchedule -> ((SelectedSchedule) selectedSchedule).getId() == scheduleId).findFirst().orElse(null);
        } else {
            schedule = null;
        }
        if (schedule != null) {
            Intent scheduleIntent = Henson.with(getContext())
                    .gotoScheduleActivity()
                    .scheduleType("SCHEDULER_TYPE_HVAC")
                    .selectedSchedule(schedule)
                    .build();
            ((ClimateXfkActivity) getContext()).getResultLauncher().launch(scheduleIntent);
        }
    }

    @Override
    public void onSchedulePreferenceChanged(boolean on, SelectedSchedule schedule) {
    }

    @Override
    public void onActivationChanged(int id, boolean activated) {
        // Only the first schedule with a matching id is changed before the toggle is forwarded.
        for (SelectedSchedule schedule : (List<SelectedSchedule>) schedules) {
            if (schedule.getId() == id) {
                schedule.setActivated(activated);
                break;
            }
        }
        ((ClimateScheduleActions) getViewModel()).setScheduleActivated(id, activated);
    }

    @Override
    public void showScheduleList(List schedules, boolean eventHvacEnabled) {
        // The empty text shows only while the list holds no schedule.
        emptyText.setVisibility(schedules.isEmpty() ? VISIBLE : GONE);
        this.schedules = schedules;
        // A new adapter is built on every call, backed by the stored list.
        scheduleAdapter = new ScheduleAdapter(this.schedules, this, eventHvacEnabled, "SCHEDULER_TYPE_HVAC");
        scheduleList.setAdapter(scheduleAdapter);
    }

    @Override
    public void setProgressVisible(boolean visibility) {
    }

    @Override
    public void showSchedule(SelectedSchedule showingSchedule) {
        // Replaces the first schedule with the same id and redraws just that row. A match requires
        // an earlier showScheduleList call, which also sets scheduleAdapter.
        for (int index = 0; index < schedules.size(); index++) {
            SelectedSchedule schedule = (SelectedSchedule) schedules.get(index);
            if (showingSchedule.getId() == schedule.getId()) {
                schedules.set(index, showingSchedule);
                scheduleAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void setScheduleEnabled(boolean enabled) {
        // True only starts the indeterminate loader; false stops it and enables the controls
        // layout. Either way the list is rebuilt with the flag as eventHvacEnabled.
        if (enabled) {
            loadingDecorator.setIndeterminate();
            if (schedules != null) {
                showScheduleList(schedules, true);
            }
        } else {
            loadingDecorator.setDeterminate();
            controlsLayout.setEnabled(true);
            if (schedules != null) {
                showScheduleList(schedules, false);
            }
        }
    }

    @Override
    public double getCurrentTemperatureValue() {
        return defaultTemperature;
    }

    @Override
    public void onScheduleClicked(int id) {
        openSchedule(id);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stateManager.onStart(null);
        // Refreshes only when no schedules are held yet.
        if (schedules.isEmpty()) {
            ((ClimateScheduleActions) getViewModel()).refreshSchedules();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateManager.onStop(null);
        if (loadingDecorator != null) {
            loadingDecorator.onStop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the views only; this card sets no click listeners of its own.
        bindViews();
    }

}
