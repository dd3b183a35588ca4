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
     * @return The severity comparison result, or 1 when this non-blocking issue follows a blocking one.
     */
    public int compareIssues(Issue other) {
        Intrinsics.checkNotNullParameter(other, "other");
        int compareTo = getSeverity().compareTo(other.getSeverity());
        // On equal severity this returns 1 only when this issue is non-blocking and the other
        // blocking; the reverse case returns 0.
        return compareTo == 0 && !isBlocking() && other.isBlocking() ? 1 : compareTo;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not an Issue.
        return compareIssues((Issue) o);
    }
}
