/*
 * Shutdownable service contract for sending a SendDestination for a given vin.
 */
package destination;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.senddestination.model.SendDestination;

public interface SendDestinationService extends Shutdownable {
    void sendDestination(String vin, SendDestination destination);
}
