@file:JvmName("ViewVisibility")

package org.valmedex.service.nci.garritix.view

import android.view.View

/**
 * Shows the view when [visible] is true, otherwise removes it from the layout (GONE).
 */
fun setViewVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
