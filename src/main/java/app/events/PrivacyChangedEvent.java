package app.events;

/**
 * Posted on the event bus by PrivacyManager when the privacy mode of a vehicle is set: the new
 * state, the VIN, and the id, title and text of the push that changed it (0 and nulls when no
 * push did).
 */
public class PrivacyChangedEvent {
    private final boolean privacyOn;
    private final String vin;
    private final int pendingState;
    private final String title;
    private final String text;

    public PrivacyChangedEvent(boolean privacyOn, String vin, int pendingState, String title, String text) {
        this.privacyOn = privacyOn;
        this.vin = vin;
        this.pendingState = pendingState;
        this.title = title;
        this.text = text;
    }

    public boolean isPrivacyOn() {
        return privacyOn;
    }

    public String getVin() {
        return vin;
    }

    public int getPendingState() {
        return pendingState;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
