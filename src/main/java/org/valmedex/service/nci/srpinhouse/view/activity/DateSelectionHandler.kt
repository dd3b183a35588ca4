/*
 * Date callback that writes into two references shared with its creator: amPm is reset to "am" and
 * formatted receives WeatherUtils.formatDate of the date.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import kotlin.jvm.internal.Ref.ObjectRef
import app.charger.ui.WeatherUtils

internal class DateSelectionHandler(
    private val amPm: ObjectRef<String>,
    private val formatted: ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(date: String) {
        amPm.element = "am"
        formatted.element = WeatherUtils.formatDate(date)
    }
}
