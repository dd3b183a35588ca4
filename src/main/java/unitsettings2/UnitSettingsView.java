/*
 * View callbacks for unit settings loading: one for loaded settings and one for failure, plus
 * Shutdownable.
 */
package unitsettings2;

import org.valmedex.service.nci.unitsettings.model.UnitSettings;

import org.valmedex.service.core.service.common.Shutdownable;

public interface UnitSettingsView extends Shutdownable {
    void onUnitSettingsLoaded(UnitSettings unitSettings);
    void onUnitSettingsFailed();
}
