/*
 * Drives a remote climate card. After inflation it binds the child views, registers one style per
 * numeric state with a StateViewAddon, and then applies the states that the view model pushes
 * through updateTemperature and showLoading. Taps on the power button, schedule button, active
 * icon and departure row are sent to the view model, cast as ClimateStatusPresenter, and each is
 * skipped when no view model is attached. A departure chosen in the date-time picker returns
 * through DateTimePickerListener and onDateTimeSelected; it is sent with the slider value only if
 * it is at least five minutes ahead. The schedules field is shared state: showScheduleList
 * replaces it, showSchedule and onActivationChanged change it in place, and openSchedule searches
 * it.
 */
package org.valmedex.service.nci.climate.view.status;

import resources.R;

import app.lifecycle.DashboardHelper;

import schedulelist.ScheduleAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.temperature.view.TemperatureControlView;

import climate.card2.ClimateStatusPresenter;
import climate.card2.ClimateStatusCardViewModel;

import app.schedule3.ScheduleItemListener;

import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import app.analytics7.HvacAnalytics;

import app.logging.NciLog;

import app.ui.SnackBarUtil;

import app.ui.datetime.DateTimePickerDialog;

import app.util.DateTimeUtils;
import app.util.LocaleHelper;
import app.util.StringFormatter;

import ui.slider.SliderViewModel;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

/**
 * The view model drives the card through TemperatureControlView, and the schedule adapter calls
 * back through ScheduleItemListener, because showScheduleList passes this card to it as the
 * listener.
 */
public class ClimateStatusCardView extends BaseErrorCardView implements TemperatureControlView, ScheduleItemListener {
    /**
     * reference to its children views
     */
    private ChooseTemperatureCardView temperatureCard = null;
    /**
     * Taken from temperatureCard.controller in bindViews and also registered with the presenter as
     * its callback. It stays null until then, which is why most uses check it first.
     */
    private SliderViewModel temperatureController = null;
    private AnimatedCompoundsButton powerButton = null;
    private AppCompatImageView idleIcon = null;
    private AppCompatImageButton timerButton = null;
    private AppCompatImageView activeIcon = null;
    private MaterialTextView departureText = null;
    private ConstraintLayout departureLayout = null;
    private AppCompatImageButton scheduleButton = null;
    private MaterialTextView temperatureText = null;
    private MaterialTextView modeText = null;
    private View dividerView = null;
    /**
     * Created only once, in bindViews, and stopped in onDetachedFromWindow.
     */
    private IndeterminateStateWidgetDecorator loadingDecorator = null;
    private RecyclerView scheduleList;
    /**
     * Raw list of SelectedSchedule items. It starts empty so that onAttachedToWindow can tell no
     * schedules were loaded. showScheduleList then stores the caller's list object itself.
     */
    private List schedules = new ArrayList<>();
    private ScheduleAdapter scheduleAdapter;
    private ConstraintLayout controlsLayout = null;
    private MaterialTextView temperatureHint;
    private AppCompatTextView statusLabel;
    private LinearLayout contentLayout;
    /**
     * Least time between now and a chosen departure: 300000 ms is 5 minutes.
     */
    private final long minLeadTimeMillis = 300000L;
    /**
     * Epoch millis of the shown departure, used only to preselect the picker; 0 means no departure
     * is known.
     */
    private long departureMillis = 0;
    /**
     * state manager
     */
    private final StateViewAddon stateManager = new StateViewAddon();

    /**
     * Static bridge so that DateTimePickerListener, in the same package, can reach the private
     * handleOneTimeSchedule.
     */
    static void onDateTimeSelected(ClimateStatusCardView viewPtr, Calendar selectedCalendar, Date dateSelected) {
        viewPtr.handleOneTimeSchedule(selectedCalendar, dateSelected);
    }

    public ClimateStatusCardView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ClimateStatusCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. Child views are not available until onFinishInflate
     * binds them.
     */
    public ClimateStatusCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Class getCardViewModelClass() {
        // Every getViewModel() result in this class is cast to ClimateStatusPresenter.
        return ClimateStatusCardViewModel.class;
    }

