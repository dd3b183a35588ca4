package org.valmedex.service.nci.srpinhouse.utils

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.lifecycle.DashboardHelper
import resources.R
import com.google.android.material.textview.MaterialTextView

/**
 * A custom TextView that dynamically adjusts its text and drawable color
 * based on a given boolean condition.
 *
 * If the condition is TRUE, it applies the theme color (from a resolved
 * theme attribute).
 *
 * If the condition is FALSE, it applies the default color resource (defaultColorRes).
 *
 * It also applies the color tint to a specified compound drawable.
 */
class ColorAdaptiveTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {
    /**
     * Updates the text and drawable colors based on the condition.
     *
     * @param isConditionTrue The boolean value used to determine the color.
     * @param trueColorAttr The theme attribute ID to use if the condition is TRUE (defaults to R.attr.colorVariant).
     * @param defaultColorRes The color resource ID to use if the condition is FALSE (defaults to R.color.blueOneFifth).
     * @param compoundDrawableRes The drawable resource ID to tint (defaults to R.drawable.icUpperI1).
     */
    fun setAdaptiveColor(
        isConditionTrue: Boolean,
        @AttrRes trueColorAttr: Int = R.attr.colorVariant,
        @androidx.annotation.ColorRes defaultColorRes: Int = R.color.blueOneFifth,
        @DrawableRes compoundDrawableRes: Int = R.drawable.icUpperI1
    ) {
        // Both branches yield a resolved color int rather than a resource id, so one value can
        // drive the text color and the drawable tint.
        val color = if (isConditionTrue) {
            DashboardHelper.resolveThemeAttribute(context, trueColorAttr)
        } else {
            ContextCompat.getColor(context, defaultColorRes)
        }

        // 1. Set the text color for the TextView content
        setTextColor(color)

        // 2. Tint and set the specified compound drawable (cleared when it cannot be loaded)
        val drawable = ContextCompat.getDrawable(context, compoundDrawableRes)?.mutate()?.apply {
            setTint(color)
        }
        // Only the right slot gets a drawable; the left, top and bottom slots are cleared on every
        // call.
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
