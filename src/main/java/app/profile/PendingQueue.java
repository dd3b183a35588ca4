/*
 * Exposes a raw list of pending items and a flush operation.
 */
package app.profile;

import java.util.List;

public interface PendingQueue {
    List getPendingItems();

    void flush();
}
