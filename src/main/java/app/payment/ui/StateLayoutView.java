/*
 * A screen contract that only toggles an indeterminate layout state.
 */
package app.payment.ui;

import org.valmedex.service.core.view.ScreenContract;

public interface StateLayoutView extends ScreenContract {
    void setIndeterminateStateForLayout(boolean indeterminate);
}
