/*
 * Lists hourly weather entries, one row each from HOURLY_WEATHER_ITEM, and binds them with the
 * stored context. The first call to onCreateViewHolder also measures the parent and caches a
 * content width, a height and an aspect ratio for the adapter's lifetime.
 */
package app.routeplanner.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R
import org.valmedex.service.nci.smartrouteplanner.model.HourlyList

class HourlyWeatherAdapter(
    hourlyWeather: ArrayList<HourlyList>,
    private var context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var hourlyWeather: ArrayList<HourlyList> = hourlyWeather
    private var measured = false
    private var contentWidth = 0
    private var containerHeight = 0
    private var aspectRatio = 1f

    override fun getItemCount(): Int {
        return hourlyWeather.size
    }

    private fun bindHourlyWeather(holder: HourlyWeatherViewHolder, position: Int) {
        holder.bind(context, hourlyWeather[position])
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindHourlyWeather(holder as HourlyWeatherViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): HourlyWeatherViewHolder {
        // This runs only once, so later holders and later changes to the parent's size reuse the
        // first values. With width 1080, padding 32 and height 400, contentWidth is 1016 and
        // aspectRatio is about 2.54. A zero height gives Infinity or NaN, because this is float
        // division, rather than an exception.
        if (!measured) {
            contentWidth = parent.width - (parent.resources.getDimensionPixelSize(R.dimen.HORIZONTAL_PADDING) * 2)
            containerHeight = parent.height
            aspectRatio = contentWidth.toFloat() / containerHeight
            measured = true
        }
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return HourlyWeatherViewHolder(inflater.inflate(R.layout.HOURLY_WEATHER_ITEM, parent, false))
    }
}
