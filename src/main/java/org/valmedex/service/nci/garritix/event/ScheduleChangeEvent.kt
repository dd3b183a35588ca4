/*
 * Event with a single flag telling whether a schedule changed; Moshi generates its JSON adapter.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleChangeEvent(val isChange: Boolean)
