/*
 * Binds one route stop row: the stop's text, a marker icon chosen from its position and the route
 * length and, when weather is shown, a weather image on the final stop plus a tap handler. The
 * three views are looked up once at construction and reused on every later bind of a recycled row.
 */
package app.routeplanner.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import resources.R
import com.google.android.material.textview.MaterialTextView

class RouteWeatherViewHolder(private val whetherClicked: () -> Unit, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val routeText: MaterialTextView = itemView.findViewById(R.id.routeTextId)
    private val weatherIcon: AppCompatImageView = itemView.findViewById(R.id.weatherIconId)
    private val expandIcon: AppCompatImageView = itemView.findViewById(R.id.expandIconId)

    fun bind(route: String, position: Int, length: Int, showWeather: Boolean, listWeatherDrawable: ArrayList<Drawable?>) {
        routeText.text = route
        // This local weatherIcon is a drawable resource id that shadows the view field, which is
        // why the next line uses this.weatherIcon.
        val weatherIcon = getWeatherIconRes(position, length)
        this.weatherIcon.setImageResource(weatherIcon)

        // Only the last row gets a weather image, but every row gets the click handler on
        // expandIcon while showWeather is true. With length 3, only position 2 reads
        // listWeatherDrawable.
        if (showWeather) {
            if (length - 1 == position) {
                // A null entry falls back to the default weather drawable.
                if (listWeatherDrawable[position] == null) {
                    expandIcon.setImageResource(R.drawable.icWeatherDefault)
                } else {
                    expandIcon.setImageDrawable(listWeatherDrawable[position])
                }
            }
            expandIcon.setOnClickListener {
                whetherClicked()
            }
        }
    }

    // The first point gets the start icon, the last one the end icon, the ones between a numbered icon.
    private fun getWeatherIconRes(position: Int, i: Int): Int {
        // The default end icon covers every position from 10 up, so rows past the tenth all show
        // the end marker. Here i is the route length, and a middle position p becomes the end only
        // when i equals p + 1. For example, length 3 gives start, stop 1, end.
        var weatherIcon = R.drawable.icRouteEnd
        when (position) {
            // Position 0 is always the start, even on a one-stop route.
            0 -> weatherIcon = R.drawable.icRouteStart
            1 -> weatherIcon =
                if (i == 2) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop1
                }
            2 -> weatherIcon =
                if (i == 3) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop2
                }
            3 -> weatherIcon =
                if (i == 4) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop3
                }
            4 -> weatherIcon =
                if (i == 5) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop4
                }
            5 -> weatherIcon =
                if (i == 6) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop5
                }
            6 -> weatherIcon =
                if (i == 7) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop6
                }
            7 -> weatherIcon =
                if (i == 8) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop7
                }
            8 -> weatherIcon =
                if (i == 9) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop8
                }
            9 -> weatherIcon =
                if (i == 10) {
                    R.drawable.icRouteEnd
                } else {
                    R.drawable.icRouteStop9
                }
        }
        return weatherIcon
    }

    companion object {
        const val MAX_DAYS: Int = 8
    }
}
