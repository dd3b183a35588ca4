/*
 * Binds one route leg row of a RecyclerView. Each row gets a title, a distance and a time,
 * state-of-charge and charging-stop views, a nested list of the leg's steps that can be expanded,
 * and on the last leg an optional weather icon on the title. bind reads the whole legs list given
 * at construction as well as the passed leg, because middle rows show the charge left from the
 * previous leg. The index of the last leg is also fixed when the holder is built. bind sets
 * visibilities, texts and listeners on each call because a recycled holder keeps what the previous
 * row set.
 */
package app.locationlist

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import app.adapter.RouteStepsAdapter
import app.charger.ui.ChargingUtils
import resources.R
import app.routeplanner.QueryListener
import app.util.ArabicNumeralUtil
import app.util.DateTimeUtils
import app.util.LocaleHelper
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.RouteLeg

/**
 * View holder for one leg of a planned route, showing state of charge, steps and an optional weather icon.
 */
 class SrpLegViewHolder(
    private var context: Context,
    itemView: View,
    private val listener: QueryListener,
    private var legs: List<RouteLeg>,
    private val weatherClickAction: () -> Unit,
) : RecyclerView.ViewHolder(itemView) {
     companion object {}
     private val titleView: MaterialTextView = itemView.findViewById(R.id.leg_title)
    private val socText: MaterialTextView = itemView.findViewById(R.id.leg_soc_text)
    private val chargeText: MaterialTextView = itemView.findViewById(R.id.leg_charge_text)
    private val detailsToggle: MaterialTextView = itemView.findViewById(R.id.leg_details_toggle)
    private val distanceView: MaterialTextView = itemView.findViewById(R.id.leg_distance)
    private val batteryIcon: AppCompatImageView = itemView.findViewById(R.id.leg_battery_icon)
    private val chargeIcon: AppCompatImageView  = itemView.findViewById(R.id.leg_charge_icon)
    private val arrowIcon: AppCompatImageView = itemView.findViewById(R.id.leg_arrow_icon)
    private val stepsList: RecyclerView = itemView.findViewById(R.id.leg_steps_list)
    private val durationView: MaterialTextView = itemView.findViewById(R.id.leg_time)
    private val stationView: MaterialTextView = itemView.findViewById(R.id.leg_station_text)
    private val stationIcon: AppCompatImageView  = itemView.findViewById(R.id.leg_station_icon)
    private val expandedRotation = 180f
    private var collapsedRotation = 0f
    /**
     * Computed once from the legs passed in, so it matches bind's position only while the adapter
     * shows that same list. With one leg it is 0, and the position 0 branches in bind are checked
     * first and win.
     */
    private val lastIndex = legs.size - 1
    /**
     * Writes the formatDayMonth output, a space, then the formatTimeHourMinute output with false
     * as its flag. When LocaleHelper.isArabic() is true, the input first goes through
     * ArabicNumeralUtil.toWesternDigits before either formatter sees it.
     */
    private fun formatTime(time: String): StringBuilder {
        val date = time.let { if (LocaleHelper.isArabic()) ArabicNumeralUtil.toWesternDigits(it) else it }
        return java.lang.StringBuilder().apply {
            append(DateTimeUtils.formatDayMonth(date))
            append(" ")
            append(DateTimeUtils.formatTimeHourMinute(date, false))
        }
    }
    /**
     * Scales by screen density and truncates. For example, 8 at density 1.5 gives 12, and 3 gives
     * 4.5, which is cut to 4.
     */
    private fun Int.dpToPx(context: Context): Int {
        val scale = context.resources.displayMetrics.density
        return (this * scale).toInt()
    }
    /**
     * Shows a percentage and a battery icon picked by ChargingUtils.rangeResource for the value.
     * Estimates, used for the last leg's end charge, hide the details toggle and arrow; other
     * values show them. bind's later position switch overrides these two views for the first and
     * last rows.
     */
    private fun showSoc(isEstimate: Boolean, value: Int) {
        socText.text = ChargingUtils.formatValueWithResource(value, R.string.soc_percent_format)
        batteryIcon.setImageResource(ChargingUtils.rangeResource(value))
        if (isEstimate) { detailsToggle.visibility = View.GONE; arrowIcon.visibility = View.GONE } else { detailsToggle.visibility =View.VISIBLE; arrowIcon.visibility =View.VISIBLE }
    }
    /**
     * Gives the nested list a fresh adapter over the steps of the leg at legPosition in the
     * constructor's list, not the leg passed to bind.
     */
    private fun showSteps(legPosition: Int) {
        val stepAdapter = RouteStepsAdapter(legs[legPosition].steps)
        stepsList.adapter = stepAdapter
    }

    /**
     * Uses the list's current visibility as the expanded state, so GONE or INVISIBLE both count as
     * collapsed and expand on the next call. The arrow turns to 180 degrees when open and back to
     * 0 when closed, and the toggle text swaps between show and hide details.
     */
    private fun toggleSteps() {
        if (stepsList.visibility == View.VISIBLE) {
            stepsList.visibility = View.GONE
            arrowIcon.rotation = collapsedRotation
            detailsToggle.text = NCIApplication.getStringResource(R.string.show_details)
        } else {
            stepsList.visibility = View.VISIBLE
            arrowIcon.rotation = expandedRotation
            detailsToggle.text = NCIApplication.getStringResource(R.string.hide_details)
        }
    }

    /**
     * position must be a valid index into legs, and also into listIcons on the last row when
     * weather is shown. etd is used only on the first row and eta only on the last, each only when
     * not empty.
     */
    fun bind(leg: RouteLeg, position: Int, title: String, isShowWeather: Boolean, listIcons: ArrayList<Drawable?>, eta: String, etd: String) {
        titleView.text = title
        distanceView.text = ChargingUtils.convertDistanceLabel(leg.distance.text)
        // A null current vehicle counts as electric here, so only a known non-EV vehicle hides the
        // battery and station views.
        val vehicle = NCIApplication.getInstance().currentVehicle
        if (vehicle != null && !vehicle.isEvVehicle) {
            batteryIcon.visibility = View.GONE
            chargeIcon.visibility = View.GONE
            socText.visibility = View.GONE
            stationIcon.visibility = View.GONE
            stationView.visibility = View.GONE
        } else {
            batteryIcon.visibility = View.VISIBLE
            chargeIcon.visibility = View.VISIBLE
            socText.visibility = View.VISIBLE
            // Charge shown per row: the first leg shows its startSoc, the last leg shows its
            // endSoc as an estimate, and middle legs show the previous leg's endSoc, the charge on
            // arrival at this leg's start.
            when (position) {
                0 -> {
                    showSoc(false, leg.startSoc)
                    chargeText.visibility = View.GONE
                    chargeIcon.visibility = View.GONE
                    stationIcon.visibility = View.GONE
                    stationView.visibility = View.GONE
                }

                lastIndex -> {
                    // showSoc runs only when endSoc is present. Passing true marks it as an
                    // estimate, which hides the details toggle and arrow.
                    leg.endSoc?.toInt()?.let { value ->
                        showSoc(true, value)
                    }
                    chargeText.visibility = View.GONE
                    chargeIcon.visibility = View.GONE
                    stationIcon.visibility = View.GONE
                    stationView.visibility = View.GONE
                }

                else -> {
                    // position is never 0 in this branch, so position - 1 is always a valid index.
                    val origin = legs[position - 1]
                    stationIcon.visibility = View.GONE
                    stationView.visibility = View.GONE
                    origin.endSoc?.toInt()?.let {  showSoc(false, it) }
                    // The after-charge value appears only when the previous leg ended at an
                    // auto-inserted stop or found an EV station, and the station icon is shown
                    // with it. If neither holds, or if the value is null, both charge views are
                    // hidden.
                    origin.endSocAfterCharging?.toInt()?.let { soc ->
                        if (origin.endAutoInsertion != true && !origin.evStationFound) {
                            chargeText.visibility = View.GONE
                            chargeIcon.visibility = View.GONE
                        } else {
                            chargeText.visibility = View.VISIBLE
                            chargeIcon.visibility = View.VISIBLE
                            stationIcon.visibility = View.VISIBLE
                            chargeText.text = ChargingUtils.formatValueWithResource(soc, R.string.soc_percent_format)
                            chargeIcon.setImageResource(ChargingUtils.rangeResource(soc))
                        }
                    } ?: run {
                        chargeText.visibility = View.GONE
                        chargeIcon.visibility = View.GONE
                    }
                    // Uses the same condition as the charge views. When the condition is false,
                    // stationView stays GONE from above, and a null summary also hides it.
                    if (origin.endAutoInsertion == true || origin.evStationFound) {
                        ChargingUtils.chargingSummary(origin)?.let {
                            stationView.visibility = View.VISIBLE
                            stationView.text = it
                        }
                            ?: run { stationView.visibility = View.GONE }
                    }
                }
            }
        }
        // Runs after the charge switch, so for the first and last rows it decides the details
        // toggle and arrow regardless of what showSoc set. Middle rows clear the time text.
        when (position) {
            0 -> {
                detailsToggle.visibility = View.VISIBLE
                arrowIcon.visibility = View.VISIBLE
                if (etd.isNotEmpty()) {
                    durationView.text = formatTime(etd)
                }
            }

            lastIndex -> {
                detailsToggle.visibility = View.GONE
                arrowIcon.visibility = View.GONE

                if (eta.isNotEmpty()) {
                    durationView.text = formatTime(eta)
                }
            }

            else -> durationView.text = ""
        }
        // Both views toggle this holder's own steps list and are re-set on every bind.
        detailsToggle.setOnClickListener { toggleSteps() }
        arrowIcon.setOnClickListener { toggleSteps() }

        // Only the last leg gets the weather icon. When listIcons holds null at that index, a
        // placeholder drawable is used instead.
        if (isShowWeather) {
            if ((legs.size - 1) == position) {
                val rightDrawable = listIcons[position]
                    ?: ContextCompat.getDrawable(context,  R.drawable.ic_weather_placeholder)
                // Setting the drawable with intrinsic bounds gives it a bounds width, which the
                // touch hit test below reads.
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)
                // Leaves an 8 dp gap between the title text and the icon.
                titleView.compoundDrawablePadding = 8.dpToPx(context)
                // Handled as a touch rather than a click so the tap position can be checked.
                // performClick keeps normal click handling, and returning false for other touches
                // lets the view process them as usual.
                titleView.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        v.performClick()
                        // Only touches on the end drawable count as a weather click
                        titleView.compoundDrawables[2]?.let { drawable ->
                            val iconWidth = drawable.bounds.width()
                            // Hit test from the right edge, e.g. width 400, icon 48 and end
                            // padding 16 count x of 336 or more.
                            if (event.x >= titleView.width - iconWidth - titleView.paddingEnd) {
                                // Logs the weather screen before running the caller's action;
                                // returning true consumes the touch.
                                AnalyticsTracker.logScreen(AnalyticsScreen.ROUTE_SEARCH_WEATHER, true)
                                weatherClickAction() // Execute click action
                                return@setOnTouchListener true
                            }
                        }
                    }
                    false
                }
            } else {
                // Other legs drop any end drawable a recycled holder kept from being the last row.
                titleView.setCompoundDrawables(null, null, null, null)
                titleView.setOnClickListener(null)
            }
        }
        // The steps adapter is rebuilt on each bind, so a recycled row never shows the previous
        // leg's steps.
        showSteps(position)
    }
}
