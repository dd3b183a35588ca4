package app.lock;

/**
 * Both calls return at once and exclude nothing. Use the shared INSTANCE.
 */
public final class NoOpMutex implements Mutex {

    public static final NoOpMutex INSTANCE = new NoOpMutex();

    // Keep the constructor private to enforce the singleton pattern
    private NoOpMutex() {}

    @Override
    public void unlock() {
        // No unlock logic, just a no-op
    }

    @Override
    public void lock() {
        // No lock logic, just a no-op
    }
}
