/*
 * Shutdownable service contract whose fetchUserId starts retrieval of the current user's id.
 */
package oauth;

import org.valmedex.service.core.service.common.Shutdownable;

public interface UserIdContract extends Shutdownable {
    void fetchUserId();
}
