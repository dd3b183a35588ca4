package issue;

/**
 * Represents an issue that is always blocking.
 */
public abstract class BlockingIssue extends Issue {
    @Override
    public boolean isBlocking() {
        // A non-blocking issue of equal severity therefore compares after this one.
        return true;
    }
}
