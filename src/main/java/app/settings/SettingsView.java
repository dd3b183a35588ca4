/*
 * Shutdownable contract that saves one setting as a string key and value.
 */
package app.settings;

import org.valmedex.service.core.service.common.Shutdownable;

public interface SettingsView extends Shutdownable {

    void saveSetting(String key, String value);
}
