/*
 * Screen contract whose only addition is showError, which takes a message string.
 */
package legal;

import org.valmedex.service.core.view.ScreenContract;

public interface ErrorView extends ScreenContract {
    void showError(String errorMessage);
}
