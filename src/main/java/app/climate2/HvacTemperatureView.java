/*
 * Contract for a temperature screen: it shows a TemperatureStatus in a given unit, binds a
 * SliderCardView and exposes raw LiveData for the target, the range and engine-start completion.
 */
package app.climate2;

import androidx.lifecycle.LiveData;

import ui.slider.SliderCardView;

import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

public interface HvacTemperatureView {
    void showTemperature(String unit, TemperatureStatus status);
    
    LiveData getTargetLive();
    LiveData getEngineStartCompleteLive();
    LiveData getRangeLive();
    void bindView(SliderCardView view);
    
    void dismissDialog();
}
