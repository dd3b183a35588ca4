/*
 * Holds string constants for user-context events; each value equals its constant's name, so
 * senders and receivers must match these exact strings.
 */
package org.valmedex.service.nci.garritix.cross.model

object UserContextEventType {
    const val EVENT_USER_CONTEXT = "EVENT_USER_CONTEXT"

    const val EVENT_GET_USER_VEHICLES = "EVENT_GET_USER_VEHICLES"
    const val EVENT_POST_RE_ACTIVATE = "EVENT_POST_RE_ACTIVATE"
    const val EVENT_POST_DE_ACTIVATE = "EVENT_POST_DE_ACTIVATE"
    const val EVENT_POST_ACTIVATE = "EVENT_POST_ACTIVATE"
}
