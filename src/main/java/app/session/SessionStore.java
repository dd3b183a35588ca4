package app.session;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the running session only, by key; the application holds one instance.
 */
public class SessionStore extends ConcurrentHashMap<String, Object> {
}
