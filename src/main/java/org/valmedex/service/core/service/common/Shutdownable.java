/*
 * Contract for releasing held resources; BaseService implements it to unregister and clear its
 * references.
 */
package org.valmedex.service.core.service.common;

public interface Shutdownable {
    void shutdown();
}
