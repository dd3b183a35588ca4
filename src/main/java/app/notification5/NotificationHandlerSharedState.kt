/*
 * Holds a least-recently-used reply-message cache that keeps at most ten entries.
 */
package app.notification5

import android.util.LruCache

data class NotificationHandlerSharedState(
    val replyMessages: LruCache<Any, Any> = LruCache(10)
)
