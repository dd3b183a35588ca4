/*
 * A field-less event type marked for a generated Moshi JSON adapter.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MaintenanceChangeEvent
