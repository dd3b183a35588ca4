package app.payment.ui;

import org.valmedex.service.core.view.ScreenContract;

/**
 * A screen contract that toggles an indeterminate layout state and refreshes its view.
 */
public interface PaymentMethodsView extends ScreenContract {
    void setIndeterminateStateForLayout(boolean indeterminate);

    void updateView();
}
