/*
 * Shows app notifications in a RecyclerView, followed by a single footer row whose visibility
 * follows a loading flag. replaceNotifications swaps the whole list and clears the loading and
 * refreshing flags, setRefreshing(false) empties the list, and setLoading toggles the footer.
 * Every row but the last binds a NotificationViewHolder card with the click listener, and the last
 * binds a VisibilityViewHolder.
 */
package app.notification.list

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notification.card.NotificationCardHolder
import app.notification.card.NotificationViewHolder
import app.notification.card.VisibilityViewHolder
import app.notification2.ItemObserver
import app.notification2.NotificationClickListener
import resources.R
import org.valmedex.service.nci.notification.model.AppNotification

/**
 * Copies the passed list, so the caller's later changes to it don't reach the adapter.
 */
internal class NotificationAdapter(notifications: List<AppNotification>, onClickItem: NotificationClickListener) : RecyclerView.Adapter<NotificationCardHolder>() {
    /**
     * Elements may be null; bindItem skips a null entry instead of binding it.
     */
    private val notifications : MutableList<AppNotification?>?
    private val clickListener: NotificationClickListener
    private var loading : Boolean = false
    private var refreshing : Boolean = false
    private var position: Int = -1
    private val observer : ItemObserver

    init {
        this.notifications = ArrayList(notifications)
        this.clickListener = onClickItem
        this.observer = ItemCallbackProvider(this)
    }

    fun replaceNotifications(list: List<AppNotification>?) {
        // An empty list returns with both flags untouched. A null list passes this check, ends any
        // refresh and clears loading, but adds nothing.
        if ((list != null) && (list.isEmpty())) {
            return
        }

        // Ending a refresh clears the rows and reports them removed first, so the count read below
        // is 0.
        if (refreshing) {
            setRefreshing(false)
        }

        setLoading(false)

        // Read before clearing, so with 5 old and 3 new rows it reports 0 to 4 removed, then 0 to
        // 2 inserted.
        val count : Int = this.getNotificationCount()

        if (list != null && list.isNotEmpty()) {
            this.notifications?.clear()
            this.notifications?.addAll(list)
            // The old rows are reported removed and the new ones inserted in their place.
            notifyItemRangeRemoved(0, count)
            notifyItemRangeInserted(0, list.size)
        }
    }

    fun setRefreshing(state: Boolean) {
        this.refreshing = state

        // Starting a refresh only sets the flag; the rows stay until it ends.
        if (state) {
            return
        }

        val itemCount: Int = this.getNotificationCount()

        // Only notification rows are removed; the footer remains, so getItemCount drops to 1.
        if (itemCount > 0) {
            this.notifications?.clear()
            notifyItemRangeRemoved(0, itemCount)
        }
    }

    fun getNotificationCount() : Int {
        return this.notifications?.size ?: 0
    }

    // One extra row at the end holds the loading footer.
    override fun getItemCount(): Int {
        return getNotificationCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position equals the notification count: with 3 notifications, 0 to 2 are cards
        // and 3 is the footer.
        if (position == itemCount - 1) {
            return (VISIBILITY_HOLDER_TYPE)
        }

        return (VIEW_HOLDER_TYPE)
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun bindItem(holder: NotificationCardHolder, place: Int) {
        if (getItemViewType(place) == VISIBILITY_HOLDER_TYPE) {
            val viewHolder = holder as VisibilityViewHolder
            viewHolder.setVisible(loading)
        } else {
            val notification = notifications?.get(place)
            if (notification != null) {
                val viewHolder = holder as NotificationViewHolder
                viewHolder.bind(notification, clickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, holderType: Int): NotificationCardHolder {
        val holder : NotificationCardHolder

        // Any type other than VISIBILITY_HOLDER_TYPE inflates a notification card.
        if (holderType == VISIBILITY_HOLDER_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer, parent, false)

            holder = VisibilityViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.notification, parent, false)

            holder = NotificationViewHolder(view)
        }

        return holder
    }

    fun setLoading(state: Boolean) {
        val stateModified = loading != state

        loading = state

        if (stateModified) {
            // The posted block runs later on the main thread and reads itemCount at that time, not
            // when setLoading was called.
            Handler(Looper.getMainLooper()).post {
                notifyItemChanged(itemCount - 1)
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: NotificationCardHolder, place: Int) {
        bindItem(holder, place)
    }

    companion object {
        private const val VIEW_HOLDER_TYPE: Int = 1
        private const val VISIBILITY_HOLDER_TYPE: Int = 2
    }
}
