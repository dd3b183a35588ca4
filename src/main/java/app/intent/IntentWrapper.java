/*
 * Wraps a possibly null Intent so that wrapper equality and hashing follow the wrapped Intent's
 * own equals and hashCode, with two null-holding wrappers counted as equal.
 */
package app.intent;

import android.content.Intent;

public class IntentWrapper {
    private Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IntentWrapper that = (IntentWrapper) o;
        Intent intent2 = this.intent;
        if (intent2 != null) {
            return intent2.equals(that.intent);
        }
        // Reached only when this wrapper holds null, so the two are equal just when the other also
        // holds null.
        if (that.intent != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Intent intent2 = this.intent;
        if (intent2 != null) {
            return intent2.hashCode();
        }
        return 0;
    }
}
