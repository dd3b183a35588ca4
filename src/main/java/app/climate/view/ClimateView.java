package app.climate.view;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Adds a message display and a retry hook to ScreenContract.
 */
public interface ClimateView extends ScreenContract {
    void showMessage(String message);

    void onRetry();
}
