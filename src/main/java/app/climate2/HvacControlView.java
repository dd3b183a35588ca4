/*
 * Contract that a climate-control screen relies on. It exposes raw LiveData streams for loading,
 * pending, completed, error, status, dialog, schedule, and current and target temperature. It also
 * has methods to bind a SliderCardView, set the target temperature, and read, compare, format and
 * choose repeat status and schedule entries. The interface itself fixes no shared state and no
 * order of calls; implementors decide both.
 */
package app.climate2;

import androidx.lifecycle.LiveData;

import ui.slider.SliderCardView;

import java.util.ArrayList;

import org.valmedex.service.nci.climate.model.HvacRepeatStatus;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

public interface HvacControlView {
    HvacRepeatStatus getSelectedRepeat();
    /**
     * Every LiveData getter in this interface is raw, so observers receive Object values and must
     * cast them.
     */
    LiveData getCompletedLive();
    boolean isRepeatEnabled(HvacRepeatStatus status);
    void bindView(SliderCardView view);
    void setZoneEnabled(int type, boolean disable);
    boolean isSettingChanged();
    LiveData getPendingLive();
    HvacRepeatStatus getRepeatStatus();
    void setRemoteStart(boolean value);
    boolean isSameTimeSlot(Integer start, Integer end);
    ArrayList<SelectedSchedule> getRepeatOptions();
    void setRepeatStatus(HvacRepeatStatus repeatStatus);
    void setTargetTemperature(double value);
    LiveData getLoadingLive();
    /**
     * Returns Object, so the caller casts the result to itemClass itself.
     */
    Object convertValue(Object value, Class itemClass);
    void hideLoading();
    LiveData getCurrentTemperatureLive();
    void dismissDialog();
    
    void showLoading();
    
    LiveData getErrorLive();
    ArrayList<SelectedSchedule> getScheduleItems();
    boolean isSameRepeat(HvacRepeatStatus status1, HvacRepeatStatus status2);
    void showRepeatDialog(HvacRepeatStatus singleList);
    
    void applyTemperature(TemperatureStatus ts, double value, String unit);
    
    LiveData getScheduleLive();
    boolean isScheduleActive();
    void showTemperatureStatus(TemperatureStatus ts, String unit);
    LiveData getStatusLive();
    
    void showSchedule(SelectedSchedule sched);
    LiveData getTargetTemperatureLive();
    LiveData getDialogLive();
    void resetSchedule();
    String formatRepeat(HvacRepeatStatus startText);
}
