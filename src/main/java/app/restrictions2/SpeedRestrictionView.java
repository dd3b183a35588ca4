/*
 * View-model type that adds a way to set an integer speed limit.
 */
package app.restrictions2;

import app.restrictions.base.ViewModelType;

public interface SpeedRestrictionView extends ViewModelType {

    void setSpeedLimit(int limit);

}
