/*
 * Feeds a RecyclerView of search categories from an untyped list, casting each element to
 * SearchCategory at bind time. Every holder is created with the same CategoryListener and
 * AnalyticsScreen, so all rows share one listener and one screen value.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsScreen
import app.locationlist.SearchCategoryViewHolder
import resources.R
import app.routeplanner.CategoryListener
import org.valmedex.service.nci.srpinhouse.model.SearchCategory

class SearchCategoriesAdapter(
    private val onItemListener: CategoryListener,
    private var categories: List<*>,
    private val screen: AnalyticsScreen
) :
    RecyclerView.Adapter<SearchCategoryViewHolder>() {

    override fun onBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        bindCategory(holder, position)
    }

    private fun bindCategory(holder: SearchCategoryViewHolder, position: Int) {
        // A non-SearchCategory element throws ClassCastException here.
        holder.bind(categories[position] as SearchCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.SEARCH_CATEGORY_ITEM,
            parent,
            false
        )
        // The screen value is passed through unchanged; this adapter does not read it.
        return SearchCategoryViewHolder(view, onItemListener, screen)
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
