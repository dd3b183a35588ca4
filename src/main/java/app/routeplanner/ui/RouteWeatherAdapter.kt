/*
 * Shows the stops of a route as rows. Each row is bound with its text, its position and the total
 * stop count, so the holder can pick a start, stop or end icon. The showWeather flag, the drawable
 * list and the whetherClicked callback are fixed at construction and shared by every row.
 */
package app.routeplanner.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R

class RouteWeatherAdapter(
    routeList: List<String>,
    private val whetherClicked: () -> Unit,
    private var showWeather: Boolean,
    private var listWeatherDrawable: ArrayList<Drawable?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var routeList: List<String> = routeList

    private fun bindRouteItem(holder: RouteWeatherViewHolder, position: Int) {
        // When weather is shown, the holder indexes listWeatherDrawable by position, so that list
        // needs at least as many entries as routeList.
        holder.bind(routeList[position], position, routeList.size, showWeather, listWeatherDrawable)
    }

    override fun getItemCount(): Int {
        // The row count comes from routeList, which bind indexes by the same position.
        return routeList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindRouteItem(holder as RouteWeatherViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RouteWeatherViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return RouteWeatherViewHolder(whetherClicked, inflater.inflate(R.layout.ROUTE_WEATHER_ITEM, parent, false))
    }
}
