/*
 * Screen contract with one setter for an on/off toggle state.
 */
package app.country;

import org.valmedex.service.core.view.ScreenContract;

public interface ToggleView extends ScreenContract  {
    void setToggled(boolean toggle);
}
