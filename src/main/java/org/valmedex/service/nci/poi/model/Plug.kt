/*
 * Enumerates plug and cable connector kinds; each constant's plugType string equals its own name,
 * e.g. PLUG_TYPE_2 holds "PLUG_TYPE_2".
 */
package org.valmedex.service.nci.poi.model

enum class Plug(
    val plugType: String
) {
    UNSPECIFIED("UNSPECIFIED"),
    PLUG_E_F("PLUG_E_F"),
    PLUG_TYPE_2("PLUG_TYPE_2"),
    PLUG_TYPE_3("PLUG_TYPE_3"),
    PLUG_OTHER("PLUG_OTHER"),
    CABLE_CHADEMO("CABLE_CHADEMO"),
    CABLE_COMBO("CABLE_COMBO"),
    CABLE_TYPE_1("CABLE_TYPE_1"),
    CABLE_TYPE_2("CABLE_TYPE_2"),
    CABLE_OTHER("CABLE_OTHER")
}
