/*
 * Battery card contract: a card that can also refresh its battery status.
 */
package app.battery2;

import card.CardContract;

public interface BatteryStatusContract extends CardContract {
    void refreshBatteryStatus();
}
