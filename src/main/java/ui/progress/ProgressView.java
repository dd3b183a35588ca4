/*
 * Screen contract for a progress layout: it shows or hides a spinner, sets indeterminate mode and
 * refreshes the layout.
 */
package ui.progress;

import org.valmedex.service.core.view.ScreenContract;

public interface ProgressView extends ScreenContract {
    void hideSpinner();

    void refreshLayout();

    void setIndeterminateStateForLayout(boolean indeterminate);

    void showSpinner();
}
