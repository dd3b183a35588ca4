/*
 * Screen contract with three separate flags for the loading, error and content states. Nothing
 * here makes them mutually exclusive.
 */
package settings.view;

import org.valmedex.service.core.view.ScreenContract;

public interface SettingsToggleView extends ScreenContract {
    void setLoadingVisible(boolean flag);
    void setErrorVisible(boolean flag);
    void setContentVisible(boolean flag);
}
