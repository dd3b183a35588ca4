/*
 * Finds the last entry of indexes that is not greater than the index of the first element in
 * items, and fetches that item from provider. It sets the item's offset and puts it into items,
 * replacing its visible copy or inserting it at the front. The method returns that item, or null
 * when no entry qualifies.
 */
package lazylist;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class h_2 {
    public static final u_2 a(List items, v_2 provider, List indexes, int padding, int width, int height) {
        int placedPosition = -1;
        int currentIndex = -1;
        int nextIndex = -1;
        // CollectionsKt.first throws on an empty items list, so callers must pass at least one
        // item.
        int firstItemIndex = ((u_2) CollectionsKt.first(items)).getIndex();
        int size = indexes.size();
        int position = 0;
        // Finds the last listed index not after the first item, and the listed index following it
        while (true) {
            // The scan stops at the first entry above firstItemIndex, so indexes must be
            // ascending. Example: with indexes [0, 5, 12] and first index 7, the result is
            // currentIndex 5 and nextIndex 12. With first index 12 it is currentIndex 12 and
            // nextIndex -1, because no entry follows.
            if (position >= size || ((Number) indexes.get(position)).intValue() > firstItemIndex) {
                break;
            }
            currentIndex = ((Number) indexes.get(position)).intValue();
            int next = position + 1;
            if (next >= 0 && next <= CollectionsKt.getLastIndex(indexes)) {
                position = next;
                nextIndex = ((Number) indexes.get(position)).intValue();
            } else {
                nextIndex = -1;
                position = next;
            }
        }
        int itemCount = items.size();
        int currentOffset = Integer.MIN_VALUE;
        int nextOffset = Integer.MIN_VALUE;
        for (int i = 0; i < itemCount; i++) {
            u_2 item = (u_2) items.get(i);
            if (item.getIndex() == currentIndex) {
                currentOffset = item.a();
                placedPosition = i;
            } else if (item.getIndex() == nextIndex) {
                nextOffset = item.a();
            }
        }
        // -1 remains when indexes is empty or its first entry is already above firstItemIndex.
        if (currentIndex == -1) {
            return null;
        }
        u_2 placedItem = provider.b(currentIndex);
        placedItem.p(true);
        // The offset is at least -padding, and exactly -padding when the current item is absent
        // from items. It is then capped at nextOffset - placedItem.b(). Example: padding 8,
        // currentOffset -30, nextOffset 20 and b() 40 give max(-8, -30) = -8, then min(-8, -20) =
        // -20.
        int offset = currentOffset != Integer.MIN_VALUE ? Math.max(-padding, currentOffset) : -padding;
        if (nextOffset != Integer.MIN_VALUE) {
            offset = Math.min(offset, nextOffset - placedItem.b());
        }
        placedItem.o(offset, width, height);
        // items is modified in place, so it must be a mutable list.
        if (placedPosition != -1) {
            items.set(placedPosition, placedItem);
        } else {
            items.add(0, placedItem);
        }
        return placedItem;
    }
}
