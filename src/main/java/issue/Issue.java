package issue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Issue class for holding severity and blocking status.
 */
public abstract class Issue implements Comparable {

    public abstract Severity getSeverity();

    public abstract boolean isBlocking();

    /**
     * Compares this issue with another one by severity. On equal severity, a non-blocking issue
     * is placed after a blocking one.
     *
     * @param other The other issue to compare with.
     * @return The severity comparison result, or on equal severity 1 when this non-blocking issue follows a
     *         blocking one and -1 when this blocking issue precedes a non-blocking one.
     */
    public int compareIssues(Issue other) {
        Intrinsics.checkNotNullParameter(other, "other");
        int compareTo = getSeverity().compareTo(other.getSeverity());
        // On equal severity this returns 1 when this issue is non-blocking and the other
        // blocking, -1 in the reverse case, and 0 when both share the same blocking status.
        return compareTo == 0 ? Boolean.compare(other.isBlocking(), isBlocking()) : compareTo;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not an Issue.
        return compareIssues((Issue) o);
    }
}
