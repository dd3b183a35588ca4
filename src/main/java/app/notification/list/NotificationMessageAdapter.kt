/*
 * Shows notification messages in a RecyclerView, followed by a single footer row whose visibility
 * follows a loading flag. replaceMessages appends each non-empty batch after the current rows and
 * clears the loading and refreshing flags, while setRefreshing(false) empties the list. Every row
 * but the last binds a NotificationMessageViewHolder with the click listener, and the last binds a
 * VisibilityItemViewHolder.
 */
package app.notification.list

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notification.card.NotificationItemHolder
import app.notification.card.NotificationMessageViewHolder
import app.notification.card.VisibilityItemViewHolder
import app.notification2.ItemObserver
import app.notification2.MessageClickListener
import resources.R
import org.valmedex.service.nci.notification.model.Notificationmsg

/**
 * Copies the passed list, so the caller's later changes to it don't reach the adapter.
 */
internal class NotificationMessageAdapter(notifications: List<Notificationmsg>, onClickItem: MessageClickListener) : RecyclerView.Adapter<NotificationItemHolder>() {
    private val messages : MutableList<Notificationmsg>
    private val clickListener : MessageClickListener
    private var loading : Boolean = false
    private var refreshing : Boolean = false
    private var position: Int = -1
    private val observer : ItemObserver

    init {
        messages = ArrayList(notifications)
        clickListener = onClickItem
        observer = SelectionProvider(this)
    }

    fun replaceMessages(newNotifications: List<Notificationmsg>) {
        // An empty batch returns with the loading and refreshing flags unchanged, so the footer
        // stays as it was.
        if ((newNotifications.isEmpty())) {
            return
        }

        // Ending a refresh first clears the old messages, so a batch of 3 then lands at 0,
        // reported as 0 changed and 1 to 3 inserted.
        if (refreshing) {
            setRefreshing(false)
        }

        setLoading(false)

        val count = getMessageCount()

        messages.addAll(newNotifications)

        // The footer's row, at the old count, now holds the first new message, so the list keeps
        // its place; the batch's other rows and the footer follow it. With 4 existing and 3 new it
        // reports position 4 as changed and 5 to 7 as inserted.
        notifyItemChanged(count)
        notifyItemRangeInserted(count + 1, newNotifications.size)
    }

    fun setRefreshing(state: Boolean) {
        refreshing = state

        // Starting a refresh only sets the flag; the rows stay until it ends or a batch arrives.
        if (state) {
            return
        }

        val size = getMessageCount()

        // Only message rows are removed; the footer remains, so getItemCount drops to 1.
        if (size > 0) {
            messages.clear()
            notifyItemRangeRemoved(0, size)
        }
    }

    fun getMessageCount() : Int {
        return messages.size
    }

    // One extra row at the end holds the loading footer.
    override fun getItemCount(): Int {
        return getMessageCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position equals the message count: with 2 messages, 0 and 1 are cards and 2 is
        // the footer.
        if (position == itemCount - 1) {
            return (VISIBILITY_HOLDER_TYPE)
        }

        return (VIEW_HOLDER_TYPE)
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun bindItem(holder: NotificationItemHolder, place: Int) {
        // The view type picks the cast, which matches the holder onCreateViewHolder built for that
        // position's type.
        if (getItemViewType(place) == VISIBILITY_HOLDER_TYPE) {
            (holder as VisibilityItemViewHolder).setVisible(loading)
        } else {
            (holder as NotificationMessageViewHolder).bind(messages[place], clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, holderType: Int): NotificationItemHolder {
        val holder : NotificationItemHolder

        // Any type other than VISIBILITY_HOLDER_TYPE inflates a message card.
        if (holderType == VISIBILITY_HOLDER_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer, parent, false)

            holder = VisibilityItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.notification, parent, false)

            holder = NotificationMessageViewHolder(view)
        }

        return holder
    }

    fun setLoading(state: Boolean) {
        val stateModified = loading != state

        loading = state

        if (stateModified) {
            // The posted block runs later on the main thread and reads itemCount then, not when
            // setLoading was called.
            Handler(Looper.getMainLooper()).post {
                notifyItemChanged(itemCount - 1)
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: NotificationItemHolder, place: Int) {
        bindItem(holder, place)
    }

    companion object {
        private const val VIEW_HOLDER_TYPE: Int = 1
        private const val VISIBILITY_HOLDER_TYPE: Int = 2
    }
}
