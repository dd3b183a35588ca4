package climate.card;

import card.CardContract;

/**
 * Climate card contract. For getHvacStatus, null means unknown, which is distinct from false.
 */
public interface ClimateCardContract extends CardContract {
    /**
     * Refresh the climate status
     */
    public void refreshHvacStatus();

    /**
     * Method to return the status of the HVAC in the vehicle
     * @return true when the HVAC status is ON, false when the HVAC status is OFF and null if it's invalid or not available
     */
    public Boolean getHvacStatus();
}
