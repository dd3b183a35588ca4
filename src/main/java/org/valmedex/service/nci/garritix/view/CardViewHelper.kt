package org.valmedex.service.nci.garritix.view

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import resources.R

/**
 * Issue styling of the status cards: a text or icon with an issue takes the warning colour,
 * otherwise the default one; a value with no information takes the disabled colour.
 */
object CardViewHelper {

    private const val ALPHA_FADED = 0.4f
    private const val ALPHA_NORMAL = 1f

    @JvmStatic
    fun setIssueState(view: TextView, hasIssue: Boolean) {
        setTextColorRes(view, if (hasIssue) R.color.textWarning else R.color.textDefault)
    }

    @JvmStatic
    fun setNoInfoState(view: TextView) {
        setTextColorRes(view, R.color.textDisabled)
    }

    @JvmStatic
    fun setIconIssueState(view: ImageView, hasIssue: Boolean) {
        ImageViewCompat.setImageTintList(
            view,
            if (hasIssue) ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.textWarning)) else null
        )
    }

    @JvmStatic
    fun setFaded(view: View, faded: Boolean) {
        view.alpha = if (faded) ALPHA_FADED else ALPHA_NORMAL
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = setViewVisible(view, visible)

    @JvmStatic
    fun setCardVisibility(view: View, visible: Boolean) = setViewVisible(view, visible)

    private fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }
}