    @Override
    public CardViewLayout getNormalCardViewLayout() {
        return this;
    }

    /**
     * The card is dimmed to 0.5 while the slider is not interactive and set back to 1 when it is.
     */
    private void setTemperatureAlpha(float alpha) {
        temperatureCard.setAlpha(alpha);
    }

    /**
     * The pattern's Z field expects an offset such as +0000, so a trailing UTC "Z" is rewritten to
     * "+0000" first. Any exception, including one from null input, yields 0, which the rest of the
     * class treats as no departure.
     */
    private long parseToMillis(String stringDate) {
        try {
            return OffsetDateTime.parse(stringDate.replace("Z", "+0000"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant().toEpochMilli();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends the slider's current value as the target temperature; nothing happens if the view
     * model or the slider is missing.
     */
    private void sendCurrentTemperature() {
        if (getViewModel() != null && temperatureController != null) {
            ((ClimateStatusPresenter) getViewModel()).setTargetTemperature(temperatureController.getValue());
        }
    }

    /**
     * Styles the schedule button for states 101 to 104. Any other id throws, so
     * registerStateStyles must pass only these ids.
     */
    private StateViewConfig buildButtonStyle(View view, int tag) {
        switch (tag) {
            case 101:
            case 102:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.ic_schedule_button_idle)
                        .build();
            case 103:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.ic_schedule_button_busy)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .setRightOffset(R.drawable.ic_schedule_button_busy)
                        .build();
            case 104:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.ic_schedule_button_disabled)
                        .setDisabled()
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + tag);
        }
    }

