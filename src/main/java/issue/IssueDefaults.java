/*
 * Holds one anonymous instance, created once at class load and returned by every
 * getDefaultListener call.
 */
package issue;

public abstract class IssueDefaults {
    private static final l7.a_2.a_3 DEFAULT_LISTENER = new l7.a_2.a_3() {
    };

    public static final l7.a_2.a_3 getDefaultListener() {
        return DEFAULT_LISTENER;
    }
}
