/*
 * Runs a first-run walkthrough over the main screen. buildPages turns the remote action codes into
 * an ordered list of guide fragments, and setupPager hands that list to the ViewPager2 and listens
 * for page selection. Each selected guide page then highlights its remote button or menu item
 * through a QuickStartHighlightFragment and moves the active dot. The page list and the lateinit
 * highlight helper are shared across all methods, so start must run before any page is selected.
 * Selecting the last page finishes the walkthrough behind a blurred screenshot.
 */
package app.quickstart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.analytics.EventTracker
import app.logging.NciLog
import app.remote.RemoteButtonsAdapter
import resources.R
import app.ui.binding.ClimateCommandBinding
import app.ui.binding.LockCardBinding
import app.ui.binding.MainContentBinding
import app.ui.binding.RemoteCardBinding
import app.ui.binding.UnlockCardBinding
import org.valmedex.service.nci.garritix.NCIApplication

class UserGuidelinesHelper(
    private val activity: FragmentActivity,
    private val remoteActionButtons: List<Int>,
    private val vehicleDefaultActivityBinding: MainContentBinding
) {

    /**
     * Assigned only in start. onPageChanged and finishWalkthrough read it, so selecting a page
     * before start throws UninitializedPropertyAccessException.
     */
    private lateinit var quickStartHighlightFragment: QuickStartHighlightFragment
    /**
     * Pages in display order. buildPages only ever appends, so calling it twice duplicates every
     * page.
     */
    private val walkthroughItems = mutableListOf<Fragment>()

    companion object {
        // Returning true consumes every touch, so the view's own touch handling never runs.
        // performClick still fires its click.
        private val consumeTouch = { view: View, _: MotionEvent ->
            view.performClick()
            true
        }

        // Resizes the pager to the measured height of the page at the given position.
        private fun adjustPagerHeight(viewPager: ViewPager2, position: Int) {
            // If the adapter is not a WalkthroughPagerAdapter, or the returned fragment has no
            // view yet, nothing is measured and the pager keeps its height.
            val fragment = (viewPager.adapter as? WalkthroughPagerAdapter)?.createFragment(position)
            val view = fragment?.view

            view?.let {
                // Uses the pager's exact width and an unspecified height, so measuredHeight is the
                // page's natural content height at that width.
                it.measure(
                    View.MeasureSpec.makeMeasureSpec(viewPager.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val lp = viewPager.layoutParams
                lp.height = it.measuredHeight
                // Assigning layoutParams again is what makes the pager request a new layout with
                // the new height.
                viewPager.layoutParams = lp
            }
        }
    }

    private fun enableTouchBlock() {
        // A ViewPager2's first child is its internal RecyclerView. Consuming its touches stops the
        // user from swiping between pages.
        vehicleDefaultActivityBinding.viewPager.getChildAt(0).setOnTouchListener(consumeTouch)
    }

    private fun disableTouchBlock() {
        vehicleDefaultActivityBinding.viewPager.getChildAt(0).setOnTouchListener(null)
    }

    /**
     * Runs when the final page is selected. Paging is blocked again, and blurBackground runs last
     * so its screenshot is drawn after the dots are set to GONE.
     */
    private fun finishWalkthrough() {
        enableTouchBlock()
        vehicleDefaultActivityBinding.bottomLayout.background = null
        vehicleDefaultActivityBinding.dotsContainer.visibility = View.GONE
        quickStartHighlightFragment.clearHighlight()
        blurBackground()
    }

    /**
     * Looks up the remote list's view holder by tag and returns the frame inside it. That frame
     * sits at a different path for each binding type. The method returns null, with a log entry,
     * when the holder or binding type is not recognised.
     */
    private fun findHighlightLayout(value: String): FrameLayout? {
        val vh = quickStartHighlightFragment.findItemViewByTag(value)
        return if (vh is RemoteButtonsAdapter.WalkthroughItemHolder) {
            when (val vb = vh.binding) {
                is ClimateCommandBinding -> vb.commandPanel.frame
                is LockCardBinding -> vb.switchRow.frame
                is UnlockCardBinding -> vb.content.frame
                is RemoteCardBinding -> vb.contentBinding.frame
                else -> {
                    NciLog.warn("UserGuidelinesHelper", "Unknown ViewHolder binding type.")
                    null
                }
            }
        } else {
            NciLog.error("UserGuidelinesHelper", "The ViewHolder is not of the expected type.")
            null
        }
    }

    private fun onPageChanged(position: Int) {
        // The fragment is taken from createFragment at this position. Example: with five pages,
        // position 4 is the FinalStepFragment and 4 == 5 - 1, so finishWalkthrough runs.
        val fragment = (vehicleDefaultActivityBinding.viewPager.adapter as WalkthroughPagerAdapter).createFragment(position)

        if (fragment is QuickStartGuideFragment) {
            val tag = fragment.getGuideTag()
            // The previous page's highlight is cleared first, so only the current page's target
            // stays highlighted.
            quickStartHighlightFragment.clearHighlight()
            NciLog.warn("UserGuidelinesHelper", "Current fragment tag: $tag")

            if (tag != null) {
                when (tag) {
                    "STORE" -> {
                        val animationView = vehicleDefaultActivityBinding.menuBinding.storeAnimationImage
                        val grTop = vehicleDefaultActivityBinding.menuBinding.guidelineCartTop
                        val grEnd = vehicleDefaultActivityBinding.menuBinding.guidelineCartEnd
                        quickStartHighlightFragment.highlight(animationView, grTop, grEnd)
                        EventTracker.INSTANCE.logCardNext("nissan_store")
                    }

                    "LOCK" -> {
                        findHighlightLayout(tag)?.let { quickStartHighlightFragment.showNewItem(it) }
                        EventTracker.INSTANCE.logCardNext("remote_lock")
                    }

                    "UNLOCK" -> {
                        findHighlightLayout(tag)?.let { quickStartHighlightFragment.showNewItem(it) }
                        EventTracker.INSTANCE.logCardNext("remote_unlock")

                    }

                    "LOCK_UNLOCK" -> {
                        // If both rows exist, the highlight spans from lock to unlock. With only
                        // one row, that row's frame is highlighted. With neither, nothing is
                        // highlighted, but the event is still logged.
                        val view1 = quickStartHighlightFragment.findItemViewByTag("LOCK")
                        val view2 = quickStartHighlightFragment.findItemViewByTag("UNLOCK")
                        NciLog.warn("UserGuidelinesHelper", "lockView = $view1")
                        NciLog.warn("UserGuidelinesHelper", "unlockView = $view2")

                        when {
                            view1 != null && view2 != null -> quickStartHighlightFragment.highlightBetween(view1, view2)
                            view1 != null -> findHighlightLayout("LOCK")?.let { quickStartHighlightFragment.showNewItem(it) }
                            view2 != null -> findHighlightLayout("UNLOCK")?.let { quickStartHighlightFragment.showNewItem(it) }
                        }
                        EventTracker.INSTANCE.logCardNext("remote_lock_unlock")
                    }

                    "CLIMATE" -> {
                        findHighlightLayout(tag)?.let { (quickStartHighlightFragment.showNewItem(it)) }
                        EventTracker.INSTANCE.logCardNext("remote_hvac")
                    }

                    "MORE" -> {
                        findHighlightLayout(tag)?.let { (quickStartHighlightFragment.showNewItem(it)) }
                        EventTracker.INSTANCE.logCardNext("more")
                    }

                    else -> Unit
                }
            }

            // Guide pages allow swiping. Their positions match dot indices because there is one
            // dot per page except the final one.
            disableTouchBlock()
            updateDots(position)
        } else if (fragment is FinalStepFragment && position == walkthroughItems.size - 1) {
            finishWalkthrough()
        }
    }

    /**
     * Rebuilds the indicator with count inactive dots, then marks the first as active. A count of
     * zero leaves the container empty.
     */
    private fun createDots(count: Int) {
        val dotLayout = vehicleDefaultActivityBinding.dotsContainer
        dotLayout.removeAllViews()
        repeat(count) {
            val dot = ImageView(activity).apply {
                setImageResource(R.drawable.dotInactive)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Layout params margins are in pixels, so this spacing changes with screen
                    // density.
                    marginEnd = 8
                }
            }
            dotLayout.addView(dot)
        }
        if (dotLayout.childCount != 0) {
            (dotLayout.getChildAt(0) as? ImageView)?.setImageResource(R.drawable.dotActive)
        }
    }

    private fun postPageMeasure(viewPager: ViewPager2, position: Int) {
        // Posting defers the measure until the UI thread's queue reaches it, after the current
        // page-change handling has returned.
        viewPager.post {
            adjustPagerHeight(viewPager, position)
        }
    }

    /**
     * Each call registers another page callback, so calling it twice makes every page change run
     * onPageChanged twice.
     */
    private fun setupPager() {
        vehicleDefaultActivityBinding.bottomLayout.visibility = View.VISIBLE
        val adapter = WalkthroughPagerAdapter(activity, walkthroughItems)
        vehicleDefaultActivityBinding.viewPager.adapter = adapter
        vehicleDefaultActivityBinding.viewPager.setCurrentItem(0)
        vehicleDefaultActivityBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageChanged(position)
                postPageMeasure(vehicleDefaultActivityBinding.viewPager, position)
            }
        })
    }

    // Shows a blurred screenshot of the current screen behind the walkthrough.
    private fun blurBackground() {
        val rootView = activity.findViewById<View>(android.R.id.content)
        // The root must already be laid out, because createBitmap rejects a zero width or height.
        val screenshot = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        rootView.draw(Canvas(screenshot))
        val blurredBitmap = BitmapBlurer.blurBitmap(activity, screenshot)
        vehicleDefaultActivityBinding.blurredBackgroundOverlay.setImageBitmap(blurredBitmap)
        vehicleDefaultActivityBinding.blurredBackgroundOverlay.visibility = View.VISIBLE
    }

    /**
     * Only the dot whose index equals position is set active. A position past the last dot, such
     * as the final page's, leaves every dot inactive.
     */
    private fun updateDots(position: Int) {
        val dotLayout = vehicleDefaultActivityBinding.dotsContainer
        val count = dotLayout.childCount
        for (i in 0 until count) {
            (dotLayout.getChildAt(i) as? ImageView)?.setImageResource(
                if (i == position) R.drawable.dotActive else R.drawable.dotInactive
            )
        }
    }

    /**
     * Example: panelCount 2, non-EV vehicle, buttons [1, 2, 3, 4]. Index 0 adds CLIMATE. Index 1
     * adds LOCK_UNLOCK because both 2 and 3 are present. Index 2 reaches the panel limit, adds
     * MORE and stops. Then STORE is added if showStore is true, and the final step is always
     * added.
     */
    fun buildPages(panelCount: Int, showStore: Boolean) {
        val hasLock = remoteActionButtons.contains(2)
        val hasUnlock = remoteActionButtons.contains(3)
        var combinedPageAdded = false

        for ((index, action) in remoteActionButtons.withIndex()) {
            // Buttons beyond the visible panels are covered by a single MORE page on non-EV vehicles.
            if (index >= panelCount && NCIApplication.getInstance().currentVehicle?.isEvVehicle == false) {
                walkthroughItems.add(
                    QuickStartGuideFragment.newInstance(
                        activity.getString(R.string.moreTitle),
                        "MORE"
                    )
                )
                break
            }

            // The != true check treats a missing vehicle as non-EV. The first of codes 2 or 3 adds
            // one combined page, and later lock or unlock codes add nothing.
            if ((action == 2 || action == 3) &&
                NCIApplication.getInstance().currentVehicle?.isEvVehicle != true && hasLock && hasUnlock && !combinedPageAdded
            ) {
                walkthroughItems.add(
                    QuickStartGuideFragment.newInstance(
                        activity.getString(R.string.lockUnlockTitle),
                        "LOCK_UNLOCK"
                    )
                )
                combinedPageAdded = true
                continue
            }

            // Codes other than 1, 2 and 3 get no page of their own.
            when (action) {
                1 -> walkthroughItems.add(
                    QuickStartGuideFragment.newInstance(
                        activity.getString(R.string.climateTitle),
                        "CLIMATE"
                    )
                )

                // combinedPageAdded only becomes true on non-EV vehicles that have both codes.
                // Otherwise lock and unlock each get a separate page.
                2 ->
                    if (!combinedPageAdded) walkthroughItems.add(
                        QuickStartGuideFragment.newInstance(
                            activity.getString(R.string.lockTitle),
                            "LOCK"
                        )
                    )

                3 ->
                    if (!combinedPageAdded) walkthroughItems.add(
                        QuickStartGuideFragment.newInstance(
                            activity.getString(R.string.unlockTitle),
                            "UNLOCK"
                        )
                    )
            }
        }

        if (showStore) {
            walkthroughItems.add(
                QuickStartGuideFragment.newInstance(
                    activity.getString(R.string.storeTitle),
                    "STORE"
                )
            )
        }

        // The final step is always the last page, which is why onPageChanged compares against
        // walkthroughItems.size - 1. Its finish button hides the pager, spotlight and blurred
        // overlay.
        walkthroughItems.add(FinalStepFragment.newInstance(object : FinalStepFragment.FinishClickListener {
            override fun onFinish() {
                vehicleDefaultActivityBinding.viewPager.visibility = View.GONE
                vehicleDefaultActivityBinding.spotlightView.visibility = View.GONE
                vehicleDefaultActivityBinding.blurredBackgroundOverlay.visibility = View.GONE
            }
        }))
    }

    fun getPanelCount(): Int {
        // Returns 3 panels only when a VIN is present and the user context's current vehicle is
        // EV. Otherwise it returns 2.
        return if (NCIApplication.hasVehicleVin() &&
            NCIApplication.getCurrentUserContext()?.currentVehicle?.isEvVehicle == true
        ) 3 else 2
    }

    fun start(showStore: Boolean) {
        val recyclerView = vehicleDefaultActivityBinding.sideBinding.rcvRemoteButtons
        val spotlightView = vehicleDefaultActivityBinding.spotlightView
        // The helper must exist before the pager is set up, because page callbacks call into it.
        quickStartHighlightFragment = QuickStartHighlightFragment(recyclerView, spotlightView)

        buildPages(getPanelCount(), showStore)
        setupPager()

        // The final step gets no dot, so the dot count is one less than the page count.
        createDots(walkthroughItems.size - 1)
    }
}
