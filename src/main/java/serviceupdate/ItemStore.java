/*
 * Stores string values by key, with single removal, full clearing and shutdown.
 */
package serviceupdate;

import org.valmedex.service.core.service.common.Shutdownable;

public interface ItemStore extends Shutdownable {

    void saveItem(String key, String value);

    void removeItem(String key);

    void clear();
}
