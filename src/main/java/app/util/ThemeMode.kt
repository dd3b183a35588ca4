/*
 * Lists theme choices whose string values equal their names, and picks a default theme by brand.
 */
package app.util

import org.valmedex.service.nci.garritix.NCIApplication

enum class ThemeMode(private val value:String) {
    DARK_THEME("DARK_THEME"),
    LIGHT_THEME("LIGHT_THEME"),
    DEVICE_THEME("DEVICE_THEME");

    fun getValue():String {
        return value
    }

    companion object {
        /**
         * Returns the string value, not the enum: dark when either brand flag on NCIApplication is
         * set, and the device theme otherwise.
         */
        fun getDefaultTheme(): String {
            return if(NCIApplication.isInfiniti() || NCIApplication.isInfinitiGom()) {
                DARK_THEME.value
            }else {
                DEVICE_THEME.value
            }
        }
    }
}
