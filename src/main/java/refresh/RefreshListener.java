package refresh;

/** A screen or card that a RefreshAddon refreshes when the user pulls to refresh. */
public interface RefreshListener {
    /** Starts reloading; the listener calls finishRefresh on the addon when it is done. */
    void startRefresh();

    /** The addon is gone: the listener drops its reference to it. */
    void onAddonClear();

    /** The listener was added to the addon. */
    void attachedToAddon(RefreshAddon refreshAddon);
}
