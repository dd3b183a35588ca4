/*
 * Card-view listener contract for a slider that sets range, value, idle and interactive state, and
 * a listener for value changes.
 */
package ui.slider;

import app.listener.ValueChangeListener;

import org.valmedex.service.core.viewmodel.cardview.CardViewListener;

public interface SliderCardView extends CardViewListener {
    void setIdle(Boolean idle);

    void setInteractive(boolean interactive);

    void setListener(ValueChangeListener valueChangeListener);

    void setRange(double min, double max);

    void setValue(double value);
}
