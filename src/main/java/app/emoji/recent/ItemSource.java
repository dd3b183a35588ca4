/*
 * Contract for a source of items that can be refreshed and can take a listener.
 */
package app.emoji.recent;

import listener.ItemListener;

import java.util.Collection;

public interface ItemSource {
    void refresh();
    Collection items();
    void attachListener(ItemListener listener);
}
