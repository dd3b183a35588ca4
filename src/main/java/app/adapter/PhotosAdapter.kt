/*
 * Feeds a RecyclerView of photo rows from an untyped list whose elements are cast to String when
 * each row is bound. Binding first sets the row's width from the item count, then passes the
 * String to PhotoViewHolder.bind. The click callback is passed to each holder when it is created.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.PhotoViewHolder
import resources.R

/**
 * Elements must be Strings. The click callback, given the tapped position, is handed to every holder.
 */
class PhotosAdapter(
    private var photos: List<*>,
    private val photosClick: (Int) -> Unit
) :
    RecyclerView.Adapter<PhotoViewHolder>() {

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        bindPhoto(holder, position)
    }

    private fun bindPhoto(holder: PhotoViewHolder, position: Int) {
        // These params exist because onCreateViewHolder inflates with the parent; they are changed
        // in place below.
        val viewModeParams = holder.itemView.layoutParams
        // A single photo fills the width; several photos each take 80% of the screen
        if (itemCount == 1) {
            viewModeParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Example: on a 1080-pixel-wide screen each row becomes 1080 * 0.8 = 864 pixels wide.
            viewModeParams.width =
                (holder.itemView.context.resources.displayMetrics.widthPixels * 0.8).toInt()
        }
        // Setting layoutParams again, rather than only changing the object, makes the view request
        // a new layout with the new width.
        holder.itemView.layoutParams = viewModeParams
        // A non-String element throws ClassCastException here.
        holder.bind(photos[position] as String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.PHOTO_ITEM,
            parent,
            false
        )
        return PhotoViewHolder(view, photosClick)
    }

    override fun getItemCount(): Int {
        return photos.size
    }
}
