/*
 * Immutable value pairing a title with a route, both checked non-null at construction. equals
 * compares title, then route, and hashCode combines the same two fields, so equal items hash alike
 * and can act as map keys or set members.
 */
package app.guidance;

import kotlin.jvm.internal.Intrinsics;

public final class GuidanceItem {

    private final String route;

    private final String title;

    /**
     * The parameters come title first, then route, which is the reverse of the field declarations.
     */
    public GuidanceItem(String title, String route) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(route, "route");
        this.title = title;
        this.route = route;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GuidanceItem)) {
            return false;
        }
        GuidanceItem guidanceItem = (GuidanceItem) object;
        if (!Intrinsics.areEqual(this.title, guidanceItem.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.route, guidanceItem.route);
    }

    public final String getRoute() {
        return this.route;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // For example, a title hash of 1 and a route hash of 2 give 1 * 31 + 2 = 33.
        return (this.title.hashCode() * 31) + this.route.hashCode();
    }

    @Override
    public String toString() {
        return "GuidanceItem(title=" + this.title + ", route=" + this.route + ")";
    }
}
