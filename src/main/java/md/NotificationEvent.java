package md;

import android.content.Intent;

/**
 * Posted on the event bus when a push arrives during a session: the intent that opens the app on
 * that push.
 */
public class NotificationEvent {
    private final Intent intent;

    public NotificationEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