    /**
     * Styles the power button for states 1 to 6. Any other id throws.
     */
    private StateViewConfig buildStatusStyle(View view, int tag) {
        switch (tag) {
            case 1:
                // Checked once, when bindViews registers the styles, so state 1 keeps whichever
                // look was chosen at that moment.
                if (NCIApplication.getInstance().isCrossBadgedCcs()) {
                    return new StateViewConfig.Builder()
                            .setView(view)
                            .setTopOffset(R.color.cross_badged_button_background)
                            .setCornerRadius(R.color.cross_badged_button_foreground)
                            .setBottomOffset(R.string.climate_button_start)
                            .setDisabled()
                            .build();
                }
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.climate_button_start)
                        .setTopOffset(android.R.color.transparent)
                        .setCornerRadius(R.color.button_foreground)
                        .build();
            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.climate_button_stop)
                        .setTopOffset(android.R.color.transparent)
                        .setCornerRadius(R.color.button_foreground)
                        .build();
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.climate_button_in_progress)
                        .setTopOffset(android.R.color.transparent)
                        .setCornerRadius(R.color.button_foreground)
                        .setDisabled()
                        .build();
            // States 4 and 5 share the disabled "unavailable" look with the power-on drawable.
            case 4:
            case 5:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.climate_button_unavailable)
                        .setCornerRadius(R.color.button_foreground)
                        .setTopOffset(android.R.color.transparent)
                        .setDisabled()
                        .setDrawableRes(R.drawable.ic_power_button_on)
                        .setSolid()
                        .build();
            // State 6 sets no label and disables the button; showLoading applies it.
            case 6:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setTopOffset(android.R.color.transparent)
                        .setCornerRadius(R.color.button_foreground)
                        .setDisabled()
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + tag);
        }
    }

    /**
     * Only states 1 to 5 are handled, so no temperature-card style exists for state 6.
     */
    private StateViewConfig buildTemperatureStyle(View view, int tag) {
        switch (tag) {
            case 1:
            case 2:
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .build();
            // Disable the temperature card in states 4 and 5 and enable it otherwise.
            case 4:
            case 5:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDisabled()
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + tag);
        }
    }

    /**
     * Only 101 to 103 are handled, so state 104 has no style for the temperature text.
     */
    private StateViewConfig buildTextStyle(View view, int tag) {
        switch (tag) {
            case 101:
            case 102:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDisabled()
                        .build();
            case 103:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDisabled()
                        .setBottomOffset(R.string.climate_temperature_unavailable)
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + tag);
        }
    }

    /**
     * Set listeners for user to click stop and start.
     */
    private void setupClickListeners() {
        // The whole content area is hidden for Ccs2xf vehicles, yet its listeners are still
        // attached below.
        if (NCIApplication.getInstance().isCcs2xfVehicle()) {
            contentLayout.setVisibility(GONE);
        } else {
            contentLayout.setVisibility(VISIBLE);
        }
        // The power button goes to onSettingsClicked, the schedule button to
        // onScheduleButtonClicked, the active icon resends the slider value, and the departure row
        // opens the picker.
        powerButton.setOnClickListener(this::onSettingsClicked);
        scheduleButton.setOnClickListener(this::onScheduleButtonClicked);
        activeIcon.setOnClickListener(this::onRefreshClicked);
        departureLayout.setOnClickListener(this::onDepartureClicked);

        // In right-to-left layouts a scale of -1 on both axes mirrors the idle icon and the timer
        // button.
        if(NCIApplication.getInstance().isRightToLeft()) {
            idleIcon.setScaleX(-1.f);
            idleIcon.setScaleY(-1.f);
            timerButton.setScaleX(-1.f);
            timerButton.setScaleY(-1.f);
        }
    }

    /**
     * Binds ui elements to respective view reference.
     */
    private void bindViews() {
        // Must be found before the next line, which reads its controller.
        temperatureCard = findViewById(R.id.climate_choose_temperature_card);
        //register temperature controller to view model
        temperatureController = (SliderViewModel) temperatureCard.controller;
        // The slider is registered as the presenter's callback only if a view model already exists
        // at inflation.
        if (getViewModel() != null) {
            ((ClimateStatusPresenter) getViewModel()).setCallback(temperatureController);
        }
        powerButton = findViewById(R.id.climate_power_button);
        idleIcon = findViewById(R.id.climate_idle_icon);
        timerButton = findViewById(R.id.climate_timer_button);
        activeIcon = findViewById(R.id.climate_active_icon);
        scheduleButton = findViewById(R.id.climate_schedule_button);
        temperatureText = findViewById(R.id.climate_temperature_text);
        modeText = findViewById(R.id.climate_mode_text);
        dividerView = findViewById(R.id.climate_divider);
        departureText = findViewById(R.id.climate_departure_text);
        departureLayout = findViewById(R.id.climate_departure_layout);
        controlsLayout = findViewById(R.id.climate_controls_layout);
        temperatureHint = findViewById(R.id.climate_temperature_hint);
        statusLabel = findViewById(R.id.climate_status_label);
        contentLayout = findViewById(R.id.content_layout);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_background));
        // The null check keeps one decorator even if views are bound again.
        if (loadingDecorator == null) {
            loadingDecorator = new IndeterminateStateWidgetDecorator(findViewById(R.id.loading_indicator), 0);
        }
        scheduleList = findViewById(R.id.schedule_list);
        // Runs only after powerButton, temperatureCard, scheduleButton and temperatureText are
        // found, because the styles hold those views.
        registerStateStyles();
        scheduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        setRippleColorResource(R.color.card_ripple);
        // only show loading when sleep mode is active
        if (DashboardHelper.isSleepModeEnabled()) {
            // Applies the loading states 6 and 104 at once.
            showLoading();
        }
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
        // These models hide the departure row, the temperature hint and the status label. A null
        // vehicle skips the check entirely.
        if (vehicle != null && (vehicle.isCurrentVehicle("ZE1") || vehicle.isCurrentVehicle("ZE1-P") || NCIApplication.getInstance().isCrossBadgedCcs() || NCIApplication.getInstance().isCcs2xfVehicle())) {
            departureLayout.setVisibility(GONE);
            temperatureHint.setVisibility(GONE);
            statusLabel.setVisibility(GONE);
        }

        // For cross-badged vehicles, hide the temperature slider and the status label.
        if (NCIApplication.getInstance().isCrossBadgedCcs()) {
            temperatureCard.setVisibility(GONE);
            statusLabel.setVisibility(GONE);
        }
    }

    /**
     * Goes on only when showSleepDialogIfNeeded returns false, then calls onStopClicked.
     */
    private void onSettingsClicked(View view) {
        if (!DashboardHelper.showSleepDialogIfNeeded(getContext())) {
            onStopClicked();
        }
    }

    private void onScheduleButtonClicked(View view) {
        // Logged before the sleep check, so a tap is counted even when the sleep dialog is shown
        // instead.
        HvacAnalytics.INSTANCE.logRefreshHvacTap();
        if (!DashboardHelper.showSleepDialogIfNeeded(getContext())) {
            onStartClicked();
        }
    }

    private void onRefreshClicked(View view) {
        sendCurrentTemperature();
    }

    private void onDepartureClicked(View view) {
        // The listener wraps this card, so the chosen date comes back through onDateTimeSelected.
        showDatePicker(new DateTimePickerListener(this));
    }

    /**
     * Opens the schedule with the given id for editing.
     */
    private void openSchedule(int scheduleId) {
        SelectedSchedule schedule;
        if (schedules.size() > 0) {
            // Takes the first schedule with a matching id, or null when none matches, in which
            // case nothing is opened.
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
            ((Activity) getContext()).startActivityForResult(scheduleIntent, 501);
        }
    }

    /**
     * Reached from the schedule button after the sleep check; tells the presenter to hide
     * schedules.
     */
    private void onStartClicked() {
        if (getViewModel() != null) {
            ((ClimateStatusPresenter) getViewModel()).hideSchedules();
        }
    }

    /**
     * Reached from the power button after the sleep check; calls the presenter's onScheduleSaved.
     */
    private void onStopClicked() {
        if (getViewModel() != null) {
            ((ClimateStatusPresenter) getViewModel()).onScheduleSaved();
        }
    }

    /**
     * Performs registration of view states.
     */
    private void registerStateStyles() {
        // The same ids are registered for more than one view: 1 to 5 for both powerButton and
        // temperatureCard, and 101 to 103 for both scheduleButton and temperatureText.
        stateManager.registerConfig(1, buildStatusStyle(powerButton, 1));
        stateManager.registerConfig(2, buildStatusStyle(powerButton, 2));
        stateManager.registerConfig(4, buildStatusStyle(powerButton, 4));
        stateManager.registerConfig(3, buildStatusStyle(powerButton, 3));
        stateManager.registerConfig(5, buildStatusStyle(powerButton, 5));
        stateManager.registerConfig(6, buildStatusStyle(powerButton, 6));

        stateManager.registerConfig(1, buildTemperatureStyle(temperatureCard, 1));
        stateManager.registerConfig(2, buildTemperatureStyle(temperatureCard, 2));
        stateManager.registerConfig(4, buildTemperatureStyle(temperatureCard, 4));
        stateManager.registerConfig(3, buildTemperatureStyle(temperatureCard, 3));
        stateManager.registerConfig(5, buildTemperatureStyle(temperatureCard, 5));

        stateManager.registerConfig(101, buildButtonStyle(scheduleButton, 101));
        stateManager.registerConfig(102, buildButtonStyle(scheduleButton, 102));
        stateManager.registerConfig(103, buildButtonStyle(scheduleButton, 103));
        stateManager.registerConfig(104, buildButtonStyle(scheduleButton, 104));

        stateManager.registerConfig(101, buildTextStyle(temperatureText, 101));
        stateManager.registerConfig(102, buildTextStyle(temperatureText, 102));
        stateManager.registerConfig(103, buildTextStyle(temperatureText, 103));
    }

    /**
     * Shows the next start only when it is now or later. A missing status, a missing date or a
     * past date resets the row.
     */
    private void updateDepartureView(TemperatureStatus nextStartDateInfo) {
        NciLog.warn("ClimateStatusCardView","updateDepartureDateTimeView");
        if (nextStartDateInfo != null && nextStartDateInfo.getNextHvacStartDate() != null) {
            Calendar scheduleDate = Calendar.getInstance();
            scheduleDate.setTime(DateTimeUtils.parseDefaultDate(nextStartDateInfo.getNextHvacStartDate()));
            NciLog.warn("ClimateStatusCardView","updateDepartureDateTimeView" + nextStartDateInfo.getNextHvacStartDate());
            // The times are compared in milliseconds, so a start exactly equal to now still counts
            // as upcoming.
            if (scheduleDate.getTimeInMillis() >= Calendar.getInstance().getTimeInMillis()) {
                NciLog.warn("ClimateStatusCardView","updateDepartureDateTimeView future time passed" + nextStartDateInfo.getNextHvacStartDate());
                // The text shows the date in day-month form, while the raw string is kept
                // separately for the picker below.
                String convertedDate = DateTimeUtils.reformatDate(nextStartDateInfo.getNextHvacStartDate(), "yyyy-MM-dd'T'HH:mm:ssZ", DateTimeUtils.dayMonthPattern);
                departureText.setText(convertedDate);
                // departureMillis only pre-selects the picker. If the string cannot be parsed
                // it becomes 0, so the picker opens at its default time even though the text still
                // shows the departure.
                departureMillis = parseToMillis(nextStartDateInfo.getNextHvacStartDate());
                NciLog.warn("ClimateStatusCardView","millis = "+departureMillis);
                // The active icon and the idle icon swap, so exactly one of them shows a departure
                // as set or unset.
                activeIcon.setVisibility(VISIBLE);
                idleIcon.setVisibility(GONE);
            } else {
                NciLog.warn("ClimateStatusCardView","resetDepartureDateTimeView");
                resetDepartureView();
            }
        } else {
            NciLog.warn("ClimateStatusCardView","resetDepartureDateTimeView");
            resetDepartureView();
        }
    }

    /**
     * Restores the idle icon and the "not set" text, and clears departureMillis so the picker is
     * not preselected.
     */
    private void resetDepartureView() {
        activeIcon.setVisibility(GONE);
        idleIcon.setVisibility(VISIBLE);
        departureText.setText(getResources().getString(R.string.climate_departure_not_set));
        departureMillis = 0;
    }

    private void showDatePicker(DateTimePickerDialog.PickerListener timePickerListener) {
        // Without a current activity no picker is shown and the tap has no effect.
        if (NCIApplication.getInstance().getCurrentActivity() != null) {
            // Use the English locale for the picker when the app runs in Arabic.
            if (LocaleHelper.isArabic()) {
                // Sets the English locale on the configuration object returned by getResources()
                // before the dialog is built.
                getResources().getConfiguration().setLocale(Locale.ENGLISH);
            }

            DateTimePickerDialog timePicker = new DateTimePickerDialog(NCIApplication.getInstance().getCurrentActivity(), timePickerListener);
            // Selection runs from now to 10 days ahead: the maximum is the current time plus ten
            // days of the year, and the minimum is read again just after.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 10);
            Long maxDate = calendar.getTimeInMillis();
            Long minDate = Calendar.getInstance().getTimeInMillis();
            timePicker.setDateRange(minDate, maxDate);
            // A departure of 0 means none is known, so the picker keeps its own default time.
            if (departureMillis != 0) {
                timePicker.setSelectedTime(departureMillis);
            }

            timePicker.show();
        }
    }

    private void handleOneTimeSchedule(Calendar calender, Date dateSelected) {

        // The selected Date is formatted in UTC with an offset pattern, the same form that
        // parseToMillis reads.
        String utcTimeInUnix = DateTimeUtils.formatDateUtc(dateSelected, "yyyy-MM-dd'T'HH:mm:ssZ");
        NciLog.warn("ClimateStatusCardView","updateOneTimeSchedule() : Selected Date Time" + utcTimeInUnix + dateSelected.toString());
        // The lead time is measured on the calendar, not on dateSelected. For example, a choice
        // 240000 ms ahead is under 300000 and shows the snackbar, while exactly 300000 ms ahead is
        // accepted.
        if (calender.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() >= minLeadTimeMillis) {
            // Sends the slider value together with the departure string; nothing is sent if the
            // view model or the slider is missing.
            if (getViewModel() != null && temperatureController != null) {
                ((ClimateStatusPresenter) getViewModel()).setTemperatureWithUnit(temperatureController.getValue(), utcTimeInUnix);
            }
        } else {
            SnackBarUtil.getInstance().showLongRes(false, R.string.climate_invalid_departure_time);
            NciLog.warn("ClimateStatusCardView","Invalid Date Time");
        }

    }

    @Override
    public void showLoading() {
        // State 6 disables the power button without a label, and 104 disables the schedule button.
        stateManager.applyState(getContext(), 6);
        stateManager.applyState(getContext(), 104);
    }

    @Override
    public void updateTemperature(Temperature temperatureInfo, Float temperature, int currentHvacState, int targetHvacState, TemperatureStatus temperatureStatus) {
        // update the views to match the new ui state
        stateManager.applyState(getContext(), currentHvacState);
        // The current state is expected in 1 to 5 and the target in 101 to 103, as the switches
        // below show. An id with no registered style is passed to the state manager as it stands.
        stateManager.applyState(getContext(), targetHvacState);
        NciLog.warn("ClimateStatusCardView","updateView");
        // For cross-badged or Ccs2xf vehicles that are not EVs, the mode text shows only in state
        // 1; otherwise its visibility is left unchanged.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null && (NCIApplication.getInstance().isCrossBadgedCcs() || NCIApplication.getInstance().isCcs2xfVehicle())
                && !NCIApplication.getCurrentUserContext().getCurrentVehicle().isEvVehicle())
            modeText.setVisibility(currentHvacState == 1 ? VISIBLE : GONE);
        // In state 2 the slider is live at full opacity and the presenter's showError is called.
        // In state 3 it is locked and dimmed. In states 1, 4 and 5 it is first set to the reported
        // target, then locked and dimmed.
        switch (currentHvacState) {
            case 2:
                if (getViewModel() != null) {
                    ((ClimateStatusPresenter) getViewModel()).showError();
                }
                if (temperatureController != null) {
                    temperatureController.setInteractive(true);
                }
                setTemperatureAlpha(1.f);
                break;
            case 3:
                if (temperatureController != null) {
                    temperatureController.setInteractive(false);
                }
                setTemperatureAlpha(.5f);
                break;
            case 1:
            case 4:
            case 5:
                // The slider keeps its value when no target temperature is reported.
                if (temperatureInfo != null && temperatureInfo.getTargetTemperature() != null) {
                    if (temperatureController != null) {
                        temperatureController.setValue(temperatureInfo.getTargetTemperature());
                    }
                }
                if (temperatureController != null) {
                    temperatureController.setInteractive(false);
                }
                setTemperatureAlpha(.5f);
                break;
            default:
                break;
        }
        switch (targetHvacState) {
            case 101:

                if (temperature != null) {

                    // A value of 15.9 or less reads cold, 26.0 or more reads hot, and anything
                    // between reads comfortable. For example, 21.0 is comfortable and 15.95 is
                    // also comfortable. A null temperature leaves the text unchanged.
                    if (temperature <= 15.9f) {
                        temperatureText.setText(StringFormatter.INSTANCE.capitalize(getResources().getString(R.string.climate_temperature_cold)));
                    }
                    else if (temperature >= 26.0f) {
                        temperatureText.setText(StringFormatter.INSTANCE.capitalize(getResources().getString(R.string.climate_temperature_hot)));
                    }
                    else {
                        temperatureText.setText(StringFormatter.INSTANCE.capitalize(getResources().getString(R.string.climate_temperature_comfortable)));
                    }
                }
                break;
            case 102:
                // In state 102 both the unavailable text and the active color are set; 103 changes
                // only the color.
                temperatureText.setText(getResources().getString(R.string.climate_temperature_unavailable));
                temperatureText.setTextColor(getResources().getColor(R.color.climate_active_text));
                break;
            case 103:
                temperatureText.setTextColor(getResources().getColor(R.color.climate_active_text));
                break;
            default:
                break;
        }
        // The departure row is refreshed on every update, so a departure that has passed resets
        // here.
        updateDepartureView(temperatureStatus);
        // only show loading when sleep mode is active
        if (DashboardHelper.isSleepModeEnabled()) {
            // Applied last, so in sleep mode the loading states replace the states applied above.
            showLoading();
        }
    }

    @Override
    public double getCurrentTemperatureValue() {
        // No null check: this needs bindViews to have set the controller.
        return temperatureController.getValue();
    }

    @Override
    public void onSchedulePreferenceChanged(boolean on, SelectedSchedule schedule) {
    }

    @Override
    public void onActivationChanged(int id, boolean activated) {
        // Only the first schedule with a matching id is changed locally before the change goes to
        // the presenter.
        for (SelectedSchedule schedule : (List<SelectedSchedule>) schedules) {
            if (schedule.getId() == id) {
                schedule.setActivated(activated);
                break;
            }
        }
        if (getViewModel() != null) {
            ((ClimateStatusPresenter) getViewModel()).setScheduleActivated(id, activated);
        }
    }

    @Override
    public void showScheduleList(List schedules, boolean eventHvacEnabled) {
        // A new adapter is built on every call, and the raw list is kept as the shared schedules
        // field.
        this.schedules = schedules;
        scheduleAdapter = new ScheduleAdapter(this.schedules, this, eventHvacEnabled, "SCHEDULER_TYPE_HVAC");
        scheduleList.setAdapter(scheduleAdapter);
        scheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProgressVisible(boolean visibility) {
        // Although the parameter is named visibility, true enables the power and schedule buttons
        // and false disables them.
        powerButton.setEnabled(visibility);
        powerButton.setClickable(visibility);
        scheduleButton.setEnabled(visibility);
    }

    @Override
    public void showSchedule(SelectedSchedule showingSchedule) {
        // Replaces the first schedule with the same id and redraws just that row; no match does
        // nothing. A match is possible only after showScheduleList has run, and that call also
        // creates scheduleAdapter.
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
        // True puts the card in a busy state: indeterminate loader, departure, refresh and
        // controls disabled, slider locked and dimmed. The list is rebuilt with the same flag as
        // eventHvacEnabled. False reverses each step.
        if (enabled) {
            loadingDecorator.setIndeterminate();
            departureLayout.setEnabled(false);
            activeIcon.setEnabled(false);
            temperatureController.setInteractive(false);
            controlsLayout.setEnabled(false);
            setTemperatureAlpha(.5f);
            if (schedules != null) {
                showScheduleList(schedules, true);
            }
        } else {
            loadingDecorator.setDeterminate();
            departureLayout.setEnabled(true);
            activeIcon.setEnabled(true);
            temperatureController.setInteractive(true);
            controlsLayout.setEnabled(true);
            setTemperatureAlpha(1.f);
            if (schedules != null) {
                showScheduleList(schedules, false);
            }
        }
    }

    @Override
    public void onScheduleClicked(int id) {
        openSchedule(id);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stateManager.onStart(null);
        // Schedules are fetched only if none are loaded yet, so re-attaching with a list does not
        // fetch again.
        if (schedules.isEmpty() && getViewModel() != null) {
            ((ClimateStatusPresenter) getViewModel()).refreshSchedules();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateManager.onStop(null);
        if (getViewModel() != null) {
            ((ClimateStatusPresenter) getViewModel()).showSchedules();
        }
        if (loadingDecorator != null) {
            loadingDecorator.onStop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Shown only for a vehicle with the HVAC remote control, whose status and start calls
        // the card makes. Without a VIN, visibility is left as it is.
        if (NCIApplication.hasVehicleVin()) {
            Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
            // A missing vehicle or a vehicle without the feature hides the card.
            setVisibility(vehicle != null && vehicle.hasFeatureHvacRemoteControl() ? VISIBLE : GONE);
        }
        // bindViews must run first, because setupClickListeners uses the views it binds.
        bindViews();
        setupClickListeners();
    }

}
