/*
 * Screen contract with cancel, retry, done, error message and loading indicator callbacks.
 */
package app.view.actions;

import org.valmedex.service.core.view.ScreenContract;

public interface ScreenActions extends ScreenContract {
    void onCancel();
    void onRetry();
    void showError(String message);
    void setLoading(boolean show);
    void onDone();
}
