/*
 * Shows a list as rows, each titled by its item's toString(), with an icon on the selected row and
 * one row dimmed to half opacity. A row click reports its position and title to the listener, then
 * moves the selection to that row and rebinds every row.
 */
package app.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import resources.R

/**
 * An index outside 0 until contentList.size matches no row, so -1 shows no icon and dims nothing.
 */
class ItemListAdapter(
    private val contentList: List<*>,
    private val onItemClick: ItemClickListener,
    private var selectedIndex: Int,
    private var dimmedIndex: Int)
    : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(viewHolderItem: View, private val onItemClick: ItemClickListener)
        : RecyclerView.ViewHolder(viewHolderItem) {
        val titleView: AppCompatTextView = viewHolderItem.findViewById(R.id.itemText)
        val iconView: AppCompatImageView = viewHolderItem.findViewById(R.id.selectedIcon)
        val container: ViewGroup = viewHolderItem.findViewById(R.id.itemContainer)

        init {
            itemView.setOnClickListener {
                // The listener runs before selectedIndex changes, so it still sees the old
                // selection if it reads the adapter.
                onItemClick.onItemClick(bindingAdapterPosition, titleView.text as String)
                selectedIndex = bindingAdapterPosition
                // A full rebind is needed because both the old and the new selected row must
                // change their icon.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = contentList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.titleView.text = contentList[position].toString()
        // INVISIBLE keeps the icon's space, so row text stays aligned. With selectedIndex 2, only
        // row 2 shows it.
        holder.iconView.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
        
        // Make disabled items grayed-out and unclickable
        holder.container.isEnabled = (position != dimmedIndex)
        holder.container.alpha = if (position == dimmedIndex) 0.5f else 1.0f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.itemListRow, parent, false),
            onItemClick)

    companion object
}
