/*
 * Supplies an IUserServer instance and hides how the service is built.
 */
package app.userserver;

import org.valmedex.service.core.com.common.oauth.IUserServer;

public interface UserServerProvider {
    IUserServer getUserServer();
}
