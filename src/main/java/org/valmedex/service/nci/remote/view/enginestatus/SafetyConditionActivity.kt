/*
 * Shows the safety-condition screen inside the toolbar base activity, choosing one of two layouts
 * by brand region. Both bindings are inflated in getContentLayout, but only the India layout's
 * root becomes the content, and only that layout gets text in onCreate. The India fields are
 * filled with single-bullet strings plus one multi-bullet list. Its action button runs
 * onCloseClicked, which may close the screen, log the remote-engine event and post a
 * SafetyConditionEvent.
 */
package org.valmedex.service.nci.remote.view.enginestatus

import analytics3.AnalyticsScreen
import app.analytics.EventTracker
import org.greenrobot.eventbus.EventBus
import app.lifecycle.DashboardHelper
import resources.R
import app.ui.binding.DetailScreenBinding
import app.ui.binding.DetailsBinding
import app.util.BrandRegion
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.remote.model.SafetyConditionEvent

class SafetyConditionActivity : BaseToolBarActivity() {

    override fun getContentLayout(): View {
        safetyConditionActivityBinding = DetailScreenBinding.inflate(layoutInflater)
        safetyConditionIndiaActivityBinding = DetailsBinding.inflate(layoutInflater)
        // Both bindings are inflated on every call, so the lateinit field for the India binding is
        // set even outside India, though only one root is returned.
        return if(BrandRegion.isIndia()) safetyConditionIndiaActivityBinding.root else safetyConditionActivityBinding.root

    }

    override fun getScreenName() = AnalyticsScreen.RES_SAFETY_CONDITION

    private lateinit var safetyConditionActivityBinding: DetailScreenBinding
    private lateinit var safetyConditionIndiaActivityBinding: DetailsBinding

    /**
     * Turns one string resource into a single bullet item; the span covers the whole text.
     */
    private fun buildBulletText(stringId: Int): SpannableString {
        val span = SpannableString(getString(stringId))
        val stringToBeBold = getString(R.string.safetyConditionFifthPoint)
        val spannableString = SpannableString(stringToBeBold)
        // BulletSpan(30) leaves a 30-pixel gap between the bullet and the text.
        span.setSpan(BulletSpan(30), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Joins every entry of safetyConditionPointList into one text, each with its own bullet. For
     * entries "A" and "B", "A" is spanned over 0..1, a newline goes at 1, and "B" is spanned over
     * 2..3.
     */
    fun buildBulletList(): SpannableStringBuilder {
        val bullets = resources.getStringArray(R.array.safetyConditionPointList)
        val ssb = SpannableStringBuilder()
        bullets.forEachIndexed { index, bullet ->
            val startLength = ssb.length
            ssb.append(bullet)
            // The span is set before the newline is appended, so the separator stays outside each
            // bullet's range.
            ssb.setSpan(BulletSpan(30), startLength, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // No newline after the last entry, so the text has no trailing empty line.
            if (index < bullets.lastIndex) {
                ssb.append("\n")
            }
        }
        return ssb

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.toolbarNavigationIcon)
        // safetyConditionIndiaActivityBinding is assigned only in getContentLayout, so that must
        // have run before this line or the lateinit read throws. Outside India nothing is set up
        // here.
        if (BrandRegion.isIndia()) {

            with(safetyConditionIndiaActivityBinding) {
                valueText.text = buildBulletText(R.string.safetyConditionFirstPoint)
                unitText.text = buildBulletText(R.string.safetyConditionSecondPoint)
                rangeText.text = buildBulletText(R.string.safetyConditionThirdPoint)
                statusText.text = buildBulletText(R.string.safetyConditionFourthPoint)
                timeText.text = buildBulletText(R.string.safetyConditionFifthPoint)
                dateText.text = buildBulletList()
                with(actionButton) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onCloseClicked(this@SafetyConditionActivity)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Closes only when no sleep dialog was shown and the service is available; otherwise the
         * click does nothing. When it closes, the screen finishes first, then the event is logged,
         * then SafetyConditionEvent(true) is posted.
         */
        private fun onCloseClicked(activity: SafetyConditionActivity) {
            if (!DashboardHelper.showSleepDialogIfNeeded(activity)) {
                if (DashboardHelper.isServiceAvailable()) {
                    activity.finish()
                    EventTracker.INSTANCE.logRemoteEngine()
                    EventBus.getDefault().post(SafetyConditionEvent(true))
                }
            }
        }
    }
}
