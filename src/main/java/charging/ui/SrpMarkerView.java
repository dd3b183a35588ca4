/*
 * Screen contract that adds no members of its own to ScreenContract.
 */
package charging.ui;

import org.valmedex.service.core.view.ScreenContract;

public interface SrpMarkerView extends ScreenContract {
}
