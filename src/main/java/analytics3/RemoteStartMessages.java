/*
 * Maps a numeric remote-start error code to a message key; a stateless singleton reached through
 * INSTANCE.
 */
package analytics3;

public final class RemoteStartMessages {

    public static final RemoteStartMessages INSTANCE = new RemoteStartMessages();

    private RemoteStartMessages() {
    }

    /**
     * Codes 0, 3, 6 and 12 get their own keys; 9 and every other code fall through to the default
     * "remote.start.customer".
     */
    public final String getRemoteStartMessageKey(int errorCode) {
        String resolveKey = "remote.start.customer";
        if (errorCode != 0) {
            if (errorCode != 3) {
                if (errorCode != 6) {
                    if (errorCode != 9 && errorCode == 12) {
                        resolveKey = "remote.start.engine";
                    }
                } else {
                    resolveKey = "remote.start.wait.presoak";
                }
            } else {
                resolveKey = "remote.start.normal.only";
            }
        } else {
            resolveKey = "remote.start.unavailable";
        }
        return resolveKey;
    }
}
