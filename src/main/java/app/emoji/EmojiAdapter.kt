/*
 * Adapts a list of emoji entries to rows with an emoji view and a name view. Rows take their
 * colours from the theming, and a clicked row sends its emoji to the optional listener. Callers
 * replace the whole list through submitItems, which stores the new list and margin, then
 * dispatches only the changed rows through DiffUtil. Each later bind reads that stored list and
 * margin.
 */
package app.emoji

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.emoji.EmojiTheming
import model.EmojiItem
import resources.R

class EmojiAdapter(
    private val theming: EmojiTheming,
    private val listener: AirConditioningActivityBinding?
) : RecyclerView.Adapter<BaseLocationActivity>() {

    private var items: List<EmojiItem> = listOf()

    private var startMargin: Int? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The stable id comes from the emoji's hashCode, so two entries holding the same emoji share
     * an id.
     */
    override fun getItemId(position: Int): Long = items[position].emoji.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseLocationActivity =
        BaseLocationActivity(parent)

    fun bindItem(holder: BaseLocationActivity, position: Int) {
        val context = holder.emojiView.context
        val item = items[position]
        with(holder.emojiView) {
            setTextColor(theming.s)
            text = item.emoji.displayText
            (layoutParams as LinearLayout.LayoutParams).apply {
                // A null margin from submitItems falls back to the default dimension resource.
                this.marginStart = startMargin ?: context.resources.getDimensionPixelSize(R.dimen.defaultMarginStart)
            }
        }

        with(holder.nameView) {
            val emojiName = item.text
            text = SpannableString(emojiName).also {
                it.setSpan(ForegroundColorSpan(theming.t), 0, emojiName.length, 0)
                // The range end is inclusive, so one is added for the span's exclusive end: range
                // 2..4 colours characters 2, 3 and 4 over the base colour.
                it.setSpan(
                    ForegroundColorSpan(theming.q),
                    item.range.first,
                    item.range.last + 1,
                    0
                )
            }
        }

        holder.itemView.setOnClickListener { onItemClicked(item, it) }
    }

    fun submitItems(newItems: List<EmojiItem>, margin: Int?) {
        // The old list is copied before it is replaced, so the diff compares the previous contents
        // with the new ones.
        val oldItems = ArrayList(this.items)
        this.items = newItems
        this.startMargin = margin
        // The diff runs on the calling thread, and the resulting updates go to this adapter.
        DiffUtil.calculateDiff(EmojiDiffCallback(oldItems, newItems, ::itemHash)).dispatchUpdatesTo(this)
    }

    private fun itemHash(item: EmojiItem): Int = item.hashCode()

    override fun onBindViewHolder(viewHolder: BaseLocationActivity, position: Int) =
        bindItem(viewHolder, position)

    private fun onItemClicked(item: EmojiItem, v: View) {
        // With no listener, clicks are ignored.
        listener?.onEmojiClick(item.emoji)
    }
}
