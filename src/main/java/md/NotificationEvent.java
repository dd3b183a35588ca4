package md;

import android.content.Intent;

import app.intent.IntentWrapper;

/**
 * Posted on the event bus when a push arrives during a session: the intent that opens the app on
 * that push, which the screens' notification interceptor takes as any other intercepted intent.
 */
public class NotificationEvent extends IntentWrapper {

    public NotificationEvent(Intent intent) {
        super(intent);
    }
}
