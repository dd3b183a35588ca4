/*
 * Event with a single flag recording whether a sleep dialog was clicked; Moshi generates its JSON
 * adapter.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepDialogClickEvent(val isClicked: Boolean)
