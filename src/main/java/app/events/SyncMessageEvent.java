/*
 * Event naming a sync type and whether that sync is running. It defines no equals or hashCode, so
 * instances compare by identity.
 */
package app.events;

public class SyncMessageEvent {
    private final String syncType;
    private final boolean isSyncing;
    public SyncMessageEvent(String syncType, boolean isSyncing) {
        this.syncType = syncType;
        this.isSyncing = isSyncing;
    }

    public String getSyncType() {
        return syncType;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    @Override
    public String toString() {
        // The output has no separator between fields, e.g.
        // SyncMessageEvent{syncType='x'isSyncing='true'}.
        return "SyncMessageEvent{" +
                "syncType='" + syncType  +
                "'isSyncing='" + isSyncing +
                "'}";
    }
}
