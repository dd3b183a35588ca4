/*
 * Extends ActivityEventListener without adding any members of its own.
 */
package serialization.contracts;

import app.addon.ActivityEventListener;

public interface Car2 extends ActivityEventListener {
}
