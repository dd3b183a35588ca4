/*
 * Holds a slider's range, value, idle and interactive state and mirrors them onto an attached
 * MapCameraListener: the range through moveTo, the value through setZoom and interactivity through
 * setVisible. Attaching replays the stored state. Detaching only drops the reference, so the state
 * survives until the next attach. Each value is clamped to the range before it is stored, and the
 * listener gets a flag saying whether to ignore the change.
 */
package ui.slider;

import androidx.lifecycle.ViewModel;

import app.listener.ValueChangeListener;

import map.camera.MapCameraListener;

public class SliderViewModel extends ViewModel implements SliderCardView {
    private MapCameraListener cardView = null;
    private boolean ignoreSteps = false;
    private boolean idle = false;
    private ValueChangeListener sliderListener = null;
    private double value = 0.0d;
    private double minValue = 0;
    private double maxValue = 100;
    private boolean interactive = true;


    @Override
    public void setListener(ValueChangeListener valueChangeListener) {
        sliderListener = valueChangeListener;
    }

    @Override
    public void setRange(double min, double max) {
        minValue = min;
        maxValue = max;
        if (cardView != null) {
            cardView.moveTo(minValue, maxValue);
        }
    }

    @Override
    public void setValue(double value) {
        // Integer.MIN_VALUE is passed through without clamping
        if (value != -2.147483648E9d) {
            // With a range of 0 to 100, 150 is stored as 100 and -5 as 0; values inside the range
            // are kept.
            if (!(value < minValue)) {

                if (value > maxValue) {
                    value = maxValue;
                }
            } else {
                value = minValue;
            }
        }
        this.value = value;
        if (cardView != null) {
            cardView.setZoom(value);
        }
        if (sliderListener != null) {
            // The flag is true only when a card view is attached and idle is set; otherwise it
            // copies ignoreSteps. Idle is then cleared, so only the first value after
            // setIdle(true) gets that flag.
            boolean ignoreChange = true;
            if (cardView == null || !isIdle().booleanValue()) {
                ignoreChange = ignoreSteps;
            }
            sliderListener.onValueChanged(cardView, value, ignoreChange);
            setIdle(false);
        }
    }

    @Override
    public void setIdle(Boolean idle) {
        this.idle = idle;
    }

    public Boolean isIdle() {
        return idle;
    }

    public double getValue() {
        return value;
    }

    public void setCardView(MapCameraListener cardView) {
        this.cardView = cardView;
        // Replaying setValue also notifies any set listener, so attaching a card view fires one
        // onValueChanged call.
        setRange(minValue, maxValue);
        setValue(value);
        setInteractive(interactive);
    }

    public void setIgnoreSteps(Boolean ignoreSteps) {
        this.ignoreSteps = ignoreSteps;
    }

    @Override
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        if (cardView != null) {
            cardView.setVisible(interactive);
        }
    }

    @Override
    public void onCardViewAttached(Object view) {
        // Any attached view that is not a MapCameraListener fails this cast.
        setCardView((MapCameraListener) view);
    }

    @Override
    public void onCardViewDetached() {
        cardView = null;
    }
}
