/*
 * Marker screen contract for invitation screens that adds no methods to ScreenContract.
 */
package app.invitation;

import org.valmedex.service.core.view.ScreenContract;

public interface InvitationBaseView extends ScreenContract {
}
