package app.remote.lockunlock;

/**
 * A View Model that actually launches a lock or unlock actions should implements this interface
 */
public interface LockUnlockSource {

    /**
     * Door type and action used to match events and options to this card.
     */
    int getDoorType();

    String getAction2();
}
