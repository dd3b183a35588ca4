/*
 * Shows calendar events in a RecyclerView, one inflated row per event, and tells each row whether
 * it opens a new day. onCreateViewHolder hands every holder the same click listener, and
 * onBindViewHolder works out the day-start flag from the row above before calling the holder's
 * bind.
 */
package app.routeplanner.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R
import app.util.DateTimeUtils
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent

class CalendarEventAdapter(
    eventList: List<CalendarEvent>,
    private var onItemClickListener: CalendarEventListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var eventList: List<CalendarEvent> = eventList

    /**
     * A day start is judged only against the previous row, so a header marks each change of day
     * between neighbours. For example, events at 09:00 and 14:00 on the same day give true and
     * then false.
     */
    private fun isDayStart(position: Int): Boolean {
        return if (position == 0) true else !DateTimeUtils.isSameDay(eventList[position - 1].eventStartTime, eventList[position].eventStartTime)
    }

    private fun bindEvent(holder: CalendarEventViewHolder, position: Int) {
        val isDayStart = isDayStart(position)
        val event = eventList[position]
        holder.bind(event, isDayStart)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindEvent(holder as CalendarEventViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CalendarEventViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return CalendarEventViewHolder(
            inflater.inflate(R.layout.CALENDAR_EVENT_ITEM, parent, false),
            onItemClickListener,
        )
    }
}
