/*
 * ViewModel that sets an attached SliderCardView's temperature range from the current vehicle.
 * setView stores the view and applies the range at once, then makes the slider interactive.
 */
package app.climate2;

import androidx.lifecycle.ViewModel;

import ui.slider.SliderCardView;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.temperature.Temperature;

public final class HvacViewModel extends ViewModel {
    private SliderCardView view;
    
    // B12P model vehicles use a fixed 16..26 range, all others the default temperature range
    private final void applyTemperatureRange() {
        // With no view attached nothing is set, so setView(null) only drops the reference.
        if (this.view != null) {
            // Without a stored VIN no vehicle is consulted, and the Temperature companion's min
            // and max apply.
            if (!NCIApplication.hasVehicleVin()) {
                SliderCardView sliderCardView = this.view;
                if (sliderCardView != null) {
                    Temperature.Companion companion = Temperature.Companion;
                    sliderCardView.setRange(companion.getMinTemperature(), companion.getMaxTemperature());
                }
            }
            else {
                Vehicle currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2();
                // A missing current vehicle also falls back to the companion range.
                if (currentVehicle == null || !currentVehicle.isB12PModelVehicle()) {
                    SliderCardView sliderCardView2 = this.view;
                    if (sliderCardView2 != null) {
                        Temperature.Companion companion2 = Temperature.Companion;
                        sliderCardView2.setRange(companion2.getMinTemperature(), companion2.getMaxTemperature());
                    }
                }
                else {
                    SliderCardView view = this.view;
                    if (view != null) {
                        view.setRange(16.0, 26.0);
                    }
                }
            }
            // Every branch reaches this step, so the slider becomes interactive only after its
            // range is set.
            SliderCardView sliderCardView3 = this.view;
            if (sliderCardView3 != null) {
                sliderCardView3.setInteractive(true);
            }
        }
    }
    
    public final void setView(SliderCardView sliderCardView) {
        this.view = sliderCardView;
        this.applyTemperatureRange();
    }
}
