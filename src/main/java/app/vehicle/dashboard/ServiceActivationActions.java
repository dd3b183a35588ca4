/*
 * Contract for recording an activation code and trigger, then submitting.
 */
package app.vehicle.dashboard;

public interface ServiceActivationActions {
    boolean isActivated();

    void setPendingCode(String code);

    void setTrigger(String trigger);

    void submitActivation();
}
