/*
 * Returns Kotlin's shared read-only empty list from a static helper.
 */
package car.credential;

import java.util.List;

public abstract class EmptyLists {
    public static final List emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
